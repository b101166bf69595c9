/*
 * Variant search-result screen with three fixed tabs from the layout (address list, post,
 * knowledge) over a pager that holds a single AddressListFragmentTest page. onCreate injects the
 * views, fills the search box from the "search" extra and builds the pager. It then posts an
 * ExitActivity event with ex set to true on the default EventBus. Tab taps move the pager, and
 * both taps and page changes recolor the tabs through highlightTab. highlightTab relies on tabIds
 * and tabViews listing the tabs in the same order.
 */
package com.lanlanix.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.service.eventbus.DhomeEvent;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页
 */
@ContentView(R.layout.activity_search_resulttest)
public class SearchResultActivityTest extends FragmentActivity implements View.OnClickListener{
    // tab容器
    @ViewInject(R.id.rl_address_list)
    private RelativeLayout addressLayout;
    @ViewInject(R.id.rl_post)
    private RelativeLayout postLayout;
    @ViewInject(R.id.rl_knowledge)
    private RelativeLayout knowledgeLayout;

    @ViewInject(R.id.tv_address_list)
    private TextView addressTab;
    @ViewInject(R.id.tv_post)
    private TextView postTab;
    @ViewInject(R.id.tv_knowledge)
    private TextView knowledgeTab;

    @ViewInject(R.id.et_search)
    private EditText searchEdit;

    @ViewInject(R.id.vp_search)
    private ViewPager viewPager;

    /**
     * This field is static, so it can outlive the activity. onDestroy clears it only while it
     * still refers to this object, which leaves a newer instance in place.
     */
    public static SearchResultActivityTest instance = null;
    private Handler handler = null;

    public String keyWord = null; // 搜索关键字

    private SearchResultTestPagerAdapter pagerAdapter;
    /**
     * Index-aligned with tabIds: position i in both lists refers to the same tab.
     */
    private List<TextView> tabViews = new ArrayList<>();
    private int[] tabIds = {R.id.rl_address_list,R.id.rl_post,R.id.rl_knowledge};

    // 通讯录Fragment
    private AddressListFragmentTest addressFragment = new AddressListFragmentTest();
	/**
	 * Only addressFragment is ever added to this list, so the pager has one page.
	 */
	private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        instance = this;

        // Set before the adapter exists; it keeps one page alive on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        keyWord = getIntent().getStringExtra("search");
        searchEdit.setText(keyWord);
        initPager();
        
        DhomeEvent.ExitActivity exitActivityEvent = new DhomeEvent.ExitActivity();
        exitActivityEvent.setEx(true);
		// Posted after the pager is built, with a new event object on each onCreate.
		EventBus.getDefault().post(exitActivityEvent);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public String getKeyWord(){
        // Returns the box's current text untrimmed, unlike the keyWord field, which holds the
        // query as it first arrived.
        return searchEdit.getText().toString();
    }

    public void afreshSearch() {
        // Refreshes only the address fragment, as it is the pager's single page.
        addressFragment.refreshSearch();
    }

    public Handler getHandler() {
        return handler;
    }

    public FragmentPagerAdapter getAdapter(){
        return pagerAdapter;
    }

    private void initPager() {
        // Reads the shared user info without a null check, so it must be set before this activity
        // starts. Account type 11 labels the middle tab 帖子; all other types label it 圈子.
        if (Constant.userInfo.getAccountType() == 11){
            postTab.setText("帖子");
        } else {
            postTab.setText("圈子");
        }
        addressLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        knowledgeLayout.setOnClickListener(this);

        tabViews.add(addressTab);
        tabViews.add(postTab);
        tabViews.add(knowledgeTab);
        fragments.add(addressFragment);
        pagerAdapter = new SearchResultTestPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions map one-to-one onto tabIds; a position above 2 matches no case and
                // leaves the colors unchanged.
                switch (position) {
                case 0: // 第1个页卡
                    highlightTab(tabIds[0]);
                    break;
                case 1: // 第2个页卡
                    highlightTab(tabIds[1]);
                    break;
                case 2: // 第3个页卡
                    highlightTab(tabIds[2]);
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // After paging, highlights the tab of the page the pager shows as well, so the tab colors
        // change even when the pager is already on that page and onPageSelected does not fire; a
        // tab without a page of its own leaves the shown page's tab lit.
        switch (view.getId()) {
        case R.id.rl_address_list:
            viewPager.setCurrentItem(0);
            break;
        case R.id.rl_post:
            viewPager.setCurrentItem(1);
            break;
        case R.id.rl_knowledge:
            viewPager.setCurrentItem(2);
            break;
        }
        // getCurrentItem is always a valid page position, and with at most three pages it stays
        // inside tabIds; with the single page it is 0.
        highlightTab(tabIds[viewPager.getCurrentItem()]);
    }

    private void highlightTab(int id) {
        // Finds the id's index so that tabViews.get(i) is the matching tab. For example, rl_post
        // sits at index 1, so postTab turns global_main and the other two turn font_cell. An id
        // that is not in tabIds turns every tab font_cell.
        for (int i=0;i<tabIds.length;i++){
            if(tabIds[i] == id){
                tabViews.get(i).setTextColor(getResources().getColor(R.color.global_main));
            } else {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.font_cell));
            }
        }
    }

    //適配器
    class SearchResultTestPagerAdapter extends FragmentPagerAdapter {

        public SearchResultTestPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int index) {
            // Returns the prebuilt fragment; getCount reports the list size, so the pager asks
            // only for positions inside it.
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
