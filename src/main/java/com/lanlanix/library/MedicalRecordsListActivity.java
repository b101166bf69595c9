/*
 * Shows one level of a browsable tree of records and reuses itself for deeper levels. onCreate
 * reads a LibraryListItem under categoryId and a ServiceName extra, and turns them into a
 * serviceType and a request name. It then sets a shortened title and posts the request. The
 * success callback parses ReturnInfo.ListOut into either CaseListItem or LibraryListItem rows,
 * depending on serviceType. Tapping a row starts either another MedicalRecordsListActivity or
 * DiseasesDetailedActivity, passing the item and a ServiceName of "2" or "5" in the same extras
 * this screen reads.
 */
package com.lanlanix.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.CaseListItem;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.LibraryListItem;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.widget.HeaderView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_medical_records_list)
public class MedicalRecordsListActivity extends BaseActivity {

    @ViewInject(R.id.hv_medicalrecords)
    private HeaderView headerView;
    @ViewInject(R.id.lv_medicalrecords)
    private ListView listView;
    /**
     * Chosen once in onCreate and read again on item clicks to decide whether a LibraryListItem
     * row leads to the detail screen or to another list.
     */
    private String requestServiceName;
    /**
     * Also set in onCreate, and read inside the success callback to pick which row type to parse.
     */
    private String serviceType;
    private MedicalRecordsListActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        activity = this;
        Intent intent = getIntent();
        // The extra is cast to LibraryListItem below for every service type, including "2", so
        // callers must always pass that type under categoryId.
        Object objcie = intent.getSerializableExtra("categoryId");
        serviceType = intent.getStringExtra("ServiceName");
        // The doc-list service name is normalised to "5", so it follows the same branches as the
        // value sent by item clicks in setadapter.
        if (serviceType.equals("queryMedicalrecordsDocList")) {
            serviceType = "5";
        }
        // Worked cases: "5" with hasChild "0" gives queryMedicalrecordsList; "5" with hasChild "1"
        // gives queryMedicalrecordsDocList; "2" gives queryCaseList; any other value also falls
        // through to queryMedicalrecordsDocList.
        if (serviceType.equals("5") && ((LibraryListItem) objcie).getHasChild().equals("0")) {
            requestServiceName = "queryMedicalrecordsList";
        } else if (serviceType.equals("2")) {
            requestServiceName = "queryCaseList";
        } else {
            requestServiceName = "queryMedicalrecordsDocList";
        }
        String docName = ((LibraryListItem) objcie).getDocName();
        // Names longer than nine characters are cut to their first eight plus an ellipsis. A
        // ten-character name shows eight characters and "...", while a nine-character name is
        // shown whole.
        if (docName.length() > 9) {
            docName = docName.substring(0, 8);
            headerView.setHtext(docName + "...");
        } else {
            headerView.setHtext(((LibraryListItem) objcie).getDocName());
        }
        loadRecords((LibraryListItem) objcie);
    }

    /**
     * 方法描述:加载医案或病例列表
     */
    private void loadRecords(LibraryListItem item) {
        HashMap<String, Object> jsonObject = new HashMap<String, Object>();
        jsonObject.put("ServiceName", requestServiceName);
        Map<String, Object> busiParams = new HashMap<String, Object>();
        // recId comes from the item passed in, so each level queries with the recId of the row
        // that opened it.
        busiParams.put("recId", item.getRecId());
        jsonObject.put("BusiParams", busiParams);
        httpPost(jsonObject, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject jSONObject) {
            }

            @Override
            public void success(JSONObject jSONObject) {
                ErrorInfo errorInfo = JSON.parseObject(jSONObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jSONObject.getJSONObject("ReturnInfo");
                    // serviceType, not requestServiceName, picks the row type, so only a launch
                    // with "2" parses CaseListItem rows.
                    if (serviceType.equals("2")) {
                        List<CaseListItem> datas = JSON.parseArray(returnInfo.getString("ListOut"), CaseListItem.class);
                        setCaseadapter(datas);
                    } else {
                        List<LibraryListItem> datas = JSON.parseArray(returnInfo.getString("ListOut"), LibraryListItem.class);
                        setadapter(datas);
                    }
                }
            }
        });
    }

    /**
     * 设置Adapter
     */
    protected void setCaseadapter(final List<CaseListItem> items) {
        CaseListAdapter adapter = new CaseListAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(activity, DiseasesDetailedActivity.class);
                // The case row is copied into a new LibraryListItem, moving casename into docName
                // along with recid and id, so the extra has the same type as the one this screen
                // receives.
                LibraryListItem item = new LibraryListItem();
                item.setDocName(items.get(i).getCasename());
                item.setRecId(items.get(i).getRecid());
                item.setId(items.get(i).getId());
                intent.putExtra("categoryId", item);
                intent.putExtra("ServiceName", "2");
                startActivity(intent);
            }
        });
    }


    /**
     * 设置Adapter
     */
    protected void setadapter(final List<LibraryListItem> items) {
        LibraryListAdapter adapter = new LibraryListAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Rows from queryMedicalrecordsList open the detail screen. Rows from a doc-list
                // request open this activity again with ServiceName "5", where the row's hasChild
                // value picks the next request.
                if (requestServiceName.equals("queryMedicalrecordsList"))
                    intent.setClass(activity, DiseasesDetailedActivity.class);
                else
                    intent.setClass(activity, MedicalRecordsListActivity.class);
                intent.putExtra("categoryId", (Serializable) items.get(i));
                intent.putExtra("ServiceName", "5");
                startActivity(intent);
            }
        });
    }

    /**
     * 医案列表Adapter
     */
    class LibraryListAdapter extends BaseAdapter {
        private Context context;
        private List<LibraryListItem> items;
        private LayoutInflater inflater;

        /**
         * Keeps the list it is given and creates the inflater once; the list is read on every
         * getCount and getView call.
         */
        public LibraryListAdapter(Context context, List<LibraryListItem> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id; the click listener above also works from the
            // position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LibraryViewHolder viewHolder = null;
            // A null view means no recycled row is available, so one is inflated and its TextView
            // is cached in a holder tag. Recycled rows reuse the holder, and only their text is
            // reset.
            if (view == null) {
                viewHolder = new LibraryViewHolder();
                view = inflater.inflate(R.layout.item_medical_records, null);
                viewHolder.textView = (TextView) view.findViewById(R.id.tv_listdialog);
                view.setTag(viewHolder);
            } else {
                viewHolder = (LibraryViewHolder) view.getTag();
            }
            viewHolder.textView.setText(items.get(i).getDocName());

            return view;
        }

        /**
         * Holds the looked-up TextView so findViewById runs only once per inflated row.
         */
        class LibraryViewHolder {
            private TextView textView;
        }
    }

    /**
     * 病例列表Adapter
     */
    class CaseListAdapter extends BaseAdapter {
        private Context context;
        private List<CaseListItem> items;
        private LayoutInflater inflater;

        /**
         * Mirrors LibraryListAdapter but shows the case name, using the same row layout and view
         * id.
         */
        public CaseListAdapter(Context context, List<CaseListItem> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CaseViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new CaseViewHolder();
                view = inflater.inflate(R.layout.item_medical_records, null);
                viewHolder.textView = (TextView) view.findViewById(R.id.tv_listdialog);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CaseViewHolder) view.getTag();
            }
            // Every row's text is overwritten here, so a recycled view never keeps the previous
            // row's name.
            viewHolder.textView.setText(items.get(i).getCasename());
            return view;
        }

        class CaseViewHolder {
            private TextView textView;
        }
    }
}
