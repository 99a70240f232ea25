package registry

/** The observers of this kind that the data-observer registry keeps: [observable.ArtistItemObservable]. */
typealias BlockObserverRegistry = observable.ArtistItemObservable
