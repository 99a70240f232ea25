package registry

/** One kind's observers in the data-observer registry: [observable.DataObservable]. */
typealias ObserverRegistry = observable.DataObservable
