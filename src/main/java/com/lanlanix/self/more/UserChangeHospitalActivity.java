/*
 * Lets the user type or pick their work unit and saves it to the server. onCreate starts a
 * background thread that reads the hospital list. HospitalHandler, created on the main thread,
 * receives the resulting names and installs them as the input's autocomplete suggestions. The
 * input is prefilled from the UserHospital extra, a clear button shows whenever it has text, and
 * the header's confirm button posts the text with its looked-up id through DHttpService. On a 0000
 * return code, the entered text goes back to the caller.
 */
package com.lanlanix.self.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.db.HostipalHelper;
import com.lanlanix.dbDao.THOSPITAL;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.DCollectionUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 用户自定义单位的页面
 */
public class UserChangeHospitalActivity extends BaseActivity {

    private UserChangeHospitalActivity activity;

    @Bind(R.id.hv_user_change_hospital)
    HeaderView hvUserChangeHospital;
    @Bind(R.id.et_user_change_hospital)
    AutoCompleteTextView etUserChangeHospital;
    @Bind(R.id.iv_delete_user_change_hospital)
    ImageView ivDeleteUserChangeHospital;
    @Bind(R.id.ll_delete_user_change_hospital)
    LinearLayout llDeleteUserChangeHospital;

    /**
     * Created in loadHospitals before the loader thread starts, so the thread finds it already set
     * when it posts.
     */
    private HospitalHandler handler;
    /**
     * Suggestion names delivered by the loader thread. They are only written on the main thread,
     * inside handleMessage.
     */
    private String[] hospitalNames;

    private Dialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_change_hospital);
        ButterKnife.bind(this);
        activity = this;
        loadingDialog = this.createDialog(activity, "请稍候...");
        // Loading starts before the input is filled, so suggestions may arrive after the user has
        // begun typing. The input works without them.
        loadHospitals();
        String userHospital = getIntent().getStringExtra("UserHospital");
        etUserChangeHospital.setText(userHospital);
        // The clear button is shown only if the caller passed a non-empty name. From then on, the
        // TextWatcher keeps its visibility in step with the text.
        if (userHospital.length() != 0)
            llDeleteUserChangeHospital.setVisibility(View.VISIBLE);
        etUserChangeHospital.setSelection(userHospital.length());
        hvUserChangeHospital.setHtext("单位");
        hvUserChangeHospital.showTextBtn("确定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Empty input is refused with an error on the field and no request is sent.
                // Otherwise, the typed text is sent as companyName.
                if (etUserChangeHospital.getText().toString().length() == 0) {
                    etUserChangeHospital.setError("请输入姓名");
                } else {
                    String inputValue = etUserChangeHospital.getText().toString();
                    Map<String, Object> jsonMap = new HashMap<String, Object>();
                    jsonMap.put("ServiceName", "dealCmUserBaseInfo");
                    Map<String, Object> mapChild = new HashMap<String, Object>();
                    mapChild.put("userSeqId", Constant.userInfo.getUserSeqId());
                    mapChild.put("userName", Constant.userInfo.getUserName());
                    mapChild.put("companyName", inputValue);
                    // companyId comes from HostipalHelper's lookup of the exact typed text, so
                    // picking a suggestion and typing the same name send the same id.
                    mapChild.put("companyId", HostipalHelper.getKeyFromName(inputValue));
                    mapChild.put("userType", Constant.userInfo.getUserType());
                    jsonMap.put("BusiParams", mapChild);
                    DHttpService.httpPost(jsonMap, new AbstractDhomeRequestCallBack() {
                        @Override
                        public void start() {
                            loadingDialog.show();
                        }

                        @Override
                        public void loading(long count, long current, boolean isUploading) {

                        }

                        @Override
                        public void failure(HttpException error, JSONObject errorResponse) {
                            loadingDialog.dismiss();
                            Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(JSONObject suc) {
                            loadingDialog.dismiss();
                            ErrorInfo errorInfo = JSON.parseObject(suc.getString("ErrorInfo"), ErrorInfo.class);
                            // Only return code 0000 counts as saved. Any other code shows the
                            // server's message and leaves the screen open.
                            if ("0000".equals(errorInfo.getReturnCode())) {
                                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                //设置返回数据
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // Returns the text as it now stands in the field, with isChange
                                // true, under result code 412.
                                bundle.putString("UserHospital", etUserChangeHospital.getText().toString());
                                bundle.putBoolean("isChange", true);
                                intent.putExtras(bundle);
                                //设置返回码和返回携带的数据
                                setResult(412, intent);
                                activity.finish();
                            } else {
                                Toast.makeText(activity, errorInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });
        etUserChangeHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listview = (ListView) parent;
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();
                TextView textView = (TextView) view;
            }
        });
        etUserChangeHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button whenever the field holds text, and sets it to GONE when
                // the field is empty, including right after onClick clears it.
                if (s.length() != 0) {
                    llDeleteUserChangeHospital.setVisibility(View.VISIBLE);
                } else {
                    llDeleteUserChangeHospital.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadHospitals() {
        handler = new HospitalHandler();
        new HospitalLoaderThread().start();
    }

    /**
     * Uses the no-argument Handler constructor, so it is tied to the Looper of the thread that
     * builds it, which is the main thread in onCreate. handleMessage therefore runs where touching
     * the views is allowed.
     */
    class HospitalHandler extends Handler {

        private HospitalHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 carries the String[] of hospital names. Any other code is ignored.
            switch (msg.what) {
                case 0:
                    hospitalNames = (String[]) msg.obj;
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.item_textview, hospitalNames);
                    etUserChangeHospital.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    }

    class HospitalLoaderThread extends Thread {

        private HospitalLoaderThread() {
        }

        @Override
        public void run() {

            // Runs off the main thread. If the helper returns null, nothing is posted and the
            // input stays without suggestions.
            List<THOSPITAL> list = HostipalHelper.fetchHostipalList();
            if (list != null) {
                // Converts the list into the name array by its hospitalName property, then posts
                // it as what 0 for the handler to install.
                String[] str = DCollectionUtils.converFromList2(list, "hospitalName");
                Message message = new Message();
                message.what = 0;
                message.obj = str;
                handler.sendMessage(message);
            }
        }
    }

    @OnClick(R.id.ll_delete_user_change_hospital)
    public void onClick() {
        // Setting empty text also fires the TextWatcher, which hides the button as well, so both
        // paths leave it GONE.
        etUserChangeHospital.setText("");
        llDeleteUserChangeHospital.setVisibility(View.GONE);

    }
}
