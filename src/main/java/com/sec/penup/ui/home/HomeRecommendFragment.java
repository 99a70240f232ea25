/*
 * Shows one recommended artwork as a home-screen card, with its thumbnail, artist avatar and name,
 * title, counts, and badge and theme icons. A caller passes a list to setArtworkList, which stores
 * it in mList and fills the widgets from the first item. Click handlers on the widgets check the
 * network and then open the detail, profile or full-list screens. An observer registered in
 * onViewCreated applies deletions and updates made elsewhere in the app to mList, then rebinds or
 * clears the card. setArtworkList and resetData use widgets that are only found in onViewCreated,
 * so callers must wait until the view exists.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.HomeController;
import com.sec.penup.controller.request.content.home.Home;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkListManager;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.tools.WinsetUtils;

import java.util.ArrayList;

public class HomeRecommendFragment extends Fragment {

    private static final String TAG = HomeRecommendFragment.class.getSimpleName();
    private RoundedCornerImageLayout mMainThumbnail;
    private RoundedAvatarImageView mAvatar;
    private TextView mTitle;
    private TextView name;
    private TextView mClickCount;
    private TextView mFavoriteCount;
    private ImageView mBadget;
    private ImageView mTheme;
    /**
     * Items bound to the card; the card shows the first entry. setArtworkList stores the caller's
     * list object itself, so the delete callback's in-place removals change that list too, while
     * the update callback replaces it with a new list.
     */
    private ArrayList<ArtworkItem> mList;
    /**
     * Created only when an account is signed in, and handed to ArtworkListManager together with
     * mList when the thumbnail is tapped.
     */
    private ArtworkListController mController;
    protected ArtworkDataObserver mArtworkDataObserver;

    /**
     * Key under which the thumbnail click stores the list and controller in ArtworkListManager;
     * onActivityResult removes the entries under whatever key the detail screen sends back.
     */
    private String mArtworkListKey = "artwork_list_key";
    /**
     * Nothing in this class reassigns this field, so it stays 0 and points at the same item as the
     * literal index 0 used elsewhere.
     */
    private int curPosition = 0;

    /**
     * The observer is added to the application's adapter, so it outlives this view. It is removed
     * in onDestroy or when a new view registers its own, and each callback checks mList for null
     * before touching it.
     */
    private void registerArtworkObserver() {
        if (mArtworkDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        }
        mArtworkDataObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkDelete(final ArtworkItem artwork) {
                // A deleted artwork is dropped by id. The card is then rebound if anything is
                // left, or its widgets are cleared and the card is hidden.
                if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        // Matching is by artwork id only, not by object identity.
                        if (mList.get(i).getId().equals(artwork.getId())) {
                            mList.remove(i);
                        }
                    }
                    if (mList.size() > 0) {
                        setArtworkList(mList);
                    } else {
                        resetData();
                        setFragmentVisibility(false);
                    }
                }
            }

            @Override
            public void onArtworkUpdate(final ArtworkItem artwork) {
                if (mList != null) {
                    String originId;
                    String id;
                    // The update builds a fresh list instead of editing mList. An item with the
                    // same id is replaced by the incoming object. An item sharing only the origin
                    // artwork id gets the favorite state and favorite, comment and repost counts
                    // copied in. Example: for [A(id 1, origin 1), B(id 2, origin 1), C(id 3,
                    // origin 3)] and an update for id 1, A is replaced, B takes the new counts,
                    // and C is kept unchanged.
                    ArrayList<ArtworkItem> itemList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        originId = mList.get(i).getOriginArtworkId();
                        id = mList.get(i).getId();
                        if (id.equals(artwork.getId())) {
                            itemList.add(artwork);
                        } else if (originId.equals(artwork.getOriginArtworkId())) {
                            ArtworkItem mArtworkItem = mList.get(i);
                            mArtworkItem.setIsFavorite(artwork.isFavorite());
                            mArtworkItem.setFavoriteCount(artwork.getFavoriteCount());
                            mArtworkItem.setCommentCount(artwork.getCommentCount());
                            mArtworkItem.setRepostCount(artwork.getRepostCount());
                            itemList.add(mArtworkItem);
                        } else {
                            itemList.add(mList.get(i));
                        }
                    }
                    mList = itemList;
                    // The new list always has as many items as the old one, so this branch is
                    // empty only if mList already was. Unlike the delete path, it only clears the
                    // widgets and leaves the card's visibility as it is.
                    if (mList.size() > 0) {
                        setArtworkList(mList);
                    } else {
                        resetData();
                    }
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds the returned
        // view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_recommend_cardview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMainThumbnail = (RoundedCornerImageLayout) view.findViewById(R.id.artwork);
        mAvatar = (RoundedAvatarImageView) view.findViewById(R.id.feed_avatar);
        mTitle = (TextView) view.findViewById(R.id.title);
        name = (TextView) view.findViewById(R.id.artist);
        mClickCount = (TextView) view.findViewById(R.id.clickcount);
        mFavoriteCount = (TextView) view.findViewById(R.id.favoritecount);
        mBadget = (ImageView) view.findViewById(R.id.badge);
        mTheme = (ImageView) view.findViewById(R.id.theme);
        Button viewAll = (Button) view.findViewById(R.id.view_all);

        WinsetUtils.setGravityRTL(mTitle, Gravity.END, Gravity.START);
        WinsetUtils.setGravityRTL(name, Gravity.END, Gravity.START);

        // The setTextAppearance(int) overload exists only from API 23 (M). Older releases need the
        // overload that also takes a Context.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewAll.setTextAppearance(R.style.TextAppearance_HomeViewAll);
        } else {
            viewAll.setTextAppearance(getActivity(), R.style.TextAppearance_HomeViewAll);
        }

        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "Open home detail activity");
                // When offline, an error dialog is shown. Its positive button calls this same
                // onClick again, which re-runs the network check, so the user can retry until a
                // connection is available. The negative button just dismisses the dialog.
                if (!NetworkUtil.isAvailable(getActivity())) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int resultCode, Intent intent) {
                            onClick(view);
                        }

                        @Override
                        public void onNegativeClick(int resultCode, Intent intent) {

                        }
                    }));
                } else {
                    Intent intent = new Intent(view.getContext(), HomeDetailActivity.class);
                    intent.putExtra("feed_type", "home_recommend_artwork");
                    startActivity(intent);
                    // The analytics event is sent only after the screen is launched, never on the
                    // offline path.
                    GoogleAnalyticsSender.sendEventSender("Home", "CLICK_RECOMMENDED_ARTWORK_VIEW_ALL");
                }
            }
        });
        registerArtworkObserver();
    }

    /**
     * Does nothing when getView() is null, that is, before the view is created or after it is
     * destroyed. Visibility is set only when it would change, and hiding uses GONE so the card
     * takes no layout space.
     */
    private void setFragmentVisibility(boolean visible) {
        final View fragment = getView();
        if (fragment != null) {
            if (visible) {
                if (fragment.getVisibility() != View.VISIBLE) {
                    fragment.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.getVisibility() == View.VISIBLE) {
                    fragment.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setArtworkList(ArrayList<ArtworkItem> list) {
        mList = list;
        // A null or empty list hides the card and returns before any widget is touched. mList
        // still takes the null or empty value, so later clicks and the observer see it.
        if (mList == null || mList.size() == 0) {
            setFragmentVisibility(false);
            return;
        } else {
            setFragmentVisibility(true);
        }
        // The avatar and the counts read index 0, while the title, name, badge and theme read
        // curPosition; both refer to the same item because curPosition stays 0.
        mAvatar.load(getContext(), mList.get(0).getArtist().getAvatarThumbnailUrl());
        if (mList.get(0).isMultiPosting()) {
            // For a multi-posting item the large thumbnail URL gets "_part" appended, so ".../x"
            // loads ".../x_part". Other items load their plain URL.
            StringBuilder stringBuilder = new StringBuilder(mList.get(0).getLargeThumbnailUrl());
            stringBuilder.append("_part");
            mMainThumbnail.load(getActivity(), stringBuilder.toString(), null, ImageView.ScaleType.CENTER_CROP);
        } else {
            mMainThumbnail.load(getActivity(), mList.get(0).getUrl(),  null, ImageView.ScaleType.CENTER_CROP);
        }
        // The controller and the thumbnail listener are set only when the fragment is attached and
        // an account exists. If not, this call leaves the thumbnail's listener as it was.
        if (getActivity() != null && AuthManager.getInstance(getActivity()).getAccount() != null) {
            mController = HomeController.createArtworkListController(getActivity(),
                    Home.ARTWORK_RECOMMEND_URL,
                    AuthManager.getInstance(getActivity()).getAccount().getId(), null);
            mMainThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "Open artwork detail activity");
                    if (!NetworkUtil.isAvailable(getActivity())) {
                        WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                            @Override
                            public void onPositiveClick(int resultCode, Intent intent) {
                                onClick(view);
                            }

                            @Override
                            public void onNegativeClick(int resultCode, Intent intent) {

                            }
                        }));
                    } else {
                        if (mList != null && mList.size() != 0) {
                            Intent intent = new Intent(getContext(), ArtworkDetailActivity.class);
                            Bundle artworkItemInfo = new Bundle();
                            // The item is passed as a Parcelable in a nested bundle, along with
                            // its position, title and the list key. The same key names the
                            // ArtworkListManager entries stored just below, and request code 1001
                            // is matched in onActivityResult.
                            artworkItemInfo.putParcelable("artworkItemInfo", mList.get(curPosition));
                            intent.putExtra("artwork", artworkItemInfo);
                            intent.putExtra(Intent.EXTRA_TITLE, mList.get(curPosition).getTitle(getContext()));
                            intent.putExtra("artwork_position", curPosition);
                            intent.putExtra("artwork_scrap", false);
                            intent.putExtra("viewed_by_recommend", true);
                            intent.putExtra("artwork_list_key", mArtworkListKey);
                            // SINGLE_TOP with CLEAR_TOP brings back an existing detail screen and
                            // clears any activities above it instead of stacking a second copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ArtworkListManager.putArtworkListController(mArtworkListKey, mController);
                            ArtworkListManager.putArtworkList(mArtworkListKey, mList);
                            startActivityForResult(intent, 1001);
                            GoogleAnalyticsSender.sendEventSender("Home", "CLICK_RECOMMENDED_ARTWORK");
                        } else {
                            // The list emptied after binding, so only the stale widgets are
                            // cleared; no screen is opened.
                            resetData();
                        }
                    }
                }
            });
        }
        // The avatar and the artist name both open the profile of the first item's artist.
        // SINGLE_TOP avoids stacking a second profile screen on top of an existing one.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "Open profile activity");
                if (!NetworkUtil.isAvailable(getActivity())) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int resultCode, Intent intent) {
                            onClick(view);
                        }

                        @Override
                        public void onNegativeClick(int resultCode, Intent intent) {

                        }
                    }));
                } else {
                    if (mList != null && mList.size() != 0) {
                        Intent intent = new Intent(getContext(), ProfileActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("artist_id", mList.get(0).getArtist().getId());
                        startActivity(intent);
                        GoogleAnalyticsSender.sendEventSender("Home", "CLICK_RECOMMENDED_ARTWORK");
                    } else {
                        resetData();
                    }
                }
            }
        });
        mTitle.setText(mList.get(curPosition).getTitle(getContext()));
        name.setText(mList.get(curPosition).getArtist().getName());
        // Same behavior as the avatar click, including the network retry and the empty-list reset.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "Open profile activity");
                if (!NetworkUtil.isAvailable(getActivity())) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int resultCode, Intent intent) {
                            onClick(view);
                        }

                        @Override
                        public void onNegativeClick(int resultCode, Intent intent) {

                        }
                    }));
                } else {
                    if (mList != null && mList.size() != 0) {
                        Intent intent = new Intent(getContext(), ProfileActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("artist_id", mList.get(0).getArtist().getId());
                        startActivity(intent);
                        GoogleAnalyticsSender.sendEventSender("Home", "CLICK_RECOMMENDED_ARTWORK");
                    } else {
                        resetData();
                    }
                }
            }
        });
        if (mClickCount != null) {
            // Both counts go through TextUtils.countFilter before display, rather than showing the
            // raw number.
            mClickCount.setText(TextUtils.countFilter(getContext(), mList.get(0).getClickCount()));
        }
        mFavoriteCount.setText(TextUtils.countFilter(getContext(), mList.get(0).getFavoriteCount()));
        // The badge and theme icons follow the bound item, so rebinding to an item without them
        // hides them.
        if (mList.get(curPosition).isHallOfFame()) {
            mBadget.setVisibility(View.VISIBLE);
        } else {
            mBadget.setVisibility(View.GONE);
        }
        if (mList.get(curPosition).isTheme()) {
            mTheme.setVisibility(View.VISIBLE);
        } else {
            mTheme.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the card's contents but leaves mList, the card's visibility and every click listener
     * as they are. Each listener checks mList itself before acting.
     */
    public void resetData() {
        mMainThumbnail.getImageView().clear();
        // The avatar falls back to the placeholder profile drawable instead of being left empty.
        mAvatar.setImageDrawable(getResources().getDrawable(R.drawable.bg_profile_image));
        name.setText("");
        mTitle.setText("");
        mFavoriteCount.setText("");
        mClickCount.setText("");
        mTheme.setVisibility(View.GONE);
        mBadget.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds the current list so the images and texts load again for the new configuration; a
        // null or empty list just hides the card.
        setArtworkList(mList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used by the thumbnail launch. If the result has no data or no
        // key, the stored list and controller stay in ArtworkListManager.
        if (requestCode == 1001 && data != null) {
            final String artworkListKey = data.getStringExtra("artwork_list_key");
            if (artworkListKey != null) {
                ArtworkListManager.removeArtworkListController(artworkListKey);
                ArtworkListManager.removeArtworkList(artworkListKey);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the observer added in onViewCreated, so the application-wide adapter stops
        // calling back into this fragment.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        super.onDestroy();
    }
}
