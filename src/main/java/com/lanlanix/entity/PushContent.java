/*
 * Serializable holder for a push message's content as seven string slots, item1 to item6 and
 * item8, each passed through unchanged by its own accessor.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * The content of a push message; the meaning of item1 to item8 depends on the push type.
 */
public class PushContent implements Serializable {

    /**
     * Declaration order (item2 before item1) has no effect, because each slot has its own getter
     * and setter.
     */
    private String item2;
    private String item1;
    private String item3;
    private String item4;
    /**
     * The slots run item1 to item6 and then item8; there is no item7 field or accessor.
     */
    private String item8;
    private String item5;
    private String item6;

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem3() {
        return item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    public String getItem4() {
        return item4;
    }

    public void setItem4(String item4) {
        this.item4 = item4;
    }

    public String getItem8() {
        return item8;
    }

    public void setItem8(String item8) {
        this.item8 = item8;
    }

    public String getItem5() {
        return item5;
    }

    public void setItem5(String item5) {
        this.item5 = item5;
    }

    public String getItem6() {
        return item6;
    }

    public void setItem6(String item6) {
        this.item6 = item6;
    }
}
