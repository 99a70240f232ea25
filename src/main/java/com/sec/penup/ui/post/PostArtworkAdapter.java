/*
 * Drives the RecyclerView of contents attached to a post: an optional leading "add image" cell
 * followed by one square cell for each entry in artworks. Whether the add cell exists is
 * recomputed from the fragment's state and the list size on every call, so getItemViewType,
 * getItemCount and onBindViewHolder all shift positions by one while it is present. Content cells
 * get click listeners that carry their adapter position and route back through this adapter.
 */
package com.sec.penup.ui.post;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import callback.CallbackDispatcher;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ActionClickListener;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import compat.ColorResolver;
import app.dalmevia.IndexedClickListener;

import java.util.ArrayList;

public final class PostArtworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ADD_IMAGE = 0;
    private static final int TYPE_CONTENT = 1;
    public final Activity activity;
    public final CallbackDispatcher listener;
    /**
     * Starts empty and is filled from outside this class; its size drives both the item count and
     * whether the add cell is shown.
     */
    public final ArrayList<Contents.Content> artworks;
    /**
     * Holds the image of the most recently bound add cell, and stays null until one is bound.
     */
    public ImageView imageView;
    public final PostFragment fragment;

    public PostArtworkAdapter(FragmentActivity activity, CallbackDispatcher listener, PostFragment fragment) {
        this.activity = activity;
        this.listener = listener;
        this.fragment = fragment;
        artworks = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell can only ever sit at position 0, ahead of all content cells.
        if (position == 0 && hasAddButton()) {
            return TYPE_ADD_IMAGE;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // Example: three artworks with the add cell present give 4 items, and five artworks give 5
        // items because the add cell is then hidden.
        int addButton = hasAddButton() ? 1 : 0;
        return artworks.size() + addButton;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ADD_IMAGE:
                View addImageView = LayoutInflater.from(activity).inflate(R.layout.view_post_add_image, parent, false);
                holder = new AddImageViewHolder(this, addImageView);
                break;
            case TYPE_CONTENT:
                View artworkView = LayoutInflater.from(activity).inflate(R.layout.view_post_artwork, parent, false);
                holder = new ContentViewHolder(this, artworkView);
                break;
            default:
                // Only TYPE_ADD_IMAGE and TYPE_CONTENT come from getItemViewType, so this is
                // reached only if some other view type is passed in.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    /**
     * Bind the view to behaviour
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = activity;
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder imageViewHolder = (ContentViewHolder) holder;
            // The add cell takes position 0, so adapter position 1 maps to artworks index 0 while
            // it is shown, and position 1 maps to index 1 when it is not.
            Contents.Content content = artworks.get(position - (hasAddButton() ? 1 : 0));

            // While posting is blocked the overlay is hidden, and no new click listener is
            // attached to it.
            if (isPostBlocked()) {
                imageViewHolder.overlay.setVisibility(View.GONE);
            } else {
                imageViewHolder.overlay.setVisibility(View.VISIBLE);
                imageViewHolder.overlay.setOnClickListener(
                        new IndexedClickListener(position, 4, this));
            }

            View cardView = imageViewHolder.cardView;
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            // The same dimension is used for width and height, so every content card is square.
            int size = context.getResources().getDimensionPixelOffset(R.dimen.post_contents_item_size);
            layoutParams.width = size;
            layoutParams.height = size;
            cardView.setLayoutParams(layoutParams);

            RoundedCornerImageLayout imageLayout = imageViewHolder.imageLayout;
            LoadingImageView imageView = imageLayout.getImageView();
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER;
            imageLayout.getImageView().setBackgroundColor(ColorResolver.getColor(context, R.color.more_background));
            content.draw(context, imageLayout.getImageView());
            // The index stored is the adapter position, which includes the one-cell offset
            // whenever the add cell is shown.
            content.setIndex(position);

            imageLayout.setOnClickListener(new ActionClickListener(this, content, position, 8));
        } else if (holder instanceof AddImageViewHolder) {
            AddImageViewHolder someHolder = (AddImageViewHolder) holder;
            imageView = someHolder.imageView;
            View frame = someHolder.frame;
            ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
            // Only the height of the add cell's frame is forced to the item size, and its width
            // comes from the layout.
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.post_contents_item_size);
            frame.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns false when posting is blocked or the controller is in draft mode, and otherwise true
     * only while there are fewer than five artworks.
     */
    public boolean hasAddButton() {
        if (isPostBlocked()) {
            return false;
        }
        PostArtworkBuilder postController = fragment.postController;
        // postController may still be null here, in which case draft mode is treated as off.
        if (postController != null && postController.isDraftMode()) {
            return false;
        }
        return artworks.size() < 5;
    }

    /**
     * Posting is blocked for the artwork, BelteVan and preset categories, in edit mode, or during
     * an upload, and a null fragment never blocks.
     */
    public boolean isPostBlocked() {
        PostFragment fragment = this.fragment;
        return fragment != null
                && (fragment.isArtworkCategory() || fragment.isBelteVanCategory() || fragment.isPresetCategory()
                || (fragment.postController != null && fragment.postController.isEditMode())
                || fragment.isUploading);
    }

}
