/*
 * Value object pairing a background-music file descriptor with its duration in milliseconds.
 * equals and hashCode both use these two fields, so equal instances hash alike.
 */
package com.sec.penup.ui.timelapseoptions;

import android.os.ParcelFileDescriptor;

public final class BgmInfo {
    public final ParcelFileDescriptor fileDescriptor;
    public final int durationMs;

    public BgmInfo(ParcelFileDescriptor fileDescriptor, int durationMs) {
        this.fileDescriptor = fileDescriptor;
        this.durationMs = durationMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BgmInfo) {
                BgmInfo other = (BgmInfo) o;
                // A null fileDescriptor makes equals and hashCode throw NullPointerException.
                if (fileDescriptor.equals(other.fileDescriptor) && durationMs == other.durationMs) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is descriptor hash times 31 plus durationMs. For example, a descriptor hash of 2
        // and a duration of 1000 give 62 + 1000 = 1062.
        int result = fileDescriptor.hashCode() * 31;
        return Integer.hashCode(durationMs) + result;
    }

    // The start time is always 0
    @Override
    public String toString() {
        return "BgmInfo(fileDescriptor=" + fileDescriptor + ", startTimeMs=0, durationMs=" + durationMs + ")";
    }
}
