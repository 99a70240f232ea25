/*
 * Holds four Compose state objects, for the offset, the collapsed flag, progress and anchors,
 * seeded from checked constructor values; getRemainingOffset reads the anchors and reports a
 * distance that is never positive.
 */
package com.samsung.sesl.compose.component;


import androidx.compose.runtime.MutableState;
public final class ResizeOffsetState {
    public static final ea.d_2 OffsetSaver = o0.l_2.b(new ComposeContentLambda(17, (byte) 0), new DispatchFunction(4));
    public final androidx.compose.runtime.c1_2 offsetState;
    public final MutableState collapsedState;
    public final androidx.compose.runtime.c1_2 progressState;
    public final MutableState anchorsState;

    public ResizeOffsetState(float initialProgress, float initialOffset, boolean initiallyCollapsed) {
        // initialOffset is kept only if it is finite and below -0.5: -2 stays -2, while -0.3 and
        // NaN become 0, because a NaN comparison is false.
        this.offsetState = androidx.compose.runtime.q_2.D(Math.abs(initialOffset) <= Float.MAX_VALUE && initialOffset < -0.5f ? initialOffset : 0.0f);
        // The state is collapsed only when requested and the filtered offset is negative, which
        // after the line above means below -0.5.
        this.collapsedState = androidx.compose.runtime.q_2.H(initiallyCollapsed && this.offsetState.getFloatValue() < 0.0f);
        // A collapsed state forces progress to 1; otherwise initialProgress goes through g3.d_2.p
        // with 0 and 1.
        this.progressState = androidx.compose.runtime.q_2.D(((Boolean) this.collapsedState.getValue()).booleanValue() ? 1.0f : g3.d_2.p(initialProgress, 0.0f, 1.0f));
        this.anchorsState = androidx.compose.runtime.q_2.H(AnchorSet.EMPTY);
    }

    public final float getRemainingOffset() {
        AnchorSet anchors = (AnchorSet) this.anchorsState.getValue();
        float remaining = anchors.start - anchors.end;
        // start 100 and end 300 give -200, while start 300 and end 100 give 0.
        return remaining > 0.0f ? 0.0f : remaining;
    }
}
