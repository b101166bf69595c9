/*
 * A full-screen, focusable popup with a confirm and a cancel text view. The caller's listener
 * handles confirm, while cancel just dismisses the popup. show() centres it in the anchor view's
 * window.
 */
package com.lanlanix.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class DeleteConfirmPopup extends PopupWindow{

	private View contentView;
	private Context context;
	private View anchorView;
	
	public DeleteConfirmPopup(Context context, View anchorView, OnClickListener confirmListener){
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				R.layout.popup_delete_confirm, null);
		
		TextView tv_confirm = (TextView)contentView.findViewById(R.id.tv_confirm);
		TextView tv_cancel = (TextView)contentView.findViewById(R.id.tv_cancel);
		
		
		setContentView(contentView);
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		
		// The confirm tap only runs the caller's listener; nothing here dismisses the popup on
		// confirm, so the listener must do that if needed.
		tv_confirm.setOnClickListener(confirmListener);
		tv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public void show(){
		// The anchor only supplies the window to attach to; Gravity.CENTER with zero offsets
		// places the popup in the middle of that window.
		showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

}
