/*
 * Builds all rows in onCreate from the list given at construction: one inflated row per item in
 * list order, then the optional cancel row, and last it pins the window to the bottom edge at full
 * width. Item rows dismiss before running their callback, so only the cancel row fires a cancel
 * listener.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Dialog;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.DialogItem;

import java.util.List;

/**
 * A list of choices at the bottom of the screen, one row per {@link DialogItem} in its own text
 * colour; a tap closes the dialog and runs the item's callback. With hasCancelBtn a last row
 * "取消" cancels the dialog.
 */
public class CustomListDialog extends Dialog {

    private final List<DialogItem> items;
    private final boolean hasCancelBtn;

    public CustomListDialog(Context context, List<DialogItem> items, boolean hasCancelBtn) {
        super(context, R.style.Theme_Transparent);
        this.items = items;
        this.hasCancelBtn = hasCancelBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_list);
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_dialog_items);
        // items must be non-null; an empty list leaves just the cancel row, or no rows at all.
        for (final DialogItem item : items) {
            // getColor takes a colour resource id, so each item's colour must name an existing
            // resource or the lookup throws.
            TextView row = addRow(container, item.getName(), getContext().getResources().getColor(item.getColor()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (item.getCallback() != null) {
                        item.getCallback().DialogitemClick();
                    }
                }
            });
        }
        if (hasCancelBtn) {
            TextView cancelRow = addRow(container, "取消", getContext().getResources().getColor(android.R.color.darker_gray));
            cancelRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Without this the window keeps the width its theme gives.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private TextView addRow(LinearLayout container, String text, int color) {
        // Passing the container as parent with attachToRoot false gives the row layout params from
        // it; addView then appends it, so rows keep the order they were added in.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_custom_list_dialog, container, false);
        row.setText(text);
        row.setTextColor(color);
        container.addView(row);
        return row;
    }
}
