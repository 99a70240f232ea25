package callback

/** The agreement dialog's name for [listener.ConfirmListener]. */
typealias ActionListener = listener.ConfirmListener
