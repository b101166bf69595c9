/*
 * Receives a click state together with a position.
 */
package com.lanlanix.simplifyspan.other;

public interface OnClickStateChangeListener {
    void onStateChange(boolean isClick, int position);
}
