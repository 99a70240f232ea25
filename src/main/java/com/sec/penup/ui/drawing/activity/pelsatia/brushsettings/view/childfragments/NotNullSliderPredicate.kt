/*
 * Returns true only when the given slider reference is not null, using one shared, stateless
 * predicate object.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import app.dradafen.setting.SeekBarSettingView as BrushAttributeSlider

internal object NotNullSliderPredicate : kotlin.jvm.functions.Function1<BrushAttributeSlider?, kotlin.Boolean> {
  public override fun invoke(slider: BrushAttributeSlider?): Boolean = slider != null
}
