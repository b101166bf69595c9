/*
 * Runs a three-step payment password change on a six-slot password view filled from a twelve-key
 * on-screen keypad. The password view's finish callback sends each completed entry to a step
 * chosen by two flags. While firstInputDone is unset, the entry arms the ensure button to verify
 * the old password on the server. After verification, the next entry becomes newPwd and sets
 * confirmStage, and the entry after that arms the button to compare against newPwd and submit on a
 * match. A mismatch, a wrong-password reply or a failed request goes through resetInput, which
 * returns flags, stored passwords and the slot index to the first step.
 */
package com.lanlanix.dhome.wallet.pwd;

import android.app.Dialog;
import android.content.Context;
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
import com.lanlanix.util.Des3;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.password.OnPasswordInputFinish;
import com.lanlanix.util.password.PassWordView;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModifyPaymentPasswordActivity extends BaseActivity {

    // 输入密码 PwdAdapter
    private PwdAdapter pwdAdapter;
    /**
     * Backing list for the gvPwd adapter; each stage change clears it and notifies the adapter.
     */
    private ArrayList<String> pwdItems;

    // 12个按键 KeyboardAdapter
    private KeyboardAdapter keyboardAdapter;
    /**
     * Key labels in grid order. The click listener maps positions onto this list, so reordering it
     * changes which position is a digit, the blank key or backspace.
     */
    private ArrayList<String> keyboardKeys;

    @Bind(R.id.gv_pwdback)
    GridView gvPwdback;
    @Bind(R.id.gv_pwd)
    GridView gvPwd;
    @Bind(R.id.tv_text2)
    TextView tvText2;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    @Bind(R.id.gv_number)
    GridView gvNumber;
    @Bind(R.id.hv_modifypwd)
    HeaderView hvModifypwd;

    @Bind(R.id.passwordview)
    PassWordView passwordview;

    /**
     * Digit text views and mask images of the password view's slots, fetched once in
     * initPasswordInput. index selects the slot in both arrays, and the keypad writes up to index
     * 5, so each array needs at least six entries.
     */
    private TextView[] tvList;
    private ImageView[] imgList;

    @Bind(R.id.tv_text)
    TextView tvText;

    // 第一次输入旧的支付密码，第二次输入新的支付密码
    private ModifyPaymentPasswordActivity activityRef;
    /**
     * Entered passwords are held as plain strings until submit, where old and new are encoded;
     * resetInput sets all three to empty strings.
     */
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;
    /**
     * Created on the first verification call only, which is why dismissDialog checks it for null.
     */
    private Dialog loadingDialog;
    /**
     * Set only after the server accepts the old password. Together with confirmStage it selects
     * which step inputFinish runs.
     */
    private boolean firstInputDone;

    /**
     * Fetched in initKeyboard; each digit or backspace press vibrates for Constant.vib before its
     * slot changes.
     */
    private Vibrator vibrator;

    /**
     * 当前输入位置
     */
    private int index = -1;
    /**
     * Set when the new password is captured, so the next completed entry counts as the
     * confirmation; cleared by resetInput.
     */
    private boolean confirmStage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before the init methods run, because both read bound fields. An
        // exception in either is only logged, which can leave the screen partly set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_payment_password);
        ButterKnife.bind(this);
        // Assigned before the init calls because the adapters, toasts and dialogs use this
        // reference as their context.
        activityRef = this;
        try {
            initPasswordInput();
            initKeyboard();
        } catch (Exception e) {
            Log.e("ldrModifyPaymentPas", "onCreate: ",e );
        }
    }

    private void initPasswordInput() {
        btnEnsure.setVisibility(View.VISIBLE);
        tvList = passwordview.getTvList();
        imgList = passwordview.getImgList();
        // The password view passes the whole entry here. Branch order matters, because
        // confirmStage is only consulted once firstInputDone is set.
        passwordview.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String s) {

                if (!firstInputDone) {
                    onOldPasswordEntered(s);
                } else if (!confirmStage) {
                    onNewPasswordEntered(s);
                }else{
                    checkConfirmPassword(s);
                }
            }
        });
    }


    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        hvModifypwd.setHtext("修改支付密码");
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        pwdItems = new ArrayList<>();
        pwdAdapter = new PwdAdapter(activityRef, pwdItems, true);
        gvPwd.setAdapter(pwdAdapter);

        // Positions 0-8 hold digits 1-9, position 9 is a blank key, 10 holds 0 and 11 is
        // backspace.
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
        keyboardAdapter = new KeyboardAdapter(activityRef, keyboardKeys);
        gvNumber.setAdapter(keyboardAdapter);
        gvNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 数字键（跳过空白键）
                if (position < 11 && position != 9) {
                    vibrator.vibrate(Constant.vib);
                    // Position 10 also passes the test above and enters 0. index starts at -1 and
                    // is incremented first, so digits land in slots 0 to 5. Once index reaches 5,
                    // six digits are in and further presses are ignored. Each filled slot hides
                    // its text and shows its mask image.
                    if (index >= -1 && index < 5) {
                        index++;
                        tvList[index].setText(keyboardKeys.get(position));
                        tvList[index].setVisibility(View.INVISIBLE);
                        imgList[index].setVisibility(View.VISIBLE);
                    }
                } else if (position == 11) {// 点击退格键
                    vibrator.vibrate(Constant.vib);
                    // This is the same as index >= 0. At -1 nothing is filled and backspace does
                    // nothing. Otherwise the current slot is emptied and unmasked and index steps
                    // back, for example from 2 to 1.
                    if (index - 1 >= -1) {
                        tvList[index].setText("");
                        tvList[index].setVisibility(View.VISIBLE);
                        imgList[index].setVisibility(View.INVISIBLE);
                        index--;
                    }
                }
            }
        });
    }

    /**
     *确认新的支付密码
     */
    private void checkConfirmPassword(final String pwd) {
        // Handles the third completed entry. It only arms the button, so the comparison runs when
        // ensure is tapped, using the entry captured by this listener.
        btnEnsure.setEnabled(true);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmPwd = pwd;
                // newPwd was stored by onNewPasswordEntered. On a mismatch the whole flow restarts
                // from the old password, not just the confirmation.
                if (newPwd.equals(confirmPwd)) {
                    // Disabled before the request so that repeated taps do not send a second
                    // update.
                    btnEnsure.setEnabled(false);
                    submitModifyPassword();
                } else {
                    resetInput();
                    ToastUtils.getInstance().showMessage(activityRef, "两次密码不一样");
                }
            }
        });
    }

    /**
     * Returns every step to the start: both flags off, all three passwords emptied, slots and list
     * cleared and index back at -1. The ensure button is left visible but disabled until an old
     * password is entered again.
     */
    private void resetInput() {
        tvText.setText("请输入旧的支付密码");
        btnEnsure.setEnabled(false);
        btnEnsure.setVisibility(View.VISIBLE);
        pwdItems.clear();
        pwdAdapter.notifyDataSetChanged();
        firstInputDone = false;
        confirmStage=false;
        oldPwd = "";
        newPwd = "";
        confirmPwd = "";
        passwordview.cleanPassword();
        index = -1;
    }

    /**
     *  上传修改支付密码
     */
    private void submitModifyPassword() {
        // The request holds the service name plus a BusiParams map with the user id and both
        // passwords encoded by Des3.encodePay; confirmPwd is not sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "updateUserPayPwd");
        Map p = new HashMap();
        p.put("userId", Constant.userInfo.getUserSeqId());
        p.put("oldPayPwd", Des3.encodePay(oldPwd));
        p.put("newPayPwd", Des3.encodePay(newPwd));
        map.put("BusiParams", p);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject obj) {
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                // Only a "0000" return code is acted on. For any other code, no message is shown
                // and the input is left as it is.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    if ("0".equals(errorInfo.getErrorMessage())) {
                        ToastUtils.getInstance().showMessage(activityRef, "修改成功");
                        finish();
                    } else {
                        // errorMessage carries the failure count and remaining = 5 - count. For
                        // example, "3" leaves 2 tries, while "5" gives 0, which shows the lock
                        // message and closes the screen. A non-numeric value makes Integer.valueOf
                        // throw NumberFormatException.
                        int remaining=5-Integer.valueOf(errorInfo.getErrorMessage());
                        if (remaining==0){
                            ToastUtils.getInstance().showMessage(activityRef, "你的账户已经被锁定，凌晨解锁");
                            finish();
                        }else {
                            ToastUtils.getInstance().showMessage(activityRef, "今日剩余"+remaining+"次");
                        }
                        // Runs after both the lock branch and the retry branch, so a retry starts
                        // again from the old password.
                        resetInput();
                    }
                }
            }

            @Override
            public void failure(HttpException arg0, JSONObject obj) {
                Log.e("ldrModifyPaymentPas", "failure: " + obj.toString());
                // obj is dereferenced here and on the line above, so the callback relies on
                // receiving a non-null body.
                ToastUtils.getInstance().showMessage(instance, obj.getString("ErrorMessage"));
                resetInput();
            }

            @Override
            public void loading(long l, long l1, boolean b) {
            }

            @Override
            public void start() {
            }
        });
    }

    /**
     *设置新的支付密码
     */
    private void onNewPasswordEntered(final String pwd) {
        // Handles the second completed entry: it stores newPwd and switches to the confirmation
        // step. The ensure button stays disabled, so only the third entry, through
        // checkConfirmPassword, can arm it.
        confirmStage=true;
        newPwd = pwd;
        tvText.setText("再次输入");
        pwdItems.clear();
        pwdAdapter.notifyDataSetChanged();
        btnEnsure.setEnabled(false);
        btnEnsure.setVisibility(View.VISIBLE);
        // Slots and index are cleared so that the confirmation entry starts again at slot 0.
        passwordview.cleanPassword();
        index = -1;
    }


    /**
     * 检查旧支付密码
     */
    private void onOldPasswordEntered(final String pwd) {
        // Handles the first completed entry. oldPwd is stored only when the user taps ensure, and
        // that tap starts verification.
        btnEnsure.setVisibility(View.VISIBLE);
        btnEnsure.setEnabled(true);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldPwd = pwd;
                verifyOldPassword(oldPwd);
            }
        });
    }

    /**
     * 校验旧的支付密码是否正确
     */
    private void verifyOldPassword(String oldPwd) {
        // The button stays disabled while the request runs. setCancelable(false) stops Back from
        // cancelling the dialog, so Back is handled by keyListener instead.
        btnEnsure.setEnabled(false);
        loadingDialog = createDialog(activityRef, "校验中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();

        HashMap<String, Object> map = new HashMap<>();
        map.put("ServiceName", "checkUserPayPwd");
        Map<String, Object> p = new HashMap();
        p.put("userId", Constant.userInfo.getUserSeqId());
        // The old password is encoded with Des3.encodePay before it is sent, the same encoding
        // later used in the update request.
        p.put("payPwd", Des3.encodePay(oldPwd));
        map.put("BusiParams", p);
        httpPost(map, new AbstractDhomeRequestCallBack() {
            @Override
            public void success(JSONObject obj) {
                ErrorInfo errorInfo = JSON.parseObject(obj.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject rs = obj.getJSONObject("ReturnInfo");
                    // errorNum is the failure count, and "0" means the old password matched.
                    // Otherwise 5 - errorNum tries remain, for example "2" shows 3, and the flow
                    // restarts.
                    String errorNum = rs.getString("errorNum");
                    if ("0".equals(errorNum)) {
                        // Moves to the new-password step. The ensure button is hidden because the
                        // new-password entry advances without a tap.
                        firstInputDone = true;
                        tvText.setText("请输入新的支付密码");
                        tvText2.setVisibility(View.VISIBLE);
                        btnEnsure.setVisibility(View.GONE);
                        pwdItems.clear();
                        pwdAdapter.notifyDataSetChanged();
                        passwordview.cleanPassword();
                        index = -1;
                    } else {
                        ToastUtils.getInstance().showMessage(activityRef, "今日剩余"+String.valueOf(5-Integer.valueOf(errorNum))+"次");
                        resetInput();
                    }
                }
                // Runs for every success reply, whatever the return code.
                loadingDialog.dismiss();
            }

            @Override
            public void failure(HttpException arg0, JSONObject obj) {
                Log.e("ldrModifyPaymentPas", "failure: " + obj.toString());
                ToastUtils.getInstance().showMessage(activityRef, obj.getString("ErrorMessage"));
                loadingDialog.dismiss();
                resetInput();
                // resetInput disables the button, and this line re-enables it afterwards. A failed
                // request therefore leaves the old listener tappable for another try.
                btnEnsure.setEnabled(true);
            }

            @Override
            public void loading(long l, long l1, boolean b) {
            }

            @Override
            public void start() {
            }
        });
    }


    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing.
     * Calling it before any dialog was created does nothing.
     */
    public void dismissDialog() {
        if (!activityRef.isFinishing() && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Attached to each loading dialog. A Back key-down dismisses the dialog through dismissDialog,
     * and returning false leaves the event unconsumed.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

}
