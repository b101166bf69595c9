/*
 * Holds one contact tag: its id, name and member count, all as strings.
 */
package com.lanlanix.addressbook.entity;

import java.io.Serializable;

/**
 * A contact tag (label): its id, name and member count.
 */
public class TagDetail implements Serializable {

    private String tagId;
    private String tagName;
    /**
     * A String, so any arithmetic or sorting by size needs parsing first; it may be null.
     */
    private String memberNum;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }
}
