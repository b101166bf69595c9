/*
 * Shows one office's duty schedule in a ScheduleWorkView over a full-screen parent layout, and
 * closes with a zoom-out animation when a touch lands outside the schedule's vertical band.
 * initView reads office_id and scheduleType from the Intent and initializes the schedule at the
 * corrected current time. It then records the view's height after its first layout and installs
 * the outside-touch check on the parent.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.ScheduleWorkView;

import java.util.Date;

import sj.mblog.L;

public class PreviewScheduleActivity extends BaseActivity {

    @Bind(R.id.swv_preview)
    ScheduleWorkView swvPreview;
    private String officeId;
    /**
     * Defaults to 1 when the Intent carries no scheduleType extra.
     */
    private int scheduleType=1;
    @Bind(R.id.rl_mParent)
    RelativeLayout rlMParent;
    /**
     * Zero until the first global layout, so a touch before then tests against a zero-height band.
     */
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_schedule);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        officeId = intent.getStringExtra("office_id");
        scheduleType = intent.getIntExtra("scheduleType",1);
        // The start date is the device clock minus Constant.timecorrect.
        swvPreview.initSchedule(new Date(System.currentTimeMillis() - Constant.timecorrect), officeId, null, null, null,scheduleType,false,true);
        ViewTreeObserver vto = swvPreview.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is captured only
                // once.
                swvPreview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = swvPreview.getHeight();
            }
        });
        // 触摸到值班表区域之外时关闭
        rlMParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getRawY();
                int[] location = new int[2];
                swvPreview.getLocationOnScreen(location);
                int loaction_x = location[1];
                L.e("PreviewScheduleActivity","触摸y:"+y+"\n控件y:"+loaction_x+"\n控件高：" + height+"\n控件底部y:"+(loaction_x+height));
                // With the view's top at y=400 and height 600, touches from 350 to 1000 keep the
                // page open, while 349 or 1001 close it; the 50-pixel allowance applies only above
                // the view.
                if (y < loaction_x-50 || y > loaction_x + height) {
                    finish();
                    overridePendingTransition(0,R.anim.zoom_out);
                }
                // Returning false leaves the event unconsumed, so the parent's click handling
                // still receives it.
                return false;
            }
        });
    }

    /**
     * The empty handler still sets a click listener on the parent, which makes it clickable so it
     * keeps receiving the rest of each touch sequence.
     */
    @OnClick(R.id.rl_mParent)
    public void onClick() {
    }
}
