/*
 * Serializable holder for a post's read count as a single int with plain accessors.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * The statistics of a post.
 */
public class PostStatis implements Serializable {

    /**
     * Primitive int, so a count that was never set reads 0.
     */
    private int READ_NUM;

    public int getREAD_NUM() {
        return READ_NUM;
    }

    public void setREAD_NUM(int READ_NUM) {
        this.READ_NUM = READ_NUM;
    }
}
