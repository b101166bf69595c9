package com.lanlanix.library;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * The library's papers, opened from LibraryFragment. The code names no service for papers, so the
 * screen is its title bar and back.
 */
@ContentView(R.layout.activity_library_paper)
public class LibraryPaperActivity extends BaseActivity {

    @ViewInject(R.id.hv_library_paper)
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("论文");
    }
}
