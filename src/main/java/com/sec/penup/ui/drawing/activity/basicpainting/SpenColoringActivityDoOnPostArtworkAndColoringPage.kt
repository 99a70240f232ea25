/*
 * Posting both artwork and coloring page only calls finishPostArtwork.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

internal suspend fun SpenColoringActivity.doOnPostArtworkAndColoringPage() {
    finishPostArtwork()
}
