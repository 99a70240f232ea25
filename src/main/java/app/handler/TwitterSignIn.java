/*
 * Opens TwitterSignInActivity for a result under request code 4006 and marks the state as opening.
 * The outcome arrives through the calling activity's result, not in this class. signOut only sets
 * the state to closed.
 */
package app.handler;

import android.app.Activity;
import android.content.Intent;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.sns.SnsController;
import com.sec.penup.ui.common.TwitterSignInActivity;

import app.util3.PLogger;

public final class TwitterSignIn extends SnsSignIn {
    public static final int DEFAULT_CODE = 0;

    public void signIn(Activity activity) {
        PLogger.logDebug("y1.h", PLog.LogCategory.SNS_AUTH, "Twitter sign in");

        Intent intent = new Intent(activity, TwitterSignInActivity.class);
        activity.startActivityForResult(intent, 4006);

        this.state = SnsController.SnsState.SNS_STATE_OPENING;
    }

    @Override
    public void signOut() {
        this.state = SnsController.SnsState.SNS_STATE_CLOSED;
    }
}
