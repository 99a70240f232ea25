/*
 * Google sign-in through the Play Services GoogleSignInClient. signIn first checks that Play
 * Services is available. With an existing client it tries a silent sign-in and hands completion to
 * SwitchCallback(9, ...). Without a client it calls startSignInIntent, which builds one with
 * createClient and opens the interactive screen under request code 4005. If Play Services is
 * missing, it may show the fix-up dialog and reports SNS_STATE_OPEN_FAILED to stateListener.
 * signOut drops the client, so the next signIn takes the interactive path.
 */
package app.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.sns.SnsController;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.SwitchCallback;

import app.util3.PLogger;
import com.sec.penup.R;

public final class GoogleSignIn2 extends SnsSignIn {
    public static final int DEFAULT_VALUE = 0;

    public GoogleSignInClient client;

    public void createClient(Context context) {
        PLogger.logDebug("y1.b", PLog.LogCategory.SNS_AUTH,
                "create SignInClient");

        // A null context leaves client unchanged, possibly still null. startSignInIntent then
        // launches nothing.
        if (context == null) {
            PLogger.logWarning("y1.b", PLog.LogCategory.SSO_AUTH,
                    " context is null!!");
            return;
        }

        // The options ask for an ID token issued for the server client ID in resources, plus the
        // email address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.google_server_client_id))
                .requestEmail()
                .build();

        this.client = GoogleSignIn.getClient(context, gso);
    }

    public void signIn(Activity activity) {
        PLogger.logDebug("y1.b", PLog.LogCategory.SNS_AUTH, "Google sign in");

        int playServiceStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (playServiceStatus == ConnectionResult.SUCCESS) {
            // No client yet means no earlier sign-in to resume silently, so the interactive flow
            // creates the client and asks the user.
            if (this.client == null) {
                startSignInIntent(activity);
            } else {
                Task<GoogleSignInAccount> task = this.client.silentSignIn();
                task.addOnCompleteListener(new SwitchCallback(9, this, activity));
            }
        } else {
            PLogger.logError("y1.b", PLog.LogCategory.SNS_AUTH,
                    "Google Play Services not available: " + GoogleApiAvailability.getInstance().getErrorString(playServiceStatus));
            // The dialog is offered only for errors the user can resolve. It uses request code 1,
            // and getErrorDialog may still return null.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(playServiceStatus)) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity,
                        playServiceStatus, 1);
                if (dialog != null) {
                    dialog.show();
                }
            }
            // The failure state is set and reported whether or not a dialog was shown.
            this.state = SnsController.SnsState.SNS_STATE_OPEN_FAILED;
            if (this.stateListener != null) {
                this.stateListener.onStateChanged(this.state);
            }
        }
    }

    @Override
    public void signOut() {
        PLogger.logDebug("y1.b", PLog.LogCategory.SNS_AUTH, "Google sign out");

        if (this.state == SnsController.SnsState.SNS_STATE_CLOSED) {
            return;
        }

        if (this.client != null) {
            this.client.signOut();
            // Clearing the client makes the next signIn go through startSignInIntent instead of
            // silentSignIn.
            this.client = null;
        }

        this.state = SnsController.SnsState.SNS_STATE_CLOSED;
    }

    public void startSignInIntent(Activity activity) {
        // A null activity is only logged. createClient then warns and returns, and the check below
        // skips the launch.
        if (activity == null) {
            PLogger.logDebug("y1.b", PLog.LogCategory.SNS_AUTH, "Activity to init the google client is null");
        }

        createClient(activity);

        if (activity != null && this.client != null) {
            // The result comes back to the activity's onActivityResult with request code 4005.
            activity.startActivityForResult(this.client.getSignInIntent(), 4005);
        }
    }
}
