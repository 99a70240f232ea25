package app.ui.components;

import android.os.Build;

import androidx.compose.ui.text.font.p_2;
import androidx.compose.ui.text.font.w_2;
import androidx.compose.ui.text.m0_2;
import androidx.compose.ui.text.t_2;

import app.analytics2.BackupUtils;

import kotlin.collections.e0_2;
import kotlin.reflect.v_2;

public abstract class FontDefaults {
    /**
     * Each of these holds a text style from createTextStyle, differing only in font family.
     */
    public static final m0_2 secLightFamily;
    public static final m0_2 secRegularFamily;
    public static final m0_2 secBoldFamily;
    public static final m0_2 secMediumFamily;
    public static final m0_2 defaultTextStyle;

    // From API 34 the "sec" family is used with a weight; older devices use named fallback families.
    static {
        p_2 baseFamily;
        p_2 lightFamily;
        p_2 regularFamily;
        p_2 boldFamily;
        p_2 mediumFamily;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Every family repeats this check. On 34 and later only the weight differs. Older devices
        // choose a family by name and one of two weights.
        if (sdkVersion >= 34) {
            v_2.l("sec");
            baseFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sec", w_2.d, 12));
        } else {
            v_2.l("sans-serif-light");
            baseFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sans-serif-light", w_2.k, 12));
        }
        if (sdkVersion >= 34) {
            v_2.l("sec");
            lightFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sec", w_2.e, 12));
        } else {
            v_2.l("sec-roboto-light");
            lightFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sec-roboto-light", w_2.k, 12));
        }
        if (sdkVersion >= 34) {
            v_2.l("sec");
            regularFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sec", w_2.f, 12));
        } else {
            // Below 34, regular uses the same family and weight as light.
            v_2.l("sec-roboto-light");
            regularFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sec-roboto-light", w_2.k, 12));
        }
        if (sdkVersion >= 34) {
            v_2.l("sec");
            boldFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sec", w_2.g, 12));
        } else {
            v_2.l("sec-roboto-light");
            boldFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sec-roboto-light", w_2.p, 12));
        }
        if (sdkVersion >= 34) {
            v_2.l("sec");
            mediumFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sec", w_2.h, 12));
        } else {
            v_2.l("sans-serif");
            mediumFamily = BackupUtils.createFontFamily(org.slf4j.helpers.c_2.a("sans-serif", w_2.p, 12));
        }
        createTextStyle(baseFamily);
        secLightFamily = createTextStyle(lightFamily);
        secRegularFamily = createTextStyle(regularFamily);
        secBoldFamily = createTextStyle(boldFamily);
        secMediumFamily = createTextStyle(mediumFamily);
        // This is the same object as secLightFamily, not a separate style.
        defaultTextStyle = secLightFamily;
    }

    /**
     * Only the font family varies between calls; every other argument to m0_2.a is fixed, so all
     * styles share the rest of m0_2.d.
     */
    public static final m0_2 createTextStyle(p_2 fontFamily) {
        return m0_2.a(m0_2.d, 0L, 0L, null, fontFamily, e0_2.D(0), 0L, new t_2(), null, 16252767);
    }
}
