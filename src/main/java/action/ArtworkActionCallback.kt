package action

/** The drawing screen's name for [callback.ArtworkActionCallback]. */
typealias ArtworkActionCallback = callback.ArtworkActionCallback
