/*
 * Serializable holder for a post id and the list of its forward-chain levels;
 * PostAbstractList.fetchFirstLevel can pick the original post, the entry at level "0", out of that
 * list.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A post with the levels of its forward chain.
 */
public class PostDetail implements Serializable {

    /**
     * Stored and returned by reference and null until set; fetchFirstLevel returns null for a null
     * list instead of throwing.
     */
    private List<PostAbstractList> postAbstractList;
    private String postId;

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
}
