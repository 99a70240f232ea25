/*
 * Adds position clamping to the animated popup, measured against a cached screen size. The cached
 * size is refreshed on every configuration change, and the previous size is kept alongside it.
 * Each time the popup becomes visible, it asks the layer manager to raise it with no event, so no
 * position check is made.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.util3.DisplayUtils

abstract class DraggablePopupLayout @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet?) : AnimatedPopupLayout(context, attrs) {
    @JvmField
    var mScreenWidth: Int = DisplayUtils.getScreenWidth(getContext())
    var mScreenHeight: Int = DisplayUtils.getScreenHeight(getContext())

    var mPrevScreenWidth: Int = 0
    var mPrevScreenHeight: Int = 0

    /**
     * Lets the group stick out by up to half its width past either screen edge. For example, with
     * a width of 200 and a screen width of 1080, x must lie between -100 and 980, so an x of 1000
     * becomes 980.
     */
    fun clampX(group: ViewGroup, x: Float): Float {
        var newX = x
        if (newX < -group.width / 2f) {
            newX = -group.width / 2f
        }
        if (newX > mScreenWidth - group.width / 2f) {
            newX = mScreenWidth - group.width / 2f
        }

        return newX
    }

    fun setClampedPosition(group: ViewGroup?, x: Float, y: Float) {
        var newX = x
        var newY = y

        if (group != null) {
            newX = clampX(group, newX)
            group.x = newX

            // Vertically, the top edge cannot go above 0, but the group may hang half its height
            // below the screen's bottom edge.
            if (newY < 0) {
                newY = 0f
            }
            if (newY > mScreenHeight - group.height / 2f) {
                newY = mScreenHeight - group.height / 2f
            }

            group.y = newY
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The old size is saved before the new size is read, or it would be lost.
        mPrevScreenWidth = mScreenWidth
        mPrevScreenHeight = mScreenHeight
        mScreenWidth = DisplayUtils.getScreenWidth(context)
        mScreenHeight = DisplayUtils.getScreenHeight(context)
    }

    final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor whose visibility changed.
        if (visibility == View.VISIBLE) {
            PopupLayerManager.getInstance(context).dispatchTouch(changedView, false, null)
        }
    }
}
