package app.dispatch3

import android.webkit.ValueCallback
import com.sec.penup.ui.notice.NoticeDetailActivity

/**
 * Receives the result of a script run in the notice web view.
 */
class NoticeDetailValueCallback(
    val activity: NoticeDetailActivity,
    val revealOnCompletion: Boolean
) : ValueCallback<Any?> {

    override fun onReceiveValue(value: Any?) {
        // Only the exact string "true" marks the page loaded. Anything else, null included,
        // reveals the view only when revealOnCompletion is set.
        if ((value as String?) == "true") {
            activity.isPageLoaded = true
            activity.showWebView()
        } else if (revealOnCompletion) {
            activity.showWebView()
        }
    }
}
