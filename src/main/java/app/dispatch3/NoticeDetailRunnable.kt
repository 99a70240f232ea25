/*
 * Performs one of five layout or animation steps on NoticeDetailActivity's views, chosen by kind.
 * NoticeDetailLayoutListener posts kinds 1 and 4 after a height change. Kinds 0 and 3 fade out and
 * hide the overlay, kind 3 only while it is visible. Kind 1 sizes the web view, kind 2 places the
 * overlay, and any other kind refreshes the web view padding.
 */
package app.dispatch3

import android.view.View
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.notice.NoticeDetailActivity

/**
 * Runs one of several layout and animation steps of [NoticeDetailActivity], chosen by [kind].
 */
class NoticeDetailRunnable(
    val activity: NoticeDetailActivity,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                activity.binding.overlayView.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity.applicationContext,
                        android.R.anim.fade_out
                    )
                )
                activity.binding.overlayView.visibility = View.GONE
            }
            1 -> {
                // Lets the web view fill the visible height of the scroll view.
                val sv = activity.binding.nestedScrollView
                // A 2000 px scroll view with 100 px top and 50 px bottom padding gives 1850, and a
                // container padded 20 px on each side then leaves 1810.
                val availableHeight = sv.height - sv.paddingTop - sv.paddingBottom
                if (availableHeight > 0) {
                    (activity.binding.noticeDetail.parent as? View)?.let { webViewContainer ->
                        // The web view's own parent; when that is the scroll view, its padding is off already.
                        val contentHeight = if (webViewContainer === sv) availableHeight else availableHeight - webViewContainer.paddingTop - webViewContainer.paddingBottom
                        val lp = activity.binding.noticeDetail.layoutParams
                        // Params are reassigned only on a real change, because setting
                        // layoutParams requests another layout pass.
                        if (contentHeight > 0 && lp.height != contentHeight) {
                            lp.height = contentHeight
                            activity.binding.noticeDetail.layoutParams = lp
                        }
                    }
                }
                // Fading edges are refreshed every time, even when no height was available.
                activity.updateFadingEdges(activity.binding.noticeDetail.scrollY)
            }
            2 -> {
                // Places the loading overlay right below the header.
                activity.binding.headerLayout.getLocationInWindow(activity.location)
                // With the header at window y 80, 200 px tall, and 16 px of top padding, the
                // overlay's top margin becomes 296. The shared location array is overwritten on
                // each run.
                activity.location[1] = activity.location[1] + activity.binding.headerLayout.height + activity.binding.nestedScrollView.paddingTop
                (activity.binding.overlayView.layoutParams as CoordinatorLayout.LayoutParams).topMargin = activity.location[1]
            }
            3 -> {
                // Kind 3 does nothing unless the overlay is showing, unlike kind 0.
                if (activity.binding.overlayView.visibility == View.VISIBLE) {
                    activity.binding.overlayView.startAnimation(
                        AnimationUtils.loadAnimation(
                            PenUpApp.getApp().applicationContext,
                            android.R.anim.fade_out
                        )
                    )
                    activity.binding.overlayView.visibility = View.GONE
                }
            }
            else -> {
                // Any kind other than 0 to 3 calls updateWebViewPadding with false.
                activity.updateWebViewPadding(false)
            }
        }
    }
}
