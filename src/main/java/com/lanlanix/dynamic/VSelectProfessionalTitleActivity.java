/*
 * Loads professional titles for the user type passed as the USERTYPE extra and lets the user pick
 * one. A background thread fetches the titles and posts their names to a main-thread Handler as
 * message 4, which builds the list and its click listener. A tap returns the name under
 * "titleName" with result code 3. Without the OutCall flag the screen closes at once. With the
 * flag, the choice is first posted to the server with the current user's fields, and the progress
 * dialog shows until the response arrives.
 */
package com.lanlanix.dynamic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.db.ProfessionalTitleHelper;
import com.lanlanix.dbDao.TTITLE;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DCollectionUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_vselect_professionaltitle)
public class VSelectProfessionalTitleActivity extends BaseActivity {
	@ViewInject(R.id.hv_vselectprotitle)
	private HeaderView headerView;
	@ViewInject(R.id.dh_scroll_list)
	private ListView listView;
	/**
	 * Created in loadTitles on the main thread, so messages from the loader thread are handled on
	 * that thread.
	 */
	private TitleHandler handler;
	private String userType;
	private Dialog dialog;
	/**
	 * Read from the OutCall extra; when the extra is absent it is false, and the screen closes
	 * right after a pick.
	 */
	private boolean outCall = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		headerView.setHtext("职称");
		// Progress dialog used only while the OutCall request runs.
		dialog = createDialog(instance, "请稍候...");

		userType = getIntent().getStringExtra("USERTYPE");
		// 外来调用标识
		outCall = getIntent().getBooleanExtra("OutCall", false);
		loadTitles();
	}

	private void loadTitles() {
		// The handler is assigned before the thread starts, so the thread never sends to a null
		// handler.
		handler = new TitleHandler();
		new TitleLoadThread().start();
	}

	class TitleLoadThread extends Thread {
		public void run() {
			List<TTITLE> list = null;
			try {
				list = ProfessionalTitleHelper.getListFromType(userType);
				// A null list or any exception sends no message, leaving the list view with no
				// adapter.
				if (list != null) {
					String[] items = DCollectionUtils.converFromList2(list,
							"title_name");
					Message msg = new Message();
					// 4 is the only code TitleHandler acts on; any other what value falls through
					// the switch unhandled.
					msg.what = 4;
					msg.obj = items;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class TitleHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				final String[] list = (String[]) msg.obj;
				try {
					VSelectDepartmentAdapter adapter = new VSelectDepartmentAdapter(
							VSelectProfessionalTitleActivity.this, list);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							TextView tv = (TextView) view
									.findViewById(R.id.itemTitle);
							String selectTypeString = (String) tv.getText();
							Intent in = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("titleName", selectTypeString);
							in.putExtras(bundle);
							// Set before the branch so that the non-OutCall path finishes with
							// code 3 and the titleName extra.
							VSelectProfessionalTitleActivity.this
									.setResult(3, in);
							// On this path the screen stays open until the request succeeds. A
							// failure shows a toast and clears the result, and the user can pick again.
							if (outCall) {
								// 外来调用
								HashMap<String, Object> allParams = new HashMap<>();
								// The request map holds the service name and, under BusiParams,
								// the user's id, name and type plus the title key.
								allParams.put("ServiceName",
										"dealCmUserBaseInfo");
								HashMap<String, Object> params = new HashMap<String, Object>();
								params.put("userSeqId",
										Constant.userInfo.getUserSeqId());
								params.put("userName",
										Constant.userInfo.getUserName());
								params.put("userType",
										Constant.userInfo.getUserType());
								// 获取职称关键值
								params.put("professionalTitle",
										ProfessionalTitleHelper
												.getKeyFromName(selectTypeString));
								allParams.put("BusiParams", params);

								// start shows the dialog, and both success and failure dismiss it
								// before showing their toast.
								DHttpService.httpPost(allParams,
										new AbstractDhomeRequestCallBack() {
											@Override
											public void start() {
												dialog.show();
											}

											@Override
											public void loading(long count,
													long current,
													boolean isUploading) {
											}

											@Override
											public void failure(
													HttpException exception,
													JSONObject responseObj) {
												dialog.dismiss();
												VSelectProfessionalTitleActivity.this
														.setResult(RESULT_CANCELED);
												Toast.makeText(instance, "修改失败",
														Toast.LENGTH_SHORT)
														.show();
											}

											@Override
											public void success(
													JSONObject responseObj) {

												dialog.dismiss();
												Toast.makeText(instance, "修改成功",
														Toast.LENGTH_SHORT)
														.show();
												VSelectProfessionalTitleActivity.this
														.finish();
											}
										});
							} else {
								VSelectProfessionalTitleActivity.this.finish();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
}
