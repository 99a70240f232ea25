package listener

/**
 * Hears how a confirm dialog ended (notify, agreement, personal data dialogs): confirmed, or
 * cancelled (ignored unless the listener cares).
 */
fun interface ConfirmListener {
    fun onConfirm()

    fun onCancel() {}
}
