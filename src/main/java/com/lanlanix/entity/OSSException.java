/*
 * Checked exception carrying only a detail message passed to Exception.
 */
package com.lanlanix.entity;

public class OSSException extends  Exception {
    public OSSException(String detailMessage) {
        super(detailMessage);
    }
}
