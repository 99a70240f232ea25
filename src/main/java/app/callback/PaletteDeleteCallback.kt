package app.callback

/**
 * A delete confirmation: the positive button of a delete dialog reports here, with the key of what
 * is deleted where the dialog holds one (null otherwise).
 */
interface PaletteDeleteCallback {
    fun onDeleteConfirmed(key: String?)
}
