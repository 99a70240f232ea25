/*
 * Shows a swipeable detail screen in which each page is a fragment for one item of a list.
 * onCreate finds the item list, its list controller and the start index in the launch intent or
 * the saved state, then builds the pager; when no item came along, it fetches one by id instead.
 * Swiping calls onPageSelected and then selectPage, which makes that page's item current, gives it
 * a new page controller and sends the position and list back through setResult. Request callbacks
 * use tokens: 1 and 2 for adding and removing a favorite, 6 for the next page of the list, and 7
 * for one item's detail. BelteVanPageCache, keyed by listKey, holds the list and its controller
 * between this screen and the one that opened it.
 */
package com.sec.penup.ui.beltevan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.view.g0_2;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.BelteVanPageController;
import com.sec.penup.controller.BelteVanPageListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.BaseObservable;
import com.sec.penup.internal.observer.BelteVanPageDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artwork.ArtworkPagerAdapter;
import com.sec.penup.ui.artwork.social.SlidingLayout;
import com.sec.penup.ui.common.BaseDetailActivity;
import com.sec.penup.ui.common.HeaderVisibilityController;
import com.sec.penup.ui.common.ScreenUtils;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.fragment.PageDetailPagerFragment;
import com.sec.penup.winset.WinsetDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.analytics.AnalyticsTracker;
import callback.ActivityResultListener;
import core.AppPreferences;
import core.LoginChecker;
import app.databinding.BelteVanDetailBinding;

import org.json.JSONException;

/**
 * Also acts as the request listener for both controllers, so every network result comes back
 * through onRequestSuccess or onRequestFailure.
 */
public class BelteVanPageDetailActivity extends BaseDetailActivity<BelteVanPageItem> implements BaseController.RequestListener2 {

    public static final String TAG = BelteVanPageDetailActivity.class.getCanonicalName();

    /**
     * Key under which the opener passes the cache key. The key is also echoed in result intents
     * and in saved state.
     */
    private static final String LIVE_DRAWING_PAGE_LIST_KEY = "live_drawing_page_list_key";
    private static final String KEY_PAGE_POSITION = "key_page_position";
    /**
     * Key for needsSync, both in the result intent and in saved state.
     */
    private static final String LIVE_DRAWING_PAGE_LIST_NEEDED_SYNC = "live_drawing_page_list_needed_sync";

    /**
     * Set to true in onCreate and cleared by the first call to updateResult.
     */
    public boolean initialLoad;
    /**
     * Built again for each selected item. It sends the favorite and detail requests for
     * currentItem.
     */
    public BelteVanPageController pageController;
    /**
     * A private copy of the cached controller, made through a Parcel in onCreate. It loads more of
     * the list with token 6.
     */
    public BelteVanPageListController listController;
    /**
     * Item of the page on screen. It changes in selectPage and when a token 7 detail arrives.
     */
    public BelteVanPageItem currentItem;
    /**
     * Snapshot of currentItem taken when a favorite request starts. The response then updates the
     * item that was toggled, even after a swipe.
     */
    public BelteVanPageItem favoriteItem;

    /**
     * Pager position saved before the activity was recreated. getItem gives only that page the
     * restored tab.
     */
    public int restoredPosition;
    public String listKey;
    public BelteVanDetailBinding binding;

    /**
     * When true, updateResult writes the list and its controller into the cache. A successful
     * removal (token 2) sets it to false for one result, and updateResult then sets it back to
     * true.
     */
    public boolean needsSync = true;

    /**
     * Tab restored for the page at restoredPosition. Every other page opens on tab 0.
     */
    public int tabPosition = 0;

    public PagerAdapter pagerAdapter;

    /**
     * True when the item was fetched by id. It stops paging in getItem and makes updateResult
     * register the data observer again.
     */
    public boolean isItemFromServer;

