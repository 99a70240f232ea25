/*
 * Exposes the activity's toggleFavorite as a public extension function.
 */
package com.sec.penup.ui.coloring

fun ColoringPageDetailActivity.runToggleFavorite() {
    toggleFavorite()
}
