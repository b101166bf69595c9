/*
 * Asks the user for the existing payment password on an on-screen keypad, checks it with the
 * server and reports the outcome through EventBus. Keypad taps fill the PassWordView slots that
 * inputIndex tracks. Each finished entry is stored in password and arms the confirm button, whose
 * tap runs verifyPwd. verifyPwd posts the encoded password and reads errorNum from the reply: 0
 * posts an enabled VerifyReuslt and closes the screen, while any other count shows how many tries
 * remain today and clears the entry. A failed request shows the server's message and also clears
 * the entry.
 */
package com.lanlanix.dhome.wallet.pwd;

import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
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
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.Des3;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.password.OnPasswordInputFinish;
import com.lanlanix.util.password.PassWordView;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VerifyPasswordActivity extends BaseActivity {

    private VerifyPasswordActivity context;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    private ArrayList<String> pwdList;
    private PwdAdapter pwdAdapter;
    private ArrayList<String> keyboardKeys;
    private KeyboardAdapter keyboardAdapter;
    /**
     * Read by inputFinish but never assigned in this class, so it stays false and every completed
     * entry takes the same branch.
     */
    private boolean firstInputDone;
    @Bind(R.id.gv_number)
    GridView gvNumber;
    @Bind(R.id.gv_pwd)
    GridView gvPwd;
    @Bind(R.id.gv_pwdback)
    GridView gvPwdback;
    /**
     * The last completed entry; verifyPwd sends it and resetPwd empties it.
     */
    private String password;
    @Bind(R.id.hv_setpwd)
    HeaderView hvSetpwd;
    private Dialog loadingDialog;
    private TextView[] pwdTextViews;
    private ImageView[] pwdImageViews;
    private Vibrator vibrator;
    /**
     * 当前输入的密码索引
     */
    private int inputIndex = -1;
    @Bind(R.id.passwordview)
    PassWordView passwordview;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_text2)
    TextView tvText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_password);
        ButterKnife.bind(this);
        context = this;
        // Any exception while wiring the password view or the keypad is only logged, so the screen
        // still opens, possibly with part of its setup not done.
        try {
            setupPasswordView();
            initView();
        } catch (Exception e) {
            Log.e("ldrPasswordActivity", "onCreate: ", e);
        }
    }

    private void setupPasswordView() {
        pwdTextViews = passwordview.getTvList();
        pwdImageViews = passwordview.getImgList();
        passwordview.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String s) {
                // Each completion overwrites password and reinstalls the click listener, so a tap
                // always verifies the most recent entry.
                if (!firstInputDone) {
                    password = s;
                    btnEnsure.setVisibility(View.VISIBLE);
                    btnEnsure.setEnabled(true);
                    btnEnsure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            verifyPwd();
                        }
                    });
                }
            }
        });
    }

    /**
     * A back-key press dismisses the loading dialog despite setCancelable(false); returning false
     * lets the key event continue.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    private void initView() {
        hvSetpwd.setHtext("验证支付密码");
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        pwdList = new ArrayList<>();
        pwdAdapter = new PwdAdapter(context, pwdList, true);
        gvPwd.setAdapter(pwdAdapter);
        // Positions 0-8 are 1-9, 9 is a blank, 10 is 0 and 11 is the backspace X; the click
        // handler depends on these exact positions.
        keyboardKeys = new ArrayList<>();
        keyboardKeys.add("1");
        keyboardKeys.add("2");
        keyboardKeys.add("3");
        keyboardKeys.add("4");
        keyboardKeys.add("5");
        keyboardKeys.add("6");
        keyboardKeys.add("7");
        keyboardKeys.add("8");
        keyboardKeys.add("9");
        keyboardKeys.add("");
        keyboardKeys.add("0");
        keyboardKeys.add("X");
        keyboardAdapter = new KeyboardAdapter(context,
                keyboardKeys);
        gvNumber.setAdapter(keyboardAdapter);
        gvNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Digits move inputIndex from -1 up to 5, filling six slots and ignoring any extra
                // taps. For example, tapping position 4 while inputIndex is 1 writes 5 into slot 2
                // and masks it.
                if (position < 11 && position != 9) { // 点击0~9按钮
                    vibrator.vibrate(Constant.vib);
                    if (inputIndex >= -1 && inputIndex < 5) {
                        inputIndex++;

                        pwdTextViews[inputIndex].setText(keyboardKeys.get(position));
                        pwdTextViews[inputIndex]
                                .setVisibility(View.INVISIBLE);
                        pwdImageViews[inputIndex].setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == 11) { // 点击退格键
                        vibrator.vibrate(Constant.vib);
                        // Backspace clears slot inputIndex and steps back only when inputIndex is
                        // 0 or more; at -1 there is nothing left to remove.
                        if (inputIndex - 1 >= -1) {

                            pwdTextViews[inputIndex].setText("");
                            pwdTextViews[inputIndex]
                                    .setVisibility(View.VISIBLE);
                            pwdImageViews[inputIndex].setVisibility(View.INVISIBLE);
                            inputIndex--;

                        }
                    }
                }
            }
        });
    }

    private void verifyPwd() {
        // Disables the button while the request is pending and shows a non-cancelable progress
        // dialog that the back key can still dismiss.
        btnEnsure.setEnabled(false);
        loadingDialog = createDialog(context, "校验中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(dialogKeyListener);
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // ServiceName selects checkUserPayPwd, and BusiParams carries the user id from
        // Constant.userInfo and the password encoded by Des3.encodePay.
        map.put("ServiceName", "checkUserPayPwd");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        //密码加密
        busiParams.put("payPwd", Des3.encodePay(password));
        map.put("BusiParams", busiParams);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject error) {
                Log.e("ldrPasswordActivity", "failure: " + error.toString());
                // Shows the ErrorMessage field of the error object, then clears the entry so the
                // user can retry.
                ToastUtils.getInstance().showMessage(context, error.getString("ErrorMessage"));
                loadingDialog.dismiss();
                resetPwd();
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // In a 0000 reply, ReturnInfo.errorNum must be a decimal integer string, and 0
                    // means the password matched.
                    JSONObject returnInfo = jsonObject.getJSONObject("ReturnInfo");
                    String num = returnInfo.getString("errorNum");
                    if ("0".equals(num)) {
                        ToastUtils.getInstance().showMessage(context, "密码正确");
                        // Subscribers learn of the success through an enabled VerifyReuslt on the
                        // default EventBus; no activity result is set.
                        DhomeEvent.VerifyReuslt verifyReuslt = new DhomeEvent.VerifyReuslt();
                        verifyReuslt.setEnable(true);
                        EventBus.getDefault().post(verifyReuslt);
                        finish();
                    } else {
                        // Remaining tries are 5 minus errorNum; for example, errorNum 2 gives 3.
                        // The entry is cleared before the toast shows the count.
                        String number = String.valueOf(5 - Integer.valueOf(num));
                        resetPwd();
                        ToastUtils.getInstance().showMessage(context, "今日剩余" + number + "次");
                    }
                }
                // Runs for every reply that reaches success, whatever its return code or errorNum.
                loadingDialog.dismiss();

            }
        });
    }

    /**
     * Clears the digits and the stored password for another try. The button stays visible but
     * disabled until the next completed entry enables it again.
     */
    private void resetPwd() {
        pwdList.clear();
        pwdAdapter.notifyDataSetChanged();
        btnEnsure.setEnabled(false);
        password = "";
        passwordview.cleanPassword();
        inputIndex = -1;
    }

    /**
     * Skips dismissal when the activity is finishing, when verifyPwd has not yet created a dialog,
     * or when the dialog is already hidden.
     */
    public void dismissDialog() {
        if (!context.isFinishing() && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
