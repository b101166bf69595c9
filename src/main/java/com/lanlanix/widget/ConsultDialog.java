/*
 * Shows a bottom-sheet style dialog describing one consultation option, optionally with queue
 * numbers and a wait time. Callers fill the fields through the setters before the first show.
 * Dialog runs onCreate on first show, and initViews reads the fields only then, so later setter
 * calls do not change the views. showToBottom shows the dialog and then stretches it to screen
 * width at the bottom with a transparent background. The confirm button calls the
 * ConfrimCancelListener and then dismisses the dialog.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class ConsultDialog extends Dialog {
    /**
     * showToBottom casts this to Activity, so a dialog shown that way must be built with an
     * Activity context.
     */
    private Context context;

    private ConfrimCancelListener confrimListener;

    private String tag = getClass().getCanonicalName();
    /**
     * Chooses whether the queue section rl_consult is shown; false hides it with GONE, so it takes
     * no space.
     */
    private boolean consult;

    /**
     * Parsed as an integer, so it must hold decimal digits. The caller's number shown is one more,
     * so "4" shows 4 and 5. Non-numeric text throws NumberFormatException in initViews.
     */
    private String afterNumber;
    private String time;
    /**
     * Defaults to 0 when never set. setImageResource runs inside a try block that logs any
     * exception under the class name instead of failing.
     */
    private int resId;
    private String consultWay;
    private String expireDate;
    private String consultWayPrice;
    private String consultWayDescription;
    private String buyNumber;
    private String confrimText;

    public ConsultDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ConsultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public boolean isConsult() {
        return consult;
    }

    public void setConsult(boolean consult) {
        this.consult = consult;
    }

    public void setAfterNumber(String afterNumber) {
        this.afterNumber = afterNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setConsultWay(String consultWay) {
        this.consultWay = consultWay;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setConsultWayPrice(String consultWayPrice) {
        this.consultWayPrice = consultWayPrice;
    }

    public void setConsultWayDescription(String consultWayDescription) {
        this.consultWayDescription = consultWayDescription;
    }

    public void setBuyNumber(String buyNumber) {
        this.buyNumber = buyNumber;
    }

    public String getConfrimText() {
        return confrimText;
    }

    public void setConfrimText(String confrimText) {
        this.confrimText = confrimText;
    }

    public void setConfrimCancelListener(ConfrimCancelListener confrimListener) {
        this.confrimListener = confrimListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_consult);
        RelativeLayout consultLayout = (RelativeLayout) findViewById(R.id.rl_consult);
        if (consult) {
            consultLayout.setVisibility(View.VISIBLE);
            TextView afterText = (TextView) findViewById(R.id.tv_after_number);
            TextView mineText = (TextView) findViewById(R.id.tv_mine_number);
            // Each optional field left null keeps the text from the layout; only non-null values
            // overwrite it.
            if (afterNumber != null) {
                afterText.setText(afterNumber);
                int after = Integer.parseInt(afterNumber);
                String mineNumberS = String.valueOf(after + 1);
                mineText.setText(mineNumberS);
            }
            TextView timeText = (TextView) findViewById(R.id.tv_time);
            if (time != null) {
                timeText.setText(time);
            }
        } else {
            consultLayout.setVisibility(View.GONE);
        }
        ImageView logoImage = (ImageView) findViewById(R.id.iv_consult_way);
        try {
            logoImage.setImageResource(resId);
        } catch (Exception e) {
            Log.i(tag, e.toString());
        }
        TextView consultWayText = (TextView) findViewById(R.id.tv_consult_way);
        if (consultWay != null) {
            consultWayText.setText(consultWay);
        }
        TextView dateText = (TextView) findViewById(R.id.tv_expire_date);
        if (expireDate != null) {
            // The expiry date view is made visible only here, so with no date it keeps the
            // visibility set in the layout.
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(expireDate);
        }
        TextView consultWayPriceText = (TextView) findViewById(R.id.tv_consult_way_price);
        if (consultWayPrice != null) {
            consultWayPriceText.setText(consultWayPrice);
        }
        TextView consultWayDesciptionText = (TextView) findViewById(R.id.tv_consult_way_description);
        if (consultWayDescription != null) {
            consultWayDesciptionText.setText(consultWayDescription);
        }
        TextView buyNumberText = (TextView) findViewById(R.id.tv_buy_number);
        if (buyNumber != null) {
            String buyNumberS = buyNumber + "人购买";
            buyNumberText.setText(buyNumberS);
        }
        Button confrimBtn = (Button) findViewById(R.id.btn_confrim);
        if (confrimText != null) {
            confrimBtn.setText(confrimText);
            // The button is disabled only when both a confirm text and an expiry date are set;
            // with no confirm text it stays enabled whatever the date.
            if (expireDate != null) {
                confrimBtn.setEnabled(false);
            }
        }

        confrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss and without a null check, so
                // setConfrimCancelListener must be called before the user can press confirm.
                confrimListener.confrim();
                ConsultDialog.this.dismiss();
            }
        });
    }

    public void showToBottom() {
        setCanceledOnTouchOutside(true);
        // show() comes first so that onCreate has run and the window exists before its attributes
        // change. Gravity BOTTOM plus the full display width make the dialog span the bottom edge
        // of the screen.
        show();
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.gravity = Gravity.BOTTOM;
        params.width = dm.widthPixels;
        params.alpha = 1.0f;
        window.setAttributes(params);
        // A fully transparent background, so only the dialog's own layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public interface ConfrimCancelListener {
        void confrim();
    }
}
