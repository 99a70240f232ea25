package textstyle.merge

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The theme token values of the composition (the sesl theme provides them); reading it outside any
 * provider fails, as no default set of tokens exists without a context.
 */
val LocalThemeValues: ProvidableCompositionLocal<ThemeValues> =
    staticCompositionLocalOf { error("No ThemeValues provided") }
