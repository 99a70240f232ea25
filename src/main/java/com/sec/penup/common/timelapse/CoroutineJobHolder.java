package com.sec.penup.common.timelapse;

import kotlinx.coroutines.k_2;

/**
 * Wraps one final reference, set once in the constructor.
 */
public final class CoroutineJobHolder {
    public final k_2 job;

    public CoroutineJobHolder(k_2 job) {
        this.job = job;
    }
}
