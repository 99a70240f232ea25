package app.settings

import android.webkit.WebViewClient

/**
 * The terms page's web view client: the page and the links it opens load inside the web view.
 */
class TermsWebViewClient : WebViewClient()
