/*
 * Callback that WinsetBaseEditTextLayout.clearError calls after it removes the error.
 */
package com.sec.penup.winset;

public interface OnHideErrorListener {
    void onErrorHidden();
}
