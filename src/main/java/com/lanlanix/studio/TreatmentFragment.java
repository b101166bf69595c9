/*
 * Shows the user's seek-help records in a pull-to-refresh list backed by one shared list,
 * seekHelps, which the adapter reads and which the network callback and EventBus handlers change
 * in place. The first load waits until the view exists and the fragment is visible. Pulling down
 * asks the server for records newer than the first item's baseId, and pulling up asks for records
 * older than the last item's baseId. Each success merges the page into the list, recomputes both
 * anchor ids and ends the refresh animation. Delete and status-update events edit items by
 * position.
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

public class TreatmentFragment extends BaseFragment {
	private String className=this.getClass().getCanonicalName();
	private View rootView;
	@ViewInject(R.id.ptrlv_seek_help)private PullToRefreshListView refreshListView;
	private ListView listView;
	@ViewInject(R.id.tv_no_seek_help)private TextView emptyView;
	private SeekHelpAdapter adapter;
	private boolean viewCreated;
	private boolean dataLoaded;
	private boolean selectedFromHistory;
	private SeekHelpRecordActivity activity;
	private List<SeekHelp> seekHelps =new ArrayList<>();

	/**
	 * pageBaseId is the anchor sent with the next request; headerBaseId and footerBaseId hold the
	 * baseId of the first and last list items after each non-empty load. For items A..J, a
	 * pull-down sends A's id and a pull-up sends J's.
	 */
	private String pageBaseId ="0";
	private String footerBaseId="0";
	private String headerBaseId="0";

	/**
	 * "true" requests newer records (pull-down) and "false" requests older ones (pull-up); the
	 * first load sends baseId "0" with "true".
	 */
	private String isNewFlag="true";

	private int scrollPosition= 0;

	/**
	 * The first non-empty page is appended however it was triggered, because neither the header
	 * nor the footer is shown on the initial load.
	 */
	private boolean firstLoad= true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so a recreated view reuses it and skips injection, listener
		// setup and the deferred load.
		if (rootView==null){
			rootView=inflater.inflate(R.layout.fragment_treatment,null);
			ViewUtils.inject(this,rootView);
			viewCreated=true;
			initViews();
			setRefreshListener();
			delayLoad();
		}
		// Registers each time a view is handed out; onDestroyView unregisters, which keeps the two
		// calls paired.
		EventBus.getDefault().register(this);
		return rootView;
	}


	private void initViews(){
		// Throws ClassCastException if the host is not a SeekHelpRecordActivity.
		activity= (SeekHelpRecordActivity) getActivity();
		selectedFromHistory=activity.isSelectedFromHistory();
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.getLoadingLayoutProxy(true,false).setPullLabel(getResources().getString(R.string.pull_down_lable_text));
		refreshListView.getLoadingLayoutProxy(false,true).setPullLabel(getResources().getString(R.string.pull_up_lable_text));
		refreshListView.getLoadingLayoutProxy(true,true).setRefreshingLabel(getResources().getString(R.string.refreshing_lable_text));
		refreshListView.getLoadingLayoutProxy(true,true).setReleaseLabel(getResources().getString(R.string.release_lable_text));
		listView=refreshListView.getRefreshableView();
		setupAdapter();
	}


	private void setRefreshListener(){
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListView.isHeaderShown()){
					pageBaseId =headerBaseId;
					isNewFlag="true";
				}
				// This is checked second, so if both ends were shown, the footer's anchor and flag
				// would win.
				if (refreshListView.isFooterShown()){
					pageBaseId =footerBaseId;
					isNewFlag="false";
				}
				loadSeekHelps();
			}
		});
	}

	@Override
	protected void delayLoad() {
		// dataLoaded is set only on return code "0000", so a failed or rejected first load runs
		// again on the next delayLoad call.
		if (viewCreated&&isVisible&&!dataLoaded){
			loadSeekHelps();
		}
	}


	private void loadSeekHelps(){
		HashMap<String,Object> requestMap=new HashMap<>();
		requestMap.put("ServiceName","queryOfficePatientConsultListPage");
		Map<String,String> busiParams=new HashMap<> ();
		busiParams.put("userId", Constant.userInfo.getUserSeqId());
		busiParams.put("consultType","101");
		busiParams.put("baseId", pageBaseId);
		busiParams.put("isNew",isNewFlag);
		busiParams.put("beginNum","0");
		busiParams.put("endNum","10");
		requestMap.put("BusiParams",busiParams);
		DHttpService.httpPost(requestMap, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {

			}

			@Override
			public void loading(long total, long current, boolean isUploading) {

			}

			@Override
			public void failure(HttpException error, JSONObject msg) {
				// Without this, a failed pull would leave the refresh indicator spinning.
				if (refreshListView.isRefreshing()){
					refreshListView.onRefreshComplete();
				}
			}

			@Override
			public void success(JSONObject methodResult) {
				ErrorInfo errorInfo= JSON.parseObject(methodResult.getString("ErrorInfo"),ErrorInfo.class);
				if ("0000".equals(errorInfo.getReturnCode())){
					dataLoaded=true;
					JSONObject object=methodResult.getJSONObject("ReturnInfo");
					List<SeekHelp> seekHelps= JSON.parseArray(object.getString("ListOut"),SeekHelp.class);
					// A null or empty page leaves the items and both anchors unchanged.
					if (seekHelps!=null&&!seekHelps.isEmpty()){
						if (firstLoad){
							TreatmentFragment.this.seekHelps.addAll(seekHelps);
							firstLoad=false;
						}
						else if (refreshListView.isHeaderShown()){
							scrollPosition=0;
							TreatmentFragment.this.seekHelps.addAll(0,seekHelps);
						}
						else if (refreshListView.isFooterShown()){
							// Computed before appending: with 10 items, the scroll target is 11.
							scrollPosition= TreatmentFragment.this.seekHelps.size()+1;
							TreatmentFragment.this.seekHelps.addAll(TreatmentFragment.this.seekHelps.size(),seekHelps);
						}
						// The anchors always come from the ends of the merged list, so the next
						// pull continues from the current edges.
						footerBaseId= TreatmentFragment.this.seekHelps.get(TreatmentFragment.this.seekHelps.size()-1).getBaseId();
						headerBaseId= TreatmentFragment.this.seekHelps.get(0).getBaseId();
						adapter.notifyDataSetChanged();

						listView.smoothScrollToPositionFromTop(scrollPosition,0);
					}
				}
				// Runs whatever the return code, so the indicator also stops on a server-side
				// error.
				if (refreshListView.isRefreshing()){
					refreshListView.onRefreshComplete();
				}
			}
		});
	}


	private void  setupAdapter(){
		listView.setEmptyView(emptyView);
		// The adapter gets the same list instance, so the in-place edits show once
		// notifyDataSetChanged is called.
		adapter=new SeekHelpAdapter(activity,seekHelps);
		adapter.setSelectedFromHistory(selectedFromHistory);
		listView.setAdapter(adapter);
	}

	public void onEventMainThread(DeleteSeekHelpEvent deleteSeekHelpEvent){
		int position=deleteSeekHelpEvent.getPosition();
		if (position!=-1){
			// A position outside the list throws IndexOutOfBoundsException.
			seekHelps.remove(position);
			adapter.notifyDataSetChanged();
		}
	}


	public void onEventMainThread(UpdateSeekHelpStatusEvent updateSeekHelpStatusEvent){
		int position=updateSeekHelpStatusEvent.getPosition();
		String isView=updateSeekHelpStatusEvent.getIsView();
		if (position!=-1){
			seekHelps.get(position).setIsView(isView);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		// Detaches the cached view from its old container so onCreateView can return it to a new
		// one.
		if (rootView!=null){
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}
}
