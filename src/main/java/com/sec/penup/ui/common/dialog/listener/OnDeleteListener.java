/*
 * Dialog callback passing the ID to delete, plus the inherited cancel.
 */
package com.sec.penup.ui.common.dialog.listener;

public interface OnDeleteListener extends BaseDialogListener {
  void onDelete(String id);
}
