/*
 * Supplies hashtag suggestions for the description field's dropdown. The count, items and rows all
 * come from this class's own hashtags list, not from ArrayAdapter's internal storage, so
 * suggestions must be put into that list. Filtering is handed to a SuggestionFilter built with
 * this adapter and kind 2.
 */
package com.sec.penup.ui.post;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import filter.SuggestionFilter;

import java.util.ArrayList;

public final class HashtagAdapter extends ArrayAdapter {
    public final ArrayList<String> hashtags;

    public final DescriptionEditView editView;

    public HashtagAdapter(final DescriptionEditView editView, final Context c) {
        super(c, android.R.layout.simple_list_item_1);
        this.editView = editView;
        hashtags = new ArrayList<>();
    }

    public final int getCount() {
        return hashtags.size();
    }

    public final Filter getFilter() {
        // A new filter is created on every call, so no filter object carries over between lookups.
        return new SuggestionFilter(this, 2);
    }

    public final Object getItem(int position) {
        return hashtags.get(position);
    }

    public final View getView(int position, View view, final ViewGroup viewgroup) {
        TextViewHolder holder;
        // Rows are recycled. A new row is inflated and tagged with its TextViewHolder only when no
        // view is passed in; a recycled row reuses the holder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1,
                    viewgroup, false);
            holder = new TextViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TextViewHolder) view.getTag();
        }
        if (holder != null) {
            final TextView tv = holder.label;
            if (tv != null) {
                // Shows the tag with a leading '#', so 'art' becomes '#art', kept to one line with
                // an ellipsis at the end.
                tv.setText('#' + hashtags.get(position));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setMaxLines(1);
            }
        }
        return view;
    }
}
