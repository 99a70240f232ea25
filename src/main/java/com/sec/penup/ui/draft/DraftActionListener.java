/*
 * Callback through which draft code shows or hides progress and posts messages.
 */
package com.sec.penup.ui.draft;

public interface DraftActionListener {
    void setProgressVisible(boolean z7);

    void showMessage(String str);
}
