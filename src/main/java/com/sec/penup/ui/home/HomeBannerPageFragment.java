/*
 * Shows one home banner image and, when it is tapped, opens the screen named by the banner's app
 * link string. The banner item's link and its two keys are read from the fragment arguments in
 * onViewCreated and stored in fields that the click listener reads later, so onViewCreated must
 * run before any click. Most links start an activity straight away with the parsed id as an extra.
 * The collection and app detail links first make a network request and open their screen from the
 * request callback. After the link switch, an analytics event naming the link is sent on every
 * click made while the network is available.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.controller.AppController;
import com.sec.penup.controller.AppListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.AppItem;
import com.sec.penup.model.BannerItem;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.appsforpenup.AppDetailActivity;
import com.sec.penup.ui.appsforpenup.AppListActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.category.CategoryActivity;
import com.sec.penup.ui.category.CategoryListManager;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.friends.FriendsActivity;
import com.sec.penup.ui.halloffame.HallOfFameActivity;
import com.sec.penup.ui.notice.DrawingTipsActivity;
import com.sec.penup.ui.notice.NoticeActivity;
import com.sec.penup.ui.notice.NoticeDetailActivity;
import com.sec.penup.ui.wallpaper.WallpaperActivity;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerPageFragment extends Fragment {
    /**
     * Log tag; it is an instance field rather than a static constant, so each fragment holds its
     * own copy.
     */
    public String TAG = HomeBannerPageFragment.class.getSimpleName();

    /**
     * Link names matched exactly and case-sensitively against mAppLink in the click switch; any
     * other value falls to the default case.
     */
    private static final String FRIENDS_ACTIVITY = "FriendsActivity";
    private static final String WALLPAPER_ACTIVITY = "WallpaperActivity";
    private static final String PROFILE_ACTIVITY = "ProfileActivity";
    private static final String CATEGORY_ACTIVITY = "CategoryActivity";
    private static final String COLLECTION_ACTIVITY = "CollectionActivity";
    private static final String NOTICE_ACTIVITY = "NoticeActivity";
    private static final String NOTICE_ACTIVITY_LIST = "NoticeActivityList";
    private static final String DRAWING_TIPS_ACTIVITY = "DrawingTipsActivity";
    private static final String DRAWING_TIPS_ACTIVITY_LIST = "DrawingTipsActivityList";
    private static final String APP_LIST_ACTIVITY = "AppListActivity";
    private static final String APP_DETAIL_ACTIVITY = "AppDetailActivity";
    private static final String SAMSUNG_THEMES = "SamsungThemes";
    private static final String HOF_ACTIVITY = "HallOfFameActivity";
    private static final String CHALLENGE_ACTIVITY = "ChallengeActivity";
    private static final String ARTWORK_DETAIL_ACTIVITY = "ArtworkDetailActivity";
    private static final String HOME_DETAIL_ACTIVITY = "HomeDetailActivity";

    /**
     * Values of mIdKey that are recognised when the link is HomeDetailActivity; each one is mapped
     * to a feed_type extra.
     */
    private static final String TYPE_POPULAR_ARTWORK = "artwork";
    private static final String TYPE_POPULAR_ARTIST = "artist";
    private static final String TYPE_STAFFPICK = "staffpick";
    private static final String TYPE_CHALLENGE = "challenge";
    private static final String TYPE_HALL_OF_FAME = "halloffame";
    private static final String TYPE_RECOMMEND = "recommend";

    /**
     * Token passed to the collection detail request; the completion callback does not check it.
     */
    private static final int TOKEN_COLLECTION_DETAIL = 1;
    /**
     * Written by the collection request callback and kept between clicks, so a later response that
     * fails to parse opens the collection screen with the item from an earlier success, or with
     * null if there was none.
     */
    private CollectionItem mCollectionItem;

    /**
     * The banner's raw app link; it selects the destination in the click switch and is also the
     * analytics label.
     */
    private String mAppLink;
    /**
     * Part of the banner's first key (see onViewCreated); stays null when that key is null or
     * empty.
     */
    private String mIdKey;
    private String mSubIdKey;

    /**
     * Shared by the banner image; it reads mAppLink, mIdKey and mSubIdKey at click time, not when
     * it is created.
     */
    private View.OnClickListener mBannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Open banner page");
            // Offline taps stop here, before any intent or analytics event. The dialog's positive
            // button calls onClick again with the same view, which checks the network again, so
            // the user can retry as many times as needed.
            if (!NetworkUtil.isAvailable(getActivity())) {
                WinsetBaseAlertDialogFragment.showDialog(getActivity(),
                        ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                            @Override
                            public void onPositiveClick(int token, Intent data) {
                                onClick(v);
                            }

                            @Override
                            public void onNegativeClick(int token, Intent data) {

                            }
                        }));
                return;
            }
            // One intent is shared by the synchronous cases; the two asynchronous cases build a
            // new intent inside their callbacks instead.
            Intent intent = new Intent();
            String categoryName;
            // A banner without an app link is switched as "". Unknown links fall to the default
            // case and open nothing, but the analytics event below is still sent.
            switch (mAppLink != null ? mAppLink : "") {
                case PROFILE_ACTIVITY:
                    intent.putExtra("artist_id", mIdKey);
                    intent.setClass(getActivity(), ProfileActivity.class);
                    startActivity(intent);
                    break;

                case CATEGORY_ACTIVITY:
                    // Falls back to the literal link string as the category name when no loaded
                    // category has an id equal to mIdKey; the loop stops at the first match.
                    categoryName = CATEGORY_ACTIVITY;
                    ArrayList<CategoryItem> categoryItems = CategoryListManager.getAllCategoryList();
                    for (CategoryItem categoryItem : categoryItems) {
                        if (categoryItem.getId().equals(mIdKey)) {
                            categoryName = categoryItem.getCategoryName();
                            break;
                        }
                    }
                    intent.putExtra("category_id", mIdKey);
                    intent.putExtra("category_name", categoryName);
                    intent.setClass(getActivity(), CategoryActivity.class);
                    startActivity(intent);
                    break;
                case COLLECTION_ACTIVITY:
                    // The second key's value goes to the controller and the first key's value is
                    // sent later as collection_artist.
                    CollectionController collectionController = new CollectionController(getActivity(), mSubIdKey);
                    collectionController.setRequestListener(new BaseController.RequestListener() {
                        @Override
                        public void onComplete(int token, Object cookie, Url url, Response response) {
                            try {
                                JSONObject json = response.getResult();
                                // A null result ends the callback without opening anything.
                                if (json == null)
                                    return;
                                mCollectionItem = new CollectionItem(json);
                            } catch (JSONException e) {
                                PLog.e(TAG, PLog.LogCategory.NETWORK, e.getMessage());
                            }
                            // Also reached after a JSONException, because the catch only logs the
                            // error.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("collectionItemInfo", mCollectionItem);
                            intent.putExtra("collection", bundle);
                            intent.putExtra("collection_artist", mIdKey);
                            intent.setClass(getActivity(), CollectionActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int token, Object cookie, BaseController.Error error, String message) {

                        }
                    });
                    // The request is asynchronous, so the break and the analytics event run before
                    // the collection screen opens.
                    collectionController.requestDetail(TOKEN_COLLECTION_DETAIL);
                    break;
                case FRIENDS_ACTIVITY:
                    intent.setClass(getActivity(), FriendsActivity.class);
                    startActivity(intent);
                    break;
                case WALLPAPER_ACTIVITY:
                    intent.setClass(getActivity(), WallpaperActivity.class);
                    // With SINGLE_TOP, an existing WallpaperActivity already at the top of the
                    // task is reused instead of being stacked again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    break;
                case NOTICE_ACTIVITY:
                    intent.putExtra("NOTICE_ID", mIdKey);
                    // Notice and drawing tip detail both open NoticeDetailActivity; they differ
                    // only in the id extra's name and the CARD_TYPE value.
                    intent.putExtra("CARD_TYPE", "CARD_NOTICE");
                    intent.setClass(getActivity(), NoticeDetailActivity.class);
                    startActivity(intent);
                    break;
                case NOTICE_ACTIVITY_LIST:
                    intent.setClass(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                    break;
                case DRAWING_TIPS_ACTIVITY:
                    intent.putExtra("DRAWING_TIPS_ID", mIdKey);
                    intent.putExtra("CARD_TYPE", "CARD_DRAWING_TIP");
                    intent.setClass(getActivity(), NoticeDetailActivity.class);
                    startActivity(intent);
                    break;
                case DRAWING_TIPS_ACTIVITY_LIST:
                    intent.setClass(getActivity(), DrawingTipsActivity.class);
                    startActivity(intent);
                    break;
                case APP_LIST_ACTIVITY:
                    intent.setClass(getActivity(), AppListActivity.class);
                    startActivity(intent);
                    break;
                case APP_DETAIL_ACTIVITY:
                    // No single-app request is made here: the whole drawing app list is fetched
                    // and then searched for mIdKey in the callback.
                    final AppListController appController = AppController.requestDrawingAppList(getActivity());
                    appController.setRequestListener(new BaseController.RequestListener() {
                        @Override
                        public void onComplete(int token, Object cookie, Url url, Response response) {
                            List<AppItem> appItemList = appController.getList(url, response);
                            // The loop does not stop at a match, so each item whose id equals
                            // mIdKey starts its own detail screen; with no match, nothing opens.
                            for (AppItem appItem : appItemList) {
                                if (appItem.getId().equals(mIdKey)) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), AppDetailActivity.class);
                                    intent.putExtra("appItem", appItem);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(int token, Object cookie, BaseController.Error error, String message) {

                        }

                    });
                    appController.request();
                    break;
                // Worked example: a reported version code of 20000 or more opens the theme store
                // directly, while 19999 takes the notice detail branch, with mIdKey used as
                // NOTICE_ID.
                case SAMSUNG_THEMES:
                    // Newer theme store versions are opened directly; otherwise the notice page is shown
                    if (Utility.getVersionCode(getContext(), "com.samsung.android.themestore") >= 20000) {
                        Utility.openApplication(getContext(), "com.samsung.android.themestore");
                    } else {
                        intent.putExtra("NOTICE_ID", mIdKey);
                        intent.putExtra("CARD_TYPE", "CARD_NOTICE");
                        intent.setClass(getActivity(), NoticeDetailActivity.class);
                        startActivity(intent);
                    }
                    break;
                case HOF_ACTIVITY:
                    intent.setClass(getActivity(), HallOfFameActivity.class);
                    intent.putExtra("HOF_ID", mIdKey);
                    startActivity(intent);
                    break;
                case CHALLENGE_ACTIVITY:
                    intent.setClass(getActivity(), ChallengeActivity.class);
                    intent.putExtra("CHALLENGE_ID", mIdKey);
                    startActivity(intent);
                    break;
                case ARTWORK_DETAIL_ACTIVITY:
                    intent.setClass(getActivity(), ArtworkDetailActivity.class);
                    intent.putExtra("artworkId", mIdKey);
                    startActivity(intent);
                    break;
                case HOME_DETAIL_ACTIVITY:
                    intent.setClass(getActivity(), HomeDetailActivity.class);
                    // Only the popular artwork and popular artist types also pass mSubIdKey as
                    // period. An unrecognised type still opens HomeDetailActivity, just without a
                    // feed_type extra.
                    switch (mIdKey) {
                        case TYPE_POPULAR_ARTWORK:
                            intent.putExtra("feed_type", "home_popular_artwork");
                            intent.putExtra("period", mSubIdKey);
                            break;
                        case TYPE_POPULAR_ARTIST:
                            intent.putExtra("feed_type", "home_popular_artist");
                            intent.putExtra("period", mSubIdKey);
                            break;
                        case TYPE_STAFFPICK:
                            intent.putExtra("feed_type", "home_staff_pick_artwork");
                            break;
                        case TYPE_CHALLENGE:
                            intent.putExtra("feed_type", "home_challenge");
                            break;
                        case TYPE_HALL_OF_FAME:
                            intent.putExtra("feed_type", "home_hall_of_fame");
                            break;
                        case TYPE_RECOMMEND:
                            intent.putExtra("feed_type", "home_recommend_artwork");
                            break;
                        default:
                            break;
                    }
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            // Sent for every click made while online, including unknown links and the asynchronous
            // cases whose screens have not opened yet; mAppLink can be null here.
            GoogleAnalyticsSender.sendEventSender("Home", "SELECT_BANNER - %s", mAppLink);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.banner_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment requires arguments holding a BannerItem under "banner_item"; the code does
        // not handle missing arguments.
        BannerItem item = getArguments().getParcelable("banner_item");
        RoundedCornerImageLayout bannerImage = (RoundedCornerImageLayout) view.findViewById(R.id.banner_image);
        // The background image URL is loaded into the rounded-corner view and center-cropped to
        // fill it.
        bannerImage.load(bannerImage.getContext(), item.getBackgroundUrl(), null, ImageView.ScaleType.CENTER_CROP);
        bannerImage.setOnClickListener(mBannerClickListener);
        mAppLink = item.getAppLink();
        String firstKey = item.getFirstKey();
        String secondKey = item.getSecondKey();
        // Keys are colon-separated; only the part after the first colon is kept
        if (firstKey != null && !firstKey.equals("")) {
            // split(":")[1] keeps the segment between the first and second colon, e.g. "id:42"
            // gives "42" and "a:b:c" gives "b". A non-empty key must contain a colon followed by
            // text, or the index is out of bounds.
            mIdKey = firstKey.split(":")[1];
        }

        if (secondKey != null && !secondKey.equals("")) {
            // Same parsing for the second key; when it is null or empty, mSubIdKey keeps its
            // previous value.
            mSubIdKey = secondKey.split(":")[1];
        }
    }
}
