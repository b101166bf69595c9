/*
 * Lets the user review and edit a studio's profile, background photos, address, clinic hours,
 * specialties, and the home visit and clinic booking switches. onCreate takes the StudioEntity,
 * three Professor service records and a professor count from the intent. fillStudioInfo copies
 * them into the form and into string fields that act as the working copy of the data. Child
 * screens started from onClick return edits through onActivityResult by request code. The header's
 * submit button validates the form and sends every field in one updateOfficeByOfficeId request,
 * while each toggle sends its own smaller update at once. Both kinds of success post a
 * StudioComplete event that this activity also receives, and skipFinish decides whether that event
 * closes the screen.
 */
package com.lanlanix.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.PhotoGridAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.GalleryActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.IImgUrlCallback;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.studio.entity.GoodAtEntity;
import com.lanlanix.util.DialogUtils;
import com.lanlanix.util.GlideUtil;
import com.lanlanix.util.MoneyInputWatcher;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.UploadPhotoUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.IndexGridView;
import com.lanlanix.widget.OnClickFastListener;
import com.lanlanix.widget.StudioNormalListPopup;
import com.lanlanix.widget.UserDefinedDialog;

import io.rong.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sj.mblog.L;

public class EditStudioActivity extends BaseActivity {

	/**
	 * Points at this activity and serves as the Context for dialogs, toasts and intents built
	 * inside anonymous listeners, where this would refer to the listener instead.
	 */
	private EditStudioActivity activityRef;
	@Bind(R.id.lly_editStudio)
	LinearLayout llyEditStudio;//大布局
	@Bind(R.id.hv_edit_studio)
	HeaderView hvEditStudio;//头布局
	@Bind(R.id.iv_studioHead)
	ImageView ivStudioHead;//工作室头像
	@Bind(R.id.tv_perdata_StudioStatus)
	TextView tvPerdataStudioStatus;//工作室当前状态
	@Bind(R.id.rl_StudioStatus)
	RelativeLayout rlStudioStatus;//工作室当前状态布局
	@Bind(R.id.tv_perdata_StudioName)
	EditText tvPerdataStudioName;//工作室名称
	@Bind(R.id.rl_StudioName)
	RelativeLayout rlStudioName;//工作室名称布局
	@Bind(R.id.tv_StudioSize)
	TextView tvStudioSize;//团队规模对应布局下的tv1
	@Bind(R.id.tv_perdata_StudioSize)
	TextView tvPerdataStudioSize;//工作室规模
	@Bind(R.id.rl_StudioSize)
	RelativeLayout rlStudioSize;//工作室规模布局
	@Bind(R.id.tv_StudioType)
	TextView tvStudioType;//工作室类型对应布局下的tv
	@Bind(R.id.tv_perdata_StudioType)
	TextView tvPerdataStudioType;//工作室类型
	@Bind(R.id.rl_StudioType)
	RelativeLayout rlStudioType;//工作室类型布局
	@Bind(R.id.gv_treatment)
	IndexGridView gvTreatment;//工作室背景照片
	@Bind(R.id.iv_arrow_studioIntroduce)
	ImageView ivArrowStudioIntroduce;//含有工作室介绍的布局右箭头图片
	@Bind(R.id.tv_studioIntroduce)
	TextView tvStudioIntroduce;//含有工作室介绍的布局下的tv,显示已设置或者未设置
	@Bind(R.id.rl_studioIntroduce)
	RelativeLayout rlStudioIntroduce;//含有工作室介绍的布局
	@Bind(R.id.iv_arrow_studioGoodAt)
	ImageView ivArrowStudioGoodAt;//含有擅长疾病的布局右箭头图片
	@Bind(R.id.tv_studioGoodAt)
	TextView tvStudioGoodAt;//擅长疾病的布局下的tv,显示已选择或者提示文字
	@Bind(R.id.rl_studioGoodAt)
	RelativeLayout rlStudioGoodAt;//含有擅长疾病的布局
	@Bind(R.id.iv_arrow_studioAddress)
	ImageView ivArrowStudioAddress;//含有工作室地址的布局右箭头图片
	@Bind(R.id.tv_studioAddress)
	TextView tvStudioAddress;//工作室详细地址
	@Bind(R.id.rl_studioAddress)
	RelativeLayout rlStudioAddress;//含有工作室地址的布局
	@Bind(R.id.tv_studioPhone)
	EditText tvStudioPhone;//含有工作室电话的输入框
	@Bind(R.id.rl_studioPhone)
	RelativeLayout rlStudioPhone;//含有工作室电话的布局
	@Bind(R.id.iv_arrow_studioTime)
	ImageView ivArrowStudioTime;//含有出诊时间的布局右箭头图片
	@Bind(R.id.tv_studioTime)
	TextView tvStudioTime;//工作室出诊时间
	@Bind(R.id.rl_studioTime)
	RelativeLayout rlStudioTime;//含有出诊时间的布局
	@Bind(R.id.sv_editstudio)
	ScrollView sv_editstudio;//ScrollView

	@Bind(R.id.iv_arrow_studioProOutcall)
	ImageView ivArrowStudioProOutcall;//含有认证专家的布局右箭头图片
	@Bind(R.id.tv_studioProOutcall)
	TextView tvStudioProOutcall;//显示是否有工作室对应的认证专家
	@Bind(R.id.rl_studioProOutcall)
	RelativeLayout rlStudioProOutcall;//含有工作室认证专家的布局
	@Bind(R.id.tv_picNum)
	TextView tvPicNum;//背景照片数量

	/**
	 * Server URLs of the background photos. submitStudio joins these with '|' and sends them, so
	 * only photos whose upload has finished are saved.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Paths shown in the photo grid: local files for new picks and server URLs for loaded photos.
	 * Its size drives the '(n/6)' label, and it can run ahead of imageUrls while an upload is
	 * pending.
	 */
	private ArrayList<String> imageAbsPaths = new ArrayList<String>();
	private InputMethodManager inputMethodManager;

	/**
	 * Comma-joined specialty values per setup key, filled by loadGoodAt or returned by
	 * StudioGoodatActivity: diseaseGoodAt holds key 102, deptGoodAt 101, nursingDeptGoodAt 201,
	 * nursingHosGoodAt 202 and careHosGoodAt 301. They start empty so the equals checks in
	 * submitStudio work before anything is loaded.
	 */
	private String diseaseGoodAt = "";
	private String deptGoodAt = "";
	private String nursingDeptGoodAt = "";
	private String nursingHosGoodAt = "";
	private String careHosGoodAt = "";

	@Bind(R.id.tv_location_address)
	TextView tvLocationAddress;
	@Bind(R.id.btn_openoutcall)
	ToggleButton btnOpenoutcall;
	@Bind(R.id.et_outcall_fee)
	EditText etOutcallFee;
	@Bind(R.id.rl_outcall_fee)
	RelativeLayout rlOutcallFee;
	@Bind(R.id.btn_openbooking)
	ToggleButton btnOpenbooking;
	@Bind(R.id.rl_booking)
	RelativeLayout rlBooking;
	@Bind(R.id.et_booking_fee)
	EditText etBookingFee;
	@Bind(R.id.rl_booking_fee)
	RelativeLayout rlBookingFee;
	@Bind(R.id.tv_bookingplan)
	TextView tvBookingplan;
	@Bind(R.id.rl_bookingplan)
	RelativeLayout rlBookingplan;

