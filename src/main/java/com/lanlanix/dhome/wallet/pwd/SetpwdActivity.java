/*
 * Lets the user choose a payment password by typing it twice on an on-screen keypad, and sends it
 * to the server once both entries match. Keypad taps fill the digit slots of the PassWordView
 * directly, and inputIndex tracks how far they have got. When the view reports a finished entry,
 * the first one is stored and the prompt asks again, and the second one arms the confirm button
 * through checkPwd. A matching pair goes to submitPayPwd, which posts the encoded password and
 * finishes with RESULT_OK on return code 0000. A mismatch or a failed request returns everything
 * to the first-entry state through resetPwd.
 */
package com.lanlanix.dhome.wallet.pwd;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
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
import com.lanlanix.util.Des3;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.password.OnPasswordInputFinish;
import com.lanlanix.util.password.PassWordView;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetpwdActivity extends BaseActivity {

    private SetpwdActivity context;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    /**
     * Data for pwdAdapter on gvPwd; this class only creates and clears it.
     */
    private ArrayList<String> pwdList;
    private ArrayList<String> keyboardKeys;
    private KeyboardAdapter keyboardAdapter;
    /**
     * Holds the first completed entry until the second one is compared against it; resetPwd sets
     * it back to the empty string.
     */
    private String firstPassword;
    /**
     * False while the first entry is expected and true while the confirming entry is; inputFinish
     * uses it to choose its branch.
     */
    private boolean firstInputDone;
    @Bind(R.id.gv_number)
    GridView gvNumber;
    @Bind(R.id.gv_pwd)
    GridView gvPwd;
    @Bind(R.id.gv_pwdback)
    GridView gvPwdback;
    private PwdAdapter pwdAdapter;
    @Bind(R.id.hv_setpwd)
    HeaderView hvSetpwd;
    private Dialog loadingDialog;
    /**
     * Digit and mask slots taken from passwordview; each filled slot shows its image instead of
     * its text, and inputIndex points at the last filled one.
     */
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
        setContentView(R.layout.activity_setpwd);
        ButterKnife.bind(this);
        context = this;
        // Must follow ButterKnife.bind because it reads passwordview, and it registers the finish
        // callback before initView enables the keypad.
        setupPasswordView();
        initView();
    }

    private void setupPasswordView() {
        pwdTextViews = passwordview.getTvList();
        pwdImageViews = passwordview.getImgList();
        passwordview.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String s) {
                // First completion: keep the digits, show the confirm button but leave it
                // disabled, and clear the slots so the same keypad collects the repeat entry.
                // inputIndex has to go back to -1 together with cleanPassword; otherwise, with
                // inputIndex still at 5, every further digit tap would be ignored.
                if (!firstInputDone) {
                    firstInputDone = true;
                    firstPassword = s;
                    btnEnsure.setVisibility(View.VISIBLE);
                    btnEnsure.setEnabled(false);
                    passwordview.cleanPassword();
                    inputIndex = -1;
                    tvText.setText("请再次输入");
                    return;
                } else {
                    // Second completion: the button becomes usable and checkPwd binds it to this
                    // entry, so the comparison waits for the tap rather than happening on input.
                    btnEnsure.setEnabled(true);
                    checkPwd(s);
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog on a back-key press even though the dialog is made
     * non-cancelable; returning false leaves the key event unconsumed.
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
        hvSetpwd.setHtext("设置支付密码");
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        pwdList = new ArrayList<>();
        pwdAdapter = new PwdAdapter(context, pwdList, true);
        gvPwd.setAdapter(pwdAdapter);
        // Twelve keys: positions 0-8 hold 1-9, position 9 is a blank, 10 is 0 and 11 is the
        // backspace X. The click handler maps a position to its digit only through this list.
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
                // Digit keys are every position below 11 except the blank at 9; for example,
                // position 10 writes keyboardKeys.get(10), which is 0.
                if (position < 11 && position != 9) { // 点击0~9按钮
                    vibrator.vibrate(Constant.vib);
                    // Starting from -1, each digit raises inputIndex to at most 5, so six slots (0
                    // to 5) are filled and any further digits are ignored.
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
                        // True whenever inputIndex is 0 or more: the current slot is cleared and
                        // unmasked, then the index steps back. At -1, backspace does nothing.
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

    /**
     * Replaces any earlier click listener, so the button always compares the latest second entry
     * with firstPassword, and only when it is tapped.
     */
    public void checkPwd(String pwd) {
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstPassword.equals(pwd)) {
                    submitPayPwd();
                } else {
                    ToastUtils.getInstance().showMessage(context, "两次密码不一致");
                    resetPwd();
                }
            }
        });
    }

    /**
     * Returns the screen to the first-entry state. It clears both the list-backed grid and the
     * PassWordView slots, hides and disables the button, forgets the first entry and restores the
     * original prompt.
     */
    private void resetPwd() {
        pwdList.clear();
        pwdAdapter.notifyDataSetChanged();
        btnEnsure.setEnabled(false);
        firstPassword = "";
        firstInputDone = false;
        btnEnsure.setVisibility(View.GONE);
        passwordview.cleanPassword();
        inputIndex = -1;
        tvText.setText("请设置支付密码");
    }

    /**
     * Disables the button before the request goes out and shows a non-cancelable progress dialog
     * that only the back key can dismiss.
     */
    private void submitPayPwd() {
        btnEnsure.setEnabled(false);
        loadingDialog = createDialog(context, "提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(dialogKeyListener);
        loadingDialog.show();
        // ServiceName selects dealUserPayPwd, and BusiParams carries the user id from
        // Constant.userInfo and the password encoded by Des3.encodePay.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "dealUserPayPwd");
        Map<String, Object> busiParams = new HashMap<>();
        busiParams.put("userId", Constant.userInfo.getUserSeqId());
        //密码加密
        busiParams.put("payPwd", Des3.encodePay(firstPassword));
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
                Log.e("ldrSetpwdActivity", "failure: " + error.toString());
                // A failed request discards both entries, so the user starts over from the first
                // prompt.
                ToastUtils.getInstance().showMessage(context, "设置失败");
                resetPwd();
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject jsonObject) {
                ErrorInfo errorInfo = JSON.parseObject(jsonObject.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code 0000 takes this path. The caller receives RESULT_OK with
                // success set to true, and the shared Constant.userInfo gets isExist "true" before
                // the activity closes.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(context, "设置成功");
                    loadingDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(Activity.RESULT_OK, intent);
                    Constant.userInfo.setIsExist("true");
                    finish();
                }
            }
        });
    }

    /**
     * Dismisses only when the activity is still running and the dialog exists and is showing, so
     * it can be called before submitPayPwd has created a dialog.
     */
    public void dismissDialog() {
        if (!context.isFinishing() && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
