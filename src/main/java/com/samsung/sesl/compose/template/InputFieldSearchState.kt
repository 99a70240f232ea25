package com.samsung.sesl.compose.template

import androidx.compose.runtime.MutableState
import com.samsung.sesl.compose.component.SearchState

internal suspend fun inputFieldSearchState(
    searchState: SearchState?,
    editTextRef: MutableState<*>,
) {
    // The captured search state is always null here, so this fails unconditionally.
    throw NullPointerException()
}
