/*
 * Lets the user bind a new Alipay account or edit an existing one, but only after a payment order
 * succeeds. onCreate wires the header, checkbox listener and EventBus, then initData reads the
 * intent's "entity" card: with none, the header button validates for a new binding; with one, the
 * fields are prefilled and the header button appears only once name, account or default flag
 * differ from the card. Either button validates the input, then startAliPay requests an order and
 * hands it to PayUtils. A PayResult event then triggers addAccount or updateAccount, which set the
 * activity result and finish.
 */
package com.lanlanix.dhome.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.entity.CardInfo;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.pay.tools.PayUtils;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AlipaySettingActivity extends BaseActivity {
    @Bind(R.id.hv_alisetting)
    HeaderView hvAlisetting;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.et_channelAccountId)
    EditText etChannelAccountId;
    @Bind(R.id.cb_check)
    CheckBox cbCheck;
    /**
     * Kept so anonymous callbacks can pass the activity to toasts and PayUtils.
     */
    private AlipaySettingActivity activity;
    /**
     * True only when no card came in the intent; onEventMainThread uses it to choose addAccount
     * over updateAccount.
     */
    private boolean bindNew;
    private CardInfo cardInfo;
    /**
     * "1" when the checkbox was checked at validation, else "0"; sent as isDefault.
     */
    private String defaultFlag;
    /**
     * Replaced on every showLoadingDialog call, so it refers to the most recently shown dialog.
     */
    private Dialog loadingDialog;
    /**
     * From the intent's "enable" extra; true pre-checks the box.
     */
    private boolean enabled;
    /**
     * From the intent's "status" extra; true makes the box unclickable.
     */
    private boolean statusFlag;
    /**
     * Set by the header button before validation and prefixed to the success toast.
     */
    private String actionLabel;
    /**
     * Trimmed name and account captured at validation; the later add or update call sends these,
     * not whatever the fields hold when the payment result arrives.
     */
    private String nameText;
    private String accountText;
    /**
     * Shown or hidden by the watchers and checkbox listener to signal that edits differ from the
     * card.
     */
    private TextView headerTextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_setting);
        ButterKnife.bind(this);
        activity = this;
        // Any exception during setup is logged and not rethrown, so the activity still shows its
        // layout.
        try {
            initListeners();
            initData();
        } catch (Exception e) {
            Log.e("ldrAlipaySetting", "onCreate: ", e);
        }

    }

    private void initData() {
        cardInfo = (CardInfo) getIntent().getSerializableExtra("entity");
        // Fetched before showCardInfo, which hides it and installs watchers that toggle it.
        headerTextBtn = hvAlisetting.getTextBtn();
        showCardInfo(cardInfo);
        statusFlag = getIntent().getBooleanExtra("status", false);
        Log.i("ldrAlipaySetting", "status: "+ statusFlag);
        enabled = getIntent().getBooleanExtra("enable", false);
        Log.i("ldrAlipaySetting", "enable: "+ enabled);
        // Checking the box fires the listener installed in initListeners, which relies on cardInfo
        // and headerTextBtn being assigned above. With prefilled fields matching the card and
        // isDefault "1", the comparison matches and the button stays hidden.
        if (enabled) {
            cbCheck.setChecked(true);
        }
        // setClickable(false) only blocks taps; the checked state set above stays.
        if (statusFlag) {
            cbCheck.setClickable(false);
        }
    }
                                 /**
                                  * Chooses the mode: no card means a new binding; a card prefills
                                  * the fields and turns on change tracking.
                                  */
                                 private void showCardInfo(CardInfo cardInfo) {
                                     if (cardInfo == null) {
                                         bindNew=true;
                                         hvAlisetting.showTextBtn("确定", new OnClickFastListener() {
                                             @Override
                                             public void onFastClick(View v) {
                                                 actionLabel = "绑定";
                                                 validateForBind();
                                             }
                                         });
                                     } else {

                                         // The fields are filled before the watchers are added
                                         // below, so this fill does not toggle the button. A null
                                         // name or account shows as the text "null" because of the
                                         // string concatenation.
                                         etName.setText("" + cardInfo.getRealName());
                                         etChannelAccountId.setText("" + cardInfo.getChannelAccountId());
                                         hvAlisetting.showTextBtn("修改", new OnClickFastListener() {
                                         @Override
                                         public void onFastClick(View v) {
                                             actionLabel = "修改";
                                             validateForModify();
                                         }
                                     });
                                     // Hidden right after setup, so an unchanged card offers no
                                     // modify action until some value differs.
                                     headerTextBtn.setVisibility(View.GONE);
                                     etName.addTextChangedListener(new TextWatcher() {
                                         @Override
                                         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             Log.e("ldrAlipaySetting", "beforeTextChanged length: " + s.length());
                                         }

                                         @Override
                                         public void onTextChanged(CharSequence s, int start, int before, int count) {
                                             Log.e("ldrAlipaySetting", "onTextChanged length: " + s.length());
                                             // The button stays hidden only when all three match
                                             // the card. The edited text is compared untrimmed and
                                             // the other field trimmed: with realName "Li", typing
                                             // "Li " shows the button.
                                             if(cardInfo.getRealName().equals(s + "") && cardInfo.getChannelAccountId().equals(etChannelAccountId.getText().toString().trim()) && (cbCheck.isChecked() ? "1" : "0").equals(cardInfo.getIsDefault())){
                                                 headerTextBtn.setVisibility(View.GONE);
                                             } else {
                                                 headerTextBtn.setVisibility(View.VISIBLE);
                                             }
                                         }

                                         @Override
                                         public void afterTextChanged(Editable s) {

                                         }
                                     });

                                     etChannelAccountId.addTextChangedListener(new TextWatcher() {
                                         @Override
                                         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                             Log.e("ldrAlipaySetting", "beforeTextChanged length: " + s.length());
                                         }

                                         @Override
                                         public void onTextChanged(CharSequence s, int start, int before, int count) {
                                             Log.e("ldrAlipaySetting", "onTextChanged length: " + s.length());
                                             // Same test as the name watcher with the two fields'
                                             // roles swapped.
                                             if(cardInfo.getChannelAccountId().equals(s + "") && cardInfo.getRealName().equals(etName.getText().toString().trim()) && (cbCheck.isChecked() ? "1" : "0").equals(cardInfo.getIsDefault())){
                                                 headerTextBtn.setVisibility(View.GONE);
                                             } else {
                                                 headerTextBtn.setVisibility(View.VISIBLE);
                                             }
                                         }

                                         @Override
                                         public void afterTextChanged(Editable s) {

                                         }
                                     });
                                 }
                             }

    private void initListeners() {
        hvAlisetting.setHtext("支付宝");
        // Registered here and unregistered in onDestroy, so PayResult events reach
        // onEventMainThread only while this activity exists.
        EventBus.getDefault().register(this);
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String newIsDefault = "";
                if (isChecked) {
                    newIsDefault = "1";
                } else {
                    newIsDefault = "0";
                }
                // With no card there is nothing to compare against, so the button is left as
                // showTextBtn set it.
                if(cardInfo == null){
                    Log.e("ldrAlipaySetting", "当前支付未绑定" );
                } else if (cardInfo.getRealName().equals(etName.getText().toString().trim()) && cardInfo.getChannelAccountId().equals(etChannelAccountId.getText().toString().trim()) && cardInfo.getIsDefault().equals(newIsDefault)) {
                    headerTextBtn.setVisibility(View.GONE);
                } else {
                    headerTextBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);    // 反注册EventBus
    }

    /**
     * On back-key down the loading dialog is dismissed explicitly, because showLoadingDialog makes
     * it non-cancelable; returning false leaves the key to normal handling.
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


    /**
     * Writes the new values into cardInfo once the update succeeds. The result intent therefore
     * carries them.
     */
    private void updateAccount(final String accountName, final String channelAccountId, final String defaultFlag) {
        showLoadingDialog();
        HashMap<String, Object> paramMap = new HashMap<>();
        // Same envelope as addAccount plus the card id, so the server updates that record.
        paramMap.put("ServiceName", "updateUserChannelAccount");

        Map<String, Object> BusiParams = new HashMap<>();
        BusiParams.put("userId", Constant.userInfo.getUserSeqId());
        BusiParams.put("channelType", "1");
        BusiParams.put("realName", accountName);
        BusiParams.put("channelAccountId", channelAccountId);
        BusiParams.put("isDefault", defaultFlag);
        BusiParams.put("id", cardInfo.getId());
        paramMap.put("BusiParams", BusiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            // In modify mode, clearing the fields fires the text watchers, so the header button
            // reappears for a retry.
            @Override
            public void failure(HttpException e, JSONObject errorInfo) {
                loadingDialog.dismiss();
                Log.e("ldrAlipaySetting", "failure: " + errorInfo.toString());
                ToastUtils.getInstance().showMessage(activity, errorInfo.getString("ErrorMessage"));
                etName.setText("");
                etChannelAccountId.setText("");
                cbCheck.setSelected(false);
            }

            @Override
            public void success(JSONObject successInfo) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(successInfo.getString("ErrorInfo"), ErrorInfo.class);
                // Only return code "0000" counts as success.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    successInfo.getJSONObject("ReturnInfo");
                    cardInfo.setRealName(accountName);
                    cardInfo.setChannelAccountId(channelAccountId);
                    cardInfo.setIsDefault(defaultFlag);
                    loadingDialog.dismiss();
                    ToastUtils.getInstance().showMessage(activity, actionLabel + "成功");
                    Intent intent = new Intent();
                    intent.putExtra("entity", cardInfo);
                    setResult(RESULT_OK, intent);
                    // Posted without setConn, unlike the Clean posted after the payment result.
                    EventBus.getDefault().post(new DhomeEvent.Clean());
                    finish();
                }

            }
        });
    }

    /**
     * Same checks as validateForBind: trimmed name non-empty, trimmed account non-empty and at
     * least 5 characters ("abcd" is rejected, "abcde" passes). Nothing is saved here; the values
     * are stored in fields and the update runs only after the payment result event.
     */
    private void validateForModify() {
        nameText = etName.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            Log.i("ldrAlipaySetting", "initView: name == null");
            ToastUtils.getInstance().showMessage(activity, "开户人名称不能空");
        } else {
            accountText = etChannelAccountId.getText().toString().trim();
            if (TextUtils.isEmpty(accountText)) {
                Log.i("ldrAlipaySetting", "initView: channelID == null");
                ToastUtils.getInstance().showMessage(activity, "支付宝账号不能空");
            } else if (accountText.length() < 5) {
                ToastUtils.getInstance().showMessage(activity, "账户长度不少于5");
            } else {
                if (cbCheck.isChecked()) {
                    defaultFlag = "1";
                } else {
                    defaultFlag = "0";
                }

                startAliPay();
            }
        }
    }

    /**
     * Identical to validateForModify; only bindNew, set in showCardInfo, later decides whether add
     * or update runs.
     */
    private void validateForBind() {
        nameText = etName.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            Log.i("ldrAlipaySetting", "initView: name == null");
            ToastUtils.getInstance().showMessage(activity, "开户人名称不能空");
        } else {
            accountText = etChannelAccountId.getText().toString().trim();
            if (TextUtils.isEmpty(accountText)) {
                Log.i("ldrAlipaySetting", "initView: channelID == null");
                ToastUtils.getInstance().showMessage(activity, "支付宝账号不能空");
            } else if (accountText.length() < 5) {
                ToastUtils.getInstance().showMessage(activity, "账户长度不少于5");
            } else {
                if (cbCheck.isChecked()) {
                    defaultFlag = "1";
                } else {
                    defaultFlag = "0";
                }

                startAliPay();
            }
        }
    }

    /**
     * Sends no id, so the request asks the server to create a new record.
     */
    private void addAccount(String accountName, String channelAccountId, String defaultFlag) {
        showLoadingDialog();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "addUserChannelAccount");

        Map<String, Object> BusiParams = new HashMap<>();
        BusiParams.put("userId", Constant.userInfo.getUserSeqId());
        BusiParams.put("channelType", "1");
        BusiParams.put("realName", accountName);
        BusiParams.put("channelAccountId", channelAccountId);
        BusiParams.put("isDefault", defaultFlag);
        paramMap.put("BusiParams", BusiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorInfo) {
                loadingDialog.dismiss();
                Log.e("ldrAlipaySetting", "failure: " + errorInfo.toString());
                ToastUtils.getInstance().showMessage(activity, errorInfo.getString("ErrorMessage"));
                etName.setText("");
                etChannelAccountId.setText("");
                cbCheck.setSelected(false);
            }

            @Override
            public void success(JSONObject successInfo) {
                loadingDialog.dismiss();
                ErrorInfo errorInfo = JSON.parseObject(successInfo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Log.i("ldrAlipaySetting", "报文success: " + successInfo.getJSONObject("ReturnInfo").toString());
                    ToastUtils.getInstance().showMessage(activity, actionLabel + "成功");
                    // This path runs only when cardInfo was null, so the "entity" extra holds null
                    // rather than the new account.
                    Intent intent = new Intent();
                    intent.putExtra("entity", cardInfo);
                    setResult(RESULT_OK, intent);
                    EventBus.getDefault().post(new DhomeEvent.Clean());
                    finish();
                }

            }
        });
    }

    /**
     * Skips dismissal when the activity is finishing, no dialog was ever created, or it is already
     * hidden.
     */
    public void dismissDialog() {
        if (!activity.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Requests a payment order; the dialog opened here is closed on failure or by
     * onEventMainThread, not when the order arrives.
     */
    private void startAliPay() {
        showLoadingDialog();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ServiceName", "dealExecuteProcessToPay");

        Map<String, Object> BusiParams = new HashMap<>();
        BusiParams.put("userId", Constant.userInfo.getUserSeqId());
        String amount = ConvertCurrency.commitData("0.01");
        BusiParams.put("fee", amount);
        BusiParams.put("payType", "1");
        paramMap.put("BusiParams", BusiParams);
        httpPost(paramMap, new AbstractDhomeRequestCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException e, JSONObject errorInfo) {
                Log.e("ldrAlipaySetting", "failure: " + errorInfo.toString());
                ToastUtils.getInstance().showMessage(activity, "获取订单失败");
                loadingDialog.dismiss();
            }

            @Override
            public void success(JSONObject successInfo) {
                ErrorInfo errorInfo = JSON.parseObject(successInfo.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Log.e("ldrAlipaySetting", "订单: " + successInfo.getJSONObject("ReturnInfo").toString());
                    // Hands the whole response to PayUtils; the outcome comes back later as a
                    // DhomeEvent.PayResult event.
                    PayUtils.startAliPay(activity, successInfo);

                }

            }
        });
    }
    /**
     * EventBus calls this on the main thread for each PayResult posted while registered. Every
     * result is toasted, but only the payment-success string goes on to save the account.
     */
    public void onEventMainThread(DhomeEvent.PayResult payResult) {
        // Closes the order dialog before add or update opens its own.
        loadingDialog.dismiss();
        Log.e("ldrAlipaySetting", "onEventMainThread: 获得状态" + payResult.getResult());
        ToastUtils.getInstance().showMessage(activity, payResult.getResult());
        if ("支付成功".equals(payResult.getResult())) {
            DhomeEvent.Clean clean = new DhomeEvent.Clean();
            // Posted before saving, with conn set, separately from the plain Clean posted after a
            // save succeeds.
            clean.setConn(true);
            EventBus.getDefault().post(clean);
            if(bindNew){
                addAccount(nameText, accountText, defaultFlag);
            } else {
                updateAccount(nameText, accountText, defaultFlag);
            }


        }
    }
    /**
     * Creates a fresh dialog on each call and replaces the field; being non-cancelable, it closes
     * only through code or the back-key listener.
     */
    private void showLoadingDialog() {
        loadingDialog = createDialog(activity, "加载中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(keyListener);
        loadingDialog.show();
    }
}
