/*
 * Shows a dialog whose layout and texts are given up front and bound in onCreate through
 * initViews. An optional title and text replace the layout's own. The cancel control is a button
 * labelled cancelText or, without one, the ll_cancel container. Both controls call the
 * ConfrimCancelListener and then dismiss, so setConfrimCancelListener must be called before the
 * user can tap.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlanix.dhome.R;

public class UserDefinedDialog extends Dialog{

	/**
	 * Uses the transparent theme. The other constructors take the default theme or one the caller
	 * gives.
	 */
	public UserDefinedDialog(Context context,String title,CharSequence text,String confirmText,String cancelText,int layoutId)
	{
		super(context,R.style.Theme_Transparent);
		this.title=title;
		this.text=text;
		this.confirmText=confirmText;
		this.cancelText=cancelText;
		this.layoutId=layoutId;
	}
	
	protected UserDefinedDialog(Context context,String title,CharSequence text,String confirmText,String cancelText,boolean cancelable,OnCancelListener cancelListener,int layoutId) {
		super(context, cancelable, cancelListener);
		this.title=title;
		this.text=text;
		this.confirmText=confirmText;
		this.cancelText=cancelText;
		this.layoutId=layoutId;
	}

	public UserDefinedDialog(Context context,String title,CharSequence text,String confirmText,String cancelText,int theme,int layoutId) {
		super(context, theme);
		this.title=title;
		this.text=text;
		this.confirmText=confirmText;
		this.cancelText=cancelText;
		this.layoutId=layoutId;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		initViews(context);
	}
	
	
	private void initViews(Context context)
	{
		this.context=context;
		setContentView(layoutId);

		// A null title or text keeps whatever the layout already holds.
		if(title!=null)
			((TextView)findViewById(R.id.tv_dialogTitle)).setText(title);
		
		if(text!=null)
			((TextView)findViewById(R.id.tv_dialogText)).setText(text);

		if(cancelText!=null)
		{
			final Button button=((Button)findViewById(R.id.btn_cancel));
			button.setText(cancelText);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelListener.cancel();
					dismiss();
				}
			});
		}

		else
		{
			// Layouts without an ll_cancel view get no cancel control. The lookup's exception is
			// printed and setup continues.
			try
			{
				((LinearLayout)findViewById(R.id.ll_cancel)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelListener.cancel();
						dismiss();
					}
				});
			}catch (Exception e)
			{
				e.printStackTrace();
			}

		}


		// btn_confrim must exist in every layout used, and its label falls back to 确认.
		final Button confrimButton=((Button)findViewById(R.id.btn_confrim));
		if(confirmText!=null)
			confrimButton.setText(confirmText);
		else
			confrimButton.setText("确认");

		confrimButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button itself is passed, so the listener can read or change it before the
				// dialog closes.
				cancelListener.confrim(confrimButton);
				dismiss();
			}
		});
	}


	public interface ConfrimCancelListener{
		public void confrim(Button button);//确认
		public void cancel();//取消
	}

	private Context context;
	private String title;
	private CharSequence text;
	private String confirmText;
	private String cancelText;
	private int layoutId;
	private ConfrimCancelListener cancelListener;
	
		

	
	/**
	 * Stores the listener that both buttons call at tap time, so replacing it later affects the
	 * next tap.
	 */
	public void setConfrimCancelListener(ConfrimCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}
}
