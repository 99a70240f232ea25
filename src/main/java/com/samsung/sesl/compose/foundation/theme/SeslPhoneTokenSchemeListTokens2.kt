/*
 * Derives list color tokens from two resource colors picked by scheme.isDark, falling back to the
 * base list token where a lookup yields Color.Unspecified.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.takeOrElse

import b2.ListTokens

import com.samsung.sesl.compose.utils.ext.colorOf

internal class SeslPhoneTokenSchemeListTokens2(private val scheme: SeslPhoneTokenScheme) :
    () -> ListTokens {
    override fun invoke(): ListTokens {
        val baseToken = scheme.base.list()

        // The 0.6 alpha is applied only to the resource color; a base value chosen by takeOrElse
        // below keeps its own alpha.
        val dragIndicatorColor =
            scheme.context.colorOf(if (scheme.isDark) 2131101257 else 2131101258)
                .copy(alpha = 0.6f)

        val dividerColor =
            scheme.context.colorOf(if (scheme.isDark) 2131101281 else 2131101282)

        return ListTokens(
            dragIndicatorColor.takeOrElse { baseToken.dragIndicatorColor },
            dividerColor.takeOrElse { baseToken.dividerColor },
        )
    }
}
