/*
 * Dialog callback for a single confirm action, plus the inherited cancel.
 */
package com.sec.penup.ui.common.dialog.listener;

public interface OnCommonListener extends BaseDialogListener {
  void onConfirm();
}
