/*
 * Single callback that reports a new pen size as an int.
 */
package com.samsung.android.sdk.pen.settingui;

interface PenSizeLoggingListener {
    void onSizeChanged(int size);
}
