/*
 * Binds collection rows for the wallpaper collection list. View type 0 inflates a collection row,
 * and other types go to the base adapter. Each row shows a name, a plural post count and a row of
 * thumbnails, and tapping the row or its next button forwards the item to the fragment's
 * requestCollectionDetail. Thumbnails come from the artwork list already cached on the item. When
 * that list is missing or too short, they come from an async request keyed by adapter position;
 * its result is cached back on the item and drawn only if the holder still shows that position.
 */
package com.sec.penup.ui.wallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.controller.ArtworkSimpleListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.WallpaperCollectionViewHolder;
import com.sec.penup.winset.tools.WinsetUtils;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCollectionListRecyclerAdapter extends ListRecyclerAdapter {

    private WallpaperCollectionListRecyclerFragment mFragment;
    
    public WallpaperCollectionListRecyclerAdapter(Context context, ListRecyclerFragment fragment) {
        super(context, fragment);
        // The cast requires the fragment passed in to be a
        // WallpaperCollectionListRecyclerFragment, otherwise construction throws
        // ClassCastException.
        mFragment = (WallpaperCollectionListRecyclerFragment) fragment;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 0 is the collection row; headers and other rows use the base adapter's
        // holders.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.wallpaper_collection_list_item, parent, false);
            holder = new WallpaperCollectionViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WallpaperCollectionViewHolder) {
            final WallpaperCollectionViewHolder itemHolder = (WallpaperCollectionViewHolder)holder;
            // Adapter positions include the header rows, so the list index is shifted back by
            // HEADER_COUNT.
            final CollectionItem item = (CollectionItem)mList.get(position - HEADER_COUNT);
            
            // Right-to-left layouts swap in a mirrored arrow icon.
            if (WinsetUtils.isRTL()) {
                itemHolder.mNextBtn.setImageResource(R.drawable.icn_wallpapers_next_rtl);
            }
            
            itemHolder.mNextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFragment != null) {
                        mFragment.requestCollectionDetail(item);
                    }
                }
            });
            
            Utility.setHoverText(mFragment.getActivity(), itemHolder.mNextBtn);

            // The bound position is stored so that a late thumbnail reply can detect that this
            // holder was reused.
            itemHolder.mPosition = position;
            itemHolder.mName.setText(item.getName());
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.requestCollectionDetail(item);
                }
            });
            int count = item.getArtworkCount();

            // The count is both the plural selector and the format argument, so one item and many
            // items get their proper wording.
            String strPostCount = mContext.getResources().getQuantityString(R.plurals.count_of_post, count, count);
            SpannableString spanCount = new SpannableString(strPostCount);

            itemHolder.mCount.setText(spanCount); 
            
            if (count > 0) {
                itemHolder.mThumbnailsRow.reset();
                List<ArtworkSimpleItem> artworkList = item.getArtworkList();
                boolean needRequestThumbnail = false;
                // One request fetches exactly as many thumbnails as the row has columns.
                int requestCount = itemHolder.mThumbnailsRow.getNumColumns();
                itemHolder.mThumbnailsRow.setVisibility(View.VISIBLE);
                // With a count of zero the row is cleared and hidden.
                if (artworkList == null) {
                    needRequestThumbnail = true;
                } else if (count >= requestCount && artworkList.size() < requestCount) {
                    needRequestThumbnail = true;
                }
                
                if (needRequestThumbnail) {
                    requestArtworkThumbnail(position, requestCount, itemHolder);
                } else {
                    setCollectionItem(artworkList, itemHolder);
                }
                itemHolder.mPostNoArtwork.setVisibility(View.GONE);
            } else {
                itemHolder.mThumbnailsRow.reset();
                itemHolder.mThumbnailsRow.setVisibility(View.GONE);
                itemHolder.mPostNoArtwork.setVisibility(View.VISIBLE);
            }
        }
        // The base adapter binds every holder as well, so its handling also applies to collection
        // rows.
        super.onBindViewHolder(holder, position);
    }
    
    /**
     * The request token is the adapter position, which lets onComplete compare it with the
     * holder's current mPosition.
     */
    private void requestArtworkThumbnail(final int position, final int count, final WallpaperCollectionViewHolder holder) {
        CollectionItem item = getItem(position);
        if (item != null) {
            final ArtworkSimpleListController controller = CollectionController.createThumbnailListController(
                    mContext, item.getId(), count);
            controller.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    // Skip results for a holder that has been rebound to another position
                    if (token == holder.mPosition) {
                        ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                        if (list != null) {
                            CollectionItem item = getItem(position);
                            if (item != null) {
                                // Caching the list on the item lets the next bind skip the request
                                // unless the list is still shorter than needed.
                                item.setArtworkList(list);
                            }
                            setCollectionItem(list, holder);
                        }
                    }
                }
                
            });
            controller.setToken(position);
            controller.request();
        }
    }

    /**
     * Fills slots left to right up to the smaller of list size and column count; for example, 6
     * items and 4 columns draw slots 0 to 3. An empty list returns before reset, so the row is
     * left untouched.
     */
    private void setCollectionItem(List<ArtworkSimpleItem> artworkList, final WallpaperCollectionViewHolder holder) {
        int size = artworkList.size();
        if (size > 0) {
            int thumCount = 0;
            int i;
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
            holder.mThumbnailsRow.reset();
            int rowSize = holder.mThumbnailsRow.getNumColumns();
            for (i = 0; thumCount < size && i < rowSize; thumCount++, i++) {
                holder.mThumbnailsRow.loadArtworkThumbnail(i, artworkList.get(thumCount).getSmallThumbnailUrl(),
                        scaleType);
            }
        }
    }
    
    /**
     * Returns null when the list is null or empty; otherwise it removes the header offset and
     * indexes the list without a range check.
     */
    public CollectionItem getItem(int position) {
        return mList != null && mList.size() != 0 ? (CollectionItem)mList.get(position - HEADER_COUNT) : null;
    }
}
