/*
 * Single callback that reports a newly chosen pen type as an int.
 */
package com.samsung.android.sdk.pen.settingui;

interface PenTypeLoggingListener {
    void onTypeChanged(int type);
}
