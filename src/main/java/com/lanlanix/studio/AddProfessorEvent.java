/*
 * Event that reports whether adding a professor to a studio succeeded; the no-argument constructor
 * leaves it false.
 */
package com.lanlanix.studio;

/**
 * 工作室添加专家后的事件
 */
public class AddProfessorEvent {

    private boolean succeeded;

    public AddProfessorEvent() {
    }

    public AddProfessorEvent(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
