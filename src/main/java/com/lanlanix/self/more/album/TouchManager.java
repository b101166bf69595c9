package com.lanlanix.self.more.album;

import android.view.MotionEvent;

/**
 * Tracks up to maxNumberOfTouchPoints pointers of a touch gesture: where each is now and where it
 * was at the previous event, so a view can drag (one pointer) or pinch (two).
 */
public class TouchManager {
    private final int maxNumberOfTouchPoints;
    private final Vector2D[] points;
    private final Vector2D[] previousPoints;

    public TouchManager(int maxNumberOfTouchPoints) {
        this.maxNumberOfTouchPoints = maxNumberOfTouchPoints;
        this.points = new Vector2D[maxNumberOfTouchPoints];
        this.previousPoints = new Vector2D[maxNumberOfTouchPoints];
    }

    public boolean isPressed(int index) {
        return points[index] != null;
    }

    /** The number of pointers down, counted from the first. */
    public int getPressCount() {
        int count = 0;
        for (Vector2D point : points) {
            if (point != null) {
                count++;
            }
        }
        return count;
    }

    /** How far pointer index moved since the previous event (zero when it just went down). */
    public Vector2D moveDelta(int index) {
        if (isPressed(index)) {
            Vector2D previous = previousPoints[index] != null ? previousPoints[index] : points[index];
            return Vector2D.subtract(points[index], previous);
        }
        return new Vector2D();
    }

    /** From pointer a to pointer b now. */
    public Vector2D getVector(int indexA, int indexB) {
        return Vector2D.subtract(points[indexB], points[indexA]);
    }

    /** From pointer a to pointer b at the previous event. */
    public Vector2D getPreviousVector(int indexA, int indexB) {
        if (previousPoints[indexA] == null || previousPoints[indexB] == null) {
            return getVector(indexA, indexB);
        }
        return Vector2D.subtract(previousPoints[indexB], previousPoints[indexA]);
    }

    public void update(MotionEvent event) {
        int actionCode = event.getActionMasked();
        if (actionCode == MotionEvent.ACTION_POINTER_UP || actionCode == MotionEvent.ACTION_UP
                || actionCode == MotionEvent.ACTION_CANCEL) {
            int index = actionCode == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : 0;
            if (actionCode != MotionEvent.ACTION_POINTER_UP) {
                for (int i = 0; i < maxNumberOfTouchPoints; i++) {
                    points[i] = null;
                    previousPoints[i] = null;
                }
            } else if (index < maxNumberOfTouchPoints) {
                // the pointers after the lifted one move down by one place
                for (int i = index; i < maxNumberOfTouchPoints - 1; i++) {
                    points[i] = points[i + 1];
                    previousPoints[i] = points[i];
                }
                points[maxNumberOfTouchPoints - 1] = null;
                previousPoints[maxNumberOfTouchPoints - 1] = null;
            }
        } else {
            for (int i = 0; i < maxNumberOfTouchPoints; i++) {
                if (i < event.getPointerCount()) {
                    Vector2D now = new Vector2D(event.getX(i), event.getY(i));
                    boolean down = actionCode == MotionEvent.ACTION_DOWN
                            || (actionCode == MotionEvent.ACTION_POINTER_DOWN && i == event.getActionIndex());
                    previousPoints[i] = down || points[i] == null ? now : points[i];
                    points[i] = now;
                } else {
                    previousPoints[i] = null;
                    points[i] = null;
                }
            }
        }
    }
}
