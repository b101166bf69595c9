/*
 * Lets the user set a new payment password by typing it twice on a twelve-key on-screen keypad
 * that fills at most six masked cells. Keypad taps write digits into the cells of a PassWordView,
 * with pwdIndex tracking the last filled cell. When that view reports a finished entry, the first
 * entry is stored and the cells are cleared; the second entry arms the confirm button, and
 * clicking it compares the two. A match sends the encoded first entry to the server, while a
 * mismatch or a failed request returns the screen to the first-entry state. After a successful
 * save the screen either posts an exit event and closes, or returns to the wallet settings screen,
 * depending on an intent extra.
 */
package com.lanlanix.duser.wallet.pwd;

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
import com.lanlanix.duser.wallet.WalletSettingActivity;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ActivityKey;
import com.lanlanix.util.Des3;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.util.password.OnPasswordInputFinish;
import com.lanlanix.util.password.PassWordView;
import com.lanlanix.widget.HeaderView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class URecoverAlterpwdActivity extends BaseActivity {
    @Bind(R.id.hv_setpwd)
    HeaderView hvSetpwd;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.gv_pwd)
    GridView gvPwd;
    private PwdAdapter pwdAdapter;
    private ArrayList<String> pwdList;
    @Bind(R.id.gv_number)
    GridView gvNumber;
    private ArrayList<String> keyList;
    private KeyboardAdapter keyboardAdapter;
    @Bind(R.id.gv_pwdback)
    GridView gvPwdback;
    private URecoverAlterpwdActivity activity;
    private Dialog loadingDialog;
    /**
     * Holds the first entry until the second one is compared with it; it is reset to an empty
     * string whenever the entries start over.
     */
    private String firstPassword;
    /**
     * Read from the intent extra; URecoverPaymentPasswordActivity sets it to true, and in that
     * case a successful save posts the exit event that closes that screen as well.
     */
    private boolean closeOnFinish;
    @Bind(R.id.tv_text2)
    TextView tvText2;
    @Bind(R.id.btn_ensure)
    Button btnEnsure;
    /**
     * Decides what a finished entry means: false means the entry is the first one to store, and
     * true means it is the confirmation.
     */
    private boolean firstInputDone;
    private TextView[] pwdTextViews;
    /**
     * Index of the last filled cell: -1 when all cells are empty and at most 5, so at most six
     * digits are held at once. Every path that clears the cells also sets it back to -1.
     */
    private int pwdIndex = -1;
    private ImageView[] pwdImageViews;
    private Vibrator vibrator;
    @Bind(R.id.passwordview)
    PassWordView passwordview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterpwd);
        ButterKnife.bind(this);
        activity = this;
        // Setup errors are logged rather than rethrown, so the screen still opens even if the
        // keypad or the password view could not be wired.
        try {
            initPasswordView();
            initKeyboard();//数字键盘
        } catch (Exception e) {
            Log.e("ldrAlterpwdActivity", "onCreate: ", e);
        }
    }

    private void initPasswordView() {
        // Both arrays are indexed by pwdIndex; a filled cell has its text made invisible and its
        // image shown, so the typed digits stay masked.
        pwdTextViews = passwordview.getTvList();
        pwdImageViews = passwordview.getImgList();
        passwordview.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // First completion: keep the entry, show the confirm button disabled, and empty
                // the cells and pwdIndex so the same keypad can take the second entry. Without
                // resetting pwdIndex, the next digit would go past the last cell.
                if (!firstInputDone) {
                    firstInputDone = true;
                    firstPassword = password;
                    btnEnsure.setVisibility(View.VISIBLE);
                    btnEnsure.setEnabled(false);
                    pwdList.clear();
                    pwdAdapter.notifyDataSetChanged();
                    passwordview.cleanPassword();
                    pwdIndex=-1;
                    tvText.setText("请再次输入");
                } else {
                    // Second completion: the button becomes usable only now, and the comparison
                    // waits for its click.
                    btnEnsure.setEnabled(true);
                    checkPwd(password);
                }
            }
        });
    }

    private void initKeyboard() {
        hvSetpwd.setHtext("修改支付密码");
        // When the extra is absent this is false, which leads to the wallet settings screen after
        // a successful save.
        closeOnFinish = getIntent().getBooleanExtra(ActivityKey.colse, false);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        pwdList = new ArrayList<>();
        pwdAdapter = new PwdAdapter(activity, pwdList, true);//密码输入框数字的适配
        gvPwd.setAdapter(pwdAdapter);
        keyList = new ArrayList<>();
        // Keys in position order: positions 0 to 8 are digits 1 to 9, position 9 is a blank key,
        // 10 is 0 and 11 is the delete key "X".
        keyList.add("1");
        keyList.add("2");
        keyList.add("3");
        keyList.add("4");
        keyList.add("5");
        keyList.add("6");
        keyList.add("7");
        keyList.add("8");
        keyList.add("9");
        keyList.add("");
        keyList.add("0");
        keyList.add("X");
        keyboardAdapter = new KeyboardAdapter(activity, keyList);//键盘具体内容
        gvNumber.setAdapter(keyboardAdapter);
        gvNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
               // Positions below 11 other than 9 are digit keys. Example: with pwdIndex at -1,
               // tapping position 4 raises it to 0 and writes "5" into cell 0. With pwdIndex at 5,
               // a tap still vibrates but adds nothing.
               if (position < 11 && position != 9) {
                    vibrator.vibrate(Constant.vib);
                        if (pwdIndex >= -1 && pwdIndex < 5) {
                            pwdIndex++;
                            pwdTextViews[pwdIndex].setText(keyList.get(position));
                            pwdTextViews[pwdIndex].setVisibility(View.INVISIBLE);
                            pwdImageViews[pwdIndex].setVisibility(View.VISIBLE);
                        }
                } else if (position == 11) {
                    vibrator.vibrate(Constant.vib);
                        if (pwdIndex - 1 >= -1) {
                            pwdTextViews[pwdIndex].setText("");
                            pwdTextViews[pwdIndex].setVisibility(View.VISIBLE);
                            pwdImageViews[pwdIndex].setVisibility(View.INVISIBLE);
                            pwdIndex--;
                        }
                }
            }
        });
    }

    public void checkPwd(final String password) {
        // Replaces the button's click listener with one bound to this second entry, so each new
        // second entry replaces the value being compared. On a mismatch the whole flow restarts
        // from the first entry, not only the second.
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstPassword.equals(password)) {
                    submitPassword();
                } else {
                    ToastUtils.getInstance().showMessage(activity, "两次密码不一致");
                    resetPassword();
                }
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Returns to the first-entry state: cells, stored entry and pwdIndex are cleared and the
        // confirm button is hidden. This runs after a mismatch and after a failed request.
        pwdList.clear();
        pwdAdapter.notifyDataSetChanged();
        btnEnsure.setEnabled(false);
        firstPassword = "";
        firstInputDone = false;
        btnEnsure.setVisibility(View.GONE);
        tvText.setText("请设置支付密码");
        passwordview.cleanPassword();
        pwdIndex =-1;
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        // The button stays disabled and a non-cancelable dialog is shown while the request runs;
        // the button is enabled again only by a new second entry.
        btnEnsure.setEnabled(false);
        loadingDialog = createDialog(activity, "提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
        // The request names the service in ServiceName, and BusiParams carries the user id and the
        // first entry encoded with Des3.encodePay.
        Map<String, Object> parm = new HashMap<>();
        parm.put("ServiceName", "dealUserPayPwd");
        Map<String, Object> busi = new HashMap<>();
        busi.put("userId", Constant.userInfo.getUserSeqId());
        busi.put("payPwd", Des3.encodePay(firstPassword));
        parm.put("BusiParams", busi);
        httpPost(parm, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject error_msg) {
                // After a failed request the user must type both entries again, because
                // resetPassword also clears the stored first entry.
                Log.e("ldrAlterpwdActivity", "failure: " + error_msg.toString());
                ToastUtils.getInstance().showMessage(activity, "设置失败");
                resetPassword();
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject json) {
                // The outcome is read from the ErrorInfo field, and return code "0000" is the
                // branch treated as success.
                ErrorInfo erroInfo = JSON.parseObject(json.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(erroInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "设置成功");
                    loadingDialog.dismiss();
                    if (closeOnFinish) {
                        // URecoverPaymentPasswordActivity is subscribed to this event and finishes
                        // when exit is set, so both screens close together.
                        DhomeEvent.ExitPayRecomm recomm = new DhomeEvent.ExitPayRecomm();
                        recomm.setExit(true);
                        EventBus.getDefault().post(recomm);
                        finish();
                    } else {
                        // CLEAR_TOP together with SINGLE_TOP brings back an existing wallet
                        // settings screen and removes the activities above it, instead of stacking
                        // a new one.
                        Intent intent = new Intent(instance, WalletSettingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                    finish();
                }
            }

        });
    }

    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing, so
     * it can be called at any point.
     */
    public void dismissDialog() {
        if (!activity.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Because the dialog is not cancelable, back would otherwise leave it on screen, so a back
     * key-down dismisses it here. Returning false leaves the event to default handling.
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
