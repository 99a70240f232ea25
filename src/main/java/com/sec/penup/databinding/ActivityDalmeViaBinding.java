package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ActivityDalmeViaBinding {

    @NonNull
    public final ActionButtonBinding actionButton;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The nested ActionButtonBinding is held whole, so its TextView is reached through
     * actionButton.
     */
    public ActivityDalmeViaBinding(@NonNull LinearLayout root, @NonNull FrameLayout frameLayout,
            @NonNull ActionButtonBinding actionButton) {
        this.frameLayout = frameLayout;
        this.actionButton = actionButton;
    }
}
