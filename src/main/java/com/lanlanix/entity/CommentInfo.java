/*
 * Serializable content of one comment, reached through Comment.getCommentInfo. It holds the text,
 * creation date, two post identifiers, level and the card of the user it replies to, and only
 * stores them.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * The content of a comment: text, time, the post it belongs to, its level and the card of the user
 * it replies to.
 */
public class CommentInfo implements Serializable {

    /**
     * The card of the replied-to user. Its accessors are named getpUserCard and setpUserCard after
     * the field.
     */
    private UserCard pUserCard;
    private String content;
    private String createDate;
    /**
     * srcPostId and postId are kept as separate strings; this class does not relate one to the
     * other.
     */
    private String srcPostId;
    private String postId;
    private String level;

    public UserCard getpUserCard() {
        return pUserCard;
    }

    public void setpUserCard(UserCard pUserCard) {
        this.pUserCard = pUserCard;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSrcPostId() {
        return srcPostId;
    }

    public void setSrcPostId(String srcPostId) {
        this.srcPostId = srcPostId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
