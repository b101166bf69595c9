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
import com.lanlanix.entity.OnCustomClickListner;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.AppUtil;
import com.lanlanix.widget.MainActivityHeaderView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生端主页面: 工作室、出诊、文库三个tab(患者端见UserMainActivity)
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static MainActivity instance;
    /**
     * 未读消息总数
     */
    public static long allUnReadNum = 0;

    private MainActivityHeaderView mahvHeader;
    private FrameLayout flStudio, flOutCall, flLibrary;
    private ImageView ivStudio, ivOutCall, ivLibrary;
    private TextView tvStudio, tvOutCall, tvLibrary;
    private Button btUnreadNum;

    private StudioFragment studioFragment;
    private OutCallFragment outCallFragment;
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
        flLibrary = (FrameLayout) findViewById(R.id.fl_library);
        ivStudio = (ImageView) findViewById(R.id.iv_studio);
        ivOutCall = (ImageView) findViewById(R.id.iv_outcall);
        ivLibrary = (ImageView) findViewById(R.id.iv_library);
        tvStudio = (TextView) findViewById(R.id.tv_studio);
        tvOutCall = (TextView) findViewById(R.id.tv_outcall);
        tvLibrary = (TextView) findViewById(R.id.tv_library);
        btUnreadNum = (Button) findViewById(R.id.bt_unread_num);
        flStudio.setOnClickListener(this);
        flOutCall.setOnClickListener(this);
        flLibrary.setOnClickListener(this);
        if (Constant.userInfo != null && Constant.userInfo.getUserSeqId() != null) {
            showStudioFragment();
            clickPosition = 0;
            setAllUnReadNum();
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
            case R.id.fl_library://文库
                if (clickPosition != 2) {
                    showLibraryFragment();
                    clickPosition = 2;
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
        transaction.commit();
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

    private void showLibraryFragment() {
        if (libraryFragment == null)
            libraryFragment = new LibraryFragment();
        showFragment(libraryFragment);
        mahvHeader.setVisibility(View.VISIBLE);
        mahvHeader.setMainTitleVisibility(true, "文库");
        selectTab(2);
    }

    /**
     * 底部tab栏的选中状态
     */
    private void selectTab(int position) {
        FrameLayout[] tabs = {flStudio, flOutCall, flLibrary};
        ImageView[] icons = {ivStudio, ivOutCall, ivLibrary};
        TextView[] texts = {tvStudio, tvOutCall, tvLibrary};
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
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
