/*
 * An immutable set of values for recoil feedback: a scale ratio, the strategy that draws the
 * feedback, and the focus ring's stroke width and inset. equals and hashCode cover all four
 * fields, so drawStrategy must not be null, or both throw. The strategy's own equality decides
 * matches; with the shipped strategies, any two instances of the same strategy class are equal.
 */
package com.samsung.sesl.compose.foundation;

/**
 * Stroke width and inset are dp values. equals compares them as Dp values (their floats), and
 * toString prints them in dp.
 */
public final class RecoilProperties {
  /** 스케일 비율. */
  public final float scaleRatio;

  /** 그리기 전략 — Scaling 또는 FeedbackNonScaling. */
  public final FeedbackStrategy drawStrategy;

  public final float focusRingStrokeWidth;

  public final float focusRingInset;

  public RecoilProperties(float scaleRatio, FeedbackStrategy drawStrategy, float focusRingStrokeWidth, float focusRingInset) {
    this.scaleRatio = scaleRatio;
    this.drawStrategy = drawStrategy;
    this.focusRingStrokeWidth = focusRingStrokeWidth;
    this.focusRingInset = focusRingInset;
  }

  @Override
  public boolean equals(final Object o) {
  	if (this == o) return true;
  	if (!(o instanceof final RecoilProperties p)) return false;
  	// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which differs from
  	// ==.
  	if (Float.compare(this.scaleRatio, p.scaleRatio) != 0) return false;
  	if (!this.drawStrategy.equals(p.drawStrategy)) return false;
  	if (Float.compare(this.focusRingStrokeWidth, p.focusRingStrokeWidth) != 0) return false;
  	if (Float.compare(this.focusRingInset, p.focusRingInset) != 0) return false;
  	return true;
  }

  @Override
  public int hashCode() {
  	int result = Float.hashCode(this.scaleRatio);
  	// Fields are folded in declaration order with multiplier 31, so reordering them changes every
  	// hash.
  	result = 31 * result + this.drawStrategy.hashCode();
  	result = 31 * result + Float.hashCode(this.focusRingStrokeWidth);
  	result = 31 * result + Float.hashCode(this.focusRingInset);
  	return result;
  }

  @Override
  public String toString() {
  	// For example, ratio 0.95 with ScalingFeedback, width 2 and inset 1 prints
  	// "SeslRecoilProperties(scaleRatio=0.95, drawStrategy=FeedbackScaling,
  	// focusRingStrokeWidth=2.0.dp, focusRingInset=1.0.dp)".
  	return "SeslRecoilProperties(scaleRatio=" + this.scaleRatio + ", drawStrategy=" + this.drawStrategy + ", focusRingStrokeWidth=" + this.focusRingStrokeWidth + ".dp, focusRingInset=" + this.focusRingInset + ".dp)";
  }
}
