/*
 * Window-insets listener for the full-screen artwork activity. On API level 30 and later it calls
 * a helper with the activity's window and pads the image view's bottom by the system-window bottom
 * inset. Below level 30 nothing changes. The insets are returned unconsumed, so child views still
 * receive them.
 */
package com.sec.penup.ui.artwork;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    public final ArtworkFullActivity activity;

    public PaddingInsetsListener(ArtworkFullActivity artworkFullActivity) {
        this.activity = artworkFullActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= 30) {
            ArtworkFullActivity artworkFullActivity = this.activity;
            com.google.android.material.appbar.a_2.n(artworkFullActivity.getWindow());
            artworkFullActivity.binding.imageView.setPadding(0, 0, 0, windowInsets.getSystemWindowInsetBottom());
        }
        return windowInsets;
    }
}
