/*
 * Serializable pair of a news category's id and name, both strings passed through unchanged by
 * their accessors and null until set.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * A news category.
 */
public class NewType implements Serializable {

    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
