package com.samsung.android.sdk.pen.util;

/**
 * Times one run of a function for Profiler: starts when made, and stop() keeps the time that has
 * passed since then.
 */
public class StopWatch {
    private final String mFunctionName;
    private final long mStartTime;
    private long mEllapsedTime;

    public StopWatch(String functionName) {
        mFunctionName = functionName;
        mStartTime = System.currentTimeMillis();
    }

    public StopWatch stop() {
        mEllapsedTime = System.currentTimeMillis() - mStartTime;
        return this;
    }

    public String getFunctionName() {
        return mFunctionName;
    }

    public long getEllapsedTime() {
        return mEllapsedTime;
    }
}
