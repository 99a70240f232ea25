/*
 * Supplies grid cells for a RecyclerView. View type 0 is inflated from the book layout into a
 * LiveDrawingBookViewHolder and bound to a BelteVanBookItem, and every other view type is created
 * by FullHeightAdapter.
 */
package com.sec.penup.ui.beltevan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.model.BelteVanBookItem;

import adapters.FullHeightAdapter;
import adapters.GridRecyclerFragment;

import app.databinding.BookItemBinding;

import viewholders.LiveDrawingBookViewHolder;

public class BelteVanBookAdapter extends FullHeightAdapter {

    public BelteVanBookAdapter(Context context, GridRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveDrawingBookViewHolder) {
            LiveDrawingBookViewHolder bookHolder = (LiveDrawingBookViewHolder) holder;
            // The cast assumes that any position holding a book view holder holds a
            // BelteVanBookItem in the inherited items list.
            BelteVanBookItem item = (BelteVanBookItem) items.get(position);
            bookHolder.bind(context, item);
        }
        // This runs for every holder, book or not, and comes after the book-specific binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            BookItemBinding bookItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.book_layout, parent, false);
            return new LiveDrawingBookViewHolder(bookItemBinding);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
