package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;

/**
 * Provides a content color chosen by enabled, then composes ColorSliderPageHolder under it.
 */
public final class ColorSliderPagerAdapter implements Function2 {
    public final SeslButtonColors colors;
    public final boolean enabled;
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public final androidx.compose.runtime.internal.e content;

    public ColorSliderPagerAdapter(SeslButtonColors colors, boolean enabled, float spacing, float horizontalSpacing, float verticalSpacing, androidx.compose.runtime.internal.e content, float weight) {
        this.colors = colors;
        this.enabled = enabled;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        int intValue = ((Number) obj2).intValue();
        boolean shouldRun = (intValue & 3) != 2;
        int dirtyBits = intValue & 1;
        androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
        if (composerImpl.O(dirtyBits, shouldRun)) {
            long value;
            composerImpl.W(1559005690);
            composerImpl.p(false);
            androidx.compose.runtime.v_2 localContentColor = androidx.compose.material3.y_2.a;
            boolean enabled = this.enabled;
            SeslButtonColors colors = this.colors;
            // Enabled uses colors.primaryColor and disabled uses colors.surfaceColor. The chosen
            // value is wrapped in u_2 and passed through q_2.P before it is provided.
            if (enabled) {
                value = colors.primaryColor;
            } else {
                value = colors.surfaceColor;
            }
            androidx.appcompat.widget.a0_2 contentColor = localContentColor.a(androidx.compose.runtime.q_2.P(new androidx.compose.ui.graphics.u_2(value), composer).getValue());
            float verticalSpacing = this.verticalSpacing;
            androidx.compose.runtime.internal.e content = this.content;
            float horizontalSpacing = this.horizontalSpacing;
            // The holder lambda is keyed -1501754104 and composed inside the provided content
            // color with flags 56.
            androidx.compose.runtime.q_2.a(contentColor, androidx.compose.runtime.internal.j.d(-1501754104, new ColorSliderPageHolder(horizontalSpacing, verticalSpacing, content), composer), composer, 56);
            composerImpl.W(1559005690);
            composerImpl.p(false);
        } else {
            composerImpl.R();
        }
        return kotlin.t_2.a;
    }
}
