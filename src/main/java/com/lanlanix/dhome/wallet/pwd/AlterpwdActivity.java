/*
 * Lets the user set a new six-digit payment password by typing it twice on an on-screen keypad and
 * sending it to the server. Keypad taps fill the slots of the password view. When the view reports
 * a finished entry, the first entry is stored and the slots are cleared for a repeat, and the
 * second entry arms the confirm button. Clicking confirm compares the two entries and either
 * resets everything or sends the encoded password in a dealUserPayPwd request behind a modal
 * progress dialog. On success it returns to the account safety screen, clearing the activities
 * above it.
 */
package com.lanlanix.dhome.wallet.pwd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.adapter.KeyboardAdapter;
import com.lanlanix.dhome.wallet.adapter.PwdAdapter;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.self.more.AccountSafetyActivity;
import com.lanlanix.util.Des3;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.password.OnPasswordInputFinish;
import com.lanlanix.util.password.PassWordView;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlterpwdActivity extends BaseActivity {

    private AlterpwdActivity activity;
    @Bind(R.id.hv_setpwd)
    HeaderView hvSetpwd;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.gv_pwd)
    GridView gvPwd;
    @Bind(R.id.tv_text2)
    TextView tvText2;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    @Bind(R.id.gv_number)
    GridView gvNumber;
    @Bind(R.id.gv_pwdback)
    GridView gvPwdback;
    @Bind(R.id.passwordview)
    PassWordView passwordview;
    private PwdAdapter pwdAdapter;
    private Vibrator vibrator;
    private ArrayList<String> pwdValues;
    private KeyboardAdapter keyboardAdapter;
    private ArrayList<String> keyLabels;
    private Dialog loadingDialog;
    /**
     * False while the first entry is typed, true once it is stored in firstPwd and the repeat is
     * expected; resetInput sets both back.
     */
    private boolean confirming;
    private String firstPwd;
    /**
     * Taken from the password view's own slot lists; each slot shows either its digit text or a
     * mask image.
     */
    private TextView[] pwdTextViews;
    private ImageView[] pwdImageViews;
    //当前选中下标
    private int inputIndex=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterpwd);
        ButterKnife.bind(this);
        activity=this;

        // Setup errors are caught and logged so onCreate still finishes. The finish callback
        // registered first uses pwdValues and pwdAdapter, which initKeyboard creates, so it works
        // only once both steps have run.
        try {
            initPasswordView();
            initKeyboard();
        } catch (Exception e) {
            Log.e("ldrAlterpwdActivity", "onCreate: ", e);
        }
    }

    private void initPasswordView() {
        pwdTextViews = this.passwordview.getTvList();
        pwdImageViews = this.passwordview.getImgList();
        passwordview.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // First finished entry: it is remembered, the confirm button is shown but
                // disabled, and the slots are cleared with the index set to -1 so the repeat
                // starts at the first slot.
                if(!confirming){
                    confirming = true;
                    firstPwd = password;
                    //显示确认按钮
                    btnEnsure.setVisibility(View.VISIBLE);
                    btnEnsure.setEnabled(false);
                    //清除数据 重新输入
                    pwdValues.clear();
                    pwdAdapter.notifyDataSetChanged();
                    passwordview.cleanPassword();
                    inputIndex = -1;
                    tvText.setText("请再次输入");
                }else{
                   btnEnsure.setEnabled(true);
                    checkPwd(password);
                }

            }
        });
    }

    private void initKeyboard() {

        hvSetpwd.setHtext("修改支付密码");
        //获取震动工具
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //设置GirdView的图片与密码
        pwdValues = new ArrayList<>();
        pwdAdapter = new PwdAdapter(activity, pwdValues,true);
        gvPwd.setAdapter(pwdAdapter);

        //设置GridView的键盘布局
        keyLabels = new ArrayList<>();
        keyLabels.add("1");
        keyLabels.add("2");
        keyLabels.add("3");
        keyLabels.add("4");
        keyLabels.add("5");
        keyLabels.add("6");
        keyLabels.add("7");
        keyLabels.add("8");
        keyLabels.add("9");
        keyLabels.add("");
        keyLabels.add("0");
        keyLabels.add("X");
        keyboardAdapter = new KeyboardAdapter(activity, keyLabels);
        gvNumber.setAdapter(keyboardAdapter);
        //点击事件
        gvNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only positions 0-8 and 10 are digits; a tap on the blank cell at 9 does nothing.
                if(position < 11  &&  position != 9){	//0-9按钮
                    //设置震动
                    vibrator.vibrate(Constant.vib);
                    //向密码框中添加新的codes
                    if (inputIndex>=-1&&
                            inputIndex<5 ){
                        inputIndex++;
                        // The digit stays in the slot's text but is hidden, with the mask image
                        // shown in its place.
                        pwdTextViews[inputIndex].setText(keyLabels.get(position));
                        pwdTextViews[inputIndex].setVisibility(View.INVISIBLE);
                        pwdImageViews[inputIndex].setVisibility(View.VISIBLE);
                    }
                }else if(position == 11){   //点击了X
                    //设置震动
                    vibrator.vibrate(Constant.vib);
                    //进行删除操作
                    if (inputIndex-1>=-1) {
                        pwdTextViews[inputIndex].setText("");
                        pwdTextViews[inputIndex].setVisibility(View.VISIBLE);
                        pwdImageViews[inputIndex].setVisibility(View.INVISIBLE);
                        inputIndex--;

                    }
                }
            }
        });

    }
    //确认密码
    public void checkPwd(final String pwd){
        // Each call replaces the button's listener, so a click compares firstPwd with the most
        // recent second entry.
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(firstPwd.equals(pwd)){	//提交密码
                    submitPwd();
                }else{
                    ToastUtils.getInstance().showMessage(activity,"两次密码不一致");
                    resetInput();
                }
            }
        });


    }


    /**
     * Returns to the first-entry state: pwdValues and the slots are cleared, firstPwd emptied,
     * confirm disabled and hidden, and the index set to -1.
     */
    private void resetInput() {
        //重新设置
        pwdValues.clear();
        pwdAdapter.notifyDataSetChanged();
        //确认按钮失效
        btnEnsure.setEnabled(false);
        firstPwd = "";
        confirming = false;
        //隐藏确认按钮
        btnEnsure.setVisibility(View.GONE);

        passwordview.cleanPassword();
        inputIndex=-1;

        tvText.setText("请设置支付密码");
    }

    private void submitPwd() {
        //点击确认按钮后，失效，避免快速点击
        btnEnsure.setEnabled(false);
        //显示进度条
        loadingDialog = createDialog(activity,"提交中...");
        // Not cancelable, so the dialog does not close on its own; the key listener below closes
        // it on a back press instead.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(dialogKeyListener);
        loadingDialog.show();
        //进行网络提交
        HashMap<String, Object> map = new HashMap<>();
        // ServiceName selects the server operation; BusiParams carries the user id and the first
        // password, encoded with Des3.encodePay before sending.
        map.put("ServiceName", "dealUserPayPwd");
        Map busiParamsMap = new HashMap();
        busiParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        busiParamsMap.put("payPwd",Des3.encodePay(firstPwd));
        map.put("BusiParams", busiParamsMap);

        httpPost(map, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException arg0, JSONObject obj) {
                Log.e("ldrAlterpwdActivity", "failure: " + obj.toString());
                ToastUtils.getInstance().showMessage(activity,"设置失败");
                // On failure the user is sent back to the first entry and must type both entries
                // again.
                resetInput();
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject obj) {
                ErrorInfo errorInfo = JSON.parseObject(
                        obj.getString("ErrorInfo"),
                        ErrorInfo.class);
                // Only return code "0000" counts as success. CLEAR_TOP with SINGLE_TOP brings back
                // an existing AccountSafetyActivity and removes the screens above it, and finish
                // closes this one.
                if("0000".equals(errorInfo.getReturnCode())){
                    ToastUtils.getInstance().showMessage(activity,"设置成功");
                    loadingDialog.dismiss();
                    Intent intent=new Intent(instance,AccountSafetyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }


        });
    }
    /**
     * 监听Dialog消息
     */
    private DialogInterface.OnKeyListener dialogKeyListener=new DialogInterface.OnKeyListener() {
        // Acting only on the back key's ACTION_DOWN dismisses once per press; returning false
        // leaves the event unconsumed.
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                     && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
             }
            return false;
        }
    };
    /**
     * 销毁Dialog
     */
    public void dismissDialog() {
        // The checks skip dismissal when the activity is finishing or the dialog was never created
        // or is already closed.
        if (!activity.isFinishing()
                && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
