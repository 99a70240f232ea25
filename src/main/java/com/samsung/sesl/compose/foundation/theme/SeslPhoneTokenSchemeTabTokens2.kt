/*
 * Produces tab color tokens from eight color resources referenced through
 * com.google.android.material.R, each chosen between a dark and a light variant by scheme.isDark.
 * A resource color is kept unless it resolves to Color.Unspecified, in which case the matching
 * field of the scheme's base tab token is used. Unlike the other builders here, the ids are named
 * resource constants rather than raw integers.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.takeOrElse

import b2.TabTokens

import com.google.android.material.R

import com.samsung.sesl.compose.utils.ext.colorOf

internal class SeslPhoneTokenSchemeTabTokens2(private val scheme: SeslPhoneTokenScheme) :
    () -> TabTokens {
    override fun invoke(): TabTokens {
        val baseToken = scheme.base.tab()

        val textDefaultColor =
            scheme.context.colorOf(
                if (scheme.isDark) R.color.sesl_tablayout_text_color_default_dark
                else R.color.sesl_tablayout_text_color_default,
            )

        val textSelectedColor =
            scheme.context.colorOf(
                if (scheme.isDark) R.color.sesl_tablayout_selected_text_color_dark
                else R.color.sesl_tablayout_selected_text_color,
            )

        // subTabTextDefaultColor, normalTabTextSelectedTextColor and normalSubTabTextDefaultColor
        // all read the same pair of subtab default resources. In either theme the three therefore
        // resolve to the same color before any fallback.
        var subTabTextDefaultColor =
            scheme.context.colorOf(
                if (scheme.isDark) R.color.sesl_tablayout_subtab_text_color_default_dark
                else R.color.sesl_tablayout_subtab_text_color_default,
            )

        // This reads the text_color_selected pair, which is a different resource pair from the
        // selected_text_color pair used for textSelectedColor.
        var normalTabTextDefaultColor =
            scheme.context.colorOf(
                if (scheme.isDark) R.color.sesl_tablayout_text_color_selected_dark
                else R.color.sesl_tablayout_text_color_selected,
            )

        var normalTabTextSelectedTextColor =
            scheme.context.colorOf(
                if (scheme.isDark) R.color.sesl_tablayout_subtab_text_color_default_dark
                else R.color.sesl_tablayout_subtab_text_color_default,
            )

        var normalSubTabTextSelectedTextColor =
            scheme.context.colorOf(
                if (scheme.isDark) R.color.sesl_tablayout_subtab_text_color_selected_dark
                else R.color.sesl_tablayout_subtab_text_color_selected,
            )

        var normalSubTabTextDefaultColor =
            scheme.context.colorOf(
                if (scheme.isDark) R.color.sesl_tablayout_subtab_text_color_default_dark
                else R.color.sesl_tablayout_subtab_text_color_default,
            )

        var normalTabTextSelectedSubHintTextColor =
            scheme.context.colorOf(
                if (scheme.isDark) R.color.sesl_tablayout_subtab_sub_text_color_selected_dark
                else R.color.sesl_tablayout_subtab_sub_text_color_selected,
            )

        // All eight arguments are colors passed by position. Reordering the locals or the
        // constructor parameters would still compile but assign colors to the wrong fields.
        return TabTokens(
            textDefaultColor.takeOrElse { baseToken.textDefaultColor },
            textSelectedColor.takeOrElse { baseToken.textSelectedColor },
            subTabTextDefaultColor.takeOrElse { baseToken.subTabTextDefaultColor },
            normalTabTextDefaultColor.takeOrElse { baseToken.normalTabTextDefaultColor },
            normalTabTextSelectedTextColor.takeOrElse { baseToken.normalTabTextSelectedTextColor },
            normalSubTabTextSelectedTextColor.takeOrElse { baseToken.normalSubTabTextSelectedTextColor },
            normalSubTabTextDefaultColor.takeOrElse { baseToken.normalSubTabTextDefaultColor },
            normalTabTextSelectedSubHintTextColor.takeOrElse { baseToken.normalTabTextSelectedSubHintTextColor },
        )
    }
}
