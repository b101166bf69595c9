/*
 * Shows one service entry as a screen with three tabs (dynamic, service, comment) inside
 * fl_content, and lets the user share that service to social platforms or to a recent chat.
 * onCreate takes the service from the intent, or fetches it by id over HTTP, and then opens the
 * service tab. The three tab methods share currentFragment: each hides it, shows or adds its own
 * fragment, and then records that fragment as current. The service field is read by getItem, the
 * share callbacks and shareToChat. shareToChat also relies on the shareImageUrl that
 * showShareDialog sets.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.ChatShareServiceMessage;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.share.ShareActionCallBackInterface;
import com.lanlanix.share.ShareApi;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.DialogShare;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class MemberEntryServiceActivity extends FragmentActivity {
    private MemberEntryServiceReviseFragment reviseFragment;
    private MemberEntryServiceDynamicFragment dynamicFragment;
    private MemberEntryServiceCommentFragment commentFragment;
    /**
     * The fragment now visible in fl_content. It stays null until the first tab switch, and each
     * switch method hides it before showing its own fragment.
     */
    private Fragment currentFragment;
    @Bind(R.id.btn_back)
    ImageView btnBack;

    @Bind(R.id.lly_hv)
    LinearLayout llyHv;

    @Bind(R.id.btn_Image)
    ImageView btnImage;

    @Bind(R.id.lly_Image)
    LinearLayout llyImage;

    @Bind(R.id.tv_dynamic)
    TextView tvDynamic;

    @Bind(R.id.tv_service)
    TextView tvService;

    @Bind(R.id.tv_comment)
    TextView tvComment;

    @Bind(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Alias for this, used as the Context inside the anonymous callbacks below.
     */
    private MemberEntryServiceActivity activity;

    /**
     * Null until it is set from the intent extra or from a successful loadService response;
     * showShareDialog checks for null before using it.
     */
    private UserServiceEntity service;
    private String workroomId;
    private Dialog loadingDialog;
    /**
     * Set by showShareDialog and read later by the platform share callbacks and by shareToChat.
     */
    private String shareImageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored; the tabs are rebuilt below and would otherwise overlap them.
        super.onCreate(null);

        setContentView(R.layout.activity_member_entry_service);

        // Constant.userInfo is static state that onSaveInstanceState writes into the bundle.
        // Putting it back here lets shareToChat read it after the activity is recreated.
        if (savedInstanceState != null) {
            Constant.userInfo = savedInstanceState.getParcelable("userInfo");
        }

        activity = this;
        loadingDialog = createDialog(activity, "加载中...");

        // Binding has to happen before showService or loadService, because the tab methods set
        // colors and sizes on the bound TextViews.
        ButterKnife.bind(activity);
        service = (UserServiceEntity) getIntent().getSerializableExtra("service");
        workroomId = getIntent().getStringExtra(Constant.WORKROOM_ID);
        // When the caller passes the whole entity, no request is made. workroomId is stored as the
        // office name, which the share texts and the chat message show as the source.
        if (service != null) {
            service.setOfficeName(workroomId);
            showService();
        } else {
            // Only an id is available here, so service stays null and no tab is shown until the
            // request succeeds.
            loadService(getIntent().getStringExtra("serviceID"));
        }

        // The share area gets its listener in code instead of through the annotated onClick.
        bindShareClick();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        L.e("MemberEntryServiceActivity","saveInstanceState");
        // The global user info is saved together with the activity state, so that onCreate can
        // restore it.
        outState.putParcelable("userInfo", Constant.userInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * 绑定分享点击事件
     */
    private void bindShareClick() {
        llyImage.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showShareDialog();
            }
        });
    }

    /**
     * Builds the request envelope: ServiceName selects the backend operation and BusiParams
     * carries the service id. The envelope is posted through DHttpService, and the callbacks below
     * run the loading dialog and the result handling.
     */
    private void loadService(String serviceID) {


        Map<String, Object> allPrams = new HashMap<>();
        allPrams.put("ServiceName", "queryOfficeServiceByAttr");

        Map<String, Object> busiParams = new HashMap<>();

        busiParams.put("officeServiceId", serviceID);


        allPrams.put("BusiParams", busiParams);

        DHttpService.httpPost(allPrams, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                // The dialog shown here is dismissed in both failure and success.
                loadingDialog.show();
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity, "服务信息获取，请稍后再试");
                // A failed request closes the screen, because there is nothing to show.
                activity.finish();
            }

            @Override
            public void success(JSONObject object) {
                loadingDialog.dismiss();
                // The response is only used when the return code is "0000". Any other code, or an
                // empty or missing ListOut, leaves service null and no tab selected; sharing then
                // keeps showing the still-loading toast.
                ErrorInfo errorInfo = JSON.parseObject(object.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject ReturnInfo = object.getJSONObject("ReturnInfo");
                    List<UserServiceEntity> serviceEntityList = JSON.parseArray(ReturnInfo.getString("ListOut"), UserServiceEntity.class);
                    if (serviceEntityList == null || serviceEntityList.isEmpty()) {
                        return;
                    }
                    // Only the first entry of ListOut is used. For example, with two entries the
                    // second is ignored.
                    service = serviceEntityList.get(0);
                    service.setOfficeName(workroomId);
                    showService();
                }
            }
        });


    }

    private void showService() {
        switchToServiceTab();
    }

    /**
     * lly_hv acts as the back button and closes the screen; the other three ids switch tabs.
     */
    @OnClick({R.id.lly_hv, R.id.tv_dynamic, R.id.tv_service, R.id.tv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_hv:
                activity.finish();
                break;
            case R.id.tv_dynamic:
                switchToDynamicTab();
                break;
            case R.id.tv_service:
                switchToServiceTab();
                break;
            case R.id.tv_comment:
                ClickComment();
                break;
        }
    }

    /**
     * Selects the comment tab. The chosen label is drawn in global_main at size 17 and the other
     * two in black at size 16, then the fragment swap runs in the same way as in the other two tab
     * methods.
     */
    public void ClickComment() {
        //重置为未选中状态
        tvDynamic.setTextColor(getResources().getColor(R.color.black));
        tvDynamic.setTextSize(16);
        tvComment.setTextColor(getResources().getColor(R.color.global_main));
        tvComment.setTextSize(17);
        tvService.setTextColor(getResources().getColor(R.color.black));
        tvService.setTextSize(16);

        if (commentFragment == null) {
            commentFragment = new MemberEntryServiceCommentFragment();
        }
        // The visibility hint is set before the transaction, so the fragment is already marked as
        // user-visible when it is shown.
        commentFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The four arguments are the enter, exit, pop-enter and pop-exit animations; all four are
        // plain fades.
        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        //如果已添加过
        if (commentFragment.isAdded()) {

            // Once this fragment has been added, an earlier switch has already set
            // currentFragment. Tapping the same tab twice hides and then shows it again in one
            // transaction, so it stays visible.
            if (commentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.show(commentFragment);
        } else {
            //如果当前已有fragment
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            // The first visit adds the fragment to fl_content. Later visits only toggle
            // visibility, so each fragment keeps its view and state between tabs.
            transaction.add(R.id.fl_content, commentFragment);
            transaction.show(commentFragment);
        }
        // commit only schedules the transaction, but currentFragment is updated right away so that
        // the next switch hides this fragment.
        transaction.commit();

        currentFragment = commentFragment;
    }

    /**
     * 服务Tab
     */
    private void switchToServiceTab() {
        //重置为未选中状态
        tvDynamic.setTextColor(getResources().getColor(R.color.black));
        tvDynamic.setTextSize(16);
        tvComment.setTextColor(getResources().getColor(R.color.black));
        tvComment.setTextSize(16);
        // Highlights the service label the same way ClickComment highlights the comment label.
        tvService.setTextColor(getResources().getColor(R.color.global_main));
        tvService.setTextSize(17);

        // The service tab is the one opened first, from showService, so this is usually where the
        // first fragment is created.
        if (reviseFragment == null) {
            reviseFragment = new MemberEntryServiceReviseFragment();
        }
        reviseFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        //如果已添加过
        if (reviseFragment.isAdded()) {

            // Same reasoning as in ClickComment: being added means currentFragment was set by an
            // earlier switch.
            if (reviseFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.show(reviseFragment);
        } else {
            //如果当前已有fragment
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            // The fragment is added only on its first visit and is just shown and hidden after
            // that.
            transaction.add(R.id.fl_content, reviseFragment);
            transaction.show(reviseFragment);
        }
        transaction.commit();

        currentFragment = reviseFragment;
    }

    /**
     * 动态Tab
     */
    private void switchToDynamicTab() {
        //重置为未选中状态
        tvDynamic.setTextColor(getResources().getColor(R.color.global_main));
        tvDynamic.setTextSize(17);
        tvComment.setTextColor(getResources().getColor(R.color.black));
        tvComment.setTextSize(16);
        tvService.setTextColor(getResources().getColor(R.color.black));
        tvService.setTextSize(16);

        // The dynamic fragment is created lazily on its first visit, just as the other two are.
        if (dynamicFragment == null) {
            dynamicFragment = new MemberEntryServiceDynamicFragment();
        }
        dynamicFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        //如果已添加过
        if (dynamicFragment.isAdded()) {

            // Being added means an earlier switch has already recorded a current fragment to hide.
            if (dynamicFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.show(dynamicFragment);
        } else {
            //如果当前已有fragment
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.add(R.id.fl_content, dynamicFragment);
            transaction.show(dynamicFragment);
        }
        transaction.commit();

        // Recording the fragment here is what lets the next tab switch hide it.
        currentFragment = dynamicFragment;
    }


    /**
     * Returns the shared service entity, which is null until it has been loaded, so callers must
     * handle null.
     */
    public UserServiceEntity getItem() {
        return service;
    }

    /**
     * Builds the loading dialog with a transparent window background and writes msg into tv_msg.
     * The dialog can be cancelled, which only closes it; the request keeps running and its
     * callbacks still fire.
     */
    public Dialog createDialog(Context context, String msg) {
        /**
         * 创建自定义样式dialog
         */
        Dialog customProgressDialog = new Dialog(context,
                R.style.loading_dialog);
        customProgressDialog.setContentView(R.layout.loading_layout);
        customProgressDialog.setCancelable(true);
        customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView msgText = (TextView) customProgressDialog
                .findViewById(R.id.tv_msg);
        msgText.setText(msg);

        return customProgressDialog;
    }

    private void showShareDialog() {
        // Sharing needs the loaded entity, so until loadService finishes the user only sees a
        // toast.
        if (MemberEntryServiceActivity.this.service == null) {
            ToastUtils.getInstance().showMessage(MemberEntryServiceActivity.this, "数据加载中,请稍后再试");
        } else {

            Log.i("MemberEntryService", "showShare: " + DjsonUtils.bean2Json(service));

            // An empty or null URL list falls back to a fixed default image. Otherwise the first
            // entry of the pipe-separated list is used: "a.png|b.png" gives "a.png". The pipe is
            // escaped because split takes a regular expression.
            if (TextUtils.isEmpty(service.getOfficeServiceUrls())) {
                shareImageUrl = "http://dd-face.oss-cn-shenzhen.aliyuncs.com/pic_gzs_bg.png";
            } else {
                shareImageUrl = service.getOfficeServiceUrls().split("\\|")[0];
            }

            // oneKeyShare calls back with the platform the user chose, and each callback below
            // builds that platform's content from service and shareImageUrl.
            final ShareApi shareApi = new ShareApi(activity);

            shareApi.oneKeyShare(new ShareActionCallBackInterface() {
                // Title is the service name, description is the office name as the source, and the
                // link is Constant.shareToService followed by the service id.
                @Override
                public void shareToWechat(Platform.ShareParams sp) {
                    //分享到微信
                    shareApi.shareToWechatAction(sp, MemberEntryServiceActivity.this.service.getOfficeServiceName() + "", "来自:" + MemberEntryServiceActivity.this.service.getOfficeName(),
                            Constant.shareToService + MemberEntryServiceActivity.this.service.getOfficeServiceId(), MemberEntryServiceActivity.this.shareImageUrl, 1);
                }

                @Override
                public void shareToSina(Platform.ShareParams sp) {
                    // This callback joins the name, the source and the link into one text instead
                    // of passing separate fields.
                    shareApi.shareToSinaAction(sp, MemberEntryServiceActivity.this.service.getOfficeServiceName() + "来自:"
                            + MemberEntryServiceActivity.this.service.getOfficeName() +
                            Constant.shareToService + MemberEntryServiceActivity.this.service.getOfficeServiceId(),
                            MemberEntryServiceActivity.this.shareImageUrl, 1);
                }

                @Override
                public void shareToQQ(Platform.ShareParams sp) {
                    shareApi.shareToQQAction(sp, MemberEntryServiceActivity.this.service.getOfficeServiceName() + "", "来自:" + MemberEntryServiceActivity.this.service.getOfficeName(),
                            Constant.shareToService + MemberEntryServiceActivity.this.service.getOfficeServiceId(), MemberEntryServiceActivity.this.shareImageUrl, 1);
                }

                // The custom option leaves the platform flow and opens the recent-chat picker.
                @Override
                public void shareToCustom(String clickResultStr) {
                    MemberEntryServiceActivity.this.showRecentChatShare();
                }
            });
        }
    }

    /**
     * Loads recent chat entries from the local database, shows them in a share dialog, and sends
     * the service to the entry the user confirms.
     */
    private void showRecentChatShare() {

        //获取本地数据库数据
        List<D_Messages> messagesList = DMessageDBHelper.getInstance().getRecentChatMessage(1, 0L);

        Log.e("MemberEntryService", "发现：" + DjsonUtils.bean2Json(messagesList));
        //弹出分享窗口
        DialogUtils.showShareLately(activity, "33", messagesList, service, new DialogShare.ConfrimCancelListener() {
            @Override
            public void confrim(Object obj) {
                // A null confirmation result means nothing is sent.
                if (obj == null) {
                    Log.e("MemberEntryService", "返回空值");
                    return;
                }
                D_Messages messages = (D_Messages) obj;
                Log.i("MemberEntryService", "点击返回：" + DjsonUtils.bean2Json(messages));

                shareToChat(messages);
            }

            @Override
            public void cancel() {

            }
        }, null);
    }


    /**
     * Sends the service as a private message to the conversation whose target id is the message id
     * of the chosen entry. The sender details come from Constant.userInfo, and the service fields
     * plus shareImageUrl come from this activity. A toast reports whether the send succeeded or
     * failed.
     */
    private void shareToChat(D_Messages messages) {

        Log.i("MemberEntryService", "shareToChat: " + DjsonUtils.bean2Json(messages));

        // Without an IM instance, nothing is sent and no user info is refreshed.
        if (RongIM.getInstance() == null) {
            return;
        }

        // With no client, the send is skipped, but the user-info updates below still run.
        if (RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, messages.getMessageId(),
                    ChatShareServiceMessage.obtain(new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl())),
                            service.getOfficeServiceId(), service.getOfficeName(), service.getOfficeServiceType(), shareImageUrl, service.getOfficeServiceAttrMinprice(), service.getOfficeServiceAttrMaxprice()),
                    null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            ToastUtils.getInstance().showMessage(activity, "发送名片失败");
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            ToastUtils.getInstance().showMessage(activity, "发送名片成功");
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

        io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(),
                Uri.parse(Constant.userInfo.getUserFaceUrl()));

        RongIM.getInstance().setCurrentUserInfo(userInfo);
        // Makes outgoing messages carry the current user info set just above.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().refreshUserInfoCache(userInfo);

        // The chosen contact is cached under its message id with its title as the name. A null
        // face URL becomes a null portrait instead of being parsed.
        io.rong.imlib.model.UserInfo cacheUserInfo = new io.rong.imlib.model.UserInfo(messages.getMessageId(), messages.getMessageTitle(),
                messages.getFaceUrl() == null ? null : Uri.parse(messages.getFaceUrl()));
        RongIM.getInstance().refreshUserInfoCache(cacheUserInfo);

    }
}
