/*
 * Caches the two controls of one collection editor row, a checkbox for selecting the row's artwork
 * and a reorder handle, so binding can reuse them.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.sec.penup.R;

public class CollectionEditorViewHolder extends RecyclerView.ViewHolder {
    public CheckBox select;
    public View reorder;

    public CollectionEditorViewHolder(View itemView) {
        super(itemView);
        select = (CheckBox) itemView.findViewById(R.id.select_artwork);
        reorder = itemView.findViewById(R.id.reorder);
    }
}
