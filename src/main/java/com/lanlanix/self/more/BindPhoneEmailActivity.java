/*
 * Shows the phone number or email currently bound to the user, chosen by the "flag" extra ("phone"
 * or "email"). Its change button opens the matching change screen in change mode, then closes this
 * one.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.widget.HeaderView;

@ContentView(R.layout.activity_bind_phone_email)
public class BindPhoneEmailActivity extends BaseActivity{
    private BindPhoneEmailActivity activity;
    @ViewInject(R.id.hv_bind_phone_email)
    private HeaderView headerView;        //标题栏
    @ViewInject(R.id.tv_bind_phone_email)
    private TextView titleView;
    @ViewInject(R.id.tv_phone_email)
    private TextView phoneEmailView;

    /**
     * Holds the flag extra; the change button reads it again, so view setup and navigation follow
     * the same type.
     */
    private String bindType = "";

    private String className = this.getClass().getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity =this;
        ViewUtils.inject(activity);
        initViews();
    }

    private void initViews() {
        UserInfo userInfo = ConstantUser.getUserInfo();

        // Any value other than "phone" or "email" leaves the header and texts as laid out.
        bindType = getIntent().getStringExtra("flag");
        if(bindType.equals("phone")){
            headerView.setHtext("手机号码");
            String phone = userInfo.getPhone();
            titleView.setText(getResources().getString(R.string.bind_phone_prompt));
            phoneEmailView.setText(phone);
        }else if(bindType.equals("email")){
            headerView.setHtext("邮箱");
            String email = userInfo.getEmailAddress();
            titleView.setText(getResources().getString((R.string.bind_email_prompt)));
            phoneEmailView.setText(email);
        }
    }

    /**
     * 点击更换按钮跳转到更换手机号码或邮箱界面
     * @param view
     */
    @OnClick(R.id.btn_change)
    public void clickbtn_change(View view){
        Intent intent = null;
        if(bindType.equals("phone")){
            intent = new Intent(activity,BindChangePhoneActivity.class);
        }else if(bindType.equals("email")){
            intent = new Intent(activity,BindChangeEmailAddressActivity.class);
        }
        // With no matching type there is no screen to open, so the click is ignored and this
        // screen stays.
        if(intent == null){
            return;
        }
        // false puts the target screen into change mode rather than bind mode; finishing here
        // removes this screen from the back stack.
        intent.putExtra("isBind",false);
        startActivity(intent);
        finish();

    }
}
