/*
 * Routes clicks from a ColorPanel by the action code fixed at construction: close refreshes the
 * panel's empty state, add calls ActivityHolder.handleClick, and any other code hands off to the
 * DrawingPresenter. The last two cast panel.listener to an ActionDispatcher whose target must be
 * an ActivityHolder; a null listener makes them do nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.dispatch3.ActionDispatcher
import holder.ActivityHolder

class PanelClickListener(
    val panel: ColorPanel,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            CLICK_CLOSE_BUTTON -> ColorPanel.updateEmptyState(panel)

            CLICK_ADD_BUTTON -> panel.listener?.let {
                ActivityHolder.handleClick((it as ActionDispatcher).target as ActivityHolder)
            }

            else -> panel.listener?.let {
                val holder = (it as ActionDispatcher).target as ActivityHolder
                val delegate = holder.delegate
                // Without a delegate nothing happens; otherwise selection mode is closed before
                // the eyedropper starts.
                if (delegate != null) {
                    (delegate as DrawingPresenter).closeSelectionMode()
                    (holder.delegate as DrawingPresenter).startEyedropper(true)
                }
            }
        }
    }

    companion object {
        internal const val CLICK_CLOSE_BUTTON = 0
        internal const val CLICK_ADD_BUTTON = 1
        internal const val CLICK_PALETTE_WRAPPER_ON_EMPTY_LIST = 2
    }
}
