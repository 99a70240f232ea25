package registry

/** The observers of this kind that the data-observer registry keeps: [observable.SignInObservable]. */
typealias SuspendObserverRegistry = observable.SignInObservable
