/*
 * Shows a list of library entries fetched from the server. onCreate injects views, shows a loading
 * dialog and posts a fixed queryMedicalrecordsDocList request. The success callback parses
 * ReturnInfo.ListOut into LibraryListItem objects and hands them to the list adapter. Tapping a
 * row opens LibraryGuideActivity with the chosen item. The loading dialog is dismissed either in
 * the failure callback or after the adapter is set.
 */
package com.lanlanix.library;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.LibraryMedicalMenuAdapter;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.LibraryListItem;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.widget.HeaderView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_library_medical_records)
public class LibraryMedicalRecordsActivity extends BaseActivity {


    @ViewInject(R.id.hv_medical_records)
    private HeaderView headerView;
    @ViewInject(R.id.lv_medical_records)
    private ListView listView;
    private LibraryMedicalRecordsActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before headerView or listView is touched, because ViewUtils fills
        // both fields from their annotations.
        ViewUtils.inject(this);
        activity = this;
        // The inherited dialog field is shared with the callbacks below, which dismiss it.
        dialog = createDialog(activity, "加载中...");
        dialog.show();
        headerView.setHtext("中医医案");
        loadDocList();

    }

    private void loadDocList() {
        // The request is a map holding ServiceName and a nested BusiParams map. Here recId is
        // always the constant "6618", so every launch requests the same list.
        HashMap<String, Object> jsonObject = new HashMap<String, Object>();
        jsonObject.put("ServiceName", "queryMedicalrecordsDocList");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        busiParams.put("recId", "6618");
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
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jSONObject) {
                ErrorInfo errorInfo = JSON.parseObject(jSONObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only a "0000" return code fills the list; with any other code the list is left
                // unset.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnInfo = jSONObject.getJSONObject("ReturnInfo");
                    List<LibraryListItem> datas = JSON.parseArray(returnInfo.getString("ListOut"), LibraryListItem.class);
                    setadapter(datas);
                }
            }
        });
    }

    protected void setadapter(final List<LibraryListItem> items) {
        LibraryMedicalMenuAdapter medicalMenuAdapter = new LibraryMedicalMenuAdapter(activity, items);
        listView.setAdapter(medicalMenuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("TAG", items.get(i).toString());
                Intent intent = new Intent(activity, LibraryGuideActivity.class);
                // The cast selects the Serializable overload of putExtra, so the item travels in
                // the intent under the key MedicalRecords.
                intent.putExtra("MedicalRecords", (Serializable) items.get(i));
                startActivity(intent);
            }
        });
        dialog.dismiss();
    }
}
