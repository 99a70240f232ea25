package com.samsung.android.sdk.pen

/**
 * Holds stroke and fill settings for a shape; type starts at 0, which is STYLE_TYPE_STROKE. There
 * is no equals override, so two instances compare by identity.
 */
open class SpenSettingChangeStyleInfo {
    /**
     * Whether the shape is blank. The default value is "false".
     */
    @JvmField
    var isBlankShape = false

    /**
     * Returns the stroke color of the shape.
     * 
     * @return The stroke color of the shape.
     */
    @JvmField
    var color = -0x1000000

    /**
     * Returns the fill color of the shape.
     * 
     * @return The fill color of the shape.
     */
    @JvmField
    var fillColor = -0x1000000

    /**
     * Returns the type of style(stroke or fill).
     * See [STYLE_TYPE_FILL]
     * and [STYLE_TYPE_STROKE].
     * 
     * @return The style type.
     */
    @JvmField
    var type = 0

    /**
     * Returns the thickness of the shape stroke.
     * 
     * @return The thickness of the shape stroke.
     */
    @JvmField
    var sizeLevel = 0

    /**
     * Returns the [com.samsung.android.sdk.pen.SpenSettingPenInfo.PenSizeCanvasMode] setting value of processing coordinates with respect to the canvas.
     * The default value is [com.samsung.android.sdk.pen.SpenSettingPenInfo.PenSizeCanvasMode.MIN_WIDTH_HEIGHT].
     * 
     * @return The pen size canvas mode.
     */
    @JvmField
    var penSizeCanvasMode = SpenSettingPenInfo.PenSizeCanvasMode.MIN_WIDTH_HEIGHT

    /**
     * The constructor.
     */
    constructor() {}

    /**
     * The constructor.
     *
     * @param info
     * [SpenSettingChangeStyleInfo] to copy.
     */
    constructor(info: SpenSettingChangeStyleInfo) {
        // Copies every field, so the new object matches info field for field; a field added to
        // this class needs its own line here.
        type = info.type
        sizeLevel = info.sizeLevel
        penSizeCanvasMode = info.penSizeCanvasMode
        color = info.color
        fillColor = info.fillColor
        isBlankShape = info.isBlankShape
    }

    /**
     * STYLE_TYPE_STROKE and STYLE_TYPE_FILL are the only values for type defined here.
     */
    companion object {
        /**
         * The type of shape style which uses the stroke.
         */
        const val STYLE_TYPE_STROKE = 0

        /**
         * The type of shape style which uses the fill color.
         */
        const val STYLE_TYPE_FILL = 1
    }
}
