/*
 * Plain serializable holder for one library category: seven string fields, each read and written
 * only through its own getter and setter, with no checks, defaults or derived values, so every
 * field stays null until set.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * One category of the library.
 */
public class LibraryListItem implements Serializable {

    /**
     * Kept as a String, not a boolean; nothing here parses it, so callers decide which text means
     * a category has children.
     */
    private String hasChild;
    private String docName;
    private String recId;
    /**
     * picUrl2 is declared before picUrl1, but the order has no effect because each field has its
     * own accessors.
     */
    private String picUrl2;
    private String picUrl1;
    private String remark;
    private String id;

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
