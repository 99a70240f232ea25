/*
 * Hosts the selection editor grid. It builds a CollectionEditorAdapter around a selection list and
 * editor callback supplied through setEditorData, keeps a select-all flag that the adapter reads
 * while binding, and stages removals. setEditorData must run before the view is created, because
 * onViewCreated hands those two values to the adapter as they stand at that moment. Removal takes
 * two steps: addSelectedToPending moves the selection into pendingItems and empties it, and
 * applyPendingChanges then removes each pending item from the adapter, refreshes the list and
 * empties pendingItems.
 */
package com.sec.penup.ui.collection;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.artwork.ArtworkListAdapter;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;

import app.databinding.CheckBoxItemBinding;
import viewholder.ArtworkViewHolder;

public class CollectionEditorFragment extends BaseArtworkFragment {
    public CollectionEditorActivity.SelectionCallback editorListener;
    public ArrayList selectedItems;
    /**
     * Items moved out of the selection and waiting to be removed from the adapter by
     * applyPendingChanges.
     */
    public ArrayList pendingItems;
    public boolean allSelected;

    public boolean isAllSelected() {
        return allSelected;
    }

    public void selectAllItems(boolean selectAll) {
        // Clearing first means deselecting leaves the list empty and selecting refills it with
        // every adapter item in adapter order; with no adapter or no items, the list simply stays
        // empty.
        selectedItems.clear();
        if (adapter == null || adapter.getItems() == null) {
            return;
        }

        for (int i = 0; i < adapter.getItems().size(); i++) {
            ((ArtworkItem) adapter.getItems().get(i)).setIsSelected(selectAll);
            if (selectAll) {
                selectedItems.add((ArtworkItem) adapter.getItems().get(i));
            }
            // Only child views currently attached are updated here; other rows pick up the item
            // flag when they are next bound.
            if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof ArtworkViewHolder) {
                    CheckBoxItemBinding binding = (CheckBoxItemBinding) holder.itemView.getTag();
                    if (binding != null) {
                        binding.checkBox.setChecked(selectAll);
                        if (selectAll) {
                            binding.checkBoxFrame.setVisibility(View.VISIBLE);
                        } else {
                            binding.checkBoxFrame.setVisibility(View.INVISIBLE);
                        }
                        // Refreshes the accessibility text from the holder's adapter position, and
                        // skips it when that position is -1 or past the item count.
                        int position = holder.getAdapterPosition();
                        if (position >= 0 && position < adapter.getItems().size()) {
                            ((CollectionEditorAdapter) adapter).updateContentDescription(binding, (ArtworkItem) adapter.getItems().get(position));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pendingItems = new ArrayList();
        allSelected = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSwipeEnabled(false);
        setAppBarEnabled(true);

        recyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);

        ArtworkListAdapter artworkListAdapter = new CollectionEditorAdapter(getActivity(), this, recyclerView, editorListener, selectedItems);
        adapter = artworkListAdapter;

        recyclerView.setAdapter(adapter);
        // The list's own click and long-click listeners are cleared, leaving taps to the per-cell
        // listeners the adapter attaches.
        recyclerView.setOnClickListener(null);
        recyclerView.setOnLongClickListener(null);

        staggeredLayoutManager = (ExStaggeredGridLayoutManager) recyclerView.getLayoutManager();
        artworkListAdapter.assignLayoutManager(staggeredLayoutManager);
        if (staggeredLayoutManager != null) {
            // The layout manager reads from the adapter as its data source; this step is skipped
            // when the list has no layout manager.
            staggeredLayoutManager.setDataSource(adapter);
        }
        setTitleRes(R.string.no_artworks);

        setupMultiSelection();
    }

    public void setEditorData(CollectionEditorActivity.SelectionCallback c, ArrayList items) {
        editorListener = c;
        selectedItems = items;
    }

    /**
     * The selection list is the one shared with the adapter, so clearing it here also empties what
     * the adapter checks while binding.
     */
    public void addSelectedToPending() {
        pendingItems.addAll(selectedItems);
        selectedItems.clear();
    }

    public void applyPendingChanges() {
        int pendingSize = pendingItems.size();
        if (pendingSize > 0 && adapter != null) {
            for (int i = 0; i < pendingSize; i++) {
                // Each pending item is removed from the adapter before the single refresh below.
                adapter.removeItem(pendingItems.get(i));
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            recyclerView.swapAdapter(adapter, false);
        }
        // Pending items are cleared after the refresh, and also when there is no adapter to remove
        // them from.
        pendingItems.clear();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result, Url url, Response response) {
        super.onRequestSuccess(requestCode, result, url, response);

        // Selection is enabled in the host activity only after the base handling leaves a
        // non-empty item list; the cast requires the host to be a CollectionEditorActivity.
        if (getActivity() != null && items != null && !items.isEmpty()) {
            ((CollectionEditorActivity) getActivity()).setSelectionEnabled(true);
        }
    }

    @Override
    public void onItemLongClick(View v) {
        if (v != null) {
            // A long press clicks the cell's select_artwork checkbox, so it toggles selection
            // through the adapter's click listener.
            v.findViewById(R.id.select_artwork).performClick();
        }
    }
}
