/*
 * Immutable time span in milliseconds with a speed divisor. Equality, hash code and text form
 * cover all three fields.
 */
package app.slowmotion;

import androidx.compose.foundation.draganddrop.InlineHelpers;

import com.google.common.base.Preconditions;

import java.util.Objects;

/** A segment in slow motion video media. */
public final class Segment {

  public final long startTimeMs;

  public final long endTimeMs;

  public final int speedDivisor;

  public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
    // Start must be strictly before end: (1000, 2000, 4) is accepted, while (1000, 1000, 4) makes
    // checkArgument throw IllegalArgumentException.
    Preconditions.checkArgument(startTimeMs < endTimeMs);
    this.startTimeMs = startTimeMs;
    this.endTimeMs = endTimeMs;
    this.speedDivisor = speedDivisor;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Segment segment = (Segment) o;
    return startTimeMs == segment.startTimeMs
        && endTimeMs == segment.endTimeMs
        && speedDivisor == segment.speedDivisor;
  }

  @Override
  public int hashCode() {
    // Objects.hash boxes the three values, consistent with equals comparing exactly these fields.
    return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
  }

  @Override
  public String toString() {
    return InlineHelpers.builderOfLong("Segment: startTimeMs=", startTimeMs, ", endTimeMs=")
        .append(endTimeMs)
        .append(", speedDivisor=")
        .append(speedDivisor)
        .toString();
  }
}
