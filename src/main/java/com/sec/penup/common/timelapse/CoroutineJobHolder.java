/*
 * Wraps a single coroutine Job in an immutable holder so it can be passed around and kept as an
 * ordinary object.
 */
package com.sec.penup.common.timelapse;

import kotlinx.coroutines.Job;

public final class CoroutineJobHolder {
    public final Job job;

    public CoroutineJobHolder(Job job) {
        this.job = job;
    }
}
