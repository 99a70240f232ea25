/*
 * Runs one of three deferred UI actions on NoticeDetailActivity, chosen by the what code given at
 * construction.
 */
package com.sec.penup.ui.notice

import android.view.View
import android.view.animation.AnimationUtils
import com.sec.penup.common.tools.PenUpApp

class NoticeDetailRunnable(
	private val activity: NoticeDetailActivity,
	private val what: Int,
) : Runnable {
	override fun run() {
		when (what) {
			0 -> {
				// Fades out and hides the retry button only if it is still showing when this runs.
				if (activity.binding.retryButton.visibility == View.VISIBLE) {
					val animation =
						AnimationUtils.loadAnimation(
							PenUpApp.instance.applicationContext,
							android.R.anim.fade_out,
						)
					activity.binding.retryButton.startAnimation(animation)
					activity.binding.retryButton.visibility = View.GONE
				}
			}

			1 -> {
				// Reads the activity's flags when the runnable runs, not when it was built.
				activity.scrollWebViewBy(activity.flags)
			}

			else -> {
				// Any other code fades out and hides the overlay whether or not it is showing.
				val animation =
					AnimationUtils.loadAnimation(
						activity.applicationContext,
						android.R.anim.fade_out,
					)
				activity.binding.overlayView.startAnimation(animation)
				activity.binding.overlayView.visibility = View.GONE
			}
		}
	}
}
