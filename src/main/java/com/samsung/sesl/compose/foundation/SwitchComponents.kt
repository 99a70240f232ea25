package com.samsung.sesl.compose.foundation

/**
 * The visual parts of a switch.
 */
internal enum class SwitchComponents {
    /**
     * The thumb (knob) of the switch.
     */
    THUMB,

    /**
     * The track (background) of the switch.
     */
    TRACK
}
