package callback

/** Hears how a dialog ended: one of its buttons (the DialogInterface constant), or a cancel. */
interface ResultCallback {
    fun onCancel()

    fun onButtonClick(which: Int)
}
