/*
 * Shows another user's profile (portrait, name, tags, relation state, homepage photos) and lets
 * the current user follow, befriend, special-focus, blacklist, report, share a card of, or chat
 * with that user. onCreate injects the views, then initData reads the target id from the intent
 * and fires the relation and homepage requests; their success callbacks fill the views and set
 * shared fields such as relationState, specialFocusLabel and blackListLabel. Every later click
 * handler reads those fields to pick the server operation ("A" to add, "D" to remove), and each
 * successful change rewrites the same fields so the next click sees the new state. refreshNeeded
 * records whether anything changed and is handed back as the "refresh" result extra when the
 * screen closes.
 */
package com.lanlanix.self.more;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.PersonalHomepageGridViewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.OtherPeopleActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.Packages;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserHomePageInfo;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.entity.UserRelationship;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.order.DealOrderActivity;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.AddListPopup;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.HorizontalListView;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述：病人详细资料
 */
@ContentView(R.layout.activity_patient_details)
public class PatientDetailsActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy; the network and popup callbacks use it as their
     * Context, so they rely on the activity still being alive when a response arrives.
     */
    public static PatientDetailsActivity instance;
    /**
     * Tag for Log output, taken from the class's canonical name.
     */
    private String logTag = getClass().getCanonicalName();
    @ViewInject(R.id.ll_root)
    private LinearLayout rootLayout;//根部局

    @ViewInject(R.id.hv_details)
    private HeaderView headerView;//头部控件

    @ViewInject(R.id.iv_portrait)
    private ImageView portraitView;//头像控件

    @ViewInject(R.id.tv_name)
    private TextView nameText;//姓名控件

    @ViewInject(R.id.iv_special_attention)
    private ImageView specialAttentionIcon;//特别关注图标

    @ViewInject(R.id.ll_attention)
    private LinearLayout attentionLayout;//关注布局

    @ViewInject(R.id.iv_attention)
    private ImageView attentionIcon;//关注图标

    @ViewInject(R.id.rl_label)
    private RelativeLayout labelLayout;//标签布局

    @ViewInject(R.id.tv_label_setting)
    private TextView labelSettingText;//标签设置文本

    @ViewInject(R.id.tv_label)
    private TextView labelText;//标签文本

    @ViewInject(R.id.tv_address)
    private TextView addressText;//地址文本

    @ViewInject(R.id.tv_distance)
    private TextView distanceText;//距离文本

    @ViewInject(R.id.rl_personal_homepage)
    private RelativeLayout personalHomepageLayout;//个人主页布局

    @ViewInject(R.id.hlv_personal_homepage)
    private HorizontalListView personalHomepageList;//个人主页列表

    @ViewInject(R.id.rl_related)
    private RelativeLayout relatedLayout;//相关布局

    @ViewInject(R.id.rl_week)
    private RelativeLayout weekLayout;//周布局

    @ViewInject(R.id.tv_week)
    private TextView weekText;//周文本

    @ViewInject(R.id.rl_month)
    private RelativeLayout monthLayout;//月布局

    @ViewInject(R.id.tv_month)
    private TextView monthText;//月文本

    @ViewInject(R.id.rl_year)
    private RelativeLayout yearLayout;//年布局

    @ViewInject(R.id.tv_year)
    private TextView yearText;//年文本

    @ViewInject(R.id.btn_send_message)
    private Button sendMessageButton;//发消息按钮

    /**
     * Filled only by the homepage response; until then it is null, and the portrait click and the
     * send-card item both check for null before they act.
     */
    private String userFaceUrl;//头像地址
    private String userName;//用户名
    /**
     * Holds "isFriend", "isFollow", "isMyFans" or "", and stays null until the homepage response
     * arrives; the attention icon, the send-message button and the more popup all branch on it.
     */
    private String relationState;//关系状态
    private UserInfo currentUser;//当前用户
    private String targetUserSeqId;// 查看用户
    /**
     * Raw blacklist flag from the relation response; "1" means the target is blacklisted.
     */
    private String isDefriend;//屏蔽
    /**
     * This is the menu text and also the state: clickSpecialFocus compares it with the exact
     * string "标为特别关注" to decide between add and remove, so any change to the wording must be made
     * in every place that sets or compares it.
     */
    private String specialFocusLabel;//特别关注标签
    /**
     * Same dual role as specialFocusLabel: clickBlackName compares it with "加入黑名单" to choose
     * between adding to and removing from the blacklist.
     */
    private String blackListLabel;//黑名单标签
    /**
     * A new popup is built on each showMorePopup call; the click handlers below dismiss whichever
     * one is current.
     */
    private AddListPopup addPopup;//弹出菜单
    private boolean specFocus;//是否特别关注
    private String userType;//患者类型
    /**
     * Read from the intent extra named "recommendedEntry"; when it holds that same string,
     * navigation to other screens, the back-button override and the more menu are disabled.
     */
    private String entrySource;//入口来源
    private LocationReceiver locationReceiver;//定位接收器
    /**
     * Becomes true after any successful focus, special-focus, blacklist or friend-delete change,
     * and is returned to the caller as the "refresh" extra.
     */
    private boolean refreshNeeded=false;//设置返回刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View injection has to come before initData, because initData and setListeners use the
        // injected view fields right away.
        super.onCreate(savedInstanceState);
        instance = this;
        ViewUtils.inject(instance);
        initData();
        setListeners();
    }





   /**
    * A tap on any homepage photo is forwarded to the homepage row's click handler, so every photo
    * opens the same homepage screen. Nothing is attached for the recommended entry.
    */
   public  void setListeners(){
       if (!"recommendedEntry".equals(entrySource)) {
           personalHomepageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       personalHomepageLayout.performClick();
               }
           });
       }

    }


    /**
     * Reads the target id, shows the follow and message controls only when the target differs from
     * the logged-in user, and then starts the two network loads.
     */
    private void initData() {
        Intent intent = getIntent();
        targetUserSeqId = intent.getStringExtra(Constant.USER_SEQ_ID);

        // The extra key and the value it is compared against are the same string,
        // "recommendedEntry".
        entrySource = intent.getStringExtra("recommendedEntry");

        headerView.setHtext("详细资料");
        currentUser = ConstantUser.getUserInfo();

        //查看其他用户时显示关注、发消息等操作
        if (targetUserSeqId != null && currentUser != null && !targetUserSeqId.equals(currentUser.getUserSeqId())) {
            // Only accounts of type 11 see the related row, which leads to the order screen.
            if (currentUser != null && currentUser.getAccountType() == 11) {
                relatedLayout.setVisibility(View.VISIBLE);
            }
            attentionLayout.setVisibility(View.VISIBLE);
            sendMessageButton.setVisibility(View.VISIBLE);

            // The custom back handler and the more-menu button are installed only outside the
            // recommended entry; there the header keeps its default back behaviour and shows no
            // menu.
            if (!"recommendedEntry".equals(entrySource)) {
            headerView.setBtnBackOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1=new Intent();
                    intent1.putExtra("refresh",refreshNeeded);
                    setResult(RESULT_OK,intent1);
                    finish();
                }
            });
            headerView.showImageLLy(R.drawable.ic_nav_moreset, new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    showMorePopup();
                }
            });
            }
        }

        // Defaults shown until the responses say otherwise; the special-focus one is replaced by
        // the homepage response and the blacklist one by the relation response.
        specialFocusLabel = "标为特别关注";
        blackListLabel = "加入黑名单";

        // Both requests read currentUser's id, so without a logged-in user nothing is loaded and
        // the views keep their layout defaults.
        if (currentUser != null) {
            //获取用户关系
            loadUserRelation();

            //加载个人主页
            loadHomePage();
        }
    }

    /**
     * 获取用户关系
     */
    private void loadUserRelation() {
        // Asks for at most one relation record between the current user and the target (beginNum
        // 0, sizeNum 1, needCard "0"); a remark name and the blacklist flag are read from it.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "queryUserRel");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userSeqId", currentUser.getUserSeqId());
        busiMap.put("objId", targetUserSeqId);
        busiMap.put("needCard", "0");
        busiMap.put("beginNum", "0");
        busiMap.put("sizeNum", "1");
        requestMap.put("BusiParams", busiMap);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException ex, JSONObject response) {
            }

            @Override
            public void success(JSONObject response) {
                // The contacts-update event is posted on every successful HTTP reply, before the
                // return code is checked.
                EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    loadHomePage();
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    if (returnInfo != null && !returnInfo.equals("")) {
                        ArrayList<UserRelationship> userRelationships = (ArrayList<UserRelationship>) JSON.parseArray(returnInfo.getString("ListOut"), UserRelationship.class);
                        if (userRelationships != null && !userRelationships.isEmpty()) {
                            for (UserRelationship userRelationship : userRelationships) {
                                String objUserSeqId = userRelationship.getObjId();
                                if (objUserSeqId != null && objUserSeqId.equals(targetUserSeqId)) {
                                    // A non-empty remark name replaces the display name.
                                    // loadHomePage writes userName only into a blank name view, so
                                    // the remark wins whichever response arrives first.
                                    String remarkName = userRelationship.getNickName();
                                    if (remarkName != null && !remarkName.equals("")) {
                                        nameText.setText(remarkName);
                                        labelSettingText.setText("设置标签");
                                    }
                                    // A blacklisted target keeps the homepage row hidden and
                                    // offers "移出黑名单"; any other value shows the row and offers
                                    // "加入黑名单".
                                    isDefriend = userRelationship.getIsDefriend();
                                    if (isDefriend.equals("1")) {
                                        blackListLabel = "移出黑名单";
                                    } else {
                                        personalHomepageLayout.setVisibility(View.VISIBLE);
                                        blackListLabel = "加入黑名单";
                                    }
                                }
                            }
                        } else {
                            // With no relation record at all, the homepage row is shown.
                            personalHomepageLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    /**
     * 加载主页
     */
    private void loadHomePage() {
        // Fetches the target's homepage as seen by the current user; the response supplies the
        // portrait, name, user type, special-focus flag, the friend, follow and fan flags, tag
        // groups and photo list.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "queryUserHomePage");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userId", currentUser.getUserSeqId());
        busiMap.put("objUserId", targetUserSeqId);
        requestMap.put("BusiParams", busiMap);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException ex, JSONObject response) {
            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    UserHomePageInfo userHomePageInfo = JSON.parseObject(listOut.toJSONString(), UserHomePageInfo.class);
                    userFaceUrl = userHomePageInfo.getUserFaceUrl();
                    userType = userHomePageInfo.getUserType();
                    // The portrait is loaded only for a non-empty URL, with ic_xt_portrait as the
                    // placeholder; otherwise the layout's image stays.
                    if (userFaceUrl != null && !userFaceUrl.equals("")) {
                        GlideUtil.getInstance().showNormalImage(instance, portraitView, userFaceUrl, R.drawable.ic_xt_portrait);
                    }
                    userName = userHomePageInfo.getUserName();
                    // The name is written only while the view is blank, so a remark name that is
                    // already shown is kept.
                    if (nameText.getText().toString().equals("")) {
                        if (userName != null && !userName.equals("")) {
                            nameText.setText(userName);
                        }
                    }


                    // The special-focus flag sets both the menu label and the star icon, keeping
                    // the two in step.
                    specFocus = userHomePageInfo.isSpecFocus();
                    if (specFocus) {
                        specialFocusLabel = "取消特别关注";
                        specialAttentionIcon.setVisibility(View.VISIBLE);
                    } else {
                        specialFocusLabel = "标为特别关注";
                        specialAttentionIcon.setVisibility(View.GONE);
                    }
                    String isFollow = userHomePageInfo.getIsFollow();
                    String isFriend = userHomePageInfo.getIsFriend();
                    String isMyFans = userHomePageInfo.getIsMyFans();
                    // The relation state is chosen by priority: friend, then follow, then fan,
                    // then none. For example isFriend "false", isFollow "true" and isMyFans "true"
                    // gives "isFollow" with the cancel-focus icon and the "加好友" button. Only
                    // friends see the label row and "发消息".
                    if (isFriend != null && isFriend.equals("true")) {
                        labelLayout.setVisibility(View.VISIBLE);
                        attentionIcon.setImageResource(R.drawable.ic_txl_hg);
                        relationState = "isFriend";
                        sendMessageButton.setText("发消息");
                    } else {
                        if (isFollow != null && isFollow.equals("true")) {
                            attentionIcon.setImageResource(R.drawable.ic_txl_canclefocus);
                            relationState = "isFollow";
                        } else if (isMyFans != null && isMyFans.equals("true")) {
                            attentionIcon.setImageResource(R.drawable.ic_txl_addfocus);
                            relationState = "isMyFans";
                        } else {
                            attentionIcon.setImageResource(R.drawable.ic_txl_addfocus);
                            relationState = "";
                        }
                        sendMessageButton.setText("加好友");
                    }

                    String inTagGroup = userHomePageInfo.getInTagGroup();
                    if (inTagGroup != null && !inTagGroup.equals("")) {
                        // Tag text longer than 45 characters is cut: a 50-character value shows
                        // its first 45 characters followed by "...".
                        if (inTagGroup.length() <= 45) {
                            labelText.setText(inTagGroup);
                        } else {
                            labelText.setText(inTagGroup.substring(0, 45) + "...");
                        }

                        labelSettingText.setText("标签");
                    }
                    String homePagePhotos = userHomePageInfo.getHomePagePhotos();
                    showHomepagePhotos(homePagePhotos);
                }
            }
        });
    }
    /**
     * Splits the comma-separated photo URLs and binds them to the horizontal list. A single URL
     * without commas becomes a one-element array; "a,b," splits into two entries, since
     * String.split drops trailing empty strings. For null or empty input the list's visibility is
     * left as it is.
     */
    private void showHomepagePhotos(String homePagePhotos) {
        if (homePagePhotos != null && !homePagePhotos.equals("")) {
            personalHomepageList.setVisibility(View.VISIBLE);
            String[] photoUrls = null;
            if (homePagePhotos.contains(",")) {
                photoUrls = homePagePhotos.split(",");
            } else {
                photoUrls = new String[]{homePagePhotos};
            }
            PersonalHomepageGridViewAdapter selfPhotos = new PersonalHomepageGridViewAdapter(instance, photoUrls);
            personalHomepageList.setAdapter(selfPhotos);
        }
    }


    /**
     * 获取订购列表
     */
    public void getOrderServiceList() {
        // Queries the current user's orders for this patient, with the current user as both userId
        // and doctorUserId, qryType "2", and order types "11", "12" and "13"; each type that is
        // found reveals its row with an expiry text.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "getOrderServiceList");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userId", currentUser.getUserSeqId());
        busiMap.put("doctorUserId", currentUser.getUserSeqId());
        busiMap.put("patientUserId", targetUserSeqId);
        busiMap.put("qryType", "2");
        String[] orderType = new String[]{"11", "12", "13"};
        busiMap.put("orderType", orderType);
        requestMap.put("BusiParams", busiMap);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject response) {

            }

            @Override
            public void success(JSONObject response) {
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = response.getJSONObject("ReturnInfo");
                    String listOut = returnInfo.getString("ListOut");
                    List<Packages> packages = JSON.parseArray(listOut, Packages.class);
                    if (packages != null && !packages.isEmpty()) {
                        for (Packages orderItem : packages) {
                            String orderType = orderItem.getOrderType();
                            UserCard userCard = orderItem.getUserCard();
                            String expireDate = orderItem.getExpireDate();
                            // Packages lacking a user card or an expiry date are skipped and
                            // reveal no row.
                            if (userCard != null && expireDate != null) {
                                try {
                                    // Reformats "yyyy-MM-dd HH:mm:ss" into "yyyy年MM月dd日 HH:mm"; if
                                    // parsing fails the exception is logged and the raw string is
                                    // shown unchanged.
                                    expireDate = DDateUtils.dformatOldstrToNewstr(expireDate, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
                                } catch (ParseException e) {
                                    Log.i(logTag, e.toString());
                                }
                                // Type 13 fills the week row, 12 the month row and 11 the year
                                // row; a later package of the same type overwrites the earlier
                                // text.
                                if ("13".equals(orderType)) {
                                    weekLayout.setVisibility(View.VISIBLE);
                                    weekText.setText(expireDate + "到期");
                                } else if ("12".equals(orderType)) {
                                    monthLayout.setVisibility(View.VISIBLE);
                                    monthText.setText(expireDate + "到期");
                                } else if ("11".equals(orderType)) {
                                    yearLayout.setVisibility(View.VISIBLE);
                                    yearText.setText(expireDate + "到期");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理好友关系
     */
    private void dealFriend(final String operateType) {
        // Sends a friend operation for the target: "A" sends a friend request and any other value
        // deletes the friendship. The failure toast and the success handling both branch on the
        // same operateType.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "dealUserFriendRel");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userSeqId", currentUser.getUserSeqId());
        busiMap.put("objUserSeqId", targetUserSeqId);
        busiMap.put("operateType", operateType);
        busiMap.put("description", "");
        requestMap.put("BusiParams", busiMap);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject response) {
                if (operateType.equals("A")) {
                    CenterToastUtils.show(instance, "添加好友请求发送失败");
                } else {
                    CenterToastUtils.show(instance, "删除好友失败");
                }
            }

            @Override
            public void success(JSONObject response) {
                EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // A friend request only sends the request, so no state changes here;
                    // relationState stays as it was until a later homepage load.
                    if (operateType.equals("A")) {
                        CenterToastUtils.show(instance, "添加好友请求发送成功");
                    } else {
                        // After a delete the screen is reset to the non-friend look: special focus
                        // cleared, add-focus icon, label row hidden and "加好友". The state is set to
                        // "isMyFans".
                        refreshNeeded=true;
                        specialFocusLabel = "标为特别关注";
                        specialAttentionIcon.setVisibility(View.GONE);
                        attentionIcon.setImageResource(R.drawable.ic_txl_addfocus);
                        relationState = "isMyFans";
                        labelLayout.setVisibility(View.GONE);
                        sendMessageButton.setText("加好友");
                        CenterToastUtils.show(instance, "删除好友成功");
                    }
                }


            }
        });
    }

    /**
     * 处理关注点击
     * @param relationState
     */
    private void handleAttentionClick(String relationState) {
        // Friends and followed users get a confirmation popup whose only item sends "D"; for a fan
        // or an unrelated user, follow is added straight away with "A".
        if (relationState.equals("isFriend") || relationState.equals("isFollow")) {
            showCancelFocusPopup();
        } else {
            dealFocus("A");
        }
    }

    /**
     * 显示取消关注弹出框
     */
    private void showCancelFocusPopup() {
        // Builds a one-item list whose click dismisses the popup window and then cancels the
        // follow.
        List<PopupItem> popupItems = new ArrayList<PopupItem>();
        PopupItem cancelFocusItem = new PopupItem();
        cancelFocusItem.setItemname("取消关注");
        cancelFocusItem.setColor(getResources().getColor(R.color.global_main));
        cancelFocusItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                pw.dismiss();
                dealFocus("D");
            }
        });
        popupItems.add(cancelFocusItem);
        ListPopup cancelFocusPopup = new ListPopup(instance, popupItems, rootLayout, true);
    }

    /**
     * 处理关注
     * @param operateType
     */
    private void dealFocus(final String operateType) {
        // Adds ("A") or removes ("D") the current user's follow of the target and updates the
        // icon, the button and relationState from the result.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "dealUserFocus");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userSeqId", currentUser.getUserSeqId());
        busiMap.put("objUserSeqId", targetUserSeqId);
        busiMap.put("operateType", operateType);
        requestMap.put("BusiParams", busiMap);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException ex, JSONObject response) {
                // On failure the server's ReturnInfo text is shown as the toast.
                CenterToastUtils.show(instance, response.getString("ReturnInfo"));
            }

            @Override
            public void success(JSONObject response) {
                EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    refreshNeeded=true;
                    if (operateType.equals("A")) {
                        // Following a user who already follows back turns the relation into
                        // friendship: "isMyFans" becomes "isFriend", the label row appears with an
                        // empty label, and the button reads "发消息". Any other state becomes
                        // "isFollow".
                        if (relationState != null && relationState.equals("isMyFans")) {
                            labelLayout.setVisibility(View.VISIBLE);
                            labelSettingText.setText("设置备注和标签");
                            labelText.setText("");
                            attentionIcon.setImageResource(R.drawable.ic_txl_hg);
                            relationState = "isFriend";
                            CenterToastUtils.show(instance, "已成为好友");
                            sendMessageButton.setText("发消息");
                        } else {
                            attentionIcon.setImageResource(R.drawable.ic_txl_canclefocus);
                            relationState = "isFollow";
                            CenterToastUtils.show(instance, "已添加关注");
                        }

                    } else if (operateType.equals("D")) {
                        // Cancelling a follow also clears special focus and hides the label row; a
                        // friend falls back to "isMyFans" (still a fan) and every other state to
                        // "".
                        CenterToastUtils.show(instance, "已取消关注");
                        specialFocusLabel = "标为特别关注";
                        specialAttentionIcon.setVisibility(View.GONE);
                        labelLayout.setVisibility(View.GONE);
                        attentionIcon.setImageResource(R.drawable.ic_txl_addfocus);
                        sendMessageButton.setText("加好友");
                        if (relationState != null && relationState.equals("isFriend")) {
                            relationState = "isMyFans";
                        } else {
                            relationState = "";
                        }
                    }
                }
            }
        });
    }


    /**
     * 处理特别关注
     */
    private void dealSpecialFocus(final String operateType) {
        // The target is sent inside a one-element array under objUserSeqIds; on success the label
        // and star icon flip, and the server's own message is shown as the toast.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "dealSpecFocus");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userSeqId", currentUser.getUserSeqId());
        String[] userSeqIds = {targetUserSeqId};
        busiMap.put("objUserSeqIds", userSeqIds);
        busiMap.put("operateType", operateType);
        requestMap.put("BusiParams", busiMap);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject response) {

            }

            @Override
            public void success(JSONObject response) {
                EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    refreshNeeded=true;
                    if (operateType.equals("A")) {
                        specialFocusLabel = "取消特别关注";
                        specialAttentionIcon.setVisibility(View.VISIBLE);
                    } else {
                        specialFocusLabel = "标为特别关注";
                        specialAttentionIcon.setVisibility(View.GONE);
                    }
                    CenterToastUtils.show(instance, errorInfo.getErrorMessage());
                }
            }
        });
    }

    /**
     * 处理黑名单
     */
    private void dealBlacklist(final String operateType) {
        // Blacklisting is done in two steps: the server call first, then the chat client's
        // blacklist for the same id. The menu label and homepage visibility change only when both
        // steps succeed, while refreshNeeded is set as soon as the server step succeeds.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("ServiceName", "dealDefriends");
        Map<String, Object> busiMap = new HashMap<String, Object>();
        busiMap.put("userSeqId", currentUser.getUserSeqId());
        String[] objIds = {targetUserSeqId};
        busiMap.put("objIds", objIds);
        busiMap.put("operateType", operateType);
        requestMap.put("BusiParams", busiMap);
        DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject response) {
                if (operateType.equals("A")) {
                    CenterToastUtils.show(instance, "加入黑名单失败");
                } else {
                    CenterToastUtils.show(instance, "移出黑名单失败");
                }
            }

            @Override
            public void success(JSONObject response) {
                EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    refreshNeeded=true;
                    if (operateType.equals("A")) {
                        // When the chat client is not available, the server step stands but the
                        // label, the homepage row and the toast stay unchanged.
                        if (RongIM.getInstance().getRongIMClient() != null) {
                            RongIM.getInstance().getRongIMClient().addToBlacklist(targetUserSeqId, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    blackListLabel = "移出黑名单";
                                    personalHomepageLayout.setVisibility(View.GONE);
                                    CenterToastUtils.show(instance, "加入黑名单成功");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    CenterToastUtils.show(instance, "加入黑名单失败");
                                }
                            });
                        }
                    } else {
                        if (RongIM.getInstance().getRongIMClient() != null) {
                            RongIM.getInstance().getRongIMClient().removeFromBlacklist(targetUserSeqId, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    blackListLabel = "加入黑名单";
                                    personalHomepageLayout.setVisibility(View.VISIBLE);
                                    CenterToastUtils.show(instance, "移出黑名单成功");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    CenterToastUtils.show(instance, "移出黑名单失败");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示更多弹出框
     */
    private void showMorePopup() {
        // The menu is rebuilt on each open so the special-focus item shows the current
        // specialFocusLabel.
        List<AddPopupItem> popupItems = new ArrayList<AddPopupItem>();
        AddPopupItem editorItem = new AddPopupItem();//设置备注和标签
        editorItem.setItemName("设置备注和标签");
        editorItem.setResId(R.drawable.ic_xxzl_editor);
        editorItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                clickSetRemark();
            }
        });
        AddPopupItem esFocusItem = new AddPopupItem();//标为特别关注
        esFocusItem.setItemName(specialFocusLabel);
        esFocusItem.setResId(R.drawable.ic_xxzl_esfocus);
        esFocusItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override

            public void itemClickFunc(PopupWindow pw) {
                clickSpecialFocus();
            }
        });
        AddPopupItem cardItem = new AddPopupItem();//发送名片
        cardItem.setItemName("发送名片");
        cardItem.setResId(R.drawable.ic_xxzl_card);
        cardItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                clickSendCard();
            }
        });
        AddPopupItem jbItem = new AddPopupItem();//举报
        jbItem.setItemName("举报");
        jbItem.setResId(R.drawable.ic_xxzl_jb);
        jbItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                clickReport();
            }
        });
        AddPopupItem blackNameItem = new AddPopupItem();//黑名单
        blackNameItem.setItemName(blackListLabel);
        blackNameItem.setResId(R.drawable.ic_xxzl_blackname);
        blackNameItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                clickBlackName();
            }
        });
        AddPopupItem cancelItem = new AddPopupItem();//取消/删除好友
        cancelItem.setItemName("删除");
        cancelItem.setResId(R.drawable.ic_xxzl_cancle);
        cancelItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                clickCancel();
            }
        });
        AddPopupItem addShortCutItem = new AddPopupItem();//添加桌面
        addShortCutItem.setItemName("添加到桌面");
        addShortCutItem.setUrl(ConstantUser.getUserInfo().getUserFaceUrl());
        addShortCutItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow pw) {
                clickAddShortcut();
            }
        });

        // Friends get five items: remark, special focus, card, report and delete. Everyone else
        // gets only card and report, in a popup narrowed to 3/8 of the screen width, e.g. 1080 px
        // wide gives 405 px.
        if (relationState != null && relationState.equals("isFriend")) {
            popupItems.add(editorItem);
            popupItems.add(esFocusItem);
            popupItems.add(cardItem);
            popupItems.add(jbItem);
            popupItems.add(cancelItem);
            addPopup = new AddListPopup(instance, popupItems);
        } else {
            popupItems.add(cardItem);
            popupItems.add(jbItem);
            addPopup = new AddListPopup(instance, popupItems);
            DisplayMetrics dm = new DisplayMetrics();
            instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int pw = dm.widthPixels * 3 / 8;
            addPopup.setWidth(pw);
        }
        // Anchored to the root layout at the top right, with offsets 10 and 60.
        addPopup.show(rootLayout, Gravity.RIGHT | Gravity.TOP, 10, 60);
    }

    /**
     * 头像
     */
    @OnClick(R.id.iv_portrait)
    public void clickiv_portrait(View v) {
        // Opens the gallery with the portrait as its only image, starting at index 0; nothing
        // happens before the homepage response has set the URL.
        if (userFaceUrl != null) {
            Intent intent = new Intent(instance, IndexGalleryActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("imgs", new String[] {userFaceUrl});
            instance.startActivity(intent) ;
        }


    }

    /**
     * 点击关注按钮
     */
    @OnClick(R.id.iv_attention)
    public void clickiv_attention(View v) {
        // Clicks are ignored until the homepage response has set relationState.
        if (relationState != null) {
            handleAttentionClick(relationState);
        }
    }

    /**
     * 标签部局
     */
    @OnClick(R.id.rl_label)
    public void clickrl_label(View v) {
        // Opens the remark and label editor for a result; the result is handled in
        // onActivityResult. It needs userName, so it does nothing before the homepage response.
        if (!"recommendedEntry".equals(entrySource)) {

            if (targetUserSeqId != null && userName != null) {
                Intent intent = new Intent(instance, RemarkAndLabelSettingActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, targetUserSeqId);
                intent.putExtra(Constant.USER_NAME, userName);
                startActivityForResult(intent,0);
            }
        }
    }



    /**
     * 地址布局
     */
    @OnClick(R.id.tv_address)
    public void clickrl_address(View v) {

    }

    /**
     * 个人主页布局
     */
    @OnClick(R.id.rl_personal_homepage)
    public void clickrl_personal_homepage(View v) {

        // The logged-in user's own id opens SelfActivity without extras; any other id opens
        // OtherPeopleActivity with that id.
        if (!"recommendedEntry".equals(entrySource)) {
            if (targetUserSeqId != null) {
                Intent intent = new Intent();
                if (targetUserSeqId.equals(currentUser.getUserSeqId())) {
                    intent.setClass(instance, SelfActivity.class);
                } else {
                    intent.setClass(instance, OtherPeopleActivity.class);
                    intent.putExtra(Constant.USER_SEQ_ID, targetUserSeqId);
                }
                startActivity(intent);
            }
        }

    }

    /**
     * 相关布局
     */
    @OnClick(R.id.rl_related)
    public void clickrl_related(View v) {
        // Opens the order screen with entryType "999" and the target as patientUserId.
        if (!"recommendedEntry".equals(entrySource)) {
            if (targetUserSeqId != null) {
                Intent intent = new Intent(instance, DealOrderActivity.class);
                intent.putExtra("entryType", "999");
                intent.putExtra("patientUserId", targetUserSeqId);
                startActivity(intent);
            }
        }
    }

    /**
     * 发消息
     */
    @OnClick(R.id.btn_send_message)
    public void clickbtn_send_message(View v) {
        // The button's meaning follows relationState: a friend opens a private chat (or a login
        // prompt in the recommended entry), a fan is followed back (which makes them a friend in
        // dealFocus), and "" or "isFollow" sends a friend request. A null state does nothing. Only
        // one branch runs, because the states are checked against distinct values and
        // relationState changes only later, in async callbacks.
        if ("isFriend".equals(relationState)) {
            if ("recommendedEntry".equals(entrySource)) {
                DialogUtils.showIntimateTipsDialog2(instance, "亲，登录之后才能发消息哦", new UserDefinedDialog.ConfrimCancelListener() {
                    @Override
                    public void confrim(Button button) {
                        // The stored accountType defaults to 11; type 11 restarts at MainActivity,
                        // type 12 at UserMainActivity, and this screen is then finished.
                        int userType = SharePerferenceUtil.getInstance(instance, Constant.USER_INFO).getIntValue("accountType", 11);
                        Intent intent = new Intent();
                        if (userType == 11) {
                            intent.setClass(instance, MainActivity.class);
                        }
                        if (userType == 12) {
                            intent.setClass(instance, UserMainActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                }, null);
            } else {
                if (RongIM.getInstance() != null) {
                    // The current user's profile is registered and attached to outgoing messages,
                    // and the target's name and portrait are put in the user cache before the chat
                    // opens; a null face URL is cached as a null Uri.
                    io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(),
                            Constant.userInfo.getUserName(), Uri.parse(Constant.userInfo.getUserFaceUrl()));
                    //设置当前用户信息
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                    //在消息中携带用户信息
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    //刷新用户信息缓存
                    RongIM.getInstance().refreshUserInfoCache(userInfo);

                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(targetUserSeqId, userName, userFaceUrl == null ? null : Uri.parse(userFaceUrl)));
                    RongIM.getInstance().startPrivateChat(instance, targetUserSeqId, userName);
                }
            }
        }
        if ("isMyFans".equals(relationState)) {
            dealFocus("A");
        }
        if ("".equals(relationState) || "isFollow".equals(relationState)) {
            dealFriend("A");
        }
    }



    /**
     * Applies the "remark" and "label" extras returned by the remark and label editor. It only
     * acts on RESULT_OK with non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            if(resultCode==RESULT_OK){
            Bundle bundle = data.getExtras();
            if (bundle!=null){
                String remarkName = bundle.getString("remark");
                // A remark equal to the original user name is not applied, so clearing a remark
                // back to the real name leaves the view unchanged.
                if (remarkName != null && !remarkName.equals(userName)) {
                    nameText.setText(remarkName);
                    labelSettingText.setText("设置标签");
                }
                String label = bundle.getString("label");
                if (label != null && label.length() > 0) {

                    labelSettingText.setText("标签");
                    // Labels up to 46 characters lose their final character, e.g. a 10-character
                    // value shows its first 9; longer labels show the first 45 characters plus
                    // "...".
                    if (label.length() <= 46) {
                        labelText.setText(label.substring(0, label.length() - 1));
                    } else {
                        labelText.setText(label.substring(0, 45) + "...");
                    }
                }
            }
            }
        }

    }

    /**
     * 设置备注
     */
    protected void clickSetRemark() {

        // The popup is dismissed only outside the recommended entry; the more menu is installed
        // only there anyway.
        if (!"recommendedEntry".equals(entrySource)) {
            if (targetUserSeqId != null && userName != null) {
                Intent intent = new Intent(instance, RemarkAndLabelSettingActivity.class);
                intent.putExtra(Constant.USER_SEQ_ID, targetUserSeqId);
                intent.putExtra(Constant.USER_NAME, userName);
                startActivityForResult(intent,0);
            }
            addPopup.dismiss();
        }
    }


    /**
     * 点击特别关注
     */
    protected void clickSpecialFocus() {
        // The operation is picked from the current label text: "标为特别关注" sends "A", any other label
        // sends "D".
        if (specialFocusLabel.equals("标为特别关注")) {
            dealSpecialFocus("A");
        } else {
            dealSpecialFocus("D");
        }
        addPopup.dismiss();
    }

    /**
     * 发送名片
     */
    protected void clickSendCard() {
        if (targetUserSeqId != null && userName != null && userFaceUrl != null) {
            // An already open card-sending screen is finished first, so only the new one stays on
            // the back stack. Without a name or portrait URL the popup just closes.
            if(SelectContactsSendCardActivity.instance !=null){
                SelectContactsSendCardActivity.instance.finish();
            }
            Intent intent = new Intent(instance, SelectContactsSendCardActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, targetUserSeqId);
            intent.putExtra(Constant.USER_NAME, userName);
            intent.putExtra("userFaceUrl", userFaceUrl);
            intent.putExtra("userType", userType);
            startActivity(intent);
        }
        addPopup.dismiss();
    }

    /**
     * 举报
     */
    protected void clickReport() {
        if (targetUserSeqId != null) {
            Intent intent = new Intent(instance, ReportActivity.class);
            intent.putExtra(Constant.USER_SEQ_ID, targetUserSeqId);
            startActivity(intent);
        }
        addPopup.dismiss();
    }

    /**
     * 点击黑名单
     */
    protected void clickBlackName() {
        // The same warning text is shown for adding and for removing; on confirm, blackListLabel
        // picks "A" or "D". The menu popup closes at once while the dialog stays open.
        DialogUtils.showIntimateTipsDialog(instance, "加入黑名单，你将不再收到对方的消息，并且你们互相不能查看对方的主页", new UserDefinedDialog.ConfrimCancelListener() {
            @Override
            public void confrim(Button button) {
                if (blackListLabel.equals("加入黑名单")) {
                    dealBlacklist("A");
                } else {
                    dealBlacklist("D");
                }
            }

            @Override
            public void cancel() {
            }
        }, null);
        addPopup.dismiss();
    }

    /**
     * 点击删除
     */
    protected void clickCancel() {
        // Deletes the friendship as soon as the item is tapped, with no confirmation step.
        dealFriend("D");
        addPopup.dismiss();
    }

    /**
     * 添加桌面快捷键
     */
    protected void clickAddShortcut() {

        // The shortcut launches this activity by explicit component, with the target id as an
        // extra, as a MAIN/LAUNCHER intent.
        Intent shortcutIntent = new Intent();
        ComponentName comp = new ComponentName("com.lanlanix.dhome", "com.lanlanix.self.more.PatientDetailsActivity");
        shortcutIntent.setComponent(comp);
        shortcutIntent.putExtra(Constant.USER_SEQ_ID, targetUserSeqId);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);


        // Sent as the legacy launcher broadcast with duplicates disallowed; the success toast
        // shows as soon as the broadcast is sent, without any reply from the launcher.
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 设置快捷方式启动的意图
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // 设置快捷方式的标题
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, currentUser.getUserName());
        // 设置快捷方式的图标
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(instance, R.drawable.ic_txl_hg));
        // 是否允许重复
        addShortcutIntent.putExtra("duplicate", false);
        instance.sendBroadcast(addShortcutIntent);
        CenterToastUtils.show(instance, "添加成功");
    }

    /**
     * Finds the launcher's settings provider through its READ_SETTINGS permission, then checks
     * whether its favorites table has an entry titled with this app's label. It returns false when
     * no provider is found or no row matches; if the label lookup throws, null is passed as the
     * selection argument.
     */
    public boolean hasShortcut(Context context) {
        boolean result = false;
        final String AUTHORITY = findProviderAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
        System.out.println(AUTHORITY);
        if (AUTHORITY == null)
            return false;
        final Uri CONTENT_URI2 = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");

        String appLabel;
        try {
            appLabel = getAppLabel(context);
        } catch (Exception e) {
            e.printStackTrace();
            appLabel = null;
        }
        final Cursor c = context.getContentResolver().query(CONTENT_URI2, new String[]{"title"}, "title=?",
                new String[]{appLabel}, null);
        if (c != null && c.getCount() > 0) {
            result = true;
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * Returns the authority of the first provider, across all installed packages, whose read or
     * write permission equals the given one; it returns null for an empty permission or when none
     * matches.
     */
    private String findProviderAuthority(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        List<PackageInfo> packInfos = context.getPackageManager()
                .getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos == null) {
            return null;
        }
        for (PackageInfo info : packInfos) {
            ProviderInfo[] providers = info.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads this app's display label from the package manager; it throws NameNotFoundException if
     * the package lookup fails.
     */
    private String getAppLabel(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA))
                .toString();
    }

    class LocationReceiver extends BroadcastReceiver {
            PatientDetailsActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            LatLng pt1 = ((DHomeApplication) activity.getApplication()).pt;
            double latitude1 = pt1.latitude;
            double longitude1 = pt1.longitude;
            // The distance view shows the raw coordinates joined by a comma, e.g. latitude 30.5
            // and longitude 114.3 give "30.5,114.3".
            String coordinates1 = latitude1 + "," + longitude1;
            activity.distanceText.setText(coordinates1);

            LatLonPoint llPoint2 = new LatLonPoint(latitude1,
                    longitude1);
            // Reverse-geocodes the same point and writes the formatted address into the address
            // view when the search returns.
            GeocodeUtil.getInstance().getGeoSearchAddress(
                    instance, llPoint2, new GeocodeSearch.OnGeocodeSearchListener() {

                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result,
                                                        int code) {
                            String formatAddress = result.getRegeocodeAddress()
                                    .getFormatAddress();
                            activity.addressText.setText(formatAddress);
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult result,
                                                      int code) {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the application-wide location client if one exists, unregisters the location
        // receiver if one was kept, and clears the static instance.
        super.onDestroy();
        if(((DHomeApplication)getApplication()).mLocationClient !=null)
        ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        if(locationReceiver!=null)
        unregisterReceiver(locationReceiver);
        instance=null;
    }

    @Override
    public void onBackPressed() {
        // The contacts-update event is posted on every back press; the "refresh" result is set
        // only outside the recommended entry, before the default handler finishes the activity.
        EventBus.getDefault().post(new DhomeEvent.UpdateContacts(true));
        if (!"recommendedEntry".equals(entrySource)) {
            Intent intent1 = new Intent();
            intent1.putExtra("refresh", refreshNeeded);
            setResult(RESULT_OK, intent1);

        }
        super.onBackPressed();
    }
}
