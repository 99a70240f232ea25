package com.samsung.android.sdk.composer;

/**
 * Callback action function for the toast.
 */
public abstract class SpenToastActionListener {
    /**
     * Called when a toast would be shown.
     *
     * @param text Text to be shown
     * @param duration How long the toast must be shown
     */
    public abstract void show(CharSequence text, int duration);
}
