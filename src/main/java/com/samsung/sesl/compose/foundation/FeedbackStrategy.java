package com.samsung.sesl.compose.foundation;

import androidx.compose.material3.x2_2;

/**
 * 리코일 피드백 그리기 전략.
 *
 * <ul>
 *   <li>{@link ScalingFeedback} ("FeedbackScaling")
 *   <li>{@link NonScalingFeedback} ("FeedbackNonScaling")
 * </ul>
 */
public interface FeedbackStrategy {
  /**
   * Each implementation decides how the base action and the down callback are combined.
   */
  void apply(androidx.compose.ui.node.e0_2 node, SeslRecoilDrawAction baseAction, x2_2 down);
}
