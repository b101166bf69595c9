/*
 * Shows the first registration step. Tapping one of five role buttons clears the application's
 * shared RegisterInfo, stores a numeric user type in it and opens Register2Activity with an
 * account type of 11. A statement paragraph carries three clickable, recoloured titles, and each
 * one opens its own terms screen. The header tap and the back key both go through exitRegister,
 * which sends visitors, flagged by the "Visitor" intent extra, to the login screen before
 * finishing.
 */
package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.entity.RegisterInfo;
import com.lanlanix.self.more.OutcallAgreementActivity;
import com.lanlanix.widget.HeaderView;

@ContentView(R.layout.activity_register1)
public class Register1Activity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.hv_register)
	private HeaderView headerView;

	@ViewInject(R.id.btn_doctor)
	private Button doctorButton;
	@ViewInject(R.id.btn_student)
	private Button studentButton;
	@ViewInject(R.id.btn_other)
	private Button otherButton;

	@ViewInject(R.id.textView3)
	private TextView agreementText;

	@ViewInject(R.id.btn_pharmacist)
	private Button pharmacistButton;
	@ViewInject(R.id.btn_nurse)
	private Button nurseButton;

	private Register1Activity activity;
	private LinearLayout headerLayout;
	private String canonicalName = getClass().getCanonicalName();

	/**
	 * Read once in onCreate; false when the launching intent has no "Visitor" extra.
	 */
	private boolean isVisitor;
	/**
	 * Never changed in this class, so every role choice forwards 11 to the next step.
	 */
	private int accountType = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected field is touched, because the next line already uses
		// headerView.
		ViewUtils.inject(this);
		activity = this;
		headerView.setHtext("条款与隐私");
		isVisitor = getIntent().getBooleanExtra("Visitor", false);
		addRegisterActivitys(this);
		initViews();
	}

	private void initViews() {
		agreementText.setText(buildAgreementText());
		// Without this movement method the ClickableSpans would be drawn but would not receive
		// taps.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		headerLayout = headerView.getLLy();
		doctorButton.setOnClickListener(this);
		studentButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		nurseButton.setOnClickListener(this);
		pharmacistButton.setOnClickListener(this);
		headerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				exitRegister();
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Maps each role button to a user type: doctor 2, nurse 8, pharmacist 9, student 3, other
		// 7. Unknown ids do nothing.
		switch (view.getId()) {
		case R.id.btn_doctor:
			selectUserType(2, doctorButton);
			break;
		case R.id.btn_nurse:
			selectUserType(8, nurseButton);
			break;
		case R.id.btn_pharmacist:
			selectUserType(9, pharmacistButton);
			break;
		case R.id.btn_student:
			selectUserType(3, studentButton);
			break;
		case R.id.btn_other:
			selectUserType(7, otherButton);
			break;
		default:
			break;
		}
	}

	private void selectUserType(int userType, Button button) {
		RegisterInfo info = ((DHomeApplication) getApplication()).getRegisterInfo();
		// Cleared first so that fields left from an earlier pass through the flow, for example
		// after backing out of step two, do not carry into a new registration.
		info.clear();
		// Stored as text, so the doctor button saves "2".
		info.setUserType("" + userType);
		// Keeps the tapped button visually pressed while the next screen opens.
		button.setPressed(true);
		Intent intent = new Intent(activity, Register2Activity.class);
		intent.putExtra("accountType", accountType);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			exitRegister();
		}
		// Returns false for every key, including back, so the event is reported as not consumed.
		return false;
	}

	// Span offsets below mark the three 《...》 titles in the statement text
	private SpannableString buildAgreementText() {
		// Ranges are end-exclusive character indexes. For example, 22 to 34 starts at the first 《
		// and stops just after its closing 》 at index 33. Any edit to this sentence shifts the
		// indexes, so all nine setSpan ranges below must be updated with it.
		SpannableString spannableString = new SpannableString("感谢您使用星河医联，注册即表明您已阅读并同意《星河医联平台服务协议》、《法律声明》、《版权声明》，在使用过程中您可能会收到来自星河医联的短信通知。");
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity, OutcallAgreementActivity.class);
				// Passes type 7 to the agreement screen, which opens for the first title.
				intent.putExtra("type", 7);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Drops the default link underline, so the colour spans below are the only visual
				// marking.
				ds.setUnderlineText(false);
			}
		}, 22, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(activity, DigitalDoctorTermsActivity.class));
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, 35, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(activity, CopyrightNoticeActivity.class));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Colours the same three ranges used by the click spans, so the link styling lines up with
		// the tappable areas.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_bg)),
				22, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_bg)),
				35, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_bg)),
				42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.base_bg)),
				22, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.base_bg)),
				35, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.base_bg)),
				42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	private void exitRegister() {
		// Visitors are sent to the login screen before this one closes. Other users just finish
		// and return to whatever screen lies beneath.
		if (isVisitor) {
			startActivity(new Intent(activity, NewLoginActivity.class));
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
