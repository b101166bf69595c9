package com.lanlanix.search;

import java.io.Serializable;

/**
 * A search suggestion.
 */
public class Bean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
