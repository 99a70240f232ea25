/*
 * Dialog callback handing back the flagged item on completion, plus cancel.
 */
package com.sec.penup.ui.common.dialog.listener;

import com.sec.penup.model.BaseItem;

public interface OnFlagCompleteListener extends BaseDialogListener {
  void onFlagComplete(BaseItem item);
}
