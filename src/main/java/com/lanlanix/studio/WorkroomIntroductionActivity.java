/*
 * Shows one studio's profile page. onCreate injects the views, then init reads the studio id from
 * the launching Intent and sends two independent POST requests: one for the studio record and one
 * for its members with officeUserStatus 2. The studio response is stored in studioEntity and drawn
 * by showWorkroomInfo, and the member response fills a five-slot portrait grid. The join, address
 * and qualification handlers need studioEntity and do nothing until the first response has
 * arrived. The member and good-at handlers need only workroomId. The slide show is started in
 * onResume and showWorkroomInfo, stopped in onStop and released in onDestroy.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.adapter.CoterieMemberPortraitGridAdapter;
import com.lanlanix.adapter.HeartAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.authentication.DoctorAuthentication;
import com.lanlanix.dhome.authentication.OtherAuthentication;
import com.lanlanix.dhome.authentication.StudentAuthentication;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;
import com.lanlanix.studio.room.GoodAtActivity;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CenterToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.SlideShowView;
import com.lanlanix.widget.UserDefinedDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作室介绍
 */
@ContentView(R.layout.activity_workroom_introduction)
public class WorkroomIntroductionActivity extends BaseActivity {

	/**
	 * Holds this instance so the anonymous callbacks and listeners below can pass it wherever a
	 * Context or Activity is needed.
	 */
	private WorkroomIntroductionActivity activity;

	@ViewInject(R.id.hv_workroom_introduction)
	private HeaderView headerView;

	@ViewInject(R.id.ptrsv_workroom)
	private PullToRefreshScrollView scrollView;

	@ViewInject(R.id.ssv_workroom)
	private SlideShowView slideShow;

	@ViewInject(R.id.iv_portrait)
	private ImageView portraitImage;

	@ViewInject(R.id.iv_authentication)
	private ImageView authenticationImage;

	@ViewInject(R.id.tv_workroom_name)
	private TextView workroomNameText;

	@ViewInject(R.id.gv_heart)
	private GridView heartGrid;

	@ViewInject(R.id.tv_fans_count)
	private TextView fansCountText;

	@ViewInject(R.id.btn_join)
	private Button joinButton;

	@ViewInject(R.id.rl_workroom_member)
	private RelativeLayout memberLayout;

	@ViewInject(R.id.gv_workroom_member)
	private GridView memberGrid;

	@ViewInject(R.id.tv_workroom_address)
	private TextView addressText;

	@ViewInject(R.id.tv_service_quality)
	private TextView serviceQualityText;

	@ViewInject(R.id.tv_service_attitude)
	private TextView serviceAttitudeText;

	@ViewInject(R.id.tv_response_speed)
	private TextView responseSpeedText;

	@ViewInject(R.id.tv_workroom_introduction)
	private TextView introductionText;

	@ViewInject(R.id.tv_no_introduction)
	private TextView noIntroductionText;

	/** 工作室信息 */
	private StudioEntity studioEntity;

	/** 日志标签 */
	private String className = this.getClass().getCanonicalName();

	/**
	 * Starts as an empty string and is replaced in init by the Intent extra, which is null when
	 * the extra is absent; the click handlers that use it check for both null and empty.
	 */
	private String workroomId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// Injection must come before init, because init and the listeners use the @ViewInject
		// fields, which stay null until this call.
		ViewUtils.inject(activity);

		init();

