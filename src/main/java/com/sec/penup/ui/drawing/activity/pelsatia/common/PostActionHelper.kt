package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.PostActionAlertDialogFragment
import com.sec.penup.ui.common.dialog.PostActionAlertDialogFragment.TimelapsePostState
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.lang.ref.WeakReference
import java.util.Optional
import java.util.WeakHashMap
import java.util.function.Consumer

class PostActionHelper(activity: BaseActivity?, val dataSource: DrawingPresenter?) {
    /**
     * Held weakly so this helper does not keep a finished activity alive. Once the activity is
     * collected, getActivity is empty and showPostAction does nothing.
     */
    var activityRef: WeakReference<BaseActivity?>?

    var dialogFragment: PostActionAlertDialogFragment? = null

    init {
        this.activityRef = WeakReference<BaseActivity?>(activity)
    }

    fun getActivity(): Optional<BaseActivity> {
        return Optional.ofNullable<BaseActivity>(activityRef?.get())
    }

    fun createDelegate(activity: BaseActivity?): DrawingExitController {
        // One exit controller per activity, kept in DrawingExitController.instances (as
        // AppUtils.getActivityHelper keeps the activity helpers).
        val instances = DrawingExitController.instances
        synchronized(instances) {
            return instances.getOrPut(activity!!) { DrawingExitController(activity, dataSource) } as DrawingExitController
        }
    }

    /**
     * When checked, shows the post action dialog with the given timelapse state. Otherwise the
     * timelapse is saved straight away with no dialog.
     */
    fun showPostAction(checked: Boolean, state: TimelapsePostState?) {
        getActivity()
            .ifPresent(
                Consumer { activity: BaseActivity ->
                    if (checked) {
                        val fragment = PostActionAlertDialogFragment()
                        // Kept so the dialog currently on screen can be reached after it is shown.
                        dialogFragment = fragment
                        fragment.timelapsePostState = state ?: TimelapsePostState.NONE
                        fragment.setCallback(createDelegate(activity))
                        fragment.show(
                            activity.getSupportFragmentManager(),
                            PostActionAlertDialogFragment::class.java.name
                        )
                    } else {
                        dataSource?.getCanvasSaver()?.saveTimelapse(state)
                    }
                })
    }

    // (postActionListener, a com.facebook.login.b_2 kind 5 that stands nowhere, was read by no one)

    companion object {
        @JvmField
        val cache = WeakHashMap<Any?, Any?>()
    }
}
