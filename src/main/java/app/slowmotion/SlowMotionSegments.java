/*
 * Wraps a list of Segment values and checks at construction that they are ordered and do not
 * overlap. Equality and hash code follow the list contents.
 */
package app.slowmotion;

import androidx.media3.common.k0_2;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

/** Represents segments of slow-motion video media. */
public final class SlowMotionSegments implements k0_2 {
  public final ArrayList<Segment> segments;

  public SlowMotionSegments(ArrayList<Segment> segments) {
    // The caller's list is kept by reference, not copied, so later changes to it are visible here
    // and are not rechecked.
    this.segments = segments;

    // Segments must not overlap.
    boolean hasOverlap = false;
    if (!segments.isEmpty()) {
      // Each segment must start no earlier than the previous one ends. [0,100] then [100,200]
      // passes because touching ends are allowed; [0,100] then [50,200] fails at i = 1. Empty and
      // single-element lists always pass.
      long expectedStartTimeMs = segments.get(0).endTimeMs;
      for (int i = 1; i < segments.size(); i++) {
        if (segments.get(i).startTimeMs < expectedStartTimeMs) {
          hasOverlap = true;
          break;
        }
        expectedStartTimeMs = segments.get(i).endTimeMs;
      }
    }
    // Throws IllegalArgumentException when any overlap was found.
    Preconditions.checkArgument(!hasOverlap);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SlowMotionSegments that = (SlowMotionSegments) o;
    return segments.equals(that.segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return "SlowMotion: segments=" + segments;
  }
}
