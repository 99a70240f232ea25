/*
 * Handles touches for the notice detail screen. Code 0 drags the overlay and scrolls the web view
 * in proportion to it. Any other code cancels pending delayed scrolls on touch down. Both paths
 * return false, so the event is never consumed and still reaches the view.
 */
package com.sec.penup.ui.notice

import android.view.MotionEvent
import android.view.View
import com.sec.penup.R

class NoticeDetailTouchListener(
	private val activity: NoticeDetailActivity,
	private val what: Int,
) : View.OnTouchListener {
	override fun onTouch(
		v: View?,
		event: MotionEvent,
	): Boolean {
		when (what) {
			0 -> {
				when (event.action and MotionEvent.ACTION_MASK) {
					MotionEvent.ACTION_DOWN -> {
						activity.scrollStart = event.y
					}
					MotionEvent.ACTION_MOVE -> {
						activity.scrollEnd += event.y - activity.scrollStart
						activity.touchX = activity.binding.webView.height.toFloat()
						activity.touchY = activity.binding.webView.scrollY
						activity.touchStartX =
							activity.resources
								.getDimensionPixelSize(R.dimen.notice_detail_scroll_marginTop)
								.toFloat()
						activity.touchStartY =
							activity.binding.webView.contentHeight * activity.binding.webView.scale -
							activity.resources
								.getDimensionPixelSize(R.dimen.notice_detail_scroll_marginBottom)

						// Clamps the overlay offset to the range from 0 to the web view height
						// minus the top margin.
						if (activity.scrollEnd < 0) {
							activity.scrollEnd = 0F
						} else if (activity.scrollEnd > activity.touchX - activity.touchStartX) {
							activity.scrollEnd = activity.touchX - activity.touchStartX
						}

						// Maps the overlay position onto the web view's scroll range, each term truncated to Int.
						val touchMovedY =
							activity.scrollEnd.toInt() * (activity.touchStartY - activity.touchX).toInt() /
								(activity.touchX - activity.touchStartX).toInt()

						activity.binding.overlayView.translationY = activity.scrollEnd
						activity.binding.webView.scrollTo(0, touchMovedY)
					}
				}
				return false
			}

			else -> {
				when (event.action) {
					MotionEvent.ACTION_DOWN -> {
						// A new touch drops any delayedScrollRunnable still queued on
						// scrollHandler.
						activity.scrollHandler.removeCallbacks(activity.delayedScrollRunnable)
					}
				}
			}
		}
		return false
	}
}
