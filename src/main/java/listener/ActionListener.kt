package listener

/** The agreement screens' name for [callback.ActionListener]. */
typealias ActionListener = callback.ActionListener
