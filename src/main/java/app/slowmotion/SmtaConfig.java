/*
 * Immutable pair of a capture frame rate and an SVC temporal layer count, compared field by field.
 */
package app.slowmotion;

import androidx.media3.common.k0_2;

import com.google.common.primitives.Floats;

/** Media specific information for smta. */
public final class SmtaConfig implements k0_2 {
  public final float captureFrameRate;

  public final int svcTemporalLayerCount;

  public SmtaConfig(float captureFrameRate, int svcTemporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.svcTemporalLayerCount = svcTemporalLayerCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SmtaConfig smtaConfig = (SmtaConfig) o;
    // The rate is compared with ==, so two configs whose rate is NaN are unequal unless they are
    // the same instance.
    return captureFrameRate == smtaConfig.captureFrameRate
        && svcTemporalLayerCount == smtaConfig.svcTemporalLayerCount;
  }

  @Override
  public int hashCode() {
    // Seeds with 17 and folds each field in with a multiplier of 31. For rate r and 4 layers: 31 *
    // (31 * 17 + Floats.hashCode(r)) + 4.
    int hash = 17;
    hash = 31 * hash + Floats.hashCode(captureFrameRate);
    hash = 31 * hash + svcTemporalLayerCount;
    return hash;
  }

  @Override
  public String toString() {
    return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount=" + svcTemporalLayerCount;
  }
}
