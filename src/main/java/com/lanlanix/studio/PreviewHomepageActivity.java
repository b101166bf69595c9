/*
 * Shows a read-only preview of a workroom's home page, filling its views from server queries sent
 * through DHttpService. onCreate injects the views with xUtils, then initView starts two
 * independent requests: one for the office record and one for the consulting hours. When the
 * office record arrives, showStudioInfo fills the header area and the service-item query starts.
 * Unless office_scope is "1", the professor row is also revealed and the professor query starts.
 * Each response is acted on only when its ErrorInfo return code is "0000"; failures and other
 * codes leave the views as laid out. The slide show starts once images arrive and again on each
 * resume, and stops on stop and destroy.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.HeartAdapter;
import com.lanlanix.adapter.ProfessorAdapter;
import com.lanlanix.adapter.ServiceItemsPreviewAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.ServiceItem;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.HorizontalListView;
import com.lanlanix.widget.SlideShowView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@ContentView(R.layout.activity_preview_homepage)
public class PreviewHomepageActivity extends BaseActivity {
    private String className = this.getClass().getCanonicalName();
    /**
     * Always this activity; kept so the anonymous callbacks can pass it as the Context for
     * adapters and the image loader.
     */
    private PreviewHomepageActivity activity;
    @ViewInject(R.id.hv_preview_homepage)
    private HeaderView headerView;
    @ViewInject(R.id.ptrsv_workroom)
    private PullToRefreshScrollView scrollView;
    @ViewInject(R.id.ssv_workroom)
    private SlideShowView slideShowView;
    @ViewInject(R.id.iv_portrait)
    private ImageView portraitView;
    @ViewInject(R.id.iv_authentication)
    private ImageView authenticationView;
    @ViewInject(R.id.tv_workroom_name)
    private TextView workroomNameView;
    @ViewInject(R.id.gv_heart)
    private GridView heartGridView;
    @ViewInject(R.id.tv_fans_count)
    private TextView fansCountView;
    @ViewInject(R.id.tv_workroom_address)
    private TextView addressView;
    @ViewInject(R.id.tv_consulting_hours)
    private TextView consultingHoursView;
    @ViewInject(R.id.ll_consulting_professor)
    private LinearLayout consultingProfessorLayout;
    @ViewInject(R.id.tv_consulting_professor_count)
    private TextView consultingProfessorCountView;
    @ViewInject(R.id.hlv_professor)
    private HorizontalListView professorListView;
    @ViewInject(R.id.tv_service_item_count)
    private TextView serviceItemCountView;
    @ViewInject(R.id.lv_service_items)
    private ListView serviceItemsListView;

    /**
     * Office id taken from the launching Intent and sent as officeId in every request, so initView
     * must set it before any load starts.
     */
    private String workroomId;// 工作室ID
    private String faceUrl;// 门头头像
    private String businessLicenceUrls;// 营业执照url
    /**
     * Set by showStudioInfo and handed to the service-item adapter, which is why loadServiceItems
     * is only started after showStudioInfo has run.
     */
    private String workroomName;// 工作室名称
    /**
     * First record of the office query; it stays null until that request succeeds, and
     * showStudioInfo reads it directly.
     */
    private StudioEntity studioEntity;// 工作室实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Injection must come before initView, because initView uses the injected views straight
        // away.
        ViewUtils.inject(activity);
        initView();
    }

    private void initView() {
        workroomId = getIntent().getStringExtra(Constant.WORKROOM_ID);
        // The pull-to-refresh wrapper is set to DISABLED, so pulling down or up triggers no
        // reload.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);// 禁止上拉下拉
        headerView.setHtext("预览");
        slideShowView.setFocusable(true);// 创建前获取到焦点
        slideShowView.setFocusableInTouchMode(true);
        slideShowView.requestFocus();
        // Both requests run at once and their callbacks may return in either order; each one
        // writes to separate views.
        loadStudioInfo();// 加载工作室信息
        loadConsultingHours();// 加载咨询时间
    }

    /**
     * 加载工作室信息
     */
    private void loadStudioInfo() {
        // Every loader builds the same request shape: ServiceName picks the server operation and
        // BusiParams holds its arguments, here only the office id.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeByAttr");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("officeId", workroomId);
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorJSON) {

            }

            @Override
            public void success(JSONObject successJSON) {
                // The status block is parsed first; any return code other than "0000" is ignored
                // without feedback.
                ErrorInfo errorInfo = JSON.parseObject(successJSON.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = successJSON.getJSONObject("ReturnInfo");
                    // ListOut holds a JSON array as a string, and only its first element is used;
                    // an empty or missing list leaves the page unfilled.
                    List<StudioEntity> studios = JSON.parseArray(returnInfo.getString("ListOut"), StudioEntity.class);
                    if (studios != null && !studios.isEmpty()) {
                        studioEntity = studios.get(0);
                        if (studioEntity != null) {
                            // office_scope 不为 1 时才加载工作室专家
                            if (!"1".equals(studioEntity.getOffice_scope())) {
                                // The row is made visible before the professor request runs, so it
                                // shows even if that request later fails.
                                consultingProfessorLayout.setVisibility(View.VISIBLE);
                                loadProfessors();// 加载专家列表
                            }
                            // Must run before loadServiceItems, since it sets the workroomName
                            // that the service adapter receives.
                            showStudioInfo();
                            loadServiceItems();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载咨询时间
     */
    private void loadConsultingHours() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeServiceAttrByAttr");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("officeId", workroomId);
        // Same service name as the professor query; subSystemType "101" here versus "103" there is
        // what sets the two requests apart.
        busiParams.put("subSystemType", "101");
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorJSON) {

            }

            @Override
            public void success(JSONObject successJSON) {
                ErrorInfo errorInfo = JSON.parseObject(successJSON.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = successJSON.getJSONObject("ReturnInfo");
                    List<Professor> professors = JSON.parseArray(returnInfo.getString("ListOut"), Professor.class);
                    if (professors != null && !professors.isEmpty()) {
                        // Only the start and end times of the first record matter here.
                        Professor professor = professors.get(0);// 只需要时间，故取第一个
                        if (professor != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
                            String beginTimeStr = professor.getOffice_service_attr_starttime();
                            String endTimeStr = professor.getOffice_service_attr_endtime();
                            // Both times must be non-empty. They are read as epoch milliseconds
                            // with Long.valueOf and formatted as hours and minutes in the device's
                            // default time zone. For example, "32400000" and "64800000" in a UTC
                            // zone give "09:00~18:00".
                            if (beginTimeStr != null && !"".equals(beginTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
                                String consultingHours = sdf.format(new Date(Long.valueOf(beginTimeStr))) + "~"
                                        + sdf.format(new Date(Long.valueOf(endTimeStr)));
                                consultingHoursView.setText(consultingHours);
                            } else {
                                consultingHoursView.setText("未设置");
                            }
                        } else {
                            consultingHoursView.setText("未设置");
                        }
                    } else {
                        // On every "0000" path the hours view ends up with some text; the fallback
                        // also covers a blank time or a null first record.
                        consultingHoursView.setText("未设置");
                    }
                }
            }
        });
    }

    /**
     * 加载工作室专家
     */
    private void loadProfessors() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeServiceAttrByAttr");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("officeId", workroomId);
        // Only entries with officeServiceAttrIsopen "1" under subSystemType "103" are requested.
        busiParams.put("officeServiceAttrIsopen", "1");
        busiParams.put("subSystemType", "103");
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorJSON) {

            }

            @Override
            public void success(JSONObject successJSON) {
                ErrorInfo errorInfo = JSON.parseObject(successJSON.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = successJSON.getJSONObject("ReturnInfo");
                    // The cast to ArrayList depends on fastjson's parseArray building an
                    // ArrayList.
                    ArrayList<Professor> professors = (ArrayList<Professor>) JSON.parseArray(returnInfo.getString("ListOut"), Professor.class);
                    if (professors != null && !professors.isEmpty()) {
                        // 设置专家总数
                        consultingProfessorCountView.setText("（" + professors.size() + "）");
                    } else {
                        // With no professors, the adapter gets a single Professor flagged by
                        // setExample(true), so the row shows one placeholder instead of being
                        // empty.
                        professors = new ArrayList<Professor>();// 实例化一个空对象，显示一个空白占位的专家
                        Professor professor = new Professor();
                        professor.setExample(true);
                        professors.add(professor);
                    }
                    ProfessorAdapter adapter = new ProfessorAdapter(activity, professors);
                    professorListView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * 加载服务项目
     */
    private void loadServiceItems() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ServiceName", "queryOfficeServiceByAttr");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("officeId", workroomId);
        busiParams.put("officeServiceStatus", "2");
        busiParams.put("systemType", "2");
        paramsMap.put("BusiParams", busiParams);
        DHttpService.httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException ex, JSONObject errorJSON) {

            }

            @Override
            public void success(JSONObject successJSON) {
                ErrorInfo errorInfo = JSON.parseObject(successJSON.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = successJSON.getJSONObject("ReturnInfo");
                    ArrayList<ServiceItem> serviceItems = (ArrayList<ServiceItem>) JSON.parseArray(returnInfo.getString("ListOut"), ServiceItem.class);
                    if (serviceItems != null && !serviceItems.isEmpty()) {
                        // The list becomes visible only when items exist; with none it keeps its
                        // layout visibility and the count reads "（0）".
                        serviceItemsListView.setVisibility(View.VISIBLE);
                        serviceItemCountView.setText("（" + serviceItems.size() + "）");
                        ServiceItemsPreviewAdapter adapter = new ServiceItemsPreviewAdapter(activity, serviceItems);
                        // workroomName was set by showStudioInfo just before this request was
                        // started.
                        adapter.setWorkroomName(workroomName);
                        serviceItemsListView.setAdapter(adapter);
                    } else {
                        serviceItemCountView.setText("（0）");
                    }
                }
            }
        });
    }

    /**
     * 显示工作室信息
     */
    private void showStudioInfo() {
        //处理滚动图片
        String[] slideImages = null;
        // Background URLs arrive as one '|'-separated string: "a|b" gives {"a","b"}, "a" gives
        // {"a"}, and null or "" gives null, which is passed to setImages unchanged.
        String backgroundUrls = studioEntity.getOffice_background_urls();
        if (backgroundUrls != null) {
            if(TextUtils.isEmpty(backgroundUrls)) {
                slideImages = null;
            } else if (backgroundUrls.contains("|")) {
                // split takes a regular expression, so the pipe must be escaped to match
                // literally.
                slideImages = backgroundUrls.split("\\|");
            } else {
                slideImages = new String[]{backgroundUrls};
            }
        }
        slideShowView.setImages(slideImages, null);
        slideShowView.start();
        faceUrl = studioEntity.getOffice_face_url();
        GlideUtil.getInstance().showRoundedImage(activity,portraitView,15,faceUrl,R.drawable.ic_gzs_home);
        businessLicenceUrls = studioEntity.getOffice_businesslicence_urls();
        String office_businesslicence_urls_status = studioEntity.getOffice_businesslicence_urls_status();//营业执照状态，1为已认证
        // The badge appears only when licence URLs are non-empty and their status is "1";
        // otherwise it keeps its layout visibility.
        if ((businessLicenceUrls != null && !businessLicenceUrls.equals(""))&&"1".equals(office_businesslicence_urls_status)) {//已经上传执照且已经认证
            authenticationView.setVisibility(View.VISIBLE);
        }
        workroomName = studioEntity.getOffice_name();
        workroomNameView.setText(workroomName);
        String office_comment_star = studioEntity.getOffice_comment_star();
        // The star string sets how many hearts appear: "3" builds a three-element array of
        // ic_gzs_heart for the grid. Null, "" or "0" leave the grid hidden, and Integer.valueOf
        // needs a whole number.
        if (office_comment_star != null && !"0".equals(office_comment_star) && !TextUtils.isEmpty(office_comment_star)) {
            heartGridView.setVisibility(View.VISIBLE);
            int[] resIds = new int[Integer.valueOf(office_comment_star)];
            for (int i = 0; i < Integer.valueOf(office_comment_star); i++) {
                resIds[i] = R.drawable.ic_gzs_heart;
            }
            HeartAdapter adapter = new HeartAdapter(activity, resIds);
            heartGridView.setAdapter(adapter);
        }
        String office_followers_count = studioEntity.getOffice_followers_count();
        // The follower count is shown exactly as received from the office record.
        fansCountView.setText(office_followers_count);
        String gaode_address = studioEntity.getOffice_gaode_address();
        if (gaode_address != null && !TextUtils.isEmpty(gaode_address)) {// 地址不为空
            addressView.setText(gaode_address);
        } else {
            addressView.setText("地址暂未设置");
        }

    }

    /**
     * xUtils binds this to tv_attention; the body is empty, so tapping follow in the preview does
     * nothing.
     */
    @OnClick(R.id.tv_attention)
    public void clicktv_attention(View v) {
    }

    @Override
    protected void onResume() {
        // On the first resume this runs before showStudioInfo has supplied any images.
        slideShowView.start();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Playback stops while the page is hidden and restarts in onResume.
        slideShowView.stopPlay();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        slideShowView.stopPlay();
        // Bitmaps are released only after playback has stopped, and before super.onDestroy.
        slideShowView.destoryBitmaps();
        super.onDestroy();
    }
}
