/*
 * Shows the signed-in user's studio notices in a pull-to-refresh list, and the list is filled only
 * from the local database. A server request fetches notices of push type 13, and SaveNoticesTask
 * writes them through StudioNoticeDBHelper. A reload of the first ten rows then replaces the list,
 * and pulling up appends further pages of ten from the database. pendingLoads merges reload
 * requests from saves, onResume and the first load, so only one LoadLocalTask runs at a time and a
 * request made during a load causes one more load after it. A Handler on the main thread receives
 * the reload and end-of-refresh messages.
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
import com.lanlanix.adapter.StudioNoticeAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.StudioNotice;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.PushDetailEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.AppUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.mblog.L;

public class StudioNoticeActivity extends BaseActivity {

	/**
	 * Filled in by the generated view binder when onCreate calls ButterKnife.bind.
	 */
	@Bind(R.id.hv_title)
	HeaderView hvTitle;
	@Bind(R.id.lv_studio_notice)
	PullToRefreshListView lvStudioNotice;

	/**
	 * Rebuilt on every local load; LoadMoreTask notifies it after appending to notices.
	 */
	private StudioNoticeAdapter noticeAdapter;

	//等待执行的数据库读取次数
	private int pendingLoads = 0;
	//下一页页码
	private int pageIndex = 1;
	
	//消息通知详情
	private List<PushDetailEntity> pushDetails = new ArrayList<PushDetailEntity>();
	//工作室通知列表
	private List<StudioNotice> notices = new ArrayList<StudioNotice>();
	
	/**
	 * Created with the activity on the main thread, so its messages run there. Message 0 starts
	 * the next queued LoadLocalTask without changing pendingLoads, because the count already
	 * includes that load. Message 1 ends the list's refreshing state and is posted by the
	 * one-second sleeper threads below.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadNoticesFromDb();
				break;
			case 1:
				lvStudioNotice.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Starts a read of page one; whoever requests it must already have counted it in pendingLoads.
	 */
	private void loadNoticesFromDb() {
		new LoadLocalTask().execute(StudioNoticeDBHelper.getInstance());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studio_notice);
		ButterKnife.bind(this);
		// Every later query and request reads this user id, so without a signed-in user the
		// activity launches the given package through AppUtil and closes.
		if (Constant.userInfo != null && Constant.userInfo.getUserSeqId() != null) {
			initViews();
			setupPullToRefresh();
		} else {
			AppUtil.startAPP("com.lanlanix.Dhome", getApplicationContext());
			finish();
		}
	}

	private void setupPullToRefresh() {
		// With Mode.BOTH one listener serves both ends. Neither branch ends the refresh itself;
		// the tasks they start post message 1 when done.
		lvStudioNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (lvStudioNotice.isHeaderShown()) {//下拉刷新
					// Page 1 comes next once the reload after saving shows offset 0 again.
					// Clearing pushDetails makes the save write only this request's batch.
					if (pushDetails != null)
						pushDetails.clear();
					requestNoticesFromServer();
				} else if (lvStudioNotice.isFooterShown()) {//上拉刷新
					// Reads ten rows at offset pageIndex*10 and appends them; every full reload
					// resets pageIndex to 1.
					new LoadMoreTask().execute(StudioNoticeDBHelper
							.getInstance());
				}
			}
		});
	}

	private void initViews() {
		hvTitle.setHtext("工作室通知");
		hvTitle.showImageLLy(R.drawable.ic_nav_messageset_2x,
				new OnClickFastListener() {
					@Override
					public void onFastClick(View view) {
						Intent mIntent = new Intent(instance,
								MessageSettingActivity.class);
						mIntent.putExtra("messageType", 13);
						mIntent.putExtra("messageTitle", "工作室通知");
						startActivity(mIntent);
					}
				});
		// BOTH allows pulling at the top and at the bottom; each loading-layout proxy sets labels
		// for the start, the end, or both.
		lvStudioNotice.setMode(PullToRefreshBase.Mode.BOTH);
		lvStudioNotice.getLoadingLayoutProxy(true, false).setPullLabel(
				getResources().getString(R.string.pull_down_lable_text));
		lvStudioNotice.getLoadingLayoutProxy(false, true).setPullLabel(
				getResources().getString(R.string.pull_up_lable_text));
		lvStudioNotice.getLoadingLayoutProxy(true, true).setRefreshingLabel(
				getResources().getString(R.string.refreshing_lable_text));
		lvStudioNotice.getLoadingLayoutProxy(true, true).setReleaseLabel(
				getResources().getString(R.string.release_lable_text));

		// Counts the load started next, so a save or resume finishing meanwhile queues one more
		// load instead of starting a parallel one.
		pendingLoads++;
		loadNoticesFromDb();
		// Local rows show first; the server result reaches the list only after it is saved and
		// read back.
		requestNoticesFromServer();
	}

	// 获取工作室通知
	private void requestNoticesFromServer() {
		// The request is a ServiceName plus a BusiParams map; innerPushType 13 is the same value
		// passed as messageType to MessageSettingActivity above.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ServiceName", "queryPushMessageListByType2");
		Map<String, Object> busiParams = new HashMap<String, Object>();
		busiParams.put("toUserId", Constant.userInfo.getUserSeqId());
		busiParams.put("innerPushType", 13);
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
			public void failure(HttpException error, JSONObject errorInfoStr) {
				// The refresh indicator is ended one second later by a helper thread that sends
				// message 1, so the list itself is only touched on the main thread.
				if (lvStudioNotice.isRefreshing()) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
								handler.sendEmptyMessage(1);
							} catch (InterruptedException e) {
								L.e("Error", e.toString(), e);
							}
						}
					}).start();
				}
				ToastUtils.getInstance().showMessage(instance, "获取工作室通知失败，请检查网络");
			}

			@Override
			public void success(JSONObject successResultInfo) {
				// Only return code "0000" leads to parsing ListOut; other codes do nothing more
				// here.
				ErrorInfo errorInfo = JSON.parseObject(
						successResultInfo.getString("ErrorInfo"),
						ErrorInfo.class);
				if ("0000".equals(errorInfo.getReturnCode())) {
					List<PushDetailEntity> tempDetails = JSON
							.parseArray(
									successResultInfo.getJSONObject(
											"ReturnInfo").getString("ListOut"),
									PushDetailEntity.class);
					if (tempDetails != null && !tempDetails.isEmpty()) {
						for (PushDetailEntity detail : tempDetails) {
							L.e("StudioNoticeActivity", detail.toString());
						}
						// pushDetails keeps earlier batches until a pull-down clears it, so a save
						// may write entries that are already stored again.
						pushDetails.addAll(tempDetails);
						new SaveNoticesTask().execute(StudioNoticeDBHelper
								.getInstance());
					} else {
						// An empty ListOut starts no save, so nothing else would end the refresh;
						// it is ended here.
						if (lvStudioNotice.isRefreshing()) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(1000);
										handler.sendEmptyMessage(1);
									} catch (InterruptedException e) {
										L.e("Error", e.toString(), e);
									}
								}
							}).start();
						}
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// When the static clear flag is set, a reload is requested; the next load that finishes
		// resets the flag.
		if (MessageSettingActivity.STUDIO_NOTICE_IS_CLEAR) {
			L.e("StudioNoticeActivity", "执行了这里");
			// A load that is running or queued gets one more after it; otherwise one starts now.
			if (pendingLoads > 0) {
				pendingLoads++;
			}else {
				pendingLoads++;
				new LoadLocalTask().execute(StudioNoticeDBHelper.getInstance());
			}
		}
		super.onResume();
	}

	/**
	 * Reads page one off the UI thread, then on the UI thread replaces the adapter and updates the
	 * reload count.
	 */
	class LoadLocalTask extends AsyncTask<StudioNoticeDBHelper, Void, List<StudioNotice>> {
		@Override
		protected List<StudioNotice> doInBackground(StudioNoticeDBHelper... params) {
			return queryLocalNotices(params);
		}

		@Override
		protected void onPostExecute(List<StudioNotice> result) {
			onLocalNoticesLoaded(result);
		}

		protected List<StudioNotice> queryLocalNotices(StudioNoticeDBHelper... helper) {
			// Runs off the UI thread; onLocalNoticesLoaded keeps the returned list in notices,
			// which LoadMoreTask later appends to.
			return helper[0].getStudioNotices(0);
		}

		protected void onLocalNoticesLoaded(List<StudioNotice> result) {
			if (result != null && !result.isEmpty()) {
				for (StudioNotice notice : result) {
					L.e("StudioNoticeActivity", "数据库读取工作室通知："+notice.toString());
				}
			}
			// notices becomes the same list object given to the new adapter, so LoadMoreTask's
			// appends go into it. pageIndex 1 means the next pull-up reads offset 10.
			notices = result;
			pageIndex = 1;
			noticeAdapter = new StudioNoticeAdapter(result, StudioNoticeActivity.this);
			lvStudioNotice.setAdapter(noticeAdapter);
			if (lvStudioNotice.isRefreshing()) {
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
			// Counts down the finished load; anything left means requests arrived during it, and
			// message 0 starts exactly one more. Example: a save mid-load raises the count from 1
			// to 2, the finish drops it to 1 and reloads, and the next finish drops it to 0 and
			// stops.
			if (pendingLoads > 0) {
				pendingLoads--;
			}
			if (pendingLoads > 0) {
				handler.sendEmptyMessage(0);
			}
			
			// Reset after any finished load, whichever request started it.
			if (MessageSettingActivity.STUDIO_NOTICE_IS_CLEAR) {
				MessageSettingActivity.STUDIO_NOTICE_IS_CLEAR = false;
			}
		}

	}

	/**
	 * Writes the copied batch to the database, then asks for a reload of page one so the saved
	 * rows show up.
	 */
	class SaveNoticesTask extends AsyncTask<StudioNoticeDBHelper, Void, Boolean> {
		// Copied on the main thread, so a later pull that clears pushDetails does not touch the
		// list this save walks.
		private final List<PushDetailEntity> batch = new ArrayList<PushDetailEntity>(pushDetails);

		@Override
		protected Boolean doInBackground(StudioNoticeDBHelper... params) {
			return saveNotices(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onNoticesSaved(result);
		}

		/**
		 * Always reports true; failures for single entries are caught and logged inside
		 * addStudioNotices.
		 */
		protected Boolean saveNotices(StudioNoticeDBHelper... helper) {
			helper[0].addStudioNotices(batch);
			return true;
		}

		protected void onNoticesSaved(Boolean result) {
			// The reload that follows replaces the list with page one, dropping any pages that
			// pull-up appended.
			if (pendingLoads > 0) {
				pendingLoads++;
			}else {
				pendingLoads++;
				handler.sendEmptyMessage(0);
			}
			if (lvStudioNotice.isRefreshing()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							handler.sendEmptyMessage(1);
						} catch (InterruptedException e) {
							L.e("Error", e.toString(), e);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Reads the next page of ten off the UI thread and appends it to the shown list.
	 */
	class LoadMoreTask extends AsyncTask<StudioNoticeDBHelper, Void, List<StudioNotice>> {
		@Override
		protected List<StudioNotice> doInBackground(StudioNoticeDBHelper... params) {
			return queryMoreNotices(params);
		}

		@Override
		protected void onPostExecute(List<StudioNotice> result) {
			showMoreNotices(result);
		}

		protected List<StudioNotice> queryMoreNotices(StudioNoticeDBHelper... helper) {
			// Offset is pageIndex*10 with a page size of 10, so pageIndex 1 reads rows 11 to 20
			// and pageIndex 2 reads rows 21 to 30.
			List<StudioNotice> tmep = helper[0].getStudioNotices(pageIndex * 10);
			if (tmep != null && !tmep.isEmpty()) {
				for (StudioNotice notice : tmep) {
					L.e("StudioNoticeActivity", "更多："+notice.toString());
				}
			}
			return tmep;
		}

		protected void showMoreNotices(List<StudioNotice> result) {
			if (result != null && !result.isEmpty()) {
				// pageIndex only advances when rows came back, so after an empty page the next
				// pull-up asks for the same offset.
				notices.addAll(result);
				noticeAdapter.notifyDataSetChanged();
				pageIndex++;
			}else {
				ToastUtils.getInstance().showMessage(instance, "没有更多工作室通知了");
			}
			
			if (lvStudioNotice.isRefreshing()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							handler.sendEmptyMessage(1);
						} catch (InterruptedException e) {
							L.e("Error", e.toString(), e);
						}
					}
				}).start();
			}
		}

	}
}
