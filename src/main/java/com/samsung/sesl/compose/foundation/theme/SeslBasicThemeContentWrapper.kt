package com.samsung.sesl.compose.foundation.theme

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import kotlin.jvm.internal.Lambda
import kotlin.r_2
import s4.p_2

internal class SeslBasicThemeContentWrapper(
    private val content: p_2<j_2?, Int, r_2>,
) : Lambda<r_2>(2), p_2<j_2?, Int, r_2> {

    override fun invoke(
        composer: j_2?,
        changed: Int,
    ): r_2 {
        // Skip the content when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as n_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return r_2.a
            }
        }
        // The content gets 0 as its changed flags, so it receives no stability hints from this
        // wrapper.
        content.invoke(composer, 0)
        return r_2.a
    }
}
