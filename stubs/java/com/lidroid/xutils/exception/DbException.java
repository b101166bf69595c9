/*
 * Replaces xUtils 2's DbException (com.lidroid.xutils, not served by any registry).
 * Working replacement: what DbUtils throws when SQLite or an entity class fails it.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
