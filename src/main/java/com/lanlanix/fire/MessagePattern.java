/*
 * Holds one message built from a ValuePattern: the text and id live in the MessageHolder base, and
 * the value type, bounds and value live here. fromPattern copies the pattern's getters into a new
 * instance. loadLazyValue may then overwrite the type, value and minimum from the loader, and
 * formatMessage fills the {0} and {1} placeholders. A loaded value therefore reaches the text only
 * when loadLazyValue runs before formatMessage.
 */
package com.lanlanix.fire;

import com.lanlanix.fire.LazyLoader;
import com.lanlanix.fire.ValuePattern;
import com.lanlanix.fire.ValueType;

class MessagePattern extends MessageHolder<ValuePattern> {


    /**
     * May be null, in which case loadLazyValue leaves every field unchanged.
     */
    final LazyLoader lazyLoader;
    ValueType valueType;
    String minValue;
    String maxValue;
    String value2;

    MessagePattern(ValuePattern key, String messge, int messageId, LazyLoader lazyLoader, ValueType valueType, String minValue, String maxValue, String value) {
        super(key, messge, messageId);
        this.lazyLoader = lazyLoader;
        this.valueType = valueType;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.value2 = value;
    }

    private void setStringValue(String value) {
        this.valueType = ValueType.String;
        setDisplayValue(value);
    }

    private void setIntValue(long value) {
        this.valueType = ValueType.Int;
        setDisplayValue(value);
    }

    private void setFloatValue(double value) {
        this.valueType = ValueType.Float;
        setDisplayValue(value);
    }

    /**
     * Writes the same text to both value2 and minValue, so {0} in formatMessage shows the loaded
     * value; for example, an int 5 becomes "5" in both.
     */
    private void setDisplayValue(Object value) {
        this.value2 = String.valueOf(value);
        this.minValue = this.value2;
    }

    /**
     * All three loader methods are called before any result is checked. The first non-null result
     * in the order string, int, float wins, and if all are null nothing changes.
     */
    void loadLazyValue() {
        if (this.lazyLoader != null) {
            String stringValue = this.lazyLoader.loadString();
            Long intValue = this.lazyLoader.loadInt();
            Double floatValue = this.lazyLoader.loadFloat();
            if (stringValue != null) {
                this.setStringValue(stringValue);
            } else if (intValue != null) {
                this.setIntValue(intValue);
            } else if (floatValue != null) {
                this.setFloatValue(floatValue);
            }
        }
    }

    /**
     * Each placeholder is replaced at every occurrence, and only when its field is non-null; with
     * message "{0} to {1}", minValue "1" and maxValue "10" the result is "1 to 10".
     */
    String formatMessage() {
        if (this.message == null) {
            return null;
        }
        String result = message;
        if (this.minValue != null) {
            result = result.replace("{0}", this.minValue);
        }
        if (this.maxValue != null) {
            result = result.replace("{1}", this.maxValue);
        }
        return result;
    }

    @Override
    public String toString() {
        return "{" +
                "pattern=" + value.name() +
                ", messageId=" + messageId +
                ", message='" + message + '\'' +
                ", lazyLoader=" + lazyLoader +
                ", valueType=" + valueType +
                ", minValue='" + minValue + '\'' +
                ", maxValue='" + maxValue + '\'' +
                ", value='" + value2 + '\'' +
                '}';
    }

    static MessagePattern fromPattern(ValuePattern p) {
        return new MessagePattern(p, p.getMessage(), p.getMessageId(), p.getLazyLoader(), p.getValueType(), p.getMinValue(), p.getMaxValue(), p.getValue());
    }
}
