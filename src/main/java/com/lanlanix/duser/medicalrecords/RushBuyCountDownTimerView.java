/*
 * A six-digit HH:MM:SS countdown view whose current value lives only in the text of its digit
 * TextViews. tick parses that text, so setTime (and setDay, for extra whole days) must put integer
 * digits in place before start. start schedules a Timer that fires once a second; the timer thread
 * only posts message 0 to the handler, which runs tick to count down with a borrow from each digit
 * pair to the next. When every digit wraps, the view either stops and posts a StopTimer event
 * through EventBus, or, with days left, continues from 23:59:59.
 */
package com.lanlanix.duser.medicalrecords;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.service.eventbus.DhomeEvent;

import io.rong.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

    private Context context;

    private Timer timer;

    /**
     * These fields are written only by setTime; ticking reads and writes the views' text, not
     * these fields.
     */
    private long hourDecade;
    private long hourUnit;
    private long minDecade;
    private long minUnit;
    private long secDecade;
    private long secUnit;

    /**
     * The number of extra rollovers to 23:59:59 allowed before the countdown stops; tick reduces
     * it by one on each rollover.
     */
    private long dayCount;

    private TextView hourDecadeView;
    private TextView hourUnitView;
    private TextView minDecadeView;
    private TextView minUnitView;
    private TextView secDecadeView;
    private TextView secUnitView;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so tick
     * updates the TextViews on that thread rather than on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only stop() sends 999; every other message counts down one second.
                case 999:
                    Log.e("TimerView","停止");
                    DhomeEvent.StopTimer stopTimer=new DhomeEvent.StopTimer();
                    stopTimer.setStop(true);
                    EventBus.getDefault().post(stopTimer);
                    break;
                default:
                    tick();
            }
        }
    };

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_countdowntimer, this);

        hourDecadeView = (TextView) view.findViewById(R.id.tv_hour_decade);
        hourUnitView = (TextView) view.findViewById(R.id.tv_hour_unit);

        minDecadeView = (TextView) view.findViewById(R.id.tv_min_decade);
        minUnitView = (TextView) view.findViewById(R.id.tv_min_unit);

        secDecadeView = (TextView) view.findViewById(R.id.tv_sec_decade);
        secUnitView = (TextView) view.findViewById(R.id.tv_sec_unit);
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // The null check stops a second timer from starting; a delay of 0 makes the first tick
        // happen right away.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 999 is sent even when no timer was running, so every call to stop posts a StopTimer
        // event.
        handler.sendEmptyMessage(999);

    }
    /**
     * 设置倒计时天数
     * @param day 天
     */
    public void setDay(int day){
        dayCount=day;
    }
    /**
     * 设置倒计时时间
     * @param hour:小时
     *            [0,59]
     * @param min:分钟
     *            [0,59]
     * @param sec:秒
     *            [0,59]
     */
    public void setTime(long hour, long min, long sec) {



        // Each value is split into tens and units. For example, setTime(1, 5, 30) shows the digits
        // 0 1 0 5 3 0.
        if (hour < 60 && min < 60 && sec < 60 && hour >= 0 && min >= 0
                && sec >= 0) {
            hourDecade = hour / 10;
            hourUnit = hour - hourDecade * 10;
            minDecade = min / 10;
            minUnit = min - minDecade * 10;
            secDecade = sec / 10;
            secUnit = sec - secDecade * 10;

            hourDecadeView.setText(hourDecade + "");
            hourUnitView.setText(hourUnit + "");
            minDecadeView.setText(minDecade + "");
            minUnitView.setText(minUnit + "");
            secDecadeView.setText(secDecade + "");
            secUnitView.setText(secUnit + "");
        } else {
            throw new RuntimeException(
                    "Time format is error,please check out your code");
        }
    }

    /**
     * 减一秒
     */
    private void tick() {

        // Because of short-circuiting, the minutes change only after both seconds digits borrow.
        // For example, 01:00:00 becomes 00:59:59.
        boolean needToChangeMin = decrementUnit(secUnitView)
                && decrementDecade(secDecadeView);
        boolean needToChangeHour = needToChangeMin && decrementUnit(minUnitView)
                && decrementDecade(minDecadeView);
        boolean needToStop = needToChangeHour && decrementUnit(hourUnitView)
                && decrementDecade(hourDecadeView);
        // All six digits wrap only on the tick after 00:00:00 is shown, so the zero display stays
        // up for one full second before this branch runs.
        if (needToStop) {
            // With days left, the display keeps counting from 23:59:59 and the remaining day count
            // is posted as ShowCurrentTime.
            if(0==dayCount){
                setTime(0, 0, 0);
                stop();
            }else{
                dayCount-=1;
                setTime(23, 59, 59);
                DhomeEvent.ShowCurrentTime showCurrentTime=new DhomeEvent.ShowCurrentTime();
                showCurrentTime.setmDay(""+dayCount);
                EventBus.getDefault().post(showCurrentTime);
            }
        }
    }

    /**
     * 个位数减一并判断是否需要让十位数也减一
     *
     * @param unitView:个位数的控件
     * @return 个位数不能再减的时候（为0）时重置为9并返回true，表示要退位，否则返回false
     */
    private boolean decrementUnit(TextView unitView) {
        String unit = unitView.getText().toString();
        // Integer.valueOf throws on text that is not a number, which is why setTime must fill the
        // digits before ticking starts.
        int nextUnit = Integer.valueOf(unit) - 1;
        if (nextUnit < 0) {
            unitView.setText(9 + "");
            return true;
        } else {
            unitView.setText(nextUnit + "");
            return false;
        }
    }

    /**
     * 十位数减一并判断是否需要让更高一位也减一
     *
     * @param decadeView:十位数的控件
     * @return 十位数不能再减的时候（为0）时重置为5并返回true，表示要退位，否则返回false
     */
    private boolean decrementDecade(TextView decadeView) {
        String decade = decadeView.getText().toString();
        int nextDecade = Integer.valueOf(decade) - 1;
        if (nextDecade < 0) {
            decadeView.setText(5 + "");
            return true;
        } else {
            decadeView.setText(nextDecade + "");
            return false;
        }
    }

}
