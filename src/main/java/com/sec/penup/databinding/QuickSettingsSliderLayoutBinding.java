package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.SliderBackgroundDrawable;

/**
 * Holds the views of the quick settings slider layout. Each reference is set once by the
 * constructor and never reassigned.
 */
public final class QuickSettingsSliderLayoutBinding {
  @NonNull
  public final SliderBackgroundDrawable sliderBackground;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView slider;

  public QuickSettingsSliderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SliderBackgroundDrawable sliderBackground, @NonNull FrameLayout rootLayout,
      @NonNull SeekBar seekBar, @NonNull ImageView slider) {
    this.sliderBackground = sliderBackground;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.slider = slider;
  }
}
