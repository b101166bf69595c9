/*
 * Builds one tappable row of a popup menu. The constructor inflates the row layout into this view
 * and keeps the popup window. setAddPopupItem then fills the icon and name from an AddPopupItem
 * and sets the click. On a tap the window is handed to the item's callback, so the callback can
 * close it.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.AddPopupItem;

/** One row of the "+" menu ({@link AddListPopup}): icon and name; a tap runs the item's callback. */
public class ItemAddPopupLayout extends LinearLayout {

    private final PopupWindow popupWindow;
    private final ImageView iconView;
    private final TextView nameView;

    public ItemAddPopupLayout(Context context, PopupWindow popupWindow) {
        super(context);
        this.popupWindow = popupWindow;
        LayoutInflater.from(context).inflate(R.layout.item_add_popup, this);
        iconView = (ImageView) findViewById(R.id.iv_add_popup_icon);
        nameView = (TextView) findViewById(R.id.tv_add_popup_name);
    }

    public void setAddPopupItem(final AddPopupItem item) {
        // A resource id of 0 means the item has no icon, so setImageResource is skipped. On a
        // reused row the previous icon then stays.
        if (item.getResId() != 0) {
            iconView.setImageResource(item.getResId());
        }
        nameView.setText(item.getItemName());
        // Each call replaces the row's click listener, so a tap acts on the last item set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getiPopupItemCallback() != null) {
                    item.getiPopupItemCallback().itemClickFunc(popupWindow);
                }
            }
        });
    }
}
