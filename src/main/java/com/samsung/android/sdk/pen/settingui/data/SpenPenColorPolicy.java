package com.samsung.android.sdk.pen.settingui.data;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

/**
 * When saving an old pen data array to new pen data,
 * color should be checked.
 * Special treatment has to be given to magicpen and
 * marker. Color has to be saved in ARGB format.
 */
public class SpenPenColorPolicy {

    private static final  String    HIGHRIGHT_PEN_NAME  = "com.samsung.android.sdk.pen.pen.preload.Marker";
    private static final  String    MAGIC_PEN_NAME      = "com.samsung.android.sdk.pen.pen.preload.MagicPen";
    private static final  int       MARKER_ALPHA_VALUE  = 76 ;    // 30%
    private static final  int       PENCIL2_ALPHA_VALUE  = 160 ;  // 63%

    /**
     * When decoding SpenPenData from old pen data array,
     * color should be checked to make sure they are in ARGB format.
     * magicpen and marker are special cases.
     * In old pen data array, only rgb is saved without any alpha value.
     * If alpha bits are 00, then make 01 for magicpen or marker.
     * If alpha bits are 00, then use opaque black for other pens.
     */
    public static void checkColor(SpenSettingPenInfo penInfo) {
        // Check alpha info. If zero, then set it to proper value.
        if (0 == ((penInfo.color >> 24)&0xff)) {
            if (SpenPenColorPolicy.HIGHRIGHT_PEN_NAME.equals(penInfo.name) ||
                    (SpenPenColorPolicy.MAGIC_PEN_NAME.equals(penInfo.name))) {
                penInfo.color = android.graphics.Color.argb(  1,
                                                        android.graphics.Color.red(penInfo.color),
                                                        android.graphics.Color.green(penInfo.color),
                                                        android.graphics.Color.blue(penInfo.color));
            } else {
                // Any other pen with zero alpha loses its stored RGB and becomes opaque black,
                // 0xFF000000.
                penInfo.color = android.graphics.Color.rgb(0,0,0);
            }
        }

        // Force a fixed alpha for marker and pencil2
        if (penInfo.name.contains("Marker")) {
            penInfo.color =  (MARKER_ALPHA_VALUE<<24) | (penInfo.color&0x00ffffff);
        } else if (penInfo.name.contains("Pencil2")) {
            penInfo.color =  (PENCIL2_ALPHA_VALUE<<24) | (penInfo.color&0x00ffffff);
        }
    }

    /**
     * newAlphaPercent is ignored; only the name decides the alpha. Other pens keep the alpha byte
     * of oldColor unchanged.
     */
    public static int getColorWithOldAlpha (String name, int oldColor, int newAlphaPercent) {
        if (name.contains("Marker")) {
            return (MARKER_ALPHA_VALUE<<24) | (oldColor&0x00ffffff);
        } else if (name.contains("Pencil2")) {
            return (PENCIL2_ALPHA_VALUE<<24) | (oldColor&0x00ffffff);
        } else {
            return (((oldColor >> 24) & 0xff)<<24) & 0xff000000 | (oldColor&0x00ffffff);
        }
    }
}
