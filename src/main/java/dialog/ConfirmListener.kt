package dialog

/** The dialogs' name for [listener.ConfirmListener]. */
typealias ConfirmListener = listener.ConfirmListener
