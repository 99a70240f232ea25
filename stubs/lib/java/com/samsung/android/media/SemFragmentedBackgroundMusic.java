package com.samsung.android.media;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's media framework (not in any served package): background music made of
 * an intro, body fragments and an outro, and the rule that says how often the body loops.
 * It only holds what it is given; SemMediaPlayer (the stand-in beside it) reads it.
 */
public class SemFragmentedBackgroundMusic {

    /** One piece of audio: a file and the range of it that plays. */
    public static final class Fragment {
        public final FileDescriptor fd;
        public final long offset;
        public final long length;

        Fragment(FileDescriptor fd, long offset, long length) {
            this.fd = fd;
            this.offset = offset;
            this.length = length;
        }
    }

    private Fragment mIntro;
    private final List<Fragment> mBody = new ArrayList<>();
    private Fragment mOutro;
    private int mPlayCount = 1;
    private int mLoopStart;
    private boolean mLoopBody;

    public void setIntro(FileDescriptor fd, long offset, long length) {
        mIntro = new Fragment(fd, offset, length);
    }

    public void addBody(FileDescriptor fd, long offset, long length) {
        mBody.add(new Fragment(fd, offset, length));
    }

    public void setOutro(FileDescriptor fd, long offset, long length) {
        mOutro = new Fragment(fd, offset, length);
    }

    /** How many times the music plays, from which body fragment a repeat starts, and whether the body loops. */
    public void setPlaybackRule(int playCount, int loopStart, boolean loopBody) {
        mPlayCount = playCount;
        mLoopStart = loopStart;
        mLoopBody = loopBody;
    }

    /** The length of the whole music in milliseconds, repeats included. */
    public long getDuration() {
        long body = 0;
        long loop = 0;
        for (int i = 0; i < mBody.size(); i++) {
            body += mBody.get(i).length;
            if (i >= mLoopStart) {
                loop += mBody.get(i).length;
            }
        }
        long once = (mIntro != null ? mIntro.length : 0) + body + (mOutro != null ? mOutro.length : 0);
        return once + (mLoopBody ? loop * Math.max(0, mPlayCount - 1) : 0);
    }

    /** Forgets every fragment and the rule, as when the player lets go of the music. */
    public void clear() {
        mIntro = null;
        mBody.clear();
        mOutro = null;
        mPlayCount = 1;
        mLoopStart = 0;
        mLoopBody = false;
    }
}
