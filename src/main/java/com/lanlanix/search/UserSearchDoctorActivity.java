/*
 * Lets a user search for doctors by a typed word, suggesting department, disease and symptom terms
 * while they type and showing paged server results below. Each text change fills a hint list from
 * three local lookups and shows it in place of the result list. Enter, the search button or a
 * pull-up refresh stores the word in searchWord and calls searchDoctors. searchDoctors posts that
 * word with pageOffset as the record base and appends each returned page to doctorList, which
 * showResults hands to one adapter that later pages only notify. A new search must clear
 * doctorList and reset pageOffset to 0 before its request, or the old rows would stay on top.
 */
package com.lanlanix.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.db.SymptomHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.entity.UserSearchDoctorEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.more.DoctorDetailsActivity;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DoctorListAdapter2;

/**
 * 搜索页面
 */
public class UserSearchDoctorActivity extends BaseActivity {
    private UserSearchDoctorActivity activity;
    private Dialog loadingDialog;

    @Bind(R.id.sv_search)
    SearchView svSearch;
    @Bind(R.id.lv_hint)
    ListView lvHint;
    @Bind(R.id.lv_result)
    PullToRefreshListView lvResult;

    private hintAdapter hintListAdapter;

    private ListView resultListView;
    private DoctorListAdapter2 resultAdapter;

    /**
     * Record base sent with the next request. It starts at 0 and grows by the page size of 5 after
     * each non-empty page, so the third page asks from 10.
     */
    private int pageOffset = 0;
    private boolean isDoctorUser;
    private String userType;




