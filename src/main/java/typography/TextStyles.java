package typography;

import androidx.compose.ui.text.m0_2;

import com.samsung.sesl.compose.ui.text.b_2;

import kotlin.collections.e0_2;

public abstract class TextStyles {

    public static final float baseSize = 36.0f;

    public static final m0_2 headlineStyle = new m0_2(0L, e0_2.D(17), b_2.b, null, e0_2.D(0), 0L, e0_2.D(17), null, 16646009);
    /**
     * Differs from headlineStyle only in 14 and 21 in place of 17, and in b_2.a in place of b_2.b.
     */
    public static final m0_2 bodyStyle = new m0_2(0L, e0_2.D(14), b_2.a, null, e0_2.D(0), 0L, e0_2.D(21), null, 16646009);

    static {
        // Built but not kept.
        new m0_2(0L, e0_2.D(17), b_2.a, null, e0_2.D(0), 0L, e0_2.D(17), null, 16646009);
    }

    /**
     * Same arguments as headlineStyle, but a separate object, so == between them is false.
     */
    public static final m0_2 emphasisStyle = new m0_2(0L, e0_2.D(17), b_2.b, null, e0_2.D(0), 0L, e0_2.D(17), null, 16646009);
}
