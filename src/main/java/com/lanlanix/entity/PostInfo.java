/*
 * Serializable holder for a post's abstract. Most fields are strings, alongside a String array of
 * pictures and a nested list of PostAbstractList levels that lets a post carry its own forward
 * chain. Accessors pass values through unchanged, and nothing here keeps the two picture fields in
 * step.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A post's abstract: id, type, title, text, pictures and time.
 */
public class PostInfo implements Serializable {

    /**
     * A String here but an int in OrdinaryPostDetail, so comparing the two needs a conversion.
     */
    private String postType;
    /**
     * Same element type as PostDetail's list, so PostAbstractList.fetchFirstLevel works on it too;
     * null until set.
     */
    private List<PostAbstractList> postAbstractList;
    private String postId;
    /**
     * picListstr and picList are set separately; setting one neither fills nor clears the other.
     */
    private String picListstr;
    /**
     * The array is stored and returned by reference, so writing into the returned array changes
     * this object.
     */
    private String[] picList;
    private String postTitle;
    private String content;
    private String backgroundPic;
    /**
     * Kept as text, so ordering posts by it compares strings, not dates.
     */
    private String createDate;

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public List<PostAbstractList> getPostAbstractList() {
        return postAbstractList;
    }

    public void setPostAbstractList(List<PostAbstractList> postAbstractList) {
        this.postAbstractList = postAbstractList;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPicListstr() {
        return picListstr;
    }

    public void setPicListstr(String picListstr) {
        this.picListstr = picListstr;
    }

    public String[] getPicList() {
        return picList;
    }

    public void setPicList(String[] picList) {
        this.picList = picList;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
