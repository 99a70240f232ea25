/*
 * Calls the stored content with the stored boxScope and changed flags 0, unless the composer can
 * skip this group.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.p_2
import kotlin.jvm.internal.Lambda

/**
 * 2-арная лямбда: (Composer, Int) -> Unit
 * Вызывает content с областью Box
 */
internal class SeslPopupSurfaceContent(
    private val content: (p_2, Composer, Int) -> Unit,
    private val boxScope: p_2
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Mask 11 keeps bits 0, 1 and 3; only the value 2 lets a skipping composer end the group
        // early.
        if ((p2 and 11) == 2) {
            val composer = p1 as Composer
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        content.invoke(boxScope, p1, 0)
    }
}
