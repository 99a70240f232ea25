/*
 * Runs a pager of artworks with a comment sheet, bottom bar actions, wallpaper and download.
 * loadArtworkAt makes the item at a pager position currentArtwork and fetches its detail through a
 * per-id ArtworkController. When the artwork changes it removes the comment sheet and remembers
 * whether it was open. setupArtworkDetail and updateArtworkInfo then build or refresh the bars,
 * sheet and counts. The sheet's state lives in commentSheet, wasCommentShown and commentTabIndex,
 * which closeCommentSheet, showCommentTab and the bottom bar methods share. Observers feed list
 * and count changes back in, and onDestroy releases every controller.
 */
package com.sec.penup.ui.artwork

import app.web.SignInManager
import app.analytics.AnalyticsTracker
import android.app.DownloadManager
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.appcompat.app.ObservableMessageHandler
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.databinding.ActivityArtworkDetailBinding
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.artwork.social.ArtworkDetailTabFragment
import com.sec.penup.ui.artwork.social.BaseSocialRecyclerFragment
import com.sec.penup.ui.artwork.social.BaseSocialTabLayout
import com.sec.penup.ui.artwork.social.CommentViewDelegate
import com.sec.penup.ui.artwork.social.DetailFloatingBottomLayout
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.DetailActivityBarManager
import com.sec.penup.ui.halloffame.AsyncCall
import app.dispatch.ActionDispatcher
import android.database.DataSetObserver
import com.sec.penup.winset.WinsetBottomTab
import observable.DataObservable
import kotlinx.coroutines.launch
import app.notification.NotificationHelper
import java.util.ArrayList

abstract class ArtworkDetailBaseActivity : BaseDetailActivity<ArtworkItem>(), ControllerListener {

    /**
     * Used by setAsWallpaper; while it is null no wallpaper is set.
     */
    var wallpaperSetter: ArtworkWallpaperDelegate? = null

    /**
     * The artist and collection observers are registered in setupObservers and the setting
     * observer in setupArtworkDetail; unregisterObservers removes all three.
     */
    var artistObserver: ArtistFollowObserver? = null
    var collectionObserver: CollectionChangeObserver? = null
    var settingObserver: SettingDataChangeObserver? = null

    /**
     * Both controllers are released and nulled in onDestroy; loadArtworkAt replaces
     * detailController for each artwork it loads.
     */
    var artworkList: ArtworkListController? = null
    var detailController: ArtworkController? = null
    var currentArtwork: ArtworkItem? = null
    /**
     * The key under which updateArtworkInfo caches the list and its controller, returned to the
     * caller in the result.
     */
    var artworkListKey: String? = null
    var isDetailPending = false
    /**
     * Set by ArtworkUpdateObserver on an insert and reported to the caller as
     * artwork_item_reposting.
     */
    var isReposting = false
    var isLoadingArtwork = false
    /**
     * Set as soon as editArtwork starts the thumbnail load for the editor, before the load
     * completes.
     */
    var isEditing = false

    var commentSheet: ArtworkDetailTabFragment? = null
    /**
     * These save the sheet's state when loadArtworkAt leaves an artwork, so setupArtworkDetail or
     * updateArtworkInfoTask can reopen it. commentTabIndex 0 means no tab is shown and 1 the
     * comments tab.
     */
    var wasCommentShown = false
    var commentTabIndex = 0

    /** The options menu's share item, taken in ArtworkDetailActivity.onPrepareOptionsMenu. */
    @JvmField
    var shareMenuItem: MenuItem? = null

    /** Set when the artwork is fetched by id (request 7) instead of coming in the extras. */
    @JvmField
    var isItemFromServer = false

    /** The artwork the last favourite request was sent for. */
    @JvmField
    var selectedArtwork: ArtworkItem? = null

    val lifecycleListener = SocialListRefreshListener(this)

    abstract val binding: ActivityArtworkDetailBinding

