/*
 * Builds a bottom popup holding a single StudioServicePopupLayout made from one PopupItem and
 * shows it at once, all inside the constructor. The item layout receives the PopupWindow so its
 * actions can close it, and a release of the finger above the item also closes it.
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

import com.lanlanix.dhome.R;
import com.lanlanix.entity.PopupItem;

public class StudioChangeStatusPopup extends LinearLayout {
	private PopupWindow popupWindow;
	private View popupView;
	private LinearLayout listContainer;

	public StudioChangeStatusPopup(final Activity context, PopupItem popupItem, View view){
		super(context);
		popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_list, null);
		listContainer = (LinearLayout) popupView.findViewById(R.id.pop_list_ll);
		// The popup must exist before the item layout, which is handed it so it can dismiss the
		// popup.
		popupWindow = new PopupWindow(context);

		StudioServicePopupLayout itemContainer = new StudioServicePopupLayout(context, popupWindow);
		itemContainer.setPopupItem(popupItem);
		listContainer.addView(itemContainer);

		popupWindow.setContentView(popupView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000));
		popupView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// getTop is in popupView's coordinates, the same space as event.getY(), so a
				// release above the item's container dismisses the popup.
				int height = listContainer.getTop(); //获取菜单顶部位置
				int y=(int) event.getY();

				if(event.getAction()==MotionEvent.ACTION_UP){

					if(y<height){

						popupWindow.dismiss();//当手指在菜单以外的区域抬起时关闭弹窗
					}
				}
				// Returning true consumes every event that reaches the popup's background.
				return true;
			}
		});

		// The popup is shown at the bottom centre of the screen straight away; the anchor view
		// only supplies the window to attach to.
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
