package listener

/** The agreement screens' name for [ConfirmListener]. */
typealias ActionListener = ConfirmListener
