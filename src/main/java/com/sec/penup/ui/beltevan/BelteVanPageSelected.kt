package com.sec.penup.ui.beltevan

import kotlinx.coroutines.delay

/**
 * After 100 ms, sends the page's click request only if a fragment exists at position (the live
 * drawing twin of the coloring pager's doOnPageSelectedCoroutine).
 */
internal suspend fun BelteVanPageDetailActivity.doOnPageSelectedCoroutine(position: Int) {
    delay(100L)
    getDetailFragment(position)?.requestBelteVanClick(extraReferrer, searchKeyword)
}
