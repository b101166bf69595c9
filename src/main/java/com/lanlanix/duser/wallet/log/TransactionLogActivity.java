/*
 * Lists the user's wallet transactions. initView sets the title and posts a list query while a
 * loading dialog is shown. A successful reply is parsed into UBillEntity objects, and each one
 * gets a year-month heading from its creation date. The list then goes into a TranLogAdapter, and
 * tapping a row opens TranDetailActivity with that bill as the "entity" extra. A failure shows a
 * toast and closes the dialog.
 */
package com.lanlanix.duser.wallet.log;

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
import com.lanlanix.duser.wallet.adapter.TranLogAdapter;
import com.lanlanix.duser.wallet.entity.UBillEntity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionLogActivity extends BaseActivity {
    private static final String TAG = "TransactionLogActivity";
    private TransactionLogActivity context;
    @Bind(R.id.hv_log)
    HeaderView hvLog;
    @Bind(R.id.lv_log)
    ListView lvLog;

    private TranLogAdapter adapter;
    /**
     * Bills from the last successful query; the item click listener reads rows from here by
     * position.
     */
    private List<UBillEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_log);
        ButterKnife.bind(this);
        context = this;
        // Exceptions from setting the title or building the request are logged instead of crashing
        // the screen.
        try {
            initView();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }

    }

    private void initView() {
        hvLog.setHtext("交易记录");
        queryPatientAccountFlow();
    }



    /**
     * Opens the detail screen without an "entity" extra, unlike the row click set up in
     * fillAdapter.
     */
    public void detai(View v) {
        Intent intent = new Intent(context, TranDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 查询交易记录
     */
    private void queryPatientAccountFlow() {
        setDialog();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "queryOrderDtailPatientList");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        // One request covers rows 0 through 99999; no further pages are requested.
        busiParams.put("beginNum", "0");
        busiParams.put("endNum", "99999");
        paramMap.put("BusiParams", busiParams);

        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException exception, JSONObject jobj) {
                Log.e(TAG, "failure: " + jobj.toString());
                ToastUtils.getInstance().showMessage(context, "查询失败");
                dismissDialog();
            }

            @Override
            public void success(JSONObject jsonObject) {
                // Success requires return code "0000"; the array of bills is in
                // ReturnInfo.ListOut.
                if ("0000".equals(JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class).getReturnCode())) {
                    JSONObject returnObj = jsonObject.getJSONObject("ReturnInfo");

                    //data
                    list = JSON.parseArray(returnObj.getString("ListOut"), UBillEntity.class);
                    dismissDialog();
                    fillAdapter(list);

                }
            }
        });
    }

    private void fillAdapter(final List<UBillEntity> lists) {
        //处理时间
        for (int i = 0;i<lists.size();i++){
            UBillEntity bill = lists.get(i);
            String[] str = DTimeUtil.getTime(bill.getCreateDate());
            lists.get(i).setTitleTime(str[0]);

        }
        adapter= new TranLogAdapter(context,lists);
        lvLog.setAdapter(adapter);
        lvLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick: "+lists.get(position).toString());
                Intent intent = new Intent(context, TranDetailActivity.class);
                // list and lists are the same object here, because fillAdapter is called with the
                // field. The cast requires UBillEntity to be Serializable, so TranDetailActivity
                // can read it back with getSerializableExtra.
                intent.putExtra("entity", (Serializable) list.get(position));
                startActivity(intent);
            }
        });

    }
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back key down closes the loading dialog, which setDialog makes non-cancelable.
            // Returning false keeps the dialog's default key handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)//返回键按下时关闭加载框
            {
                dismissDialog();

            }
            return false;
        }
    };


    private void setDialog() {
        dialog = createDialog(context, "加载中...");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
    }

    public void dismissDialog() {
        // Avoids dismissing after the activity has begun finishing, for example when a late
        // response arrives after the user has left.
        if (!context.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
