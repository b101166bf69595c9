/*
 * Wraps a single CommentInfo, which holds the comment's content. This class only stores that
 * reference.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * One comment of a post's detail.
 */
public class Comment implements Serializable {

    private CommentInfo commentInfo;

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }
}
