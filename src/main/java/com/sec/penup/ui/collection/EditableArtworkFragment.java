/*
 * Hosts the editable artwork grid and owns the selection state it shares with its adapter. The
 * adapter built in onViewCreated keeps the listener and list references held at that moment, so
 * setSelectionData has to run first. selectAll rewrites every item flag and the shared list, but
 * redraws only rows that are bound right now. Removal takes two steps: stageSelected moves the
 * selection into a staging list, and removeStagedItems later deletes those items and refreshes the
 * grid.
 */
package com.sec.penup.ui.collection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.ArtworkBaseAdapter;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;

import app.databinding.SelectArtworkBindingBase;
import app.holder.ArtworkHolder;

public class EditableArtworkFragment extends BaseArtworkFragment {

    private CollectionEditorActivity.ArtworkCountListener selectionListener;
    private ArrayList<ArtworkItem> selectedItems;
    /**
     * Items waiting for removal. Created in onCreate and emptied at the end of each
     * removeStagedItems.
     */
    private ArrayList<ArtworkItem> stagedItems;
    /**
     * Set to false in onCreate. The adapter reads it through isAllSelected while binding rows.
     */
    private boolean allSelected;

    @Override
    public void onItemLongPress(View view) {
        // Routes a long press to the row's checkbox so it toggles the same way a tap does.
        if (view != null) {
            View checkBox = view.findViewById(R.id.select_artwork);
            checkBox.performClick();
        }
    }

    @Override
    public void onResponse(int processingToken, Object requestResponseData, Url url, Response response) {
        super.onResponse(processingToken, requestResponseData, url, response);
        // Selection controls turn on only once a response leaves at least one item. The cast
        // requires the host activity to be a CollectionEditorActivity.
        if (getActivity() != null && items != null && !items.isEmpty()) {
            ((CollectionEditorActivity) getActivity()).setSelectionEnabled(true);
        }
    }

    protected boolean isAllSelected() {
        return allSelected;
    }

    public void selectAll(boolean isSelected) {

        // The list is cleared first and each item added once, so it ends holding every item when
        // selecting and stays empty when deselecting.
        selectedItems.clear();

        if (adapter != null && adapter.getItems() != null) {
            for (int i = 0; i < adapter.getItems().size(); i++) {

                ((ArtworkItem) adapter.getItems().get(i)).setIsSelected(isSelected);

                if (isSelected) {
                    selectedItems.add((ArtworkItem) adapter.getItems().get(i));
                }

                // Only the row currently bound to item i, if any, is updated
                // here. Other rows pick up the item flag when bound.
                if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(i) != null) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof ArtworkHolder) {
                        SelectArtworkBindingBase binding = (SelectArtworkBindingBase) holder.itemView.getTag();

                        if (binding != null) {
                            binding.selectArtworkCheckBox.setChecked(isSelected);

                            if (isSelected) {
                                binding.shadowLayout.setVisibility(View.VISIBLE);

                            } else {
                                binding.shadowLayout.setVisibility(View.INVISIBLE);
                            }
                            ((EditableArtworkAdapter) adapter).updateContentDescription(binding, (ArtworkItem) adapter.getItems().get(i));
                        }
                    }
                }
            }
        }
    }

    public void setSelectionData(CollectionEditorActivity.ArtworkCountListener listener, ArrayList<ArtworkItem> items) {
        selectionListener = listener;
        selectedItems = items;
    }

    public void stageSelected() {
        // Moves the selection into staging and empties the shared list in place, so the adapter
        // sees the cleared selection too. A second call before removal stages that selection as
        // well.
        stagedItems.addAll(selectedItems);
        selectedItems.clear();
    }

    public void removeStagedItems() {
        int size = stagedItems.size();
        if (size > 0) {
            if (adapter != null) {
                for (int i = 0; i < size; i++) {
                    adapter.removeItem(stagedItems.get(i));
                }
            }
        }

        if (adapter != null) {
            // Notifying and then swapping in the same adapter rebinds every row. Passing false
            // lets the RecyclerView keep its current views for reuse.
            adapter.notifyDataSetChanged();
            recyclerView.swapAdapter(adapter, false);
        }

        stagedItems.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so staged items outlive a rebuilt view for as
        // long as the fragment lives.
        stagedItems = new ArrayList<>();
        allSelected = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRefreshEnabled(false);
        setTrackOffset(true);

        recyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLongClickable(true);

        // The adapter takes the listener and the selectedItems reference as they are now, which is
        // why setSelectionData must come before this.
        ArtworkBaseAdapter artworkAdapter = new EditableArtworkAdapter(getActivity(), this, recyclerView, selectionListener, selectedItems);
        adapter = artworkAdapter;
        artworkAdapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnClickListener(null);
        recyclerView.setOnLongClickListener(null);

        // Read back from the RecyclerView and given the adapter as its items provider. It is
        // null-checked because the view may have no layout manager set.
        layoutManager = (ExStaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setItemsProvider(adapter);
        }
        setTitleRes(R.string.no_artworks);
        setupMultiSelect();
    }
}
