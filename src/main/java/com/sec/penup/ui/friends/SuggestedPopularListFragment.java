/*
 * Shows artists from the popular artist list as follow suggestions, either a single row or every
 * candidate when the fragment is given arguments. onCreate starts the list request, and each reply
 * reaches onComplete. onComplete drops artists the user already follows and the user's own entry,
 * then fills the adapter. If a page yields nothing, it asks for the next page, and when no page is
 * left it shows an empty view. The nested adapter draws each row and sends follow or unfollow
 * requests from the row's toggle. Two app-wide observers keep the rows in step with follow and
 * block changes made elsewhere.
 */
package com.sec.penup.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.sec.penup.controller.ArtistListController;
import com.sec.penup.controller.ArtworkSimpleListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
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

import org.json.JSONObject;

/**
 * The fragment is its own request listener, so every page the controller loads, including pages
 * fetched by next(), comes back through onComplete.
 */
public class SuggestedPopularListFragment extends BaseListFragment<SuggestItem> implements BaseController.RequestListener {
    public static final String TAG = "SuggestedPopularListFragment";

    /**
     * Request code for opening ProfileActivity; onActivityResult matches it to read back the
     * follow state.
     */
    private static final int REQUEST_FOLLOW_ITEM = 1;
    /**
     * Row count in compact mode; onComplete adds exactly this many from a non-empty filtered list.
     */
    private static final int SUGGEST_COUNT = 1;

    /**
     * Passed to createPopularListController when the list request is built.
     */
    protected static final String ALL = "all";
    /**
     * Static, so it is shared by every instance; the adapter sets it to the artist whose follow
     * state last changed successfully.
     */
    public static ArtistItem mArtistItem;

    /**
     * Set in onActivityCreated; when true, every filtered artist is listed instead of
     * SUGGEST_COUNT.
     */
    private boolean mIsShowAll;
    /**
     * False once the last page has produced no candidate; it drives the empty view and the
     * parent's see-more control.
     */
    private boolean mVisibility;
    /**
     * Id of the artist shown in compact mode; the data observer compares updates against it.
     */
    private String mArtistId;
    private SuggestFragment mFragment;
    private ArtistDataObserver mArtistDataObserver;
    private ArtistBlockObserver mArtistBLockedObserver;
    PopularArtistAdapter mPopularArtistAdapter;
    ArtistListController mArtistController;
    private SsoManager mSsoManager;

    /**
     * Row last opened from the list; onActivityResult writes the returned follow state into it.
     */
    private FollowableItem mSelectedFollowItem = null;

