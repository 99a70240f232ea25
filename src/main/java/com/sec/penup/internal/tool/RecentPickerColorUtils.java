/*
 * Configures RecentColorStore for the color picker: six slots, separate tablet and phone
 * preference keys, and migration from the legacy per-component storage. getDefaultColors reads the
 * six legacy hue, saturation and value floats into a list, and onMigrate removes those keys
 * afterward. getRecentHsvValues flattens the current colors into one float array for callers that
 * need raw components.
 */
package com.sec.penup.internal.tool;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.PenupPreferences;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class RecentPickerColorUtils
  extends RecentColorStore
{
  /**
   * Log tag taken from the canonical class name, with the simple literal used when that name is
   * null.
   */
  public static final String TAG;


  public RecentPickerColorUtils(boolean useTablet)
  {
    super(useTablet);
  }

  @Override
  public final int getCapacity()
  {
    // Matches the six legacy picker constants.
    return 6;
  }

  // flattens the recent colors into consecutive hue, saturation, value entries
  public final float[] getRecentHsvValues()
  {
    ArrayList list = new ArrayList<>();
    // Null slots are dropped first. For example, colors [A, null, B] give [A.h, A.s, A.v, B.h,
    // B.s, B.v], an array of length 6, and an empty or all-null input gives an empty array.
    for (HsvColor hsvColor : (List<HsvColor>) ArraysKt.filterNotNull(getColors())) {
      list.add(Float.valueOf(hsvColor.hue));
      list.add(Float.valueOf(hsvColor.saturation));
      list.add(Float.valueOf(hsvColor.value));
    }
    return CollectionsKt.toFloatArray(list);
  }
  @Override
  public final ArrayList getDefaultColors() {
    PLog.LogCategory category = PLog.LogCategory.IO;
    PLog.logInfo(RecentPickerColorUtils.TAG, category, "loadLegacyRecentColorsFromPref");
    Iterable entries = RecentPickerColorUtils$LegacyRecentPickerColorEnum.getEntries();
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
      RecentPickerColorUtils$LegacyRecentPickerColorEnum lrpce = (RecentPickerColorUtils$LegacyRecentPickerColorEnum) o;
      // Any component read as -1.0 leaves the slot null, so the result always has six entries in
      // enum order, some of which may be null.
      float h = PreferenceRegistry.getDefaultPreferences().getFloat(lrpce.getPrefKeyH());
      float s = PreferenceRegistry.getDefaultPreferences().getFloat(lrpce.getPrefKeyS());
      float v = PreferenceRegistry.getDefaultPreferences().getFloat(lrpce.getPrefKeyV());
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
    PLog.LogCategory category = PLog.LogCategory.IO;
    PLog.logInfo(RecentPickerColorUtils.TAG, category, "removeLegacyRecentColorsFromPref");
    // Removes 18 keys in total, three for each of the six constants, using the same keys
    // getDefaultColors reads.
    for (RecentPickerColorUtils$LegacyRecentPickerColorEnum lrpce : (Iterable<RecentPickerColorUtils$LegacyRecentPickerColorEnum>) RecentPickerColorUtils$LegacyRecentPickerColorEnum.getEntries()) {
      PenupPreferences preferences = PreferenceRegistry.getDefaultPreferences();
      preferences.remove(lrpce.getPrefKeyH());
      preferences.remove(lrpce.getPrefKeyS());
      preferences.remove(lrpce.getPrefKeyV());
    }
  }

  @Override
  public final String getTabletPrefKey()
  {
    // Tablet and phone keys differ, so each device class keeps its own recent-color list.
    return "key_coloring_picker_recent_colors";
  }

  @Override
  public final String getPhonePrefKey()
  {
    return "key_live_drawing_picker_recent_colors";
  }

  static
  {
    String str = RecentPickerColorUtils.class.getCanonicalName();
    if (str == null)
    {
      str = "RecentPickerColorUtils";
    }

    TAG = str;
  }
}
