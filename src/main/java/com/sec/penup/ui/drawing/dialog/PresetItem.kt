package com.sec.penup.ui.drawing.dialog

/**
 * One canvas size preset row: its preset id (odd for portrait, even for landscape, 10 for the
 * custom size), its ratio image, its name and its size in pixels as shown.
 */
class PresetItem(
    @JvmField val id: Int,
    @JvmField val imageRes: Int,
    @JvmField val name: String,
    @JvmField val pixelText: String,
)
