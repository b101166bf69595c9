/*
 * Shows a doctor's consultations for the month in a pull-to-refresh list, loading ten rows at a
 * time. onCreate binds the views, reads the doctor id from the intent, loads the first page and
 * then installs the refresh listener. loadConsults posts the current beginNum/endNum window, and a
 * successful reply is appended to consults. showConsults then formats that list and pushes it to
 * one shared adapter. Pulling down resets the window and the list, pulling up fetches the next
 * window, and tapping a row opens that consult's record screen.
 */
package com.lanlanix.self;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ConsultThisMouthEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.self.more.DoctorConsultRecordInfoActivity;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConsultThisMonthAdapter;

public class ConsultThisMouthActivity extends BaseActivity {

    @Bind(R.id.hv_consult_this_mouth)
    HeaderView hvConsultThisMouth;
    @Bind(R.id.lv_consult_this_mouth)
    PullToRefreshListView lvConsultThisMouth;

    private Dialog loadingDialog;
    private ConsultThisMouthActivity activity;

    /**
     * Row window sent to the server, ten positions wide (0 and 9 at first). It moves by 10 only
     * after a reply with return code 0000, so 0/9 becomes 10/19, then 20/29.
     */
    private int beginNum = 0;
    private int endNum = 9;
    /**
     * Holds every page loaded since the last pull-down. The adapter is built over this same list
     * object, so the list must be changed in place and never replaced.
     */
    private List<ConsultThisMouthEntity> consults = new ArrayList<>();
    private ListView listView;
    private ConsultThisMonthAdapter adapter;
    /**
     * Doctor id taken from the Constant.USER_SEQ_ID extra and sent as doctorUserId.
     */
    private String userSeqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_this_mouth);

        initView();

    }

    private void initView() {
        activity = ConsultThisMouthActivity.this;

        // Must run after setContentView so that both bound fields are set before the lines below
        // use them.
        ButterKnife.bind(activity);

        loadingDialog = createDialog(activity, "请稍候...");

        hvConsultThisMouth.setHtext("本月出诊");

        Intent intent = getIntent();

        userSeqId = intent.getStringExtra(Constant.USER_SEQ_ID);

        // listView has to be assigned before loadConsults, because the reply calls showConsults,
        // which uses it.
        listView = lvConsultThisMouth.getRefreshableView();
        // BOTH enables the pull-down and pull-up gestures that the two handlers in
        // setupRefreshListener respond to.
        lvConsultThisMouth.setMode(PullToRefreshBase.Mode.BOTH);
        loadConsults();
        setupRefreshListener();
    }

    private void setupRefreshListener() {
        lvConsultThisMouth.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first window and empties the list. showConsults then redraws the
                // emptied list before the reload arrives, so old rows do not stay on screen.
                beginNum = 0;
                endNum = 9;
                consults.clear();
                showConsults();

                loadConsults();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the window already advanced by the last successful load, so it requests the
                // next ten rows.
                loadConsults();
            }
        });
    }

    private void loadConsults() {
        // Request body: ServiceName picks the server operation, and BusiParams carries the doctor
        // id and the window bounds as strings.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ServiceName", "queryDoctorConsultListByTime");

        Map<String, String> busiParams = new HashMap<String, String>();
        busiParams.put("doctorUserId", userSeqId);
        busiParams.put("beginNum", String.valueOf(beginNum));
        busiParams.put("endNum", String.valueOf(endNum));

        params.put("BusiParams", busiParams);

        DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorJson) {
                // On failure the window is not advanced, so the next pull-up asks for the same
                // rows again.
                if (lvConsultThisMouth.isRefreshing())
                    lvConsultThisMouth.onRefreshComplete();
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "获取失败，请稍后再试");
            }

            @Override
            public void success(JSONObject successJson) {
                // 错误信息
                ErrorInfo errorInfo = JSON.parseObject(successJson.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                // Only a 0000 return code appends rows, advances the window, ends the refresh and
                // hides the dialog.
                if ("0000".equals(returnCode)) {

                    JSONObject returnInfo = successJson.getJSONObject("ReturnInfo");
                    List<ConsultThisMouthEntity> resultList = JSON.parseArray(returnInfo.getString("ListOut"), ConsultThisMouthEntity.class);
                    // An empty page shows a toast instead of redrawing, but the window below still
                    // advances by 10.
                    if (resultList.size() != 0) {
                        consults.addAll(resultList);
                        showConsults();
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "没有更多了");
                    }
                    beginNum += 10;
                    endNum += 10;

                    if (lvConsultThisMouth.isRefreshing())
                        lvConsultThisMouth.onRefreshComplete();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void start() {
                // Shown when the request starts. It is dismissed in failure and in the 0000 branch
                // of success.
                loadingDialog.show();
            }


        });
    }

    /**
     * Formats createDate into date for every entry, including ones formatted on earlier pages. It
     * then builds the adapter over the whole list once, and later only notifies it. If one entry
     * fails to format, its date stays unset and the loop continues.
     */
    private void showConsults() {
        for (int i = 0; i < consults.size(); i++) {
            ConsultThisMouthEntity entity = consults.get(i);
            try {
                String date = DisplayTimeUtil.displayDateString(entity.getCreateDate());
                entity.setDate(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adapter == null) {
            adapter = new ConsultThisMonthAdapter(consults, activity);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The listener reads consults when a row is clicked, so it also covers entries added by
        // later pages.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, DoctorConsultRecordInfoActivity.class);
                // Subtracts one from the clicked position to reach the entry, e.g. position 1
                // opens consults.get(0).
                intent.putExtra("consultId", consults.get(position - 1).getConsultId());

                startActivity(intent);
            }
        });
    }

}
