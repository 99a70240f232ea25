/*
 * Callback told the name of the folder a user picked.
 */
package com.sec.penup.ui.draft;

public interface DraftSelectionListener {
    void onFolderSelected(String str);
}
