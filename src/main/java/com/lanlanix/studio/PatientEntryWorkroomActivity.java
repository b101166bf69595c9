/*
 * Shows a studio's public page to a patient as three tabs (homepage, evaluation, dynamic), each
 * held in its own fragment in fl_content. The studio comes from the launching intent, or only its
 * id does, and fragments can read it through the getters or supply it through setEntity. Loading
 * it selects the homepage tab by clicking that tab programmatically. Each tab handler creates its
 * fragment once, adds it under a fixed tag and then only hides and shows it. After a restore,
 * restoreTabFragments gets those same fragments back by tag.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.share.UserShareMyStudio;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.OnClickFastListener;

import sj.mblog.L;

@ContentView(R.layout.activity_patient_entry_workroom)
public class PatientEntryWorkroomActivity extends FragmentActivity {
    private String tag = this.getClass().getCanonicalName();
    private PatientEntryWorkroomActivity activity;
    /**
     * The tab whose text is drawn selected at size 18. It is null until the first tab click.
     */
    private TextView selectedTab;
    private String workroomId;
    @ViewInject(R.id.tv_homepage)
    private TextView homepageTab;//主页
    @ViewInject(R.id.ll_shareImage)
    private LinearLayout shareLayout;

    /**
     * The fragment now visible in fl_content, which the next tab click hides. It is null after a
     * restore, which is why restoreTabFragments hides all the restored fragments itself.
     */
    private Fragment currentFragment;
    private PatientEntryWorkroomHomepageFragment homepageFragment;
    private PatientEntryWorkroomEvaluationFragment evaluationFragment;
    private PatientEntryWorkroomDynamicFragment dynamicFragment;
    private StudioEntity studio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the shared Constant.userInfo before anything else can read it.
        if (savedInstanceState != null) {
            Constant.userInfo = (UserInfo) savedInstanceState.getParcelable("userInfo");
        }
        activity = this;
        // xUtils injection sets the layout from @ContentView and binds the @ViewInject fields and
        // @OnClick handlers. This must happen before any view field is used.
        ViewUtils.inject(activity);
        if (savedInstanceState != null) {
            restoreTabFragments();
        }
        // Runs after the restore so that the homepage click finds the reused homepage fragment and
        // shows it instead of adding a second copy.
        loadStudioInfo();
        bindShareClick();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        L.e("PatientEntryWorkroomActivity", "saveInstanceState");
        // Saved before super so that onCreate can put it back into Constant.userInfo.
        outState.putParcelable("userInfo", Constant.userInfo);
        super.onSaveInstanceState(outState);
    }

    // Takes back the tab fragments restored by the fragment manager and hides them, so the
    // homepage click reuses them instead of adding new ones.
    private void restoreTabFragments() {
        FragmentManager fm = getSupportFragmentManager();
        homepageFragment = (PatientEntryWorkroomHomepageFragment) fm.findFragmentByTag("homepage");
        evaluationFragment = (PatientEntryWorkroomEvaluationFragment) fm.findFragmentByTag("evaluation");
        dynamicFragment = (PatientEntryWorkroomDynamicFragment) fm.findFragmentByTag("dynamic");
        FragmentTransaction ft = fm.beginTransaction();
        if (homepageFragment != null) {
            ft.hide(homepageFragment);
        }
        if (evaluationFragment != null) {
            ft.hide(evaluationFragment);
        }
        if (dynamicFragment != null) {
            ft.hide(dynamicFragment);
        }
        ft.commit();
    }

    private void bindShareClick() {
        shareLayout.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Sharing needs the studio entity. Until it has been passed in the intent or set
                // by a fragment, a loading message is shown.
                if (null == studio) {
                    ToastUtils.getInstance().showMessage(activity, "数据加载中");
                } else {
                    new UserShareMyStudio(activity, studio).showShare();
                }
            }
        });
    }

    /**
     * Sets the studio only when none is set yet, so the first entity wins. setStudioEntity
     * replaces it unconditionally.
     */
    public void setEntity(StudioEntity _studio) {
        if (studio == null) {
            studio = _studio;
        }
    }

    private void loadStudioInfo() {

        // When the intent carries a studio, its office id becomes the workroom id. Otherwise the
        // id must come from the WORKROOM_ID extra.
        studio = (StudioEntity) getIntent().getSerializableExtra("studioInfo");
        L.e(tag, "工作室：" + DjsonUtils.bean2Json(studio));
        if (studio != null) {
            workroomId = studio.getOffice_id();
        } else {
            workroomId = getIntent().getStringExtra(Constant.WORKROOM_ID);
            // With no studio and no id, the method returns before any tab is selected, so no
            // fragment is shown.
            if (TextUtils.isEmpty(workroomId)) {
                Log.e(tag, "id == null");
                return;
            }
        }
        // performClick runs the injected clicktv_homepage handler, which shows the default tab.
        homepageTab.performClick();
    }


    public StudioEntity getStudioEntity() {
        return studio;
    }

    public void setStudioEntity(StudioEntity mstudio) {
        studio = mstudio;
    }


    public String getWorkroomId() {
        return workroomId;
    }

    /**
     * @param tab 控制主页tab的状态
     */
    private void selectTab(TextView tab) {
        try {
            if (null != selectedTab) {
                // Clicking the tab that is already selected changes nothing. Otherwise the old tab
                // goes back to size 16, and the new one is marked selected at size 18.
                if (selectedTab.getId() == tab.getId()) {

                } else {
                    selectedTab.setSelected(false);
                    selectedTab.setTextSize(16);
                    tab.setSelected(true);
                    tab.setTextSize(18);
                    selectedTab = tab;
                }
            } else {
                tab.setSelected(true);
                tab.setTextSize(18);
                selectedTab = tab;
            }

        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
    }

    @OnClick(R.id.ll_back)
    public void clickll_back(View view) {
        finish();
    }


    /**
     * 切换tab动态 动态
     */
    @OnClick(R.id.tv_dynamic)
    public void clicktv_dynamic(View view) {
        selectTab((TextView) view);
        // Each tab fragment is created on first use and kept, so switching back to a tab shows the
        // same instance and its state.
        if (dynamicFragment == null) {
            dynamicFragment = new PatientEntryWorkroomDynamicFragment();
        }

        dynamicFragment.setUserVisibleHint(true);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.fade_out);
        // Both branches hide the current fragment. A fragment that has already been added is only
        // shown, while a new one is added under the tag that restoreTabFragments looks up.
        if (dynamicFragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(dynamicFragment);
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.fl_content, dynamicFragment, "dynamic");
            ft.show(dynamicFragment);
        }
        ft.commit();
        // Recorded right after commit so that the next tab click hides this fragment.
        currentFragment = dynamicFragment;
    }

    /**
     * 切换tab动态 首页
     */
    @OnClick(R.id.tv_homepage)
    public void clicktv_homepage(View view) {
        selectTab((TextView) view);
        if (homepageFragment == null) {
            homepageFragment = new PatientEntryWorkroomHomepageFragment();
        }

        homepageFragment.setUserVisibleHint(true);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.fade_out);
        if (homepageFragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(homepageFragment);
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // The "homepage" tag lets restoreTabFragments find this fragment after the activity is
            // recreated.
            ft.add(R.id.fl_content, homepageFragment, "homepage");
            ft.show(homepageFragment);
        }
        ft.commit();
        currentFragment = homepageFragment;
    }

    /**
     * 切换tab动态 评论
     */
    @OnClick(R.id.tv_comment)
    public void clicktv_comment(View view) {
        selectTab((TextView) view);
        if (evaluationFragment == null) {
            evaluationFragment = new PatientEntryWorkroomEvaluationFragment();
        }

        evaluationFragment.setUserVisibleHint(true);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.fade_out);
        if (evaluationFragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(evaluationFragment);
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // The "evaluation" tag matches the lookup in restoreTabFragments, so a recreated
            // activity reuses this fragment.
            ft.add(R.id.fl_content, evaluationFragment, "evaluation");
            ft.show(evaluationFragment);
        }
        ft.commit();
        currentFragment = evaluationFragment;
    }


}
