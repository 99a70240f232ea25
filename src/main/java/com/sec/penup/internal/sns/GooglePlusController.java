/*
 * Signs the user into Google+ through a GoogleApiClient and, once connected, gathers an OAuth
 * token, the current profile and the account email, stores them in SnsInfoManager and reports
 * progress through the inherited state and listener fields. signIn checks Google Play services and
 * then calls connection, which builds the client on first use and calls connect, or reconnect when
 * the state is CLOSED; the private Connection object receives the client callbacks. A failed
 * connection may launch a resolution activity with request code 0, and the hosting activity must
 * pass that result to onActivityResult, which connects again. The mShouldResolve and mIsResolving
 * flags are shared between the outer class and Connection.
 */
package com.sec.penup.internal.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.sec.penup.PenUpApp;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GooglePlusController extends SnsController {

    public static final String TAG = "GooglePlusController";
    /**
     * Decodes the people/me response read by receiveEmail.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    // permission type for mobile application
    private static final String SCOPE_USER_INFO_PROFILE = "https://www.googleapis.com/auth/userinfo.profile";
    /**
     * Added together with SCOPE_USER_INFO_PROFILE, Scopes.PLUS_LOGIN and "profile" to the scope
     * list in onConnected's token request.
     */
    private static final String SCOPE_USER_INFO_EMAIL = "https://www.googleapis.com/auth/userinfo.email";
    // parsing rule for Email
    private static final String GOOGLE_USER_EMAIL_INFO_URL = "https://www.googleapis.com/plus/v1/people/me";
    private static final String GOOGLE_USER_EMAIL_TYPE = "type";
    private static final String GOOGLE_USER_EMAIL_VALUE = "value";
    /**
     * An email entry whose "type" equals this value is the one whose "value" receiveEmail returns.
     */
    private static final String GOOGLE_USER_EMAIL_ACCOUNT = "account";
    private static final String PACKAGE_GOOGLE_PLUS = "com.google.android.apps.plus";
    private static final String PROFILE_GOOGLE_PLUS = "https://plus.google.com/";

    /**
     * Matches Activity.RESULT_OK, the result code a successful resolution or recovery activity
     * returns.
     */
    private static final int RESULT_OK = -1;

    // gogleApiClient
    private GoogleApiClient mGoogleApiClient;

    // Whether the class tries to toward an error situation or not
    private boolean mIsResolving = false;

    // Whether the class can solve the problem that occur.
    private boolean mShouldResolve = false;

    // connection object
    private Connection mConnection;

    /**
     * Both flags are reset first, so a failure after this result can start a new resolution.
     * Request code 0 is the one used by tryConnection and by the token recovery intent. Any other
     * code, such as the 1 used by the Play services error dialog, drops the client and stops.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        initResolveState();

        if (requestCode == 0) {
            if (resultCode != RESULT_OK) {
                // A cancelled resolution drops the client, so the next connection builds a new
                // one.
                mGoogleApiClient = null;
                return;
            } else {
                connection(activity);
            }
        } else {
            mGoogleApiClient = null;
            PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "Failed re sign in to google plus");
        }
    }

    private void connection(Activity activity) {
        if (mGoogleApiClient == null) {
            initGoogleApiClient(activity);
        }

        // Connection needs the current activity to start resolution and recovery intents, so it is
        // refreshed on every attempt.
        mConnection.setActivity(activity);

        // In case of SnsState.SNS_STATE_CLOSED, force 'reconnect()' instead of 'connect()'
        if (mState == SnsController.SnsState.SNS_STATE_CLOSED) {
            mShouldResolve = true;
            mGoogleApiClient.reconnect();
        } else if (!mShouldResolve) {
            mShouldResolve = true;
            mGoogleApiClient.connect();
        } // else will be connecting
    }

    /**
     * Each call creates a new Connection and a new client with the Plus API, the BuyActivity type
     * and the PLUS_LOGIN scope, and that Connection gets both the connected and the failed
     * callbacks. When the context is null it only logs and leaves both fields as they were.
     */
    public void initGoogleApiClient(Context context) {
        if (context == null) {
            PLog.e(TAG, PLog.LogCategory.SSO_AUTH, " context is null!!");
            return;
        }
        mConnection = new Connection();
        Plus.PlusOptions op = new Plus.PlusOptions.Builder().addActivityTypes("http://schemas.google.com/BuyActivity").build();
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Plus.API, op).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addConnectionCallbacks(mConnection)
                .addOnConnectionFailedListener(mConnection).build();
    }

    private void initResolveState() {
        mShouldResolve = false;
        mIsResolving = false;
    }

    @Override
    public boolean isSessionValid(Context context) {
        // True only when a client exists and is connected; the context argument is not used.
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected()) ? true
                : false;
    }

    @Override
    public void signOut() {
        // Unless it returns early, this always ends with the state set to CLOSED, so the next
        // connection uses reconnect().
        PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "GooglePlus sign out");

        // Sign-out is skipped when the state is already CLOSED and no client is connected, so
        // calling it repeatedly is harmless.
        if (mState == SnsState.SNS_STATE_CLOSED
                && (mGoogleApiClient == null || !mGoogleApiClient.isConnected())) {
            return;
        }

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Clear the default account in order to allow the user to potentially choose
            // a different account from the account chooser.
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            // The default account is cleared before disconnecting, and the client is dropped so a
            // later sign-in builds a new one.
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
        mState = SnsState.SNS_STATE_CLOSED;
    }

    @Override
    public void signIn(Activity activity) {
        // With Play services missing, OPEN_FAILED is reported at once; otherwise the result
        // arrives later through the Connection callbacks.
        PLog.e(TAG, PLog.LogCategory.SNS_AUTH, "GooglePlus sign in");
        // Check before sign in to google plus is that google sevice are available in device
        if (checkGooglePlayServicesAvailable(activity)) {
            connection(activity);
        } else {
            mState = SnsState.SNS_STATE_OPEN_FAILED;
            if (mSnsControlListener != null) {
                mSnsControlListener.onReceiveSnsState(mState);
            }
        }
    }

    @Override
    public void requestFriendList(final SnsRequestFriendListListener snsControlListener) {
        PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "GooglePlus request friend list");
        // With no client the method returns without calling the listener, so the caller gets no
        // callback.
        if (mGoogleApiClient == null) {
            return;
        }

        // A null page token loads the first page of visible people; the callback runs after this
        // method has returned.
        Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(
                new ResultCallback<People.LoadPeopleResult>() {

                    @Override
                    public void onResult(People.LoadPeopleResult peopleData) {
                        PLog.e(TAG, PLog.LogCategory.SNS_AUTH, "onResult : " + peopleData.getStatus().getStatusCode());

                        if (peopleData.getStatus().isSuccess()) {
                            PersonBuffer personBuffer = peopleData.getPersonBuffer();
                            if (personBuffer != null) {

                                try {
                                    ArrayList<SnsInfoManager.SnsUser> mListSnsFriendsData = new ArrayList<SnsInfoManager.SnsUser>();
                                    SnsInfoManager.SnsUser snsUser;

                                    // Each Person becomes an SnsUser holding its id, display name
                                    // and profile URL.
                                    for (Person person : personBuffer) {
                                        snsUser = new SnsInfoManager.SnsUser();
                                        snsUser.setUserId(person.getId());
                                        snsUser.setUserName(person.getDisplayName());
                                        snsUser.setUserUrl(person.getUrl());
                                        mListSnsFriendsData.add(snsUser);
                                    }

                                    if (snsControlListener != null) {
                                        snsControlListener.onCompleted(mListSnsFriendsData);
                                    }
                                } finally {
                                    // The buffer is closed in finally, so it is released even if
                                    // the listener throws; the listener already holds the copied
                                    // list.
                                    personBuffer.close();
                                }
                            }
                        } else {
                            // On failure only a log is written and the listener is never called.
                            PLog.e(TAG, PLog.LogCategory.SNS_AUTH, "Error listing people: " + peopleData.getStatus().getStatusCode());
                        }
                    };
                });
    }

    @Override
    public Intent openIntent(Context context, String profilePath) {
        String hrefTag = PROFILE_GOOGLE_PLUS + profilePath;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PACKAGE_GOOGLE_PLUS);
        intent.setData(Uri.parse(hrefTag));
        return intent;
    }

    /**
     * When the result has no resolution nothing happens here and no state is reported. The
     * resolution activity uses request code 0, so its result comes back through onActivityResult.
     */
    private void tryConnection(Activity activity, ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "GooglePlus tryConnection");
                connectionResult.startResolutionForResult(activity, 0);
                // Set after the launch, so further failures while the resolution is showing take
                // the else branch in onConnectionFailed and report OPEN_FAILED.
                mIsResolving = true;
            } catch (IntentSender.SendIntentException e) {
                mIsResolving = false;
                // When the resolution intent cannot be sent, the client connects again, which may
                // lead back to onConnectionFailed.
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * True only for ConnectionResult.SUCCESS. A user-recoverable error also shows Play services'
     * dialog with request code 1, which onActivityResult treats as a failure.
     */
    private boolean checkGooglePlayServicesAvailable(Activity activity) {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        if (isAvailable != ConnectionResult.SUCCESS) {
            PLog.e(TAG, PLog.LogCategory.SNS_AUTH,
                    "Google Play Services not available: " + GooglePlayServicesUtil.getErrorString(isAvailable));

            // The getErrorDialog will return a dialog provided by Google Play services,
            // if it is needed and available.
            if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, activity, 1);

                if (errorDialog != null) {
                    errorDialog.show();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Receives the client's callbacks and changes the outer class's client, flags and state
     * directly.
     */
    private final class Connection implements
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {

        private Activity mActivity;

        public void setActivity(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onConnected(Bundle arg0) {
            // Both checks are made because signOut may have disconnected or dropped the client
            // before this callback runs.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                // Without GET_ACCOUNTS the account name cannot be read. It disconnects and
                // reports OPEN_FAILED so a later sign-in can start again.
                if (!Utility.checkPermission(PenUpApp.getApplication().getApplicationContext(),
                        android.Manifest.permission.GET_ACCOUNTS)) {
                    mShouldResolve = false;
                    mGoogleApiClient.disconnect();
                    mState = SnsState.SNS_STATE_OPEN_FAILED;
                    if (mSnsControlListener != null) {
                        mSnsControlListener.onReceiveSnsState(mState);
                    }
                    return;
                }
                // Reading the account name relies on the GET_ACCOUNTS check above.
                String accountName = Plus.AccountApi.getAccountName(mGoogleApiClient);

                PLog.d(TAG, PLog.LogCategory.SNS_AUTH, accountName + " is connected.");

                // Get user's information
                mShouldResolve = false;

                // getToken and the HTTP request block, so they run on a background thread;
                // THREAD_POOL_EXECUTOR runs the task in parallel instead of on the serial default
                // executor.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... args) {
                        try {
                            // GoogleAuthUtil expects the scopes separated by spaces after the
                            // "oauth2:" prefix.
                            String scopes = Scopes.PLUS_LOGIN + " profile " + SCOPE_USER_INFO_EMAIL + " " + SCOPE_USER_INFO_PROFILE;
                            String token = GoogleAuthUtil.getToken(PenUpApp.getApplication(), accountName,
                                    "oauth2:" + scopes);

                            if (token != null) {
                                // OPENED is set before the profile lookup, so a null person still
                                // reports OPENED but never calls the user info listener. A null
                                // token leaves the state unchanged, and it is still reported
                                // below.
                                mState = SnsState.SNS_STATE_OPENED;

                                SnsInfoManager.getInstance().getSnsInfo(SnsInfoManager.SnsType.GOOGLEPLUS).setAccessToken(token);

                                Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);

                                if (person == null) {
                                    PLog.e(TAG, PLog.LogCategory.SNS_AUTH, "GooglePlus persion is null");
                                    if (mSnsControlListener != null) {
                                        mSnsControlListener.onReceiveSnsState(mState);
                                    }
                                    return null;
                                }

                                // The profile URL is stored as the SNS URL and the person id as
                                // the user id; the email may be null.
                                String profilePath = person.getUrl();
                                String nickName = person.getId();
                                String email = receiveEmail(token);

                                PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "GooglePlus url: " + profilePath);
                                PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "GooglePlus id: " + nickName);
                                PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "GooglePlus email: " + email);

                                SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
                                snsInfoMgr.getSnsInfo(SnsInfoManager.SnsType.GOOGLEPLUS).setUserId(nickName);
                                snsInfoMgr.getSnsInfo(SnsInfoManager.SnsType.GOOGLEPLUS).setSnsUrl(profilePath);
                                snsInfoMgr.getSnsInfo(SnsInfoManager.SnsType.GOOGLEPLUS).setUserEmail(email);
                                // Saves the updated Google+ info before the user info listener
                                // sees it.
                                snsInfoMgr.saveSnsInfo(PenUpApp.getApplication().getApplicationContext());

                                if (mSnsUserInfoListener != null) {
                                    mSnsUserInfoListener.onReceiveSnsUserInfo(snsInfoMgr.getSnsInfo(SnsInfoManager.SnsType.GOOGLEPLUS));
                                }
                            }
                        } catch (UserRecoverableAuthException e) {
                            // This catch must come before GoogleAuthException, its superclass. The
                            // flags are cleared and the recovery intent uses request code 0, so a
                            // successful result reaches onActivityResult, and as the state is
                            // CLOSED the next connection uses reconnect().
                            e.printStackTrace();
                            mState = SnsState.SNS_STATE_CLOSED;
                            PLog.e(TAG, PLog.LogCategory.SNS_AUTH, e.getMessage());
                            mIsResolving = false;
                            mShouldResolve = false;
                            // Requesting that the user will re-authorize.
                            Intent recover = e.getIntent();
                            if (recover != null) {
                                try {
                                    mActivity.startActivityForResult(recover, 0);
                                } catch (ActivityNotFoundException aE) {
                                    aE.printStackTrace();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mState = SnsState.SNS_STATE_CLOSED;
                            PLog.e(TAG, PLog.LogCategory.SNS_AUTH, e.getMessage());
                        } catch (GoogleAuthException e) {
                            e.printStackTrace();
                            mState = SnsState.SNS_STATE_CLOSED;
                            PLog.e(TAG, PLog.LogCategory.SNS_AUTH, e.getMessage());
                            if (mSnsUserInfoListener != null) {
                                mSnsUserInfoListener.onError(e.getMessage());
                            }
                        }
                        // The state is reported here on every path except the null-person case,
                        // which reports it and returns earlier.
                        if (mSnsControlListener != null) {
                            mSnsControlListener.onReceiveSnsState(mState);
                        }

                        return null;
                    }

                    // Sends a GET to people/me with the token and returns the "value" of the first
                    // email whose type is "account". It returns null on any exception or when no
                    // entry matches.
                    String receiveEmail(String token) {
                        HttpURLConnection conn = null;
                        InputStreamReader is = null;
                        BufferedReader in = null;
                        URL stringUrl = null;
                        try {
                            stringUrl = new URL(GOOGLE_USER_EMAIL_INFO_URL);
                            conn = (HttpURLConnection) stringUrl.openConnection();
                            conn.setRequestProperty("Authorization", "Bearer " + token);
                            is = new InputStreamReader(conn.getInputStream(), UTF_8);
                            in = new BufferedReader(is);
                            String inputLine;
                            StringBuffer readData = new StringBuffer();
                            JSONArray emailInfoList;

                            do {
                                inputLine = in.readLine();
                                readData.append(inputLine);
                            } while (inputLine != null);

                            if (TextUtils.isEmpty(readData) == false) {
                                JSONObject e = new JSONObject(readData.toString());
                                emailInfoList = e.getJSONArray("emails");

                                // getJSONArray and getString throw when "emails", "type" or
                                // "value" is missing, and the catch below turns that into a null
                                // result.
                                for (int k = 0; k < emailInfoList.length(); k++) {
                                    JSONObject data = (JSONObject) emailInfoList.get(k);
                                    String type = data.getString(GOOGLE_USER_EMAIL_TYPE);
                                    if (GOOGLE_USER_EMAIL_ACCOUNT.equals(type)) {
                                        return data.getString(GOOGLE_USER_EMAIL_VALUE);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            PLog.e(TAG, PLog.LogCategory.SNS_AUTH, e.getMessage());
                            e.printStackTrace();
                        } finally {
                            // The connection is disconnected and both readers closed on every
                            // path; errors while closing are only printed.
                            if (conn != null) {
                                conn.disconnect();
                            }

                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return null;
                    }

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // A suspended connection is reported as CLOSED, so the next connection call uses
            // reconnect().
            mState = SnsState.SNS_STATE_CLOSED;
            if (mSnsControlListener != null) {
                mSnsControlListener.onReceiveSnsState(mState);
            }
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            PLog.e(TAG, PLog.LogCategory.SNS_AUTH,
                    "Connection Failed: " + GooglePlayServicesUtil.getErrorString(result.getErrorCode()));
            // A resolution is tried only when a connect was requested here and none is already
            // showing. For example, the first failure after signIn has mShouldResolve true and
            // mIsResolving false, so tryConnection runs; any other case reports OPEN_FAILED.
            if (!mIsResolving && mShouldResolve) {
                tryConnection(mActivity, result);
            } else {
                mState = SnsState.SNS_STATE_OPEN_FAILED;
                if (mSnsControlListener != null) {
                    mSnsControlListener.onReceiveSnsState(mState);
                }
            }
        }
    }

}
