/*
 * Shows whether the current user has a bound phone, a bound email and a payment password, and
 * sends each tap to the screen that binds, shows or changes that item. onCreate injects the views
 * and fetches the user object from ConstantUser. onResume reads the phone, email and isExist flag
 * from that object each time the screen comes back, fills the labels, and stores phone and email
 * in fields. The click handlers test those fields to choose between the details screen and the
 * bind screen. A successful result from the set-password screen (request code 1111) switches the
 * payment rows at once, without waiting for onResume.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.pwd.ModifyPaymentPasswordActivity;
import com.lanlanix.dhome.wallet.pwd.RecoverPaymentPasswordActivity;
import com.lanlanix.dhome.wallet.pwd.SetpwdActivity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.widget.HeaderView;

/**
 * 账户与安全,包含绑定手机，邮箱,支付密码.
 */
@ContentView(R.layout.activity_account_safety)
public class AccountSafetyActivity extends BaseActivity {
    @ViewInject(R.id.hv_account_safe)
    private HeaderView headerView;

    @ViewInject(R.id.tv_phone_number)
    private TextView phoneNumberView;

    @ViewInject(R.id.tv_email)
    private TextView emailView;

    @ViewInject(R.id.rl_set_payment_code)
    private RelativeLayout setPaymentCodeLayout;
    @ViewInject(R.id.rl_change_payment_code)
    private RelativeLayout changePaymentCodeLayout;
    @ViewInject(R.id.rl_find_payment_code)
    private RelativeLayout findPaymentCodeLayout;

    /**
     * Canonical class name, used as the log tag in onActivityResult.
     */
    private String logTag = getClass().getCanonicalName();
    private AccountSafetyActivity activity;
    /**
     * Fetched once in onCreate; onResume reads phone, email and isExist from this same object
     * rather than fetching it again.
     */
    private UserInfo userInfo;
    /**
     * Set in onResume; null or empty means no phone is bound, and a tap then goes to the bind
     * screen instead of the details screen.
     */
    private String phone;
    private String emailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Injection must come before headerView is used, because ViewInject fields stay null until
        // this call.
        ViewUtils.inject(activity);
        headerView.setHtext("账号与安全");
        // Must run before onResume, which dereferences userInfo without a null check.
        loadUserInfo();

    }

    private void loadUserInfo() {
        userInfo = ConstantUser.getUserInfo();
    }


    @OnClick(R.id.rl_phone_number)
    public void clickrl_phone_number(View v) {
        Intent intent = null;
        // A non-empty phone opens the shared details screen with flag "phone"; a null or empty
        // phone opens the bind screen with isBind true.
        if (phone != null && !phone.equals("")) {
            intent = new Intent(activity, BindPhoneEmailActivity.class);
            intent.putExtra("flag", "phone");
        } else {
            intent = new Intent(activity, BindChangePhoneActivity.class);
            intent.putExtra("isBind", true);
        }
        startActivity(intent);
    }


    @OnClick(R.id.rl_email)
    public void clickrl_email(View v) {

        Intent intent = null;
        // Same choice as for the phone row, but the details screen gets flag "email" and the bind
        // screen is the email one.
        if (emailAddress != null && !emailAddress.equals("")) {
            intent = new Intent(activity, BindPhoneEmailActivity.class);
            intent.putExtra("flag", "email");
        } else {
            intent = new Intent(activity, BindChangeEmailAddressActivity.class);
            intent.putExtra("isBind", true);
        }
        startActivity(intent);
    }


    @OnClick(R.id.rl_set_payment_code)
    public void clickrl_set_payment_code(View v) {
        // Request code 1111 is the only case onActivityResult handles.
        startActivityForResult(new Intent(this, SetpwdActivity.class), 1111);
    }

    @OnClick(R.id.rl_change_payment_code)
    public void clickrl_change_payment_code(View v) {
        startActivity(new Intent(this, ModifyPaymentPasswordActivity.class));
    }

    @OnClick(R.id.rl_find_payment_code)
    public void clickrl_find_payment_code(View v) {
        startActivity(new Intent(this, RecoverPaymentPasswordActivity.class));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the labels show the value after returning from a bind
        // screen.
        phone = userInfo.getPhone();
        if (phone != null && !phone.equals("")) {
            phoneNumberView.setText(phone);
        } else {
            phoneNumberView.setText("未绑定");
        }
        emailAddress = userInfo.getEmailAddress();
        if (emailAddress != null && !emailAddress.equals("")) {
            emailView.setText(emailAddress);
        } else {
            emailView.setText("未绑定");
        }
        // Only the exact string "true" counts as a password being set; null or any other value
        // shows just the set row.
        if ("true".equals(userInfo.getIsExist())) {
            //已经设置了
            changePaymentCodeLayout.setVisibility(View.VISIBLE);
            findPaymentCodeLayout.setVisibility(View.VISIBLE);
            setPaymentCodeLayout.setVisibility(View.GONE);
        } else {
            //未设置
            changePaymentCodeLayout.setVisibility(View.GONE);
            findPaymentCodeLayout.setVisibility(View.GONE);
            setPaymentCodeLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and request codes other than 1111, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    if (data == null) {
                        Log.i(logTag, "onActivityResult: data == null");
                        return;
                    }
                    // A missing extra reads as false and leaves the rows as they are.
                    boolean success = data.getBooleanExtra("success", false);
                    if (success) {
                        changePaymentCodeLayout.setVisibility(View.VISIBLE);
                        findPaymentCodeLayout.setVisibility(View.VISIBLE);
                        setPaymentCodeLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
