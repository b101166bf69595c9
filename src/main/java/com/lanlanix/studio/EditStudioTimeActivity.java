/*
 * Screen for editing a studio's clinic hours: it reads an office id and optional begin and end
 * timestamps from the launching intent, shows them as H:mm, and lets the user change each one
 * through a time picker opened by tapping its row. The header's submit button checks the range,
 * posts the times to the updateOfficeByOfficeId service, and on success returns the chosen values
 * to the caller with RESULT_OK. The beginTime and endTime fields are the shared state: the pickers
 * write them, and the validation, the request and the result all read them.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.EvaluateItemGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sj.mblog.L;

public class EditStudioTimeActivity extends AppCompatActivity {
    @Bind(R.id.hv_edit_time)
    HeaderView hvEditTime;
    @Bind(R.id.tv_beginTime)
    TextView tvBeginTime;
    @Bind(R.id.tv_endTime)
    TextView tvEndTime;
    @Bind(R.id.lly_endTime)
    LinearLayout llyEndTime;
    @Bind(R.id.lly_beginTime)
    LinearLayout llyBeginTime;

    /**
     * Set from the intent in initView and sent unchanged as officeId in the request.
     */
    private String officeId;
    /**
     * Shows the hour without a leading zero and two-digit minutes, e.g. 9:05; the date part of the
     * timestamps is not shown but still counts in comparisons.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
    /**
     * Epoch milliseconds offset by Constant.timecorrect; the full timestamp, not just the time of
     * day, is compared and submitted.
     */
    private long beginTime = System.currentTimeMillis() - Constant.timecorrect;
    private long endTime = System.currentTimeMillis() - Constant.timecorrect;
    private boolean hasBeginTime = false;
    private boolean hasEndTime = false;
    private EditStudioTimeActivity activity;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_studio_time);
        activity = this;
        ButterKnife.bind(activity);
        // Built once here so start, failure and success all show and dismiss the same dialog.
        loadingDialog = createDialog(activity, "加载中...");
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        officeId = intent.getStringExtra(Constant.WORKROOM_ID);
        // A missing extra reads as 0, which is treated as no time set and replaced by the
        // corrected current time.
        beginTime = intent.getLongExtra("begin", 0);
        if (0 == beginTime) {
            beginTime = System.currentTimeMillis() - Constant.timecorrect;
            hasBeginTime = false;
        } else {
            hasBeginTime = true;
        }
        endTime = intent.getLongExtra("end", 0);
        if (0 == endTime) {
            endTime = System.currentTimeMillis() - Constant.timecorrect;
            hasEndTime = false;
        } else {
            hasEndTime = true;
        }

        tvBeginTime.setText(timeFormat.format(new Date(beginTime)));
        tvEndTime.setText(timeFormat.format(new Date(endTime)));
        hvEditTime.setHtext("门诊时间");
        hvEditTime.showTextBtn("提交", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Checks run in this order: a span under one hour, including equal times, is
                // refused first; then end before begin is refused; only a span of at least an hour
                // is submitted. Example: 9:00 to 9:30 gives 1,800,000 ms < 3,600,000 ms, so the
                // too-short toast shows; with both defaults from initView the span is near zero
                // and lands here too.
                if (beginTime <= endTime && endTime - beginTime < 60 * 60 * 1000) {
                    Log.i("tag", String.valueOf(beginTime) + ":" + String.valueOf(endTime)
                            + ":" + String.valueOf(endTime - beginTime));
                    ToastUtils.getInstance().showMessage(activity, "工作室的上班时间，太短了吧。让我们把上班时间，设置大于1小时吧");
                } else if (beginTime > endTime) {
                    ToastUtils.getInstance().showMessage(activity, "下班时间不允许小于上班时间。");
                } else {
                    submitTime();
                }
            }
        });
    }

    private void submitTime(){
        // Request shape: ServiceName plus BusiParams, where BusiParams holds officeId and an
        // outpatient map with startTime and endTime as millisecond strings.
        Map<String, Object> busiParams = new HashMap<>();
        Map<String, String> outpatientMap = new HashMap<>();
        HashMap<String, Object> paramMap = new HashMap<>();
        busiParams.put("officeId", officeId);
        outpatientMap.put("startTime", beginTime + "");
        outpatientMap.put("endTime", endTime + "");
        busiParams.put("outpatient", outpatientMap);
        paramMap.put("ServiceName", "updateOfficeByOfficeId");
        paramMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
                // Shown before the request; the failure callback and a 0000 success are the paths
                // that dismiss it.
                loadingDialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject t) {
                ToastUtils.getInstance().showMessage(activity, "门诊时间设置失败，请稍后再试");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject t) {
                // ErrorInfo arrives as a JSON string inside the response and is parsed again into
                // an ErrorInfo object to read its return code.
                String errorInfo = t.getString("ErrorInfo");
                ErrorInfo errorInfo1 = JSON.parseObject(errorInfo, ErrorInfo.class);
                String returnCode = errorInfo1.getReturnCode();
                // Only the 0000 return code finishes the screen; the result uses the same begin
                // and end keys the caller passed in, so it can read back the saved values.
                if("0000".equals(returnCode)){
                    loadingDialog.dismiss();
                    ToastUtils.getInstance().showMessage(activity, "设置成功");
                    Intent intent = new Intent();
                    intent.putExtra("begin", beginTime);
                    intent.putExtra("end", endTime);
                    setResult(RESULT_OK, intent);
                    activity.finish();
                }
            }

        });
    }

    @OnClick({R.id.lly_beginTime, R.id.lly_endTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_beginTime:
                try {
                    DialogUtil.showStudioBeginTimePickerDialog(this, Type.HOURS_MINS, "设置上班时间",
                            beginTime, new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                    Date date = new Date(millseconds);
                                    tvBeginTime.setText(timeFormat.format(date));
                                    beginTime = millseconds;
                                    EvaluateItemGridViewAdapter.haveModify = true;
                                    hasBeginTime = true;
                                }
                            }).show(getSupportFragmentManager(), "year_month_day");
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
                break;
            case R.id.lly_endTime:
                try {
                    // The end picker receives the current begin time as well as the end time.
                    DialogUtil.showStudioEndTimePickerDialog(this, Type.HOURS_MINS, "设置下班时间",
                            beginTime, endTime, new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                    Date date = new Date(millseconds);
                                    tvEndTime.setText(timeFormat.format(date));
                                    endTime = millseconds;
                                    EvaluateItemGridViewAdapter.haveModify = true;
                                    hasEndTime = true;
                                }
                            }).show(getSupportFragmentManager(), "year_month_day");
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
                break;
        }
    }

    /**
     * Builds the loading dialog with a transparent window background and the given text in its
     * tv_msg view; the back key can cancel it.
     */
    public Dialog createDialog(Context context, String content) {
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(R.layout.loading_layout);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = ((TextView) loadingDialog.findViewById(R.id.tv_msg));
        msg.setText(content);
        return loadingDialog;
    }
}
