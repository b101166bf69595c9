/*
 * Wraps a StaticPattern in a MessageHolder, taking the message text and resource id from the
 * pattern itself.
 */
package com.lanlanix.fire;

import com.lanlanix.fire.StaticPattern;

class StaticPatternHolder extends MessageHolder<StaticPattern> {

    StaticPatternHolder(StaticPattern value, String message, int messageId) {
        super(value, message, messageId);
    }

    static StaticPatternHolder fromPattern(StaticPattern pattern) {
        return new StaticPatternHolder(pattern, pattern.getMessage(), pattern.getMessageId());
    }

    @Override
    public String toString() {
        // Prints the pattern's name and the current message, which resolveMessage may already have
        // replaced.
        return " {pattern=" + this.value.name() + ", messageId=" + this.messageId +
                ", message='" + message + "'}";
    }
}
