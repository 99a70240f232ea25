/*
 * A feedback strategy that runs the recoil action with a StateChangeListener and then invokes the
 * extra draw on the same node.
 */
package com.samsung.sesl.compose.foundation;

import androidx.compose.material3.x2_2;

public final class NonScalingFeedback implements FeedbackStrategy {
    public static final NonScalingFeedback Instance = new NonScalingFeedback();

    @Override public void apply(androidx.compose.ui.node.e0_2 node, SeslRecoilDrawAction action, x2_2 props) {
        // The action runs first, so anything props draws is drawn after it.
        action.invoke(node, new StateChangeListener(node, 2));
        props.invoke(node);
    }

    @Override
    public boolean equals(Object other) {
        // Any NonScalingFeedback counts as equal, and the fixed hashCode keeps hashing consistent
        // with that.
        return this == other || (other instanceof NonScalingFeedback);
    }

    @Override
    public int hashCode() {
        return -1442093076;
    }

    @Override
    public String toString() {
        return "FeedbackNonScaling";
    }
}
