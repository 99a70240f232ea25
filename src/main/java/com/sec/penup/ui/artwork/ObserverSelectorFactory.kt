/*
 * Returns a new BaseArtworkFragment.ObserverSelector with all three flags set to true.
 */
package com.sec.penup.ui.artwork

object ObserverSelectorFactory {

    @JvmStatic
    fun createObserverSelector(): BaseArtworkFragment.ObserverSelector {
        return BaseArtworkFragment.ObserverSelector(true, true, true)
    }
}
