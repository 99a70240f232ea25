/*
 * Lists suggested artists passed in through the fragment arguments, one row each with avatar,
 * name, SNS name, counts, a follow toggle and artwork thumbnails. The "Gubun" argument picks the
 * mode, and every branch here acts only for "Suggest", in which onCreate fills SuggestListAdapter
 * from the parcelable list stored under suggestSearchList. A row click opens ProfileActivity for a
 * result, and the follow_state it returns is written into the clicked item. A toggle click sends
 * follow or unfollow through AccountManager, which on success notifies the application's artist
 * observable. The fragment's ArtistDataObserver copies those updates into its rows and is removed
 * in onDestroy.
 */
package com.sec.penup.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.DataObserverAdapter;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.artist.ArtistObservable;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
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

public class FriendsSearchListFragment extends BaseListFragment<ArtistItem> implements BaseController.RequestListener {
    private static final int REQUEST_FOLLOW_ITEM = 1;

    /**
     * Value of the "Gubun" argument that turns on the suggest list; other values leave the list
     * without an adapter or observer.
     */
    protected static final String GUBUN_SUGGEST = "Suggest";
    private static final String SUGGEST_SEARCH = "suggestSearchList";

    public static final String TAG = "FriendsSearchListFragment";

    /**
     * Set from the arguments in onCreate and cleared right after its items are copied into the
     * adapter. It is null if the argument list was missing, and the observer then skips its
     * matching loop.
     */
    ArrayList<ArtistItem> mList;
    SuggestListAdapter mSAdapter;
    private String mGubun;
    /**
     * Size of the argument list, taken once in onCreate; the observer checks only this many
     * adapter rows.
     */
    private int mListCount;
    private ArtistDataObserver mArtistDataObserver;
    /**
     * The row item last clicked; onActivityResult writes the returned follow state into it.
     */
    FollowableItem mSelectedFollowItem = null;

    /**
     * Gives every instance a Bundle, so onCreate can read arguments even when the caller sets
     * none.
     */
    public FriendsSearchListFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a top-level fragment is retained. The adapter then outlives the activity, which is
        // why onActivityCreated rebuilds it.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }

