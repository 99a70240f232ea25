/*
 * Holds the views of one recent-search row: the root view, the query text and the delete button,
 * each looked up by id once when the holder is made.
 */
package com.sec.penup.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;

public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteButton;
    public final View itemView;
    public final TextView queryText;

    public SearchHistoryViewHolder(View view) {
        super(view);
        this.itemView = view;
        this.queryText = (TextView) view.findViewById(R.id.search_text);
        this.deleteButton = (ImageView) view.findViewById(R.id.delete_button);
    }
}
