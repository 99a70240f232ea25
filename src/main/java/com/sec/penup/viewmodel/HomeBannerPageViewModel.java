/*
 * Turns a home banner's parcelled item into navigation. init reads the banner and its two
 * colon-separated keys. onBannerSelected switches on the banner's app link and either builds an
 * Intent for the Navigator or, for collection and app-detail banners, triggers a load on a lazily
 * built repository instead of starting anything. Those repositories are keyed by the second and
 * first key values, and getCollections and getApps share them, so init must run before any of
 * these and observers reach the same repository that a banner tap loads. Each tap also updates
 * connectivityState from a network check.
 */
package com.sec.penup.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.penup.PenUpApp;
import com.sec.penup.internal.analytics.AnalyticsLogger;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.AppItem;
import com.sec.penup.model.BannerItem;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.repository.AppRepository;
import com.sec.penup.repository.CollectionRepository;
import com.sec.penup.repository.Resource;
import com.sec.penup.ui.appsforpenup.AppListActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.category.CategoryActivity;
import com.sec.penup.ui.category.CategoryManager;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.halloffame.HallOfFameActivity;
import com.sec.penup.ui.home.HomeDetailActivity;
import com.sec.penup.ui.notice.NoticeActivity;
import com.sec.penup.ui.notice.NoticeDetailActivity;
import com.sec.penup.ui.wallpaper.WallpaperActivity;

public class HomeBannerPageViewModel extends ViewModel {

    public String TAG = HomeBannerPageViewModel.class.getCanonicalName();

    private BannerItem bannerItem;
    /**
     * Part after the colon of the banner's first key. It is the id extra for most targets and the
     * key of the app repository, and it stays null when the key is null or empty.
     */
    private String firstKeyValue;
    /**
     * Part after the colon of the second key. It keys the collection repository and supplies the
     * period for the popular artist and artwork feeds.
     */
    private String secondKeyValue;
    private CollectionRepository collectionRepository;
    private Navigator navigator;
    private MutableLiveData<Resource<CollectionItem>> collectionLiveData;
    /**
     * Name of the screen the banner opens; it selects the branch in onBannerSelected and is logged
     * on each online tap.
     */
    private String appLink;
    private MutableLiveData<Boolean> connectivityState = new MutableLiveData<>();
    private AppRepository appRepository;
    private MutableLiveData<Resource<AppItem>> appLiveData;

    public HomeBannerPageViewModel() {
    }

    /**
     * Builds the repository on first use with secondKeyValue, so a key set later cannot change it,
     * then calls load on it. The result comes through the LiveData from getCollections, not a
     * return value.
     */
    private void loadCollections() {
        if (collectionRepository == null) {
            collectionRepository = new CollectionRepository(secondKeyValue);
        }
        collectionRepository.load();
    }

    private void loadApps() {
        if (appRepository == null) {
            appRepository = new AppRepository(firstKeyValue);
        }
        appRepository.load();
    }

    /**
     * Expects a Bundle holding a BannerItem under "banner_item". It must run first because the key
     * values set here are captured when the repositories are built.
     */
    public void init(Navigator navigator, Bundle bannerArgument) {
        this.navigator = navigator;
        bannerItem = bannerArgument.getParcelable("banner_item");
        appLink = bannerItem.getAppLink();
        String firstKey = bannerItem.getFirstKey();
        String secondKey = bannerItem.getSecondKey();
        if (firstKey != null && !firstKey.equals("")) {
            // Keeps the second piece of a colon split: "artist:42" gives "42", and "a:b:c" gives
            // "b".
            firstKeyValue = firstKey.split(":")[1];
        }
        if (secondKey != null && !secondKey.equals("")) {
            secondKeyValue = secondKey.split(":")[1];
        }
        // connectivityState gets a called with true here and again on an online tap, and with
        // false when a tap finds no network.
        connectivityState.a(true);
    }

