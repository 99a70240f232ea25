package nb

/** The error dialog listener; it stands in [callback.ErrorActionCallback]. */
typealias ErrorActionCallback = callback.ErrorActionCallback
