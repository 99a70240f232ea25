package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.penup.R;

import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.SliderBackgroundDrawable;

/**
 * Holds the views of the quick settings slider layout. Each reference is set once by the
 * constructor and never reassigned.
 */
public final class QuickSettingsSliderLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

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
    this.rootView = rootView;
    this.sliderBackground = sliderBackground;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.slider = slider;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickSettingsSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_settings_slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // As a generated binding: the root carries its data binding, so the binding of a layout that
    // holds the slider (quick_settings_layout) does not map the slider's binding_N views as its own.
    androidx.databinding.DataBindingUtil.bind(root);
    return bind(root);
  }

  /**
   * The layout marks its views with binding tags rather than ids; the root FrameLayout is also
   * rootLayout.
   */
  @NonNull
  public static QuickSettingsSliderLayoutBinding bind(@NonNull View rootView) {
    FrameLayout root = (FrameLayout) rootView;
    return new QuickSettingsSliderLayoutBinding(root,
        (SliderBackgroundDrawable) rootView.findViewWithTag("binding_1"), root,
        (SeekBar) rootView.findViewWithTag("binding_2"), (ImageView) rootView.findViewWithTag("binding_3"));
  }
}
