/*
 * Holds the options that configure a pen settings layout: on/off feature flags, a palette, recent
 * colors and an optional customized pen list. Recent colors live in one color-style list. The HSV
 * property converts that list through SpenCopyHelper on every read and write, so both recent-color
 * properties show the same data. Unset palette or recent lists read back as empty lists.
 */
package com.samsung.android.sdk.pen.setting

import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorStyle
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor

class SpenPenLayoutInfo {
  @JvmField
  var supportLineStyle: Boolean = false

  @JvmField
  var supportStraighten: Boolean = false

  @JvmField
  var supportEyedropper: Boolean = true

  @JvmField
  var supportFixedOpacity: Boolean = true

  /**
   * Stays null until a constructor or setter assigns it. The getter turns null into an empty list.
   */
  private var paletteListOrNull: List<Int>? = null

  // Recent colors are kept as color styles and exposed both ways.
  private var recentListOrNull: List<SpenColorStyle>? = null

  var paletteList: List<Int>
    get() = paletteListOrNull ?: emptyList()
    set(value) {
      paletteListOrNull = value
    }

  var recentColorStyleList: List<SpenColorStyle>
    get() = recentListOrNull ?: emptyList()
    set(value) {
      recentListOrNull = value
    }

  /**
   * Each read and each write converts through SpenCopyHelper against the shared style list, so
   * this property and recentColorStyleList stay in step.
   */
  var recentList: List<SpenHSVColor>
    get() = SpenCopyHelper.convertToHSVColor(recentListOrNull)
    set(value) {
      recentListOrNull = SpenCopyHelper.convertToColorStyle(value)
    }

  @JvmField
  var customizedPenList: List<String>? = null

  @JvmField
  var supportDynamicPenWeightByTextSize: Boolean = false

  /**
   * Leaves customizedPenList null and dynamic pen weight false.
   */
  constructor(
    paletteList: List<Int>,
    recentList: List<SpenHSVColor>?,
    supportEyedropper: Boolean = true,
  ) {
    this.paletteListOrNull = paletteList
    this.recentListOrNull = SpenCopyHelper.convertToColorStyle(recentList)
    this.supportEyedropper = supportEyedropper
  }

  constructor(
    paletteList: List<Int>,
    recentList: List<SpenHSVColor>?,
    supportEyedropper: Boolean,
    customizedPenList: List<String>?,
    supportDynamicPenWeightByTextSize: Boolean,
  ) {
    this.paletteListOrNull = paletteList
    this.recentListOrNull = SpenCopyHelper.convertToColorStyle(recentList)
    this.supportEyedropper = supportEyedropper
    this.customizedPenList = customizedPenList
    this.supportDynamicPenWeightByTextSize = supportDynamicPenWeightByTextSize
  }

  /**
   * Never sets the recent list, so recentColorStyleList reads as empty until a setter runs.
   */
  constructor(
    paletteList: List<Int>,
    supportEyedropper: Boolean = true,
  ) {
    this.paletteListOrNull = paletteList
    this.supportEyedropper = supportEyedropper
  }
}
