/*
 * A single-method callback interface, so a lambda can implement it.
 */
package com.lanlanix.entity;

public interface WindowDismissCallback {
	void WindowDismissOnclick();
}
