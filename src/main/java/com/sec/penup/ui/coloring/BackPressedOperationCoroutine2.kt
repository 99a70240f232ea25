/*
 * Pauses 150 ms before handing the back press to the superclass.
 */
package com.sec.penup.ui.coloring

import kotlinx.coroutines.delay

internal suspend fun ColoringPageDetailActivity.backPressedOperationCoroutine2() {
    delay(150L)
    callBackPressSuper()
}