    final override fun unregisterObservers() {
        super.unregisterObservers()
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(settingObserver)
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(artistObserver)
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(collectionObserver)
    }

    final override fun isChallengeScreen(): Boolean {
        return true
    }

    final override fun onInsetsChanged(rootInsets: WindowInsetsCompat) {
        val sheet = commentSheet
        if (sheet != null && sheet.isExpanded) {
            // The input popup is the mention drop-down of the comment field; showing it again
            // places it for the new insets.
            commentViewDelegate?.textComment?.editText?.let { popup ->
                if (popup.isPopupShowing) {
                    popup.showDropDown()
                }
            }
        }
    }

    /**
     * Once account info arrives, the artwork at currentArtwork's position is loaded again so its
     * detail is requested anew. A position outside the adapter, such as -1, is ignored by
     * loadArtworkAt.
     */
    final override fun onAccountInfoAdded() {
        loadArtworkAt(getItemPosition(currentArtwork))
    }

    /**
     * Handles back for the comment sheet and returns true whenever the sheet was expanded, even
     * when the sheet handled back itself; otherwise it returns false. When the sheet did not
     * handle it, the bar slides down, the comment input is hidden and cleared, the page's scroll
     * view is reattached and the bar returns to mode 1.
     */
    fun closeCommentSheet(): Boolean {
        val sheet = commentSheet
        if (sheet != null && sheet.isExpanded) {
            if (!sheet.handleBackPressed(this)) {
                hideBottomBar(true)
                commentViewDelegate?.animateToPosition(3)
                commentViewDelegate?.let {
                    it.textCommentVisible = false
                    it.setTextCommentVisibility(false)
                }
                commentViewDelegate?.clearTextInput()
                getPagerFragment(binding.viewPager.currentItem)?.let { fragment ->
                    fragment.binding?.scrollView?.let { scrollView ->
                        setNestedScrollView(scrollView)
                    }
                    // A fade is needed when the last child's top differs from the scroll position,
                    // for example child top 240 with scrollY 0.
                    var needsFadeAnimation = false
                    fragment.binding?.let { bind ->
                        val scrollView = bind.scrollView
                        val child = scrollView.getChildAt(scrollView.childCount - 1)
                        if (child != null && child.top != scrollView.scrollY) {
                            needsFadeAnimation = true
                        }
                    }
                    updateBlurTarget(needsFadeAnimation)
                }
                detailBinding?.setBarMode(1)
            }
            return true
        }
        return false
    }

    fun hideBottomBar(forceAnimation: Boolean) {
        commentSheet?.isExpanded = false
        // Hidden means moved down by orientationMode, the screen height, as on the other detail
        // screens.
        pagerAdapter?.animateTranslationY(
            binding.bottomTabContainer,
            orientationMode.toFloat(),
            forceAnimation
        ) {}
    }

    /**
     * The text comment field shows only for tab 1. The sheet is marked expanded and its tab
     * reselected, the bar slides up to 0, and the tab list is refreshed once the animation ends.
     */
    fun showBottomBar(forceAnimation: Boolean) {
        commentViewDelegate?.setTextCommentVisibility(commentTabIndex == 1)
        val sheet = commentSheet
        if (sheet != null) {
            sheet.isExpanded = true
        }
        if (sheet != null) {
            sheet.detailPanelClick(sheet.selectedTab)
        }
        pagerAdapter?.animateTranslationY(
            binding.bottomTabContainer,
            0.0f,
            forceAnimation
        ) { commentSheet?.refreshSelectedTab() }
    }

