/*
 * Shows the signed-in patient's consultation records in a list, fetched from the
 * dealCmPatientConsultInfoFamilyList service with an optional doctor filter read from the
 * launching intent. onCreate binds views, registers with EventBus and installs the row click
 * handler, then reads the extras and sends the first query. Each query shows a loading dialog that
 * the request callbacks dismiss. A row click does one of three things: returns the chosen
 * consultId to the caller, deletes a record and returns, or opens a detail screen whose OK result
 * triggers a reload. Two EventBus events also reload the list with an empty doctor filter.
 */
package com.lanlanix.duser.medicalrecords;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.duser.medicalrecords.adapter.MedicalAdapter;
import com.lanlanix.duser.medicalrecords.entity.MedicalEntity;
import com.lanlanix.duser.wallet.log.DTimeUtil;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.Event;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.CommentDialog;
import com.lanlanix.widget.HeaderView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalRecordsActivity extends BaseActivity {

    private static final String TAG = "MedicalRecordsActivity";

    @Bind(R.id.hv_user_mere)
    HeaderView hvUserMere;
    @Bind(R.id.lv_mere)
    ListView lvMere;
    /**
     * The activity itself, used as the Context for dialogs, toasts, intents and the adapter.
     */
    private MedicalRecordsActivity context;
    private MedicalAdapter adapter;
    /**
     * Replaced on every successful query and handed straight to the adapter, so row positions in
     * the click handler index the same list the rows were drawn from.
     */
    private List<MedicalEntity> listOut;
    private CommentDialog userDefinedDialog;
    /**
     * id holds the consultId extra and is also what the delete request sends. docID is the doctor
     * filter extra and may be null.
     */
    private String id, docID;
    private boolean isDelete;
    /**
     * Picking mode. When true, clicks return or delete a record; when false, clicks open the
     * detail screen.
     */
    private boolean entryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_records);
        ButterKnife.bind(this);
        context = this;
        // If any of the three steps throws, the error is logged and the later steps are skipped,
        // leaving an empty list.
        try {
            initView();
            setListener();
            initRece();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
    }

    private void initRece() {
        entryType = getIntent().getBooleanExtra("entryType", false);
        id = getIntent().getStringExtra("consultId");
        docID = getIntent().getStringExtra("docID");
        Log.i(TAG, "initRece: 医生ID:" + docID);
        // The mere presence of a consultId extra, even an empty one, switches picking clicks into
        // delete mode.
        if (id != null) {
            isDelete = true;
        }
        // A null filter is sent as "" because docID + "" would otherwise turn null into the text
        // "null".
        if (docID == null) {
            querydealCmPatientConsultInfoFamilyList("");
        } else {
            querydealCmPatientConsultInfoFamilyList(docID);
        }
    }
    private void setListener() {
        lvMere.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (entryType) {
                        if (isDelete) {
                            // In delete mode the screen closes only after the server confirms the
                            // delete (see querydeletePatientConsultInfo).
                            querydeletePatientConsultInfo(listOut.get(position).getConsultId());
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("consultId", listOut.get(position).getConsultId());
                            // RESULT_OK plus the row's consultId tells the caller which record was
                            // picked.
                            context.setResult(RESULT_OK, intent);
                            finish();
                        }
                } else {
                    Log.e(TAG, "ConsultId: " + listOut.get(position).getConsultId());
                    Intent intent = new Intent(context, DialognosisDetailActivity.class);
                    intent.putExtra("consultId", listOut.get(position).getConsultId());
                    // Request code 555 is the only one onActivityResult acts on; an OK result from
                    // the detail screen reloads the list.
                    startActivityForResult(intent, 555);
                }
            }
        });
    }

    private void initView() {
        hvUserMere.setHtext("诊疗记录");
        // Pairs with unregister in onDestroy. EventBus finds the two onEventMainThread methods by
        // name and delivers their events on the main thread.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
     public void onEventMainThread(Event.Change e){
         Log.i(TAG, "onEventMainThread: 接收到来自取消订单，在记录详情点击了确认订单修改");
              // Reloads only when the change event reports a modification, and always with an
              // empty doctor filter.
              if (e.isModify()) {
                  querydealCmPatientConsultInfoFamilyList("");
              }
          }
    public void onEventMainThread(Event.RefreshMedicalRecord event) {
        Log.i(TAG, "onEventMainThread: 来自张三的通知更新");
        // Reloads unconditionally with an empty filter, ignoring any docID extra.
        querydealCmPatientConsultInfoFamilyList("");
    }
    //诊疗记录
    private void querydealCmPatientConsultInfoFamilyList(String docID) {
        // Any dialog already showing is dismissed first, so overlapping queries leave only one
        // loading dialog.
        setDialog();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "dealCmPatientConsultInfoFamilyList");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        // Constant.userInfo must already hold the logged-in user, or building the request fails.
        busiParams.put("patientUserId", Constant.userInfo.getUserSeqId());
        busiParams.put("doctorUserId", docID + "");
        // A fixed window of 0 to 999 is requested in one call; there is no paging.
        busiParams.put("beginNum", 0 + "");
        busiParams.put("endNum", 999 + "");

        paramMap.put("BusiParams", busiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject jobj) {
                Log.e(TAG, "failure: " + jobj.toString());
                ToastUtils.getInstance().showMessage(context, "查询失败");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" counts as success. Only then are the list replaced, the
                // dialog dismissed and the rows rebuilt.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");
                    listOut = JSON.parseArray(returnObj.getString("ListOut"), MedicalEntity.class);
                    dialog.dismiss();
                    fillAdapter();
                }
            }
        });
    }

    /**
     * Formats each createDate into convertTime before building the adapter, because the adapter's
     * date headers compare neighbouring convertTime values. A new adapter is set on every load
     * rather than refreshing the old one.
     */
    private void fillAdapter() {
        for (int i = 0; i < listOut.size(); i++) {
            MedicalEntity entity = listOut.get(i);
            String newTime = DTimeUtil.dateToStr(entity.getCreateDate());
            entity.setConvertTime(newTime);
        }
        adapter = new MedicalAdapter(context, listOut);
        lvMere.setAdapter(adapter);
    }

    private void setDialog() {
        dismissDialog();
        // Non-cancelable so outside touches do not close it. The key listener lets Back close it
        // instead.
        dialog = createDialog(context, "加载中...");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
    }

    /**
     * Shared by every loading dialog created in setDialog.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN counts, so the dialog closes once per Back press rather than on
            // both down and up. Returning false leaves the key unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    public void dismissDialog() {
        // dialog is null until the first setDialog call. A finishing activity is left alone rather
        // than touching its window.
        if (!context.isFinishing() && dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (RESULT_OK == resultCode) {
                switch (requestCode) {
                    case 555: {
                        // Reloads with the docID extra, unlike the EventBus reloads, which pass
                        // "".
                        querydealCmPatientConsultInfoFamilyList(docID);
                        break;
                    }
                }
            } else {
                Log.e(TAG, "未返回更新状态");
            }
        } catch (Exception e) {
            Log.e(TAG, "error: ", e);
        }
    }

    // 删除诊疗记录
    private void querydeletePatientConsultInfo(final String consultId) {
        setDialog();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ServiceName", "deletePatientConsultInfo");
        Map<String, Object> busiParams = new HashMap<String, Object>();
        // The request carries the consultId extra held in id. The clicked row's consultId only
        // goes into the result intent below.
        busiParams.put("consultId", id);
        busiParams.put("contactsUserId", Constant.userInfo.getUserSeqId());
        paramMap.put("BusiParams", busiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject jobj) {
                Log.e(TAG, "failure: " + jobj.toString());
                ToastUtils.getInstance().showMessage(context, "删除失败");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Intent intent = new Intent();
                    intent.putExtra("consultId", consultId);
                    // The caller receives RESULT_OK with the deleted row's consultId, and the
                    // screen closes only on a "0000" reply.
                    context.setResult(RESULT_OK, intent);
                    dialog.dismiss();
                    finish();
                }
            }
        });

    }
}
