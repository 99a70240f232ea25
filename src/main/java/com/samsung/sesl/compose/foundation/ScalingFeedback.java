/*
 * A feedback strategy that hands both the node and props to the recoil action, wrapped in a b_2
 * object.
 */
package com.samsung.sesl.compose.foundation;

import androidx.compose.material3.x2_2;

public final class ScalingFeedback implements FeedbackStrategy {
    public static final ScalingFeedback Instance = new ScalingFeedback();

    @Override public void apply(androidx.compose.ui.node.e0_2 node, SeslRecoilDrawAction action, x2_2 props) {
        // Unlike NonScalingFeedback, props is not invoked here directly. It goes into the b_2
        // wrapper passed to action.
        action.invoke(node, new androidx.compose.foundation.b_2(17, node, props));
    }

    @Override
    public boolean equals(Object other) {
        // Any ScalingFeedback counts as equal, and the fixed hashCode matches that.
        return this == other || (other instanceof ScalingFeedback);
    }

    @Override
    public int hashCode() {
        return -594640683;
    }

    @Override
    public String toString() {
        return "FeedbackScaling";
    }
}
