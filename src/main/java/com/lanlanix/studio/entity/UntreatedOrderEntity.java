/*
 * Carries five display strings for one list entry (userFace, name, time, contents and source) with
 * plain getters, setters and a toString. Nothing is validated or formatted.
 */
package com.lanlanix.studio.entity;

public class UntreatedOrderEntity {
    private String userFace;//图标
    private String name;//名字
    /**
     * Time is stored as text, so any formatting or ordering is up to the caller.
     */
    private String time;//时间
    private String contents;//内容
    private String source;//来源

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * A null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "UntreatedOrderEntity{" +
                "userFace='" + userFace + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", contents='" + contents + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
