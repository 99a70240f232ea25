/*
 * Callback that receives an edited comment together with the edit text layout it was typed in.
 */
package com.sec.penup.ui.common.dialog;

import com.sec.penup.model.CommentItem;
import com.sec.penup.winset.WinsetEditTextLayout;

public interface CommentEditListener {
    public void onCommentEdited(CommentItem comment, WinsetEditTextLayout editTextLayout);
}
