/*
 * Shows a horizontally scrolling row of news-channel tabs above a ViewPager that holds one
 * NewsFragment per channel. The first onCreateView inflates and caches the layout, binds the
 * views, records the screen width and posts a channel query. The reply fills the parallel lists
 * titleIds and indicatorTitles, and refreshTabs rebuilds the tab row and the pager from them. A
 * tab tap moves the pager, and a page change highlights and centers the matching tab through
 * selectedIndex; the more-channel button sends both lists to NewsChannelActivity, and a result
 * code of 200 replaces them.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.TabPageIndicatorAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.NewType;
import com.lanlanix.explore.NewsChannelActivity;
import com.lanlanix.explore.NewsFragment;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DisplaySizeUtil;
import com.lanlanix.widget.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sj.mblog.L;

public class UserNewsFragment extends Fragment {

    /**
     * Kept across view destruction so that later onCreateView calls reuse the same bound tree
     * instead of inflating and querying again.
     */
    private View rootView;
    private TabPageIndicatorAdapter pagerAdapter;
    /**
     * Channel ids, index-aligned with indicatorTitles; entry i becomes the "titles_id" argument of
     * page i.
     */
    private ArrayList<String> titleIds;
    private ArrayList<NewType> newTypes;
    private ArrayList<String> indicatorTitles;
    @Bind(R.id.fl_more_type)
    FrameLayout flMoreType;
    @Bind(R.id.mRadioGroup_content)
    LinearLayout mRadioGroupContent;
    @Bind(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @Bind(R.id.shade_left)
    ImageView shadeLeft;
    @Bind(R.id.shade_right)
    ImageView shadeRight;
    @Bind(R.id.rl_column)
    RelativeLayout rlColumn;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    @Bind(R.id.vp_new)
    ViewPager vpNew;
    private int columnWidth = 0;
    private int screenWidth = 0;
    /**
     * Index of the highlighted tab; populateTabs marks it on every rebuild, and selectTab updates
     * it when the page changes.
     */
    private int selectedIndex = 0;
    private ArrayList<NewsFragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads channels; a recreated view reuses
        // rootView, which onDestroyView has detached from its old parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_user_news,null);
            ButterKnife.bind(this,rootView);
            initData();
        }
        return rootView;
    }

    private void initData() {
        indicatorTitles = new ArrayList<>();
        titleIds = new ArrayList<>();
        // Must be read before the request, because refreshTabs divides it to size the tabs and
        // selectTab uses it to center them.
        screenWidth = getScreenWidth();
        loadChannels();
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Posts the channel query for the current user, with the service name at the top level and
     * userSeqId inside BusiParams; the callback fills the title lists and triggers the first
     * refreshTabs.
     */
    private void loadChannels(){
        HashMap<String, Object> items = new HashMap<>();
        items.put("ServiceName", "queryInfCol");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userSeqId", Constant.userInfo.getUserSeqId());
        items.put("BusiParams", busiParams);
        DHttpService.httpPost(items, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // On a network failure the screen still gets one tab and one page, for the "XW"
            // channel titled 新闻.
            @Override
            public void failure(HttpException error, JSONObject o) {
                newTypes = new ArrayList<>();

                titleIds.add("XW");
                indicatorTitles.add("新闻");
                refreshTabs();
            }

            @Override
            public void success(JSONObject o) {
                ErrorInfo errorInfo = JSON.parseObject(o.getString("ErrorInfo"), ErrorInfo.class);
                // Any other return code leaves both lists empty and builds no tabs or pages.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = o.getJSONObject("ReturnInfo");
                    newTypes = (ArrayList<NewType>) JSON.parseArray(returnInfo.getString("ListOut"), NewType.class);
                    // A missing or empty channel list falls back to the two fixed channels "XW"
                    // and "YX".
                    if (newTypes == null || newTypes.isEmpty()){
                            titleIds.add("XW");
                            titleIds.add("YX");
                            indicatorTitles.add("新闻");
                            indicatorTitles.add("药讯");
                    }else {
                        // setupViewPager and populateTabs read titleIds and indicatorTitles by
                        // index, so entry i of each must describe the same channel. The "XW"
                        // channel is moved to the front, and the others keep server order.
                        for (NewType newType: newTypes) {
                            String typeId = newType.getTypeId();
                            String typeName = newType.getTypeName();
                            // Example: server order YX, XW, ZZ gives [YX], then XW inserted at 0
                            // gives [XW, YX], then [XW, YX, ZZ].
                            if (typeId.equals("XW")) {
                                titleIds.add(0, typeId);
                                indicatorTitles.add(0, typeName);
                            }else {
                                titleIds.add(typeId);
                                indicatorTitles.add(typeName);
                            }
                        }
                        // Keeps "XW" as the first tab and the first page even when the server list
                        // omits it.
                        if (!titleIds.contains("XW")) {
                            titleIds.add(0,"XW");
                            indicatorTitles.add(0,"新闻");
                        }
                    }
                    refreshTabs();
                }
            }
        });
    }

    private void refreshTabs() {
        // Sizes the tabs so about five fit across the screen, less a margin: on a 1080 px screen,
        // 1080 / 5 = 216 px before dip2px(9) is subtracted. It is computed first because
        // populateTabs reads it.
        columnWidth = screenWidth / 5 - DisplaySizeUtil.dip2px(getActivity(), 9);
        populateTabs();
        setupViewPager();
    }

    /**
     * Builds one NewsFragment per title, passing the id at the same index, and installs a fresh
     * adapter on the child fragment manager because the pages live inside this fragment. The loop
     * runs to indicatorTitles.size(), so titleIds must be at least that long.
     */
    private void setupViewPager() {
        fragments.clear();
        int count = indicatorTitles.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            L.e("UserNewsFragment", "标题id:" + titleIds.get(i));
            data.putString("titles_id", titleIds.get(i));
            NewsFragment newsFragment = new NewsFragment();
            newsFragment.setArguments(data);
            fragments.add(newsFragment);
        }
        pagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), fragments);
        vpNew.setAdapter(pagerAdapter);
        vpNew.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vpNew.setCurrentItem(position);
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Records the new index, scrolls the tab row so the chosen tab's center sits at the screen
     * center, then marks only that tab selected. Scroll x is left + width / 2 - screenWidth / 2: a
     * 216 px tab at left 864 on a 1080 px screen gives 864 + 108 - 540 = 432.
     */
    private  void selectTab(int tab_postion) {
        selectedIndex = tab_postion;
        for (int i = 0; i < mRadioGroupContent.getChildCount(); i++) {
            View checkView = mRadioGroupContent.getChildAt(selectedIndex);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int i2 = l + k / 2 - screenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
        }
        //判断是否选中
        for (int j = 0; j < mRadioGroupContent.getChildCount(); j++) {
            View checkView = mRadioGroupContent.getChildAt(j);
            boolean ischeck;
            if (j == selectedIndex) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    private void populateTabs() {
        mRadioGroupContent.removeAllViews();
        int count = indicatorTitles.size();
        mColumnHorizontalScrollView.setParam(getActivity(), screenWidth, mRadioGroupContent, shadeLeft, shadeRight, ivAdd, rlColumn);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView localTextView = new TextView(getActivity());
            localTextView.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);
            localTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setPadding(5, 0, 5, 0);
            localTextView.setId(i);
            String indicatorTitle= indicatorTitles.get(i);
            // A channel titled 热点 is displayed as 新闻; the stored title is left unchanged.
            if (indicatorTitle.equals("热点")){
                localTextView.setText("新闻");
            }else {
                localTextView.setText(indicatorTitle);
            }
            if (selectedIndex == i) {
                localTextView.setSelected(true);
            }
            localTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    // Deselects every other tab and moves the pager to the tapped tab's child
                    // index; when that changes the page, onPageSelected then calls selectTab.
                    for (int i = 0; i < mRadioGroupContent.getChildCount(); i++) {
                        View localView = mRadioGroupContent.getChildAt(i);
                        if (localView != paramAnonymousView)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            vpNew.setCurrentItem(i);
                        }
                    }
                }
            });
            // Inserting at index i keeps the child order equal to the page order, which the click
            // handler and selectTab both rely on.
            mRadioGroupContent.addView(localTextView, i, params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the cached view from its parent so that the next onCreateView can attach it to a
        // new container.
        if(rootView!=null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bound once per instance with the cached rootView, so unbound once, here.
        ButterKnife.unbind(this);
    }

    /**
     * Returns the pager to page 0, then opens the channel screen with both lists. Any exception is
     * logged instead of crashing.
     */
    @OnClick(R.id.fl_more_type)
    public void onClick() {
        try {
            vpNew.setCurrentItem(0);
            Intent intent = new Intent(getActivity(), NewsChannelActivity.class);
            intent.putExtra("titles_id", titleIds);
            intent.putExtra("indicatorTitle", indicatorTitles);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            L.e("Error", e.toString(),e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 triggers a change, whatever the request code. Each list is replaced
        // only when the returned one is non-empty, and refreshTabs then rebuilds the tabs and
        // pages from whatever the lists now hold.
        if (200 == resultCode) {
            ArrayList<String> ids = data.getStringArrayListExtra("titles_id");
            ArrayList<String> indicators = data.getStringArrayListExtra("indicatorTitle");
            if (ids != null && !ids.isEmpty()) {
                titleIds = ids;
            }
            if (indicators != null && !indicators.isEmpty()) {
                indicatorTitles = indicators;
            }
            refreshTabs();
        }
    }

}
