/*
 * Shows a list of followable artists, collections and tags with a follow toggle per row, and opens
 * the matching screen when a row is tapped. The fragment creates a FollowableListAdapter in
 * onCreate and feeds it request results through onComplete. A block observer registered in
 * onCreate and removed in onDestroy keeps the adapter in step with blocking events. A tapped item
 * is remembered so onActivityResult can drop it or update its follow state when the opened screen
 * returns. The adapter draws each row, fetches artist thumbnail strips on demand, and sends follow
 * or unfollow requests, changing the item's state locally before the answer arrives.
 */
package com.sec.penup.ui.common.followablelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkSimpleListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.DataObserverAdapter;
import com.sec.penup.internal.observer.artist.ArtistObservable;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.search.TagActivity;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowableListFragment extends BaseListFragment<FollowableItem> {
    private static final String TAG = "FollowableListFragment";
    /**
     * Request code for screens opened by row taps; onActivityResult only acts on results that
     * carry it.
     */
    public static final int REQUEST_CODE_FOLLOW_ITEM = 1;

    protected FollowableListAdapter mFollowableListAdapter;
    /**
     * Item of the last tapped row, kept for onActivityResult; it is cleared only when its
     * collection is reported deleted.
     */
    FollowableItem mSelectedFollowItem = null;

    /**
     * Set at the end of onActivityCreated and read through isActivityCreated; nothing sets it back
     * to false.
     */
    private boolean mIsActivityCreated = false;

    /**
     * Passed on to the adapter by setArtistItem.
     */
    ArtistItem mArtistItem;

    private ArtistBlockObserver mArtistBLockedObserver;

    /**
     * Creates the block observer and registers it with the app-wide observer adapter; the instance
     * is kept in a field so onDestroy can remove the same object.
     */
    private void registerArtistObserver() {
        mArtistBLockedObserver = new ArtistBlockObserver() {

            @Override
            public void onArtistUpdated(ArtistItem artistItem, boolean bIsBlocked) {
                // Only a block event removes a row; an unblock event or a null artist leaves the
                // list unchanged. Removal depends on the adapter finding an equal item.
                if (artistItem != null && bIsBlocked) {
                    mFollowableListAdapter.remove(artistItem);
                    mFollowableListAdapter.notifyDataSetChanged();
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter()
                .addObserver(mArtistBLockedObserver);
    }

    @Override
    public void onDestroy() {
        // Removes the observer added in onCreate so later block events no longer reach this
        // fragment's adapter.
        PenUpApp.getApplication().getObserverAdapter()
                .removeObserver(mArtistBLockedObserver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a top-level fragment is retained across configuration changes, because the platform
        // does not allow retaining a nested fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }

        // The adapter is made once per fragment instance, so with retention it and its items
        // outlive activity recreation.
        mFollowableListAdapter = new FollowableListAdapter(getActivity());
        setListAdapter(mFollowableListAdapter);

        registerArtistObserver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When a row view goes to the scrap heap, its pending thumbnail loads are cancelled and
        // the strip cleared, so a reused view does not show the previous artist's images.
        getListView().setRecyclerListener(new AbsListView.RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View paramView) {
                FollowableListAdapter.ViewHolder holder =
                        (FollowableListAdapter.ViewHolder) paramView.getTag();
                // The thumbnail is null when the inflated row layout has no thumbnail view.
                if (holder.thumbnail != null) {
                    holder.thumbnail.cancelArtworkThumbnail();
                    holder.thumbnail.reset();
                }

            }

        });
        mIsActivityCreated = true;

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // List positions include header views; subtracting them gives the adapter index. With one
        // header, tapping position 0 gives -1 and the tap is ignored.
        position -= getListView().getHeaderViewsCount();

        if (position < 0) {
            return;
        }

        Intent intent = null;
        mSelectedFollowItem = mFollowableListAdapter.getItem(position);
        // Each type opens its own screen. The collection case also passes the creator's id, so the
        // item must be a CollectionItem.
        switch (mSelectedFollowItem.getFollowingType()) {
        case ARTIST: {
            intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("artist_id", mSelectedFollowItem.getId());
        }
            break;
        case COLLECTION: {
            intent = new Intent(getActivity(), CollectionActivity.class);
            intent.putExtra("collection", mSelectedFollowItem);
            intent.putExtra("collection_artist",
                    ((CollectionItem) mSelectedFollowItem).getCreator().getId());
        }
            break;
        case TAG: {
            intent = new Intent(getActivity(), TagActivity.class);
            intent.putExtra("tag_id", mSelectedFollowItem.getId());
            intent.putExtra("tag_name", mSelectedFollowItem.getName());
        }
        }
        // The intent stays null for any type not handled by the switch, and then nothing is
        // opened.
        if (intent != null) {
            // The activity starts the screen, so the result goes to the activity first; this
            // fragment's onActivityResult runs only if the activity forwards the result.
            getActivity().startActivityForResult(intent,
                    REQUEST_CODE_FOLLOW_ITEM);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FOLLOW_ITEM) {
            // The result must be OK, an item must be remembered and data must be present;
            // otherwise the list stays as it is.
            if (resultCode == Activity.RESULT_OK && mSelectedFollowItem != null && data != null) {
                // A collection_deleted value of 2 removes the row. A missing extra reads as -1 and
                // falls through to the follow-state branch.
                if (data.getIntExtra("collection_deleted", -1) == 2) {
                    mFollowableListAdapter.remove(mSelectedFollowItem);
                    mSelectedFollowItem = null;
                } else {
                    // A missing follow_state extra counts as not following.
                    boolean isFollow = data.getBooleanExtra("follow_state", false);
                    mSelectedFollowItem.setFollowing(isFollow);
                }
                mFollowableListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // Results that arrive with no activity attached or with no result body are logged and not
        // passed to the base class.
        if (getActivity() != null && response != null && response.getResult() != null) {
            // The cached flag is set before the base class handles the items, because getView
            // reads it to decide whether to overwrite toggle states.
            mFollowableListAdapter.setCachedData(response.isCachedResponse());
            super.onComplete(token, cookie, url, response);
        } else {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "response is null");
        }
    }

    /**
     * Row adapter for the fragment. The view type picks the row layout, the following-tab flag
     * changes how toggles behave, and the cached-data flag affects how getView reconciles toggle
     * state with item data.
     */
    public static class FollowableListAdapter extends ArrayAdapter<FollowableItem> {
        private final LayoutInflater mInflater;
        private final Context mContext;
        /**
         * 0 selects the plain row layout and any other value selects the layout with a thumbnail
         * strip. Only views inflated after a change use the new value, because recycled views keep
         * their layout.
         */
        private int mViewType;
        private ArtistItem mItem;
        private boolean mIsFollowingTab = false;
        /**
         * Id of the last artist whose toggle was clicked on the following tab; it is used to skip
         * requests for that artist's collections.
         */
        private String mArtistId = "";
        private boolean mIsCachedData;

        /**
         * Created lazily on the first completed request made on the following tab, and null until
         * then.
         */
        private SharedCounter mCounter;

        public FollowableListAdapter(Context context) {
            super(context, 0);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mViewType = 0;
        }

        public void setArtist(ArtistItem item) {
            mItem = item;
        }

        public ArtistItem getArtist() {
            return mItem;
        }

        public void setIsFollowingTab(boolean isFollowingTab) {
            mIsFollowingTab = isFollowingTab;
        }

        public SharedCounter getCounter() {
            return mCounter;
        }

        /**
         * Finds an equal item in the list and copies only its follow state. An item that is not in
         * the list gives position -1 and is ignored.
         */
        public void updateItem(FollowableItem item) {
            int position = getPosition(item);
            if (position >= 0) {
                getItem(position).setFollowing(item.isFollowing());
            }
        }

        public void setViewType(int type) {
            mViewType = type;
        }

        private static class ViewHolder {
            RoundedAvatarImageView image;
            TextView name;
            TextView extra;
            ToggleButton follow;
            ArtworkThumbnailListView thumbnail;
            TextView loadingThumbnail;
            /**
             * Adapter index this view was last bound to; thumbnail callbacks compare their token
             * with it to detect that the view was recycled.
             */
            int position;
            /**
             * Controls whether the loading label appears while thumbnails are fetched; it starts
             * false.
             */
            boolean isSupportLoading = false;
        }

        /**
         * Counter whose increment, decrement and read all hold the same private lock, so calls
         * from different threads see consistent values.
         */
        public static class SharedCounter {
            private final Object lock = new Object();
            private int count = 0;

            public void increment() {
                synchronized (lock) {
                    count++;
                }
            }

            public void decrement() {
                synchronized (lock) {
                    count--;
                }
            }

            public int get() {
                synchronized (lock) {
                    return count;
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            PLog.d(TAG, PLog.LogCategory.UI, "getView > position : " + position);
            // A new row is inflated and its child views are cached in a holder stored as the
            // view's tag; recycled views get that holder back.
            if (view == null) {
                int resource =
                        (mViewType == 0) ? R.layout.followable_list_item
                                : R.layout.followable_list_item_with_thumbnail;
                view = mInflater.inflate(resource, null);

                holder = new ViewHolder();
                holder.image = (RoundedAvatarImageView) view.findViewById(R.id.image);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.extra = (TextView) view.findViewById(R.id.extra);

                holder.follow = (ToggleButton) view.findViewById(R.id.follow);
                holder.follow.setOnClickListener(mFollowClickListener);
                // The first description uses the item at this position; it is set again further
                // down on every bind.
                holder.follow
                        .setContentDescription(((getItem(position)).isFollowing()) ? (getContext()
                                .getString(R.string.profile_option_unfollow)) : (getContext()
                                .getString(R.string.profile_option_follow)));
                if (mContext instanceof Activity) {
                    Utility.setHoverText((Activity) mContext, holder.follow);
                }

                holder.thumbnail = (ArtworkThumbnailListView) view.findViewById(R.id.thumbnail);
                holder.loadingThumbnail = (TextView) view.findViewById(R.id.loading_thumbnail);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.position = position;
            FollowableItem item = getItem(position);

            // The toggle's checked state is read before binding. On a reused view it still holds
            // the previous row's state.
            boolean bChecked = holder.follow.isChecked();
            boolean bChangeFlag = false;
            // The item's follow state is written to the toggle when the row showed a different
            // name, when the toggle already matches the item, or when the data did not come from
            // cache; otherwise the toggle keeps its current state. Example: with cached data, the
            // same name, the toggle checked and the item not followed, the toggle stays checked.
            if (!holder.name.getText().equals(item.getName()) || bChecked == item.isFollowing()
                    || !mIsCachedData) {
                holder.follow.setChecked(item.isFollowing());
                holder.follow.setContentDescription((item.isFollowing()) ? (view.getResources()
                        .getString(R.string.profile_option_unfollow)) : (view.getResources()
                        .getString(R.string.profile_option_follow)));
                // Marks that the artist's social line must be rewritten below.
                bChangeFlag = true;
            } else {
                holder.follow.setChecked(bChecked);
                holder.follow
                        .setContentDescription((bChecked) ? (view.getResources()
                                .getString(R.string.profile_option_unfollow))
                                : (view.getResources()
                                        .getString(R.string.profile_option_follow)));
            }

            // The button's tag carries the bound item so the click handler knows which item to
            // follow or unfollow.
            holder.follow.setTag(item);
            // Below API 21 the follow icon colour is set by hand from the item's state.
            if (Build.VERSION.SDK_INT < 21) {
                UiCommon.updateFollowIconColor(holder.follow, item.isFollowing(), getContext());
            }

            switch (item.getFollowingType()) {
            case ARTIST: {
                final ArtistItem artist = (ArtistItem) item;
                holder.name.setText(artist.getName());
                holder.image.load(artist.getAvatarThumbnailUrl());
                // The post, repost and follower line is rewritten only when the toggle was synced
                // from the item; otherwise the text from an earlier bind stays.
                if (bChangeFlag) {
                    holder.extra.setText(getSocialInfo(artist));
                }

                if (holder.thumbnail != null) {
                    holder.thumbnail.reset();
                    // Posts plus reposts decide whether the strip is shown. For example, 0 and 0
                    // hides it, while 2 and 1 shows it.
                    int artworkCount = artist.getPostArtworkCount() + artist.getRepostArtworkCount();
                    if (artworkCount > 0) {
                        holder.thumbnail.setVisibility(View.VISIBLE);
                        List<ArtworkSimpleItem> artworkList = artist.getArtworkList();
                        // Thumbnails are fetched only while the artist has no stored list; once
                        // the callback stores a list on the artist, later binds reuse it.
                        if (artworkList == null) {
                            PLog.d(TAG, PLog.LogCategory.UI,
                                    "requestArtworkThumbnail called > position : " + position);
                            requestArtworkThumbnail(position, artist, holder.thumbnail
                                    .getNumColumns(), holder);
                        } else {
                            updateArtworkList(holder, artworkList);
                        }
                    } else {
                        holder.thumbnail.setVisibility(View.GONE);
                    }
                }

                // The signed-in user gets no follow button on their own artist row.
                if (AuthManager.getInstance().isMe(artist.getId())) {
                    holder.follow.setVisibility(View.GONE);
                } else {
                    holder.follow.setVisibility(View.VISIBLE);
                }
            }
                break;
            case COLLECTION: {
                CollectionItem collection = (CollectionItem) item;
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageResource(R.drawable.ic_list_collection);
                holder.name.setText(collection.getName());
                holder.extra.setText(getSocialHighlightInfo(collection));

                String idCreator = collection.getCreator().getId();
                if (AuthManager.getInstance().isMe(idCreator)) {
                    // INVISIBLE keeps the button's space, unlike the GONE used on the user's own
                    // artist row.
                    holder.follow.setVisibility(View.INVISIBLE);
                } else {
                    holder.follow.setVisibility(View.VISIBLE);
                }
            }
                break;
            case TAG: {
                final TagItem tag = (TagItem) item;
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageResource(R.drawable.ic_list_tag);
                holder.name.setText(TextUtils.attachHashtagPrefix(tag.getName()));
                holder.extra.setText(getSocialHighlightInfo(tag));
                holder.follow.setVisibility(View.VISIBLE);
            }
            }

            return view;
        }

        /**
         * Fetches up to count thumbnails for the artist and hides the strip meanwhile. The row
         * position is the request token, and the callback fills the holder only if it is still
         * bound to that position, so a view recycled for another row is not overwritten. A dropped
         * result leaves the artist's list null, so a later bind fetches again.
         */
        private void requestArtworkThumbnail(final int position, final ArtistItem artist, int count,
                final ViewHolder holder) {
            holder.thumbnail.setVisibility(View.GONE);
            if (holder.isSupportLoading) {
                holder.loadingThumbnail.setVisibility(View.VISIBLE);
            }
            final ArtworkSimpleListController controller;
            controller =
                    ArtistController.createThumbnailListController(mContext, artist.getId(), count);
            controller.setRequestListener(new BaseController.RequestListener() {

                @Override
                public void onError(int token, Object cookie,
                        com.sec.penup.controller.BaseController.Error error, String errorCode) {
                    // Errors are only logged, and the strip stays hidden.
                    PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : "
                            + error.toString());

                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    // Example: a request sent for position 5 whose holder has since been bound to
                    // position 12 is ignored.
                    if (token == holder.position) {
                        PLog.i(TAG, PLog.LogCategory.UI, "requestArtworkThumbnail > onComplete > token : "
                                + token + ", position : " + holder.position
                                + " > View is matched.");
                        ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                        if (list != null) {
                            artist.setArtworkList(list);
                            updateArtworkList(holder, list);
                        }
                    } else {
                        PLog.d(TAG, PLog.LogCategory.UI,
                                "requestArtworkThumbnail > onComplete > token : " + token
                                        + ", position : " + holder.position
                                        + " > View is not matched.");
                    }
                }
            });
            // The token is set before the request so the callback can compare it with the holder's
            // position.
            controller.setToken(position);
            controller.request();
        }

        /**
         * Shows the strip and loads entry i of the list into slot i for every entry.
         */
        protected void updateArtworkList(ViewHolder holder, List<ArtworkSimpleItem> list) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            if (holder.isSupportLoading) {
                holder.loadingThumbnail.setVisibility(View.GONE);
            }
            int count = list.size();
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
            for (int i = 0; i < count; i++) {
                holder.thumbnail.loadArtworkThumbnail(i, list.get(i).getSmallThumbnailUrl(),
                        scaleType);
            }
        }

        /**
         * Tokens passed with follow and unfollow calls; the callbacks in this adapter do not read
         * them.
         */
        protected static final int TOKEN_FOLLOW = 0;
        protected static final int TOKEN_UNFOLLOW = 1;

        /**
         * The item's follow state is changed locally before the request is sent, so the toggle
         * responds at once. On error the local state is set back and the list is redrawn.
         */
        protected void requestFollow(final FollowableItem item, final boolean follow,
                final ToggleButton v) {
            ((BaseActivity) mContext).showProgressDialog(true);
            // A new account manager is made for each request, so each listener is tied to this
            // item, target state and button.
            PenUpAccountManager am = new PenUpAccountManager(mContext);
            am.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int token, Object cookie,
                        com.sec.penup.controller.BaseController.Error error, String errorCode) {
                    updateFollowableList(item, !follow);
                    ((BaseActivity) mContext).showProgressDialog(false);
                    PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : "
                            + error.toString());
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    // Completed requests made on the following tab are counted, and the counter is
                    // created on first use.
                    if (mIsFollowingTab) {
                        if (mCounter == null) {
                            mCounter = new SharedCounter();
                        }
                        mCounter.increment();
                    }
                    // When the list belongs to the signed-in user's own profile, artist observers
                    // are notified with that artist.
                    if (getArtist() != null && AuthManager.getInstance()
                            .isMe(getArtist().getId())) {
                        DataObserverAdapter doa =
                                PenUpApp.getApplication().getObserverAdapter();
                        ArtistObservable artistObservable = doa.getAritstObservable();
                        artistObservable.notifyArtistUpdate(getArtist());
                    }
                    // Following or unfollowing a collection or tag also refreshes the observers
                    // for that type; an artist follow triggers nothing extra here.
                    switch (item.getFollowingType()) {
                    case COLLECTION:
                        PenUpApp.getApplication().getObserverAdapter()
                                .getCollectionObservable().notifyCollectionRefresh();
                        break;
                    case TAG:
                        PenUpApp.getApplication().getObserverAdapter()
                                .getTagObservable().notifyTagRefresh();
                        break;
                    default:
                        break;
                    }
                    ((BaseActivity) mContext).showProgressDialog(false);
                    toastFollow(item, follow);
                    // Below API 21 the icon colour follows the item's state, which was already
                    // changed before the request was sent.
                    if (Build.VERSION.SDK_INT < 21) {
                        UiCommon.updateFollowIconColor(v, item.isFollowing(), getContext());
                    }
                }
            });

            // The local change happens after the listener is set and before the request goes out.
            updateFollowableList(item, follow);

            // The toggle's checked state after the click decides between follow and unfollow.
            if (follow) {
                am.follow(TOKEN_FOLLOW, item);
            } else {
                am.unfollow(TOKEN_UNFOLLOW, item);
            }
        }

        /**
         * Builds the toast from a format string filled with the item's name; every listed type
         * uses the same pair of strings.
         */
        private void toastFollow(FollowableItem followItem, boolean isFollow) {
            int followResId = 0;
            String followName = followItem.getName();
            switch (followItem.getFollowingType()) {
            case ARTIST:
                followResId = (isFollow) ? R.string.toast_following : R.string.toast_unfollowing;
                break;
            case COLLECTION:
            case TAG:
                followResId = (isFollow) ? R.string.toast_following : R.string.toast_unfollowing;
                break;
            default:
                break;
            }

            // The toast uses the application context rather than the row's activity.
            Toast.makeText(PenUpApp.getApplication().getApplicationContext(),
                    String.format(mContext.getString(followResId), followName), Toast.LENGTH_SHORT)
                    .show();
        }

        /**
         * Fills the format string with the post, repost and follower counts in that order, for
         * example 4, 1 and 20.
         */
        private String getSocialInfo(ArtistItem artist) {
            int post = artist.getPostArtworkCount();
            int repost = artist.getRepostArtworkCount();
            int follower = artist.getFollowerCount();
            return mContext.getString(R.string.num_post_num_repost_num_follower, post, repost,
                    follower);
        }

        /**
         * Builds the creator-and-count line. The username is wrapped in highlight syntax before
         * formatting, then the number gets one text appearance and the username another.
         */
        private Spanned getSocialHighlightInfo(CollectionItem collection) {
            String username = collection.getCreator().getUserName();
            int count = collection.getArtworkCount();
            int resId = R.string.by_str_num_works;
            SpannableStringBuilder spannable =
                    new SpannableStringBuilder(mContext.getString(resId,
                            TextUtils.toHighlightSyntax(username), count));

            TextUtils.highlightNumber(mContext, spannable, R.style.TextAppearance_V3);
            return TextUtils.highlight(mContext, spannable, username,
                    R.style.TextAppearance_S17);
        }

        /**
         * Picks the plural form for the artwork count, for example 1 versus 3, and styles the
         * number.
         */
        private Spanned getSocialHighlightInfo(TagItem tag) {
            int count = tag.getArtworkCount();
            String countString =
                    mContext.getResources().getQuantityString(R.plurals.count_of_post, count, count);
            SpannableStringBuilder spannable = new SpannableStringBuilder(countString);

            return TextUtils.highlightNumber(mContext, spannable, R.style.TextAppearance_V3);
        }

        /**
         * One listener is shared by every row's button; the item comes from the button's tag.
         */
        private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v instanceof ToggleButton) {
                    onClickToggleButton((ToggleButton) v);
                }
            }
        };

        protected void onClickToggleButton(ToggleButton v) {
            // On the following tab a button that becomes checked is simply unchecked again, so no
            // follow request is sent from that tab; only unfollow requests are. Without an account
            // the button is unchecked and no request is sent.
            if (mIsFollowingTab && v.isChecked()) {
                v.setChecked(false);
            } else {
                if (mContext != null && !AuthManager.getInstance().hasAccount()) {
                    v.setChecked(false);
                    return;
                }
                FollowableItem item = (FollowableItem) (v.getTag());
                if (item != null) {
                    if (mIsFollowingTab) {
                        // On the following tab, toggling an artist records its id for the
                        // collection check below.
                        if (item.getFollowingType() == FollowableItem.Type.ARTIST) {
                            mArtistId = item.getId();
                        }

                        // Collections created by the last toggled artist are not requested
                        if (item.getFollowingType() == FollowableItem.Type.COLLECTION) {
                            String createrId = ((CollectionItem) item).getCreator().getId();
                            if (!createrId.equals(mArtistId)) {
                                requestFollow(item, v.isChecked(), v);
                            }
                        } else {
                            requestFollow(item, v.isChecked(), v);
                        }
                    } else {
                        requestFollow(item, v.isChecked(), v);
                    }
                    // The description follows the checked state after the click, even when the
                    // collection request was skipped.
                    if (v.isChecked()) {
                        v.setContentDescription(v.getResources().getString(
                                R.string.profile_option_unfollow));
                    } else {
                        v.setContentDescription(v.getResources().getString(
                                R.string.profile_option_follow));
                    }
                }
            }
        }

        /**
         * Set by the fragment on every completed response, before the items reach the base class.
         */
        public void setCachedData(boolean isCached) {
            mIsCachedData = isCached;
        }

        /**
         * Writes the state onto the item itself and redraws, so getView reads it on the next bind.
         */
        private void updateFollowableList(FollowableItem item, boolean isFollowed) {
            item.setFollowing(isFollowed);
            notifyDataSetChanged();
        }

    }

    /**
     * onCreate must have run first, because the adapter is created there.
     */
    public void setArtistItem(ArtistItem item) {
        mArtistItem = item;
        mFollowableListAdapter.setArtist(mArtistItem);
    }

    public boolean isActivityCreated() {
        return mIsActivityCreated;
    }
}
