/*
 * Calls the wrapped content lambda with a changed value of 0. It skips to the group end instead
 * when p2 has bit 1 set, bits 0 and 3 clear, and the composer is skipping.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Hosts the content of a title menu item.
 */
internal class TitleMenuItemContent(
    private val content: (Composer, Int) -> Unit,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0b1011) == 0b0010 && (p1 as Composer).skipping) {
            (p1 as Composer).skipToGroupEnd()
        } else {
            content.invoke(p1, 0)
        }
    }
}
