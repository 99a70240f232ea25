package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Builds the plain text styles of [TextStyles]: a font size, weight and line height in sp, with no
 * letter spacing.
 */
object TextStyleFactory {
    @JvmStatic
    fun textStyle(fontSize: Int, fontWeight: FontWeight, lineHeight: Int): TextStyle =
        TextStyle(fontSize = fontSize.sp, fontWeight = fontWeight, letterSpacing = 0.sp, lineHeight = lineHeight.sp)
}
