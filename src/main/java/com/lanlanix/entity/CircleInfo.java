/*
 * Serializable holder for one circle of a user's circle list. It keeps the circle's face picture
 * address, name, member count and type, all as strings, with no logic.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A circle (coterie) of a user's circle list.
 */
public class CircleInfo implements Serializable {

    private String coterieFaceUrl;
    private String coterieName;
    /**
     * The member count is text, not a number, so a caller that sorts or adds counts must parse it
     * first.
     */
    private String memberCount;
    private String coterieType;

    public String getCoterieFaceUrl() {
        return coterieFaceUrl;
    }

    public void setCoterieFaceUrl(String coterieFaceUrl) {
        this.coterieFaceUrl = coterieFaceUrl;
    }

    public String getCoterieName() {
        return coterieName;
    }

    public void setCoterieName(String coterieName) {
        this.coterieName = coterieName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getCoterieType() {
        return coterieType;
    }

    public void setCoterieType(String coterieType) {
        this.coterieType = coterieType;
    }
}
