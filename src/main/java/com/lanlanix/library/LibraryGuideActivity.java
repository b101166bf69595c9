/*
 * Shows a two-pane library browser: a left menu of entries fetched from a doc-list service, and a
 * right list of the entries under whichever menu entry is selected. The launching intent either
 * gives a numeric categoryId that picks the header text and both service names, or gives a
 * serialized item whose record id and name are used instead. initData requests the menu,
 * setMenuadapter highlights the first entry and calls loadChildItems, and setadapter shows the
 * result and opens a detail screen on tap. libraryItems and menuItems are kept index-aligned, and
 * one loading dialog is shared by every request.
 */
package com.lanlanix.library;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.LibraryGuideAdapter;
import com.lanlanix.adapter.LibraryMenuAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.LibraryListItem;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_library_guide)
public class LibraryGuideActivity extends BaseActivity {
	@ViewInject(R.id.hv_library_guide)
	private HeaderView headerView;
	@ViewInject(R.id.lv_library_guide)
	private ListView menuListView;
	@ViewInject(R.id.lv_library_guide_child)
	private ListView childListView;
	/**
	 * Kept so the anonymous callbacks and listeners below can pass this activity as a Context.
	 */
	private LibraryGuideActivity activity;
	/**
	 * Parallel to menuItems: entry i of each describes the same menu row, and the click handler
	 * reads both by the same position.
	 */
	private List<LibraryListItem> libraryItems = new ArrayList<LibraryListItem>();
	private List<MenuItem> menuItems = new ArrayList<LibraryGuideActivity.MenuItem>();
	private String categoryId;// 唯一识别码
	/**
	 * Used for both the menu request and every child-list request, each time with a different
	 * recId.
	 */
	private String docListService;
	/**
	 * Never requested here; it is forwarded to the next screen and also decides which screen
	 * opens.
	 */
	private String listService;
	private Dialog loadingDialog;
	/**
	 * Starts at 0 because setMenuadapter highlights the first entry before any tap.
	 */
	private int selectedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Shown before the first request; it is hidden in setadapter, in either failure callback,
		// or when the menu comes back empty.
		loadingDialog = createDialog(activity, "加载中...");
		loadingDialog.show();
		// ViewUtils.inject applies the @ContentView layout and fills the @ViewInject fields, so it
		// must run before initData writes to headerView.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("categoryId");
		if (categoryId != null) {
			switch (Integer.valueOf(categoryId)) {
			case 651:
				headerView.setHtext("疾病百科");
				docListService = "queryDiseaseDocList";
				listService = "queryDiseaseList";
				break;
			case 652:
				headerView.setHtext("药物百科");
				docListService = "queryMedicineDocList";
				listService = "queryMedicineList";
				break;
			case 653:
				headerView.setHtext("典型病例");
				docListService = "queryCaseDocList";
				listService = "queryCaseList";
				break;
			default:
				break;
			}
		} else {// 病历百科
			// With no categoryId extra, a LibraryListItem under "MedicalRecords" is expected; its
			// recId becomes the query id, and both service names are set equal so the check in
			// setadapter opens MedicalRecordsListActivity.
			LibraryListItem item = (LibraryListItem) intent
					.getSerializableExtra("MedicalRecords");
			headerView.setHtext(item.getDocName());
			categoryId = item.getRecId();
			docListService = "queryMedicalrecordsDocList";
			listService = "queryMedicalrecordsDocList";
		}

