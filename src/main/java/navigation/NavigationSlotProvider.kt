package navigation

import app.shared.TaggedHolder

/**
 * What the floating bottom bar floats: the bottom navigation bar held by [holder] (its second).
 * TaggedHolder hands it to FloatingBottomLayout.setFloatingSlotProvider, which keeps it.
 */
class NavigationSlotProvider(private val holder: TaggedHolder)
