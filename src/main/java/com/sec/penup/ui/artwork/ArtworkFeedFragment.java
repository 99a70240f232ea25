/*
 * Sets up a paged artwork grid whose data source, styling and event handling are all chosen by the
 * "feed_type" argument. onCreate reads the feed type and the one id that type needs (category,
 * challenge, live drawing page, coloring page, remix page, client or artist). It also registers an
 * account observer that marks the list for refresh when the shown artist's data changes, and
 * onDestroy unregisters it. onViewCreated then builds the list controller with the matching
 * endpoint URL and observer selector, applies per-type background and padding, sets click
 * referrers and header rows, and hands the adapter and controller to the base fragment. The id
 * fields must be filled in onCreate before onViewCreated uses them to build URLs.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import account2.SsoAccountManager;
import compat.ColorResolver;
import com.sec.penup.common.tools.DisplayUtils;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ArtistDataController;
import com.sec.penup.controller.ArtworkDataController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.model.content.app.App;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.model.content.artwork.Category;
import com.sec.penup.model.content.beltevan.BelteVan;
import com.sec.penup.model.content.remix.Remix;
import com.sec.penup.ui.artist.ProfileActivity;

public class ArtworkFeedFragment extends BaseArtworkFragment {
    public static final int ZERO_INDEX = 0;
    public String categoryId;
    public String challengeId;
    public String clientId;
    public String coloringPageId;
    /**
     * When set, the next onActivityResult call is swallowed whatever its request code, and the
     * flag is cleared, so exactly one result is skipped.
     */
    public boolean ignoreNextResult;
    /**
     * Created once in onViewCreated and reused when the view is recreated, so its header flags and
     * header count survive view rebuilds.
     */
    public ArtworkCountHeaderAdapter artworkAdapter;
    public String belteVanPageId;
    public AccountDataObserver accountObserver;
    /**
     * Used as the custom observer selector, only for the favorite and my_favorite feeds.
     */
    public final FragmentArtworkListener feedObserver  = new FragmentArtworkListener(this);
    /**
     * Popularity window for the all_contents_popular list; it defaults to "daily" when the
     * argument is absent.
     */
    public String period;
    public String remixPageId;

    @Override
    public final int getColumnSpacing() {
        // Only the two challenge feeds use their own dimension for column gaps; any other type, or
        // an unset type, falls back to the base spacing.
        if (listType != null) {
            switch (listType) {
                case "challenge_newest":
                case "challenge_popular":
                    return getResources().getDimensionPixelSize(R.dimen.artwork_list_view_horizontal_padding);
            }
        }
        return super.getColumnSpacing();
    }

    @Override
    public final int getRowSpacing() {
        // Same rule as getColumnSpacing, but with the vertical padding dimension for row gaps.
        if (listType != null) {
            switch (listType) {
                case "challenge_newest":
                case "challenge_popular":
                    return getResources().getDimensionPixelSize(R.dimen.artwork_list_view_vertical_padding);
            }
        }
        return super.getRowSpacing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ignoreNextResult) {
            ignoreNextResult = false;
            return;
        }

        // Only request code 3003 reaches the base handling; results for other codes are dropped
        // without calling super.
        if (requestCode == 3003) {
            super.onActivityResult(requestCode, resultCode, data);

            // If the returned intent names a cached list key, both the list and its page entry are
            // evicted, so that list is reloaded rather than restored from cache.
            if (data != null) {
                String listKey = data.getStringExtra("artwork_list_key");
                if (listKey != null) {
                    ArtworkListCache.listCache.remove(listKey);
                    ArtworkListCache.pageCache.remove(listKey);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments no feed type is set, so onViewCreated builds no controller and
        // configures no feed.
        if (getArguments() == null) {
            return;
        }

        listType = getArguments().getString("feed_type");
        period = getArguments().getString("period", "daily");

        // Each feed type reads only the id it needs. Any type not listed here, such as the
        // all_contents and tag feeds, reads artist_id, so artistId is not set here for the listed
        // types.
        if (listType != null) {
            switch (listType) {
                case "category_popular_artwork":
                case "category_newest_artwork":
                    categoryId = getArguments().getString("category_id");
                    break;
                case "challenge_newest":
                case "challenge_popular":
                    challengeId = getArguments().getString("challengeId");
                    break;
                case "live_drawing_page_popular_related_artwork":
                case "live_drawing_page_newest_related_artwork":
                    belteVanPageId = getArguments().getString("belteVanPageId");
                    break;
                case "coloring_page_popular_related_artwork":
                case "coloring_page_newest_related_artwork":
                    coloringPageId = getArguments().getString("coloringPageId");
                    break;
                case "remix_page_newest_artwork":
                case "remix_page_popular_artwork":
                    remixPageId = getArguments().getString("remix_page_id");
                    break;
                case "app_detail_newest":
                case "app_detail_popular":
                    clientId = getArguments().getString("clientId");
                    break;
                default:
                    artistId = getArguments().getString("artist_id");
                    break;
            }
        }

        // The observer is created once and compares the artist id on each account change. For
        // example, with artistId "a1", a change for user "a1" marks the list for refresh, while a
        // change for "b2" is ignored, as is any change when artistId is null.
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {

                @Override
                public void onAccountDataChanged(String userId, Bundle bundle) {
                    if (artistId != null && artistId.equals(userId)) {
                        setRefreshNeeded(true);
                    }
                }
            };
        }
        // Registered on every onCreate and removed in onDestroy; the null check above keeps one
        // instance, so the unregister call removes the same observer that was registered.
        kotlin.reflect.v_2.U().registerObserver(accountObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        kotlin.reflect.v_2.U().unregisterObserver(accountObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list container is marked not important for accessibility each time the fragment
        // resumes, if the view exists.
        if (contentView != null) {
            contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        if (artworkAdapter == null) {
            artworkAdapter = new ArtworkCountHeaderAdapter(activity, ArtworkFeedFragment.this);
        }
        // The layout manager is reassigned on every view creation, even when the adapter is
        // reused, so the adapter always refers to the current one.
        artworkAdapter.layoutManager = layoutManager;

        // The controller is built only once. On a recreated view the existing controller is kept,
        // and the construction, background and padding switches below are all skipped.
        if (listController == null && listType != null) {
            // Built with artistId even for feed types where it is null; only the post and repost
            // cases read its context and id.
            artistController = new ArtistDataController(getActivity(), artistId, true);
            SsoAccountManager accountManager = SsoAccountManager.getInstance(getActivity());

            switch (listType) {
                case "all_contents_newest":
                    listController = new ArtworkListController(getActivity(), null, Artwork.EXPLORE_URL,
                            "artworkList");
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "all_contents_popular":
                    listController = ArtworkDataController.createPopularList(getActivity(), period);
                    setObserverSelector(ObserverSelector.all());
                    break;
                // Both favorite feeds request 30 items per page through the limit parameter;
                // pageCount is set to the same 30, and hasCustomPaging marks the list as using
                // that paging.
                case "my_favorite":
                case "favorite":
                    listController = new ArtworkListController(getContext(), artistId,
                            Url.appendParameters(Url.withAppendedId(Artist.FAVORITE_ARTWORK_URL, artistId),
                                    new Url.Parameter("limit", 30)),
                            "artworkList");
                    pageCount = 30;
                    setObserverSelector(ObserverSelector.custom(feedObserver));
                    hasCustomPaging = true;
                    break;
                // Post and repost share the artist's POST_URL and differ only in the scope
                // parameter. The current user's own feed listens to all artwork events, while
                // another artist's feed listens to updates only.
                case "post":
                    listController = new ArtworkListController(artistController.getContext(), artistController.getId(),
                            Url.appendParameters(Url.withAppendedId(Artist.POST_URL, artistController.getId()),
                                    new Url.Parameter("limit", 30),
                                    new Url.Parameter("scope", "post")),
                            "artworkList");
                    pageCount = 30;
                    if (accountManager.isCurrentUser(artistId)) {
                        setObserverSelector(ObserverSelector.all());
                    } else {
                        setObserverSelector(ObserverSelector.update());
                    }
                    hasCustomPaging = true;
                    break;
                case "repost":
                    listController = new ArtworkListController(artistController.getContext(), artistController.getId(),
                            Url.appendParameters(Url.withAppendedId(Artist.POST_URL, artistController.getId()),
                                    new Url.Parameter("limit", 30),
                                    new Url.Parameter("scope", "repost")),
                            "artworkList");
                    pageCount = 30;
                    if (accountManager.isCurrentUser(artistId)) {
                        setObserverSelector(ObserverSelector.all());
                    } else {
                        setObserverSelector(ObserverSelector.update());
                    }
                    hasCustomPaging = true;
                    break;
                // Challenge feeds tag clicks with the CHALLENGE referrer; the popular feed listens
                // to updates only, while the newest feed listens to all events.
                case "challenge_popular":
                    listController = ChallengeController.createArtworkListController(getActivity(), challengeId, "popular");
                    artworkAdapter.referrer = ClickCountController.Referrer.CHALLENGE.toString();
                    setObserverSelector(ObserverSelector.update());
                    break;
                case "challenge_newest":
                    listController = ChallengeController.createArtworkListController(getActivity(), challengeId, "newest");
                    artworkAdapter.referrer = ClickCountController.Referrer.CHALLENGE.toString();
                    setObserverSelector(ObserverSelector.all());
                    break;
                // Category feeds set a referrer that distinguishes popular from newest, and the
                // popular one adds type=popular to the category URL.
                case "category_popular_artwork":
                    listController = new ArtworkListController(getActivity(), null, Url.appendParameters(
                            Url.withAppendedId(Category.POPULAR_ARTWORK_URL, categoryId),
                            new Url.Parameter("type", "popular")), "artworkList");
                    artworkAdapter.referrer = ClickCountController.Referrer.CATEGORY_SEARCH_POPULAR.toString();
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "category_newest_artwork":
                    listController = new ArtworkListController(getActivity(), null, Url.withAppendedId(Category.ARTWORK_URL, categoryId), "artworkList");
                    artworkAdapter.referrer = ClickCountController.Referrer.CATEGORY_SEARCH_NEWEST.toString();
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "live_drawing_page_popular_related_artwork":
                    listController = new ArtworkListController(getActivity(), null, Url.appendParameters(
                            Url.withAppendedId(BelteVan.PAGE_ARTWORK_URL, belteVanPageId),
                            new Url.Parameter("type", "popular")), "artworkList");
                    setObserverSelector(ObserverSelector.all());
                    pageCount = 30;
                    break;
                case "live_drawing_page_newest_related_artwork":
                    listController = new ArtworkListController(getActivity(), null, Url.appendParameters(
                            Url.withAppendedId(BelteVan.PAGE_ARTWORK_URL, belteVanPageId),
                            new Url.Parameter("type", "newest")), "artworkList");
                    setObserverSelector(ObserverSelector.all());
                    pageCount = 30;
                    break;
                case "coloring_page_popular_related_artwork":
                    listController = ColoringPageController.createArtworkListController(getActivity(), "popular", coloringPageId);
                    setObserverSelector(ObserverSelector.all());
                    pageCount = 30;
                    break;
                case "coloring_page_newest_related_artwork":
                    listController = ColoringPageController.createArtworkListController(getActivity(), "newest", coloringPageId);
                    setObserverSelector(ObserverSelector.all());
                    pageCount = 30;
                    break;
                case "remix_page_newest_artwork":
                    listController = new ArtworkListController(getActivity(), null, Url.appendParameters(
                            Url.withAppendedId(Remix.REMIXED_ARTWORK, remixPageId),
                            new Url.Parameter("type", "newest")), "artworkList");
                    setObserverSelector(ObserverSelector.all());
                    pageCount = 30;
                    break;
                case "remix_page_popular_artwork":
                    listController = new ArtworkListController(getActivity(), null, Url.appendParameters(
                            Url.withAppendedId(Remix.REMIXED_ARTWORK, remixPageId),
                            new Url.Parameter("type", "popular")), "artworkList");
                    setObserverSelector(ObserverSelector.all());
                    pageCount = 30;
                    break;
                case "app_detail_popular":
                    listController = new ArtworkListController(getContext(), null,
                            Url.appendParameters(Url.withAppendedId(App.POPULAR_ARTWORK_URL, clientId)),
                            "artworkList");
                    setObserverSelector(ObserverSelector.all());
                    break;
                case "app_detail_newest":
                    listController = new ArtworkListController(getContext(), null,
                            Url.appendParameters(Url.withAppendedId(App.ARTWORK_URL, clientId)),
                            "artworkList");
                    setObserverSelector(ObserverSelector.all());
                    break;
            }

            Context context = getContext();
            // The background depends on the feed type; types not listed, such as the all_contents
            // and tag feeds, keep the layout's default background.
            switch (listType) {
                case "app_detail_newest":
                case "app_detail_popular":
                case "live_drawing_page_popular_related_artwork":
                case "live_drawing_page_newest_related_artwork":
                case "coloring_page_popular_related_artwork":
                case "coloring_page_newest_related_artwork":
                    if (context != null) {
                        contentView.setBackgroundColor(ColorResolver.getColor(context, R.color.color_e3e7ea));
                    }
                    break;
                case "category_popular_artwork":
                case "category_newest_artwork":
                case "remix_page_newest_artwork":
                case "remix_page_popular_artwork":
                    if (context != null) {
                        contentView.setBackgroundResource(2131230887);
                    }
                    break;
                case "favorite":
                case "my_favorite":
                    contentView.setBackgroundResource(2131230887);
                    break;
                case "challenge_newest":
                    if (context != null) {
                        contentView.setBackgroundColor(ColorResolver.getColor(context, R.color.color_f7f7f7));
                    }
                    break;
                case "challenge_popular":
                    if (context != null) {
                        contentView.setBackgroundColor(ColorResolver.getColor(context, R.color.color_f7f7f7));
                    }
                    break;
                case "repost":
                case "post":
                    contentView.setBackgroundResource(2131230887);
                    break;
            }

            context = getContext();
            // Category and remix feeds get a 12 dp top inset, converted to pixels for the current
            // display, while the existing left, right and bottom padding is kept.
            switch (listType) {
                case "category_popular_artwork":
                case "category_newest_artwork":
                case "remix_page_popular_artwork":
                case "remix_page_newest_artwork":
                    if (context != null) {
                        contentView.setPadding(contentView.getPaddingLeft(), DisplayUtils.dpToPixels(context, 12.0), contentView.getPaddingRight(), contentView.getPaddingBottom());
                    }
                    break;
            }
        }

        // keyword starts empty but becomes null when arguments exist without tag_keyword; it is
        // read only for the two tag feeds below.
        String keyword = "";
        if (getArguments() != null) {
            keyword = getArguments().getString("tag_keyword");
        }
        // Tag feeds set their referrer and keyword on every view creation, outside the one-time
        // controller block, so a reused adapter still gets them.
        if ("tag_newest_artwork".equals(listType)) {
            artworkAdapter.referrer = ClickCountController.Referrer.SEARCH_TAG_NEWEST.toString();
            artworkAdapter.keyword = keyword;
        } else if ("tag_popular_artwork".equals(listType)) {
            artworkAdapter.referrer = ClickCountController.Referrer.SEARCH_TAG_POPULAR.toString();
            artworkAdapter.keyword = keyword;
        }

        // Header rows are added only when the host is a profile screen: a notice for the post feed
        // and a badge for the repost feed. The flag checks keep headerCount from growing on a
        // rebuilt view; for example, a first pass takes headerCount from n to n+1, and a second
        // pass leaves it at n+1.
        if (activity instanceof ProfileActivity) {
            if ("post".equals(listType)) {
                if (!artworkAdapter.hasNotice) {
                    artworkAdapter.hasNotice = true;
                    artworkAdapter.headerCount++;
                }
            } else if ("repost".equals(listType)) {
                if (!artworkAdapter.hasBadge) {
                    artworkAdapter.hasBadge = true;
                    artworkAdapter.headerCount++;
                }
            }
        }

        // The adapter is attached and stored in the base field first. The controller is then given
        // to the base fragment and to the adapter, and only after both exist is the artwork
        // observer registered.
        contentView.setAdapter(artworkAdapter);
        adapter = artworkAdapter;
        setController(listController);
        artworkAdapter.controller = listController;
        artworkAdapter.notifyDataSetChanged();
        setEmptyText(R.string.CONTENT_NOT_AVAILABLE);
        registerArtworkObserver();
    }
}
