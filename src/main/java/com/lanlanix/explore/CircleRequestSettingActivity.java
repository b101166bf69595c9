/*
 * Settings screen for message type 5: it loads the pin and mute flags into two toggles on create,
 * writes each toggle change straight back, and offers a popup that deletes all circle requests.
 * Each read and write picks its store by the current user's type: DMessageSettingDBHelper unless
 * the type equals "10", otherwise UserMessageSettingDBHelper. resultCode starts at 0 and only the
 * clear action changes it. Both the header back button and the system back key pass it to
 * setResult before finishing, so the caller can tell whether records were cleared.
 */
package com.lanlanix.explore;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.TCircleRequest;
import com.lanlanix.entity.TExploreMessagesSetting;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.ListPopup;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_circle_request_setting)
public class CircleRequestSettingActivity extends BaseActivity {

    @ViewInject(R.id.hv_circle_request_setting)
    private HeaderView headerView;
    @ViewInject(R.id.btn_Stickie)
    private ToggleButton stickieToggle;
    @ViewInject(R.id.btn_mute)
    private ToggleButton muteToggle;
    @ViewInject(R.id.lly_circleSetting)
    private LinearLayout circleSettingLayout;
    /**
     * Kept so the anonymous callbacks below can pass this activity as the Context to ToastUtils
     * and ListPopup.
     */
    private CircleRequestSettingActivity activity;
    /**
     * Returned to the caller on exit; it stays 0 unless the clear-all popup item succeeds, which
     * sets it to CircleRequestActivity.CircleSettingResult.
     */
    private int resultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields; the toggles and header are used right after, so this has
        // to run first.
        ViewUtils.inject(this);
        activity = this;
        // The toggles get their initial state before the listeners are attached below, so these
        // setChecked calls write nothing back to the database. If a lookup throws, the error is
        // only logged and any toggle not yet set keeps its layout default.
        try {
            if (!Constant.userInfo.getUserType().equals("10")) {
                stickieToggle.setChecked(DMessageSettingDBHelper.getInstance().getMessageIsTop(5));
                muteToggle.setChecked(DMessageSettingDBHelper.getInstance().getMessageNeverCome(5));
            } else {
                stickieToggle.setChecked(UserMessageSettingDBHelper.getInstance().getMessageIsTop(5));
                muteToggle.setChecked(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(5));
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
        headerView.setHtext("消息设置");
        headerView.setBtnBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(resultCode);
                finish();
            }
        });
        stickieToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked ) {
                try {
                    if (!Constant.userInfo.getUserType().equals("10")) {
                        // A new pin gets one more than the current largest stamp, so it sorts
                        // above everything pinned earlier: a largest stamp of 7 gives 8. The stamp
                        // is also passed when unpinning, and the helper then stores 0 in the row.
                        // The cast to int keeps only the low 32 bits of the long.
                        int topStamp = (int) new TExploreMessagesSetting().getMaxTopStamp();
                        DMessageSettingDBHelper.getInstance().setMessageTop( 5 , ( topStamp + 1 ) , isChecked );
                    } else {
                        int topStamp = ( int ) UserMessageSettingDBHelper.getInstance().getMaxMessageTopStamp();
                        UserMessageSettingDBHelper.getInstance().setMessageTop(5 , ( topStamp+1 ) , isChecked );
                    }
                } catch (Exception e) {
                    Log.e( "Error" , e.toString() , e );
                }
            }
        });
        muteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (!Constant.userInfo.getUserType().equals("10")) {
                        DMessageSettingDBHelper.getInstance().setMessageNeverCome( 5 , isChecked );
                    } else {
                        UserMessageSettingDBHelper.getInstance().setMessageNeverCome( 5 , isChecked );
                    }
                } catch (Exception e) {
                    Log.e("Error", e.toString(), e);
                }
            }
        });


    }


    /**
     * 全部清除 弹出选项
     */
    @OnClick(R.id.ll_circle_setting_clean)
    public void allclean(View v) {
        // Builds a one-item popup anchored on circleSettingLayout; nothing is deleted until that
        // item is tapped.
        List<PopupItem> items;
        items = new ArrayList<>();
        PopupItem item = new PopupItem();
        item.setItemname("清空消息记录");
        item.setColor(getResources().getColor(R.color.search_bg));
        item.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                try {
                    // If the delete throws, resultCode is not set, no toast is shown and the popup
                    // stays open.
                    new TCircleRequest().deleteAllRequest();
                    resultCode = CircleRequestActivity.CircleSettingResult;
                    ToastUtils.getInstance().showMessage(activity, "消息记录已清除");
                    pw.dismiss();

                } catch (Exception e) {
                    Log.e("Error",e.toString(),e);
                }
            }
        });
        items.add(item);

        ListPopup lp;
        lp = new ListPopup(activity, items, circleSettingLayout, true);

    }


    @Override
    public void onBackPressed() {
        // Hands resultCode back before finishing, so the clear-all outcome also reaches the caller
        // when the user leaves with the system back key.
        setResult(resultCode);
        finish();
        super.onBackPressed();
    }
}
