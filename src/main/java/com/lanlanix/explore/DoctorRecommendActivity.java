/*
 * Shows the logged-in user's recommended doctors in a pull-to-refresh list that is filled from the
 * local RecommendDoctorDBHelper store; server replies reach the list only through that store. The
 * first start or a pull down asks the server for push messages, SaveDoctorsTask writes a non-empty
 * reply to the database, and LoadListTask then reloads the first page from it, while a pull up
 * runs LoadMoreTask to append the next page. Reloads are chained through pendingRequests and the
 * main-thread handler, and refresh animations are ended about a second later by a sleeping thread
 * posting handler message 1.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.DoctorRecommendAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.DoctorRecommend;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.GeocodeUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

/**
 * 医生推荐
 */
public class DoctorRecommendActivity extends BaseActivity{

	@Bind(R.id.hv_title)
	HeaderView hvTitle;
	@Bind(R.id.lv_recommend_doctor)
	PullToRefreshListView lvRecommendDoctor;

	private DoctorRecommendAdapter adapter;

	/**
	 * Last list parsed from the server; SaveDoctorsTask copies this reference when it is
	 * constructed.
	 */
	private List<PushDetailEntity> pushDetails;
	/**
	 * The list the adapter shows: each LoadListTask replaces it and LoadMoreTask appends to it.
	 */
	private List<DoctorRecommend> doctors;

	private DoctorRecommendActivity activity;
	/**
	 * A new reload request that arrives while this is above zero only raises it; showDoctors
	 * lowers it by one and starts another reload if it is still above zero.
	 */
	private int pendingRequests = 0; // 正在进行的异步回调次数计数器
	/**
	 * Reset to 1 by each full reload and raised after each non-empty append; LoadMoreTask passes
	 * page * 10 to the query.
	 */
	private int page = 1; // 当前加载的页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_doctor_recommend);
		ButterKnife.bind(this);
		
