/*
 * Sizes the detail screen's artwork from the first size source available. The first choice is the
 * card size from calculateCardSize, read as second for height and first for width. Next comes the
 * container's own height and width, once it is laid out with no layout pending. Otherwise a
 * layout-change listener defers the work.
 */
package com.sec.penup.ui.beltevan

import android.view.View

import androidx.core.widget.j

import functions.Invokable

class LayoutSizeAction(
        @JvmField val fragment: BelteVanPageDetailFragment
) : Invokable {
    override fun invoke(value: Any?): Any? {
        // value must be a View; anything else throws ClassCastException.
        val container = value as View
        val fragment = this.fragment
        val binding = fragment.binding

        val size =
                fragment.calculateCardSize(container, binding?.contentContainer, binding?.bottomContainer)

        if (size != null) {
            fragment.setArtworkSize(
                    fragment.calculateArtworkHeight((size.second as Number).toInt(), (size.first as Number).toInt())
            )
        } else if (container.isLaidOut && !container.isLayoutRequested) {
            fragment.setArtworkSize(
                    fragment.calculateArtworkHeight(container.height, container.width)
            )
        } else {
            container.addOnLayoutChangeListener(
                    j(fragment, 5)
            )
        }
        return Unit
    }
}
