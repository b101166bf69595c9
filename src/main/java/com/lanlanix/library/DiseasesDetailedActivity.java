package com.lanlanix.library;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.LibraryListItem;
import com.lanlanix.widget.HeaderView;

/**
 * One library entry. Library lists pass the entry as a LibraryListItem under "categoryId"; search
 * results pass "searchID" and "searchTitle". Both pass "ServiceName". The title is the entry's
 * name and the body its HTML remark, when the entry carries one.
 */
@ContentView(R.layout.activity_diseases_detailed)
public class DiseasesDetailedActivity extends BaseActivity {
    @ViewInject(R.id.hv_diseases_detailed)
    private HeaderView headerView;
    @ViewInject(R.id.wv_diseases_detailed)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        LibraryListItem item = (LibraryListItem) intent.getSerializableExtra("categoryId");
        String title = item != null ? item.getDocName() : intent.getStringExtra("searchTitle");
        headerView.setHtext(title == null ? "" : title);
        String remark = item != null ? item.getRemark() : null;
        if (remark == null || remark.isEmpty()) {
            remark = "<div>暂无简介</div>";
        }
        webView.loadDataWithBaseURL("file://", remark, "text/html", "UTF-8", "about:blank");
    }
}
