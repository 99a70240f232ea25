/*
 * Dropdown adapter for mention suggestions whose rows are HashMaps holding a thumbnail URL and a
 * user name. allItems is the full pool that addItems grows without duplicates. The count, the
 * items and the views are read only from displayItems, which stays null, and the list stays empty,
 * until something assigns it.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import filter.SuggestionFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class MentionListAdapter extends ArrayAdapter {

    public ArrayList allItems;
    public ArrayList displayItems;
    public final LayoutInflater inflater;

    public MentionListAdapter(Context context, ArrayList items) {
        super(context, R.layout.mention_item_row, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = items;
    }

    /**
     * Null input is ignored and an empty list changes nothing. When there is no pool yet, the
     * given list itself becomes the pool. Otherwise each item is added only if contains finds no
     * equal one, and HashMap equality compares entries, so a map with the same keys and values is
     * skipped.
     */
    public final void addItems(ArrayList newItems) {
        if (newItems == null) {
            return;
        }

        if (allItems == null) {
            allItems = newItems;
            notifyDataSetChanged();
        } else if (!newItems.isEmpty()) {
            for (Object item : newItems) {
                if (!allItems.contains(item)) {
                    allItems.add(item);
                }
            }

            notifyDataSetChanged();
        }
    }


    @Override
    public final int getCount() {
        if (displayItems == null) {
            return 0;
        }

        return displayItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return (displayItems == null || position >= displayItems.size()) ? null : displayItems.get(position);
    }

    @Override
    public final Filter getFilter() {
        // A new filter object is made on every call.
        return new SuggestionFilter(this, 1);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View retVal;
        // This is null when displayItems is missing or too short; a recycled row then keeps what
        // it showed before.
        HashMap map = (displayItems != null && position < displayItems.size()) ? (HashMap) displayItems.get(position) : null;
        MentionViewHolder holder;
        if (convertView == null) {
            retVal = inflater.inflate(R.layout.mention_item_row, parent, false);
            holder = new MentionViewHolder();
            holder.avatarView = (RoundedAvatarImageView) retVal.findViewById(R.id.mention_avatar);
            holder.nameView = (TextView) retVal.findViewById(R.id.pid);
            retVal.setTag(holder);
        } else {
            retVal = convertView;
            holder = (MentionViewHolder) retVal.getTag();
        }


        if (map != null) {
            holder.avatarView.loadAvatar(holder.avatarView.getContext(), (String) map.get("MentionThumbnailUrl"));
            holder.nameView.setText((CharSequence) map.get("MentionUserName"));
        }

        return retVal;
    }

}
