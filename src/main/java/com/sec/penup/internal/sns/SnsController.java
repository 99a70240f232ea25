/*
 * Base for the social-network controllers: it holds the sign-in state and the two listeners that
 * subclasses call as sign-in progresses. It also supplies default hooks that report no profile
 * intent and no valid session.
 */
package com.sec.penup.internal.sns;

import android.content.Context;
import android.content.Intent;

abstract public class SnsController {
    public SnsStateListener stateListener;
    /**
     * Starts at NONE; subclasses move it to OPENED, CLOSED or OPEN_FAILED, and setState lets
     * callers override it.
     */
    protected SnsState state = SnsState.SNS_STATE_NONE;
    /**
     * May be null; subclasses check it before each call.
     */
    protected SnsInfoCallback infoListener;

    public interface SnsInfoCallback {
        void onInfoReceived(SnsInfoManager.SnsInfo snsInfo);
        void onInfoError(String message);
    }

    public enum SnsState {
        SNS_STATE_NONE,
        SNS_STATE_OPENING,
        SNS_STATE_OPENED,
        SNS_STATE_CLOSED,
        SNS_STATE_OPEN_FAILED
    }

    public enum SnsError {
        SNS_ERROR_NONE,
        SNS_ERROR_CHANGE_PASSWD,
        SNS_ERROR_INVALID_EMAIL,
        SNS_ERROR_TOKEN_EXPIRED,
        SNS_ERROR_UNKNOWN
    }

    protected SnsController() {
    }

    public SnsState getState() {
        return state;
    }

    public abstract void signOut();

    /**
     * The intent that opens the user's profile on the network; null where the network offers none.
     */
    public Intent openIntent(Context context, String userId) {
        return null;
    }

    /**
     * By default no session is reported as valid; subclasses may override this.
     */
    public boolean isSessionValid(Context context) {
        return false;
    }

    public interface SnsStateListener {
        void onStateChanged(SnsState snsState);
        void onError(SnsError error, String message);
    }

    public void setStateListener(SnsStateListener listener) {
        stateListener = listener;
    }

    public void setInfoListener(SnsInfoCallback infoListener) {
        this.infoListener = infoListener;
    }

    public void setState(SnsState state) {
        this.state = state;
    }
}
