/*
 * Builds switch color tokens from four resource colors, with the scheme's base switch token
 * filling in any that come back Color.Unspecified.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.takeOrElse

import b2.SwitchTokens

import com.samsung.sesl.compose.utils.ext.colorOf
import com.samsung.sesl.compose.utils.ext.isNightMode

internal class SeslPhoneTokenSchemeSwitchTokens2(private val scheme: SeslPhoneTokenScheme) :
    () -> SwitchTokens {
    override fun invoke(): SwitchTokens {
        val baseToken = scheme.base.switch()

        // The thumb, inactive track and disable colors use one resource id in both themes; only
        // the active track color varies with the theme.
        val thumbColor =
            scheme.context.colorOf(2131101391)

        // The theme choice here comes from the context's night mode rather than from
        // scheme.isDark.
        val trackActiveColor =
            scheme.context.colorOf(
                if (scheme.context.isNightMode()) 2131101388 else 2131101387,
            )

        val trackInactiveColor =
            scheme.context.colorOf(2131101381)

        val disableColor =
            scheme.context.colorOf(2131101374)

        return SwitchTokens(
            thumbColor.takeOrElse { baseToken.thumbColor },
            trackActiveColor.takeOrElse { baseToken.trackActiveColor },
            trackInactiveColor.takeOrElse { baseToken.trackInactiveColor },
            disableColor.takeOrElse { baseToken.disableColor },
        )
    }
}
