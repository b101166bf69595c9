/*
 * Shows search results as swipeable pages under a strip of tabs, built once in onCreate from the
 * logged-in user's account type. Account type 11 gets three tabs and fragments (address list,
 * order, knowledge); every other type gets four (workroom, doctor, service, knowledge). Tabs and
 * fragments are appended in the same order, so a tab's index equals its page position. Tapping a
 * tab moves the pager, and the page listener then marks the matching tab selected. getKeyWord
 * exposes the current query, and afreshSearch asks each fragment that was built to refresh.
 */
package com.lanlanix.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
@ContentView(R.layout.activity_search_result)
public class SearchResultActivity extends FragmentActivity {

	/**
	 * 搜索内容
	 */
	@ViewInject(R.id.et_search)
	private EditText searchEdit;
	/**
	 * 标记容器
	 */
	@ViewInject(R.id.ll_caption)
	private LinearLayout captionLayout;
	/**
	 * 结果滑动集
	 */
	@ViewInject(R.id.vp_search)
	private ViewPager viewPager;

	private String logTag = getClass().getCanonicalName();
	private Handler handler = null;

	/**
	 * Set in onCreate before initPager runs, because createTab and createDivider use it as the
	 * Context for the views they make.
	 */
	public SearchResultActivity instance = null;
	/**
	 * Holds the "search" extra as it was received; getKeyWord reads the edit box instead, which
	 * the user may have changed since.
	 */
	public String keyWord = null; // 搜索关键字
	private UserInfo userInfo;

	// 结果页的tab view
	private List<TextView> tabViews;
	// 结果页的fragment
	private List<Fragment> fragments;

	// 各结果页的fragment
	private SearchWorkroomFragment workroomFragment;
	private SearchDoctorFragment doctorFragment;
	private SearchOrderFragment orderFragment;
	private SearchServiceFragment serviceFragment;
	private AddressListFragment addressListFragment;
	private KnowledgeFragment knowledgeFragment;

