package registry

/** The observers of this kind that the data-observer registry keeps: [observable.DraftFolderObservable]. */
typealias DraftFolderObserverRegistry = observable.DraftFolderObservable
