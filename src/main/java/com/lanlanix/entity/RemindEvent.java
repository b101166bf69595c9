package com.lanlanix.entity;

/**
 * EventBus event posted when something new arrived; remindMessage is the kind (the posters send
 * 1, 2 and 9) that UserMainActivity switches on.
 */
public class RemindEvent {

    private int remindMessage;

    public RemindEvent(int remindMessage) {
        this.remindMessage = remindMessage;
    }

    public int getRemindMessage() {
        return remindMessage;
    }

    public void setRemindMessage(int remindMessage) {
        this.remindMessage = remindMessage;
    }
}
