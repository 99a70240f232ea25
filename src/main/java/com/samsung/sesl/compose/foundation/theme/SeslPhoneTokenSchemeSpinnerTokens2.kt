/*
 * Creates spinner color tokens from two resources chosen by scheme.isDark, taking the base spinner
 * token's value for either one that resolves to Color.Unspecified.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.takeOrElse

import b2.SpinnerTokens

import com.samsung.sesl.compose.utils.ext.colorOf

internal class SeslPhoneTokenSchemeSpinnerTokens2(private val scheme: SeslPhoneTokenScheme) :
    () -> SpinnerTokens {
    override fun invoke(): SpinnerTokens {
        val baseToken = scheme.base.spinner()
        val iconGroundColor =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101347 else 2131101348,
            )

        val iconColor =
            scheme.context.colorOf(
                if (scheme.isDark) 2131101341 else 2131101342,
            )

        // Both arguments are colors passed by position, so their order must follow the
        // SpinnerTokens constructor.
        return SpinnerTokens(
            iconGroundColor.takeOrElse { baseToken.iconGroundColor },
            iconColor.takeOrElse { baseToken.iconColor },
        )
    }
}
