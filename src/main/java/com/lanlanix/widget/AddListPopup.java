/*
 * Builds a focusable popup menu from a list of AddPopupItem entries, one ItemAddPopupLayout row
 * each, half the screen wide. The constructor inflates the container, adds the rows in list order,
 * sizes the window from the activity's display metrics and closes it when a touch ends outside the
 * content view's vertical bounds. show places it at offsets given in dp.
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
import com.lanlanix.entity.AddPopupItem;
import com.lanlanix.util.DisplaySizeUtil;

import java.util.List;

/**
 * 首页右上角+的添加菜单
 *
 */

public class AddListPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private LinearLayout itemContainer;
    /**
     * A separate PopupWindow created in the constructor and handed to every row; it is not this
     * popup instance.
     */
    private PopupWindow parentPopup;

    public AddListPopup(Activity context, List<AddPopupItem> addPopupItemList) {
        super(context);
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_add, null);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.ll_add_popup);
        parentPopup = new PopupWindow(context);
        // An empty list leaves the container without rows.
        for(int i = 0; i < addPopupItemList.size(); i++){
            AddPopupItem addPopupItem = addPopupItemList.get(i);
            ItemAddPopupLayout itemAddPopupLayout = new ItemAddPopupLayout(context, parentPopup);
            itemAddPopupLayout.setAddPopupItem(addPopupItem);
            itemContainer.addView(itemAddPopupLayout);
        }
        setContentView(contentView);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = context.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        // Integer math, so a 1080 px wide display gives 540 px.
        setWidth(dm.widthPixels * 1 / 2); // 设置popupWindow的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置popupWindow的高
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置popupWindow的背景,，不然点不掉
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.getTop();
                int y=(int) event.getY();
                // Only ACTION_UP is checked, and every touch reaching contentView is consumed by
                // returning true, whether or not it dismissed.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height||y>contentView.getBottom()){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 设置popupWindow显示的位置
     * 
     * @param parent popupWindow显示的参考
     * @param gravity 显示位置
     * @param x x位置
     * @param y y位置
     */
    public void show(View parent, int gravity, int x, int y) {
        // x and y are given in dp and converted to pixels before the popup is placed relative to
        // parent with the given gravity.
        showAtLocation(parent, gravity, DisplaySizeUtil.dip2px(context, x), DisplaySizeUtil.dip2px(context, y));
    }
}
