/*
 * Holds a timestamp together with a voice action code. The action starts at VOICE_ACTION_NONE, and
 * the companion constants list the other action values.
 */
package com.samsung.android.sdk.pen.worddoc

internal class SpenVoiceDataVoicePropertySource {
    @JvmField
    var timeStamp: Long = 0L

    @JvmField
    var action: Int = 0

    companion object {
        const val VOICE_ACTION_NONE: Int = 0
        const val VOICE_ACTION_START: Int = 1
        const val VOICE_ACTION_PAUSE: Int = 2
        const val VOICE_ACTION_RESUME: Int = 3
        const val VOICE_ACTION_STOP: Int = 4
    }
}
