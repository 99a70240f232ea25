package registry

/** The observers of this kind that the data-observer registry keeps: [observable.UDColoringPageObservable]. */
typealias UDColoringPageObserverRegistry = observable.UDColoringPageObservable
