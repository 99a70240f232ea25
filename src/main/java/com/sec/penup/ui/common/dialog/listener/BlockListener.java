/*
 * Dialog callback reporting a block or unblock choice, plus inherited cancel.
 */
package com.sec.penup.ui.common.dialog.listener;

public interface BlockListener extends BaseDialogListener {
  void onBlock();

  void onUnBlock();
}
