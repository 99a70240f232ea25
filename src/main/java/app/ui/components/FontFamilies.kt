package app.ui.components

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** FontDefaults' families: the one device font [familyName] at [weight]. */
@OptIn(ExperimentalTextApi::class)
fun deviceFontFamily(familyName: String, weight: FontWeight): FontFamily =
    FontFamily(Font(DeviceFontFamilyName(familyName), weight))

/** FontDefaults.createTextStyle: the default text style on [fontFamily], with no letter spacing. */
fun textStyleOf(fontFamily: FontFamily): TextStyle =
    TextStyle.Default.copy(fontFamily = fontFamily, letterSpacing = 0.sp)
