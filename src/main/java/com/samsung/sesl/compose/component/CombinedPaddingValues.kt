package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.LayoutDirection

/**
 * Each side is the sum of both paddings. secondPadding.value is read on every call, so later
 * changes to that state show up without a new instance.
 */
class CombinedPaddingValues(
    val firstPadding: MutablePaddingValues,
    val secondPadding: MutableState<PaddingValues>
) : PaddingValues {
    override fun a(): Float =
        firstPadding.a() + secondPadding.value.a()

    override fun b(layoutDirection: LayoutDirection): Float =
        firstPadding.b(layoutDirection) + secondPadding.value.b(layoutDirection)

    override fun c(layoutDirection: LayoutDirection): Float =
        firstPadding.c(layoutDirection) + secondPadding.value.c(layoutDirection)

    override fun d(): Float =
        firstPadding.d() + secondPadding.value.d()
}
