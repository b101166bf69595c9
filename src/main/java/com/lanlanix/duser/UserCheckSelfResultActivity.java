/*
 * Shows the top symptom self-check results for the symptom ids passed in the "sysptom" extra.
 * onCreate binds the views, builds the loading dialog, sets the title and sends one first-page
 * query. The callback either renders up to three results through showTopResults or, on a network
 * failure or an empty answer, shows a toast and leaves only the appeal-form link active. The
 * server's full result count is displayed, and when more than three rows came back, a "more" link
 * opens UserCheckSelfListActivity with the same symptom string for paged browsing.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.UserCheckResultAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.studio.UserServiceActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCheckResultEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCheckSelfResultActivity extends BaseActivity {
    @Bind(R.id.hv_checkself)
    HeaderView hvCheckself;
    @Bind(R.id.tv_resultNum)
    TextView tvResultNum;
    @Bind(R.id.tv_checkmore)
    TextView tvCheckmore;
    @Bind(R.id.lly_AppealForm)
    LinearLayout llyAppealForm;
    @Bind(R.id.lv_checkResult)
    InnerListView lvCheckResult;
    private UserCheckSelfResultActivity activity;


    private String symptom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_check_self_result);
        activity = this;
        ButterKnife.bind(activity);

        // The dialog has to exist before loadCheckResults runs, because the request's start
        // callback shows it and both the success and the failure callbacks dismiss it.
        dialog = createDialog(activity, "加载中...");
        hvCheckself.setHtext("症状自检");
        loadCheckResults();
    }

    private void loadCheckResults() {
        // The key must match the one used to launch UserCheckSelfListActivity from showTopResults,
        // which forwards this same string.
        symptom = getIntent().getStringExtra("sysptom");
        Log.i("tag","疾病:"+symptom);
        HashMap<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("ServiceName","queryCheckByMySelfByPage");

        Map<String,Object> busiMap=new HashMap<>();
        busiMap .put("illIds",symptom);

        Map<String,String > pageMap=new HashMap<>();
        // The request always asks for the first page, with baseId "0", isNew "true", start 0 and
        // 10 rows, so at most ten rows arrive here; the overall total comes from totalCount.
        pageMap.put("baseId","0");
        pageMap.put("isNew","true");
        pageMap.put("startNumber","0");
        pageMap.put("pageSize","10");
        busiMap .put("page",pageMap);

        paramsMap.put("BusiParams",busiMap);

        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void failure(HttpException e, JSONObject object) {
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity,"获取结果失败，请检查网络");
                // The appeal form stays reachable even after a failed request; the symptom string
                // is split on commas, so "3,7" is passed as the array {"3","7"}.
                llyAppealForm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转申诉表
                        Intent intent=new Intent(activity, UserStudioAppealFormActivity.class);
                        intent.putExtra("symptom",symptom.split(","));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void success(JSONObject object) {
                dialog.dismiss();
                ErrorInfo errorInfo=JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" counts as a normal answer; in that case ReturnInfo
                // carries totalCount and the ListOut array.
                if ("0000".equals(errorInfo.getReturnCode())){//正常返回
                    JSONObject returnObj=object.getJSONObject("ReturnInfo");
                    String totalCount=returnObj.getString("totalCount");
                    List<UserCheckResultEntity> returnList=JSON.parseArray(returnObj.getString("ListOut"), UserCheckResultEntity.class);
                    Log.i("tag",totalCount);
                    Log.i("tag",String.valueOf(returnList));
                    // totalCount must parse as an integer; a zero count or a missing list goes to
                    // the empty branch instead of being rendered.
                    if (Integer.valueOf(totalCount)!=0&&returnList!=null){//查询的服务不为空
                        showTopResults(totalCount,returnList);
                    }else {//没有相关服务
                        ToastUtils.getInstance().showMessage(activity,"没有相关服务，请更换搜索条件");
                        llyAppealForm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //跳转申诉表
                                Intent intent=new Intent(activity, UserStudioAppealFormActivity.class);
                                intent.putExtra("symptom",symptom.split(","));
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The heading shows the server's totalCount, which can exceed the number of rows received,
     * while the list shows at most three of those rows.
     */
    private void showTopResults(String totalCount,final List<UserCheckResultEntity> returnList) {
        tvResultNum.setText("相关推荐（"+totalCount+"）");
        final List<UserCheckResultEntity> resultList=new ArrayList<>();
        // Copies min(size, 3) entries: seven results give indexes 0 to 2, and two results give
        // indexes 0 and 1.
        for (int i=0;(returnList.size()>3)?(i<3):(i<returnList.size());i++){
            resultList.add(returnList.get(i));
        }

        UserCheckResultAdapter resultAdapter=new UserCheckResultAdapter(activity,resultList);
        lvCheckResult.setAdapter(resultAdapter);

        lvCheckResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(activity, UserServiceActivity.class);
                // Position i indexes returnList directly; this matches the displayed rows because
                // resultList holds the first entries of returnList in the same order.
                intent.putExtra("serviceID",returnList.get(i).getOfficeServiceId());
                startActivity(intent);
            }
        });

        // The more link appears only when rows exist beyond the three shown, that is, four or more
        // returned; it passes the unsplit symptom string so the list page repeats the same query.
        if (returnList.size()<=3){
            tvCheckmore.setVisibility(View.GONE);
        }else {
            tvCheckmore.setVisibility(View.VISIBLE);
            tvCheckmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转查看更多页面
                    Intent intent=new Intent(activity,UserCheckSelfListActivity.class);
                    intent.putExtra("sysptom",symptom);
                    startActivity(intent);
                }
            });
        }

        // The appeal link is bound on this path as well, so it works whether results were found,
        // none were found, or the request failed.
        llyAppealForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转申诉表
                Intent intent=new Intent(activity,UserStudioAppealFormActivity.class);
                intent.putExtra("symptom",symptom.split(","));
                startActivity(intent);
            }
        });
    }
}
