/*
 * Screen that sends a keyword search to a remote service and lists the matching users. onCreate
 * binds the annotated views and then attaches handlers to the search button and the text field.
 * Either handler trims the input and, if it is not empty, calls search, which posts a request
 * through the inherited httpPost. On a reply with code "0000" the returned list replaces
 * searchResults, and showResults builds a new adapter over it; on failure the old list is cleared
 * and the current adapter refreshed. searchResults and adapter are shared by these callbacks and
 * stay null until the first successful search.
 */
package com.lanlanix.dhome.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.search.adapter.RSearchAdapter;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.search.SearchView;
import com.lanlanix.util.DjsonUtils;
import com.lanlanix.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRecommendedActivity extends BaseActivity {


    @Bind(R.id.sv_search)
    SearchView svSearch;
    @Bind(R.id.lv_resoult)
    ListView lvResoult;
    @Bind(R.id.et_search)
    EditText etSearch;

    /**
     * Kept so the anonymous callback classes can pass the activity as a context.
     */
    private SearchRecommendedActivity activity;
    /**
     * Replaced rather than appended to on each successful search.
     */
    private List<RSearchEntity> searchResults;
    private RSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_recommended);
        // Binding must come before bindListeners, since the listeners dereference svSearch and
        // etSearch.
        ButterKnife.bind(this);
        activity = this;
        // An exception while attaching listeners is logged and swallowed, so the screen still
        // opens but may never start a search.
        try {
            bindListeners();
        } catch (Exception e) {
            Log.e("SearchRecommended", "error: ", e);
        }

    }

    private void bindListeners() {
        svSearch.getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Name = etSearch.getText().toString().trim();
                Log.e("SearchRecommended", "" + Name);
                if (!TextUtils.isEmpty(Name)) {
                    search(Name);
                }
            }
        });

        // Any key-down event starts a search with the text as it stands, not only the enter key,
        // so typing can send several requests; returning false lets the field still handle the key
        // itself.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    String Name = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(Name)) {
                        search(Name);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds a nested request map; for input "Li" it is {ServiceName: searchUserInfs, BusiParams:
     * {keyWord: Li}}.
     */
    private void search(String nameOrProfessional) {
        HashMap<String, Object> paramsIn = new HashMap<>();
        paramsIn.put("ServiceName", "searchUserInfs");
        Map<String, Object> paramsBusiness = new HashMap<>();
        paramsBusiness.put("keyWord", nameOrProfessional);
        paramsIn.put("BusiParams", paramsBusiness);

        httpPost(paramsIn, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject o) {
                Log.e("SearchRecommended", "failure: " + o.toString());
                ToastUtils.getInstance().showMessage(activity, "查询失败");
                dialog.dismiss();
                // nothing to clear before the first successful search
                if (searchResults != null) {
                    searchResults.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void success(JSONObject o) {
                // ErrorInfo arrives as a JSON string and is parsed on its own; a code other than
                // "0000" leaves the current list and adapter untouched.
                ErrorInfo errorInfo = JSON.parseObject(o.getString("ErrorInfo"), ErrorInfo.class);
                String returnCode = errorInfo.getReturnCode();
                if ("0000".equals(returnCode)) {
                    JSONObject returnInfo = o.getJSONObject("ReturnInfo");
                    // ListOut is likewise a string, parsed here into RSearchEntity objects.
                    searchResults = JSON.parseArray(returnInfo.getString("ListOut"), RSearchEntity.class);
                    Log.e("SearchRecommended", "集合：" + DjsonUtils.bean2Json(searchResults));
                    showResults();

                }
            }
        });

    }

    /**
     * A fresh adapter is built for each result set instead of refreshing the old one; the adapter
     * turns a null list into an empty one.
     */
    private void showResults() {
        adapter = new RSearchAdapter(searchResults, activity);
        lvResoult.setAdapter(adapter);

    }
}
