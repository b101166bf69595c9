/*
 * Plain serializable holder of one suggestion's icon resource id and three texts, so it can travel
 * in an Intent or a Bundle.
 */
package com.lanlanix.search;

import java.io.Serializable;

/**
 * A search suggestion.
 */
public class Bean implements Serializable {

    /**
     * A drawable resource id; like the strings, it keeps its default (0 or null) until a setter
     * runs.
     */
    private int iconId;
    private String title;
    private String content;
    private String comments;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
