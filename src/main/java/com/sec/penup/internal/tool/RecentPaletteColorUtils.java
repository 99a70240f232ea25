/*
 * Configures RecentColorStore for the palette: nine slots, separate preference keys for tablet and
 * phone, and migration from the legacy per-component storage. getDefaultColors rebuilds a color
 * list from the nine legacy hue, saturation and value floats. onMigrate deletes those same legacy
 * keys, so any read of legacy values has to come before it.
 */
package com.sec.penup.internal.tool;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.PenupPreferences;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class RecentPaletteColorUtils
  extends RecentColorStore
{
  /**
   * Log tag taken from the canonical class name, with the simple literal used when that name is
   * null.
   */
  public static final String TAG;


  public RecentPaletteColorUtils(boolean useTablet)
  {
    super(useTablet);
  }

  @Override
  public final String getTabletPrefKey()
  {
    return "key_coloring_palette_recent_colors";
  }

  @Override
  public final String getPhonePrefKey()
  {
    return "key_live_drawing_palette_recent_colors";
  }

  static
  {
    String str = RecentPaletteColorUtils.class.getCanonicalName();
    if (str == null)
    {
      str = "RecentPaletteColorUtils";
    }

    TAG = str;
  }
  /**
   * Matches the nine legacy enum constants, so a restored list fills every slot.
   */
  @Override
  public final int getCapacity() { return 9; }
  @Override
  public final ArrayList getDefaultColors() {
    PLog.LogCategory category = PLog.LogCategory.IO;
    PLog.logInfo(RecentPaletteColorUtils.TAG, category, "loadLegacyRecentColorsFromPref");
    Iterable entries = RecentPaletteColorUtils$LegacyRecentPaletteColorEnum.getEntries();
    // Presized to the entry count when entries is a Collection, otherwise to 10.
    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));

    int index = 0;
    for (Object o : entries) {
      int nextIndex = index + 1;
      HsvColor hsvColor = null;
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }

      RecentPaletteColorUtils$LegacyRecentPaletteColorEnum colorEnum = (RecentPaletteColorUtils$LegacyRecentPaletteColorEnum) o;
      // A stored -1.0 in any component leaves that slot null. For example, h 120.0 with s -1.0
      // yields null, so the list keeps one entry per constant, nulls included.
      float h = PreferenceRegistry.getDefaultPreferences().getFloat(colorEnum.getPrefKeyH());
      float s = PreferenceRegistry.getDefaultPreferences().getFloat(colorEnum.getPrefKeyS());
      float v = PreferenceRegistry.getDefaultPreferences().getFloat(colorEnum.getPrefKeyV());
      // a legacy color is only restored when all three components are stored
      if (h != -1.0F && s != -1.0F && v != -1.0F) {
        hsvColor = new HsvColor(h, s, v);
      }
      list.add(hsvColor);
      index = nextIndex;
    }
    // Returns a new mutable copy of the collected list.
    return (ArrayList) CollectionsKt.toMutableList(list);
  }
  @Override
  public final void onMigrate() {
    PLog.LogCategory IO = PLog.LogCategory.IO;
    String TAG = RecentPaletteColorUtils.TAG;
    PLog.logInfo(TAG, IO, "removeLegacyRecentColorsFromPref");
    // Removes 27 keys in total, three for each of the nine constants.
    for (RecentPaletteColorUtils$LegacyRecentPaletteColorEnum colorEnum : (Iterable<RecentPaletteColorUtils$LegacyRecentPaletteColorEnum>) RecentPaletteColorUtils$LegacyRecentPaletteColorEnum.getEntries()) {
      PenupPreferences preferences = PreferenceRegistry.getDefaultPreferences();
      preferences.remove(colorEnum.getPrefKeyH());
      preferences.remove(colorEnum.getPrefKeyS());
      preferences.remove(colorEnum.getPrefKeyV());
    }
  }
}
