/*
 * Shows the seek-help record screen with three categories: treatment, nursing and accompanying.
 * xUtils injects the views, setupViewPager connects a pager of the three fragment classes to the
 * tab strip, and restoreTabFragments re-links any tagged fragments the fragment manager kept
 * across recreation. The three click handlers follow one scheme. selectTab restyles the tapped
 * label, then one transaction hides currentFragment and either shows the chosen fragment or adds
 * it into fl_content under its tag. The tags used there must match the lookups in
 * restoreTabFragments. isSelectedFromHistory exposes the intent flag read during setup.
 */
package com.lanlanix.studio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.smarttablayout.FragmentPagerItem;
import com.lanlanix.widget.smarttablayout.FragmentPagerItemAdapter;
import com.lanlanix.widget.smarttablayout.FragmentPagerItems;
import com.lanlanix.widget.smarttablayout.SmartTabLayout;

/**
 * 求助记录
 */
@ContentView(R.layout.activity_seek_help_record)
public class SeekHelpRecordActivity extends FragmentActivity {
    private SeekHelpRecordActivity hostActivity;
    private String className = getClass().getCanonicalName();
    @ViewInject(R.id.hv_seek_help_record)
    private HeaderView headerView;
    @ViewInject(R.id.vp_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.stl_viewpagertab)
    private SmartTabLayout tabLayout;

    /**
     * Label currently styled as selected; null until the first tab click, and selectTab uses that
     * null to tell whether an old label needs resetting.
     */
    private TextView selectedTab;
    /**
     * Taken from the "isSelectedFromHistory" extra during setup; false when the extra is absent.
     */
    private boolean selectedFromHistory;
    /**
     * Each tab fragment is created lazily on the first click of its tab, or re-linked by tag in
     * restoreTabFragments, so one instance per tab is reused across clicks.
     */
    private TreatmentFragment treatmentFragment;
    private NursingFragment nursingFragment;
    private AccompanyingFragment accompanyingFragment;
    /**
     * Fragment now shown in fl_content; each click handler hides it before showing its own
     * fragment. It is null before any click unless restoration found a visible one, and then
     * nothing is hidden.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostActivity = this;
        // Injection must come before setupViewPager, which dereferences headerView, viewPager and
        // tabLayout filled in here.
        ViewUtils.inject(hostActivity);
        setupViewPager();
        // findFragmentByTag can only find fragments added earlier by the click handlers under
        // these tags, so on a fresh start all three fields stay null.
        restoreTabFragments();
    }

    /**
     * Picks up tab fragments the fragment manager restored, and the one left visible.
     */
    private void restoreTabFragments() {
        FragmentManager fm = getSupportFragmentManager();
        treatmentFragment = (TreatmentFragment) fm.findFragmentByTag("treatment");
        nursingFragment = (NursingFragment) fm.findFragmentByTag("nursing");
        accompanyingFragment = (AccompanyingFragment) fm.findFragmentByTag("accompanying");
        // Null entries are skipped; if several restored fragments are unhidden, the last one in
        // the order treatment, nursing, accompanying becomes current.
        for (Fragment f : new Fragment[]{treatmentFragment, nursingFragment, accompanyingFragment}) {
            if (f != null && !f.isHidden()) {
                currentFragment = f;
            }
        }
    }
    public boolean isSelectedFromHistory(){
        return selectedFromHistory;
    }
    /*设置viewpager*/
    private void setupViewPager() {
        selectedFromHistory = getIntent().getBooleanExtra("isSelectedFromHistory",false);
        headerView.setHtext("求助记录");
        // Page order fixes tab order: index 0 treatment, 1 nursing, 2 accompanying.
        FragmentPagerItems pages = new FragmentPagerItems(hostActivity);
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.seek_help_treatment), TreatmentFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.seek_help_nursing), NursingFragment.class));
        pages.add(FragmentPagerItem.of(getResources().getString(R.string.seek_help_accompanying), AccompanyingFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tab strip can build its tabs from the adapter's page
        // titles.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Example: first click on nursing finds selectedTab null, so nursing is selected at 18sp. A
     * later click on treatment has a different id, so nursing drops back to 16sp and treatment
     * rises to 18sp. A repeat click on the same label changes nothing.
     */
    private void selectTab(TextView current) {
        if (selectedTab != null){
            if(selectedTab.getId() != current.getId()){
                selectedTab.setSelected(false);
                selectedTab.setTextSize(16);
                current.setSelected(true);
                current.setTextSize(18);
                selectedTab = current;
            }
        }else{
            current.setSelected(true);
            current.setTextSize(18);
            selectedTab = current;
        }
    }

    // 诊疗
    @OnClick(R.id.tv_treatment)
    public void clicktv_treatment(View v) {
        selectTab((TextView) v);
        if (treatmentFragment == null) {
            treatmentFragment = new TreatmentFragment();
        }
        // Marks the fragment as visible to the user before it is shown or added.
        treatmentFragment.setUserVisibleHint(true);
        FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
        // The four animations cover enter, exit, pop-enter and pop-exit, so shown fragments fade
        // in and hidden ones fade out.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        if(treatmentFragment.isAdded()){
            if (currentFragment != null){
                ft.hide(currentFragment);
            }
            ft.show(treatmentFragment);
        }else {
            if (currentFragment != null){
                ft.hide(currentFragment);
            }
            // The "treatment" tag is what restoreTabFragments looks up after the activity is
            // recreated.
            ft.add(R.id.fl_content, treatmentFragment, "treatment");
            ft.show(treatmentFragment);
        }
        // commitNow runs the transaction before the next click, so isAdded above is never stale
        // and the fragment is not added twice.
        ft.commitNow();
        // Updated only after the commit, so the next click hides this fragment.
        currentFragment = treatmentFragment;
    }

    // 护理
    @OnClick(R.id.tv_nursing)
    public void clicktv_nursing(View v) {
        // Same sequence as the treatment handler, applied to the nursing fragment and its
        // "nursing" tag.
        selectTab((TextView) v);
        if (nursingFragment == null) {
            nursingFragment = new NursingFragment();
        }
        nursingFragment.setUserVisibleHint(true);
        FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        if(nursingFragment.isAdded()){
            if (currentFragment != null){
                ft.hide(currentFragment);
            }
            ft.show(nursingFragment);
        }else {
            if (currentFragment != null){
                ft.hide(currentFragment);
            }
            // Tag must stay "nursing" to match the lookup in restoreTabFragments.
            ft.add(R.id.fl_content, nursingFragment, "nursing");
            ft.show(nursingFragment);
        }
        ft.commitNow();
        // Becomes the fragment the next tab click hides.
        currentFragment = nursingFragment;
    }

    // 陪护
    @OnClick(R.id.tv_accompanying)
    public void clicktv_accompanying(View v) {
        // Same sequence as the treatment handler, applied to the accompanying fragment and its
        // "accompanying" tag.
        selectTab((TextView) v);
        if (accompanyingFragment == null) {
            accompanyingFragment = new AccompanyingFragment();
        }
        accompanyingFragment.setUserVisibleHint(true);
        FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        if(accompanyingFragment.isAdded()){
            if (currentFragment != null){
                ft.hide(currentFragment);
            }
            ft.show(accompanyingFragment);
        }else {
            if (currentFragment != null){
                ft.hide(currentFragment);
            }
            // Tag must stay "accompanying" to match the lookup in restoreTabFragments.
            ft.add(R.id.fl_content, accompanyingFragment, "accompanying");
            ft.show(accompanyingFragment);
        }
        ft.commitNow();
        // Becomes the fragment the next tab click hides.
        currentFragment = accompanyingFragment;
    }


}
