/*
 * Watches a description edit view and undoes any edit that creates a hashtag longer than the
 * view's tag limit. beforeTextChanged keeps the text as it was, onTextChanged drops the highlight
 * and any shown error, and afterTextChanged scans the hashtags. On the first over-long tag it
 * restores the kept text, highlights the tag and reports the error through the owning fragment.
 * All three share previousText, so they depend on the platform calling them in that order for each
 * edit.
 */
package com.sec.penup.ui.post;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;

import java.util.Iterator;

import androidx.fragment.app.FragmentManager;

import app.util2.AppUtils;
import app.util3.Hashtag;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.winset.WinsetBaseEditTextLayout;
import com.sec.penup.R;

/**
 * Rejects over-long hashtags in a DescriptionEditView and rolls back to previousText. (Kind 0, the
 * other version's 30-line cap on its post fragment, is left out with that fragment; the kept post
 * screen caps lines through FieldTextWatcher.)
 */
public final class PostTextWatcher implements TextWatcher {
    /**
     * Holds a snapshot of the whole text taken before the latest edit, which afterTextChanged
     * writes back when it rejects the edit.
     */
    public String previousText;
    public final int kind;
    public final Object target;

    /**
     * @param target a DescriptionEditView
     */
    public PostTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count,
                                        int after) {
        // Both branches take the same snapshot, so kind makes no difference here.
        switch (kind) {
            case 0:
                previousText = charSequence.toString();
                break;
            default:
                previousText = charSequence.toString();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            default: {
                DescriptionEditView view = (DescriptionEditView) target;
                // An earlier over-limit highlight is removed as soon as the text changes again.
                view.getText().removeSpan(view.highlightSpan);
                if (view.tagLimitListener != null) {
                    AbstractPostFragment fragment = (AbstractPostFragment) ((com.sec.penup.ui.home.HomeErrorListener) view.tagLimitListener).getValue();
                    fragment.onPostChanged();
                    view.editLayout.clearError();
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            default: {
                DescriptionEditView view = (DescriptionEditView) target;
                // When ignoreNextChange is set, the scan is skipped for this one change and the
                // flag is reset below.
                if (!view.ignoreNextChange) {
                    Iterator iterator = AppUtils.parseHashtags(editable).iterator();
                    Hashtag hashtag;
                    // Look for the first hashtag that is longer than allowed
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        hashtag = (Hashtag) iterator.next();
                    } while (hashtag.getName().length() <= view.tagLimit);
                    String previous = this.previousText;
                    WinsetBaseEditTextLayout layout = view.editLayout;
                    // The whole edit is undone rather than trimmed, and the cursor is moved to the
                    // end of the restored text.
                    layout.setText(previous);
                    layout.getEditText().setSelection(layout.getText().length());
                    int length = view.getText().length();
                    int start = hashtag.getStart();
                    // The highlight covers tagLimit + 1 characters from the tag's start, so a
                    // limit of 20 and a start of 5 give the range 5 to 26 with the end exclusive.
                    int end = view.tagLimit + start + 1;
                    // The offsets come from the rejected text, so the span is set only when both
                    // ends fall inside the restored text.
                    if (end >= start && start <= length && end <= length && start >= 0 && end >= 0) {
                        Spannable text = view.getText();
                        int spanStart = hashtag.getStart();
                        int spanEnd = view.tagLimit + spanStart + 1;
                        text.setSpan(view.highlightSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (view.tagLimitListener != null) {
                        AbstractPostFragment fragment = (AbstractPostFragment) ((com.sec.penup.ui.home.HomeErrorListener) view.tagLimitListener).getValue();
                        fragment.onPostChanged();
                        // The error message quotes the post text length limit from resources, not
                        // the tag limit.
                        int maxLength = fragment.getResources().getInteger(R.integer.post_text_max_length);
                        view.editLayout.showErrorWithQuantity(R.string.text_max_length_exceeded, maxLength);
                        CommonUtils.scrollToView(fragment.getScrollView(), view);
                    }
                    return;
                }
                view.ignoreNextChange = false;
            }
        }
    }
}