		// Request body shape shared with loadChildItems: ServiceName at the top level, and recId
		// nested inside BusiParams.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ServiceName", docListService);
		Map<String, String> mapService = new HashMap<String, String>();
		mapService.put("recId", categoryId);
		map.put("BusiParams", mapService);
		httpPost(map, new AbstractDhomeRequestCallBack() {

			@Override
			public void start() {

			}

			@Override
			public void success(JSONObject jsonResults) {
				ErrorInfo errorInfo = JSON.parseObject(
						jsonResults.getString("ErrorInfo"), ErrorInfo.class);
				// Only return code "0000" builds the menu; any other code leaves the list
				// unchanged.
				if ("0000".equals(errorInfo.getReturnCode())) {
					JSONObject jsonReturnInfo = jsonResults
							.getJSONObject("ReturnInfo");
					libraryItems = JSON.parseArray(
							jsonReturnInfo.getString("ListOut"),
							LibraryListItem.class);
					menuItems = new ArrayList<MenuItem>();
					for (int i = 0; i < libraryItems.size(); i++) {
						MenuItem item = new MenuItem();
						item.setItemName(libraryItems.get(i).getDocName());
						// PicUrl2 is the unselected image and PicUrl1 the selected one, as swapped
						// in setMenuadapter and the click handler.
						item.setItemUrl(libraryItems.get(i).getPicUrl2());
						item.setItemBgColor(getResources().getColor(
								R.color.base_bg));
						menuItems.add(item);
					}
					Log.i("TAg", libraryItems.toString());
					Log.i("TAG", menuItems.toString());
					setMenuadapter();

				}
			}

			@Override
			public void loading(long total, long current, boolean isUploading) {

			}

			@Override
			public void failure(HttpException error, JSONObject jsonErrorInfo) {
                 loadingDialog.dismiss();
                 ToastUtils.getInstance().showMessage(activity, "获取失败");
			}
		});
	}

	/**
	 * Creates the adapter once over menuItems; later highlight changes edit those same MenuItem
	 * objects and call notifyDataSetChanged.
	 */
	protected void setMenuadapter() {
		final LibraryMenuAdapter adapter = new LibraryMenuAdapter(activity,
				menuItems);
		menuListView.setAdapter(adapter);
		// nothing to select or load without menu entries
		if (menuItems.isEmpty()) {
			loadingDialog.dismiss();
			return;
		}
		// Gives entry 0 the selected look, matching selectedPosition's initial 0.
		menuItems.get(0).setItemUrl(libraryItems.get(0).getPicUrl1());
		menuItems.get(0).setItemBgColor(getResources().getColor(R.color.white));
		adapter.notifyDataSetChanged();
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the already selected row does nothing. Example: with row 0 selected,
				// tapping row 2 resets every row to PicUrl2 on base_bg, gives row 2 PicUrl1 on
				// white, requests row 2's children and sets selectedPosition to 2.
				if (position != selectedPosition) {
					loadingDialog.show();
					for (int i = 0; i < menuItems.size(); i++) {
						menuItems.get(i).setItemUrl(
								libraryItems.get(i).getPicUrl2());
						menuItems.get(i).setItemBgColor(getResources().getColor(R.color.base_bg));
					}
					menuItems.get(position).setItemUrl(
							libraryItems.get(position).getPicUrl1());
					menuItems.get(position).setItemBgColor(
							getResources().getColor(R.color.white));
					adapter.notifyDataSetChanged();
					loadChildItems(libraryItems.get(position).getRecId());
					// Updated as soon as the request is sent, not when its response arrives.
					selectedPosition = position;
				}
			}
		});
		// Loads the children of the first entry so the right pane is filled without a tap.
		loadChildItems(libraryItems.get(0).getRecId());
	}

	private void loadChildItems(String recId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ServiceName", docListService);
		Map<String, String> mapService = new HashMap<String, String>();
		mapService.put("recId", recId);
		map.put("BusiParams", mapService);
		// Calls the static DHttpService.httpPost directly, with the same request shape as
		// initData.
		DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {

			@Override
			public void start() {

			}

			@Override
			public void success(JSONObject jsonResult) {
				ErrorInfo errorInfo = JSON.parseObject(
						jsonResult.getString("ErrorInfo"), ErrorInfo.class);
				if ("0000".equals(errorInfo.getReturnCode())) {
					JSONObject jsonReturnInfo = jsonResult
							.getJSONObject("ReturnInfo");

					List<LibraryListItem> listItems = JSON.parseArray(
							jsonReturnInfo.getString("ListOut"),
							LibraryListItem.class);
					// Each successful response replaces the right list with a new adapter built
					// from that response.
					setadapter(listItems);
				}
			}

			@Override
			public void loading(long total, long current, boolean isUploading) {

			}

			@Override
			public void failure(HttpException error, JSONObject jsonErrorInfo) {
				loadingDialog.dismiss();
				ToastUtils.getInstance().showMessage(activity, "获取失败");
			}
		});
	}

	protected void setadapter(final List<LibraryListItem> item) {
		LibraryGuideAdapter adapter = new LibraryGuideAdapter(activity, item);
		childListView.setAdapter(adapter);
		// Hides the loading dialog only after the new list has been attached.
		adapter.notifyDataSetChanged();
		loadingDialog.dismiss();
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Compared by service name: the medical-records name opens
				// MedicalRecordsListActivity, and every other name opens DiseasesListActivity.
				if (listService.equals("queryMedicalrecordsDocList")) {
					intent.setClass(activity, MedicalRecordsListActivity.class);
				} else {
					intent.setClass(activity, DiseasesListActivity.class);
				}
				// Sends the whole tapped LibraryListItem under the key "categoryId", and the list
				// service name under "ServiceName".
				intent.putExtra("categoryId", (Serializable) item.get(position));
				intent.putExtra("ServiceName", listService);
				startActivity(intent);

			}
		});
	}

	/**
	 * Display state for one menu row: its title, the image URL for its current selected or
	 * unselected state, and its background.
	 */
	public class MenuItem {
		private String itemName;
		private String itemUrl;
		/**
		 * Holds a color value already resolved through getResources().getColor, not a resource id.
		 */
		private int itemBgColor;

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public String getItemUrl() {
			return itemUrl;
		}

		public void setItemUrl(String itemUrl) {
			this.itemUrl = itemUrl;
		}

		public int getItemBgColor() {
			return itemBgColor;
		}

		public void setItemBgColor(int itemBgColor) {
			this.itemBgColor = itemBgColor;
		}

	}
}
