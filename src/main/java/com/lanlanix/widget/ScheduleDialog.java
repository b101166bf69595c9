/*
 * Dialog that edits the number of slots in one schedule period and either deletes the schedule or
 * reports the new counts. The counts arrive as strings and are parsed in the constructor, with
 * blank values read as 0. The add and reduce buttons move bookingNum and availableNum together, so
 * their difference stays fixed; deleting is allowed only when that difference is zero. Both
 * outcomes go to the listener before the dialog closes.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.util.DisplayTimeUtil;

import sj.mblog.L;

public class ScheduleDialog extends Dialog{
    private CustomDialogBtnClickListener listener;
    private String timeText;
    private int period;
    private int bookingNum;
    private int availableNum;
    private Context context;

    public ScheduleDialog(Context context, String timeText, int period, String bookingNum, String availableNum, CustomDialogBtnClickListener listener){
        super(context,R.style.Theme_Transparent);
        this.context = context;
        this.timeText = timeText;
        this.period = period;
        // Null or empty counts become 0; non-numeric text makes Integer.valueOf throw
        // NumberFormatException out of the constructor.
        if(!TextUtils.isEmpty(bookingNum)){
            this.bookingNum = Integer.valueOf(bookingNum);
        }else{
            this.bookingNum = 0;
        }
        if(!TextUtils.isEmpty(availableNum)){
            this.availableNum = Integer.valueOf(availableNum);
        }else{
            this.availableNum = 0;
        }
        this.listener = listener;
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_schedule);
        final TextView timeView = (TextView) findViewById(R.id.tv_time);
        final TextView reduceView = (TextView)  findViewById(R.id.tv_reduce);
        final TextView addView = (TextView) findViewById(R.id.tv_add);
        final TextView numView = (TextView) findViewById(R.id.tv_num);
        TextView deleteView = (TextView) findViewById(R.id.tv_delete);
        TextView finishView = (TextView) findViewById(R.id.tv_finish);
        final TextView remindView = (TextView) findViewById(R.id.tv_remind);

        //set text with time
        String text = DisplayTimeUtil.changeTimeFormatToStyle2(timeText);
        // If formatting returns empty text, the layout's own text is kept and the period name is
        // appended to it.
        if(!TextUtils.isEmpty(text)){
            timeView.setText(text);
        }
        // Periods 0, 1 and 2 append morning, afternoon and evening; any other value appends
        // nothing.
        if (period == 0) {
            timeView.append("上午");
        } else if (period == 1) {
            timeView.append("下午");
        } else if (period == 2) {
            timeView.append("晚上");
        }
        //set text with booking_num
        numView.setText(String.valueOf(bookingNum));
        reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bookingNum > 0){
                    // The condition equals availableNum > 0, so slots are removed only while free
                    // ones remain: starting from 5 and 2, taps give 4/1 and then 3/0, and further
                    // taps do nothing.
                    if (bookingNum > bookingNum - availableNum) {
                        bookingNum--;
                        availableNum--;
                        numView.setText(String.valueOf(bookingNum));
                    }
                }
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bookingNum is capped at 100; both counts rise together, keeping their
                // difference.
                if(bookingNum < 100){
                    bookingNum++;
                    availableNum++;
                    numView.setText(String.valueOf(bookingNum));
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("ScheduleDialog","booking_num:" + bookingNum + "\navailable_num:" + availableNum);

                // A non-zero difference means some slots are taken, so a warning is shown and the
                // dialog stays open.
                if (bookingNum != availableNum) {
                    remindView.setVisibility(View.VISIBLE);
                    remindView.setText("当前排班下已有用户预约，暂时无法取消");
                } else {
                    remindView.setVisibility(View.GONE);
                    listener.leftBtnClick();
                    dismiss();
                }
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindView.setVisibility(View.GONE);
                // Reports the current counts, which equal the parsed ones if no button was
                // pressed.
                listener.rightBtnClick(bookingNum,availableNum);
                dismiss();
            }
        });
    }

    // 定义一个接口
    public interface CustomDialogBtnClickListener {
        /**
         * Called only when delete passes the check, i.e. both counts are equal.
         */
        public void leftBtnClick();

        /**
         * Receives the counts as they stand when finish is pressed.
         */
        public void rightBtnClick(int bookingNum,int availableNum);
    }
}
