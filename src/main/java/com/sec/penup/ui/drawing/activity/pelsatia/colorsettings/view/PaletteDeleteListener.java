/*
 * Connects the palette delete confirmation to the palette presenter. On confirmation it reads the
 * selected items from the fragment's palette adapter and deletes them, by id when exactly one is
 * selected and as a list otherwise.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import com.sec.penup.ui.common.dialog.listener.OnDeleteListener;

public final class PaletteDeleteListener implements OnDeleteListener {
    /**
     * Read at delete time, so the presenter and adapter current at that moment are used.
     */
    public final ColorPaletteFragment2 fragment;

    public PaletteDeleteListener(ColorPaletteFragment2 fragment) {
        this.fragment = fragment;
    }

    // A cancelled delete confirmation leaves the palettes as they are.
    @Override
    public void onCancel() {
    }

    @Override
    public void onDelete(String query) {
        ColorPalettePresenter presenter = fragment.presenter;
        // A missing presenter, adapter or selection map ends the call with nothing deleted.
        if (presenter == null) return;

        ColorPaletteAdapter adapter = fragment.getColorPaletteAdapter();
        if (adapter == null) return;

        HashMap<?, ColorPaletteItem> selectedItems = adapter.getSelectedItems();
        if (selectedItems == null) return;

        // The query string is not used. With zero selected items, the list branch runs with an
        // empty list.
        if (selectedItems.size() == 1) {
            for (ColorPaletteItem item : selectedItems.values()) {
                presenter.deletePalette(item.getPaletteId());
            }
        } else {
            ArrayList<ColorPaletteItem> itemsToDelete = new ArrayList<>(selectedItems.values());
            presenter.deletePaletteList(itemsToDelete);
        }
    }
}
