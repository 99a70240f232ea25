/*
 * Shows coloring pages in a swipeable ViewPager, one detail fragment per entry of an ArrayAdapter,
 * and keeps the favorite state, the tab layout and the caller's list in step with the current
 * page. onCreate takes the current item and list from intent extras, or from saved state plus a
 * JSON copy kept in AppPreferences. It then either shows that item or fetches it by id with
 * request code 7. Server replies come back through onRequestSuccess and onRequestFailure, keyed by
 * codes 1 (add favorite), 2 (remove favorite), 6 (next list page) and 7 (page detail). Adapter
 * changes reach the pager through a DataSetObserver registered in showItem. Results go back to the
 * caller through setResult and ColoringPageListRegistry, keyed by listKey.
 */
package com.sec.penup.ui.coloring;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import app.analytics.AnalyticsTracker;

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
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.BaseObservable;
import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artwork.ArtworkPagerAdapter;
import com.sec.penup.ui.artwork.social.SlidingLayout;
import com.sec.penup.ui.common.BaseDetailActivity;
import com.sec.penup.ui.common.HeaderVisibilityController;
import com.sec.penup.ui.common.ScreenUtils;
import app.dialog.ErrorDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import app.databinding.AbstractColoringPageDetailBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.ActivityResultListener;

import org.json.JSONException;

import compat.ColorResolver;

import util.AppPreferences;
import util.LoginChecker;

