/*
 * Supplies a packed color on demand, choosing the path by kind. Kind 0 reads a recoil node's own
 * color, then the recoil configuration found for the node, then the theme's Ripple token. Any
 * other kind returns the wrapped SeslColor's value.
 */
package com.samsung.sesl.compose.foundation;

import com.samsung.sesl.compose.component.tokens.SeslCommonColorSchemeKeyTokens;

public final class ResolvedColorProvider implements androidx.compose.ui.graphics.v_2 {
    /**
     * Selects the branch in a(). With 0, source must be a SeslRecoilNode; with any other value it
     * must be a SeslColor, or the cast fails.
     */
    public final int kind;
    public final Object source;

    public ResolvedColorProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final long a() {
        switch (kind) {
            case 0: {
                SeslRecoilNode recoilNode = (SeslRecoilNode) source;
                long color = ((SeslColor) recoilNode.configuration.color).value;
                // 16 is the packed value of an unspecified color
                if (color == 16L) {
                    // Second source: the recoil configuration obtained for this node with
                    // SeslFocusRingDefaults.Default as key. It may be null, which skips straight
                    // to the theme color.
                    SeslRecoilConfiguration recoilConfig = (SeslRecoilConfiguration) androidx.compose.ui.node.k_2.h(recoilNode, SeslFocusRingDefaults.Default);
                    if (recoilConfig == null || (color = recoilConfig.color) == 16L) {
                        // Last resort, reached when neither the node nor its configuration
                        // specifies a color: the Ripple token resolved against the node's theme
                        // values.
                        color = colorscheme.ColorSchemeUtils.resolveColor((textstyle.merge.ThemeValues) androidx.compose.ui.node.k_2.h(recoilNode, textstyle.merge.ThemeDefaults.LocalThemeValues), SeslCommonColorSchemeKeyTokens.Ripple);
                    }
                }
                return color;
            }
            default: {
                return ((SeslColor) source).value;
            }
        }
    }

}
