/*
 * Callback that receives the joined password text once entry finishes.
 */
package com.lanlanix.util.password;

public interface OnPasswordInputFinish {
	void inputFinish(String passWord);
}
