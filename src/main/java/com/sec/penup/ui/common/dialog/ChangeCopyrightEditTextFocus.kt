/*
 * Focuses one of the holder's three editors with the cursor at its end, keeping the second
 * editor's focus listener detached until the adapter's focus state allows reattaching it.
 */
package com.sec.penup.ui.common.dialog

import kotlinx.coroutines.delay

suspend fun changeCopyrightEditTextFocus(
    holder: ReasonViewHolder,
    focusPosition: Int,
    adapter: FlagArtistReasonListAdapter,
) {
    holder.secondEditor?.editText?.onFocusChangeListener = null
    // Positions outside 0 to 2 yield null, so no editor gets focused.
    val focusEditor = when (focusPosition) {
        0 -> holder.firstEditor
        1 -> holder.secondEditor
        2 -> holder.thirdEditor
        else -> null
    }
    focusEditor?.editText?.run {
        setSelection(text?.length ?: 0)
        delay(50)
        if (!isFocused) requestFocus()
    }

    if (adapter.focusState == 4) {
        holder.secondEditor?.editText?.onFocusChangeListener = adapter.focusChangeListener
    }
}
