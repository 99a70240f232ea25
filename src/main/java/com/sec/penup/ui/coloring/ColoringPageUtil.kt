/*
 * Holds shared coloring page helpers: a lazily created comparator, a common lock object, and an
 * identity check for pages.
 */
package com.sec.penup.ui.coloring

import com.sec.penup.account.LazyValueFactory
import com.sec.penup.model.ColoringPageItem

object ColoringPageUtil {
    @JvmField
    val idComparatorLazy = lazy(LazyValueFactory(7))

    @JvmField
    val lock = Any()

    @JvmStatic
    fun isSamePage(item1: ColoringPageItem, item2: ColoringPageItem): Boolean {
        // Compares ids only; a null id on item1 gives false even when item2's id is also null.
        return item1.id != null && item1.id == item2.id
    }
}
