package com.lanlanix.entity;

/**
 * One row of a list dialog: its label, its text color (a color resource id) and the callback
 * run when it is tapped.
 */
public class DialogItem {

    private String name;
    private int color;
    private DialogItemCallback callback;

    public DialogItem() {
    }

    public DialogItem(String name, int color, DialogItemCallback callback) {
        this.name = name;
        this.color = color;
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public DialogItemCallback getCallback() {
        return callback;
    }

    public void setCallback(DialogItemCallback callback) {
        this.callback = callback;
    }
}
