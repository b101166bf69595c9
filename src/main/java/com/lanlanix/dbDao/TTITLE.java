/*
 * Holds one TTITLE row, a code and a title name as nullable strings. The constructor's argument
 * order matches the column order that TTITLEDao reads.
 */
package com.lanlanix.dbDao;

/**
 * A professional title and its code.
 */
public class TTITLE {

    private String code;
    private String title_name;

    public TTITLE() {
    }

    public TTITLE(String code, String title_name) {
        this.code = code;
        this.title_name = title_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

}
