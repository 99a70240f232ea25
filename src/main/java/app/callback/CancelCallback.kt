package app.callback

/** The cancel of a dialog that closes its screen. */
interface CancelCallback {
    fun onCancel()
}
