package registry

/** The observers of this kind that the data-observer registry keeps: [observable.DraftObservable]. */
typealias DraftObserverRegistry = observable.DraftObservable
