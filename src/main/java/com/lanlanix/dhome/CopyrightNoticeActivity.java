package com.lanlanix.dhome;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.widget.HeaderView;

/**
 * 版权声明
 */
@ContentView(R.layout.activity_copyright_notice)
public class CopyrightNoticeActivity extends BaseActivity {
    @ViewInject(R.id.hv_copyright_notice)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before headerView is used; until then the field is null.
        ViewUtils.inject(this);
        headerView.setHtext("版权声明");
    }
}
