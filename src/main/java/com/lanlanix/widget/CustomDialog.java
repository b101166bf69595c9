/*
 * Keeps the message, optional button text and listener from the constructor and builds the view in
 * onCreate, so the texts are applied when the dialog is first shown. The cancel button goes
 * through cancel(), which also runs any cancel listener set on the dialog, while confirm only
 * dismisses.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlanix.dhome.R;

/**
 * A message with a cancel button and a confirm button of the caller's text; confirm closes the
 * dialog and calls the listener.
 */
public class CustomDialog extends Dialog {

    public interface ConfrimButtonListener {
        void confrim();
    }

    private final String message;
    private final String confrimText;
    private final ConfrimButtonListener listener;

    public CustomDialog(Context context, String message, String confrimText, ConfrimButtonListener listener) {
        super(context, R.style.Theme_Transparent);
        this.message = message;
        this.confrimText = confrimText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        Button confrimBtn = (Button) findViewById(R.id.btn_dialog_confrim);
        // A null confrimText keeps the button text the layout gives.
        if (confrimText != null) {
            confrimBtn.setText(confrimText);
        }
        confrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the listener runs;
                // with no listener, confirm just closes it.
                dismiss();
                if (listener != null) {
                    listener.confrim();
                }
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
