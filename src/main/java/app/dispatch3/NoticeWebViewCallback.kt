/*
 * Handles the result of a JavaScript evaluation in the notice detail web view and lines up native
 * views with it. On wide layouts it parses the value as a JSON array: a start position, an end
 * position, and a third value that the view width is divided by to get a scale. It turns these
 * into start and end margins for the content container and the title, swapping them in
 * right-to-left layouts. Every callback, on any layout and even when parsing fails, ends by
 * reapplying the web view padding and updating the fading edges.
 */
package app.dispatch3

import app.settings.InAppWebViewClient
import ae.PermissionUtils
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.sec.penup.ui.notice.NoticeDetailActivity
import app.view.RtlUtils
import org.json.JSONArray

class NoticeWebViewCallback(
    val activity: NoticeDetailActivity,
    inAppWebViewClient: InAppWebViewClient,
    val webView: android.webkit.WebView
) : android.webkit.ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        val value2 = value as String?
        if (com.sec.penup.common.tools.UiUtils.isWideLayout(activity)) {
            // A value that is not a JSON array gives null, and the NaN defaults then fail the
            // check below, so no margins change.
            val jsonArray = kotlin.runCatching {
                JSONArray(value2)
            }.getOrNull()
            val optDouble = jsonArray?.optDouble(0, Double.NaN)
                ?: Double.NaN
            val optDouble2 = jsonArray?.optDouble(1, Double.NaN)
                ?: Double.NaN
            val num = jsonArray?.optDouble(2, 0.0)
                ?: 0.0
            // abs is never less than or equal to MAX_VALUE for NaN or infinity, so this rejects
            // both; num > 0 also prevents dividing by zero.
            if (Math.abs(optDouble) <= Double.MAX_VALUE && Math.abs(optDouble2) <= Double.MAX_VALUE && num > 0.0 && webView.width > 0) {
                val noticeDetailActivityBinding = activity.binding
                if (noticeDetailActivityBinding.webViewContainer.width > 0) {
                    // Example: a web view 1080 wide and num 360 give a scale of 3.0.
                    val num2 = webView.width / num
                    val intArray = IntArray(2)
                    val intArray2 = IntArray(2)
                    webView.getLocationOnScreen(intArray)
                    activity.binding.webViewContainer.getLocationOnScreen(intArray2)
                    // Horizontal offset of the web view inside its container on screen, added to
                    // both positions.
                    val iPow = intArray[0] - intArray2[0]
                    val iMax = kotlin.math.max(
                        0,
                        PermissionUtils.toPx((optDouble * num2) + iPow)
                    )
                    val endPosition = PermissionUtils.toPx((optDouble2 * num2) + iPow)
                    // The end margin is the space from the end position to the container's right
                    // edge, clamped to 0.
                    val iMax2 = kotlin.math.max(0, noticeDetailActivityBinding.webViewContainer.width - endPosition)
                    // Start and end margins swap in right-to-left layouts
                    val runsDetail = RtlUtils.isRtl()
                    val iIf = if (runsDetail) iMax2 else iMax
                    val iIf2 = if (runsDetail) iMax else iMax2
                    val layoutParams = noticeDetailActivityBinding.contentContainer.layoutParams as? CoordinatorLayout.LayoutParams
                    if (layoutParams != null) {
                        layoutParams.marginStart = iIf
                        layoutParams.marginEnd = iIf2
                        noticeDetailActivityBinding.contentContainer.layoutParams = layoutParams
                    }
                    val layoutParams2 = noticeDetailActivityBinding.titleText.layoutParams as? LinearLayout.LayoutParams
                    if (layoutParams2 != null) {
                        val dimensionPixelSize = activity.resources.getDimensionPixelSize(com.sec.penup.R.dimen.notice_detail_title_margin_start)
                        // The title gets the container's margins plus its own start-margin
                        // dimension on both sides.
                        layoutParams2.marginStart = iIf + dimensionPixelSize
                        layoutParams2.marginEnd = iIf2 + dimensionPixelSize
                        noticeDetailActivityBinding.titleText.layoutParams = layoutParams2
                    }
                }
            }
        }
        activity.applyWebViewPadding(false)
        activity.updateFadingEdges(webView.scrollY)
    }
}
