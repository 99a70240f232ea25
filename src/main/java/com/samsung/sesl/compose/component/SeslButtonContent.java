package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import com.samsung.sesl.compose.foundation.FocusRingStyle;
import com.samsung.sesl.compose.foundation.RecoilProperties;
import kotlin.jvm.functions.Function0;
import app.ui.motion.InitialSearchMotion;
import typography.SectionStyles;

/**
 * Button body. It applies minimum size, draw, click handling, recoil and padding, then a row that
 * sets the text style and forwards to ColorSliderPagerAdapter.
 */
public final class SeslButtonContent implements Function2 {
    public final androidx.compose.ui.q_2 modifier;
    public final androidx.compose.ui.q_2 textModifier;
    public final androidx.compose.foundation.interaction.m_2 interactionSource;
    public final boolean enabled;
    public final Function0 onClick;
    public final androidx.compose.ui.graphics.s0_2 shape;
    public final androidx.compose.foundation.layout.u1_2 padding;
    public final SeslButtonColors colors;
    public final float spacing;
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public final androidx.compose.runtime.internal.e content;
    public final float weight;

    public SeslButtonContent(androidx.compose.ui.q_2 modifier, androidx.compose.ui.q_2 textModifier, androidx.compose.foundation.interaction.m_2 interactionSource, boolean enabled, Function0 onClick, androidx.compose.ui.graphics.s0_2 shape, androidx.compose.foundation.layout.u1_2 padding, SeslButtonColors colors, float spacing, float horizontalSpacing, float verticalSpacing, androidx.compose.runtime.internal.e content, float weight) {
        this.modifier = modifier;
        this.textModifier = textModifier;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.onClick = onClick;
        this.shape = shape;
        this.padding = padding;
        this.colors = colors;
        this.spacing = spacing;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.content = content;
        this.weight = weight;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj;
        int intValue = ((Number) obj2).intValue();
        boolean shouldRun = (intValue & 3) != 2;
        int dirtyBits = intValue & 1;
        androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
        if (composerImpl.O(dirtyBits, shouldRun)) {
            composerImpl.W(-888535116);
            // The minimum size is SeslButtonTokens.minWidth (168) by SectionStyles.toolbarHeight.
            // modifier is applied before textModifier.
            androidx.compose.ui.q_2 sized = androidx.compose.foundation.layout.g2_2.m(this.modifier.S(this.textModifier), SeslButtonTokens.minWidth, SectionStyles.toolbarHeight, 0.0f, 12);
            // The draw lambda is rebuilt when the null-key check reports a change or on the first
            // pass. Otherwise the stored instance is reused.
            boolean changedNull = composerImpl.f(null);
            Object rememberedValue = composerImpl.L();
            if (changedNull || rememberedValue == androidx.compose.runtime.j.a) {
                rememberedValue = new SemanticsAndDrawLambda(1);
                composerImpl.g0(rememberedValue);
            }
            androidx.compose.ui.q_2 drawn = androidx.compose.ui.draw.i_2.d(sized, (Function1) rememberedValue);
            Function0 onClick = this.onClick;
            // No indication is passed here. Recoil feedback comes from seslRecoilModifier next,
            // which must share the same interactionSource.
            androidx.compose.ui.q_2 clickable = androidx.compose.foundation.j.f(drawn, this.interactionSource, null, this.enabled, null, onClick, 24);
            long unspecifiedColor = androidx.compose.ui.graphics.u_2.h;
            RecoilProperties recoilProperties = (RecoilProperties) InitialSearchMotion.appearSpec.drawStrategy;
            // appearSpec.drawStrategy is cast to RecoilProperties, so a value of another type
            // throws ClassCastException. Padding is applied after the recoil modifier.
            androidx.compose.ui.q_2 sizedContent = androidx.compose.foundation.layout.k_2.u(FocusRingStyle.seslRecoilModifier(clickable, this.interactionSource, this.shape, recoilProperties, unspecifiedColor, this.enabled, null, composer, 32), this.padding);
            androidx.compose.ui.g_2 alignment = androidx.compose.ui.b_2.k;
            // The row uses arrangement i_2.a with alignment b_2.k and flags 48.
            // DraftExportImportProgressDialogFragment uses i_2.c with the same alignment.
            androidx.compose.foundation.layout.c2 measurePolicy = androidx.compose.foundation.layout.a2_2.a(androidx.compose.foundation.layout.i_2.a, alignment, composer, 48);
            int hashCode = Long.hashCode(composerImpl.T);
            androidx.compose.runtime.r1_2 compositionLocals = composerImpl.l();
            androidx.compose.ui.q_2 materialized = androidx.compose.ui.a_2.c(composer, sizedContent);
            androidx.compose.ui.node.g_2.m.getClass();
            Function0 constructor = androidx.compose.ui.node.f_2.b;
            composerImpl.Z();
            if (composerImpl.S) {
                composerImpl.k(constructor);
            } else {
                composerImpl.j0();
            }
            androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f);
            androidx.compose.runtime.q_2.S(composer, compositionLocals, androidx.compose.ui.node.f_2.e);
            androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g);
            androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h);
            androidx.compose.runtime.q_2.S(composer, materialized, androidx.compose.ui.node.f_2.d);
            androidx.compose.ui.text.m0_2 textStyle = SeslButtonTokens.textStyle;
            androidx.compose.runtime.internal.e contentLambda = this.content;
            float weightLocal = this.weight;
            SeslButtonColors colorsLocal = this.colors;
            boolean enabledLocal = this.enabled;
            float spacingLocal = this.spacing;
            float horizontalSpacingLocal = this.horizontalSpacing;
            float verticalSpacingLocal = this.verticalSpacing;
            // Colors, enabled, the spacing values, weight and content are forwarded to
            // ColorSliderPagerAdapter under textStyle.
            androidx.compose.material3.r3_2.a(textStyle, androidx.compose.runtime.internal.j.d(-1106163640, new ColorSliderPagerAdapter(colorsLocal, enabledLocal, spacingLocal, horizontalSpacingLocal, verticalSpacingLocal, contentLambda, weightLocal), composer), composer, 54);
            // p(true) pairs with the node opened above, and p(false) pairs with W(-888535116) at
            // the start. Keep both, in this order.
            composerImpl.p(true);
            composerImpl.p(false);
        } else {
            composerImpl.R();
        }
        return kotlin.t_2.a;
    }
}
