/*
 * Base dialog callback, reporting that the user cancelled without choosing.
 */
package com.sec.penup.ui.common.dialog.listener;

public interface BaseDialogListener {
  void onCancel();
}
