package registry

/** The observers of this kind that the data-observer registry keeps: [observable.RecentObservable]. */
typealias SettingObserverRegistry = observable.RecentObservable
