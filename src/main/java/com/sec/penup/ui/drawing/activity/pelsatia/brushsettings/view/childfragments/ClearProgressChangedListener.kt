/*
 * Clears a slider's progress-changed listener by passing it null, using one shared, stateless
 * function object.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import app.dradafen.setting.SeekBarSettingView as BrushAttributeSlider

internal object ClearProgressChangedListener : kotlin.jvm.functions.Function1<BrushAttributeSlider, kotlin.Unit> {
  public override fun invoke(slider: BrushAttributeSlider) {
    slider.setOnProgressChangedListener(null);
  }
}
