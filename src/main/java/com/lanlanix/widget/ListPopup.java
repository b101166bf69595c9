/*
 * Shows a focusable popup at the bottom of the screen with one tappable row per item. All the work
 * happens in the constructor: it inflates the popup layout, adds a row per item through addRow,
 * and may append a cancel row. It then sets up the window and shows it at once. Rows live in
 * popupView's listContainer, not in this LinearLayout. Each row calls its callback with the shared
 * popupWindow field, so the callback decides whether the popup closes.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;

import java.util.List;

/**
 * Constructing this builds and shows at once a popup at the bottom of the screen with one row per
 * {@link PopupItem}; a row's tap hands the window to the item's callback. With hasCancleBtn a last
 * row "取消" closes it.
 */
public class ListPopup extends LinearLayout {

    private LinearLayout listContainer;
    private PopupWindow popupWindow;
    private View popupView;

    public ListPopup(Activity context, List<PopupItem> lists, View view, boolean hasCancleBtn) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popup_list, null);
        listContainer = (LinearLayout) popupView.findViewById(R.id.pop_list_ll);
        popupWindow = new PopupWindow(context);
        for (PopupItem item : lists) {
            addRow(inflater, item.getItemname(), item.getColor(), item.getiPopupItemCallback());
        }
        if (hasCancleBtn) {
            // Colour 0 makes the cancel row keep the layout's default text colour. Its callback
            // only dismisses the window it is given.
            addRow(inflater, "取消", 0, new IPopupItemCallback() {
                @Override
                public void itemClickFunc(PopupWindow window) {
                    window.dismiss();
                }
            });
        }
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the background drawable set below, lets a back press dismiss
        // the window.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // ColorDrawable takes an ARGB colour. An alpha of 0x20 gives a light black tint behind the
        // rows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000));
        popupView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // a touch that ends above the rows closes the popup
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < listContainer.getTop()) {
                    popupWindow.dismiss();
                }
                // Rows are clickable and take their own touches first, so this listener sees only
                // touches on the rest of the popup. Returning true stops those touches going any
                // further.
                return true;
            }
        });
        // The view only supplies the window. Gravity.BOTTOM with offsets 0 places the popup at the
        // bottom of that window, not next to the view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The row is inflated with listContainer as parent but not attached, so it gets the
     * container's layout params and is added by hand at the end. Colour 0 keeps the layout's
     * colour.
     */
    private void addRow(LayoutInflater inflater, String text, int color, final IPopupItemCallback callback) {
        TextView row = (TextView) inflater.inflate(R.layout.item_popup_list, listContainer, false);
        row.setText(text);
        if (color != 0) {
            row.setTextColor(color);
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemClickFunc(popupWindow);
                }
            }
        });
        listContainer.addView(row);
    }
}
