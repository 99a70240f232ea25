/*
 * Playback here is simulated with a clock rather than audio. start posts the completion runnable
 * on the main looper after the rest of the range: from position 1200 to a range end of 5000 that
 * is 3800 ms. The position is worked out from uptime, so progress and completion follow elapsed
 * time only, not any decoded audio as on a device player.
 */
package com.samsung.android.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the phone's media player of the same name (the device's media framework, which no
 * served package gives). It keeps the player's state and reports through the listeners in the
 * order the device does (init complete, then MEDIA_INFO_BACKGROUND_MUSIC_PREPARED once background
 * music is set, then playback complete at the end of the range); it plays no sound.
 */
public class SemMediaPlayer {

    /** The info code sent when background music is ready to play. */
    public static final int MEDIA_INFO_BACKGROUND_MUSIC_PREPARED = 10975;

    public interface OnInitCompleteListener {
        void onInitComplete(SemMediaPlayer mp, TrackInfo[] tracks);
    }

    public interface OnInfoListener {
        boolean onInfo(SemMediaPlayer mp, int what, int extra);
    }

    public interface OnPlaybackCompleteListener {
        void onPlaybackComplete(SemMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(SemMediaPlayer mp, int what, int extra);
    }

    /** A track of the initialised source. */
    public static class TrackInfo {
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnInitCompleteListener mInitCompleteListener;
    private OnInfoListener mInfoListener;
    private OnPlaybackCompleteListener mPlaybackCompleteListener;
    private OnErrorListener mErrorListener;
    private boolean mInitialised;
    private boolean mReleased;
    private SemFragmentedBackgroundMusic mMusic;
    private int mRangeStart;
    private int mRangeEnd;
    private int mPosition;
    private long mStartedAt = -1;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private final Runnable mComplete = () -> {
        mPosition = mRangeEnd;
        mStartedAt = -1;
        if (mPlaybackCompleteListener != null) {
            mPlaybackCompleteListener.onPlaybackComplete(this);
        }
    };

    public void setOnInitCompleteListener(OnInitCompleteListener listener) {
        mInitCompleteListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnPlaybackCompleteListener(OnPlaybackCompleteListener listener) {
        mPlaybackCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    /** Opens the source; init complete is reported on the main thread. */
    public void init(Context context, Uri uri) {
        checkNotReleased();
        mHandler.post(() -> {
            if (mReleased) {
                return;
            }
            mInitialised = true;
            if (mInitCompleteListener != null) {
                mInitCompleteListener.onInitComplete(this, new TrackInfo[0]);
            }
        });
    }

    public void setBackgroundMusic(SemFragmentedBackgroundMusic music) {
        checkNotReleased();
        if (!mInitialised) {
            throw new IllegalStateException("setBackgroundMusic before init completed");
        }
        mMusic = music;
        mRangeStart = 0;
        mRangeEnd = (int) music.getDuration();
        mHandler.post(() -> {
            if (!mReleased && mInfoListener != null) {
                mInfoListener.onInfo(this, MEDIA_INFO_BACKGROUND_MUSIC_PREPARED, 0);
            }
        });
    }

    public void setPlaybackRange(int start, int end) {
        checkPrepared();
        mRangeStart = start;
        mRangeEnd = end;
        mPosition = Math.max(mPosition, start);
    }

    public void seekTo(int position) {
        checkPrepared();
        boolean playing = isPlaying();
        pause();
        mPosition = Math.max(mRangeStart, Math.min(position, mRangeEnd));
        if (playing) {
            start();
        }
    }

    public void start() {
        checkPrepared();
        if (isPlaying()) {
            return;
        }
        mStartedAt = android.os.SystemClock.uptimeMillis();
        mHandler.postDelayed(mComplete, Math.max(0, mRangeEnd - mPosition));
    }

    public void pause() {
        checkPrepared();
        if (isPlaying()) {
            mPosition = getCurrentPosition();
            mStartedAt = -1;
            mHandler.removeCallbacks(mComplete);
        }
    }

    public boolean isPlaying() {
        return mStartedAt >= 0;
    }

    public int getCurrentPosition() {
        if (!isPlaying()) {
            return mPosition;
        }
        return (int) Math.min(mRangeEnd, mPosition + android.os.SystemClock.uptimeMillis() - mStartedAt);
    }

    /**
     * The levels are only stored and nothing here reads them, so unlike a device player no output
     * level changes.
     */
    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
    }

    public void release() {
        mReleased = true;
        mStartedAt = -1;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void checkNotReleased() {
        if (mReleased) {
            throw new IllegalStateException("player released");
        }
    }

    private void checkPrepared() {
        checkNotReleased();
        if (mMusic == null) {
            if (mErrorListener != null) {
                mErrorListener.onError(this, 1, 0);
            }
            throw new IllegalStateException("no background music set");
        }
    }
}
