/*
 * Serializable aggregate for a post's detail page. It bundles a PostDetail with its forward chain,
 * the author's UserCard, a PostStatis read count, three ArrayLists of Forward, Comment and Like,
 * an int post type and a flag for the current user's own like. Accessors store and return the same
 * references, so a list changed through a getter changes this object too.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * A post's detail page: the post, its author's card, its statistics, forwards, comments and likes.
 */
public class OrdinaryPostDetail implements Serializable {

    private PostDetail postDetail;
    private UserCard userCard;
    private PostStatis postStatis;
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances; each
     * of the three lists is null until set.
     */
    private ArrayList<Forward> forwardList;
    private ArrayList<Comment> commentList;
    private ArrayList<Like> likeList;
    /**
     * An int here, while PostInfo keeps its own postType as a String, so comparing the two needs a
     * conversion.
     */
    private int postType;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean mineLike;

    public PostDetail getPostDetail() {
        return postDetail;
    }

    public void setPostDetail(PostDetail postDetail) {
        this.postDetail = postDetail;
    }

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    public PostStatis getPostStatis() {
        return postStatis;
    }

    public void setPostStatis(PostStatis postStatis) {
        this.postStatis = postStatis;
    }

    public ArrayList<Forward> getForwardList() {
        return forwardList;
    }

    public void setForwardList(ArrayList<Forward> forwardList) {
        this.forwardList = forwardList;
    }

    public ArrayList<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }

    public ArrayList<Like> getLikeList() {
        return likeList;
    }

    public void setLikeList(ArrayList<Like> likeList) {
        this.likeList = likeList;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public boolean isMineLike() {
        return mineLike;
    }

    public void setMineLike(boolean mineLike) {
        this.mineLike = mineLike;
    }
}
