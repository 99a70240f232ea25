/*
 * Feeds search suggestions to a list. Rows are stored in its own items list, and add, addAll,
 * clear, getCount and getItem all use that list and refresh the view. getView inflates a
 * suggestion row once per recycled view and caches its children in a SearchTabViews tag. Each bind
 * sets the click listener and the divider, then writes the label. The label highlights the matched
 * part of the name, unless that part contains characters from the scripts tested in the loop,
 * which get the plain name.
 */
package com.sec.penup.ui.search;

import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialogs.ViewClickListener;

import com.sec.penup.R;
import com.sec.penup.model.ISearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class SearchSuggestionAdapter extends ArrayAdapter {
    public final LayoutInflater inflater;
    /**
     * The only storage the overridden methods read; ArrayAdapter's own list is left empty.
     */
    public final ArrayList items;
    public final SearchActivity activity;

    @Override
    public final void addAll(Object[] objects) {
        // The array itself must be an ISearch[] at runtime, not just hold ISearch elements, or the
        // cast throws.
        ISearch[] arr = (ISearch[]) objects;
        items.addAll(Arrays.asList(arr));
        notifyDataSetChanged();
    }

    @Override
    public final void addAll(Collection collection) {
        items.addAll(collection);
        notifyDataSetChanged();
    }

    public SearchSuggestionAdapter(SearchActivity activity, SearchActivity context) {
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
    }

    @Override
    public final void add(Object object) {
        ISearch iSearch = (ISearch) object;
        items.add(iSearch);
        notifyDataSetChanged();
    }

    @Override
    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (ISearch) items.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SearchTabViews searchTabViews;
        final ISearch iSearch = (ISearch) items.get(position);
        // A null entry returns the recycled view unchanged.
        if (iSearch == null) {
            return view;
        }
        // Inflation happens only for SUGGESTION items.
        if (view == null) {
            searchTabViews = new SearchTabViews();
            switch (iSearch.getSearchType()) {
                case SUGGESTION:
                    view = inflater.inflate(R.layout.search_suggestion_item, parent, false);
                    searchTabViews.container = (FrameLayout) view.findViewById(R.id.search_suggestion_container);
                    searchTabViews.label = (TextView) view.findViewById(R.id.search_suggestion_label);
                    // Only the first row hides this child view.
                    if (position == 0) {
                        view.findViewById(R.id.search_suggestion_divider).setVisibility(View.GONE);
                    }
                    view.setTag(searchTabViews);
                    break;
            }
        } else {
            // Reuses the holder cached by the branch above instead of looking children up again.
            searchTabViews = (SearchTabViews) view.getTag();
        }
        switch (iSearch.getSearchType()) {
            case SUGGESTION:
                searchTabViews.container.setOnClickListener(new ViewClickListener(29, this, iSearch));
                // Set on every bind, since a recycled row can move to or from position 0.
                view.findViewById(R.id.search_suggestion_divider).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // Names in these scripts are shown without highlighting.
                for (char c : iSearch.getHighlightedName().toCharArray()) {
                    if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.BENGALI
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.GUJARATI
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI_EXTENDED
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.GURMUKHI
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ORIYA
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.TAMIL
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.TELUGU
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.MALAYALAM
                            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KANNADA) {
                        searchTabViews.label.setText(iSearch.getName());
                        return view;
                    }
                }
                TextView textView = searchTabViews.label;
                String name = iSearch.getName();
                String highlightedName = iSearch.getHighlightedName();
                SpannableString spannableString = new SpannableString(name);
                // The span covers the first occurrence of the highlighted text; for example name
                // "sunflower" with highlighted "flower" gives indexOf 3, so the span runs from 3
                // to 9.
                int indexOf = name.indexOf(highlightedName);
                spannableString.setSpan(new TextAppearanceSpan(activity.getApplicationContext(), R.style.TextAppearance_SearchSuggestionHighlight), indexOf, highlightedName.length() + indexOf, 33);
                textView.setText(spannableString);
                return view;
            default:
                return view;
        }
    }
}
