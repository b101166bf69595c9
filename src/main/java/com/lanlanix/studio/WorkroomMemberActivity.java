/*
 * Lists a studio's members. init disables pull-to-refresh, sets the header title, reads the studio
 * id from the Intent and sends one member query filtered by officeUserStatus 2. The first returned
 * entry fills the administrator card. The rest fill the list, or the no-member label appears when
 * only that first entry exists.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.WorkroomMember;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.UserCardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作室成员
 */
@ContentView(R.layout.activity_workroom_member)
public class WorkroomMemberActivity extends BaseActivity {

	private WorkroomMemberActivity activity;

	@ViewInject(R.id.hv_workroom_member)
	private HeaderView headerView;

	/** 管理员名片 */
	@ViewInject(R.id.ucl_administor)
	private UserCardLayout administratorCard;

	@ViewInject(R.id.ll_workroom_member)
	private LinearLayout memberLayout;

	/** 成员列表 */
	@ViewInject(R.id.ptrl_workroom_member)
	private PullToRefreshListView memberListView;

	@ViewInject(R.id.tv_no_workroom_member)
	private TextView noMemberText;

	/** 日志标签 */
	private String className = this.getClass().getCanonicalName();

	private ListView listView;

	private String workroomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		ViewUtils.inject(activity);

		init();
	}

	private void init() {
		memberListView.setMode(PullToRefreshBase.Mode.DISABLED);

		// The adapter is set on this inner ListView, not on the pull-to-refresh wrapper.
		listView = memberListView.getRefreshableView();

		headerView.setHtext("成员列表");

		// A missing extra leaves workroomId null, and it is sent in the request as it stands.
		workroomId = getIntent().getStringExtra(Constant.WORKROOM_ID);

		loadMembers();
	}

	/**
	 * 加载工作室成员
	 */
	private void loadMembers() {
		Map<String, Object> param = new HashMap<>();
		param.put("ServiceName", "queryOfficeMemberByOfficeId");
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("officeId", workroomId);
		paramMap.put("officeUserStatus", "2");
		param.put("BusiParams", paramMap);

		httpPost(param, new AbstractDhomeRequestCallBack() {

			@Override
			public void start() {
			}

			@Override
			public void loading(long total, long current, boolean isUploading) {
			}

			@Override
			public void failure(HttpException ex, JSONObject errorObj) {
				// Shows the server's ErrorMessage from the failure response.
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

						// 管理员
						WorkroomMember administrator = memberList.get(0);
						// When the first entry or its user card is null, nothing is drawn at all,
						// not even the other members.
						if (administrator != null && administrator.getUser_brife_card() != null) {
							administratorCard.setUser(administrator.getUser_brife_card());

							// 除管理员外成员
							memberList.remove(0);
							// After the first entry is removed, the rest fill the list. With four
							// entries, the card shows entry 0 and the list shows entries 1–3. With
							// only one entry, the list is empty and noMemberText is shown.
							if (!memberList.isEmpty()) {
								memberLayout.setVisibility(View.VISIBLE);
								List<UserCard> members = new ArrayList<>();
								for (int i = 0; i < memberList.size(); i++) {
									members.add(memberList.get(i).getUser_brife_card());
								}
								CoterieMemberListAdapter adapter = new CoterieMemberListAdapter(activity, members, true);
								listView.setAdapter(adapter);
							} else {
								noMemberText.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		});

	}
}