    /**
     * Keeps the social panel in step with the screen: the footer is hidden while the panel is open
     * and shown once dragging starts.
     */
    public final SlidingLayout.Synchronizer socialListener = new SlidingLayout.Synchronizer() {

        @Override
        public void onPanelSettling() {
            PLog.i(TAG, PLog.LogCategory.UI, "onSocialListRefreshComplete called");
        }

        @Override
        public void onPanelExpanded() {
            if (headerController != null) {
                headerController.hideFooter();
            }
        }

        @Override
        public void onPanelDragStart() {
            if (headerController != null) {
                headerController.showFooter();
            }
            // The fragment is found by the current item's position in the list adapter, which is
            // also its key in itemCache.
            int currentPageIndex = getItemPosition(currentItem);
            if (itemCache.get(currentPageIndex) instanceof BelteVanPageDetailPagerFragment) {
                BelteVanPageDetailPagerFragment pagerFragment = (BelteVanPageDetailPagerFragment) itemCache.get(currentPageIndex);
                if (pagerFragment != null) {
                    pagerFragment.getDetailView().refreshLayout();
                }
            }
        }

        @Override
        public BelteVanPageItem getItem() {
            return currentItem;
        }
    };

    /**
     * Automatic notification is switched off so that clear and addAll produce one
     * notifyDataSetChanged. Otherwise clear alone would reach adapterObserver with a count of 0
     * and finish the activity. Does nothing when there is no adapter.
     */
    public final void replaceListItems(final ArrayList<BelteVanPageItem> newItemList) {
        if (adapter != null) {
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.addAll(newItemList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseObservable getObserver() {
        return ObservableManager.getInstance().getDataObserverAdapter().getBelteVanPageObservable();
    }

    @Override
    public void closeSlidingLayout() {
        binding.detailTabLayout.setupSocialTabs(this, currentItem, socialListener);
        if (!binding.detailTabLayout.isCollapsed()) {
            binding.detailTabLayout.resetPanel();
        }

        PageDetailPagerFragment pagerFragment = (BelteVanPageDetailPagerFragment) itemCache.get(binding.viewPager.getCurrentItem());
        boolean stickerEnabled = pagerFragment == null || pagerFragment.isEnabled();
        if (pagerAdapter != null && stickerEnabled) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShareClick() {
        AnalyticsTracker.sendEvent("BelteVanPageDetail", "SHARE_LIVE_DRAWING_PAGE");
    }

    @Override
    public void onFavoriteClick() {
        if (currentItem == null) {
            return;
        }
        String url = Url.getMobileWebBelteVanPageUrl(currentItem.getId());
        if (url != null) {
            Utility.openUrl(this, url, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_drawing_page_detail);
        setupToolbar();

        DisplayUtils.setupWindowInsets(getWindow(), binding.belteVanFrame);
        DisplayUtils.setupInsetsAnimation(binding.favoriteIcon.layout);
        DisplayUtils.setHorizontalMarginForContext(this, binding.favoriteIcon.icon);
        resizeAnimateView();

        Intent intent = getIntent();
        binding.viewPager.setVisibility(View.VISIBLE);

        slidingLayout = binding.detailTabLayout;
        // Signed in, the sliding layout is hidden. Otherwise its tabs are set up and it is given
        // the launch intent.
        if (isSignedIn) {
            slidingLayout.setVisibility(View.GONE);
        } else {
            slidingLayout.setVisibility(View.VISIBLE);
            slidingLayout.setupTabs(this, getSupportFragmentManager(), socialListener);
            slidingLayout.handleIntent(intent);
        }

        // -1 marks "no position"; the range check further down treats it as out of range.
        int index = -1;
        ArrayList<BelteVanPageItem> outItemList = null;
        if (savedInstanceState == null) {
            Bundle livePageBundle = intent.getBundleExtra("belteVanPage");
            if (livePageBundle != null) {
                // The class loader has to be set before getParcelable, or the bundle cannot
                // unmarshal the item class.
                livePageBundle.setClassLoader(BelteVanPageItem.class.getClassLoader());
                currentItem = livePageBundle.getParcelable("belteVanPageItemInfo");
            } else {
                currentItem = null;
                PLog.e(TAG, PLog.LogCategory.COMMON, "live drawing page is null !!!");
            }
            index = intent.getIntExtra("live_drawing_page_position", -1);
            listKey = intent.getStringExtra(LIVE_DRAWING_PAGE_LIST_KEY);
        } else {
            currentItem = savedInstanceState.getParcelable("BelteVanPageItem");
            index = savedInstanceState.getInt("live_drawing_page_position");
            listKey = savedInstanceState.getString(LIVE_DRAWING_PAGE_LIST_KEY);
            needsSync = savedInstanceState.getBoolean(LIVE_DRAWING_PAGE_LIST_NEEDED_SYNC);

            Type listType = new TypeToken<ArrayList<BelteVanPageItem>>() {
            }.getType();
            try {
                String jsonValue = AppPreferences.getInstance(this).getString("BelteVan_page_item_list", null);
                outItemList = new Gson().fromJson(jsonValue, listType);
                AppPreferences.getInstance(this).remove("BelteVan_page_item_list");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The restored controller puts the list and itself back into the cache under listKey,
            // so the lookup below finds them. With no saved controller, the cache is left
            // untouched.
            BelteVanPageListController listController = savedInstanceState.getParcelable("BelteVan_page_list_controller");
            if (listController != null) {
                BelteVanPageCache.putItemList(listKey, outItemList);
                BelteVanPageCache.putController(listKey, listController);
            }
        }
        // The cached controller is copied through a Parcel round trip, so setList, setToken and
        // paging on this screen never change the instance other screens read from
        // BelteVanPageCache. With no controller cached under the key, the list cannot be paged
        // and the screen is closed.
        if (listKey != null) {
            // The cache is what decides the list from here on; it replaces anything read from
            // preferences.
            outItemList = BelteVanPageCache.getItemList(listKey);
            BelteVanPageListController controller = BelteVanPageCache.getController(listKey);
            if (controller == null) {
                finish();
            } else {
                // Work on a copy of the cached controller
                Parcel parcel = Parcel.obtain();
                controller.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                this.listController = BelteVanPageListController.CREATOR.createFromParcel(parcel);
                parcel.recycle();
            }
        }

        initialLoad = true;
        isItemFromServer = intent.getBooleanExtra("is_item_from_server", false);

        // An adapter is built here only for a non-empty list.
        if (outItemList != null && !outItemList.isEmpty()) {
            adapter = new ArrayAdapter<>(this, 0, outItemList);
        }

        registerDataObserver();

        if (adapter != null) {
            // An index outside the list ends onCreate here, before either controller or the pager
            // is set up. Example: index -1 with 10 items returns at once.
            if (index < 0 || index >= adapter.getCount()) {
                return;
            }
            currentItem = ((BelteVanPageItem) adapter.getItem(index));
            addAllIds();
        }

        if (currentItem != null) {
            pageController = new BelteVanPageController(this, currentItem.getId());
            pageController.setRequestListener(this);
        }

        // With both a list controller and a list, the controller pages this list and reports to
        // this activity. Otherwise the adapter is replaced by one that holds only currentItem.
        if (listController != null && outItemList != null) {
            listController.setList(outItemList);
            listController.createRequestTask(this);
            listController.setRequestListener(this);
        } else {
            adapter = new ArrayAdapter<>(this, 0);
            adapter.add(currentItem);
        }

        // A deep-link query parameter takes priority; the intent extra is the fallback.
        Uri uri = intent.getData();
        String itemId = uri != null ? uri.getQueryParameter("belteVanPageId") : null;
        if (itemId == null) {
            itemId = intent.getStringExtra("belteVanPageId");
        }

        // There are three outcomes. A known item builds the pager at index. An id alone starts a
        // token 7 request, and onRequestSuccess then builds a one-item pager. With neither, the
        // load-failure dialog is shown.
        if (currentItem != null) {
            setupPager(currentItem, index);
        } else if (itemId != null) {
            pageController = new BelteVanPageController(this, itemId);
            pageController.setRequestListener(this);
            pageController.requestObservableDetail(7);
            isItemFromServer = true;
            showProgressDialog(true);
        } else {
            PLog.e(TAG, PLog.LogCategory.UI, "BelteVanPageItem or Id must not be null. ");
            showLoadFailDialog();
        }
    }

    /**
     * Must run after the list adapter is filled, because the pager adapter reads its count in its
     * constructor. It also creates headerController, which onPageSelected needs.
     */
    public final void setupPager(BelteVanPageItem item, int pgIndex) {
        binding.detailTabLayout.setupSocialTabs(this, item, socialListener);
        headerController = new HeaderVisibilityController(this, getToolbar(), binding.detailLayout, binding.detailTabLayout);

        int pageMargin = (int) getApplicationContext().getResources().getDimension(R.dimen.artwork_detail_next_margin);
        binding.viewPager.setPageMargin(pageMargin);

        pagerAdapter = new BelteVanPagePagerAdapter(getRootFragmentManager());
        binding.viewPager.setAdapter((BelteVanPagePagerAdapter) pagerAdapter);
        binding.viewPager.setCurrentItem(pgIndex);

        // On each list change: an empty list closes the screen; otherwise the pager is refreshed
        // and the current item is found again. If that item has gone, the pager steps back one
        // page. Example: current page 4 removed gives idx 3; page 1 or 0 gives idx 0.
        adapterObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (adapter.getCount() == 0) {
                    finish();
                    return;
                }

                pagerAdapter.notifyDataSetChanged();

                int idx = getItemPosition(currentItem);
                if (idx < 0) {
                    int pageIndex = binding.viewPager.getCurrentItem();
                    if (pageIndex > 1) {
                        idx = pageIndex - 1;
                    } else {
                        idx = 0;
                    }
                }
                binding.viewPager.setCurrentItem(idx);
                // While a favorite change is pending, selectPage is skipped so the item is not
                // replaced mid-request.
                if (!isFavoriteChanged) {
                    selectPage(idx);
                }
            }
        };

        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    /**
     * Makes the animation view a square of the size ScreenUtils gives. It runs again after each
     * configuration change.
     */
    public final void resizeAnimateView() {
        LottieAnimationView animateView = findViewById(R.id.animate_view);
        int size = ScreenUtils.getAnimationViewSize(this);

        ViewGroup.LayoutParams params = animateView.getLayoutParams();
        params.width = size;
        params.height = size;

        animateView.setLayoutParams(params);
    }

    /**
     * Runs on every page selection and on each fresh detail, so the result intent always carries
     * the latest pager position. The second argument to refreshTabs is true when the new item's id
     * differs from currentItem's or either is null.
     */
    public final void updateResult(BelteVanPageItem newItem) {
        if (initialLoad) {
            initialLoad = false;
        }
        if (isItemFromServer) {
            registerDataObserver();
        }
        binding.detailTabLayout.refreshTabs(newItem, newItem == null || currentItem == null || !currentItem.getId().equals(newItem.getId()));
        invalidateOptionsMenu();

        Intent resIntent = new Intent();
        resIntent.putExtra("live_drawing_page_item_position", binding.viewPager.getCurrentItem());
        // The cache write is skipped once after a removal succeeds. needsSync is then set back to
        // true for the next result.
        if (listController != null && needsSync) {
            BelteVanPageCache.putItemList(listKey, listController.getList());
            BelteVanPageCache.putController(listKey, listController);
        }
        resIntent.putExtra(LIVE_DRAWING_PAGE_LIST_KEY, listKey);
        resIntent.putExtra(LIVE_DRAWING_PAGE_LIST_NEEDED_SYNC, needsSync);
        needsSync = true;
        setResult(Activity.RESULT_OK, resIntent);
    }

    /**
     * The previous observer is removed first, so this activity never has two observers registered.
     */
    public final void registerDataObserver() {
        if (dataObserver != null) {
            ObservableManager.getInstance().getDataObserverAdapter().removeObserver(dataObserver);
        }
        dataObserver = new BelteVanPageDataObserver() {
            @Override
            public void onBelteVanPageUpdate(BelteVanPageItem item) {
                // The resolver returns the updated list, and replaceListItems swaps it in with one
                // notification.
                ArrayList<BelteVanPageItem> latestList = BelteVanPageResolver.getInstance().updateInAdapter(adapter, item);
                replaceListItems(latestList);
            }

            @Override
            public void onBelteVanPageFavoriteUpdate(BelteVanPageItem item) {
                // True when the update is for an item other than the one on screen.
                boolean actionFromApp = item == null || currentItem == null || !currentItem.getId().equals(item.getId());
                binding.detailTabLayout.refreshTabs(item, actionFromApp);
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(dataObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.coloring_live_drawing_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void refresh() {
        if (pageController == null) {
            return;
        }
        favoriteMenuItem.setEnabled(false);
        if (!LoginChecker.isAvailable()) {
            ActivityResultListener listener = new ActivityResultListener() {

                @Override
                public void onPositive(int requestCode, Intent data) {
                    refresh();
                }

                @Override
                public void onNegative(int requestCode, Intent data) {
                    // Nothing to do
                }
            };
            WinsetDialogFragment.show(this, ErrorDialog.newInstance(Enums.ERROR_TYPE.SAVE_FAIL, 0, listener));
            favoriteMenuItem.setEnabled(true);
            return;
        }
        favoriteItem = currentItem;
        // Token 2 removes the favorite, token 1 adds it
        if (favoriteItem.isFavorite()) {
            pageController.deleteFavorite(2);
        } else {
            pageController.addFavorite(1);
            // The loading animation is stopped right after the add request is sent; the delete
            // branch does not call it.
            stopLoadingAnimation();
        }
    }

    @Override
    public void onRequestSuccess(int token, Object object, Url currentUrl, Response response) {
        String resultCode = response.getCode();
        switch (token) {
            case 7:
                // Only the SCOM_0000 result code is handled; any other code just hides the
                // progress dialog.
                if ("SCOM_0000".equals(resultCode)) {
                    try {
                        BelteVanPageItem livePageItem = pageController.parseBelteVanPage(response);

                        // A detail for an item that is no longer current (the user swiped away) is
                        // ignored.
                        if (livePageItem != null && currentItem != null && !livePageItem.getId().equals(currentItem.getId())) {
                            PLog.i(TAG, PLog.LogCategory.UI, "It's not current live drawing page item");
                            return;
                        }
                        currentItem = livePageItem;

                        // During a favorite change, the fresh item only updates the result and
                        // tabs. Otherwise this is the first load by id, and a one-item adapter and
                        // pager are built.
                        if (isFavoriteChanged) {
                            updateResult(livePageItem);
                        } else {
                            if (livePageItem == null) {
                                PLog.e(TAG, PLog.LogCategory.UI, "BelteVanPageItem Id is invalid.");
                                finish();
                                return;
                            }

                            invalidateOptionsMenu();
                            adapter = new ArrayAdapter<>(this, 0);
                            adapter.add(livePageItem);
                            currentItem = livePageItem;
                            dataObserver.addIds(livePageItem.getId());

                            setupPager(currentItem, 0);
                        }
                    } catch (JSONException e) {
                        PLog.w(TAG, PLog.LogCategory.IO, e.getMessage(), e);
                        // A parse failure is sent on as INVALID_RESPONSE, which makes
                        // onRequestFailure finish the activity for token 7.
                        onRequestFailure(token, object, BaseController.Error.INVALID_RESPONSE, null);
                    }
                }
                break;
            case 1:
                favoriteMenuItem.setEnabled(true);
                socialListener.onPanelSettling();
                // Token 1 is a successful add, so the snapshot is marked as a favorite and the
                // change is broadcast.
                applyFavoriteState(1);
                binding.detailTabLayout.refreshTabs();
                break;
            case 2:
                favoriteMenuItem.setEnabled(true);
                applyFavoriteState(2);
                binding.detailTabLayout.refreshTabs();
                needsSync = false;
                break;
            case 6:
                // The list controller is given the adapter's current contents, then merges the
                // paged response into them. The adapter is replaced with one notification, so
                // adapterObserver runs once.
                ArrayList<BelteVanPageItem> list = new ArrayList<BelteVanPageItem>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    list.add((BelteVanPageItem) adapter.getItem(i));
                }
                listController.setList(list);

                ArrayList<Parcelable> newItemList = listController.getList(currentUrl, response, object, pagerAdapter);
                if (pagerAdapter != null && newItemList != null) {
                    adapter.setNotifyOnChange(false);
                    adapter.clear();
                    adapter.addAll(newItemList);
                    adapter.notifyDataSetChanged();

                    PLog.d(TAG, PLog.LogCategory.UI, "Live Drawing Page List is changed with paging", new Throwable());
                }
                return;
            default:
                return;
        }
        showProgressDialog(false);
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        // Margins and the animation size depend on the screen, so they are worked out again.
        DisplayUtils.setHorizontalMarginForContext(this, binding.favoriteIcon.icon);
        resizeAnimateView();
    }

    @Override
    public void onAccountInfoAdded() {
        // Selecting the current page again creates a new page controller and result for the
        // account that was just added.
        selectPage(getItemPosition(currentItem));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for request codes 3006 and 3007 are passed to the fragment of the page on
        // screen, if it is cached.
        if ((requestCode == 3006 || requestCode == 3007)
                && itemCache.get(getItemPosition(currentItem)) instanceof BelteVanPageDetailPagerFragment) {
            BelteVanPageDetailPagerFragment detailPagerFragment = (BelteVanPageDetailPagerFragment) itemCache.get(getItemPosition(currentItem));
            if (detailPagerFragment != null) {
                detailPagerFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a list controller this is a plain back.
        if (listController == null) {
            super.onBackPressed();
            return;
        }

        Intent resIntent = new Intent();
        resIntent.putExtra("live_drawing_page_item_position", binding.viewPager.getCurrentItem());
        resIntent.putExtra(LIVE_DRAWING_PAGE_LIST_KEY, listKey);

        // The list is stored under a fixed cache key, while the result carries listKey and the
        // pager position.
        BelteVanPageCache.putItemList("live_drawing_list", listController.getList());
        setResult(Activity.RESULT_OK, resIntent);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removing the listener keeps late paging responses from reaching this activity. The data
        // observer is unregistered as well.
        super.onDestroy();

        if (listController != null) {
            listController.setRequestListener(null);
        }

        if (dataObserver != null) {
            ObservableManager.getInstance().getDataObserverAdapter().removeObserver(dataObserver);
            dataObserver = null;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        BelteVanPageItem sharedItem = currentItem;
        MenuItem menuItem = menu.findItem(R.id.share);
        g0_2.c(menuItem, getString(R.string.app_bar_share_button));
        favoriteMenuItem = menu.findItem(R.id.favorite_artwork);
        favoriteMenuItem.setVisible(!isSignedIn);
        if (sharedItem != null) {
            Drawable shareDrawable = t.a_2.e(this, R.drawable.resized_share_icon);
            if (shareDrawable != null) {
                shareDrawable.setColorFilter(t.a_2.c(getApplicationContext(), R.color.light_theme_icon_color), PorterDuff.Mode.SRC_ATOP);
            }
            menuItem.setIcon(shareDrawable);
            updateFavoriteIcon(currentItem.isFavorite());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            listKey = savedInstanceState.getString(LIVE_DRAWING_PAGE_LIST_KEY);
            tabPosition = savedInstanceState.getInt("key_tab_layout_position");
            restoredPosition = savedInstanceState.getInt(KEY_PAGE_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!isFinishing()) {
            outState.putInt("live_drawing_page_position", getItemPosition(currentItem));
            outState.putParcelable("BelteVanPageItem", currentItem);
            outState.putBoolean(LIVE_DRAWING_PAGE_LIST_NEEDED_SYNC, needsSync);
            outState.putInt(KEY_PAGE_POSITION, binding.viewPager.getCurrentItem());

            BelteVanPageDetailPagerFragment item = (BelteVanPageDetailPagerFragment) itemCache.get(binding.viewPager.getCurrentItem());
            if (item != null) {
                outState.putInt("key_tab_layout_position", item.getSelectedTabPosition());
            }
            if (listKey != null) {
                outState.putString(LIVE_DRAWING_PAGE_LIST_KEY, listKey);
                outState.putParcelable("BelteVan_page_list_controller", listController);
                AppPreferences.getInstance(this).putString("BelteVan_page_item_list", new Gson().toJson(listController.getList()));
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Token 1 marks the item as a favorite and any other token unmarks it. The observable then
     * broadcasts favoriteItem, which reaches onBelteVanPageFavoriteUpdate in every registered
     * observer.
     */
    public final void applyFavoriteState(int token) {
        if (token == 1) {
            markFavorite();
        } else {
            unmarkFavorite();
        }

        ObservableManager.getInstance().getDataObserverAdapter().getBelteVanPageObservable().notifyFavoriteUpdate(favoriteItem);
    }

    @Override
    public void onRequestFailure(int token, Object object, BaseController.Error errorCode, String errorMsg) {
        showProgressDialog(false);

        switch (token) {
            case 1:
            case 2:
                if (errorMsg != null) {
                    if (errorMsg.equals("SCOM_5005")) {
                        socialListener.onPanelSettling();
                        applyFavoriteState(1);
                    } else {
                        this.refreshItem(currentItem.getId());
                    }
                }
                favoriteMenuItem.setEnabled(true);
                break;
            case 7:
                if (errorCode == BaseController.Error.INVALID_RESPONSE) {
                    finish();
                }
                break;
        }
    }

    /**
     * Lowers the favorite count of the snapshot by one, for example from 5 to 4. The icon changes
     * only if the snapshot is still the item on screen.
     */
    public final void unmarkFavorite() {
        if (currentItem == null || favoriteItem == null) {
            return;
        }
        favoriteItem.setIsFavorite(false);
        favoriteItem.setFavoriteCount(favoriteItem.getFavoriteCount() - 1);

        if (currentItem.getId().equals(favoriteItem.getId())) {
            updateFavoriteIcon(currentItem.isFavorite());
        }
    }

    /**
     * Raises the favorite count of the snapshot by one, for example from 4 to 5. The icon changes
     * only if the snapshot is still the item on screen.
     */
    public final void markFavorite() {
        if (currentItem == null || favoriteItem == null) {
            return;
        }

        favoriteItem.setIsFavorite(true);
        favoriteItem.setFavoriteCount(favoriteItem.getFavoriteCount() + 1);

        if (currentItem.getId().equals(favoriteItem.getId())) {
            updateFavoriteIcon(currentItem.isFavorite());
        }
    }

    /**
     * Tells the fragment at index, if it is cached, that it is no longer the main page.
     */
    public final void pausePageFragment(int index) {
        if (itemCache.get(index) instanceof BelteVanPageDetailPagerFragment) {
            BelteVanPageDetailPagerFragment livePageFragment = (BelteVanPageDetailPagerFragment) itemCache.get(index);
            if (livePageFragment != null) {
                livePageFragment.clearOnMainViewpager();
            }
        }
    }

    /**
     * Indexes outside the adapter are ignored. During a favorite change, the item is reloaded
     * after a delay instead of updating the result straight away.
     */
    public final void selectPage(int index) {
        if (adapter == null || index < 0 || adapter.getCount() <= index) {
            return;
        }

        BelteVanPageItem page = (BelteVanPageItem) adapter.getItem(index);
        currentItem = page;
        if (currentItem != null) {
            pageController = new BelteVanPageController(this, currentItem.getId());
            pageController.setRequestListener(this);
            if (isFavoriteChanged) {
                refreshItemDelayed(currentItem.getId());
            } else {
                updateResult(page);
            }
        }
    }

    /**
     * The request is sent only if the item is still current, so swiping within the delay drops it.
     */
    private void reloadItemIfCurrent(String itemId) {
        if (itemId != null && currentItem != null && pageController != null && itemId.equals(currentItem.getId())) {
            pageController.requestObservableDetail(7);
        }
    }

    public final void refreshItemDelayed(final String itemId) {
        // The Handler uses the looper of the calling thread, and the reload runs after 600 ms.
        new Handler().postDelayed(() -> reloadItemIfCurrent(itemId), 600);
    }

    /**
     * The page count is a copy of the list adapter's count that changes only in
     * notifyDataSetChanged. Fragments are kept in itemCache by position.
     */
    public class BelteVanPagePagerAdapter extends ArtworkPagerAdapter {

        public int currentPage;
        public int pageCount;

        public BelteVanPagePagerAdapter(FragmentManager fm) {
            super(fm);
            binding.viewPager.addOnPageChangeListener(this);
            // Posted so that onPageSelected runs for the current page once setupPager has set it
            // and headerController exists.
            binding.viewPager.post(() -> reselectCurrentPage());
            updatePageCount();
        }

        private void reselectCurrentPage() {
            this.onPageSelected(binding.viewPager.getCurrentItem());
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup vg, int position, Object object) {
            super.destroyItem(vg, position, object);
            // The cache entry is removed, so the next getItem for this position builds a new
            // fragment.
            itemCache.remove(Integer.valueOf(position));
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is returned without the paging check below.
            if (itemCache.get(position) != null) {
                return (Fragment) itemCache.get(position);
            }
            // Load the next page of the list shortly before reaching its end
            if (listController != null && !isItemFromServer) {
                // Paging starts only when the page being built is exactly three from the end.
                // Example: with 20 items, building page 17 requests the next page with token 6.
                if (position == adapter.getCount() - 3 && listController.hasNext()) {
                    listController.setToken(6);
                    listController.next();
                }
            }

            BelteVanPageItem page = (BelteVanPageItem) adapter.getItem(position);
            int pageTabPosition = restoredPosition == position ? tabPosition : 0;
            BelteVanPageDetailPagerFragment fragment = BelteVanPageDetailPagerFragment.newInstance(page, pageTabPosition);

            itemCache.put(position, fragment);

            return fragment;
        }

        @Override
        public void notifyDataSetChanged() {
            // The count has to change before super, because the pager reads getCount during the
            // update.
            updatePageCount();
            super.notifyDataSetChanged();
        }

        @Override
        public void finishUpdate(ViewGroup vg) {
            try {
                // A NullPointerException from the base class is printed and swallowed here.
                super.finishUpdate(vg);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (!LoginChecker.isAvailable()) {
                LoginChecker.notifyUnavailable();
            }
            pausePageFragment(currentPage);
            selectPage(position);
            headerController.restoreHeader();
            currentPage = position;
            if (itemCache.get(position) instanceof BelteVanPageDetailPagerFragment) {
                BelteVanPageDetailPagerFragment videoOrInstantPagerFragment = (BelteVanPageDetailPagerFragment) itemCache.get(position);
                if (videoOrInstantPagerFragment != null) {
                    videoOrInstantPagerFragment.setOnMainViewpager(referrer != null ? referrer : null, searchKeyword);
                }
            }
        }

        public final void updatePageCount() {
            // Zero when there is no list adapter.
            this.pageCount = (adapter == null) ? 0 : adapter.getCount();
        }

    }
}
