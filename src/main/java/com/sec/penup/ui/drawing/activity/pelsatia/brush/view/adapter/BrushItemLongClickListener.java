/*
 * Starts a drag of the long-pressed row, with type choosing the kind of list as the class comment
 * states. For the category list, it turns on category mode in the BelveVelFragment reached through
 * the adapter's listener, then starts the drag through that fragment's touchHelper. For the tool
 * list, it reads the DrabeNiaState from the adapter's settings, may change its mode, and starts
 * the drag through the state's touchHelper. The long press is consumed in every case, even when
 * listener or settings is null and nothing happens.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity;

import belvevel.BelveVelFragment;
import belvevel.DrabeNiaState;
import app.ui.holder.ThumbnailViewHolder;
import app.ui.holder.ToolItemViewHolder;

/**
 * type 0 means owner is a BrushCategoryAdapter and item is a ThumbnailViewHolder. Any other type
 * means a BelveNiaAdapter and a ToolItemViewHolder.
 */
public final class BrushItemLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final RecyclerView.Adapter<?> owner;
    public final RecyclerView.ViewHolder item;

    public BrushItemLongClickListener(RecyclerView.Adapter<?> owner, RecyclerView.ViewHolder item, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0:
                // The casts rely on the constructor having received the adapter and holder that
                // match type; a mismatch throws ClassCastException on the first long press.
                BrushCategoryAdapter categoryAdapter = (BrushCategoryAdapter)owner;
                if (categoryAdapter.listener != null) {
                    BelveVelFragment fragment = (BelveVelFragment) categoryAdapter.listener.getTarget();
                    // setCategoryMode is only called when the mode is off, so repeated long
                    // presses don't set it again before the drag starts.
                    if (!fragment.categoryMode) {
                        fragment.setCategoryMode(true);
                    }
                    fragment.touchHelper.startDrag((ThumbnailViewHolder)item);
                }
                return true;
            default:
                break;
        }
        BelveNiaAdapter adapter = (BelveNiaAdapter)owner;
        if (adapter.settings != null) {
            DrabeNiaState state = (DrabeNiaState) adapter.settings.getData();
            // The mode changes from 0 to 1 only inside BelveVelActivity. Other hosts keep
            // their mode.
            if (state.mode == 0 && (state.getActivity() instanceof BelveVelActivity)) {
                state.setMode(1);
            }
            state.touchHelper.startDrag((ToolItemViewHolder)item);
        }
        return true;
    }
}
