/*
 * Shows a curation card with up to two suggested friends, each row with a follow toggle. onCreate
 * asks FriendsController to sync Facebook friends and, once that finishes, to fetch the suggestion
 * list. The list arrives in onComplete and fills SuggestListAdapter; onActivityCreated runs the
 * same sequence with a new adapter and controller. An ArtistDataObserver registered with the app's
 * observer adapter copies follow changes into the rows until onDestroy removes it. Tapping the
 * title or a row opens FriendsActivity, and a toggle sends a follow or unfollow request through
 * AccountManager.
 */
package com.sec.penup.ui.curation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.AccountManager;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.FriendsController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.SuggestItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.friends.FriendsActivity;
import com.sec.penup.ui.widget.GaussianBlurImageView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import java.util.ArrayList;

public class CurationSuggestFriendsFragment extends CurationBaseFragment
        implements FriendsController.FriendsRequestListListener {

    private static final String TAG = "CurationSuggestFriendsFragment";
    /**
     * Holds the suggestions on the card, at most two once onComplete has run. The observer loops
     * take their bound from its size but read rows from mAdapter, so both must hold the same
     * items.
     */
    private ArrayList<SuggestItem> mList;
    private ListView mListView;
    private SuggestListAdapter mAdapter;
    private FriendsController mController;
    private GaussianBlurImageView mBanner;
    private TextView mTitle;
    private ArtistDataObserver mArtistDataObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new SuggestListAdapter(getActivity());
        mController = new FriendsController(getActivity());

        // Suggestions are requested only after the sync completes, and the progress dialog is
        // shown at that point rather than when the sync starts.
        mController.requestFriendsSync(SnsInfoManager.SnsType.FACEBOOK, new FriendsController.FriendsSyncListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
                mController.requestSuggestionList(CurationSuggestFriendsFragment.this);
                UiCommon.showProgressDialog(getActivity(), true);
            }
        });

        mList = new ArrayList<SuggestItem>();

        mArtistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artist) {
                // A SuggestItem whose snsId is followall or unfollowall sets every row at once;
                // any other SuggestItem is matched to a row by id.
                if (artist instanceof SuggestItem && ((SuggestItem) artist).getSnsId() != null) {
                    switch (((SuggestItem) artist).getSnsId()) {
                        case "followall":
                            // Until onComplete fills mList it is empty, so these loops do nothing.
                            for (int i = 0; i < mList.size(); i++) {
                                ((SuggestItem) mAdapter.getItem(i)).setFollowing(true);
                            }
                            break;
                        case "unfollowall":
                            for (int i = 0; i < mList.size(); i++) {
                                ((SuggestItem) mAdapter.getItem(i)).setFollowing(false);
                            }
                            break;
                        default:
                            for (int i = 0; i < mList.size(); i++) {
                                if (artist.getId().equals(((SuggestItem) mAdapter.getItem(i)).getId())) {
                                    if (artist.isFollowing()) {
                                        ((SuggestItem) mAdapter.getItem(i)).setFollowing(true);
                                    } else {
                                        ((SuggestItem) mAdapter.getItem(i)).setFollowing(false);
                                    }
                                }
                            }
                            break;
                    }
                } else if (artist != null && artist.getId() != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (artist.getId().equals(((SuggestItem) mAdapter.getItem(i)).getId())) {
                            ((SuggestItem) mAdapter.getItem(i)).setFollowing(artist.isFollowing());
                        }
                    }
                } else {
                    PLog.w(TAG, PLog.LogCategory.UI, "Artist is null");
                }
                // Runs after every branch, including the null case, so the list is redrawn and the
                // dialog hidden on each update.
                mAdapter.notifyDataSetChanged();
                UiCommon.showProgressDialog(getActivity(), false);
            }
        };
        PenUpApp app = PenUpApp.getApplication();
        // Registered here and removed in onDestroy, so the observer can outlive one view and
        // be added again on each onCreate.
        app.getObserverAdapter().addObserver(mArtistDataObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.curation_list, null);
        mBanner = (GaussianBlurImageView) view.findViewById(R.id.curation_banner);
        mTitle = (TextView) view.findViewById(R.id.curation_list_title);
        mListView = (ListView) view.findViewById(R.id.curation_list);
        mListView.setOnItemClickListener(mListItemClickListener);
        mListView.setDivider(null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(mCloseListener);

        // Uses mBanner and mTitle, so it has to come after the lookups above.
        setSuggestList();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces the adapter and controller made in onCreate and sends the sync again;
        // onComplete fills whichever adapter is current at that time.
        mAdapter = new SuggestListAdapter(getActivity());
        mController = new FriendsController(getActivity());

        mController.requestFriendsSync(SnsInfoManager.SnsType.FACEBOOK, new FriendsController.FriendsSyncListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
                mController.requestSuggestionList(CurationSuggestFriendsFragment.this);
                UiCommon.showProgressDialog(getActivity(), true);
            }
        });

    }

    @Override
    public void onComplete(ArrayList<? extends ArtistItem> items) {
        // A null or empty result leaves the previous list and adapter as they were, though the
        // dialog below is still hidden.
        if (items != null && !items.isEmpty()) {
            PLog.e(TAG, PLog.LogCategory.UI, "Is here coming? ");
            mList = new ArrayList<SuggestItem>();
            // Caps the card at two rows: five items give tempCount 2, and one item gives 1.
            int tempCount = items.size() <= 2 ? items.size() : 2;
            for (int i = 0; i < tempCount; i++) {
                // The cast requires the suggestion request to return SuggestItem objects.
                mList.add((SuggestItem) items.get(i));
            }

            // Clearing first stops rows from an earlier response from staying next to the new
            // ones.
            if (!mAdapter.isEmpty()) {
                mAdapter.clear();
            }
            mAdapter.addAll(mList);
            // Set here rather than in onCreateView, so the list has no adapter until data arrives.
            mListView.setAdapter(mAdapter);
        }
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onError() {
        UiCommon.showProgressDialog(getActivity(), false);
    }

    public void setSuggestList() {
        BitmapDrawable bdrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.curation_card_bg);
        Bitmap background = null;
        if (bdrawable != null) {
            background = bdrawable.getBitmap();
            mBanner.setBlurImageBitmap(background);
        }
        mTitle.setText(R.string.cuarion_suggest_friends);
        // The arrow sits at the right of the title, and tapping the title opens FriendsActivity,
        // the same as tapping a row.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.curation_arrow, 0);
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FriendsActivity.class);
                startActivity(intent);
            }
        });
    }

    private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), FriendsActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FriendsController.deleteFriendsAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PenUpApp app = PenUpApp.getApplication();
        // Pairs with the addObserver in onCreate, so the app-level adapter no longer holds this
        // fragment's observer after destruction.
        app.getObserverAdapter().removeObserver(mArtistDataObserver);
    }

    /**
     * Static, so it holds no reference to the fragment. Its Context must be a BaseActivity,
     * because requestFollow casts getContext() to show the progress dialog.
     */
    public static class SuggestListAdapter extends ArrayAdapter<SuggestItem> {
        private static final int TOKEN_FOLLOW = 0;
        private static final int TOKEN_UNFOLLOW = 1;

        private final LayoutInflater mInflater;

        public SuggestListAdapter(Context context) {
            super(context, 0);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * On success the item's flag is set, artwork observers are told to refresh, rows are
         * redrawn and a toast names the item. On error only the dialog is hidden and the rows
         * redrawn, so the toggle returns to the item's stored flag through getView.
         */
        public void requestFollow(final ArtistItem item, final boolean isFollow) {
            ((BaseActivity) getContext()).showProgressDialog(true);
            AccountManager am = new AccountManager(getContext());
            am.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onComplete(int id, Object cookie, Url url, Response response) {
                    ((BaseActivity) getContext()).showProgressDialog(false);
                    // The state is set from the requested direction.
                    item.setFollowing(isFollow);
                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();
                    notifyDataSetChanged();
                    toastFollow(item, item.isFollowing());
                }

                @Override
                public void onError(int id, final Object cookie, final BaseController.Error errorCode, final String errorMessage) {
                    ((BaseActivity) getContext()).showProgressDialog(false);
                    notifyDataSetChanged();
                    PLog.e("CurationTagFragment", PLog.LogCategory.NETWORK, this.getClass().getSimpleName() + " Error : " + errorCode.toString());
                }
            });

            if (isFollow) {
                am.follow(TOKEN_FOLLOW, item);
            } else {
                am.unfollow(TOKEN_UNFOLLOW, item);
            }
        }

        private static class ViewHolder {
            RoundedAvatarImageView headImage;
            TextView name;
            TextView contents;
            ToggleButton follow;
        }


        /**
         * The message depends only on isFollowing: true picks toast_following, false picks
         * toast_unfollowing, and the item's name is formatted into it.
         */
        private void toastFollow(FollowableItem followItem, boolean isFollowing) {
            String name = followItem.getName();
            int msgId = 0;
            switch (followItem.getFollowingType()) {
                case ARTIST:
                    msgId = isFollowing ? R.string.toast_following : R.string.toast_unfollowing;
                    break;
                case COLLECTION:
                case TAG:
                    msgId = isFollowing ? R.string.toast_following : R.string.toast_unfollowing;
                    break;
            }

            Toast.makeText(getContext(), String.format(getContext().getString(msgId), name), Toast.LENGTH_SHORT)
                    .show();
        }

        /**
         * One instance is shared by every row; the clicked button's tag carries its SuggestItem.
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
            View view = convertView;
            ViewHolder holder;

            if (view == null) {
                view = mInflater.inflate(R.layout.curation_list_friends, null);
                holder = new ViewHolder();

                holder.headImage = (RoundedAvatarImageView) view.findViewById(R.id.list_image);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.contents = (TextView) view.findViewById(R.id.contents);
                holder.follow = (ToggleButton) view.findViewById(R.id.follow);


                view.setTag(holder);
            } else {
                // A recycled row cancels its earlier avatar load and clears the bitmap, so the
                // previous user's picture does not stay up while the new one loads.
                holder = (ViewHolder) view.getTag();
                holder.headImage.cancel();
                holder.headImage.load(null);
                holder.headImage.setAvatarBitmap(null);
            }
            SuggestItem item = getItem(position);
            holder.headImage.load(item.getAvatarThumbnailUrl());
            holder.name.setText(item.getUserName());
            int postArtworkCount = item.getPostArtworkCount();
            int repostArtworkCount = item.getRepostArtworkCount();
            int followerCount = item.getFollowerCount();
            // The three counts fill the string's format arguments in the order post, repost,
            // follower.
            SpannableStringBuilder textSpannableBuilder = new SpannableStringBuilder(getContext().getString(R.string.num_post_num_repost_num_follower,
                    postArtworkCount, repostArtworkCount, followerCount));
            holder.contents.setText(TextUtils.highlightNumber(getContext(), textSpannableBuilder, R.style.TextAppearance_V3));

            // Set on every bind because rows are reused; the tag links the button back to this
            // item for the click handler.
            holder.follow.setChecked(item.isFollowing());
            holder.follow.setTag(item);
            holder.follow.setVisibility(View.VISIBLE);
            holder.follow.setOnClickListener(mFollowClickListener);

            return view;
        }

        public void onClickToggleButton(ToggleButton v) {
            // With no signed-in account the toggle is forced off and no request is sent.
            if (getContext() != null && !SsoManager.getInstance(getContext()).hasAccount()) {
                v.setChecked(false);
                return;
            }

            // The button has already flipped when the click arrives, so isChecked is the requested
            // state: checked means follow.
            final SuggestItem item = (SuggestItem) v.getTag();
            if (item != null) {
                requestFollow(item, v.isChecked());
            }
        }
    }
}
