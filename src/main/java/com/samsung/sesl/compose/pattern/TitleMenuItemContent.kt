package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import kotlin.jvm.internal.Lambda

/**
 * Hosts the content of a title menu item.
 */
internal class TitleMenuItemContent(
    private val content: (j_2, Int) -> Unit,
) : Lambda<Unit>(2), (j_2, Int) -> Unit {

    override fun invoke(p1: j_2, p2: Int) {
        if ((p2 and 0b1011) == 0b0010 && (p1 as n_2).z()) {
            (p1 as n_2).Q()
        } else {
            // Calls content with flags 0 instead of forwarding p2.
            content.invoke(p1, 0)
        }
    }
}
