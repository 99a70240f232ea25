/*
 * Shows the selection type setting dialog for an activity held by weak reference and keeps the
 * shown fragment in dialog. The presenter and a SaveTaskHolder built with this handler are kept
 * alongside it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.dialogs.SelectionTypeDialogFragment
import app.util.AppUtils
import java.lang.ref.WeakReference
import java.util.Optional
import java.util.WeakHashMap

/**
 * The activity is held weakly; the DrawingPresenter strongly.
 */
class SelectionTypeSettingHandler(activity: Activity?, panelDelegate: DrawingPresenter?) {

    var dialog: SelectionTypeDialogFragment? = null
    val saveTaskHolder = SaveTaskHolder(this)
    var activityRef: WeakReference<Activity?>? = WeakReference(activity)
    val panelDelegate: DrawingPresenter? = panelDelegate

    /**
     * Nothing is shown when activityRef is null or its activity has been collected; Optional folds
     * both cases into one check. Each call stores a new fragment in dialog.
     */
    fun showSelectionTypeSettingDialog() {
        val activityWeakRef = activityRef
        val optional: Optional<Activity> =
            if (activityWeakRef == null) Optional.empty() else Optional.ofNullable(activityWeakRef.get())
        optional.ifPresent { activity ->
            dialog = SelectionTypeDialogFragment().also {
                AppUtils.showWinsetFragment(activity as FragmentActivity?, it)
            }
        }
    }

    companion object {
        @JvmField
        val instances = WeakHashMap<Any, Any>()
    }
}
