package nb

/** The dialogs' name for [callback.AgeWarningCallback]. */
typealias AgeWarningCallback = callback.AgeWarningCallback
