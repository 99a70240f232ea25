/*
 * Adapter for a full-height grid that shows coloring book entries. View type 0 gets a data-bound
 * book layout wrapped in a ColoringBookViewHolder, and any other type is created by the
 * FullHeightAdapter base. Binding fills book holders from the inherited items list and then always
 * hands the holder to the base class.
 */
package com.sec.penup.ui.coloring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.model.ColoringBookItem;

import adapters.FullHeightAdapter;
import adapters.GridRecyclerFragment;

import app.databinding.BookItemBinding;

import viewholders.ColoringBookViewHolder;

public class ColoringBookAdapter extends FullHeightAdapter {

    public ColoringBookAdapter(Context context, GridRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Other holder types skip the cast, but the base bind below still runs for every holder.
        if ((viewHolder instanceof ColoringBookViewHolder)) {
            ColoringBookViewHolder coloringBookViewHolder = (ColoringBookViewHolder) viewHolder;

            ColoringBookItem item = (ColoringBookItem) items.get(position);
            coloringBookViewHolder.bind(context, item);
        }

        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            BookItemBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.book_layout, parent, false);

            viewHolder = new ColoringBookViewHolder(binding);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }
}
