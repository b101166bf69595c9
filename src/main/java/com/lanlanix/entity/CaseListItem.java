/*
 * Serializable holder for one case of a library category: its name and two identifiers, recid and
 * id, kept as separate strings. The class only stores and returns them.
 */
package com.lanlanix.entity;

import java.io.Serializable;

/**
 * One case of a library category.
 */
public class CaseListItem implements Serializable {

    private String casename;
    private String recid;
    private String id;

    public String getCasename() {
        return casename;
    }

    public void setCasename(String casename) {
        this.casename = casename;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
