package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.common.tools.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Run [heavyWork] on the IO dispatcher, invoke [onComplete] with the result,
 * then dismiss the progress dialog.
 *
 * No-op guard: only dismisses the dialog when the view and its activity still exist.
 */
internal suspend fun <T> runWithProgressDialog(
    presenter: ProDrawingTimelapsePresenterImpl,
    heavyWork: suspend () -> T,
    onComplete: (T) -> Unit,
) {
    try {
        // Only the heavy work runs on IO, and onComplete runs back on the caller's context.
        val result = withContext(Dispatchers.IO) { heavyWork() }
        onComplete.invoke(result)
    } finally {
        // Runs even if the work or onComplete throws or is cancelled. Skipped when the view or
        // activity is gone.
        presenter.view?.let { view ->
            view.activityRef.get()?.let { activity ->
                androidx.compose.foundation.draganddrop.a_2.j0(
                    activity,
                    false,
                    UiUtils.shouldUseTwoPane(activity),
                )
            }
        }
    }
}
