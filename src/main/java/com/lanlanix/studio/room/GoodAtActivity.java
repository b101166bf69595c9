/*
 * Shows a studio's specialties. onCreate reads the studio id from the launching intent, sets the
 * header title and posts a "queryOfficeGoodAtByOfficeId" request behind a modal loading dialog. A
 * success reply with return code "0000" fills the shared goodAtEntities list from its ListOut
 * array. fillAllViews then runs five fill methods, each of which picks the entries for one setup
 * key and maps their values to names through local database helpers. Each joins the names with "、"
 * and passes them to setGoodAtText, which writes one labelled line. The list must therefore be
 * loaded before any fill method runs.
 */
package com.lanlanix.studio.room;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.DepartmentHelpter;
import com.lanlanix.db.DiseaseHelper;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dbDao.TDEPARTMENT;
import com.lanlanix.dbDao.TDEPTDISEASE;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.studio.entity.GoodAtEntity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodAtActivity extends BaseActivity {


    @Bind(R.id.hv_goodat)
    HeaderView hvGoodat;
    @Bind(R.id.tv_dept)
    TextView tvDept;
    @Bind(R.id.tv_disease)
    TextView tvDisease;
    @Bind(R.id.tv_nursing)
    TextView tvNursing;
    @Bind(R.id.tv_hospital)
    TextView tvHospital;
    @Bind(R.id.tv_With_the_diagnosis)
    TextView tvWithTheDiagnosis;
    /**
     * Reference to this activity, for use inside anonymous callbacks where this means the callback
     * object.
     */
    private GoodAtActivity activity;
    /**
     * Specialty entries from the last successful reply. It stays null until success runs, and
     * every fill method reads it.
     */
    private List<GoodAtEntity> goodAtEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at);
        ButterKnife.bind(this);
        activity = this;
        // This id is sent to the server as officeId. It is null when the intent carries no such
        // extra.
        String workRoomId = getIntent().getStringExtra(Constant.WORKROOM_ID);
        // Only exceptions thrown while setting the header and starting the request are caught
        // here. The request callbacks run later, outside this block.
        try {
            initHeader();
            loadGoodAt(workRoomId);
        } catch (Exception e) {
            Log.e("GoodAtActivity", "error: ", e);
        }
    }

    private void initHeader(){
        hvGoodat.setHtext("工作室擅长");
    }

    //从服务器请求工作室擅长
    private void loadGoodAt(String officeId){
        // The dialog is shown before posting, so the screen stays blocked until a reply or the
        // back key dismisses it.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ServiceName","queryOfficeGoodAtByOfficeId");
        Map<String,Object> busi = new HashMap<>();
        busi.put("officeId",officeId);
        busi.put("type","1");
        params.put("BusiParams",busi);
        httpPost(params, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // Logs the reply, shows a query-failed toast and closes the loading dialog.
            @Override
            public void failure(HttpException error, JSONObject response) {
                Log.e("GoodAtActivity","failure: "+response.toString());
                ToastUtils.getInstance().showMessage(activity,"查询失败");
                dialog.dismiss();
            }

            @Override
            public void success(JSONObject response) {
                // ErrorInfo is parsed from a string field nested in the reply, and "0000" is the
                // only return code treated as success.
                ErrorInfo error = JSON.parseObject(response.getString("ErrorInfo"),ErrorInfo.class);
                // Any other return code skips this block, so the views stay unfilled and the
                // dialog stays up until the back-key listener dismisses it.
                if("0000".equals(error.getReturnCode())) {
                    JSONObject jsonContent = response.getJSONObject("ReturnInfo");
                    goodAtEntities = JSON.parseArray(jsonContent.getString("ListOut"),GoodAtEntity.class);
                    dialog.dismiss();
                    // A DbException from the lookups is printed and ends the filling, so views for
                    // later steps keep their layout text.
                    try {
                        fillAllViews();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * The views are filled in this fixed order. An exception in one step skips every step after
     * it.
     */
    private void fillAllViews() throws DbException {
        fillDepartments();
        fillDiseases();
        fillNursingDepts();
        fillHospitals();
        fillDiagnosisHospitals();
    }

    private void fillDiagnosisHospitals() {
        StringBuilder stringBuilderHos = new StringBuilder();
        for (int i=0;i<goodAtEntities.size();i++){
            GoodAtEntity goodAtEntity = goodAtEntities.get(i);
            // Key "301" entries are resolved to hospital names by key. Entries with no matching
            // name are dropped rather than leaving an empty slot.
            if ("301".equals(goodAtEntity.getSetup_key())) {
                String hosName = HostipalHelper.getNameFromkey(goodAtEntity.getSetup_value());
                if (hosName != null) {
                    stringBuilderHos.append(hosName + "、");
                }
            }
        }
        Log.e("GoodAtActivity", "stringBuilderHos:" + stringBuilderHos.toString());
        setGoodAtText(tvWithTheDiagnosis, "301", stringBuilderHos);
    }

    private void fillHospitals() {
        StringBuilder stringBuilderHos = new StringBuilder();
        for (int i=0;i<goodAtEntities.size();i++){
            GoodAtEntity goodAtEntity = goodAtEntities.get(i);
            // Same lookup as the "301" list, but for key "202" entries, shown in tvHospital.
            if ("202".equals(goodAtEntity.getSetup_key())) {
                String hosName = HostipalHelper.getNameFromkey(goodAtEntity.getSetup_value());
                if (hosName != null) {
                    stringBuilderHos.append(hosName + "、");
                }
            }
        }
        Log.e("GoodAtActivity", "stringBuilderHos:" + stringBuilderHos.toString());
        setGoodAtText(tvHospital, "202", stringBuilderHos);
    }

    private void fillNursingDepts() throws DbException {
        StringBuilder stringBuilderNursing = new StringBuilder();
        for (int i=0;i<goodAtEntities.size();i++) {
            GoodAtEntity goodAtEntity = goodAtEntities.get(i);
            // Key "201" entries are looked up as departments, but the sub-department name is
            // shown. A missing department is only logged.
            if ("201".equals(goodAtEntity.getSetup_key())) {
                TDEPARTMENT tdepartment = DepartmentHelpter.getDeptsById(goodAtEntity.getSetup_value());
                if (tdepartment == null) {
                    Log.e("GoodAtActivity", "数据库获取数据异常");
                }else {
                    stringBuilderNursing.append(tdepartment.getSub_dept_name()+"、");
                }
            }
        }
        Log.e("GoodAtActivity","stringBuilderNursing:"+stringBuilderNursing.toString());
        setGoodAtText(tvNursing,"201",stringBuilderNursing);
    }

    private void fillDiseases() throws DbException {
        StringBuilder stringBuilderIll = new StringBuilder();
        for (int i=0;i<goodAtEntities.size();i++) {
            GoodAtEntity goodAtEntity = goodAtEntities.get(i);
            // Key "102" entries map to disease records, and unknown keys are skipped without a log
            // line.
            if ("102".equals(goodAtEntity.getSetup_key())) {
                TDEPTDISEASE tdeptdisease = DiseaseHelper.getNameFromKey(goodAtEntity.getSetup_value());
                if (tdeptdisease != null) {
                    stringBuilderIll.append(tdeptdisease.getDisease_name()+"、");
                }
            }
        }
        Log.e("GoodAtActivity","stringBuilderIll:"+stringBuilderIll.toString());
        setGoodAtText(tvDisease,"102",stringBuilderIll);
    }

    private void fillDepartments() throws DbException {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0;i<goodAtEntities.size();i++) {
            GoodAtEntity goodAtEntity = goodAtEntities.get(i);
            // Key "101" entries use the same department lookup as the "201" entries but show the
            // department name.
            if ("101".equals(goodAtEntity.getSetup_key())) {
                TDEPARTMENT tdepartment = DepartmentHelpter.getDeptsById(goodAtEntity.getSetup_value());
                if (tdepartment == null) {
                    Log.e("GoodAtActivity", "数据库获取数据异常");
                }else {
                    stringBuilder.append(tdepartment.getDept_name()+"、");
                }
            }
        }
        Log.e("GoodAtActivity","擅长科室:"+stringBuilder.toString());
        setGoodAtText(tvDept,"101",stringBuilder);
    }

    //设置标签内容
    private void setGoodAtText(TextView textView,String setupKey,StringBuilder stringBuilder){
        String text;
        // A blank or whitespace-only builder, for example when no entry had the key, shows "无"
        // instead of an empty value.
        if (TextUtils.isEmpty(stringBuilder.toString().trim())){
            text = "无";
        }else {
            // Each appended name ends with "、", so dropping the last character removes the
            // trailing separator: "A、B、" becomes "A、B".
            text = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        }
        // setupKey is always one of the literal keys passed by the fill methods. It is parsed to
        // an int to choose the label prefix, and a key with no case leaves the view's text
        // unchanged.
        switch (Integer.valueOf(setupKey)){
            case 101:
                textView.setText("擅长科室: "+text);
                break;
            case 102:
                textView.setText("擅长疾病: "+text);
                break;
            case 201:
                textView.setText("擅长护理: "+text);
                break;
            case 202:
                textView.setText("擅长医院: "+text);
                break;
            case 301:
                textView.setText("擅长医院: "+text);
                break;
        }
    }


    /**
     * Stores the new dialog in the dialog field that the request callbacks later dismiss.
     */
    private void showLoadingDialog() {
        dialog = createDialog(activity, "加载中...");
        // 设置点击进度对话框外的区域对话框不消失
        dialog.setCancelable(false);
        // Cancelling is disabled, so this listener is what lets the back key close the dialog.
        dialog.setOnKeyListener(dialogKeyListener);
        dialog.show();
    }


    /**
     * 添加按键监听
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
            // Acting on key-down only means one back press dismisses once, not once for down and
            // again for up.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            // Returning false leaves the key event unconsumed.
            return false;
        }
    };

    public void dismissDialog() {
        // Dismissal is skipped while the activity is finishing, when no dialog exists, or when it
        // is already hidden.
        if (!isFinishing()) {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
