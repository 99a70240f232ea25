/*
 * Holds one Bixby state until every ready checker reports ready, then passes it once to
 * onPendingStateHandled. Callers invoke handlePendingState whenever a precondition may have
 * changed. The call does nothing while any checker is not ready, or once the state has been
 * delivered. With no checkers, the first call delivers at once.
 */
package com.sec.penup.internal.welnetix;

import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.common.tools.PLog;

import java.util.ArrayList;

public abstract class PendingStateHandler {

    private static final String TAG = PendingStateHandler.class.getSimpleName();

    private State mPendingState;
    private ArrayList<PendingStateHandleReadyChecker> mPendingStateHandleReadyCheckerList;

    public PendingStateHandler(State pendingState, PendingStateHandleReadyChecker... stateHandleCheckers) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "PendingStateHandler : " + stateHandleCheckers.length);
        mPendingState = pendingState;
        mPendingStateHandleReadyCheckerList = new ArrayList<>();

        for (int i = 0; i < stateHandleCheckers.length; i++) {
            mPendingStateHandleReadyCheckerList.add(stateHandleCheckers[i]);
        }
    }

    /**
     * Synchronized, and the state is cleared only after the callback returns, so concurrent calls
     * cannot deliver the same state twice.
     */
    public synchronized void handlePendingState() {
        PLog.d(TAG, PLog.LogCategory.COMMON, "handlePendingState");
        if (mPendingState == null || !isReady()) {
            return;
        }
        onPendingStateHandled(mPendingState);
        mPendingState = null;
    }

    public abstract void onPendingStateHandled(State state);

    /**
     * Asks every checker and does not stop at the first false; each checker's isReady is called
     * twice, once for the log line and once for the test.
     */
    private boolean isReady() {
        boolean isReady = true;

        for (int i = 0; i < mPendingStateHandleReadyCheckerList.size(); i++) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "PendingStateHandleReadyCheckerList[" + i + "] : "
                    + mPendingStateHandleReadyCheckerList.get(i).isReady());
            if (!mPendingStateHandleReadyCheckerList.get(i).isReady()) {
                isReady = false;
            }
        }

        PLog.d(TAG, PLog.LogCategory.COMMON, "isReady : " + isReady);
        return isReady;
    }
}
