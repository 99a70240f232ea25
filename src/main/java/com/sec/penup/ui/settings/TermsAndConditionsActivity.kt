/*
 * Shows the terms and conditions in a WebView. onCreate inflates the layout, checks for the
 * toolbar and web view children (throwing with the first missing resource name), and builds the
 * binding by hand. It then configures the WebView and loads an address read from agreement
 * preferences under the current agreement handler's title. onDestroy clears and destroys the
 * WebView.
 */
package com.sec.penup.ui.settings

import android.view.View
import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.widget.RelativeLayout
import app.settings.TermsWebViewClient
import app.settings.WebViewSettingsHelper
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.databinding.ActivityTermsAndConditionsBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.AgreementManager

class TermsAndConditionsActivity : BaseActivity() {
    lateinit var mBinding: ActivityTermsAndConditionsBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            R.layout.activity_terms_and_conditions,
            null,
            false
        )
        // Records which required view is being checked, so the exception at the end can name it.
        var missingId = R.id.toolbar_layout
        val toolbarLayout = ViewBindings.findChildViewById<View>(view, R.id.toolbar_layout)
        if (toolbarLayout != null) {
            missingId = R.id.web_view
            val webView = ViewBindings.findChildViewById<View>(view, R.id.web_view) as WebView?
            if (webView != null) {
                val layout = view as RelativeLayout
                // mBinding is assigned only on this path; onDestroy reads it later.
                mBinding = ActivityTermsAndConditionsBinding(layout, toolbarLayout, webView)
                setContentView(layout)

                super.setupToolbar()
                supportActionBar?.run {
                    setDisplayHomeAsUpEnabled(true)
                    setTitle(getString(R.string.terms_and_conditions))
                }

                mBinding.webView.run {
                    // Set before loadUrl, so navigation from the first load already goes through
                    // this client.
                    webViewClient = TermsWebViewClient()
                    // On API 33 and above, the helper applies extra settings to the same
                    // WebSettings object before the common ones below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        WebViewSettingsHelper.applyTiramisuSettings(mBinding.webView.settings)
                    }
                    mBinding.webView.settings.run {
                        // Scripts and DOM storage are enabled for the loaded page. Overview mode
                        // together with a wide viewport zooms the page out to fit the screen
                        // width.
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                    }
                    // The stored string is parsed and turned back into a string. If the key is
                    // missing, the default given here is used.
                    loadUrl(
                        Uri
                            .parse(
                                PreferenceRegistry.agreementPreferences
                                    .getStringWithDefault(AgreementManager.getAgreementHandler().title, "")
                            ).toString()
                    )
                }
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the current content and then destroys the WebView. After destroy it must not be
        // used again.
        mBinding.webView.run {
            clearView()
            destroy()
        }
    }
}
