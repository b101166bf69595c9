/*
 * Builds a bottom-sheet menu from a list of item descriptors and shows it at once, all inside the
 * constructor; nothing is added to this LinearLayout itself, which only keeps references to the
 * popup, its inflated view and the item container. Each descriptor becomes an
 * ItemPopupBottonLayout that shares the one PopupWindow, so an item's callback can close the menu.
 * A release of the finger above the item list also closes it.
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
import com.lanlanix.entity.IPopupItemReturnDataCallback;
import com.lanlanix.entity.PopupItemBotton;

import java.util.List;

public class ListPopupBotton extends LinearLayout {
	
	public ListPopupBotton(final Activity context,List<PopupItemBotton> lists,View view,boolean hasCancleBtn){
		super(context);
		popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_list, null);
		listContainer = (LinearLayout) popupView.findViewById(R.id.pop_list_ll);
		// The cancel entry is appended to the caller's own list, so that list must be modifiable
		// and grows by one on every construction with this flag set.
		if(hasCancleBtn){
			PopupItemBotton cancle = new PopupItemBotton();
			cancle.setItemname("取消");
			cancle.setiPopupItemCallback(new IPopupItemReturnDataCallback() {
				@Override
				public void itemClickFunc(PopupWindow popupWindow, Object data) {
					popupWindow.dismiss();
				}
			});
			lists.add(cancle);
		}
		// The PopupWindow has to exist before the loop because each item layout is given it, so
		// its click callback can dismiss the menu.
		popupWindow = new PopupWindow(context);

		for(int i=0;i<lists.size();i++){
			PopupItemBotton itemBotton = lists.get(i);
			ItemPopupBottonLayout itemContainer = new ItemPopupBottonLayout(context, popupWindow);
			itemContainer.setPopupItem(itemBotton);
			listContainer.addView(itemContainer);
		}
		popupWindow.setContentView(popupView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// The ARGB colour gives a faint black tint (alpha 0x20) behind the menu.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000)); 
		popupView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// getTop is measured in popupView's coordinates, the same space as event.getY()
				// here; with the list top at 300px, a release at y=120 closes the menu and a
				// release at y=400 does not.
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

		// The anchor view only supplies the window to attach to; the menu is placed at the bottom
		// centre of the screen with no offset.
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}
	private LinearLayout listContainer;
	private PopupWindow popupWindow;
private View popupView;

	
	




}
