/*
 * Callback for a folder chooser: it reports which chooser dialog type was picked and which folder
 * name was typed.
 */
package com.sec.penup.ui.draft;

public interface DraftChooserCallback {
    void onChooserTypeSelected(DraftFolderChooserAlertDialogFragment.ChooserDialogType chooserType);

    void onFolderNameEntered(String folderName);
}
