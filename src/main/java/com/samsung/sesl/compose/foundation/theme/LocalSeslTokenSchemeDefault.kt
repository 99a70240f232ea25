/*
 * Zero-argument supplier of the token scheme that returns the result of a_2.a called with the name
 * "SeslTokenScheme".
 */
package com.samsung.sesl.compose.foundation.theme

import com.samsung.sesl.compose.foundation.theme.k_2 as SeslTokenScheme

internal object LocalSeslTokenSchemeDefault : Function0<SeslTokenScheme> {
    override fun invoke(): SeslTokenScheme =
        com.samsung.sesl.compose.ui.platform.a_2.a("SeslTokenScheme")
}
