/*
 * Shows a full-width list of PopupItemBotton rows in a PopupWindow from the popup_studio_list
 * layout, and passes the tapped row's name to its callback together with the window. isNested
 * picks the shape. Nested popups hide the top background. Other popups stretch the top background
 * over the screen height the rows leave free and hide the bottom background. Visible backgrounds
 * and releases above the list container dismiss. showWindow keeps the WRAP_CONTENT height set here
 * and only places the window.
 */
package com.lanlanix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.PopupItemBotton;

import java.util.List;

import unnamed.BottonPopupItemListAdapter;

/**
 * 获得itemname的Popup列表
 */
public class StudioPopupItemBottonListPopup extends LinearLayout {

    private PopupWindow popupWindow;

    private LinearLayout listContainer;
    private ListView listView;
    private View bottomBg;
    private View topBg;

    private View contentView;
    private View anchorView;

    private boolean singleSelect;

    /**
     * The top-area height is measured once here from the rows bound at construction, so later
     * changes to items do not resize it.
     */
    public StudioPopupItemBottonListPopup(final Activity activity, final List<PopupItemBotton> items, View anchor, int selectedIndex, boolean singleSelect, boolean isNested) {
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
        BottonPopupItemListAdapter adapter = new BottonPopupItemListAdapter(activity, items, selectedIndex, singleSelect);
        listView.setAdapter(adapter);


        // 点击列表处理，回调时带上itemname
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up twice by the same position, so items must follow the
                // adapter's row order. Its name is what the callback receives as the selection.
                items.get(position).getiPopupItemCallback().itemClickFunc(popupWindow,items.get(position).getItemname());

            }
        });
        // Nested popups keep the bottom background as their tap-to-close area.
        if (isNested) {
            topBg.setVisibility(View.GONE);
        } else {
            // 上侧区域填满列表以上的屏幕高度
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = manager.getDefaultDisplay();
            int h = defaultDisplay.getHeight();
            ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
            int hBar = getStatusBarHeight(activity);
            // Fills the screen above the list. For example, 1920 − 4×120 − 60 = 1380. A negative
            // result is clamped to 0.
            layoutParams.height = Math.max(0, h - getTotalHeightofListView(listView) - hBar);
            topBg.setLayoutParams(layoutParams);
            bottomBg.setVisibility(View.GONE);
        }


        // Both backgrounds only dismiss. Unlike the row callbacks, they report nothing to the
        // caller.
        bottomBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        topBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000));

        // A release on the content view above the list container's top edge closes the window.
        // With the top at 500, a release at y 120 dismisses. Every touch here is consumed.
        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = listContainer.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * showAtLocation reads x and y as offsets according to gravity, and no height is set here.
     */
    public void showWindow(int gravity, int x, int y) {
        popupWindow.showAtLocation(anchorView, gravity, x, y);
    }

    /**
     * Sums the natural row heights. Each row is a new view from the adapter, measured without size
     * limits, and list dividers and padding are not counted. An absent adapter or an empty list
     * gives 0. For three 120-pixel rows, the result is 360.
     */
    public int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        Log.i("tag", totalHeight + "");
        return totalHeight;
    }

    /**
     * Looks up the status bar height by its platform dimension name. A missing name gives
     * identifier 0, and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("tag", "Status height:" + height);
        return height;
    }

}
