/*
 * Callback pair for the eyedropper closing and for its handler being tapped.
 */
package com.samsung.android.sdk.pen.setting;

interface EyedropperLoggingListener {
    void onEyedropperClosed();

    void onEyedropperHandlerTapped();
}
