/*
 * Collects the user's name, sex and birth date during registration, checks them, and sends them to
 * the server before moving on to ProtectAccountActivity. onCreate injects the annotated views and
 * then calls setupViews, which wires one shared TextWatcher and this activity as click listener to
 * the three fields and the continue button. Taps on the sex and birth fields open a choice dialog
 * or a date picker that write the display text. The continue tap runs submitRegister, which
 * validates, fills the application's shared RegisterInfo and hands it to saveRegisterInfo; on
 * success the values are also copied into Constant.userInfo.
 */
package com.lanlanix.dhome;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.config.Constant;
import com.lanlanix.entity.BusiException;
import com.lanlanix.entity.RegisterInfo;
import com.lanlanix.fire.FireEye;
import com.lanlanix.fire.StaticPattern;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.DDateUtils;
import com.lanlanix.util.KeyWordUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 关于你
 *
 */

@ContentView(R.layout.activity_aboutyou3)
public class AboutYou3Activity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Holds this activity so anonymous listeners and HTTP callbacks can pass it as a Context.
	 */
	private AboutYou3Activity activity;

	@ViewInject(R.id.hv_aboutyou3)
	private HeaderView headerView;

	@ViewInject(R.id.et_name)
	private EditText nameEdit;

	@ViewInject(R.id.et_sex)
	private EditText sexEdit;

	@ViewInject(R.id.et_birth)
	private EditText birthEdit;

	@ViewInject(R.id.btn_continue)
	private Button continueButton;

	/**
	 * Used as the log tag for errors caught in onClick and submitRegister.
	 */
	private String className = this.getClass().getCanonicalName();

	/**
	 * Passed unchanged to ProtectAccountActivity as the "accountType" extra after a successful
	 * save.
	 */
	private int accountType = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the window opens and resizes the layout when the keyboard
		// does appear.
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		activity = this;

		// Must run before setupViews, because it fills the @ViewInject fields that setupViews
		// uses.
		ViewUtils.inject(activity);

		this.addRegisterActivitys(this);
		setupViews();
	}

	private void setupViews() {

		headerView.setHtext("关于你");

		nameEdit.setFocusable(true);
		nameEdit.setFocusableInTouchMode(true);
		nameEdit.requestFocus();
		nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);

		// Opens the keyboard on the name field once, 498 ms after setup; the timer is
		// cancelled once the task has run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) nameEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(nameEdit, 0);
				timer.cancel();

			}
		}, 498);

		KeyWordUtils.pullKeywordTop(activity, R.id.ll_rootlayout,
				R.id.btn_continue, R.id.sv_scroll);

		nameEdit.addTextChangedListener(textWatcher);
		sexEdit.addTextChangedListener(textWatcher);
		birthEdit.addTextChangedListener(textWatcher);

		nameEdit.setOnClickListener(this);
		sexEdit.setOnClickListener(this);
		birthEdit.setOnClickListener(this);

		continueButton.setOnClickListener(this);

		// With sex and birth not focusable, taps reach onClick and open the pickers instead of a
		// keyboard.
		sexEdit.setFocusable(false);
		birthEdit.setFocusable(false);
	}

	/**
	 * Shared by all three fields: continue stays disabled only while every field is empty, so any
	 * one non-empty field enables it.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (nameEdit.getText().length() <= 0
					&& sexEdit.getText().length() <= 0
					&& birthEdit.getText().length() <= 0) {
				continueButton.setEnabled(false);
				continueButton.setFocusable(false);
			} else {
				// Shows the toast when the focused name field's length becomes exactly 8, for
				// example on typing the eighth character; deleting back to 7 shows nothing.
				if (nameEdit.isFocused() && nameEdit.getText().length() == 8) {
					ToastUtils.getInstance().showMessage(activity,
							"此选项所能输入的最大长度为8");
				}
				continueButton.setEnabled(true);
				continueButton.setFocusable(true);
			}
		}
	};

	@Override
	public void onClick(View v) {
		try {

			switch (v.getId()) {
				case R.id.et_name:
					nameEdit.setFocusable(true);
					nameEdit.setFocusableInTouchMode(true);
					nameEdit.requestFocus();
					String valueString = nameEdit.getText().toString();
					nameEdit.setSelection(valueString.length());
					break;
				case R.id.et_sex:
					// Picking sex or birth makes the name field non-focusable; tapping the name
					// field again restores focusability and puts the cursor at the end.
					nameEdit.clearFocus();
					nameEdit.setFocusable(false);

					sexEdit.clearFocus();
					sexEdit.setFocusable(false);
					showSexDialog();
					break;
				case R.id.et_birth:
					nameEdit.clearFocus();
					nameEdit.setFocusable(false);

					birthEdit.clearFocus();
					birthEdit.setFocusable(false);
					showBirthDatePicker();
					break;
				case R.id.btn_continue:
					submitRegister();
					break;
				default:
					break;
			}
		} catch (BusiException e) {
			// A BusiException from showSexDialog or submitRegister is only logged; the screen
			// stays as it is.
			Log.e(className, "", e);
		}

	}

	/**
	 * 性别选择框
	 *
	 * @throws BusiException
	 */
	private void showSexDialog() throws BusiException {

		// Options come from the application's "constant_sex_val" array. The preselected row is 1
		// when the field reads "女" and 0 otherwise, including when it is empty. Choosing row 0 or
		// 1 writes "男" or "女". Row 2 only sets a hint when the field is empty. Any choice clears
		// the error mark and closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		DHomeApplication dHomeApplication = (DHomeApplication) getApplication();
		String[] adapterArr = dHomeApplication.getAdapterArr("constant_sex_val");
		dialog.setTitle("性别")
				.setSingleChoiceItems(
						adapterArr,
						sexEdit.getText().toString().equals("女") ? 1 : 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (sexEdit.getError() != null) {
									sexEdit.setError(null);
								}
								if (which == 0) {
									sexEdit.setText("男");
								}
								if (which == 1) {
									sexEdit.setText("女");
								}
								if (which == 2
										&& sexEdit.getText().toString()
										.equals("")) {
									sexEdit.setHint("性别");
								}

								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * 出生日期选择框
	 */
	private void showBirthDatePicker() {
		birthEdit.getText().toString();
		// The picker starts at 1980-01-01 unless the current text parses with the pattern
		// yyyy年MM月dd日; a parse exception is swallowed and the default is kept.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, 1980);
		cal.set(Calendar.MONTH, 0);
		cal.set(Calendar.DATE, 1);
		try {
			cal = DDateUtils.dformatStrToCalendar(birthEdit.getText()
					.toString(), "yyyy年MM月dd日");
		} catch (Exception e) {
		}

		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						if (birthEdit.getError() != null) {
							birthEdit.setError(null);
						}
						// monthOfYear变量若实际是3月，则表示4月，如果要3月需要在它上面加1
						birthEdit.setText(year + "年" + (monthOfYear + 1) + "月"
								+ dayOfMonth + "日");

					}

				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));

		DatePicker datePicker = dialog.getDatePicker();

		// Limits the choice to the range from 1900-01-01 to the current moment; if the minimum
		// fails to parse, only the maximum applies.
		try {
			Date minDate = new SimpleDateFormat("yyyy-MM-dd")
					.parse("1900-01-01");
			datePicker.setMinDate(minDate.getTime());
		} catch (ParseException e) {
		}

		Date maxDate = new Date();

		datePicker.setMaxDate(maxDate.getTime());
		dialog.show();

	}

	private void submitRegister() throws BusiException {

		FireEye fireEye = new FireEye(this);

		// The name must be non-empty and match ONLYCHINESEORMIX; sex and birth only need to be
		// non-empty. Nothing is stored or sent unless all three checks pass.
		fireEye.add(nameEdit, StaticPattern.Required.setMessage("请输入姓名"),
				StaticPattern.ONLYCHINESEORMIX);
		fireEye.add(sexEdit, StaticPattern.Required.setMessage("请输入性别"));
		fireEye.add(birthEdit, StaticPattern.Required.setMessage("请输入出生年月"));

		DHomeApplication dHomeApplication = (DHomeApplication) getApplication();
		RegisterInfo registerInfo = dHomeApplication.getRegisterInfo();

		if (fireEye.test().passed) {

			registerInfo.setUserName(nameEdit.getText().toString());
			// Stores the server value that the application maps from the displayed sex text, not
			// the text itself.
			registerInfo.setSex((String) dHomeApplication.getVal(
					"constant_sex_val", sexEdit.getText().toString()));
			String birthdate = birthEdit.getText().toString();
			// Converts the displayed date to yyyy-MM-dd. On a ParseException the displayed text is
			// kept and sent as it is.
			try {
				birthdate = DDateUtils.dformatOldstrToNewstr(birthdate,
						"yyyy年MM月dd日", "yyyy-MM-dd");
			} catch (ParseException e) {
				Log.e(className, "日期解析错误？", e);

			}
			registerInfo.setBirthdate(birthdate);
			saveRegisterInfo(registerInfo);

		}
	}

	/**
	 * 保存个人信息(dealCmUserBaseInfo, 同个人资料页面), 然后设置密码
	 */
	private void saveRegisterInfo(final RegisterInfo registerInfo) {
		// Builds the request envelope, with ServiceName naming the service and BusiParams holding
		// the fields. userType comes from the RegisterInfo as set before this screen, and
		// userSeqId from the logged-in Constant.userInfo.
		HashMap<String, Object> params = new HashMap<>();
		params.put("ServiceName", "dealCmUserBaseInfo");
		Map<String, Object> busiMap = new HashMap<>();
		busiMap.put("userSeqId", Constant.userInfo.getUserSeqId());
		busiMap.put("userType", registerInfo.getUserType());
		busiMap.put("userName", registerInfo.getUserName());
		busiMap.put("sex", registerInfo.getSex());
		busiMap.put("birthday", registerInfo.getBirthdate());
		params.put("BusiParams", busiMap);
		httpPost(params, new AbstractDhomeRequestCallBack() {
			@Override
			public void start() {
				// The progress dialog is shown here and dismissed in both failure and success.
				dialog.show();
			}

			@Override
			public void failure(HttpException error, JSONObject json) {
				dialog.dismiss();
				// Shows the server's ErrorMessage; the fields are left unchanged so the user can
				// retry.
				ToastUtils.getInstance().showMessage(activity, json.getString("ErrorMessage"));
			}

			@Override
			public void success(JSONObject json) {
				dialog.dismiss();
				// Mirrors the saved values into the global user info so later screens see them
				// without reloading, then opens the next step; this activity is not finished here.
				Constant.userInfo.setUserType(registerInfo.getUserType());
				Constant.userInfo.setUserName(registerInfo.getUserName());
				Constant.userInfo.setSex(registerInfo.getSex());
				Constant.userInfo.setBirthdate(registerInfo.getBirthdate());
				Intent intent = new Intent(activity, ProtectAccountActivity.class);

				intent.putExtra("accountType", accountType);
				startActivity(intent);
			}
		});
	}

}
