/*
 * Builds alert dialog color tokens by reading three resource colors through the scheme's context
 * and keeping the base dialog token's value for any that comes back Color.Unspecified. Nothing is
 * cached, so each invoke call reads the resources again.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.takeOrElse

import b2.AlertDialogTokens

import com.samsung.sesl.compose.utils.ext.colorOf
import com.samsung.sesl.compose.utils.ext.isNightMode

internal class SeslPhoneTokenSchemeAlertDialogTokens2(private val scheme: SeslPhoneTokenScheme) :
    () -> AlertDialogTokens {
    override fun invoke(): AlertDialogTokens {
        val baseToken = scheme.base.alertDialog()

        // The light or dark resource id is picked from the context's night mode, not from
        // scheme.isDark as the app bar, list, slider, spinner and tab builders do.
        val subTextColor =
            scheme.context.colorOf(
                if (scheme.context.isNightMode()) 2131101123 else 2131101124,
            )

        val textColor =
            scheme.context.colorOf(
                if (scheme.context.isNightMode()) 2131101119 else 2131101120,
            )

        val headerBackgroundColor =
            scheme.context.colorOf(
                if (scheme.context.isNightMode()) 2131101134 else 2131101135,
            )

        // Unspecified resource colors fall back to the base token
        return AlertDialogTokens(
            headerBackgroundColor.takeOrElse { baseToken.headerBackgroundColor },
            textColor.takeOrElse { baseToken.textColor },
            subTextColor.takeOrElse { baseToken.subTextColor },
        )
    }
}
