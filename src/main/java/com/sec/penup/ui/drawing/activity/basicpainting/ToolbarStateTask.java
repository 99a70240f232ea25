/*
 * Applies an undo or redo availability change on the UI thread for HistoryChangeListener. Kind 0
 * sets the redo button's enabled state. Any other kind sets the undo button and, when every layer
 * is empty, clears activity.unused. In that empty case it also reapplies the previous pen if the
 * current one is the eraser.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import drawing.brush.layout.AbstractPenSettingView;

public final class ToolbarStateTask implements Runnable {

    public final HistoryChangeListener owner;

    public final boolean enabled;

    public final int kind;

    public ToolbarStateTask(HistoryChangeListener historyChangeListener, boolean enabled, int kind) {
        this.kind = kind;
        this.owner = historyChangeListener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        final SpenBasicPaintingBaseActivity activity = owner.activity;

        switch (kind) {

            case 0:
                activity.redoButton.setEnabled(enabled);
                return;
            default:
                activity.undoButton.setEnabled(enabled);
                // Checked on every undo-state change, so when undo leaves all layers empty the
                // eraser is switched back to the previous pen.
                if (activity.areAllLayersEmpty()) {
                    activity.unused = false;
                    if (AbstractPenSettingView.Companion.isEraser(activity.penSettingView.getCurrentPenInfo())) {
                        activity.penSettingView.applyPrevPenInfo();
                    }
                }
        }
    }
}
