package app.dialogs

/**
 * Hears which button of a dialog was pressed (the DialogInterface button constant).
 */
fun interface ResultCallback2 {
    fun onResult(which: Int)
}
