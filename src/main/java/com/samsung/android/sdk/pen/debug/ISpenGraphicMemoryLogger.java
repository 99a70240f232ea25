package com.samsung.android.sdk.pen.debug;

/**
 * A renderer that can log how much graphic memory it holds.
 */
public interface ISpenGraphicMemoryLogger {
    void printGraphicMemoryUsage();
}
