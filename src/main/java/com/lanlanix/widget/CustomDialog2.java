/*
 * Shows a two-button confirmation dialog with a title. Each button reports its click to the
 * CustomDialogBtnClickListener passed at construction and then dismisses the dialog.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class CustomDialog2 extends Dialog {
    private String title;
    private String leftText;
    private String rightText;
    private Context context;

    /**
     * Both buttons call this without a null check, so it must be non-null.
     */
    private CustomDialogBtnClickListener clickListener;


    public CustomDialog2(Context context, String title, String leftText, String rightText,
                         CustomDialogBtnClickListener clickListener) {
        super(context, R.style.Theme_Transparent);
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout2);
        Button confirmBtn = (Button) findViewById(R.id.btn_right);
        // btn_left acts as the cancel button and btn_right as the confirm button; the listener
        // methods are named after each button's position, not its role.
        Button cancelBtn = (Button) findViewById(R.id.btn_left);
        TextView titleText = (TextView) findViewById(R.id.tv_dialog);
        titleText.setText(title);
        // A null label falls back to the fixed text for that side, while an empty string is shown
        // as given.
        if (leftText != null) {
            cancelBtn.setText(leftText);
        } else {
            cancelBtn.setText("取消");
        }
        if (rightText != null) {
            confirmBtn.setText(rightText);
        } else {
            confirmBtn.setText("确认");
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing when it runs.
                clickListener.rightBtnClick();
                CustomDialog2.this.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.leftBtnClick();
                CustomDialog2.this.dismiss();
            }
        });
    }

    public interface CustomDialogBtnClickListener {
        void leftBtnClick();
        void rightBtnClick();
    }

}
