/*
 * Receives the TextView and the text that was clicked.
 */
package com.lanlanix.simplifyspan.other;

import android.widget.TextView;

public interface OnClickableSpanListener {
    void onClick(TextView tv, String clickText);
}
