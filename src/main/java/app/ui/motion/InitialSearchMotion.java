/*
 * Builds three press-feedback specs once, during class initialization, each wrapping a
 * RecoilProperties in a MultiTargetHandler with 17. The factory methods ignore their
 * InitialSearchMotion argument and compute everything from their other parameters and
 * DividerSizes.
 */
package app.ui.motion;

import com.samsung.sesl.compose.foundation.NonScalingFeedback;
import com.samsung.sesl.compose.foundation.RecoilProperties;
import com.samsung.sesl.compose.foundation.ScalingFeedback;

import typography.DividerSizes;

/**
 * Motion configurations for the initial search screen.
 */
public final class InitialSearchMotion {

    public static final com.sec.penup.ui.search.initial.MultiTargetHandler defaultSpec;
    public static final com.sec.penup.ui.search.initial.MultiTargetHandler pressedSpec;
    public static final com.sec.penup.ui.search.initial.MultiTargetHandler appearSpec;
    /**
     * It is declared before the static block, and Java runs static initializers in source order,
     * so INSTANCE is already set when the block passes it to the factory methods.
     */
    public static final InitialSearchMotion INSTANCE = new InitialSearchMotion();

    /** Kotlin callers' name for INSTANCE. */
    public static final InitialSearchMotion Default = INSTANCE;

    // Bits 1 and 4 of the mask select the default scale and width.
    public static RecoilProperties createFadeSpec(InitialSearchMotion initialSearchMotion, float scale, float width, int mask) {
        if ((mask & 1) != 0) {
            scale = 0.99f;
        }
        float resolvedWidth = (mask & 4) != 0 ? DividerSizes.dividerWidth : width;
        // The fade spec always uses NonScalingFeedback and 0 for the last argument; only the scale
        // and width vary.
        return new RecoilProperties(scale, NonScalingFeedback.Instance, resolvedWidth, 0);
    }

    public static RecoilProperties createScaleSpec(InitialSearchMotion initialSearchMotion) {
        return new RecoilProperties(0.96f, ScalingFeedback.Instance, DividerSizes.dividerWidth, 0);
    }

    static {
        // Mask 15 has bits 1 and 4 set, so the 0.0 scale and width passed here are replaced by
        // 0.99 and dividerWidth.
        RecoilProperties fadeProperties = createFadeSpec(INSTANCE, 0.0f, 0.0f, 15);
        appearSpec = new com.sec.penup.ui.search.initial.MultiTargetHandler(fadeProperties, 17);
        RecoilProperties scaleProperties = createScaleSpec(INSTANCE);
        pressedSpec = new com.sec.penup.ui.search.initial.MultiTargetHandler(scaleProperties, 17);
        // This matches pressedSpec's 0.96 scale and dividerWidth, but uses NonScalingFeedback where
        // pressedSpec uses ScalingFeedback.
        RecoilProperties recoilProperties = new RecoilProperties(0.96f, NonScalingFeedback.Instance, DividerSizes.dividerWidth, 0);
        defaultSpec = new com.sec.penup.ui.search.initial.MultiTargetHandler(recoilProperties, 17);
    }

}
