package com.sec.penup.ui.draft

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView

/**
 * The draft screens' floating toolbar and bottom bar blur the list beneath them: while the list
 * scrolls, their blur is redrawn.
 */
class DraftFloatingBlurScrollListener(private val activity: Activity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (val host = activity) {
            is DraftListActivity -> {
                host.binding.seslFloatingToolbarLayout.invalidateBlurTargetView()
                host.binding.floatingBottomLayout.invalidateBlurTargetView()
            }
            is DraftManageFoldersActivity -> {
                host.binding.seslFloatingToolbarLayout.invalidateBlurTargetView()
                host.binding.floatingBottomLayout.invalidateBlurTargetView()
            }
        }
    }
}
