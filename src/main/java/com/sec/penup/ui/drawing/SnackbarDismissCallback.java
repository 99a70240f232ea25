/*
 * Snackbar callback that, after the base dismissal handling, tells the drawing activity the
 * palm-rejection notice is gone, unless the activity is already destroyed or finishing.
 */
package com.sec.penup.ui.drawing;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarDismissCallback extends Snackbar.Callback {

    private final SpenBaseActivity activity;

    public SnackbarDismissCallback(SpenBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.onPalmRejectionDismissed();
        }
    }
}
