/*
 * Fixed table of nine recent palette color slots, each holding three key strings, one for each of
 * the H, S and V parts, so callers can find a slot's stored parts by enum constant.
 */
package com.sec.penup.internal.tool

/**
 * Declaration order sets the ordinal: COLOR_1 is ordinal 0 and its keys name color1, so slot index
 * n maps to keys that contain color(n+1).
 */
enum class LegacyRecentPaletteColorEnum(val prefKeyH: String, val prefKeyS: String, val prefKeyV: String) {
    COLOR_1("key_palette_recent_color1_h", "key_palette_recent_color1_s", "key_palette_recent_color1_v"),
    COLOR_2("key_palette_recent_color2_h", "key_palette_recent_color2_s", "key_palette_recent_color2_v"),
    COLOR_3("key_palette_recent_color3_h", "key_palette_recent_color3_s", "key_palette_recent_color3_v"),
    COLOR_4("key_palette_recent_color4_h", "key_palette_recent_color4_s", "key_palette_recent_color4_v"),
    COLOR_5("key_palette_recent_color5_h", "key_palette_recent_color5_s", "key_palette_recent_color5_v"),
    COLOR_6("key_palette_recent_color6_h", "key_palette_recent_color6_s", "key_palette_recent_color6_v"),
    COLOR_7("key_palette_recent_color7_h", "key_palette_recent_color7_s", "key_palette_recent_color7_v"),
    COLOR_8("key_palette_recent_color8_h", "key_palette_recent_color8_s", "key_palette_recent_color8_v"),
    COLOR_9("key_palette_recent_color9_h", "key_palette_recent_color9_s", "key_palette_recent_color9_v");
}
