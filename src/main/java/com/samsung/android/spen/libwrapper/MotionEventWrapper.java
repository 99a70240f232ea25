package com.samsung.android.spen.libwrapper;

/**
 * The pen actions of the maker's devices: a touch made while the stylus button is held arrives
 * with these action codes, in the order of MotionEvent's DOWN, UP, MOVE and CANCEL from 211.
 */
public class MotionEventWrapper {
    public static final int ACTION_PEN_DOWN = 211;
    public static final int ACTION_PEN_UP = 212;
    public static final int ACTION_PEN_MOVE = 213;
    public static final int ACTION_PEN_CANCEL = 214;
}
