package listener

/** Hears that a delete confirmation dialog was confirmed (the draft and palette delete dialogs). */
fun interface DeleteListener {
    fun onDeleteConfirmed(arg: Any?)
}
