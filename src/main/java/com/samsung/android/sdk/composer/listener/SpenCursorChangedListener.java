package com.samsung.android.sdk.composer.listener;

/**
 * Listener that is notified when the cursor changes.
 */
public abstract class SpenCursorChangedListener {

    /**
     * Called when cursor anchor change event delivered.
     */
    public void onChanged() {
    }
}
