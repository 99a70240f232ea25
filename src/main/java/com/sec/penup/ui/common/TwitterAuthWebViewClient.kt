/*
 * Runs the Twitter sign-in page inside TwitterSignInActivity. Page start and finish show and hide
 * the activity's progress dialog. Any load whose URL begins with the callback prefix goes to
 * handleCallbackUrl, whether it is seen in shouldOverrideUrlLoading or in onPageStarted. That
 * method trades the verifier for an access token on a background executor and stores the results
 * in SnsTokenStore. It then sets the activity result, updates the shared Twitter SnsController and
 * navigates back, all on the UI thread.
 */
package com.sec.penup.ui.common

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.account.SnsControllerManager
import com.sec.penup.account.SnsController
import com.sec.penup.account.SnsTokenStore
import com.sec.penup.account.SnsType
import com.sec.penup.account.secret.TwitterKey
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.auth.AccessToken
import twitter4j.auth.RequestToken

/**
 * twitter and requestToken are passed together to getOAuthAccessToken, so both must come from the
 * sign-in attempt that loaded this page.
 */
class TwitterAuthWebViewClient(
    private val activity: TwitterSignInActivity,
    private val twitter: Twitter,
    private val requestToken: RequestToken
) : WebViewClient() {

    // Reads the OAuth verifier from the callback URL and exchanges it for an access token off the
    // main thread; the outcome is reported back on the main thread.
    fun handleCallbackUrl(url: String) {
        // Takes the text after the first '?' and splits it on '&'. For example,
        // ...?oauth_token=a&oauth_verifier=b gives ["oauth_token=a", "oauth_verifier=b"]. Trailing
        // empty pieces are dropped, so a final '&' adds no parameter.
        val params = url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // With fewer than two query parameters (the artist denied access), no token exchange is
        // tried; a failed open is reported and the activity navigates back.
        if (params.size >= 2) {
            // Only the first two parameters are checked, and the verifier is the piece after the
            // first '=', so the example above yields "b".
            var verifier = ""
            if (params[0].startsWith("oauth_verifier")) {
                verifier = params[0].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            } else if (params[1].startsWith("oauth_verifier")) {
                verifier = params[1].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }
            // The exchange and the id lookup are network calls, so they run on NetworkUtil.executor.
            NetworkUtil.executor.execute {
                val error: TwitterException? = try {
                    val accessToken: AccessToken = twitter.getOAuthAccessToken(requestToken, verifier)
                    val token = accessToken.token
                    val tokenSecret = accessToken.tokenSecret

                    val snsTokens = SnsTokenStore.getTokens(SnsType.TWITTER)
                    snsTokens.token = token
                    snsTokens.tokenSecret = tokenSecret

                    // A second client is built from the consumer key pair and the new token, so
                    // its id call returns the signed-in user's numeric id, which is stored as a
                    // string.
                    val sTwitter: Twitter = TwitterFactory().instance
                    val twitterKey = TwitterKey()
                    sTwitter.setOAuthConsumer(twitterKey.consumerKey, twitterKey.consumerSecret)
                    sTwitter.oAuthAccessToken = AccessToken(token, tokenSecret)
                    snsTokens.userId = "" + sTwitter.id
                    // Kept where the next start reads them back (PenupApplication): nothing else saves the secret and id.
                    SnsTokenStore.saveTokens()
                    // null means success. A TwitterException from the exchange or the id lookup
                    // becomes the result instead of being thrown, so the UI step still runs for
                    // that failure.
                    null
                } catch (e: TwitterException) {
                    e
                }
                activity.runOnUiThread {
                    var snsStateEventType = SnsController.SnsState.SNS_STATE_OPENED
                    if (error == null) {
                        activity.setResult(Activity.RESULT_OK)
                    } else {
                        PLog.logError(
                            TwitterSignInActivity::class.java.name, PLog.LogCategory.SNS_AUTH,
                            error.message
                        )
                        val t = UiUtils.makeToast(
                            activity, Toast.LENGTH_SHORT, activity.getString(R.string.error_dialog_twitter_authorize_failed)
                        )
                        t?.setGravity(Gravity.CENTER, 0, 0)
                        t?.show()
                        activity.setResult(Activity.RESULT_CANCELED)
                        snsStateEventType = SnsController.SnsState.SNS_STATE_OPEN_FAILED
                    }
                    // State is set before the callback fires, so it is already current when
                    // listeners are notified. Navigating back is the last step in both branches.
                    val snsController = SnsControllerManager.instance.getTwitterController()
                    snsController.state = snsStateEventType
                    snsController.snsCallback?.onStateChanged(snsStateEventType)
                    activity.handleBackNavigation()
                }
            }
        } else {
            // This branch runs on the calling thread and never calls setResult.
            val snsController = SnsControllerManager.instance.getTwitterController()
            snsController.state = SnsController.SnsState.SNS_STATE_OPEN_FAILED
            snsController.snsCallback?.onStateChanged(SnsController.SnsState.SNS_STATE_OPEN_FAILED)
            activity.handleBackNavigation()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Hides the dialog that onPageStarted shows for each load.
        activity.showProgressDialog(false)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.showProgressDialog(true)
        activity.webView = view
        if (url != null) {
            // For a URL starting with "connect failed", the WebView is hidden instead of showing
            // the page.
            if (url.startsWith("connect failed")) {
                view.visibility = View.INVISIBLE
            } else if (url.startsWith("https://www.app-callback.example")) {
                handleCallbackUrl(url)
            }
        }
    }

    /**
     * The WebResourceRequest overload exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
    ): Boolean {
        val strUrl = request.url.toString()
        if (strUrl.startsWith("https://www.app-callback.example")) {
            handleCallbackUrl(strUrl)
            // Returning true keeps the WebView from loading the callback URL itself.
            return true
        } else if (strUrl.contains("/signup")) {
            // Transfer signup button click to twitter website
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://twitter.com/signup")
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This also returns true when starting the intent throws, so the signup page never
            // opens in this WebView.
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
