/*
 * Shares one studio through a third-party share panel (WeChat, Sina Weibo, QQ) or as a studio card
 * sent as a private RongIM chat message. showShare works out the address and cover image, then
 * ShareApi calls back into the platform-specific share actions with a link made from
 * Constant.shareToStuido and the office id. The custom option opens a recent-chats dialog, and the
 * confirmed Messages entry is passed to shareToChat. shareToChat and shareStudioToChat build the
 * same ChatShareStudioMessage from the global Constant.userInfo and the studio data, then refresh
 * RongIM's cached user info for the sender and the recipient.
 */
package com.lanlanix.share;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;

import com.lanlanix.RongIM.ChatShareStudioMessage;
import com.lanlanix.addressbook.entity.NewMembersInfo;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.UserDialogShare;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 分享自己的工作室
 */
public class UserShareMyStudio {
    private Activity activity;
    private StudioEntity studio;

    /**
     * Set by showShare. It holds the studio's address, or placeholder text when the studio has
     * none. The share callbacks read it, so showShare must run before them.
     */
    private String address;
    /**
     * The first entry of the studio's pipe-separated background URLs, or Constant.shareStudioFace
     * when there are none. Like address, it is set only by showShare.
     */
    private String backgroundUrl;

    public UserShareMyStudio(Activity activity, StudioEntity studio) {
        this.activity = activity;
        this.studio = studio;

    }

    /**
     * 通用分享
     */
    public void showShare() {
        // TextUtils.isEmpty treats both null and "" as missing, so either one gives the
        // placeholder text.
        if(TextUtils.isEmpty(studio.getOffice_gaode_address())){
            address = "未填写地址";
        }else{
            address = studio.getOffice_gaode_address();
        }

        if(TextUtils.isEmpty(studio.getOffice_background_urls())){
            backgroundUrl = Constant.shareStudioFace;
        }else{
            // The pipe is escaped because split takes a regex. For example, "a.jpg|b.jpg" gives
            // "a.jpg".
            backgroundUrl = studio.getOffice_background_urls().split("\\|")[0];
        }

        final ShareApi shareApi = new ShareApi(activity);
        shareApi.oneKeyShare(new ShareActionCallBackInterface() {
            @Override
            public void shareToWechat(Platform.ShareParams wechat) {
                // WeChat gets the name as the title, the address (after a leading space) as the
                // text, the studio link, and the cover image. The trailing 1 is passed through
                // unchanged.
                shareApi.shareToWechatAction(wechat, studio.getOffice_name() + "", " " + address,
                        Constant.shareToStuido + studio.getOffice_id(), UserShareMyStudio.this.backgroundUrl, 1);
            }

            @Override
            public void shareToSina(Platform.ShareParams sina) {
                // Weibo gets no separate title: the name, address and link are joined into a
                // single text argument.
                shareApi.shareToSinaAction(sina, studio.getOffice_name() + " " + address
                        + Constant.shareToStuido + studio.getOffice_id(), UserShareMyStudio.this.backgroundUrl, 1);
            }

            @Override
            public void shareToQQ(Platform.ShareParams qq) {
                Log.i("ShareMyStudio", "shareToQQ: " + studio.getOffice_name());
                // Logs the raw address from the studio, not the placeholder text that is actually
                // shared.
                Log.i("ShareMyStudio", "shareToQQ: " + studio.getOffice_gaode_address());
                shareApi.shareToQQAction(qq, studio.getOffice_name() + "", address + "",
                        Constant.shareToStuido + studio.getOffice_id(), UserShareMyStudio.this.backgroundUrl, 1);
            }

            @Override
            public void shareToCustom(String customName) {
                // customName is ignored, so any custom platform opens the recent-chat picker.
                showRecentChatDialog();

            }
        });
    }

