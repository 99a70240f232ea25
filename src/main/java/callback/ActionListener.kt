package callback

/**
 * Hears how a confirm dialog ended (the agreement dialog): confirmed or cancelled.
 */
interface ActionListener {
    fun onConfirm()

    fun onCancel()
}
