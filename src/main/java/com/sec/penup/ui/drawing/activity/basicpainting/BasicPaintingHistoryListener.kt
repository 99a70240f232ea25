/*
 * Forwards painting-document history events to the activity's UI thread. A commit posts
 * ActivityTaskRunnable with 0, an undo change posts ActivityCleanupRunnable with its flag and 1,
 * and a redo change does the same with 2.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import com.samsung.android.sdk.pen.document.SpenPaintingDoc

class BasicPaintingHistoryListener(
    val activity: SpenBasicPaintingBaseActivity,
) : SpenPaintingDoc.HistoryListener {
    override fun onCommit(paintingDoc: SpenPaintingDoc) {
        activity.runOnUiThread(ActivityTaskRunnable(activity, 0))
    }

    override fun onRedoable(
        paintingDoc: SpenPaintingDoc,
        isRedoable: Boolean,
    ) {
        activity.runOnUiThread(ActivityCleanupRunnable(activity, isRedoable, 2))
    }

    override fun onUndoable(
        paintingDoc: SpenPaintingDoc,
        isUndoable: Boolean,
    ) {
        activity.runOnUiThread(ActivityCleanupRunnable(activity, isUndoable, 1))
    }
}
