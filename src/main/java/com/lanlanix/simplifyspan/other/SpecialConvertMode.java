package com.lanlanix.simplifyspan.other;

/**
 * 关键字的替换规则.
 */

public class SpecialConvertMode {
    /**
     * 如果有2个以上相同的关键字,则指定替换第一个
     */
    public static final int ONLY_FIRST = 1;

    /**
     * 如果有2个以上相同的关键字,则指定替换最后一个
     */
    public static final int ONLY_LAST = 2;

    /**
     * 如果有2个以上相同的关键字,则替换所有
     */
    public static final int ALL = 3;
}
