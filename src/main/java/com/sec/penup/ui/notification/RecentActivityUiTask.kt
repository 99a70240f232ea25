package com.sec.penup.ui.notification

import android.view.View
import android.widget.TextView
import com.sec.penup.R

/**
 * id picks the action: 0 layout change, 1 accessibility order, 2 blur target, 3 app bar height.
 * Any other value only reads the spinner height.
 */
class RecentActivityUiTask(private val activity: RecentActivitiesActivity, private val id: Int) : Runnable {

    override fun run() {
        when (id) {
            0 -> activity.fragment.adapter?.notifyLayoutChanged()
            1 -> {
                // Orders accessibility traversal: image button, title, spinner, spinner wrapper
                val first = activity.findFirstImageButton()?.apply {
                    // Views without an id get a generated one, because traversal order refers to
                    // views by id.
                    if (id == View.NO_ID) id = View.generateViewId()
                }
                val second = activity.binding.toolbar.let { toolbar -> (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.firstOrNull { it is TextView && it.text == toolbar.title } }?.apply {
                    if (id == View.NO_ID) id = View.generateViewId()
                }
                if (first != null && second != null) {
                    second.accessibilityTraversalAfter = first.id
                }
                activity.binding.activitySpinner.spinnerWrap.accessibilityTraversalAfter =
                    second?.id ?: first?.id ?: R.id.toolbar
                activity.binding.spinnerWrappingLayout.accessibilityTraversalAfter =
                    R.id.single_spinner_wrapping_layout
            }
            2 -> {
                activity.fragment.recyclerView?.apply {
                    activity.binding.seslFloatingToolbarLayout.setRecyclerView(this)
                }
                activity.binding.seslFloatingToolbarLayout.invalidateBlurTargetView()
            }
            3 -> {
                activity.binding.expandableAppBarLayout.seslSetCustomHeightProportion(
                    activity.isInMultiWindowMode,
                    activity.getSpinnerHeightRatio()
                )
                // In multi-window mode the app bar is forced expanded, without animation.
                if (activity.isInMultiWindowMode) {
                    activity.binding.expandableAppBarLayout.setExpanded(true, false)
                }
            }
            else -> activity.binding.activitySpinner.height
        }
    }
}
