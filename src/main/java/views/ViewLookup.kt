package views

/** The child-view lookup of the bindings; it stands in [views.ViewFinder]. */
typealias ViewLookup = views.ViewFinder
