/*
 * Keeps per-activity drawing state: a weak reference to the activity, two presenter holders built
 * from the same presenter, and slots for the last and next overlay. INSTANCES, shared and keyed
 * weakly by activity, lets getActivityRefHolder hand out one holder per activity.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.lang.ref.WeakReference
import java.util.Optional
import java.util.WeakHashMap

class ActivityRefHolder(
    activity: BaseActivity,
    presenter: DrawingPresenter?
) {
    @JvmField var lastState: PelsaTiaOverlay? = null
    @JvmField var nextState: PelsaTiaOverlay? = null
    @JvmField val previewObserver: DrawingPresenterHolder = DrawingPresenterHolder(presenter)
    @JvmField val saveObserver: DrawingPresenterHolder = DrawingPresenterHolder(presenter)
    var activityRef: WeakReference<BaseActivity>? = WeakReference(activity)

    val activity: Optional<BaseActivity>
        get() {
            // Empty when activityRef has been set to null, or when the activity it pointed to has
            // been collected.
            val ref = activityRef ?: return Optional.empty()
            return Optional.ofNullable(ref.get())
        }

    companion object {
        @JvmField
        val INSTANCES = WeakHashMap<BaseActivity, ActivityRefHolder>()
    }
}
