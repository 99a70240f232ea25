package registry

/** The observers of this kind that the data-observer registry keeps: [observable.ArtistCountObservable]. */
typealias ArtistCountObserverRegistry = observable.ArtistCountObservable
