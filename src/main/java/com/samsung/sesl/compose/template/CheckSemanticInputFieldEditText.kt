package com.samsung.sesl.compose.template

import androidx.compose.runtime.MutableState

/**
 * Completes normally only when the reference holds null.
 */
internal suspend fun checkSemanticInputFieldEditText(editTextRef: MutableState<*>) {
    // A stored reference never has the expected type, so it is rejected.
    if (editTextRef.value != null) {
        throw ClassCastException()
    }
}
