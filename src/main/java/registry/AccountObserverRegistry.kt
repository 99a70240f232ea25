package registry

/** The observers of this kind that the data-observer registry keeps: [observable.AccountObservable]. */
typealias AccountObserverRegistry = observable.AccountObservable
