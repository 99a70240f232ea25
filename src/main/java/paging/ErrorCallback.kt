package paging

/** The error handlers' name for [callback.ErrorCallback]. */
typealias ErrorCallback = callback.ErrorCallback
