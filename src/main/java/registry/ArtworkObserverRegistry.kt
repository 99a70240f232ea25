package registry

/** The observers of this kind that the data-observer registry keeps: [observable.ArtworkObservable]. */
typealias ArtworkObserverRegistry = observable.ArtworkObservable
