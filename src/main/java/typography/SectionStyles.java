/*
 * Defines section layout values: a toolbar height of 44 and a list item text style built from the
 * body size and weight in TextPresets.
 */
package typography;

import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.text.m0_2;

import app.provider.TextPresets;

import kotlin.collections.e0_2;

public abstract class SectionStyles {

    public static final float toolbarHeight = 44.0f;

    static {
        // Built but not kept.
        k_2.e(24.0f, 10.0f);
        // Static initializers run in text order, so this block runs before listItemStyle is
        // assigned.
        new m0_2(0L, TextPresets.titleSize, TextPresets.titleWeight, null, e0_2.D(0), 0L, TextPresets.titleSize, null, 16646009);
    }

    /**
     * bodySize is passed twice, as the second and seventh arguments, in the same way titleSize is
     * in the block above.
     */
    public static final m0_2 listItemStyle = new m0_2(0L, TextPresets.bodySize, TextPresets.bodyWeight, null, e0_2.D(0), 0L, TextPresets.bodySize, null, 16646009);
}