	private String faceUrl = "";
	private String officeId;
	private String officeStatus = "";
	private String studioName = "";
	/**
	 * scope is the size code that gets submitted and changes when a size is picked. scopeCode
	 * keeps the code loaded from the studio and limits which sizes showSizePopup offers.
	 */
	private String scope = "";
	private String scopeCode = "";
	private String studioTypeCode = "";

	private String backgroundUrls = "";
	private String studioDesc = "";
	/**
	 * Specialty entries as {setupKey, setupValue} maps, rebuilt by submitStudio from the
	 * comma-joined strings and cleared again if the request fails.
	 */
	private List goodAtList = new ArrayList();
	private String studioAddress = "";
	private String draftText = "";
	private String masterPhone = "";
	/**
	 * Holds startTime and endTime as strings for the outpatient part of the submit request.
	 */
	private HashMap<String, String> outpatientMap = new HashMap<>();
	private String draftDesc = "";
	private String proficientCountText = "";
	/**
	 * Clinic start and end as millisecond timestamps. They stay null until loaded from
	 * consultingHours or returned by EditStudioTimeActivity, and null sends empty strings on
	 * submit.
	 */
	private Long beginTime;
	private Long endTime;
	/**
	 * Formats those timestamps in the device time zone as an unpadded hour with two-digit minutes,
	 * so a range shows like "9:05-18:30".
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");


	/**
	 * Track the two switches as loaded or as last accepted by the server. A fee field may be
	 * edited only while its flag is true, and submit sends each flag as "1" or "2".
	 */
	private boolean outcallOpen;
	private boolean bookingOpen;
	private StudioNormalListPopup sizePopup;
	/**
	 * Position of the current size in the popup list. The list always starts with 50~100 and goes
	 * down, so codes 4, 3, 2 and 1 map to positions 0, 1, 2 and 3.
	 */
	private int sizeIndex;
	private LatLng addressPoint;
	private StudioEntity studio;
	/**
	 * When true, the next StudioComplete event is absorbed instead of finishing the activity, and
	 * the event handler resets the flag to false.
	 */
	private boolean skipFinish = false;
	private Professor consultingHours;
	private Professor visitReservation;
	private Professor reservationToHome;
	/**
	 * "1" when a clinic schedule is set and "2" when it is not; sent as officeDoctorVisitSchedual.
	 */
	private String doctorScheduleFlag = "2";
	private int professorCount;
	private String serviceType;
	/**
	 * City name derived from the map result in onActivityResult and sent as officeHandAddress. It
	 * is empty until an address is picked, and null if a pick comes back with no city.
	 */
	private String handAddress = "";
	private PhotoGridAdapter photoAdapter;

