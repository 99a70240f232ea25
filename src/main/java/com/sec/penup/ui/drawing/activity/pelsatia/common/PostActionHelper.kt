package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.DialogInterface
import app.analytics.DispatchFunction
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
     * When checked, shows the post action dialog with the given timelapse state. Otherwise it posts
     * straight away with no dialog (with the timelapse when it is postable).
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
                        // The chosen item runs DispatchFunction container 5 (post, add a filter,
                        // post the timelapse) on this helper's exit controller.
                        fragment.itemClickListener = DialogInterface.OnClickListener { _, which -> DispatchFunction(which, this@PostActionHelper, 5).invoke(activity) }
                        fragment.show(
                            activity.getSupportFragmentManager(),
                            PostActionAlertDialogFragment::class.java.name
                        )
                    } else {
                        createDelegate(activity).performAction(if (state == TimelapsePostState.POSTABLE) 13 else 3)
                    }
                })
    }

    // (postActionListener, a com.facebook.login.b_2 kind 5 that stands nowhere, was read by no one)

    companion object {
        @JvmField
        val cache = WeakHashMap<Any?, Any?>()
    }
}
