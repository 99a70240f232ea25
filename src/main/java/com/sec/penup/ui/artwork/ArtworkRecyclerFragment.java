/*
 * Shows a staggered grid of artworks whose source is chosen by the "feed_type" argument. onCreate
 * reads the one id that type needs, and onViewCreated builds the matching list controller once,
 * sets page size, observer selector, background and padding, then wires the shared
 * PostArtworkAdapter to the recycler view and the loader. Favorite lists react to artwork changes
 * through the listener from createObserverSelectorListener, which adds, updates or reloads entries
 * and notifies the artist observer. An account observer is registered in onCreate and removed in
 * onDestroy; when account info is added it re-requests the list and sets skipResult so the
 * following onActivityResult is dropped.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.controller.AppController;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.CategoryController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.BelteVanPageController;
import com.sec.penup.controller.RemixController;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artist.ProfileActivity;

import java.util.ArrayList;

import account.AccountSession;
import account.AccountState;

import compat.ColorResolver;

public class ArtworkRecyclerFragment extends BaseArtworkFragment {

    // Set after the account observer reloaded the list, so the next activity result is ignored
    public boolean skipResult;

    /**
     * Each of these ids is read in onCreate only for the feed types that need it and is passed to
     * a controller factory in onViewCreated; for other types it stays null.
     */
    public String clientId;
    public String coloringPageId;
    public String belteVanPageId;
    public String challengeId;
    public String remixPageId;
    public String categoryId;
    /**
     * Ranking period used only by the all_contents_popular list; onCreate falls back to "daily"
     * when the argument is absent or null.
     */
    public String period;

    /**
     * Kept across view recreation, because onViewCreated only builds a new adapter while this is
     * null.
     */
    public PostArtworkAdapter mArtworkAdapter;
    /**
     * Built once in registerAccountObserver and removed from the shared observer adapter in
     * onDestroy.
     */
    public AccountDataObserver mAccountDataObserver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result that arrives while skipResult is set is swallowed, including the superclass
        // handling, and the flag is cleared so exactly one result is skipped.
        if (!skipResult) {
            // Only request code 3003 reaches the superclass; if its intent names an
            // artwork_list_key, both the cached list controller and the cached artwork list under
            // that key are dropped.
            if (requestCode == 3003) {
                super.onActivityResult(requestCode, resultCode, intent);
                if (intent != null) {
                    String artworkListKey = intent.getStringExtra("artwork_list_key");
                    if (artworkListKey != null) {
                        ArtworkListCache.removeListController(artworkListKey);
                        ArtworkListCache.removeArtworkList(artworkListKey);
                    }
                }
            }
        } else {
            skipResult = false;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments no feed type is known, so no id is read and the account observer is
        // not registered either.
        if (getArguments() == null) {
            return;
        }

        listType = getArguments().getString("feed_type");
        period = getArguments().getString("period", "daily");
        if (listType != null) {
            // Each case stores just the id its controller factory needs; every other type,
            // including the post and favorite lists, reads artist_id instead.
            switch (listType) {
                case "category_popular_artwork":
                case "category_newest_artwork":
                    categoryId = getArguments().getString("category_id");
                    break;
                case "app_detail_newest":
                case "app_detail_popular":
                    clientId = getArguments().getString("clientId");
                    break;
                case "challenge_popular":
                case "challenge_newest":
                    challengeId = getArguments().getString("challengeId");
                    break;
                case "coloring_page_popular_related_artwork":
                case "coloring_page_newest_related_artwork":
                    coloringPageId = getArguments().getString("coloringPageId");
                    break;
                case "live_drawing_page_newest_related_artwork":
                case "live_drawing_page_popular_related_artwork":
                    belteVanPageId = getArguments().getString("belteVanPageId");
                    break;
                case "remix_page_newest_artwork":
                case "remix_page_popular_artwork":
                    remixPageId = getArguments().getString("remix_page_id");
                    break;
                default:
                    artistId = getArguments().getString("artist_id");
            }
        }
        // Registered per fragment rather than per view, so it outlives view recreation until
        // onDestroy removes it.
        registerAccountObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(mAccountDataObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        FragmentActivity activity = getActivity();

        // A reused adapter keeps its items and settings; it is still handed the current
        // staggeredLayoutManager on every view creation.
        if (mArtworkAdapter == null) {
            mArtworkAdapter = new PostArtworkAdapter(activity, this);
        }
        mArtworkAdapter.assignLayoutManager(staggeredLayoutManager);

        // The controller is built only the first time a view is created for a known type; later
        // view recreations keep it, and background and padding are then not applied again.
        if (controller == null && listType != null) {
            // requestController is always an ArtistController for artistId, which is null for
            // types whose id came from another argument; of the cases below only post uses it.
            requestController = new ArtistController(getActivity(), artistId);
            AccountState accountState = AccountSession.getInstance(getActivity());

            switch (listType) {
                case "app_detail_popular":
                    controller = AppController.createPopularArtworkList(context, clientId);
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "app_detail_newest":
                    controller = AppController.createArtworkList(context, clientId);
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "all_contents_popular":
                    controller = ArtworkController.createPopularArtworkList(getActivity(), period);
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "all_contents_newest":
                    controller = ArtworkController.createNewestArtworkList(getActivity());
                    setObserverSelector(ObserverSelector.all());
                    break;
                // Favorite lists, and post, coloring, live drawing and remix lists, ask for pages
                // of 30 items, matching the count given to the favorite and post factories; other
                // types keep the base page size.
                case "favorite":
                case "my_favorite":
                    controller = ArtistController.createFavoriteArtworkList(context, artistId, 30);
                    setPageSize(30);
                    // Favorite lists decide per change what to do through the custom listener
                    // instead of a fixed selector.
                    setObserverSelector(ObserverSelector.custom(createObserverSelectorListener()));
                    setAppBarEnabled(true);
                    break;
                case "post":
                    controller = requestController.createPostArtworkList(30);
                    setPageSize(30);
                    // When the session token is valid for artistId the post list observes every
                    // change; otherwise it only takes updates.
                    setObserverSelector(accountState.isTokenValid(artistId) ? ObserverSelector.all() : ObserverSelector.update());
                    setAppBarEnabled(true);
                    break;
                case "challenge_popular":
                    controller = ChallengeController.createArtworkListController(getActivity(), challengeId, "popular");
                    // Challenge, category and tag lists tag the adapter with a click-count
                    // referrer for the items opened from them.
                    mArtworkAdapter.setReferrer(ClickCountController.Referrer.CHALLENGE.toString());
                    setObserverSelector(ObserverSelector.update());
                    break;
                case "challenge_newest":
                    controller = ChallengeController.createArtworkListController(getActivity(), challengeId, "newest");
                    mArtworkAdapter.setReferrer(ClickCountController.Referrer.CHALLENGE.toString());
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "category_popular_artwork":
                    controller = CategoryController.createPopularCategoryArtworkList(getActivity(), categoryId);
                    mArtworkAdapter.setReferrer(ClickCountController.Referrer.CATEGORY_SEARCH_POPULAR.toString());
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "category_newest_artwork":
                    controller = CategoryController.createCategoryArtworkList(getActivity(), categoryId);
                    mArtworkAdapter.setReferrer(ClickCountController.Referrer.CATEGORY_SEARCH_NEWEST.toString());
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "coloring_page_popular_related_artwork":
                    controller = ColoringPageController.createPageArtworkList(getActivity(), "popular", coloringPageId);
                    setObserverSelector(ObserverSelector.all());
                    setPageSize(30);
                    break;
                case "coloring_page_newest_related_artwork":
                    controller = ColoringPageController.createPageArtworkList(getActivity(), "newest", coloringPageId);
                    setObserverSelector(ObserverSelector.all());
                    setPageSize(30);
                    break;
                case "live_drawing_page_popular_related_artwork":
                    controller = BelteVanPageController.createPageArtworkListController(getActivity(), "popular", belteVanPageId);
                    setObserverSelector(ObserverSelector.all());
                    setPageSize(30);
                    break;
                case "live_drawing_page_newest_related_artwork":
                    controller = BelteVanPageController.createPageArtworkListController(getActivity(), "newest", belteVanPageId);
                    setObserverSelector(ObserverSelector.all());
                    setPageSize(30);
                    break;
                case "remix_page_popular_artwork":
                    controller = RemixController.createRemixArtworkList(getActivity(), "popular", remixPageId);
                    setObserverSelector(ObserverSelector.all());
                    setPageSize(30);
                    break;
                case "remix_page_newest_artwork":
                    controller = RemixController.createRemixArtworkList(getActivity(), "newest", remixPageId);
                    setObserverSelector(ObserverSelector.all());
                    setPageSize(30);
                    break;
                // Tag list types land here and leave controller unchanged; they only get their
                // referrer and search keyword further down.
                default:
                    break;
            }

            // Both helpers switch on listType, so they are only called inside this non-null
            // branch.
            updateBackgroundColor(listType);
            updatePadding(listType);
        }

        // Falls back to an empty keyword when there are no arguments.
        String searchKeyword = getArguments() != null ? getArguments().getString("tag_keyword") : "";

        if ("tag_newest_artwork".equals(listType)) {
            mArtworkAdapter.setReferrer(ClickCountController.Referrer.SEARCH_TAG_NEWEST.toString());
            mArtworkAdapter.setSearchKeyword(searchKeyword);
        } else if ("tag_popular_artwork".equals(listType)) {
            mArtworkAdapter.setReferrer(ClickCountController.Referrer.SEARCH_TAG_POPULAR.toString());
            mArtworkAdapter.setSearchKeyword(searchKeyword);
        }

        // Only inside ProfileActivity does the adapter show its counter header.
        if (activity instanceof ProfileActivity) {
            mArtworkAdapter.setHasCounterHeader(true);
        }

        recyclerView.setAdapter(mArtworkAdapter);

        setAdapter2(mArtworkAdapter);
        setLoader(controller);

        mArtworkAdapter.setActionListener(controller);
        mArtworkAdapter.notifyDataSetChanged();
        setTitleRes(R.string.no_artworks);

        // Registered last, after the switch above has set the observer selector it relies on.
        registerArtworkObserver();
    }

    /**
     * Chooses the recycler background by list type: list-content color for app detail, coloring
     * and live drawing lists, challenge color for challenges, a drawable for remix and category
     * lists, and the light theme color for post and favorite lists; other types keep the current
     * background. listType must be non-null because a switch on a null String throws
     * NullPointerException, and the context check skips the work while the fragment has no
     * context.
     */
    public final void updateBackgroundColor(String listType) {
        Context context = getContext();
        switch (listType) {
            case "app_detail_newest":
            case "coloring_page_popular_related_artwork":
            case "live_drawing_page_popular_related_artwork":
            case "live_drawing_page_newest_related_artwork":
            case "app_detail_popular":
            case "coloring_page_newest_related_artwork":
                if (context != null) {
                    recyclerView.setBackgroundColor(ColorResolver.getColor(context, R.color.list_contents_color));
                }
                break;
            case "challenge_popular":
            case "challenge_newest":
                if (context != null) {
                    recyclerView.setBackgroundColor(ColorResolver.getColor(context, R.color.challenge_background));
                }
                break;
            case "remix_page_newest_artwork":
            case "category_popular_artwork":
            case "remix_page_popular_artwork":
            case "category_newest_artwork":
                if (context != null) {
                    recyclerView.setBackgroundResource(R.drawable.bg_list_content_area);
                }
                break;
            case "post":
            case "favorite":
            case "my_favorite":
                if (context != null) {
                    recyclerView.setBackgroundColor(ColorResolver.getColor(context, R.color.light_theme_color));
                }
                break;
        }
    }

    /**
     * Gives remix and category lists a 12 dp top padding, converted to pixels by
     * DisplayUtils.dpToPx, while keeping the current left, right and bottom padding; other types
     * are left untouched, and nothing happens without a context.
     */
    public final void updatePadding(String listType) {
        Context context = getContext();
        switch (listType) {
            case "remix_page_newest_artwork":
            case "category_popular_artwork":
            case "remix_page_popular_artwork":
            case "category_newest_artwork":
                if (context != null) {
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), DisplayUtils.dpToPx(context, 12.0), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                }
                break;
        }
    }

    /**
     * Builds the listener used as the custom observer selector for favorite lists; each callback
     * works on this fragment's artistId and mArtworkAdapter.
     */
    public BaseArtworkFragment.ObserverSelector.ArtworkListener createObserverSelectorListener() {
        return new BaseArtworkFragment.ObserverSelector.ArtworkListener() {
            @Override
            public void onInsert(ArtworkItem item) {
                // Any insert counts as a change to the artist, so the artist observer is told for
                // artistId.
                ObservableManager.getInstance().getDataObserverAdapter().getArtistDataObserver().notifyArtistChanged(artistId);
            }

            @Override
            public void onUpdate(ArtworkItem item) {
                // With no artistId there is no owner to check, so the item is only updated in
                // place and no artist notification is sent.
                if (artistId == null) {
                    updateArtworkItem(item);
                    return;
                }

                AccountState accountState = AccountSession.getInstance(getActivity());
                // Only when the session token is valid for artistId does a favorite change alter
                // list membership: a newly favorited artwork is updated if already listed and
                // added otherwise, while an unfavorited one goes to reloadArtwork.
                if (accountState.isTokenValid(artistId)) {
                    if (item.isFavorite()) {
                        ArrayList<BaseItem> artworkList = mArtworkAdapter.getArtworkItems();
                        if (artworkList != null) {
                            String artworkId = item.getId();
                            // Linear scan by id; a match updates the entry and returns early,
                            // which also skips the artist notification below.
                            for (BaseItem artworkItem : artworkList) {
                                if (artworkItem != null && artworkItem.getId().equals(artworkId)) {
                                    updateArtworkItem(item);
                                    return;
                                }
                            }
                        }
                        addArtwork(item);
                    } else {
                        reloadArtwork(item);
                    }
                } else {
                    // When the token is not valid for artistId the listed copy is only refreshed,
                    // never added or removed.
                    updateArtworkItem(item);
                }

                ObservableManager.getInstance().getDataObserverAdapter().getArtistDataObserver().notifyArtistChanged(artistId);
            }

            @Override
            public void onDelete(ArtworkItem artwork) {
                // A deleted artwork is passed to reloadArtwork, the same path an unfavorited one
                // takes above.
                reloadArtwork(artwork);
            }

            @Override
            public void onRefresh() {
                // controller is assigned in the favorite branch before this listener is created,
                // so it is set by the time a refresh arrives.
                controller.request();
            }

            @Override
            public void onEdit(ArtworkItem item) {
                // Do nothing
            }
        };
    }

    public PostArtworkAdapter getArtworkAdapter() {
        return mArtworkAdapter;
    }

    /**
     * The observer object is created only once, but addObserver is called on every call of this
     * method; onCreate is its only caller here.
     */
    public final void registerAccountObserver() {
        if (mAccountDataObserver == null) {
            mAccountDataObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    // With no controller yet there is nothing to reload, so skipResult is left
                    // unchanged.
                    if (controller != null) {
                        controller.request();
                        skipResult = true;
                    }
                }
            };
        }
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(mAccountDataObserver);
    }

    @Override
    public int getGridItemPadding() {
        // Challenge lists use their own horizontal item spacing dimension; every other type, and a
        // null listType, falls back to the base value.
        if (listType != null) {
            switch (listType) {
                case "challenge_newest":
                case "challenge_popular":
                    return getResources().getDimensionPixelSize(R.dimen.challenge_detail_recycler_item_space_horizontal);
            }
        }
        return super.getGridItemPadding();
    }

    @Override
    public int getSideMarginPx() {
        // Challenge lists use their own side margin dimension; every other type, and a null
        // listType, gets the base margin.
        if (listType != null) {
            switch (listType) {
                case "challenge_newest":
                case "challenge_popular":
                    return getResources().getDimensionPixelSize(R.dimen.challenge_detail_recycler_view_margin_side);
            }
        }
        return super.getSideMarginPx();
    }

}
