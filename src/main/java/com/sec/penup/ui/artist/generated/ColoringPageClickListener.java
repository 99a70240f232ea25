package com.sec.penup.ui.artist.generated;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.i0_2;

import com.sec.penup.model.coloring.UDColoringPageItem;

import kotlinx.coroutines.c0_2;

/**
 * Click handler for a saved coloring page that starts the coloring activity for the clicked item.
 */
public final class ColoringPageClickListener implements View.OnClickListener {
    public final GeneratedSavedAdapter owner;
    public final UDColoringPageItem item;

    public ColoringPageClickListener(GeneratedSavedAdapter owner, UDColoringPageItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        GeneratedDeleteListener generatedDeleteListener = this.owner.deleteListener;
        // Nothing happens when no delete listener is attached or the fragment has no context. The
        // cast requires the listener's fragment to be a SavedColoringFragment.
        if (generatedDeleteListener != null) {
            SavedColoringFragment savedColoringFragment = (SavedColoringFragment) generatedDeleteListener.fragment;
            int unsetFlag = SavedColoringFragment.UNSET_FLAG;
            Context context = savedColoringFragment.getContext();
            if (context != null) {
                // The context and item are captured here and passed into the launched block.
                c0_2.y(i0_2.g(savedColoringFragment), null, null, new GeneratedSavedRecyclerFragment$startColoringActivity$1(context, this.item, null), 3);
            }
        }
    }
}
