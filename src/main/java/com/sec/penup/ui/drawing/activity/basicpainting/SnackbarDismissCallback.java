package com.sec.penup.ui.drawing.activity.basicpainting;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissCallback extends Snackbar.Callback {

    public final SpenBasicPaintingBaseActivity activity;

    public SnackbarDismissCallback(SpenBasicPaintingBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);
        // A dismissal after the activity is finishing or destroyed is ignored, so showPenSettings
        // only runs on a live activity.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.showPenSettings();
        }
    }

}
