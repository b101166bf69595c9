package com.lanlanix.dhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.self.more.OutcallAgreementActivity;
import com.lanlanix.util.SharePerferenceUtil;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

@ContentView(R.layout.activity_i_want)
public class IWantActivity extends BaseActivity {
	public static IWantActivity instance = null;
	@ViewInject(R.id.hv_iwant)
	private HeaderView headerView;
	private String className = this.getClass().getCanonicalName();

	private SharePerferenceUtil userPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Injection must run before setupHeader, because headerView is only filled in by
		// ViewUtils.inject.
		ViewUtils.inject(instance); //注入view和事件
		setupHeader();
	}

	private void setupHeader() {
		headerView.setHtext("我想要");
		userPrefs = SharePerferenceUtil.getInstance(instance,Constant.USER_INFO);
		headerView.showTextBtn("跳过", new OnClickFastListener() {
			@Override
			public void onFastClick(View v) {
				// An account type of 11 opens MainActivity; any other stored value opens
				// UserMainActivity.
				int accountType = userPrefs.getIntValue("accountType");
				if(accountType == 11) { //医生
					Intent intent = new Intent(instance, MainActivity.class);
					startActivity(intent);
				} else { //用户
					Intent intent = new Intent(instance, UserMainActivity.class);
					startActivity(intent);
				}
				// If AboutYouActivity is still alive it is finished too, along with this screen,
				// so Back does not return to either.
				if(AboutYouActivity.instance != null) {
					AboutYouActivity.instance.finish();
				}
				finish();
			}
		});
	}

	@OnClick(R.id.ibtn_open_homevisit)
	public void clickOpenHomeVisit(View v) {
		Intent intent = new Intent(instance, OutcallAgreementActivity.class);
		// Passes type 6 and flag "IWant" so the agreement screen can tell where it was opened
		// from.
		intent.putExtra("type",6);
		intent.putExtra("flag","IWant");
		startActivity(intent);
	}

	@OnClick(R.id.ibtn_meet_more_doctor)
	public void clickMeetMoreDoctor(View v) {
		Intent intent = new Intent(instance, RecommendedAttentionActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

}
