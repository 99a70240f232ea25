/*
 * Shows artworks in a staggered grid, choosing a view type and item layout from the column count
 * the layout manager reports. onBindViewHolder fills each ArtworkViewHolder through
 * mLayoutBuilder. It then tags the item view with its artwork, position and holder, and attaches
 * two shared listeners that read those tags back. Taps are counted in mClickCount, which both
 * listeners and setResetClickCount share. Opening the detail screen stores the controller and the
 * artwork list in ArtworkListManager under mArtworkListKey, and removeSharedArtworkList removes
 * them again.
 */
package com.sec.penup.ui.artwork;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.collection.CollectionEditorActivity;
import com.sec.penup.ui.collection.CollectionEditorFragment;
import com.sec.penup.ui.common.recyclerview.ArtworkViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;

public class BaseArtworkAdapter extends StaggeredRecyclerAdapter {
    /**
     * Tap counter shared by every item: 0 is idle, 1 is a pending single tap, 2 is a double tap,
     * and 3 is set after the detail screen opens.
     */
    private int mClickCount = 0;
    /**
     * Stays null until the first view holder is created, so removeSharedArtworkList does nothing
     * before then.
     */
    private String mArtworkListKey;
    public static final String KEY_ARTWORK_LIST_KEY = "artwork_list_key";
    /**
     * While true, a long click never starts the transform.
     */
    private boolean mForcedColumn = false;

