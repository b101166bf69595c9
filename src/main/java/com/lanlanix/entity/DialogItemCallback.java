/*
 * Interface with one method, DialogitemClick, which takes no arguments and returns nothing.
 */
package com.lanlanix.entity;

public interface DialogItemCallback {
	public void DialogitemClick();
}
