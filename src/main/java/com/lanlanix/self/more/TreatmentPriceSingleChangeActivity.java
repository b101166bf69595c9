/*
 * Screen for switching one consultation fee type on or off and, for the paid types, editing its
 * amount. The intent supplies the type labels, the current price strings, the share flag and the
 * index of the type being edited. initFromIntent sets up the toggle and fields, and initListeners
 * then wires the toggle, text field and header. Leaving the screen or pressing confirm builds an
 * updateConsultSetup request holding switch states for all types. A successful reply returns the
 * outcome to the caller as result code selectedType + 100.
 */
package com.lanlanix.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.util.HashMap;
import java.util.Map;

public class TreatmentPriceSingleChangeActivity extends BaseActivity {

    /**
     * Kept so the anonymous callbacks can pass this activity as the toast context.
     */
    private TreatmentPriceSingleChangeActivity activity;
    /**
     * Price strings from the intent, indexed like the key arrays in the submit methods. An entry
     * equal to 未开通 is sent as switch "2", and any other entry as "1".
     */
    private String[] prices;
    /**
     * Index of the fee type being edited. The switch in initFromIntent handles 0 to 5, and type 0
     * is the only one that sends no amount.
     */
    private int selectedType;
    private boolean shared;
    private boolean outcallOpen;
    /**
     * Set only when the user turns the toggle on while type 0 is selected. Together with
     * selectedType 0 it makes leaving the screen go through submitPrice instead of finishing.
     */
    private boolean freeOpen = false;

