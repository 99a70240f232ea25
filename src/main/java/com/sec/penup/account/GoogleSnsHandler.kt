/*
 * Drives Google sign-in on top of the state and callbacks of AccountStateHolder. signIn first
 * checks Google Play services, then either launches the interactive sign-in screen through
 * launchSignIn when no client exists or tries a silent sign-in on the existing client. The
 * interactive answer must be passed on to onActivityResult, which hands the account to
 * SnsAsyncTask or reports OPEN_FAILED. signOut closes the session and drops the client, so the
 * next signIn shows the interactive screen again.
 */
package com.sec.penup.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.media3.effect.IndexedMultiCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.sec.penup.R
import com.sec.penup.common.tools.PLog

class GoogleSnsHandler:  AccountStateHolder() {

    /**
     * Null until initClient builds a client, and null again after signOut; signIn uses the null
     * value to choose the interactive screen over a silent sign-in.
     */
    var signInClient: GoogleSignInClient? = null
    fun initClient(context: Context?) {
        PLog.i(TAG, PLog.LogCategory.SNS_AUTH, "create SignInClient")
        // With no context, the previous client (or null) is kept and nothing is built.
        if(context == null) {
            PLog.w(TAG, PLog.LogCategory.SSO_AUTH, " context is null")
            return
        }
        // Asks for an ID token issued for the server client id, plus the email, on top of the
        // default sign-in.
        val signIptions: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.server_client_id))
            .requestEmail()
            .build()
        signInClient = GoogleSignIn.getClient(context, signIptions)
    }
    fun signIn(activity: Activity) {
        PLog.i(TAG, PLog.LogCategory.SNS_AUTH, "Google sign in")
        val googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            if (signInClient == null) {
                launchSignIn(activity)
            } else {
                // A client already exists, so a silent sign-in is tried first, and its completion
                // goes to IndexedMultiCallback with 23, this handler and the activity.
                signInClient!!.silentSignIn()?.addOnCompleteListener(IndexedMultiCallback(23, this, activity))
            }
        } else {
            var dialog: Dialog? = null
            PLog.e(TAG, PLog.LogCategory.SNS_AUTH, "Google Play Services not available: " + GoogleApiAvailability.getInstance().getErrorString(googlePlayServicesAvailable))
            // The error dialog, with request code 1, is offered only for errors the user can
            // resolve; either way the opening is reported as failed.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(googlePlayServicesAvailable)) {
                dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, googlePlayServicesAvailable, 1)
            }
            dialog?.show()
            state = SnsController.SnsState.SNS_STATE_OPEN_FAILED
            snsCallback?.onStateChanged(SnsController.SnsState.SNS_STATE_OPEN_FAILED)
        }
    }
    fun signOut() {
        PLog.i(TAG, PLog.LogCategory.SNS_AUTH, "Google sign out")
        // A second signOut is a no-op, so the client's signOut runs only while the state is not
        // CLOSED.
        if (state == SnsController.SnsState.SNS_STATE_CLOSED) {
            return
        }

        signInClient?.signOut()
        signInClient = null
        state = SnsController.SnsState.SNS_STATE_CLOSED
    }
    /**
     * The answer of the sign-in screen that launchSignIn opens (request 4005): its account is taken
     * as a silent sign-in's (SnsAsyncTask keeps its token and reports the session OPENED); an answer
     * without an account fails the opening.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, data: Intent?) {
        // Results for other request codes are ignored, so a host activity can pass all of its
        // results through here.
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return
        }
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (task.isSuccessful) {
            SnsAsyncTask(this, task.result).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            PLog.e(TAG, PLog.LogCategory.SNS_AUTH, "Google sign in failed: " + task.exception?.message)
            state = SnsController.SnsState.SNS_STATE_OPEN_FAILED
            snsCallback?.onStateChanged(SnsController.SnsState.SNS_STATE_OPEN_FAILED)
        }
    }
    fun launchSignIn(activity: Activity?) {
        if(activity == null) PLog.i(TAG, PLog.LogCategory.SNS_AUTH, "Activity to init the google client is null")
        // Rebuilds the client on each launch; with a null activity initClient returns early and no
        // screen is opened.
        initClient(activity)
        activity?.let { act ->
            signInClient?.let {
                act.startActivityForResult(it.signInIntent,
                    REQUEST_CODE_SIGN_IN
                )
            }
        }

    }
    companion object {
        private const val TAG = "com.sec.penup.account.k"
        private const val REQUEST_CODE_SIGN_IN = 4005


    }
}
