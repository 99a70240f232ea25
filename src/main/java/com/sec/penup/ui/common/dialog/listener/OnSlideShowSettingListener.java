/*
 * Receives speed index, effect index and repeat flag, plus inherited cancel.
 */
package com.sec.penup.ui.common.dialog.listener;

public interface OnSlideShowSettingListener extends BaseDialogListener {
  void onReturnValue(int speedValue, int effectValue, boolean repeatBoolean);
}
