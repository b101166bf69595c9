/*
 * Builds a one-item popup list for clearing message records and hands the actual clearing to the
 * caller's callback, reporting any failure with a toast.
 */
package com.lanlanix.comm;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.lanlanix.dhome.R;
import com.lanlanix.entity.IMessageSetClear;
import com.lanlanix.entity.IPopupItemCallback;
import com.lanlanix.entity.PopupItem;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.ListPopup;

import java.util.ArrayList;
import java.util.List;

public class SettingClearData {

    public static void doClear(final Activity activity, View parentView, final IMessageSetClear clearCallback) {
        List<PopupItem> popupItems = new ArrayList<>();
        PopupItem clearDataItem = new PopupItem();
        clearDataItem.setItemname("清空消息记录");
        // The item's text color is read from the activity's resources, so the activity must still
        // be alive when this runs.
        clearDataItem.setColor( activity.getResources().getColor(R.color.search_bg));
        clearDataItem.setiPopupItemCallback(new IPopupItemCallback() {
            @Override
            public void itemClickFunc(PopupWindow popupWindow) {
                // Dismissing first closes the popup whether or not the clearing below succeeds.
                popupWindow.dismiss();
                try {
                    clearCallback.doClear();
                } catch (Exception e) {
                    // Any exception from the callback stops here and becomes a failure toast, so
                    // it never escapes the click handler.
                    ToastUtils.getInstance().showMessage(activity, "清空不成功");
                }
            }
        });
        popupItems.add(clearDataItem);
        new ListPopup(activity, popupItems, parentView, true);
    }
}
