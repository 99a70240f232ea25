/*
 * Dropdown adapter for mention suggestions; each row shows an avatar loaded through
 * LoadingImageView and a user name. It holds the full list mMap and the shown list mFilteredMap,
 * which start as the same list. getCount, getItem and getView read the shown list. The filter
 * keeps items whose user name starts with the typed text, ignoring case. publishResults then swaps
 * the result in and notifies, so rows change only once a filtering pass is published.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.MentionAutoCompleteTextView.MentionItem;

import java.util.ArrayList;
import java.util.Locale;

public class ImageMentionAdapter extends ArrayAdapter<MentionAutoCompleteTextView.MentionItem>
		implements Filterable, View.OnClickListener {

	private final LayoutInflater mInflater;
	private int mClickPosition = -1;
	/**
	 * Filtering assigns a new list here rather than editing one, so mMap keeps every item.
	 */
	ArrayList<MentionItem> mFilteredMap;
	ArrayList<MentionItem> mMap;

	public ImageMentionAdapter(final Context context, final ArrayList<MentionItem> map) {
		super(context, R.layout.mention_item_row, map);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMap = map;
		mFilteredMap = map;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;

		MentionItem item = getItem(position);

		ViewHolder holder;
		// New rows inflate the layout and cache their child views in the tag; recycled rows reuse
		// that holder.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.mention_item_row, null);

			holder = new ViewHolder();
			holder.avatar = (LoadingImageView) view.findViewById(R.id.mention_avatar);
			holder.name = (TextView) view.findViewById(R.id.pid);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// The avatar is loaded on every bind because a recycled row may still show another user.
		holder.avatar.loadImageWithStrategy(view.getContext(), item.thumbnailUrl, null, null, false, null);
		holder.name.setText(item.userName);

		return view;
	}

	@Override
	public int getCount() {
		return mFilteredMap.size();
	}

	@Override
	public MentionItem getItem(int index) {
		// An index past the shown list, or a null list, yields an empty MentionItem with null
		// fields instead of throwing.
		return mFilteredMap != null && index < mFilteredMap.size() ? mFilteredMap.get(index) : new MentionItem();
	}

	@Override
	public Filter getFilter() {

		Filter myFilter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// A null constraint returns results with null values and a count of 0, so
				// publishResults keeps the old list but invalidates the data set.
				if (constraint != null) {

					String filterString = constraint.toString().toLowerCase(Locale.US);

					// Matches are collected in a local list; publishResults assigns mFilteredMap.
					ArrayList<MentionItem> filteredMap = new ArrayList<MentionItem>();

					// Keep the items whose user name starts with the typed text
					for (MentionItem data : mMap) {
						final String filterableString = data.userName;
						// For example, typing "an" keeps "Ann", whose first two letters lower-case
						// to "an", and drops "Joan", whose first two are "Jo".
						final int len = filterString.length();

						// Names shorter than the typed text cannot match; every userName must be
						// non-null here.
						if (filterableString.length() >= len) {
							final String tmpfilterableString = filterableString.substring(0, len);

							if (tmpfilterableString.toLowerCase(Locale.US).contains(filterString)) {
								filteredMap.add(data);
							}
						}
					}

					filterResults.values = filteredMap;
					filterResults.count = filteredMap.size();

				}

				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence contraint, FilterResults results) {
				if (results != null && results.values != null) {
					mFilteredMap = (ArrayList<MentionItem>) results.values;
				}
				// A count of 0 invalidates the data set instead of refreshing it, so an empty
				// match shows no rows.
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};

		return myFilter;
	}

	@Override
	public void onClick(View v) {

		mClickPosition = getClickPosition();
		v.getTag();
	}

	public int getClickPosition() {
		return mClickPosition;
	}

	private static class ViewHolder {
		LoadingImageView avatar;
		TextView name;
	}

}
