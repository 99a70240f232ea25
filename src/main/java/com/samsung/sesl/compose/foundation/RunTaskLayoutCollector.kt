/*
 * Suspending layout check; returning true ends RunTaskObserver's snapshot wait.
 */
package com.samsung.sesl.compose.foundation

internal fun interface RunTaskLayoutCollector {
    suspend fun invoke(layout: SeslHoverScrollLayout): Boolean
}
