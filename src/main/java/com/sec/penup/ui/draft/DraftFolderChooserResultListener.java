/*
 * Receives the chooser dialog type and the folder name picked in it. DraftDialogClickListener
 * passes a null name when the first row is chosen.
 */
package com.sec.penup.ui.draft;

public interface DraftFolderChooserResultListener {
    void onFolderChosen(DraftFolderChooserAlertDialogFragment.ChooserDialogType chooserType, String folderName);
}
