/*
 * Shows the signed-in user's profile page: portrait, name, fan count and wallet balance, plus rows
 * that open other screens. onCreateView inflates and injects the layout once per fragment instance
 * and keeps it in rootView. init then reads the user from Constant.userInfo and sends two
 * asynchronous posts whose success callbacks fill the fan count and the balance. Sharing goes
 * through ShareApi, and the custom target opens a recent-chat picker whose chosen conversation
 * receives a UsercardMessage sent through the RongIM client. The fragment registers with EventBus
 * in init and unregisters in onDestroy, and onDestroyView detaches the cached root from its parent
 * so it can be attached again.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.RongIM.UsercardMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.duser.addressbook.UserAddressBookActivity;
import com.lanlanix.duser.order.UserOrderActivity;
import com.lanlanix.duser.wallet.UWalletActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.self.more.InviteFriendsActivity;
import com.lanlanix.self.more.MyFansActivity;
import com.lanlanix.self.more.SetingActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.share.ShareActionCallBackInterface;
import com.lanlanix.share.ShareApi;
import com.lanlanix.studio.SeekHelpRecordActivity;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.UserDialogShare;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页
 *
 */
public class UserSelfFragment extends Fragment {

    /**
     * These view fields are filled by ViewUtils.inject in onCreateView and stay null until then,
     * so nothing may touch them before the first onCreateView.
     */
    @ViewInject(R.id.ptrsv_myself)
    private PullToRefreshScrollView pullRefreshScrollView;
    @ViewInject(R.id.iv_hportrait)
    private ImageView portraitView;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.tv_fans_count)
    private TextView fansCountText;
    @ViewInject(R.id.tv_wallet)
    private TextView walletText;

    /**
     * Set from Constant.userInfo in init; the queries, share texts, card message and intents below
     * read the user through this field or Constant.userInfo.
     */
    private UserInfo userInfo;

    /**
     * Assigned only when the wallet row is clicked.
     */
    private String isExistFlag;

    private View rootView;

    /**
     * Host activity cast to UserMainActivity, so hosting this fragment in any other activity
     * throws ClassCastException; it serves as the Context for Glide, dialogs, toasts and intents.
     */
    public UserMainActivity instance;


    private String logTag=getClass().getCanonicalName();

    public UserSelfFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and runs init; later calls, after the view was destroyed
        // and recreated, return the same cached view, so the requests and the EventBus
        // registration happen once per instance.
        if (rootView == null) {
            // Inflated with a null parent, so the root's layout parameters are not resolved
            // against the container.
            rootView = inflater.inflate(R.layout.fragment_user_self, null);
            // Injection must come before init, which uses the injected views.
            ViewUtils.inject(this, rootView);
            this.instance = (UserMainActivity) getActivity();
            init();
        }
        return rootView;
    }

    private void init() {
        // Pull-to-refresh is switched off, so the balance and fan count load only when init runs.
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        userInfo = Constant.userInfo;
        setPortrait();
        queryFriendFollowFans();
        queryWalletByUserId();
        EventBus.getDefault().register(this);
    }


    public void setPortrait() {
        portraitView.setFocusable(true);
        portraitView.setFocusableInTouchMode(true);
        portraitView.requestFocus();
        // Loads the portrait with corners rounded by 15 and ic_xt_portrait as placeholder.
        GlideUtil.getInstance().showRoundedImage(instance, portraitView, 15, userInfo.getUserFaceUrl(), R.drawable.ic_xt_portrait);
        nameText.setText(userInfo.getUserName());
    }

    /**
     * 加载朋友、关注、粉丝信息
     */
    public void queryFriendFollowFans() {
        // Requests are a map with ServiceName and a nested BusiParams map, here keyed by
        // userSeqId.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("ServiceName", "getUserRelByUserId");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", userInfo.getUserSeqId());
        parameter.put("BusiParams", busiParams);
        DHttpService.httpPost(parameter, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject json) {
                // Success is the ErrorInfo return code "0000"; any other code, and every failure
                // callback, leaves the fan count as it was.
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = json.getJSONObject("ReturnInfo");
                    Integer userfriendCount = returnInfo.getInteger("userFriendCount");
                    Integer followUserCount = returnInfo.getInteger("followUserCount");
                    Integer userFollowCount = returnInfo.getInteger("userFollowCount");
                    // The screen shows followUserCount as the fan count, e.g. 12 becomes the text
                    // "12".
                    fansCountText.setText(followUserCount + "");

                }

            }

            // The start, loading and failure callbacks take no action.
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
            }
        });
    }


    /**
     * 钱包
     */
    public void queryWalletByUserId() {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("ServiceName", "queryPatientWalletByUserId");
        Map<String, Object> busiParams = new HashMap<>();
        // Unlike the relation query, the wallet service takes the same sequence id under the key
        // userId.
        busiParams.put("userId", userInfo.getUserSeqId());
        parameter.put("BusiParams", busiParams);
        DHttpService.httpPost(parameter, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {

            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonReturnInfo = jsonObject.getJSONObject("ReturnInfo");
                    // The balance sits two levels down, at ReturnInfo.ListOut.balance.
                    JSONObject jsonListOut = jsonReturnInfo.getJSONObject("ListOut");
                    String balance = jsonListOut.getString("balance");
                    // A missing balance leaves the wallet text as laid out; otherwise the FeeUtils
                    // value gets the suffix " 元".
                    if (balance != null) {
                        walletText.setText(FeeUtils.getBigDecimal(balance) + " 元");
                    }
                }
            }

        });
    }


    /**
     * Each platform callback builds its text from userInfo, and every link is Constant.shareToUser
     * followed by the user's sequence id.
     */
    private void shareProfile() {
        final ShareApi shareApi = new ShareApi(instance);
        shareApi.oneKeyShare(new ShareActionCallBackInterface() {
            @Override
            public void shareToWechat(Platform.ShareParams wechat) {
                // WeChat gets the name as title and the company plus a space plus the professional
                // title as description.
                shareApi.shareToWechatAction(wechat, userInfo.getUserName() + "", userInfo.getCompanyName() + " " + userInfo.getProfessionalTitle(), Constant.shareToUser + userInfo.getUserSeqId(), userInfo.getUserFaceUrl(), 1);
            }

            @Override
            public void shareToSina(Platform.ShareParams sina) {
                // Sina takes one text string: name, company and title joined by spaces, with the
                // link appended directly after the title.
                shareApi.shareToSinaAction(sina, userInfo.getUserName() + " " + userInfo.getCompanyName() + " " + userInfo.getProfessionalTitle() + Constant.shareToUser + userInfo.getUserSeqId(), userInfo.getUserFaceUrl(), 1);
            }

            @Override
            public void shareToQQ(Platform.ShareParams qq) {
                // QQ gets the name as title and a single space as description.
                shareApi.shareToQQAction(qq, userInfo.getUserName() + "", " ", Constant.shareToUser + userInfo.getUserSeqId(), userInfo.getUserFaceUrl(), 1);
            }

            @Override
            public void shareToCustom(String name) {
                // The custom target ignores the platform name and opens the recent-chat picker.
                showRecentChatShareDialog();
            }
        });
    }


    private void showRecentChatShareDialog() {
        // The recent conversations come from the local message database helper.
        List<Messages> noActionRecentConversation = UserMessagesDBHelper.getInstance().getRecentChatMessage(1, 0L);
        DialogUtils.showUserShareLately(instance, "11", noActionRecentConversation, new UserCard(), new UserDialogShare.ConfrimCancelListener() {
            @Override
            public void confrim(Object shareData) {
                // A null selection is only logged; a non-null one is a Messages row whose message
                // id serves as the chat target.
                if (shareData == null) {
                    Log.e(logTag, "返回空值");

                } else {
                    Messages d=(Messages) shareData;
                    Log.i(logTag, "点击返回：" + DjsonUtils.bean2Json(d));
                    sendUserCard(d);

                }
            }

            @Override
            public void cancel() {

            }
        }, null);
    }


    /**
     * Does nothing when RongIM has no instance; when the client is null, no card is sent but the
     * user-info caches below are still updated.
     */
    private void sendUserCard(Messages messages){
        if (RongIM.getInstance() != null) {
            io.rong.imlib.model.UserInfo currentUser = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
            if (RongIM.getInstance().getRongIMClient() != null) {
                // Sends a private message to messages.getMessageId() carrying a card built from
                // Constant.userInfo, with null push content and data; the send callback toasts the
                // result and the result callback takes no action.
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, messages.getMessageId(), UsercardMessage.obtain(new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())), Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserFaceUrl(), Constant.userInfo.getUserName(), Constant.userInfo.getProfessionalTitle(), Constant.userInfo.getCompanyName(), Constant.userInfo.getDeptName(), Constant.userInfo.getUserType()), null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.getInstance().showMessage(instance, "发送名片失败");
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        ToastUtils.getInstance().showMessage(instance, "发送名片成功");
                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            // Sets the current user and turns on attached user info, so sent messages carry the
            // sender's name and face, then refreshes both the sender and the recipient in the
            // user-info cache.
            RongIM.getInstance().setCurrentUserInfo(currentUser);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().refreshUserInfoCache(currentUser);
            // The recipient's cache entry uses the conversation title as name, and a null face URL
            // gives a null Uri.
            RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(messages.getMessageId(), messages.getMessageTitle(), messages.getFaceUrl() == null ? null : Uri.parse(messages.getFaceUrl())));
        }
    }


    /**
     * EventBus delivers DhomeEvent.ShareOnClick posts here on the main thread because of the
     * onEventMainThread name; the body takes no action.
     */
    public void onEventMainThread(DhomeEvent.ShareOnClick shareOnClick){
    }



    /**
     * 点击头像跳转
     *
     * @param self
     */
    @OnClick(R.id.tv_home)
    public void homeClick(View self) {
        // Opens SelfActivity with the "enable" extra set to false.
        Intent intent = new Intent(instance, SelfActivity.class);
        intent.putExtra("enable", false);
        startActivity(intent);
    }

    /**
     * 分享
     */
    @OnClick(R.id.ll_share)
    public void ll_shareClick(View self) {
        shareProfile();
    }

    /**
     * 通讯录
     *
     * @param self
     */
    @OnClick(R.id.ll_addresslist)
    public void ll_addresslistClick(View self) {
        Intent intent = new Intent(instance, UserAddressBookActivity.class);
        startActivity(intent);
    }

    /**
     * 粉丝
     *
     * @param self
     */
    @OnClick(R.id.rl_my_fans)
    public void rl_my_fansClick(View self) {
        Intent intent = new Intent(instance, MyFansActivity.class);
        // The fans screen gets the user's sequence id and user type to decide whose fans to load.
        intent.putExtra(Constant.USER_SEQ_ID, userInfo.getUserSeqId());
        intent.putExtra("userType", userInfo.getUserType());

        startActivity(intent);
    }

    /**
     * 我的家庭
     *
     * @param self
     */
    @OnClick(R.id.rl_my_family)
    public void rl_my_familyClick(View self) {
        Intent intent = new Intent(instance, UserFamilyActivity.class);
        startActivity(intent);
    }


    /**
     * 钱包
     *
     * @param self
     */
    @OnClick(R.id.rl_wallet)
    public void rl_walletClick(View self) {
        // The wallet opens only when isExist is the string "true"; any other value shows the
        // pay-password dialog instead.
        isExistFlag = userInfo.getIsExist();
        if (isExistFlag.equals("true")) {
            Intent intent = new Intent(instance, UWalletActivity.class);
            startActivity(intent);
        } else {
            DialogUtils.showPayPasswordDialog(instance);
        }
    }

    /**
     * 求助记录
     */
    @OnClick(R.id.rl_help_record)
    public void rl_help_recordClick(View v) {
        Intent intent = new Intent(instance, SeekHelpRecordActivity.class);
        startActivity(intent);
    }

    /**
     * 就医记录
     */
    @OnClick(R.id.rl_cure_record)
    public void rl_cure_recordClick(View v) {
        Intent intent = new Intent(instance, UserOrderActivity.class);
        startActivity(intent);
    }

    /**
     * 增值卡包
     */
    @OnClick(R.id.rl_packages)
    public void rl_packagesClick(View v) {
    }

    /**
     * 突点收藏
     */
    @OnClick(R.id.rl_collect)
    public void rl_collectClick(View v) {
        Intent intent = new Intent(instance, UserFavoriteServiceActivity.class);
        startActivity(intent);
    }

    /**
     * 邀请好友
     */
    @OnClick(R.id.rl_invite_friends)
    public void rl_invite_friendsClick(View v) {
        Intent intent = new Intent();
        intent.setClass(instance, InviteFriendsActivity.class);
        startActivity(intent);
    }

    /**
     * 设置
     */
    @OnClick(R.id.iv_seting)
    public void setingClick(View v) {
        Intent intent = new Intent(instance, SetingActivity.class);
        startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root still has the old container as parent, and adding a view that already
        // has a parent throws IllegalStateException, so it is removed here before onCreateView
        // returns it again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered once per instance in init(), so it is dropped once, here.
        EventBus.getDefault().unregister(this);
    }

}
