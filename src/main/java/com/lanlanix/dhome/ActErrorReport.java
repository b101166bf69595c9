/*
 * Displays the crash text passed in the "error" intent extra. Its clear button blanks the stored
 * error message in APP_INFO preferences, then opens a login screen chosen by the account type.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.util.SharePerferenceUtil;

/**
 * 错误报告
 */
public class ActErrorReport extends Activity {

    private DHomeApplication app;
    private String error;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        app = (DHomeApplication) getApplication();

        TextView tv_errormsg = (TextView) findViewById(R.id.tv_errormsg);
        Button btn_clear = (Button) findViewById(R.id.btn_clear);

        // The text comes only from the launching intent; the error saved in preferences is not
        // read here.
        error = getIntent().getStringExtra("error");
        tv_errormsg.setText(error);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePerferenceUtil sp = SharePerferenceUtil.getInstance
                        (ActErrorReport.this, Constant.APP_INFO);
                // The saved message is overwritten with an empty string rather than removed from
                // APP_INFO.
                sp.setStringValue(Constant.ERRORMSG, "");
                Intent intent = new Intent();
                // accountType is kept in USER_INFO: 11 goes to NewLoginActivity, anything else to
                // NewUserLoginActivity.
                if(SharePerferenceUtil.getInstance(ActErrorReport.this, Constant.USER_INFO).getIntValue("accountType") == 11){
                    intent.setClass(ActErrorReport.this, NewLoginActivity.class);
                }else{
                    intent.setClass(ActErrorReport.this, NewUserLoginActivity.class);
                }
                // The new login screen is started without calling finish(), so this report stays
                // on the back stack.
                startActivity(intent);
            }
        });
    }
}
