package com.samsung.android.sdk.pen.setting.common

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

object SpenTouchDelegate {

    /**
     * @Param parent : Parent of child view that receives the event
     * @Param child : Return target view
     */
    @JvmStatic
    fun setDelegateToParent(parent: View, child: View){
        //After a certain amount of time, when the layout operation is finished, running
        parent.post(ViewActionRunnable(parent, child))
    }

    /**
     * @Param view : View to be set delegate
     * @Param receivedView : Return target view
     */
    @JvmStatic
    fun applyTouchDelegate(view: View, receivedView: View){
        //Extend touch area to entire parent size
        val rect = Rect(
            0,
            0,
            view.width,
            view.height
        )
        // The rect is in the parent's own coordinates, so a touch anywhere on the parent goes to
        // the child. Its size is read once here and does not follow later resizes.
        val delegate = TouchDelegate(rect, receivedView)
        // Replaces any touch delegate the parent already had.
        view.touchDelegate = delegate
    }

    private class ViewActionRunnable(
        private val parent: View,
        private val child: View
    ) : Runnable {
        override fun run() {
            applyTouchDelegate(parent, child)
        }
    }

}