    @Bind(R.id.hv_outcall_price_change)
    HeaderView hvOutcallPriceChange;
    @Bind(R.id.btn_outcallprice)
    ToggleButton btnOutcallprice;
    @Bind(R.id.tv_outcallprice)
    TextView tvOutcallprice;
    @Bind(R.id.tv_outcallprice_text)
    TextView tvOutcallpriceText;
    @Bind(R.id.tv_outcallprice_setting)
    TextView tvOutcallpriceSetting;
    @Bind(R.id.et_outcall_pricesetting)
    EditText etOutcallPricesetting;
    @Bind(R.id.iv_delete_outcall_pricesetting)
    ImageView ivDeleteOutcallPricesetting;
    @Bind(R.id.ll_delete_outcall_pricesetting)
    LinearLayout llDeleteOutcallPricesetting;
    @Bind(R.id.lly_outcall_pricesetting)
    LinearLayout llyOutcallPricesetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_price_single_change);
        activity = this;
        // Binding has to come before initFromIntent, because every view field is still null until
        // this call.
        ButterKnife.bind(activity);

        // The setChecked calls in initFromIntent happen before the check listener exists, so they
        // do not fire it. For type 0 already on, outcallOpen starts true but freeOpen stays false,
        // and backing out just finishes without a request.
        initFromIntent();
        initListeners();
    }

    //监听输入框的变化
    private void initListeners() {
        etOutcallPricesetting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete row is shown only while the field holds text. Clearing the field
                // through onClick hides it again through this same callback.
                if (s.length() != 0) {
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                } else {
                    llDeleteOutcallPricesetting.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnOutcallprice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning a paid type on shows the amount row and a confirm button. Turning type 0
                // on only marks it open, because there is no amount to confirm. Turning any type
                // off hides the amount row and the confirm button.
                if (isChecked && selectedType != 0) {
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    outcallOpen = true;
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            validateAndSubmit();
                        }
                    });
                } else if (isChecked && selectedType == 0) {
                    // No confirm button for type 0: the request is sent when the user leaves,
                    // through the freeOpen check in the back handlers.
                    freeOpen = true;
                    outcallOpen = true;
                } else {
                    tvOutcallpriceSetting.setVisibility(View.INVISIBLE);
                    llyOutcallPricesetting.setVisibility(View.INVISIBLE);
                    // Assumes the header already has a text button. The button is created by
                    // showTextBtn in initFromIntent or in the branch above.
                    hvOutcallPriceChange.getTextBtn().setVisibility(View.GONE);
                    outcallOpen = false;
                    freeOpen = false;
                }
            }
        });


        hvOutcallPriceChange.setBtnBackOnClick(new OnClickFastListener() {

            @Override
            public void onFastClick(View v) {

                // Type 0 just turned on is submitted as open. Any type left off is submitted as
                // closed. A paid type still on just closes, and its amount is saved only through
                // the confirm button.
                if (selectedType == 0 && freeOpen) {
                    submitPrice();
                } else if (!outcallOpen) {
                    submitSwitchChange();
                } else {
                    finish();
                }
            }
        });
    }

    private void submitSwitchChange() {
        // These locals hide the field of the same name. The server keys are read from them, while
        // this.prices means the intent's price strings. Only the switch keys are used here.
        String[] prices = {"free", "consultFee", "outConsultFee", "consultWeekFee", "consultMonthFee", "consultYearFee"};
        String[] pricesswitch = {"freeConsultSwitch", "consultFeeSwitch", "outConsultFeeSwitch", "weekFeeSwitch", "monthFeeSwitch", "yearFeeSwitch"};
        HashMap<String, Object> mapService = new HashMap<>();
        mapService.put("ServiceName", "updateConsultSetup");

        Map<String, Object> mapConsultSetup = new HashMap<>();
        mapConsultSetup.put("userId", Constant.userInfo.getUserSeqId());

        Map<String, Object> mapDoctorSetupFee = new HashMap<>();

        mapConsultSetup.put("doctorSetupFee", mapDoctorSetupFee);
        Map<String, Object> mapDoctorSetupFeeSwitch = new HashMap<>();
        // Walks the intent's prices, which must have no more than six entries to index
        // pricesswitch. The edited type is forced to "2" (off), and each other type keeps its
        // current state. Example: selectedType 2, prices[1] "30.00" and prices[3] 未开通 give
        // consultFeeSwitch "1", outConsultFeeSwitch "2" and weekFeeSwitch "2".
        for (int i = 0; i < this.prices.length; i++) {
            if (i == selectedType) {
                mapDoctorSetupFeeSwitch.put(pricesswitch[selectedType], "2");
            } else {
                mapDoctorSetupFeeSwitch.put(pricesswitch[i], this.prices[i].equals("未开通") ? "2" : "1");
            }
        }
        mapConsultSetup.put("doctorSetupSwitch", mapDoctorSetupFeeSwitch);

        Map<String, Object> mapDoctorSetupBase = new HashMap<>();
        // The share flag from the intent is sent as "1" when true and "2" when false.
        mapDoctorSetupBase.put("shareRtPosition", shared ? "1" : "2");
        mapDoctorSetupBase.put("isOpen", "1");
        mapConsultSetup.put("doctorSetupBase", mapDoctorSetupBase);

        mapService.put("BusiParams", mapConsultSetup);
        DHttpService.httpPost(mapService, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorObj) {
                // The message shown is read from the ErrorInfo key of the error object.
                ToastUtils.getInstance().showMessage(activity, errorObj.getString("ErrorInfo"));
            }

            @Override
            public void success(JSONObject json) {
                String ErrorInfo = json.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(ErrorInfo, ErrorInfo.class);

                // Only return code "0000" sets a result and closes the screen. Any other code
                // leaves the user on this page with no message.
                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "修改成功");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    bundle.putBoolean("openoutcall", outcallOpen);

                    intent.putExtras(bundle);
                    // The result code encodes which type changed, for example 103 for type 3. This
                    // path sends only the openoutcall flag.
                    setResult(selectedType + 100, intent);

                    finish();
                }
            }
        });
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        String[] types = intent.getStringArrayExtra("Type");
        prices = intent.getStringArrayExtra("price");
        shared = intent.getBooleanExtra("share", false);
        // With no "result" extra the index defaults to 99. The caller must therefore pass an index
        // that is valid for the types array, or the next line fails.
        selectedType = intent.getIntExtra("result", 99);
        hvOutcallPriceChange.setHtext(types[selectedType]);
        tvOutcallprice.setText(types[selectedType]);
        switch (selectedType) {
            case 0:
                tvOutcallpriceText.setText("患者向医生咨询不收取任何费用");
                // Type 0 has no amount, so only the toggle and the open state follow from the
                // stored price.
                if (!prices[selectedType].equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                } else {
                    btnOutcallprice.setChecked(false);
                    outcallOpen = false;
                }
                break;
            case 1:
                tvOutcallpriceText.setText("患者向医生咨询收取一定费用");
                tvOutcallpriceSetting.setText("咨询费用(元)");
                if (!prices[selectedType].equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    String price = prices[selectedType];
                    // The stored price must contain a '.', because indexOf returns -1 otherwise
                    // and substring(0, -1) throws. For example, "50.00" becomes "50" in the field.
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));

                    // Puts the cursor after the prefilled amount so typing extends it rather than
                    // inserting at the start.
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);

                    // A type that is already open gets its confirm button here, because the check
                    // listener is not yet attached and will not add it.
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            validateAndSubmit();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    outcallOpen = false;
                }
                break;
            case 2:
                tvOutcallpriceText.setText("患者向医生咨询收取一定费用");
                tvOutcallpriceSetting.setText("咨询费用(元)");
                if (!prices[selectedType].equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    String price = prices[selectedType];
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);

                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            validateAndSubmit();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    outcallOpen = false;
                }
                break;
            case 3:
                tvOutcallpriceText.setText("患者在包周周期内，可以享受出诊与问诊服务");
                tvOutcallpriceSetting.setText("包周费用(元)");
                if (!prices[selectedType].equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    String price = prices[selectedType];
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);

                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            validateAndSubmit();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    outcallOpen = false;
                }
                break;
            case 4:
                tvOutcallpriceText.setText("患者在包月周期内，可以享受出诊与问诊服务");
                tvOutcallpriceSetting.setText("包月费用(元)");
                if (!prices[selectedType].equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    String price = prices[selectedType];
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));

                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);

                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            validateAndSubmit();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    outcallOpen = false;
                }
                break;
            case 5:
                tvOutcallpriceText.setText("患者在包年周期内，可以享受出诊与问诊服务");
                tvOutcallpriceSetting.setText("包年费用(元)");
                if (!prices[selectedType].equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    String price = prices[selectedType];
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);

                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            validateAndSubmit();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    outcallOpen = false;
                }
                break;
        }
    }

    private void validateAndSubmit() {
        // An empty amount only marks the field with an error. Any non-empty text goes to
        // submitPrice as typed.
        if (etOutcallPricesetting.getText().toString().length() == 0) {
            etOutcallPricesetting.setError("请输入价格");
        } else {
            submitPrice();
        }

    }

    private void submitPrice() {
        String[] prices = {"free", "consultFee", "outConsultFee", "consultWeekFee", "consultMonthFee", "consultYearFee"};
        String[] pricesswitch = {"freeConsultSwitch", "consultFeeSwitch", "outConsultFeeSwitch", "weekFeeSwitch", "monthFeeSwitch", "yearFeeSwitch"};
        HashMap<String, Object> mapService = new HashMap<>();
        mapService.put("ServiceName", "updateConsultSetup");

        Map<String, Object> mapConsultSetup = new HashMap<>();
        mapConsultSetup.put("userId", Constant.userInfo.getUserSeqId());

        Map<String, Object> mapDoctorSetupFee = new HashMap<>();
        // Only paid types send an amount, under the key matching selectedType. For type 0 the fee
        // map stays empty.
        if (selectedType != 0) {
            mapDoctorSetupFee.put(prices[selectedType], ConvertCurrency.commitData(etOutcallPricesetting.getText().toString()));
        }
        mapConsultSetup.put("doctorSetupFee", mapDoctorSetupFee);
        Map<String, Object> mapDoctorSetupFeeSwitch = new HashMap<>();
        // Index 0 is handled before the loop: it is on when type 0 was just opened, and otherwise
        // it follows its current price string.
        if (selectedType == 0 && freeOpen) {
            mapDoctorSetupFeeSwitch.put(pricesswitch[0], "1");
            mapConsultSetup.put("switchType", "1");
        } else {
            mapDoctorSetupFeeSwitch.put(pricesswitch[0], this.prices[0].equals("未开通") ? "2" : "1");
        }
        // Starts at 1 because index 0 was set above. The edited paid type is always sent as on
        // with switchType "1", whatever its old price string said.
        for (int i = 1; i < this.prices.length; i++) {
            if (i == selectedType) {
                mapDoctorSetupFeeSwitch.put(pricesswitch[selectedType], "1");
                mapConsultSetup.put("switchType", "1");
            } else {
                mapDoctorSetupFeeSwitch.put(pricesswitch[i], this.prices[i].equals("未开通") ? "2" : "1");
            }
        }
        mapConsultSetup.put("doctorSetupSwitch", mapDoctorSetupFeeSwitch);

        Map<String, Object> mapDoctorSetupBase = new HashMap<>();
        mapDoctorSetupBase.put("shareRtPosition", shared ? "1" : "2");
        mapDoctorSetupBase.put("isOpen", "1");
        mapConsultSetup.put("doctorSetupBase", mapDoctorSetupBase);

        mapService.put("BusiParams", mapConsultSetup);
        DHttpService.httpPost(mapService, new AbstractDhomeRequestCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void failure(HttpException error, JSONObject errorObj) {
                // For user type "8", one specific server message about conflicting consult types
                // is shown with a different label. Every other error is shown unchanged.
                if (Constant.userInfo.getUserType().equals("8") && errorObj.getString("ErrorInfo").equals("[免费咨询]与[图文咨询]不可同时开通!")) {
                    ToastUtils.getInstance().showMessage(activity, "[免费咨询]与[护理咨询]不可同时开通!");
                } else {
                    ToastUtils.getInstance().showMessage(activity, errorObj.getString("ErrorInfo"));
                }
            }

            @Override
            public void success(JSONObject json) {
                String ErrorInfo = json.getString("ErrorInfo");
                ErrorInfo errorInfo = JSON.parseObject(ErrorInfo, ErrorInfo.class);

                if ("0000".equals(errorInfo.getReturnCode())) {
                    ToastUtils.getInstance().showMessage(activity, "修改成功");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Unlike submitSwitchChange, the result also carries the type index and, for
                    // paid types, the converted amount.
                    bundle.putInt("result", selectedType);
                    if (selectedType != 0) {
                        bundle.putString("price", ConvertCurrency.commitData(etOutcallPricesetting.getText().toString()));
                    }

                    bundle.putBoolean("openoutcall", outcallOpen);

                    intent.putExtras(bundle);
                    setResult(selectedType + 100, intent);

                    finish();
                }
            }
        });
    }

    @OnClick(R.id.ll_delete_outcall_pricesetting)
    public void onClick() {
        // Clearing the text also triggers the watcher, which hides this delete row.
        etOutcallPricesetting.setText("");
    }

    @Override
    public void onBackPressed() {
        // Uses the same three-way choice as the header back button, so both exits save state the
        // same way. Only the last branch leaves without a request.
        if (selectedType == 0 && freeOpen) {
            submitPrice();
        } else if (!outcallOpen) {
            submitSwitchChange();
        } else {
            finish();
            super.onBackPressed();
        }
    }
}
