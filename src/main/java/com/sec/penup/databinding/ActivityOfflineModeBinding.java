package com.sec.penup.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class ActivityOfflineModeBinding {

    @NonNull
    public final Button button;

    /**
     * Both buttons share a type, and the last argument becomes the button field.
     */
    public ActivityOfflineModeBinding(@NonNull RelativeLayout root, @NonNull Button button1,
            @NonNull Button button) {
        this.button = button;
    }
}
