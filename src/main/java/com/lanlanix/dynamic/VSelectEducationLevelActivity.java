/*
 * Shows a fixed list of ten education levels and returns the tapped one to the activity that
 * started this screen. After injection the array goes to VSelectEducationLevelAdapter. The click
 * listener puts the row text under "level" and its position (0 to 9) under "index", then finishes
 * with result code 0.
 */
package com.lanlanix.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

@ContentView(R.layout.activity_vselect_education_level)
public class VSelectEducationLevelActivity extends BaseActivity {
	@ViewInject(R.id.hv_vselectEducation)
	private HeaderView headerView;
	@ViewInject(R.id.dh_scroll_list)
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before headerView or listView is used, since both fields are filled only by
		// this injection.
		ViewUtils.inject(this);
		headerView.setHtext("学历");
		// 学历
		final String[] list = new String[] { "无", "小学", "初中", "中专", "高中",
				"大专", "本科", "硕士研究生", "博士研究生", "博士后" };
		VSelectEducationLevelAdapter adapter = new VSelectEducationLevelAdapter(
				this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the text shown in the tapped row, so "level" is the displayed string for
				// that position.
				TextView tv = (TextView) view.findViewById(R.id.itemTitle);
				String selectTypeString = (String) tv.getText();
				Intent in = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("level", selectTypeString);
				bundle.putInt("index", position);
				in.putExtras(bundle);
				VSelectEducationLevelActivity.this.setResult(0, in);
				VSelectEducationLevelActivity.this.finish();
			}
		});
	}
}
