package app.provider

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The device's "sec" font family (LocalProviderFactory's default variant): the nine weights
 * W100 to W900, each in normal and then italic style, eighteen fonts in weight order.
 */
@OptIn(ExperimentalTextApi::class)
fun secFontFamily(): FontFamily {
    val weights = listOf(
        FontWeight.W100, FontWeight.W200, FontWeight.W300, FontWeight.W400, FontWeight.W500,
        FontWeight.W600, FontWeight.W700, FontWeight.W800, FontWeight.W900,
    )
    return FontFamily(
        weights.flatMap {
            listOf(
                Font(DeviceFontFamilyName("sec"), it, FontStyle.Normal),
                Font(DeviceFontFamilyName("sec"), it, FontStyle.Italic),
            )
        },
    )
}