    /**
     * Saves the artwork file through the system DownloadManager and then posts its own
     * notifications: a group summary and a progress notification for the download. The enqueue
     * runs on ArtworkDownloadThread while this thread waits on join. downloadId stays -1 when the
     * url is null or the request cannot be built, and the progress notification is posted only if
     * the query by that id returns a row.
     */
    fun downloadArtwork(artworkItem: ArtworkItem) {
        val url = artworkItem.url
        val clientName = artworkItem.clientName
        val tag = ArtworkDownloadUtils.TAG
        val type = ArtworkDownloadManager.DownloadType.SAVE_ARTWORK
        var downloadId = -1L
        if (url != null) {
            val newRequest = DownloadManager.Request(Uri.parse(url))
            // The mime type comes from the url's extension, for example a url ending in .png gives
            // image/png; an unknown extension leaves it null.
            val mimeType = if (type == ArtworkDownloadManager.DownloadType.SET_AS_SPD) {
                "image/jpeg"
            } else {
                MimeTypeMap.getFileExtensionFromUrl(url)?.let {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
                }
            }
            // guessFileName derives the name from the url and the mime type, and the penup_ prefix
            // is put in front.
            val fileName = "penup_" + URLUtil.guessFileName(url, null, mimeType)
            val request: DownloadManager.Request? = try {
                PLog.logInfo(tag, PLog.LogCategory.COMMON, "Download request for saving artwork.")
                // From Android 10 (Q) the file goes under the public Pictures directory, and
                // before that under a directory named after the app. A non-empty client name adds
                // a subfolder such as "Name from PENUP/".
                val directory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Environment.DIRECTORY_PICTURES
                } else {
                    getString(com.sec.penup.R.string.app_name)
                }
                // Visibility 2 is DownloadManager.Request.VISIBILITY_HIDDEN, so the system posts
                // no download notification of its own; the ones below take its place.
                newRequest.setDestinationInExternalPublicDir(
                    directory,
                    if (!clientName.isNullOrEmpty()) "$clientName from PENUP/$fileName" else fileName
                ).setMimeType(mimeType).setTitle(fileName).setNotificationVisibility(2)
                newRequest
            } catch (e: Exception) {
                // setDestinationInExternalPublicDir can throw when the directory cannot be made.
                // The enqueue is then skipped, but the notification steps below still run.
                PLog.logErrorWithThrowable(tag, PLog.LogCategory.IO, "Can't create download directory or file!!", e)
                null
            }
            if (request != null) {
                PLog.logInfo(
                    tag,
                    PLog.LogCategory.COMMON,
                    "Destination filename:[$fileName], mime-type:[$mimeType]"
                )
                val manager = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                if (manager != null) {
                    // Enqueues on a worker thread and waits for the download id
                    val enqueueThread = ArtworkDownloadThread(manager, ObservableMessageHandler(this), request, type)
                    enqueueThread.start()
                    try {
                        // join blocks until the enqueue thread ends. An interruption is ignored
                        // and the id is read as it stands.
                        enqueueThread.join()
                    } catch (e: Exception) {
                    }
                    downloadId = enqueueThread.downloadId
                }
            }
        }

