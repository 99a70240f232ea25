/*
 * Holds the views of one picked-image card in the post artwork list: the card, the rounded image
 * layout and an overlay view. All three are looked up once by id when the holder is made. It also
 * keeps the adapter that created it and implements UploadCallback.
 */
package com.sec.penup.ui.post;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class ContentViewHolder extends RecyclerView.ViewHolder implements UploadCallback {

    public final CardView cardView;

    public final RoundedCornerImageLayout imageLayout;

    public final View overlay;

    public final PostArtworkAdapter adapter;

    public ContentViewHolder(final PostArtworkAdapter swAdapter, final View view) {
        super(view);

        adapter = swAdapter;
        cardView = view.findViewById(R.id.image_layout);
        imageLayout = view.findViewById(R.id.image_view);
        overlay = view.findViewById(R.id.overlay);
    }
}
