/*
 * Callback that receives a folder name once it has been entered.
 */
package com.sec.penup.ui.draft;

public interface DraftNameCallback {
    void onNameEntered(String folderName);
}
