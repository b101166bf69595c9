package com.lanlanix.dhome;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.RongIM.RongCloudEvent;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.MessagesEntity;
import com.lanlanix.entity.OnCustomClickListner;
import com.lanlanix.entity.RemindEvent;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.explore.DMessageDBHelper;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.AppUtil;
import com.lanlanix.widget.MainActivityHeaderView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医生端主页面: 工作室、出诊、消息、文库四个tab(患者端见UserMainActivity)
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static MainActivity instance;
    /**
     * 未读消息总数
     */
    public static long allUnReadNum = 0;

    private MainActivityHeaderView mahvHeader;
    private FrameLayout flStudio, flOutCall, flMessage, flLibrary;
    private ImageView ivStudio, ivOutCall, ivMessage, ivLibrary;
    private TextView tvStudio, tvOutCall, tvMessage, tvLibrary;
    private Button btUnreadNum;

    private StudioFragment studioFragment;
    private OutCallFragment outCallFragment;
    private ExploreFragment exploreFragment;
    private LibraryFragment libraryFragment;
    private Fragment currentFragment;
    private int clickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Constant.userInfo = (UserInfo) savedInstanceState.getParcelable("userInfo");
        }
        instance = this;
        setContentView(R.layout.activity_main);
        mahvHeader = (MainActivityHeaderView) findViewById(R.id.mahv_header);
        flStudio = (FrameLayout) findViewById(R.id.fl_studio);
        flOutCall = (FrameLayout) findViewById(R.id.fl_outcall);
        flMessage = (FrameLayout) findViewById(R.id.fl_message);
        flLibrary = (FrameLayout) findViewById(R.id.fl_library);
        ivStudio = (ImageView) findViewById(R.id.iv_studio);
        ivOutCall = (ImageView) findViewById(R.id.iv_outcall);
        ivMessage = (ImageView) findViewById(R.id.iv_message);
        ivLibrary = (ImageView) findViewById(R.id.iv_library);
        tvStudio = (TextView) findViewById(R.id.tv_studio);
        tvOutCall = (TextView) findViewById(R.id.tv_outcall);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvLibrary = (TextView) findViewById(R.id.tv_library);
        btUnreadNum = (Button) findViewById(R.id.bt_unread_num);
        flStudio.setOnClickListener(this);
        flOutCall.setOnClickListener(this);
        flMessage.setOnClickListener(this);
        flLibrary.setOnClickListener(this);
        if (Constant.userInfo != null && Constant.userInfo.getUserSeqId() != null) {
            // 通知栏进入时(flag 2)显示消息tab
            if (getIntent().getIntExtra("flag", 0) == 2) {
                showExploreFragment();
                clickPosition = 2;
            } else {
                showStudioFragment();
                clickPosition = 0;
            }
            allUnReadNum = DMessageDBHelper.getInstance().getAllUnReadNum();
            setAllUnReadNum();
            EventBus.getDefault().register(this);
            queryMessages();
            queryPublicMessages();
            fetchRongToken();
        } else {
            AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("userInfo", Constant.userInfo);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_studio://工作室
                if (clickPosition != 0) {
                    showStudioFragment();
                    clickPosition = 0;
                }
                break;
            case R.id.fl_outcall://出诊
                if (clickPosition != 1) {
                    showOutCallFragment();
                    clickPosition = 1;
                }
                break;
            case R.id.fl_message://消息
                if (clickPosition != 2) {
                    showExploreFragment();
                    clickPosition = 2;
                }
                break;
            case R.id.fl_library://文库
                if (clickPosition != 3) {
                    showLibraryFragment();
                    clickPosition = 3;
                }
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private void showStudioFragment() {
        if (studioFragment == null)
            studioFragment = new StudioFragment();
        showFragment(studioFragment);
        mahvHeader.setVisibility(View.VISIBLE);
        mahvHeader.setSearchBarVisibility(true);
        selectTab(0);
    }

    private void showOutCallFragment() {
        if (outCallFragment == null)
            outCallFragment = new OutCallFragment();
        showFragment(outCallFragment);
        mahvHeader.setVisibility(View.VISIBLE);
        mahvHeader.setOutCallTitleVisibility(true, new OnCustomClickListner() {
            @Override
            public void onCustomFreeClick() {
                outCallFragment.click2freehall();
            }

            @Override
            public void onCustomPayClick() {
                outCallFragment.click2payhall();
            }
        });
        selectTab(1);
    }

    private void showExploreFragment() {
        if (exploreFragment == null)
            exploreFragment = new ExploreFragment();
        showFragment(exploreFragment);
        mahvHeader.setVisibility(View.VISIBLE);
        mahvHeader.setMainTitleVisibility(true, "消息");
        selectTab(2);
    }

    private void showLibraryFragment() {
        if (libraryFragment == null)
            libraryFragment = new LibraryFragment();
        showFragment(libraryFragment);
        mahvHeader.setVisibility(View.VISIBLE);
        mahvHeader.setMainTitleVisibility(true, "文库");
        selectTab(3);
    }

    /**
     * 底部tab栏的选中状态
     */
    private void selectTab(int position) {
        FrameLayout[] tabs = {flStudio, flOutCall, flMessage, flLibrary};
        ImageView[] icons = {ivStudio, ivOutCall, ivMessage, ivLibrary};
        TextView[] texts = {tvStudio, tvOutCall, tvMessage, tvLibrary};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == position;
            tabs[i].setSelected(selected);
            icons[i].setSelected(selected);
            texts[i].setTextColor(getResources().getColor(selected ? R.color.link_text_color : R.color.tab_unselect_color));
        }
    }

    public MainActivityHeaderView getMahvHeader() {
        return mahvHeader;
    }

    /**
     * 显示未读消息数
     */
    public void setAllUnReadNum() {
        if (allUnReadNum != 0) {
            if (allUnReadNum <= 99) {
                btUnreadNum.setVisibility(View.VISIBLE);
                btUnreadNum.setBackground(getResources().getDrawable(R.drawable.ic_fx_remind01_2x));
                btUnreadNum.setText(String.valueOf(allUnReadNum));
            } else {
                btUnreadNum.setText("");
                btUnreadNum.setVisibility(View.VISIBLE);
                btUnreadNum.setBackground(getResources().getDrawable(R.drawable.ic_fx_remind02_2x));
            }
        } else {
            btUnreadNum.setVisibility(View.GONE);
        }
    }

    /**
     * 新消息提醒: 1 推送消息, 9 通知消息, 其余(2 聊天消息, 已存入D_Messages)重新读取消息列表和未读数
     */
    public void onEventMainThread(RemindEvent event) {
        if (event.getRemindMessage() == 1) {
            queryMessages();
        } else if (event.getRemindMessage() == 9) {
            queryPublicMessages();
        } else if (exploreFragment != null) {
            exploreFragment.getMessageList();
        } else {
            allUnReadNum = DMessageDBHelper.getInstance().getAllUnReadNum();
            setAllUnReadNum();
        }
    }

    /**
     * 跳转到主界面的消息tab(flag 2)
     */
    public void onEventMainThread(DhomeEvent.GoToMainActivity event) {
        if (event.getFlag() == 2 && clickPosition != 2) {
            showExploreFragment();
            clickPosition = 2;
        }
    }

    private void queryMessages() {
        Map busiParams = new HashMap();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        busiParams.put("proMode", "true");
        queryPushes("queryMessagePush", busiParams, "messageListOut");
    }

    private void queryPublicMessages() {
        Map busiParams = new HashMap();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());//用户seqId
        busiParams.put("pushType", "1");//泛在推送
        busiParams.put("subType", "0");//0-全部 1-消息 2-通知
        busiParams.put("proMode", "true");//true正式模式，false测试模式
        queryPushes("queryPublicMessagePush", busiParams, "ListOut");
    }

    /**
     * 推送消息存入D_Messages, 再如聊天消息一样刷新消息列表和未读数
     */
    private void queryPushes(String serviceName, Map busiParams, final String listName) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", serviceName);
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException error, JSONObject failureJson) {
                Log.i("MainActivity", "获取推送消息失败");
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    List<MessagesEntity> pushed = JSON.parseArray(json.getJSONObject("ReturnInfo").getString(listName), MessagesEntity.class);
                    if (pushed != null && !pushed.isEmpty()) {
                        DMessageDBHelper.getInstance().addMessage(pushed);
                        onEventMainThread(new RemindEvent(2));
                    }
                }
            }
        });
    }

    private void fetchRongToken() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", "queryRyTokenKey");
        Map busiParams = new HashMap();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        map.put("BusiParams", busiParams);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void failure(HttpException error, JSONObject failureJson) {
            }

            @Override
            public void success(JSONObject json) {
                ErrorInfo errorInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject listOut = json.getJSONObject("ReturnInfo").getJSONObject("ListOut");
                    connectRongIM(listOut.getString("token"));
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
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                        Uri uri = Uri.parse(Constant.userInfo.getUserFaceUrl());
                        return new io.rong.imlib.model.UserInfo(Constant.userInfo.getUserSeqId(), Constant.userInfo.getUserName(), uri);
                    }
                }, true);
                RongCloudEvent.getInstance().setConnectedListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("MainActivity", "rong connect error " + errorCode);
            }
        });
        RongCloudEvent.init(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    public static void finishMain() {
        instance.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
