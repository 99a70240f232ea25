/*
 * Replay states are coded as ints: stopped 0, playing 1, paused 2, on-complete 3. The same four
 * constants appear both on the interface and inside Companion, so a change to one set must be made
 * to the other.
 */
package com.samsung.android.sdk.pen.painting;

public interface SpenPaintingReplayStatus {
    /**
     * Refers to the single Companion instance, which is created once when Companion loads; its
     * constructor is private.
     */
    public static final Companion COMPANION = Companion.$$INSTANCE;
    public static final int REPLAY_STATE_ON_COMPLETE = 3;
    public static final int REPLAY_STATE_PAUSED = 2;
    public static final int REPLAY_STATE_PLAYING = 1;
    public static final int REPLAY_STATE_STOPPED = 0;

    public static final class Companion {
        public static final int REPLAY_STATE_ON_COMPLETE = 3;
        public static final int REPLAY_STATE_PAUSED = 2;
        public static final int REPLAY_STATE_PLAYING = 1;
        public static final int REPLAY_STATE_STOPPED = 0;
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
