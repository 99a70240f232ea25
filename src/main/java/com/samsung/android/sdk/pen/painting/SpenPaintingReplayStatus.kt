package com.samsung.android.sdk.pen.painting

/**
 * Constant values related to the replay state.
 */
interface SpenPaintingReplayStatus {
    /**
     * The four states are distinct small integers from 0 to 3; callers compare against these
     * constants rather than their values.
     */
    companion object {
        /**
         * A replay state value to indicate that a replay is stopped.
         */
        const val REPLAY_STATE_STOPPED = 0

        /**
         * A replay state value to indicate that a replay is in progress.
         */
        const val REPLAY_STATE_PLAYING = 1

        /**
         * A replay state value to indicate that a replay is paused.
         */
        const val REPLAY_STATE_PAUSED = 2

        /**
         * A replay state value to indicate that a replay is finished.
         */
        const val REPLAY_STATE_ON_COMPLETE = 3
    }
}
