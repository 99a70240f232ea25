/*
 * A Function0 that dispatches on index over a held source object. Indexes 0 to 2 read from a
 * SeslRecoilNode: its delegate, its feedback alpha with a fallback, and its focus setting. Any
 * other index treats source as a Function0 and asks whether another scroll is active.
 */
package com.samsung.sesl.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class SeslLazyProvider implements Function0 {
    /**
     * Chooses the branch of invoke; source must have the type that the chosen branch casts to.
     */
    public final int index;
    public final Object source;

    public SeslLazyProvider(Object source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                SeslRecoilNode recoilNode = (SeslRecoilNode) source;
                return DelegatingConfigurationAwareRecoilNode$onAttach$1.findDelegate(recoilNode);
            }
            case 1: {
                SeslRecoilNode recoilNode = (SeslRecoilNode) source;
                SeslRecoilConfiguration configuration = (SeslRecoilConfiguration) androidx.compose.ui.node.k_2.h(
                        recoilNode,
                        SeslFocusRingDefaults.Default
                );
                FeedbackAlpha feedbackAlpha = null;
                if (configuration != null) {
                    feedbackAlpha = configuration.feedbackAlpha;
                }
                // A configured value equal to FeedbackAlpha.ZERO counts as unset, the same as a
                // missing configuration or a null field.
                if (feedbackAlpha != null && !feedbackAlpha.equals(FeedbackAlpha.ZERO)) {
                } else {
                    feedbackAlpha = null;
                }
                if (feedbackAlpha == null) {
                    // Defaults used when nothing usable is configured, in constructor order:
                    // dragged 1.0, focused 0.6, hovered 0.8, pressed 1.0.
                    return new FeedbackAlpha(1.0f, 0.6f, 0.8f, 1.0f);
                } else {
                    return feedbackAlpha;
                }
            }
            case 2: {
                SeslRecoilNode recoilNode = (SeslRecoilNode) source;
                SeslRecoilConfiguration configuration = (SeslRecoilConfiguration) androidx.compose.ui.node.k_2.h(
                        recoilNode,
                        SeslFocusRingDefaults.Default);
                // Returns null when no configuration is found, so callers must handle a missing
                // focus value.
                if (configuration != null) {
                    return configuration.focus;
                }
                return null;
            }
            default: {
                // Every index other than 0, 1 and 2 lands here and requires source to be a
                // Function0.
                Function0 target = (Function0) source;
                return SeslHoverScrollNode$awaitTapRelease$2$observer$1.isOtherScrollActive(target);
            }
        }
    }
}
