package com.samsung.sesl.compose.foundation.scroll

import androidx.compose.runtime.Stable

/** State object for a predictable lazy list scroll.
 * It allows to jump to specific positions according to the predictable scroll result.
 */
@Stable
class SeslLazyListPredictState {
    suspend fun goToTop() {
    }
}
