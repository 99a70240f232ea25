package com.samsung.android.spen.libwrapper;

/**
 * The pen actions that the device reports in MotionEvent.getAction() beside the plain touch
 * actions (pen button held: 211 down, 212 up, 213 move, 214 cancel).
 */
public class MotionEventWrapper {
    public static final int ACTION_PEN_DOWN = 211;
    public static final int ACTION_PEN_UP = 212;
    public static final int ACTION_PEN_MOVE = 213;
    public static final int ACTION_PEN_CANCEL = 214;

    private MotionEventWrapper() {
    }
}
