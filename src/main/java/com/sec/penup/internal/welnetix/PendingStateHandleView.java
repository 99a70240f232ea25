package com.sec.penup.internal.welnetix;

import com.samsung.android.sdk.bixby.data.State;

/**
 * Implemented by views that receive a Bixby State through setPendingStateHandler.
 */
public interface PendingStateHandleView {
    void setPendingStateHandler(State state);
}
