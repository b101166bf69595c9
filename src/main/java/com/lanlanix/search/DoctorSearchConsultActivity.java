/*
 * Lets the user search consult entries by keyword. Typing shows local suggestions from department,
 * disease and symptom lookups. Enter, the search button or a pull-up on the result list posts a
 * paged searchPatientHelp request. Results build up in consultEntities, paged by baseRecordId in
 * steps of five: a new keyword clears the list and restarts from zero, while the same keyword
 * fetches the next page. Tapping a result opens its details only when the user type sets isDoctor
 * and the out-call state is "1". Everyone else gets a dialog whose text and confirm action depend
 * on that state or on the user type.
 */
package com.lanlanix.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lanlanix.entity.DoctorSearchConsultEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.more.OtherPersonalDataActivity;
import com.lanlanix.self.more.OutcallAgreementActivity;
import com.lanlanix.self.more.StudentPersonalDataActivity;
import com.lanlanix.studio.HelpInfoActivity;
import com.lanlanix.studio.OutCallSettingActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.UserDefinedDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.OutcallListAdapter;

public class DoctorSearchConsultActivity extends BaseActivity {
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_hint)
    ListView lvHint;
    @Bind(R.id.lv_result)
    PullToRefreshListView lvResult;
    /**
     * Inner ListView of lvResult, taken in setupViews; the adapter and the item click listener go
     * on it rather than on the pull-to-refresh wrapper.
     */
    private ListView resultListView;
    @Bind(R.id.sv_search)
    SearchView svSearch;

    /**
     * Keyword whose pages are held in consultEntities. On pull-up it is compared with the field
     * text to choose between loading the next page and starting a fresh search.
     */
    private String searchWord;//搜索关键词

    /**
     * Kept so the anonymous listeners below can pass the activity as a context.
     */
    private DoctorSearchConsultActivity activity;
    private OutcallListAdapter resultAdapter;

    /**
     * Reset to 0 for each new keyword and advanced by 5 after each non-empty page.
     */
    private int baseRecordId = 0; //数据分页的开始id
    /**
     * Results from all pages loaded so far. The list is handed to the result adapter when that
     * adapter is built, so searches clear it and append to it in place rather than replacing it.
     */
    private List<DoctorSearchConsultEntity> consultEntities = new ArrayList<>();
    private hintAdapter hintListAdapter;

    /**
     * Read once when the activity object is constructed, before onCreate runs; it may be null,
     * which the result click checks before adding coordinates.
     */
    private LatLng userLatLng = Constant.userInfo.getPt();

    private String outCallState;//0未认证，1通过，2未通过，3认证中，4获取失败

    private UserInfo userInfo;
    /**
     * True only for user types "2", "8" and "9", and set once in onCreate.
     */
    private boolean isDoctor;
    private String userType;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_search_consult);
        activity = this;
        // Shown when each request starts and dismissed on both success and failure.
        loadingDialog = createDialog(activity, "请稍候...");
        ButterKnife.bind(activity);
        userInfo = Constant.userInfo;
        userType = userInfo.getUserType();
        if ("2".equals(userType) || "8".equals(userType) || "9".equals(userType)) {
            isDoctor = true;
        }
        setupViews();
    }

    private void setupViews() {
        etSearch.setHint("患者名称/科室/疾病/症状");
        resultListView = lvResult.getRefreshableView();
        // Only pull-up is enabled, so the gesture pages forward and never reloads from the top.
        lvResult.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        lvResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // If the text matches the last search, the next page loads at the current
                // baseRecordId. Otherwise the pull counts as a new search: the list is emptied and
                // the offset restarts at 0.
                if (etSearch.getText().toString().equals(searchWord)) {
                    requestSearch();
                } else {
                    consultEntities.clear();
                    searchWord = etSearch.getText().toString();
                    baseRecordId = 0;
                    if (resultAdapter != null) {
                        resultAdapter.notifyDataSetChanged();
                    }
                    requestSearch();
                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one press from searching twice, once for the
                // down event and once for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etSearch.getText().toString().length() != 0) {
                        baseRecordId = 0;
                        consultEntities.clear();
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                        }
                        searchWord = etSearch.getText().toString();
                        lvHint.setVisibility(View.GONE);
                        lvResult.setVisibility(View.VISIBLE);
                        requestSearch();
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "请输入搜索关键词");
                    }
                }
                // Returning false leaves the key event to the field's default handling.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit switches the view to the hint list; emptying the field switches back to
                // the results.
                lvResult.setVisibility(View.GONE);
                lvHint.setVisibility(View.VISIBLE);
                if (charSequence.length() != 0) {
                    // Suggestions are joined in the order department, disease, symptom, with no
                    // de-duplication.
                    List<String> hints = new ArrayList<String>();
                    hints.addAll(DepartmentHelpter.searchDept(charSequence.toString()));
                    hints.addAll(DiseaseHelper.searchDisease(charSequence.toString()));
                    hints.addAll(SymptomHelper.searchSymptom(charSequence.toString()));
                    showHints(hints);
                    Log.i("tag", "onTextChanged: " + hints.toString());
                } else {
                    lvHint.setVisibility(View.GONE);
                    lvResult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Runs the same reset-and-search steps as the Enter key: the offset goes to 0, the list is
        // emptied and the adapter is notified before the new keyword is sent.
        svSearch.getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etSearch.getText().toString().length() != 0) {
                    baseRecordId = 0;
                    consultEntities.clear();
                    if (resultAdapter != null) {
                        resultAdapter.notifyDataSetChanged();
                    }
                    searchWord = etSearch.getText().toString();
                    lvHint.setVisibility(View.GONE);
                    lvResult.setVisibility(View.VISIBLE);
                    requestSearch();
                } else {
                    ToastUtils.getInstance().showMessage(activity, "请输入搜索关键词");
                }
            }
        });

    }

    /**
     * Posts one page request for searchWord, starting at baseRecordId with page size "5". The body
     * map is nested under BusiParams next to the ServiceName entry in the head map.
     */
    private void requestSearch() {
        Map headMap = new HashMap();
        headMap.put("ServiceName", "searchPatientHelp");
        Map bodyMap = new HashMap();
        bodyMap.put("searchWord", searchWord);
        bodyMap.put("baseRecordId", String.valueOf(baseRecordId));
        bodyMap.put("pageSize", "5");

        headMap.put("BusiParams", bodyMap);

        DHttpService.httpPost(headMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                loadingDialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject reponseJson) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍候再试");
                // Ends the pull indicator after a failed page load. A search started by Enter or
                // the button is not refreshing, so this step is skipped.
                if (lvResult.isRefreshing()) {
                    lvResult.onRefreshComplete();
                }
            }

            @Override
            public void success(JSONObject resultJson) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(resultJson.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" appends data. Any other code adds nothing and shows no
                // message, but the refresh is still ended below.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    List<DoctorSearchConsultEntity> pagedEntities = JSON.parseArray(resultJson.getJSONObject("ReturnInfo").getString("ListOut"), DoctorSearchConsultEntity.class);
                    if (pagedEntities.size() != 0) {
                        consultEntities.addAll(pagedEntities);
                        showResults();//初次展示数据和数据更新时都走这里
                        // The offset moves by the fixed page size after any non-empty page, going
                        // 0, 5, 10. An empty page leaves it unchanged, so pulling again repeats
                        // the same request.
                        baseRecordId += 5;
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "没有更多了");
                    }

                }

                if (lvResult.isRefreshing()) {
                    lvResult.onRefreshComplete();
                }
            }
        });

    }

    private void showResults() {
        // Builds the adapter over the shared list once; later pages only notify it.
        if (resultAdapter == null) {
            resultAdapter = new OutcallListAdapter(activity, consultEntities, userLatLng);
            resultListView.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();
        }
        // Set again on every call, replacing the previous listener.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String confirmText = null;
                String promptText = null;

                // Read from Constant.userInfo on each click rather than once in onCreate.
                outCallState = Constant.userInfo.getOutCallIsOpen();

                if (isDoctor && "1".equals(outCallState)) {
                    Intent intent = new Intent(activity, HelpInfoActivity.class);
                    // The clicked position is shifted down by one to index consultEntities, so row
                    // 1 opens entity 0.
                    intent.putExtra("helpInfo", consultEntities.get(i - 1).getConsultId());
                    if (userLatLng != null) {
                        intent.putExtra("latitude", userLatLng.latitude);
                        intent.putExtra("longitude", userLatLng.longitude);
                    }
                    startActivity(intent);
                } else {
                    // Any doctor state other than "0", "2", "3" or "4" leaves both dialog texts
                    // null.
                    if (isDoctor) {
                        if ("0".equals(outCallState)) {
                            promptText = "需要认证通过后才能进行出诊";
                            confirmText = "开通出诊";
                        }
                        if ("2".equals(outCallState)) {
                            promptText = "审核没通过，请重新认证";
                            confirmText = "开通出诊";
                        }
                        if ("3".equals(outCallState)) {
                            promptText = "正在审核中，请您耐心等待...";
                            confirmText = "确定";
                        }
                        if ("4".equals(outCallState)) {
                            promptText = "获取认证资料失败，请稍后重试";
                            confirmText = "确定";
                        }
                    } else {
                        promptText = "出诊暂时只对医生、护士、药剂师开放，如果你不是其中一员的话，请在个人资料中更改用户类型";
                        confirmText = "更改用户类型";
                    }

                    UserDefinedDialog dialog = new UserDefinedDialog(activity, null,
                            promptText, confirmText, null, R.style.Theme_Transparent, R.layout.dialog_out_call);
                    // 设置在外界点击的时候是否关闭Dialog
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {

                        @Override
                        public void confrim(Button confrimBtn) {
                            // The confirm button starts a screen only for states "0" and "2"; for
                            // "3" and "4" it starts nothing.
                            if (isDoctor) {
                                if ("0".equals(outCallState)) {
                                    Intent intent = new Intent(activity, OutcallAgreementActivity.class);
                                    intent.putExtra("type", 6);
                                    startActivity(intent);
                                }
                                if ("2".equals(outCallState)) {
                                    Intent intent = new Intent(activity, OutCallSettingActivity.class);
                                    intent.putExtra("Unpass", true);
                                    startActivity(intent);
                                }
                                if ("3".equals(outCallState)) {
                                    //TODO 审核中
                                }
                                if ("4".equals(outCallState)) {
                                    //TODO 拉取资料失败

                                }
                            } else {
                                // Only user types "3" and "7" get a profile screen here. For any
                                // other type the component stays null and no activity starts.
                                Intent intent = new Intent();
                                if ("3".equals(userType)) {
                                    intent.setClass(activity, StudentPersonalDataActivity.class);
                                }
                                if ("7".equals(userType)) {
                                    intent.setClass(activity, OtherPersonalDataActivity.class);
                                }
                                if (intent.getComponent() != null) {
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {

                        }
                    });
                }

            }
        });
    }

    /**
     * Builds a new hint adapter on every text change. The click listener captures this call's
     * list, so the clicked index matches the rows shown.
     */
    private void showHints(final List<String> hints) {
        lvHint.setAdapter(null);
        hintListAdapter = new hintAdapter(activity, hints);
        lvHint.setAdapter(hintListAdapter);
        lvHint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setText fires onTextChanged at once, which shows the hint list again and reloads
                // hints, so the hide and show below must come after this call. The cursor then
                // moves to the end of the chosen text.
                etSearch.setText(hints.get(i));
                lvHint.setVisibility(View.GONE);
                lvResult.setVisibility(View.VISIBLE);
                etSearch.setSelection(etSearch.getText().length());
            }
        });
    }
}
