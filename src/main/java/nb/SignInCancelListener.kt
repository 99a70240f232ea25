package nb

/**
 * The host of a sign-in dialog: told when the user cancels the dialog.
 */
fun interface SignInCancelListener {
    fun onCancel()
}
