package com.lanlanix.entity;

import java.io.Serializable;

/**
 * What the server answers to a new reply: its id and time.
 */
public class ReplyCommentIdEntity implements Serializable {

    private String commentId;
    private String createTime;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
