package com.lanlanix.fire;

/**
 * Patterns that check a text against a value given with setValue (or by a LazyLoader when the
 * test runs). "{0}" in the message shows the value.
 */
public enum ValuePattern {
    /** At most value characters. */
    MaxLength("最多只能输入{0}个字符"),
    /** At least value characters. */
    MinLength("最少需要输入{0}个字符");

    private String message;
    private int messageId;
    private LazyLoader lazyLoader;
    private ValueType valueType;
    private String minValue;
    private String maxValue;
    private String value;

    ValuePattern(String message) {
        this.message = message;
    }

    public ValuePattern setValue(long value) {
        this.valueType = ValueType.Int;
        this.value = String.valueOf(value);
        this.minValue = this.value;
        return this;
    }

    public ValuePattern setMessage(String message) {
        this.message = message;
        this.messageId = 0;
        return this;
    }

    public ValuePattern setLazyLoader(LazyLoader lazyLoader) {
        this.lazyLoader = lazyLoader;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public LazyLoader getLazyLoader() {
        return lazyLoader;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getValue() {
        return value;
    }

    /** Whether text passes with the (loaded) value; a pattern never given a value passes. */
    boolean test(String text, String value) {
        if (value == null) {
            return true;
        }
        long limit = (long) Double.parseDouble(value);
        int length = text == null ? 0 : text.length();
        switch (this) {
            case MaxLength:
                return length <= limit;
            case MinLength:
                return length >= limit;
            default:
                return true;
        }
    }
}
