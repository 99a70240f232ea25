package callback

/**
 * Hears how a two-button warning dialog ended (age warning, age check, drawing exit, auto-saved
 * draft, save as): the button pressed (DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE ...) or a
 * cancel.
 */
interface AgeWarningCallback {
    fun onDialogButtonClick(which: Int)

    fun onCancel()
}
