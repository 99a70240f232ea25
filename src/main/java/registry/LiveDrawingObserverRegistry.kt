package registry

/** The observers of this kind that the data-observer registry keeps: [observable.BelteVanPageObservable]. */
typealias LiveDrawingObserverRegistry = observable.BelteVanPageObservable
