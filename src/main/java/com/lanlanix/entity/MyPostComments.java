/*
 * Serializable record linking a comment (postAbstract) to a parent comment, a source post, three
 * UserCard values, a source post type and a createDate string. Its natural ordering compares
 * createDate, so Collections.sort on a list of these arranges them by that text in ascending
 * order. Serializing an instance succeeds only if the UserCard, PostInfo and CommentInfo values it
 * holds are themselves serializable.
 */
package com.lanlanix.entity;

import java.io.Serializable;

public class MyPostComments implements Serializable, Comparable<MyPostComments> {
    private UserCard userCard;
    private UserCard pUserCard;
    private UserCard srcUserCard;
    private PostInfo srcPostAbstract;
    private CommentInfo pPostAbstract;
    private CommentInfo postAbstract;
    private String srcPostType;
    private String createDate;

    public UserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(UserCard userCard) {
        this.userCard = userCard;
    }

    /**
     * The accessor names keep the lowercase p directly after get or set, matching the field name
     * pUserCard.
     */
    public UserCard getpUserCard() {
        return pUserCard;
    }

    public void setpUserCard(UserCard pUserCard) {
        this.pUserCard = pUserCard;
    }

    public UserCard getSrcUserCard() {
        return srcUserCard;
    }

    public void setSrcUserCard(UserCard srcUserCard) {
        this.srcUserCard = srcUserCard;
    }

    public PostInfo getSrcPostAbstract() {
        return srcPostAbstract;
    }

    public void setSrcPostAbstract(PostInfo srcPostAbstract) {
        this.srcPostAbstract = srcPostAbstract;
    }

    public CommentInfo getpPostAbstract() {
        return pPostAbstract;
    }

    public void setpPostAbstract(CommentInfo pPostAbstract) {
        this.pPostAbstract = pPostAbstract;
    }

    public CommentInfo getPostAbstract() {
        return postAbstract;
    }

    public void setPostAbstract(CommentInfo postAbstract) {
        this.postAbstract = postAbstract;
    }

    public String getSrcPostType() {
        return srcPostType;
    }

    public void setSrcPostType(String srcPostType) {
        this.srcPostType = srcPostType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "MyPostComments [userCard=" + userCard + ", pUserCard=" + pUserCard + ", srcUserCard=" + srcUserCard
                + ", srcPostAbstract=" + srcPostAbstract + ", pPostAbstract=" + pPostAbstract + ", postAbstract="
                + postAbstract + ", srcPostType=" + srcPostType + ", createDate=" + createDate + "]";
    }


    /**
     * This is a lexicographic String comparison, so it gives true time order only if every
     * createDate uses the same fixed-width layout. For example, "9" compares after "10" because
     * '9' > '1'. A null createDate on either side throws NullPointerException.
     */
    @Override
    public int compareTo(MyPostComments another) {
        return this.getCreateDate().compareTo(another.getCreateDate());
    }
}
