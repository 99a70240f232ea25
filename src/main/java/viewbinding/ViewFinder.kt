package viewbinding

/** The child-view lookup of the bindings; it stands in [views.ViewFinder]. */
typealias ViewFinder = views.ViewFinder
