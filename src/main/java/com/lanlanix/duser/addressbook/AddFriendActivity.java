/*
 * Searches for users by keyword and lists them. When the keyboard's search action fires in etInfo,
 * searchUser posts a "searchUserInfs" request and shows a loading dialog. The response callback
 * closes that dialog. On return code "0000" it parses the "ListOut" array into UserCard objects
 * and puts a new SearchUserAdapter on lvUser, passing it recommendedEntry from the launching
 * intent. tvResult is visible only while the last search found at least one user. The SearchView
 * listener methods only log.
 */
package com.lanlanix.duser.addressbook;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.addressbook.adapter.SearchUserAdapter;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ClearableEditText;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriendActivity extends BaseActivity implements  SearchView.OnQueryTextListener{
	@Bind(R.id.hv_addfriend)
	HeaderView hvAddfriend;
	@Bind(R.id.lv_user)
	ListView lvUser;
	@Bind(R.id.tv_result)
	TextView tvResult;
	@Bind(R.id.et_lable_name)
	ClearableEditText etInfo;

	/**
	 * Set to this in onCreate before initViews, so the anonymous callbacks and the key listener
	 * can reach the activity.
	 */
	private AddFriendActivity activity;
	private List<UserCard> userCards;
	private SearchUserAdapter searchAdapter;
	private String recommendedEntry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend);
		ButterKnife.bind(this);
		this.activity = this;
		// Any exception from initViews is logged, not rethrown, so the layout still shows.
		try {
			initViews();
		}catch (Exception e){
			Log.e("AddFriendActivity", "onCreate: ", e);
		}
	}

	private void initViews() {
		String title = this.getIntent().getStringExtra("title");
		recommendedEntry = this.getIntent().getStringExtra("recommendedEntry");
		// With string concatenation, a missing "title" extra shows as the text "null".
		hvAddfriend.setHtext(""+title);
		etInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
				String s=v.getText().toString().trim();
				Log.e("AddFriendActivity","keyCode:"+keyCode);
				// The second parameter holds the editor action id, so only the search action goes
				// on; input of only spaces trims to "" and sends no request.
				if (EditorInfo.IME_ACTION_SEARCH==keyCode ) {
					Log.e("AddFriendActivity","TAG:"+s);
					if(TextUtils.isEmpty(s)){
						Log.i("AddFriendActivity", "onEditorAction: 空白");
					}else{
						searchUser(s);
					}
				}


				// Returning false leaves the event to the editor's default handling.
				return false;
			}
		});

	}

	/**
	 * 查询用户
	 */
	private void searchUser(String s) {
		showLoadingDialog();
		// Request shape: {"ServiceName":"searchUserInfs","BusiParams":{"keyWord":s}}.
		HashMap<String,Object> map=new HashMap<String, Object>();
		map.put("ServiceName","searchUserInfs");
		Map<String,String> map2=new HashMap<String, String>();
		map2.put("keyWord",s);
		map.put("BusiParams", map2);
		httpPost(map, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {

			}
			@Override
			public void loading(long l, long l1, boolean b) {

			}
			@Override
			public void failure(HttpException e, JSONObject resultBody) {
				dialog.dismiss();
				Log.e("AddFriendActivity", "failure: " + resultBody.toString());
				ToastUtils.getInstance().showMessage(activity,"查询失败");
				// Null checks cover a failure before any successful search; otherwise the old
				// results are emptied and the list refreshed.
				if (userCards != null) {
					userCards.clear();
				}
				if (searchAdapter != null) {
					searchAdapter.notifyDataSetChanged();
				}
				tvResult.setVisibility(View.GONE);
			}

			@Override
			public void success(JSONObject resultBody) {
				dialog.dismiss();
				// A return code other than "0000" only closes the dialog and leaves the earlier
				// results on screen.
				ErrorInfo errorInfo = JSON.parseObject(resultBody.getString("ErrorInfo"), ErrorInfo.class);
				String returnCode = errorInfo.getReturnCode();
				if ("0000".equals(returnCode)) {
					JSONObject retBusi = resultBody.getJSONObject("ReturnInfo");
					userCards=JSON.parseArray(retBusi.getString("ListOut"), UserCard.class);
					Log.i("AddFriendActivity", "结果: "+ DjsonUtils.bean2Json(userCards));
					// An empty list still gets a new adapter below, so earlier rows disappear.
					if (userCards.size() == 0) {//没有搜索到,弹土司"无匹配结果"
						ToastUtils.getInstance().showMessage(activity, "无匹配结果");
						tvResult.setVisibility(View.GONE);
					} else {
						tvResult.setVisibility(View.VISIBLE);
					}
					searchAdapter=new SearchUserAdapter(activity, userCards,recommendedEntry);
					lvUser.setAdapter(searchAdapter);

				}
			}
		});
	}

	private void showLoadingDialog() {
		// Not cancelable, so the platform's own back and outside-touch cancel is off; keyListener
		// closes the dialog on back key down.
		dialog=createDialog(activity, "加载中...");
		dialog.setCancelable(false);
		dialog.setOnKeyListener(keyListener);
		dialog.show();
	}
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK){
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					dismissDialog();
				}
			}
			return false;
		}
	};
	public void dismissDialog() {
		// Skips dismissal while finishing, before any dialog exists, or once it is hidden.
		if(!activity.isFinishing() && null != dialog){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		Log.e("AddFriendActivity","query:"+s);
		if (TextUtils.isEmpty(s)){
			Log.e("AddFriendActivity","null"+"空");
		}
		// Returning false lets the SearchView run its default submit action.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		if (TextUtils.isEmpty(s)){
			Log.e("AddFriendActivity","null"+s);
		}else{
			Log.e("AddFriendActivity",""+s);
		}
		// Returning true marks each text change as handled.
		return true;
	}
}
