/*
 * Settings screen for one message category, chosen by the "posttype" extra. "share" or "puzzle"
 * selects the label, the icon and which local message table the clear button empties. The extra
 * also maps to a numeric message type, 2 for "share" and 3 otherwise, used as the key into a
 * settings store. The sticky and do-not-disturb toggles are loaded from and written to one of two
 * settings helpers, picked by whether the logged-in user's type is "10". Clearing sets isdel to 1,
 * and that value is returned as the activity result on leaving through the header back button or
 * the system back key.
 */
package com.lanlanix.explore;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.comm.SettingClearData;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IMessageSetClear;
import com.lanlanix.entity.TCaseSharePostMessage;
import com.lanlanix.entity.TProblemHelpMessage;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

@ContentView(R.layout.activity_casepuzzle_setting)
public class CasePuzzleSettingActivity extends BaseActivity {

    @ViewInject(R.id.hv_chat_messagesettings)
    private HeaderView titleView;
    @ViewInject(R.id.tv_type)
    private TextView typeView;
    @ViewInject(R.id.tv_casehelp)
    private TextView caseHelpView;
    @ViewInject(R.id.ll_acs)
    private LinearLayout actionsLayout;
    @ViewInject(R.id.tb_stick)
    private ToggleButton stickToggle;
    @ViewInject(R.id.tb_nodisturbing)
    private ToggleButton noDisturbToggle;
    @ViewInject(R.id.hv_chat_messagesettings)
    private HeaderView headerView;
    @ViewInject(R.id.bt_chatclean)
    private Button clearButton;

    /**
     * Holds the "posttype" extra. Values other than "share" and "puzzle" leave the clear button
     * without a listener and the label unchanged.
     */
    private String postType;
    private boolean isTop;
    private boolean neverCome;
    /**
     * Key into the settings helpers: 2 for "share", 3 for any other posttype, including null.
     */
    private int messageType;
    /**
     * 0为未删除，1为删除
     */
    public int isdel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setHtext and setupByType, which use the injected views.
        ViewUtils.inject(this);
        titleView.setHtext("消息设置");
        postType = getIntent().getStringExtra("posttype");
        setupByType();
        if ("share".equals(postType)) {
            messageType = 2;
        } else {
            messageType = 3;
        }
        try {
            // A user type of "10" reads from UserMessageSettingDBHelper and any other type from
            // DMessageSettingDBHelper. Both click handlers repeat this split, so reads and writes
            // go to the same store. If the user or their type is null, the exception is caught
            // below and both toggles keep their layout state.
            if (!Constant.userInfo.getUserType().equals("10")) {
                isTop = DMessageSettingDBHelper.getInstance().getMessageIsTop(messageType);
                neverCome = DMessageSettingDBHelper.getInstance().getMessageNeverCome(messageType);
            } else {
                isTop = UserMessageSettingDBHelper.getInstance().getMessageIsTop(messageType);
                neverCome = UserMessageSettingDBHelper.getInstance().getMessageNeverCome(messageType);
            }
            if (isTop) {
                stickToggle.setChecked(true);
            } else {
                stickToggle.setChecked(false);
            }
            if (neverCome) {
                noDisturbToggle.setChecked(true);
            } else {
                noDisturbToggle.setChecked(false);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }

        headerView.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns isdel as the result code so the caller can tell whether the history was
                // cleared.
                setResult(isdel);
                CasePuzzleSettingActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(isdel);
        finish();
        super.onBackPressed();
    }

    private void setupByType() {
        if ("share".equals(postType)) {
            caseHelpView.setText("病例分享");
            typeView.setBackgroundResource(R.drawable.ic_fx_share_120_2x);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The table is emptied only when SettingClearData invokes doClear on this
                    // callback.
                    SettingClearData.doClear(instance, actionsLayout, new IMessageSetClear() {
                        @Override
                        public void doClear() {

                            try {
                                new TCaseSharePostMessage().delAll();
                                ToastUtils.getInstance().showMessage(instance, "清空成功");
                                // isdel is set only after delAll returns without error. The
                                // failure toast leaves it unchanged.
                                isdel = 1;
                            } catch (DbException e) {
                                ToastUtils.getInstance().showMessage(instance, "清空不成功");
                            }
                        }
                    });
                }
            });
        } else if ("puzzle".equals(postType)) {
            caseHelpView.setText("疑难求助");
            typeView.setBackgroundResource(R.drawable.ic_fx_help_120_2x);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingClearData.doClear(instance, actionsLayout, new IMessageSetClear() {
                        @Override
                        public void doClear() {
                            try {
                                new TProblemHelpMessage().delAll();
                                ToastUtils.getInstance().showMessage(instance, "清空成功");
                                isdel = 1;
                            } catch (Exception e) {
                                ToastUtils.getInstance().showMessage(instance, "清空不成功");
                            }
                        }
                    });
                }
            });
        }
    }

    @OnClick(R.id.tb_stick)
    public void clickStick(View v) {
        try {
            // Read after the click, so isTop holds the toggle's new state.
            if (stickToggle.isChecked()) {
                isTop = true;
            } else {
                isTop = false;
            }
            if (!Constant.userInfo.getUserType().equals("10")) {
                // The stamp is one above the largest stored: with a maximum of 41 this category
                // gets 42. A new stamp is written even when unsticking.
                long topTime = DMessageSettingDBHelper.getInstance().getMaxMessageTopStamp() + 1;
                DMessageSettingDBHelper.getInstance().setMessageTop(messageType, topTime, isTop);
            } else {
                long topTime = UserMessageSettingDBHelper.getInstance().getMaxMessageTopStamp() + 1;
                UserMessageSettingDBHelper.getInstance().setMessageTop(messageType, topTime, isTop);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    @OnClick(R.id.tb_nodisturbing)
    public void clickNoDisturbing(View v) {
        try {
            // Same pattern as clickStick, but only a flag is stored, with no stamp.
            if (noDisturbToggle.isChecked()) {
                neverCome = true;
            } else {
                neverCome = false;
            }
            if (!Constant.userInfo.getUserType().equals("10")) {
                DMessageSettingDBHelper.getInstance().setMessageNeverCome(messageType, neverCome);
            } else {
                UserMessageSettingDBHelper.getInstance().setMessageNeverCome(messageType, neverCome);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }
}