		initListeners();

	}

	/**
	 * 初始化数据
	 */
	private void init() {

		// Pull-to-refresh is switched off, so this view only scrolls and the data is never
		// reloaded by a pull.
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);

		workroomId = getIntent().getStringExtra(Constant.WORKROOM_ID);

		// The two requests run independently and their callbacks may arrive in either order;
		// neither one reads the other's result.
		loadWorkroomData();

		loadMembers();
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {
		// 点击成员列表任何区域都响应点击成员列表的事件
		memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Forwards a tap on any portrait to the surrounding layout, so it runs
				// clickrl_workroom_member just as a tap outside the grid does.
				memberLayout.performClick();
			}
		});
	}

	/**
	 * 加载工作室数据
	 */
	private void loadWorkroomData() {

		// ServiceName selects the backend operation, and BusiParams carries its arguments as a
		// nested string map.
		Map<String, Object> params = new HashMap<>();
		params.put("ServiceName", "queryOfficeByAttr");
		Map<String, String> busiParams = new HashMap<>();
		busiParams.put("officeId", workroomId);
		params.put("BusiParams", busiParams);

		DHttpService.httpPost(params, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {

			}

			@Override
			public void loading(long total, long current, boolean isUploading) {

			}

			@Override
			public void failure(HttpException ex, JSONObject errorObj) {
				// Shows a fixed network message whatever the failure was; errorObj is not read
				// here.
				ToastUtils.getInstance().showMessage(activity, "获取工作室数据失败，请检查你的网络");
			}

			@Override
			public void success(JSONObject result) {

				ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
				// Only return code 0000 is handled; any other code is ignored, and the page stays
				// as the layout drew it.
				if ("0000".equals(errorInfo.getReturnCode())) {

					JSONObject returnInfo = result.getJSONObject("ReturnInfo");
					String listout = returnInfo.getString("ListOut");
					List<StudioEntity> studios = JSON.parseArray(listout, StudioEntity.class);

					if (studios != null && !studios.isEmpty()) {
						// Only the first element of ListOut is used. For example, if two studios
						// come back, the page shows the first one.
						studioEntity = studios.get(0);
						if (studioEntity != null) {
							showWorkroomInfo();
						}
					}
				}
			}
		});

	}

	/**
	 * 显示工作室信息
	 */
	private void showWorkroomInfo() {

		// 标题
		String office_name = studioEntity.getOffice_name();
		headerView.setHtext(office_name);

		// 工作室背景
		String office_background_urls = studioEntity.getOffice_background_urls();
		// Splits the background URLs. Null or an empty string gives a null array. A value like
		// "a.jpg|b.jpg" gives two entries, and the pipe is escaped because split takes a regex. A
		// value without a pipe becomes a one-element array.
		String[] urlsArray = null;
		if (office_background_urls != null) {
			if (TextUtils.isEmpty(office_background_urls)) {
				urlsArray = null;
			} else if (office_background_urls.contains("|")) {
				urlsArray = office_background_urls.split("\\|");
			} else {
				urlsArray = new String[] { office_background_urls };
			}
		}
		slideShow.setImages(urlsArray, null);
		// onResume also calls start, but the images only exist once this response arrives, so
		// playback is started here again.
		slideShow.start();

		// 工作室昵称
		workroomNameText.setText(office_name);

		// 工作室头像
		String office_face_url = studioEntity.getOffice_face_url();
		GlideUtil.getInstance().showRoundedImage(activity, portraitImage, 15, office_face_url, R.drawable.ic_gzs_home);

		// 是否认证
		String office_businesslicence_urls = studioEntity.getOffice_businesslicence_urls();
		String office_businesslicence_urls_status = studioEntity.getOffice_businesslicence_urls_status();
		// The verified badge appears only when the licence URL string is non-empty and its status
		// is 1; otherwise its visibility is left as the layout set it.
		if (office_businesslicence_urls != null && !office_businesslicence_urls.equals("") && "1".equals(office_businesslicence_urls_status)) {
			authenticationImage.setVisibility(View.VISIBLE);
		}

		// 星级
		String office_comment_star = studioEntity.getOffice_comment_star();
		// A rating string such as "3" becomes an array of three heart drawable ids, which the
		// adapter shows as three hearts. With null, empty or "0", the grid is left as the layout
		// set it.
		if (office_comment_star != null && !"0".equals(office_comment_star) && !TextUtils.isEmpty(office_comment_star)) {
			heartGrid.setVisibility(View.VISIBLE);
			int[] drawable = new int[Integer.valueOf(office_comment_star)];
			for (int i = 0; i < Integer.valueOf(office_comment_star); i++) {
				drawable[i] = R.drawable.ic_gzs_heart;
			}
			HeartAdapter heartAdapter = new HeartAdapter(activity, drawable);
			heartGrid.setAdapter(heartAdapter);
		}

		// 粉丝数量
		String office_followers_count = studioEntity.getOffice_followers_count();
		// The follower count is shown exactly as the server sends it, as a string, without any
		// number formatting.
		fansCountText.setText(office_followers_count);

		// 工作室地址
		String office_gaode_address = studioEntity.getOffice_gaode_address();
		// A null or empty address shows a fixed "address not set" text in place of the address.
		if (office_gaode_address == null || TextUtils.isEmpty(office_gaode_address)) {
			addressText.setText("地址暂未设置");
		} else {
			addressText.setText(office_gaode_address);
		}

		// The three rating fields are displayed as the raw strings from the entity.
		serviceQualityText.setText(studioEntity.getOffice_service_quality());
		serviceAttitudeText.setText(studioEntity.getOffice_service_attitude());
		responseSpeedText.setText(studioEntity.getOffice_response_speed());
		String office_desc = studioEntity.getOffice_desc();
		// Exactly one of the two views is made visible: the empty-introduction label or the
		// introduction text.
		if (office_desc == null || TextUtils.isEmpty(office_desc)) {
			noIntroductionText.setVisibility(View.VISIBLE);
		} else {
			introductionText.setVisibility(View.VISIBLE);
			introductionText.setText(office_desc);
		}
	}

	/**
	 * 加载工作室成员
	 */
	private void loadMembers() {
		Map<String, Object> param = new HashMap<>();
		param.put("ServiceName", "queryOfficeMemberByOfficeId");
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("officeId", workroomId);
		// Restricts the query to members with officeUserStatus 2. The grid and the member list
		// screen use the same filter.
		paramMap.put("officeUserStatus", "2");
		param.put("BusiParams", paramMap);

		// Uses the httpPost inherited from BaseActivity, while the other two requests in this
		// class call DHttpService.httpPost directly.
		httpPost(param, new AbstractDhomeRequestCallBack() {

			@Override
			public void start() {
			}

			@Override
			public void loading(long total, long current, boolean isUploading) {
			}

			@Override
			public void failure(HttpException ex, JSONObject errorObj) {
				// Shows the server's ErrorMessage text instead of a fixed message.
				ToastUtils.getInstance().showMessage(activity, errorObj.getString("ErrorMessage"));
			}

			@Override
			public void success(JSONObject result) {

				ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
				if ("0000".equals(errorInfo.getReturnCode())) {
					JSONObject returnInfo = result.getJSONObject("ReturnInfo");
					String listout = returnInfo.getString("ListOut");
					List<WorkroomMember> memberList = JSON.parseArray(listout, WorkroomMember.class);
					if (memberList != null && !memberList.isEmpty()) {

						// 取前五个
						int length = 5;
						// Caps the grid at five members. With eight members, length stays 5 and
						// members 0–4 are shown.
						if (memberList.size() <= 5) {
							length = memberList.size();
						}

						String[] urls = new String[5];

						// 设置占位成员头像
						for (int i = 0; i < 5 - length; i++) {
							urls[i] = "placeholder";
						}
						for (int i = 0, j = 5 - length; j < 5; i++, j++) {
							urls[j] = memberList.get(i).getUser_brife_card().getUserFaceUrl();
						}

						// The adapter always receives exactly five entries, so the grid always
						// draws five cells once any member exists.
						CoterieMemberPortraitGridAdapter adapter = new CoterieMemberPortraitGridAdapter(activity, urls);
						// The selector is fully transparent, so tapping a portrait draws no
						// selection highlight.
						memberGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
						memberGrid.setAdapter(adapter);
					}
				}
			}
		});

	}

	/**
	 * 申请加入工作室
	 */
	private void applyJoin() {

		Map<String, Object> param = new HashMap<>();
		param.put("ServiceName", "addOfficeMemberByOfficeId");
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("officeId", workroomId);
		// Applies as the user held in Constant.userInfo, identified by the user's sequence id.
		paramMap.put("userId", Constant.userInfo.getUserSeqId());
		// The application is sent with status 1, while the member queries ask for status 2. The
		// success message says the request then waits for administrator review.
		paramMap.put("officeUserStatus", "1");
		param.put("BusiParams", paramMap);

		DHttpService.httpPost(param, new AbstractDhomeRequestCallBack() {

			@Override
			public void start() {

			}

			@Override
			public void loading(long total, long current, boolean isUploading) {

			}

			@Override
			public void failure(HttpException ex, JSONObject errorObj) {
				// The button was disabled in clickbtn_join to block repeated taps. Both callbacks
				// enable it again so the user can retry.
				joinButton.setEnabled(true);

				// The ErrorMessage decides the toast. 8888 shows the studio-full message, 6666
				// shows the five-studios-limit message, and anything else, including a null
				// errorObj, shows the generic failure.
				if (errorObj != null && "8888".equals(errorObj.getString("ErrorMessage"))) {
					CenterToastUtils.show(activity, "工作室已满员，无法再加入");
				} else if (errorObj != null && "6666".equals(errorObj.getString("ErrorMessage"))) {
					CenterToastUtils.show(activity, "您加入的工作室已经达到5个，无法再新加入工作室。");
				} else {
					CenterToastUtils.show(activity, "申请加入工作室请求发送失败");
				}
			}

			@Override
			public void success(JSONObject result) {
				joinButton.setEnabled(true);

				ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
				// Only return code 0000 shows the confirmation; any other code in a successful
				// response shows nothing.
				if ("0000".equals(errorInfo.getReturnCode())) {
					CenterToastUtils.showLeftImageText(activity, R.drawable.ic_gzssh_gou, "申请加入工作室请求发送成功，", "等待管理员审核");
				}
			}
		});
	}

	/**
	 * 点击关注按钮
	 */
	@OnClick(R.id.tv_attention)
	public void clicktv_attention(View view) {
		ToastUtils.getInstance().showMessage(activity, "工作室关注功能暂未开放");
	}

	/**
	 * 点击加入按钮
	 */
	@OnClick(R.id.btn_join)
	public void clickbtn_join(View view) {

		// Taps are ignored until the studio response has filled studioEntity, because the scope
		// check below needs it.
		if (studioEntity == null) {
			return;
		}

		// 个人工作室不可加入
		if ("1".equals(studioEntity.getOffice_scope())) {
			ToastUtils.getInstance().showMessage(activity, "当前工作室为个人工作室，不允许加入");
			return;
		}

		// Only the first character of the user level is compared. A level starting with "1"
		// applies at once. Any other level gets a dialog offering identity verification instead.
		String firstUserLevelStr = String.valueOf(Constant.userInfo.getUserLevel().charAt(0));
		if ("1".equals(firstUserLevelStr)) {

			joinButton.setEnabled(false);
			applyJoin();

		} else {
			// Confirming opens the verification screen through startAuthentication; cancelling
			// does nothing.
			DialogUtils.showIntimateTipsDialog2(activity, "申请加入工作室需要身份认证通过", "提交身份审核", new UserDefinedDialog.ConfrimCancelListener() {
				
				@Override
				public void confrim(Button button) {
					startAuthentication();
				}
				
				@Override
				public void cancel() {
					
				}
			}, null);

		}
	}

	/**
	 * 点击去身份认证
	 */
	private void startAuthentication(){
		String userType = Constant.userInfo.getUserType();
		Intent certificationIntent = new Intent();
		// User types 2, 8 and 9 go to doctor verification, 3 goes to student verification and 7
		// goes to other verification. The checks are separate ifs, but the values differ, so at
		// most one of them matches.
		if ("2".equals(userType)||"8".equals(userType)||"9".equals(userType)) {// 现用医生认证
			certificationIntent.setClass(activity, DoctorAuthentication.class);
		}
		if ("3".equals(userType)) {// 学生认证
			certificationIntent.setClass(activity, StudentAuthentication.class);
		}
		if ("7".equals(userType)) {// 其他认证
			certificationIntent.setClass(activity, OtherAuthentication.class);
		}
		startActivity(certificationIntent);
	}
	/**
	 * 点击工作室成员
	 */
	@OnClick(R.id.rl_workroom_member)
	public void clickrl_workroom_member(View view) {

		// Opens the member list only when a studio id exists, and passes the id on under the same
		// WORKROOM_ID key.
		if (workroomId != null && !TextUtils.isEmpty(workroomId)) {
			Intent memberIntent = new Intent();
			memberIntent.setClass(activity, WorkroomMemberActivity.class);
			memberIntent.putExtra(Constant.WORKROOM_ID, workroomId);
			startActivity(memberIntent);
		}
	}

	/**
	 * 点击擅长
	 */
	@OnClick(R.id.rl_workroom_goodat)
	public void clickrl_workroom_goodat(View view) {

		if (workroomId != null && !TextUtils.isEmpty(workroomId)) {
			Intent goodatIntent = new Intent();
			goodatIntent.setClass(activity, GoodAtActivity.class);
			goodatIntent.putExtra(Constant.WORKROOM_ID, workroomId);
			startActivity(goodatIntent);
		}
	}

	/**
	 * 点击工作室地址
	 */
	@OnClick(R.id.rl_workroom_address)
	public void clickrl_workroom_address(View view) {

		if (studioEntity != null) {
			Intent mapIntent = new Intent();
			mapIntent.setClass(activity, EditAddressMapActivity.class);
			try {
				// If either coordinate is null or not a number, parsing throws. The exception is
				// logged and the map screen still opens, just without the "point" extra.
				String lat = studioEntity.getOffice_gaode_addr_gps_lat();
				String lng = studioEntity.getOffice_gaode_addr_gps_lng();
				mapIntent.putExtra("point", new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
			} catch (Exception e) {
				Log.i(className, e.toString());
			}
			activity.startActivity(mapIntent);
		}
	}

	/**
	 * 点击专业资格
	 */
	@OnClick(R.id.rl_professional_qualification)
	public void clickrl_professional_qualification(View view) {

		if (studioEntity != null) {
			Intent intent = new Intent();
			intent.setClass(activity, StudioRegisterActivity.class);
			// The WORKROOM_ID key, which carries the id string elsewhere, carries the whole
			// StudioEntity object here.
			intent.putExtra(Constant.WORKROOM_ID, studioEntity);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// Restarts the slide show whenever the page returns to the foreground, after onStop has
		// paused it.
		slideShow.start();
		super.onResume();
	}

	@Override
	protected void onStop() {
		slideShow.stopPlay();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		slideShow.stopPlay();
		// Stops playback before the slide show's bitmaps are released.
		slideShow.destoryBitmaps();
		super.onDestroy();
	}
}
