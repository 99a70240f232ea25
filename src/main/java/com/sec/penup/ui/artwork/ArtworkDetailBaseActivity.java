/*
 * Shows a swipeable pager of artworks with a bottom social bar of comment, favorite and repost
 * tabs, and keeps that bar, the detail request and the caller's result in step with the page in
 * view. setupTabLayout builds the tabs, the pager adapter and the adapter and settings observers.
 * loadItemAt takes the item at a position from mAdapter into currentItem. It then schedules that
 * item's detail fetch on a per-id controller from ArtworkDetailRequestListener, with this activity
 * as listener. updateTabsForArtwork refreshes the tabs and republishes the result intent for a
 * shown artwork. The three ArtworkSocialCallback fields route social-panel events back here, and
 * onDestroy detaches the controllers.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import app.analytics.AnalyticsTracker;
import app.bitmap.ImageUtils;
import com.sec.penup.R;
import com.sec.penup.controller.ArtworkDataController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.CollectionDataObserver;
import com.sec.penup.internal.observer.SettingDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.social.ArtworkCommentListFragment;
import com.sec.penup.ui.artwork.social.ArtworkFavoriteListFragment;
import com.sec.penup.ui.artwork.social.ArtworkRepostListFragment;
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;
import com.sec.penup.ui.common.BaseDetailActivity;
import com.sec.penup.ui.setup.ObserverManager;
import com.sec.penup.winset.WinsetBottomBar;
import com.sec.penup.winset.WinsetBottomTab$BottomTabType;
import com.sec.penup.winset.WinsetBottomTab$TabStatus;
import com.sec.penup.winset.WinsetBottomTabView;
import compat.ColorResolver;
import databinding.ArtworkDetailBinding;
import dataset.AdapterDataObserver;
import app.dispatch3.DispatchHolder;
import app.util2.AppUtils;
import app.observer.BaseRefresher;
import app.observer.EventRouter;
import panel.DataManager;
import app.util3.FileManager;
import app.util3.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class ArtworkDetailBaseActivity extends BaseDetailActivity implements RequestListener2 {
    public static final int INIT_STATE;
    public CollectionDataObserver collectionObserver;
    public SettingDataObserver settingObserver;
    public MenuItem optionsMenuItem;
    /**
     * Key under which updateTabsForArtwork stores the list and its controller in ArtworkCaches,
     * and which it returns to the caller in the result intent.
     */
    public String artworkListKey;
    public Uri imageUri;
    public boolean allItemsLoaded;
    /**
     * Returned to the caller as artwork_item_reposting in every result intent.
     */
    public boolean isReposting;
    public boolean isTransitioning;
    /**
     * Set once saveLargeThumbnail has started its download.
     */
    public boolean isLargeImageLoading;
    public ArtworkDetailBinding binding;
    public ArtworkListController listController;
    public ArtworkDataController detailController;
    /**
     * Item most recently taken from mAdapter by loadItemAt. updateTabsForArtwork compares ids
     * against it to detect a page change, and the wallpaper, download, thumbnail and social
     * callback paths dereference it, so it must be set before they run.
     */
    public ArtworkItem currentItem;
    public ArtistDataObserver artistObserver;
    /**
     * Each callback wraps this activity; only socialCallback is handed to the tab layout here, as
     * its synchronizer.
     */
    public final ArtworkSocialCallback primaryCallback = new ArtworkSocialCallback(this);
    public final ArtworkSocialCallback secondaryCallback = new ArtworkSocialCallback(this);
    public final ArtworkSocialCallback socialCallback = new ArtworkSocialCallback(this);

    static {
        INIT_STATE = 0;
    }

    /**
     * Static so the callbacks can run it: tells the shared artwork observer the current item
     * changed and the collection observer to refresh, then expands the tab layout and hides the
     * progress dialog.
     */
    public static void refreshAfterSocialAction(ArtworkDetailBaseActivity artworkDetailBaseActivity) {
        ((ObserverManager) EventRouter.getInstance().manager).getArtworkObserver().notifyItemChanged(artworkDetailBaseActivity.currentItem);
        ((ObserverManager) EventRouter.getInstance().manager).getCollectionObserver().notifyRefresh();
        artworkDetailBaseActivity.binding.tabLayout.expand();
        artworkDetailBaseActivity.showProgressDialog(false);
    }

    @Override
    public final void unregisterObservers() {
        // Base cleanup runs first, then the settings, artist and collection observers are removed
        // from the shared ObserverManager.
        super.unregisterObservers();
        ((ObserverManager) EventRouter.getInstance().manager).unregisterObserver(this.settingObserver);
        ((ObserverManager) EventRouter.getInstance().manager).unregisterObserver(this.artistObserver);
        ((ObserverManager) EventRouter.getInstance().manager).unregisterObserver(this.collectionObserver);
    }

    @Override
    public final void onAccountReady() {
        // Reloads the position of currentItem so its detail request is scheduled again once the
        // account is ready.
        loadItemAt(getCurrentItemPosition(this.currentItem));
    }

    /**
     * Downloads the large thumbnail of the artwork on the visible pager page, which may differ
     * from currentItem, into FileManager.editImageFile and shows a progress dialog while it runs.
     * Does nothing when no page item is available; currentItem must be set, since it receives the
     * page item's challenge title.
     */
    public final void saveLargeThumbnail() {
        ArtworkItem currentArtworkItem = getCurrentArtworkItem();
        if (currentArtworkItem == null) {
            return;
        }
        this.currentItem.setChallengeTitle(currentArtworkItem.getChallengeTitle());
        DispatchHolder dispatchHolder = new DispatchHolder(this, 13, currentArtworkItem, false);
        String path = FileManager.editImageFile;
        DownloadImageTask downloadImageTask = new DownloadImageTask();
        downloadImageTask.path = path;
        downloadImageTask.holder = dispatchHolder;
        downloadImageTask.execute(new String[]{currentArtworkItem.getLargeThumbnailUrl()});
        setProgressDialog(true, false, new com.facebook.internal.i_2(this, 1));
        this.isLargeImageLoading = true;
    }

    /**
     * Same shared observer that refreshAfterSocialAction notifies.
     */
    public final BaseRefresher getArtworkRepository() {
        return ((ObserverManager) EventRouter.getInstance().manager).getArtworkObserver();
    }

    /**
     * Reads the item from the presenter of the fragment at the pager's current index, fetched
     * through the adapter's instantiateItem. Returns null when the adapter, the binding or that
     * presenter is missing.
     */
    public final ArtworkItem getCurrentArtworkItem() {
        ArtworkPagerAdapter artworkPagerAdapter = this.eventListener;
        ArtworkItem artworkItem = null;
        if (artworkPagerAdapter != null) {
            ArtworkDetailBinding detailBinding = this.binding;
            if (detailBinding != null) {
                ArtworkDetailInfo artworkDetailInfo = ((ArtworkDetailPagerFragment) ((ArtworkDetailPagerAdapter) artworkPagerAdapter).instantiateItem(detailBinding.viewPager.getCurrentItem())).presenter;
                if (artworkDetailInfo != null) {
                    artworkItem = artworkDetailInfo.artworkItem;
                }
            }
        }
        return artworkItem;
    }

    /**
     * Builds the social tab bar and the pager for an item and opens the pager at position. Order
     * matters: the tabs exist before requestArtworkDetail and the fragment tabs, and
     * tabManager.initialize follows all three addTab calls.
     */
    public final void setupTabLayout(ArtworkItem artworkItem, int position) {
        boolean useDefaultColor = true;
        ArtworkDetailTabLayout artworkDetailTabLayout = this.binding.tabLayout;
        artworkDetailTabLayout.context = this;
        artworkDetailTabLayout.setSynchronizer(this.socialCallback);
        ((LinearLayout) artworkDetailTabLayout.contentView.findViewById(R.id.artwork_tab_container_id)).setDividerPadding(artworkDetailTabLayout.getResources().getDimensionPixelSize(R.dimen.tab_position_gap));
        WinsetBottomBar winsetBottomBar = (WinsetBottomBar) artworkDetailTabLayout.contentView.findViewById(R.id.artwork_bottom_bar_layout);
        // Clearing the bar first keeps a repeat call from stacking a second set of tabs.
        ViewGroup viewGroup = winsetBottomBar.container;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        WinsetBottomTabView winsetBottomTabView = new WinsetBottomTabView(artworkDetailTabLayout.context, WinsetBottomTab$BottomTabType.ICON_TEXT);
        artworkDetailTabLayout.commentTab = winsetBottomTabView;
        winsetBottomTabView.setIcon(ColorResolver.getDrawable(artworkDetailTabLayout.context, R.drawable.comment_selector));
        artworkDetailTabLayout.commentTab.setContentDescription(artworkDetailTabLayout.getResources().getString(R.string.comment_label));
        // Tags 1, 2 and 3 mark comment, favorite and repost; updateTabsForArtwork also uses 1 for
        // the comment tab.
        artworkDetailTabLayout.commentTab.setTag(Integer.valueOf(1));
        WinsetBottomTabView winsetBottomTabView2 = new WinsetBottomTabView(artworkDetailTabLayout.context, WinsetBottomTab$BottomTabType.ICON_TEXT);
        artworkDetailTabLayout.favoriteTab = winsetBottomTabView2;
        winsetBottomTabView2.setIcon(ColorResolver.getDrawable(artworkDetailTabLayout.context, R.drawable.favorite_selector));
        artworkDetailTabLayout.favoriteTab.setContentDescription(artworkDetailTabLayout.getResources().getString(R.string.favorite));
        artworkDetailTabLayout.favoriteTab.setTag(Integer.valueOf(2));
        WinsetBottomTabView winsetBottomTabView3 = new WinsetBottomTabView(artworkDetailTabLayout.context, WinsetBottomTab$BottomTabType.ICON_TEXT);
        artworkDetailTabLayout.repostTab = winsetBottomTabView3;
        winsetBottomTabView3.setIcon(ColorResolver.getDrawable(artworkDetailTabLayout.context, R.drawable.repost_selector));
        artworkDetailTabLayout.repostTab.setContentDescription(artworkDetailTabLayout.getResources().getString(R.string.drawing_information_repost));
        artworkDetailTabLayout.repostTab.setTag(Integer.valueOf(3));
        winsetBottomBar.addTab(artworkDetailTabLayout.commentTab);
        winsetBottomBar.addTab(artworkDetailTabLayout.favoriteTab);
        winsetBottomBar.addTab(artworkDetailTabLayout.repostTab);
        // The default comment colour is dropped only for a non-null item that is not commentable:
        // a null item gives true, a commentable one true, a non-commentable one false.
        artworkDetailTabLayout.setCommentBottomTabDefaultColorRes((artworkItem != null && !artworkItem.isCommentable()) ? false : useDefaultColor);
        artworkDetailTabLayout.resetTabLabels();
        artworkDetailTabLayout.setTabClickListeners();
        artworkDetailTabLayout.requestArtworkDetail(artworkItem);
        Bundle bundle = new Bundle();
        // One bundle carrying the item under social_item is shared by all three list fragments.
        bundle.putParcelable("social_item", artworkItem);
        artworkDetailTabLayout.addTab(bundle, "tag_comment", ArtworkCommentListFragment.class);
        artworkDetailTabLayout.addTab(bundle, "tag_favorite", ArtworkFavoriteListFragment.class);
        artworkDetailTabLayout.addTab(bundle, "tag_repost", ArtworkRepostListFragment.class);
        artworkDetailTabLayout.tabManager.initialize();
        this.dataManager = new DataManager(this, r(), this.binding.rootLayout, this.binding.tabLayout);
        ArtworkDetailPagerAdapter artworkDetailPagerAdapter = new ArtworkDetailPagerAdapter((ArtworkDetailActivity) this, this.fragmentManager);
        // getCurrentArtworkItem reads pages through eventListener, so it is set to the same
        // adapter the pager gets.
        this.eventListener = artworkDetailPagerAdapter;
        this.binding.viewPager.setAdapter(artworkDetailPagerAdapter);
        this.binding.viewPager.setCurrentItem(position);
        // The previous adapter observer is unregistered before being replaced, so a repeat call
        // does not leave the old one registered on mAdapter.
        if (this.mAdapter != null && this.adapterObserver != null) {
            this.mAdapter.unregisterDataSetObserver(this.adapterObserver);
        }
        AdapterDataObserver adapterDataObserver = new AdapterDataObserver((ArtworkDetailActivity) this, 3);
        this.adapterObserver = adapterDataObserver;
        if (this.mAdapter != null) {
            this.mAdapter.registerDataSetObserver(adapterDataObserver);
        }
        // Created and registered once; later calls reuse it instead of registering duplicates.
        if (this.settingObserver == null) {
            this.settingObserver = new ArtworkDetailBaseActivity$5(this);
            ((ObserverManager) EventRouter.getInstance().manager).registerObserver(this.settingObserver);
        }
    }

    /**
     * Brings the tabs and the caller's result up to date for the artwork now shown. artworkItem
     * must be non-null, and a set currentItem must have a non-null id.
     */
    public final void updateTabsForArtwork(ArtworkItem artworkItem) {
        boolean isNewItem;
        // A new item is one with no currentItem yet or a different id; only then is the comment
        // tab reselected and the labels reset.
        if (this.currentItem == null || !this.currentItem.getId().equals(artworkItem.getId())) {
            isNewItem = true;
        } else {
            isNewItem = false;
        }
        ArtworkDetailTabLayout artworkDetailTabLayout = this.binding.tabLayout;
        // commentTab is null until setupTabLayout creates the tabs; in that case the tab work is
        // skipped and only the result is updated.
        if (artworkDetailTabLayout.commentTab != null) {
            if (isNewItem) {
                artworkDetailTabLayout.setCurrentTab(1);
                artworkDetailTabLayout.resetTabLabels();
            }
            // For a non-commentable item, the layout is expanded when the comment tab is current.
            if (!artworkItem.isCommentable() && artworkDetailTabLayout.currentTab == 1) {
                artworkDetailTabLayout.expand();
            }
            if (artworkDetailTabLayout.drawUp) {
                artworkDetailTabLayout.tabManager.reload();
            }
            artworkDetailTabLayout.isTextVisible = artworkItem.isCommentable();
            artworkDetailTabLayout.updateCommentTab();
            // Comment tab status: drawn up with tab 1 current gives SELECTED, drawn up with
            // another tab gives NOT_SELECTED, otherwise NORMAL.
            if (artworkDetailTabLayout.drawUp) {
                if (artworkDetailTabLayout.currentTab == 1) {
                    artworkDetailTabLayout.commentTab.setStatus(WinsetBottomTab$TabStatus.SELECTED);
                    artworkDetailTabLayout.commentTab.setTitle(artworkDetailTabLayout.getResources().getString(R.string.comment_label), true);
                } else {
                    artworkDetailTabLayout.commentTab.setStatus(WinsetBottomTab$TabStatus.NOT_SELECTED);
                    artworkDetailTabLayout.commentTab.setTitle(artworkDetailTabLayout.getResources().getString(R.string.comment_label), false);
                }
            } else {
                artworkDetailTabLayout.commentTab.setStatus(WinsetBottomTab$TabStatus.NORMAL);
                artworkDetailTabLayout.commentTab.setTitle(artworkDetailTabLayout.getResources().getString(R.string.comment_label), false);
            }
            artworkDetailTabLayout.requestArtworkDetail(artworkItem);
        }
        invalidateOptionsMenu();
        // The result intent is rebuilt on every call with the pager index, the repost flag and the
        // list key, so the caller gets the latest page.
        Intent intent = new Intent();
        intent.putExtra("artwork_item_position", this.binding.viewPager.getCurrentItem());
        intent.putExtra("artwork_item_reposting", this.isReposting);
        // The list and its controller are cached under artworkListKey, the same key put in the
        // result.
        if (this.listController != null) {
            String key = this.artworkListKey;
            ArrayList list = this.listController.getList();
            ArtworkCaches.cacheMap.put(key, list);
            ArtworkCaches.tagMap.put(this.artworkListKey, this.listController);
        }
        intent.putExtra("artwork_list_key", this.artworkListKey);
        setResult(-1, intent);
    }

    /**
     * Starts a SetWallpaperTask for the current item's image and shows a progress dialog. Note
     * files use the large thumbnail with the thumbnail MIME type. Others use the full URL with a
     * MIME type looked up from its extension, which stays null when the URL has no extension or
     * the extension is unknown.
     */
    public final void setAsWallpaper() {
        String url;
        String mimeType;
        AnalyticsTracker.sendEvent("ArtworkDetail", "SET_AS_WALLPAPER", null);
        if (this.currentItem.isNoteFile()) {
            url = this.currentItem.getLargeThumbnailUrl();
            mimeType = ImageUtils.THUMBNAIL_MIME_TYPE;
        } else {
            url = this.currentItem.getUrl();
            ThreadPoolExecutor executor = NetworkUtils.networkSaveExecutor;
            String extensionMimeType = null;
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
            if (fileExtensionFromUrl != null) {
                extensionMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
            }
            mimeType = extensionMimeType;
        }
        // For example, a URL ending in a.png gives image/png and the name wallpaper_a.png.
        String fileName = "wallpaper_" + URLUtil.guessFileName(url, null, mimeType);
        ArtworkSocialHandler artworkSocialHandler = new ArtworkSocialHandler(14, this, fileName);
        SetWallpaperTask setWallpaperTask = new SetWallpaperTask(this, artworkSocialHandler);
        setWallpaperTask.execute(new String[]{url});
        setProgressDialog(true, false, new com.facebook.internal.i_2(setWallpaperTask, 2));
    }

    /**
     * Does nothing unless position is below mAdapter's count and holds a non-null item with a
     * non-null id.
     */
    public final void loadItemAt(int position) {
        if (this.mAdapter != null && this.mAdapter.getCount() > position && this.mAdapter.getItem(position) != null) {
            this.currentItem = (ArtworkItem) this.mAdapter.getItem(position);
            ArtworkItem artworkItem = this.currentItem;
            if (artworkItem != null && artworkItem.getId() != null) {
                // One controller per artwork id from the shared ArtworkDetailRequestListener, with
                // this activity receiving its results.
                this.detailController = ArtworkDetailRequestListener.getInstance().getController(this, this.currentItem.getId(), false);
                this.detailController.setRequestListener(this);
                // With account info already added, the runnable is posted after 600 ms with
                // argument 1; otherwise it is posted at once with argument 0.
                if (this.isAccountInfoAdded) {
                    new Handler().postDelayed(new ArtworkItemRunnable(this, this.currentItem.getId(), 1), 600L);
                } else {
                    new Handler().post(new ArtworkItemRunnable(this, this.currentItem.getId(), 0));
                }
            }
        }
    }

    /**
     * Replaces mAdapter's contents with list and notifies mAdapter and the pager adapter; skipped
     * if mAdapter or binding is missing.
     */
    public final void setArtworkList(ArrayList list, boolean restorePosition) {
        if (this.mAdapter != null && this.binding != null) {
            // Per-change notification is turned off so clear and addAll don't each notify; the
            // single notifyDataSetChanged below covers both.
            this.mAdapter.setNotifyOnChange(false);
            this.mAdapter.clear();
            this.mAdapter.addAll(list);
            this.mAdapter.notifyDataSetChanged();
            ArtworkPagerAdapter artworkPagerAdapter = this.eventListener;
            if (artworkPagerAdapter != null) {
                artworkPagerAdapter.notifyDataSetChanged();
            }
            int currentPosition = this.binding.viewPager.getCurrentItem();
            // The pager index is re-applied only if asked and still inside the new list: index 5
            // with a list of 3 items is left alone.
            if (restorePosition && currentPosition < list.size()) {
                this.binding.viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.listController != null) {
            this.listController.setRequestListener(null);
            this.listController.clearRequestTask();
        }
        if (this.detailController != null) {
            this.detailController.setRequestListener(null);
            this.detailController.clearRequestTask();
        }
        this.listController = null;
        this.detailController = null;
        if (isFinishing()) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) ArtworkDetailRequestListener.getInstance().holder;
            Iterator it = linkedHashMap.values().iterator();
            while (it.hasNext()) {
                ArtworkDataController artworkDataController = (ArtworkDataController) it.next();
                artworkDataController.setRequestListener(null);
                artworkDataController.clearRequestTask();
            }
            linkedHashMap.clear();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when at least one result came back and the first equals 0. Then 5001 downloads
        // the current item, 5002 sets the wallpaper and 5011 saves the large thumbnail; other
        // codes are ignored.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            if (requestCode == 5001) {
                AppUtils.downloadArtwork(this, this.currentItem.getUrl(), this.currentItem.getClientName());
            } else if (requestCode == 5002) {
                setAsWallpaper();
            } else if (requestCode == 5011) {
                saveLargeThumbnail();
            }
        }
    }
}
