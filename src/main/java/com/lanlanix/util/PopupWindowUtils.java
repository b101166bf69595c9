package com.lanlanix.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.lanlanix.duser.wallet.pwd.PassworkPopup;

/**
 * The pay-password keypad at the bottom of the screen. PassworkPopup checks the password with
 * the server and posts DhomeEvent.VerifyReuslt, which the paying screens wait for.
 */
public class PopupWindowUtils {

    public void showPayPasswordPopupWindow(Activity activity, View parent) {
        PassworkPopup popup = new PassworkPopup(activity, parent, new PassworkPopup.IPasswordPop() {
            @Override
            public void PayPwd() {
            }
        });
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