    private List<UserSearchDoctorEntity> doctorList = new ArrayList<>();
    /**
     * Read from the shared user info when the activity object is built, before onCreate runs, and
     * later passed to the result adapter.
     */
    private LatLng userLocation = Constant.userInfo.getPt();
    private UserInfo userInfo;
    /**
     * Word of the last search sent. The refresh listener compares the box against it to tell a new
     * search from loading the next page.
     */
    private String searchWord;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search_doctor);
        activity = this;
        loadingDialog = createDialog(activity, "请稍候...");

        // Must come after setContentView so the bound views exist in the layout, and before
        // setupViews, which uses them.
        ButterKnife.bind(activity);

        userInfo = Constant.userInfo;
        userType = userInfo.getUserType();

        if ("2".equals(userType)||"8".equals(userType)||"9".equals(userType)){isDoctorUser =true;}


        setupViews();

    }

    /**
     * 搜索界面布局.
     */
    private void setupViews() {
        etSearch.setHint("医生名称/科室/疾病/症状");
        //搜索上拉分页
        resultListView = lvResult.getRefreshableView();
        // Only pulling up starts a load, and here that load fetches the next page.
        lvResult.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        lvResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // If the box no longer matches the last searched word, the pull starts a fresh
                // search from offset 0 instead of paging on.
                if(!etSearch.getText().toString().equals(searchWord)){
                    doctorList.clear();
                    pageOffset = 0;
                    searchWord = etSearch.getText().toString();
                    if(resultAdapter != null){
                        resultAdapter.notifyDataSetChanged();
                    }

                    searchDoctors();
                }else{
                    searchDoctors();
                }

            }
        });

        //搜索框,键盘软回车
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down half of Enter, so one press searches once. Returning
                // false still passes the key event on to the other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) { // 修改回车键功能
                    //执行搜索方法

                    if(etSearch.getText().toString().length()!=0){

                        // Reset paging and clear the old rows before the request, so the first
                        // page starts at record 0 and is not appended to the previous search.
                        pageOffset = 0;
                        doctorList.clear();
                        searchWord = etSearch.getText().toString();
                        if(resultAdapter != null){
                            resultAdapter.notifyDataSetChanged();
                        }
                        lvHint.setVisibility(View.GONE);
                        lvResult.setVisibility(View.VISIBLE);
                        searchDoctors();

                    }else{
                        ToastUtils.getInstance().showMessage(activity,"请输入搜索关键词");
                    }

                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides the results and shows the hints. Clearing the box restores the
                // result list instead.
                lvResult.setVisibility(View.GONE);
                lvHint.setVisibility(View.VISIBLE);
                if(charSequence.length()!=0){
                    // Suggestions are joined in the order departments, diseases, symptoms.
                    List<String> hintList = new ArrayList<>();
                    hintList.addAll(DepartmentHelpter.searchDept(charSequence.toString()));
                    hintList.addAll(DiseaseHelper.searchDisease(charSequence.toString()));
                    hintList.addAll(SymptomHelper.searchSymptom(charSequence.toString()));
                    showHints(hintList);
                    Log.i("tag", "onTextChanged: "+hintList.toString());
                }else{
                    lvHint.setVisibility(View.GONE);
                    lvResult.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //搜索框,搜索按钮点击
        svSearch.getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(etSearch.getText().toString().length()!=0){

                    pageOffset = 0;
                    doctorList.clear();
                    searchWord = etSearch.getText().toString();
                    if(resultAdapter != null){
                        resultAdapter.notifyDataSetChanged();
                    }
                    lvHint.setVisibility(View.GONE);
                    lvResult.setVisibility(View.VISIBLE);
                    searchDoctors();

                }else{
                    ToastUtils.getInstance().showMessage(activity,"请输入搜索关键词");
                }

            }
        });
    }

    /**
     *显示下拉列表筛选
     */
    private void showHints(List<String> listhints) {
        final List<String> hints=listhints;
        lvHint.setAdapter(null);

        // A new adapter is built for each text change and holds that call's list of hints.
        hintListAdapter = new hintAdapter(activity,hints);
        lvHint.setAdapter(hintListAdapter);
        lvHint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setText fires the text watcher, which shows the hint list again, so the list
                // must be hidden after this call. The cursor then moves to the end of the new
                // text.
                etSearch.setText(hints.get(i));
                lvHint.setVisibility(View.GONE);
                lvResult.setVisibility(View.VISIBLE);
                etSearch.setSelection(etSearch.getText().length());
            }
        });

    }

    /**
     * 网络访问,搜索
     */
    private void searchDoctors() {

        // 发起网络访问查询搜索结果
        Map<String,Object> param=new HashMap<>();
        param.put("ServiceName","searchDoctor");
        Map<String, String> childparam = new HashMap<>();
        // The pageSize of 5 must match the step added to pageOffset in success.
        childparam.put("searchWord", searchWord);
        childparam.put("baseRecordId", String.valueOf(pageOffset));
        childparam.put("pageSize", "5");
        param.put("BusiParams", childparam);
        DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorObj) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity,"获取失败，请稍候再试");
                // Stops the pull indicator only when a pull started this request. Searches started
                // by Enter or the button leave it alone.
                if (lvResult.isRefreshing())
                    lvResult.onRefreshComplete();
            }

            @Override
            public void success(JSONObject response) {
                loadingDialog.dismiss();
                ErrorInfo info = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code adds nothing and shows no message; only the refresh
                // indicator is stopped.
                if ("0000".equals(info.getReturnCode())) {
                    List<UserSearchDoctorEntity> tempList = JSON.parseArray(response.getJSONObject("ReturnInfo").getString("ListOut"), UserSearchDoctorEntity.class);
                    // An empty or absent page leaves pageOffset unchanged and shows a toast, so
                    // further pulls keep asking from the same offset.
                    if(tempList != null && tempList.size()!=0){
                        doctorList.addAll(tempList);
                        showResults();
                        // Advances by 5 even when the page held fewer rows. With 3 rows at offset
                        // 0, the next pull asks from 5.
                        pageOffset += 5;
                    }else{
                        ToastUtils.getInstance().showMessage(activity,"没有更多了");
                    }
                }
                if (lvResult.isRefreshing())
                    lvResult.onRefreshComplete();
            }
        });


    }

    /**
     * 有结果时显示检索结果页面
     */
    private void showResults() {
        // Built over doctorList on the first page; later pages only notify it.
        if(resultAdapter == null){
            resultAdapter = new DoctorListAdapter2(activity, doctorList,userLocation);
            resultListView.setAdapter(resultAdapter);
        }else{
            resultAdapter.notifyDataSetChanged();
        }

        // The click listener is set again on every page. It reads doctorList at click time, so it
        // also sees rows added later.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, DoctorDetailsActivity.class);
                // List positions run one ahead of doctorList, so position 1 opens the doctor at
                // index 0.
                intent.putExtra(Constant.USER_SEQ_ID, doctorList.get(i - 1).getShowCard().getUserSeqId());
                startActivity(intent);

            }
        });
    }


}
