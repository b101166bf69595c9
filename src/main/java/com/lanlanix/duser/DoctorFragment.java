/*
 * Fragment that shows a doctor search bar, an advertisement banner, a grid of departments and a
 * list of recommended doctors. onCreateView binds the views, builds the presenter and department
 * grid in initView, then attaches the item listeners. FindDoctorPresenterCompl does the loading
 * and navigation and reports back through the IFindDoctor callbacks implemented here, which update
 * the banner, the department list and the doctor list. A layout listener compares bottom edges to
 * guess when the soft keyboard opens or closes, and swaps the search field back to its label when
 * the field is left empty.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanlanix.dbDao.DoctorInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.professorService.SearchDoctorActivity;
import com.lanlanix.duser.professorService.adapter.DepartmentListAdapter;
import com.lanlanix.duser.professorService.adapter.DoctorListAdapter;
import com.lanlanix.duser.professorService.presenter.FindDoctorPresenterCompl;
import com.lanlanix.duser.professorService.view.IFindDoctor;
import com.lanlanix.entity.AdpicEntity;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.InnerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class DoctorFragment extends Fragment implements XBanner.XBannerAdapter, IFindDoctor {

    @Bind(R.id.tv_search_text)
    TextView tvSearchText;//搜索文字
    @Bind(R.id.et_search_doctor)
    ClearableEditText etSearchDoctor;//搜索框
    @Bind(R.id.fl_search)
    FrameLayout flSearch;//搜索条
    @Bind(R.id.ll_search_bar)
    LinearLayout llSearchBar;//搜索栏
    @Bind(R.id.ll_doctor_entry)
    LinearLayout llDoctorEntry;//查看更多医生入口
    @Bind(R.id.ll_doctor_list)
    InnerListView llDoctorList;//医生列表
    @Bind(R.id.gv_department_list)
    IndexGridView gvDepartmentList;//科室入口
    @Bind(R.id.ll_doctor)
    LinearLayout llDoctor;//医生列表
    @Bind(R.id.lv_search_result)
    InnerListView lvSearchResult;//搜索结果列表
    @Bind(R.id.sl_find_doctor)
    PullToRefreshScrollView slFindDoctor;//滑动页
    @Bind(R.id.ll_doctor_fragment)
    LinearLayout llDoctorFragment;
    @Bind(R.id.rpv_advertisement)
    XBanner rpvAdvertisement;//广告页

    private DepartmentListAdapter departmentAdapter;//科室列表适配器
    private DoctorListAdapter doctorAdapter;//医生列表适配器
    private List<String> departments;

    private FindDoctorPresenterCompl presenter;

    private List<DoctorInfo> doctors;

    private List<String> advertisementUrls;

    /**
     * Starts true and is only ever changed to false, through changeGetMoreDepartmentFlag.
     */
    private boolean moreDepartmentFlag = true;//是否再增加更多的科室标记

    /**
     * Collects every picture entity received so far; the banner itself reads advertisementUrls,
     * not this list.
     */
    private List<AdpicEntity> advertisements;

    private boolean softKeyboardShown;

    /**
     * Creates the doctor and advertisement lists up front so the callbacks can add to them before
     * any data arrives. departments and presenter stay null until initView runs.
     */
    public DoctorFragment() {

        doctors = new ArrayList<>();
        advertisements= new ArrayList<>();
        advertisementUrls = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor, container, false);
        // Binding must come before initView, because initView immediately uses the bound views.
        ButterKnife.bind(this, view);
        initView();
        setListeners();
        return view;
    }

    private void setListeners() {
        // The last label that initView puts in the grid loads more departments; any other cell
        // opens that department by its name.
        gvDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!departments.get(position).equals("更多科室...")){
                    presenter.entryDepartment(departments.get(position));
                }else{
                    presenter.getMoreDepartments();
                }
            }
        });

        // The index is looked up in doctors, which updateRecommendDoctorListByNetwork keeps
        // pointing at the same list the adapter shows. Rows without a user id do nothing when
        // tapped.
        llDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (doctors == null || TextUtils.isEmpty(doctors.get(position).getUserSeqId())) {
                    return;
                }
                presenter.entryDoctorInfoDetail(doctors.get(position).getUserSeqId());
            }
        });

    }
    private void initView() {
        presenter = new FindDoctorPresenterCompl(this, getActivity());
        rpvAdvertisement.setPageTransformer(Transformer.Stack);
        slFindDoctor.setMode(PullToRefreshBase.Mode.DISABLED);

        // threshold is one third of the screen height, for example 1920 / 3 = 640 pixels. If the
        // root's bottom moves from 1920 to 1100 (a drop of 820) the keyboard is taken as shown,
        // and a rise of more than 640 is taken as closed. Changes where either bottom is 0 are
        // ignored.
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        L.e("DoctorFragment","screenHeight"+screenHeight);
        llDoctorFragment.measure(0,0);
        L.e("DoctorFragment",llDoctorFragment.getMeasuredHeight());
        final int threshold= screenHeight / 3;
        llDoctorFragment.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > threshold)) {
                        //软键盘弹起
                        L.e("DoctorFragment","键盘弹起");
                        softKeyboardShown = true;
                    } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > threshold)) {
                        //软件盘关闭
                        L.e("DoctorFragment","键盘关闭");
                        softKeyboardShown = false;
                        // When the keyboard closes, focus is dropped. If nothing was typed, the
                        // edit field is hidden and the static label is shown again, which
                        // re-enables the search-screen shortcut in onClick.
                        etSearchDoctor.clearFocus();
                        if(TextUtils.isEmpty(etSearchDoctor.getText())){
                            etSearchDoctor.setVisibility(View.GONE);
                            tvSearchText.setVisibility(View.VISIBLE);
                        }
                    }
            }
        });
        presenter.getAdvertisementsPic();
        presenter.getDoctorCache();//读取缓存的医生信息
        presenter.getRecommendDoctor();//获取推荐医生
        String[] departments=  {"全科", "儿科", "妇产科", "皮肤性病科", "生殖科", "内科", "外科", "中医科", "耳鼻喉科","眼科","口腔科","肿瘤科","传染科","心理科","康复医学科","更多科室..."};
        // The array is copied into an ArrayList because Arrays.asList is fixed-size and
        // addMoreDepartment later calls addAll on this list.
        this.departments = new ArrayList<>(Arrays.asList(departments));
        departmentAdapter = new DepartmentListAdapter(this.departments,getActivity());
        gvDepartmentList.setAdapter( departmentAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The search strip only opens SearchDoctorActivity while the static label is visible. While
     * the inline edit field is showing, a tap does nothing here.
     */
    @OnClick({R.id.ll_doctor_entry, R.id.fl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_doctor_entry:
                presenter.entryMoreDoctorActivity();
                break;
            case R.id.fl_search:
                if(tvSearchText.getVisibility()==View.VISIBLE){
                    startActivity(new Intent(getActivity(), SearchDoctorActivity.class));
                    getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }

                break;
        }
    }


    @Override
    public void onStop() {
        // The banner's auto-play is stopped while the fragment is not visible and restarted in
        // onResume.
        rpvAdvertisement.stopAutoPlay();
        super.onStop();
    }

    @Override
    public void onResume() {
        rpvAdvertisement.startAutoPlay();

        super.onResume();
    }

    //隐藏软键盘
    public void hideSoftInput() {
        // Hides the keyboard after a 100 ms delay. The task cancels its own Timer when it runs, so
        // the timer's thread does not live on.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearchDoctor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    public void changeGetMoreDepartmentFlag() {
        moreDepartmentFlag=false;
    }

    @Override
    public boolean getMoreDepartmentFlag() {
        return moreDepartmentFlag;
    }

    /**
     * 增加科室
     * @param addDepartments
     */
    @Override
    public void addMoreDepartment(List<String> addDepartments) {
        // New names are appended after the existing items, so the last label initView added stays
        // where it was. For example, with 16 items and that label at index 15, adding 3 names puts
        // them at 16 to 18.
        departments.addAll(addDepartments);
        departmentAdapter.notifyDataSetChanged();
        gvDepartmentList.requestFocus();
        gvDepartmentList.requestFocusFromTouch();
    }

    /**
     * 在网络获取到医生列表后采用网络数据更新
     * @param doctorInfos
     */
    @Override
    public void updateRecommendDoctorListByNetwork(List<DoctorInfo> doctorInfos) {
        // The field is swapped to the new list before the new adapter is set, so clicks on the
        // list index into the same data that is shown.
        doctors = doctorInfos;
        doctorAdapter =new DoctorListAdapter(getActivity(),doctorInfos);
        llDoctorList.setAdapter(doctorAdapter);
    }

    @Override
    public void getDoctorAdvertisementsPics(final List<AdpicEntity> pics) {
        // advertisements keeps growing across calls, but advertisementUrls is rebuilt from this
        // call's pictures only. The click listener reads the captured pics, so banner positions
        // match the URLs being shown.
        advertisements.addAll(pics);
        advertisementUrls.clear();
        for (AdpicEntity adpicEntity: pics){
            advertisementUrls.add(adpicEntity.getAdPicUrl());
        }
        rpvAdvertisement.setmAdapter(DoctorFragment.this);
        rpvAdvertisement.setData(advertisementUrls,null);
        rpvAdvertisement.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                AdpicEntity adBean = pics.get(position);
                if (!TextUtils.isEmpty(adBean.getLinkUrl())){
                    if( adBean.getLinkUrl().startsWith("http://") || adBean.getLinkUrl().startsWith("https://")){
                        Uri uri = Uri.parse(adBean.getLinkUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    }else{
                        Uri uri = Uri.parse("http://"+adBean.getLinkUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public void getDoctorAdvertisementsPicsFail() {
        // On failure the banner shows four fixed image URLs, and no item click listener is set
        // here.
        advertisementUrls.clear();
        advertisementUrls = new ArrayList<>(Arrays.asList("http://images.example/tinified750x250--1.png",
                            "http://images.example/tinified750x250--2.png",
                            "http://images.example/tinified750x250--3.png",
                            "http://images.example/tinified750x250--4.png"));
        rpvAdvertisement.setmAdapter(DoctorFragment.this);
        rpvAdvertisement.setData(advertisementUrls,null);
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // XBanner calls this for each page. The position indexes advertisementUrls, so it must
        // stay in step with the list that was passed to setData. pic_downloadfailed_bg is passed
        // to the Glide helper as the fallback image.
        GlideUtil.getInstance().showNormalImage(getActivity(), (ImageView) view, advertisementUrls.get(position),R.drawable.pic_downloadfailed_bg);
    }
}
