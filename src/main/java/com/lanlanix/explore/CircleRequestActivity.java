/*
 * Shows the stored circle requests in a plain list and reads them again after the settings screen
 * reports a clear. onCreate binds the views, makes the header button start the settings screen for
 * a result, then calls loadRequests. onActivityResult calls loadRequests again only when both the
 * request code and the result code match. loadRequests is the one place that fills the list and
 * the empty view, and each call replaces the adapter.
 */
package com.lanlanix.explore;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.AbstractUserEntity;
import com.lanlanix.entity.TCircleRequest;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle requests of message type 5, as kept in the user database (TCircleRequest). The
 * header's "设置" opens CircleRequestSettingActivity; when it returns CircleSettingResult the
 * requests were cleared there and the list is read again.
 */
@ContentView(R.layout.activity_circle_request)
public class CircleRequestActivity extends BaseActivity {

    /** Result code of CircleRequestSettingActivity after it cleared the stored requests. */
    public static final int CircleSettingResult = 5;
    /**
     * Request code for startActivityForResult. It has the same value, 5, as CircleSettingResult,
     * but it is checked against requestCode, not resultCode.
     */
    private static final int REQUEST_SETTING = 5;

    @ViewInject(R.id.hv_circle_request)
    private HeaderView headerView;
    @ViewInject(R.id.lv_circle_request)
    private ListView requestListView;
    @ViewInject(R.id.tv_no_request)
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is used, because headerView, requestListView and
        // emptyView stay null until it binds them.
        ViewUtils.inject(this);
        headerView.setHtext("圈子请求");
        headerView.showTextBtn("设置", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                startActivityForResult(new Intent(CircleRequestActivity.this, CircleRequestSettingActivity.class), REQUEST_SETTING);
            }
        });
        loadRequests();
    }

    /**
     * Lists each TCircleRequest row by its database id. If there is no user database, findAll
     * returns null or findAll throws, requests stays null and the list is empty. In that case the
     * empty view shows; a thrown error is logged.
     */
    private void loadRequests() {
        List<TCircleRequest> requests = null;
        try {
            if (AbstractUserEntity.userdb != null) {
                requests = AbstractUserEntity.userdb.findAll(TCircleRequest.class);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString(), e);
        }
        List<String> rows = new ArrayList<String>();
        if (requests != null) {
            for (TCircleRequest request : requests) {
                rows.add(String.valueOf(request.getDbId()));
            }
        }
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        requestListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A back press returns RESULT_CANCELED (0), so the list is read
        // again only after the settings screen returned 5.
        if (requestCode == REQUEST_SETTING && resultCode == CircleSettingResult) {
            loadRequests();
        }
    }
}
