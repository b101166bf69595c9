/*
 * Serializable entry of a post list, pairing a PostInfo abstract with a numeric primary key.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * An entry of a post list.
 */
public class PostList implements Serializable {

    private PostInfo abstractInfo;
    /**
     * A primitive long, so it reads 0 when never set, whereas MessagesEntity and RecommendInfo
     * keep pkId as a String.
     */
    private long pkId;

    public PostInfo getAbstractInfo() {
        return abstractInfo;
    }

    public void setAbstractInfo(PostInfo abstractInfo) {
        this.abstractInfo = abstractInfo;
    }

    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }
}
