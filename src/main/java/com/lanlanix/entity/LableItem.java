/*
 * Serializable pair of a label name and the user count attached to it.
 */
package com.lanlanix.entity;

import java.io.Serializable;

public class LableItem  implements Serializable {
    private String lableName;
    private int userCount;

    /**
     * The no-argument form leaves lableName null and userCount at 0 until the setters are called.
     */
    public LableItem() {
    }

    public LableItem(String lableName, int userCount) {
        this.lableName = lableName;
        this.userCount = userCount;
    }

    public String getLableName() {
        return lableName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Quotes the name and prints the count plainly; a null name appears as 'null'.
     */
    @Override
    public String toString() {
        return "LableItem{" +
                "lableName='" + lableName + '\'' +
                ", userCount=" + userCount +
                '}';
    }
}
