/*
 * Shows the privacy settings screen, whose blacklist row opens BlacklistAcivity. xUtils sets the
 * layout from @ContentView and fills the annotated header and click handler during inject, which
 * must happen before initHeader uses hvPrivacy.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

@ContentView(R.layout.activity_privacy)
public class PrivacyActivity extends BaseActivity {
	private PrivacyActivity activity;
	private String className = getClass().getCanonicalName();
	@ViewInject(R.id.hv_privacy)
	private HeaderView hvPrivacy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		ViewUtils.inject(activity);
		initHeader();
	}

	private void initHeader() {
		hvPrivacy.setHtext("隐私");
	}

	/**
	 * The method is bound through the annotation during inject, so it has no other caller here.
	 */
	@OnClick(R.id.rl_blacklist)
	public void rl_blacklistClick(View v) {
		startActivity(new Intent(activity, BlacklistAcivity.class));
	}
}
