/*
 * Carries a list position and a new isView value to TreatmentFragment, which updates that record;
 * the position defaults to -1, which the fragment ignores.
 */
package com.lanlanix.studio;

public class UpdateSeekHelpStatusEvent {

    private int position=-1;
    private String isView;

    public UpdateSeekHelpStatusEvent() {
    }

    public UpdateSeekHelpStatusEvent(int position, String isView) {
        this.position = position;
        this.isView = isView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }
}
