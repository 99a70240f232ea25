/*
 * Answers subtitle queries by playback time. The constructor stores each cue's start and end at
 * indexes 2i and 2i+1 of cueTimings and keeps a sorted copy of all those times. getCues scans
 * cueTimings for the cues active at a given time, while the event-time methods read only the
 * sorted copy.
 */
package subtitle;

import android.graphics.Bitmap;
import android.text.Layout;

import androidx.compose.runtime.i0_2;

import com.google.common.base.Preconditions;

import app.util.primitive.m0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CueList implements q4.c_2 {
    public final List cues;
    public final long[] cueTimings;
    public final long[] sortedEventTimes;

    public CueList(ArrayList cueTimingList) {
        this.cues = Collections.unmodifiableList(new ArrayList(cueTimingList));
        // Cues [1000, 2000) and [1500, 2500) give cueTimings 1000, 2000, 1500, 2500 and sorted
        // times 1000, 1500, 2000, 2500; equal times stay duplicated.
        long[] timings = new long[cueTimingList.size() * 2];
        this.cueTimings = timings;
        for (int i = 0; i < cueTimingList.size(); i++) {
            CueTiming cueTiming = (CueTiming) cueTimingList.get(i);
            int timingIndex = i * 2;
            long[] currentTimings = this.cueTimings;
            currentTimings[timingIndex] = cueTiming.startTime;
            currentTimings[timingIndex + 1] = cueTiming.endTime;
        }
        long[] allTimings = this.cueTimings;
        long[] sortedTimes = Arrays.copyOf(allTimings, allTimings.length);
        this.sortedEventTimes = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    @Override
    public final ArrayList getCues(long time) {
        int i = 0;
        ArrayList cuesAtTime = new ArrayList();
        ArrayList unsetLineCues = new ArrayList();
        for (int index = 0; index < this.cues.size(); index++) {
            int timingIndex = index * 2;
            long[] timings = this.cueTimings;
            // Start is inclusive and end exclusive, so that first cue is active at 1000 and 1999
            // but not at 2000.
            if (timings[timingIndex] <= time && time < timings[timingIndex + 1]) {
                CueTiming cueTiming = (CueTiming) this.cues.get(index);
                // -Float.MAX_VALUE marks a cue whose line is not set
                if (cueTiming.cue.e == -3.4028235E38f) {
                    unsetLineCues.add(cueTiming);
                } else {
                    cuesAtTime.add(cueTiming.cue);
                }
            }
        }
        Collections.sort(unsetLineCues, new i0_2(26));
        // Cues without a line are given successive line positions in sorted order
        while (i < unsetLineCues.size()) {
            h3.b_2 cue = ((CueTiming) unsetLineCues.get(i)).cue;
            CharSequence text = cue.a;
            Bitmap bitmap = cue.d;
            Layout.Alignment textAlignment = cue.b;
            Layout.Alignment multiRowAlignment = cue.c;
            int lineAnchor = cue.g;
            float position = cue.h;
            int positionAnchor = cue.i;
            int textSizeType = cue.m;
            float textSize = cue.n;
            float size = cue.j;
            float bitmapHeight = cue.k;
            int windowColor = cue.l;
            int verticalType = cue.o;
            float shearDegrees = cue.p;
            int zIndex = cue.q;
            // Each copy keeps every other field and takes -1 - i as its line, so the first in
            // sorted order gets -1 and the second -2. These copies are added after the cues whose
            // line is set.
            cuesAtTime.add(new h3.b_2(text, textAlignment, multiRowAlignment, bitmap, -1 - i, 1, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColor, verticalType, shearDegrees, zIndex));
            i++;
        }
        return cuesAtTime;
    }

    @Override
    public final long getEventTime(int i) {
        // An index outside 0 to getEventTimeCount() - 1 throws IllegalArgumentException.
        Preconditions.checkArgument(i >= 0);
        Preconditions.checkArgument(i < this.sortedEventTimes.length);
        return this.sortedEventTimes[i];
    }

    @Override
    public final int getEventTimeCount() {
        return this.sortedEventTimes.length;
    }

    @Override
    public final int getNextEventTimeIndex(long time) {
        long[] sortedTimes = this.sortedEventTimes;
        int index = m0_2.a(sortedTimes, time, false);
        // An index at or past the array length means there is no later event, reported as -1.
        if (index < sortedTimes.length) {
            return index;
        }
        return -1;
    }
}
