/*
 * Supplies mention suggestions to a drop-down list, showing only the entries whose
 * "MentionUserName" starts with the typed text, with an avatar loaded from "MentionThumbnailUrl".
 * The filter copies the backing list under the adapter's lock and matches on a worker thread. It
 * then stores the matches in mFilteredMap, which getCount, getItem and getView all read instead of
 * the full list. addListItems and clearList change the backing list under that same lock.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sec.penup.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MentionEditTextAdapter extends ArrayAdapter<HashMap<String, String>> implements Filterable {
    /**
     * This is the same list object passed to the ArrayAdapter superclass, so additions and clears
     * here change the superclass's data too. Filtering reads it only through a copy.
     */
    private ArrayList<HashMap<String, String>> mMentionList;
    /**
     * Holds the latest filter matches. Each non-null result replaces it as a whole, and it is
     * never edited in place.
     */
    private ArrayList<HashMap<String, String>> mFilteredMap;
    private final LayoutInflater mInflater;

    /**
     * Caches the two child views of a row, so findViewById runs only when a new row is inflated.
     */
    private static class ViewHolder {
        RoundedAvatarImageView avatar;
        TextView name;
    }

    public MentionEditTextAdapter(Context context, ArrayList<HashMap<String, String>> mentionList) {
        super(context, R.layout.mention_item_row, mentionList);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMentionList = mentionList;
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Reads through the overridden getItem, so positions index the filtered matches, not the
        // full backing list.
        HashMap<String, String> mentionData = getItem(position);

        ViewHolder holder;

        if (view == null) {
            view = mInflater.inflate(R.layout.mention_item_row, parent, false);
            holder = new ViewHolder();
            holder.avatar = (RoundedAvatarImageView) view.findViewById(R.id.mention_avatar);
            holder.name = (TextView) view.findViewById(R.id.pid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getItem returns null past the end of mFilteredMap. The row is then returned without
        // being rebound and keeps any older contents.
        if (mentionData != null) {
            holder.avatar.load(holder.avatar.getContext(), mentionData.get("MentionThumbnailUrl"));
            holder.name.setText(mentionData.get("MentionUserName"));
        }
        return view;
    }

    @Nullable
    @Override
    public HashMap<String, String> getItem(int position) {
        // Positions at or past the end of the matches, and any position before the first filter
        // result, give null instead of throwing.
        if (mFilteredMap != null && position < mFilteredMap.size()) {
            return mFilteredMap.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Zero until publishResults has stored a filtered list at least once.
        return mFilteredMap == null ? 0 : mFilteredMap.size();
    }


    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count 0. publishResults then keeps the
                // previous matches but invalidates the data set.
                if (constraint != null) {
                    String filterString = constraint.toString().toLowerCase(Locale.US);

                    // A new list is built here, on the filter's worker thread, and handed to
                    // publishResults, which stores it on the UI thread.
                    ArrayList<HashMap<String, String>> filtered = new ArrayList<>();
                    ArrayList<HashMap<String, String>> snapshot;
                    // Copying under the adapter lock keeps addListItems and clearList, which
                    // change the same list under this lock, from altering it during the loop.
                    synchronized (MentionEditTextAdapter.this) {
                        snapshot = new ArrayList<>(mMentionList);
                    }

                    for (HashMap<String, String> data : snapshot) {
                        // Match the user name prefix case-insensitively
                        String filterableString = data.get("MentionUserName");
                        int len = filterString.length();

                        // Names shorter than the typed text cannot match. Otherwise the first len
                        // characters are lowercased and compared, so "an" matches "Anna" ("An"
                        // becomes "an") but not "Dan".
                        if (filterableString.length() >= len) {
                            String tmpfilterableString = filterableString.substring(0, len);

                            if (tmpfilterableString.toLowerCase(Locale.US).contains(filterString)) {
                                filtered.add(data);
                            }

                        }
                    }
                    filterResults.values = filtered;
                    filterResults.count = filtered.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // With zero matches the field takes the empty list built during filtering, so
                // the count becomes 0 as well.
                if (results != null && results.values != null) {
                    mFilteredMap = (ArrayList<HashMap<String, String>>) results.values;
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        };

        return myFilter;
    }

    /**
     * Adopts the given list if there is no backing list yet, and otherwise appends its entries.
     * Null or empty input changes nothing. The visible rows change only after the next filter run,
     * because getCount reads mFilteredMap.
     */
    public void addListItems(ArrayList<HashMap<String, String>> mentionList) {
        synchronized (this) {
        if (mentionList != null) {
            if (mMentionList == null) {
                mMentionList = mentionList;
                notifyDataSetChanged();
            } else if (mentionList.size() != 0) {
                mMentionList.addAll(mentionList);
            notifyDataSetChanged();
            }
        }
        }
    }

    /**
     * Empties the backing list in place under the shared lock. The current filtered matches are a
     * separate list and stay until the next filter run.
     */
    public void clearList() {
        synchronized (this) {
        if (mMentionList != null) {
            mMentionList.clear();
            notifyDataSetChanged();
        }
        }
    }
}
