/*
 * Splits description text into mention and hashtag tokens for a MultiAutoCompleteTextView. While
 * finding a token start, it also swaps the edit text's suggestion adapter to match the trigger
 * character. A token begins right after '@' or '#' and ends at the next '@' or '#'. A finished
 * token gets a trailing space.
 */
package com.sec.penup.ui.post;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import app.listener.MentionListAdapter;


public final class MentionTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    public final DescriptionEditView editView;

    public MentionTokenizer(DescriptionEditView descriptionEditView) {
        this.editView = descriptionEditView;
    }

    @Override
    public int findTokenStart(final CharSequence txtString,
                              int cursortPosition) {
        int i;
        // Walks left from the cursor until the character before i is '@', '#' or a space, or until
        // i reaches 0.
        for (i = cursortPosition; i > 0; i--) {
            if (txtString.charAt(i - 1) != '@' && txtString.charAt(i - 1) != '#'
                    && txtString.charAt(i - 1) != ' ') {
            } else {
                break;
            }
        }
        if (i > 0) {
            if (txtString.charAt(i - 1) == '@') {
                // When no mention adapter exists yet, PostRequestHandler.showPostProgress is
                // called with the following listener instead of switching adapters.
                if (editView.tagSuggestionAdapter == null) {
                    PostRequestHandler.showPostProgress(editView.followingListener, true);
                } else {
                    // The adapter is replaced only when a different kind is installed, so further
                    // keystrokes inside the same token leave it alone.
                    if (!(editView.editLayout.getEditText().getAdapter() instanceof MentionListAdapter)) {
                        editView.editLayout.getEditText().setAdapter(editView.tagSuggestionAdapter);
                        editView.editLayout.getEditText()
                                .setOnItemClickListener(editView.editLayout.getEditText()
                                        .getOnItemClickListener());
                    }
                }
            } else if (txtString.charAt(i - 1) == '#') {
                if (!(editView.editLayout.getEditText().getAdapter() instanceof HashtagAdapter)) {
                    editView.editLayout.getEditText().setAdapter(editView.suggestionLoader);
                    editView.editLayout.getEditText().setOnItemClickListener(editView.mentionWatcher);
                }
            }
        }

        final int len = txtString.length();
        // Returns i only when a token follows '@' or '#' and text remains after it. A space before
        // i, i at 0, or i at the end all yield the text length. Example: 'hi @ann' with the cursor
        // at 7 stops at i = 4, just after '@', and returns 4.
        if ((i > 0)
                && (i < len) && (txtString.charAt(i - 1) != ' ')) {
            return i;
        }
        return len;
    }

    @Override
    public int findTokenEnd(final CharSequence txtString, int startPosition) {
        final int len = txtString.length();
        // Example: in 'ann #art' starting from 0, the token ends at 4, the index of '#'.
        for (int i = startPosition; i < len; ++i) {
            if (txtString.charAt(i) == '@' || txtString.charAt(i) == '#') {
                return i;
            }
        }
        return len;
    }

    @Override
    public CharSequence terminateToken(final CharSequence text) {
        // Spanned input keeps its spans, such as a mention span, on the new string, with the space
        // appended after them.
        if (text instanceof Spanned) {
            SpannableString spannableString = new SpannableString(text + " ");
            TextUtils.copySpansFrom(
                    (Spanned) text, 0, text.length(), Object.class, spannableString, 0);
            return spannableString;
        }
        return text + " ";
    }
}
