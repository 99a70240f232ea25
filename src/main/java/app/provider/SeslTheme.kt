package app.provider

import android.content.res.Configuration
import android.util.Log
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle

object SeslTheme {

    @JvmField
    val LocalDisplayFlag = staticCompositionLocalOf { false }

    @JvmField
    val LocalIsDark = compositionLocalOf { false }

    /** Kotlin callers' name for LocalIsDark. */
    val isDark get() = LocalIsDark

    @JvmField
    val LocalUseVariantColors = compositionLocalOf { false }

    @JvmField
    val LocalTypography = staticCompositionLocalOf { SeslTypography.defaultFontTypography.value }

    /** Set to log the typography each theme resolves. */
    @JvmField
    var loggingEnabled = false

    /**
     * Provides the theme's locals (dark flag, a copy of the Configuration with the night uiMode,
     * colour scheme and typography) to [content], whose text takes the typography's default style.
     * Without arguments, dark is read from LocalIsDark and the colours are the default scheme.
     */
    @Composable
    fun Theme(
        isDark: Boolean = LocalIsDark.current,
        colors: SeslColorScheme? = DefaultColorScheme,
        content: @Composable () -> Unit
    ) {
        val typography = SeslTypography.defaultFontTypography.value
        if (loggingEnabled) {
            Log.d("SeslTheme", "typography = $typography")
        }
        // Copying leaves the ambient Configuration untouched, so only the provided copy gets
        // the new uiMode.
        val ambient = LocalConfiguration.current
        val configuration = remember(ambient, isDark) {
            // 32 and 16 are UI_MODE_NIGHT_YES and UI_MODE_NIGHT_NO. Assigning the whole field
            // leaves the UI_MODE_TYPE bits at zero.
            Configuration(ambient).apply { uiMode = if (isDark) 32 else 16 }
        }
        CompositionLocalProvider(
            LocalIsDark provides isDark,
            LocalConfiguration provides configuration,
            LocalColorScheme provides colors,
            LocalTypography provides typography
        ) {
            ProvideTextStyle(typography.defaultStyle, content)
        }
    }
}

/**
 * The theme as a function: SeslTheme { ... } and SeslTheme(isDark) { ... }.
 */
@Composable
fun SeslTheme(
    isDark: Boolean = SeslTheme.LocalIsDark.current,
    colors: SeslColorScheme? = DefaultColorScheme,
    content: @Composable () -> Unit
) = SeslTheme.Theme(isDark, colors, content)
