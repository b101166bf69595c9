/*
 * Edits the settings for message category 6 and lets the user wipe the stored post-activity
 * messages. Each read and write goes to DMessageSettingDBHelper unless the current user's type is
 * "10", in which case UserMessageSettingDBHelper is used. onCreate loads the pinned and
 * do-not-disturb flags into the two toggles, and each row click writes its toggle's checked state
 * back. Leaving by either back path returns isdel as the result code; PostDynamicActivity empties
 * its lists when that code is 1.
 */
package com.lanlanix.explore;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.TPostDynamicMessage;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.ListPopup;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_postdynamicsetting)
public class PostDynamicSettingsActivity extends BaseActivity {
    private PostDynamicSettingsActivity activity;
    @ViewInject(R.id.tb_stick)
    private ToggleButton stickToggle;
    @ViewInject(R.id.tb_nodisturbing)
    private ToggleButton noDisturbToggle;
    @ViewInject(R.id.hv_dynamicsettings)
    private HeaderView header;
    @ViewInject(R.id.ll_dynamic_setting)
    private RelativeLayout settingsLayout;


    private boolean isStickOn;
    private boolean isNoDisturb;

    /**
     * Result code for the caller: 0 by default, and set to 1 only after delAll succeeds.
     */
    public int isdel = 0;

    /**
     * Category key passed to every helper call on this screen.
     */
    private int settingType = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        activity = this;
        try {
            header.setHtext("消息设置");
            // A failure anywhere in this block is logged and skips the remaining toggle setup.
            if (!Constant.userInfo.getUserType().equals("10")) {
                isStickOn = DMessageSettingDBHelper.getInstance().getMessageIsTop(settingType);
                isNoDisturb = DMessageSettingDBHelper.getInstance().getMessageNeverCome(settingType);
            } else {
                isStickOn = UserMessageSettingDBHelper.getInstance().getMessageIsTop(settingType);
                isNoDisturb = UserMessageSettingDBHelper.getInstance().getMessageNeverCome(settingType);
            }

            if (isStickOn) {
                stickToggle.setChecked(true);
            } else {
                stickToggle.setChecked(false);
            }
            if (isNoDisturb) {
                noDisturbToggle.setChecked(true);
            } else {
                noDisturbToggle.setChecked(false);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
        header.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives isdel.
                setResult(isdel);
                finish();

            }
        });

    }


    @Override
    public void onBackPressed() {
        // Returns the same result as the header back button, set before the activity finishes.
        setResult(isdel);
        finish();
        super.onBackPressed();
    }

    @OnClick(R.id.ll_clearDyTrans)
    public void onCleanClick(View v) {
        showClearMenu();
    }

    private void showClearMenu() {
        List<PopupItem> popuplist = new ArrayList<PopupItem>();
        PopupItem popItem1 = new PopupItem();
        popItem1.setItemname("清空消息记录");
        popItem1.setColor(getResources().getColor(R.color.search_bg));
        popItem1.setiPopupItemCallback(new IPopupItemCallback() {

            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                try {
                    new TPostDynamicMessage().delAll();
                    ToastUtils.getInstance().showMessage(activity,
                            "清空成功");
                    isdel = 1;
                    popupWindow.dismiss();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        popuplist.add(popItem1);
        new ListPopup(activity, popuplist, settingsLayout, true);
    }

    @OnClick(R.id.ll_stick)
    public void clickStick(View v){
        try {
            if (!Constant.userInfo.getUserType().equals("10")) {
                // The new stamp is one more than the largest stamp the helper reports, so it
                // exceeds every stored one. It is written whether the toggle is being turned on or
                // off.
                long newTime = DMessageSettingDBHelper.getInstance().getMaxMessageTopStamp()+1;
                if(stickToggle.isChecked()){
                    isStickOn = true;
                }else{
                    isStickOn = false;
                }
                DMessageSettingDBHelper.getInstance().setMessageTop(settingType,newTime,isStickOn);


            } else {
                long newTime = UserMessageSettingDBHelper.getInstance().getMaxMessageTopStamp() + 1;
                if(stickToggle.isChecked()){
                    isStickOn = true;
                }else{
                    isStickOn = false;
                }
                UserMessageSettingDBHelper.getInstance().setMessageTop(settingType,newTime,isStickOn);

            }


        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    @OnClick(R.id.ll_nodisturbing)
    public void clickNoDisturbing(View v){
        try {
            // The toggle's checked state becomes the new do-not-disturb value for category 6,
            // stored in the helper chosen by user type.
            if(noDisturbToggle.isChecked()){
                isNoDisturb = true;
            }else{
                isNoDisturb = false;
            }
            if (!Constant.userInfo.getUserType().equals("10")) {
                DMessageSettingDBHelper.getInstance().setMessageNeverCome(settingType,isNoDisturb);
            } else {
                UserMessageSettingDBHelper.getInstance().setMessageNeverCome(settingType,isNoDisturb);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
    }

}
