package com.samsung.android.sdk.pen.stub;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the drawing engine's native libraries (not available here): the handles of the
 * native objects that the engine's Java classes create. Each new native object gets a fresh
 * nonzero handle, so the Java side takes it as alive; nothing is drawn.
 */
public final class NativeHandles {
    private static final AtomicLong NEXT = new AtomicLong(0x1000);

    private NativeHandles() {
    }

    public static long next() {
        return NEXT.incrementAndGet();
    }
}
