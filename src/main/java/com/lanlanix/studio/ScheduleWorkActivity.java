/*
 * Edits one week of schedule entries, either for a place (type 1) or for a professor (type 2).
 * onCreate binds the views and then initData reads the ids from the intent, hands them to the
 * schedule view with a corrected current time, and wires the header's confirm button. Confirm
 * pulls submit and delete JSON from that view and either closes at once or sends both through
 * submitSchedule, which posts a ScheduleWork event and closes on return code "0000". Preview opens
 * another screen, and reuse asks the view to copy the prior week's schedule.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.EditScheduleWorkView;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sj.mblog.L;

/**
 * @Description:
 * 排版编辑页
 * 教授排班页面(可复用)
 */
public class ScheduleWorkActivity extends BaseActivity {

    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.tv_preview)
    TextView tvPreview;
    @Bind(R.id.tv_reuse)
    TextView tvReuse;
    @Bind(R.id.swv_professor)
    EditScheduleWorkView swvProfessor;

    /**
     * Stays 1 when the intent has no "scheduleType"; only the value 2 adds service and professor
     * ids to the request, and only 1 hides the preview.
     */
    private int scheduleType = 1;//1:场所排班 2:教授排班
    private String officeId;
    private String serviceId;
    private String professorId;
    private String serviceAttrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_work);
        // Binding must come before initData, which dereferences hvTitle, swvProfessor and
        // tvPreview.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        hvTitle.setHtext("预约排班编辑");
        hvTitle.showTextBtn("确认", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                //排班数据
                final String submitJson = swvProfessor.getSubmitJson();
                L.e("ScheduleWorkActivity","submitJson:"+submitJson);
                final String deleteJson = swvProfessor.getDeleteJson();
                L.e("ScheduleWorkActivity","deleteJson:"+deleteJson);

                //没有排/删班就直接退出
                if(TextUtils.isEmpty(submitJson) && TextUtils.isEmpty(deleteJson)){
                    finish();
                } else{
                    //提交排班//删除排班
                    submitSchedule(submitJson,deleteJson);
                }
            }
        });

        // A missing extra yields null, which is passed on to the schedule view and the request
        // unchanged.
        final Intent intent = getIntent();
        officeId = intent.getStringExtra("office_id");
        serviceId = intent.getStringExtra("service_id");
        professorId = intent.getStringExtra("professor_id");
        serviceAttrId = intent.getStringExtra("serviceAttrId");
        scheduleType = intent.getIntExtra("scheduleType", 1);

        // Subtracts Constant.timecorrect in milliseconds from device time, so the week shown
        // follows the corrected clock.
        swvProfessor.initSchedule(new Date(System.currentTimeMillis()-Constant.timecorrect), officeId, serviceId,serviceAttrId,professorId, scheduleType);

        if (scheduleType == 1) {
            tvPreview.setVisibility(View.GONE);//场所排班 不显示预览
        }
    }

    /**
     * 提交排班//删除排班
     *
     * @param submitJson
     * @param deleteJson
     */
    private void submitSchedule(String submitJson, String deleteJson) {
        // The request envelope names the operation under "ServiceName" and nests the business
        // fields under "BusiParams".
        HashMap<String, Object> scheduleMap = new HashMap<String, Object>();
        scheduleMap.put("ServiceName", "addShedual");

        Map<String, Object> params = new HashMap<String, Object>();
        // For type 2 the request carries officeId, the service attribute, service and professor
        // ids; for type 1 it carries only officeId plus the ids below.
        if (scheduleType == 2) {
            params.put("officeServiceAttrId", serviceAttrId);
            params.put("officeServiceId", serviceId);
            params.put("userId", professorId);
        }
        params.put("officeId", officeId);
        // Constant.userInfo must already be set when confirm is pressed.
        params.put("officeSchedualUserId", Constant.userInfo.getUserSeqId());
        params.put("schedul", submitJson);
        params.put("deleteIds", deleteJson);
        scheduleMap.put("BusiParams", params);

        DHttpService.httpPost(scheduleMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject reponseInfo) {
                // Only a message is shown, and the screen stays open so confirm can be pressed
                // again.
                ToastUtils.getInstance().showMessage(ScheduleWorkActivity.this, "提交排班失败，请检查网络");
            }

            @Override
            public void success(JSONObject responseInfo) {
                ErrorInfo errorInfo = JSON.parseObject(responseInfo.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code leaves the screen open with no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(ScheduleWorkActivity.this, "提交排班成功");
                    // The event goes out before finish, so subscribers to DhomeEvent.ScheduleWork
                    // learn that the schedule changed.
                    EventBus.getDefault().post(new DhomeEvent.ScheduleWork());
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.tv_preview, R.id.tv_reuse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_preview://预览排班
                // The preview screen receives only the office id and schedule type.
                Intent intent = new Intent(this, PreviewScheduleActivity.class);
                intent.putExtra("office_id", officeId);
                intent.putExtra("scheduleType", scheduleType);
                startActivity(intent);

                //进入预览排班
                ScheduleWorkActivity.this.overridePendingTransition(R.anim.zoom_in, 0);
                break;
            case R.id.tv_reuse://复用上周排班
                // Whether reuse is allowed is decided by the schedule view, not by this screen.
                if (swvProfessor.isCanReuseSchedule()) {//没有有效排班,允许复用上周排班
                    swvProfessor.resuseSchedule();
                } else {//当前周已存在有效排班，无法复用上周排班
                    ToastUtils.getInstance().showMessage(this, "当前周已存在有效排班，无法复用上周排班");
                }
                break;
        }
    }
}
