/*
 * Lets the user type a city name, runs the lookup once typing pauses for 500 ms, lists the
 * matches, and on a tap stores and broadcasts the chosen city before returning to the main user
 * screen. Each text change cancels any pending TimerTask and schedules a fresh one on a shared
 * Timer. The task runs the lookup on the timer's thread and hands the outcome to resultHandler,
 * which updates the list on the main thread. onDestroy cancels the Timer, so no lookup fires after
 * the activity ends.
 */
package com.lanlanix.duser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanlanix.adapter.MyLayoutManager;
import com.lanlanix.adapter.SearchCityAdapter;
import com.lanlanix.db.CityHelper;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.UserMainActivity;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.ClearableEditText;

import io.rong.eventbus.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class SearchCityActivity extends BaseActivity {

	@Bind(R.id.tv_cancel)
	TextView tvCancel;
	@Bind(R.id.et_search)
	ClearableEditText etSearch;
	@Bind(R.id.tv_tips)
	TextView tvTips;
	@Bind(R.id.rv_search_result_list)
	RecyclerView rvSearchResultList;

	/**
	 * Set true with the first scheduled search and never reset, so later text changes know
	 * searchTask is non-null and can be cancelled.
	 */
	private boolean searchScheduled = false;

	private List<String> searchResults;
	private SearchCityAdapter cityAdapter;

	/**
	 * Replaced on every edit, because Timer.schedule rejects a TimerTask that was already
	 * scheduled or cancelled.
	 */
	private TimerTask searchTask;
	private Timer searchTimer;
	private OnItemClickListener cityClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_city);
		ButterKnife.bind(this);
		//添加Layout管理
		initLayoutManager();
		//初始化搜索监听器
		initSearchWatcher();
	}

	@Override
	protected void onDestroy() {
		if (searchTimer != null) {
			searchTimer.cancel();
		}
		super.onDestroy();
	}


	private void initLayoutManager() {
		//自定义Layout管理
		MyLayoutManager layoutManager = new MyLayoutManager(this);
		layoutManager.setOrientation(MyLayoutManager.VERTICAL);
		rvSearchResultList.setLayoutManager(layoutManager);
	}

	private void initSearchWatcher() {
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Cancelling here and rescheduling in afterTextChanged restarts the 500 ms window
				// on every keystroke. For example, three letters typed 200 ms apart run one
				// search, 500 ms after the third. Cancelling a task that already ran has no
				// effect, and purge drops cancelled tasks from the timer's queue.
				if (searchScheduled) {
					searchTask.cancel();
					searchTimer.purge();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				createSearchTask();
				// The Timer is created lazily and then reused, and its single thread runs the
				// tasks in order.
				if (searchTimer == null) {
					searchTimer = new Timer();
				}
				searchTimer.schedule(searchTask, 500);
				searchScheduled = true;
			}
		});
	}

	private void createSearchTask() {
		searchTask = new TimerTask() {
			@Override
			public void run() {
				// This runs on the timer thread. An empty box, or a null result from CityHelper,
				// sends message 1, which hides the list.
				if (!TextUtils.isEmpty(etSearch.getText().toString())) {
					L.e("SearchCityActivity", "搜索文字：" + etSearch.getText().toString());
					List<String> results = CityHelper.searchCity(etSearch.getText().toString());
					if (results != null) {
						resultHandler.obtainMessage(0, results).sendToTarget();
					} else {
						resultHandler.sendEmptyMessage(1);
					}
				} else {
					resultHandler.sendEmptyMessage(1);
				}
			}
		};
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch
	 * views even though messages come from the timer thread. A what of 0 carries the result list
	 * in obj, and a what of 1 means nothing to show.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					searchResults = (List<String>) msg.obj;
					rvSearchResultList.setVisibility(View.VISIBLE);
					for (String string:searchResults) {
						L.e("SearchCityActivity", string + "\n");
					}
					// Each result set gets a new adapter rather than updating the old one.
					cityAdapter = new SearchCityAdapter(R.layout.item_city, searchResults, SearchCityActivity.this);
					rvSearchResultList.setAdapter(cityAdapter);
					// The previous listener is removed before a new one is added. Otherwise each
					// search would stack another listener, and one tap would fire them all.
					if (cityClickListener != null) {
						rvSearchResultList.removeOnItemTouchListener(cityClickListener);
					}
					rvSearchResultList.addOnItemTouchListener(cityClickListener = new OnItemClickListener() {
						@Override
						public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
							String cityName;
							// A trailing 市 or 省 is stripped, so "杭州市" becomes "杭州". The two
							// municipal-district entries map to "上海" and "重庆", and any other entry
							// is kept whole.
							if (!(searchResults.get(position).substring(searchResults.get(position).length()-1,searchResults.get(position).length()).equals("市"))
									&& !(searchResults.get(position).substring(searchResults.get(position).length()-1,searchResults.get(position).length()).equals("省"))) {
								if (searchResults.get(position).equals("上海市市辖区")) {
                                    cityName = "上海";
								} else if (searchResults.get(position).equals("重庆市市辖区")) {
									cityName = "重庆";
								} else {
									cityName = searchResults.get(position);
								}
							} else {
								cityName = searchResults.get(position).substring(0, searchResults.get(position).length() - 1);
							}
							// The choice is both saved under "choose_city" and posted as a
							// GetChooseCity event. Then UserMainActivity is started and this
							// screen closes with the zoom_out exit animation.
							SharePerferenceUtil.getInstance(SearchCityActivity.this,"").setStringValue("choose_city",cityName);
							EventBus.getDefault().post(new DhomeEvent.GetChooseCity(cityName));
							Intent intent = new Intent(SearchCityActivity.this, UserMainActivity.class);
							startActivity(intent);
							overridePendingTransition(0, R.anim.zoom_out);
							finish();
						}
					});
					break;
				case 1:
					rvSearchResultList.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	};



	@OnClick(R.id.tv_cancel)
	public void onClick() {
		// overridePendingTransition right after finish makes zoom_out the exit animation, with no
		// enter animation.
		finish();
		overridePendingTransition(0, R.anim.zoom_out);
	}
}
