/*
 * Builds a CollectionListItemBinding by hand from an already inflated row. Each required child is
 * found with AppUtils.findViewByIdDeep in a fixed order, and the first one not found ends
 * construction with a NullPointerException naming that id. Once all are found, the binding is
 * stored and the name text's gravity is set by layout direction.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.databinding.CollectionListItemBinding;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;

import app.util.AppUtils;
import app.view.ViewUtils;

public final class CollectionListViewHolder extends RecyclerView.ViewHolder {
    public final CollectionListItemBinding binding;

    public CollectionListViewHolder(View view) {
        super(view);
        // id always holds the id looked up last, so a failed lookup leaves it pointing at the view
        // that was not found.
        int id = R.id.action;

        // The action view is only checked for presence; it is not passed to the binding.
        if (((LinearLayout) AppUtils.findViewByIdDeep(id, view)) != null) {
            id = R.id.collection_list_item;

            LinearLayout linearLayout = (LinearLayout) AppUtils.findViewByIdDeep(id, view);
            if (linearLayout != null) {
                id = R.id.more;

                ImageButton more = (ImageButton) AppUtils.findViewByIdDeep(id, view);
                if (more != null) {
                    id = R.id.name;

                    TextView name = (TextView) AppUtils.findViewByIdDeep(id, view);
                    if (name != null) {
                        id = R.id.no_artwork;

                        TextView noArtwork = (TextView) AppUtils.findViewByIdDeep(id, view);
                        if (noArtwork != null) {
                            id = R.id.num_posts;

                            TextView numPosts = (TextView) AppUtils.findViewByIdDeep(id, view);
                            if (numPosts != null) {
                                id = R.id.popup_guideline;

                                View popupGuideline = AppUtils.findViewByIdDeep(id, view);
                                if (popupGuideline != null) {
                                    id = R.id.reorder;

                                    ImageButton reorder = (ImageButton) AppUtils.findViewByIdDeep(id, view);
                                    if (reorder != null) {
                                        id = R.id.thumbnails_row;

                                        ArtworkThumbnailListView thumbnails = (ArtworkThumbnailListView) AppUtils.findViewByIdDeep(id, view);
                                        if (thumbnails != null) {
                                            // The root view must be a FrameLayout, or this cast
                                            // throws ClassCastException.
                                            FrameLayout frameLayout = (FrameLayout) view;
                                            binding = new CollectionListItemBinding(linearLayout, more, name, noArtwork, numPosts, popupGuideline, reorder, thumbnails);

                                            // Picks the name's gravity between END and START
                                            // through the direction helper.
                                            ViewUtils.INSTANCE.setGravityByDirection(name, Gravity.END, Gravity.START);
                                            // Returning here skips the exception below, which only
                                            // a failed lookup reaches.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if the name lookup fails, the message carries the resource name of R.id.name,
        // in the form package:id/name.
        String resourceName = view.getResources().getResourceName(id);
        String msg = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(msg);
    }
}
