/*
 * Callback for error dialog buttons, each passing a request code and an intent.
 */
package com.sec.penup.ui.common.dialog.listener;

import android.content.Intent;

public interface OnErrorDialogClickListener {
    void onPositiveClick(int requestCode, Intent intent);
    void onNegativeClick(int requestCode, Intent intent);
}
