package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The writing sound of the pens. It plays only while registered (the window has focus) and only
 * for the tool types the engine draws with; the style and size set the sound of the current pen.
 */
public class SpenPenSound {
    private Context mContext;
    private boolean mRegistered = false;
    private String mPenStyle = null;
    private float mPenSize = 0;

    public SpenPenSound(Context context) {
        mContext = context;
    }

    public void registerPenSoundSolution() {
        mRegistered = true;
    }

    public void unregisterPenSoundSolution() {
        mRegistered = false;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public void setPenStyle(String penStyle, float penSize) {
        mPenStyle = penStyle;
        mPenSize = penSize;
    }

    public void setPenStyle(String penStyle, int particleDensity) {
        setPenStyle(penStyle, (float) particleDensity);
    }

    public String getPenStyle() {
        return mPenStyle;
    }

    /**
     * @param toolTypeAction what the tool of the event does on the canvas (0 is none)
     */
    public void onTouch(MotionEvent event, int toolTypeAction) {
        if (!mRegistered || mContext == null || event == null || mPenStyle == null || toolTypeAction == 0) {
            return;
        }
        Native_onTouch(event.getActionMasked(), event.getPressure(), mPenSize);
    }

    public void close() {
        unregisterPenSoundSolution();
        mContext = null;
    }

    private static native void Native_onTouch(int action, float pressure, float penSize);
}
