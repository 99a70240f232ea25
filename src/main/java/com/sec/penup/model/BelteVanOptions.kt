package com.sec.penup.model

/**
 * The live-drawing settings saved with a draft: the opacity and visibility of the user's artwork
 * and of the original, and the replay frame it was left at.
 */
data class BelteVanOptions(
    val myArtworkOpacity: Int,
    val isMyArtworkVisible: Boolean,
    val isOriginalVisible: Boolean,
    val originalOpacity: Int,
    val replayLastFrame: Int,
)
