/*
 * Zero-argument function object whose invoke returns a_2.a each call.
 */
package com.samsung.sesl.compose.foundation.theme

import kotlin.jvm.internal.Lambda

internal object LocalSeslBasicColorSchemeDefault : Lambda<e>(0), s4.a_2<e> {

    override fun invoke(): e =
        a_2.a
}
