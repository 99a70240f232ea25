package util.dispatch

import android.app.Activity
import android.webkit.WebView
import account2.AccountService
import com.sec.penup.account.sso.OAuthUrlBuilder

// Runs one of several deferred actions; kind selects the action and how owner, first and second are read.
class DispatchRunnable(val owner: Any?, val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        // Numbers 0-10, 12 and 13 were the bundled libraries' own runnables (emoji font loading,
        // facebook tasks and login handlers, exoplayer event dispatch, future chaining, retrofit
        // callback delivery); the program posts 11.
        when (kind) {
            11 -> {
                // Builds one extra request header from the account's accessToken and userId.
                val id = (this.owner as AccountService)
                val accountKey = id.accessToken
                val accountValue = id.userId
                val additionalHeaders = HashMap<String, String>()
                additionalHeaders.put(accountKey, accountValue)

                val intent = (this.first as Activity).intent
                // The launching intent must carry extras with "oauth_url". Missing extras throw
                // NullPointerException via !!.
                val oauthUrl = intent.extras!!.getString("oauth_url")
                val url = OAuthUrlBuilder()

                // The URL is loaded only if it starts with the builder's string form. Otherwise
                // nothing is loaded.
                if (oauthUrl != null && oauthUrl.startsWith(url.toString())) {
                    (this.second as WebView).loadUrl(oauthUrl, additionalHeaders)
                }
            }
            // The push image load that other kinds ran is NotiManager's own (Glide into its
            // NotificationIconTarget); nothing posts it here.
            else -> {
            }
        }
    }
}
