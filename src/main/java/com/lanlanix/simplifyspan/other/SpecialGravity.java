/*
 * Integer constants for aligning special text: top, center or bottom.
 */
package com.lanlanix.simplifyspan.other;

public class SpecialGravity {
    /**
     * 对齐上行
     */
    public static final int TOP = 1;
    /**
     * 文字居中对齐
     */
    public static final int CENTER = 2;
    /**
     * 对齐下行
     */
    public static final int BOTTOM = 3;
}
