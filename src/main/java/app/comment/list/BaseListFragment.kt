package app.comment.list

/**
 * The name the Kotlin screens, view holders and adapters use for ControllerListFragment: the
 * same list fragment (RefreshRunnable drives both names with the same actions).
 */
typealias BaseListFragment = ControllerListFragment<*>
