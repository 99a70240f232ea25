/*
 * Hands closing a deleted page to finishWithUserDesign, passing the reason.
 */
package com.sec.penup.ui.coloring

internal fun ColoringPageDetailActivity.finishDeletedColoringPage(reason: String) {
    finishWithUserDesign(reason)
}
