/*
 * Holds the layout of the create-collection header item, found once by id in the constructor, so
 * the adapter that shows this header can bind it and attach listeners.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.penup.R;

public class CreateCollectionViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mCreateCollection;

    public CreateCollectionViewHolder(Context context, View itemView) {
        super(itemView);
        mCreateCollection = (LinearLayout) itemView.findViewById(R.id.header_item_create_collection);
    }
}
