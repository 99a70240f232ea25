/*
 * Wraps one MotionEvent and forwards each getter to that same object, so the values follow the
 * wrapped event. The getters without an index (getX, getY, getPressure, getToolType) read pointer
 * 0.
 */
package com.samsung.android.sdk.pen.view;

import android.view.MotionEvent;

/**
 * A touch or hover event as the engine reads it: the action, tool type, time and the points of
 * the event with their history.
 */
public class SpenMotionEvent {
    private final MotionEvent mEvent;

    public SpenMotionEvent(MotionEvent event) {
        mEvent = event;
    }

    public MotionEvent getMotionEvent() {
        return mEvent;
    }

    /**
     * Masked action: the pointer index packed into the action is removed, so a second finger going
     * down reads as ACTION_POINTER_DOWN.
     */
    public int getAction() {
        return mEvent.getActionMasked();
    }

    public int getToolType() {
        return mEvent.getToolType(0);
    }

    public long getEventTime() {
        return mEvent.getEventTime();
    }

    public int getHistorySize() {
        return mEvent.getHistorySize();
    }

    public float getX() {
        return mEvent.getX();
    }

    public float getY() {
        return mEvent.getY();
    }

    public float getPressure() {
        return mEvent.getPressure();
    }

    /**
     * pos runs from 0 to getHistorySize() minus 1, oldest first; the current sample comes from
     * getX.
     */
    public float getHistoricalX(int pos) {
        return mEvent.getHistoricalX(pos);
    }

    public float getHistoricalY(int pos) {
        return mEvent.getHistoricalY(pos);
    }

    public float getHistoricalPressure(int pos) {
        return mEvent.getHistoricalPressure(pos);
    }

    public long getHistoricalEventTime(int pos) {
        return mEvent.getHistoricalEventTime(pos);
    }
}
