/*
 * Runs when a list of brush categories finishes loading and pushes the result into a
 * DrabeNiaState. It swaps in the brushes of the chosen category, refreshes the adapter, reapplies
 * the adapter's selected brush, starts a preview if needed, updates the category mode and finally
 * sets the toolbar title. All the state it touches belongs to the held fragment, and the
 * constructor's index, keepSelection and resetCategory values decide which of these steps run.
 */
package belvevel;

import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.common.Enums;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BelveNiaAdapter;
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushSelectionListener;

import app.navigation.NotificationHelper;

import java.util.ArrayList;

public final class BelveNiaLoadedCallback implements callback.TrackCallback {
    public final DrabeNiaState fragment;
    public final int index;
    public final boolean keepSelection;
    public final boolean resetCategory;

    public BelveNiaLoadedCallback(DrabeNiaState drabeNiaState, int index, boolean keepSelection, boolean resetCategory) {
        this.fragment = drabeNiaState;
        this.index = index;
        this.keepSelection = keepSelection;
        this.resetCategory = resetCategory;
    }

    @Override // callback.TrackCallback
    public final void accept(Object obj) {
        ArrayList categories = (ArrayList) obj;
        DrabeNiaState drabeNiaState = this.fragment;
        ArrayList items = drabeNiaState.items;
        int i = this.index;
        // An out-of-range index, or a category with no brushes, leaves the previous items in
        // place; for example, index 3 with two loaded categories skips the swap.
        if (i >= 0 && i < categories.size()) {
            ArrayList brushes = ((BrushCategory) categories.get(i)).brushes;
            if (!brushes.isEmpty()) {
                items.clear();
                items.addAll(brushes);
            }
        }
        drabeNiaState.refreshItems();
        BelveNiaAdapter belveNiaAdapter = drabeNiaState.adapter;
        if (items != null) {
            // The adapter's own list is emptied and refilled from items, then the whole adapter is
            // notified, so its contents match the state's list after refreshItems().
            ArrayList adapterItems = belveNiaAdapter.getItems();
            adapterItems.clear();
            adapterItems.addAll(items);
            belveNiaAdapter.notifyDataSetChanged();
        } else {
            belveNiaAdapter.getClass();
        }
        BrushItem selectedItem = belveNiaAdapter.getSelectedItem();
        if (selectedItem != null) {
            // keepSelection skips only the reapplying of the stored brush attributes; the default
            // brush info and the brush item are still set below.
            if (!this.keepSelection) {
                drabeNiaState.notifier.getClass();
                NotificationHelper.applyBrushAttributes(selectedItem);
            }
            NotificationHelper brushNotifier = drabeNiaState.notifier;
            SpenSettingBrushInfo brushInfo = selectedItem.getBrushInfo();
            brushNotifier.getClass();
            BelveVel.getInstance().defaultBrushInfo = brushInfo;
            drabeNiaState.notifier.getClass();
            BelveVel.getInstance().applyBrushItem(selectedItem);
            BrushSelectionListener brushSelectionListener = drabeNiaState.selectionListener;
            // With no selection listener attached, only the brush colour is applied.
            if (brushSelectionListener != null) {
                brushSelectionListener.applyBrush(selectedItem);
            } else {
                NotificationHelper colorNotifier = drabeNiaState.notifier;
                int color = selectedItem.getColor();
                colorNotifier.getClass();
                NotificationHelper.applyBrush(color);
            }
        }
        NotificationHelper previewNotifier = drabeNiaState.notifier;
        boolean isLibraryActivity = drabeNiaState.getActivity() instanceof BelveVelActivity;
        previewNotifier.getClass();
        // A preview status of -1 triggers a preview update; the status is set to 0 first, so this
        // check fails on a later load while the status stays 0.
        if (i != -1 && BelveVel.getInstance().getPreviewStatus(i, isLibraryActivity) == -1) {
            BelveVel.getInstance().setPreviewStatus(i, 0, isLibraryActivity);
            BelveVel.getInstance().updateBelveNiaPreview(i, isLibraryActivity);
        }
        drabeNiaState.updateCategory(drabeNiaState.category);
        if (drabeNiaState.category != 0) {
            if (this.resetCategory) {
                drabeNiaState.setCategory(0);
            }
        }
        String title = drabeNiaState.toolbarBinding.toolbar.getTitle().toString();
        // Title precedence, lowest to highest: the current toolbar title, the selected item's
        // category name, then the localized name of the category at index. With a context and an
        // in-range index, that last one wins even when an item is selected.
        if (selectedItem != null) {
            title = Enums.Category.getCategory(selectedItem.getCategoryName()).getCategoryName();
        }
        if (drabeNiaState.getContext() != null && i >= 0 && i < categories.size()) {
            title = drabeNiaState.getContext().getString(Enums.Category.getCategory(((BrushCategory) categories.get(i)).name).getId());
        }
        drabeNiaState.toolbarBinding.toolbar.setTitle(title);
    }
}
