package com.sec.penup.ui.coloring

import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.model.ColoringPageItem

/**
 * The coloring page list's observer: an updated or favourited page replaces its row in the list.
 */
class ColoringPageObserver(private val fragment: ColoringPageBaseRecyclerFragment) : ColoringPageDataObserver() {
    override fun onColoringPageUpdate(coloringPageItem: ColoringPageItem) {
        super.onColoringPageUpdate(coloringPageItem)
        ColoringPageBaseRecyclerFragment.updateColoringPage(fragment, coloringPageItem)
    }

    override fun onColoringPageFavoriteUpdate(coloringPageItem: ColoringPageItem) {
        super.onColoringPageFavoriteUpdate(coloringPageItem)
        ColoringPageBaseRecyclerFragment.updateColoringPage(fragment, coloringPageItem)
    }
}
