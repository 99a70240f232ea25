package com.sec.penup.ui.common.dialog

import kotlinx.coroutines.delay

// Moves the cursor to the end of the chosen field and focuses it after a short delay.
internal suspend fun FlagArtworkReasonChooserAlertDialogFragment.FlagArtworkReasonListAdapter.focusCopyrightEditText(
    holder: FlagArtworkReasonChooserAlertDialogFragment.EditDialogWithExtraLayout,
    position: Int
) {
    // Detached so the cursor move and focus request below cannot fire it.
    holder.secondField?.editText?.onFocusChangeListener = null
    (when (position) {
        0 -> holder.firstField
        1 -> holder.secondField
        2 -> holder.thirdField
        else -> null
    }?.editText)?.apply {
        setSelection(text?.length ?: 0)
        delay(100)
        if (!isFocused) {
            requestFocus()
        }
    }
    // Restored only when focusState is 4; otherwise the second field keeps no listener.
    if (this.focusState == 4) {
        holder.secondField?.editText?.onFocusChangeListener = this.focusListener
    }
}
