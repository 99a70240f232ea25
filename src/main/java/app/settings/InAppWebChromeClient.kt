/*
 * Chrome client shared by two activities and chosen by mode: mode 1 serves NoticeDetailActivity
 * and mode 0 serves MuseWebViewActivity. Any other mode and callback pair falls through to
 * WebChromeClient. In mode 1, progress updates fix an initial zoom once, adjust padding until the
 * page is loaded, and at 100% inject CSS matching the window's colours. In mode 0, a file chooser
 * request hands the WebView's callback to the activity and launches the chooser intent.
 */
package app.settings

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.DisplayMetrics
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.sec.penup.R
import com.sec.penup.common.tools.Logger
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.ui.settings.MuseWebViewActivity
import kotlin.math.floor

class InAppWebChromeClient(val activity: BaseActivity, val mode: Int) : WebChromeClient() {
    public override fun onProgressChanged(webView: WebView, progress: Int) {
        when (mode) {
            1 -> {
                val noticeDetailActivity = activity as NoticeDetailActivity
                // An initialScale of 0 means it has not been computed yet; once it is set, later
                // progress calls keep it.
                if (noticeDetailActivity.initialScale == 0) {
                    val displayMetrics = DisplayMetrics()
                    noticeDetailActivity.window.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // Example: a width of 1080 gives 100*1080/385 ≈ 280.5, then /10 and floor give
                    // 28, times 10 gives 280. A scaledDensity of 3.0 gives 300, so the result is
                    // 280. scaledDensity is truncated before multiplying, so 2.625 gives 200.
                    noticeDetailActivity.initialScale = Math.min(
                        ((floor(
                            (100.0f * webView.width * 1.0f) / 385 / 10
                        ) ) * 10).toInt(),
                        100 * displayMetrics.scaledDensity.toInt()
                    )
                    noticeDetailActivity.binding.noticeDetail.setInitialScale(noticeDetailActivity.initialScale)
                }
                // isPageLoaded is cleared by InAppWebViewClient.onPageStarted, so padding keeps
                // being updated while the page loads.
                if (!noticeDetailActivity.isPageLoaded) {
                    noticeDetailActivity.updateWebViewPadding(false)
                }
                // The style is injected only once loading reaches 100.
                if (progress != 100) return
                val rootBackground = noticeDetailActivity.window.decorView.rootView.background
                if (rootBackground is ColorDrawable) {
                    val format = "#%06X"
                    // The mask keeps only the low 24 bits, dropping alpha, so #%06X always prints
                    // six hex digits; for example 0xFF202020 becomes "#202020".
                    val argb = 16777215 and rootBackground.color
                    val backgroundColor = String.format(format, argb)
                    val textColor = String.format(
                        format, 16777215 and noticeDetailActivity.resources.getColor(
                            R.color.notice_detail_title_text_color, null
                        )
                    )
                    // A background that is not a ColorDrawable skips this injection. The rules use
                    // !important on body and on every element, so the page's own colours are
                    // overridden.
                    webView.evaluateJavascript("var style = document.createElement('style'); style.innerHTML = 'body { color: " + textColor + " !important; background-color: " + backgroundColor + " !important; } * { color: " + textColor + " !important; }'; document.head.appendChild(style);", null)
                }
            }

            else -> super.onProgressChanged(webView, progress)
        }
    }

    public override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        when (mode) {
            0 -> {
                Logger.i(MuseWebViewActivity.TAG, PLog.LogCategory.COMMON, "onShowFileChooser")
                val museWebViewActivity = activity as MuseWebViewActivity
                // Any earlier pending callback gets null first, which ends that request before the
                // new callback replaces it.
                museWebViewActivity.filePathCallback?.onReceiveValue(null)
                museWebViewActivity.filePathCallback = filePathCallback
                val intent = fileChooserParams?.createIntent()
                if (intent != null) {
                    museWebViewActivity.fileChooserLauncher.launch(intent)
                }
                // Returning true tells WebView that the activity now owns filePathCallback and
                // must answer it.
                return true
            }

            else -> return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