        // The group summary notification is posted only once
        val activeNotifications: Array<StatusBarNotification> =
            NotificationHelper.getNotificationManager(this).activeNotifications
        if (activeNotifications.none { it.id == 4 && it.tag == "action_download" }) {
            val notification: Notification = NotificationHelper.createCompatBuilder(this, "DOWNLOADS_CHANNEL_ID")
                .setAutoCancel(true)
                .setGroup("ARTWORK_DOWNLOAD_GROUP_KEY")
                .setGroupSummary(true)
                .setSmallIcon(com.sec.penup.R.drawable.ic_notification_small_icon)
                .setColor(ContextCompat.getColor(this, com.sec.penup.R.color.penup_primary))
                .build()
            NotificationHelper.getNotificationManager(this).notify("action_download", 4, notification)
        }

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        if (downloadManager != null) {
            val cursor: Cursor? = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
            if (cursor != null) {
                // An error while reading the row is logged, and the cursor is still closed
                // afterwards.
                runCatching {
                    if (cursor.moveToFirst()) {
                        val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                        val builder: Notification.Builder =
                            NotificationHelper.createNotificationBuilder(this, "DOWNLOADS_CHANNEL_ID")
                                .setAutoCancel(true)
                                .setSmallIcon(android.R.drawable.stat_sys_download)
                                .setGroup("ARTWORK_DOWNLOAD_GROUP_KEY")
                                .setColor(ContextCompat.getColor(this, com.sec.penup.R.color.penup_primary))
                                .setProgress(100, 0, false)
                                .setOnlyAlertOnce(true)
                                .setOngoing(true)
                        builder.setContentTitle(title)
                        // The tag action_download_<downloadId> with id 4 keeps a separate
                        // notification per download beside the summary, which uses tag
                        // action_download and the same id.
                        NotificationHelper.getNotificationManager(this)
                            .notify("action_download_$downloadId", 4, builder.build())
                        // DownloadProgressRunnable gets the id, the manager and the builder on its
                        // own thread; the notification starts ongoing at 0 of 100.
                        Thread(DownloadProgressRunnable(downloadId, downloadManager, builder, this)).start()
                    }
                }.exceptionOrNull()?.let {
                    CommonUtils.logException(tag, it)
                }
                cursor.close()
            }
        }
    }

    /**
     * Opens the post editor for the visible page's artwork, or for currentArtwork when no page
     * fragment is found. Only the signed-in user's own artwork is edited; anything else is logged
     * and ignored.
     */
    fun editArtwork() {
        var artwork = getVisibleArtwork()
        if (artwork == null) {
            artwork = currentArtwork
        }
        if (artwork == null) {
            PLog.logInfo(
                "com.sec.penup.ui.artwork.ArtworkDetailBaseActivity",
                PLog.LogCategory.COMMON,
                "Could not edit null artwork"
            )
            return
        }
        if (!(accountHelper as SignInManager).isCurrentUser(
                artwork.artist?.id
            )) {
            PLog.logInfo(
                "com.sec.penup.ui.artwork.ArtworkDetailBaseActivity",
                PLog.LogCategory.COMMON,
                "Could not edit others artwork"
            )
            return
        }
        // The challenge title is copied onto currentArtwork, which may be a different object from
        // the visible page's artwork.
        currentArtwork?.let {
            it.challengeTitle = artwork.challengeTitle
        }
        val imageSaver = ImageDownloadTask(DirectoryManager.editImagePath)
        val largeThumbnailUrl = artwork.largeThumbnailUrl
        // The large thumbnail is loaded and saved into the edit image path; then the post editor
        // opens with this activity and the artwork. Cancelling the progress dialog drops the load.
        val editTask = AsyncCall.of(BitmapLoadCallable(DownloadBitmapTask(this), largeThumbnailUrl))
            .then(BitmapSaveCallback(imageSaver, ArtworkActionHandler(0, this, artwork)))
        updateProgressDialog(true, false) { editTask.dispose() }
        isEditing = true
    }

    /**
     * Answer to the favourite requests: 1 (added) marks currentArtwork as a favourite, any other
     * code unmarks it. The bar count follows, and the artwork observers hear of the change.
     */
    fun onFavoriteResult(requestCode: Int) {
        val artwork = currentArtwork ?: return
        if (requestCode == 1) {
            artwork.favorite()
        } else {
            artwork.unfavorite()
        }
        detailBinding?.floatingBottomLayout?.setFavoritesCount(artwork.favoriteCount)
        kotlin.reflect.ScreenHelpers.artworkObservers().notifyArtworkChanged(artwork, dataObserver as? ArtworkDataObserver)
    }

    /**
     * Registers the screen's observers: artwork changes (dataObserver; ids are added as artworks
     * load), followed artists and collections. unregisterObservers removes them all.
     */
    fun setupObservers() {
        val artworkObserver = ArtworkUpdateObserver(this)
        dataObserver = artworkObserver
        artistObserver = ArtistFollowObserver(this)
        collectionObserver = CollectionChangeObserver(this)
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artworkObserver)
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artistObserver)
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(collectionObserver)
    }

    /** Posts the artwork the post editor returned to the artwork observers (message 3). */
    fun notifyArtworkLiked(item: ArtworkItem?) {
        val handler = kotlin.reflect.ScreenHelpers.artworkObservers().handler
        handler.sendMessage(handler.obtainMessage(3, item))
    }

    /** Reattaches the page's scroll view to the bars 300 ms later (nestedScrollViewTask). */
    fun setNestedScrollView(scrollView: NestedScrollView) {
        lifecycleScope.launch {
            nestedScrollViewTask(this@ArtworkDetailBaseActivity, scrollView)
        }
    }

    fun getPagerFragment(position: Int): ArtworkDetailPagerFragment? =
        getFragmentAt(position) as? ArtworkDetailPagerFragment

    fun getVisibleArtwork(): ArtworkItem? =
        getPagerFragment(binding.viewPager.currentItem)?.artwork

    /**
     * Builds the screen for an artwork, creating a fresh bar manager and comment delegate on each
     * call and hiding the bar without animation. The comment sheet is then either reopened, when
     * wasCommentShown is set, or taken from an existing fragment tagged TAB_LAYOUT_FRAGMENT_TAG.
     * The pager adapter is rebuilt only when changed is true or none exists, and contentIndex
     * selects the page without a scroll animation.
     */
    fun setupArtworkDetail(item: ArtworkItem, contentIndex: Int, changed: Boolean) {
        if (isDestroyed) {
            return
        }
        detailBinding = DetailActivityBarManager(
            this,
            supportActionBar,
            binding.detailToolbar,
            binding.bottomTabContainer,
            binding.floatingBottomLayout,
            null,
            binding.blurToolbar,
            orientationMode
        )
        val delegate = CommentViewDelegate(this, binding.commentLayout)
        commentViewDelegate = delegate
        delegate.bindComments(this, item, CommentView.Type.ARTWORK)
        hideBottomBar(false)
        detailBinding?.let { bar ->
            bar.setClickListeners(ArtworkClickListener(0, this, bar))
        }

        // Bar mode 3 is used while the sheet is reopened; closeCommentSheet returns the bar to
        // mode 1.
        if (wasCommentShown) {
            detailBinding?.setBarMode(3)
            showCommentTab(item, detailBinding, commentTabIndex, false)
        } else {
            val sheet = supportFragmentManager.findFragmentByTag(
                "TAB_LAYOUT_FRAGMENT_TAG"
            ) as? ArtworkDetailTabFragment
            commentSheet = sheet
            detailBinding?.tabLayoutFragment = sheet
            sheet?.artworkItem = item
            sheet?.setSocialController(commentViewDelegate)
            commentViewDelegate?.animateToPosition(3)
        }
        detailBinding?.let { bar ->
            bar.floatingBottomLayout.setCommentsEnabled(item.isCommentable)
            bar.updateSocialCount(item.commentCount, item.favoriteCount, item.repostCount)
        }
        if (changed || fragmentAdapter == null) {
            // The cast requires this activity to be an ArtworkDetailActivity, which the adapter
            // receives twice.
            val activity = this as ArtworkDetailActivity
            fragmentAdapter = ArtworkDetailPagerAdapter(activity, activity, changed)
            binding.viewPager.adapter = fragmentAdapter
        }
        binding.viewPager.setCurrentItem(contentIndex, false)
        val dataObserver = object : DataSetObserver() {
            override fun onChanged() {
                // An emptied list closes the screen; otherwise the pages follow the list.
                val adapter = itemAdapter ?: return
                if (adapter.count == 0) {
                    finish()
                    return
                }
                fragmentAdapter?.notifyDataSetChanged()
            }
        }
        adapterDataObserver = dataObserver
        itemAdapter?.registerDataSetObserver(dataObserver)
        // The setting observer is created and registered once, however often this method runs.
        if (settingObserver == null) {
            settingObserver = SettingDataChangeObserver(this)
            kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(settingObserver)
        }
    }

    /**
     * Refreshes the screen when an artwork's detail arrives and sets the activity result. An
     * artwork whose id differs from currentArtwork, or any artwork when currentArtwork is null,
     * switches the sheet to tab 1. For a non-commentable artwork with comments selected, the sheet
     * fragment is removed and the sheet closed.
     */
    fun updateArtworkInfo(item: ArtworkItem) {
        if (isDestroyed) {
            return
        }
        commentSheet?.let { sheet ->
            val isNewArtwork = currentArtwork?.let {
                !TextUtils.equals(item.id, it.id)
            } ?: true
            sheet.commentsEnabled = item.isCommentable
            if (sheet.commentTab != null) {
                if (isNewArtwork) {
                    sheet.selectedTab = 1
                    sheet.updateTabSelection()
                }
                if (!item.isCommentable && sheet.selectedTab == 1) {
                    sheet.activity?.let { activity ->
                        activity.supportFragmentManager?.let { fm ->
                            fm.beginTransaction().apply {
                                remove(sheet)
                                commitAllowingStateLoss()
                            }
                        }
                    }
                }

                sheet.run {
                    if (isVisible) {
                        detailPanelClick(selectedTab)
                    }
                    refreshTabs()
                }

                // The comments tab follows the sheet: SELECTED when the sheet is visible on tab 1,
                // NOT_SELECTED when it is visible on another tab, and NORMAL when it is hidden.
                // Only SELECTED marks the tab's description as selected.
                sheet.commentTab?.let { tabLayout ->
                    if (sheet.isVisible) {
                        if (sheet.selectedTab == 1) {
                            tabLayout.applyTabStatus(WinsetBottomTab.TabStatus.SELECTED)
                            tabLayout.setTabDescription(tabLayout.resources.getString(com.sec.penup.R.string.comments), true)
                        } else {
                            tabLayout.applyTabStatus(WinsetBottomTab.TabStatus.NOT_SELECTED)
                            tabLayout.setTabDescription(tabLayout.resources.getString(com.sec.penup.R.string.comments), false)
                        }
                    } else {
                        tabLayout.applyTabStatus(WinsetBottomTab.TabStatus.NORMAL)
                        tabLayout.setTabDescription(tabLayout.resources.getString(com.sec.penup.R.string.comments), false)
                    }
                }
                sheet.loadArtworkDetail(item)
            }
        }
        if (!item.isCommentable) {
            commentSheet?.run {
                if (selectedTab == 1) {
                    closeCommentSheet()
                }
            }
        }
        detailBinding?.let { bar ->
            val bottomLayout: DetailFloatingBottomLayout = bar.floatingBottomLayout
            bottomLayout.setCommentsEnabled(item.isCommentable)
            bottomLayout.setCommentsCount(item.commentCount)
            bottomLayout.setFavoritesCount(item.favoriteCount)
            bottomLayout.setRepostsCount(item.repostCount)
        }
        invalidateOptionsMenu()
        // The result gives the caller the pager position, whether a repost happened, and the key
        // under which ArtworkListCache holds the list and its controller, so the caller can read
        // them back by that key.
        val result = Intent()
        result.putExtra("artwork_item_position", binding.viewPager.currentItem)
        result.putExtra("artwork_item_reposting", isReposting)
        artworkList?.let {
            ArtworkListCache.put(artworkListKey, it.list)
            ArtworkListCache.pageCache.put(artworkListKey, it)
        }
        result.putExtra("artwork_list_key", artworkListKey)
        setResult(RESULT_OK, result)
    }

    /**
     * Note files use the large thumbnail as JPEG, and other artworks use their url with a mime
     * type guessed from the extension. The analytics event is sent first in every case; after it,
     * nothing happens without currentArtwork, a wallpaper setter or a url.
     */
    fun setAsWallpaper() {
        AnalyticsTracker.sendEvent("ArtworkDetail", "SET_AS_WALLPAPER", null)
        currentArtwork?.let { artwork ->
            wallpaperSetter?.let {
                val (url, mimeType) = if (artwork.isNoteFile) {
                    Pair(artwork.largeThumbnailUrl, "image/jpeg")
                } else {
                    val url = artwork.url
                    Pair(url, MimeTypeMap.getFileExtensionFromUrl(url)?.let { extension ->
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    })
                }
                // Without a url there is nothing to download.
                it.downloadAndSetWallpaper(url ?: return@let, mimeType)
            }
        }
    }

    /**
     * type is the sheet tab, stored in commentTabIndex even when it is 0, which only records that
     * no tab is shown. For tab 1 the text and drawing comment inputs are visible. An existing
     * sheet fragment is reused with its controllers rebound, and it is added to the container only
     * if it is not yet added. isTabSelect decides whether the bar animation is forced.
     */
    fun showCommentTab(
        artworkItem: ArtworkItem,
        detailBar: DetailActivityBarManager?,
        type: Int,
        isTabSelect: Boolean
    ) {
        if (isDestroyed) {
            return
        }
        commentTabIndex = type
        if (type == 0) {
            return
        }
        commentViewDelegate?.setTextCommentVisibility(type == 1)
        commentViewDelegate?.setDrawCommentVisibility(type == 1)
        val sheet = supportFragmentManager.findFragmentByTag(
            "TAB_LAYOUT_FRAGMENT_TAG"
        ) as? ArtworkDetailTabFragment ?: ArtworkDetailTabFragment()
        commentSheet = sheet
        detailBinding?.tabLayoutFragment = sheet
        sheet.run {
            this.artworkItem = artworkItem
            selectedTab = type
            setSocialController(commentViewDelegate)
            detailPanel = SocialListRefreshListener(this@ArtworkDetailBaseActivity)
            hostHolder = ActionDispatcher(this@ArtworkDetailBaseActivity, 21)
            detailView = RequestTaskCache(this@ArtworkDetailBaseActivity)
        }
        BaseSocialTabLayout.setSynchronizer()
        if (!sheet.isAdded) supportFragmentManager.beginTransaction().apply {
            add(com.sec.penup.R.id.detail_fragment_container, sheet, "TAB_LAYOUT_FRAGMENT_TAG")
            commitAllowingStateLoss()
        }
        showBottomBar(isTabSelect)
    }

    /**
     * Makes the item at position the current artwork and requests its detail through the
     * controller that RequestTaskCache keeps per artwork id. Positions outside the adapter are
     * ignored: with 5 items, a position of 5 or -1 does nothing. With account info added the
     * request waits 600 ms, otherwise it only yields. Both tasks skip the request if another
     * artwork has become current by then.
     */
    fun loadArtworkAt(position: Int) {
        itemAdapter?.let { arrayAdapter ->
            if (position < 0 || position >= arrayAdapter.count) {
                return
            }
            (arrayAdapter.getItem(position) as ArtworkItem?)?.let { item ->
                val isNewArtwork = currentArtwork?.let { item.id != it.id } ?: true

                currentArtwork = arrayAdapter.getItem(position) as ArtworkItem?
                currentArtwork?.id?.let { currentArtworkId ->
                    val controller = RequestTaskCache.holder.instance.getOrCreateRequest(this, currentArtworkId, false)
                    detailController = controller
                    controller.setRequestListener(this@ArtworkDetailBaseActivity)
                    if (isAccountInfoAdded) {
                        lifecycleScope.launch {
                            requestDetailDelayedTask(currentArtworkId, this@ArtworkDetailBaseActivity)
                        }
                    } else {
                        lifecycleScope.launch {
                            requestDetailTask(currentArtworkId, this@ArtworkDetailBaseActivity)
                        }
                    }
                }
                // On an artwork change, the sheet's expanded state and tab are saved and the sheet
                // is removed; if it was open, it is reopened for the new artwork 150 ms later.
                if (isNewArtwork) {
                    val sheet = commentSheet
                    wasCommentShown = sheet != null && sheet.isExpanded
                    commentTabIndex = sheet?.selectedTab ?: 0
                    if (sheet != null) {
                        supportFragmentManager.beginTransaction().apply {
                            remove(sheet)
                            commitAllowingStateLoss()
                        }
                    }
                    commentSheet = null
                    detailBinding?.tabLayoutFragment = null
                    if (wasCommentShown) {
                        lifecycleScope.launch {
                            updateArtworkInfoTask(this@ArtworkDetailBaseActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the adapter's items with artworks. Automatic notification is off during clear, so
     * the observer set in setupArtworkDetail never sees an empty list and finishes the screen; one
     * notify follows the addAll.
     */
    fun updateArtworkList(artworks: ArrayList<ArtworkItem>, needsReset: Boolean) {
        itemAdapter?.let { arrayAdapter ->
            arrayAdapter.setNotifyOnChange(false)
            arrayAdapter.clear()
            @Suppress("UNCHECKED_CAST")
            val artworkArrayAdapter = arrayAdapter as ArrayAdapter<ArtworkItem>
            artworkArrayAdapter.addAll(artworks)
            arrayAdapter.notifyDataSetChanged()
            fragmentAdapter?.notifyDataSetChanged()
            val pos = binding.viewPager.currentItem
            // A reset drops the cached page fragments and reattaches the adapter so every page is
            // rebuilt. The old position is restored only if it is still in range: position 4 with
            // 4 artworks is not restored.
            if (needsReset) {
                fragmentsByPosition.clear()
                binding.viewPager.adapter = fragmentAdapter
                if (pos in 0 until artworks.size) {
                    binding.viewPager.setCurrentItem(pos, false)
                }
            }
        }
    }

    /**
     * The list of the open tab while the comment sheet is expanded (tab 1, comments, is page 0);
     * a collapsed or missing sheet gives null.
     */
    final override val socialFragment: BaseSocialRecyclerFragment<*>?
        get() {
            val sheet = commentSheet
            if (sheet == null || !sheet.isExpanded) {
                return null
            }
            return sheet.tabAdapter?.findFragmentAt(sheet.selectedTab - 1)
        }

    final override val detailPresenter: DataObservable
        get() = kotlin.reflect.ScreenHelpers.artworkObservers()

    /**
     * Releases the list and detail controllers and every controller cached in RequestTaskCache,
     * then empties that cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        artworkList?.release()
        detailController?.release()
        artworkList = null
        detailController = null
        RequestTaskCache.holder.instance.let { instance ->
            val iterator = instance.cache.values.iterator()
            while (iterator.hasNext()) {
                iterator.next().release()
            }
            instance.cache.clear()
        }
    }

    /**
     * Reruns the action that asked for permission once the first result is granted, where 0 is
     * PackageManager.PERMISSION_GRANTED. Code 5001 downloads currentArtwork, 5002 sets the
     * wallpaper and 5011 edits; a denial or an empty result does nothing.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if ((grantResults.isNotEmpty()) && (grantResults[0] == 0)) {
            when (requestCode) {
                5001 -> currentArtwork?.let { downloadArtwork(it) }
                5002 -> setAsWallpaper()
                5011 -> editArtwork()
            }
        }
    }

    /**
     * True only while the comment sheet exists and is expanded.
     */
    final override val isFavoriteLoaded: Boolean
        get() {
            val sheet = commentSheet
            return sheet != null && sheet.isExpanded
        }

    companion object {
        /** The first tab's index (SocialListRefreshListener reads it). */
        const val defaultIndex = 0
    }
}
