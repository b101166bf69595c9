/*
 * Two no-argument callbacks, onCustomFreeClick and onCustomPayClick, returning nothing.
 */
package com.lanlanix.entity;

public interface OnCustomClickListner {
    void onCustomFreeClick();

    void onCustomPayClick();
}
