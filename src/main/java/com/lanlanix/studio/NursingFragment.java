/*
 * Shows the current user's help requests in a pull-to-refresh list that loads on first visibility
 * and pages in both directions. onCreateView inflates and injects the view once, sets up the list,
 * adapter and refresh listener, then calls delayLoad. Each request posts to
 * queryOfficePatientConsultListPage with a baseId cursor. The callback merges the returned rows
 * into seekHelps, the same list the adapter reads, and moves the top and bottom cursors. EventBus
 * handlers delete or update rows by position while the view exists.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.SeekHelpAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SeekHelp;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NursingFragment extends BaseFragment {

	@ViewInject(R.id.ptrlv_seek_help)
	private PullToRefreshListView pullListView;
	@ViewInject(R.id.tv_no_seek_help)
	private TextView emptyView;
	private View rootView;
	private SeekHelpRecordActivity activity;
	private SeekHelpAdapter adapter;
	private boolean dataLoaded;
	private boolean viewCreated;
	private ListView listView;
	private boolean selectedFromHistory;// 判断是否从历史版本进入
	private List<SeekHelp> seekHelps = new ArrayList<SeekHelp>();// 求助列表
	/**
	 * Cursor sent as baseId on the next request; it starts at "0" for the first load and is copied
	 * from topBaseId or bottomBaseId on each pull.
	 */
	private String requestBaseId="0";
	private String bottomBaseId="0";
	private String topBaseId="0";
	/**
	 * Sent as isNew: "true" for the initial and pull-down requests, "false" for pull-up.
	 */
	private String isNew="true";
	/**
	 * List index scrolled to after a merge: 0 after prepending, the old size plus one after
	 * appending.
	 */
	private int scrollPosition=0;
	/**
	 * Stays true until a response returns rows, so after an empty first response the next rows are
	 * still appended rather than placed by header or footer.
	 */
	private boolean firstLoad=true;
	private String className = getClass().getCanonicalName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across view recreations, so setup and the first load run
		// only once; onDestroyView detaches it from its parent so it can be returned again here.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_nursing, null);
			ViewUtils.inject(this, rootView);
			viewCreated = true;
			initViews();
			initRefreshListener();
			delayLoad();
		}
		// Registered on every onCreateView and unregistered in onDestroyView, which keeps the two
		// calls paired.
		EventBus.getDefault().register(this);
		return rootView;
	}

	private void initViews() {
		activity = (SeekHelpRecordActivity) getActivity();
		selectedFromHistory = activity.isSelectedFromHistory();
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.getLoadingLayoutProxy(true, false).setPullLabel(
				getResources().getString(R.string.pull_down_lable_text));
		pullListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getResources().getString(R.string.pull_up_lable_text));
		pullListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
				getResources().getString(R.string.refreshing_lable_text));
		pullListView.getLoadingLayoutProxy(true, true).setReleaseLabel(
				getResources().getString(R.string.release_lable_text));
		listView = pullListView.getRefreshableView();
		initAdapter();
	}
	
	private void initRefreshListener() {
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Header and footer decide which cursor and direction the next request
						// uses; success checks the same flags to prepend or append.
						if (pullListView.isHeaderShown()) {
							requestBaseId=topBaseId;
							isNew="true";
						}
						if (pullListView.isFooterShown()) {
							requestBaseId=bottomBaseId;
							isNew="false";
						}
						requestSeekHelps();
					}
				});
	}

	@Override
	protected void delayLoad() {
		// Loads only when the view exists, the inherited visibility flag is set and no response
		// with code 0000 has arrived yet.
		if (viewCreated && isVisible && !dataLoaded) {
			requestSeekHelps();
		}
	}

	/**
	 * 获取求助列表
	 */
	private void requestSeekHelps() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ServiceName", "queryOfficePatientConsultListPage");
		Map<String, Object> busiParams = new HashMap<String, Object>();
		busiParams.put("userId", Constant.userInfo.getUserSeqId());
		// consultType, beginNum and endNum are fixed, so only baseId and isNew change between
		// requests.
		busiParams.put("consultType", "102");
		busiParams.put("baseId", requestBaseId);
		busiParams.put("isNew", isNew);
		busiParams.put("beginNum", "0");
		busiParams.put("endNum", "10");
		params.put("BusiParams", busiParams);
		DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
			
			@Override
			public void start() {
			}
			
			@Override
			public void loading(long bytesCount, long totalBytes, boolean isUploading) {
			}
			
			@Override
			public void failure(HttpException error, JSONObject failureMsg) {
				if (pullListView.isRefreshing()) {
					pullListView.onRefreshComplete();
				}
			}
			
			@Override
			public void success(JSONObject successMsg) {
				String errorInfo = successMsg.getString("ErrorInfo");
				ErrorInfo obj = JSON.parseObject(errorInfo, ErrorInfo.class);
				// Any other return code leaves the list and cursors unchanged, but the refresh is
				// still ended below.
				if ("0000".equals(obj.getReturnCode())) {
					dataLoaded = true;
					JSONObject returnInfo = successMsg
							.getJSONObject("ReturnInfo");
					String listOut = returnInfo.getString("ListOut");
					List<SeekHelp> records = JSON.parseArray(listOut,
							SeekHelp.class);
					if (records != null && !records.isEmpty()) {
						if(firstLoad){
							seekHelps.addAll(records);
							firstLoad=false;
						} else if (pullListView.isHeaderShown()) {
							scrollPosition=0;
							seekHelps.addAll(0,records);
						} else if (pullListView.isFooterShown()) {
							// Computed before appending: with 10 rows and 5 new ones,
							// scrollPosition becomes 11 and the list then holds 15.
							scrollPosition=seekHelps.size()+1;
							seekHelps.addAll(seekHelps.size(),records);
						}
						// Cursors come from the merged list's ends, so the next pull-down starts
						// from the first row's baseId and pull-up from the last row's.
						bottomBaseId=seekHelps.get(seekHelps.size()-1).getBaseId();
						topBaseId=seekHelps.get(0).getBaseId();
						adapter.notifyDataSetChanged();
						listView.smoothScrollToPositionFromTop(scrollPosition, 0);
					}
				}
				// Runs for every response, so the refresh indicator clears even when the code is
				// not 0000 or no rows came back.
				if (pullListView.isRefreshing()) {
					pullListView.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		listView.setEmptyView(emptyView);
		// The adapter holds this same seekHelps list, so changes to it need only
		// notifyDataSetChanged.
		adapter = new SeekHelpAdapter(activity, seekHelps);
		adapter.setSelectedFromHistory(selectedFromHistory);
		listView.setAdapter(adapter);
	}

	/**
	 * 删除成功
	 * @param event
	 */
	public void onEventMainThread(DeleteSeekHelpEvent event) {
		int position = event.getPosition();
		// A position of -1 is ignored; any other value indexes seekHelps directly.
		if (position != -1) {
			seekHelps.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新列表项状态
	 * @param event
	 */
	public void onEventMainThread(UpdateSeekHelpStatusEvent event) {
		int position = event.getPosition();
		String isView = event.getIsView();
		if (position != -1) {
			seekHelps.get(position).setIsView(isView);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		if(rootView!=null){
			ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
			mViewGroup.removeView(rootView);
		}
	}
}
