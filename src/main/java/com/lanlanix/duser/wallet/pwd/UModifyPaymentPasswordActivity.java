/*
 * Takes the user through changing the payment password in three passes over the same six-box
 * input: the old password, the new password, then the new one again. The oldPwdEntered and
 * newPwdEntered flags decide which handler the password view's finish callback calls. Stages that
 * need a tap arm btnEnsure with a click listener holding the typed text. The old password is
 * checked with checkUserPayPwd before the new-password stage opens, and a matching confirmation
 * then sends updateUserPayPwd with both encoded passwords. A mismatch, a failure or a
 * wrong-attempt reply calls resetInput, which goes back to the first stage.
 */
package com.lanlanix.duser.wallet.pwd;

import android.app.Dialog;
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

public class UModifyPaymentPasswordActivity extends BaseActivity {

    private UModifyPaymentPasswordActivity activity;
    private PwdAdapter pwdAdapter;
    private KeyboardAdapter keyboardAdapter;
    private ArrayList<String> pwdList;
    private ArrayList<String> keyboardKeys;
    /**
     * Stage flags: both false means the old password is being entered, only oldPwdEntered true
     * means the new one, and both true means the confirmation.
     */
    private boolean oldPwdEntered;
    private boolean newPwdEntered;

    private String oldPwd, newPwd, confirmPwd;

    private StringBuilder builder;

    private Dialog loadingDialog;

    @Bind(R.id.hv_modifypwd)
    HeaderView hvModifypwd;
    @Bind(R.id.tv_text)
    TextView tvText;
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
    @Bind(R.id.passwordview)
    PassWordView passwordview;

