/*
 * Builds a focusable popup with three fixed menu rows from a layout, two fifths of the screen
 * wide, dismissed when a touch ends outside the content view's top-to-bottom range. All three rows
 * report clicks to one caller-supplied listener.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanlanix.dhome.R;

/**
 * 首页右上角+的添加菜单
 *
 */

public class AddPopup extends PopupWindow {

    private View contentView;
    private LinearLayout itemOne;
    private LinearLayout itemTwo;
    private LinearLayout itemThree;

    /**
     * Requires an Activity because the width comes from its window manager's default display
     * metrics.
     */
    public AddPopup(Activity context,  View.OnClickListener itemsOnClick){
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_add_items, null);
        // The three rows share one listener, so the caller tells them apart by view id
        // (ll_add_circle, ll_add_chats, ll_add_friends).
        itemOne = (LinearLayout) contentView.findViewById(R.id.ll_add_circle);
        itemTwo = (LinearLayout) contentView.findViewById(R.id.ll_add_chats);
        itemThree = (LinearLayout) contentView.findViewById(R.id.ll_add_friends);
        // 设置按钮监听
        itemOne.setOnClickListener(itemsOnClick);
        itemTwo.setOnClickListener(itemsOnClick);
        itemThree.setOnClickListener(itemsOnClick);
        // 设置popupWindow的View
        setContentView(contentView);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = context.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        // Multiplies before dividing, so a 1080 px display gives 2160 / 5 = 432 px.
        setWidth(dm.widthPixels * 2 / 5); // 设置popupWindow的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置popupWindow的高
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置popupWindow的背景,，不然点不掉
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height||y>contentView.getBottom()){
                        dismiss();
                    }
                }
                // Returning true consumes each touch that reaches contentView; only ACTION_UP can
                // dismiss.
                return true;
            }
        });
    }

}
