package app.ui.motion;

import com.samsung.sesl.compose.foundation.s0_2;
import com.samsung.sesl.compose.foundation.t0_2;
import com.samsung.sesl.compose.foundation.z0_2;

import typography.DividerSizes;

/**
 * Motion configurations for the initial search screen.
 */
public final class InitialSearchMotion {

    public static final com.sec.penup.ui.search.initial.MultiTargetHandler defaultSpec;
    public static final com.sec.penup.ui.search.initial.MultiTargetHandler pressedSpec;
    public static final com.sec.penup.ui.search.initial.MultiTargetHandler appearSpec;
    /**
     * This must stay above the static block. Static initializers run in text order, so INSTANCE is
     * assigned before the block passes it on.
     */
    public static final InitialSearchMotion INSTANCE = new InitialSearchMotion();

    // Bits 1 and 4 of the mask select the default scale and width.
    public static z0_2 createFadeSpec(InitialSearchMotion initialSearchMotion, float scale, float width, int mask) {
        if ((mask & 1) != 0) {
            scale = 0.99f;
        }
        float resolvedWidth = (mask & 4) != 0 ? DividerSizes.dividerWidth : width;
        return new z0_2(scale, s0_2.a, resolvedWidth, 0);
    }

    public static z0_2 createScaleSpec(InitialSearchMotion initialSearchMotion) {
        return new z0_2(0.96f, t0_2.a, DividerSizes.dividerWidth, 0);
    }

    static {
        // Mask 15 sets both bit 1 and bit 4, so the 0.0 scale and width are replaced. The result
        // is 0.99 with dividerWidth. Bits 2 and 8 change nothing here.
        z0_2 fadeProperties = createFadeSpec(INSTANCE, 0.0f, 0.0f, 15);
        appearSpec = new com.sec.penup.ui.search.initial.MultiTargetHandler(fadeProperties, 17);
        z0_2 scaleProperties = createScaleSpec(INSTANCE);
        pressedSpec = new com.sec.penup.ui.search.initial.MultiTargetHandler(scaleProperties, 17);
        // This matches pressedSpec's 0.96 scale and dividerWidth, but uses s0_2.a where
        // pressedSpec uses t0_2.a.
        z0_2 recoilProperties = new z0_2(0.96f, s0_2.a, DividerSizes.dividerWidth, 0);
        defaultSpec = new com.sec.penup.ui.search.initial.MultiTargetHandler(recoilProperties, 17);
    }

}
