package com.lanlanix.shortcutbadger;

/**
 * Thrown when a badge cannot be applied
 */
@Deprecated
public class ShortcutBadgeException extends Exception {
    /**
     * Holds only a message; no cause is attached.
     */
    public ShortcutBadgeException(String message) {
        super(message);
    }
}
