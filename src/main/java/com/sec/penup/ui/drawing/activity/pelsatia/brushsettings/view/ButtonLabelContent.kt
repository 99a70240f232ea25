/*
 * Draws a button label as an icon, a 4 spacer and 12-size text, and dims both icon and text to
 * alpha 0.4 when enabled is false, keeping full alpha otherwise. The body composes only when
 * composerImpl.O accepts the changed flags; otherwise it calls composerImpl.R().
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.foundation.layout.d2_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.c1_2
import androidx.compose.material3.r3_2

import theme.AppColors
import theme.AppTextStyles

class ButtonLabelContent(
    @JvmField val enabled: Boolean,
    @JvmField val icon: androidx.compose.ui.graphics.painter.c_2,
    @JvmField val label: String,
) : yd.n_2<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        val buttonScope = p1 as d2_2
        val composer = p2 as androidx.compose.runtime.k_2
        val i3 = p3 as Int
        // With i3 = 17, 17 and 0x11 is 17, not 16, so shouldCompose is true. With 16 it is false.
        val shouldCompose = (i3 and 0x11) != 16
        val composerImpl = composer as androidx.compose.runtime.h0_2
        if (composerImpl.O(i3 and 1, shouldCompose)) {
            val modifierCompanion = androidx.compose.ui.n_2.a
            val iconModifier = g2_2.k(modifierCompanion, PanelActionIconSize)
            // The base tint is one of two fixed colour values chosen by foundation.j.k(composer),
            // and the enabled flag then sets its alpha.
            val baseTint = androidx.compose.ui.graphics.b0_2.e(
                if (androidx.compose.foundation.j.k(composer)) PanelActionTintWhiteInt else PanelActionTintInt,
            )
            val isEnabled = enabled
            val iconTint = androidx.compose.ui.graphics.u_2.b(
                baseTint,
                if (isEnabled) PanelActionEnabledAlpha else PanelActionDisabledAlpha,
            )
            c1_2.a(icon, null, iconModifier, iconTint, composer, 440, 0)
            androidx.compose.foundation.layout.k_2.i(composer, g2_2.n(modifierCompanion, PanelActionIconSpacing))
            val textStyle = AppTextStyles.regular
            val textSize = kotlin.collections.e0_2.D(PanelActionTextSizeSp)
            // The text follows the same enabled alpha as the icon, so a disabled button dims both
            // parts together.
            val textColor = androidx.compose.ui.graphics.u_2.b(
                AppColors.primaryText(composer),
                if (isEnabled) PanelActionEnabledAlpha else PanelActionDisabledAlpha,
            )
            r3_2.b(
                label,
                null,
                textColor,
                textSize,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                textStyle,
                composer,
                24576,
                12582912,
                131050,
            )
        } else {
            composerImpl.R()
        }
        return kotlin.t_2.a
    }

    /**
     * The icon tint comes from PanelActionTintWhiteInt when foundation.j.k(composer) is true, and
     * from PanelActionTintInt otherwise.
     */
    private companion object {
        // Action-item appearance
        private val PanelActionEnabledAlpha = 1f
        private val PanelActionDisabledAlpha = 0.4f
        private val PanelActionIconSize = 18f
        private val PanelActionIconSpacing = 4f
        private val PanelActionTintInt = 4278255874L
        private val PanelActionTintWhiteInt = 4294769919L
        private val PanelActionTextSizeSp = 12
    }
}
