/*
 * A stateless predicate shared through INSTANCE.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import kotlin.jvm.internal.Lambda

/** Skips only tool buttons whose string resource is -1. */
internal class NeedsContentDescription : Lambda<Boolean>(1), (ToolButtonItem?) -> Boolean {

    override fun invoke(item: ToolButtonItem?): Boolean {
        // A null item counts as needing a description and returns true. Only a non-null item with
        // -1 returns false.
        return !(item != null && item.stringResId == -1)
    }

    companion object {
        @JvmField
        val INSTANCE = NeedsContentDescription()
    }
}
