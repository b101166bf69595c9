/*
 * Holds a value together with a message text and an optional string resource id that can replace
 * that text.
 */
package com.lanlanix.fire;

import android.content.Context;

class MessageHolder<T> {
    final int messageId;
    final T value;

    String message;

    MessageHolder(T value, String message, int messageId) {
        this.value = value;
        this.message = message;
        this.messageId = messageId;
    }

    final void resolveMessage(Context context) {
        // Ids of zero or below keep the message passed to the constructor.
        if (messageId > 0) {
            this.message = context.getString(messageId);
        }
    }
}
