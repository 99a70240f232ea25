/*
 * When the snackbar is dismissed, for any dismiss event, initializes the drawing document on the
 * activity unless it is already destroyed or finishing.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener extends Snackbar.Callback {
    public final SpenBasicPaintingBaseActivity activity;

    @Override // com.google.android.material.snackbar.Snackbar.Callback
    public final void onDismissed(Snackbar snackbar, int i10) {
        super.onDismissed(snackbar, i10);
        SpenBasicPaintingBaseActivity spenBasicPaintingBaseActivity = this.activity;
        // The guard keeps initDrawingDoc from running on an activity that is going away, e.g. a
        // snackbar dismissed during finish.
        if (spenBasicPaintingBaseActivity.isDestroyed() || spenBasicPaintingBaseActivity.isFinishing()) {
            return;
        }
        spenBasicPaintingBaseActivity.initDrawingDoc();
    }

    public SnackbarDismissListener(SpenBasicPaintingBaseActivity spenBasicPaintingBaseActivity) {
        this.activity = spenBasicPaintingBaseActivity;
    }
}
