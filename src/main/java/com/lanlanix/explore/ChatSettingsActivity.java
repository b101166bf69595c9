/*
 * Settings screen for one private chat, identified by the userid extra, with pin and mute
 * switches, a clear-history button and a background picker. The switches read and write through
 * DMessageSettingDBHelper unless the user type is "10", in which case UserMessageSettingDBHelper
 * is used. Both paths pass the type value 8 and the conversation id. History is cleared through
 * RongIM, and a picked background URL is kept in shared preferences, with image results forwarded
 * to ConversationBackgroundUtils.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.util.ConversationBackgroundUtils;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import sj.mblog.L;

@ContentView(R.layout.activity_chat_settings)
public class ChatSettingsActivity extends BaseActivity implements View.OnClickListener {
    private ChatSettingsActivity activity;
    @ViewInject(R.id.iv_smallphoto)
    private ImageView avatarView;
    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.hv_chat_messagesettings)
    private HeaderView headerView;
    @ViewInject(R.id.rl_setbackground)
    private RelativeLayout backgroundLayout;
    @ViewInject(R.id.tb_stickie)
    private ToggleButton stickyToggle;
    @ViewInject(R.id.tb_mute)
    private ToggleButton muteToggle;
    @ViewInject(R.id.bt_chatclean)
    private Button clearButton;
    /**
     * Taken from the userid extra. It serves as the settings key, the RongIM target and part of
     * the background preference key.
     */
    private String conversationId;
    /**
     * Created only when the background row is clicked. onActivityResult forwards image results to
     * it only when it exists.
     */
    private ConversationBackgroundUtils backgroundUtils;
    private int index=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        activity=this;
        Intent intent=getIntent();
        headerView.setHtext("消息设置");
        conversationId=intent.getStringExtra("userid");
        // Stored states are applied before setListeners runs, so these setChecked calls do not
        // trigger the listeners and write back. Any error is logged, and the toggles keep their
        // layout state.
        try{
            if(!Constant.userInfo.getUserType().equals("10")) {
                stickyToggle.setChecked(DMessageSettingDBHelper.getInstance().getMessageIsTop(8, conversationId));
                muteToggle.setChecked(DMessageSettingDBHelper.getInstance().getMessageNeverCome(8,conversationId));
            }
            else
            {
                stickyToggle.setChecked(UserMessageSettingDBHelper.getInstance().getMessageIsTop(8, conversationId));
                muteToggle.setChecked(UserMessageSettingDBHelper.getInstance().getMessageNeverCome(8,conversationId));
            }
        }catch (Exception e){
            L.e("Error",e.toString(),e);
        }
        // bindUserInfo sets the header text again, replacing the title set above.
        bindUserInfo(intent);

        setListeners();

    }

    /**
     * 绑定点击事件
     */
    private void setListeners() {
        backgroundLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Pinning writes a stamp one above the current maximum, so a maximum of 5 stores 6 and the
        // latest toggle gets the highest stamp. The stamp is written on unpin too. The D helper's
        // value is cast to int.
        stickyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if(!Constant.userInfo.getUserType().equals("10")) {
                        int isTop = (int) DMessageSettingDBHelper.getInstance().getMaxMessageTopStamp();
                        DMessageSettingDBHelper.getInstance().setMessageTop(8, conversationId, isTop + 1, stickyToggle.isChecked());
                    }else {
                        long isTop = UserMessageSettingDBHelper.getInstance().getMaxMessageTopStamp();
                        UserMessageSettingDBHelper.getInstance().setMessageTop(8, conversationId, isTop + 1, stickyToggle.isChecked());
                    }
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }

            }
        });
        // Saves the mute state for this conversation through the same helper choice as the pin
        // switch.
        muteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if(!Constant.userInfo.getUserType().equals("10")) {
                        DMessageSettingDBHelper.getInstance().setMessageNeverCome(8,conversationId, muteToggle.isChecked());
                    }else
                    {
                        UserMessageSettingDBHelper.getInstance().setMessageNeverCome(8,conversationId, muteToggle.isChecked());
                    }
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                }
            }
        });
    }

    /**
     * 绑定用户信息
     * @param intent
     * */
    private void bindUserInfo(Intent intent) {
        headerView.setHtext("设置");
        // Loads the avatar URL from the userface extra with a placeholder image, cached on disk,
        // and center-cropped into the view.
        Glide.with(this).load(intent.getStringExtra("userface")).placeholder(R.drawable.ic_xt_portrait).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(avatarView);
        nameView.setText(intent.getStringExtra("username"));
    }

    /**
     * 处理点击事件
     * */
    @Override
    public void onClick(View v) {

        try{
            switch (v.getId()){
                case R.id.bt_chatclean:
                    // When RongIM has no client, nothing is cleared and no toast is shown.
                    if (RongIM.getInstance().getRongIMClient() != null) {
                        RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, conversationId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean bool) {
                                ToastUtils.getInstance().showMessage(activity, "清空聊天记录成功");

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                ToastUtils.getInstance().showMessage(activity, "清空聊天记录失败");
                            }
                        });
                    }
                    break;
                case R.id.rl_setbackground:
                    // A new helper is made on each click, so onActivityResult forwards to the most
                    // recent popup.
                    backgroundUtils=new ConversationBackgroundUtils(activity);
                    backgroundUtils.popup(new IImgUrlCallback() {
                        @Override
                        public void operImgUrl(String url) {

                        }
                        @Override
                        public void operImgPic(String url) {
                            // The key joins the conversation id with the user's seq id, so each
                            // signed-in user keeps a separate background per chat. RESULT_OK tells
                            // the calling screen that a background was set.
                            SharePerferenceUtil.getInstance(activity, ConstantUser.PRIVATE_INFO).setStringValue(conversationId+ Constant.userInfo.getUserSeqId(), url);
                            ToastUtils.getInstance().showMessage(activity,"设置成功");
                            setResult(RESULT_OK);

                        }
                    });
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            L.e("Error",e.toString(),e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are logged and dropped. OK results reach the helper only
        // after the background popup has been opened.
        if(resultCode != RESULT_OK){
            L.i("","么有返回数据");
            return;
        } else {
            if(resultCode == RESULT_OK&&backgroundUtils!=null){
                backgroundUtils.imgOper(requestCode,resultCode,data);
            }
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
