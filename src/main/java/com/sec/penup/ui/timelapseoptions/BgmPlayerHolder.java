/*
 * Per-player state shared by TimelapseBgmPlayer and its listeners. The tracks, background music
 * source and range end are fixed at construction. mediaPlayer, playbackComplete, prepared and
 * sessionId stay null or false until other code sets them.
 */
package com.sec.penup.ui.timelapseoptions;

import com.samsung.android.media.SemFragmentedBackgroundMusic;
import com.samsung.android.media.SemMediaPlayer;

import java.util.List;

public final class BgmPlayerHolder {
    public final List<BgmInfo> tracks;
    public final SemFragmentedBackgroundMusic backgroundMusic;
    public final int playbackRangeEnd;
    public SemMediaPlayer mediaPlayer;
    public boolean playbackComplete;
    public boolean prepared;
    /**
     * sessionId is boxed, so it is null until it is assigned.
     */
    public Integer sessionId;

    public BgmPlayerHolder(List<BgmInfo> tracks, int playbackRangeEnd,
                    SemFragmentedBackgroundMusic backgroundMusic) {
        this.tracks = tracks;
        this.playbackRangeEnd = playbackRangeEnd;
        this.backgroundMusic = backgroundMusic;
    }
}
