/*
 * After 100 ms, logs a click for the selected page's fragment.
 */
package com.sec.penup.ui.coloring

import kotlinx.coroutines.delay

internal suspend fun ColoringPageDetailActivity.doOnPageSelectedCoroutine(position: Int) {
    delay(100L)
    getPageFragment(position)?.sendClickCountLog(extraReferrer, searchKeyword)
}
