/*
 * Shows a full-width list in a PopupWindow built from the popup_studio_list layout, with the top
 * background hidden. The constructor inflates the layout, binds a PopupItemAdapter to the ListView
 * and wires the dismiss paths. showWindow then sizes the window and places it. A row tap hands the
 * PopupWindow to that row's own callback, which decides whether to close it. Taps on the bottom
 * background or above the list container call the WindowDismissCallback and dismiss, and the
 * dismiss listener calls the same callback again, so those taps reach it twice.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.entity.WindowDismissCallback;

import java.util.List;

import unnamed.PopupItemAdapter;

/**
 * Popup列表
 */
public class StudioFliterListPopup extends LinearLayout {

    private PopupWindow popupWindow;
    private LinearLayout listContainer;
    private ListView listView;
    private View bottomBg;
    private View topBg;

    private IPopupItemCallback itemCallback;
    private View contentView;
    private View anchorView;
    private boolean singleSelect;

    public interface dismissOnclick{
        void dimissOnclick();
    }

    /**
     * The listeners keep items and callback, so both must be non-null. items must follow the
     * adapter's row order, because clicks index it by position.
     */
    public StudioFliterListPopup(final Activity activity, final List<PopupItem> items, View anchor, int selectedIndex,
                                 boolean singleSelect, final WindowDismissCallback callback) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.singleSelect = singleSelect;
        contentView = inflater.inflate(R.layout.popup_studio_list, null);
        listContainer = (LinearLayout) contentView.findViewById(R.id.pop_list_ll);
        listView = (ListView) contentView.findViewById(R.id.lv_studio_popup);
        bottomBg = contentView.findViewById(R.id.v_bg_bottom);
        topBg = contentView.findViewById(R.id.v_bg_top);
        anchorView = anchor;
        popupWindow = new PopupWindow(activity);
        // 引入ListView适配器
        PopupItemAdapter adapter = new PopupItemAdapter(activity, items, selectedIndex, singleSelect);
        listView.setAdapter(adapter);
        // 点击列表处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position goes straight into items, so the ListView must have no header rows
                // ahead of the items.
                itemCallback = items.get(position).getiPopupItemCallback();
                itemCallback.itemClickFunc(popupWindow);
            }
        });
        // 点击列表之外区域处理
        bottomBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.WindowDismissOnclick();
                popupWindow.dismiss();
            }
        });
        //上侧区域
        topBg.setVisibility(View.GONE);

        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        // In ARGB, alpha 0x20 gives a faint black tint over the part of the window the list does
        // not fill.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.WindowDismissOnclick();
            }
        });
        contentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in the content view's coordinates, so a release above the list
                // container's top edge closes the popup. With the top at 300, a release at y 120
                // dismisses and one at 400 does not. Returning true consumes every touch that
                // reaches the content view.
                int height = listContainer.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        callback.WindowDismissOnclick();
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Replaces the WRAP_CONTENT height with the space from y down to the screen bottom. On a
     * 1920-pixel display with y 400, the window is 1520 tall.
     */
    public void showWindow(int gravity, int x, int y) {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        Display defaultDisplay = manager.getDefaultDisplay();
        int h = defaultDisplay.getHeight();
        popupWindow.setHeight(h-y);
        popupWindow.showAtLocation(anchorView, gravity, x,y);
    }
}
