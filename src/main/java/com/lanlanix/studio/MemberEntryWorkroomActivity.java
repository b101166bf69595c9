/*
 * Shows a studio the signed-in user belongs to as a member, and lets them leave it. On create it
 * reads the studio id from the launching intent and posts a queryOfficeByAttr request. Only a
 * "0000" reply with at least one entity builds the three-page pager and fills the header views.
 * The tab texts and the pager track each other both ways: a tab click sets the pager's item, and
 * the page-change listener sets which tab is selected. Leaving takes two requests in order: an
 * unfinished-order check, then, only if the server reports none, the member status update, after
 * which the local record is removed, an event is posted and the screen closes.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.HeartAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.IndexGalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.share.ShareMyStudio;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ListPopup;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

@ContentView(R.layout.activity_member_entry_workroom)
public class MemberEntryWorkroomActivity extends FragmentActivity {
    /**
     * Holds this activity so the anonymous callbacks below can pass it as the Context for toasts,
     * dialogs, popups and intents.
     */
    private MemberEntryWorkroomActivity activity;
    /*整体状态显示*/
    @ViewInject(R.id.ll_root)
    private LinearLayout rootLayout;//根布局
    @ViewInject(R.id.tv_header_text)
    private TextView headerText;//顶部状态显示
    @ViewInject(R.id.ll_share)
    private LinearLayout shareLayout;//分享布局

    /*工作室概要信息布局*/
    @ViewInject(R.id.iv_portrait)
    private ImageView portraitImage;//工作室头像
    @ViewInject(R.id.iv_authentication)
    private ImageView authenticationImage;//认证标识
    @ViewInject(R.id.tv_workroom_name)
    private TextView workroomNameText;//工作室名称
    @ViewInject(R.id.gv_heart)
    private GridView heartGrid;//评分星级
    @ViewInject(R.id.tv_fans_count)
    private TextView fansCountText;//粉丝量

    /*导航按钮点击区*/
    @ViewInject(R.id.ll_caption)
    private LinearLayout captionLayout;//导航按钮区布局
    @ViewInject(R.id.tv_homepage)
    private TextView homepageText;//首页
    @ViewInject(R.id.tv_member)
    private TextView memberText;//成员
    @ViewInject(R.id.tv_introduction)
    private TextView introductionText;//简介
    @ViewInject(R.id.vp_workroom)
    private ViewPager workroomPager;//碎片

    /**
     * Taken from the intent extra Constant.WORKROOM_ID and sent as officeId in all three requests;
     * it stays null if the extra is absent.
     */
    private String workroomId;
    /**
     * Filled by showStudioInfo and used in the unfinished-order message, so it is null until the
     * studio load succeeds.
     */
    private String officeName;
    /**
     * Null until the studio loads, so a portrait click before then does nothing.
     */
    private String faceUrl;//工作室头像

    /**
     * List order fixes the page index: 0 is the home page, 1 the members, 2 the introduction. The
     * page listener and the three tab click handlers rely on the same numbering.
     */
    private List<Fragment> fragments;
    private MemberEntryWorkroomHomePageFragment homePageFragment;//首页布局
    private MemberEntryWorkroomMemberFragment memberFragment;//成员布局
    private WorkroomIntroductionFragment introductionFragment;//简介布局

    /**
     * Null until loadStudioInfo succeeds; the share click and exitWorkroom read it, and
     * checkExitWorkroom stops early while it is null.
     */
    private StudioEntity studioEntity;//工作室实体信息
    private String className = this.getClass().getCanonicalName();//类名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user info lives in a static field, which is lost if the process is recreated, so it
        // is put back from the saved bundle before anything reads it.
        if (savedInstanceState != null) {
            Constant.userInfo = savedInstanceState.getParcelable("userInfo");
        }
        activity = this;
        // Injection must come first, because the load callback and setListeners both touch the
        // injected views.
        ViewUtils.inject(activity);
        // Starts the async load and returns at once, so setListeners runs before the pager has an
        // adapter.
        readWorkroomIdFromIntent();
        setListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        L.e("MemberEntryWorkroomActivity", "saveInstanceState");
        // Saves the global user info so onCreate can restore it after recreation.
        outState.putParcelable("userInfo", Constant.userInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns null until the studio request has succeeded.
     */
    public StudioEntity getStudioEntity() {
        return studioEntity;
    }

    public String getWorkroomId() {
        return workroomId;
    }

    private void readWorkroomIdFromIntent() {
        workroomId = getIntent().getStringExtra(Constant.WORKROOM_ID);
        // Reading the id and starting the load are chained, so the request always carries the id
        // just read.
        loadStudioInfo();
    }

    /**
     * Runs only from a successful load. Each successful load builds new fragments and a new
     * adapter.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        homePageFragment=new MemberEntryWorkroomHomePageFragment();
        memberFragment = new MemberEntryWorkroomMemberFragment();
        introductionFragment = new WorkroomIntroductionFragment();
        fragments.add(homePageFragment);
        fragments.add(memberFragment);
        fragments.add(introductionFragment);
        WorkroomPagerAdapter pagerAdapter = new WorkroomPagerAdapter(getSupportFragmentManager());
        workroomPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive; with three pages, the middle page
        // keeps both neighbours.
        workroomPager.setOffscreenPageLimit(1);
        // The tab bar is shown only once there is data to page through.
        captionLayout.setVisibility(View.VISIBLE);
        // Marks the first tab by hand, since the pager opens on item 0 without calling
        // onPageSelected for it.
        homepageText.setSelected(true);
    }

    /*处理工作室概要信息*/
    private void showStudioInfo() {
        //显示整体状态
        switch (Integer.valueOf(studioEntity.getOffice_status())) {
            // Only status codes 3, 4 and 5 change the header text. A null or non-numeric status
            // makes Integer.valueOf throw before any view is filled.
            case 3://运营中
                headerText.setText("状态：运营中");
                break;
            case 4://申请下线中
                headerText.setText("状态：申请下线中");
                break;
            case 5://停止运营
                headerText.setText("状态：停止运营");
                break;
            // Any other code leaves the header text as the layout set it.
            default:
                break;
        }

        //显示图片
        faceUrl = studioEntity.getOffice_face_url();
        // Loads the avatar with corner radius 15, showing ic_gzs_home while loading or on failure.
        GlideUtil.getInstance().showRoundedImage(activity, portraitImage, 15, faceUrl, R.drawable.ic_gzs_home);

        //判断是否认证
        String office_businesslicence_urls = studioEntity.getOffice_businesslicence_urls();//证件地址
        String office_businesslicence_urls_status = studioEntity.getOffice_businesslicence_urls_status();//证件审核的状态
        // The badge appears only when a licence URL is present and its review status is exactly
        // "1"; in every other case its visibility is left as the layout set it.
        if (office_businesslicence_urls != null && !office_businesslicence_urls.equals("")) {
            if ("1".equals(office_businesslicence_urls_status)) {
                authenticationImage.setVisibility(View.VISIBLE);
            }
        }

        //显示工作室名称
        officeName = studioEntity.getOffice_name();
        workroomNameText.setText(officeName);

        //显示评分星级
        String office_comment_star = studioEntity.getOffice_comment_star();//获得显示星星个数
        // The grid is shown only for a non-empty value other than "0". For "3", an array of three
        // ic_gzs_heart ids is built and the adapter shows three hearts. A non-numeric value makes
        // Integer.valueOf throw.
        if (office_comment_star != null && !"0".equals(office_comment_star) && !TextUtils.isEmpty(office_comment_star)) {
            heartGrid.setVisibility(View.VISIBLE);
            int[] ints = new int[Integer.valueOf(office_comment_star)];
            for (int i = 0; i < Integer.valueOf(office_comment_star); i++) {
                ints[i] = R.drawable.ic_gzs_heart;
            }
            HeartAdapter adapter = new HeartAdapter(activity, ints);
            heartGrid.setAdapter(adapter);
        }

        //粉丝量
        String office_followers_count = studioEntity.getOffice_followers_count();
        // Shows the count string as the server sent it.
        fansCountText.setText(office_followers_count);

    }

    private void setListeners() {
        workroomPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                /*0:首页,1:成员,2:简介*/
                if (position == 0) {
                    homepageText.setSelected(true);
                    memberText.setSelected(false);
                    introductionText.setSelected(false);
                }
                if (position == 1) {
                    memberText.setSelected(true);
                    homepageText.setSelected(false);
                    introductionText.setSelected(false);
                }
                if (position == 2) {
                    introductionText.setSelected(true);
                    homepageText.setSelected(false);
                    memberText.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        shareLayout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Passes the current entity, which is still null if the share button is tapped
                // before the load finishes.
                new ShareMyStudio(activity, studioEntity).showShare();
            }
        });
    }

    //退出工作室弹出窗
    private void showExitPopup() {
        // The popup holds a single item, "退出工作室".
        ArrayList<PopupItem> items = new ArrayList<PopupItem>();
        PopupItem popup = new PopupItem();
        popup.setColor(getResources().getColor(R.color.font_titleanduname));
        popup.setItemname("退出工作室");
        popup.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow p) {
                // Starts the order check first; the popup closes right away, without waiting for
                // the server.
                checkExitWorkroom();//先进行检查，再退出工作室
                p.dismiss();

            }
        });
        items.add(popup);
        // Opens the list popup anchored on the root layout.
        new ListPopup(activity, items, rootLayout, false);
    }

    //检查未完成订单，没有则退出工作室
    private void checkExitWorkroom() {
        // Without a user or a loaded studio, it returns without any message.
        if (Constant.userInfo == null || studioEntity == null) {
            return;
        }
        HashMap<String, Object> requestObj = new HashMap<>();
        // Every request here has the same shape: the ServiceName, plus a BusiParams map holding
        // the arguments.
        requestObj.put("ServiceName", "dealExctOfficeOrdersByOfficeIdDoctorUserId");
        Map<String, Object> paramObj = new HashMap<>();
        paramObj.put("doctorUserId", Constant.userInfo.getUserSeqId());
        paramObj.put("officeId", workroomId);
        requestObj.put("BusiParams", paramObj);
        DHttpService.httpPost(requestObj, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject responseObject) {
                ToastUtils.getInstance().showMessage(activity, "查询未完成订单失败，请稍后重试");
            }

            @Override
            public void success(JSONObject responseObject) {
                ErrorInfo errorInfo = JSON.parseObject(responseObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" is acted on; any other code ends silently.
                if ("0000".equals(errorInfo.getReturnCode())) {//查询成功
                    JSONObject returnInfo = responseObject.getJSONObject("ReturnInfo");
                    JSONObject listOut = returnInfo.getJSONObject("ListOut");
                    // "boolean" equal to "true" means unfinished orders exist, and "numbers" holds
                    // how many. For example, "numbers" = "2" gives "还有 2 个未完成的订单". "false" goes on
                    // to exitWorkroom, and any other value does nothing.
                    String isSuccess = listOut.getString("boolean");
                    String number = listOut.getString("numbers");
                    if ("true".equals(isSuccess)) {
                        String showMessage = "该成员在"+officeName+"还有 "+number+" 个未完成的订单，需要处理完毕后才被允许退出当前工作室。";
                        // Shows a tips dialog whose only button is "返回", so the user cannot leave
                        // from here.
                        DialogUtils.showIntimateTipsDialog2(activity,showMessage,"返回",null,null);
                    }
                    if ("false".equals(isSuccess)) {
                        exitWorkroom();
                    }
                }
            }
        });
    }

    /**
     * Called only after the check reported no unfinished orders, at which point the check has
     * already confirmed that userInfo and studioEntity were non-null.
     */
    private void exitWorkroom() {
        HashMap<String, Object> requestObj = new HashMap<>();
        requestObj.put("ServiceName", "optOfficeMember");

        Map<String, Object> paramObj = new HashMap<>();
        paramObj.put("officeId", workroomId);
        paramObj.put("createUseId", studioEntity.getOffice_create_user_id());
        paramObj.put("memberId", Constant.userInfo.getUserSeqId());
        // Sends member status "6" for this member, together with the studio's creator id.
        paramObj.put("officeUserStatus", "6");
        requestObj.put("BusiParams", paramObj);
        DHttpService.httpPost(requestObj, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject responseObject) {
                ToastUtils.getInstance().showMessage(activity,"退出工作室失败");
            }

            @Override
            public void success(JSONObject responseObject) {
                ErrorInfo errorInfo = JSON.parseObject(responseObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {//如果请求修改成功
                    //删除本地对应记录
                    MyStudioInfoDBHelper.getInstance().deleteStudio(workroomId);
                    ToastUtils.getInstance().showMessage(activity,"退出工作室成功");
                    //post事件通知
                    EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
                    finish();
                }
            }
        });
    }

    /*加载工作室信息: queryOfficeByAttr接口*/
    private void loadStudioInfo() {
        HashMap<String, Object> requestObj = new HashMap<>();
        requestObj.put("ServiceName", "queryOfficeByAttr");

        Map<String, Object> paramObj = new HashMap<>();
        paramObj.put("officeId", workroomId);
        requestObj.put("BusiParams", paramObj);
        DHttpService.httpPost(requestObj, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject responseObject) {
                ToastUtils.getInstance().showMessage(activity, "获取工作室数据失败，请检查你的网络");
            }

            @Override
            public void success(JSONObject responseObject) {
                ErrorInfo errorInfo = JSON.parseObject(responseObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = responseObject.getJSONObject("ReturnInfo");
                    // ListOut is read as a string and parsed as an array. Only the first entity is
                    // used; an empty or missing array leaves the screen unfilled.
                    String listOut = returnInfo.getString("ListOut");
                    List<StudioEntity> studioList = JSON.parseArray(listOut, StudioEntity.class);
                    if (studioList != null && !studioList.isEmpty()) {
                        studioEntity = studioList.get(0);//获得第一项实体
                        if (studioEntity != null) {
                            // The pager must be set up before showStudioInfo, and both depend on
                            // studioEntity being set.
                            initFragments();
                            showStudioInfo();
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void clickll_back(View view) {
        // Closes the screen without any request.
        finish();
    }

    /*更多点击，弹出是否退出工作室*/
    @OnClick(R.id.ll_more)
    public void clickll_more(View view) {
        // Opens the single-item leave popup.
        showExitPopup();
    }

    @OnClick(R.id.iv_portrait)
    public void clickiv_portrait(View view) {
        // The gallery gets a one-element array under the extra "imgs".
        if (faceUrl != null) {
            Intent intent = new Intent(activity, IndexGalleryActivity.class);
            intent.putExtra("imgs", new String[]{faceUrl});
            activity.startActivity(intent);
        }
    }

    @OnClick(R.id.tv_homepage)
    public void clicktv_homepage(View view) {
        // Scrolls to the page with animation; onPageSelected then updates the tab states.
        workroomPager.setCurrentItem(0, true);
    }

    @OnClick(R.id.tv_member)
    public void clicktv_member(View view) {
        workroomPager.setCurrentItem(1, true);
    }

    @OnClick(R.id.tv_introduction)
    public void clicktv_introduction(View view) {
        workroomPager.setCurrentItem(2, true);
    }

    /**
     * Reads the activity's live fragments list, so the page count follows whatever initFragments
     * put there.
     */
    class WorkroomPagerAdapter extends FragmentPagerAdapter {

        public WorkroomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Leaving this empty means pages that move out of the offscreen range are never detached,
         * and keep their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