        Bundle gubun = getArguments();
        mGubun = gubun.getString("Gubun");
        mList = new ArrayList<ArtistItem>();
        if (mGubun.equals(GUBUN_SUGGEST)) {
            mList = gubun.getParcelableArrayList(SUGGEST_SEARCH);
            mSAdapter = new SuggestListAdapter(getActivity());
            if (!mSAdapter.isEmpty()) {
                mSAdapter.clear();
            }
            setListAdapter(mSAdapter);
            // ArrayAdapter.addAll adds the items to the adapter's own list, so clearing mList
            // afterwards leaves the rows in place.
            if (mList != null) {
                mListCount = mList.size();
                mSAdapter.addAll(mList);
                mList.clear();
            }
        }
    }

    /**
     * Creates an observer that matches an updated artist by id against the first mListCount rows
     * and copies its follow flag. For example, with mListCount 3 and an update whose id equals row
     * 1, only row 1 changes. It is added to the application's observer adapter.
     */
    private void registerObserver() {
        mArtistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem item) {
                if (item != null && mList != null) {
                    for (int i = 0; i < mListCount; i++) {
                        if (item.getId().equals(mSAdapter.getItem(i).getId())
                                ) {
                            if (item.isFollowing()) {
                                mSAdapter.getItem(i).setFollowing(true);
                            } else {
                                mSAdapter.getItem(i).setFollowing(false);
                            }
                        }
                    }
                }
                // Runs on every update, even one with no matching row, so the list is always
                // redrawn and the progress dialog is always hidden.
                mSAdapter.notifyDataSetChanged();
                UiCommon.showProgressDialog(getActivity(), false);
            }
        };
        PenUpApp app = PenUpApp.getApplication();
        app.getObserverAdapter().addObserver(mArtistDataObserver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is off because the rows come from the arguments and not from a reload.
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        getListView().setVerticalScrollBarEnabled(false);

        if (mGubun.equals(GUBUN_SUGGEST)) {
            // A retained instance gets a new activity, so the adapter is rebuilt on it with the
            // same items.
            if (mSAdapter != null && mSAdapter.getContext() != getActivity()) {
                // Items are copied in order into an adapter bound to the new activity, so rows
                // keep their positions.
                SuggestListAdapter adapter = new SuggestListAdapter(getActivity());
                for (int i = 0; i < mSAdapter.getCount(); i++) {
                    adapter.add(mSAdapter.getItem(i));
                }
                mSAdapter = adapter;
                setListAdapter(mSAdapter);
            }
            // The field survives in a retained instance, so this check keeps a second observer
            // from being registered after re-creation.
            if (mArtistDataObserver == null) {
                registerObserver();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_FOLLOW_ITEM) {
            if (resultCode == Activity.RESULT_OK) {
                if (mSelectedFollowItem != null && data != null) {
                    // A result without the extra counts as not following, so the item is set to
                    // unfollowed.
                    boolean isFollow = data.getBooleanExtra("follow_state", false);
                    mSelectedFollowItem.setFollowing(isFollow);
                    mSAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Header rows are counted in the list position. With one header, a click at position 3
        // maps to item 2, and a click on the header gives -1, which is ignored.
        position -= getListView().getHeaderViewsCount();

        if (position >= 0) {
            if (mGubun.equals(GUBUN_SUGGEST)) {
                mSelectedFollowItem = mSAdapter.getItem(position);
                final Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("artist_id", mSelectedFollowItem.getId());
                if (intent != null) {
                    // When nested, the parent starts the activity, so the result arrives at the
                    // parent's onActivityResult and not directly here.
                    Fragment parent = getParentFragment();
                    if (parent == null) {
                        startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                    } else {
                        parent.startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                    }
                }
            }
        }
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // Responses that arrive after detaching, or that have no result, are only logged. The
        // cached flag is set before the base class handles the data.
        if (getActivity() != null && response != null && response.getResult() != null) {
            if (mGubun.equals(GUBUN_SUGGEST)) {
                mSAdapter.setCachedData(response.isCachedResponse());
            }
            super.onComplete(token, cookie, url, response);
        } else {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "response is null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PenUpApp app = PenUpApp.getApplication();
        app.getObserverAdapter().removeObserver(mArtistDataObserver);
    }

    /**
     * Adapter for suggestion rows. It sends follow requests itself and casts its context to
     * BaseActivity to show progress, so it must be built on a BaseActivity.
     */
    public static class SuggestListAdapter extends ArrayAdapter<ArtistItem> {
        private final Context mContext;
        private final LayoutInflater mInflater;
        /**
         * The item most recently bound through the branch that resets a row from its item.
         */
        private ArtistItem mItem;
        /**
         * True while the last response came from cache; getView then may keep a toggle's visible
         * state. A failed follow request resets it to false.
         */
        private boolean mIsCachedData;
        private static final int TOKEN_FOLLOW = 0;
        private static final int TOKEN_UNFOLLOW = 1;

        public SuggestListAdapter(Context context) {
            super(context, 0);
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setArtist(ArtistItem item) {
            mItem = item;
        }

        public ArtistItem getArtist() {
            return mItem;
        }

        /**
         * One listener is shared by all rows; the artist is read from the toggle's tag.
         */
        private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ToggleButton) {
                    onClickToggleButton((ToggleButton) v);
                }
            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                int resource = R.layout.suggest_list_item_with_thumbnail;
                convertView = mInflater.inflate(resource, null);

                holder = new ViewHolder();
                holder.image = (LoadingImageView) convertView
                        .findViewById(R.id.image);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.extra = (TextView) convertView.findViewById(R.id.extra);
                holder.snsname = (TextView) convertView.findViewById(R.id.sns_name);
                holder.follow = (ToggleButton) convertView
                        .findViewById(R.id.follow);
                holder.follow.setOnClickListener(mFollowClickListener);
                holder.thumbnail = (ArtworkThumbnailListView) convertView
                        .findViewById(R.id.thumbnail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ArtistItem item = getItem(position);
            final ArtistItem artist = item;
            // Every item must be a SuggestItem, or this cast throws ClassCastException.
            SuggestItem suggest = (SuggestItem) item;

            holder.snsname.setText(suggest.getSnsName());

            // If a recycled row already shows this artist's name, its toggle disagrees with the
            // item, and the data is cached, the toggle keeps its current state. For example, a
            // checked toggle for an item marked not following stays checked and gets the unfollow
            // description. In every other case the toggle is reset from the item and the extra
            // text is rebuilt.
            boolean bChecked = holder.follow.isChecked();
            boolean bChangeFlag = false;
            if (holder.name.getText().equals(item.getName()) &&
                    bChecked != item.isFollowing()
                    && mIsCachedData) {
                holder.follow.setChecked(bChecked);

                holder.follow
                        .setContentDescription(bChecked ? convertView.getResources().getString(
                                R.string.profile_option_unfollow)
                                : convertView.getResources().getString(
                                R.string.profile_option_follow));

            } else {
                holder.follow.setChecked(item.isFollowing());

                holder.follow
                        .setContentDescription(item.isFollowing() ? convertView.getResources()
                                .getString(R.string.profile_option_unfollow) : convertView.getResources().getString(R.string.profile_option_follow));

                holder.follow.setTag(item);

                setArtist(item);
                bChangeFlag = true;
            }

            holder.follow.setTag(item);
            holder.name.setText(artist.getName());
            holder.image.load(artist.getAvatarThumbnailUrl());
            // In the branch that keeps the toggle, the row shows the same name, so its existing
            // counts text is left as it is.
            if (bChangeFlag) {
                holder.extra.setText(getSocialHighlightInfo(artist));
            }

            // reset clears the old row's thumbnails first. With 2 posts and 1 repost the count is
            // 3, so the strip is shown; with none it is hidden.
            if (holder.thumbnail != null) {
                holder.thumbnail.reset();
                final int artworkCount = artist.getPostArtworkCount() + artist.getRepostArtworkCount();
                if (artworkCount > 0) {
                    holder.thumbnail.setVisibility(View.VISIBLE);

                    List<ArtworkSimpleItem> artworkList = artist.getArtworkList();
                    if (artworkList == null) {
                        // The number of columns serves as the width; once the list arrives it is
                        // stored on the artist and a redraw loads the images.
                        requestArtworkThumbnail(artist, holder.thumbnail.getNumColumns());
                    } else {
                        final int count = artworkList.size();
                        for (int i = 0; i < count; i++) {
                            holder.thumbnail.loadArtworkThumbnail(i, artworkList.get(i).getSmallThumbnailUrl(), null);
                        }
                    }
                } else {
                    holder.thumbnail.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Shows progress and sends follow or unfollow with a separate token, using a new
         * AccountManager for each request.
         */
        protected void requestFollow(final ArtistItem item, final boolean follow) {
            if (mContext != null) {
                ((BaseActivity) mContext).showProgressDialog(true);

                AccountManager am = new AccountManager(mContext);

                am.setRequestListener(new BaseController.RequestListener() {

                    @Override
                    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                        ((BaseActivity) mContext).showProgressDialog(false);
                        // Clearing the cached flag and redrawing makes getView set the toggle back
                        // from the item, whose flag is still the old one, undoing the click.
                        mIsCachedData = false;
                        SuggestListAdapter.this.notifyDataSetChanged();
                        PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                    }

                    @Override
                    public void onComplete(int token, Object cookie, Url url, Response response) {
                        ((BaseActivity) mContext).showProgressDialog(false);
                        // On success the local state is set from follow rather than read back
                        // from the server. Observers and the artwork list are then told, so other
                        // screens pick up the change.
                        item.setFollowing(follow);

                        // Goes through the same application observer adapter the fragment
                        // registers with, so other screens can update the artist.
                        DataObserverAdapter doa = PenUpApp.getApplication().getObserverAdapter();
                        ArtistObservable artistObservable = doa.getAritstObservable();
                        artistObservable.notifyArtistUpdate(item);

                        PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();

                        SuggestListAdapter.this.notifyDataSetChanged();
                        toastFollow(item, item.isFollowing());
                    }
                });

                if (follow) {
                    am.follow(TOKEN_FOLLOW, item);
                } else {
                    am.unfollow(TOKEN_UNFOLLOW, item);
                }
            }
        }

        private void toastFollow(FollowableItem item, boolean isFollow) {
            String name = item.getName(), strToast;
            if (isFollow) {
                // The format string takes the artist's name.
                strToast = String.format(mContext.getString(R.string.toast_following), name);
            } else {
                strToast = String.format(mContext.getString(R.string.toast_unfollowing), name);
            }

            Toast.makeText(mContext, strToast, Toast.LENGTH_SHORT).show();
        }

        private static class ViewHolder {
            LoadingImageView image;
            TextView name;
            TextView snsname;
            ToggleButton follow;
            TextView extra;
            ArtworkThumbnailListView thumbnail;
        }

        private Spanned getSocialHighlightInfo(ArtistItem item) {
            int post = item.getPostArtworkCount();
            int repost = item.getRepostArtworkCount();
            int follower = item.getFollowerCount();
            // The three counts fill one string, for example 5 posts, 2 reposts and 10 followers,
            // and the numbers are then styled with the given text appearance.
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    mContext.getString(R.string.num_post_num_repost_num_follower, post, repost, follower));
            return TextUtils.highlightNumber(mContext, ssb, R.style.TextAppearance_V3);
        }

        private void requestArtworkThumbnail(final ArtistItem artist, final int width) {
            // A new controller is created for each artist whose artwork list is still null.
            final ArtworkSimpleListController controller = ArtistController.createThumbnailListController(mContext, artist.getId(), width);
            controller.setRequestListener(new BaseController.RequestListener() {

                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                    PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                    if (list != null) {
                        artist.setArtworkList(controller.getList(url, response));
                        notifyDataSetChanged();
                    }
                }
            });
            controller.request();
        }

        protected void onClickToggleButton(ToggleButton v) {
            // Without an account the toggle is forced off and no request is sent.
            if (mContext != null && !SsoManager.getInstance(mContext).hasAccount()) {
                v.setChecked(false);
                return;
            }

            // The tag is the row's item, set in getView.
            ArtistItem item = (ArtistItem) v.getTag();
            if (item != null) {
                requestFollow(item, v.isChecked());
            }

            // A checked toggle means following, so its description offers the unfollow action.
            if (v.isChecked()) {
                v.setContentDescription(v.getResources().getString(R.string.profile_option_unfollow));
            } else {
                v.setContentDescription(v.getResources().getString(R.string.profile_option_follow));
            }
        }

        /**
         * Called by the fragment with each response's cached state.
         */
        public void setCachedData(boolean bCachedData) {
            mIsCachedData = bCachedData;
        }
    }
}
