/*
 * Builds a dialog of radio buttons from the list given at construction. The rows are created in
 * onCreate, so the list is read when the dialog is first shown, not when it is built. A row's
 * click dismisses the dialog and then reports that row's item to the callback.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.RadioListDialogItem;
import com.lanlanix.self.DialogRadioCallback;

import java.util.List;

/** A list of radio choices; a tap closes the dialog and hands the chosen item to the callback. */
public class RadioCustomListDialog extends Dialog {

    private final List<RadioListDialogItem> items;
    private final DialogRadioCallback callback;

    public RadioCustomListDialog(Context context, List<RadioListDialogItem> items, DialogRadioCallback callback) {
        super(context, R.style.Theme_Transparent);
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_radio_list);
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_dialog_items);
        // items must not be null, since the for-each would throw. An empty list gives a dialog
        // with no rows.
        for (final RadioListDialogItem item : items) {
            // Each row is inflated with the container as parent but not attached. Rows are then
            // added one by one in list order.
            RadioButton row = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_list_dialog, container, false);
            row.setText(item.getText());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the null check, so the dialog closes even when there is
                    // no callback.
                    dismiss();
                    if (callback != null) {
                        callback.DialogRadioClick(item);
                    }
                }
            });
            container.addView(row);
        }
    }
}
