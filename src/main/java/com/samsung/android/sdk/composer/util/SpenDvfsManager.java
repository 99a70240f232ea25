/*
 * Controls a DvfsManagerWrapper of type TYPE_CPU_MIN so that stylus input can hold a raised
 * setting while the pen is down. The constructor creates the wrapper and presets the writing
 * frequency; onPreTouchEvent turns a stylus DOWN into acquireAsync and UP or CANCEL into
 * releaseAsync, and both queue onto one single-thread executor, so acquires and releases run in
 * call order off the caller's thread. mMode records what is held, so acquire with the mode already
 * held, or release with nothing held, does nothing. After close or a failed creation the wrapper
 * is null, and acquire, release and setDvfsValue then do nothing.
 */
package com.samsung.android.sdk.composer.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.spen.libwrapper.DvfsManagerWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpenDvfsManager {
    private static final String TAG = "SpenDvfsManager";

    /**
     * Mode values stored in mMode; DVFS_NONE means nothing is held.
     */
    public static final int DVFS_NONE = 0;
    public static final int DVFS_WRITING = 1;
    public static final int DVFS_FLING = 2;

    /**
     * Targets passed through getApproximateFrequency before setDvfsValue.
     */
    private static final int DVFS_WRITING_FREQ = 1500000;
    private static final int DVFS_FLING_FREQ = 1170000;

    private DvfsManagerWrapper mDvfsWrapper = null;
    private int mMode = DVFS_NONE;
    private ExecutorService mDvfsExecutor = null;

    public SpenDvfsManager(Context context) {
        try {
            // On PlatformException the wrapper stays null and the manager stays inert.
            mDvfsWrapper = DvfsManagerWrapper.create(context, DvfsManagerWrapper.TYPE_CPU_MIN);
            setDvfsValue(DVFS_WRITING);
        } catch (PlatformException e) {
        }
    }

    public void acquire(int mode) {
        // The local copy keeps the null check and the call on the same object even if close clears
        // the field in between.
        DvfsManagerWrapper wrapper = mDvfsWrapper;
        if (wrapper != null && mMode != mode) {
            mMode = mode;
            Log.d(TAG, "SpenDvfsManager acquire " + Integer.toString(mMode));
            try {
                wrapper.acquire();
            } catch (PlatformException e) {
            }
        }
    }

    public void acquire(int current_mode, int timeoutMs) {
        if (mDvfsWrapper != null && mMode != current_mode) {
            // Records DVFS_NONE rather than current_mode, so a later release() does nothing and
            // the next acquire(int) with a non-zero mode calls the wrapper again.
            mMode = DVFS_NONE;
            Log.d(TAG, "SpenDvfsManager acquire " + Integer.toString(mMode));
            try {
                mDvfsWrapper.acquire(timeoutMs);
            } catch (PlatformException e) {
            }
        }
    }

    public void acquireAsync(final int mode) {
        if (mDvfsExecutor == null) {
            createAsyncThread();
        }
        // The queued task always requests DVFS_WRITING and logs how long the acquire took in
        // milliseconds.
        mDvfsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.uptimeMillis();
                acquire(DVFS_WRITING);
                long end = SystemClock.uptimeMillis();
                long time = end - start;
                Log.d(TAG, "PenLatency::dvfs acquire time:" + time);
            }
        });
    }

    public void close() {
        // Only drops the wrapper; the executor keeps running until stopAsncThread is called.
        mDvfsWrapper = null;
    }

    public void createAsyncThread() {
        if (mDvfsExecutor == null) {
            mDvfsExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Only the first pointer is checked, and only for a stylus; DOWN boosts and UP or CANCEL
     * releases.
     */
    public void onPreTouchEvent(MotionEvent event) {
        int toolType = event.getToolType(0);
        int action = event.getAction();
        if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
            if (action == MotionEvent.ACTION_DOWN) {
                acquireAsync(DVFS_WRITING);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                releaseAsync();
            }
        }
    }

    public void release() {
        DvfsManagerWrapper wrapper = mDvfsWrapper;
        if (wrapper != null && mMode != DVFS_NONE) {
            Log.d(TAG, "SpenDvfsManager release");
            mMode = DVFS_NONE;
            try {
                wrapper.release();
            } catch (PlatformException e) {
            }
        }
    }

    public void releaseAsync() {
        if (mDvfsExecutor == null) {
            createAsyncThread();
        }
        // Runs on the same executor as acquireAsync, so it takes effect after any acquire queued
        // before it.
        mDvfsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    public void setDvfsValue(int mode) {
        if (mDvfsWrapper != null) {
            try {
                // Modes other than DVFS_WRITING and DVFS_FLING are ignored.
                if (mode == DVFS_WRITING) {
                    mDvfsWrapper.setDvfsValue(mDvfsWrapper.getApproximateFrequency(DVFS_WRITING_FREQ));
                } else if (mode == DVFS_FLING) {
                    mDvfsWrapper.setDvfsValue(mDvfsWrapper.getApproximateFrequency(DVFS_FLING_FREQ));
                }
            } catch (PlatformException e) {
            }
        }
    }

    public void stopAsncThread() {
        // shutdown lets queued tasks finish; clearing the field lets a later acquireAsync or
        // releaseAsync create a new executor.
        mDvfsExecutor.shutdown();
        mDvfsExecutor = null;
    }
}
