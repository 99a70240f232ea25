/*
 * Item-selection listener that forwards the selected position to the chooser adapter of the owning
 * dialog. For type 0 the owner is an ArtworkRepostAlertDialogFragment, and for any other type it
 * is a CollectionMoveAlertDialogFragment.
 */
package com.sec.penup.ui.common.dialog;

import com.sec.penup.winset.ScrollListener;

import com.sec.penup.winset.OnItemSelectedListener;

public final class ValueChangeListener implements OnItemSelectedListener,
ScrollListener {
    public final int type;
    public final Object owner;

    public ValueChangeListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        switch (this.type) {
            default: {
                ChooserDialogAdapter adapter = ((CollectionMoveAlertDialogFragment) this.owner).getAdapter();
                // If the adapter is null, the selection is dropped.
                if (adapter != null) {
                    adapter.setSelectedPosition(position);
                }
                return;
            }
            case 0: {
                ChooserDialogAdapter adapter = ((ArtworkRepostAlertDialogFragment) this.owner).getAdapter();
                if (adapter != null) {
                    adapter.setSelectedPosition(position);
                }
                return;
            }
        }
    }
}
