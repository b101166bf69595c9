/*
 * Lets the user switch one outcall price type on or off and, for paid types, enter a whole-number
 * amount. onCreate binds the views, then initData reads the type, price and flags from the
 * launching intent and sets up the screen. Only after that does bindListeners attach the text
 * watcher, toggle listener and back handler. The flags outcallOpen and zeroPriceSelected are
 * shared by the listeners, commitPrice and onBackPressed. Every result returned to the caller uses
 * priceType + 100 as its result code and carries an "openoutcall" boolean, and commitPrice also
 * adds the type and the price.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.tools.ConvertCurrency;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

public class OutcallPriceChangeActivity extends BaseActivity {
    private OutcallPriceChangeActivity activity;
    /**
     * True while the current type is switched on. It is set from the incoming price and then
     * updated by the toggle.
     */
    private boolean outcallOpen;
    /**
     * Index into the "Type" labels array and selects the case in initData. Types 1 to 5 are paid,
     * and type 0 is free.
     */
    private int priceType;
    /**
     * Set only when the free type (0) is switched on during this visit. The back handlers use it
     * to decide whether to report the change.
     */
    private boolean zeroPriceSelected = false;
    private boolean singleChange = false;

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
    @Bind(R.id.ll_delete_outcall_pricesetting)
    LinearLayout llDeleteOutcallPricesetting;
    @Bind(R.id.lly_outcall_pricesetting)
    LinearLayout llyOutcallPricesetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outcall_price_change);
        activity = this;
        ButterKnife.bind(activity);

        // initData must run before bindListeners. Its setChecked and setText calls then fire no
        // listener, which is why initData sets the visibilities and the confirm button by hand.
        initData();
        bindListeners();

    }

    private void bindListeners() {
        etOutcallPricesetting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field has text. Emptying it, including
                // through onClick, hides the button again.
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
                // For a paid type, turning the toggle on shows the amount row and puts a confirm
                // button in the header that calls commitPrice.
                if (isChecked && (priceType != 0)) {
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    outcallOpen = true;

                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            commitPrice();
                        }
                    });
                } else if (isChecked && (priceType == 0)) {
                    zeroPriceSelected = true;
                    outcallOpen = true;
                } else {
                    // INVISIBLE keeps the row's space in the layout, and the header's confirm
                    // button is removed so that nothing can be committed while the type is off.
                    tvOutcallpriceSetting.setVisibility(View.INVISIBLE);
                    llyOutcallPricesetting.setVisibility(View.INVISIBLE);
                    hvOutcallPriceChange.getTextBtn().setVisibility(View.GONE);
                    outcallOpen = false;
                    zeroPriceSelected = false;
                }
            }
        });

        hvOutcallPriceChange.setBtnBackOnClick(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Mirrors onBackPressed. A result is set only when the free type was switched on
                // here or when the type ends up off. Otherwise the activity just finishes without
                // calling setResult, so the caller gets the default cancelled result.
                if (priceType == 0 && zeroPriceSelected) {
                    if (singleChange) {
                    }
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("openoutcall", outcallOpen);
                    mIntent.putExtras(mBundle);
                    setResult(priceType + 100, mIntent);
                    finish();
                } else if (!outcallOpen) {
                    if (singleChange) {
                    }
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("openoutcall", outcallOpen);
                    mIntent.putExtras(mBundle);
                    setResult(priceType + 100, mIntent);
                    finish();
                } else {
                    finish();
                }

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // The caller is expected to pass a labels array in "Type", the current price (or "未开通"
        // when the type is off) in "price", and the type index in "result". The index must fall
        // inside the array.
        String[] resultType = intent.getStringArrayExtra("Type");
        String outcallPrice = intent.getStringExtra("price");
        singleChange = intent.getBooleanExtra("singlechange", false);


        // If the "result" extra is missing, the default of 99 is used as the index.
        priceType = intent.getIntExtra("result", 99);
        hvOutcallPriceChange.setHtext(resultType[priceType]);
        tvOutcallprice.setText(resultType[priceType]);
        // Cases 1 to 5 differ only in their description and field label. Each opened paid case
        // fills the field, moves the cursor to the end, shows the clear button and installs the
        // confirm button.
        switch (priceType) {
            case 0:
                tvOutcallpriceText.setText("患者向医生咨询不收取任何费用");
                // Any price other than "未开通" counts as switched on. Case 0 only sets the toggle,
                // because there is no amount field to fill.
                if (!outcallPrice.equals("未开通")) {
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
                if (!outcallPrice.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    // Keeps the text before the first dot, so "30.00" shows as "30". The price
                    // must contain a dot, because indexOf returns -1 otherwise.
                    etOutcallPricesetting.setText(outcallPrice.substring(0, outcallPrice.indexOf(".")));
                    // Puts the cursor after the restored digits so the user can keep typing or
                    // delete.
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            commitPrice();
                        }
                    });
                } else {
                    // A closed paid type starts with an empty field, and its row keeps the
                    // visibility given by the layout until the toggle is turned on.
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    outcallOpen = false;

                }
                break;
            case 2:
                tvOutcallpriceText.setText("患者向医生咨询收取一定费用");
                tvOutcallpriceSetting.setText("咨询费用(元)");
                if (!outcallPrice.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    // Same whole-number cut as the other paid cases. The trimmed value is also
                    // logged.
                    String s = outcallPrice.substring(0, outcallPrice.indexOf("."));
                    Log.i("tag", s);
                    etOutcallPricesetting.setText(s);
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            commitPrice();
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
                if (!outcallPrice.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    etOutcallPricesetting.setText(outcallPrice.substring(0, outcallPrice.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            commitPrice();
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
                if (!outcallPrice.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    etOutcallPricesetting.setText(outcallPrice.substring(0, outcallPrice.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            commitPrice();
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
                if (!outcallPrice.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    outcallOpen = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    etOutcallPricesetting.setText(outcallPrice.substring(0, outcallPrice.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            commitPrice();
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

    /**
     * Reached only from the header confirm button, which exists only while a paid type is on.
     */
    private void commitPrice() {
        // An empty field blocks the commit and shows an error on the field, and the activity stays
        // open.
        if (etOutcallPricesetting.getText().toString().length() == 0) {
            etOutcallPricesetting.setError("请输入价格");
        } else {
            if (singleChange) {
                onSingleChangeCommit();
            }

            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putInt("result", priceType);
            // The typed digits pass through ConvertCurrency.commitData before they are returned,
            // and the type index goes back as "result" as well.
            mBundle.putString("price", ConvertCurrency.commitData(etOutcallPricesetting.getText().toString()));
            mBundle.putBoolean("openoutcall", outcallOpen);
            mIntent.putExtras(mBundle);
            // Example: committing 50 for type 3 returns result code 103 with "result" 3, the
            // converted price and "openoutcall" true.
            setResult(priceType + 100, mIntent);
            finish();
        }
    }

    private void onSingleChangeCommit() {

    }

    @OnClick(R.id.ll_delete_outcall_pricesetting)
    public void onClick() {

        etOutcallPricesetting.setText("");
    }


    /**
     * Chooses between setting a result and finishing using the same rule as the header back
     * button.
     */
    @Override
    public void onBackPressed() {
        if (priceType == 0 && zeroPriceSelected) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("openoutcall", outcallOpen);
            mIntent.putExtras(mBundle);
            setResult(priceType + 100, mIntent);
            finish();
        } else if (!outcallOpen) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("openoutcall", outcallOpen);
            mIntent.putExtras(mBundle);
            setResult(priceType + 100, mIntent);
            finish();
        } else {
            finish();
        }

        super.onBackPressed();
    }
}
