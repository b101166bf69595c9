/*
 * Lets a user pick a clinic schedule slot for an office, service and professor passed in the
 * intent. The previous choice, if any, arrives as JSON and is preselected in the picker. When the
 * picker submits, the slot is turned into display text and JSON, posted on the event bus as a
 * ChooseSchedule event, and the screen closes.
 */
package com.lanlanix.duser.studio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ScheduleViewItemEntity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DisplayTimeUtil;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.UserChooseScheduleView;

import io.rong.eventbus.EventBus;

import java.util.Date;

public class UserChooseScheduleActivity extends BaseActivity {
    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    private String officeId;//工作室Id
    private String serviceId;
    private String serviceAttrId;
    private String professorId;
    /**
     * Falls back to 1 when the intent carries no scheduleType extra.
     */
    private int scheduleType = 1;
    private ScheduleViewItemEntity scheduleItem;//排班项
    /**
     * JSON of the previously chosen slot; empty or absent means nothing is preselected.
     */
    private String lastSubmitItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_choose_schedule);
        ButterKnife.bind(this);
        initData();
    }

    @Bind(R.id.ucsv_choose_schedule)
    UserChooseScheduleView ucsvChooseSchedule;

    private void initData() {
        Intent intent = getIntent();
        officeId = intent.getStringExtra("office_id");
        serviceId=intent.getStringExtra("service_id");
        serviceAttrId=intent.getStringExtra("serviceAttrId");
        professorId = intent.getStringExtra("professor_id");
        scheduleType = intent.getIntExtra("scheduleType", 1);
        lastSubmitItem = intent.getStringExtra("lastSubmitItem");
        hvTitle.setHtext("普通门诊预约");
        if (!TextUtils.isEmpty(lastSubmitItem)) {
            scheduleItem = JSON.parseObject(lastSubmitItem, ScheduleViewItemEntity.class);
        }
        // The start date is the device time minus Constant.timecorrect milliseconds, not the raw
        // clock.
        Date startDate = new Date(System.currentTimeMillis()-Constant.timecorrect);
        ucsvChooseSchedule.initSchedule(startDate, officeId, serviceId,serviceAttrId, professorId, scheduleItem, scheduleType, new UserChooseScheduleView.ChooseScheduleInterface() {
            @Override
            public void submitChooseSchedule(ScheduleViewItemEntity schedule) {
                String showTxt = "";
                String json = "";
                // A null schedule still posts an event, with empty text and empty JSON.
                if (schedule != null) {
                    // Type "1", "2" and "3" append morning, afternoon and evening labels to the
                    // formatted date; any other type leaves the text empty while the JSON is still
                    // filled.
                    if (schedule.getOfficeSchedualType().equals("1")) {
                        //上午
                        showTxt = DisplayTimeUtil.changeTimeFormatToStyle5(schedule.getOfficeSchedualDate()) + " 上午";
                    } else if (schedule.getOfficeSchedualType().equals("2")) {
                        //下午
                        showTxt = DisplayTimeUtil.changeTimeFormatToStyle5(schedule.getOfficeSchedualDate()) + " 下午";

                    } else if (schedule.getOfficeSchedualType().equals("3")) {
                        //晚上
                        showTxt = DisplayTimeUtil.changeTimeFormatToStyle5(schedule.getOfficeSchedualDate()) + " 晚上";

                    }
                    json = JSON.toJSONString(schedule);
                }
                // Posting before finish lets the receiving screen get the choice as this one
                // closes.
                EventBus.getDefault().post(new DhomeEvent.ChooseSchedule(showTxt, json));
                UserChooseScheduleActivity.this.finish();
            }
        });
    }
}
