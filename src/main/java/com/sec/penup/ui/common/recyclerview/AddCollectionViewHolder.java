/*
 * Holds the create-collection button of a list row so that an adapter can attach a click handler
 * to it.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetRaisedButton;

public class AddCollectionViewHolder extends RecyclerView.ViewHolder {
    public WinsetRaisedButton mAddCollection;

    public AddCollectionViewHolder(View itemView) {
        super(itemView);
        // A missing view leaves the field null, and a view of another type throws
        // ClassCastException.
        mAddCollection = (WinsetRaisedButton) itemView.findViewById(R.id.create_collection_button);
    }
}
