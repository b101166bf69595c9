/*
 * Wallet settings screen with change-password and recover-password rows. onCreate binds the
 * layout, and initViews sets the header and the visibility of each row. After that, taps are
 * routed by view id to the matching password screen.
 */
package com.lanlanix.duser.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.wallet.pwd.UModifyPaymentPasswordActivity;
import com.lanlanix.duser.wallet.pwd.URecoverPaymentPasswordActivity;
import com.lanlanix.widget.HeaderView;

public class WalletSettingActivity extends BaseActivity {


    @Bind(R.id.hv_setting)
    HeaderView hvSetting;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.iv_view1)
    ImageView ivView1;
    @Bind(R.id.rl_set)
    RelativeLayout rlSet;
    @Bind(R.id.tv_total1)
    TextView tvTotal1;
    @Bind(R.id.iv_view11)
    ImageView ivView11;
    @Bind(R.id.rl_alter)
    RelativeLayout rlAlter;
    @Bind(R.id.tv_total11)
    TextView tvTotal11;
    @Bind(R.id.iv_view111)
    ImageView ivView111;
    @Bind(R.id.rl_reco)
    RelativeLayout rlReco;

    private WalletSettingActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_setting);
        ButterKnife.bind(this);
        activity = this;

        // Exceptions from initViews are logged and the screen stays open with whatever state had
        // already been set.
        try {
            initViews();
        } catch (Exception e) {
            Log.e("WalletSettingActivity", "onCreate: ", e);

        }
    }


    private void initViews() {

        hvSetting.setHtext("钱包设置");
        // The rl_set row is hidden, leaving only the change and recover rows visible.
        rlSet.setVisibility(View.GONE);
        rlAlter.setVisibility(View.VISIBLE);
        rlReco.setVisibility(View.VISIBLE);

    }


    @OnClick({R.id.rl_set, R.id.rl_alter, R.id.rl_reco})
    public void onClick(View view) {
        // rl_set falls to the default branch and does nothing, which matches it being hidden.
        switch (view.getId()) {
            case R.id.rl_alter://修改密码
                startActivity(new Intent(activity, UModifyPaymentPasswordActivity.class));
                break;
            case R.id.rl_reco://恢复密码
                startActivity(new Intent(activity, URecoverPaymentPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