    /**
     * Holds -1 when no digit is entered and 5 when all six boxes are filled.
     */
    private int pwdIndex = -1; // 下标
    private TextView[] tvPwdBoxes;
    private ImageView[] imgPwdBoxes;

    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_payment_password);
        ButterKnife.bind(this);
        activity = this;


        // Setup errors are logged instead of thrown, so the screen still opens even if the keypad
        // was not fully wired.
        try {
            initInput();
            initViews();
        } catch (Exception e) {
            Log.e("ldrModifyPaymentPas", "onCreate: ", e);
        }

    }

    private void initInput() {
        btnEnsure.setVisibility(View.VISIBLE);
        //初始化Views
        tvPwdBoxes = passwordview.getTvList();
        imgPwdBoxes = passwordview.getImgList();

        //密码输入完成回调
        passwordview.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                if (!oldPwdEntered) {
                    onOldPwdEntered(password);
                } else if (!newPwdEntered) {
                    onNewPwdEntered(password);
                } else {
                    confirmNewPassword(password);
                }

            }
        });
    }

    private void initViews() {
        hvModifypwd.setHtext("修改支付密码");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // 密码框的适配器
        pwdList = new ArrayList<>();
        pwdAdapter = new PwdAdapter(activity, pwdList, true);
        gvPwd.setAdapter(pwdAdapter);

        // 键盘适配器
        keyboardKeys = new ArrayList<String>();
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
        keyboardAdapter = new KeyboardAdapter(activity, keyboardKeys);
        gvNumber.setAdapter(keyboardAdapter);

        gvNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These are the same keypad rules as in PassworkPopup: positions 0-8 and 10 are
                // digits, 9 is the blank cell, 11 is backspace, and at most six digits fit.
                if (position < 11 && position != 9) {    //点击0~9按钮
                    vibrator.vibrate(Constant.vib);
                    if (pwdIndex >= -1 && pwdIndex < 5) {
                        //当前文本框的焦点
                        pwdIndex++;
                        tvPwdBoxes[pwdIndex].setText(keyboardKeys.get(position));
                        tvPwdBoxes[pwdIndex].setVisibility(View.INVISIBLE);
                        imgPwdBoxes[pwdIndex].setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == 11) {      //点击退格键
                        vibrator.vibrate(Constant.vib);
                        // Backspace does nothing when no box is filled (pwdIndex -1).
                        if (pwdIndex - 1 >= -1) {
                            tvPwdBoxes[pwdIndex].setText("");
                            tvPwdBoxes[pwdIndex].setVisibility(View.VISIBLE);
                            imgPwdBoxes[pwdIndex].setVisibility(View.INVISIBLE);
                            pwdIndex--;
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the ensure listener with one that holds the confirmation text, and the comparison
     * only happens on click. For example, a new password of 123456 and a confirmation of 123457
     * differ, so input goes back to the old-password stage.
     */
    private void confirmNewPassword(final String password) {
        builder = new StringBuilder();
        btnEnsure.setEnabled(true);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPwd = password;
                if (newPwd.equals(confirmPwd)) {
                    // The button is disabled before the request so a second tap cannot send the
                    // update twice.
                    btnEnsure.setEnabled(false);
                    requestUpdatePwd();
                } else {
                    resetInput();
                    ToastUtils.getInstance().showMessage(activity, "两次密码不一样");
                }
            }
        });
    }

    /**
     * Goes back to the first stage by clearing all three stored passwords, both flags, the boxes
     * and pwdIndex. The ensure button stays visible but disabled until the next full entry arms
     * it.
     */
    private void resetInput() {
        tvText.setText("请输入旧的支付密码");
        btnEnsure.setEnabled(false);
        btnEnsure.setVisibility(View.VISIBLE);
        pwdList.clear();
        pwdAdapter.notifyDataSetChanged();
        oldPwdEntered = false;
        newPwdEntered = false;
        oldPwd = "";
        newPwd = "";
        confirmPwd = "";

        passwordview.cleanPassword();
        pwdIndex = -1;
    }

    /**
     * Uses oldPwd and newPwd as stored by the earlier stages, and both go through Des3.encodePay.
     */
    private void requestUpdatePwd() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("ServiceName", "updateUserPayPwd");
        Map<String, Object> bizParamsMap = new HashMap<String, Object>();
        bizParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        bizParamsMap.put("oldPayPwd", Des3.encodePay(oldPwd));
        bizParamsMap.put("newPayPwd", Des3.encodePay(newPwd));
        paramsMap.put("BusiParams", bizParamsMap);
        httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                Log.e("ldrModifyPaymentPas", "failure: " + response.toString());
                ToastUtils.getInstance().showMessage(instance, response.getString("ErrorMessage"));
                resetInput();
            }

            @Override
            public void success(JSONObject response) {
                Log.i("ldrModifyPaymentPas", "报文: " + response.toString());
                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    // Here the wrong-attempt count is read from ErrorInfo's message, not from
                    // ReturnInfo as in verifyOldPwd, and "0" means the change succeeded.
                    if ("0".equals(errorInfo.getErrorMessage())) {
                        ToastUtils.getInstance().showMessage(activity, "修改成功");
                        finish();
                    } else {
                        // Tries left out of five: a count of 3 leaves 2 and shows 今日剩余2次, while a
                        // count of 5 leaves 0, shows the lock message and finishes the activity.
                        int leavesNumber = 5 - Integer.valueOf(errorInfo.getErrorMessage());
                        if (leavesNumber == 0) {
                            ToastUtils.getInstance().showMessage(activity, "你的账户已经被锁定，凌晨解锁");
                            finish();
                        } else {
                            ToastUtils.getInstance().showMessage(activity, "今日剩余" + leavesNumber + "次");
                        }
                        // This runs after either branch, including after finish() when the account
                        // is locked.
                        resetInput();
                    }
                }
            }
        });
    }

    /**
     * Stores the first entry, changes the prompt to re-entry and clears the boxes. The button is
     * shown but stays disabled until confirmNewPassword enables it.
     */
    private void onNewPwdEntered(String password) {
        newPwdEntered = true;
        newPwd = password;
        Log.i("ldrModifyPaymentPas", "onClick:第一次密码： ");
        tvText.setText("再次输入");
        pwdList.clear();
        pwdAdapter.notifyDataSetChanged();
        btnEnsure.setEnabled(false);
        btnEnsure.setVisibility(View.VISIBLE);

        passwordview.cleanPassword();
        pwdIndex = -1;
    }

    /**
     * Does not move to the next stage. The typed text is kept only by the new click listener and
     * is checked when the user taps the ensure button.
     */
    private void onOldPwdEntered(final String password) {
        btnEnsure.setVisibility(View.VISIBLE);
        btnEnsure.setEnabled(true);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPwd = password;
                verifyOldPwd(oldPwd);
            }
        });
    }

    /**
     * Shows a non-cancelable loading dialog, whose key listener still lets the back key dismiss
     * it, and then checks the password with checkUserPayPwd.
     */
    private void verifyOldPwd(String oldPwd) {
        btnEnsure.setEnabled(false);
        loadingDialog = createDialog(activity, "校验中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("ServiceName", "checkUserPayPwd");
        Map<String, Object> bizParamsMap = new HashMap<String, Object>();
        bizParamsMap.put("userId", Constant.userInfo.getUserSeqId());
        bizParamsMap.put("payPwd", Des3.encodePay(oldPwd));
        paramsMap.put("BusiParams", bizParamsMap);
        httpPost(paramsMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void loading(long count, long current, boolean isUploading) {
            }

            @Override
            public void failure(HttpException error, JSONObject response) {
                Log.e("ldrModifyPaymentPas", "failure: " + response.toString());
                ToastUtils.getInstance().showMessage(activity, response.getString("ErrorMessage"));
                loadingDialog.dismiss();
                resetInput();
                // resetInput disables the button, so it is enabled again here; its click listener
                // from onOldPwdEntered still holds the last entered text.
                btnEnsure.setEnabled(true);
            }

            @Override
            public void success(JSONObject response) {

                ErrorInfo errorInfo = JSON.parseObject(response.getString("ErrorInfo"), ErrorInfo.class);

                // A return code other than "0000" only dismisses the dialog and leaves the button
                // disabled.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    JSONObject returnObj = response.getJSONObject("ReturnInfo");
                    String errorNum = returnObj.getString("errorNum");// 输错次数
                    // errorNum "0" means the password matched and opens the new-password stage.
                    // Otherwise, for example, "1" shows 今日剩余4次 and resets.
                    if ("0".equals(errorNum)) {
                        oldPwdEntered = true;
                        tvText.setText("请输入新的支付密码");
                        tvText2.setVisibility(View.VISIBLE);
                        // The button is hidden in the new-password stage because onNewPwdEntered
                        // moves on as soon as entry finishes.
                        btnEnsure.setVisibility(View.GONE);
                        pwdList.clear();
                        pwdAdapter.notifyDataSetChanged();

                        passwordview.cleanPassword();
                        pwdIndex = -1;
                    } else {
                        ToastUtils.getInstance().showMessage(activity, "今日剩余" + String.valueOf(5 - Integer.valueOf(errorNum)) + "次");
                        resetInput();
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Because the dialog is non-cancelable, this listener is what lets a back press close it.
     * Returning false leaves the event for normal handling.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                dismissDialog();
            }
            return false;
        }
    };

    public void dismissDialog() {
        // Does nothing while the activity is finishing or before any dialog has been created.
        if (!activity.isFinishing() && loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }


}
