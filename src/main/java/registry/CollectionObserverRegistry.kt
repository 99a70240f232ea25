package registry

/** The observers of this kind that the data-observer registry keeps: [observable.FeedObservable]. */
typealias CollectionObserverRegistry = observable.FeedObservable
