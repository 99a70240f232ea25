/*
 * Web view client shared by the same two activities and selected by mode. Mode 0
 * (MuseWebViewActivity) logs load errors and rewrites http and intent links. Mode 1
 * (NoticeDetailActivity) tracks page loading and keeps padding and fading edges in step with the
 * zoom. onPageStarted clears isPageLoaded, which InAppWebChromeClient reads to keep adjusting
 * padding; onPageFinished and scale changes then call updateWebViewPadding with true or false. Any
 * other mode and callback pair falls through to WebViewClient.
 */
package app.settings

import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.sec.penup.common.tools.Logger
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.ui.settings.MuseWebViewActivity

class InAppWebViewClient(val activity: BaseActivity, val mode: Int) : WebViewClient() {
    public override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
        when (mode) {
            0 -> {
                super.onReceivedError(view, request, error)
                // A null error is logged with the text "null".
                val errorDescription: CharSequence? = error?.description ?: "null"
                Logger.e(MuseWebViewActivity.TAG, PLog.LogCategory.NETWORK, "Received error from web: $errorDescription")
            }

            else -> super.onReceivedError(view, request, error)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when (mode) {
            0 -> {
                val museWebViewActivity = activity as MuseWebViewActivity
                val str = request?.url.toString()
                try {
                    if (str.startsWith("http://")) {
                        view?.loadUrl(str.replace("http://", "https://"))
                        return true
                    }
                    if (str.startsWith("intent://")) {
                        val intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME)
                        if (intent != null) {
                            // The browsable category, plus a cleared component and selector, mean
                            // the launch is resolved against activities accepting browsable
                            // intents rather than a target named in the link.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            museWebViewActivity.startActivity(intent)
                        }
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    museWebViewActivity.finish()
                    return true
                }
                // For any other scheme, this last expression is the result; the base client
                // returns false, so the WebView loads the URL itself.
                super.shouldOverrideUrlLoading(view, request)
            }

            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }

    public override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        when (mode) {
            1 -> {
                super.onPageStarted(view, url, favicon)
                val noticeDetailActivity = activity as NoticeDetailActivity
                // Read by InAppWebChromeClient.onProgressChanged, which keeps updating padding
                // while this is false.
                noticeDetailActivity.isPageLoaded = false
            }

            else -> super.onPageStarted(view, url, favicon)
        }
    }

    public override fun onPageFinished(view: WebView, url: String) {
        when (mode) {
            1 -> {
                val noticeDetailActivity = activity as NoticeDetailActivity
                // The finished page gets padding with true, where progress and scale updates pass
                // false.
                noticeDetailActivity.updateWebViewPadding(true)
                // Showing the view is deferred with view.post, so it runs after the pending
                // padding layout.
                view.post { noticeDetailActivity.binding.noticeDetail.isVisible = true }
            }

            else -> super.onPageFinished(view, url)
        }
    }

    public override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        when (mode) {
            1 -> {
                super.onScaleChanged(view, oldScale, newScale)
                val noticeDetailActivity = activity as NoticeDetailActivity
                noticeDetailActivity.updateWebViewPadding(false)
                // The current scroll position is passed so the fading edges match the new zoom.
                noticeDetailActivity.updateFadingEdges(view.scrollY)
            }

            else -> super.onScaleChanged(view, oldScale, newScale)
        }
    }
}