	/**
	 * Order matters here. The layout must be set before ButterKnife.bind fills the fields, the
	 * intent extras must be read before initViews fills the form from them, and the loading dialog
	 * must exist before any request callback shows it. The studio extra is required, since its
	 * office id is read at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_studio);

		activityRef = EditStudioActivity.this;
		ButterKnife.bind(activityRef);

		studio = (StudioEntity) getIntent().getSerializableExtra(Constant.WORKROOM_ID);
		officeId = studio.getOffice_id();
		consultingHours = getIntent().getParcelableExtra("consultingHours");
		visitReservation = getIntent().getParcelableExtra("visitReservation");
		reservationToHome = getIntent().getParcelableExtra("reservationToHome");
		// The count travels as an int under the key "professorList" and defaults to 0, which
		// leaves the professor row blank.
		professorCount = getIntent().getIntExtra("professorList", 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Log.i("tag", studio.toString());

		// Registered so the onEventMainThread handlers receive StudioComplete and ScheduleWork
		// events; onDestroy unregisters it.
		EventBus.getDefault().register(activityRef);

		// This type decides which specialty groups onClick passes to StudioGoodatActivity; only
		// "1", "2" and "3" are handled.
		serviceType = getIntent().getStringExtra("type");

		dialog = createUnCancelDialog(activityRef, "加载中...");

		// initViews runs before bindListeners, so the setChecked calls made while filling the form
		// happen before any change listener exists and send no switch updates.
		initViews();
		bindListeners();
	}

	/**
	 * Each toggle change is checked against the studio and the matching fee field and, if allowed,
	 * sent at once through updateServiceSwitch.
	 */
	private void bindListeners() {
		// Both fee fields get the price watcher; the same helper converts their text for
		// submitStudio.
		MoneyInputWatcher.setPricePoint(etBookingFee);
		MoneyInputWatcher.setPricePoint(etOutcallFee);

		// A tap makes the fee field editable only while its switch is on, because fillStudioInfo
		// and updateServiceSwitch make it non-focusable while the switch is off. The cursor is
		// placed at the end of the text.
		etOutcallFee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (outcallOpen) {
					etOutcallFee.setFocusable(true);
					etOutcallFee.setFocusableInTouchMode(true);
					etOutcallFee.requestFocus();
					etOutcallFee.setSelection(etOutcallFee.getText().length());
				} else {
					ToastUtils.getInstance().showMessage(activityRef, "预约到家开关未打开，不允许编辑");
				}
			}
		});

		etBookingFee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bookingOpen) {
					etBookingFee.setFocusable(true);
					etBookingFee.setFocusableInTouchMode(true);
					etBookingFee.requestFocus();
					etBookingFee.setSelection(etBookingFee.getText().length());
				} else {
					ToastUtils.getInstance().showMessage(activityRef, "门诊预约开关未打开，不允许编辑");
				}
			}
		});

		btnOpenoutcall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Studios whose office type is "1" cannot use home visits, so the toggle is forced
				// back off. For other types an empty fee undoes the change, and only a filled fee
				// sends the new state.
				if (!studio.getOffice_type().equals("1")) {
					if (TextUtils.isEmpty(etOutcallFee.getText())) {
						DialogUtils.showIntimateTipsDialog2(activityRef, "预约到家费用不能为空", null, null);
						btnOpenoutcall.setChecked(!b);
					} else {
						updateServiceSwitch("toHome", b);
					}
				} else {
					DialogUtils.showIntimateTipsDialog2(activityRef, "只有医疗与护理类的工作室才能开启此功能", null, null);
					btnOpenoutcall.setChecked(false);
				}
			}
		});

		btnOpenbooking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Clinic booking needs a business licence status of "1", and a null status fails
				// the same way. Otherwise the tip offers a button that opens StudioReviewActivity
				// with the studio, and the toggle is forced off.
				if (studio.getOffice_businesslicence_urls_status() != null && studio.getOffice_businesslicence_urls_status().equals("1")) {
					if (TextUtils.isEmpty(etBookingFee.getText())) {
						DialogUtils.showIntimateTipsDialog2(activityRef, "门诊预约费用不能为空", null, null);
						btnOpenbooking.setChecked(!b);
					} else {
						updateServiceSwitch("doctorVisit", b);
					}

				} else {
					DialogUtils.showIntimateTipsDialog2(activityRef, "门诊预约功能只有营业执照审核通过的，才允许打开", "编辑认证", new UserDefinedDialog.ConfrimCancelListener() {
						@Override
						public void confrim(Button confrimBtn) {
							Intent intent = new Intent(activityRef, StudioReviewActivity.class);
							intent.putExtra("studio", studio);
							startActivity(intent);
						}

						@Override
						public void cancel() {

						}
					}, null);
					btnOpenbooking.setChecked(false);
				}
			}
		});
	}

	/**
	 * Builds the photo grid with an empty adapter capped at the same 6 photos that callSelectImg
	 * allows, fills the form, then wires the header's submit button and the grid clicks.
	 */
	private void initViews() {
		gvTreatment.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvTreatment.setVisibility(View.VISIBLE);
		photoAdapter = new PhotoGridAdapter(activityRef, new ArrayList<String>(), 6);
		gvTreatment.setAdapter(photoAdapter);

		if (photoAdapter.returnImageInfo().size() == 0) {
			gvTreatment.setVisibility(View.VISIBLE);
		}

		fillStudioInfo();
		// Checks run in this order and stop at the first failure with a tip: name, phone, at least
		// one uploaded background URL, then both fees non-empty and non-zero. Both fees are
		// required even when their switch is off, and a fee of "0.00" parses to 0 and is rejected.
		hvEditStudio.showTextBtn("提交", new OnClickFastListener() {
			@Override
			public void onFastClick(View v) {
				if (TextUtils.isEmpty(tvPerdataStudioName.getText())) {
					DialogUtils.showIntimateTipsDialog2(activityRef, "工作室名称不能为空", null, null);
				} else if (TextUtils.isEmpty(tvStudioPhone.getText())) {
					DialogUtils.showIntimateTipsDialog2(activityRef, "联系电话不能为空", null, null);
				} else if (imageUrls.size() == 0) {
					DialogUtils.showIntimateTipsDialog2(activityRef, "请设置背景图片", null, null);
				}  else if (bookingOpen && tvStudioTime.equals("")) {
					DialogUtils.showIntimateTipsDialog2(activityRef, "请设置门诊时间", null, null);
				} else if (TextUtils.isEmpty(etOutcallFee.getText())) {
					DialogUtils.showIntimateTipsDialog2(activityRef, "预约到家费用不能为空", null, null);
				} else if (TextUtils.isEmpty(etBookingFee.getText())) {
					DialogUtils.showIntimateTipsDialog2(activityRef, "门诊预约费用不能为空", null, null);
				} else if (Float.valueOf(etOutcallFee.getText().toString()) == 0) {
					DialogUtils.showIntimateTipsDialog2(activityRef, "对不起，不能将预约到家费设为0元", null, null);
				} else if (Float.valueOf(etBookingFee.getText().toString()) == 0) {
					DialogUtils.showIntimateTipsDialog2(activityRef, "对不起，不能将门诊预约费设为0元", null, null);
				} else {
					submitStudio();
				}
			}
		});

		// Kept for hideKeyboard and for the keyboard toggle in the name row.
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		gvTreatment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try {
					hideKeyboard();
					// A position equal to the photo count is treated as the add cell and starts a
					// pick. Any other position opens GalleryActivity on that photo with both
					// lists, and its result comes back under request code 2000.
					if (position == photoAdapter.returnImageInfo().size()) {
						callSelectImg();
					} else {
						Intent intent = new Intent(activityRef, GalleryActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", position);
						bundle.putStringArrayList("urllist", imageUrls);
						bundle.putStringArrayList("absList", imageAbsPaths);
						intent.putExtras(bundle);
						startActivityForResult(intent, 2000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Copies the studio and its service records into the views and the working fields. Each
	 * status, size and type code is parsed with Integer.valueOf, and a code outside the listed
	 * cases leaves that view unchanged.
	 */
	private void fillStudioInfo() {
		hvEditStudio.setHtext(studio.getOffice_name());

		officeStatus = studio.getOffice_status();
		// Only statuses 3, 4 and 5 get a label.
		switch (Integer.valueOf(officeStatus)) {
			case 3:
				tvPerdataStudioStatus.setText("运营中");
				break;
			case 4:
				tvPerdataStudioStatus.setText("申请下线中");
				break;
			case 5:
				tvPerdataStudioStatus.setText("停止运营");
				break;
		}

		faceUrl = studio.getOffice_face_url();
		GlideUtil.getInstance().showRoundedImage(activityRef, ivStudioHead, 15, faceUrl, R.drawable.ic_gzs_home);

		studioName = studio.getOffice_name();
		if (studioName != null) {
			tvPerdataStudioName.setText(studioName);
		}
		scope = studio.getOffice_scope();
		// Besides the label, each size sets sizeIndex for the popup and scopeCode, the lower bound
		// that showSizePopup uses. For example, a loaded scope of "2" shows 3~10, sets sizeIndex
		// to 2 and scopeCode to "2".
		switch (Integer.valueOf(scope)) {
			case 1:
				tvPerdataStudioSize.setText("个人");
				sizeIndex = 3;
				scopeCode = "1";
				break;
			case 2:
				tvPerdataStudioSize.setText("3~10人");
				sizeIndex = 2;
				scopeCode = "2";
				break;
			case 3:
				tvPerdataStudioSize.setText("10~50人");
				sizeIndex = 1;
				scopeCode = "3";
				break;
			case 4:
				tvPerdataStudioSize.setText("50~100人");
				sizeIndex = 0;
				scopeCode = "4";
				break;
		}
		studioTypeCode = studio.getOffice_type();
		switch (Integer.valueOf(studioTypeCode)) {
			case 1:
				tvPerdataStudioType.setText("陪诊");
				break;
			case 2:
				tvPerdataStudioType.setText("护理");
				break;
			case 3:
				tvPerdataStudioType.setText("医疗");
				break;
		}

		backgroundUrls = studio.getOffice_background_urls();
		// Background URLs are stored as one '|'-separated string, so "a|b|c" becomes three entries
		// in imageUrls, imageAbsPaths and the grid, with the label "(3/6)". A string without '|'
		// becomes a single entry.
		if (backgroundUrls != null && !TextUtils.isEmpty(backgroundUrls)) {
			String[] imgArr;
			if (backgroundUrls.contains("|")){
				imgArr = backgroundUrls.split("\\|");
			} else {
				imgArr = new String[]{backgroundUrls};
			}

			ArrayList imgLists = new ArrayList<String>();
			for (int i = 0; i < imgArr.length; i++) {
				imgLists.add(imgArr[i]);
				imageUrls.add(imgArr[i]);
				Log.i("tag", imageUrls.toString());
				imageAbsPaths.add(imgArr[i]);
				Log.i("tag", imageAbsPaths.toString());
			}
			photoAdapter.addStringUrl(imgLists);
			tvPicNum.setText("(" + imgLists.size() + "/6)");
			photoAdapter.notifyDataSetChanged();
		}

		studioAddress = studio.getOffice_gaode_address();
		if (studioAddress == null || studioAddress.equals("")){
			tvStudioAddress.setText("");
			addressPoint = null;
		} else {
			tvStudioAddress.setText(studioAddress);

			// A point is built only when both coordinates are non-empty; otherwise the map screen
			// later opens without a starting point.
			if (!studio.getOffice_gaode_addr_gps_lat().equals("") && !studio.getOffice_gaode_addr_gps_lng().equals("")) {
				addressPoint = new LatLng(Double.valueOf(studio.getOffice_gaode_addr_gps_lat()), Double.valueOf(studio.getOffice_gaode_addr_gps_lng()));
			} else {
				addressPoint = null;
			}

		}


		masterPhone = studio.getOffice_master_phone();
		if (masterPhone != null && !masterPhone.equals("")) {
			tvStudioPhone.setText(masterPhone);
		}

		studioDesc = studio.getOffice_desc();
		if (studioDesc != null && !studioDesc.equals("")) {
			tvStudioIntroduce.setText("已设置");
		}

		// Flag "1" means specialties are saved, so they are fetched by loadGoodAt. Any other value
		// shows the prompt text and leaves the strings empty.
		if (studio.getOffice_is_set_goodat() != null && studio.getOffice_is_set_goodat().equals("1")) {
			tvStudioGoodAt.setText("已选择");
			loadGoodAt();
		} else if (studio.getOffice_is_set_goodat() != null && studio.getOffice_is_set_goodat().equals("2")) {
			tvStudioGoodAt.setText("填写此处能让更多的用户找到您");
		} else {
			tvStudioGoodAt.setText("填写此处能让更多的用户找到您");
		}

		// Open state "1" turns the home visit switch on, and "2" turns it off with a read-only
		// fee. The price written after that takes precedence, and a price of "0" shows as "0.00".
		// With no record the switch is off and the fee shows 50.00.
		if (reservationToHome != null) {

			String officeServiceAttrIsopen = reservationToHome.getOffice_service_attr_isopen();
			if (officeServiceAttrIsopen.equals("1")) {
				btnOpenoutcall.setChecked(true);
				outcallOpen = true;
			} else if (officeServiceAttrIsopen.equals("2")) {
				btnOpenoutcall.setChecked(false);
				etOutcallFee.setFocusable(false);
				etOutcallFee.setFocusableInTouchMode(false);
				etOutcallFee.requestFocus();
				outcallOpen = false;
				etOutcallFee.setText(ConvertCurrency.displayUI(reservationToHome.getOffice_service_attr_price()));
			}
			if (reservationToHome.getOffice_service_attr_price() != null) {
				String officeServiceAttrPrice = reservationToHome.getOffice_service_attr_price();
				if (officeServiceAttrPrice.equals("0")) {
					etOutcallFee.setText("0.00");
				} else {
					etOutcallFee.setText(ConvertCurrency.displayUI(officeServiceAttrPrice));
				}
			}
		} else {
			btnOpenoutcall.setChecked(false);
			outcallOpen = false;
			etOutcallFee.setFocusable(false);
			etOutcallFee.setFocusableInTouchMode(false);
			etOutcallFee.requestFocus();
			etOutcallFee.setText("50.00");
		}

		// Times are millisecond strings, and both must be non-empty for the range to show.
		// Otherwise the row shows the unset label, which onClick checks before opening the
		// schedule.
		if (consultingHours != null && !consultingHours.getOffice_service_attr_starttime().equals("") && !consultingHours.getOffice_service_attr_endtime().equals("")) {
			beginTime = Long.valueOf(consultingHours.getOffice_service_attr_starttime());
			endTime = Long.valueOf(consultingHours.getOffice_service_attr_endtime());
			tvStudioTime.setText(timeFormat.format(new Date(beginTime)) + "-" + timeFormat.format(new Date(endTime)));
		} else {
			tvStudioTime.setText("未设置");
		}

		// Clinic booking is handled the same way, plus the schedule flag: while booking is open, a
		// studio schedule value of "1" marks the plan as set.
		if (visitReservation != null) {

			String officeServiceAttrIsopen = visitReservation.getOffice_service_attr_isopen();
			if (officeServiceAttrIsopen.equals("1")) {
				btnOpenbooking.setChecked(true);
				bookingOpen = true;
				if (studio.getOffice_doctor_visit_schedual().equals("1")) {
					doctorScheduleFlag = "1";
					tvBookingplan.setText("已设置");
				} else {
					doctorScheduleFlag = "2";
					tvBookingplan.setText("未设置");
				}

			} else if (officeServiceAttrIsopen.equals("2")) {
				btnOpenbooking.setChecked(false);
				etBookingFee.setFocusable(false);
				etBookingFee.setFocusableInTouchMode(false);
				etBookingFee.requestFocus();
				bookingOpen = false;
				etBookingFee.setText(ConvertCurrency.displayUI(visitReservation.getOffice_service_attr_price()));
			}

			if (visitReservation.getOffice_service_attr_price() != null) {
				String officeServiceAttrPrice = visitReservation.getOffice_service_attr_price();
				if (officeServiceAttrPrice.equals("0")) {
					etBookingFee.setText("0.00");
				} else {
					etBookingFee.setText(ConvertCurrency.displayUI(officeServiceAttrPrice));
				}
			}
		} else {
			btnOpenbooking.setChecked(false);
			bookingOpen = false;
			etBookingFee.setFocusable(false);
			etBookingFee.setFocusableInTouchMode(false);
			etBookingFee.requestFocus();
			tvBookingplan.setText("未设置");
			etBookingFee.setText("50.00");
		}

		// proficientCountText is filled only for a non-zero count, so submit sends an empty string
		// otherwise.
		if (professorCount != 0) {
			tvStudioProOutcall.setText(professorCount + "名");
			proficientCountText = professorCount + "";
		} else {
			tvStudioProOutcall.setText("");
		}
		sv_editstudio.scrollTo(10, 10);
	}

	/**
	 * Fetches the saved specialties and regroups them by setup key into the five comma-joined
	 * strings. For example, entries (101,"A"), (102,"B") and (101,"C") give deptGoodAt "A,C" and
	 * diseaseGoodAt "B". The request is asynchronous, so the strings stay empty until the response
	 * arrives, and a failure only shows a toast.
	 */
	private void loadGoodAt() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("ServiceName", "queryOfficeGoodAtByOfficeId");
		Map<String, Object> busiMap = new HashMap<>();
		busiMap.put("officeId", studio.getOffice_id());
		busiMap.put("type", "1");
		hashMap.put("BusiParams", busiMap);
		httpPost(hashMap, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {

			}

			@Override
			public void loading(long count, long current, boolean isUploading) {

			}

			@Override
			public void failure(HttpException error, JSONObject msg) {
				Log.e(TAG, "failure: " + msg.toString());
				ToastUtils.getInstance().showMessage(activityRef, "查询失败");
			}

			@Override
			public void success(JSONObject data) {

				ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
				// Results are used only for return code "0000". An empty list leaves the strings
				// untouched, and entries with other keys are skipped.
				if ("0000".equals(errorInfo.getReturnCode())) {

					List<GoodAtEntity> goodAtEntities = JSON.parseArray(data.getJSONObject("ReturnInfo").getString("ListOut"), GoodAtEntity.class);
					if (goodAtEntities.size() != 0) {
						StringBuffer sb = new StringBuffer();
						StringBuffer spb1 = new StringBuffer();
						StringBuffer spb2 = new StringBuffer();
						StringBuffer spb3 = new StringBuffer();
						StringBuffer spb4 = new StringBuffer();

						for (int i = 0; i < goodAtEntities.size(); i++) {
							GoodAtEntity goodAtEntity = goodAtEntities.get(i);
							if (goodAtEntity.getSetup_key().equals("101")) {
								spb1.append(goodAtEntity.getSetup_value() + ",");
							} else if (goodAtEntity.getSetup_key().equals("102")) {
								sb.append(goodAtEntity.getSetup_value() + ",");
							} else if (goodAtEntity.getSetup_key().equals("201")) {
								spb2.append(goodAtEntity.getSetup_value() + ",");
							} else if (goodAtEntity.getSetup_key().equals("202")) {
								spb3.append(goodAtEntity.getSetup_value() + ",");
							} else if (goodAtEntity.getSetup_key().equals("301")) {
								spb4.append(goodAtEntity.getSetup_value() + ",");
							}
						}

						// Each buffer ends with a comma, so the last character is cut off; an
						// empty buffer yields an empty string.
						if (sb.length() != 0) {
							diseaseGoodAt = sb.substring(0, sb.length() - 1);
						} else {
							diseaseGoodAt = "";
						}

						if (spb1.length() != 0) {
							deptGoodAt = spb1.substring(0, spb1.length() - 1);
						} else {
							deptGoodAt = "";
						}

						if (spb2.length() != 0) {
							nursingDeptGoodAt = spb2.substring(0, spb2.length() - 1);
						} else {
							nursingDeptGoodAt = "";
						}

						if (spb3.length() != 0) {
							nursingHosGoodAt = spb3.substring(0, spb3.length() - 1);
						} else {
							nursingHosGoodAt = "";
						}

						if (spb4.length() != 0) {
							careHosGoodAt = spb4.substring(0, spb4.length() - 1);
						} else {
							careHosGoodAt = "";
						}
					}
				}
			}
		});
	}

	/**
	 * Collects the working fields and the current form text into one updateOfficeByOfficeId
	 * request. Background URLs come only from imageUrls, and the name and phone are read from
	 * their fields at this point. Specialties and hours are expanded into goodAtList and
	 * outpatientMap just before sending.
	 */
	private void submitStudio() {
		studioName = tvPerdataStudioName.getText().toString();

		// Joins the URLs with '|' and cuts the trailing one, so ["u1","u2"] gives "u1|u2".
		if (imageUrls.size() > 0) {
			StringBuffer urlBuffer = new StringBuffer();
			for (int i = 0; i < imageUrls.size(); i++) {
				urlBuffer.append(imageUrls.get(i));
				urlBuffer.append("|");
			}
			String joinedUrls = urlBuffer.toString();
			backgroundUrls = joinedUrls.substring(0,
					joinedUrls.length() - 1);
		} else {
			backgroundUrls = "";
		}

		masterPhone = tvStudioPhone.getText().toString();

		// Each comma-joined string becomes one map per value tagged with its setup key, the
		// reverse of the grouping in loadGoodAt.
		if (!deptGoodAt.equals("")) {
			String[] split = deptGoodAt.split(",");
			for (int i = 0; i < split.length; i++) {
				Map goodAt = new HashMap();
				goodAt.put("setupKey", "101");
				goodAt.put("setupValue", split[i]);

				goodAtList.add(goodAt);
			}
		}

		if (!diseaseGoodAt.equals("")) {
			String[] split = diseaseGoodAt.split(",");
			for (int i = 0; i < split.length; i++) {
				Map goodAt = new HashMap();
				goodAt.put("setupKey", "102");
				goodAt.put("setupValue", split[i]);

				goodAtList.add(goodAt);
			}
		}

		if (!nursingDeptGoodAt.equals("")) {
			String[] split = nursingDeptGoodAt.split(",");
			for (int i = 0; i < split.length; i++) {
				Map goodAt = new HashMap();
				goodAt.put("setupKey", "201");
				goodAt.put("setupValue", split[i]);

				goodAtList.add(goodAt);
			}
		}

		if (!nursingHosGoodAt.equals("")) {
			String[] split = nursingHosGoodAt.split(",");
			for (int i = 0; i < split.length; i++) {
				Map goodAt = new HashMap();
				goodAt.put("setupKey", "202");
				goodAt.put("setupValue", split[i]);

				goodAtList.add(goodAt);
			}
		}

		if (!careHosGoodAt.equals("")) {
			String[] split = careHosGoodAt.split(",");
			for (int i = 0; i < split.length; i++) {
				Map goodAt = new HashMap();
				goodAt.put("setupKey", "301");
				goodAt.put("setupValue", split[i]);

				goodAtList.add(goodAt);
			}
		}

		if (beginTime != null && endTime != null) {
			outpatientMap.put("startTime", beginTime + "");
			outpatientMap.put("endTime", endTime + "");
		} else {
			outpatientMap.put("startTime", "");
			outpatientMap.put("endTime", "");
		}

		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("ServiceName", "updateOfficeByOfficeId");
		Map<String, Object> busiMap = new HashMap<>();
		busiMap.put("officeId", officeId);
		busiMap.put("officeStatus", officeStatus);
		busiMap.put("officeName", studioName);
		busiMap.put("officeScope", scope);
		busiMap.put("officeType", studioTypeCode);
		busiMap.put("officeFaceUrl", faceUrl);
		busiMap.put("officeBackgroundUrls", backgroundUrls);
		busiMap.put("officeDesc", studioDesc);
		busiMap.put("goodAt", goodAtList);
		busiMap.put("officeGaodeAddress", studioAddress);
		// Without a point the coordinates go out as empty strings; otherwise they are sent as
		// doubles.
		if (addressPoint == null) {
			busiMap.put("officeGaodeAddrGpsLng", "");
			busiMap.put("officeGaodeAddrGpsLat", "");
		} else {
			busiMap.put("officeGaodeAddrGpsLng", addressPoint.longitude);
			busiMap.put("officeGaodeAddrGpsLat", addressPoint.latitude);
		}
		busiMap.put("officeHandAddress", handAddress);
		busiMap.put("officeMasterPhone", masterPhone);
		busiMap.put("outpatient", outpatientMap);
		// The switch states come from the flags, which are set from the loaded records and from
		// accepted switch updates, not read from the toggles.
		busiMap.put("doctorVisit", bookingOpen ? "1" : "2");
		// Fees are converted from the displayed text by MoneyInputWatcher.getPricetoCommit, while
		// updateServiceSwitch uses ConvertCurrency.commitData for the same fields.
		busiMap.put("doctorVisitFee", MoneyInputWatcher.getPricetoCommit(etBookingFee));
		busiMap.put("officeDoctorVisitSchedual", doctorScheduleFlag);
		busiMap.put("toHome", outcallOpen ? "1" : "2");
		busiMap.put("toHomeFee", MoneyInputWatcher.getPricetoCommit(etOutcallFee));
		busiMap.put("proficientCount", proficientCountText);
		hashMap.put("BusiParams", busiMap);

		httpPost(hashMap, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {
				dialog.show();
			}

			@Override
			public void loading(long count, long current, boolean isUploading) {

			}

			// On failure the values built for this attempt are rolled back: backgroundUrls returns
			// to the loaded value and both collections are cleared. This way a retry does not
			// append the same specialties a second time.
			@Override
			public void failure(HttpException error, JSONObject msg) {
				backgroundUrls = studio.getOffice_background_urls();
				goodAtList.clear();
				outpatientMap.clear();
				ToastUtils.getInstance().showMessage(activityRef, msg.getString("ErrorMessage"));
				dialog.dismiss();
			}

			@Override
			public void success(JSONObject data) {
				ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
				// A "0000" result posts StudioComplete; with skipFinish false, this activity's own
				// handler then closes the screen.
				if ("0000".equals(errorInfo.getReturnCode())) {
					dialog.dismiss();
					ToastUtils.getInstance().showMessage(activityRef, errorInfo.getErrorMessage());
					EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
				}
			}
		});
	}

	/**
	 * Handles all thirteen row clicks bound by ButterKnife, telling them apart by view id. Most
	 * rows open a child screen whose result returns to onActivityResult under the request code
	 * used here.
	 */
	@OnClick({R.id.iv_studioHead, R.id.rl_StudioName, R.id.rl_StudioSize, R.id.rl_StudioType, R.id.rl_studioIntroduce,
			R.id.rl_studioGoodAt, R.id.rl_studioAddress, R.id.rl_studioPhone, R.id.rl_studioTime, R.id.rl_outcall_fee,
			R.id.rl_studioProOutcall, R.id.rl_booking_fee, R.id.rl_bookingplan})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_studioHead:
				try {
					uploadPhotoUtils = new UploadPhotoUtils(activityRef, true);
					// The popup reports twice. operImgPic gives a local path right away so the
					// avatar updates, and operImgUrl gives the uploaded URL, which becomes faceUrl
					// and is redrawn through runOnUiThread.
					uploadPhotoUtils.popubphoto(ivStudioHead, new IImgUrlCallback() {

						@Override
						public void operImgUrl(String url) {
							faceUrl = url;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									GlideUtil.getInstance().showRoundedImage(activityRef, ivStudioHead, 15, faceUrl, R.drawable.ic_gzs_home);
								}
							});
						}

						@Override
						public void operImgPic(String path) {
							GlideUtil.getInstance().showRoundedImage(activityRef, ivStudioHead, 5, path, R.drawable.ic_xt_portrait);
						}
					});
				} catch (Exception e) {
					Log.i(TAG, e.toString());
				}
				break;
			case R.id.rl_StudioName:
				//编辑工作室名称
				tvPerdataStudioName.setFocusable(true);
				tvPerdataStudioName.setFocusableInTouchMode(true);
				tvPerdataStudioName.requestFocus();
				//弹出键盘
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// 将光标移动到最后
				tvPerdataStudioName.setSelection(tvPerdataStudioName.getText().length());
				break;
			case R.id.rl_StudioSize:
				//选择工作室规模
				showSizePopup(llyEditStudio);
				break;
			case R.id.rl_StudioType:
				Intent studioReviewIntent = new Intent(activityRef, StudioReviewActivity.class);
				studioReviewIntent.putExtra("studio", studio);
				startActivity(studioReviewIntent);
				break;
			case R.id.rl_studioIntroduce:
				//工作室介绍
				Intent introIntent = new Intent(activityRef, StudioIntroActivity.class);
				introIntent.putExtra("type", "studio");
				introIntent.putExtra("desc", studioDesc);
				startActivityForResult(introIntent, 100);
				break;
			case R.id.rl_studioGoodAt:
				//工作室擅长疾病、科室
				Intent intent = new Intent(activityRef, StudioGoodatActivity.class);
				intent.putExtra("type", serviceType);
				if (serviceType.equals("3")) {
					intent.putExtra("Dept", deptGoodAt);
					intent.putExtra("disease", diseaseGoodAt);
					intent.putExtra("Nursingdept", nursingDeptGoodAt);
					intent.putExtra("NursingHos", nursingHosGoodAt);
					intent.putExtra("CareHos", careHosGoodAt);

					startActivityForResult(intent, 101);
				} else if (serviceType.equals("2")) {
					intent.putExtra("Nursingdept", nursingDeptGoodAt);
					intent.putExtra("NursingHos", nursingHosGoodAt);
					intent.putExtra("CareHos", careHosGoodAt);

					startActivityForResult(intent, 201);
				} else if (serviceType.equals("1")) {
					intent.putExtra("CareHos", careHosGoodAt);

					startActivityForResult(intent, 301);
				}

				break;
			case R.id.rl_studioAddress:
				//工作室地址
				Intent addressIntent = new Intent(activityRef, EditAddressMapActivity.class);
				// The current point is passed only when known, so the map can start there; the
				// result returns under request code 500.
				if (addressPoint != null) {
					addressIntent.putExtra("point", addressPoint);
				}
				startActivityForResult(addressIntent, 500);
				break;
			case R.id.rl_studioPhone:
				//编辑工作室Phone
				tvStudioPhone.setFocusable(true);
				tvStudioPhone.setFocusableInTouchMode(true);
				tvStudioPhone.requestFocus();
				//弹出键盘
				InputMethodManager inputManager = (InputMethodManager) activityRef
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// 将光标移动到最后
				tvStudioPhone.setSelection(tvStudioPhone.getText().length());
				break;
			case R.id.rl_outcall_fee:
				// The fee rows only move the cursor, to the start of an empty field or the end of
				// a filled one, and only while the matching switch is on.
				if (outcallOpen) {
					if (TextUtils.isEmpty(etOutcallFee.getText())) {
						etOutcallFee.setSelection(0);
					} else {
						etOutcallFee.setSelection(etOutcallFee.getText().length());
					}
				} else {
					ToastUtils.getInstance().showMessage(activityRef, "预约到家开关未打开，不允许编辑");
				}
				break;
			case R.id.rl_studioTime:
				Intent timeIntent = new Intent(activityRef, EditStudioTimeActivity.class);
				timeIntent.putExtra(Constant.WORKROOM_ID, studio.getOffice_id());
				// beginTime and endTime are passed as they are, including null before any time has
				// been set.
				timeIntent.putExtra("begin", beginTime);
				timeIntent.putExtra("end", endTime);
				startActivityForResult(timeIntent, 400);
				break;
			case R.id.rl_booking_fee:
				if (bookingOpen) {
					if (TextUtils.isEmpty(etBookingFee.getText())) {
						etBookingFee.setSelection(0);
					} else {
						etBookingFee.setSelection(etBookingFee.getText().length());
					}
				} else {
					ToastUtils.getInstance().showMessage(activityRef, "普通门诊开关未打开，不允许编辑");
				}
				break;
			case R.id.rl_bookingplan:
				// Scheduling needs a clinic time first, recognized by the unset label that
				// fillStudioInfo writes, and an open booking switch. ScheduleWorkActivity reports
				// back through the ScheduleWork event, not through a result.
				if (tvStudioTime.getText().equals("未设置")) {
					ToastUtils.getInstance().showMessage(activityRef, "您还未设置门诊时间，请先设置门诊时间");
				} else {
					if (bookingOpen) {
						Intent intent1 = new Intent(this, ScheduleWorkActivity.class);
						intent1.putExtra("office_id", studio.getOffice_id());
						intent1.putExtra("scheduleType", 1);
						startActivity(intent1);
					} else {
						ToastUtils.getInstance().showMessage(activityRef, "您尚未开启门诊预约");
					}
				}
				break;
			case R.id.rl_studioProOutcall:
				// Uses the current scope, so picking the individual size in the popup blocks this
				// row at once, before any submit.
				if (scope.equals("1")) {
					ToastUtils.getInstance().showMessage(activityRef, "个人工作室不能设置专家");
				} else {
					Intent professorIntent = new Intent(activityRef, AddProfessorActivity.class);
					professorIntent.putExtra(Constant.WORKROOM_ID, officeId);
					professorIntent.putExtra("workroom", studio);
					startActivityForResult(professorIntent, 600);
				}
				break;
		}
	}

	/**
	 * 选择工作室规模
	 *
	 * @param view
	 */
	private void showSizePopup(View view) {
		// Offers only sizes from the loaded one upward: each option is added when scopeCode is at
		// or below its code. So scopeCode "3" gives 50~100 and 10~50, while "1" gives all four.
		// Picking an option updates the label, scope and sizeIndex but not scopeCode, so the list
		// is the same on every reopen.
		List<PopupItem> itemNames = new ArrayList<>();
		if (Integer.valueOf(scopeCode) <= 4) {
			PopupItem popupWJSGM = new PopupItem();
			popupWJSGM.setItemname("50~100人");
			popupWJSGM.setColor(getResources().getColor(R.color.black));
			popupWJSGM.setiPopupItemCallback(new IPopupItemCallback() {
				@Override
				public void itemClickFunc(PopupWindow popupWindow) {
					popupWindow.dismiss();
					tvPerdataStudioSize.setText("50~100人");
					scope = "4";
					sizeIndex = 0;
				}
			});
			itemNames.add(popupWJSGM);
		}
		if (Integer.valueOf(scopeCode) <= 3) {
			PopupItem popupZGGM = new PopupItem();
			popupZGGM.setItemname("10~50人");
			popupZGGM.setColor(getResources().getColor(R.color.black));
			popupZGGM.setiPopupItemCallback(new IPopupItemCallback() {
				@Override
				public void itemClickFunc(PopupWindow popupWindow) {
					popupWindow.dismiss();
					tvPerdataStudioSize.setText("10~50人");
					scope = "3";
					sizeIndex = 1;
				}
			});
			itemNames.add(popupZGGM);
		}
		if (Integer.valueOf(scopeCode) <= 2) {
			PopupItem popupXSGM = new PopupItem();
			popupXSGM.setItemname("3~10人");
			popupXSGM.setColor(getResources().getColor(R.color.black));
			popupXSGM.setiPopupItemCallback(new IPopupItemCallback() {
				@Override
				public void itemClickFunc(PopupWindow popupWindow) {
					popupWindow.dismiss();
					tvPerdataStudioSize.setText("3~10人");
					scope = "2";
					sizeIndex = 2;
				}
			});
			itemNames.add(popupXSGM);
		}
		if (Integer.valueOf(scopeCode) <= 1) {
			PopupItem popupGR = new PopupItem();
			popupGR.setItemname("个人");
			popupGR.setColor(getResources().getColor(R.color.black));
			popupGR.setiPopupItemCallback(new IPopupItemCallback() {
				@Override
				public void itemClickFunc(PopupWindow popupWindow) {
					popupWindow.dismiss();
					tvPerdataStudioSize.setText("个人");
					scope = "1";
					sizeIndex = 3;
				}
			});
			itemNames.add(popupGR);
		}
		// sizeIndex marks the current pick in the list and stays aligned because the list always
		// begins with 50~100.
		sizePopup = new StudioNormalListPopup(this,
				itemNames, view,
				sizeIndex, true, false);

		sizePopup.showWindow(Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Hides the keyboard only when the input method is active and a focused view with a window
		// token exists, so with nothing focused the call does nothing.
		if (inputMethodManager.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 更新可控开关状态
	 *
	 * @param key
	 * @param open
	 */
	private void updateServiceSwitch(String key, boolean open) {
		// Set before the request because a success posts StudioComplete, which would otherwise
		// finish the activity; the event handler resets the flag.
		skipFinish = true;
		HashMap<String, Object> parmMap = new HashMap<>();
		parmMap.put("ServiceName", "updateOfficeByOfficeId");
		Map<String, Object> ParamsMap = new HashMap<>();
		ParamsMap.put("officeId", officeId);
		// Only the office id, this one switch as "1" or "2" and its fee are sent, so a toggle
		// saves nothing else from the form.
		ParamsMap.put(key, open ? "1" : "2");
		if (key.equals("doctorVisit")) {
			ParamsMap.put("doctorVisitFee", ConvertCurrency.commitData(etBookingFee.getText().toString()));
		} else if (key.equals("toHome")) {
			ParamsMap.put("toHomeFee", ConvertCurrency.commitData(etOutcallFee.getText().toString()));
		}

		parmMap.put("BusiParams", ParamsMap);

		DHttpService.httpPost(parmMap, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {
				dialog.show();
			}

			@Override
			public void loading(long count, long current, boolean isUploading) {
			}

			@Override
			public void failure(HttpException error, JSONObject msg) {
				// The dialog is dismissed and the failure toast shown 3000 ms later from a Timer
				// thread. The toast goes through statusHandler so it is shown on the main thread.
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						dialog.dismiss();
						statusHandler.sendEmptyMessage(1);
					}
				};
				Timer timer = new Timer();
				timer.schedule(timerTask, 3000);

				// The toggle and its flag go back to the state before the change, and the fee
				// field is made read-only in both branches.
				if (key.equals("doctorVisit")) {
					btnOpenbooking.setChecked(!open);
					bookingOpen = open ? false : true;
					if (open) {
						etBookingFee.setFocusable(false);
						etBookingFee.setFocusableInTouchMode(false);
						etBookingFee.requestFocus();
					} else {
						etBookingFee.setFocusable(false);
						etBookingFee.setFocusableInTouchMode(false);
						etBookingFee.requestFocus();
					}
				} else if (key.equals("toHome")) {
					btnOpenoutcall.setChecked(!open);
					outcallOpen = open ? false : true;
					if (open) {
						etOutcallFee.setFocusable(false);
						etOutcallFee.setFocusableInTouchMode(false);
						etOutcallFee.requestFocus();
					} else {
						etOutcallFee.setFocusable(false);
						etOutcallFee.setFocusableInTouchMode(false);
						etOutcallFee.requestFocus();
					}
				}
			}

			@Override
			public void success(JSONObject data) {
				ErrorInfo errorInfo = JSON.parseObject(data.getString("ErrorInfo"), ErrorInfo.class);
				// On "0000" the flag follows the requested state, the fee field becomes editable
				// only when the switch is opened, and the toggle is set to match. The event posted
				// here is absorbed through skipFinish.
				if ("0000".equals(errorInfo.getReturnCode())) {
					EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
					if (key.equals("doctorVisit")) {
						if (open) {
							bookingOpen = true;
							etBookingFee.setFocusable(true);
							etBookingFee.setFocusableInTouchMode(true);
							etBookingFee.requestFocus();
						} else {
							bookingOpen = false;
							etBookingFee.setFocusable(false);
							etBookingFee.setFocusableInTouchMode(false);
							etBookingFee.requestFocus();
						}
						btnOpenbooking.setChecked(bookingOpen);
					} else if (key.equals("toHome")) {
						if (open) {
							outcallOpen = true;
							etOutcallFee.setFocusable(true);
							etOutcallFee.setFocusableInTouchMode(true);
							etOutcallFee.requestFocus();
						} else {
							outcallOpen = false;
							etOutcallFee.setFocusable(false);
							etOutcallFee.setFocusableInTouchMode(false);
							etOutcallFee.requestFocus();
						}
						btnOpenoutcall.setChecked(outcallOpen);
					}
					// The success toast and the dialog dismissal are likewise delayed by 3000 ms.
					TimerTask timerTask = new TimerTask() {
						@Override
						public void run() {
							statusHandler.sendEmptyMessage(0);
							dialog.dismiss();
						}
					};
					Timer timer = new Timer();
					timer.schedule(timerTask, 3000);
				}
			}
		});
	}

	/**
	 * Message 0 writes "1" into the home visit fee and message 1 writes it into the booking fee,
	 * leaving the cursor at the end.
	 */
	private Handler feeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					etOutcallFee.setText("1");
					etOutcallFee.setSelection(etOutcallFee.getText().length());
					break;
				case 1:
					etBookingFee.setText("1");
					etBookingFee.setSelection(etBookingFee.getText().length());
					break;
			}
		}
	};

	/**
	 * Created on the main thread during field initialization, so messages from the Timer threads
	 * in updateServiceSwitch show their toasts there: 0 for success, 1 for failure.
	 */
	private Handler statusHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ToastUtils.getInstance().showMessage(activityRef, "更改状态成功");
					break;
				case 1:
					ToastUtils.getInstance().showMessage(activityRef, "更改状态失败，请稍后再试");
					break;
			}
		}
	};

	public void callSelectImg() {
		try {

			// Free slots are 6 minus the photos in the grid; at 0 only a toast is shown.
			int num = 6 - photoAdapter.returnImageInfo().size();
			if (num == 0) {
				ToastUtils.getInstance().showMessage(this, "照片最多6张");
			} else {
				new UploadPhotoUtils(activityRef, true).popCustomCrop(llyEditStudio, 500, 277, new IImgUrlCallback() {

					@Override
					public void operImgUrl(String httpUrl) {
						// The upload reports failure with the string "onFailure" instead of a URL.
						// In that case the local path added by operImgPic is removed from the list
						// and the grid, and the count label is updated on the main thread. A real
						// URL is appended to imageUrls, the list that submit uses.
						if ("onFailure".equals(httpUrl)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.getInstance().showMessage(activityRef, "上传失败");
									if (imageAbsPaths.size() > 0) {
										imageAbsPaths.remove(imageAbsPaths.size() - 1);
									}
									photoAdapter.removeLastItem();
									tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
								}
							});

						} else {
							imageUrls.add(httpUrl);
						}
					}

					@Override
					public void operImgPic(String path) {
						// The picked image's local path is shown right away, before the upload
						// finishes.
						photoAdapter.addImageUrl(path);
						imageAbsPaths.add(path);
						tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
					}
				});
			}
		} catch (Exception e) {
			Log.i("callSelectImg", "callSelectImg异常----");
			e.printStackTrace();
		}
	}

	/**
	 * Only RESULT_OK results are applied, chosen by request code. The body sits in a try block, so
	 * a missing extra or null data prints a stack trace and ends the handling instead of crashing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (resultCode) {
				case RESULT_OK:
					switch (requestCode) {
						case 100:
							studioDesc = data.getStringExtra("studioDescription");
							tvStudioIntroduce.setText("已设置");
							break;
						case 101:
							deptGoodAt = data.getStringExtra("Dept");
							diseaseGoodAt = data.getStringExtra("disease");
							nursingDeptGoodAt = data.getStringExtra("Nursingdept");
							nursingHosGoodAt = data.getStringExtra("NursingHos");
							careHosGoodAt = data.getStringExtra("CareHos");
							// The label changes only if at least one group is non-empty; an
							// all-empty result keeps the previous label.
							if (!deptGoodAt.equals("") || !diseaseGoodAt.equals("") || !nursingDeptGoodAt.equals("") || !nursingHosGoodAt.equals("") || !careHosGoodAt.equals(""))
								tvStudioGoodAt.setText("已选择");
							break;
						case 201:
							nursingDeptGoodAt = data.getStringExtra("Nursingdept");
							nursingHosGoodAt = data.getStringExtra("NursingHos");
							careHosGoodAt = data.getStringExtra("CareHos");
							if (!nursingDeptGoodAt.equals("") || !nursingHosGoodAt.equals("") || !careHosGoodAt.equals(""))
								tvStudioGoodAt.setText("已选择");
							break;
						case 301:
							careHosGoodAt = data.getStringExtra("CareHos");
							tvStudioGoodAt.setText("已选择");
							if (!careHosGoodAt.equals(""))
								tvStudioGoodAt.setText("已选择");
							break;
						case 400:
							// Missing extras read as 0, the epoch, which is then formatted in the
							// device time zone.
							beginTime = data.getLongExtra("begin", 0);
							endTime = data.getLongExtra("end", 0);
							tvStudioTime.setText(timeFormat.format(new Date(beginTime)) + "-" + timeFormat.format(new Date(endTime)));
							break;
						case 500:
							addressPoint = data.getParcelableExtra("address_point");
							studioAddress = data.getStringExtra("address");
							String city = data.getStringExtra("city");
							// The city is trimmed for officeHandAddress. A final 市 or 省 is
							// dropped, so "广东省" becomes "广东". "上海市市辖区" and "重庆市市辖区" end in 区 and
							// so reach their own checks. Anything else is kept whole, and no city
							// leaves null.
							handAddress = null;
							if (city != null && !TextUtils.isEmpty(city) && city.length() > 0) {
								String cityType = String.valueOf(city.charAt(city.length() - 1));
								if (cityType.equals("市") || cityType.equals("省")) {
									handAddress = city.substring(0, city.length() - 1);
								} else if (city.equals("上海市市辖区")) {
									handAddress = "上海";
								} else if (city.equals("重庆市市辖区")) {
									handAddress = "重庆";
								} else {
									handAddress = city;
								}
							}

							tvStudioAddress.setText(studioAddress);
							L.e("CreateStudioActivity", "地址：" + studioAddress + "\nlatitude:" + addressPoint.latitude + "\nlongitude:" + addressPoint.longitude);
							break;
						case 600:
							proficientCountText = data.getStringExtra("professorList");
							tvStudioProOutcall.setText(proficientCountText + "名");
							break;
						case 2000:
							if (data != null) {
								// The gallery returns both lists, possibly after deletions. They
								// replace the local ones, and the grid and label are refreshed
								// from the paths.
								imageUrls = data.getStringArrayListExtra("urllist");
								imageAbsPaths = data.getStringArrayListExtra("absList");
								photoAdapter.addStringUrl(imageAbsPaths);
								photoAdapter.notifyDataSetChanged();
								tvPicNum.setText("(" + imageAbsPaths.size() + "/6)");
							}
							break;
					}
					if (photoAdapter.returnImageInfo().isEmpty()) {
						gvTreatment.setVisibility(View.VISIBLE);
					}
					break;
				default:
					Log.i("onActivityResult", "存取异常 ");
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the screen on a StudioComplete event unless skipFinish was set; a skipped event
	 * clears the flag, so each setting absorbs one event. For example, a successful toggle sets
	 * the flag and its own event is absorbed, so a later successful submit then finishes the
	 * activity.
	 */
	public void onEventMainThread(DhomeEvent.StudioComplete event) {
		if (event.complete() && !skipFinish) {
			activityRef.finish();
		} else {
			skipFinish = false;
		}
	}

	/**
	 * After a schedule is saved, the row is marked set and a StudioComplete event is posted with
	 * skipFinish set. The event reaches other subscribers while this screen stays open.
	 */
	public void onEventMainThread(DhomeEvent.ScheduleWork event) {
		L.e("EditStudioActivity", "成功排班");
		tvBookingplan.setText("已设置");
		doctorScheduleFlag = "1";
		skipFinish = true;
		EventBus.getDefault().post(new DhomeEvent.StudioComplete(true));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(activityRef);
	}

	/**
	 * Builds the loading dialog used by the request callbacks. The back key cannot cancel it, so
	 * only the callbacks' dismiss calls close it.
	 */
	public Dialog createUnCancelDialog(Context context, String msg) {

		// 创建自定义样式的Dialog
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(R.layout.loading_layout);
		// 设置返回键无效
		loadingDialog.setCancelable(false);

		loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView tv_msg = (TextView) loadingDialog.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);

		return loadingDialog;
	}

}
