package registry

/** The observers of this kind that the data-observer registry keeps: [observable.ArtistObservable]. */
typealias ArtistObserverRegistry = observable.ArtistObservable
