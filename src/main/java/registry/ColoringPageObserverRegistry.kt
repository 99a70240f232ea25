package registry

/** The observers of this kind that the data-observer registry keeps: [observable.ColoringPageObservable]. */
typealias ColoringPageObserverRegistry = observable.ColoringPageObservable
