/*
 * Describes one popup button: its label, a color int and a callback object, each stored and
 * returned without checks.
 */
package com.lanlanix.entity;

public class PopupItemBotton {

	/**
	 * 按钮显示的字
	 */
	private String itemname; 
	
	/**
	 * Stored and returned as it is; this class never invokes the callback.
	 */
	private IPopupItemReturnDataCallback iPopupItemCallback ;
	
	private int color;
	
	
	public PopupItemBotton() {
		super();
	}
	
	/**
	 * Arguments come as label, color, callback, while the fields are declared label, callback,
	 * color. The no-argument constructor leaves the label and callback null and color 0.
	 */
	public PopupItemBotton(String itemname, int color,
			IPopupItemReturnDataCallback iPopupItemCallback) {
		super();
		this.itemname = itemname;

		this.iPopupItemCallback = iPopupItemCallback;
		 this.color = color;
	}

	public String getItemname() {
		return itemname;
	}
	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
	public IPopupItemReturnDataCallback getiPopupItemCallback() {
		return iPopupItemCallback;
	}
	public void setiPopupItemCallback(
			IPopupItemReturnDataCallback iPopupItemCallback) {
		this.iPopupItemCallback = iPopupItemCallback;
	}
	public int getColor() {
		return color;
	}


	public void setColor(int color) {
		this.color = color;
	}
	
	
	
}
