/*
 * Carries one list of ScheduleViewItemEntity dates through a getter and setter; the list stays
 * null until it is set.
 */
package com.lanlanix.entity;

import java.util.List;

public class SubmitScheduleEntity {
    private List<ScheduleViewItemEntity> scheduleDates;

    public List<ScheduleViewItemEntity> getScheduleDates() {
        return scheduleDates;
    }

    public void setScheduleDates(List<ScheduleViewItemEntity> scheduleDates) {
        this.scheduleDates = scheduleDates;
    }
}
