package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory;

import java.util.ArrayList;
import java.util.function.Consumer;

import app.ui.holder.ThumbnailViewHolder;
import belvevel.BelveVelFragment;

/**
 * The brush library's small consumers, picked by kind: 0 shows the category-mode badge on a bound
 * category row (BrushCategoryAdapter's ThumbnailViewHolder), 26 loads the library's categories
 * into a BelveVelFragment, and any other kind redraws a list whose brush previews finished loading.
 */
public final class ViewActionConsumer implements Consumer<Object> {
    public final int kind;

    public ViewActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0:
                ((ThumbnailViewHolder) obj).badge.setVisibility(View.VISIBLE);
                return;
            case 26:
                BelveVelFragment fragment = (BelveVelFragment) obj;
                // The in-memory list is reused when it is loaded; selectBrush rebuilds the rows.
                BelveVel.getInstance().loadBelveNia(false).subscribe(list -> {
                    fragment.categories.clear();
                    fragment.categories.addAll((ArrayList<BrushCategory>) list);
                    fragment.selectBrush(fragment.selectedIndex);
                });
                return;
            default:
                ((RecyclerView.Adapter<?>) obj).notifyDataSetChanged();
        }
    }
}
