/*
 * Waits 150 ms, then runs the superclass back-press handling.
 */
package com.sec.penup.ui.coloring

import kotlinx.coroutines.delay

internal suspend fun ColoringPageDetailActivity.backPressedOperationCoroutine1() {
    delay(150L)
    callBackPressSuper()
}
