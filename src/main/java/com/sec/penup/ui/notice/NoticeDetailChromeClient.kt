/*
 * Sets the notice web view's initial zoom once, on the first progress callback while the
 * activity's pageOffset is still 0.
 */
package com.sec.penup.ui.notice

import android.util.DisplayMetrics
import android.webkit.WebChromeClient
import android.webkit.WebView

class NoticeDetailChromeClient(
	private val activity: NoticeDetailActivity,
) : WebChromeClient() {
	override fun onProgressChanged(
		view: WebView,
		progress: Int,
	) {
		if (activity.pageOffset == 0) {
			val metrics = DisplayMetrics()
			activity.window.windowManager.defaultDisplay.getMetrics(metrics)

			// Scale for a 385px wide page, capped by the display's scaled density.
			val value = (view.width * 1.0f * 100 / 385 / 10).toDouble()
			// For example, with width 1080: 1080*100/385/10 = 28.05, floored to 28 and scaled to
			// 280; with scaledDensity 3 the cap is 300, so pageOffset becomes 280.
			val scaleValue = (Math.floor(value) * 10).toInt()
			activity.pageOffset = Math.min(scaleValue, metrics.scaledDensity.toInt() * 100)
			activity.binding.webView.setInitialScale(activity.pageOffset)
		}
	}
}
