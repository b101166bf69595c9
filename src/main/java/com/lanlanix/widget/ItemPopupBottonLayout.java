package com.lanlanix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.PopupItemBotton;

/**
 * One row of a {@link ListPopupBotton}: the item's text in its colour (none set: the default);
 * a tap hands the popup window and the item's text to the item's callback.
 */
public class ItemPopupBottonLayout extends LinearLayout {

    private final PopupWindow popupWindow;
    private final TextView textView;

    public ItemPopupBottonLayout(Context context, PopupWindow popupWindow) {
        super(context);
        this.popupWindow = popupWindow;
        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_popup_list, this, false);
        addView(textView);
    }

    public void setPopupItem(final PopupItemBotton item) {
        textView.setText(item.getItemname());
        if (item.getColor() != 0) {
            textView.setTextColor(item.getColor());
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getiPopupItemCallback() != null) {
                    item.getiPopupItemCallback().itemClickFunc(popupWindow, item.getItemname());
                }
            }
        });
    }
}
