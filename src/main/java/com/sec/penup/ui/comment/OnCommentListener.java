/*
 * Receives CommentView's guide-text taps, send requests and draw-button taps.
 */
package com.sec.penup.ui.comment;

import com.sec.penup.winset.WinsetMentionEditText;

public interface OnCommentListener {
  void sendComment(WinsetMentionEditText editText);

  void onTextClick();

  void onDrawClick();
}
