/*
 * Runs Twitter's OAuth sign-in inside an embedded WebView and records the resulting access token.
 * onCreate shows a progress dialog and calls requestRequestToken. That task builds a Twitter
 * client, fetches a request token off the main thread, and hands it to authorize, which loads the
 * authorization page in a WebView attached to webContainer. TwitterAuthClient watches page loads;
 * when a URL starts with the controller's callback URL, handleCallbackUrl pulls out the verifier,
 * exchanges it for an access token in the background, and stores the token, secret and user id in
 * the temporary or the Twitter SnsInfo. finishSignIn then publishes the opened or failed state to
 * the Twitter controller and its listener, tears down the WebView and leaves the activity.
 */
package com.sec.penup.internal.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.ui.common.BaseActivity;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterSignInActivity extends BaseActivity {

    private static final String TAG = TwitterSignInActivity.class.getCanonicalName();

    private FrameLayout webContainer;

    /**
     * Read from the "extra_is_temp_sign_in" intent extra and false when absent. When true, tokens
     * go into the temporary SnsInfo and nothing is saved; when false they go into the Twitter
     * SnsInfo and are persisted.
     */
    private boolean isTempSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The thread policy is relaxed for the whole activity
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());

        // StrictMode must be relaxed before anything else runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_sign_in);

        webContainer = (FrameLayout) findViewById(R.id.web_container);

        Intent intent = getIntent();
        isTempSignIn = intent.getBooleanExtra("extra_is_temp_sign_in", false);

        // The dialog stays up through the token request; onPageFinished hides it once the
        // authorization page loads, and each failure path hides it before finishing.
        showProgressDialog(true);
        requestRequestToken();
    }

    /**
     * The WebView goes into webContainer so that finishSignIn can later detach it with
     * removeAllViews.
     */
    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webContainer.addView(webView);
        return webView;
    }

    /**
     * Keeps the Twitter client and request token that produced the authorization URL, because the
     * access-token exchange in handleCallbackUrl must use that same request token.
     */
    private class TwitterAuthClient extends WebViewClient {
        private final Twitter twitter;
        private final RequestToken requestToken;
        private final Context context;

        TwitterAuthClient(final Context context, final Twitter twitter,
                final RequestToken requestToken) {
            this.context = context;
            this.twitter = twitter;
            this.requestToken = requestToken;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showProgressDialog(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation shows the progress dialog again, and onPageFinished hides it, so
            // the dialog tracks each page load.
            showProgressDialog(true);

            if (url != null) {
                // A URL starting with "connect failed" hides the WebView rather than showing that
                // page, while a URL with the callback prefix goes to handleCallbackUrl.
                if (url.startsWith("connect failed")) {
                    view.setVisibility(View.INVISIBLE);
                } else if (url.startsWith(TwitterController.getCallbackUrl())) {
                    handleCallbackUrl(view, url);
                }
            }
        }

        private void handleCallbackUrl(final WebView view, String url) {
            // Takes the query after the first '?' and splits it on '&'; for example
            // "cb?oauth_token=a&oauth_verifier=b" gives two entries, and the verifier is "b", the
            // text after '=' in the second entry.
            String[] urlArray = url.split("\\?")[1].split("&");
            // Needs at least two query parameters, and the verifier must be the first or second
            // one. Otherwise no token exchange happens, a failed state is reported, and the page is
            // simply closed.
            if (urlArray.length >= 2) {
                String queryParam = "";
                if (urlArray[0].startsWith("oauth_verifier")) {
                    queryParam = urlArray[0].split("=")[1];
                } else if (urlArray[1].startsWith("oauth_verifier")) {
                    queryParam = urlArray[1].split("=")[1];
                }

                final String verifier = queryParam;
                // The exchange and the user lookup are network calls, so they run in
                // doInBackground. A TwitterException is returned rather than thrown, so
                // onPostExecute can report it on the main thread.
                new AsyncTask<Void, Void, TwitterException>() {
                    @Override
                    protected TwitterException doInBackground(Void... args) {
                        try {
                            AccessToken accessToken = twitter
                                    .getOAuthAccessToken(requestToken, verifier);

                            String authToken = accessToken.getToken();
                            String authTokenSecret = accessToken.getTokenSecret();

                            SnsInfoManager snsInfoManager = SnsInfoManager.getInstance();
                            SnsInfoManager.SnsInfo snsInfo;
                            if (isTempSignIn) {
                                snsInfo = snsInfoManager.getTempSnsInfo();
                            } else {
                                snsInfo = snsInfoManager
                                        .getSnsInfo(SnsInfoManager.SnsType.TWITTER);
                            }

                            snsInfo.setToken(authToken);
                            snsInfo.setTokenSecret(authTokenSecret);

                            // A fresh, default-configured client carries the new access token and
                            // replaces the one registered by requestRequestToken, so later
                            // controller calls act as the signed-in user.
                            Twitter t = new TwitterFactory().getInstance();
                            TwitterController.setTwitter(t);
                            t.setOAuthAccessToken(new AccessToken(authToken, authTokenSecret));

                            User user = t.showUser(t.getId());
                            // The user id is stored only when the lookup returns a user with a
                            // non-empty screen name; otherwise snsInfo keeps whatever id it
                            // already had.
                            if (user != null && user.getScreenName().length() > 0) {
                                snsInfo.setUserId(Long.toString(user.getId()));
                            }

                            // Temporary sign-ins stay in memory only.
                            if (!isTempSignIn) {
                                snsInfoManager.save(context);
                            }
                            return null;
                        } catch (TwitterException e) {
                            return e;
                        }
                    }

                    @Override
                    protected void onPostExecute(TwitterException e) {
                        SnsController.SnsState state = SnsController.SnsState.SNS_STATE_OPENED;
                        // RESULT_OK is set first and is overwritten with RESULT_CANCELED when the
                        // task returned an exception, so the activity result matches the state
                        // passed to finishSignIn.
                        TwitterSignInActivity.this.setResult(RESULT_OK);
                        if (e != null) {
                            PLog.logError(TAG,
                                    PLog.LogCategory.SNS_AUTH, e.getMessage());

                            Toast toast = ToastUtils.makeToast(TwitterSignInActivity.this,
                                    getString(R.string.error_dialog_twitter_authorize_failed),
                                    Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            TwitterSignInActivity.this.setResult(RESULT_CANCELED);
                            state = SnsController.SnsState.SNS_STATE_OPEN_FAILED;
                        }
                        finishSignIn(view, state);
                    }
                }.execute();
            } else {
                // With fewer than two query parameters the exchange is skipped entirely and
                // failure is reported.
                TwitterSignInActivity.this.setResult(RESULT_CANCELED);
                finishSignIn(view, SnsController.SnsState.SNS_STATE_OPEN_FAILED);
            }
        }

        /**
         * Sets the Twitter controller's state, then notifies its stateListener (when one is
         * registered) with the state read back from the controller.
         */
        private void finishSignIn(WebView view, SnsController.SnsState state) {
            TwitterController controller = (TwitterController) SnsAccountManager.getInstance()
                    .getController(SnsInfoManager.SnsType.TWITTER);
            controller.setState(state);

            SnsController.SnsStateListener listener = controller.stateListener;
            if (listener != null) {
                listener.onStateChanged(controller.getState());
            }
            // The WebView is destroyed before it is detached. onBackPressed then ends the activity
            // with whatever result the caller set.
            view.destroy();
            webContainer.removeAllViews();
            onBackPressed();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Callback URLs are consumed here so the WebView never loads them, and every other URL
            // is left to the default handling.
            if (url != null && url.startsWith(TwitterController.getCallbackUrl())) {
                handleCallbackUrl(view, url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }

    /**
     * Any Throwable while configuring or loading the WebView shows the failure toast, hides the
     * progress dialog and finishes the activity.
     */
    private void authorize(WebView webView, Twitter twitter,
            RequestToken requestToken) {

        String authURL = requestToken.getAuthorizationURL();

        try {
            webView.setWebViewClient(new TwitterAuthClient(this, twitter, requestToken));
            webView.getSettings().setJavaScriptEnabled(true);
            // Force dark follows the app's night mode only on Android Q and later, the versions
            // this branch is limited to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                webView.getSettings().setForceDark(ToastUtils.isNightMode() ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
                webView.setBackgroundColor(ContextCompat.getColor(this, R.color.notice_not_expand));
            }
            webView.requestFocus(View.FOCUS_DOWN);
            webView.loadUrl(authURL);
        } catch (Throwable e) {
            PLog.logError(TAG,
                    PLog.LogCategory.SNS_AUTH, e.getMessage());

            ToastUtils.showToast(this,
                    getString(R.string.error_dialog_twitter_authorize_failed),
                    Toast.LENGTH_SHORT);
            showProgressDialog(false);
            finish();
        }
    }

    /**
     * onPreExecute runs on the main thread before doInBackground, so the twitter field is set
     * before the background call reads it.
     */
    protected void requestRequestToken() {
        new AsyncTask<Void, Void, RequestToken>() {
            Twitter twitter;

            @Override
            protected void onPreExecute() {
                ConfigurationBuilder builder = new ConfigurationBuilder();
                // A connection attempt gives up after 5000 milliseconds, which is five seconds.
                builder.setHttpConnectionTimeout(5000);
                Configuration configuration = builder.build();
                TwitterFactory factory = new TwitterFactory(configuration);
                twitter = factory.getInstance();
                TwitterController.setTwitter(twitter);
            }

            @Override
            protected RequestToken doInBackground(Void... args) {
                try {
                    // A Twitter error and an IllegalArgumentException are both logged and turned
                    // into a null result.
                    return twitter.getOAuthRequestToken(TwitterController.getCallbackUrl());
                } catch (TwitterException e) {
                    PLog.logError(TAG,
                            PLog.LogCategory.SNS_AUTH, e.getExceptionCode() + ":"
                                    + e.getErrorMessage());
                } catch (IllegalArgumentException e) {
                    PLog.logError(TAG,
                            PLog.LogCategory.SNS_AUTH, e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(RequestToken result) {
                // A null token or no network ends the activity with a toast. Only the success
                // branch returns early, leaving the progress dialog for onPageFinished to hide.
                if (result == null) {
                    ToastUtils.showToast(getBaseContext(),
                            getString(R.string.error_dialog_twitter_authorize_failed),
                            Toast.LENGTH_SHORT);
                } else {
                    if (NetworkUtil.isNetworkAvailable()) {
                        WebView webView = createWebView(getBaseContext());

                        authorize(webView, twitter, result);
                        return;
                    } else {
                        ToastUtils.showToast(getBaseContext(),
                                getString(R.string.error_dialog_twitter_authorize_failed),
                                Toast.LENGTH_LONG);
                    }
                }
                showProgressDialog(false);
                finish();
            }
        }.execute();
    }
}
