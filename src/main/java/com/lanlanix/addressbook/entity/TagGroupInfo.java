/*
 * Wraps the list of MemberInfo belonging to one contact tag.
 */
package com.lanlanix.addressbook.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The members of one contact tag.
 */
public class TagGroupInfo implements Serializable {

    /**
     * Null until set, not an empty list.
     */
    private List<MemberInfo> tagMembers;

    public List<MemberInfo> getTagMembers() {
        return tagMembers;
    }

    public void setTagMembers(List<MemberInfo> tagMembers) {
        this.tagMembers = tagMembers;
    }
}
