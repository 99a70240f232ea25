/*
 * A single shared, stateless zero-argument callback that always returns true.
 */
package com.samsung.sesl.compose.component

import kotlin.jvm.internal.Lambda

internal object SeslLargeAppBarBaseScrollBehavior1 : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