    /**
     * Registers an app-wide observer that copies the follow flag onto the displayed row when that
     * artist changes elsewhere; onDestroy removes it.
     */
    private void registerObserver() {
        mArtistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
                if (artistItem != null && artistItem.getId() != null
                        && mPopularArtistAdapter.getCount() > 0 && artistItem.getId().equals(mArtistId) && mPopularArtistAdapter.getItem(0) != null) {
                    if (artistItem.isFollowing()) {
                        mPopularArtistAdapter.getItem(0).setFollowing(true);
                    } else {
                        mPopularArtistAdapter.getItem(0).setFollowing(false);
                    }
                }
                // The adapter is refreshed for every artist update, including ones that did not
                // match.
                mPopularArtistAdapter.notifyDataSetChanged();
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistDataObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fragment without a parent is retained, so a top-level instance keeps its adapter,
        // controller and state across configuration changes.
        if(getParentFragment() == null) {
            setRetainInstance(true);
        }

        // The request starts before any view exists; onComplete returns early if no activity is
        // attached when the reply arrives.
        UiCommon.showProgressDialog(getActivity(), true);
        mArtistController = ArtistController.createPopularListController(getActivity(), ALL, 20, false, false);
        mArtistController.setRequestListener(this);
        mArtistController.request();

        mSsoManager = SsoManager.getInstance(getActivity());
        mVisibility = true;

        registerObserver();

        mPopularArtistAdapter = new PopularArtistAdapter(getActivity());
        setListAdapter(mPopularArtistAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is off, so the list reloads only through the controller calls in this
        // class.
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mIsShowAll = false;
        // The presence of any arguments bundle selects show-all mode with dividers, whatever the
        // bundle holds.
        Bundle bundle = getArguments();
        if(bundle == null) {
            getListView().setDivider(null);
        } else {
            mIsShowAll = true;
            getListView().setDivider(getResources().getDrawable(R.drawable.divider_horizontal_light));
        }
        // A load that already found nothing, for example on a retained instance whose views were
        // recreated, needs the empty view set again on the new ListView.
        if (!mVisibility) {
            showEmptyView();
        }
    }

    /**
     * Handles one page of the popular list: it filters the page, pages forward while a page yields
     * nothing, and fills the adapter in compact or show-all mode.
     */
    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        if (isDetached() || getActivity() == null || response == null || response.getResult() == null) {
            return;
        }

        // The self-filter below needs the signed-in account id, so without an account the reply is
        // dropped and only the progress dialog is dismissed.
        if (!mSsoManager.hasAccount()) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "Account is not linked. ");
            UiCommon.showProgressDialog(getActivity(), false);
            return;
        }

        JSONObject json = response.getResult();
        if (json == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "Json is null");
        } else {
            // A null list from the controller is treated as an empty page.
            ArrayList<? extends ArtistItem> list = mArtistController.getList(url, response);
            ArrayList<ArtistItem> resultList = new ArrayList<ArtistItem>();
            String myArtistId = mSsoManager.getAccount().getId();
            // An empty own id would make the self-filter meaningless, so it is treated as an
            // illegal state.
            if(TextUtils.isEmpty(myArtistId)){
                throw new IllegalStateException("Artist id must not be null");
            }
            if (mPopularArtistAdapter != null) {
                // Each reply replaces the rows rather than appending, so a page fetched by next()
                // overwrites the previous result.
                mPopularArtistAdapter.clear();

                // Suggest only artists that are not followed yet and are not the user
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Example: if a page holds A (followed), the user, B and C, resultList
                        // becomes [B, C]. Compact mode then shows B and stores its id, while
                        // show-all mode shows B and C.
                        if(!list.get(i).isFollowing() && !myArtistId.equals(list.get(i).getId())) {
                            resultList.add(list.get(i));
                        }
                    }
                }

                if (resultList.isEmpty()) {
                    // Nothing to suggest on this page, try the next one
                    if (mArtistController.hasNext()) {
                        // The next page arrives through onComplete again, so the search continues
                        // until a page yields a candidate or hasNext is false.
                        mArtistController.next();
                    } else {
                        // Reached only when every remaining page has been filtered down to
                        // nothing.
                        mVisibility = false;
                        showEmptyView();
                        UiCommon.showProgressDialog(getActivity(), false);
                    }
                } else {
                    int resultSize = SUGGEST_COUNT;
                    if (mIsShowAll) {
                        resultSize = resultList.size();
                        UiCommon.showProgressDialog(getActivity(), false);
                    } else {
                        // Only compact mode records the shown id, because the data observer
                        // mirrors changes onto row 0 alone.
                        mArtistId = resultList.get(0).getId();
                    }
                    for (int i = 0; i < resultSize; i++) {
                        mPopularArtistAdapter.add(resultList.get(i));
                    }
                    mPopularArtistAdapter.notifyDataSetChanged();
                    mVisibility = true;
                }

                // setFragment must have been called before the reply arrives for the parent to
                // learn the see-more state.
                if (mFragment != null) {
                    mFragment.setSeeMoreVisible(mVisibility);
                }

                UiCommon.showProgressDialog(getActivity(), false);
            }
        }
    }

    /**
     * Applies the follow state returned by the profile screen to the clicked row; a missing extra
     * counts as not following.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOLLOW_ITEM) {
            if (resultCode == Activity.RESULT_OK) {
                if (mSelectedFollowItem != null) {
                    if (data != null) {
                        boolean isFollow = data.getBooleanExtra("follow_state", false);
                        mSelectedFollowItem.setFollowing(isFollow);
                        mPopularArtistAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Clicks on header views give a negative position and are ignored.
        position -= getListView().getHeaderViewsCount();
        if (position >= 0) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            mSelectedFollowItem = mPopularArtistAdapter.getItem(position);
            intent.putExtra("artist_id", mSelectedFollowItem.getId());
            // Each click removes the previous mArtistBLockedObserver and replaces it, so only the
            // last opened artist's block observer remains to be removed in onDestroy.
            registerArtistObserver(mPopularArtistAdapter.getItem(position));
            if (intent != null) {
                // When nested, the parent fragment starts the profile screen, so the result goes
                // to the parent first.
                Fragment fragment = getParentFragment();
                if (fragment == null) {
                    startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                } else {
                    fragment.startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the data observer and the block observer left by the most recent row click.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);
        super.onDestroy();
    }

    /**
     * Sets the parent that receives see-more visibility after each load.
     */
    public void setFragment(SuggestFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Builds a new TextView on each call and sets it as the list's empty view, which shows while
     * the adapter has no rows.
     */
    private void showEmptyView() {
        TextView emptyView = new TextView(getActivity());
        emptyView.setText(getResources().getString(R.string.no_suggested_user));
        emptyView.setTextAppearance(getActivity(), R.style.TextAppearance_V18);
        emptyView.setGravity(Gravity.CENTER);
        getListView().setEmptyView(emptyView);
    }
    /**
     * Watches the clicked artist. When it is reported blocked, the rows are cleared and the first
     * page is requested again, so onComplete rebuilds the suggestions from scratch.
     */
    private void registerArtistObserver(ArtistItem artistItem) {
        if (mArtistBLockedObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);
        }
        mArtistBLockedObserver = new ArtistBlockObserver(artistItem.getId()) {
            @Override
            public void onArtistUpdated(ArtistItem artistItem, boolean isBlock) {
                if (artistItem != null) {
                    if (isBlock) {
                        mPopularArtistAdapter.clear();
                        mPopularArtistAdapter.notifyDataSetChanged();
                        mArtistController.request();
                    }
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }

    /**
     * In FriendsActivity, if the shown artist has since been followed, the list is requested
     * again; onComplete drops followed artists, so a new suggestion replaces it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mPopularArtistAdapter != null && !mPopularArtistAdapter.isEmpty() && getActivity() instanceof FriendsActivity && mPopularArtistAdapter.getItem(0).isFollowing()) {
            UiCommon.showProgressDialog(getActivity(), true);
            mArtistController.request();
        }
    }

    /**
     * Binds ArtistItem rows to followable_list_item_with_thumbnail and handles the follow toggle
     * in each row.
     */
    public static class PopularArtistAdapter extends ArrayAdapter<ArtistItem> {
        private final Context mContext;
        private final LayoutInflater mInflater;

        private static final int TOKEN_FOLLOW = 0;
        private static final int TOKEN_UNFOLLOW = 1;

        public PopularArtistAdapter(Context context) {
            // Resource 0 is harmless here because getView is overridden and inflates its own
            // layout.
            super(context, 0);

            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and reused through the tag on recycled
            // rows.
            if (convertView == null) {
                int layout = R.layout.followable_list_item_with_thumbnail;
                convertView = mInflater.inflate(layout, null);

                holder = new ViewHolder();
                holder.image = (LoadingImageView) convertView.findViewById(R.id.image);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.extra = (TextView) convertView.findViewById(R.id.extra);
                holder.follow = (ToggleButton) convertView.findViewById(R.id.follow);
                // One listener serves every row; it reads the artist from the button's tag at
                // click time, so a recycled row acts on the artist it currently shows.
                holder.follow.setOnClickListener(mFollowClickListener);
                holder.follow.setContentDescription(getItem(position).isFollowing() ? getContext().getString(R.string.profile_option_unfollow) : getContext().getString(R.string.profile_option_follow));
                if (mContext instanceof Activity) {
                    Utility.setHoverText((Activity) mContext, holder.follow);
                }
                holder.thumbnail = (ArtworkThumbnailListView) convertView.findViewById(R.id.thumbnail);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ArtistItem artist = getItem(position);

            // The checked state and tag are set on every bind, because a recycled view still
            // carries the previous row's values.
            holder.follow.setChecked(artist.isFollowing());
            holder.follow.setTag(artist);
            holder.follow.setContentDescription(artist.isFollowing() ? convertView.getResources().getString(R.string.profile_option_unfollow) : convertView.getResources().getString(R.string.profile_option_follow));
            holder.follow.setTag(artist);
            // Before Lollipop, the icon color is updated by hand to match the follow state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                UiCommon.updateFollowIconColor(holder.follow, artist.isFollowing(), getContext());
            }

            holder.name.setText(artist.getName());

            // The default drawable is set first so a recycled row does not show the old avatar
            // while the new one loads.
            holder.image.setDefaultDrawable();
            holder.image.load(artist.getAvatarThumbnailUrl());

            holder.extra.setText(getSocialInfo(artist));
            if(holder.thumbnail != null){
                holder.thumbnail.reset();
                // Example: 3 posts and 2 reposts give 5, so the strip shows; 0 and 0 hide it.
                int artworkCount = artist.getPostArtworkCount() + artist.getRepostArtworkCount();
                if(artworkCount > 0) {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    List<ArtworkSimpleItem> artworkList = artist.getArtworkList();
                    if(artworkList == null){
                        // Once the fetched list is stored on the artist, notifyDataSetChanged
                        // rebinds the row and the else branch loads the images.
                        requestArtworkThumbnail(artist, holder.thumbnail.getNumColumns());
                    } else {
                        int count = artworkList.size();
                        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
                        for(int i = 0; i < count; i++){
                            holder.thumbnail.loadArtworkThumbnail(i, artworkList.get(i).getSmallThumbnailUrl(), scaleType);
                        }
                    }
                } else {
                    holder.thumbnail.setVisibility(View.GONE);
                }
            }

            // The user's own row gets no follow toggle.
            if (SsoManager.getInstance(mContext).isMe(artist.getId())) {
                holder.follow.setVisibility(View.GONE);
            } else {
                holder.follow.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Fetches thumbnails sized to the strip's column count; a successful reply is stored on
         * the artist and redraws the list, and an error is only logged.
         */
        private void requestArtworkThumbnail(final ArtistItem artist, int numColumns) {
            final ArtworkSimpleListController controller = ArtistController.createThumbnailListController(mContext, artist.getId(), numColumns);
            controller.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                    if(list != null) {
                        artist.setArtworkList(controller.getList(url, response));
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String msg) {
                    PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                }
            });
            controller.request();
        }

        /**
         * Sends a follow or unfollow request according to the toggle. On success it updates the
         * item, broadcasts the change, shows a toast and redraws.
         */
        protected void requestFollow(final ArtistItem item, final boolean follow, final ToggleButton v) {
            if (mContext != null) {
                ((BaseActivity) mContext).showProgressDialog(true);
                AccountManager am = new AccountManager(mContext);
                am.setRequestListener(new BaseController.RequestListener() {
                    @Override
                    public void onComplete(int token, Object cookie, Url url, Response response) {
                        ((BaseActivity) mContext).showProgressDialog(false);
                        // The follow state is set to the requested value.
                        item.setFollowing(follow);
                        // This broadcast reaches ArtistDataObserver listeners, including the
                        // fragment's own registerObserver callback.
                        PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(item);
                        mArtistItem = item;

                        // Tells artwork observers to refresh after the follow state changes.
                        PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();

                        notifyDataSetChanged();

                        String followName = item.getName();

                        int followResId;
                        if (item.isFollowing()) {
                            followResId = R.string.toast_following;
                            GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_ADD_FRIENDS, GoogleAnalyticsSender.GA_ACTION_FOLLOW_ARTIST_SUGGESTED_ARTIST);
                        } else {
                            followResId = R.string.toast_unfollowing;
                        }

                        // The toast uses the application context and fills the message with the
                        // artist's name.
                        Toast.makeText(PenUpApp.getApplication().getApplicationContext(), String.format(mContext.getString(followResId), followName), Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            UiCommon.updateFollowIconColor(v, item.isFollowing(), getContext());
                        }
                    }

                    @Override
                    public void onError(int token, Object cookie, BaseController.Error error, String msg) {
                        ((BaseActivity) mContext).showProgressDialog(false);
                        // On failure the item's flag is unchanged, so redrawing resets the toggle
                        // to the old state through getView.
                        notifyDataSetChanged();
                        PLog.e("FollowableListFragment", PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                    }
                });

                if (follow) {
                    am.follow(TOKEN_FOLLOW, item);
                } else {
                    am.unfollow(TOKEN_UNFOLLOW, item);
                }
            }
        }

        /**
         * Example: 3 posts, 1 repost and 10 followers fill the string's three placeholders in that
         * order.
         */
        private String getSocialInfo(ArtistItem artist) {
            int post = artist.getPostArtworkCount();
            int repost = artist.getRepostArtworkCount();
            int follower = artist.getFollowerCount();

            return mContext.getString(R.string.num_post_num_repost_num_follower, post, repost, follower);
        }

        protected void onClickToggleButton(ToggleButton v) {
            // Without an account the toggle is forced unchecked and no request is sent.
            if (mContext != null && !SsoManager.getInstance(mContext).hasAccount()) {
                v.setChecked(false);
                return;
            }
            // The tag holds the row's artist, set in getView.
            ArtistItem item = (ArtistItem) v.getTag();
            if (item != null) {
                requestFollow(item, v.isChecked(), v);
                // The content description flips at once, before the server replies.
                if (v.isChecked()) {
                    v.setContentDescription(v.getResources().getString(R.string.profile_option_unfollow));
                } else {
                    v.setContentDescription(v.getResources().getString(R.string.profile_option_follow));
                }
            }
        }

        /**
         * Clicks from views other than toggle buttons are ignored.
         */
        private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v instanceof ToggleButton) {
                    onClickToggleButton((ToggleButton) v);
                }
            }
        };

        /**
         * Caches one row's child views so recycled rows skip the findViewById calls.
         */
        private static class ViewHolder {
            LoadingImageView image;
            TextView name;
            TextView extra;
            ToggleButton follow;
            ArtworkThumbnailListView thumbnail;
        }
    }
}
