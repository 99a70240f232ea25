/*
 * Adapts the shared artwork grid for a selection editor. Each artwork cell gets a checkbox
 * overlay, and ticking it adds the item to, or removes it from, a selection list shared with the
 * owning fragment, then reports that list to the editor callback. Binding inflates the overlay
 * once per cell and caches its binding in the cell's tag. It restores the checked state from the
 * item flag, the fragment's select-all flag and the shared list, then attaches a listener that
 * remembers the bound position. Clicks on a frame are forwarded to its checkbox, so both paths run
 * the same selection code.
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
import com.sec.penup.ui.artwork.ArtworkListAdapter;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

import java.util.ArrayList;

import adapters.StaggeredGridFragment;

import viewholder.ArtworkViewHolder;
import viewholder.EmptyStateViewHolder;

import app.databinding.CheckBoxItemBinding;

public class CollectionEditorAdapter extends ArtworkListAdapter {
    public CollectionEditorActivity.SelectionCallback editorListener;
    public ExRecyclerView recyclerView;
    /**
     * The same list object the fragment passes in, so changes made here are seen by the fragment
     * and the other way round.
     */
    public ArrayList selectedItems;

    public CollectionEditorAdapter(Context context, StaggeredGridFragment fragment, ExRecyclerView recyclerView, CollectionEditorActivity.SelectionCallback listener, ArrayList items) {
        super(context, fragment);
        this.recyclerView = recyclerView;
        this.editorListener = listener;
        this.selectedItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    public final void handleItemClick(View v, CheckBoxItemBinding binding, int position) {
        if (v instanceof CheckBox) {
            // Ignores clicks while the adapter is detached or when the remembered position falls
            // outside the adapter's range.
            if (recyclerView.getAdapter() == null || position < 0 || position >= getItemCount()) {
                return;
            }

            // Adapter positions count header rows and the items list does not, so with headerCount
            // 1, position 3 reads items index 2.
            ArtworkItem artworkItem = (ArtworkItem) items.get(position - headerCount);
            // The click has already toggled the checkbox, so this is the new state.
            boolean isChecked = ((CheckBox) v).isChecked();
            if (isChecked) {
                selectedItems.add(artworkItem);
                artworkItem.setIsSelected(true);

                binding.checkBoxFrame.setVisibility(View.VISIBLE);
            } else {
                // Matches by id rather than by object, so another ArtworkItem instance for the
                // same artwork is still removed from the selection.
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (artworkItem.getId().equals(((ArtworkItem) selectedItems.get(i)).getId())) {
                        selectedItems.remove(i);
                        artworkItem.setIsSelected(false);
                    }
                }
                binding.checkBoxFrame.setVisibility(View.INVISIBLE);
            }
            updateContentDescription(binding, artworkItem);

            // The whole list is reported after every toggle so the editor can update from its
            // current contents.
            editorListener.onSelectionCount(selectedItems);
        }
        // A tap on a frame becomes a click on its select_artwork checkbox, which re-enters this
        // method through the CheckBox branch.
        if (v instanceof FrameLayout) {
            CheckBox view = (CheckBox) v.findViewById(R.id.select_artwork);
            view.performClick();
        }
    }

    public void updateContentDescription(CheckBoxItemBinding binding, ArtworkItem artworkItem) {
        if (context == null) {
            return;
        }

        String contentDescription;
        if (binding.checkBox.isChecked()) {
            contentDescription = context.getString(R.string.selected);
        } else {
            contentDescription = context.getString(R.string.not_selected);
        }

        // Builds the artist-name string, then ", ", then the selected or not-selected label, and
        // sets it on the container for accessibility services.
        binding.checkBoxContainer.setContentDescription(context.getString(R.string.artwork_by_artist_name, artworkItem.getArtist().getName()) + ", " + contentDescription);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof ArtworkViewHolder) {
            ArtworkViewHolder artworkViewHolder = (ArtworkViewHolder) holder;
            // The base grid cell's info and progress views are hidden in editor mode.
            artworkViewHolder.infoView.setVisibility(View.GONE);
            artworkViewHolder.progressView.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(this.fragment.getContext());
            // The overlay binding is cached in the tag after the first bind, so a recycled cell
            // reuses it instead of inflating a second overlay into the same itemView.
            CheckBoxItemBinding binding = (CheckBoxItemBinding) holder.itemView.getTag();
            if (binding == null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.artwork_grid_editable_item, (ViewGroup) holder.itemView, true);
            }
            // A new listener per bind captures the current position, because recycled cells are
            // rebound at other positions.
            SelectionClickListener clickListener = new SelectionClickListener(binding, position);

            binding.checkBox.setOnClickListener(clickListener);
            binding.checkBoxContainer.setOnClickListener(clickListener);
            binding.checkBox.setOnLongClickListener(clickListener);
            binding.checkBoxContainer.setOnLongClickListener(clickListener);

            ArtworkItem item = (ArtworkItem) items.get(position - headerCount);
            // The checked state starts from the item's own flag and is then forced on below.
            binding.checkBox.setChecked(item.isSelected());

            // Forced on when the fragment reports select-all or the shared list holds the item;
            // the cast requires the fragment to be a CollectionEditorFragment.
            if (((CollectionEditorFragment) fragment).isAllSelected() || selectedItems.contains(item)) {
                binding.checkBox.setChecked(true);
            }

            // The highlight frame follows the item flag or membership in the shared list,
            // independent of the select-all flag.
            if (getArtworkItem(position).isSelected() || selectedItems.contains(item)) {
                binding.checkBoxFrame.setVisibility(View.VISIBLE);
            } else {
                binding.checkBoxFrame.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setTag(binding);

            updateContentDescription(binding, item);
        }

        if (holder instanceof EmptyStateViewHolder) {
            // The empty-state view spans every grid column and fills the parent.
            ViewGroup.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);

            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    public class SelectionClickListener implements View.OnClickListener, View.OnLongClickListener {
        public final CheckBoxItemBinding binding;
        public int position;

        public SelectionClickListener(CheckBoxItemBinding binding, int position) {
            this.binding = binding;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            handleItemClick(v, binding, position);
        }

        @Override
        public boolean onLongClick(View v) {
            handleItemClick(v, binding, position);
            // After toggling the pressed item, starts the RecyclerView's long-press
            // multi-selection; returning true consumes the long press.
            recyclerView.seslStartLongPressMultiSelection();

            return true;
        }
    }
}
