package com.sec.penup.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;

public final class HallOfFameBlockedBinding {

    @NonNull
    public final Button blockedButton;

    /** The hall of fame screen's name for the same button. */
    @NonNull
    public final Button unblock;

    /**
     * The button is the only view this binding exposes.
     */
    public HallOfFameBlockedBinding(@NonNull Button button) {
        this.blockedButton = button;
        this.unblock = button;
    }
}
