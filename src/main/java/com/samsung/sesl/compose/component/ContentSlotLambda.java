/*
 * Composable two-argument lambda whose behavior is chosen by kind, and each branch wraps the
 * Function3 content it was built with. Kind 0 renders the title text with a themed color and hands
 * a kind 1 instance down as its inner slot. Kind 1 emits one layout node with padding that depends
 * on window size, then calls content inside it. Any other kind calls content directly. All
 * branches follow the Compose skip protocol and return Unit.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import com.samsung.sesl.compose.component.tokens.SeslAlertDialogColorSchemeKeyTokens;
import com.samsung.sesl.compose.component.SeslComposables2;
import typography.TextStyles;
import unit.BrushSettingsDp;
import units.SizeConversions;

import kotlin.jvm.functions.Function0;

/**
 * Instances carry no state of their own beyond kind and content, so one class can stand in for
 * several slot lambdas.
 */
public final class ContentSlotLambda implements Function2 {

    /**
     * Selects the branch in invoke: 0, 1, or any other value for the pass-through case.
     */
    public final int kind;
    /**
     * Called with a receiver object, the Composer and the changed int 0 in branches 1 and default;
     * branch 0 only forwards it to a new kind 1 instance.
     */
    public final Function3 content;

    public ContentSlotLambda(Function3 content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is the Composer and obj2 the boxed changed-flags int, as Compose passes them to a
        // composable Function2.
        int i = this.kind;
        kotlin.Unit unitVar = kotlin.Unit.INSTANCE;
        Function3 paddingValuesContent = this.content;
        switch (i) {
            case 0:
                {
                    Composer resultWrapper = (Composer) obj;
                    int changed = (Integer) obj2;
                    // In the changed bits, the low two bits equal to 2 mean the parameters are
                    // known to be unchanged. For example, changed = 2 gives false and the group is
                    // skipped unless forced, while changed = 0 gives true.
                    boolean shouldCompose = (changed & 3) != 2;
                    Composer composer = (Composer) resultWrapper;
                    // shouldExecute combines the changed test with bit 0 of changed. When it
                    // returns false, skipToGroupEnd must run so the composer stays aligned with
                    // the slot table.
                    if (composer.shouldExecute(shouldCompose, changed & 1)) {
                        // The title style is copied with its color replaced by the TitleTextColor
                        // token resolved in this composition. The inner kind 1 lambda is wrapped
                        // under key -346325914, which must stay stable across recompositions so
                        // state is kept.
                        androidx.compose.material3.r3_2.a(TextStyle.a(SwitchListItemTextStyles.titleStyle,
                                SeslComposables2.resolveColorInComposition(SeslAlertDialogColorSchemeKeyTokens.TitleTextColor, resultWrapper), 0L, null, null, 0L,
                                0L, null, null, 16777214),
                                androidx.compose.runtime.internal.j.d(-346325914, new ContentSlotLambda(paddingValuesContent, 1), resultWrapper), resultWrapper, 48);
                    } else {
                        // Skipping still consumes the group, which keeps later groups in the same
                        // positions.
                        composer.skipToGroupEnd();
                    }
                    return unitVar;
                }
            case 1:
                {
                    Composer callback = (Composer) obj;
                    int i2 = (Integer) obj2;
                    // Same skip rule as branch 0: a changed value of 2 skips, 0 composes.
                    boolean shouldCompose = (i2 & 3) != 2;
                    Composer composer = (Composer) callback;
                    if (composer.shouldExecute(shouldCompose, i2 & 1)) {
                        TextStyle textStyle = SwitchListItemTextStyles.titleStyle;
                        float baseSize = TextStyles.baseSize;
                        // Smaller bottom padding on narrow windows
                        androidx.compose.foundation.layout.w1_2 paddingValues = androidx.compose.foundation.layout.k_2.h(24.0F,
                                0.0F, 24.0F,
                                BrushSettingsDp.compare(SizeConversions.convert(((androidx.compose.ui.platform.o1_2) (androidx.compose.ui.platform.n2_2) composer.consume(androidx.compose.ui.platform.z0_2.u))
                                .a()), 443) < 0 ? 6.0F : 12.0F, 2);
                        // The fourth padding argument comes from the window-size comparison
                        // against 443. A negative compare result gives 6, for example when the
                        // compared value is below 443, and zero or positive gives 12.
                        Modifier resolvedType = androidx.compose.foundation.layout.k_2.u(androidx.compose.ui.n_2.a,
                                paddingValues);
                        // The layout is built from b_2.a with false as its second argument.
                        MeasurePolicy modifier = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a,
                                false);
                        // The composite key hash, the current local map and the modifier resolved
                        // against this composer are captured before the node starts. They are then
                        // written into the node below.
                        int filter = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap substringLength = composer.getCurrentCompositionLocalMap();
                        Modifier notifyDescriptionElapsed = androidx.compose.ui.a_2.c(callback, resolvedType);
                        androidx.compose.ui.node.g_2.m.getClass();
                        Function0 nodeFactory = androidx.compose.ui.node.f_2.b;
                        // startReusableNode must be paired with the endNode at the end of this
                        // branch. While the composer is inserting, the first composition creates
                        // the node through nodeFactory; otherwise the existing node is reused with
                        // useNode.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // These setters run after the node exists and before content is invoked,
                        // so the measure policy, locals, hash and modifier are in place for the
                        // children. The order of the f_2 keys matches the sequence used in
                        // SwitchListItemContent.
                        androidx.compose.runtime.q_2.S(callback, modifier, androidx.compose.ui.node.f_2.f);
                        androidx.compose.runtime.q_2.S(callback, substringLength, androidx.compose.ui.node.f_2.e);
                        androidx.compose.runtime.q_2.S(callback, filter, androidx.compose.ui.node.f_2.g);
                        androidx.compose.runtime.q_2.N(callback, androidx.compose.ui.node.f_2.h);
                        androidx.compose.runtime.q_2.S(callback, notifyDescriptionElapsed, androidx.compose.ui.node.f_2.d);
                        // The content receives DefaultsHolder.instance as its receiver, and its
                        // children become children of the node opened above.
                        paddingValuesContent.invoke(com.samsung.sesl.compose.template.DefaultsHolder.instance, callback, 0);
                        // Closes the node opened by startReusableNode. Without this call, later
                        // emissions would nest inside this node.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unitVar;
                }
            default:
                {
                    Composer callback2 = (Composer) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    Composer composer = (Composer) callback2;
                    // Uses the same changed-bit rule as the other branches; 1 & changed is the
                    // force bit.
                    if (composer.shouldExecute(shouldCompose, 1 & changed)) {
                        Integer integer = 0;
                        // The content receives ResourceHolder.instance and a changed value of 0,
                        // with no layout node of its own.
                        paddingValuesContent.invoke(com.samsung.sesl.compose.template.ResourceHolder.instance, callback2, integer);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unitVar;
                }
        }
    }
}
