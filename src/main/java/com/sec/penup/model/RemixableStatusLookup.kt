/*
 * Finds the first RemixableStatus entry, in declaration order, whose int value or server boolean
 * equals the argument. If no entry matches, it returns NEVER_ALLOWED.
 */
package com.sec.penup.model

import com.sec.penup.model.PostArtworkItem.RemixableStatus

object RemixableStatusLookup {
    @JvmStatic
    fun findByValue(value: Int): RemixableStatus = RemixableStatus.entries.firstOrNull { it.value == value } ?: RemixableStatus.NEVER_ALLOWED
    @JvmStatic
    fun findByRemixableValue(remixableValue: Boolean?): RemixableStatus =
        RemixableStatus.entries.firstOrNull { it.isRemixableValueFromServer == remixableValue } ?: RemixableStatus.NEVER_ALLOWED
}
