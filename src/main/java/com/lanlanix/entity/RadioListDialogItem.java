package com.lanlanix.entity;

import java.io.Serializable;

/**
 * One choice of a radio list dialog: id is the value saved or sent, text the label shown.
 */
public class RadioListDialogItem implements Serializable {

    private String id;
    private String text;

    public RadioListDialogItem() {
    }

    public RadioListDialogItem(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
