/*
 * Builds a help dialog with a title, a message whose template gets the same name string in all
 * three placeholders, and an OK button with no listener, so pressing it only closes the dialog.
 */
package com.sec.penup.ui.common.dialog;

import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class SamsungThemesHelpAlertDialogFragment extends WinsetBaseAlertDialogFragment {

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());

        builder.setTitle(R.string.menu_help)
                .setMessage(getString(
                        R.string.post_artwork_upload_wallpaper_artworks_help_msg,
                        getResources().getString(R.string.samsung_themes),
                        getResources().getString(R.string.samsung_themes),
                        getResources().getString(R.string.samsung_themes)))
                .setPositiveButton(R.string.dialog_ok, null);

        return builder;
    }

    /**
     * Empty override, so no saved-state handling happens here.
     */
    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
    }
}
