package app.callback

/** Hears how a sign-in or agreement dialog ended: a button (DialogInterface constant) or a cancel. */
interface ResultCallback {
    fun onCancel()

    fun onDialogButtonClicked(which: Int)
}