    /**
     * 显示最近聊天记录dialog
     */
    private void showRecentChatDialog() {
        // Reads recent conversations from the local message database to fill the picker dialog.
        List<Messages> chatMessageList = UserMessagesDBHelper.getInstance().getRecentChatMessage(1, 0);

        DialogUtils.showUserShareLately(activity, "22", chatMessageList, studio, new UserDialogShare.ConfrimCancelListener() {

            @Override
            public void confrim(Object obj) {
                // A null selection is only logged and nothing is sent.
                if (obj == null) {
                    Log.e("ShareMyStudio", "返回空值");
                } else {
                    // The dialog is expected to return a Messages object; any other type would
                    // throw ClassCastException here.
                    Messages messages = (Messages) obj;
                    Log.i("ShareMyStudio", "点击返回：" + DjsonUtils.bean2Json(messages));
                    shareToChat(messages);
                }
            }

            @Override
            public void cancel() {

            }
        }, null);
    }

    /**
     * 分享给聊天好友
     *
     * @param messages
     */
    public void shareToChat(Messages messages) {
        // The whole method does nothing when RongIM has no instance.
        if (RongIM.getInstance() != null) {
            // Only null falls back to the default face image; an empty URL string is passed on
            // unchanged.
            String studioImg = studio.getOffice_face_url() == null ? Constant.shareStudioFace : studio.getOffice_face_url();
            // This if guards only the sendMessage statement. If the client is null, no message is
            // sent, but the user-info updates below still run.
            if (RongIM.getInstance().getRongIMClient() != null)
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, messages.getMessageId(),
                        ChatShareStudioMessage.obtain(new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()))
                                , studio.getOffice_id(), studio.getOffice_name(), studioImg, studio.getOffice_businesslicence_urls_status() == null ? "0" : studio.getOffice_businesslicence_urls_status(),
                                studio.getOffice_comment_star(), studio.getOffice_services_count(), studio.getOffice_pushmessagetxtcount(), studio.getOffice_create_user_id()), null, null, new RongIMClient.SendMessageCallback() {
                            // Send failure and send success both report back only by toast; the
                            // caller gets no result.
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.getInstance().showMessage(activity, "发送名片失败");
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                ToastUtils.getInstance().showMessage(activity, "发送名片成功");
                            }
                        }, new RongIMClient.ResultCallback<Message>() {
                            // The stored-message callback is left empty, so the local insert
                            // result is ignored.
                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
            //设置当前用户信息
            UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
            // Sets the sender's identity from Constant.userInfo and tells RongIM to attach it to
            // outgoing messages, so the recipient can show the sender's name and face.
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            //刷新使用缓存
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(messages.getMessageId(), messages.getMessageTitle(), messages.getFaceUrl() == null ? null : Uri.parse(messages.getFaceUrl())));
        }
    }

    /**
     * 分享工作室给指定用户
     */
    public void shareStudioToChat(StudioEntity studio, NewMembersInfo users) {
        // Like shareToChat, but the recipient is the given contact. The office id is read from the
        // instance's studio field, while every other card field comes from the studio parameter.
        if (RongIM.getInstance() != null) {
            String studioImg = studio.getOffice_face_url() == null ? Constant.shareStudioFace : studio.getOffice_face_url();
            if (RongIM.getInstance().getRongIMClient() != null)
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, users.getUserSeqId(),
                        ChatShareStudioMessage.obtain(new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()))
                                , UserShareMyStudio.this.studio.getOffice_id(), studio.getOffice_name(), studioImg, studio.getOffice_businesslicence_urls_status() == null ? "0" : studio.getOffice_businesslicence_urls_status(),
                                studio.getOffice_comment_star(), studio.getOffice_services_count(), studio.getOffice_pushmessagetxtcount(), studio.getOffice_create_user_id()), null, null, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.getInstance().showMessage(activity, "发送名片失败");
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                ToastUtils.getInstance().showMessage(activity, "发送名片成功");
                                // Unlike shareToChat, a successful send also posts
                                // DhomeEvent.DismissDialog on EventBus so a listener can close its
                                // dialog.
                                EventBus.getDefault().post(new DhomeEvent.DismissDialog());
                            }
                        }, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
            //设置当前用户信息
            UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            //刷新使用缓存
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(users.getUserSeqId(), users.getUserName(), users.getUserFaceUrl() == null ? null : Uri.parse(users.getUserFaceUrl())));
        }
    }
}
