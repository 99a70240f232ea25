/*
 * Handles taps on a suggestion dropdown in the description editor and puts the chosen text into
 * the field. Kind 0 treats the target as a DescriptionEditView and inserts a hashtag from its
 * suggestion list. Any other kind treats the target as a WinsetMentionEditText and inserts the
 * chosen user as a mention span. In both paths, a processing flag on the edit text is set true
 * before replaceText and back to false after it.
 */
package com.sec.penup.ui.post;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sec.penup.R;
import com.sec.penup.ui.artist.MentionSpan;

import com.sec.penup.winset.WinsetMentionEditText;

import java.util.HashMap;

public final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    public final View target;
    /**
     * 0 selects the hashtag path and every other value selects the mention path. target must have
     * the matching type, or the cast fails.
     */
    public final int kind;

    public SuggestionClickListener(final View target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(final AdapterView adapterview, final View view, int id, final long j) {
        switch (this.kind) {
            case 0:
                final DescriptionEditView editView = (DescriptionEditView) target;
                editView.editLayout.getEditText().setAdapterClickProcessing(true);
                // Reads the hashtag straight from the adapter's own list by position; the '#'
                // shown in the row is not part of this text.
                String hashtag = (String) editView.suggestionLoader.hashtags.get(id);
                editView.editLayout.getEditText().replaceText(hashtag);
                editView.editLayout.getEditText().setAdapterClickProcessing(false);
                break;

            default:
                WinsetMentionEditText editText = (WinsetMentionEditText) target;
                editText.clickProcessing = true;
                final ArrayAdapter adapter = editText.adapter;
                // A missing adapter or a negative position skips the insertion.
                if (adapter != null && id >= 0) {
                    HashMap<String, String> mentionInfo =
                            (HashMap<String, String>) adapter.getItem(id);
                    if (mentionInfo != null) {
                        String selectedId = mentionInfo.get("MentionUserName");
                        // The span covers the whole user name and carries a new map with the three
                        // mention keys, so the user's id and thumbnail stay attached to the text.
                        SpannableString mentionSp = new SpannableString(selectedId);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("MentionUserName", mentionInfo.get("MentionUserName"));
                        map.put("MentionUserId",
                                mentionInfo.get("MentionUserId"));
                        map.put("MentionThumbnailUrl",
                                mentionInfo.get("MentionThumbnailUrl"));
                        mentionSp.setSpan(new MentionSpan(map, 3),
                                0, selectedId.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        editText.replaceText(mentionSp);
                        // Counts the text after insertion. When that count plus the mention length
                        // exceeds the description maximum and an editable exists, a space is
                        // appended at the end.
                        int totalStringInteger = editText.getText().length();
                        // 2131493007: maximum description length resource
                        if (totalStringInteger + mentionSp.length()
                                > editText.getResources()
                                .getInteger(R.integer.description_max_length)
                                && editText.getEditableText() != null) {
                            editText.getEditableText().insert(editText.length(), " ");
                        }
                    }
                    editText.clickProcessing = false;
                }
                break;
        }
    }
}
