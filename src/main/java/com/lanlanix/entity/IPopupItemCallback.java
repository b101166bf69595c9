/*
 * Item-click callback that receives a PopupWindow and returns nothing.
 */
package com.lanlanix.entity;

import android.widget.PopupWindow;

public interface IPopupItemCallback {
    void itemClickFunc(PopupWindow popupWindow);
}
