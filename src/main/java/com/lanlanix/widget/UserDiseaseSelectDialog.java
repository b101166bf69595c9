/*
 * Shows a confirmation dialog with a caller-given title and text, whose confirm button reads
 * either select or deselect depending on selectMode. A confirm tap is reported through the
 * listener.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class UserDiseaseSelectDialog extends Dialog{

    private String title,text;
    private boolean selectMode;
    private ConfrimCancelListener listener;
    private Context context;


    /**
     * The context is kept because setupViews needs it in onCreate to load resources. listener must
     * be non-null, since the confirm button calls it without a check.
     */
    public UserDiseaseSelectDialog(Context context, String title, String text, boolean selectMode, ConfrimCancelListener listener) {
        super(context, R.style.Theme_Transparent);
        this.context=context;
        this.title = title;
        this.text = text;
        this.selectMode = selectMode;
        this.listener=listener;
    }

    public interface ConfrimCancelListener {
        void confrim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(context);
    }

    private void setupViews(Context mContext) {
        setContentView(R.layout.dialog_disease_select);
        LinearLayout cancleBtn=(LinearLayout) findViewById(R.id.ll_cancel);
        TextView titleView= (TextView) findViewById(R.id.tv_dialogTitle);
        TextView textView=(TextView) findViewById(R.id.tv_dialogtext);
        Button btn=(Button)findViewById(R.id.btn_confrim);
        titleView.setText(title);
        textView.setText(text);

        cancleBtn.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                dismiss();
            }
        });

        // True gives the "select" label and the regular button shape; false gives the "deselect"
        // label and the cancel-style shape. Only the look changes; the callback is the same.
        if(selectMode){
            btn.setText("选择");
            btn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dialog_btn));
        }else{
            btn.setText("取消选择");
            btn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dialog_cancel_btn));
        }
        btn.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                listener.confrim();
                dismiss();
            }
        });
    }
}
