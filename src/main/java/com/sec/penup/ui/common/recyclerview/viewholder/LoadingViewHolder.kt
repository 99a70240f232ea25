/*
 * Holds a loading row whose progress bar is made visible by showProgress.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.winset.WinsetIndeterminateProgressBar

class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val loadingContainer: LinearLayout = view.findViewById(com.sec.penup.R.id.loading_container_layout)!!
    val progressBar: WinsetIndeterminateProgressBar = view.findViewById(com.sec.penup.R.id.progress_bar)!!

    fun showProgress(activity: Activity) {
        val v = loadingContainer
        if (v != null && progressBar != null) {
            // This is posted to the container's message queue, so the bar appears on the UI thread
            // after the current pass. The finishing check runs at that point, not at call time.
            v.post {
                // A finishing activity shows no progress any more.
                if (!activity.isFinishing) progressBar.visibility = View.VISIBLE
            }
        }
    }
}
