package filter;

import android.widget.Filter;

import app.listener.MentionListAdapter;

import com.sec.penup.ui.post.HashtagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The drop-down filter of the suggestion adapters. Kind 1 serves a MentionListAdapter: it keeps the
 * items whose "MentionUserName" contains the typed text (all items for no text) and shows them as
 * displayItems. Kind 2 serves a HashtagAdapter: its hashtags are the server's suggestions for the
 * typed text already, so all of them are shown.
 */
public final class SuggestionFilter extends Filter {
    public final Object adapter;
    public final int kind;

    public SuggestionFilter(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<Object> values = new ArrayList<>();
        if (kind == 1) {
            ArrayList allItems = ((MentionListAdapter) adapter).allItems;
            String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
            if (allItems != null) {
                for (Object item : new ArrayList<Object>(allItems)) {
                    Object name = item instanceof HashMap ? ((HashMap) item).get("MentionUserName") : null;
                    if (typed.isEmpty() || (name != null && name.toString().toLowerCase(Locale.getDefault()).contains(typed))) {
                        values.add(item);
                    }
                }
            }
        } else {
            values.addAll(((HashtagAdapter) adapter).hashtags);
        }
        results.values = values;
        results.count = values.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (kind == 1) {
            MentionListAdapter mentionAdapter = (MentionListAdapter) adapter;
            mentionAdapter.displayItems = (ArrayList) results.values;
            mentionAdapter.notifyDataSetChanged();
        } else if (results.count > 0) {
            ((HashtagAdapter) adapter).notifyDataSetChanged();
        } else {
            ((HashtagAdapter) adapter).notifyDataSetInvalidated();
        }
    }
}
