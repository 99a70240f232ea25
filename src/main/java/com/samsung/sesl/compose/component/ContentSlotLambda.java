package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import com.samsung.sesl.compose.component.tokens.SeslAlertDialogColorSchemeKeyTokens;
import com.samsung.sesl.compose.component.SeslComposables2;
import typography.TextStyles;
import unit.BrushSettingsDp;
import units.SizeConversions;

import kotlin.jvm.functions.Function0;

/**
 * Three nested slot bodies chosen by kind. Kind 0 wraps a kind 1 instance built around the same
 * content.
 */
public final class ContentSlotLambda implements Function2 {

    public final int kind;
    public final Function3 content;

    public ContentSlotLambda(Function3 content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds other than 0 and 1 fall through to default.
        int i = this.kind;
        kotlin.Unit unitVar = kotlin.Unit.INSTANCE;
        Function3 paddingValuesContent = this.content;
        switch (i) {
            case 0:
                {
                    androidx.compose.runtime.k_2 resultWrapper = (androidx.compose.runtime.k_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    androidx.compose.runtime.h0_2 composer = (androidx.compose.runtime.h0_2) resultWrapper;
                    if (composer.O(changed & 1, shouldCompose)) {
                        // Kind 0 applies titleStyle with the TitleTextColor token and nests kind 1
                        // as its content.
                        androidx.compose.material3.r3_2.a(androidx.compose.ui.text.m0_2.a(SwitchListItemTextStyles.titleStyle,
                                SeslComposables2.resolveColorInComposition(SeslAlertDialogColorSchemeKeyTokens.TitleTextColor, resultWrapper), 0L, null, null, 0L,
                                0L, null, null, 16777214),
                                androidx.compose.runtime.internal.j.d(-346325914, new ContentSlotLambda(paddingValuesContent, 1), resultWrapper), resultWrapper, 48);
                    } else {
                        composer.R();
                    }
                    return unitVar;
                }
            case 1:
                {
                    androidx.compose.runtime.k_2 callback = (androidx.compose.runtime.k_2) obj;
                    int i2 = (Integer) obj2;
                    boolean shouldCompose = (i2 & 3) != 2;
                    androidx.compose.runtime.h0_2 composer = (androidx.compose.runtime.h0_2) callback;
                    if (composer.O(i2 & 1, shouldCompose)) {
                        androidx.compose.ui.text.m0_2 textStyle = SwitchListItemTextStyles.titleStyle;
                        float baseSize = TextStyles.baseSize;
                        // Smaller bottom padding on narrow windows
                        androidx.compose.foundation.layout.w1_2 paddingValues = androidx.compose.foundation.layout.k_2.h(24.0F,
                                0.0F, 24.0F,
                                BrushSettingsDp.compare(SizeConversions.convert(((androidx.compose.ui.platform.o1_2) (androidx.compose.ui.platform.n2_2) composer.j(androidx.compose.ui.platform.z0_2.u))
                                .a()), 443) < 0 ? 6.0F : 12.0F, 2);
                        androidx.compose.ui.q_2 resolvedType = androidx.compose.foundation.layout.k_2.u(androidx.compose.ui.n_2.a,
                                paddingValues);
                        androidx.compose.ui.layout.r0_2 modifier = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a,
                                false);
                        int filter = Long.hashCode(composer.T);
                        androidx.compose.runtime.r1_2 substringLength = composer.l();
                        androidx.compose.ui.q_2 notifyDescriptionElapsed = androidx.compose.ui.a_2.c(callback, resolvedType);
                        androidx.compose.ui.node.g_2.m.getClass();
                        Function0 nodeFactory = androidx.compose.ui.node.f_2.b;
                        // Same node setup order as in SwitchListItemContent: create or reuse the
                        // node first, then set policy, locals, hash and modifier.
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        androidx.compose.runtime.q_2.S(callback, modifier, androidx.compose.ui.node.f_2.f);
                        androidx.compose.runtime.q_2.S(callback, substringLength, androidx.compose.ui.node.f_2.e);
                        androidx.compose.runtime.q_2.S(callback, filter, androidx.compose.ui.node.f_2.g);
                        androidx.compose.runtime.q_2.N(callback, androidx.compose.ui.node.f_2.h);
                        androidx.compose.runtime.q_2.S(callback, notifyDescriptionElapsed, androidx.compose.ui.node.f_2.d);
                        // Content receives DefaultsHolder.instance here, while the default kind
                        // passes ResourceHolder.instance.
                        paddingValuesContent.invoke(com.samsung.sesl.compose.template.DefaultsHolder.instance, callback, 0);
                        // Closes the node opened above, so it must come after the content call.
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unitVar;
                }
            default:
                {
                    androidx.compose.runtime.k_2 callback2 = (androidx.compose.runtime.k_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    androidx.compose.runtime.h0_2 composer = (androidx.compose.runtime.h0_2) callback2;
                    // The default kind adds no padding and no node; it only invokes the content.
                    if (composer.O(1 & changed, shouldCompose)) {
                        Integer integer = 0;
                        paddingValuesContent.invoke(com.samsung.sesl.compose.template.ResourceHolder.instance, callback2, integer);
                    } else {
                        composer.R();
                    }
                    return unitVar;
                }
        }
    }
}
