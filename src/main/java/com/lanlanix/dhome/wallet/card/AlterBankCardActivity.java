/*
 * Lets the user edit a saved bank card's holder name, card number, bank and default flag, then
 * submits the change to the server. onCreate binds the views, wires the watchers and reads the
 * card passed in the intent. Each field's listener then compares the on-screen values with that
 * stored card and shows the header's text button only when something differs. Tapping that button
 * validates the inputs and sends an update request behind a non-cancelable loading dialog. On
 * success the activity returns RESULT_OK, posts a clean event on the event bus and finishes; on
 * failure it clears the edited fields.
 */
package com.lanlanix.dhome.wallet.card;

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
import android.view.WindowManager;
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
import com.lanlanix.entity.DialogItem;
import com.lanlanix.entity.DialogItemCallback;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.service.eventbus.DhomeEvent;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.BankListDialog;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlterBankCardActivity extends BaseActivity{

    /**
     * Held so the anonymous listeners can pass the activity as a context.
     */
    private AlterBankCardActivity activity;

    @Bind(R.id.hv_banksetting)
    HeaderView hvBanksetting;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.cb_check)
    CheckBox cbCheck;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_cardID)
    EditText etCardID;
    @Bind(R.id.tv_pop)
    TextView tvPop;

    @Bind(R.id.tvA1)
    TextView tvA1;
    @Bind(R.id.tvA2)
    TextView tvA2;
    @Bind(R.id.tvA3)
    TextView tvA3;


    /**
     * The card as received in the intent. Nothing here reassigns it after initData, and every
     * change check compares against it as the baseline.
     */
    private CardInfo cardInfo;
    /**
     * Created anew by each submit, then dismissed by the back-key listener or the request
     * callbacks.
     */
    private Dialog loadingDialog;
    /**
     * Read from the "enable" extra; when true, the default checkbox starts checked.
     */
    private boolean enableFlag;
    /**
     * Read from the "status" extra; when true, the checkbox cannot be tapped.
     */
    private boolean statusFlag;

    /**
     * The header's text button, fetched in initTextWatchers. Every change check toggles its
     * visibility, so it must be set before any listener can fire.
     */
    private TextView textBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // Views must be bound before the init calls below, since they all dereference them.
        ButterKnife.bind(this);
        activity = this;
        // The order matters: initTextWatchers fetches textBtn, which the listeners wired in
        // initData use. Any exception from either call is only logged, and the activity stays open
        // with whatever was set up before it.
        try {


            initTextWatchers();

            initData();
        } catch (Exception e) {
            Log.e("ldrBankCardActivity", "onCreate: ", e);
        }


    }

    private void initData() {


        Intent intent = getIntent();
        // Expects the "entity" extra to hold a CardInfo. If the extra is missing, the result is
        // null and the next line throws, which onCreate's catch logs.
        cardInfo = (CardInfo) intent.getSerializableExtra("entity");
        // Appending "" turns a null getter result into the text "null". The watchers are already
        // registered, so each setText here fires them against the partly filled form.
        etName.setText(cardInfo.getRealName() + "");
        etCardID.setText(cardInfo.getChannelAccountId() + "");
        tvPop.setText(cardInfo.getBankType() + "");




        // Registered before the setChecked call below, so a checked state set from the extra goes
        // through the change check.
        initListeners();

        enableFlag = getIntent().getBooleanExtra("enable", false);
        Log.e("ldrBankCardActivity", "enable: " + enableFlag);

        statusFlag = getIntent().getBooleanExtra("status", false);
        Log.e("ldrBankCardActivity", "不可变status: " + statusFlag);

        // setClickable(false) stops taps from toggling the box but not setChecked calls, so the
        // next block still applies.
        if (statusFlag) {

            cbCheck.setClickable(false);

        }
        // If the stored default flag is "0", checking the box here makes the change check show the
        // submit button at once.
        if (enableFlag) {
            cbCheck.setChecked(true);
        }


    }

    /**
     * Shows the header's text button wired to submit, then hides it because the form now holds the
     * stored values. After that, the checkbox listener re-runs the change check on each toggle.
     */
    private void initListeners() {
        /**
         * 修改 按钮
         * */
        hvBanksetting.showTextBtn("修改", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {

                validateAndSubmit();

            }
        });
        // The setText calls in initData already fired the watchers while the form was half filled,
        // which may have shown the button. Hiding it here resets that.
        textBtn.setVisibility(View.GONE);



        /**
         *设为默认按钮
         * */
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Maps the box to the same strings sent in the update and compared with the stored
                // flag: checked is "1", unchecked is "0".
                String isDefault ;
                if (isChecked == true) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }

                // The edited fields are trimmed before comparing, so a stored name "Li" and a
                // typed "Li " count as equal here. equals is called on the stored values, so these
                // getters must not return null.
                if (cardInfo.getRealName().equals
                        (etName.getText().toString().trim())

                        && cardInfo.getIsDefault().equals(isDefault)

                        && cardInfo.getChannelAccountId().equals(etCardID.getText().toString().trim())

                        && cardInfo.getBankType().equals(tvPop.getText().toString().trim())

                    ) {

                    textBtn.setVisibility(View.GONE);


                } else {

                    textBtn.setVisibility(View.VISIBLE);


                }


            }
        });


    }

    /**
     * Runs the same change check as the watchers after a bank is picked. Callers set tvPop to
     * bankType first, so both bank comparisons see the same value. Example: stored bank A, pick B,
     * and the button shows; pick A again with the other fields unchanged, and it hides.
     */
    private void refreshTextBtnVisibility(String bankType) {
        if (cardInfo.getChannelAccountId().equals(etCardID.getText().toString().trim())
                && cardInfo.getRealName().equals(etName.getText().toString().trim())
                && (cbCheck.isChecked() ? "1" : "0").equals(cardInfo.getIsDefault())
                && cardInfo.getBankType().equals(tvPop.getText().toString().trim())
                && cardInfo.getBankType().equals(bankType)) {

            textBtn.setVisibility(View.GONE);

        } else {

            textBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one item per bank, eighteen in all, and adds them to the list in item order. Tapping
     * an item writes its name into tvPop and re-runs the change check.
     */
    private void showBankListDialog() {
        DialogItem item1 = new DialogItem("工商银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("工商银行");
                refreshTextBtnVisibility("工商银行");

            }
        });
        DialogItem item2 = new DialogItem("农业银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("农业银行");
                refreshTextBtnVisibility("农业银行");

            }
        });

        DialogItem item3 = new DialogItem("中国银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("中国银行");
                refreshTextBtnVisibility("中国银行");

            }
        });

        DialogItem item4 = new DialogItem("建设银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("建设银行");
                refreshTextBtnVisibility("建设银行");

            }
        });

        DialogItem item5 = new DialogItem("交通银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("交通银行");
                refreshTextBtnVisibility("交通银行");

            }
        });
        DialogItem item6 = new DialogItem("邮政储蓄银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("邮政储蓄银行");
                refreshTextBtnVisibility("邮政储蓄银行");

            }
        });

        DialogItem item7 = new DialogItem("中信银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("中信银行");
                refreshTextBtnVisibility("中信银行");

            }
        });

        DialogItem item8 = new DialogItem("光大银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("光大银行");
                refreshTextBtnVisibility("光大银行");

            }

        });

        DialogItem item9 = new DialogItem("华夏银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("华夏银行");
                refreshTextBtnVisibility("华夏银行");

            }
        });

        DialogItem item10 = new DialogItem("民生银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("民生银行");
                refreshTextBtnVisibility("民生银行");

            }
        });

        DialogItem item11 = new DialogItem("广发银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("广发银行");
                refreshTextBtnVisibility("广发银行");

            }
        });

        DialogItem item12 = new DialogItem("招商银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("招商银行");
                refreshTextBtnVisibility("招商银行");

            }
        });

        DialogItem item13 = new DialogItem("浦发银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("浦发银行");
                refreshTextBtnVisibility("浦发银行");

            }
        });

        DialogItem item14 = new DialogItem("平安银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("平安银行");
                refreshTextBtnVisibility("平安银行");

            }
        });

        DialogItem item15 = new DialogItem("渤海银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("渤海银行");
                refreshTextBtnVisibility("渤海银行");


            }
        });

        DialogItem item16 = new DialogItem("浙商银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("浙商银行");
                refreshTextBtnVisibility("浙商银行");

            }
        });

        DialogItem item17 = new DialogItem("北京银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("北京银行");
                refreshTextBtnVisibility("北京银行");

            }
        });
        DialogItem item18 = new DialogItem("上海银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("上海银行");
                refreshTextBtnVisibility("上海银行");

            }
        });
        ArrayList<DialogItem> items = new ArrayList<DialogItem>();
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);
        items.add(item10);
        items.add(item11);
        items.add(item12);
        items.add(item13);
        items.add(item14);
        items.add(item15);
        items.add(item16);
        items.add(item17);
        items.add(item18);
        BankListDialog newFragment = new BankListDialog(activity, items, false);
        newFragment.show();
        android.view.Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = newFragment.getWindow().getAttributes();
        // Integer math divides first. A 1080-pixel screen gives 1080/5 = 216, times 4 = 864, and a
        // 1081-pixel screen gives the same 864. Height is fixed at 800 pixels whatever the screen.
        layoutParams.width = Constant.screenWidth / 5 * 4;
        layoutParams.height = 100 * 8;
        newFragment.getWindow().setAttributes(layoutParams);

    }
    /**
     * Besides the two watchers, this also wires the bank picker, sets the header title and fetches
     * textBtn, so it must run before initData.
     */
    private void initTextWatchers() {

        tvPop.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showBankListDialog();
            }
        });
        hvBanksetting.setHtext("银行卡");

        textBtn = hvBanksetting.getTextBtn();


        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Log.e("ldrBankCardActivity", "beforeTextChanged length: " + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("ldrBankCardActivity", "onTextChanged length: " + s.length());



                // The edited name is compared as typed, without trimming, while the other fields
                // are trimmed, so a trailing space in the name counts as a change. This runs on
                // every keystroke and on every setText.
                if (cardInfo.getRealName().equals("" + s)
                        && cardInfo.getChannelAccountId().equals(etCardID.getText().toString().trim())
                        && cardInfo.getBankType().equals(tvPop.getText().toString().trim())
                        && (cbCheck.isChecked() ? "1" : "0").equals(cardInfo.getIsDefault())
                        ) {

                    textBtn.setVisibility(View.GONE);

                } else {

                    textBtn.setVisibility(View.VISIBLE);

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etCardID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Log.e("ldrBankCardActivity", "beforeTextChanged length: " + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("ldrBankCardActivity", "onTextChanged length: " + s.length());


                // Mirrors the name watcher with the roles swapped: the card number is compared
                // untrimmed and the name trimmed.
                if (cardInfo.getChannelAccountId().equals("" + s)
                        && cardInfo.getRealName().equals(etName.getText().toString().trim())
                        && cardInfo.getBankType().equals(tvPop.getText().toString().trim())
                        && (cbCheck.isChecked() ? "1" : "0").equals(cardInfo.getIsDefault())
                        ) {

                    textBtn.setVisibility(View.GONE);

                } else {

                    textBtn.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    /**
     * 提交
     * */
    private void validateAndSubmit() {

        // Checks run in form order (name, bank, card number) and stop at the first failure with a
        // toast. The name and card number are trimmed; the bank text is not.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Log.i("ldrBankCardActivity", "initView: name == null");
            ToastUtils.getInstance().showMessage(activity, "开户人名称不能空");
            return;
        }

        String bank = tvPop.getText().toString();
        if (TextUtils.isEmpty(bank)) {
            Log.i("ldrBankCardActivity", "submit: bank = null");
            ToastUtils.getInstance().showMessage(activity, "请选择银行卡类型");
            return;
        }

        // A bank text equal to the prompt string is rejected just like an empty one.
        if ("请选择银行卡类型".equals(bank)) {
            Log.i("ldrBankCardActivity", "submit: bank = null");
            ToastUtils.getInstance().showMessage(activity, "请选择银行卡类型");
            return;
        }


        String channelID = etCardID.getText().toString().trim();
        if (TextUtils.isEmpty(channelID)) {
            Log.i("ldrBankCardActivity", "initView: channelID == null");
            ToastUtils.getInstance().showMessage(activity, "银行卡卡号不能空");
            return;
        }


        String isDefault;
        if (cbCheck.isChecked() == true) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }


        // Reached only when all three checks pass. The checkbox is mapped to "1" or "0" just as in
        // the change check.
        updateBankCard(name, channelID, isDefault, bank);


    }


    /**
     * Does nothing once the activity is finishing, and is a no-op when no dialog exists or it is
     * already hidden.
     */
    public void dismissDialog() {
        if (!activity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }





    /**
     * Shows a loading dialog, builds the request map and posts it; the result arrives in the
     * callback.
     */
    private void updateBankCard(String realName, String channelAccountId, String isDefault,String bankType) {

        loadingDialog = createDialog(activity, "提交中...");
        // Not cancelable, so the back key does not close it by default. dialogKeyListener
        // dismisses it on the back key's down event instead.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(dialogKeyListener);

        loadingDialog.show();

        // The envelope holds the service name and a nested BusiParams map. The user id comes from
        // the shared logged-in user in Constant, and the record id comes from the stored card, so
        // the update targets that card. channelType is sent as "3" on every request.
        HashMap<String, Object> param = new HashMap<>();
        param.put("ServiceName", "updateUserChannelAccount");
        Map<String, Object> busiParamObj = new HashMap<>();
        busiParamObj.put("userId", Constant.userInfo.getUserSeqId());
        busiParamObj.put("channelType", "3");
        busiParamObj.put("realName", realName);
        busiParamObj.put("channelAccountId", channelAccountId);
        busiParamObj.put("isDefault", isDefault);
        busiParamObj.put("id",cardInfo.getId());
        busiParamObj.put("bankType",bankType);
        param.put("BusiParams", busiParamObj);
        httpPost(param,new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject jsonstring) {

                Log.e("ldrBankCardActivity", "failure: " + jsonstring.toString());


                ToastUtils.getInstance().showMessage(activity, "修改失败");

                loadingDialog.dismiss();

                // After a failed update the three edited fields are emptied. Each setText fires
                // its watcher, which shows the button because the empty values no longer match the
                // stored card.
                etName.setText("");
                etCardID.setText("");
                tvPop.setText("");

            }

            @Override
            public void success(JSONObject jsonstring) {
                // Reaching success means the transport succeeded, but the update counts as done
                // only when ErrorInfo's return code is "0000". Any other code takes no action in
                // this callback.
                ErrorInfo obj = JSON.parseObject(jsonstring.getString("ErrorInfo"), ErrorInfo.class);
                if ("0000".equals(obj.getReturnCode())) {
                    jsonstring.getJSONObject("ReturnInfo");


                    loadingDialog.dismiss();

                    ToastUtils.getInstance().showMessage(activity, "修改成功");

                    Intent intent = new Intent();

                    // RESULT_OK with an empty intent tells the caller the card changed. The Clean
                    // event is posted before finish runs.
                    setResult(RESULT_OK, intent);

                    EventBus.getDefault().post(new DhomeEvent.Clean());


                    finish();

                }
            }

        });

    }

    /**
     * Returns false, so the key is not consumed. On the back key's down event it calls
     * dismissDialog, which first checks that the activity is not finishing.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissDialog();
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    };
}
