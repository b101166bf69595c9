package com.lanlanix.dhome;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.RongCloudEvent;
import com.lanlanix.config.Constant;
import com.lanlanix.duser.DoctorFragment;
import com.lanlanix.duser.UserIndexFragment;
import com.lanlanix.duser.UserIndexReviseFragment;
import com.lanlanix.duser.UserMessageFragment;
import com.lanlanix.duser.UserSelfFragment;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.MessagesEntity;
import com.lanlanix.entity.RemindEvent;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.explore.UserMessagesDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.shortcutbadger.ShortcutBadger;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.DialogUtil;
import com.lanlanix.util.NearByUtil;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.UserMainActivityHeaderView;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class UserMainActivity extends BaseActivity implements AMapLocationListener, IUmengCallback, UTrack.ICallBack {
    @Bind(R.id.mahv_header)
    UserMainActivityHeaderView mahvHeader;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.iv_index)
    ImageView ivIndex;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.fl_index)
    FrameLayout flIndex;
    @Bind(R.id.iv_doctor)
    ImageView ivDoctor;
    @Bind(R.id.tv_doctor)
    TextView tvDoctor;
    @Bind(R.id.fl_doctor)
    FrameLayout flDoctor;
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.fl_message)
    FrameLayout flMessage;
    @Bind(R.id.iv_self)
    ImageView ivSelf;
    @Bind(R.id.tv_self)
    TextView tvSelf;
    @Bind(R.id.iv_remind_self)
    ImageView ivRemindSelf;
    @Bind(R.id.fl_self)
    FrameLayout flSelf;
    @Bind(R.id.fl_menu)
    FrameLayout flMenu;
    @Bind(R.id.bt_unread_num)
    Button bt_unread_num;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    private Fragment currentFragment;

    private UserIndexReviseFragment indexFragment;
    private DoctorFragment doctorFragment;
    private UserMessageFragment messageFragment;
    private UserSelfFragment selfFragment;

    private boolean isGuest;
    public static UserMainActivity instance;

    private int clickPosition;

    private AMapLocationClient locationClient;
    private LatLng location;
    private String userSeqId;// 登录用户的userSeqId

    private List<MessagesEntity> messageList;
    private List<MessagesEntity> publicMessageList;


    public static long allUnReadNum = 0;

    private List<Fragment> fragments = new ArrayList();

    private long lastRemindTime = 0;

    private int pendingMessageRequests = 0;
    private int pendingNotificationRequests = 0;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    queryMessages();
                    break;
                case 1:
                    queryPublicMessages();
                    break;
                case 2:
                    PushAgent.getInstance(getApplicationContext()).addExclusiveAlias(userSeqId, "LANLANIX",
                            UserMainActivity.this);
                    break;
                case 3:
                    PushAgent.getInstance(getApplicationContext()).enable(UserMainActivity.this);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Constant.userInfo = (UserInfo) savedInstanceState.getParcelable("userInfo");
        }
        instance = this;
        setContentView(R.layout.activity_user_main);
        ButterKnife.bind(instance);
        DHomeApplication.userMainActivity = UserMainActivity.this;
        if (Constant.userInfo != null && Constant.userInfo.getUserSeqId() != null) {
            userSeqId = Constant.userInfo.getUserSeqId();
            PushAgent.getInstance(getApplicationContext()).onAppStart();
            PushAgent.getInstance(getApplicationContext()).addExclusiveAlias(userSeqId, "LANLANIX", this);
             fragments.add(indexFragment);
             fragments.add(doctorFragment);
             fragments.add(messageFragment);
             fragments.add(selfFragment);
             showIndexFragment();
            // 通知栏进入时(flag 2)显示消息tab
            if (getIntent().getIntExtra("flag", 0) == 2) {
                showMessageFragment();
                clickPosition = 2;
            }
            EventBus.getDefault().register(this);

            if (pendingMessageRequests > 0) {
                pendingMessageRequests++;
            } else {
                pendingMessageRequests++;
                queryMessages();
            }

            if (pendingNotificationRequests > 0) {
                pendingNotificationRequests++;
            } else {
                pendingNotificationRequests++;
                queryPublicMessages();
            }
            rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    rlRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // 记录根布局的高度
                    Constant.AppHeight = rlRoot.getHeight();
                }
            });
            startLocation();
            fetchRongToken();
        } else {
            AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
            finish();
        }

    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        L.e("UserMainActivity",  "saveInstance Exit:"+Constant.userInfo);
        savedInstanceState.putParcelable("userInfo", Constant.userInfo);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void queryPublicMessages() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", "queryPublicMessagePush");
        Map busiParams = new HashMap();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());//用户seqId
        busiParams.put("pushType", "1");//泛在推送
        busiParams.put("subType", "0");//0-全部 1-消息 2-通知
        busiParams.put("proMode", "true");//true正式模式，false测试模式
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject failureJson) {
                L.e("UserMainActivity",  "获取通知类消息失败");
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = json.getJSONObject("ReturnInfo");

                    publicMessageList = JSON.parseArray(jsonObject.getString("ListOut"), MessagesEntity.class);
                    try {
                        new SavePublicMessagesTask().execute(new UserMessagesDBHelper[]{UserMessagesDBHelper.getInstance()});
                    } catch (Exception e) {
                        L.e("Error", e.toString(), e);
                    }
                }
            }
        });
    }

    class SavePublicMessagesTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            return savePublicMessages((UserMessagesDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onPublicMessagesSaved((Boolean) o);
        }

        protected Boolean savePublicMessages(UserMessagesDBHelper... params) {
            boolean flag;
            try {
                params[0].addMessage(publicMessageList);
                flag = true;
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
                return false;
            }
            return flag;
        }

        protected void onPublicMessagesSaved(Boolean flag) {
            if (flag) {
                try {
                    UserMainActivity.allUnReadNum = UserMessagesDBHelper.getInstance().getAllUnReadNum();
                    setAllUnReadNum();
                    if (UserMainActivity.allUnReadNum != 0)
                        ShortcutBadger.applyCount(instance, Integer.valueOf(String.valueOf(allUnReadNum)));
                    else
                        ShortcutBadger.removeCountOrThrow(instance);

                    if (pendingNotificationRequests > 0) {
                        pendingNotificationRequests--;
                    }
                    if (pendingNotificationRequests > 0) {
                        queryPublicMessages();
                    }
                } catch (Exception e) {
                    L.e("Error", e.toString(), e);
                    if (pendingNotificationRequests > 0) {
                        pendingNotificationRequests--;
                    }
                    if (pendingNotificationRequests > 0) {
                        queryPublicMessages();
                    }
                }
            }
        }
    }

    @Override
    public void onMessage(boolean isSuccess, String message) {
        L.e("UserMainActivity",  "UMPush set alias:" + isSuccess + "\n" + message);
        if (isSuccess) {
            PushAgent.getInstance(getApplicationContext()).enable(UserMainActivity.this);
        } else {
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    @Override
    public void onSuccess() {
        L.e("UserMainActivity",  "友盟开启推送成功");
    }

    @Override
    public void onFailure(String result, String message) {
        L.e("UserMainActivity",  "友盟开启推送失败：" + result + "\n" + message);
        handler.sendEmptyMessageDelayed(3, 2000);
    }

    public void setClickposition(int position) {
        clickPosition = position;
    }

    /**
     * 位置监听
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());

        configureLocationOption();
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * 位置监听配置
     */
    private void configureLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
    }

    @OnClick({R.id.fl_index, R.id.fl_self, R.id.fl_doctor, R.id.fl_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_index://首页
                if (clickPosition != 0) {
                    showIndexFragment();
                    clickPosition = 0;
                }
                break;
            case R.id.fl_self://个人中心
                if (isGuest) {
                    DialogUtil.showGuestDialog(instance);
                    break;
                }
                if (clickPosition != 3) {
                    showSelfFragment();
                    clickPosition = 3;
                }
                break;
            case R.id.fl_doctor://找医生
                if (isGuest) {
                    DialogUtil.showGuestDialog(instance);
                    break;
                }
                if (clickPosition != 1) {
                    showDoctorFragment();
                    clickPosition = 1;
                }
                break;
            case R.id.fl_message://消息
                if (isGuest) {
                    DialogUtil.showGuestDialog(instance);
                    break;
                }
                if (clickPosition != 2) {
                    showMessageFragment();
                    clickPosition = 2;
                }
                break;
        }

    }

    private void showIndexFragment() {
        if (indexFragment == null)
            indexFragment = new UserIndexReviseFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if (indexFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(indexFragment);
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, indexFragment);
            transaction.show(indexFragment);
        }
        transaction.commit();

        String city = null;
        SharePerferenceUtil sp = SharePerferenceUtil.getInstance(this, "");
        L.e("UserMainActivity",  "历史选择城市：" + sp.getStringValue("choose_city"));
        if (!TextUtils.isEmpty(sp.getStringValue("choose_city"))) {
            city = sp.getStringValue("choose_city");
        } else {
            if (TextUtils.isEmpty(Constant.userInfo.getCity()))
                city = "广州";
            else if (!Constant.userInfo.getCity().substring(Constant.userInfo.getCity().length() - 1, Constant.userInfo.getCity().length()).equals("市") &&
                    !Constant.userInfo.getCity().substring(Constant.userInfo.getCity().length() - 1, Constant.userInfo.getCity().length()).equals("省")) {
                if (Constant.userInfo.getCity().equals("上海市市辖区"))
                    city = "上海";
                else if (Constant.userInfo.getCity().equals("重庆市市辖区"))
                    city = "重庆";
                else
                    city = Constant.userInfo.getCity();
            } else {
                // 去掉末尾的“市”或“省”
                city = Constant.userInfo.getCity().substring(0, Constant.userInfo.getCity().length() - 1);
            }
        }
        //最顶部的Header
        currentFragment = indexFragment;
        mahvHeader.setVisibility(View.VISIBLE);
        mahvHeader.setSearchBarVisibility(true, city);
        mahvHeader.setAddressBookEntryVisibility(false);
        //底部的tab栏
        tvIndex.setTextColor(getResources().getColor(R.color.link_text_color));
        tvDoctor.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvMessage.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvSelf.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        flIndex.setSelected(true);
        ivIndex.setSelected(true);
        flDoctor.setSelected(false);
        ivDoctor.setSelected(false);
        flMessage.setSelected(false);
        ivMessage.setSelected(false);
        flSelf.setSelected(false);
        ivSelf.setSelected(false);
    }

    private void showMessageFragment() {
        if (messageFragment == null)
            messageFragment = new UserMessageFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if (messageFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(messageFragment);
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, messageFragment);
            transaction.show(messageFragment);
        }
        transaction.commit();
        //最顶部的Header
        currentFragment = messageFragment;
        mahvHeader.setVisibility(View.VISIBLE);
        mahvHeader.setMainTitleVisibility(true, "消息");
        mahvHeader.setAddressBookEntryVisibility(true);
        //底部的tab栏
        tvIndex.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvMessage.setTextColor(getResources().getColor(R.color.link_text_color));
        tvDoctor.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvSelf.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        flIndex.setSelected(false);
        ivIndex.setSelected(false);
        flMessage.setSelected(true);
        ivMessage.setSelected(true);
        flDoctor.setSelected(false);
        ivDoctor.setSelected(false);
        flSelf.setSelected(false);
        ivSelf.setSelected(false);

        if (messageFragment != null) {
            if (messageFragment.save_flag > 0) {
                messageFragment.save_flag++;
            } else {
                messageFragment.save_flag++;
                messageFragment.getMessageByNetwork();
            }
        }
    }

    private void showDoctorFragment() {
        if (doctorFragment == null)
            doctorFragment = new DoctorFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if (doctorFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(doctorFragment);
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, doctorFragment);
            transaction.show(doctorFragment);
        }
        transaction.commit();
        //最顶部的Header
        currentFragment = doctorFragment;
        mahvHeader.setVisibility(View.VISIBLE);
        mahvHeader.setAddressBookEntryVisibility(false);
        mahvHeader.setMainTitleVisibility(true, "找医生");
        //底部的tab栏
        tvIndex.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvMessage.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvDoctor.setTextColor(getResources().getColor(R.color.link_text_color));
        tvSelf.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        flIndex.setSelected(false);
        ivIndex.setSelected(false);
        flMessage.setSelected(false);
        ivMessage.setSelected(false);
        flDoctor.setSelected(true);
        ivDoctor.setSelected(true);
        flSelf.setSelected(false);
        ivSelf.setSelected(false);
    }

    private void showSelfFragment() {
        if (selfFragment == null)
            selfFragment = new UserSelfFragment();
        else
            setDataChange();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if (selfFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(selfFragment);
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, selfFragment);
            transaction.show(selfFragment);
        }
        transaction.commit();
        //最顶部的Header
        currentFragment = selfFragment;
        mahvHeader.setVisibility(View.GONE);
        //底部的tab栏
        tvIndex.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvMessage.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvDoctor.setTextColor(getResources().getColor(R.color.tab_unselect_color));
        tvSelf.setTextColor(getResources().getColor(R.color.link_text_color));
        flIndex.setSelected(false);
        ivIndex.setSelected(false);
        flMessage.setSelected(false);
        ivMessage.setSelected(false);
        flDoctor.setSelected(false);
        ivDoctor.setSelected(false);
        flSelf.setSelected(true);
        ivSelf.setSelected(true);
    }

    public void onEventMainThread(RemindEvent event) {
        switch (event.getRemindMessage()) {
            case 1:
                if (!isGuest) {
                    long now = System.currentTimeMillis();
                    if ((now - lastRemindTime) >= 500) {
                        if (messageFragment == null) {
                            if (pendingMessageRequests > 0) {
                                pendingMessageRequests++;
                            } else {
                                pendingMessageRequests++;
                                handler.sendEmptyMessage(0);
                            }

                            if (pendingNotificationRequests > 0) {
                                pendingNotificationRequests++;
                            } else {
                                pendingNotificationRequests++;
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            if (messageFragment.save_flag > 0) {
                                messageFragment.save_flag++;
                            } else {
                                messageFragment.save_flag++;
                                messageFragment.getMessageByNetwork();
                            }

                            if (messageFragment.save_notification_flag > 0) {
                                messageFragment.save_notification_flag++;
                            } else {
                                messageFragment.save_notification_flag++;
                                messageFragment.getNotificationByNetwork();
                            }
                        }
                    }
                    lastRemindTime = now;
                }
                break;
            case 2:
                try {
                    if (!isGuest) {
                        if (messageFragment != null) {
                            if (messageFragment.read_flag > 0) {
                                messageFragment.read_flag++;
                            } else {
                                messageFragment.read_flag++;
                                messageFragment.getMessageList();
                            }
                        } else {
                            allUnReadNum = UserMessagesDBHelper.getInstance().getAllUnReadNum();
                            setAllUnReadNum();
                            if (allUnReadNum != 0)
                                ShortcutBadger.applyCount(instance, Integer.valueOf(String.valueOf(allUnReadNum)));
                            else
                                ShortcutBadger.removeCountOrThrow(instance);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error", e.toString(), e);
                }
                break;
            case 9:
                long now = System.currentTimeMillis();
                if ((now - lastRemindTime) >= 500) {
                    if (messageFragment == null) {
                        if (pendingNotificationRequests > 0) {
                            pendingNotificationRequests++;
                        } else {
                            pendingNotificationRequests++;
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        if (messageFragment.save_notification_flag > 0) {
                            messageFragment.save_notification_flag++;
                        } else {
                            messageFragment.save_notification_flag++;
                            messageFragment.getNotificationByNetwork();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public UserMainActivityHeaderView getMahvHeader() {
        return mahvHeader;
    }

    public void onEventMainThread(DhomeEvent.GetChooseCity event) {
        mahvHeader.setSearchBarVisibility(true, event.getCityName());
    }

    public void onEventMainThread(DhomeEvent.GoToUExplore event) {
        if (event.getFlag() == 2) {
            showMessageFragment();
            clickPosition = 2;
        }
    }

    public void setDataChange() {
        if (selfFragment != null) {
            selfFragment.setPortrait();
            selfFragment.queryFriendFollowFans();
            selfFragment.queryWalletByUserId();
        }
    }

    @Override
    protected void onResume() {
        setDataChange();
        super.onResume();
    }

    private void queryMessages() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", "queryMessagePush");
        Map busiParams = new HashMap();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("proMode", "true");
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject failureJson) {
                if (pendingMessageRequests > 0) {
                    pendingMessageRequests--;
                }
                if (pendingMessageRequests > 0) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = json.getJSONObject("ReturnInfo");
                    messageList = JSON.parseArray(jsonObject.getString("messageListOut"), MessagesEntity.class);

                    Log.e("UserMainFragment", "网络获取的发现list:" + messageList);
                    try {
                        if (messageList == null || messageList.isEmpty()) {
                            if (pendingMessageRequests > 0) {
                                pendingMessageRequests--;
                            }
                            if (pendingMessageRequests > 0) {
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            new SaveMessagesTask().execute(new UserMessagesDBHelper[]{UserMessagesDBHelper.getInstance()});
                        }
                    } catch (Exception e) {
                        Log.e("Error", e.toString(), e);
                        if (pendingMessageRequests > 0) {
                            pendingMessageRequests--;
                        }
                        if (pendingMessageRequests > 0) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        });
    }

    class SaveMessagesTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            return saveMessages((UserMessagesDBHelper[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onMessagesSaved((Boolean) o);
        }

        protected Boolean saveMessages(UserMessagesDBHelper... params) {
            boolean flag;
            try {
                params[0].addMessage(messageList);
                flag = true;
            } catch (Exception e) {
                Log.e("Error", e.toString(), e);
                return false;
            }
            return flag;
        }

        protected void onMessagesSaved(Boolean flag) {

            try {
                if (flag) {
                    UserMainActivity.allUnReadNum = UserMessagesDBHelper.getInstance().getAllUnReadNum();
                    setAllUnReadNum();
                    if (UserMainActivity.allUnReadNum != 0)
                        ShortcutBadger.applyCount(instance, Integer.valueOf(String.valueOf(allUnReadNum)));
                    else
                        ShortcutBadger.removeCountOrThrow(instance);

                    if (pendingMessageRequests > 0) {
                        pendingMessageRequests--;
                    }
                    if (pendingMessageRequests > 0) {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    if (pendingMessageRequests > 0) {
                        pendingMessageRequests--;
                    }
                    if (pendingMessageRequests > 0) {
                        handler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.toString(), e);
                if (pendingMessageRequests > 0) {
                    pendingMessageRequests--;
                }
                if (pendingMessageRequests > 0) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                Log.e("UserMainActivity", "纬度：" + aMapLocation.getLatitude() + "\n" +
                        "经度：" + aMapLocation.getLongitude() + "\n" +
                        "精度：" + aMapLocation.getAccuracy() + "\n" +
                        "地址：" + aMapLocation.getAddress() + "\n" +
                        "AOI名字：" + aMapLocation.getAoiName());
                location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (Constant.userInfo != null) {
                    Constant.userInfo.setPt(location);
                    Constant.userInfo.setCity(aMapLocation.getCity());
                    Constant.userInfo.setM_address(aMapLocation.getAddress());
                }
                locationClient.stopLocation();
            } else {
                Log.e("UserMainActivity", "Location Error" + aMapLocation.getErrorCode() + "\n" + "ErrorInfo:" + aMapLocation.getErrorInfo());
                if (currentFragment instanceof UserIndexFragment) {
                }
                locationClient.stopLocation();
            }
        } else {
            locationClient.stopLocation();
            if (currentFragment instanceof UserIndexFragment) {
            }
        }
    }

    public void setAllUnReadNum() {
        if (allUnReadNum != 0) {
            if (allUnReadNum <= 99) {
                bt_unread_num.setVisibility(View.VISIBLE);
                bt_unread_num.setBackground(getResources().getDrawable(R.drawable.ic_fx_remind01_2x));
                bt_unread_num.setText(String.valueOf(allUnReadNum));
            } else {
                bt_unread_num.setText("");
                bt_unread_num.setVisibility(View.VISIBLE);
                bt_unread_num.setBackground(getResources().getDrawable(R.drawable.ic_fx_remind02_2x));
            }
        } else {
            bt_unread_num.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("ldr", "主界面被回收");
        EventBus.getDefault().unregister(this);
        PushAgent.getInstance(getApplicationContext()).removeAlias(userSeqId, "LANLANIX", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                L.e("UserMainActivity",  "UMPush remove alias:" + isSuccess + "\n" + message);
            }
        });
        if (((DHomeApplication) getApplication()).mLocationClient != null) {
            ((DHomeApplication) getApplication()).mLocationClient.onDestroy();
        }
        //断开融云
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
            RongIM.getInstance().logout();
        }
        locationClient.onDestroy();
        NearByUtil.getInstance().destroyNearBy();
        PushService.getInstance().recycleData();
        handler.removeMessages(2);
        DHomeApplication.userMainActivity = null;
        instance = null;
        System.gc();
        super.onDestroy();
    }

    private void fetchRongToken() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", "queryRyTokenKey");
        Map busiParams = new HashMap();
        /*
         * 用户seqID
		 */
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject failureJson) {
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject jsonObject = json.getJSONObject("ReturnInfo");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ListOut");
                    String token = jsonObject1.getString("token");
                    connectRongIM(token);

                }

            }
        });
    }

    private void connectRongIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {
                //向RongIM客户端设置当前用户信息
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                        Uri uri = Uri.parse((Constant.userInfo.getUserFaceUrl()));
                        return new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), uri);
                    }
                }, true);
                final RongCloudEvent rongCloudEvent = RongCloudEvent.getInstance();
                //设置连接监听的回调
                rongCloudEvent.setConnectedListener();
                Log.i("ldr", "onSuccess: 链接融云成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("", "onError: ");
            }
        });
        RongCloudEvent.init(UserMainActivity.this);
        Log.i("tag", "rongim OK" + token);
    }


    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    public static void finishMain() {
        instance.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
