/*
 * Subclasses decide how to display the message for the given duration.
 */
package com.samsung.android.sdk.composer.listener;

/** @hide */
public abstract class SpenToastActionListener {
    public abstract void show(CharSequence msg, int duration);
}