    public void onBannerSelected() {
        Context applicationContext = PenUpApp.getInstance().getApplicationContext();
        // With no network, only the false state is signalled; nothing is started, loaded or
        // logged.
        if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
            connectivityState.a(false);
        } else {
            connectivityState.a(true);
            Intent intent = new Intent();
            // CLEAR_TOP applies to every target started below; the wallpaper branch adds
            // SINGLE_TOP as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A null appLink is switched as "". Unmatched links start nothing but are still logged
            // below.
            switch (appLink != null ? appLink : "") {
                case "ProfileActivity":
                    intent.putExtra("artist_id", firstKeyValue);
                    intent.setClass(applicationContext, ProfileActivity.class);
                    navigator.startActivity(intent);
                    break;
                case "CategoryActivity":
                    // Fallback name used when no category in the CategoryManager list has an id
                    // equal to firstKeyValue; the first match wins.
                    String categoryName = "CategoryActivity";
                    for (CategoryItem category : CategoryManager.getInstance().getCategoryList()) {
                        if (category.getId().equals(firstKeyValue)) {
                            categoryName = category.getCategoryName();
                            break;
                        }
                    }
                    intent.putExtra("category_id", firstKeyValue);
                    intent.putExtra("category_name", categoryName);
                    intent.setClass(applicationContext, CategoryActivity.class);
                    navigator.startActivity(intent);
                    break;
                case "CollectionActivity":
                    // No activity is started here; the load goes to the repository observed
                    // through getCollections. The app-detail case works the same way through
                    // getApps.
                    loadCollections();
                    break;
                case "WallpaperActivity":
                    intent.setClass(applicationContext, WallpaperActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    navigator.startActivity(intent);
                    break;
                // Notice and drawing-tips banners share screens: single items open
                // NoticeDetailActivity with the id, and the list variants open NoticeActivity with
                // no extra.
                case "NoticeActivity":
                case "DrawingTipsActivity":
                    intent.putExtra("NOTICE_ID", firstKeyValue);
                    intent.setClass(applicationContext, NoticeDetailActivity.class);
                    navigator.startActivity(intent);
                    break;
                case "NoticeActivityList":
                case "DrawingTipsActivityList":
                    intent.setClass(applicationContext, NoticeActivity.class);
                    navigator.startActivity(intent);
                    break;
                case "AppListActivity":
                    intent.setClass(applicationContext, AppListActivity.class);
                    navigator.startActivity(intent);
                    break;
                case "AppDetailActivity":
                    loadApps();
                    break;
                case "HallOfFameActivity":
                    intent.setClass(applicationContext, HallOfFameActivity.class);
                    intent.putExtra("HOF_ID", firstKeyValue);
                    navigator.startActivity(intent);
                    break;
                case "ChallengeActivity":
                    intent.setClass(applicationContext, ChallengeActivity.class);
                    intent.putExtra("CHALLENGE_ID", firstKeyValue);
                    navigator.startActivity(intent);
                    break;
                case "ArtworkDetailActivity":
                    intent.setClass(applicationContext, ArtworkDetailActivity.class);
                    intent.putExtra("artworkId", firstKeyValue);
                    navigator.startActivity(intent);
                    break;
                case "HomeDetailActivity":
                    intent.setClass(applicationContext, HomeDetailActivity.class);
                    // Maps firstKeyValue to a feed_type, and only the artist and artwork feeds
                    // also carry secondKeyValue as the period. Any other value starts
                    // HomeDetailActivity with no feed_type extra.
                    switch (firstKeyValue) {
                        case "artist":
                            intent.putExtra("feed_type", "home_popular_artist");
                            intent.putExtra("period", secondKeyValue);
                            break;
                        case "artwork":
                            intent.putExtra("feed_type", "home_popular_artwork");
                            intent.putExtra("period", secondKeyValue);
                            break;
                        case "staffpick":
                            intent.putExtra("feed_type", "home_staff_pick_artwork");
                            break;
                        case "recommend":
                            intent.putExtra("feed_type", "home_recommend_artwork");
                            break;
                        case "challenge":
                            intent.putExtra("feed_type", "home_challenge");
                            break;
                        case "halloffame":
                            intent.putExtra("feed_type", "home_hall_of_fame");
                            break;
                    }
                    navigator.startActivity(intent);
                    break;
                case "SamsungThemes":
                    // Opens the external theme store app when it is available; otherwise it falls
                    // back to the notice detail screen with firstKeyValue as the notice id.
                    if (Utility.isThemeStoreAvailable(applicationContext)) {
                        Utility.launchApp(applicationContext, "com.samsung.android.themestore");
                    } else {
                        intent.putExtra("NOTICE_ID", firstKeyValue);
                        intent.setClass(applicationContext, NoticeDetailActivity.class);
                        navigator.startActivity(intent);
                    }
                    break;
            }
            // Logged for every online tap, including the branches that only load.
            AnalyticsLogger.log("Home", "SELECT_BANNER - %s", appLink);
        }
    }

    /**
     * Builds the same repository loadCollections would, so whichever runs first creates the
     * instance and both share it. The returned LiveData is whatever that repository holds.
     */
    public LiveData<Resource<CollectionItem>> getCollections() {
        if (collectionRepository == null) {
            collectionRepository = new CollectionRepository(secondKeyValue);
        }
        collectionLiveData = collectionRepository.getData();
        return collectionLiveData;
    }

    /**
     * Mirror of getCollections for the app repository keyed by firstKeyValue.
     */
    public LiveData<Resource<AppItem>> getApps() {
        if (appRepository == null) {
            appRepository = new AppRepository(firstKeyValue);
        }
        appLiveData = appRepository.getData();
        return appLiveData;
    }

    /**
     * Null until init has set the banner item.
     */
    public String getBackgroundUrl() {
        return bannerItem == null ? null : bannerItem.getBackgroundUrl();
    }

    public LiveData<Boolean> getConnectivityState() {
        return connectivityState;
    }

}
