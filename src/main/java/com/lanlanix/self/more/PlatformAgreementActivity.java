/*
 * Lists the platform agreements and opens the document a row stands for when it is tapped. Views
 * are bound by ButterKnife after the layout is set, and the account type in Constant.userInfo
 * decides both which optional row is shown and which document the main row opens. Most rows open
 * OutcallAgreementActivity with an integer "type" extra that picks the text.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.CopyrightNoticeActivity;
import com.lanlanix.dhome.DigitalDoctorTermsActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class PlatformAgreementActivity extends BaseActivity {
	private PlatformAgreementActivity activity;
	@Bind(R.id.hv_platform)
	HeaderView hvPlatform;
	@Bind(R.id.rl_main_provition)
	RelativeLayout rlMainProvition;
	@Bind(R.id.rl_law_provition)
	RelativeLayout rlLawProvition;
	@Bind(R.id.rl_copyright_provition)
	RelativeLayout rlCopyrightProvition;
	@Bind(R.id.rl_outcall_provition)
	RelativeLayout rlOutcallProvition;
	@Bind(R.id.rl_parse_provition)
	RelativeLayout rlParseProvition;
	@Bind(R.id.rl_willknow_provition)
	RelativeLayout rlWillknowProvition;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platform_agreement);
		activity = this;
		// Binding must follow setContentView, since the views are looked up in the layout that
		// call inflates.
		ButterKnife.bind(activity);
		hvPlatform.setHtext("平台协议");
		// Constant.userInfo is read without a null check, so it must be filled in before this
		// screen opens. Type 11 shows the parse row, type 12 shows the willknow row, and any other
		// type changes neither.
		if(Constant.userInfo.getAccountType()==11){
			rlParseProvition.setVisibility(View.VISIBLE);
		}else if(Constant.userInfo.getAccountType()==12){
			rlWillknowProvition.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(value = {R.id.rl_main_provition, R.id.rl_law_provition,R.id.rl_copyright_provition,R.id.rl_outcall_provition,R.id.rl_parse_provition,R.id.rl_willknow_provition}) public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_main_provition:
				// For account type 11 the main row opens type 7 and for type 12 it opens type 4;
				// any other account type makes the tap do nothing.
				if(Constant.userInfo.getAccountType()==11){
					Intent intent = new Intent(activity, OutcallAgreementActivity.class);
					intent.putExtra("type",7);
					startActivity(intent);
				}else if(Constant.userInfo.getAccountType()==12){
					Intent intent = new Intent(activity, OutcallAgreementActivity.class);
					intent.putExtra("type",4);
					startActivity(intent);
				}
				break;
			case R.id.rl_law_provition:
				startActivity(new Intent(activity, DigitalDoctorTermsActivity.class));
				break;
			case R.id.rl_copyright_provition:
				startActivity(new Intent(activity, CopyrightNoticeActivity.class));
				break;
			// The remaining rows map to fixed types regardless of account: outcall gives 1, parse
			// gives 2, willknow gives 3.
			case R.id.rl_outcall_provition:
				Intent intent = new Intent(activity, OutcallAgreementActivity.class);
				intent.putExtra("type",1);
				startActivity(intent);
				break;
			case R.id.rl_parse_provition:
				Intent intents = new Intent(activity, OutcallAgreementActivity.class);
				intents.putExtra("type",2);
				startActivity(intents);
				break;
			case R.id.rl_willknow_provition:
				Intent intentk = new Intent(activity, OutcallAgreementActivity.class);
				intentk.putExtra("type",3);
				startActivity(intentk);
				break;
		}
	}
}
