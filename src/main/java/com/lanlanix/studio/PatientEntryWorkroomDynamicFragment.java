/*
 * Builds one studio's dynamics tab for a patient. onCreateView inflates the layout only on its
 * first call, injects views, binds the host PatientEntryWorkroomActivity and calls delayLoad;
 * every later call returns the same cached root view.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lanlanix.dhome.R;

/**
 * 功能：患者端工作室点击某一工作室首页动态界面
 */
public class PatientEntryWorkroomDynamicFragment extends BaseFragment {
    // 界面，状态
    private View rootView;
    private boolean viewCreated;
    private boolean loaded;
    // activity
    private PatientEntryWorkroomActivity activity;

    private String className = this.getClass().getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_patient_entry_workroom_dynamic, null);
            ViewUtils.inject(this, rootView);
            viewCreated = true;
            bindActivity();
            delayLoad();
        }
        return rootView;
    }

    private void bindActivity() {
        activity = (PatientEntryWorkroomActivity) getActivity();
    }

    @Override
    protected void delayLoad() {
        if (viewCreated && isVisible && loaded) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root view may still hang on its old container; removing it lets the next
        // onCreateView return it again, since a view can have only one parent.
        if(rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
