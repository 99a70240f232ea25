/*
 * One suspending hover step run inside a caller-supplied coroutine scope.
 */
package com.samsung.sesl.compose.foundation

import kotlinx.coroutines.CoroutineScope

internal fun interface RunHoverAction {
    suspend fun run(scope: CoroutineScope)
}
