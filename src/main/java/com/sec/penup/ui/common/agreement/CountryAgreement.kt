package com.sec.penup.ui.common.agreement

import android.content.DialogInterface
import callback.ErrorActionCallback
import com.sec.penup.R
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.common.dialog.ErrorDialogFragment

/**
 * Static helpers the screens call on their error paths: the error dialog of a failed request,
 * and the colour a disabled palette chip shows.
 */
object CountryAgreement {

    /**
     * The dialog for [errorType]; [token] is handed back to [callback]'s retry. The caller shows
     * it.
     */
    @JvmStatic
    fun newErrorDialog(
        errorType: ErrorType,
        token: Int,
        callback: ErrorActionCallback?,
        cancelListener: DialogInterface.OnCancelListener?,
    ): ErrorDialogFragment = ErrorDialogFragment.newInstance(errorType, token, callback, cancelListener)

    @JvmStatic
    fun createErrorDialog(
        errorType: ErrorType,
        token: Int,
        callback: ErrorActionCallback?,
        cancelListener: DialogInterface.OnCancelListener?,
    ): ErrorDialogFragment = newErrorDialog(errorType, token, callback, cancelListener)

    /** The colour of a chip stored as "NOT_ENABLED", the same colour ColorPaletteDatabase reads. */
    @JvmStatic
    fun disabledChipColor(): Int = PenUpApp.instance.applicationContext.getColor(R.color.basic_token_support_library_canvas_background_light)

    /** Reset chips take the disabled colour until a colour is picked. */
    @JvmStatic
    fun defaultColorChipColor(): Int = disabledChipColor()
}
