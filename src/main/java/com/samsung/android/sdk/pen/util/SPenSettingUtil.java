/*
 * Copies pen and text setting values field by field from one settings object into another, so a
 * caller can update an object it already holds instead of replacing it.
 */
package com.samsung.android.sdk.pen.util;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;

public class SPenSettingUtil {

    /**
     * Both arguments must be non-null; fields are plain assignments, so object-typed fields such
     * as name end up shared with src, not duplicated.
     */
    public static void setPenSettingInfo(SpenSettingPenInfo dest, SpenSettingPenInfo src) {
        dest.name = src.name;
        dest.size = src.size;
        dest.sizeLevel = src.sizeLevel;
        dest.color = src.color;
        dest.isCurvable = src.isCurvable;
        dest.isEraserEnabled = src.isEraserEnabled;
        dest.advancedSetting = src.advancedSetting;
    }

    public static void setTextSettingInfo(SpenSettingTextInfo dest, SpenSettingTextInfo src) {
        // A null src leaves dest unchanged, whereas setPenSettingInfo throws on a null src.
        if (src != null) {
            dest.style = src.style;
            dest.color = src.color;
            dest.size = src.size;
            dest.font = src.font;
            dest.align = src.align;
            dest.lineIndent = src.lineIndent;
            dest.lineSpacing = src.lineSpacing;
            dest.lineSpacingType = src.lineSpacingType;
            dest.bulletType = src.bulletType;
            dest.isRTLmode = src.isRTLmode;
        }
    }
}
