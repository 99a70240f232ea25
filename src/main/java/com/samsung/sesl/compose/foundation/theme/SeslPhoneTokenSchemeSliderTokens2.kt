/*
 * Assembles slider color tokens from ten resource colors and the base slider token. Only the
 * enabled active and inactive track colors switch between dark and light resources via
 * scheme.isDark; the other eight use one resource id in both themes. Each value that comes back
 * Color.Unspecified is replaced by the matching base field.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.Color

import b2.SliderTokens

import com.samsung.sesl.compose.utils.ext.colorOf

internal class SeslPhoneTokenSchemeSliderTokens2(private val scheme: SeslPhoneTokenScheme) :
    () -> SliderTokens {
    override fun invoke(): SliderTokens {
        val baseToken = scheme.base.slider()

        val labelTextColor =
            scheme.context.colorOf(2131101449)

        val labelStrokeTextColor =
            scheme.context.colorOf(2131101448)

        val trackColor =
            scheme.context.colorOf(2131101313)

        val separatorColor =
            scheme.context.colorOf(2131101309)

        val valueColor =
            scheme.context.colorOf(2131101310)

        val enabledActiveTrackColor =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101316 else 2131101317,
            )

        val enabledInactiveTrackColor =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101318 else 2131101319,
            )

        val knobColor =
            scheme.context.colorOf(2131101315)

        // Both disabled track colors are read from one resource id. They can differ only when that
        // lookup is Color.Unspecified and the two base fields differ.
        val disabledActiveTrackColor =
            scheme.context.colorOf(2131101453)

        val disabledInactiveTrackColor =
            scheme.context.colorOf(2131101453)

        // takeIf with the elvis operator acts like takeOrElse in the other builders: a specified
        // color is kept, and Color.Unspecified yields the base field.
        return SliderTokens(
            labelTextColor.takeIf { it != Color.Unspecified } ?: baseToken.labelTextColor,
            labelStrokeTextColor.takeIf { it != Color.Unspecified } ?: baseToken.labelStrokeTextColor,
            trackColor.takeIf { it != Color.Unspecified } ?: baseToken.trackColor,
            separatorColor.takeIf { it != Color.Unspecified } ?: baseToken.separatorColor,
            valueColor.takeIf { it != Color.Unspecified } ?: baseToken.valueColor,
            enabledActiveTrackColor.takeIf { it != Color.Unspecified } ?: baseToken.enabledActiveTrackColor,
            enabledInactiveTrackColor.takeIf { it != Color.Unspecified } ?: baseToken.enabledInactiveTrackColor,
            knobColor.takeIf { it != Color.Unspecified } ?: baseToken.knobColor,
            disabledActiveTrackColor.takeIf { it != Color.Unspecified } ?: baseToken.disabledActiveTrackColor,
            disabledInactiveTrackColor.takeIf { it != Color.Unspecified } ?: baseToken.disabledInactiveTrackColor,
        )
    }
}
