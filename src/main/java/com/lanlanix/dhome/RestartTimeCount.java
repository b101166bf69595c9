/*
 * Counts down and, on expiry, logs the user out with the stored context and closes the main
 * screen. An exiting relogin event runs the same shutdown early, and ticks do nothing.
 */
package com.lanlanix.dhome;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.lanlanix.service.eventbus.Event;

class RestartTimeCount extends CountDownTimer {

    private Context mContext;

    public RestartTimeCount(Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mContext=context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        LoginHelper.Logout(mContext);
        MainActivity.finishMain();
    }
    /**
     * Acts only when isExit is true, by calling onFinish directly. Any other relogin event is
     * ignored.
     */
    public void onEventMainThread(Event.Relogin relogin){
        if (relogin.isExit()) {
            Log.e("main:","退出主界面");
            onFinish();
        }
    }
}
