/*
 * Zero-argument function object whose invoke evaluates c_2.a() on every call.
 */
package com.samsung.sesl.compose.foundation.theme

import kotlin.jvm.internal.Lambda

internal object LocalSeslColorSchemeDefault : Lambda<f_2>(0), s4.a_2<f_2> {

    override fun invoke(): f_2 =
        c_2.a()
}
