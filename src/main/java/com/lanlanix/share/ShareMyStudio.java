/*
 * Shares one studio either to external platforms through ShareApi's panel or as a studio card
 * message in a RongIM private chat. showShare first derives the address text and image URL into
 * fields, then opens the panel. The panel callbacks read those fields and fill each platform's
 * parameters with the studio name, the address and a link made of Constant.shareToStuido plus the
 * office id. The custom tile opens a recent-chat picker and passes the chosen entry to
 * shareToChat. shareToChat and shareStudioToChat send the same card, then set the current user's
 * RongIM display info and refresh the cache for both sides.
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
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.DialogShare;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class ShareMyStudio {

    private Activity activity;
    private String address;
    private String imageUrl;
    /**
     * Studio used by showShare and shareToChat; shareStudioToChat uses its own argument instead.
     */
    private StudioEntity studio;

    public ShareMyStudio(Activity activity, StudioEntity studio) {
        this.activity = activity;
        this.studio = studio;
    }

    /**
     * address and imageUrl are set here and read later by the panel callbacks; an empty address
     * becomes a fixed placeholder text.
     */
    public void showShare(){
        //三方分享服务
        if (TextUtils.isEmpty(studio.getOffice_gaode_address()) )
            address = "未填写地址";
        else address = studio.getOffice_gaode_address();

        // Background URLs are '|'-separated and only the first is shared, e.g. "a.jpg|b.jpg" gives
        // "a.jpg"; an empty value falls back to Constant.shareStudioFace.
        if (TextUtils.isEmpty(studio.getOffice_background_urls())){
            imageUrl = Constant.shareStudioFace;
        }else {
            imageUrl = studio.getOffice_background_urls().split("\\|")[0];
        }

        // Created per call and captured by the callbacks, which use its fill helpers.
        final ShareApi shareApi = new ShareApi(activity);
        shareApi.oneKeyShare(new ShareActionCallBackInterface() {
            @Override
            public void shareToWechat(Platform.ShareParams paramsToShare) {
                // The title is the office name and the text is the address with a leading space.
                // Both are non-empty even when the getters return null, because string
                // concatenation turns null into text, so shareToWechatAction always fills the
                // params.
                shareApi.shareToWechatAction(paramsToShare
                        , "" + studio.getOffice_name()
                        , " " + address
                        , Constant.shareToStuido + studio.getOffice_id()
                        , imageUrl
                        , ShareApi.NETWORK_IMG);
            }

            @Override
            public void shareToSina(Platform.ShareParams paramsToShare) {
                //分享到微博
                shareApi.shareToSinaAction(paramsToShare, "" + studio.getOffice_name() + " "
                        + address
                        + Constant.shareToStuido + studio.getOffice_id()
                        , imageUrl, ShareApi.NETWORK_IMG);
            }

            @Override
            public void shareToQQ(Platform.ShareParams paramsToShare) {
                Log.i("ShareMyStudio", "shareToQQ: "+studio.getOffice_name());
                Log.i("ShareMyStudio", "shareToQQ: "+studio.getOffice_gaode_address());
                // The link goes to the title URL, and the text is the address alone.
                shareApi.shareToQQAction(paramsToShare, "" + studio.getOffice_name(),
                        "" + address
                        , Constant.shareToStuido+ studio.getOffice_id()
                        , imageUrl, ShareApi.NETWORK_IMG);
            }

            // The type argument is ignored, so the tile always opens the chat picker.
            @Override
            public void shareToCustom(String type) {
                //分享到聊天
                showRecentChatPicker();
            }
        });
    }

    /**
     * 显示好友聊天对象选项
     */
    private void showRecentChatPicker() {

        // Recent conversations from the local message database; each D_Messages entry is a
        // candidate shown in the picker.
        List<D_Messages> messages = DMessageDBHelper.getInstance().getRecentChatMessage(1, 0L);
        Log.e("ShareMyStudio", "发现：" + DjsonUtils.bean2Json(messages));
        //最近聊天列表弹出框
        DialogUtils.showShareLately(activity,"22", messages, studio, new DialogShare.ConfrimCancelListener() {
                    @Override
                    public void confrim(Object msgBox) {

                        // The picked item arrives as an Object and is cast; a null pick is only
                        // logged, and nothing is sent.
                        D_Messages msg = (D_Messages) msgBox;
                        if (msg == null) {
                            Log.e("ShareMyStudio", "msg ==  null");
                        } else {
                            shareToChat(msg);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }, null);

    }
    /**
     * Does nothing unless RongIM is initialised. The entry's getMessageId value is the
     * private-conversation target id, and its title and face URL become that peer's cached display
     * info.
     */
    public void shareToChat(D_Messages message) {
        if ((RongIM.getInstance() != null)) {
            String imgUrl ;
            // Only a null face URL falls back to the default image; an empty string is sent as it
            // is.
            if (studio.getOffice_face_url() == null)
                imgUrl = Constant.shareStudioFace;
            else imgUrl = studio.getOffice_face_url();

            // Without an IM client no card is sent, but the user-info setup below still runs.
            if ((RongIM.getInstance().getRongIMClient() != null)) {
                // The card holds the sender info from Constant.userInfo, office id, name, image,
                // licence status ("0" when null), star rating, services count, push message count
                // and creator id; push content and push data are null.
                RongIM.getInstance().getRongIMClient().sendMessage(
                        Conversation.ConversationType.PRIVATE,
                        message.getMessageId(),
                        ChatShareStudioMessage.obtain(

                                new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())),

                                studio.getOffice_id(),
                                studio.getOffice_name(),
                                imgUrl,
                                studio.getOffice_businesslicence_urls_status()==null ? "0" : studio.getOffice_businesslicence_urls_status(),
                                studio.getOffice_comment_star(),
                                studio.getOffice_services_count(),
                                studio.getOffice_pushmessagetxtcount(),
                                studio.getOffice_create_user_id()
                        ),
                        null,
                        null,
                        new RongIMClient.SendMessageCallback() {
                            // Only the send callback gives feedback; the result callback below is
                            // empty.
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                ToastUtils.getInstance().showMessage(activity,"发送名片失败");
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                ToastUtils.getInstance().showMessage(activity,"发送名片成功");

                            }
                        }
                        ,
                        new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        }
                );
            }


            //设置自己的信息供显示
            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
            // Sets the current user to the same info as the card sender and has RongIM attach user
            // info to messages, so names and avatars are available for both sides.
            RongIM.getInstance().setCurrentUserInfo(userInfo);//SETTING 个人信息供显示
            //SETTING 我的信息和对方的信息都要显示
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            //更新好友信息缓存的数据
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            // The peer's avatar URI stays null when the entry has no face URL, so Uri.parse is
            // never given null here.
            RongIM.getInstance().refreshUserInfoCache(
                    new io.rong.imlib.model.UserInfo(message.getMessageId(), message.getMessageTitle(),
                            message.getFaceUrl() == null ? null : Uri.parse(message.getFaceUrl())));
        }
    }
    /**
     * Same send and cache steps as shareToChat, but the target is the member's user id and the
     * studio comes from the argument rather than the field. On success it also posts DismissDialog
     * on the default EventBus.
     */
    public void shareStudioToChat(StudioEntity studio,NewMembersInfo membersInfo) {
        if ((RongIM.getInstance() != null)) {
            String imgUrl ;
            if (studio.getOffice_face_url() == null)
                imgUrl = Constant.shareStudioFace;
            else imgUrl = studio.getOffice_face_url();

            if ((RongIM.getInstance().getRongIMClient() != null)) {
                RongIM.getInstance().getRongIMClient().sendMessage(
                        Conversation.ConversationType.PRIVATE,
                        membersInfo.getUserSeqId(),
                        ChatShareStudioMessage.obtain(

                                new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())),

                                studio.getOffice_id(),
                                studio.getOffice_name(),
                                imgUrl,
                                studio.getOffice_businesslicence_urls_status()==null ? "0" : studio.getOffice_businesslicence_urls_status(),
                                studio.getOffice_comment_star(),
                                studio.getOffice_services_count(),
                                studio.getOffice_pushmessagetxtcount(),
                                studio.getOffice_create_user_id()
                        ),
                        null,
                        null,
                        new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                ToastUtils.getInstance().showMessage(activity,"发送名片失败");
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                ToastUtils.getInstance().showMessage(activity,"发送名片成功");
                                // Posted only after a successful send; a failed send posts no
                                // event.
                                EventBus.getDefault().post(new DhomeEvent.DismissDialog());

                            }
                        }
                        ,
                        new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        }
                );
            }


            //设置自己的信息供显示
            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
            RongIM.getInstance().setCurrentUserInfo(userInfo);//SETTING 个人信息供显示
            //SETTING 我的信息和对方的信息都要显示
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            //更新好友信息缓存的数据
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            // The member's id, name and face URL become the cached peer info.
            RongIM.getInstance().refreshUserInfoCache(
                    new io.rong.imlib.model.UserInfo(membersInfo.getUserSeqId(), membersInfo.getUserName(),
                            membersInfo.getUserFaceUrl() == null ? null : Uri.parse(membersInfo.getUserFaceUrl())));
        }
    }
}
