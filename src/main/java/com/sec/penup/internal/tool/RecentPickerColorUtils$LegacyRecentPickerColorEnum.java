/*
 * Lists the preference keys used by the legacy picker storage, which keeps six recent colors as
 * separate hue, saturation and value floats. RecentPickerColorUtils reads them once to rebuild its
 * list and then removes them.
 */
package com.sec.penup.internal.tool;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum RecentPickerColorUtils$LegacyRecentPickerColorEnum
{
  COLOR_1("key_picker_recent_color1_h", "key_picker_recent_color1_s", "key_picker_recent_color1_v"),
  COLOR_2("key_picker_recent_color2_h", "key_picker_recent_color2_s", "key_picker_recent_color2_v"),
  COLOR_3("key_picker_recent_color3_h", "key_picker_recent_color3_s", "key_picker_recent_color3_v"),
  COLOR_4("key_picker_recent_color4_h", "key_picker_recent_color4_s", "key_picker_recent_color4_v"),
  COLOR_5("key_picker_recent_color5_h", "key_picker_recent_color5_s", "key_picker_recent_color5_v"),
  COLOR_6("key_picker_recent_color6_h", "key_picker_recent_color6_s", "key_picker_recent_color6_v");

  /**
   * Built once from values(), so iteration follows declaration order, COLOR_1 through COLOR_6, and
   * that order becomes the slot order.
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
   * Each constant gets three keys of its own, so per-slot reads and removals never touch another
   * slot.
   */
  private RecentPickerColorUtils$LegacyRecentPickerColorEnum(String prefKeyH, String prefKeyS, String prefKeyV)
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
