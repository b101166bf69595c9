/*
 * Shows a full-width item list in a PopupWindow from the popup_studio_list layout, in one of two
 * shapes chosen by isNested. Nested popups hide the top background and keep the bottom one. Other
 * popups hide the bottom background and stretch the top one over the screen height the rows leave
 * free, measured up front by getTotalHeightofListView and getStatusBarHeight. A row tap passes the
 * PopupWindow to that row's callback. Taps on either visible background, or above the list
 * container, only dismiss. showWindow sizes the window from its y offset and shows it at the
 * anchor.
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
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;

import java.util.List;

import unnamed.NormalPopupItemAdapter;

/**
 * Popup列表
 */
public class StudioNormalListPopup extends LinearLayout {

    private PopupWindow popupWindow;

    private LinearLayout listContainer;
    private ListView listView;
    private View bottomBg;
    private View topBg;

    private IPopupItemCallback itemCallback;
    private View contentView;
    private View anchorView;

    private boolean singleSelect;

    /**
     * The top-area height is computed once here from the rows bound at construction, so later
     * changes to items do not resize it.
     */
    public StudioNormalListPopup(Activity activity, final List<PopupItem> items, View anchor, int selectedIndex,
                                 boolean singleSelect, boolean isNested) {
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
        NormalPopupItemAdapter adapter = new NormalPopupItemAdapter(activity, items, selectedIndex, singleSelect);
        listView.setAdapter(adapter);

        // 点击列表处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes items directly, so the adapter's rows and the list must stay in
                // the same order.
                itemCallback = items.get(position).getiPopupItemCallback();
                itemCallback.itemClickFunc(popupWindow);

            }
        });
        // When nested, the top area is hidden and the bottom background remains the tap-to-close
        // area.
        if(isNested){
            topBg.setVisibility(View.GONE);
        }else{
            // 上侧区域填满列表以上的屏幕高度
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = manager.getDefaultDisplay();
            int h = defaultDisplay.getHeight();
            ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
            int hBar=getStatusBarHeight(activity);
            // Screen height minus the summed row heights minus the status bar. For example, 1920 −
            // 3×144 − 72 = 1416. If the rows are taller than the space, the height is held at 0,
            // since −1 and −2 would coincide with MATCH_PARENT and WRAP_CONTENT.
            layoutParams.height=Math.max(0, h-getTotalHeightofListView(listView)-hBar);
            topBg.setLayoutParams(layoutParams);
            bottomBg.setVisibility(View.GONE);
        }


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

        // Catches releases that land on the content view itself above the list container, since
        // each background handles its own clicks. Every touch here is consumed.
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
     * Sets the window height to the display height minus y, so the window runs from its offset to
     * the screen bottom. For example, 1920 − 200 = 1720.
     */
    public void showWindow(int gravity, int x, int y) {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        Display defaultDisplay = manager.getDefaultDisplay();

        int h = defaultDisplay.getHeight();
        popupWindow.setHeight(h-y);
        popupWindow.showAtLocation(anchorView, gravity, x,y);
    }

    /**
     * Sums each row's natural height. Every row is built fresh from the adapter with no recycled
     * view and measured with UNSPECIFIED specs, so width limits and wrapping are ignored. Dividers
     * and list padding are not added. No adapter, or no rows, gives 0.
     */
    public int getTotalHeightofListView(ListView listView) {
         ListAdapter mAdapter = listView.getAdapter();
         if (mAdapter == null) {
             return 0;
         }
         int totalHeight = 0;
        for (int i = 0; i<mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

             totalHeight += mView.getMeasuredHeight();
         }
        Log.i("tag",totalHeight+"");
        return totalHeight;
     }

    /**
     * Reads the platform dimension named status_bar_height in pixels. If the name is not found,
     * getIdentifier yields 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("tag", "Status height:" + height);
        return height;
    }

}
