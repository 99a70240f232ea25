/*
 * Checks candidate names against a single brush name that is fixed at construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog

internal class BrushNameMatcher(
  private val brushName: kotlin.String,
) : kotlin.jvm.functions.Function1<kotlin.String?, kotlin.Boolean> {
  /**
   * Case-sensitive comparison; a null name gives false.
   */
  public override fun invoke(name: String?): Boolean = brushName.equals(name)
}
