/*
 * Lets the user pick between two login flows and remembers that a choice has been made. After
 * xUtils injection binds the back row and click handlers, initView reads the "dbVersion08" flag
 * from the Constant.USER_INFO preferences: the back row is visible until a choice has been stored.
 * Choosing either login writes that flag and an accountType value (11 or 12), starts the matching
 * login screen and finishes this one. The back row leads to GuideActivity.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.util.SharePerferenceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录分流页面(选择照护端或养护端登录)
 */

@ContentView(R.layout.activity_doctor_or_user)
public class DoctorOrUserActivity extends BaseActivity {
    private String className = getClass().getCanonicalName();
    private DoctorOrUserActivity activity;
    @ViewInject(R.id.ll_back)
    private LinearLayout backLayout;

    private SharePerferenceUtil prefs;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // Injection must come before initView, because it assigns backLayout and wires the
        // @OnClick methods; without it backLayout is still null when initView uses it.
        ViewUtils.inject(activity);
        initView();

    }

    /**
     * 初始化数据
     */
    private void initView() {
        prefs = SharePerferenceUtil.getInstance(this, Constant.USER_INFO);
        // The flag defaults to false when it has never been written, so the back row shows on a
        // first visit and stays hidden once either login path has stored true.
        boolean dbVersion08 = prefs.getBooleanValue("dbVersion08", false);
        if (dbVersion08 == true) {
            backLayout.setVisibility(View.GONE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }


        // Both translucency flags were added in API 19 (KITKAT), so they are only requested on
        // that level or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * 点击照护者(医生)登录
     *
     * @param view
     */
    @OnClick(R.id.ll_doctor)
    public void clickll_doctor(View view) {
        goToDoctorLogin();
    }

    /**
     * 点击养护者(用户)登录
     *
     * @param view
     */
    @OnClick(R.id.ll_user)
    public void clickll_user(View view) {
        goToUserLogin();
    }

    /**
     * 点击第三方登录
     *
     * @param view
     */
    @OnClick(R.id.ll_other_authority)
    public void clickll_other_authority(View view) {
    }

    /**
     * 点击返回按钮
     *
     * @param view
     */
    @OnClick(R.id.ll_back)
    public void clickll_back(View view) {
        goToGuide();
    }

    /**
     * 跳转到照护端登录
     */
    private void goToDoctorLogin() {
        // Storing the flag before leaving hides the back row the next time this screen opens; 11
        // is the accountType stored for this path.
        prefs.setBooleanValue("dbVersion08", true);
        prefs.setIntValue("accountType", 11);
        Intent intent = new Intent();
        intent.setClass(activity, NewLoginActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the login screen
        // does not return here.
        finish();
    }

    /**
     * 跳转到养护端登录
     */
    private void goToUserLogin() {
        prefs.setBooleanValue("dbVersion08", true);
        // This path stores 12 as accountType, which distinguishes it from the other login path.
        prefs.setIntValue("accountType", 12);
        Intent intent = new Intent();
        intent.setClass(activity, NewUserLoginActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * 跳转到引导页面
     */
    private void goToGuide() {
        Intent intent = new Intent();
        intent.setClass(activity, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs, one in each lifecycle method, so
        // that the analytics library can time the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
