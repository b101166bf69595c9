/*
 * Shows a doctor's profile header and a pull-to-refresh list of patient evaluations for that
 * doctor. onCreate injects views, then initViews configures the pull list and starts two
 * independent requests: loadHomePage for the header fields and loadEvaluations for the first page.
 * The adapter and listeners are set up after that. Later pages come from onRefresh, which sets
 * basePkId, isNew and selectionPosition from the pulled end and then calls loadEvaluations again.
 * Its success callback adds the reply to the shared evaluations list at the front or back, updates
 * firstPkId and lastPkId, and scrolls to selectionPosition.
 */
package com.lanlanix.self.more;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.PatientEvaluationsAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PatientEvaluation;
import com.lanlanix.entity.UserHomePageInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views come from the ContentView layout and the ViewInject fields, which ViewUtils.inject fills
 * in onCreate.
 */
@ContentView(R.layout.activity_patient_evaluation)
public class PatientEvaluationActivity extends BaseActivity {

    private PatientEvaluationActivity activity;
    private String className = this.getClass().getCanonicalName();

    @ViewInject(R.id.ll_back)
    private LinearLayout backLayout;
    @ViewInject(R.id.iv_hportrait)
    private ImageView portraitView;               //头像
    @ViewInject(R.id.tv_name)
    private TextView nameView;              //名字
    @ViewInject(R.id.tv_professionaltitle)
    private TextView titleView;               //职称
    @ViewInject(R.id.tv_hospital)
    private TextView hospitalView;              //公司
    @ViewInject(R.id.tv_department)
    private TextView departmentView;              //科室
    @ViewInject(R.id.tv_evaluation)
    private TextView evaluationNumView;                  //评价数量
    @ViewInject(R.id.ptrlv_patient_evaluation)
    private PullToRefreshListView refreshListView;

    private String doctorUserId;
    private UserInfo userInfo;
    private ListView listView;
    /**
     * The row that loadEvaluations scrolls to the top after a reply: 0 after a pull-down, or the
     * old last index after a pull-up.
     */
    private int selectionPosition;
    private ArrayList<PatientEvaluation> evaluations;
    private PatientEvaluationsAdapter evaluationsAdapter;
    /**
     * The pkIds of the current first and last evaluation, updated after each non-empty reply and
     * used as basePkId for the next pull. Both are null until a reply has added evaluations.
     */
    private String lastPkId, firstPkId;
    /**
     * Stays true until a reply actually adds evaluations. While it is true, any reply is appended
     * without checking which end was pulled.
     */
    private boolean firstLoad = true;
    /**
     * The start values request the first page; onRefresh overwrites both before each later
     * request.
     */
    private String isNew = "true", basePkId = "0"; // isNew等于true时，basePkId传评论列表中第一条评论的pkId；isNew等于false时，basePkId传评论列表中最后一条评论的pkId；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = PatientEvaluationActivity.this;
        ViewUtils.inject(activity);

        // The adapter is built over this same list object, so adding to it and then calling
        // notifyDataSetChanged updates the screen.
        evaluations = new ArrayList<PatientEvaluation>();
        // initViews must run before setEvaluationAdapter because it assigns listView.
        initViews();

