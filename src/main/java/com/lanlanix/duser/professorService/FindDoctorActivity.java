/*
 * Find-a-doctor screen: an ad banner, a grid of departments, a recommended-doctor list and a
 * search entry. Loading is delegated to the presenter, which reports back through the IFindDoctor
 * callbacks that fill the department grid, doctor list and banner. onCreate binds the views before
 * initViews builds the presenter and starts the loads, then initListeners wires the item clicks.
 * Soft-keyboard state is inferred from height changes of the root layout and used to swap the
 * search box back to a static label. User info in the static Constant and the more-departments
 * flag are saved and restored across recreation.
 */
package com.lanlanix.duser.professorService;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.DoctorInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.professorService.adapter.DepartmentListAdapter;
import com.lanlanix.duser.professorService.adapter.DoctorListAdapter;
import com.lanlanix.duser.professorService.presenter.FindDoctorPresenterCompl;
import com.lanlanix.duser.professorService.view.IFindDoctor;
import com.lanlanix.entity.AdpicEntity;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.InnerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class FindDoctorActivity extends AppCompatActivity implements XBanner.XBannerAdapter, IFindDoctor{


    /**
     * Always this; set in initViews and used as the Context for the presenter, adapters, Glide and
     * the anonymous listeners.
     */
    private FindDoctorActivity activity;
    private FindDoctorPresenterCompl presenter;
    private DepartmentListAdapter departmentAdapter;
    private DoctorListAdapter doctorAdapter;
    /**
     * Backs the department adapter; grid clicks read it by position, so it must stay the same list
     * instance the adapter holds.
     */
    private List<String> departmentNames;
    /**
     * The presenter reads it through getMoreDepartmentFlag and clears it through
     * changeGetMoreDepartmentFlag; it survives recreation via the saved state.
     */
    private boolean canGetMoreDepartment = true;
    /**
     * Replaced whenever the presenter delivers a new list; doctor clicks index into it by
     * position.
     */
    private List<DoctorInfo> doctorInfos = new ArrayList<>();
    private boolean keyboardShown;
    /**
     * Entities from every successful load are appended here, while adPicUrls is rebuilt per load.
     */
    private List<AdpicEntity> adPics = new ArrayList<>();
    /**
     * loadBanner reads this by position, so it must match the data last given to the banner.
     */
    private List<String> adPicUrls = new ArrayList<>();
    @Bind(R.id.hv_title)
    HeaderView hvTitle;
    @Bind(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @Bind(R.id.ll_doctor_entry)
    LinearLayout llDoctorEntry;
    @Bind(R.id.ll_doctor_list)
    InnerListView llDoctorList;
    @Bind(R.id.gv_department_list)
    IndexGridView gvDepartmentList;
    @Bind(R.id.sl_find_doctor)
    PullToRefreshScrollView slFindDoctor;
    @Bind(R.id.tv_search_text)
    TextView tvSearchText;
    @Bind(R.id.et_search_doctor)
    ClearableEditText etSearchDoctor;
    @Bind(R.id.fl_search)
    FrameLayout flSearch;
    @Bind(R.id.ll_doctor)
    LinearLayout llDoctor;
    @Bind(R.id.lv_search_result)
    InnerListView lvSearchResult;
    @Bind(R.id.activity_find_doctor)
    LinearLayout activityFindDoctor;
    @Bind(R.id.rpv_advertisement)
    XBanner rpvAdvertisement;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor);
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);
        // The keys read here must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            Constant.userInfo = savedInstanceState.getParcelable("userInfo");
            L.e("MoreDoctorActivity", "saveInstance userInfo:" + Constant.userInfo);
            canGetMoreDepartment = savedInstanceState.getBoolean("canGetMoreDepartment");
        }
        initViews();
        initListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // userInfo lives in a static field, so it is stored explicitly to survive the process
        // being recreated.
        outState.putParcelable("userInfo", Constant.userInfo);
        outState.putBoolean("canGetMoreDepartment", canGetMoreDepartment);
        super.onSaveInstanceState(outState);
    }

    private void initListeners() {
        gvDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "more" entry is recognized by its text, so this string must match the last
                // item of the departments array.
                if (!departmentNames.get(position).equals("更多科室...")) {
                    presenter.entryDepartment(departmentNames.get(position));
                } else {
                    presenter.getMoreDepartments();

                }
            }
        });
        llDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only doctors with a non-empty user id open a detail page.
                if (doctorInfos != null && !TextUtils.isEmpty(doctorInfos.get(position).getUserSeqId())) {
                    presenter.entryDoctorInfoDetail(doctorInfos.get(position).getUserSeqId());
                }
            }
        });

    }

    private void initViews() {
        activity = this;
        // activity must be assigned first, since it is passed to the presenter.
        presenter = new FindDoctorPresenterCompl(this, activity);
        rpvAdvertisement.setPageTransformer(Transformer.Stack);
        hvTitle.setHtext("找医生");
        // Disabling pull mode makes this a plain scroll view with no refresh gesture.
        slFindDoctor.setMode(PullToRefreshBase.Mode.DISABLED);
        /**
         * 根据布局高度变化判断软键盘弹起或关闭，键盘关闭且输入框为空时显示固定文字
         */
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        L.e("FindDoctorActivity", "screenHeight" + screenHeight);
        // Measured with unspecified size only so the height can be logged.
        activityFindDoctor.measure(0, 0);

        L.e("FindDoctorActivity", activityFindDoctor.getMeasuredHeight());

        // For example, a 1920 px screen gives a threshold of 640, so the bottom edge must move by
        // more than 640 px to count as a keyboard change.
        final int threshold = screenHeight / 3;
        activityFindDoctor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
                // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > threshold)) {
                    L.e("FindDoctorActivity", "键盘弹起");
                    keyboardShown = true;
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > threshold)) {
                    L.e("FindDoctorActivity", "键盘关闭");
                    keyboardShown = false;
                    etSearchDoctor.clearFocus();
                    if(TextUtils.isEmpty(etSearchDoctor.getText())){
                        etSearchDoctor.setVisibility(View.GONE);
                        tvSearchText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // These requests complete asynchronously through the IFindDoctor callbacks below.
        presenter.getAdvertisementsPic();

        presenter.getDoctorCache();
        presenter.getRecommendDoctor();


        // The final "more" entry is a marker handled in the grid click listener.
        String[] departments = new String[]{"全科", "儿科", "妇产科", "皮肤性病科", "生殖科",
                "内科", "外科", "中医科", "耳鼻喉科", "眼科", "口腔科", "肿瘤科", "传染科",
                "心理科", "康复医学科", "更多科室..."};
        // Copied into an ArrayList because Arrays.asList has a fixed size and addMoreDepartment
        // appends to this list.
        departmentNames = new ArrayList<>(Arrays.asList(departments));
        departmentAdapter = new DepartmentListAdapter(departmentNames, activity);
        gvDepartmentList.setAdapter(departmentAdapter);

    }


    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Runs once after 100 ms on the Timer's thread; cancelling inside run lets that thread
        // finish.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etSearchDoctor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onResume so the banner only auto-plays while the screen is shown.
        rpvAdvertisement.stopAutoPlay();
    }

    @Override
    protected void onResume() {
        rpvAdvertisement.startAutoPlay();
        super.onResume();
    }

    @OnClick({R.id.ll_doctor_entry, R.id.fl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_doctor_entry:
                presenter.entryMoreDoctorActivity();
                break;
            case R.id.fl_search:
                // The search screen opens only while the static label is shown, not while the
                // inline box is visible.
                if(tvSearchText.getVisibility()==View.VISIBLE){
                    startActivity(new Intent(activity, SearchDoctorActivity.class));
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
        }
    }

    @Override
    public void changeGetMoreDepartmentFlag() {
        canGetMoreDepartment = false;
    }

    @Override
    public boolean getMoreDepartmentFlag() {
        return canGetMoreDepartment;
    }

    @Override
    public void addMoreDepartment(List<String> moreDepartments) {
        // Appending to the shared list and notifying the adapter shows the new departments without
        // recreating the adapter.
        departmentNames.addAll(moreDepartments);
        departmentAdapter.notifyDataSetChanged();
        gvDepartmentList.requestFocus();
        gvDepartmentList.requestFocusFromTouch();
    }

    /*
    * 更新数据 List<DoctorInfo> doctorInfos
    * */
    @Override
    public void updateRecommendDoctorListByNetwork(List<DoctorInfo> doctorInfos) {
        // Both the field and the adapter are replaced, so clicks and the rows shown use the same
        // list.
        this.doctorInfos = doctorInfos;
        doctorAdapter = new DoctorListAdapter(activity, doctorInfos);
        llDoctorList.setAdapter(doctorAdapter);
    }

    /*
    * 设置广告轮播图片
    * */
    @Override
    public void getDoctorAdvertisementsPics(final List<AdpicEntity> adPicEntities) {
        adPics.addAll(adPicEntities);
        adPicUrls.clear();
        for (AdpicEntity adPicEntity : adPicEntities) {
            adPicUrls.add(adPicEntity.getAdPicUrl());
        }
        rpvAdvertisement.setmAdapter(this);
        rpvAdvertisement.setData(adPicUrls, null);

        rpvAdvertisement.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Uses this batch's list, so the positions match the URLs just passed to setData.
                AdpicEntity adPicEntity = adPicEntities.get(position);
                if (!TextUtils.isEmpty(adPicEntity.getLinkUrl())) {
                    if (adPicEntity.getLinkUrl().startsWith("http://") || adPicEntity.getLinkUrl().startsWith("https://")) {
                        Uri uri = Uri.parse(adPicEntity.getLinkUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse("http://" + adPicEntity.getLinkUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    public void getDoctorAdvertisementsPicsFail() {
        adPicUrls.clear();
        // Swaps in four fixed banner URLs; no item click listener is set on this path.
        adPicUrls = Arrays.asList("http://images.example/tinified750x250--1.png",
                "http://images.example/tinified750x250--2.png",
                "http://images.example/tinified750x250--3.png",
                "http://images.example/tinified750x250--4.png");
        rpvAdvertisement.setmAdapter(this);
        rpvAdvertisement.setData(adPicUrls, null);
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Shows the URL at the banner position, with a placeholder if the download fails.
        GlideUtil.getInstance().showNormalImage(activity, (ImageView) view, adPicUrls.get(position),
                R.drawable.pic_downloadfailed_bg);
    }
}
