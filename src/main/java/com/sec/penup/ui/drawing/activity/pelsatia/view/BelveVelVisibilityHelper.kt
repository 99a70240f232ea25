/*
 * Reports whether a popup is showing: it resolves a holder for the weakly held activity and the
 * presenter, then checks that the holder's last state has a visible compose view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class BelveVelVisibilityHelper {
    var activityRef: WeakReference<BaseActivity>? = null

    val activity: BaseActivity?
        get() = activityRef?.get()

    fun isBelveVelShowing(presenter: DrawingPresenter): Boolean {
        val current = activity ?: return false
        val holder = getActivityRefHolder(current, presenter)
        val popup = holder.lastState
        // A null last state counts as not showing, and INVISIBLE or GONE both count as hidden.
        return popup != null && popup.composeView.visibility == View.VISIBLE
    }

    companion object {
        @JvmField
        val instances = WeakHashMap<Any, Any>()
    }
}