		// requestDoctors reads the user id, so without a logged-in user the app package is
		// relaunched and this screen closes.
		if (null !=Constant.userInfo && null != Constant.userInfo.getUserSeqId()) {
			initViews();
			// Counts the LoadListTask started next, so a refresh or resume that arrives before it
			// finishes is queued instead of starting a second reload.
			pendingRequests++;
			loadDoctorsFromDb();
			// Cached rows appear first; the server reply only shows after it is saved and
			// reloaded.
			requestDoctors();

			// 启动定位
			((DHomeApplication) getApplication()).createAmapLocation();
			if (((DHomeApplication) getApplication()).mLocationClient != null) {
				((DHomeApplication) getApplication()).mLocationClient.startLocation();
			}
			setupPullToRefresh();
			
		} else {
			AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
			finish();
		}
	}

	private void loadDoctorsFromDb() {
		new LoadListTask().execute(RecommendDoctorDBHelper.getInstance());
	}

	private void setupPullToRefresh() {
		lvRecommendDoctor.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// 触顶时刷新
				if (lvRecommendDoctor.isHeaderShown()) {
					// While a reload is pending, a pull down does not call the server; the raised
					// counter makes showDoctors chain another database read, and that read ends
					// the refresh.
					if (pendingRequests > 0) {
						pendingRequests++;
					} else {
						requestDoctors();
					}
				}

				// 触底时加载更多
				if (lvRecommendDoctor.isFooterShown()) {
					new LoadMoreTask().execute(RecommendDoctorDBHelper.getInstance());
				}
			}
		});
	}

	private void requestDoctors() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ServiceName", "queryPushMessageListByType2");
		Map<String, Object> busiParams = new HashMap<>();
		// innerPushType 11 is the same value passed as messageType to MessageSettingActivity from
		// the header icon.
		busiParams.put("toUserId", Constant.userInfo.getUserSeqId());
		busiParams.put("innerPushType", 11);
		busiParams.put("proMode", "true");
		params.put("BusiParams", busiParams);
		DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {

			}

			@Override
			public void loading(long total, long current, boolean isUploading) {

			}

			@Override
			public void failure(HttpException error, JSONObject errMsg) {

				// 下拉刷新失败后的处理
				if (lvRecommendDoctor.isRefreshing()) {
					// Sleeps a second off the main thread, then message 1 makes the handler call
					// onRefreshComplete on the main thread; the catch still sends it so the
					// spinner stops.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
								handler.sendEmptyMessage(1);
							} catch (Exception e) {
								L.e("Error", e.toString(), e);
								handler.sendEmptyMessage(1);
							}
						}
					}).start();
				}
			}

			@Override
			public void success(JSONObject data) {
				// Only a reply whose ErrorInfo return code equals "0000" is parsed, with ListOut
				// turned into PushDetailEntity objects.
				if ("0000".equals(JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
					JSONObject returnInfo = data.getJSONObject("ReturnInfo");
					pushDetails = JSON.parseArray(returnInfo.getString("ListOut"), PushDetailEntity.class);

					if (pushDetails != null && !pushDetails.isEmpty()) {
						// The save task's completion starts a reload, and that reload ends the
						// refresh.
						new SaveDoctorsTask().execute(RecommendDoctorDBHelper.getInstance());
					} else {

						// 没有新数据时结束刷新
						if (lvRecommendDoctor.isRefreshing()) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(1000);
										handler.sendEmptyMessage(1);
									} catch (Exception e) {
										L.e("Error", e.toString(), e);
										handler.sendEmptyMessage(1);
									}
								}
							}).start();
						}
					}
				}
			}
		});
	}

	private void initViews() {
		hvTitle.setHtext("医生推荐");
		hvTitle.showImageLLy(R.drawable.ic_nav_messageset_2x, new OnClickFastListener() {
			@Override
			public void onFastClick(View v) {
				Intent intent = new Intent(activity, MessageSettingActivity.class);
				intent.putExtra("messageType", 11);
				intent.putExtra("messageTitle", "医生推荐");
				startActivity(intent);
			}
		});
		// BOTH allows pulling at the top for a server refresh and at the bottom for loading more,
		// matching the two branches in setupPullToRefresh.
		lvRecommendDoctor.setMode(PullToRefreshBase.Mode.BOTH);
		// Header and footer get different pull labels; the refreshing and release labels are
		// shared by both ends.
		lvRecommendDoctor.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
		lvRecommendDoctor.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
		lvRecommendDoctor.getLoadingLayoutProxy(true, true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
		lvRecommendDoctor.getLoadingLayoutProxy(true, true).setReleaseLabel(getResources().getString(R.string.release_lable_text));

		// Non-null and empty until the first LoadListTask replaces it.
		doctors = new ArrayList<>();
	}

	@Override
	protected void onResume() {
		// showDoctors clears this static flag after its reload, so one resume with the flag set
		// rereads the database once.
		if (MessageSettingActivity.DOCTOR_RECOMMEND_IS_CLEAR) {
			// Both branches count the request, but only an idle screen starts the task here;
			// otherwise the pending chain picks it up.
			if (pendingRequests > 0) {
				pendingRequests++;
			} else {
				pendingRequests++;
				new LoadListTask().execute(RecommendDoctorDBHelper.getInstance());
			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the location client started in onCreate, along with the geocode search.
		if (((DHomeApplication) getApplication()).mLocationClient != null) {
			((DHomeApplication) getApplication()).mLocationClient.onDestroy();
		}

		GeocodeUtil.getInstance().recycleSearch();
		super.onDestroy();
	}

	/**
	 * Built on the main thread with the activity, so background threads post here to touch views:
	 * 0 rereads the list from the database, 1 ends the pull-to-refresh animation.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					new LoadListTask().execute(RecommendDoctorDBHelper.getInstance());
					break;
				}
				case 1: {
					lvRecommendDoctor.onRefreshComplete();
					break;
				}
			}
		}
	};

	class LoadMoreTask extends AsyncTask<RecommendDoctorDBHelper, Void, List<DoctorRecommend>> {
		@Override
		protected List<DoctorRecommend> doInBackground(RecommendDoctorDBHelper... params) {
			return queryPage(params);
		}

		@Override
		protected void onPostExecute(List<DoctorRecommend> result) {
			appendDoctors(result);
		}

		protected List<DoctorRecommend> queryPage(RecommendDoctorDBHelper... params) {
			// For example, page 1 passes 10 and, after one non-empty append, page 2 passes 20;
			// LoadListTask passes 0.
			return params[0].getRecommendDoctors(page * 10);
		}

		protected void appendDoctors(List<DoctorRecommend> doctors) {

			// 加载更多
			if (doctors != null && !doctors.isEmpty()) {
				DoctorRecommendActivity.this.doctors.addAll(doctors);
				adapter.notifyDataSetChanged();
				// Paging only advances when rows came back, so an empty result leaves the next
				// pull at the same value.
				page++;
			} else {
				ToastUtils.getInstance().showMessage(activity, "没有更多");
			}

			// 结束刷新动画
			if (lvRecommendDoctor.isRefreshing()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							handler.sendEmptyMessage(1);
						} catch (Exception e) {
							L.e("Error", e.toString(), e);
						}
					}
				}).start();
			}
		}
	}

	class LoadListTask extends AsyncTask<RecommendDoctorDBHelper, Void, List<DoctorRecommend>> {
		@Override
		protected List<DoctorRecommend> doInBackground(RecommendDoctorDBHelper... params) {
			return queryAllDoctors(params);
		}

		@Override
		protected void onPostExecute(List<DoctorRecommend> doctors) {
			showDoctors(doctors);
		}

		protected List<DoctorRecommend> queryAllDoctors(RecommendDoctorDBHelper... params) {
			// showDoctors keeps it in the activity field, so LoadMoreTask appends to the same list
			// that is handed to the adapter.
			return params[0].getRecommendDoctors(0);
		}

		protected void showDoctors(List<DoctorRecommend> doctors) {
			// Replaces the list and adapter outright instead of merging, and paging restarts at
			// the first page.
			DoctorRecommendActivity.this.doctors = doctors;
			page = 1;
			adapter = new DoctorRecommendAdapter(activity, doctors);
			lvRecommendDoctor.setAdapter(adapter);

			// 下拉刷新结束
			if (lvRecommendDoctor.isRefreshing()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							handler.sendEmptyMessage(1);
						} catch (Exception e) {
							L.e("Error", e.toString(), e);
							handler.sendEmptyMessage(1);
						}
					}
				}).start();
			}

			// Guarded so the counter never goes below zero; e.g. onCreate sets 1, a pull during
			// the load makes 2, this first load leaves 1 and chains a reload, which leaves 0.
			if (pendingRequests > 0) {
				pendingRequests--;
			}

			if (pendingRequests > 0) {
				handler.sendEmptyMessage(0);
			}

			if (MessageSettingActivity.DOCTOR_RECOMMEND_IS_CLEAR) {
				MessageSettingActivity.DOCTOR_RECOMMEND_IS_CLEAR = false;
			}
		}
	}

	class SaveDoctorsTask extends AsyncTask<RecommendDoctorDBHelper, Void, Boolean> {
		/**
		 * Captured at construction on the main thread, so a later reply that replaces pushDetails
		 * cannot change what this task writes.
		 */
		private final List<PushDetailEntity> details = pushDetails;

		@Override
		protected Boolean doInBackground(RecommendDoctorDBHelper... params) {
			return saveDoctors(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleSaveResult(result);
		}

		protected Boolean saveDoctors(RecommendDoctorDBHelper... params) {
			params[0].addRecommendDoctors(details);
			return true;
		}

		protected void handleSaveResult(Boolean result) {
			if (result) {
				// A save made while a reload is pending joins that chain; otherwise it counts
				// itself and starts one reload through message 0, whose showDoctors also ends the
				// refresh.
				if (pendingRequests > 0) {
					pendingRequests++;
				} else {
					pendingRequests++;
					handler.sendEmptyMessage(0);
				}
			} else {

				// 下拉刷新结束
				if (lvRecommendDoctor.isRefreshing()) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
								handler.sendEmptyMessage(1);
							} catch (Exception e) {
								L.e("Error", e.toString(), e);
								handler.sendEmptyMessage(1);
							}
						}
					}).start();
				}
			}
		}
	}
}
