/*
 * Callbacks for comment edits; onMentionAdded also receives the WinsetMentionEditText concerned.
 */
package com.sec.penup.ui.comment;

import com.sec.penup.winset.WinsetMentionEditText;

public interface CommentActionListener {

	void onCommentCleared();

	void onCommentFocused();

	void onCommentUpdated();

	void onMentionAdded(WinsetMentionEditText winsetMentionEditText);
}
