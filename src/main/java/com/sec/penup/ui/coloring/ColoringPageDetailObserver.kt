package com.sec.penup.ui.coloring

import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.model.ColoringPageItem

/**
 * Follows the page a ColoringPageDetailPagerFragment shows: a draft saved for it, or a change to
 * it, lays the page out again (the start button's place depends on both). Other pages are ignored.
 */
class ColoringPageDetailObserver(private val fragment: ColoringPageDetailPagerFragment) : ColoringPageDataObserver() {
    override fun onColoringPageDraftUpdate(coloringPageId: String) {
        if (fragment.coloringPageItem?.id == coloringPageId) {
            fragment.scheduleSizeUpdate()
        }
    }

    override fun onColoringPageUpdate(coloringPageItem: ColoringPageItem) {
        if (fragment.coloringPageItem?.id == coloringPageItem.id) {
            fragment.coloringPageItem = coloringPageItem
            fragment.scheduleSizeUpdate()
        }
    }
}
