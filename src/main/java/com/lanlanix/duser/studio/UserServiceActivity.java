/*
 * Shows the detail screen of one studio service, with three tabs (service, dynamic, comment)
 * hosted as fragments in flContent and bottom actions to buy, chat, favorite, open the studio home
 * page and share. onCreate finishes early through AppUtil.startAPP when no logged-in user id
 * exists. Otherwise it takes the service from the intent or fetches it by id with loadService, and
 * in both cases queries this user's favorite record. The buy and share listeners are attached only
 * once serviceEntity is known, while the other clicks arrive through onClick. The favorite state
 * in favorited and favoriteId is seeded by loadFavoriteStatus and flipped by toggleFavorite, in
 * both cases through favoriteHandler.
 */
package com.lanlanix.duser.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.FavoriteServiceEntity;
import com.lanlanix.entity.UserServiceEntity;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.share.ShareActionCallBackInterface;
import com.lanlanix.share.ShareApi;
import com.lanlanix.studio.ConfirmServiceOrderActivity;
import com.lanlanix.studio.PatientEntryWorkroomActivity;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.ConnectUserUtil;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDialogShare;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserServiceActivity extends FragmentActivity{
    /**
     * Holds this, so it can serve as the Context and finish target inside the anonymous callbacks.
     */
    private UserServiceActivity activity;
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
    @Bind(R.id.iv_chat)
    ImageView ivChat;
    @Bind(R.id.tv_chat)
    TextView tvChat;
    @Bind(R.id.lly_chat)
    LinearLayout llyChat;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.lly_collect)
    LinearLayout llyCollect;
    @Bind(R.id.iv_homepage)
    ImageView ivHomepage;
    @Bind(R.id.tv_homepage)
    TextView tvHomepage;
    @Bind(R.id.lly_homepage)
    LinearLayout llyHomepage;
    @Bind(R.id.btn_buynow)
    TextView btnBuynow;
    @Bind(R.id.ll_bottom_view)
    LinearLayout llBottomView;

    /**
     * The fragment most recently shown in flContent. Each tab method hides it before showing its
     * own fragment and then replaces it. It is null until the first tab is shown.
     */
    private Fragment currentFragment;
    private UserServiceEntity serviceEntity;
    /**
     * Tab fragments are created lazily on first display and then reused, so each one is added to
     * the fragment manager only once by these methods.
     */
    private UserServiceDynamicFragment dynamicFragment;
    /**
     * Besides being the service tab, reviseFragment supplies studioEntity, which the buy and chat
     * actions read. Until it is filled, those actions do nothing.
     */
    private UserServiceReviseFragment reviseFragment;
    private UserServiceCommentFragment commentFragment;
    /**
     * Set by shareService and read later by shareToChat, so a chat share carries the image chosen
     * by the most recent shareService call.
     */
    private String shareImageUrl;
    private Dialog loadingDialog;
    /**
     * toggleFavorite reads this flag to choose between removing and adding a favorite. The flag is
     * updated only inside favoriteHandler.
     */
    private boolean favorited=true;
    /**
     * Server id of this user's favorite record for the service. It is sent when removing, set
     * after a successful add or query, and cleared after a successful removal.
     */
    private String favoriteId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_service);
        activity = this;
        // Binding has to follow setContentView, since the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(activity);
        // The dialog is created before any request is sent, because the request callbacks show and
        // dismiss it.
        loadingDialog=createDialog(activity,"加载中...");
        // Every request here sends the logged-in user's id, so the screen cannot work without it
        // and closes itself instead.
        if (Constant.userInfo == null || Constant.userInfo.getUserSeqId() == null) {
            AppUtil.startAPP("com.lanlanix.Dhome",this.getApplicationContext());
            finish();
        } else {
            // The caller supplies either the whole entity under "service" or only an id under
            // "serviceID".
            serviceEntity = (UserServiceEntity) getIntent().getSerializableExtra("service");
            if (null != serviceEntity) {
                initServiceView();
                bindClickListeners();
                // The favorite query runs independently of the service data, and its reply can
                // arrive at any time after the screen is built.
                loadFavoriteStatus(serviceEntity.getOfficeServiceId());
            } else {
                String serviceID=getIntent().getStringExtra("serviceID");
                loadService(serviceID);
                // This runs in parallel with loadService, so the favorite reply and the service
                // reply may arrive in either order.
                loadFavoriteStatus(serviceID);
            }
        }
    }

    /**
     * Posts queryOfficeServiceByAttr with officeServiceId and shows the loading dialog when the
     * request starts. On return code "0000" it takes the first item of ReturnInfo.ListOut as
     * serviceEntity, builds the service tab and attaches the buy and share listeners. An empty
     * list or a network failure shows a toast and closes the activity. Any other return code only
     * dismisses the dialog, so the tabs and listeners are never set up.
     */
    private void loadService(String serviceId) {
        Map<String, Object> remote = new HashMap<String, Object>();
        remote.put("ServiceName", "queryOfficeServiceByAttr");

        Map<String, String> serviceParam = new HashMap<String, String>();
        serviceParam.put("officeServiceId", serviceId);
        remote.put("BusiParams", serviceParam);
        DHttpService.httpPost(remote, new AbstractDhomeRequestCallBack() {

            @Override
            public void success(JSONObject obj) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject reInfo = obj.getJSONObject("ReturnInfo");

                    // ListOut is a JSON array string. If it holds two services, only the one at
                    // index 0 is used.
                    List<UserServiceEntity> results = (ArrayList<UserServiceEntity>) JSON.parseArray(reInfo.getString("ListOut"), UserServiceEntity.class);
                    if (results.isEmpty()) {
                        ToastUtils.getInstance().showMessage(activity,"服务信息获取，请稍后再试");
                        activity.finish();
                        return;
                    }
                    serviceEntity=results.get(0);
                    initServiceView();
                    bindClickListeners();
                }
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().showMessage(activity,"服务信息获取，请稍后再试");
                activity.finish();
            }

            @Override
            public void start() {
                loadingDialog.show();
            }

        });




    }
    /**
     * Called only after serviceEntity is set, which lets both handlers below dereference it.
     */
    private void bindClickListeners() {
        btnBuynow.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Buying needs the studio data that the service tab fragment loads. The studio's
                // office_status must equal "3", otherwise a toast is shown. Service status "2"
                // opens the order screen, "1" and "3" show two different toasts, and any other
                // value does nothing.
                if(null!=reviseFragment && null!=reviseFragment.studioEntity) {
                    if (reviseFragment.studioEntity.getOffice_status().equals("3")) {
                        if (serviceEntity.getOfficeServiceStatus().equals("2")) {
                            if (reviseFragment.studioEntity != null) {
                                // The order screen receives the whole entity plus its id, type,
                                // name, image URLs and attribute id, along with the studio
                                // creator's id and the licence URLs.
                                Intent it = new Intent(activity, ConfirmServiceOrderActivity.class);
                                it.putExtra(Constant.USER_SEQ_ID, reviseFragment.studioEntity.getOffice_create_user_id());
                                it.putExtra("service", serviceEntity);
                                it.putExtra("serviceId", serviceEntity.getOfficeServiceId());
                                it.putExtra("serviceType", serviceEntity.getOfficeServiceType());
                                it.putExtra("serviceName", serviceEntity.getOfficeServiceName());
                                it.putExtra("serviceUrl", serviceEntity.getOfficeServiceUrls());
                                it.putExtra("serviceAttrId", serviceEntity.getOfficeServiceAttrId());
                                it.putExtra("businessLicenceUrls", reviseFragment.studioEntity.getOffice_businesslicence_urls());

                                startActivity(it);
                            }
                        } else if (serviceEntity.getOfficeServiceStatus().equals("1")) {
                            ToastUtils.getInstance().showMessage(activity, "此服务未上线");
                        } else if (serviceEntity.getOfficeServiceStatus().equals("3")) {
                            ToastUtils.getInstance().showMessage(activity, "此服务已下线");
                        }
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "此工作室已下线，不能购买相关服务");
                    }
                }
            }
        });

        llyImage.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Sharing reads names and images from serviceEntity, so a null entity logs, shows
                // an error toast and stops there.
                if (null==serviceEntity) {
                    Log.e("UserServiceActivity","服务列表的实体还没获取到，如果这个时候点击分享，数据会null");
                    ToastUtils.getInstance().showMessage(UserServiceActivity.this,"网络异常(Ac001)");
                } else {
                    shareService();
                }
            }
        });
    }
    /**
     * Reads recent chat contacts from the local message store, calling it with the arguments 1 and
     * 0L as given, and shows them in a picker along with the service. The chosen Messages is sent
     * to shareToChat. A null choice is only logged, and cancel does nothing.
     */
    private void showChatShareDialog(){
        List<Messages> abstracts= UserMessagesDBHelper.getInstance().getRecentChatMessage(1,0L);
        DialogUtils.showUserShareLately(activity, "33",abstracts, serviceEntity, new UserDialogShare.ConfrimCancelListener() {
            @Override
            public void confrim(Object str) {
                Messages msg;
                if(str==null){
                    Log.e("UserServiceActivity","返回空值");
                }else{
                    msg=(Messages)str;
                    Log.i("UserServiceActivity","点击返回："+DjsonUtils.bean2Json(msg));
                    shareToChat(msg);
                }
            }
            @Override
            public void cancel() {

            }
        }, null);
    }

    /**
     * Sends a ChatShareServiceMessage as a private RongIM message to the target id taken from
     * obj.getMessageId(). It carries the current user's info and the service's id, name, type,
     * shareImageUrl and minimum and maximum price, and a toast reports success or failure. It then
     * refreshes RongIM's user cache for both the sender and the recipient, so the conversation can
     * show their names and avatars.
     */
    private void shareToChat(Messages obj) {
        Log.i("UserServiceActivity","shareToChat: "+DjsonUtils.bean2Json(obj));
        if(RongIM.getInstance()!=null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, obj.getMessageId(), ChatShareServiceMessage.obtain(new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()))
                        , serviceEntity.getOfficeServiceId(),serviceEntity.getOfficeServiceName() , serviceEntity.getOfficeServiceType(), shareImageUrl,serviceEntity.getOfficeServiceAttrMinprice(),serviceEntity.getOfficeServiceAttrMaxprice()), null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        ToastUtils.getInstance().showMessage(activity, "发送名片失败");
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        ToastUtils.getInstance().showMessage(activity, "发送名片成功");
                    }
                }, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
            //设置当前用户信息
            UserInfo userInfo = new UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
            // This runs whenever the RongIM instance exists, even if its client is null and no
            // message was sent.
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            // The recipient's cache entry is built from the picked entry's title and face URL,
            // since that is all that is known about them here.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(obj.getMessageId(), obj.getMessageTitle(), Uri.parse(obj.getFaceUrl())));
        }
    }


    private void initServiceView(){
        showServiceTab();
    }

    /**
     * Dispatches every click that Butter Knife binds to this method by view id. Chat needs the
     * studio creator id from reviseFragment. Collect and homepage need serviceEntity, so before
     * the service has loaded they do nothing.
     */
    @OnClick({R.id.lly_hv, R.id.tv_service, R.id.tv_dynamic, R.id.tv_comment,R.id.lly_chat,R.id.lly_collect,R.id.lly_homepage})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lly_hv:
                activity.finish();
                break;
            case R.id.tv_service:
                showServiceTab();
                break;
            case R.id.tv_dynamic:
                showDynamicTab();
                break;
            case R.id.tv_comment:
                ClickComment();
                break;
            case  R.id.lly_chat:
                if(reviseFragment!=null && reviseFragment.studioEntity!=null)
                    ConnectUserUtil.getUserinfo(activity,reviseFragment.studioEntity.getOffice_create_user_id(),loadingDialog);
                break;
            case R.id.lly_collect:
                if (serviceEntity == null)
                    break;
                // Disabling the button stops a second tap from sending an overlapping toggle. The
                // request callbacks and favoriteHandler make it clickable again.
                llyCollect.setClickable(false);
                toggleFavorite();
                break;
            case R.id.lly_homepage:
                if (serviceEntity == null)
                    break;
                Intent intent=new Intent(activity,PatientEntryWorkroomActivity.class);
                intent.putExtra(Constant.WORKROOM_ID,serviceEntity.getOfficeId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Chooses the share image and then opens the one-key share sheet. Each platform callback
     * builds a title from the service name, a "来自:" line with the office name, and a link made of
     * Constant.shareToService followed by the service id. The custom platform opens the in-app
     * chat picker instead.
     */
    private void shareService() {
        if (TextUtils.isEmpty(serviceEntity.getOfficeServiceUrls())) {
            shareImageUrl = "http://images.example/pic_gzs_bg.png";
        } else {
            // split takes a regex, so the pipe is escaped. For example, "a.png|b.png" gives
            // shareImageUrl "a.png".
            String[] urls = serviceEntity.getOfficeServiceUrls().split("\\|");
            shareImageUrl = urls[0];
        }
        final ShareApi shareApi = new ShareApi(this);
        shareApi.oneKeyShare(new ShareActionCallBackInterface() {
            @Override
            public void shareToWechat(Platform.ShareParams sp) {
                shareApi.shareToWechatAction(sp, ""+serviceEntity.getOfficeServiceName(),
                        "来自:"+serviceEntity.getOfficeName(),
                        Constant.shareToService+ serviceEntity.getOfficeServiceId(),
                        shareImageUrl, 1);
            }

            @Override
            public void shareToSina(Platform.ShareParams sp) {
                // Sina receives a single text made of the name, the source line and the link,
                // rather than separate title and link fields.
                shareApi.shareToSinaAction(sp,
                        serviceEntity.getOfficeServiceName()+"来自:"+serviceEntity.getOfficeName()+Constant.shareToService+ serviceEntity.getOfficeServiceId(),
                        shareImageUrl, 1);
            }

            @Override
            public void shareToQQ(Platform.ShareParams sp) {
                shareApi.shareToQQAction(sp, ""+serviceEntity.getOfficeServiceName(),
                        "来自:"+serviceEntity.getOfficeName(),
                        Constant.shareToService+ serviceEntity.getOfficeServiceId(),
                        shareImageUrl, 1);
            }

            @Override
            public void shareToCustom(String platform) {
                showChatShareDialog();
            }

        });
    }

    // what == 0: not favorited; any other value: favorited
    private Handler favoriteHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler is created on the thread that builds the activity, so these
            // UI updates run on that thread's looper. Any what other than 0 means favorited. For
            // example, loadFavoriteStatus with three records sends 3, which falls through to
            // default.
            switch (msg.what){
                case 0:
                    favorited=false;
                    ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_service_uncollect));
                    llyCollect.setClickable(true);
                    llyCollect.setFocusable(true);
                    llyCollect.setFocusableInTouchMode(true);
                    llyCollect.requestFocus();
                    break;
                default:
                    favorited=true;
                    ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_service_collect));
                    llyCollect.setClickable(true);
                    llyCollect.setFocusable(true);
                    llyCollect.setFocusableInTouchMode(true);
                    llyCollect.requestFocus();
                    break;
            }
        }
    };

    /**
     * Posts addFavorite both to add a favorite and to remove one. On return code "0000" it flips
     * the state through favoriteHandler and updates favoriteId. Any other code leaves the state
     * unchanged and only re-enables the button.
     */
    private void toggleFavorite(){
        Map<String, Object> remote = new HashMap<String, Object>();
        remote.put("ServiceName", "addFavorite");
        Map<String, String> serviceParam = new HashMap<String, String>();
        serviceParam.put("userId", Constant.userInfo.getUserSeqId());
        serviceParam.put("loveId", serviceEntity.getOfficeServiceId());
        serviceParam.put("favoriteType", "1");
        // The officeFavoriteId is added only when favorited is true, and the success branch treats
        // that case as a removal.
        if(favorited){
            serviceParam.put("officeFavoriteId",favoriteId);
        }
        remote.put("BusiParams", serviceParam);
        DHttpService.httpPost(remote, new AbstractDhomeRequestCallBack() {

            @Override
            public void success(JSONObject obj) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    if(favorited){
                        ToastUtils.getInstance().showMessage(activity,"取消收藏成功");
                        // favorited changes only when the handler processes this message, after
                        // success returns, so the lines below still see the old value.
                        favoriteHandler.sendEmptyMessage(0);
                        favoriteId="";
                    }else {
                        JSONObject reInfo = obj.getJSONObject("ReturnInfo");
                        ToastUtils.getInstance().showMessage(activity,"收藏成功");
                        favoriteHandler.sendEmptyMessage(1);
                        // The new record id from ReturnInfo is kept so the next toggle can remove
                        // it.
                        favoriteId=reInfo.getString("id");
                        Log.i("tag","favorite"+favoriteId);

                    }

                }
                // The button is re-enabled on every server reply, including one with a non-"0000"
                // code.
                llyCollect.setClickable(true);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                loadingDialog.dismiss();
                if(favorited){
                    ToastUtils.getInstance().showMessage(activity,"取消收藏失败，请稍后再试");
                }else{
                    ToastUtils.getInstance().showMessage(activity,"收藏失败，请稍后再试");
                }
                llyCollect.setClickable(true);
            }

            @Override
            public void start() {
                loadingDialog.show();
            }

        });
    }
    /**
     * Shows the comment tab and hides the bottom action bar. The selected tab label is set to the
     * main color at 17, and the others to black at 16.
     */
    public void ClickComment(){
        llBottomView.setVisibility(View.GONE);
        tvDynamic.setTextColor(getResources().getColor(R.color.black));
        tvDynamic.setTextSize(16);
        tvComment.setTextColor(getResources().getColor(R.color.global_main));
        tvComment.setTextSize(17);
        tvService.setTextColor(getResources().getColor(R.color.black));
        tvService.setTextSize(16);
        if(commentFragment==null){
            commentFragment=new UserServiceCommentFragment();
        }
        commentFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        // An already added fragment is only shown, while a new one is added to fl_content. In both
        // cases the previous fragment is hidden, and currentFragment is updated so the next tab
        // switch hides this one.
        if(commentFragment.isAdded()) {
            if (commentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(commentFragment);
        }else {
            if (currentFragment!= null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, commentFragment);
            transaction.show(commentFragment);
        }
        transaction.commit();
        currentFragment=commentFragment;
    }

    /**
     * The bottom bar with buy, chat, favorite and homepage is visible only on this tab. The other
     * two tab methods hide it.
     */
    private void showServiceTab() {
        llBottomView.setVisibility(View.VISIBLE);
        tvDynamic.setTextColor(getResources().getColor(R.color.black));
        tvDynamic.setTextSize(16);
        tvComment.setTextColor(getResources().getColor(R.color.black));
        tvComment.setTextSize(16);
        tvService.setTextColor(getResources().getColor(R.color.global_main));
        tvService.setTextSize(17);
        if(reviseFragment==null){
           reviseFragment=new UserServiceReviseFragment();
        }
        reviseFragment.setUserVisibleHint(true);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if(reviseFragment.isAdded()) {
            if (reviseFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(reviseFragment);
        }else {
            if (currentFragment!= null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, reviseFragment);
            transaction.show(reviseFragment);
        }
        transaction.commit();
        currentFragment=reviseFragment;
    }

    /**
     * Uses the same hide, show or add pattern as the other tabs, with the dynamic label
     * highlighted and the bottom bar hidden.
     */
    private void showDynamicTab() {
        llBottomView.setVisibility(View.GONE);
        tvDynamic.setTextColor(getResources().getColor(R.color.global_main));
        tvDynamic.setTextSize(17);
        tvComment.setTextColor(getResources().getColor(R.color.black));
        tvComment.setTextSize(16);
        tvService.setTextColor(getResources().getColor(R.color.black));
        tvService.setTextSize(16);
        if(dynamicFragment==null){
            dynamicFragment=new UserServiceDynamicFragment();
        }
        dynamicFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if(dynamicFragment.isAdded()) {
            if (dynamicFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(dynamicFragment);
        }else {
            if (currentFragment!= null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, dynamicFragment);
            transaction.show(dynamicFragment);
        }
        transaction.commit();
        currentFragment=dynamicFragment;
    }

    /**
     * Returns serviceEntity, which stays null until the intent extra or loadService supplies it.
     */
    public UserServiceEntity getItem() {
        return serviceEntity;
    }

    /**
     * Builds the loading dialog with a transparent background and the message placed in tv_msg.
     * Because it is cancelable, the back key can dismiss it while a request is still running.
     */
    public Dialog createDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_layout);
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv = (TextView) dialog.findViewById(R.id.tv_msg);
        tv.setText(message);

        return dialog;
    }

    /**
     * Posts queryFavoriteByAttr for this user and service, using favoriteType "1" and the paging
     * values given (beginNum 0, pageSize 10). No loading dialog is shown. The number of records
     * returned decides the favorited state, and a network failure marks the service as not
     * favorited.
     */
    private void loadFavoriteStatus(String serviceId){
        Map<String, Object> remote = new HashMap<String, Object>();
        remote.put("ServiceName", "queryFavoriteByAttr");
        Map<String, String> serviceParam = new HashMap<String, String>();
        serviceParam.put("userId", Constant.userInfo.getUserSeqId());
        serviceParam.put("loveId", serviceId);
        serviceParam.put("favoriteType", "1");
        serviceParam.put("baseId","0");
        serviceParam.put("isNew","true");
        serviceParam.put("beginNum","0");
        serviceParam.put("pageSize","10");
        remote.put("BusiParams", serviceParam);
        DHttpService.httpPost(remote, new AbstractDhomeRequestCallBack() {

            @Override
            public void success(JSONObject obj) {
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject reInfo = obj.getJSONObject("ReturnInfo");

                    List<FavoriteServiceEntity> results =
                            JSON.parseArray(reInfo.getString("ListOut"), FavoriteServiceEntity.class);
                    // For example, an empty ListOut sends 0 and shows the service as not
                    // favorited, while one record sends 1, marks it favorited and stores that
                    // record's id.
                    favoriteHandler.sendEmptyMessage(results.size());
                    if(results.size()!=0){
                        favoriteId=results.get(0).getOfficeFavoriteId();
                    }
                }
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorMsg) {
                favoriteHandler.sendEmptyMessage(0);
            }

            @Override
            public void start() {

            }

        });
    }
}
