/*
 * Wraps a composable content lambda so its call can be skipped. When the changed flags report
 * nothing new and the composer is skipping, it jumps to the group end. Otherwise it invokes
 * content.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import kotlin.r_2
import s4.p_2

internal class SeslBasicThemeContentWrapper(
    private val content: p_2<Composer?, Int, r_2>,
) : Lambda<r_2>(2), p_2<Composer?, Int, r_2> {

    override fun invoke(
        composer: Composer?,
        changed: Int,
    ): r_2 {
        // Skip the content when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return r_2.a
            }
        }
        // Content receives 0 as its changed flags instead of the flags passed in.
        content.invoke(composer, 0)
        return r_2.a
    }
}
