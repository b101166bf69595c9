package com.lanlanix.search;

import android.os.Bundle;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * More paper results for one keyword (extra "keyWord", as MoreSearchResultActivity takes it): hosts
 * SearchPagerFragment, which reads the keyword back through getkeyword() on every page it loads.
 */
public class SearchMoreActivity extends BaseActivity {
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        keyword = getIntent().getStringExtra("keyWord");
        ((HeaderView) findViewById(R.id.hv_search_more)).setHtext("搜索结果");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_search_more, new SearchPagerFragment()).commit();
        }
    }

    public String getkeyword() {
        return keyword;
    }
}
