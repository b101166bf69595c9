/*
 * Loads the entries of one library category and opens the detail screen for a tapped entry.
 * onCreate reads the category and the list service from the intent and sends one request keyed by
 * the category's recId. The success callback turns the answer into LibraryListItem rows, and
 * setAdapter binds them together with the click handler. The list service decides how the ListOut
 * array is parsed.
 */
package com.lanlanix.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.LibraryGuideAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CaseListItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.LibraryListItem;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entries of one library category, opened from LibraryGuideActivity with the category's
 * LibraryListItem under "categoryId" and the list service ("queryDiseaseList", "queryMedicineList"
 * or "queryCaseList") under "ServiceName". Case lists answer CaseListItem rows, the others
 * LibraryListItem rows; a tap opens DiseasesDetailedActivity with the entry as a LibraryListItem.
 */
@ContentView(R.layout.activity_diseases_list)
public class DiseasesListActivity extends BaseActivity {
    @ViewInject(R.id.hv_diseases_list)
    private HeaderView headerView;
    @ViewInject(R.id.lv_diseases_list)
    private ListView listView;
    /**
     * The same object as this, kept so that the anonymous callback and listener can name the
     * activity.
     */
    private DiseasesListActivity activity;
    /**
     * Read once in onCreate; it is the request's service name, chooses how the answer is parsed,
     * and is passed on to the detail screen.
     */
    private String listService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        activity = this;
        // The intent must carry a LibraryListItem under "categoryId"; its docName becomes the
        // title and its recId the request key.
        LibraryListItem category = (LibraryListItem) getIntent().getSerializableExtra("categoryId");
        listService = getIntent().getStringExtra("ServiceName");
        headerView.setHtext(category.getDocName());
        loadList(category);
    }

    private void loadList(LibraryListItem category) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ServiceName", listService);
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("recId", category.getRecId());
        map.put("BusiParams", busiParams);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            // A failed request leaves the list empty and shows nothing.
            @Override
            public void failure(HttpException error, JSONObject jsonErrorInfo) {
            }

            @Override
            public void success(JSONObject jsonResult) {
                ErrorInfo errorInfo = JSON.parseObject(jsonResult.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" fills the list; other codes leave it as it was.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jsonResult.getJSONObject("ReturnInfo");
                    List<LibraryListItem> items;
                    // Case rows use other field names, so each is copied into a new
                    // LibraryListItem: casename to docName, recid to recId, id to id; its other
                    // fields are not set here.
                    if ("queryCaseList".equals(listService)) {
                        items = new ArrayList<LibraryListItem>();
                        List<CaseListItem> cases = JSON.parseArray(returnInfo.getString("ListOut"), CaseListItem.class);
                        for (CaseListItem caseItem : cases) {
                            LibraryListItem item = new LibraryListItem();
                            item.setDocName(caseItem.getCasename());
                            item.setRecId(caseItem.getRecid());
                            item.setId(caseItem.getId());
                            items.add(item);
                        }
                    } else {
                        // Disease and medicine lists already answer in LibraryListItem form and
                        // are parsed directly.
                        items = JSON.parseArray(returnInfo.getString("ListOut"), LibraryListItem.class);
                    }
                    setAdapter(items);
                }
            }
        });
    }

    /**
     * Binds the rows and sets the click handler; items is final, so the handler indexes the same
     * list the adapter shows.
     */
    private void setAdapter(final List<LibraryListItem> items) {
        listView.setAdapter(new LibraryGuideAdapter(activity, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, DiseasesDetailedActivity.class);
                // The detail screen takes its title from this item's docName and its body from its
                // remark.
                intent.putExtra("categoryId", items.get(position));
                intent.putExtra("ServiceName", listService);
                startActivity(intent);
            }
        });
    }
}
