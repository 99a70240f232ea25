/*
 * Tells the user that the wallpaper selection limit was exceeded, formatting the limit into the
 * message, with an OK button that has no listener attached.
 */
package com.sec.penup.ui.common.dialog;

import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class WallpaperMaximumAlertDialogFragment extends WinsetBaseAlertDialogFragment {
  /**
   * Used only as the format argument of the message, so changing it changes the text shown, not
   * any limit checked here.
   */
  private static final int MAXIMUM_WALLPAPER_COUNT = 100;

  @Override
  protected void checkSaveInstanceState(Bundle savedInstanceState) {
  }

  @Override
  protected WinsetAlertDialogBuilder getBuilder() {
    WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
    builder.setTitle(R.string.select_wallpapers_maximum_artwork_dialog_title)
            .setMessage(getString(R.string.select_wallpapers_popup_maximum_artwork_limit_exceeded, MAXIMUM_WALLPAPER_COUNT))
            .setPositiveButton(R.string.dialog_ok, null);
    return builder;
  }
}
