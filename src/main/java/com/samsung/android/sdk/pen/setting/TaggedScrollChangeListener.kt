/*
 * Dispatches View scroll-change events to one of three handlers chosen by kind, casting target to
 * the type that handler needs. Kinds 0 and 1 pass the event unchanged to static handlers on
 * SpenPopupLayout and SpenPopupLayoutManager, with target cast to ViewGroup. Any other kind treats
 * target as a NoticeDetailActivity and updates its floating background, toolbar, header, scroll
 * indicator and top button from scrollY, scheduling delayed runnables through the activity's
 * handler and the button.
 */
package com.samsung.android.sdk.pen.setting

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.notice.NoticeDetailActivity
import app.dispatch3.NoticeDetailRunnable

// Routes scroll changes to the handler selected by kind
class TaggedScrollChangeListener(val target: KeyEvent.Callback, val kind: Int) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // A target of the wrong type for its kind throws ClassCastException on the cast.
        when (kind) {
            0 -> { SpenPopupLayout.handleScrollChange(target as ViewGroup, v, scrollX, scrollY, oldScrollX, oldScrollY) }
            1 -> { SpenPopupLayoutManager.invalidateGroup(target as ViewGroup, v, scrollX, scrollY, oldScrollX, oldScrollY) }
            else -> {
                val activity = target as NoticeDetailActivity
                val topButtonHideRunnable = activity.topButtonHideRunnable
                val handler = activity.handler
                // scrolled is true for any positive scrollY. The background is toggled only when
                // its state differs, so repeated events on the same side make no call.
                val scrolled = scrollY > 0
                if (activity.binding.floatingGroupLayout.isShowingFloatingItemBackground() != scrolled) {
                    activity.binding.floatingGroupLayout.showFloatingItemBackground(scrolled)
                }
                activity.updateToolbarOnScroll(scrollY)
                activity.updateHeaderOnScroll(scrollY)
                val maxScrollY = activity.binding.scrollView.maxScrollY
                // Skipped when the content cannot scroll, which also avoids dividing by zero.
                if (maxScrollY > 0) {
                    // Moves the scroll indicator in proportion to the scroll position
                    val available = activity.binding.contentContainer.height - activity.locationOnScreen[1]
                    // With scrollY 200, maxScrollY 800, available 1000, indicator height 100 and
                    // inset 50, translationY = 0.25 × 850 = 212.5.
                    activity.binding.scrollIndicator.translationY =
                        scrollY.toFloat() / maxScrollY *
                            (available - activity.binding.scrollIndicator.height - UiUtils.getInsetHeight(activity))
                }
                // The fade-in runs only on the change from GONE, not on every scroll event.
                if (activity.binding.scrollIndicator.visibility == View.GONE) {
                    activity.binding.scrollIndicator.startAnimation(
                        AnimationUtils.loadAnimation(activity.applicationContext, android.R.anim.fade_in),
                    )
                    activity.binding.scrollIndicator.visibility = View.VISIBLE
                }
                // Cancels the pending runnable before posting a new one, so only the runnable from
                // the latest scroll event runs, 1500 ms after that event.
                activity.scrollIndicatorHideRunnable?.let { handler.removeCallbacks(it) }
                val scrollIndicatorHideRunnable = NoticeDetailRunnable(activity, 0)
                activity.scrollIndicatorHideRunnable = scrollIndicatorHideRunnable
                handler.postDelayed(scrollIndicatorHideRunnable, 1500L)
                // The button's delayed runnable is rescheduled only when the button appears, so
                // its 1500 ms counts from that moment, not from later scrolls.
                if (activity.binding.topButton.visibility == View.GONE && scrollY != 0) {
                    activity.binding.topButton.startAnimation(
                        AnimationUtils.loadAnimation(activity.applicationContext, android.R.anim.fade_in),
                    )
                    activity.binding.topButton.visibility = View.VISIBLE
                    activity.binding.topButton.removeCallbacks(topButtonHideRunnable)
                    activity.binding.topButton.postDelayed(topButtonHideRunnable, 1500L)
                } else if (scrollY == 0) {
                    activity.binding.topButton.startAnimation(
                        AnimationUtils.loadAnimation(activity.applicationContext, android.R.anim.fade_out),
                    )
                    activity.binding.topButton.visibility = View.GONE
                }
            }
        }
    }
}
