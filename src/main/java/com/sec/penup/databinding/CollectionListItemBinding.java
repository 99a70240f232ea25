/*
 * Holds the views of one collection row, all handed in by the caller. There is no inflate or bind
 * here, so the row's owner must find each view and build the binding itself. The container field
 * doubles as the root returned by getRoot, so no separate root field is kept.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;

/**
 * Binding for a row of collection_list_item: the collection's name, post count, thumbnails, and
 * its more and reorder buttons. The row's container is its root.
 */
public final class CollectionListItemBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageButton moreButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final View popupGuideline;

    @NonNull
    public final ImageButton dragHandle;

    @NonNull
    public final ArtworkThumbnailListView thumbnailList;

    public CollectionListItemBinding(@NonNull LinearLayout container, @NonNull ImageButton moreButton,
            @NonNull TextView titleText, @NonNull TextView emptyText, @NonNull TextView infoText,
            @NonNull View popupGuideline, @NonNull ImageButton dragHandle,
            @NonNull ArtworkThumbnailListView thumbnailList) {
        this.container = container;
        this.moreButton = moreButton;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.infoText = infoText;
        this.popupGuideline = popupGuideline;
        this.dragHandle = dragHandle;
        this.thumbnailList = thumbnailList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return container;
    }
}
