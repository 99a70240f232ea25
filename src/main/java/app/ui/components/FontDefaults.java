/*
 * Builds five font families once, at class load, choosing each by API level. It wraps them into
 * shared TextStyles through createTextStyle. On API 34 and later every family uses the same device
 * family name, with weights rising from W300 to W700. Below that, each family uses a fallback name
 * with a thin or semi-bold weight. defaultTextStyle reuses an existing style rather than building
 * its own.
 */
package app.ui.components;

import android.os.Build;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

public abstract class FontDefaults {
    public static final TextStyle secLightFamily;
    public static final TextStyle secRegularFamily;
    public static final TextStyle secBoldFamily;
    public static final TextStyle secMediumFamily;
    public static final TextStyle defaultTextStyle;

    // From API 34 the "sec" family is used with a weight; older devices use named fallback families.
    static {
        FontFamily baseFamily;
        FontFamily lightFamily;
        FontFamily regularFamily;
        FontFamily boldFamily;
        FontFamily mediumFamily;
        int sdkVersion = Build.VERSION.SDK_INT;
        // sdkVersion is read once, and every branch below compares it with the same threshold of
        // 34.
        if (sdkVersion >= 34) {
            baseFamily = FontFamiliesKt.deviceFontFamily("sec", FontWeight.Companion.getW300());
        } else {
            baseFamily = FontFamiliesKt.deviceFontFamily("sans-serif-light", FontWeight.Companion.getThin());
        }
        if (sdkVersion >= 34) {
            lightFamily = FontFamiliesKt.deviceFontFamily("sec", FontWeight.Companion.getW400());
        } else {
            lightFamily = FontFamiliesKt.deviceFontFamily("sec-roboto-light", FontWeight.Companion.getThin());
        }
        if (sdkVersion >= 34) {
            regularFamily = FontFamiliesKt.deviceFontFamily("sec", FontWeight.Companion.getW500());
        } else {
            // Below API 34, regularFamily uses the same name and Thin weight as lightFamily, so
            // secLightFamily and secRegularFamily render alike on those devices.
            regularFamily = FontFamiliesKt.deviceFontFamily("sec-roboto-light", FontWeight.Companion.getThin());
        }
        if (sdkVersion >= 34) {
            boldFamily = FontFamiliesKt.deviceFontFamily("sec", FontWeight.Companion.getW600());
        } else {
            boldFamily = FontFamiliesKt.deviceFontFamily("sec-roboto-light", FontWeight.Companion.getSemiBold());
        }
        if (sdkVersion >= 34) {
            // On API 34 and later mediumFamily gets W700, the heaviest weight here, which is
            // heavier than boldFamily's W600.
            mediumFamily = FontFamiliesKt.deviceFontFamily("sec", FontWeight.Companion.getW700());
        } else {
            mediumFamily = FontFamiliesKt.deviceFontFamily("sans-serif", FontWeight.Companion.getSemiBold());
        }
        createTextStyle(baseFamily);
        secLightFamily = createTextStyle(lightFamily);
        secRegularFamily = createTextStyle(regularFamily);
        secBoldFamily = createTextStyle(boldFamily);
        secMediumFamily = createTextStyle(mediumFamily);
        // defaultTextStyle points to the same TextStyle instance as secLightFamily, so both fields
        // always hold the same style.
        defaultTextStyle = secLightFamily;
    }

    /**
     * Only the font family varies between calls; every other value is the default text style's.
     */
    public static final TextStyle createTextStyle(FontFamily fontFamily) {
        return FontFamiliesKt.textStyleOf(fontFamily);
    }
}