	private SearchResultPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// xUtils sets the @ContentView layout and fills the @ViewInject fields here. initPager
		// reads searchEdit, captionLayout and viewPager, so it must run after this.
		ViewUtils.inject(this);
		instance = this;
		initPager();
		setPageListener();
	}

	/**
	 * Returns the current edit-box text with leading and trailing whitespace removed, so "  tea "
	 * gives "tea".
	 */
	public String getKeyWord(){
		return searchEdit.getText().toString().trim();
	}

	public void afreshSearch() {
		// Branches on the same account type test as initPager, because only that branch's fragment
		// fields were created; the other branch's fields stay null.
		if(userInfo.getAccountType() == 11) {
			addressListFragment.refreshSearch();
			orderFragment.refreshSearch();
			knowledgeFragment.refreshSearch();
		} else {
			workroomFragment.refreshSearch();
			doctorFragment.refreshSearch();
			serviceFragment.refreshSearch();
			knowledgeFragment.refreshSearch();
		}
	}


	public Handler getHandler() {
		return handler;
	}

	public FragmentPagerAdapter getAdapter(){
		return pagerAdapter;
	}

	private void initPager() {
		keyWord = getIntent().getStringExtra("search");
		searchEdit.setText(keyWord);

		userInfo = Constant.userInfo;
		// Without user info, no tabs, fragments or adapter are made: pagerAdapter stays null and
		// the pager gets no adapter.
		if (userInfo != null) {
			tabViews = new ArrayList<>();
			fragments = new ArrayList<Fragment>();
			// 账号类型为11时显示通讯录、订单、知识
			if (userInfo.getAccountType() == 11) {
				addOrderTabs();
			} else {
				// 其他账号显示工作室、医生、服务、知识
				addWorkroomTabs();
			}

			// A limit of 3 keeps up to three pages alive on each side of the current one. With at
			// most four pages, none is destroyed while swiping.
			viewPager.setOffscreenPageLimit(3);
			pagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
		}


	}

	/**
	 * 添加工作室的相关tab
	 */
	private void addWorkroomTabs() {
		// The index passed to createTab is the page its click selects, so it must equal the
		// position of the fragment added below in the same order.
		TextView tv_workroom = createTab("工作室", 0);
		TextView tv_doctor = createTab("医生", 1);
		TextView tv_service = createTab("服务", 2);
		TextView tv_knowledge = createTab("知识", 3);

		View vDivider_1 = createDivider();
		View vDivider_2 = createDivider();
		View vDivider_3 = createDivider();

		// Dividers go only into captionLayout and never into tabViews, so the strip alternates tab
		// and divider while tabViews stays index-aligned with the pages.
		captionLayout.addView(tv_workroom);
		captionLayout.addView(vDivider_1);
		captionLayout.addView(tv_doctor);
		captionLayout.addView(vDivider_2);
		captionLayout.addView(tv_service);
		captionLayout.addView(vDivider_3);
		captionLayout.addView(tv_knowledge);

		tabViews.add(tv_workroom);
		tabViews.add(tv_doctor);
		tabViews.add(tv_service);
		tabViews.add(tv_knowledge);

		// The fields keep these instances so afreshSearch can reach each page directly; the same
		// objects go into fragments for the adapter.
		workroomFragment = new SearchWorkroomFragment();
		doctorFragment = new SearchDoctorFragment();
		serviceFragment = new SearchServiceFragment();
		knowledgeFragment = new KnowledgeFragment();

		fragments.add(workroomFragment);
		fragments.add(doctorFragment);
		fragments.add(serviceFragment);
		fragments.add(knowledgeFragment);
	}

	/**
	 * 添加通讯录、订单、知识tabs
	 */
	private void addOrderTabs() {
		// Builds the same structure as addWorkroomTabs but with three tabs and two dividers;
		// positions 0 to 2 are address list, order and knowledge.
		TextView tv_address_list = createTab("通讯录", 0);
		TextView tv_order = createTab("订单", 1);
		TextView tv_knowledge = createTab("知识", 2);

		View vDivider_1 = createDivider();
		View vDivider_2 = createDivider();

		captionLayout.addView(tv_address_list);
		captionLayout.addView(vDivider_1);
		captionLayout.addView(tv_order);
		captionLayout.addView(vDivider_2);
		captionLayout.addView(tv_knowledge);

		tabViews.add(tv_address_list);
		tabViews.add(tv_order);
		tabViews.add(tv_knowledge);

		addressListFragment = new AddressListFragment();
		orderFragment = new SearchOrderFragment();
		knowledgeFragment = new KnowledgeFragment();

		fragments.add(addressListFragment);
		fragments.add(orderFragment);
		fragments.add(knowledgeFragment);
	}

	/**
	 * 监听滑动事件
	 */
	private void setPageListener(){
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Walks every tab so that only the tab at the new position is selected. The
				// selected state drives the color selector set in createTab.
				for (int m = 0; m < tabViews.size(); m++){
					if(m == position){
						tabViews.get(m).setSelected(true);
					} else {
						tabViews.get(m).setSelected(false);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		} );
	}

	/**
	 * 创建tab
	 * @param val 文字内容
	 * @param index 当前位置
	 * @return tab视图
	 */
	@NonNull
	private TextView createTab(CharSequence val, int index) {
		// Zero width with weight 1 gives every tab an equal share of the strip's width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		TextView textView = new TextView(instance);
		textView.setLayoutParams(lp);
		textView.setText(val);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(getResources().getColorStateList(R.color.selector_textcolor_bluegray));
		textView.setGravity(Gravity.CENTER);
		// The first tab starts selected to match the pager's initial page 0, since no page change
		// has happened yet.
		if (index == 0) textView.setSelected(true);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Smooth-scrolls to this tab's page; the highlight then changes in the page
				// listener, not here.
				viewPager.setCurrentItem(index,true);
			}
		});

		return textView;
	}

	/**
	 * 创建分割线
	 * @return 分割线视图
	 */
	@NonNull
	private View createDivider() {
		// Makes a 1-pixel-wide, full-height line, inset by margin_10dp at the top and bottom.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0,getResources().getDimensionPixelSize(R.dimen.margin_10dp),0,getResources().getDimensionPixelSize(R.dimen.margin_10dp));
		View divider = new View(instance);
		divider.setLayoutParams(lp);
		divider.setBackgroundResource(R.color.line_list);
		return divider;
	}

	/**
	 * 適配器
	 */
	class SearchResultPagerAdapter extends FragmentPagerAdapter {

		public SearchResultPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int index) {
			// Returns the prebuilt instance from fragments. FragmentPagerAdapter calls this only
			// when it has to create the fragment for a position.
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}


}
