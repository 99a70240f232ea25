package com.samsung.android.sdk.pen.setting.colorpicker

/**
 * Resource ids the picker view is built from: the layouts (layoutId, itemLayoutId), the dimens of
 * the gradient, swatch and mode buttons, and the eyedropper background. modeType 1 is the layout
 * with the RGB code fields, 0 the one without. 0 means "not set" for every id.
 */
internal class SpenColorPickerViewInfo {
    var layoutId: Int = 0
    var modeType: Int = 0
    var itemLayoutId: Int = 0
    var gradientCursorSizeDimen: Int = 0
    var gradientCursorOutlineDimen: Int = 0
    var gradientSelectorRadiusDimen: Int = 0
    var gradientHeightDimen: Int = 0
    var swatchTopMarginDimen: Int = 0
    var swatchStartMarginDimen: Int = 0
    var swatchEndMarginDimen: Int = 0
    var swatchBottomMarginDimen: Int = 0
    var gradientModeBtnSize: Int = 0
    var gradientModeBtnStartMargin: Int = 0
    var swatchModeBtnSize: Int = 0
    var swatchModeBtnStartMargin: Int = 0
    var colorDisplayRadius: Int = 0
    var eyedropperBgResourceId: Int = 0
}
