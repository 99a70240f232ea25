/*
 * Receives SNS connection state changes and errors on behalf of an SnsAuthHandler. The mode chosen
 * at construction decides whether an opened connection leads to sign-in. In both modes an open
 * failure is reported to the owner's listener as FAIL, and errors are passed to
 * SnsAuthHandler.showSignInError.
 */
package app.account;

import android.content.Context;

import com.sec.penup.common.Enums;
import com.sec.penup.internal.sns.SnsController;

public final class SnsCallback implements app.handler.SnsCallback {
    /**
     * 0 only reports failures; any other value also signs in when the connection opens.
     */
    public final int mode;
    public final SnsAuthHandler owner;
    public final Context context;

    public SnsCallback(SnsAuthHandler owner, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onStateChanged(SnsController.SnsState snsState) {
        switch (mode) {
            case 0:
                // This mode only reports a failed opening and does not sign in.
                if (snsState != SnsController.SnsState.SNS_STATE_OPENED
                        && snsState == SnsController.SnsState.SNS_STATE_OPEN_FAILED) {
                    // The listener is read from the owner when the callback runs, so a failure is
                    // dropped silently if no listener is set at that moment.
                    AccountProcessListener errorListener = this.owner.listener;
                    if (errorListener != null) {
                        errorListener.onAccountProcessed(Enums.AccountProcessStatus.FAIL);
                    }
                }
                return;
            default:
                if (snsState == SnsController.SnsState.SNS_STATE_OPENED) {
                    // Signs in with the owner's current listener and Boolean.FALSE.
                    owner.signIn(context, this.owner.listener, Boolean.FALSE);
                } else if (snsState == SnsController.SnsState.SNS_STATE_OPEN_FAILED) {
                    AccountProcessListener errorListener = this.owner.listener;
                    if (errorListener != null) {
                        errorListener.onAccountProcessed(Enums.AccountProcessStatus.FAIL);
                    }
                }
                return;
        }
    }

    @Override
    public void onError(SnsController.SnsError snsError, String message) {
        // Errors are shown in both modes, with false as the last argument.
        SnsAuthHandler.showSignInError(context, snsError, message, false);
    }
}
