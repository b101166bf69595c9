/*
 * Lets the user pin, mute or clear one notice stream. User type "10" sends each action to
 * UserMessageSettingDBHelper; any other type sends it to DMessageSettingDBHelper. onCreate reads
 * the stream type and title from the intent and sets both toggles from the stored settings. Each
 * toggle click writes its new checked state back. A clear goes through SettingClearData.doClear,
 * whose callback deletes the stream's stored rows and raises the matching static flag. The flags
 * are static, so they outlive this activity for the list screens to read.
 */
package com.lanlanix.explore;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.comm.SettingClearData;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IMessageSetClear;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

/**
 * Message settings of a notice stream: pin to top, do not disturb, and clear its history. The
 * stream is the intent's "messageType" (9 patient recommend, 10 secretary, 11 doctor recommend,
 * 13 studio notice, 14 bill notice, 15 evaluation notice) and "messageTitle" its name. A clear
 * raises the stream's *_IS_CLEAR flag, which its list screen reads in onResume to reload.
 */
@ContentView(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity {

    /**
     * Nothing in this class sets a flag back to false; once raised, it stays true until other code
     * resets it.
     */
    public static boolean PATIENT_IS_CLEAR = false;
    public static boolean SECRETARY_IS_CLEAR = false;
    public static boolean DOCTOR_RECOMMEND_IS_CLEAR = false;
    public static boolean STUDIO_NOTICE_IS_CLEAR = false;
    public static boolean BILL_NOTICE_IS_CLEAR = false;
    public static boolean EVALUATION_NOTICE_IS_CLEAR = false;

    @ViewInject(R.id.hv_message_setting)
    private HeaderView headerView;
    @ViewInject(R.id.tv_message_title)
    private TextView titleView;
    @ViewInject(R.id.ll_message_setting)
    private LinearLayout settingLayout;
    @ViewInject(R.id.tb_stick)
    private ToggleButton stickToggle;
    @ViewInject(R.id.tb_nodisturbing)
    private ToggleButton noDisturbToggle;

    /**
     * Taken from the "messageType" extra, or 0 when the extra is absent. Type 0 matches no case in
     * clearMessages.
     */
    private int messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("消息设置");
        messageType = getIntent().getIntExtra("messageType", 0);
        titleView.setText(getIntent().getStringExtra("messageTitle"));
        try {
            // A null user type throws here inside the try and is only logged, so the toggles keep
            // the state the layout gave them.
            if (!Constant.userInfo.getUserType().equals("10")) {
                stickToggle.setChecked(DMessageSettingDBHelper.getInstance().getMessageIsTop(messageType));
                noDisturbToggle.setChecked(DMessageSettingDBHelper.getInstance().getMessageNeverCome(messageType));
            } else {
                stickToggle.setChecked(UserMessageSettingDBHelper.getInstance().getMessageIsTop(messageType));
                noDisturbToggle.setChecked(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(messageType));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    @OnClick(R.id.tb_stick)
    public void clickStick(View v) {
        try {
            // A ToggleButton flips its checked state before its click is delivered, so isChecked
            // here is the new state the user chose.
            boolean isTop = stickToggle.isChecked();
            if (!Constant.userInfo.getUserType().equals("10")) {
                // Adds one to the helper's maximum top stamp, so 7 becomes 8. The pin therefore
                // gets a stamp above that maximum, and the message list orders its pinned rows by
                // TopStamp, largest first.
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
            // As with the pin toggle, this is the state after the click, so true means the stream
            // is now muted.
            boolean neverCome = noDisturbToggle.isChecked();
            if (!Constant.userInfo.getUserType().equals("10")) {
                DMessageSettingDBHelper.getInstance().setMessageNeverCome(messageType, neverCome);
            } else {
                UserMessageSettingDBHelper.getInstance().setMessageNeverCome(messageType, neverCome);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

    @OnClick(R.id.ll_clear_message)
    public void clickClear(View v) {
        // The delete runs only inside the callback passed here, so SettingClearData decides when,
        // or whether, it happens. settingLayout is handed over with the callback.
        SettingClearData.doClear(this, settingLayout, new IMessageSetClear() {
            @Override
            public void doClear() {
                // The rows are cleared before the toast, so the message shows only after the
                // delete and the flag change have returned without throwing.
                clearMessages();
                ToastUtils.getInstance().showMessage(MessageSettingActivity.this, "清空成功");
            }
        });
    }

    /** Deletes the current user's stored notices of this stream and raises its flag. */
    void clearMessages() {
        // Only types 9, 10, 11, 13, 14 and 15 have a helper and a flag. Any other type, such as 0
        // from a missing extra, deletes nothing and raises no flag, but the success toast still
        // shows.
        switch (messageType) {
            case 9:
                PatientRecommendDbHelper.getInstance().clearData();
                // Each flag is set only after its helper's delete returns, so an exception from
                // the helper leaves the flag down.
                PATIENT_IS_CLEAR = true;
                break;
            case 10:
                SzrSecretaryDBHelper.getInstance().clearSecretaryMessages();
                SECRETARY_IS_CLEAR = true;
                break;
            case 11:
                RecommendDoctorDBHelper.getInstance().clearRecommendDoctors();
                DOCTOR_RECOMMEND_IS_CLEAR = true;
                break;
            case 13:
                StudioNoticeDBHelper.getInstance().clearStudioNotices();
                STUDIO_NOTICE_IS_CLEAR = true;
                break;
            case 14:
                BillNoticeDBHelper.getInstance().clearBillNotices();
                BILL_NOTICE_IS_CLEAR = true;
                break;
            case 15:
                EvaluationNoticeDBHelper.getInstance().clearEvaluationNotices();
                EVALUATION_NOTICE_IS_CLEAR = true;
                break;
            default:
                break;
        }
    }
}
