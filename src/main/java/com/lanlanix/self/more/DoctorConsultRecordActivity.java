/*
 * Shows a doctor's consultation records in a pull-to-refresh list, loaded page by page from the
 * dealCmPatientConsultInfoList service. Pulling down clears the list and reloads from the first
 * window, and pulling up appends the next window. All pages accumulate in one records list that
 * the list adapter wraps. When opened from chat with a current consult id set, the matching record
 * is moved out of the page into a separate one-row list. Tapping a row opens
 * DoctorConsultRecordInfoActivity with that row's consult id.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.DoctorConsultRecordAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.config.ConstantUser;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.DoctorConsultRecordEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorConsultRecordActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. The generated binder assigns these fields directly,
     * so they must not be made private.
     */
    @Bind(R.id.hv_ConsultRecord)
    HeaderView hvConsultRecord;
    @Bind(R.id.refreshlv_ConsultRecord)
    PullToRefreshListView refreshlvConsultRecord;

    private DoctorConsultRecordActivity activity;
    private ListView listView;
    /**
     * Null until the first non-empty page arrives. After that it wraps the records list itself.
     */
    private DoctorConsultRecordAdapter consultAdapter;
    /**
     * beginNum and endNum form the window sent to the service. Pull-down resets them to 0 and 49,
     * and each non-empty page moves both by 50. For example, after two loads the window is 100..149.
     */
    private int beginNum = 0;
    private int endNum = 49;
    /**
     * Read once when the activity object is created, and passed to both adapters.
     */
    private LatLng userPoint = Constant.userInfo.getPt();
    /**
     * Grows by appends from each non-empty page and is emptied only on pull-down.
     */
    private List<DoctorConsultRecordEntity> records = new ArrayList<>();
    /**
     * Optional filter from the intent. Null is sent to the service as an empty string.
     */
    private String patientUserId;
    /**
     * Enables the separate current-consult panel described in success().
     */
    private boolean fromChat = false;
    @Bind(R.id.lv_consult_now)
    ListView lvConsultNow;
    @Bind(R.id.lly_consult_now)
    LinearLayout llyConsultNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_consult_record);
        activity = this;
        ButterKnife.bind(activity);
        // Created before the first loadRecords call, because the request's start callback shows
        // it.
        dialog = createDialog(activity, "请稍候...");
        listView = refreshlvConsultRecord.getRefreshableView();
        hvConsultRecord.setHtext("诊疗记录");
        // BOTH enables pull-down and pull-up, which map to the two methods of the refresh
        // listener.
        refreshlvConsultRecord.setMode(PullToRefreshBase.Mode.BOTH);
        patientUserId = getIntent().getStringExtra(Constant.USER_SEQ_ID);
        fromChat = getIntent().getBooleanExtra("fromChat",false);
        loadRecords();
        setupListeners();
    }

    private void setupListeners() {
        refreshlvConsultRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The window, the list and the adapter are all reset before the request, so the
                // old rows disappear at once and the reload starts again at 0..49.
                beginNum = 0;
                endNum = 49;
                records.clear();
                if (consultAdapter != null) {
                    consultAdapter.notifyDataSetChanged();
                }
                loadRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reuses the current window, which success advances only after a page is appended.
                // After an empty or failed load the same window is requested again.
                loadRecords();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, DoctorConsultRecordInfoActivity.class);
                // The click position is shifted down by one before indexing records, so the row at
                // position 1 opens records[0].
                intent.putExtra("consultId", records.get(position - 1).getConsultId());
                startActivity(intent);
            }
        });
    }

    private void loadRecords() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "dealCmPatientConsultInfoList");
        Map<String, String> busiParam = new HashMap<>();
        // Records are always requested for the logged-in doctor. The patient filter is added only
        // when one was passed in.
        busiParam.put("doctorUserId", Constant.userInfo.getUserSeqId());
        if (patientUserId!=null){
            busiParam.put("patientUserId", patientUserId);
        }else{
            busiParam.put("patientUserId", "");
        }
        // Both values are sent as fixed constants on every request.
        busiParam.put("consulationType", "0");
        busiParam.put("status", "0");
        busiParam.put("beginNum", String.valueOf(beginNum));
        busiParam.put("endNum", String.valueOf(endNum));
        map.put("BusiParams", busiParam);
        DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
            public void start() {
                dialog.show();
            }

            public void loading(long count, long current, boolean isUploading) {

            }

            public void success(JSONObject response) {
                // Only return code "0000" parses the page. Any other code skips to stopping the
                // refresh and closing the dialog, with no toast shown.
                ErrorInfo err = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                String errorDesc = err.getReturnCode();
                if ("0000".equals(errorDesc)) {
                    JSONObject res = response.getJSONObject("ReturnInfo");
                    List<DoctorConsultRecordEntity> objList = JSON.parseArray(res.getJSONArray("ListOut").toString(), DoctorConsultRecordEntity.class);
                    Log.i("tag",objList.toString());
                    // An empty page shows a toast and leaves the window unchanged.
                    if (objList.size() != 0) {
                        if (fromChat) {
                            // With a current consult id set, the panel is shown and the record
                            // with that id gets its own adapter in lvConsultNow. That record is
                            // also removed from the page before the rest is appended.
                            if (!ConstantUser.UserConsultID.equals("")) {
                                llyConsultNow.setVisibility(View.VISIBLE);
                                for (int i = 0; i < objList.size(); i++) {
                                    if (objList.get(i).getConsultId().equals(ConstantUser.UserConsultID)) {
                                        List<DoctorConsultRecordEntity> consultRecordEntitys = new ArrayList<>();
                                        consultRecordEntitys.add(objList.get(i));
                                        DoctorConsultRecordAdapter adapter = new DoctorConsultRecordAdapter(activity, consultRecordEntitys, userPoint);
                                        lvConsultNow.setAdapter(adapter);
                                        objList.remove(i);
                                    }
                                }
                                // If the page held only the current consult, nothing is appended
                                // and the window does not advance.
                                if (objList.size() != 0) {
                                    records.addAll(objList);
                                    showRecords(records);
                                    // Moves the window by one page of 50. For example, 0..49
                                    // becomes 50..99.
                                    beginNum = beginNum + 50;
                                    endNum = endNum + 50;
                                }
                            } else {
                                records.addAll(objList);
                                showRecords(records);
                                beginNum = beginNum + 50;
                                endNum = endNum + 50;
                            }
                            dialog.dismiss();
                        } else {
                            records.addAll(objList);
                            showRecords(records);
                            beginNum = beginNum + 50;
                            endNum = endNum + 50;
                        }
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "没有更多了");
                    }
                }
                // Runs on every success path so the pull indicator stops even when nothing was
                // added.
                if (refreshlvConsultRecord.isRefreshing()) {
                    refreshlvConsultRecord.onRefreshComplete();
                }
                dialog.dismiss();

            }

            // On a network failure the window and records stay as they were, so a later pull
            // retries the same page.
            public void failure(HttpException error, JSONObject errMsg) {
                ToastUtils.getInstance().showMessage(activity, "加载失败，请稍后再试");
                if (refreshlvConsultRecord.isRefreshing()) {
                    refreshlvConsultRecord.onRefreshComplete();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the adapter over the shared records list on the first call; later calls only notify
     * it, so the scroll position is kept.
     */
    private void showRecords(List<DoctorConsultRecordEntity> recordEntitys) {
        if (consultAdapter == null) {
            consultAdapter = new DoctorConsultRecordAdapter(activity, recordEntitys, userPoint);
            listView.setAdapter(consultAdapter);
        } else {
            consultAdapter.notifyDataSetChanged();
        }
    }


}
