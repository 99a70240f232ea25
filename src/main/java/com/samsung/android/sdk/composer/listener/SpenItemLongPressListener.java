package com.samsung.android.sdk.composer.listener;

/**
 * Listener that notify item long pressed event on {@link ComposerView}.
 */
public abstract class SpenItemLongPressListener {

    /**
     * Called when a selection area is long pressed callback is invoked on {@link ComposerView}.
     */
    public void onSelectionAreaLongPressed() {
    }

    /**
     * Called when a empty text area is long pressed callback is invoked on {@link ComposerView}.
     */
    public void onEmptyTextAreaLongPressed() {
    }
}
