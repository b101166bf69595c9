/*
 * Item-click callback receiving a PopupWindow plus an untyped Object payload.
 */
package com.lanlanix.entity;

import android.widget.PopupWindow;

public interface IPopupItemReturnDataCallback {

    void itemClickFunc(PopupWindow popupWindow,Object obj);

}
