/*
 * Produces app bar color tokens from five resource colors, each chosen by scheme.isDark between a
 * dark and a light resource id. Any value that resolves to Color.Unspecified keeps the matching
 * field of the scheme's base app bar token.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.takeOrElse

import b2.AppBarTokens

import com.samsung.sesl.compose.utils.ext.colorOf

internal class SeslPhoneTokenSchemeAppBarTokens2(private val scheme: SeslPhoneTokenScheme) :
    () -> AppBarTokens {
    override fun invoke(): AppBarTokens {
        // The base token is fetched before the lookups, even when every resource color resolves,
        // so scheme.base must be usable whenever this runs.
        val baseToken = scheme.base.appBar()

        val actionIconIcon =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101009 else 2131101010,
            )

        val actionIconColor =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101016 else 2131101017,
            )

        val actionMenuCascadeIconColor =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101014 else 2131101015,
            )

        val actionIconColorDark =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101012 else 2131101013,
            )

        val cascadeItemHoverBackgroundColor =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101157 else 2131101158,
            )

        // Arguments are positional and all are colors, so their order must match the AppBarTokens
        // constructor; a swap would still compile.
        return AppBarTokens(
            actionIconIcon.takeOrElse { baseToken.actionIconIcon },
            actionIconColor.takeOrElse { baseToken.actionIconColor },
            actionMenuCascadeIconColor.takeOrElse { baseToken.actionMenuCascadeIconColor },
            actionIconColorDark.takeOrElse { baseToken.actionIconColorDark },
            cascadeItemHoverBackgroundColor.takeOrElse { baseToken.cascadeItemHoverBackgroundColor },
        )
    }
}
