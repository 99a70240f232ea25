/*
 * After 600 ms, reloads the detail only if the given non-null id still matches the current page.
 */
package com.sec.penup.ui.coloring

import kotlinx.coroutines.delay

internal suspend fun ColoringPageDetailActivity.requestDetailForRefreshCoroutine(coloringPageItemId: String?) {
    delay(600L)
    coloringPageItem?.id.let {
        if (coloringPageItemId != null && coloringPageItemId == it) {
            detailController?.loadPageDetail(7)
        }
    }
}