        setEvaluationAdapter(evaluations);
        setListeners();
    }

    private void initViews() {
        // BOTH allows pulling down at the head and up at the foot; the pulled end is later read
        // through isHeaderShown and isFooterShown.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
        // This inner ListView is the one that gets the adapter and the scroll position.
        listView = refreshListView.getRefreshableView();

        doctorUserId = getIntent().getStringExtra(Constant.USER_SEQ_ID);
        userInfo = Constant.userInfo;
        // The two requests are independent and their replies may arrive in either order; each
        // reply only touches its own views.
        loadHomePage();
        loadEvaluations();
    }

    /**
     * 医生个人主页信息
     */
    private void loadHomePage() {
        HashMap<String, Object> root = new HashMap<String, Object>();
        root.put("ServiceName", "queryUserHomePage");
        Map<String, Object> param1root = new HashMap<String, Object>();
        // Asks for the doctor's page as seen by the current user: userId is the viewer, and
        // objUserId is the doctor ID taken from the intent.
        param1root.put("userId", userInfo.getUserSeqId());
        param1root.put("objUserId", doctorUserId);
        root.put("BusiParams", param1root);

        httpPost(root, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {}

            @Override
            public void loading(long count, long current, boolean isUploading) {}

            @Override
            public void success(JSONObject result) {
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = result.getJSONObject("ReturnInfo");
                    // Here ListOut is a single object, not an array, and it is reparsed into
                    // UserHomePageInfo.
                    UserHomePageInfo userHomePageInfo = JSON.parseObject(returnInfo.getJSONObject("ListOut").toJSONString(), UserHomePageInfo.class);

                    //图标
                    String iconImageUrl = userHomePageInfo.getUserFaceUrl();
                    GlideUtil.getInstance().showNormalImage(activity, portraitView, iconImageUrl, R.drawable.ic_xt_portrait);

                    //姓名
                    String userName = userHomePageInfo.getUserName();
                    // Each text field is set only when its value is non-empty; otherwise the view
                    // keeps whatever text it already had.
                    if (userName != null && !userName.equals("")) {
                        nameView.setText(userName);
                    }

                    //职称
                    String professionalTitle = userHomePageInfo.getProfessionalTitle();
                    if (professionalTitle != null && !professionalTitle.equals("")) {
                        titleView.setText(professionalTitle);
                    }

                    //公司
                    String companyName = userHomePageInfo.getCompanyName();
                    if (companyName != null && !companyName.equals("")) {
                        hospitalView.setText(companyName);
                    }

                    //科室
                    String deptName = userHomePageInfo.getDeptName();
                    if (deptName != null && !deptName.equals("")) {
                        departmentView.setText(deptName);
                    }

                    //科室布局
                    if (companyName != null && deptName != null) {
                        // Long combined names move the department under the hospital, and shorter
                        // ones keep it on the same line. For example, a 10-character company and
                        // an 8-character department total 18, which is over 16, so the department
                        // goes below the hospital, left-aligned. 6 plus 4 gives 10, so it sits
                        // right of the hospital, bottom-aligned, with a 10-pixel left margin. If
                        // either name is null, the layout params are left unchanged.
                        if ((companyName.length() + deptName.length()) > 16) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.BELOW, R.id.tv_hospital);
                            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_hospital);
                            departmentView.setLayoutParams(params);
                        } else {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_hospital);
                            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_hospital);
                            params.setMargins(10, 0, 0, 0);
                            departmentView.setLayoutParams(params);
                        }
                    }

                    //评论数
                    String evaluationNum = userHomePageInfo.getEvaluationNum();
                    if (evaluationNum != null && !evaluationNum.equals("")) {
                        evaluationNumView.setText(evaluationNum);
                    }
                }
            }

            // A failed header request changes nothing on screen.
            @Override
            public void failure(HttpException error, JSONObject result) {}
        });
    }

    /**
     * 获取医生评价列表
     */
    private void loadEvaluations() {
        HashMap<String, Object> root = new HashMap<>();
        root.put("ServiceName", "queryDoctorEvaluationList");
        Map<String, Object> param1root = new HashMap<String, Object>();
        param1root.put("doctorUserId", doctorUserId);
        // basePkId and isNew are the values onRefresh last set; on the first call they are "0" and
        // "true".
        param1root.put("basePkId", basePkId);
        param1root.put("isNew", isNew);
        // The range is fixed at 0 to 10 on every call; paging moves only through basePkId and
        // isNew.
        param1root.put("beginNum", "0");
        param1root.put("endNum", "10");
        root.put("BusiParams", param1root);

        httpPost(root, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {}

            @Override
            public void loading(long count, long current, boolean isUploading) {}

            @Override
            public void success(JSONObject result) {
                try {
                    ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
                    if ("0000".equals(errorInfo.getReturnCode())) {
                        JSONObject returnInfo = result.getJSONObject("ReturnInfo");

                        // An empty or missing ListOut skips both the list update and the scroll.
                        if (returnInfo.getString("ListOut") != null && !returnInfo.getString("ListOut").equals("")) {
                            List<PatientEvaluation> evaluationList = JSON.parseArray(returnInfo.getString("ListOut"), PatientEvaluation.class);
                            if (evaluationList != null && !evaluationList.isEmpty()) {
                                // The first non-empty reply fills the empty list. After that, a
                                // pull-up appends the reply at the end and a pull-down inserts it
                                // at the front, keeping the reply's own order. If neither end is
                                // shown, the reply is not added, but the pkIds and the notify call
                                // still run.
                                if (firstLoad) {
                                    evaluations.addAll(evaluationList);
                                    firstLoad = false;
                                } else if (refreshListView.isFooterShown()) {
                                    evaluations.addAll(evaluations.size(), evaluationList);
                                } else if (refreshListView.isHeaderShown()) {
                                    evaluations.addAll(0, evaluationList);
                                }
                                // Both are taken from the whole list after insertion, so the next
                                // pull-down starts from the current first row and the next pull-up
                                // from the current last row.
                                lastPkId = evaluations.get(evaluations.size() - 1).getPkId();
                                firstPkId = evaluations.get(0).getPkId();
                                evaluationsAdapter.notifyDataSetChanged();
                            }

                            // This runs even when the reply list was empty. For example, with 10
                            // rows a pull-up sets selectionPosition to 9; after 5 rows are
                            // appended, row 9, the old last row, is placed at the top with the new
                            // rows below it.
                            listView.setSelectionFromTop(selectionPosition, 0); // 第二个参数0，代表顶部
                        }
                    }
                } catch (Exception e) {
                    // Any parse or null error is logged and swallowed, so the refresh below still
                    // completes.
                    Log.e(className, "", e);
                }
                // Whatever the reply held, a running refresh ends here.
                if (refreshListView.isRefreshing()) {
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public void failure(HttpException error, JSONObject result) {
                // As after a success, this takes the list out of its refreshing state when the
                // request fails.
                if (refreshListView.isRefreshing()) {
                    refreshListView.onRefreshComplete();
                }
            }
        });
    }

    private void setEvaluationAdapter(ArrayList<PatientEvaluation> evaluations) {
        evaluationsAdapter = new PatientEvaluationsAdapter(activity, evaluations);
        listView.setAdapter(evaluationsAdapter);
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatientEvaluationActivity.this.finish();
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down asks with isNew "true" from firstPkId and scrolls back to row 0.
                if (refreshListView.isHeaderShown()) {
                    selectionPosition = 0;
                    basePkId = firstPkId; // 下拉刷新时，isNew传true，basePkId传评论列表中第一条评论的pkId；
                    isNew = "true";
                }

                // A pull-up asks with isNew "false" from lastPkId and remembers the current last
                // index for the scroll after the reply.
                if (refreshListView.isFooterShown()) {
                    basePkId = lastPkId; // 上拉加载时，isNew传false，basePkId传当前评论列表中最后一条评论的pkId；
                    selectionPosition = evaluations.size() - 1;
                    isNew = "false";
                }
                // loadEvaluations reads the fields set just above, so they must be assigned before
                // this call.
                loadEvaluations();
            }
        });
    }
}
