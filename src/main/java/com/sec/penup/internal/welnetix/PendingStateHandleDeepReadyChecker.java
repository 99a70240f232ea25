package com.sec.penup.internal.welnetix;

/**
 * A ready checker that can also be given the PendingStateHandler it reports to.
 */
public interface PendingStateHandleDeepReadyChecker extends PendingStateHandleReadyChecker {
    void setPendingStateHandler(PendingStateHandler pendingStateHandler);
}
