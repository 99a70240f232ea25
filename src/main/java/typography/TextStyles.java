package typography;

import androidx.compose.ui.text.TextStyle;

import com.samsung.sesl.compose.ui.text.SeslFontWeights;

public abstract class TextStyles {

    public static final float baseSize = 36.0f;

    public static final TextStyle headlineStyle = TextStyleFactory.textStyle(17, SeslFontWeights.weightMedium, 17);
    /**
     * Differs from headlineStyle only in 14 and 21 in place of 17, and in the normal weight in place
     * of the medium one.
     */
    public static final TextStyle bodyStyle = TextStyleFactory.textStyle(14, SeslFontWeights.weightNormal, 21);

    /**
     * The label style (17, normal weight), as the switch list items read it.
     */
    public static final TextStyle labelStyle = TextStyleFactory.textStyle(17, SeslFontWeights.weightNormal, 17);

    /**
     * Same arguments as headlineStyle, but a separate object, so == between them is false.
     */
    public static final TextStyle emphasisStyle = TextStyleFactory.textStyle(17, SeslFontWeights.weightMedium, 17);
}
