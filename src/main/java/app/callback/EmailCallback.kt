package app.callback

/**
 * Hears the account email dialog: its confirm button, and a tap on the add/remove email label.
 */
interface EmailCallback {
    fun onConfirm()

    fun onAction()
}
