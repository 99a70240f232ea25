/*
 * Dialog callback returning one integer result, plus the inherited cancel method.
 */
package com.sec.penup.ui.common.dialog.listener;

public interface OnDiscardDrawingDialogListener extends BaseDialogListener {
  void onReturnedValue(int value);
}
