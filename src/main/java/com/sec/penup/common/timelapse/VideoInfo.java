/*
 * Holds a video's size, frame rate and duration as an immutable value whose equality and hash use
 * all four fields.
 */
package com.sec.penup.common.timelapse;

/**
 * 비디오 기본 정보
 */
public final class VideoInfo {
    public final int width;      // 비디오 너비
    public final int height;     // 비디오 높이
    public final float fps;      // 초당 프레임 수
    public final long durationMs; // 전체 재생 시간(ms)

    public VideoInfo(int width, int height, float fps, long durationMs) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoInfo)) return false;

        VideoInfo videoInfo = (VideoInfo) o;
        if (width != videoInfo.width) return false;
        if (height != videoInfo.height) return false;
        // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f.
        // This matches Float.hashCode below, so equal objects always hash alike.
        if (Float.compare(fps, videoInfo.fps) != 0) return false;
        return durationMs == videoInfo.durationMs;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(width);
        // This uses the usual multiply-by-31 fold. For example, width 2 and height 3 give 31*2+3 =
        // 65 before fps and duration are mixed in.
        result = 31 * result + height;
        result = 31 * result + Float.hashCode(fps);
        result = 31 * result + Long.hashCode(durationMs);
        return result;
    }

    @Override
    public final String toString() {
        return "VideoInfo(width=" + width + ", height=" + height + ", fps=" + fps + ", durationMs=" + durationMs + ")";
    }
}
