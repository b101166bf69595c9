/*
 * Shows the pay layout and opens either the Alipay screen or the WeChat pay screen as a new
 * activity, from one of two click handlers.
 */
package com.lanlanix.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanlanix.dhome.R;
import com.lanlanix.pay.alipay.AliPayActivity;
import com.lanlanix.pay.wchatpay.PayActivity;

public class Testpay extends Activity
{
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);
    }


    /**
     * 支付宝 支付按钮点击处理
     * @param view
     */
    public void alipay(View view){
        // A public method that takes a single View is the signature an android:onClick attribute
        // requires.
        Intent intent = new Intent(Testpay.this,AliPayActivity.class);
        startActivity(intent);
    }

    /**
     * 微信 支付按钮点击处理
     * @param view
     */
    public void wchatpay(View view){
        Intent intent = new Intent(Testpay.this,PayActivity.class);
        startActivity(intent);
    }
    /**
     * Only defers to the superclass; nothing is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
