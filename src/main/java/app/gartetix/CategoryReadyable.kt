package app.gartetix

import app.welnetix.Readyable

/**
 * Ready once the category fragment has received its category list (onSuccess2 sets items).
 */
class CategoryReadyable(val fragment: CategoryFragment) : Readyable {
    override fun isReady(): Boolean = fragment.items != null
}
