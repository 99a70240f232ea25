/*
 * Binds search results (artists, hashtags and plain suggestions) into a recycler list and turns
 * row taps into navigation. The row layout is picked once per adapter from the type given to the
 * constructor, while each row's binding branches on the item's own search type. Every bound row
 * stores its ISearch item as the row tag, and the shared click listener reads it back to build the
 * intent. Adapter positions are shifted by HEADER_COUNT before indexing the list.
 */
package com.sec.penup.ui.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ISearch;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.SearchListViewHolder;

public class SearchSuggestionRecyclerAdapter extends ListRecyclerAdapter {
    /**
     * These three values are the accepted constructor type arguments; they choose the row layout
     * in onCreateViewHolder, not how a row is bound.
     */
    private final static int TYPE_TAG = 0;
    private final static int TYPE_ARTIST = 1;
    private final static int TYPE_SUGGESTION = 2;
    SearchListFragment mSearchListRecycleFragment;
    /**
     * Set true in the constructor and never reassigned in this class, so clearList always
     * refreshes the view.
     */
    private boolean mIsNotifyChange;
    private int mType = TYPE_TAG;

    public SearchSuggestionRecyclerAdapter(Context context, ListRecyclerFragment fragment, int type) {
        super(context, fragment);
        mSearchListRecycleFragment = (SearchListFragment) fragment;
        mType = type;
        mIsNotifyChange = true;
    }

    @Override
    public void clearList() {
        super.clearList();
        if(mIsNotifyChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The layout depends on mType fixed at construction and ignores viewType; only when mType
        // is none of the three known values does the base adapter build the holder, and it
        // receives mType rather than viewType.
        if (mType == TYPE_TAG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.winset_list_item_avatar, parent, false);
            holder = new SearchListViewHolder(view);
        } else if (mType == TYPE_ARTIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.followable_list_card_item, parent, false);
            holder = new SearchListViewHolder(view);
        } else if(mType == TYPE_SUGGESTION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_suggestion_list_item, parent, false);
            holder = new SearchListViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, mType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchListViewHolder) {
            // A null list binds nothing at all, skipping the click listener and the base-class
            // bind too.
            if (mList == null) {
                return;
            }
            SearchListViewHolder itemHolder = (SearchListViewHolder) holder;
            // With HEADER_COUNT h, position p reads list index p - h; a position beyond the list
            // skips data binding but still gets the click listener.
            if (position - HEADER_COUNT < mList.size()) {
                ISearch item = (ISearch) mList.get(position - HEADER_COUNT);
                ISearch.Type type = item.getSearchType();
                // mItemClick reads this tag later to decide where a tap leads.
                itemHolder.mListItemLayout.setTag(item);
                switch (type) {
                    case ARTIST:
                        itemHolder.mName.setText(Html.fromHtml(item.getHighlightedName()));
                        // The cast relies on every ARTIST item being an ArtistItem.
                        ArtistItem artist = (ArtistItem) item;
                        itemHolder.mAvatar.load(mContext, artist.getAvatarThumbnailUrl());
                        itemHolder.mExtra.setText(getSocialHighlightInfo(artist));
                        itemHolder.mFollow.setVisibility(View.GONE);
                        break;
                    case TAG:
                        // The highlighted name is parsed as HTML first, then given a hashtag
                        // prefix styled with TextAppearance_S30.
                        itemHolder.mName.setText(TextUtils.attachHashtagPrefix(Html.fromHtml(item.getHighlightedName()), mContext, R.style.TextAppearance_S30));
                        itemHolder.mCount.setText(TextUtils.countFilter(mContext, item.getCount()));
                        break;
                    case SUGGESTION:
                        itemHolder.mName.setText(Html.fromHtml(item.getHighlightedName()));
                        break;
                }
            }
            itemHolder.mListItemLayout.setOnClickListener(mItemClick);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Only TAG and ARTIST items build an intent; SUGGESTION items leave it null, so tapping them
     * does nothing here.
     */
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ISearch item = (ISearch) v.getTag();
            Intent intent = null;
            if (item != null && mContext != null) {
                switch (item.getSearchType()) {
                    case TAG:
                         intent = new Intent(mContext, SearchResultArtworkActivity.class);
                        intent.putExtra("tag_id", item.getId());
                        intent.putExtra("tag_name", item.getName());
                        break;
                    case ARTIST:
                        intent = new Intent(mContext, ProfileActivity.class);
                        intent.putExtra("artist_id", item.getId());
                        break;
                }
                if (intent != null) {
                    // FLAG_ACTIVITY_SINGLE_TOP stops a second copy of the target activity from
                    // launching when it is already on top of the stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    /**
     * Fills the three counts into one localized format string, then passes it to
     * TextUtils.highlightNumber with the V3 text appearance.
     */
    private Spanned getSocialHighlightInfo(ArtistItem artist) {
        int postCount = artist.getPostArtworkCount();
        int repostCount = artist.getRepostArtworkCount();
        int followerCount = artist.getFollowerCount();

        SpannableStringBuilder spannable = new SpannableStringBuilder(mContext.getString(R.string.num_post_num_repost_num_follower, postCount, repostCount, followerCount));
        return TextUtils.highlightNumber(mContext, spannable, R.style.TextAppearance_V3);
    }
}
