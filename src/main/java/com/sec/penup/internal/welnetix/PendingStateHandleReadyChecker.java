package com.sec.penup.internal.welnetix;

/**
 * Reports whether one precondition for handling a pending state is met.
 */
public interface PendingStateHandleReadyChecker {
    boolean isReady();
}
