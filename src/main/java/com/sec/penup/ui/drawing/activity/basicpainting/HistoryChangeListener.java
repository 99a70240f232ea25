/*
 * Passes the painting document's history callbacks to the activity by posting each one with
 * runOnUiThread instead of touching views directly. A commit posts an ActivityTaskRunnable with
 * kind 0. Changes in undo or redo availability become ToolbarStateTasks that set the matching
 * button's enabled state.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;

public final class HistoryChangeListener implements SpenPaintingDoc.HistoryListener {

    public final SpenBasicPaintingBaseActivity activity;

    public HistoryChangeListener(SpenBasicPaintingBaseActivity spenBasicPaintingBaseActivity) {
        this.activity = spenBasicPaintingBaseActivity;
    }

    @Override
    public final void onCommit(SpenPaintingDoc doc) {

        ActivityTaskRunnable runnable = new ActivityTaskRunnable(this.activity, 0);
        this.activity.runOnUiThread(runnable);
    }

    @Override
    public final void onRedoable(SpenPaintingDoc doc, boolean isRedoable) {

        // Kind 0 makes ToolbarStateTask set the redo button.
        final ToolbarStateTask task = new ToolbarStateTask(this, isRedoable, 0);
        activity.runOnUiThread(task);
    }

    @Override
    public final void onUndoable(SpenPaintingDoc doc, boolean isUndoable) {

        // Kind 1 targets the undo button, which also triggers ToolbarStateTask's empty-layer
        // check.
        final ToolbarStateTask task = new ToolbarStateTask(this, isUndoable, 1);
        activity.runOnUiThread(task);
    }
}
