/*
 * Yields popup tokens whose only field, the text color, comes from a resource picked by the
 * context's night mode. When that lookup gives Color.Unspecified, the base popup token's text
 * color is used instead.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.takeOrElse

import b2.PopupTokens

import com.samsung.sesl.compose.utils.ext.colorOf
import com.samsung.sesl.compose.utils.ext.isNightMode

internal class SeslPhoneTokenSchemePopupTokens2(private val scheme: SeslPhoneTokenScheme) :
    () -> PopupTokens {
    override fun invoke(): PopupTokens {
        val baseToken = scheme.base.popup()

        val textColor =
            scheme.context.colorOf(
                if (scheme.context.isNightMode()) 2131101222 else 2131101221,
            )

        return PopupTokens(
            textColor.takeOrElse { baseToken.textColor },
        )
    }
}