    public BaseArtworkAdapter(Context context, StaggeredRecyclerFragment fragment) {
        super(context, fragment);
        // setLayoutManager may replace this later; onBindViewHolder falls back to the normal
        // column count resource while it is null.
        mLayoutManager = fragment.getLayoutManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The key is this adapter's hash code as text, set here so the click handler has a key
        // once items exist.
        mArtworkListKey = Integer.toString(hashCode());

        // Types 1 to 4 come from getItemViewType only for artwork lists in a 1 to 4 column grid
        // and are built by mLayoutBuilder; headers, artist or coloring page lists and other column
        // counts go to the superclass.
        return viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4 ? mLayoutBuilder.createViewHolder(mLayoutManager) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArtworkViewHolder) {
            // The resource value is used only when there is no layout manager; otherwise the
            // manager's live column count wins.
            int columnSize = mContext.getResources().getInteger(R.integer.artwork_grid_normal_item);
            if (mLayoutManager != null) {
                columnSize = mLayoutManager.getNumColumns();
            }
            // mList holds no header rows, so the adapter position is shifted: with one header,
            // position 1 reads mList[0].
            ArtworkItem artwork = (ArtworkItem) mList.get(position - HEADER_COUNT);
            ArtworkViewHolder artworkViewHolder = (ArtworkViewHolder) holder;
            // The fragment must be a BaseArtworkFragment or this cast throws.
            BaseArtworkFragment artworkCheckableParent = (BaseArtworkFragment) mFragment;

            // The simple grid gets only common values and the social layout switch, with no social
            // values and no quick actions.
            if (columnSize == mContext.getResources().getInteger(R.integer.artwork_grid_simple_item)) {
                mLayoutBuilder.setCommonLayoutValues(artworkViewHolder, artwork, position, columnSize);
                if (artworkCheckableParent != null) {
                    mLayoutBuilder.setEnabledSocialLayout(artworkViewHolder, artworkCheckableParent.isAvailableSocialLayout());
                }
            } else if (columnSize == mContext.getResources().getInteger(R.integer.artwork_grid_detail_item)) {
                // The detail grid also fills detail values and marks the view as detail, and
                // registers both normal and detail quick actions when social layout is available.
                mLayoutBuilder.setCommonLayoutValues(artworkViewHolder, artwork, position, columnSize);
                mLayoutBuilder.setSocialLayoutValues(artworkViewHolder, artwork, false);
                mLayoutBuilder.setDetailLayoutValues(artworkViewHolder, artwork);
                artworkViewHolder.mView.setIsDetailLayout(true);
                if (artworkCheckableParent != null) {
                    mLayoutBuilder.setEnabledSocialLayout(artworkViewHolder, artworkCheckableParent.isAvailableSocialLayout());
                    if (artworkCheckableParent.isAvailableSocialLayout()) {
                        mLayoutBuilder.registerNormalLayoutQuick(artworkViewHolder, artwork);
                        mLayoutBuilder.registerDetailLayoutQuick(artworkViewHolder, artwork);
                    }
                }
            } else {
                // Any other column count, including the normal grid, registers only the normal
                // quick action.
                mLayoutBuilder.setCommonLayoutValues(artworkViewHolder, artwork, position, columnSize);
                mLayoutBuilder.setSocialLayoutValues(artworkViewHolder, artwork, true);
                if (artworkCheckableParent != null) {
                    mLayoutBuilder.setEnabledSocialLayout(artworkViewHolder, artworkCheckableParent.isAvailableSocialLayout());
                    if (artworkCheckableParent.isAvailableSocialLayout()) {
                        mLayoutBuilder.registerNormalLayoutQuick(artworkViewHolder, artwork);
                    }
                }
            }
            artworkViewHolder.mView.setComponents((BaseArtworkFragment) mFragment,
                    artwork, artworkViewHolder, mList);

            // With no header, positions below the column count form the top row, e.g. positions 0
            // to 2 in a 3 column grid. Only these get padding here, so they are kept out of
            // recycling; otherwise a reused holder would carry this padding to another position.
            if ((HEADER_COUNT == 0) && (position < columnSize)) {
                artworkViewHolder.setIsRecyclable(false);
                int marginTop = mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_margin);
                // Top, bottom and side padding all start at artwork_margin. The simple grid
                // overrides side and bottom, and the normal grid overrides only the side.
                int marginBottom = marginTop;
                int marginLeft = marginTop;

                if (columnSize == mContext.getResources().getInteger(R.integer.artwork_grid_simple_item)) {
                    marginLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_grid_item_simple_padding_start_end);
                    marginBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_grid_item_simple_padding_bottom);
                } else if (columnSize == mContext.getResources().getInteger(R.integer.artwork_grid_normal_item)) {
                    marginLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_grid_item_normal_padding_start_end);
                }

                // The collection screens get no top padding on the first row.
                if (mContext instanceof CollectionEditorActivity || mContext instanceof CollectionActivity) {
                    artworkViewHolder.mView.setPadding(marginLeft, 0, marginLeft, marginBottom);
                } else {
                    artworkViewHolder.mView.setPadding(marginLeft, marginTop, marginLeft, marginBottom);
                }
            }

            // The shared listeners recover artwork, position and holder from these tags; the
            // position is stored unshifted and the click handler subtracts HEADER_COUNT.
            holder.itemView.setTag(R.id.key_artwork, artwork);
            holder.itemView.setTag(R.id.key_position, position);
            holder.itemView.setTag(R.id.key_viewholder, holder);
            holder.itemView.setOnClickListener(mOnClickListener);
            holder.itemView.setOnLongClickListener(mOnLongClickListener);

            // The entry animation is skipped without a layout manager and for the wallpaper
            // selector, collection editor and artwork recycler fragments.
            if (mLayoutManager != null && !(mFragment instanceof WallpaperSelectorRecyclerFragment)
                    && !(mFragment instanceof CollectionEditorFragment)
                    && !(mFragment instanceof ArtworkRecyclerFragment)) {
                doAnimation(holder.itemView, mLayoutManager.getScrollDirection());
            }
        }

        // The superclass bind runs for every holder, artwork or not.
        super.onBindViewHolder(holder, position);
    }

    // A single tap opens the artwork detail after a short delay; a second tap within it toggles favorite.
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object objectPosition = view.getTag(R.id.key_position);
            if (objectPosition != null) {
                // Converts to an mList index, e.g. tag 5 with one header gives 4, which is sent as
                // artwork_position.
                final int position = (Integer) objectPosition - HEADER_COUNT;
                final ArtworkItem artwork = (ArtworkItem) view.getTag(R.id.key_artwork);

                // Each tap raises the count; the runnable reads it 250 ms later, and a value still
                // at 1 means no second tap arrived.
                mClickCount++;
                Handler handler = new Handler();
                final Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (mClickCount == 1) {
                            mFragment.getRecyclerView().destroyAllTransform();
                            Intent intent = new Intent(mContext, ArtworkDetailActivity.class);
                            Bundle artworkItemInfo = new Bundle();
                            artworkItemInfo.putParcelable("artworkItemInfo", artwork);

                            intent.putExtra("artwork", artworkItemInfo);
                            intent.putExtra(Intent.EXTRA_TITLE, artwork.getTitle(mContext));
                            intent.putExtra("artwork_position", position);
                            intent.putExtra("artwork_scrap", false);

                            Bundle bundle = mFragment.getArguments();
                            if (bundle != null) {
                                intent.putExtra("viewed_by_recommend",
                                        bundle.getBoolean("viewed_by_recommend",
                                                false));
                            }

                            if (mController instanceof ArtworkListController) {
                                intent.putExtra(KEY_ARTWORK_LIST_KEY, mArtworkListKey);
                                // The intent carries only the key. The controller and an
                                // artwork-only snapshot from getListArtwork are stored in
                                // ArtworkListManager under that same key.
                                ArtworkListManager.putArtworkListController(mArtworkListKey,
                                        (ArtworkListController) mController);
                                ArtworkListManager.putArtworkList(mArtworkListKey,
                                        getListArtwork());
                            }

                            ((Activity) mContext).startActivityForResult(intent, 1001);
                            // Setting 3 makes later taps count 4, 5 and so on, so they match
                            // neither branch below until a long click or setResetClickCount clears
                            // the count.
                            mClickCount = 3;
                        } else {
                            // The pending tap is dropped and the counter cleared.
                            mClickCount = 0;
                        }
                    }
                };

                if (mClickCount == 1) {
                    handler.postDelayed(runnable, 250);
                } else if (mClickCount == 2) {
                    // Clearing first makes the pending runnable see 0 and skip opening the detail
                    // screen.
                    mClickCount = 0;
                    mFragment.getRecyclerView().destroyAllTransform();
                    ArtworkViewHolder viewHolder = (ArtworkViewHolder) view.getTag(R.id.key_viewholder);
                    if (viewHolder != null) {
                        // An artwork not yet favorite is marked and its favorite process run;
                        // otherwise, or when the tag holds no artwork, only the transform is
                        // cleared and the executed state posted.
                        if (artwork != null && !artwork.isFavorite()) {
                            viewHolder.mView.setArtworkFavorite(artwork);
                            viewHolder.mView.executeFavoriteProcess(false);
                        } else {
                            viewHolder.mView.destroyTransform();
                            viewHolder.mView.postFavoriteExecuted();
                        }
                    }
                }
            }
        }
    };

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ArtworkViewHolder viewHolder = (ArtworkViewHolder) v.getTag(R.id.key_viewholder);
            // The transform starts only when the holder is missing or has quick context off, and
            // the column is not forced. The count is reset so a pending single tap does not open
            // the detail screen.
            if ((viewHolder == null || !viewHolder.mIsContextQuickEnabled) && !mForcedColumn) {
                mClickCount = 0;
                mFragment.getRecyclerView().destroyAllTransform();
                ArtworkItem artwork = (ArtworkItem) v.getTag(R.id.key_artwork);
                if (viewHolder != null && artwork != null) {
                    viewHolder.mView.startTransform(artwork.isFavorite(), artwork.getId());
                }
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // Unlike onBindViewHolder, this reads the layout manager without a null check.
        int columnSize = mLayoutManager.getNumColumns();

        // Only superclass type 0 is remapped, and the first list element decides for the whole
        // list. Artist or coloring page lists stay 0; otherwise 1 to 4 columns map to types 1 to 4
        // (3 columns gives 3), and other counts stay 0.
        if (viewType == 0) {
            if (mList.get(0) instanceof ArtistItem) {
                viewType = 0;
            } else if (mList.get(0) instanceof ColoringPageItem) {
                viewType = 0;
            } else {
                switch (columnSize) {
                    case 1:
                        viewType = 1;
                        break;
                    case 2:
                        viewType = 2;
                        break;
                    case 3:
                        viewType = 3;
                        break;
                    case 4:
                        viewType = 4;
                        break;
                    default:
                        break;
                }
            }
        }
        return viewType;
    }

    private static void doAnimation(View view, int dir) {
        // The direction scales the start offset: with dir 1 and a 400 px view, the item starts 120
        // px lower and slides to 0 over 500 ms, while a negative dir starts it above.
        float move = 0.3f * dir;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                view.getHeight() * move, 0);
        anim.setDuration(500);
        anim.start();
    }

    @Override
    public void setLayoutManager(ExStaggeredGridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /**
     * Copies only ArtworkItem entries, skipping any others, and returns an empty list when mList
     * is null.
     */
    public ArrayList<ArtworkItem> getListArtwork() {
        ArrayList<ArtworkItem> list = new ArrayList<ArtworkItem>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) instanceof ArtworkItem) {
                    list.add((ArtworkItem) mList.get(i));
                }
            }
        }
        return list;
    }

    /**
     * Takes an mList index, not an adapter position, so no header shift applies; a non-artwork
     * entry makes the cast throw.
     */
    public ArtworkItem getItem(int position) {
        return (ArtworkItem) mList.get(position);
    }
    /**
     * Removes the two entries that opening the detail screen stored under the key.
     */
    public void removeSharedArtworkList() {
        if (mArtworkListKey != null) {
            ArtworkListManager.removeArtworkListController(mArtworkListKey);
            ArtworkListManager.removeArtworkList(mArtworkListKey);
        }
    }

    /**
     * Besides a long click, this is the only way to bring the counter back from 3 after the detail
     * screen opened.
     */
    public void setResetClickCount() {
        mClickCount = 0;
    }

    public void setCheckArtwork(int position, boolean isChecked) {
        // Takes an mList index; positions past the end and null entries are ignored.
        if (mList == null || position >= mList.size()) {
            return;
        }

        if (mList.get(position) != null) {
            ((ArtworkItem) mList.get(position)).setIsChecked(isChecked);
        }
    }
}
