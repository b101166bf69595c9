/*
 * Carries a single int position, which stays -1 unless it is given to the constructor or the
 * setter.
 */
package com.lanlanix.studio;

public class DeleteSeekHelpEvent {
    private int position = -1;
    public DeleteSeekHelpEvent() {

    }

    public DeleteSeekHelpEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
