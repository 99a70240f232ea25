/*
 * Lists the four views the quick tools can switch between, each tied to the analytics event for
 * that view. getEntries returns an entries list built once from values().
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import com.sec.penup.internal.analytics.SamsungAnalyticsSender;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuickToolsViewType {
  /**
   * MAIN carries the event for going back to the default mode from the slider.
   */
  MAIN(SamsungAnalyticsSender.QuickToolsEvent.BACK_TO_DEFAULT_MODE_FROM_SLIDER),
  SLIDER(SamsungAnalyticsSender.QuickToolsEvent.THICKNESS_AND_TRANSPARENCY),
  COLOR_PALETTE(SamsungAnalyticsSender.QuickToolsEvent.COLOR_LIST),
  COLOR_WHEEL(SamsungAnalyticsSender.QuickToolsEvent.COLOR_PICKER);
  
  private final SamsungAnalyticsSender.QuickToolsEvent quickToolsSaEvent;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  QuickToolsViewType(SamsungAnalyticsSender.QuickToolsEvent quickToolsSaEvent) {
    this.quickToolsSaEvent = quickToolsSaEvent;
  }

  /**
   * Gets entries.
   *
   * @return the entries
   */
  public static EnumEntries getEntries() {
    return $ENTRIES;
  }

  /**
   * Gets quick tools sa event.
   *
   * @return the quick tools sa event
   */
  public final SamsungAnalyticsSender.QuickToolsEvent getQuickToolsSaEvent() {
    return this.quickToolsSaEvent;
  }
}
