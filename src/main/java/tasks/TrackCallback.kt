package tasks

/** The drawing screen's name for [callback.TrackCallback]. */
typealias TrackCallback = callback.TrackCallback
