/*
 * Shows a home-screen card of staff-picked artworks: one large main image with its title, artist
 * name and avatar, above a row of small thumbnails. A caller passes a list to setArtworkList,
 * which keeps at most five items, fills as many thumbnail columns as the row has, picks a random
 * item for the main image and sets the click handlers; tapping a thumbnail moves that item into
 * the main image. Taps on the main image, avatar, name or view-all button open other screens only
 * when the network is available, and otherwise show a retry dialog. An artwork observer drops
 * deleted items and then rebuilds or clears the card. onViewCreated must run before
 * setArtworkList, because setArtworkList uses the views and the observer that onViewCreated sets
 * up.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.HomeController;
import com.sec.penup.controller.request.content.home.Home;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkListManager;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.ui.widget.RoundedCornersImageView;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.tools.WinsetUtils;

import java.util.ArrayList;
import java.util.Random;

public class HomeStaffPickFragment extends Fragment {

    private final static String TAG = HomeStaffPickFragment.class.getSimpleName();

    private ArtworkThumbnailListView mThumbnailsRow;
    /**
     * Items on the card, at most five. setArtworkList replaces this with a new list on every call,
     * and a delete event shrinks it in place. It is also handed to ArtworkListManager when the
     * detail screen opens.
     */
    private ArrayList<ArtworkItem> mList;
    private RoundedCornerImageLayout mMainThumbnail;
    private RoundedAvatarImageView mAvatar;
    private ArtworkListController mController;
    private TextView title, name;

    /**
     * Fixed key shared with the detail screen through the "artwork_list_key" extra;
     * onActivityResult uses the key the screen sends back to drop the stored list and controller.
     */
    private String mArtworkListKey = "artwork_list_key";

    /**
     * Index into mList of the item in the main image. Thumbnail column i always shows
     * mList.get(i), so a thumbnail's column number can be compared with it directly.
     */
    private int curPosition = 0;

    protected ArtworkDataObserver mArtworkDataObserver;

    /**
     * Replaces any earlier observer with a new one that reacts to artwork deletions by editing
     * mList and redrawing the card.
     */
    private void registerArtworkObserver() {
        if (mArtworkDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        }
        mArtworkDataObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkDelete(ArtworkItem artwork) {
                if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        // Deleted items are matched by id, not by object identity, because the
                        // event may carry a different ArtworkItem instance.
                        if (mList.get(i).getId().equals(artwork.getId())) {
                            mList.remove(i);
                        }
                    }
                    // If items remain, the card is rebuilt from them, which also picks a new
                    // random main item; if none remain, the views are cleared but the card stays
                    // visible.
                    if (mList.size() > 0) {
                        setArtworkList(mList);
                    } else {
                        resetData();
                    }
                }
            }
        };
        // The observer is registered in onViewCreated. The one from an earlier view is removed
        // above and the last one in onDestroy, so only one is registered at a time.
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_staff_picks_cardview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mThumbnailsRow = view.findViewById(R.id.thumbnails_row);
        mMainThumbnail = view.findViewById(R.id.artwork);
        mAvatar = view.findViewById(R.id.feed_avatar);
        title = view.findViewById(R.id.title);
        name = view.findViewById(R.id.artist);
        final Button viewAllBtn = view.findViewById(R.id.view_all);

        WinsetUtils.setGravityRTL(title, Gravity.END, Gravity.START);
        WinsetUtils.setGravityRTL(name, Gravity.END, Gravity.START);

        mThumbnailsRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.window_background));
        // The setTextAppearance(int) overload exists only from API 23; older devices need the form
        // that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewAllBtn.setTextAppearance(R.style.TextAppearance_HomeViewAll);
        } else {
            viewAllBtn.setTextAppearance(getActivity(), R.style.TextAppearance_HomeViewAll);
        }



        viewAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                PLog.d(TAG, PLog.LogCategory.COMMON, "Open home detail activity");

                // Checked on every tap, so a lost connection shows the error dialog instead of
                // opening the list screen.
                if (!NetworkUtil.isAvailable(getActivity())) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(
                            ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int requestTokenNumber, Intent reloadIntent) {
                                    // The retry button re-runs the whole click handler, so the
                                    // network is checked again and the dialog reappears until the
                                    // connection returns or the user cancels.
                                    onClick(view);
                                }

                                @Override
                                public void onNegativeClick(int requestTokenNumber, Intent reloadIntent) {
                                }
                            }));
                } else {
                    Intent intent = new Intent(view.getContext(), HomeDetailActivity.class);
                    // Tells HomeDetailActivity which feed to show.
                    intent.putExtra("feed_type", "home_staff_pick_artwork");
                    startActivity(intent);
                    GoogleAnalyticsSender.sendEventSender("Home", "CLICK_STAFF_PICK_VIEW_ALL");
                }
            }
        });

        registerArtworkObserver();
    }

    /**
     * Uses the fragment's root view; before onCreateView or after the view is destroyed, getView()
     * is null and nothing changes. Visibility is set only when it differs from the wanted state.
     */
    private void setFragmentVisibility(boolean visible) {
        View fragment = getView();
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
        // A new list is built even when the caller passes mList itself, as the delete observer and
        // onConfigurationChanged do. The parameter still points to the old list, so the copy below
        // reads the old items safely.
        mList = new ArrayList<>();
        // A null or empty list hides the whole card and leaves mList empty, so the click handlers
        // fall back to resetData.
        if (list == null || list.size() == 0) {
            setFragmentVisibility(false);
            return;
        }
        setFragmentVisibility(true);
        int sizemList = 0;
        // The card holds at most five items. For example, 8 items keep indexes 0 to 4, and 3 items
        // keep all 3.
        if (list.size() > 5) {
            sizemList = 5;
        } else {
            sizemList = list.size();
        }

        for (int i = 0; i < sizemList; i++) {
            mList.add(list.get(i));
            // Each kept item's id is passed to the observer; the deletion handler then compares
            // deleted artworks against mList.
            mArtworkDataObserver.addIds(list.get(i).getId());
        }


        int thumCount = 0;
        final int rowSize;
        ImageView.ScaleType scaleType;

        scaleType = ImageView.ScaleType.CENTER_CROP;

        // Clears thumbnails from an earlier call, so a shorter list leaves no stale images in
        // unused columns.
        mThumbnailsRow.reset();
        rowSize = mThumbnailsRow.getNumColumns();

        // Column i and item index thumCount advance together, so only min(kept items, columns)
        // thumbnails load. With 5 items and 4 columns, columns 0 to 3 show items 0 to 3, and item
        // 4 can appear only as the random main pick.
        for (int i = 0; thumCount < sizemList; i++) {
            if (i >= rowSize) {
                break;
            }
            // Column index copied into a final local so the click listener below can capture it.
            final int k = i;
            StringBuilder stringBuilder = new StringBuilder(mList.get(thumCount).getSmallThumbnailUrl());
            // Multi-posting items load their thumbnail from the small-thumbnail URL with "_part"
            // appended.
            if (mList.get(thumCount).isMultiPosting()) {
                stringBuilder.append("_part");
            }
            mThumbnailsRow.loadArtworkThumbnail(i, stringBuilder.toString(), mList.get(thumCount).getRatio(), scaleType);
            thumCount++;

            RoundedCornersImageView imageView = mThumbnailsRow.getRoundedCornersImageView(i);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the thumbnail that is already the main item does nothing, and a
                        // tap after the list has emptied is ignored.
                        if (curPosition == k || mList == null || mList.size() == 0) {
                            return;
                        }

                        curPosition = k;
                        // The avatar, name and title are reset to placeholders first, so the
                        // previous item's details do not stay visible while the new images load.
                        mAvatar.setImageDrawable(getResources().getDrawable(R.drawable.bg_profile_image));
                        name.setText("");
                        title.setText("");

                        mMainThumbnail.load(mMainThumbnail.getContext(), mList.get(k).getUrl(), null, ImageView.ScaleType.CENTER_CROP);
                        mAvatar.load(mAvatar.getContext(), mList.get(k).getArtist().getAvatarThumbnailUrl());
                        title.setText(mList.get(k).getTitle(getContext()));
                        name.setText(mList.get(k).getArtist().getName());
                    }
                });
            }
        }

        Random random = new Random();
        // nextInt(n) returns 0 to n-1, so with 3 items the main pick is index 0, 1 or 2. mList is
        // not empty here, because the empty case returned earlier.
        curPosition = random.nextInt(mList.size());
        if(curPosition >= mList.size()){
            curPosition = mList.size()-1;
        }
        mMainThumbnail.load(mMainThumbnail.getContext(),
                mList.get(curPosition).getUrl(),
                null,
                ImageView.ScaleType.CENTER_CROP);
        mAvatar.load(mAvatar.getContext(),
                mList.get(curPosition).getArtist().getAvatarThumbnailUrl());
        // A new staff-pick list controller is made on every call. It is stored in
        // ArtworkListManager only when the main image is tapped.
        mController = HomeController.createArtworkListController(getActivity(),
                Home.ARTWORK_STAFFPICK_URL,
                null,
                null);

        mMainThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                PLog.d(TAG, PLog.LogCategory.COMMON, "Open artwork detail activity");

                if (!NetworkUtil.isAvailable(getActivity())) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(
                            ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int requestTokenNumber, Intent reloadIntent) {
                                    onClick(view);
                                }

                                @Override
                                public void onNegativeClick(int requestTokenNumber, Intent reloadIntent) {
                                }
                            }));
                } else if (mList == null || mList.size() == 0) {
                    // With network but no items, the card is cleared instead of opening an empty
                    // detail screen.
                    resetData();
                } else {
                    Intent intent = new Intent(getContext(), ArtworkDetailActivity.class);
                    Bundle artworkItemInfo = new Bundle();
                    // The item is wrapped in its own Bundle under "artworkItemInfo", and that
                    // Bundle goes into the intent as "artwork".
                    artworkItemInfo.putParcelable("artworkItemInfo", (Parcelable) mList.get(curPosition));
                    intent.putExtra("artwork", artworkItemInfo);
                    intent.putExtra(Intent.EXTRA_TITLE, mList.get(curPosition).getTitle(getContext()));
                    // The position and list key let the detail screen look up mList and the
                    // controller stored just below.
                    intent.putExtra("artwork_position", curPosition);
                    intent.putExtra("artwork_scrap", false);
                    intent.putExtra("artwork_list_key", mArtworkListKey);
                    // CLEAR_TOP with SINGLE_TOP reuses an ArtworkDetailActivity already on top of
                    // the task and clears activities above one lower in the stack, instead of
                    // stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // The controller and list are stored before the activity starts, so the detail
                    // screen can read them under mArtworkListKey as soon as it opens.
                    ArtworkListManager.putArtworkListController(mArtworkListKey, mController);
                    ArtworkListManager.putArtworkList(mArtworkListKey, mList);
                    // Request code 1001 is the only one onActivityResult handles.
                    startActivityForResult(intent, 1001);


                    GoogleAnalyticsSender.sendEventSender("Home", "CLICK_STAFF_PICK");
                }
            }
        });

        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                PLog.d(TAG, PLog.LogCategory.COMMON, "Open profile activity");

                if (!NetworkUtil.isAvailable(getActivity())) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(
                            ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int requestTokenNumber, Intent reloadIntent) {
                                    onClick(view);
                                }

                                @Override
                                public void onNegativeClick(int requestTokenNumber, Intent reloadIntent) {
                                }
                            }));
                } else if (mList == null || mList.size() == 0) {
                    resetData();
                } else {
                    Intent intent = new Intent(getContext(), ProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Opens the profile of whichever item is in the main image at tap time,
                    // because curPosition changes when a thumbnail is tapped.
                    intent.putExtra("artist_id", mList.get(curPosition).getArtist().getId());
                    startActivity(intent);

                    GoogleAnalyticsSender.sendEventSender("Home", "CLICK_STAFF_PICK");
                }
            }
        });

        title.setText(mList.get(curPosition).getTitle(getContext()));
        name.setText(mList.get(curPosition).getArtist().getName());
        // Tapping the artist name behaves the same as tapping the avatar: network check, empty
        // check, then the profile screen.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "Open profile activity");

                if (!NetworkUtil.isAvailable(getActivity())) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(
                            ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int requestTokenNumber, Intent reloadIntent) {
                                    onClick(view);
                                }

                                @Override
                                public void onNegativeClick(int requestTokenNumber, Intent reloadIntent) {
                                }
                            }));
                } else if (mList == null || mList.size() == 0) {
                    resetData();
                } else {
                    Intent intent = new Intent(getContext(), ProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("artist_id", mList.get(curPosition).getArtist().getId());
                    startActivity(intent);

                    GoogleAnalyticsSender.sendEventSender("Home", "CLICK_STAFF_PICK");
                }
            }
        });
    }


    /**
     * Clears only the views. mList and visibility are left as they are, so the card can stay
     * visible with empty placeholders.
     */
    public void resetData() {
        mThumbnailsRow.reset();
        mMainThumbnail.getImageView().clear();
        mAvatar.setImageDrawable(getResources().getDrawable(R.drawable.bg_profile_image));
        name.setText("");
        title.setText("");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the card from the current items, so the thumbnail row is refilled for the
        // column count it now reports and a new random main item is chosen. A null mList hides the
        // card.
        setArtworkList(mList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the detail screen returns a list key, the list and controller stored under it are
        // removed from ArtworkListManager. With no result data or no key, the entries stay.
        if (requestCode == 1001) {
            if (data != null) {
                String artworkListKey = data.getStringExtra("artwork_list_key");
                if (artworkListKey != null) {
                    ArtworkListManager.removeArtworkListController(artworkListKey);
                    ArtworkListManager.removeArtworkList(artworkListKey);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the last observer created in registerArtworkObserver, so the adapter stops
        // sending it delete events.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        super.onDestroy();
    }
}
