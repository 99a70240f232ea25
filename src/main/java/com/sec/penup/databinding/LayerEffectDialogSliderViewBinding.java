/*
 * Holds two TextViews and a SeslSeekBar as final fields. The first TextView becomes minText and
 * the second maxText, and no root accessor is defined.
 */
package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SeslSeekBar;

public final class LayerEffectDialogSliderViewBinding {

    @NonNull
    public final TextView maxText;

    @NonNull
    public final TextView minText;

    @NonNull
    public final SeslSeekBar seekBar;

    public LayerEffectDialogSliderViewBinding(@NonNull TextView textView, @NonNull TextView textView2, @NonNull SeslSeekBar seslSeekBar) {
        this.minText = textView;
        this.maxText = textView2;
        this.seekBar = seslSeekBar;
    }
}
