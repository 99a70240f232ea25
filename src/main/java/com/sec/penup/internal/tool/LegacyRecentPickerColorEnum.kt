/*
 * Same slot-to-key layout as the palette table, but with six slots whose key strings use the
 * picker prefix.
 */
package com.sec.penup.internal.tool

/**
 * COLOR_6 is ordinal 5, so values() returns six constants and no slot index past 5 has keys.
 */
enum class LegacyRecentPickerColorEnum(val prefKeyH: String, val prefKeyS: String, val prefKeyV: String) {
    COLOR_1("key_picker_recent_color1_h", "key_picker_recent_color1_s", "key_picker_recent_color1_v"),
    COLOR_2("key_picker_recent_color2_h", "key_picker_recent_color2_s", "key_picker_recent_color2_v"),
    COLOR_3("key_picker_recent_color3_h", "key_picker_recent_color3_s", "key_picker_recent_color3_v"),
    COLOR_4("key_picker_recent_color4_h", "key_picker_recent_color4_s", "key_picker_recent_color4_v"),
    COLOR_5("key_picker_recent_color5_h", "key_picker_recent_color5_s", "key_picker_recent_color5_v"),
    COLOR_6("key_picker_recent_color6_h", "key_picker_recent_color6_s", "key_picker_recent_color6_v");
}
