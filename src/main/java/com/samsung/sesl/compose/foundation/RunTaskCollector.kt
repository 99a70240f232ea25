/*
 * A single suspending callback invoked with an a2_2 scope.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.gestures.a2_2

internal fun interface RunTaskCollector {
    suspend fun invoke(scope: a2_2)
}
