/*
 * Lets the user switch one consultation service on or off and set its price, then hands the choice
 * back to the calling screen as an activity result. initData reads the service names, the service
 * index ("result"), its current price and the singlechange flag from the launching intent, then
 * fills the toggle, labels and price box. initListener then reacts to text edits, toggle changes
 * and the header back button. The listeners share PisitionCode, openOutcall and freeischeck, which
 * decide whether a result with code PisitionCode + 100 is set on leaving. Index 0 is the free
 * service, and this code never makes a price field visible for it.
 */
package com.lanlanix.OutCall;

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
    /**
     * Holds this activity. It is used only as the ButterKnife bind target in onCreate.
     */
    private OutcallPriceChangeActivity instance;
    /**
     * Indexes the intent's Type array and selects the labels and the result code. It is 99 when
     * the "result" extra is missing.
     */
    private int PisitionCode;
    /**
     * Whether the service is switched on. It is set from the initial price and from every toggle
     * change, and returned as "openoutcall".
     */
    private boolean openOutcall;
    /**
     * True only after the user turns on the free service (index 0) on this screen. It is cleared
     * again by any switch-off.
     */
    private boolean freeischeck = false;
    /**
     * Comes from the "singlechange" extra. When true, revisePrice calls postpirce before returning
     * the result.
     */
    private boolean singlechange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outcall_price_change);
        instance = this;
        // Binding must come before initData, because initData writes to the bound views.
        ButterKnife.bind(instance);
        // initData runs before the toggle listener is attached. Its setChecked calls therefore do
        // not reach the listener, and freeischeck stays false.
        initData();
        initListener();
    }

    private void initListener() {
        //editText监听
        etOutcallPricesetting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear-text row is shown only while the box holds text. For example, typing
                // "5" shows it and deleting back to empty hides it.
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
        /**
         * 开通上门按钮监听
         */
        btnOutcallprice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on a paid service (index 1 to 5) reveals the price entry. It also
                // installs a header confirm button that saves through revisePrice.
                if (isChecked && PisitionCode != 0) {
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    openOutcall = true;
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            revisePrice();
                        }
                    });
                } else if (isChecked && PisitionCode == 0) {
                    freeischeck = true;
                    openOutcall = true;
                } else {
                    // Any switch-off hides the price entry and the confirm button and clears both
                    // flags.
                    tvOutcallpriceSetting.setVisibility(View.INVISIBLE);
                    llyOutcallPricesetting.setVisibility(View.INVISIBLE);
                    hvOutcallPriceChange.getTextBtn().setVisibility(View.GONE);
                    openOutcall = false;
                    freeischeck = false;
                }
            }
        });

        // The header back button follows the same rules as onBackPressed.
        hvOutcallPriceChange.setBtnBackOnClick(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // A result is set only when the free service was turned on here or the service
                // ends up switched off. Leaving with a service switched on finishes without
                // calling setResult.
                if (PisitionCode == 0 && freeischeck) {
                    if (singlechange) {
                    }
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("openoutcall", openOutcall);
                    mIntent.putExtras(bundle);
                    // The result code carries the service index; index 3, for example, gives 103.
                    // Only the openoutcall flag is sent on this path, with no price.
                    setResult(PisitionCode + 100, mIntent);
                    finish();
                }else if (openOutcall == false){
                    if (singlechange) {
                    }
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("openoutcall", openOutcall);
                    mIntent.putExtras(bundle);
                    setResult(PisitionCode + 100, mIntent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Type holds the display names indexed by PisitionCode. price holds the current price
        // text, or "未开通" when the service is not on.
        String[] type = intent.getStringArrayExtra("Type");
        String price = intent.getStringExtra("price");
        singlechange = intent.getBooleanExtra("singlechange", false);
        PisitionCode = intent.getIntExtra("result", 99);
        hvOutcallPriceChange.setHtext(type[PisitionCode]);
        tvOutcallprice.setText(type[PisitionCode]);
        // Each case sets the description text for its index. An index outside 0 to 5 matches no
        // case and leaves the toggle, texts and visibility as the layout gives them.
        switch (PisitionCode) {
            case 0:
                tvOutcallpriceText.setText("患者向医生咨询不收取任何费用");
                // The free service only toggles and has no price to load.
                if (!price.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    openOutcall = true;
                } else {
                    btnOutcallprice.setChecked(false);
                    openOutcall = false;
                }
                break;
            case 1:
                tvOutcallpriceText.setText("患者向医生咨询收取一定费用");
                tvOutcallpriceSetting.setText("咨询费用(元)");
                if (!price.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    openOutcall = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    // Only the text before the first dot is kept; "150.00", for example, becomes
                    // "150". indexOf needs a dot in price here. The cursor is then moved to the
                    // end of the text.
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    // The service starts switched on, so the confirm button is installed here,
                    // because the toggle listener is not attached yet.
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            revisePrice();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    // With the service off, the price box starts empty and the entry stays as laid
                    // out.
                    etOutcallPricesetting.setText("");
                    openOutcall = false;
                }
                break;
            case 2:
                tvOutcallpriceText.setText("患者向医生咨询收取一定费用");
                tvOutcallpriceSetting.setText("咨询费用(元)");
                if (!price.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    openOutcall = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    // Same steps as case 1, except that the trimmed price is also written to the
                    // log.
                    String price2 = price.substring(0, price.indexOf("."));
                    Log.i("tag",price2);
                    etOutcallPricesetting.setText(price2);
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            revisePrice();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    openOutcall = false;
                }
                break;
            case 3:
                // Cases 3 to 5 are the weekly, monthly and yearly packages. They differ from case
                // 1 only in their two label texts.
                tvOutcallpriceText.setText("患者在包周周期内，可以享受出诊与问诊服务");
                tvOutcallpriceSetting.setText("包周费用(元)");
                if (!price.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    openOutcall = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            revisePrice();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    openOutcall = false;
                }
                break;
            case 4:
                tvOutcallpriceText.setText("患者在包月周期内，可以享受出诊与问诊服务");
                tvOutcallpriceSetting.setText("包月费用(元)");
                if (!price.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    openOutcall = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            revisePrice();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    openOutcall = false;
                }
                break;
            case 5:
                tvOutcallpriceText.setText("患者在包年周期内，可以享受出诊与问诊服务");
                tvOutcallpriceSetting.setText("包年费用(元)");
                if (!price.equals("未开通")) {
                    btnOutcallprice.setChecked(true);
                    openOutcall = true;
                    tvOutcallpriceSetting.setVisibility(View.VISIBLE);
                    llyOutcallPricesetting.setVisibility(View.VISIBLE);
                    etOutcallPricesetting.setText(price.substring(0, price.indexOf(".")));
                    etOutcallPricesetting.setSelection(etOutcallPricesetting.getText().length());
                    llDeleteOutcallPricesetting.setVisibility(View.VISIBLE);
                    hvOutcallPriceChange.showTextBtn("确定", new OnClickFastListener() {
                        @Override
                        public void onFastClick(View v) {
                            revisePrice();
                        }
                    });
                } else {
                    btnOutcallprice.setChecked(false);
                    etOutcallPricesetting.setText("");
                    openOutcall = false;
                }
                break;
        }
    }

    /**
     * Runs from the header confirm button. An empty box puts an error on the field and keeps the
     * screen open. Otherwise the index, the price and openoutcall are returned with code
     * PisitionCode + 100, and the screen finishes.
     */
    private void revisePrice() {
        if (etOutcallPricesetting.getText().toString().length() == 0) {
            etOutcallPricesetting.setError("请输入价格");
        } else {
            if (singlechange) { //允许修改接口
                postpirce();
            }
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result", PisitionCode);
            // The typed text goes through ConvertCurrency.commitData before it is returned as
            // "price".
            bundle.putString("price", ConvertCurrency.commitData(etOutcallPricesetting.getText().toString()));
            bundle.putBoolean("openoutcall", openOutcall);
            mIntent.putExtras(bundle);
            setResult(PisitionCode + 100, mIntent);
            finish();
        }
    }

    private void postpirce() {

    }

    /**
     * Runs through the view binder's debounced listener on the delete row. Clearing the text also
     * hides that row through the text watcher, because the length becomes 0.
     */
    @OnClick(R.id.ll_delete_outcall_pricesetting)
    public void onClick() {
        etOutcallPricesetting.setText("");
    }

    /**
     * Mirrors the header back button. A result is set only when the free service was turned on
     * here or the service is off.
     */
    @Override
    public void onBackPressed() {
        if (PisitionCode == 0 && freeischeck) {
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("openoutcall", openOutcall);
            mIntent.putExtras(bundle);
            setResult(PisitionCode + 100, mIntent);
            finish();
        }else if (openOutcall == false){
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("openoutcall", openOutcall);
            mIntent.putExtras(bundle);
            setResult(PisitionCode + 100, mIntent);
            finish();
        }else {
            finish();
        }
        // Every branch above has already called finish by the time this runs.
        super.onBackPressed();
    }
}
