/*
 * Copies section into the cached state only while shouldShow is true, so the last shown value is
 * kept after hiding.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SectionCacheEffect(
    private val shouldShow: Boolean,
    private val section: Int?,
    private val cachedSection: MutableState<Int?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (shouldShow) cachedSection.value = section
    }
}
