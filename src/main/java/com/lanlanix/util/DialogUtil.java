package com.lanlanix.util;

import android.content.Context;
import android.content.Intent;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.NewLoginActivity;
import com.lanlanix.dhome.NewUserLoginActivity;
import com.lanlanix.widget.CustomDialog;
import com.lanlanix.widget.CustomDialog2;
import com.lanlanix.widget.RecommendDialog;
import com.lanlanix.widget.ScheduleDialog;

/**
 * Shows the app's dialogs (the show* methods show at once) and builds its time pickers (the
 * caller shows those with show(fragmentManager, tag)).
 */
public class DialogUtil {

    /** A guest is asked to sign in; confirming opens the sign-in screen of the last account type. */
    public static void showGuestDialog(final Context context) {
        showGuestDialog(context, "您还没有登录，登录后才能使用此功能", "去登录", new CustomDialog.ConfrimButtonListener() {
            @Override
            public void confrim() {
                int accountType = SharePerferenceUtil.getInstance(context, Constant.USER_INFO).getIntValue("accountType", 12);
                context.startActivity(new Intent(context, accountType == 11 ? NewLoginActivity.class : NewUserLoginActivity.class));
            }
        });
    }

    public static void showGuestDialog(Context context, String message, String confirmText, CustomDialog.ConfrimButtonListener listener) {
        new CustomDialog(context, message, confirmText, listener).show();
    }

    public static void showCustomDialog2(Context context, String title, String leftText, String rightText,
                                         CustomDialog2.CustomDialogBtnClickListener listener) {
        new CustomDialog2(context, title, leftText, rightText, listener).show();
    }

    /** The slot dialog of a schedule day; period 0, 1, 2 is morning, afternoon, evening. */
    public static void showScheduleDialog(Context context, String date, int period, String bookingNum, String availableNum,
                                          ScheduleDialog.CustomDialogBtnClickListener listener) {
        new ScheduleDialog(context, date, period, bookingNum, availableNum, listener).show();
    }

    public static void showSendRecommendDialog(Context context, RecommendDialog.CustomDialogBtnRecommendClickListener listener) {
        new RecommendDialog(context, listener).show();
    }

    /** A date/time picker starting at current, limited to min..max (milliseconds). */
    public static TimePickerDialog showTimePickerDialog(Context context, Type type, String title, long current,
                                                        long min, long max, OnDateSetListener listener) {
        return new TimePickerDialog.Builder()
                .setType(type)
                .setTitleStringId(title)
                .setMinMillseconds(min)
                .setMaxMillseconds(max)
                .setCurrentMillseconds(current)
                .setCallBack(listener)
                .build();
    }

    /** The opening-time picker, starting at beginTime (0: now). */
    public static TimePickerDialog showStudioBeginTimePickerDialog(Context context, Type type, String title, long beginTime,
                                                                   OnDateSetListener listener) {
        return new TimePickerDialog.Builder()
                .setType(type)
                .setTitleStringId(title)
                .setCurrentMillseconds(beginTime > 0 ? beginTime : System.currentTimeMillis())
                .setCallBack(listener)
                .build();
    }

    /** The closing-time picker, starting at endTime (else at beginTime), not before beginTime. */
    public static TimePickerDialog showStudioEndTimePickerDialog(Context context, Type type, String title, long beginTime,
                                                                 long endTime, OnDateSetListener listener) {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder()
                .setType(type)
                .setTitleStringId(title)
                .setCurrentMillseconds(endTime > 0 ? endTime : (beginTime > 0 ? beginTime : System.currentTimeMillis()))
                .setCallBack(listener);
        if (beginTime > 0) {
            builder.setMinMillseconds(beginTime);
        }
        return builder.build();
    }
}
