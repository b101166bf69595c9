/*
 * Serializable holder for one news item's six string fields, each read and written only through
 * its own accessor with no conversion or defaults.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A news item of the explore news lists.
 */
public class NewsEntity implements Serializable {

    private String infTab;
    /**
     * Both time fields are plain strings; nothing here parses them or checks that one comes before
     * the other.
     */
    private String infSignTime;
    private String infCreateTime;
    private String infTitleAbstract;
    /**
     * The comment count is a String, not a number, so any arithmetic on it needs a parse first,
     * which throws NumberFormatException on empty or non-numeric text.
     */
    private String infCommentCount;
    /**
     * A single image string; unlike PostInfo, no picture list is held.
     */
    private String infImage;

    public String getInfTab() {
        return infTab;
    }

    public void setInfTab(String infTab) {
        this.infTab = infTab;
    }

    public String getInfSignTime() {
        return infSignTime;
    }

    public void setInfSignTime(String infSignTime) {
        this.infSignTime = infSignTime;
    }

    public String getInfCreateTime() {
        return infCreateTime;
    }

    public void setInfCreateTime(String infCreateTime) {
        this.infCreateTime = infCreateTime;
    }

    public String getInfTitleAbstract() {
        return infTitleAbstract;
    }

    public void setInfTitleAbstract(String infTitleAbstract) {
        this.infTitleAbstract = infTitleAbstract;
    }

    public String getInfCommentCount() {
        return infCommentCount;
    }

    public void setInfCommentCount(String infCommentCount) {
        this.infCommentCount = infCommentCount;
    }

    public String getInfImage() {
        return infImage;
    }

    public void setInfImage(String infImage) {
        this.infImage = infImage;
    }
}
