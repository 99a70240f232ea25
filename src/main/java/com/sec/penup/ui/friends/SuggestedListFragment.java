/*
 * Shows a list of suggested artists taken from the fragment arguments, opens an artist's profile
 * when a row is tapped, and lets the user follow or unfollow each artist with a toggle on the row.
 * The fragment and its adapter share the adapter's items: the adapter's toggle sends follow
 * requests, and two app-wide observers update the same items when follow or block state changes
 * elsewhere. Artists blocked while their profile is open are collected in a side list and removed
 * from the shown list on the next resume. onActivityCreated must run first, because it builds the
 * adapter and the lists that the observers and onResume read.
 */
package com.sec.penup.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.AccountManager;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkSimpleListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.FriendsController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.observer.DataObserverAdapter;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.artist.ArtistObservable;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.SuggestItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.LoadingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment for suggested artists; rows come only from the arguments, never from a refresh.
 */
public class SuggestedListFragment extends BaseListFragment<SuggestItem> {

    public static final String TAG = "SuggestedListFragment";
    protected static final int UNFOLLOW = 0,
            FOLLOW = 1;
    private static final String SUGGEST_LIST = "suggestList";
    /**
     * Request code for the profile screen; onActivityResult reads the returned follow state only
     * under this code.
     */
    private static final int REQUEST_FOLLOW_ITEM = 1;
    /**
     * Row last tapped; the profile result writes its follow state back into this same adapter
     * item.
     */
    FollowableItem mSelectedFollowItem = null;
    private SuggestListAdapter mAdapter;
    private ArrayList<SuggestItem> mList;
    private OnBlockListener mBlockListener;
    /**
     * Artists blocked since the fragment was set up; onResume removes them from mList and they
     * stay here afterwards.
     */
    private ArrayList<ArtistItem> mTempListBlocked;
    private ArtistDataObserver mArtistDataObserver;
    private ArtistBlockObserver mArtistBLockedObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fragment attached directly to an activity is retained, because the platform does
        // not allow retaining nested fragments.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    public void setListener(OnBlockListener listener) {
        mBlockListener = listener;
    }

    private void registerObserver() {
        // Keeps rows in step with follow changes made elsewhere in the app: two sentinel sns ids
        // set every row at once, and any other artist is matched by id.
        mArtistDataObserver = new ArtistDataObserver() {

            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
                if (artistItem == null) {
                    PLog.w(TAG, PLog.LogCategory.UI, "Artist is null");
                } else if (artistItem instanceof SuggestItem && ((SuggestItem) artistItem).getSnsId().equals("followall")) {
                    // Loops to mList's size but reads adapter items, so it relies on the adapter
                    // holding the same number of rows as mList.
                    for (int i = 0; i < mList.size(); i++) {
                        ((SuggestItem) mAdapter.getItem(i)).setFollowing(true);
                        // follow api
                        FriendsController.updateFollowStatus(((SuggestItem) mAdapter.getItem(i)).getSnsId(), 1);
                    }
                } else if (artistItem instanceof SuggestItem && ((SuggestItem) artistItem).getSnsId().equals("unfollowall")) {
                    for (int i = 0; i < mList.size(); i++) {
                        ((SuggestItem) mAdapter.getItem(i)).setFollowing(false);
                        // follow api
                        FriendsController.updateFollowStatus(((SuggestItem) mAdapter.getItem(i)).getSnsId(), 0);
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        // Only the row with the same id is touched; the parent and the stored
                        // status are told only when the state really changes.
                        if (artistItem.getId().equals(((SuggestItem) mAdapter.getItem(i)).getId())) {
                            // Example: the update says following and the row shows not following,
                            // so the parent gets compareStatus(true), status 1 is stored, then the
                            // row is set following; had the row already been following, only the
                            // setter would run.
                            if (artistItem.isFollowing()) {
                                if (artistItem.isFollowing() != ((SuggestItem) mAdapter.getItem(i)).isFollowing()) {
                                    ((SuggestFragment) getParentFragment()).compareStatus(true);
                                    // follow api
                                    FriendsController.updateFollowStatus(((SuggestItem) mAdapter.getItem(i)).getSnsId(), 1);
                                }
                                ((SuggestItem) mAdapter.getItem(i)).setFollowing(true);
                            } else {
                                if (artistItem.isFollowing() != ((SuggestItem) mAdapter.getItem(i)).isFollowing()) {
                                    ((SuggestFragment) getParentFragment()).compareStatus(false);
                                    // follow api
                                    FriendsController.updateFollowStatus(((SuggestItem) mAdapter.getItem(i)).getSnsId(), 0);

                                }
                                ((SuggestItem) mAdapter.getItem(i)).setFollowing(false);
                            }
                        }
                    }
                }
                // Redraws so toggles match the new states.
                mAdapter.notifyDataSetChanged();
            }
        };

        PenUpApp app = PenUpApp.getApplication();
        // Registered with the app-wide observer adapter; onDestroyView removes it.
        app.getObserverAdapter().addObserver(mArtistDataObserver);

    }

    private void registerArtistObserver(ArtistItem artist) {
        // One block observer is created lazily and serves every artist opened from this list; each
        // tap adds that artist's id to it.
        if (mArtistBLockedObserver == null) {
            mArtistBLockedObserver = new ArtistBlockObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artistItem, boolean blocked) {
                    if (artistItem != null) {
                        // The block status is stored even before the fragment's lists exist.
                        updateBlockStatus(artistItem, blocked);
                        // Blocked artists are collected so onResume can drop them; unblocking
                        // removes the entry, matched by the item's equals.
                        if (mList != null && mTempListBlocked != null) {
                            if (blocked) {
                                mTempListBlocked.add(artistItem);
                                mBlockListener.onBlocked();
                            } else {
                                mTempListBlocked.remove(artistItem);
                                mBlockListener.onUnblocked();
                            }
                        }
                    }
                }
            };
        }
        mArtistBLockedObserver.addIds(artist.getId());
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // The suggested list comes only from the arguments, so a missing bundle is rejected at
        // once.
        if (args == null) {
            throw new IllegalArgumentException("Arguments must not be null");
        }
        // Pull-to-refresh is turned off because the rows never come from a new request.
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mList = args.getParcelableArrayList(SUGGEST_LIST);
        mTempListBlocked = new ArrayList<ArtistItem>();

        getListView().setDivider(getResources().getDrawable(R.drawable.divider_horizontal_light));
        mAdapter = new SuggestListAdapter(getActivity());
        // The adapter needs the parent to report follow changes through compareStatus.
        mAdapter.setParent(getParentFragment());
        setListAdapter(mAdapter);
        mAdapter.clear();
        if (mList != null) {
            mAdapter.addAll(mList);
        }
        // Registered after the adapter exists, because the observer reads rows from mAdapter.
        registerObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The follow state is copied back only for the profile request, and only when it succeeded
        // and a row was tapped.
        if (requestCode == REQUEST_FOLLOW_ITEM && resultCode == Activity.RESULT_OK && mSelectedFollowItem != null && data != null) {
            // A result without the "follow_state" extra counts as not following.
            boolean isFollow = data.getBooleanExtra("follow_state", false);
            mSelectedFollowItem.setFollowing(isFollow);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Header rows shift the list positions; for example, with one header a tap at position 3
        // opens item 2, and a tap on the header gives -1 and is ignored.
        position -= getListView().getHeaderViewsCount();
        if (position >= 0) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            mSelectedFollowItem = mAdapter.getItem(position);
            intent.putExtra("artist_id", mSelectedFollowItem.getId());
            // The block observer is set up before the profile opens, so a block made there is
            // caught.
            registerArtistObserver(mAdapter.getItem(position));
            if (intent != null) {
                // When nested, the profile is started through the parent fragment with the same
                // request code.
                Fragment parent = getParentFragment();
                if (parent == null) {
                    startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                } else {
                    parent.startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                }
            }
        }
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // Responses that come after the fragment is detached, or that have no result, are only
        // logged; otherwise the adapter learns whether the data came from cache before the base
        // class handles it.
        if (getActivity() != null && response != null && response.getResult() != null) {
            mAdapter.setCachedData(response.isCachedResponse());
            super.onComplete(token, cookie, url, response);
        } else {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "response is null");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both observers are removed from the app-wide adapter when the view goes away.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Drops artists blocked while their profile was open, then rebuilds the adapter from
            // mList; for example, five suggestions with one blocked leave four rows. Removing an
            // already removed artist again changes nothing.
            if (mTempListBlocked != null && mTempListBlocked.size() > 0) {
                for (ArtistItem item : mTempListBlocked) {
                    mList.remove(item);
                }
            }

            mAdapter.clear();
            mAdapter.addAll(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets the host react when an artist opened from this list is blocked or unblocked.
     */
    public interface OnBlockListener {
        void onBlocked();

        void onUnblocked();
    }

    /**
     * Finds every suggestion with the blocked artist's id and stores 1 for blocked or 0 for
     * unblocked under its sns id.
     */
    private void updateBlockStatus(ArtistItem item, boolean blocked) {
        String id = item.getId();

        if (mList != null) {
            for (SuggestItem suggestItem : mList) {
                if (suggestItem.getId().equals(id)) {
                    FriendsController.upadateBlockStatus(suggestItem.getSnsId(), blocked ? 1 : 0);
                }
            }
        }
    }

    /**
     * Builds each row with avatar, names, post, repost and follower counts, a follow toggle and an
     * artwork thumbnail strip, and sends follow requests when the toggle is tapped.
     */
    public static class SuggestListAdapter extends ArrayAdapter<SuggestItem> {

        /**
         * Tokens passed with the follow and unfollow requests.
         */
        private static final int TOKEN_FOLLOW = 0;

        private static final int TOKEN_UNFOLLOW = 1;
        private final Context mContext;
        private final LayoutInflater mInflater;
        /**
         * Set from each response's cached flag; a failed follow request clears it so rows go back
         * to the model's state.
         */
        private boolean mIsCachedData;
        /**
         * Parent fragment, cast to SuggestFragment when a follow succeeds to report the change.
         */
        private Fragment mParent;

        public SuggestListAdapter(Context context) {
            super(context, 0);
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setParent(Fragment fragment) {
            mParent = fragment;
        }

        public Fragment getParent() {
            return mParent;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            final SuggestItem item = getItem(position);
            // A view is inflated only when none can be reused; its child views are kept in a
            // holder in the tag.
            if (view == null) {
                int resource = R.layout.suggest_list_item_with_thumbnail;
                view = mInflater.inflate(resource, null);
                holder = new ViewHolder();
                holder.image = (LoadingImageView)view.findViewById(R.id.image);
                holder.name = (TextView)view.findViewById(R.id.name);
                holder.extra = (TextView)view.findViewById(R.id.extra);
                holder.snsname = (TextView)view.findViewById(R.id.sns_name);
                holder.follow = (ToggleButton)view.findViewById(R.id.follow);
                // All rows share one click listener, which finds its artist through the toggle's
                // tag.
                holder.follow.setOnClickListener(mFollowClickListener);
                holder.follow.setContentDescription((getItem(position).isFollowing()) ? getContext().getString(
                        R.string.profile_option_unfollow) : getContext().getString(R.string.profile_option_follow));
                if (mContext instanceof Activity) {
                    // Hover text is set only when the context is an Activity.
                    Utility.setHoverText((Activity)mContext, holder.follow);
                }
                holder.thumbnail = (ArtworkThumbnailListView)view.findViewById(R.id.thumbnail);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            holder.snsname.setText(item.getSnsName());
            // bChangeFlag records whether the toggle was synced from the model; only then is the
            // counts line rewritten.
            boolean bChecked = holder.follow.isChecked();
            boolean bChangeFlag = false;
            // For cached data, keep the toggle state the user already changed on this row
            if (holder.name.getText().equals(item.getName()) && bChecked != item.isFollowing() && mIsCachedData) {

                holder.follow.setChecked(bChecked);
                holder.follow.setContentDescription((bChecked) ? view.getResources().getString(R.string.profile_option_unfollow) : view
                        .getResources().getString(R.string.profile_option_follow));
            } else {
                holder.follow.setChecked(item.isFollowing());
                holder.follow.setContentDescription((item.isFollowing()) ? view.getResources().getString(R.string.profile_option_unfollow)
                        : view.getResources().getString(R.string.profile_option_follow));
                holder.follow.setTag(item);
                bChangeFlag = true;
            }
            holder.follow.setTag(item);
            // Before Lollipop the follow icon color is set by hand to match the state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                UiCommon.updateFollowIconColor(holder.follow, item.isFollowing(), getContext());
            }
            holder.name.setText(item.getName());
            holder.image.load(item.getAvatarThumbnailUrl());
            // When the user's toggle is kept, the counts line is left as it is.
            if (bChangeFlag) {
                holder.extra.setText(getSocialInfo(item));
            }
            if (holder.thumbnail != null) {
                // The thumbnail strip is cleared first because the row may be reused from another
                // artist.
                holder.thumbnail.reset();
                // Posts and reposts are added; for example, 2 posts and 1 repost give 3, so the
                // strip is shown.
                int artworkCount = item.getPostArtworkCount() + item.getRepostArtworkCount();
                if (artworkCount > 0) {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    List<ArtworkSimpleItem> artworkList = item.getArtworkList();
                    // Artworks are fetched once per item; when they arrive they are stored on the
                    // item and the redraw fills the strip from the stored list.
                    if (artworkList == null) {
                        requestArtworkThumbnail(item, holder.thumbnail.getNumColumns());
                    } else {
                        int count = artworkList.size();
                        // Each artwork's small thumbnail goes into the cell with the same index.
                        for (int i = 0; i < count; i++) {
                            holder.thumbnail.loadArtworkThumbnail(i, artworkList.get(i).getSmallThumbnailUrl(), null);
                        }
                    }
                } else {
                    holder.thumbnail.setVisibility(View.GONE);
                }
            }

            return view;
        }

        /**
         * Asks for as many artworks as the strip has columns; errors are only logged.
         */
        private void requestArtworkThumbnail(final ArtistItem artist, int count) {
            final ArtworkSimpleListController controller = ArtistController.createThumbnailListController(mContext, artist.getId(), count);
            controller.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                    PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                    // An empty result leaves the item without artworks, so the next draw asks
                    // again.
                    if (list != null) {
                        artist.setArtworkList(controller.getList(url, response));
                        notifyDataSetChanged();
                    }
                }
            });
            controller.request();
        }

        private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggle buttons are handled, since the listener reads their checked state
                // and tag.
                if (v instanceof ToggleButton) {
                    onClickToggleButton((ToggleButton)v);
                }
            }
        };

        /**
         * Sends a follow or unfollow request with a progress dialog; the context must be a
         * BaseActivity for the dialog calls.
         */
        protected void requestFollow(final ArtistItem item, final boolean follow, final ToggleButton v) {
            if (mContext != null) {
                ((BaseActivity)mContext).showProgressDialog(true);
                AccountManager am = new AccountManager(mContext);
                am.setRequestListener(new BaseController.RequestListener() {
                    @Override
                    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                        ((BaseActivity)mContext).showProgressDialog(false);
                        // After a failure the cached flag is cleared, so the redraw sets the
                        // toggle back to the item's unchanged state; for example, a failed follow
                        // unchecks it again.
                        mIsCachedData = false;
                        SuggestListAdapter.this.notifyDataSetChanged();
                        PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                    }

                    @Override
                    public void onComplete(int token, Object cookie, Url url, Response response) {
                        ((BaseActivity)mContext).showProgressDialog(false);
                        ((SuggestFragment)getParent()).compareStatus(follow);
                        // follow api
                        FriendsController.updateFollowStatus(((SuggestItem)item).getSnsId(), follow ? 1 : 0);
                        // Success sets the requested state.
                        item.setFollowing(follow);
                        // The updated artist is sent to all artist observers, and the artwork
                        // observers are told to refresh.
                        DataObserverAdapter doa = PenUpApp.getApplication().getObserverAdapter();
                        ArtistObservable artistObservable = doa.getAritstObservable();
                        artistObservable.notifyArtistUpdate(item);
                        PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();

                        notifyDataSetChanged();
                        // The toast reports the state just stored on the item.
                        toastFollow(item, item.isFollowing());
                        // An event is sent only for follows, not for unfollows.
                        if (item.isFollowing()) {
                            GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_ADD_FRIENDS,
                                    GoogleAnalyticsSender.GA_ACTION_FOLLOW_ARTIST_FACEBOOK_FRIEND);
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            UiCommon.updateFollowIconColor(v, item.isFollowing(), getContext());
                        }
                    }
                });
                // The parent's status and the stored follow status are updated only after the
                // server call succeeds.
                if (follow) {
                    // The token tells which request finished; the listener above uses the captured
                    // follow flag.
                    am.follow(TOKEN_FOLLOW, item);
                } else {
                    am.unfollow(TOKEN_UNFOLLOW, item);
                }
            }
        }

        /**
         * Holds a row's child views so reused rows skip the lookups.
         */
        private static class ViewHolder {
            LoadingImageView image;

            TextView name;

            TextView snsname;

            TextView extra;

            ToggleButton follow;

            ArtworkThumbnailListView thumbnail;
        }

        private void toastFollow(FollowableItem followItem, boolean isFollow) {
            String followName = followItem.getName();
            // The chosen text is formatted with the artist's name.
            int followResId = (isFollow) ? R.string.toast_following : R.string.toast_unfollowing;
            Toast.makeText(mContext, String.format(mContext.getString(followResId), followName), Toast.LENGTH_SHORT).show();
        }

        private String getSocialInfo(ArtistItem artist) {
            int post = artist.getPostArtworkCount();
            int repost = artist.getRepostArtworkCount();
            int follower = artist.getFollowerCount();
            // Formats the post, repost and follower counts into one line.
            return mContext.getString(R.string.num_post_num_repost_num_follower, post, repost, follower);
        }

        /**
         * The toggle has already flipped by the time the click listener runs, so its checked state
         * is the state being requested.
         */
        protected void onClickToggleButton(ToggleButton v) {

            if (mContext != null) {
                // Without an account the toggle is forced unchecked and no request is sent.
                if (!SsoManager.getInstance(mContext).hasAccount()) {
                    v.setChecked(false);
                    return;
                }
            }

            // The artist was put in the tag by getView.
            ArtistItem item = (ArtistItem)v.getTag();
            if (item != null) {
                requestFollow(item, v.isChecked(), v);
            }
            // The spoken label changes at once, before the request finishes.
            if (v.isChecked()) {
                v.setContentDescription(v.getResources().getString(R.string.profile_option_unfollow));
            } else {
                v.setContentDescription(v.getResources().getString(R.string.profile_option_follow));
            }
        }

        /**
         * Called for every response before it is handled, so rows know whether to keep the user's
         * toggle state.
         */
        public void setCachedData(boolean isCached) {
            mIsCachedData = isCached;
        }
    }
}
