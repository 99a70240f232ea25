/*
 * After 150 ms, shows the social tab at detailTabIndex unless the activity was destroyed.
 */
package com.sec.penup.ui.coloring

import com.sec.penup.model.ColoringPageItem
import kotlinx.coroutines.delay

internal suspend fun ColoringPageDetailActivity.updateColoringPageInformationCoroutine(pageItem: ColoringPageItem) {
    delay(150L)
    if (!isDestroyed) {
        showSocialTab(pageItem, detailTabIndex, false)
    }
}