public class ColoringPageDetailActivity extends BaseDetailActivity<ColoringPageItem>
        implements BaseController.RequestListener2 {
    /**
     * Used as the log tag for every PLog call here.
     */
    public static final String CLASS_NAME = ColoringPageDetailActivity.class.getCanonicalName();

    /**
     * Public extra keys placed in the result intent, so the calling screen can find the last shown
     * position and the registry entry.
     */
    public static final String INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_POSITION = "coloring_page_item_position";
    public static final String INTENT_EXTRA_NAME_COLORING_PAGE_LIST_KEY = "coloring_page_list_key";
    private static final String INTENT_EXTRA_NAME_COLORING_PAGE_LIST_NEEDED_SYNC = "coloring_page_list_needed_sync";
    private static final String INTENT_EXTRA_NAME_COLORING_PAGE_ITEM = "coloringPageItem";
    private static final String INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_INFO = "coloringPageItemInfo";
    private static final String INTENT_EXTRA_NAME_COLORING_PAGE = "coloringPage";
    /**
     * Key under which the list is stored as JSON in AppPreferences rather than in the Bundle;
     * onCreate reads it and removes it.
     */
    private static final String INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_LIST = "coloring_page_item_list";
    private static final String INTENT_EXTRA_NAME_KEY_TAB_LAYOUT_POSITION = "key_tab_layout_position";
    private static final String INTENT_EXTRA_NAME_KEY_PAGE_POSITION = "key_page_position";
    /**
     * The list controller itself is saved in the Bundle as a Parcelable and put back into the
     * registry on restore.
     */
    private static final String INTENT_EXTRA_NAME_COLORING_PAGE_LIST_CONTROLLER = "coloring_page_list_controller";
    private static final String IS_ITEM_FROM_SERVER = "is_item_from_server";
    /**
     * Rebuilt whenever the current item changes, so favorite and detail requests always target the
     * id of the page now on screen.
     */
    public ColoringPageController coloringPageRequest;
    /**
     * The page now on screen; its id is compared with response ids to drop replies for pages the
     * user has swiped away from.
     */
    public ColoringPageItem coloringPageItem;
    public String listKey;
    /**
     * Cleared after a favorite removal so the next updateResult skips republishing the list to the
     * registry; updateResult sets it back to true.
     */
    public boolean syncNeeded = true;
    /**
     * Set when onCreate starts fetching an item by id because no item object was passed in.
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Restored tab index; getItem applies it only to the fragment created at pagePosition, and
     * every other page starts on tab 0.
     */
    public int tabLayoutPosition = 0;
    public int pagePosition;
    /**
     * The item a favorite request was sent for, so the reply updates that object even if the user
     * has swiped to another page meanwhile.
     */
    public ColoringPageItem favoriteItem;
    /**
     * When true, getItem never requests more list pages and updateResult registers the data
     * observer again.
     */
    public boolean isItemFromServer;
    public boolean isFirstLoad;
    public AbstractColoringPageDetailBinding binding;
    public ColoringPageListController listController;
    /**
     * Created in showItem and null until the first item is shown, which is why callers check it
     * before notifying.
     */
    public PagerAdapter pagerAdapter2;
    /**
     * Hides the pager and footer while the social panel is dragged and shows them again once it is
     * expanded; both callbacks do nothing until showItem has created progressController.
     */
    public final SlidingLayout.Synchronizer socialListener = new SlidingLayout.Synchronizer() {
        @Override
        public void onPanelDragStart() {
            if (progressController != null) {
                binding.viewPager.setVisibility(View.GONE);
                progressController.hideFooter();
            }
        }

        @Override
        public void onPanelExpanded() {
            if (progressController != null) {
                binding.viewPager.setVisibility(View.VISIBLE);
                progressController.showFooter();
            }
        }

        @Override
        public void onPanelSettling() {
            PLog.logInfo(CLASS_NAME, PLog.LogCategory.UI, "onSocialListRefreshComplete called");
        }

        @Override
        public ColoringPageItem getItem() {
            return coloringPageItem;
        }
    };

    /**
     * Runs 600 ms after scheduleItemRequest. If the user has moved to another page in the
     * meantime, the ids differ and the request is dropped. A null id, item or controller also ends
     * it silently.
     */
    private void requestCurrentItem(String pageId) {
        if (pageId != null && coloringPageItem != null && coloringPageRequest != null) {
            if (!pageId.equals(coloringPageItem.getId())) {
                return;
            }

            // 7: coloring page detail request
            coloringPageRequest.requestPageDetailObservable(7);
        }
    }

    /**
     * Ignores positions outside the adapter; for example, with 5 items position 5 does nothing. A
     * fresh controller is built for the new item. While isFavoriteChanged is set, the item is
     * reloaded from the server after a delay; otherwise the tabs and result are refreshed from the
     * cached object.
     */
    public final void selectItem(int position) {
        if (adapter == null) {
            return;
        }
        // Positions outside the list are ignored.
        if (position >= 0 && adapter.getCount() > position) {
            ColoringPageItem newItem = (ColoringPageItem) adapter.getItem(position);
            if (newItem == null) {
                return;
            }
            coloringPageItem = newItem;
            coloringPageRequest = new ColoringPageController(this, coloringPageItem.getId());
            coloringPageRequest.setRequestListener(this);
            if (isFavoriteChanged) {
                scheduleItemRequest(coloringPageItem.getId());
            } else {
                updateResult(coloringPageItem);
            }
        }
    }

    /**
     * Turning off notifyOnChange stops clear and addAll from each firing observers. The single
     * notify at the end triggers the showItem DataSetObserver once, with the final list.
     */
    public final void replaceItemList(ArrayList<? extends BaseItem> itemList) {
        if (adapter != null) {
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.addAll(itemList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The instanceof check also covers a missing cache entry, because null fails it.
     */
    public final void refreshPageFragmentAt(int position) {
        if (itemCache.get(position) instanceof ColoringPageDetailPagerFragment) {
            ColoringPageDetailPagerFragment frag = (ColoringPageDetailPagerFragment) itemCache.get(position);
            if (frag != null) {
                frag.clearOnMainViewpager();
            }
        }
    }

    @Override
    public BaseObservable getObserver() {
        return ObservableManager.getInstance().getDataObserverAdapter().getDataObserver();
    }

    /**
     * Re-binds the tab layout to the current item and expands it. The whole pager is refreshed
     * when the current fragment is missing or enabled; otherwise only that fragment's card size is
     * recomputed.
     */
    @Override
    public void closeSlidingLayout() {
        binding.tabLayout.initialize(this, coloringPageItem, socialListener);

        if (!binding.tabLayout.isExpanded()) {
            binding.tabLayout.expand();
        }

        ColoringPageDetailPagerFragment fragment = (ColoringPageDetailPagerFragment) itemCache.get(binding.viewPager.getCurrentItem());
        boolean enabled = fragment == null || fragment.isEnabled();
        if (pagerAdapter2 != null && enabled) {
            pagerAdapter2.notifyDataSetChanged();
        } else if (fragment != null) {
            fragment.updateCardSize();
        }
    }

    @Override
    public void onShareClick() {
        AnalyticsTracker.sendEvent("ColoringPageDetail", "SHARE_COLORING_PAGE");
    }

    /**
     * Opens the mobile web page for the current item; nothing happens when no URL can be built.
     * coloringPageItem must be non-null here.
     */
    @Override
    public void onFavoriteClick() {
        String url = Url.getMobileWebColoringPageUrl(coloringPageItem.getId());
        if (url != null) {
            Utility.openUrl(ColoringPageDetailActivity.this, url, null);
        }
    }

    /**
     * The binding has to be inflated before any view is touched, and slidingLayout is assigned
     * before handleIntent so the intent reaches the layout that was just set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding = (AbstractColoringPageDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_coloring_page_detail);
        setupToolbar();
        DisplayUtils.setupWindowInsets(getWindow(), this.binding.container);
        DisplayUtils.setupInsetsAnimation(binding.detailTabContentBinding.tabContentRoot);
        DisplayUtils.setHorizontalMarginForContext(this, binding.detailTabContentBinding.tabLayoutView);
        adjustAnimateViewSize();

        Intent intent = getIntent();
        ArrayList<ColoringPageItem> itemList = null;
        int itemPosition = -1;

        binding.viewPager.setVisibility(View.VISIBLE);
        slidingLayout = binding.tabLayout;
        // The tab layout is hidden while isSignedIn is true and only set up and fed the intent
        // otherwise.
        if (isSignedIn) {
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            binding.tabLayout.setVisibility(View.VISIBLE);
            slidingLayout.setupTabs(this, getSupportFragmentManager(), socialListener);
            slidingLayout.handleIntent(intent);
        }

        if (savedInstanceState == null) {
            // On a fresh start the item comes from a nested Bundle; its class loader is set so the
            // ColoringPageItem Parcelable can be unmarshalled.
            Bundle extra = intent.getBundleExtra(INTENT_EXTRA_NAME_COLORING_PAGE);
            if (extra != null) {
                extra.setClassLoader(ColoringPageItem.class.getClassLoader());
                coloringPageItem = extra.getParcelable(INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_INFO);
            } else {
                coloringPageItem = null;
                PLog.logError(CLASS_NAME, PLog.LogCategory.COMMON, "coloring page is null !!!");
            }
            itemPosition = intent.getIntExtra("coloring_page_position", -1);
            listKey = intent.getStringExtra(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_KEY);
        } else {
            coloringPageItem = savedInstanceState.getParcelable(INTENT_EXTRA_NAME_COLORING_PAGE_ITEM);
            itemPosition = savedInstanceState.getInt("coloring_page_position");
            listKey = savedInstanceState.getString(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_KEY);
            syncNeeded = savedInstanceState.getBoolean(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_NEEDED_SYNC);
            // Rebuilds the list from the JSON that onSaveInstanceState wrote, then deletes the
            // stored copy. A parse or read failure only prints the trace and leaves itemList null.
            Type type = new TypeToken<ArrayList<ColoringPageItem>>() {
            }.getType();
            Gson gson = new Gson();
            try {
                itemList = gson.fromJson(AppPreferences.getInstance(this).getString(INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_LIST, null), type);
                AppPreferences.getInstance(this).remove(INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_LIST);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Puts the restored list and controller back into the registry under listKey, so the
            // lookup just below finds them as on a fresh start.
            ColoringPageListController controller = savedInstanceState.getParcelable(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_CONTROLLER);
            if (controller != null) {
                ColoringPageListRegistry.putPageList(listKey, itemList);
                ColoringPageListRegistry.putController(listKey, controller);
            }
        }

        // The registry controller is written to a Parcel and read back, giving this activity its
        // own listController instance. When no controller is registered the activity is finished,
        // but onCreate still runs to its end.
        if (listKey != null) {
            itemList = ColoringPageListRegistry.getPageList(listKey);
            ColoringPageListController controller = ColoringPageListRegistry.getController(listKey);
            if (controller == null) {
                finish();
            } else {
                Parcel parcel = Parcel.obtain();
                controller.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                listController = ColoringPageListController.CREATOR.createFromParcel(parcel);
                parcel.recycle();
            }
        }
        isFirstLoad = true;
        isItemFromServer = intent.getBooleanExtra(IS_ITEM_FROM_SERVER, false);
        // An adapter is made only for a non-empty list; with no list, adapter stays null until the
        // single-item fallback below.
        if (itemList != null && !itemList.isEmpty()) {
            adapter = new ArrayAdapter<>(this, 0, itemList);
        }

        registerDataObserver();
        if (adapter != null) {
            // With a list present, a position outside it, including the default -1, ends onCreate
            // without showing any page.
            if (itemPosition >= 0 && itemPosition < adapter.getCount()) {
                coloringPageItem = (ColoringPageItem) adapter.getItem(itemPosition);
                addAllIds();
            } else {
                return;
            }
        }
        if (coloringPageItem != null) {
            coloringPageRequest = new ColoringPageController(this, coloringPageItem.getId());
            coloringPageRequest.setRequestListener(this);
        }
        // With a list controller, the list is handed over for paging and replies arrive with this
        // activity as listener. Otherwise the adapter is replaced by one holding just the current
        // item.
        if (listController != null && itemList != null) {
            listController.setList(itemList);
            listController.createRequestTask(this);
            listController.setRequestListener(this);
        } else {
            adapter = new ArrayAdapter<>(this, 0);
            adapter.add(coloringPageItem);
        }

        // The id comes first from a "coloringPageId" query parameter on the intent data URI, then
        // from an intent extra of the same name.
        Uri uri = getIntent().getData();
        String coloringPageId = null;
        if (uri != null) {
            coloringPageId = uri.getQueryParameter("coloringPageId");
        }

        if (coloringPageId == null) {
            coloringPageId = getIntent().getStringExtra("coloringPageId");
        }

        // A known item is shown at once. An id alone starts a detail fetch (code 7) behind a
        // progress dialog, and onRequestSuccess shows the page when the reply arrives. With
        // neither, loading fails.
        if (coloringPageItem != null) {
            showItem(coloringPageItem, itemPosition);
        } else if (coloringPageId != null) {
            coloringPageRequest = new ColoringPageController(this, coloringPageId);
            coloringPageRequest.setRequestListener(this);
            coloringPageRequest.requestPageDetailObservable(7);
            loadingFlag.set(true);
            isItemFromServer = true;
            showProgressDialog(true);

        } else {
            PLog.logError(CLASS_NAME, PLog.LogCategory.UI, "ColoringPageItem or Id must not be null. ");
            onLoadFailed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.coloring_live_drawing_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Detaching the listener stops paging replies from calling into an activity that is already
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listController != null) {
            listController.setRequestListener(null);
        }
    }

    /**
     * The favorite entry is hidden while isSignedIn is true. With no current item, both share and
     * favorite are hidden. Otherwise the share icon is tinted and the favorite icon follows the
     * item's state.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final ColoringPageItem item = this.coloringPageItem;
        MenuItem share = menu.findItem(R.id.share);
        MenuItemCompat.c(share, getString(R.string.app_bar_share_button));
        favoriteMenuItem = menu.findItem(R.id.favorite_artwork);
        favoriteMenuItem.setVisible(!isSignedIn);

        if (item != null) {
            Drawable shareIcon = ColorResolver.getDrawable(this, R.drawable.resized_share_icon);
            if (shareIcon != null) {
                shareIcon.setColorFilter(ColorResolver.getColor(getApplicationContext(), R.color.light_theme_icon_color), PorterDuff.Mode.SRC_ATOP);
            }
            share.setIcon(shareIcon);
            updateFavoriteIcon(coloringPageItem.isFavorite());
        } else {
            share.setVisible(false);
            favoriteMenuItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * These values are read back after onCreate; getItem uses pagePosition and tabLayoutPosition
     * when it builds fragments.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            listKey = savedInstanceState.getString(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_KEY);
            tabLayoutPosition = savedInstanceState.getInt(INTENT_EXTRA_NAME_KEY_TAB_LAYOUT_POSITION);
            pagePosition = savedInstanceState.getInt(INTENT_EXTRA_NAME_KEY_PAGE_POSITION);
        }
    }

    /**
     * Nothing is saved while finishing. The tab position is stored only if the current page's
     * fragment is still cached. The list is stored as JSON in AppPreferences, and onCreate reads
     * it and removes it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!isFinishing()) {
            outState.putInt("coloring_page_position", getItemPosition(coloringPageItem));
            outState.putParcelable(INTENT_EXTRA_NAME_COLORING_PAGE_ITEM, coloringPageItem);
            outState.putBoolean(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_NEEDED_SYNC, syncNeeded);
            outState.putInt(INTENT_EXTRA_NAME_KEY_PAGE_POSITION, binding.viewPager.getCurrentItem());

            ColoringPageDetailPagerFragment fragment = (ColoringPageDetailPagerFragment) itemCache.get(binding.viewPager.getCurrentItem());
            if (fragment != null) {
                outState.putInt(INTENT_EXTRA_NAME_KEY_TAB_LAYOUT_POSITION, fragment.getSelectedTabPosition());
            }

            if (listKey != null) {
                outState.putString(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_KEY, listKey);
                outState.putParcelable(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_CONTROLLER, listController);
                AppPreferences.getInstance(this).putString(INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_LIST, new Gson().toJson(listController.getList()));
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Codes 1, 2 and a handled 7 fall through to hide the progress dialog at the end. Code 6 and
     * unknown codes return before that.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object token, Url url, Response response) {
        String code = response.getCode();
        switch (requestCode) {
            // favorite added
            case 1:
                favoriteMenuItem.setEnabled(true);
                socialListener.onPanelSettling();
                updateFavoriteState(1);
                binding.tabLayout.resetTabs();
                break;
            // favorite removed
            case 2:
                favoriteMenuItem.setEnabled(true);
                updateFavoriteState(2);
                binding.tabLayout.resetTabs();
                // Skips republishing the list on the next updateResult, which then sets the flag
                // back to true.
                syncNeeded = false;
                break;
            // coloring page detail
            case 7:
                // Only the success code is handled; any other code just breaks and hides the
                // progress dialog.
                if ("SCOM_0000".equals(code)) {
                    try {
                        ColoringPageItem item = coloringPageRequest.parseColoringPage(response);
                        // A reply for a page other than the current one is dropped, for example
                        // after the user swiped during the 600 ms delay.
                        if (item != null && coloringPageItem != null && !item.getId().equals(coloringPageItem.getId())) {
                            PLog.logInfo(CLASS_NAME, PLog.LogCategory.UI, "It's not current coloring page item");
                            return;
                        }
                        coloringPageItem = item;
                        if (isFavoriteChanged) {
                            updateResult(coloringPageItem);
                        } else {
                            // This branch handles a first load by id. A null parse result finishes
                            // the activity; otherwise a single-item adapter is built and the page
                            // is shown at position 0.
                            if (coloringPageItem == null) {
                                PLog.logError(CLASS_NAME, PLog.LogCategory.UI, "ColoringPageItem Id is invalid.");
                                finish();
                                return;
                            } else {
                                invalidateOptionsMenu();
                                adapter = new ArrayAdapter<>(this, 0);
                                adapter.add(item);
                                coloringPageItem = item;
                                // Registers the fetched id with the data observer so that later
                                // updates for this item reach it.
                                dataObserver.addIds(item.getId());
                                showItem(coloringPageItem, 0);
                            }
                        }
                    } catch (JSONException e) {
                        PLog.logWarningWithThrowable(CLASS_NAME, PLog.LogCategory.IO, e.getMessage(), e);
                        // A JSON error is passed on as INVALID_RESPONSE, which makes
                        // onRequestFailure finish the activity.
                        onRequestFailure(requestCode, token, BaseController.Error.INVALID_RESPONSE, null);
                    }
                }
                break;
            // next page of the list
            case 6:
                // The adapter's current contents are copied into the controller first, so the
                // controller can merge the new page into the list on screen.
                ArrayList<ColoringPageItem> list = new ArrayList<>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    list.add((ColoringPageItem) adapter.getItem(i));
                }
                listController.setList(list);
                ArrayList<Parcelable> list1 = listController.getList(url, response, token, pagerAdapter2);
                // The merged list replaces the adapter contents with a single notify, which makes
                // the showItem observer grow the pager.
                if (pagerAdapter2 != null && list1 != null) {
                    adapter.setNotifyOnChange(false);
                    adapter.clear();
                    adapter.addAll(list1);
                    adapter.notifyDataSetChanged();
                    PLog.logWithStackTrace(CLASS_NAME, PLog.LogCategory.UI, "Coloring Page List is changed with paging", new Throwable());
                }
                return;
            default:
                return;
        }
        showProgressDialog(false);
    }

    /**
     * The menu item is disabled so repeated taps cannot send a second request before the reply
     * enables it again. When the user is not logged in, an error dialog is shown instead; its OK
     * button calls this method again.
     */
    @Override
    public void onFavoriteClickRefresh() {
        if (coloringPageRequest == null) {
            return;
        }
        favoriteMenuItem.setEnabled(false);
        if (!LoginChecker.isLoggedIn()) {
            WinsetDialogFragment.show2(this, ErrorDialog.newInstance(
                    Enums.ERROR_TYPE.SAVE_FAIL, 0, new ActivityResultListener() {
                        @Override
                        public void onResultCanceled(int resultCode, Intent data) {
                        }

                        @Override
                        public void onResultOk(int resultCode, Intent data) {
                            ColoringPageDetailActivity.this.onFavoriteClickRefresh();
                        }
                    }
            ));
            favoriteMenuItem.setEnabled(true);
            return;
        }

        // Remembers which item the request belongs to. A current favorite is removed with code 2;
        // otherwise it is added with code 1.
        favoriteItem = coloringPageItem;
        if (favoriteItem.isFavorite()) {
            coloringPageRequest.requestDeleteFavorite(2);
        } else {
            coloringPageRequest.requestFavorite(1);
            stopLoadingAnimation();
        }
    }

    /**
     * Selecting the current position again rebuilds the controller and refreshes the page after
     * account info arrives.
     */
    @Override
    public void onAccountInfoAdded() {
        selectItem(getItemPosition(coloringPageItem));
    }

    /**
     * The result carries the pager position and list key, and the list is published under the
     * fixed key "artwork_list", not under listKey.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        if (listController != null && binding != null) {
            intent.putExtra(INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_POSITION, binding.viewPager.getCurrentItem());
            intent.putExtra(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_KEY, listKey);
            ColoringPageListRegistry.putPageList("artwork_list", listController.getList());
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * For favorite requests, error code SCOM_5005 is treated as a successful add. Any other error
     * code reloads the item from the server. A null code only enables the menu item again. A
     * detail request finishes the activity only on INVALID_RESPONSE.
     */
    @Override
    public void onRequestFailure(int requestCode, Object token, BaseController.Error error, String errorCode) {
        showProgressDialog(false);
        if (requestCode == 1 || requestCode == 2) {
            if (errorCode != null) {
                if (errorCode.equals("SCOM_5005")) {
                    socialListener.onPanelSettling();
                    updateFavoriteState(1);
                } else {
                    refreshItem(coloringPageItem.getId());
                }
            }
            favoriteMenuItem.setEnabled(true);
        } else if (requestCode == 7) {
            if (error == BaseController.Error.INVALID_RESPONSE) {
                finish();
            }
        }
    }

    /**
     * Changes favoriteItem in place: the flag is cleared and the count drops by one, for example
     * 10 to 9. The icon is redrawn only if that item is still the one on screen.
     */
    public final void removeFavorite() {
        if (coloringPageItem != null) {
            if (favoriteItem != null) {
                favoriteItem.setIsFavorite(false);
                favoriteItem.setFavoriteCount(favoriteItem.getFavoriteCount() - 1);
                if (coloringPageItem.getId().equals(favoriteItem.getId())) {
                    updateFavoriteIcon(coloringPageItem.isFavorite());
                }
            }
        }
    }

    /**
     * Margins and the square animation size depend on screen width, so both are worked out again
     * after a configuration change.
     */
    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        DisplayUtils.setHorizontalMarginForContext(this, binding.detailTabContentBinding.tabLayoutView);
        adjustAnimateViewSize();
    }

    // 1 marks the item as favorite, any other value removes it
    public final void updateFavoriteState(int isFavorite) {
        if (isFavorite == 1) {
            addFavorite();
        } else {
            removeFavorite();
        }
        // Sends favoriteItem to the shared observer after the local update, so other observers see
        // the new flag and count.
        ObservableManager.getInstance().getDataObserverAdapter().getDataObserver().notifyItemChanged(favoriteItem);
    }

    /**
     * Mirrors removeFavorite: the flag is set and the count rises by one, for example 10 to 11,
     * and the icon is redrawn only when the ids match.
     */
    public final void addFavorite() {
        if (coloringPageItem != null) {
            if (favoriteItem != null) {
                favoriteItem.setIsFavorite(true);
                favoriteItem.setFavoriteCount(favoriteItem.getFavoriteCount() + 1);
                if (coloringPageItem.getId().equals(favoriteItem.getId())) {
                    updateFavoriteIcon(coloringPageItem.isFavorite());
                }
            }
        }
    }

    /**
     * Binds the tab layout, builds the header controller and a new pager adapter, then jumps to
     * the given position. The observer registered here keeps the pager in step with later adapter
     * changes.
     */
    public final void showItem(ColoringPageItem item, int position) {
        binding.tabLayout.initialize(this, item, socialListener);
        progressController = new HeaderVisibilityController(this, getHeaderView(), binding.contentLayout, binding.tabLayout);
        pagerAdapter2 = new ColoringPagerAdapter(getRootFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter2);
        binding.viewPager.setCurrentItem(position);

        DataSetObserver obs = new DataSetObserver() {
            @Override
            public void onChanged() {
                // An emptied list closes the screen. Otherwise the pager is refreshed and moved to
                // the current item's new index. If that item is gone, it steps back one page:
                // current 3 gives 2, while current 1 or 0 gives 0.
                if (adapter.getCount() == 0) {
                    finish();
                    return;
                }
                pagerAdapter2.notifyDataSetChanged();
                int newPosition = getItemPosition(coloringPageItem);

                if (newPosition < 0) {
                    int currentPosition = binding.viewPager.getCurrentItem();
                    if (currentPosition > 1) {
                        newPosition = currentPosition - 1;
                    } else {
                        newPosition = 0;
                    }
                }
                binding.viewPager.setCurrentItem(newPosition);

                // While a favorite change is pending, the selection is left alone so the pending
                // reload is not replaced.
                if (!isFavoriteChanged) {
                    selectItem(newPosition);
                }
            }
        };
        dataSetObserver = obs;
        if (adapter != null) {
            adapter.registerDataSetObserver(obs);
        }
    }

    /**
     * Makes the animation view a square as wide as the screen; a width of 1080 gives 1080 by 1080.
     */
    public final void adjustAnimateViewSize() {
        final LottieAnimationView animationView = findViewById(R.id.animate_view);
        final int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        animationView.setLayoutParams(layoutParams);
    }

    /**
     * The refresh flag passed to the tabs is true when either item is null or the ids differ. The
     * list and controller are published to the registry only while syncNeeded is true. The result
     * intent carries the position, key and flag, then syncNeeded is set back to true, so one
     * cleared flag affects a single result.
     */
    public final void updateResult(ColoringPageItem item) {
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        if (isItemFromServer) {
            registerDataObserver();
        }

        boolean isSelectedItemRefreshNeeded = item == null || coloringPageItem == null || !coloringPageItem.getId().equals(item.getId());
        binding.tabLayout.refreshTabs(item, isSelectedItemRefreshNeeded);

        invalidateOptionsMenu();

        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_NAME_COLORING_PAGE_ITEM_POSITION, binding.viewPager.getCurrentItem());

        if (listController != null && syncNeeded) {
            ColoringPageListRegistry.putPageList(listKey, listController.getList());
            ColoringPageListRegistry.putController(listKey, listController);
        }
        intent.putExtra(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_KEY, listKey);
        intent.putExtra(INTENT_EXTRA_NAME_COLORING_PAGE_LIST_NEEDED_SYNC, syncNeeded);
        syncNeeded = true;
        setResult(RESULT_OK, intent);
    }

    /**
     * The observer object is created only once, but addObserver runs on every call. Favorite
     * updates refresh the tabs; page updates rebuild the adapter list through
     * ColoringPageResolver; draft updates refresh the pager and expand the current fragment's app
     * bar.
     */
    public final void registerDataObserver() {
        if (dataObserver == null) {

            dataObserver = new ColoringPageDataObserver() {
                @Override
                public void onColoringPageFavoriteUpdate(ColoringPageItem item) {
                    boolean isSelectedItemRefreshNeeded = item == null || coloringPageItem == null
                            || !coloringPageItem.getId().equals(item.getId());
                    binding.tabLayout.refreshTabs(item, isSelectedItemRefreshNeeded);
                }

                @Override
                public void onColoringPageUpdate(ColoringPageItem item) {
                    replaceItemList(ColoringPageResolver.getInstance().getUpdatedAdapterList(adapter, item));
                }

                @Override
                public void onColoringPageDraftUpdate(String id) {
                    if (pagerAdapter2 != null) {
                        pagerAdapter2.notifyDataSetChanged();
                    }
                    if (itemCache.get(getItemPosition(coloringPageItem)) instanceof ColoringPageDetailPagerFragment) {
                        ColoringPageDetailPagerFragment frag = (ColoringPageDetailPagerFragment) itemCache.get(getItemPosition(coloringPageItem));
                        if (frag != null) {
                            frag.expandAppBar();
                        }
                    }
                }
            };
        }
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(dataObserver);
    }

    /**
     * The id is captured when the request is scheduled; requestCurrentItem compares it with the
     * item current after the 600 ms delay.
     */
    public final void scheduleItemRequest(String coloringPageId) {
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            requestCurrentItem(coloringPageId);
        }, 600);
    }

    /**
     * pageCount is cached from the ArrayAdapter and updated only in updatePageCount, so the pager
     * sees a new size exactly when notifyDataSetChanged runs. The constructor registers the
     * adapter as page listener and transformer, and posts a dispatch so the first page goes
     * through onPageSelected like a swiped page.
     */
    public class ColoringPagerAdapter extends ArtworkPagerAdapter {
        public int pageCount;
        public int lastPosition;

        public ColoringPagerAdapter(FragmentManager fm) {
            super(fm);
            binding.viewPager.addOnPageChangeListener(this);
            binding.viewPager.setPageTransformer(false, this);
            binding.viewPager.post(this::dispatchCurrentPage);
            updatePageCount();
        }

        private void dispatchCurrentPage() {
            onPageSelected(binding.viewPager.getCurrentItem());
        }

        /**
         * Reuses a cached fragment when there is one. When the page third from the end is built
         * and more pages exist, the next page is requested with token 6, which onRequestSuccess
         * handles; with 20 items this happens at position 17. The restored tab applies only at
         * pagePosition.
         */
        @Override
        public Fragment getItem(int position) {
            if (itemCache.get(position) instanceof ColoringPageDetailPagerFragment) {
                ColoringPageDetailPagerFragment fragment = (ColoringPageDetailPagerFragment) itemCache.get(position);
                if (fragment != null) {
                    return fragment;
                }
            }

            if (listController != null && !isItemFromServer) {
                if (position == adapter.getCount() - 3 && listController.hasNext()) {
                    listController.setToken(6);
                    listController.next();
                }
            }
            ColoringPageDetailPagerFragment frag = ColoringPageDetailPagerFragment.newInstance(((ColoringPageItem) adapter.getItem(position)),
                    pagePosition == position ? tabLayoutPosition : 0);
            itemCache.put(position, frag);
            return frag;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Shifts each page sideways by its offset times the margin dimension: the centered page
         * (0) stays put and a page at -1 moves left by one full margin.
         */
        @Override
        public void transformPage(View view, float position) {
            final int transition = (int) getApplicationContext().getResources().getDimension(R.dimen.artwork_detail_next_margin);
            view.setTranslationX(position * transition);
        }

        /**
         * After the base class handles this position, its fragment is dropped from itemCache, so
         * getItem creates a new one next time.
         */
        @Override
        public void b(ViewGroup container, int position, Object data) {
            super.b(container, position, data);
            itemCache.remove(position);

        }

        /**
         * Delegates to the base class and catches a NullPointerException from it, printing the
         * trace instead of crashing.
         */
        @Override
        public void c(ViewGroup container) {
            try {
                super.c(container);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        /**
         * The previous page is cleared before lastPosition is overwritten, since that field is the
         * only record of which page to clear. The new item is then selected, the header restored,
         * and the new fragment told it is on the main pager along with the referrer and search
         * keyword.
         */
        @Override
        public void onPageSelected(int position) {
            if (!LoginChecker.isLoggedIn()) {
                LoginChecker.requestLogin();
            }
            refreshPageFragmentAt(lastPosition);
            selectItem(position);
            progressController.restoreHeader();
            lastPosition = position;
            if (itemCache.get(position) instanceof ColoringPageDetailPagerFragment) {
                ColoringPageDetailPagerFragment frag = (ColoringPageDetailPagerFragment) itemCache.get(position);
                if (frag != null) {
                    frag.setOnMainViewpager((referrer != null) ? referrer : null, searchKeyword);
                }
            }
        }

        public final void updatePageCount() {
            pageCount = adapter == null ? 0 : adapter.getCount();
        }

        /**
         * The count is updated before the base notify so the pager reads the new size while it
         * rebuilds.
         */
        @Override
        public void notifyDataSetChanged() {
            updatePageCount();
            super.notifyDataSetChanged();
        }
    }
}
