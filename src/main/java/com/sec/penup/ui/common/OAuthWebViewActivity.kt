/*
 * Screen that shows the shared SSO web view for an OAuth flow. onCreate moves the SsoWebView
 * instance from any earlier parent into this layout and gives it an OAuthWebViewClient with the
 * redirect URL taken from the extras. onDestroy unbinds the SSO connection in SDK launch mode,
 * then detaches and destroys the view.
 */
package com.sec.penup.ui.common

import android.os.Bundle
import android.view.ViewGroup

import androidx.annotation.Keep

import com.sec.penup.R
import com.sec.penup.account.sso.SsoConnectionManager
import com.sec.penup.account.sso.SsoWebView
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.CommonUtils

class OAuthWebViewActivity : BaseActivity() {

    private var webView: SsoWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oauth_webview)

        val flWebViewContainer: ViewGroup = this.findViewById(R.id.fl_oauth_webview_container)!!

        // A view can have only one parent, so the instance is first removed from any container it
        // is still in before being added here.
        webView = SsoWebView.getInstance(CommonUtils.getApplication().applicationContext)
        (webView?.parent as ViewGroup?)?.removeView(webView)

        flWebViewContainer.addView(webView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        val accountType = accountHelper?.accountAuth?.getTokenHeaderName()
        val accessToken = accountHelper?.accountAuth?.getAccessToken()

        val extras = intent.extras
        // Without extras the redirect URL is empty; with extras but no redirect_url key it is
        // null.
        val redirectUrl = if (extras != null) extras.getString("redirect_url") else ""

        HashMap<String?, String?>().put(accountType, accessToken)
        webView?.webViewClient = OAuthWebViewClient(this, redirectUrl)
    }

    fun clearLoginFlag() {
        SsoConnectionManager.getInstance().setKeepAlive(false)
    }

    override fun onDestroy() {
        // The status manager is created lazily by getInstance. In SDK mode, closing this screen
        // stops the SSO connector.
        with(PenUpStatusManager.getInstance()) {
            if (isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
                SsoConnectionManager.getInstance().unbind()
            }
        }

        // The web view is taken out of the hierarchy before it is destroyed and its reference
        // cleared.
        findViewById<ViewGroup>(R.id.fl_oauth_webview_container)?.removeAllViews()

        webView?.run {
            destroy()
            webView = null
        }
        super.onDestroy()
    }

    companion object {
        @Keep
        const val DEFAULT_FLAGS = 0
    }
}
