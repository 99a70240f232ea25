package com.sec.penup.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_brush_list as the brush list fragment reads it: the empty notice card with
 * its text, the list, the thumbnail and the layout that holds them (the root).
 */
public final class FragmentBelveNiaBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView emptyBrushItemLayout;

    @NonNull
    public final TextView emptyBrushText;

    @NonNull
    public final RelativeLayout belveNiaLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageView thumbnailBelveNia;

    public FragmentBelveNiaBinding(@NonNull RelativeLayout rootView, @NonNull CardView emptyBrushItemLayout, @NonNull TextView emptyBrushText, @NonNull RelativeLayout belveNiaLayout, @NonNull RecyclerView list, @NonNull ImageView thumbnailBelveNia) {
        this.rootView = rootView;
        this.emptyBrushItemLayout = emptyBrushItemLayout;
        this.emptyBrushText = emptyBrushText;
        this.belveNiaLayout = belveNiaLayout;
        this.list = list;
        this.thumbnailBelveNia = thumbnailBelveNia;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
