/*
 * Holds back Bixby interim states until handlePendingState marks the receiver ready. Before that,
 * only the latest state is kept. Afterwards, states go straight to onStateHandled, always while
 * holding the lock.
 */
package com.sec.penup.internal.welnetix;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.State;

public abstract class PendingInterimStateListener implements BixbyApi.InterimStateListener {

    private final Object lock = new Object();
    private boolean mIsReady = false;
    private State mPendingState = null;

    @Override
    public void onStateReceived(State state) {
        synchronized (lock) {
            if (mIsReady) {
                onStateHandled(state);
            } else {
                mPendingState = state;
            }
        }
    }

    public void handlePendingState() {
        synchronized (lock) {
            if (mPendingState != null) {
                onStateHandled(mPendingState);
                mPendingState = null;
            }
            mIsReady = true;
        }
    }

    public abstract void onStateHandled(State state);
}
