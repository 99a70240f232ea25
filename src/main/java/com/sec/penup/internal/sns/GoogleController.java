/*
 * Signs the user in with Google Sign-In and stores the account's ID token, id and email in the
 * shared SnsInfoManager record for GOOGLE. signIn first checks Google Play services. It then tries
 * a silent sign-in when a client already exists, and otherwise, or if that fails, opens the
 * interactive sign-in activity. That activity's result must be passed to onActivityResult, and
 * like the silent path it ends in handleSignInResult. Success is stored and reported from a
 * background AsyncTask; failure sets OPEN_FAILED and may log the user out of the app account.
 */
package com.sec.penup.internal.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.sec.penup.R;
import com.sec.penup.account.AccountLogout;
import app.web.SignInManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.sns.SnsInfoManager.SnsType;

public class GoogleController extends SnsController {
    public static final String TAG = "com.sec.penup.internal.sns.b";
    /**
     * Null until createSignInClient succeeds and again after signOut; whether it is set decides if
     * signIn tries the silent path.
     */
    private GoogleSignInClient signInClient;

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask, final Activity activity) {
        try {
            // getResult throws ApiException when sign-in failed, which sends control to the catch
            // block.
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if (account == null) {
                PLog.logError(TAG, PLog.LogCategory.SNS_AUTH, "account is null");

            } else {
                PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH,
                        account.getDisplayName() + " is connected. (" + account.getEmail() + ")");

                // Runs on the thread pool, so the info and state listeners below are called off
                // the main thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        state = SnsState.SNS_STATE_OPENED;

                        SnsInfoManager infoManager = SnsInfoManager.getInstance();
                        // The record is rewritten and saved only when the ID token changed; an
                        // unchanged token skips the save but still notifies both listeners.
                        if (!account.getIdToken().equals(SnsInfoManager.getInstance().getInfo(SnsType.GOOGLE).getToken())) {
                            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "receive new SnsInfo");
                            SnsInfoManager.getInstance().getInfo(SnsType.GOOGLE).setToken(account.getIdToken());
                            SnsInfoManager.getInstance().getInfo(SnsType.GOOGLE).setUserId(account.getId());
                            SnsInfoManager.getInstance().getInfo(SnsType.GOOGLE).setEmail(account.getEmail());
                            infoManager.saveInfo(PenUpApp.getInstance().getApplicationContext());
                        } else {
                            PLog.logError(TAG, PLog.LogCategory.SNS_AUTH, "SnsInfo is already set.");
                        }
                        if (infoListener != null) {
                            infoListener.onInfoReceived(infoManager.getInfo(SnsType.GOOGLE));
                        }
                        if (stateListener != null) {
                            stateListener.onStateChanged(state);
                        }

                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } catch (ApiException ex) {
            PLog.logErrorWithException(TAG, PLog.LogCategory.SNS_AUTH, "handleSignInResult:error", ex);
            if (activity != null) {
                SignInManager authManager = SignInManager.getInstance(activity);
                // Logs out of every account only when the app account is valid and has stored
                // info. A failure there is logged and does not stop the state change below.
                if (authManager.isAccountValid() && authManager.hasAccountInfo()) {
                    try {
                        AccountLogout.logoutAll();
                    } catch (Exception e) {
                        PLog.logErrorWithException(TAG, PLog.LogCategory.SNS_AUTH, "handleSignInResult:exception", e);
                    }
                }
            }
            state = SnsState.SNS_STATE_OPEN_FAILED;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    }

    private boolean checkPlayServices(Activity activity) {

        // Any status other than SUCCESS counts as unavailable. A dialog is shown when the user can
        // resolve the problem, and sign-in stops either way.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) {
            PLog.logError(TAG, PLog.LogCategory.SNS_AUTH, "Google Play Services not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(status));

            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                Dialog errorDialog = GoogleApiAvailability.getInstance()
                        .getErrorDialog(activity, status, 1);

                if (errorDialog != null) {
                    errorDialog.show();
                }
            }

            return false;
        }

        return true;
    }

    private void onSilentSignInComplete(Activity activity, Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "Google silentSignIn successful");
            handleSignInResult(task, activity);
        } else {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "Google silentSignIn NOT successful");
            // A failed silent sign-in falls back to the interactive flow rather than reporting
            // failure.
            startSignIn(activity);
        }
    }

    private void startSignIn(Activity activity) {
        if (activity == null) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "Activity to init the google client is null");
        }
        // With a null activity createSignInClient returns at once, and the check below then skips
        // the launch.
        createSignInClient(activity);
        if (activity != null && signInClient != null) {
            // 4005 is the request code that onActivityResult matches to route the result to
            // handleSignInResult.
            activity.startActivityForResult(signInClient.getSignInIntent(),
                    4005);
        }
    }

    public void signIn(Activity activity) {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "Google sign in");
        if (!checkPlayServices(activity)) {
            // Play services being unavailable is reported as OPEN_FAILED without starting any
            // sign-in.
            state = SnsState.SNS_STATE_OPEN_FAILED;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
            return;
        }

        // No client yet means this controller has not signed in before, so it goes straight to the
        // interactive flow.
        if (signInClient == null) {
            startSignIn(activity);
        } else {
            signInClient.silentSignIn().addOnCompleteListener(task -> onSilentSignInComplete(activity, task));
        }
    }

    @Override
    public void signOut() {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "Google sign out");
        if (state == SnsState.SNS_STATE_CLOSED) {
            return;
        }

        // Dropping the client makes the next signIn use the interactive flow instead of a silent
        // one.
        if (signInClient != null) {
            signInClient.signOut();
            signInClient = null;
        }

        state = SnsState.SNS_STATE_CLOSED;
    }

    /**
     * The result of the interactive sign-in that startSignIn opens (request 4005).
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == 4005) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data), activity);
        }
    }

    public void createSignInClient(Context context) {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "create SignInClient");
        if (context == null) {
            PLog.logWarning(TAG, PLog.LogCategory.SSO_AUTH, " context is null!!");
            return;
        }
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.server_client_id))
                .requestEmail().build();

        // Replaces any earlier client. The ID token requested above for the server client id is
        // what handleSignInResult stores and compares as the GOOGLE token.
        signInClient = GoogleSignIn.getClient(context, gso);
    }
}
