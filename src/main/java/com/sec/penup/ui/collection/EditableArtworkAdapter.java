/*
 * Binds artwork grid rows for a selection editor. On bind, an artwork row's artist info and card
 * are hidden, and a checkbox overlay is inflated into the row once and cached in the view's tag. A
 * row shows as checked when the item's flag, the fragment's select-all flag or the shared
 * selectedItems list marks it. A row tap is forwarded as a checkbox click, so every change happens
 * in the checkbox branch of toggleSelection. That branch updates the shared list, the item flag,
 * the shadow, the accessibility text and the count listener.
 */
package com.sec.penup.ui.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.ArtworkBaseAdapter;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

import java.util.ArrayList;

import app.databinding.SelectArtworkBindingBase;
import app.holder.ArtworkHolder;
import app.holder.EmptyStateHolder;
import app.listing.StaggeredGridFragment;

public class EditableArtworkAdapter extends ArtworkBaseAdapter {
    private CollectionEditorActivity.ArtworkCountListener selectionListener;
    /**
     * The list handed in by the owning fragment, so additions and removals made here are seen by
     * the fragment and the listener.
     */
    private ArrayList<ArtworkItem> selectedItems;
    /**
     * Used to check that an adapter is attached and to start long-press multi-selection.
     */
    private ExRecyclerView recyclerView;

    public EditableArtworkAdapter(Context context, StaggeredGridFragment fragment, ExRecyclerView recyclerView,
                           CollectionEditorActivity.ArtworkCountListener selectionListener, ArrayList<ArtworkItem> selectedItems) {
        super(context, fragment);
        this.recyclerView = recyclerView;
        this.selectionListener = selectionListener;
        this.selectedItems = selectedItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ArtworkHolder) {
            ArtworkHolder artworkHolder = (ArtworkHolder) holder;
            artworkHolder.artworkInfo.setVisibility(View.GONE);
            artworkHolder.subArtistCard.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            // The tag holds the binding inflated on an earlier bind of this recycled view.
            // Inflating with attach set to true again would add a second overlay inside the row.
            SelectArtworkBindingBase binding = (SelectArtworkBindingBase) holder.itemView.getTag();

            if (binding == null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.artwork_grid_editable_item, (ViewGroup) holder.itemView, true);
            }

            // A new listener on each bind captures the current position, so a recycled view acts
            // on the item it now shows.
            ArtworkClickListener clickListener = new ArtworkClickListener(binding, position);
            binding.selectArtworkCheckBox.setOnClickListener(clickListener);
            binding.rootLayout.setOnClickListener(clickListener);
            binding.selectArtworkCheckBox.setOnLongClickListener(clickListener);
            binding.rootLayout.setOnLongClickListener(clickListener);

            // Adapter positions count header rows and items does not, so headerCount is
            // subtracted. With one header, position 3 reads items index 2.
            ArtworkItem artworkItem = (ArtworkItem) items.get(position - headerCount);
            binding.selectArtworkCheckBox.setChecked(artworkItem.isSelected());

            // These checks only ever set the box to true, so a row stays checked if the item flag,
            // select-all or list membership marks it.
            if (((EditableArtworkFragment) fragment).isAllSelected()) {
                binding.selectArtworkCheckBox.setChecked(true);
            } else {
                if (selectedItems.contains(artworkItem)) {
                    binding.selectArtworkCheckBox.setChecked(true);
                }
            }

            // The shadow ignores the select-all flag. selectAll sets every item's flag, so after
            // that call the flag and the shadow agree.
            if (!getArtworkItem(position).isSelected() && !selectedItems.contains(artworkItem)) {
                binding.shadowLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.shadowLayout.setVisibility(View.VISIBLE);
            }

            // Cache the binding so the next bind of this view reuses it instead of inflating
            // again.
            holder.itemView.setTag(binding);

            updateContentDescription(binding, artworkItem);
        }
        if (holder instanceof EmptyStateHolder) {
            // -1 is MATCH_PARENT for both sizes, and full span stretches the empty state across
            // every column.
            StaggeredGridLayoutManager.LayoutParams emptyStateParams = new StaggeredGridLayoutManager.LayoutParams(-1, -1);
            emptyStateParams.setFullSpan(true);
            holder.itemView.setLayoutParams(emptyStateParams);
        }
    }

    /**
     * Reads the checkbox, not the item flag, so call it after the box state is set. The text is
     * the artist line, then ", ", then the selected or not-selected string.
     */
    public void updateContentDescription(SelectArtworkBindingBase binding, ArtworkItem item) {
        String contentDescription;
        boolean isSelected = binding.selectArtworkCheckBox.isChecked();
        if (isSelected) {
            contentDescription = context.getString(R.string.selected);
        } else {
            contentDescription = context.getString(R.string.not_selected);
        }
        String artWorkInfo = context.getString(R.string.artwork_by_artist_name, item.getArtist().getName());
        binding.rootLayout.setContentDescription(artWorkInfo + ", " + contentDescription);
    }

    /**
     * A CheckBox has already toggled itself when its click listener runs, so isChecked gives the
     * new state.
     */
    private void toggleSelection(View view, SelectArtworkBindingBase binding, int position) {
        if (view instanceof CheckBox) {
            // Ignore clicks when no adapter is attached or the position falls outside the
            // adapter's item count.
            if (recyclerView.getAdapter() == null)
                return;
            if (position < 0 || position >= getItemCount())
                return;
            // The data index leaves out headers, as in onBindViewHolder.
            final ArtworkItem artworkItem = (ArtworkItem) items.get(position - headerCount);
            boolean isSelected = ((CheckBox) view).isChecked();
            if (isSelected) {
                selectedItems.add(artworkItem);
                artworkItem.setIsSelected(true);
                binding.shadowLayout.setVisibility(View.VISIBLE);
            } else {
                // Entries are matched by id rather than by object, so another instance of the same
                // artwork is also removed.
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (artworkItem.getId().equals(selectedItems.get(i).getId())) {
                        selectedItems.remove(i);
                        artworkItem.setIsSelected(false);
                    }
                }

                binding.shadowLayout.setVisibility(View.INVISIBLE);
            }

            updateContentDescription(binding, artworkItem);
            // The whole shared list is sent after each change so the listener can refresh its
            // count.
            selectionListener.onArtworksChanged(selectedItems);
        }
        // A tap on the row clicks its checkbox instead, which comes back into this method through
        // the checkbox listener set on bind.
        if (view instanceof FrameLayout) {
            CheckBox checkBox = view.findViewById(R.id.select_artwork);
            checkBox.performClick();
        }

    }

    /**
     * Keeps the binding and position from the bind that created it. One instance serves both
     * clicks and long clicks on the checkbox and the row.
     */
    private class ArtworkClickListener implements View.OnClickListener, View.OnLongClickListener {

        private final SelectArtworkBindingBase binding;
        private int position;

        ArtworkClickListener(SelectArtworkBindingBase binding, int position) {
            this.binding = binding;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            toggleSelection(v, binding, position);
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press toggles the row like a tap, then starts the list's long-press
            // multi-selection. Returning true consumes the press, so no click follows it.
            toggleSelection(v, binding, position);
            recyclerView.seslStartLongPressMultiSelection();
            return true;
        }
    }

}
