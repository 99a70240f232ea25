package app.provider

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.appcompat.widget.a0_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.v_2
import androidx.compose.runtime.w1_2
import androidx.compose.runtime.y2_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.m0_2
import debug.DebugLocals
import palette.SeslPalette
import app.util.AppUtils

object SeslTheme {

    @JvmField
    val LocalDisplayFlag: y2_2<Any?> = y2_2(StaticLocalDefaults(3))

    @JvmField
    val LocalIsDark: v_2<Any?> = v_2(DynamicLocalDefaults(0))

    @JvmStatic
    fun Theme(
        isDark: Boolean,
        colors: SeslColorScheme?,
        content: androidx.compose.runtime.internal.e?,
        composer: k_2,
        changed: Int,
        defaults: Int
    ) {
        var dark = isDark
        val composerImpl = composer as h0_2
        composerImpl.X(889567550)
        // When bit 0 of defaults is set, the result is 2 and g is not called. When that bit is
        // clear, a true g(dark) gives 4.
        val darkChanged = if ((defaults and 1) == 0 && composerImpl.g(dark)) 4 else 2
        // Since 0x30 is always set, the 0x93 test below is false only when changed has 0x80,
        // darkChanged is 2 and bit 0 is clear. For example, changed 0x80 gives dirty 0xB2, and
        // masking gives 0x92, which is 146.
        val dirty = changed or darkChanged or 0x30
        val resolvedColors: SeslColorScheme?
        if (composerImpl.O(dirty and 1, (dirty and 0x93) != 146)) {
            composerImpl.T()
            val isDarkLocal = LocalIsDark
            if ((changed and 1) != 0 && !composerImpl.y()) {
                composerImpl.R()
                resolvedColors = colors
            } else {
                if ((defaults and 1) != 0) {
                    // Only bit 0 of defaults decides this. Dark is then read from LocalIsDark and
                    // must be a Boolean.
                    dark = composerImpl.j(isDarkLocal) as Boolean
                }
                resolvedColors = SeslColorSchemes.defaultScheme
            }
            composerImpl.q()
            val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
            val typographyProvide: SeslPalette
            if (dark) {
                composerImpl.W(175933093)
                typographyProvide = composerImpl.j(com.samsung.sesl.compose.foundation.j.b) as SeslPalette
                composerImpl.p(false)
            } else {
                composerImpl.W(175934693)
                typographyProvide = composerImpl.j(com.samsung.sesl.compose.foundation.j.a) as SeslPalette
                composerImpl.p(false)
            }
            val fontWeight = com.samsung.sesl.compose.ui.text.a_2.a(composerImpl)
            val typography = composerImpl.f(fontWeight)
            var cachedTypography: Any? = composerImpl.L()
            // The typography is rebuilt only when f(fontWeight) is true or the slot holds j.a. The
            // two known weights reuse shared instances instead of allocating a new one.
            if (typography || cachedTypography == androidx.compose.runtime.j.a) {
                cachedTypography = if (fontWeight == com.samsung.sesl.compose.utils.ext.b_2.a.value as androidx.compose.ui.text.font.l_2) {
                    SeslTypography.seslFontTypography.value as SeslTypography
                } else if (fontWeight == androidx.compose.ui.text.font.l_2.a) {
                    SeslTypography.defaultFontTypography.value as SeslTypography
                } else {
                    SeslTypography(m0_2.e(SeslTypographyDefaults.baseTextStyle, 0L, 0L, null, fontWeight, 0L, 0, 0L, 16777183))
                }
                composerImpl.g0(cachedTypography)
            }
            val resolvedTypography = cachedTypography as SeslTypography
            if (composerImpl.j(DebugLocals.LocalLoggingEnabled) as Boolean) {
                Log.d("SeslTheme", "typography = $resolvedTypography")
            }
            val configurationLocal = AndroidCompositionLocals_androidKt.a
            // Copying leaves the ambient Configuration untouched, so only the provided copy gets
            // the new uiMode.
            val configuration = Configuration(composerImpl.j(configurationLocal) as Configuration)
            // 32 and 16 are UI_MODE_NIGHT_YES and UI_MODE_NIGHT_NO. Assigning the whole field
            // leaves the UI_MODE_TYPE bits at zero.
            configuration.uiMode = if (dark) 32 else 16
            // The content runs through kind 0 of ThemeContentLambda, which expects the palette
            // first and the typography second.
            q_2.b(
                arrayOf<a0_2>(
                    LocalIsDark.a(dark),
                    LocalDisplayFlag.a(AppUtils.getDisplayFlag(context)),
                    configurationLocal.a(configuration),
                    SeslColorSchemes.LocalColorScheme.a(resolvedColors),
                    SeslTypographyDefaults.LocalTypography.a(resolvedTypography)
                ),
                androidx.compose.runtime.internal.j.d(-2073096706, ThemeContentLambda(typographyProvide, 0, resolvedTypography, content), composerImpl),
                composerImpl,
                56
            )
        } else {
            composerImpl.R()
            resolvedColors = colors
        }

        val scope: w1_2? = composerImpl.r()
        if (scope != null) {
            // The restart lambda captures dark and resolvedColors after resolution, not the
            // original arguments.
            scope.d = SeslThemeRestartLambda(dark, resolvedColors, content, changed, defaults)
        }
    }
}
