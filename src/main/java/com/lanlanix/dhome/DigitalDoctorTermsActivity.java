/*
 * Shows the legal notice page, whose text comes from the layout; the code only titles the header
 * once the views are injected.
 */
package com.lanlanix.dhome;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.widget.HeaderView;

/**
 * 法律声明
 */
@ContentView(R.layout.activity_digital_doctor_terms)
public class DigitalDoctorTermsActivity extends BaseActivity {
    @ViewInject(R.id.hv_digital_doctor_terms)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headerView stays null until this injection runs, so it must come before setHtext.
        ViewUtils.inject(this);
        headerView.setHtext("法律声明");
    }
}
