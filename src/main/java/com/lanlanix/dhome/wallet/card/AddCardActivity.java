/*
 * Screen where the user enters an account holder name, picks a bank from a popup list and types a
 * card number, then sends them to the server to register the card. onCreate binds the views, wires
 * the header's text button to submit and wires the bank label to showBankListDialog. submit
 * validates the three inputs and hands them to bindCard, which shows a non-cancelable progress
 * dialog and posts the request through httpPost. The shared progressDialog field is created in
 * bindCard and dismissed by the response callbacks or by the back-key listener. On a success code
 * the activity sets RESULT_OK, posts a DhomeEvent.Clean and finishes.
 */
package com.lanlanix.dhome.wallet.card;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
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

/**
 * Extends BaseActivity, which supplies the createDialog and httpPost calls used below; the
 * annotated fields are filled by the generated ViewBinder during ButterKnife.bind.
 */
public class AddCardActivity extends BaseActivity {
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
    /**
     * Self reference so anonymous listeners and callbacks can pass the activity as the Context for
     * toasts and dialogs.
     */
    private AddCardActivity activity;
    /**
     * Holds the progress dialog of the latest submission; it stays null until bindCard first runs,
     * which dismissDialog checks for.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Views must be bound before initViews and setupBindButton run, since both dereference the
        // bound fields.
        ButterKnife.bind(this);
        activity = this;
        // Any exception thrown while setting up the screen is only logged, so the activity still
        // opens, possibly with some listeners not attached.
        try {
            initViews();
            setupBindButton();
            initBankNames();
        } catch (Exception e) {
            Log.e("ldrAddCardActivity", "onCreate: ", e);
        }

    }

    /**
     * Adds a text button labelled "绑定" (bind) to the header; tapping it runs the whole
     * validate-and-send path through submit.
     */
    private void setupBindButton() {
        hvBanksetting.showTextBtn("绑定", new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                submit();
            }
        });
    }

    private void initBankNames() {
        ArrayList<String> bankNames = new ArrayList<>();
        bankNames.add("开户银行");
        bankNames.add("工商银行");
        bankNames.add("农业银行");
        bankNames.add("中国银行");
        bankNames.add("建设银行");
        bankNames.add("交通银行");
        bankNames.add("邮政储蓄银行");
        bankNames.add("中信银行");
        bankNames.add("光大银行");
        bankNames.add("华夏银行");
        bankNames.add("民生银行");
        bankNames.add("广发银行");
        bankNames.add("招商银行");
        bankNames.add("兴业银行");
        bankNames.add("浦发银行");
        bankNames.add("平安银行");
        bankNames.add("恒丰银行");
        bankNames.add("渤海银行");
        bankNames.add("浙商银行");
        bankNames.add("北京银行");
        bankNames.add("上海银行");
    }

    /**
     * Builds one dialog entry per bank; each entry's callback writes its bank name into tvPop, and
     * that text is what submit later reads and sends as bankType. The order in which items are
     * added to the list is the order they are shown.
     */
    private void showBankListDialog() {
        DialogItem item1;
        item1 = new DialogItem("工商银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("工商银行");
            }
        });
        DialogItem item2;
        item2 = new DialogItem("农业银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("农业银行");
            }
        });
        DialogItem item3;
        item3 = new DialogItem("中国银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("中国银行");
            }
        });
        DialogItem item4;
        item4 = new DialogItem("建设银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("建设银行");
            }
        });
        DialogItem item5;
        item5 = new DialogItem("交通银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("交通银行");
            }
        });
        DialogItem item6;
        item6 = new DialogItem("邮政储蓄银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("邮政储蓄银行");
            }
        });
        DialogItem item7;
        item7 = new DialogItem("中信银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("中信银行");
            }
        });
        DialogItem item8;
        item8 = new DialogItem("光大银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("光大银行");
            }
        });
        DialogItem item9;
        item9 = new DialogItem("华夏银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("华夏银行");
            }
        });
        DialogItem item10;
        item10 = new DialogItem("民生银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("民生银行");
            }
        });
        DialogItem item11;
        item11 = new DialogItem("广发银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("广发银行");
            }
        });
        DialogItem item12;
        item12 = new DialogItem("招商银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("招商银行");
            }
        });
        DialogItem item14;
        item14 = new DialogItem("浦发银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("浦发银行");
            }
        });
        DialogItem item15;
        item15 = new DialogItem("平安银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("平安银行");
            }
        });
        DialogItem item17;
        item17 = new DialogItem("渤海银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("渤海银行");
            }
        });
        DialogItem item18;
        item18 = new DialogItem("浙商银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("浙商银行");
            }
        });
        DialogItem item19;
        item19 = new DialogItem("北京银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("北京银行");
            }
        });
        DialogItem item20;
        item20 = new DialogItem("上海银行", R.color.black, new DialogItemCallback() {
            @Override
            public void DialogitemClick() {
                tvPop.setText("上海银行");
            }
        });

        ArrayList<DialogItem> items = new ArrayList<>();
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
        items.add(item14);
        items.add(item15);
        items.add(item17);
        items.add(item18);
        items.add(item19);
        items.add(item20);

        BankListDialog dialog = new BankListDialog(activity, items, false);

        dialog.show();

        getWindowManager().getDefaultDisplay();
        // Layout parameters are applied after show(), once the dialog has a window. The width is
        // four fifths of Constant.screenWidth with integer division first, so 1080 gives 216 * 4 =
        // 864 and 1079 gives 215 * 4 = 860, while the height is a fixed 800 pixels.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = Constant.screenWidth / 5 * 4;
        params.height = 800;
        dialog.getWindow().setAttributes(params);
    }

    private boolean cardEnabled;//生效银行卡不能改变

    /**
     * Sets the header title and makes the bank label open the picker; called from onCreate after
     * binding.
     */
    private void initViews() {
        hvBanksetting.setHtext("银行卡");
        tvPop.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showBankListDialog();
            }
        });
        // The "enable" extra defaults to false when absent; when true the default-card checkbox is
        // forced on and made unclickable, so submit sends isDefault "1".
        cardEnabled = getIntent().getBooleanExtra("enable", false);
        Log.i("ldrAddCardActivity", ":ture固定激活， false可以改动 " + cardEnabled);
        if (cardEnabled) {
            cbCheck.setChecked(true);
            cbCheck.setClickable(false);
        }
    }

    /**
     * Validates the inputs in the order holder name, bank, card number, and stops at the first
     * failure with a toast, so nothing is sent until all three pass. Name and card number are
     * trimmed before checking; the bank text is not.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {//开户人名称
            Log.i("ldrAddCardActivity", "initView: name == null");
            ToastUtils.getInstance().showMessage(activity, "开户人名称不能空");
            return;
        }
        //获取银行
        String bank = tvPop.getText().toString();
        // The bank is rejected both when empty and when it still reads the prompt text "请选择银行卡类型",
        // which is also the toast shown; any other text in tvPop is accepted.
        if (TextUtils.isEmpty(bank)) {
            Log.i("ldrAddCardActivity", "submit: bank = null");
            ToastUtils.getInstance().showMessage(activity, "请选择银行卡类型");
            return;
        } else if ("请选择银行卡类型".equals(bank)) {
            Log.i("ldrAddCardActivity", "submit: bank = null");
            ToastUtils.getInstance().showMessage(activity, "请选择银行卡类型");
            return;
        }

        String channelId = etCardID.getText().toString().trim();
        if (TextUtils.isEmpty(channelId)) {//银行卡卡号
            Log.i("ldrAddCardActivity", "initView: channelID == null");
            ToastUtils.getInstance().showMessage(activity, "银行卡卡号不能空");
            return;
        }
        // Sent as isDefault: "1" when the checkbox is checked, otherwise "0".
        String defa = "0";//是否默认银行卡
        if (cbCheck.isChecked()) {
            defa = "1";
        }
        // Only the lengths of the name and card number are logged, not their values.
        Log.i("ldrAddCardActivity", "name length: " + name.length());
        Log.i("ldrAddCardActivity", "channelAccountId length: " + channelId.length());
        Log.i("ldrAddCardActivity", "defa: " + defa);
        Log.i("ldrAddCardActivity", "bankName: " + bank);

        bindCard(name, channelId, defa,bank);
    }

    /**
     * Sends one request and reports the outcome through the callback; the progress dialog shown
     * here is non-cancelable, so only the callbacks or the back-key listener close it.
     */
    private void bindCard(String name, String channelID, String defa,String bank) {
        progressDialog = createDialog(activity, "提交中...");
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.show();
        HashMap<String, Object> bodyMap = new HashMap<>();
        // The body has two keys: ServiceName selects the server operation and BusiParams carries
        // the card fields as a nested map.
        bodyMap.put("ServiceName", "addUserChannelAccount");

        Map<String, Object> dataMap = new HashMap<>();
        // Requires Constant.userInfo to be set, since getUserSeqId is called on it directly.
        dataMap.put("userId", Constant.userInfo.getUserSeqId());//当前登录用户
        dataMap.put("channelType", "3");//账号类型
        dataMap.put("realName", name);//真实姓名
        dataMap.put("channelAccountId", channelID);//账号ID
        dataMap.put("isDefault", defa);//是否默认账户  0否 1是
        dataMap.put("bankType", bank);//银行卡名

        bodyMap.put("BusiParams", dataMap);

        // start and loading are left empty; only the final outcome changes the screen.
        httpPost(bodyMap, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long count, long current, boolean isUploading) {

            }

            // On failure the dialog is closed and both text fields are cleared, so the user must
            // type the name and card number again; the chosen bank and the checkbox state are
            // kept.
            @Override
            public void failure(HttpException error, JSONObject errMsg) {
                Log.e("ldrAddCardActivity", "failure: " + errMsg.toString());
                ToastUtils.getInstance().showMessage(activity, "绑定失败");
                progressDialog.dismiss();
                etName.setText("");
                etCardID.setText("");
            }

            @Override
            public void success(JSONObject result) {
                // The result carries an ErrorInfo string that is parsed into an ErrorInfo object;
                // a return code of "0000" marks success.
                ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"),
                        ErrorInfo.class);
                if ("0000".equals(errorInfo.getReturnCode())) {
                    Log.i("ldrAddCardActivity", "报文success: " + result.getJSONObject("ReturnInfo").toString());
                    progressDialog.dismiss();
                    ToastUtils.getInstance().showMessage(activity, "提交成功");
                    Intent intent = new Intent();
                    // RESULT_OK is set before finish so a caller that used startActivityForResult
                    // receives it; the Clean event goes to the default EventBus before the screen
                    // closes.
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new DhomeEvent.Clean());
                    finish();

                }
            }

        });
    }

    /**
     * Dismisses the progress dialog on the back key's down event only, ignoring the matching up
     * event; returning false leaves the event unconsumed for the dialog's normal handling.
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

    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing, so
     * it is harmless to call before any submission or twice in a row.
     */
    public void dismissDialog() {
        if (!activity.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
