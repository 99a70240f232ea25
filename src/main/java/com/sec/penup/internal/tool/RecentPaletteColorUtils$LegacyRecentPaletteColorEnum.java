/*
 * Lists the preference keys used by the legacy palette storage, which keeps nine recent colors as
 * three separate float entries each, for hue, saturation and value. RecentPaletteColorUtils
 * iterates these constants to read the old values and later to remove them.
 */
package com.sec.penup.internal.tool;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum RecentPaletteColorUtils$LegacyRecentPaletteColorEnum
{
  COLOR_1("key_palette_recent_color1_h", "key_palette_recent_color1_s", "key_palette_recent_color1_v"),
  COLOR_2("key_palette_recent_color2_h", "key_palette_recent_color2_s", "key_palette_recent_color2_v"),
  COLOR_3("key_palette_recent_color3_h", "key_palette_recent_color3_s", "key_palette_recent_color3_v"),
  COLOR_4("key_palette_recent_color4_h", "key_palette_recent_color4_s", "key_palette_recent_color4_v"),
  COLOR_5("key_palette_recent_color5_h", "key_palette_recent_color5_s", "key_palette_recent_color5_v"),
  COLOR_6("key_palette_recent_color6_h", "key_palette_recent_color6_s", "key_palette_recent_color6_v"),
  COLOR_7("key_palette_recent_color7_h", "key_palette_recent_color7_s", "key_palette_recent_color7_v"),
  COLOR_8("key_palette_recent_color8_h", "key_palette_recent_color8_s", "key_palette_recent_color8_v"),
  COLOR_9("key_palette_recent_color9_h", "key_palette_recent_color9_s", "key_palette_recent_color9_v");

  /**
   * Built once from values(), so getEntries iterates in declaration order, COLOR_1 through
   * COLOR_9, which fixes the slot order of the restored list.
   */
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
  private final String prefKeyH;
  private final String prefKeyS;
  private final String prefKeyV;

  public static EnumEntries getEntries()
  {
    return ENTRIES;
  }

  /**
   * Each constant supplies three distinct keys; keys are never shared between constants, so
   * removing one slot leaves the others intact.
   */
  private RecentPaletteColorUtils$LegacyRecentPaletteColorEnum(String prefKeyH, String prefKeyS, String prefKeyV)
  {
    this.prefKeyH = prefKeyH;
    this.prefKeyS = prefKeyS;
    this.prefKeyV = prefKeyV;
  }


  public final String getPrefKeyH()
  {
    return this.prefKeyH;
  }

  public final String getPrefKeyS()
  {
    return this.prefKeyS;
  }

  public final String getPrefKeyV()
  {
    return this.prefKeyV;
  }
}
