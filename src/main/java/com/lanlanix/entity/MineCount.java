/*
 * Serializable holder for five int counters shown on the user's own page, each with a plain getter
 * and setter. Nothing here adds to, checks or limits them, so a counter that was never set reads
 * as 0 and a negative value is stored as given.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * The counts shown on the user's own page (posts, cases, puzzles, likes sent and received).
 */
public class MineCount implements Serializable {

    private int mineNormal;
    private int mineIllcase;
    private int minePuzzle;
    private int mineSendLike;
    /**
     * Spelled with a lower-case l, unlike mineSendLike; the accessor names follow the field as
     * written.
     */
    private int mineReceivelike;

    public int getMineNormal() {
        return mineNormal;
    }

    public void setMineNormal(int mineNormal) {
        this.mineNormal = mineNormal;
    }

    public int getMineIllcase() {
        return mineIllcase;
    }

    public void setMineIllcase(int mineIllcase) {
        this.mineIllcase = mineIllcase;
    }

    public int getMinePuzzle() {
        return minePuzzle;
    }

    public void setMinePuzzle(int minePuzzle) {
        this.minePuzzle = minePuzzle;
    }

    public int getMineSendLike() {
        return mineSendLike;
    }

    public void setMineSendLike(int mineSendLike) {
        this.mineSendLike = mineSendLike;
    }

    public int getMineReceivelike() {
        return mineReceivelike;
    }

    public void setMineReceivelike(int mineReceivelike) {
        this.mineReceivelike = mineReceivelike;
    }
}
