/*
 * Lets the user pick an identity for authentication, opens DoctorAuthentication,
 * StudentAuthentication or OtherAuthentication for that choice, and closes itself.
 */
package com.lanlanix.dhome.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * 认证第一步: 选择认证身份 (医生 / 学生 / 其他), 然后进入对应的认证资料页.
 * Opened from the "switch job title" link of the authentication screens.
 */
@ContentView(R.layout.activity_auth_register1)
public class AuthRegister1Activity extends BaseActivity {
    @ViewInject(R.id.hv_authregister1)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("选择认证身份");
    }

    /**
     * One handler serves all three labels; the default branch covers tv_auth_other and any other
     * id routed here.
     */
    @OnClick({R.id.tv_auth_doctor, R.id.tv_auth_student, R.id.tv_auth_other})
    public void onIdentityClick(View view) {
        Class<?> target;
        switch (view.getId()) {
            case R.id.tv_auth_doctor:
                target = DoctorAuthentication.class;
                break;
            case R.id.tv_auth_student:
                target = StudentAuthentication.class;
                break;
            default:
                target = OtherAuthentication.class;
                break;
        }
        startActivity(new Intent(this, target));
        // finish drops this chooser, so Back from the chosen form skips it.
        finish();
    }
}
