/*
 * Shows a studio's introduction text, using the StudioEntity taken from the host
 * MemberEntryWorkroomActivity instead of loading it. The inflated view is cached in rootView.
 * onCreateView inflates it, injects views and fills the text only once. onDestroyView detaches the
 * view so it can be returned again.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshScrollView;

/**
 * 工作室介绍
 */
public class WorkroomIntroductionFragment extends BaseFragment {

	private MemberEntryWorkroomActivity activity;

	@ViewInject(R.id.ptrsv_workroom)
	private PullToRefreshScrollView scrollView;

	/** 工作室简介 */
	@ViewInject(R.id.tv_workroom_introduction)
	private TextView introductionText;

	/** 工作室暂无简介 */
	@ViewInject(R.id.tv_empty)
	private TextView emptyText;

	/** fragment布局 */
	private View rootView;

	/** 工作室信息（包括简介等） */
	private StudioEntity studioEntity;

	/** 日志标签 */
	private String className = this.getClass().getCanonicalName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_workroom_introduction, null);
			ViewUtils.inject(this, rootView);
			init();
			delayLoad();
		}

		return rootView;
	}

	private void init() {
		// This cast requires the fragment to be hosted by MemberEntryWorkroomActivity.
		activity = (MemberEntryWorkroomActivity) getActivity();

		studioEntity = activity.getStudioEntity();

		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	protected void delayLoad() {
		if (studioEntity != null) {
			String office_desc = studioEntity.getOffice_desc();
			// A null or empty description shows the empty label; otherwise the introduction text
			// is shown.
			if (office_desc == null || office_desc.equals("")) {
				emptyText.setVisibility(View.VISIBLE);
			} else {
				introductionText.setVisibility(View.VISIBLE);
				introductionText.setText(office_desc);
			}

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			// A View may have only one parent, so the cached rootView is detached here; otherwise
			// returning it from the next onCreateView would fail when it is added again.
			parent.removeView(rootView);
		}
	}
}
