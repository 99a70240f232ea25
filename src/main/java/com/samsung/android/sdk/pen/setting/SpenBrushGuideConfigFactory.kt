/*
 * Maps a ConfigType to a brush guide config: PEN and COLOR configs are built from the mode only,
 * while MARGIN also receives the dot radius.
 */
package com.samsung.android.sdk.pen.setting

internal object SpenBrushGuideConfigFactory {
    @JvmStatic
    fun createBrushGuideConfig(type: ConfigType, mode: Int, dotRadius: Float): SpenBrushGuideConfig {
        return when (type) {
            ConfigType.PEN -> SpenBrushGuidePenConfig(mode)
            ConfigType.COLOR -> SpenBrushGuideColorConfig(mode)
            ConfigType.MARGIN -> SpenBrushGuideMarginConfig(mode, dotRadius)
        }
    }

    enum class ConfigType {
        PEN,
        COLOR,
        MARGIN,
    }
}
