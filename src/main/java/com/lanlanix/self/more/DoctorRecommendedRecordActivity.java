/*
 * Shows a doctor's recommendation records as a paged pull-to-refresh list and offers an edit mode
 * for selecting and deleting them. loadRecords posts a queryDoctorOfficePage request whose cursor
 * is lastBaseId plus isNew, and appends each returned page to records, the list passed to both
 * adapters. Pull-down resets the cursor and clears records, while pull-up moves the cursor to the
 * last loaded record's baseId. Edit mode swaps the pull list for lvDelete and toggles consultIds
 * in selectedIds. Deleting posts the selected ids joined by commas and removes matching rows
 * locally, and leaving edit mode reloads from the first page.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.adapter.DoctorRecommendedRecordDeleteAdapter;
import com.lanlanix.adapter.StudioOutcallAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.StudioIndexListEntity;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.pull.PullToRefreshBase;
import com.lanlanix.pull.PullToRefreshListView;
import com.lanlanix.studio.StudioHelpInfoActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorRecommendedRecordActivity extends BaseActivity {

    @Bind(R.id.hv_RecommendedRecord)
    HeaderView hvRecommendedRecord;
    @Bind(R.id.refreshlv_RecommendedRecord)
    PullToRefreshListView refreshlvRecommendedRecord;
    /**
     * Inner ListView of the pull-to-refresh view, taken in onCreate once binding has filled
     * refreshlvRecommendedRecord.
     */
    private ListView listView;
    /**
     * Pages are appended here; it is cleared on pull-down and on leaving edit mode, and both
     * adapters are built over it.
     */
    private List<StudioIndexListEntity> records = new ArrayList<>();
    @Bind(R.id.tv_RecommendedRecord_delete)
    TextView tvRecommendedRecordDelete;
    @Bind(R.id.tv_RecommendedRecord_seleteAll)
    TextView tvRecommendedRecordSeleteAll;
    //当前选中的需要删除的求助id
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Created on the first non-empty page and null until then, which is why callers check for null
     * before notifying it.
     */
    private StudioOutcallAdapter outcallAdapter;
    /**
     * Rebuilt each time edit mode is entered, over the current records and selectedIds.
     */
    private DoctorRecommendedRecordDeleteAdapter deleteAdapter;
    @Bind(R.id.lly_RecommendedRecord_delete)
    LinearLayout llyRecommendedRecordDelete;
    private DoctorRecommendedRecordActivity activity;
    @Bind(R.id.lv_delete)
    ListView lvDelete;
    /**
     * Read from Constant.userInfo when the activity object is constructed, before onCreate runs,
     * and handed to both adapters.
     */
    private LatLng userLocation = Constant.userInfo.getPt();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_recommended_record);
        activity = DoctorRecommendedRecordActivity.this;
        dialog = createDialog(activity, "请稍候...");
        // Must run after setContentView so the ids resolve, and before the next line, which uses a
        // bound field.
        ButterKnife.bind(activity);
        listView = refreshlvRecommendedRecord.getRefreshableView();
        hvRecommendedRecord.setHtext("推荐记录");
        // BOTH enables pull-down (restart from the first page) and pull-up (fetch the next page).
        refreshlvRecommendedRecord.setMode(PullToRefreshBase.Mode.BOTH);
        // The first load uses the field defaults "0" and "true", the same cursor a pull-down sets.
        loadRecords();
        setupListeners();
    }
    private void setupListeners() {
        refreshlvRecommendedRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastBaseId = "0";
                isNew = "true";
                // Cleared before the request so the fresh first page is not appended after the old
                // rows.
                records.clear();
                if (outcallAdapter != null)
                    outcallAdapter.notifyDataSetChanged();
                loadRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor becomes the baseId of the last loaded record, so with 10 loaded
                // records it is records.get(9).getBaseId(); with none it falls back to "0". isNew
                // is "false" either way.
                if(records.size() != 0){
                    lastBaseId = records.get(records.size()-1).getBaseId();
                    isNew = "false";
                }else{
                    lastBaseId = "0";
                    isNew = "false";
                }
                loadRecords();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, StudioHelpInfoActivity.class);
                // The clicked position is shifted down by one before indexing records, so position
                // 1 opens records.get(0); the consultId is passed under "helpInfo".
                intent.putExtra("helpInfo", records.get(position-1).getConsultId());
                intent.putExtra("Recommendation", false);
                startActivity(intent);
            }
        });
    }
    /**
     * Paging cursor, sent as basePkId and isNew; both are kept as strings because they go straight
     * into the string parameter map.
     */
    private String lastBaseId = "0";
    private String isNew = "true";
    private void loadRecords() {
        // Request envelope: ServiceName selects the server operation and BusiParams carries its
        // arguments.
        Map<String, Object> m1 = new HashMap<String, Object>();
        m1.put("ServiceName", "queryDoctorOfficePage");
        Map<String, String> map = new HashMap<String, String>();
        map.put("doctorUserId", Constant.userInfo.getUserSeqId());
        map.put("officeId", "");
        map.put("basePkId", lastBaseId);
        map.put("isNew", isNew);
        // These two stay the same on every call; only basePkId and isNew change between pages.
        map.put("beginNum", "0");
        map.put("endNum", "10");
        m1.put("BusiParams", map);
        DHttpService.httpPost(m1, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultMsg) {
                ToastUtils.getInstance().showMessage(activity,"加载失败，请稍后再试");
                // onRefreshComplete is called only while a pull is active; the load started from
                // onCreate or exitEditMode is not a pull.
                if(refreshlvRecommendedRecord.isRefreshing()) {
                    refreshlvRecommendedRecord.onRefreshComplete();
                }
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject resultMsg) {
                JSONObject eJB = resultMsg;
                // ErrorInfo arrives as a JSON string and is parsed separately. Any return code
                // other than "0000" skips the list update and falls through to finishing the
                // refresh with no message.
                ErrorInfo info = JSON.parseObject(eJB.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(info.getReturnCode())) {
                    JSONObject json = eJB.getJSONObject("ReturnInfo");
                    List<StudioIndexListEntity> dataList = JSON.parseArray(json.getString("ListOut"), StudioIndexListEntity.class);
                    Log.i("tag", dataList.toString());
                    if(dataList.size() != 0) {
                        // Pages are appended, and the adapter is refreshed over the whole list. An
                        // empty page hides the edit button only when nothing is listed.
                        records.addAll(dataList);
                        showRecords(records);
                        // The edit button is set again on every non-empty page, so it reappears
                        // after a reload that had hidden it.
                        hvRecommendedRecord.showTextBtn("编辑", new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                enterEditMode();
                            }
                        });
                    }else {
                        ToastUtils.getInstance().showMessage(activity,"没有更多了");
                        if (records.size() == 0)
                            hvRecommendedRecord.hideTextBtn();
                    }
                }
                // Runs for every return code, so the pull indicator and dialog are always cleared
                // once a response arrives.
                if(refreshlvRecommendedRecord.isRefreshing()) {
                    refreshlvRecommendedRecord.onRefreshComplete();
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * The parameter shadows the field. The first call creates the adapter and attaches it, later
     * calls only notify it, and the dialog is dismissed here as well as by the caller.
     */
    private void showRecords(List<StudioIndexListEntity> records) {
        if (outcallAdapter == null) {
            outcallAdapter = new StudioOutcallAdapter(activity, records, userLocation);
            listView.setAdapter(outcallAdapter);
        } else {
            outcallAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }


    //进入删除状态
    private void enterEditMode() {
        // The pull list is hidden while editing, so no paging can change records during selection.
        lvDelete.setVisibility(View.VISIBLE);
        refreshlvRecommendedRecord.setVisibility(View.GONE);
        llyRecommendedRecordDelete.setVisibility(View.VISIBLE);
        deleteAdapter = new DoctorRecommendedRecordDeleteAdapter(activity, records, selectedIds, userLocation);
        lvDelete.setAdapter(deleteAdapter);
        //点击条目切换选中状态
        lvDelete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles selection. If the tapped row's consultId is already in selectedIds it is
                // removed and the method returns; otherwise it is added. For example, with ["a"]
                // selected, tapping row "a" gives [] and tapping it again gives ["a"]. Positions
                // here index records directly, with no offset.
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (selectedIds.get(i).equals(records.get(position).getConsultId())) {
                        selectedIds.remove(i);
                        if (deleteAdapter != null)
                            deleteAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                selectedIds.add(records.get(position).getConsultId());
                if (deleteAdapter != null)
                    deleteAdapter.notifyDataSetChanged();

            }
        });
        // The header button now reads 完成 and leads back out through exitEditMode.
        hvRecommendedRecord.showTextBtn("完成", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                exitEditMode();
            }
        });
    }

    //退出删除状态，需刷新数据
    private void exitEditMode() {
        lvDelete.setVisibility(View.GONE);
        refreshlvRecommendedRecord.setVisibility(View.VISIBLE);
        llyRecommendedRecordDelete.setVisibility(View.GONE);
        // Records are cleared and the cursor reset together, so the reload starts from the first
        // page instead of appending to the old rows.
        records.clear();
        if (outcallAdapter != null)
            outcallAdapter.notifyDataSetChanged();
        lastBaseId = "0";
        isNew = "true";
        hvRecommendedRecord.showTextBtn("编辑", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                enterEditMode();
            }
        });
        // The reload's success path restores the 编辑 button when a non-empty page arrives, and
        // hides it when nothing is listed.
        loadRecords();
    }

    @OnClick({R.id.tv_RecommendedRecord_delete, R.id.tv_RecommendedRecord_seleteAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_RecommendedRecord_delete:
                // The delete request is sent only when at least one id is selected; otherwise a
                // prompt is shown.
                if (selectedIds.size() != 0) {
                    deleteSelected();
                } else {
                    ToastUtils.getInstance().showMessage(activity, "您还没选中任何求助单");
                }
                break;
            case R.id.tv_RecommendedRecord_seleteAll:
                // The current label decides the action. 全选 adds each record's consultId not
                // already present, so no duplicates are added, and flips the label to 取消全选. Any
                // other label clears the whole selection.
                if (tvRecommendedRecordSeleteAll.getText().equals("全选")) {
                    for (StudioIndexListEntity record : records) {
                        if (!selectedIds.contains(record.getConsultId()))
                            selectedIds.add(record.getConsultId());
                    }
                    tvRecommendedRecordSeleteAll.setText("取消全选");
                } else {
                    selectedIds.clear();
                    tvRecommendedRecordSeleteAll.setText("全选");
                }
                if (deleteAdapter != null)
                    deleteAdapter.notifyDataSetChanged();
                break;
        }
    }


    private void deleteSelected() {
        // The selected ids are joined with commas and no trailing separator, e.g. ["12","15","20"]
        // becomes "12,15,20".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == 0) {
                stringBuffer.append(selectedIds.get(i));
            } else {
                stringBuffer.append("," + selectedIds.get(i));
            }
        }
        Log.i(TAG, "deleteRecord: " + stringBuffer.toString());
        Map<String, Object> m1 = new HashMap<String, Object>();
        m1.put("ServiceName", "deleteDoctorOfficeApplyConsultInfoByConsultId");
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", Constant.userInfo.getUserSeqId());
        // All selected ids go in one request as the consultId parameter, together with the current
        // user's id.
        map.put("consultId", stringBuffer.toString());
        m1.put("BusiParams", map);
        DHttpService.httpPost(m1, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
                dialog.show();
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject resultMsg) {
                // On failure, records, selectedIds and the select-all label are left as they were,
                // so the same selection can be retried.
                dialog.dismiss();
                ToastUtils.getInstance().showMessage(activity,"删除失败，请稍后再试");

            }

            @Override
            public void success(JSONObject resultMsg) {
                ErrorInfo errorInfo = JSON.parseObject(resultMsg.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "删除成功");
                    // On success, rows whose consultId matches a selected id are removed from
                    // records. The selection and the select-all label are then reset and the
                    // delete list is refreshed.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        for (int j = 0; j < records.size(); j++) {
                            if (selectedIds.get(i).equals(records.get(j).getConsultId())) {
                                records.remove(j);
                            }
                        }
                    }
                    selectedIds.clear();
                    tvRecommendedRecordSeleteAll.setText("全选");
                    if (deleteAdapter != null)
                        deleteAdapter.notifyDataSetChanged();
                }
                // Dismissed for every return code; a non-"0000" code shows no message and changes
                // nothing.
                dialog.dismiss();

            }
        });

    }
}
