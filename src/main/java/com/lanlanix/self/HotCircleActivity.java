/*
 * Lists the circles passed in the "circle" extra through CircleListAdapter. A row click opens
 * CircleHomepageActivity with that row's CircleInfo, so the home page can fill its header from it.
 * The click handler looks up the row in the list field kept here.
 */
package com.lanlanix.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CircleListAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CircleInfo;
import com.lanlanix.widget.HeaderView;

import java.util.List;

/**
 * The popular circles that the patient's circles tab hands over as "circle"; a row opens that
 * circle's page.
 */
@ContentView(R.layout.activity_hot_circle)
public class HotCircleActivity extends BaseActivity {

    @ViewInject(R.id.hv_hot_circle)
    private HeaderView headerView;
    @ViewInject(R.id.lv_hot_circle)
    private ListView listView;

    private List<CircleInfo> circles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setHtext("热门圈子");
        // Unchecked cast of the serialized extra, which must hold a List of CircleInfo.
        circles = (List<CircleInfo>) getIntent().getSerializableExtra("circle");
        listView.setAdapter(new CircleListAdapter(circles, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HotCircleActivity.this, CircleHomepageActivity.class);
                // This list has no header rows, so the click position i indexes circles directly.
                intent.putExtra("circle", circles.get(i));
                startActivity(intent);
            }
        });
    }
}
