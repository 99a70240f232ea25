package com.sec.penup.ui.post;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;

import java.util.Iterator;

import app.callback.CallbackDispatcher;
import app.util2.AppUtils;
import app.util3.Hashtag;
import com.sec.penup.winset.WinsetBaseEditTextLayout;
import app.databinding.PostSettingsBinding;

/**
 * Kind 0 caps the fragment's description at 30 lines. Other kinds reject over-long hashtags in a
 * DescriptionEditView. Both roll back to previousText.
 */
public final class PostTextWatcher implements TextWatcher {
    public String previousText;
    public final int kind;
    public final Object target;

    /**
     * @param target a BasePostFragment when kind is 0, otherwise a DescriptionEditView
     */
    public PostTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count,
                                        int after) {
        switch (kind) {
            case 0:
                // Every edit refreshes the snapshot, so it always holds the text from just before
                // the latest change.
                previousText = charSequence.toString();
                break;
            default:
                previousText = charSequence.toString();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {
                BasePostFragment fragment = (BasePostFragment) target;
                // Revert the change when the description exceeds the line limit
                if (fragment.binding.descriptionEditView.getEditText().getLineCount() > 30) {
                    // The watcher is detached during the revert. Otherwise setText would re-enter
                    // it and replace previousText with the rejected text.
                    fragment.binding.descriptionEditView.getEditText().removeTextChangedListener(this);
                    fragment.binding.descriptionEditView.getEditText().setText(this.previousText);
                    fragment.binding.descriptionEditView.getEditText().addTextChangedListener(this);
                    // Text before start is unchanged by an edit, so start never exceeds the
                    // restored text's length.
                    fragment.binding.descriptionEditView.getEditText().setSelection(start);
                }
                break;
            }
            default: {
                DescriptionEditView view = (DescriptionEditView) target;
                // Any edit clears an earlier overflow highlight.
                view.getText().removeSpan(view.highlightSpan);
                DescriptionTextListener listener = view.textListener;
                if (listener != null) {
                    BasePostFragment fragment = (BasePostFragment) ((CallbackDispatcher) listener).target;
                    fragment.refreshPostState();
                    fragment.binding.descriptionEditView.editTextLayout.hideError();
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                if (editable != null) {
                    ((BasePostFragment) target).refreshPostState();
                }
                break;
            default: {
                DescriptionEditView view = (DescriptionEditView) target;
                // When the flag is set, exactly one change skips the hashtag check, and the flag
                // is then cleared.
                if (!view.ignoreNextChange) {
                    Iterator iterator = AppUtils.extractHashtags(editable).iterator();
                    Hashtag hashtag;
                    // Look for the first hashtag that is longer than allowed
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        hashtag = (Hashtag) iterator.next();
                    } while (hashtag.text.length() <= view.maxHashtagLength);
                    String previous = this.previousText;
                    WinsetBaseEditTextLayout layout = view.editTextLayout;
                    layout.setText(previous);
                    layout.getEditText().setSelection(layout.getText().length());
                    // The span covers maxHashtagLength + 1 characters from hashtag.start, so start
                    // 4 with max 10 gives 4 to 15. These offsets came from the rejected text, so
                    // the highlight is skipped if the reverted text is too short.
                    int length = view.getText().length();
                    int start = hashtag.start;
                    int end = view.maxHashtagLength + start + 1;
                    if (end >= start && start <= length && end <= length && start >= 0 && end >= 0) {
                        Spannable text = view.getText();
                        int spanStart = hashtag.start;
                        int spanEnd = view.maxHashtagLength + spanStart + 1;
                        text.setSpan(view.highlightSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    DescriptionTextListener listener = view.textListener;
                    if (listener != null) {
                        BasePostFragment fragment = (BasePostFragment) ((CallbackDispatcher) listener).target;
                        fragment.refreshPostState();
                        DescriptionEditView descriptionEditView = fragment.binding.descriptionEditView;
                        // The error shows the limit read from an integer resource.
                        int maxLength = fragment.getResources().getInteger(2131493003);
                        descriptionEditView.editTextLayout.showMaxLengthError(2132018167, maxLength);
                        PostSettingsBinding binding = fragment.binding;
                        androidx.databinding.g_2.O0(binding.scrollView, binding.descriptionEditView);
                    }
                    return;
                }
                view.ignoreNextChange = false;
            }
        }
    }
}
