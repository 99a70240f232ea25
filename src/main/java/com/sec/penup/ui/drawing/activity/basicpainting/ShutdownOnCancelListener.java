/*
 * Stops the flood-fill mask builder's preparation when a dialog is cancelled. Both modes set its
 * cancelled flag and then shut down its prepare executor.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.DialogInterface;

import com.sec.penup.ui.drawing.tool.FloodFillMaskBuilder;

public final class ShutdownOnCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final FloodFillMaskBuilder toolHolder;

    public ShutdownOnCancelListener(FloodFillMaskBuilder toolHolder, int mode) {
        this.mode = mode;
        this.toolHolder = toolHolder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                // The flag is set before the shutdown call. This listener fires only on a dialog
                // cancel, not on a plain dismiss.
                this.toolHolder.cancelled = true;
                this.toolHolder.prepareExecutor.shutdown();
                return;
            default:
                this.toolHolder.cancelled = true;
                this.toolHolder.prepareExecutor.shutdown();
                return;
        }
    }
}
