/*
 * Shows a swipeable pager of coloring pages with a social panel (comments and favorites) that
 * slides over it. onCreate builds the pager from one of three sources: a list and list controller
 * cached under listKey, a single item from the intent or saved state, or a server lookup by id
 * whose request-7 reply builds the pager in onSuccess2. When the page changes, selectPage makes
 * the new item current, swaps detailController for one bound to the new id, and rebuilds the
 * social tab fragment. Requests 1 and 2 add and remove a favorite, and request 6 pages more list
 * items into itemAdapter. Each step reads and writes the shared fields coloringPageItem,
 * detailController, socialFragment2 and itemAdapter. The caller receives the current pager
 * position and listKey through setResult.
 */
package com.sec.penup.ui.coloring

import app.web.SignInManager
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.database.DataSetObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppRatingUtil
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.controller.CommentController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.databinding.ActivityColoringPageDetailBinding
import com.sec.penup.internal.observer.DataObserver
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.content.coloring.Coloring
import com.sec.penup.ui.artwork.ArtworkDetailLayoutController
import com.sec.penup.ui.artwork.ArtworkWallpaperDelegate
import com.sec.penup.ui.artwork.PageDetailPagerFragment
import com.sec.penup.ui.artwork.social.BaseSocialRecyclerFragment
import com.sec.penup.ui.artwork.social.BaseSocialTabLayout
import com.sec.penup.ui.artwork.social.CommentViewDelegate
import com.sec.penup.ui.coloring.social.ColoringPageCommentListRecyclerFragment
import com.sec.penup.ui.coloring.social.ColoringPageSocialTabFragment
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.DetailActivityBarManager
import com.sec.penup.ui.common.DetailUtils
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.ColoringPageDeleteAlertDialogFragment
import com.sec.penup.ui.common.dialog.FlagArtworkReasonChooserAlertDialogFragment2
import com.sec.penup.ui.common.dialog.PermissionDialog
import app.dispatch.ActionDispatcher
import app.dispatch2.TaggedDelegate
import callback.ErrorActionCallback
import java.lang.ref.WeakReference
import kotlin.reflect.ScreenHelpers
import kotlinx.coroutines.launch
import app.cache.ApiResponse
import observable.DataObservable
import org.json.JSONException
import permission.PermissionUtils
import app.comment.list.BaseListFragment

/**
 * Receives the replies of its own controllers as their ControllerListener, through onSuccess2 and
 * onError2, told apart by request id.
 */
class ColoringPageDetailActivity : BaseDetailActivity<ColoringPageItem>(), ControllerListener {

    /**
     * Copy of the controller cached under listKey; it pages the list (request 6). Stays null when
     * the screen was opened without a list, and onDestroy clears it.
     */
    var listController: ColoringPageListController? = null
    /**
     * Request controller for the current item's id, used for favorite insert (1), favorite delete
     * (2) and detail load (7). selectPage releases and replaces it whenever the id changes.
     */
    var detailController: CommentController? = null
    /**
     * The page currently shown. selectPage and onSuccess2 replace it, and onSaveInstanceState
     * stores it for recreation.
     */
    var coloringPageItem: ColoringPageItem? = null
    lateinit var wallpaperDelegate: ArtworkWallpaperDelegate
    lateinit var dialogDelegate: ColoringDependencies
    lateinit var binding: ActivityColoringPageDetailBinding
    /**
     * While true, the delete menu item stays hidden even for the owner of the design.
     */
    var isDeleteBlocked = false
    /**
     * Decides what a request-7 reply does. While true, the reply only refreshes the item through
     * applyPageItem; while false, it builds a one-item pager. selectPage also reads it: true
     * reloads the item from the server, false applies the list item directly. applyPageItem clears
     * it.
     */
    var isFirstLoad = false
    /**
     * Set from the is_item_from_server extra, or to true when the page has to be looked up by id.
     */
    var isFromServer = false
    override fun isArtworkDetail(): Boolean = true
    /**
     * Saved in the bundle so that a recreated deep-link screen is not hidden again after the
     * user-design check has already passed.
     */
    var isDeepLinkChecked = false
    /**
     * Key under which ColoringCache holds the item list and list controller. It is returned to the
     * caller together with the pager position.
     */
    var listKey: String? = null
    /**
     * Restored from the bundle in onRestoreInstanceState, together with savedPagePosition.
     */
    var savedTabPosition = 0
    var savedPagePosition = 0
    var socialFragment2: ColoringPageSocialTabFragment? = null
    /**
     * Whether the social panel should be opened again, on detailTabIndex, once setupPager or
     * selectPage has a new item. This carries the open panel across page changes and recreation.
     */
    var openDetailOnStart = false
    var detailTabIndex = 0
    /**
     * Marks the current item as favorited locally and publishes it. onError2 runs it when a
     * favorite reply body equals SCOM_5005.
     */
    val favoriteHelper: () -> Unit = { updateFavoriteState(1) }

    /** The activity the dialogs are shown on, held weakly by dialogDelegate. */
    val delegateActivity: FragmentActivity?
        get() = (dialogDelegate.activityRef as WeakReference<*>).get() as? FragmentActivity

    /**
     * Updates the UI before the request finishes. The icon and accessibility state flip at once;
     * onSuccess2 then updates the counts, and onError2 restores the icon. The request id encodes
     * the action: 2 deletes an existing favorite, 1 inserts a new one.
     */
    override fun toggleFavorite() {
        // Does nothing while there is no detailController. Inside this block, id is the
        // controller's id, which selectPage keeps equal to the current item's id.
        detailController?.run {
            if (NetworkUtil.isNetworkAvailable()) {
                lockInput()
                if (coloringPageItem?.isFavorite == true) {
                    updateFavoriteIcon(false)
                    announceFavoriteState(false)
                    startDelete(2, Url.withAppendedId(Coloring.PAGE_FAVORITE_URL, id))
                } else {
                    updateFavoriteIcon(true)
                    announceFavoriteState(true)
                    startInsert(1, Url.withAppendedId(Coloring.PAGE_FAVORITE_URL, id), null)
                    CommonUtils.requestAppRating(AppRatingUtil.ActionType.FAVORITES)
                    findViewById<LottieAnimationView>(R.id.animate_view)?.playAnimation()
                }
            } else {
                // When offline, only a save-fail error dialog is shown, on the activity that
                // dialogDelegate holds; nothing is sent.
                val activity = delegateActivity
                if (activity != null) {
                    ScreenHelpers.showDialog(
                        activity,
                        CountryAgreement.newErrorDialog(Enums.ErrorType.SAVE_FAIL, 0, dialogDelegate.shareListener as ErrorActionCallback, null)
                    )
                }
            }
        }
    }

    /**
     * After sign-in, the current page is selected again so that the item, the menu and the social
     * tab are re-evaluated. A position outside the adapter makes selectPage return without
     * changes.
     */
    override fun onAccountInfoAdded() {
        selectPage(getItemPosition(coloringPageItem))
    }

    override fun isChallengeScreen(): Boolean = true

    /**
     * Left and right take the given padding, while top and bottom copy detailContentContainer's
     * padding rather than the pager's own.
     */
    fun setHorizontalPadding(padding: Int) {
        binding.viewPager.setPadding(
            padding,
            binding.detailContentContainer.paddingTop,
            padding,
            binding.detailContentContainer.paddingBottom
        )
    }

    /**
     * Allows swipe-to-dismiss only when four conditions all hold: the social panel is expanded,
     * its list cannot scroll further up, its app bar sits at y 0, and the text comment input is
     * hidden. Any other state returns false.
     */
    override val isSwipeDismissEnabled: Boolean
        get() {
            val tabFragment = socialFragment2
            if (tabFragment != null && tabFragment.isExpanded) {
                val recyclerFragment = tabFragment.recyclerFragment
                if (recyclerFragment != null && recyclerFragment.recyclerView?.canScrollVertically(-1) != true) {
                    if (socialFragment2?.appBarLayout?.y == 0f) {
                        val delegate = commentViewDelegate
                        if (delegate != null && !delegate.textCommentVisible) {
                            return true
                        }
                    }
                }
            }
            return false
        }

    override val detailPresenter: DataObservable
        get() = ScreenHelpers.coloringPageObservers()

    /**
     * Returns null for positions with no created fragment, or with a fragment of another type.
     */
    fun getPageFragment(position: Int): ColoringPageDetailPagerFragment? {
        val fragment = getFragmentAt(position)
        return if (fragment is ColoringPageDetailPagerFragment) {
            fragment
        } else {
            null
        }
    }

    /**
     * Builds the bar manager and comment delegate before the pager, because both the social-tab
     * branch and the count update below read detailBinding and commentViewDelegate.
     */
    fun setupPager(item: ColoringPageItem, position: Int) {
        // Built on every setupPager call. Both the social-tab branch and the count update below
        // read it.
        detailBinding = DetailActivityBarManager(
            this,
            supportActionBar,
            binding.toolbar,
            binding.detailFragmentContainer,
            binding.detailFloatingBottomLayout,
            binding.detailFloatingBottomLayoutStartMarginLand,
            binding.seslFloatingToolbarLayout,
            isFavoriteMenuHidden
        )
        commentViewDelegate = CommentViewDelegate(this, binding.detailTabCommentFloatingLayout).also {
            it.bindComments(this, item, CommentView.Type.COLORING)
        }
        hideFloatingPanel(false)
        detailBinding?.run {
            setOnButtonClickListener(ColoringPageClickListener(this, this@ColoringPageDetailActivity, item))
        }
        // When a panel was requested (by the intent, the saved state or a previous page), it opens
        // without animation on the stored tab. Otherwise, a tab fragment the fragment manager
        // restored is bound to the new item instead of being replaced.
        if (openDetailOnStart) {
            detailBinding?.setSelectedButton(3)
            showSocialTab(item, detailTabIndex, false)
        } else {
            val tabFragment = supportFragmentManager.findFragmentByTag("TAB_LAYOUT_FRAGMENT_TAG")
                    as? ColoringPageSocialTabFragment
            socialFragment2 = tabFragment
            detailBinding?.socialTabFragment = tabFragment
            tabFragment?.pageItem = item
            tabFragment?.setSocialController(commentViewDelegate)
            commentViewDelegate?.animateToPosition(3)
        }
        detailBinding?.run {
            bottomLayout.setCommentsEnabled(true)
            updateCounts(item.commentCount, item.favoriteCount, null)
        }
        // The pager adapter is created only after the bar manager exists, and the first page is
        // set without animation.
        fragmentAdapter = ColoringPageAdapter(this, this)
        binding.viewPager.adapter = fragmentAdapter
        binding.viewPager.setCurrentItem(position, false)
        val observer = object : DataSetObserver() {
            override fun onChanged() {
                // An emptied list closes the screen; a page no longer in the list steps back one.
                val adapter = itemAdapter ?: return
                if (adapter.count == 0) {
                    finish()
                    return
                }
                fragmentAdapter?.notifyDataSetChanged()
                var newPosition = getItemPosition(coloringPageItem)
                // Handles a current item that has left the list. Example: the item at position 4
                // is removed while page 4 shows, so getItemPosition returns a negative value and
                // the pager moves to max(3, 0) = 3. At position 0 it stays on 0.
                if (newPosition < 0) {
                    newPosition = maxOf(binding.viewPager.currentItem - 1, 0)
                }
                binding.viewPager.setCurrentItem(newPosition, false)
                selectPage(newPosition)
            }
        }
        // Kept in adapterDataObserver as well as being registered on itemAdapter, so the base
        // class has a reference to it.
        adapterDataObserver = observer
        itemAdapter?.registerDataSetObserver(observer)
    }

    /**
     * state 1 sets the favorite flag and adds one to the count; any other value clears the flag
     * and subtracts one. Example: count 5 with state 2 gives 4. The updated item is posted to the
     * coloring page observers so that other screens see the change.
     */
    fun updateFavoriteState(state: Int) {
        if (state == 1) {
            coloringPageItem?.apply {
                setIsFavorite(true)
                favoriteCount = favoriteCount + 1
            }
        } else {
            coloringPageItem?.apply {
                setIsFavorite(false)
                favoriteCount = favoriteCount - 1
            }
        }
        ScreenHelpers.coloringPageObservers()
            .postColoringPage(coloringPageItem, null)
    }

    /**
     * Pushes an item into the visible UI and refreshes the activity result. The first call clears
     * isFirstLoad, so later page changes in selectPage skip the server reload.
     */
    fun applyPageItem(item: ColoringPageItem?) {
        if (isFirstLoad) {
            isFirstLoad = false
        }
        val currentId: String? = coloringPageItem?.id
        // Example: current id a with item id a gives false, so the social tab keeps its state;
        // item id b, or either id null, forces a full rebind.
        val forceRefresh = (item?.id == null || currentId == null || item.id != currentId)
        item?.run {
            socialFragment2?.bindPageItem(item, forceRefresh)
            detailBinding?.apply {
                bottomLayout.setCommentsCount(item.commentCount)
                bottomLayout.setFavoritesCount(item.favoriteCount)
            }
        }
        invalidateOptionsMenu()
        val intent = Intent()
        intent.putExtra("coloring_page_item_position", binding.viewPager.currentItem)
        // The list and the controller are cached under listKey, so the caller can read both
        // through the key returned in the result intent.
        listController?.apply {
            ColoringCache.putItemList(listKey, list)
            ColoringCache.putController(listKey, this)
        }
        intent.putExtra("coloring_page_list_key", listKey)
        setResult(RESULT_OK, intent)
    }

    /**
     * Passes the inverse of visible: the floating background is applied while the toolbar is
     * hidden.
     */
    fun updateToolbarVisibility(visible: Boolean) {
        pagerAdapter?.setFloatingBackground(binding.seslFloatingToolbarLayout, !visible)
    }

    /**
     * Slides the panel container down by orientationMode, the screen height that onCreate stores,
     * which moves it off the visible area.
     */
    fun hideFloatingPanel(animate: Boolean) {
        socialFragment2?.isExpanded = false
        pagerAdapter?.animateTranslationY(binding.detailFragmentContainer, orientationMode.toFloat(), animate) {}
    }

    /**
     * Marks the panel expanded and selects its current tab again before sliding the container to
     * translation 0. ColoringCallback runs when the animation ends.
     */
    fun showFloatingPanel(animate: Boolean) {
        socialFragment2?.apply {
            isExpanded = true
            selectTab(selectedTab)
        }
        pagerAdapter?.animateTranslationY(binding.detailFragmentContainer, 0f, animate) { ColoringCallback(this, 1).invoke() }
    }

    /**
     * Returns false when no panel is open, so back navigation continues. Otherwise it returns
     * true, including when the tab fragment handles back itself and the panel stays open.
     */
    fun collapseSocialPanel(): Boolean {
        val tabFragment = socialFragment2
        if (tabFragment == null || !tabFragment.isExpanded) {
            return false
        }

        if (!tabFragment.handleBackPressed(this)) {
            // Closing the panel also hides the text comment input and clears any typed text, then
            // selects bottom button 1.
            hideFloatingPanel(true)
            commentViewDelegate?.animateToPosition(3)
            commentViewDelegate?.run {
                textCommentVisible = false
                setTextCommentVisibility(false)
            }
            commentViewDelegate?.clearTextInput()
            val holder = getPageFragment(binding.viewPager.currentItem)
            if (holder != null) {
                holder.recyclerView?.let { scrollRecyclerDelayed(it) }
                val headerView = holder.appBarLayout
                // With an app bar, the page counts as at the top when the bar sits at y 0. Without
                // one, it counts as at the top when the list cannot scroll further up. Blur
                // applies only when the page is not at the top.
                val isAtTop = if (headerView == null) holder.recyclerView?.canScrollVertically(-1) != true else headerView.y == 0f
                updateBlurTarget(!isAtTop)
            }
            detailBinding?.setSelectedButton(1)
        }
        return true
    }

    /**
     * Before closing, sends message 4 with the item to the observers' handler, but only when the
     * current item is a user design whose id equals the given id. The screen finishes in every
     * case.
     */
    fun finishWithUserDesign(id: String?) {
        coloringPageItem?.let { item ->
            if (item.isUserDesign && item.id == id) {
                val handler = ScreenHelpers.coloringPageObservers().handler
                val message = handler.obtainMessage(4)
                message.obj = item
                handler.sendMessage(message)
            }
        }

        finish()
    }

    /**
     * Back first collapses an open social panel. A deep-link launch then goes to the main screen.
     * Otherwise the result gets the position and listKey, and the list is cached under the fixed
     * key artwork_list. The base back handling runs in a lifecycleScope coroutine.
     */
    override fun handleBackNavigation() {
        if (collapseSocialPanel()) {
            return
        }

        if (isFromDeepLink) {
            navigateToMain()
        } else {
            val controller = listController
            // Without a list controller, no result is set before the base handling runs.
            if (controller == null) {
                lifecycleScope.launch { super.handleBackNavigation() }
                return
            }
            val intent = Intent()
            intent.putExtra("coloring_page_item_position", binding.viewPager.currentItem)
            intent.putExtra("coloring_page_list_key", listKey)
            ColoringCache.putItemList("artwork_list", controller.list)
            setResult(RESULT_OK, intent)
        }
        lifecycleScope.launch { super.handleBackNavigation() }
    }

    /**
     * Stores the tab even when it is 0. Position 0 means no panel, so it returns without opening
     * anything. Otherwise the tagged fragment is reused when present (or created), bound to the
     * item, put into the container and shown.
     */
    fun showSocialTab(item: ColoringPageItem, position: Int, animate: Boolean) {
        detailTabIndex = position

        if (position == 0) return

        val tabFragment = supportFragmentManager.findFragmentByTag("TAB_LAYOUT_FRAGMENT_TAG")
                as? ColoringPageSocialTabFragment
            ?: ColoringPageSocialTabFragment()
        socialFragment2 = tabFragment

        detailBinding?.socialTabFragment = tabFragment

        tabFragment.pageItem = item
        // The fragment's tabIndex is always 2 here; only selectedTab follows position.
        tabFragment.tabIndex = 2
        tabFragment.selectedTab = position
        tabFragment.setSocialController(commentViewDelegate)
        tabFragment.coloringListener = ColoringActivityCallback(this, 0)
        tabFragment.hostHolder = ActionDispatcher(this, 21)

        // The tab layouts are synchronized before the replace, so the new fragment does not
        // restore a previous item's tab position.
        BaseSocialTabLayout.setSynchronizer()
        supportFragmentManager.beginTransaction()
            .replace(R.id.detail_fragment_container, tabFragment, "TAB_LAYOUT_FRAGMENT_TAG")
            .commit()
        showFloatingPanel(animate)
    }

    /**
     * Makes the item at position current. It returns at once when there is no adapter, the
     * position is outside 0 until count, or the entry is not a ColoringPageItem.
     */
    fun selectPage(position: Int) {
        val adapter = itemAdapter ?: return
        if (position < 0 || adapter.count <= position) return
        val item = adapter.getItem(position) as? ColoringPageItem ?: return

        val isChanged = coloringPageItem == null || item.id != coloringPageItem?.id
        coloringPageItem = item

        val controller = detailController
        // A controller bound to another id is released before it is replaced, so its replies stop
        // targeting this screen.
        if (controller == null || controller.id != item.id) {
            controller?.release()
            detailController = CommentController(this, item.id, true).also {
                it.setRequestListener(this)
            }
        }

        if (isFirstLoad) {
            val id = item.id
            // The reload runs later in the coroutine and is sent only if the controller still has
            // this id, so swiping on in the meantime drops it.
            lifecycleScope.launch {
                if (detailController?.id == id) {
                    detailController?.loadPageDetail(7)
                }
            }
        } else {
            applyPageItem(item)
        }

        if (isChanged) {
            val tempSocialFragment = socialFragment2

            // Example: the panel is open on tab 2 when the user swipes to the next page.
            // openDetailOnStart becomes true and detailTabIndex 2, the old fragment is removed,
            // and showSocialTab then builds a new one for the new item on tab 2.
            openDetailOnStart = tempSocialFragment != null && tempSocialFragment.isExpanded
            detailTabIndex = tempSocialFragment?.selectedTab ?: 0
            tempSocialFragment?.apply {
                socialController = null
                supportFragmentManager.beginTransaction().remove(tempSocialFragment).commitAllowingStateLoss()
            }

            socialFragment2 = null
            detailBinding?.socialTabFragment = null

            if (openDetailOnStart) {
                lifecycleScope.launch {
                    showSocialTab(item, detailTabIndex, false)
                }
            }
        }
    }

    /**
     * Paddings for a loaded layout. Phones get no pager side padding, and other devices get the
     * large-screen dimension. The right comment margin and the left margin each depend on
     * landscape fold, tablet or default. The bottom layout gets half the left margin: 40 px gives
     * 20.
     */
    override fun onDetailLoaded() {
        if (UiUtils.isPhone(this)) {
            setHorizontalPadding(0)
        } else {
            setHorizontalPadding(resources.getDimensionPixelSize(R.dimen.page_detail_large_screen_horizontal_padding))
        }
        val rightLeftPanelMargin = if (UiUtils.isLandscapeFold(this)) {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_main_view_padding_landscape_fold)
        } else if (UiUtils.isTablet(this)) {
            DetailUtils.getArtworkDetailPadding(this) + DetailUtils.getMainViewMargin(this)
        } else resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)

        val leftMargin = if (UiUtils.isLandscapeFold(this)) {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_fold)
        } else if (UiUtils.isTablet(this)) {
            DetailUtils.getArtworkDetailPadding(this)
        } else {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)
        }

        binding.detailFragmentContainer.run {
            setPadding(leftMargin, paddingTop, paddingRight, paddingBottom)
        }

        binding.detailTabCommentFloatingLayout.commentContainer.run {
            setPadding(leftMargin, paddingTop, rightLeftPanelMargin, paddingBottom)
        }

        binding.detailFloatingBottomLayout.run {
            setPadding(leftMargin / 2, paddingTop, 0, paddingBottom)
        }
    }

    /**
     * Paddings after a refresh. Pager side padding is 0. Devices that are neither tablet nor phone
     * get 7% of the screen width on the left: 1080 px gives 1080 × 0.14 / 2 = 75.6, cut to 75. The
     * comment container uses the same margin on both sides.
     */
    override fun onDetailRefreshed() {
        setHorizontalPadding(0)
        val leftMargin: Int

        if (UiUtils.isTablet(this)) {
            leftMargin = resources.getDimensionPixelSize(R.dimen.artwork_detail_padding_portrait_tablet)
        } else if (UiUtils.isPhone(this)) {
            leftMargin = resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)
        } else {
            val screenWidth = resources.displayMetrics.widthPixels.toDouble()
            val defaultSidePadding = screenWidth * 0.14 / 2
            leftMargin = defaultSidePadding.toInt()
        }

        binding.detailFragmentContainer.apply {
            setPadding(leftMargin, paddingTop, paddingRight, paddingBottom)
        }

        binding.detailTabCommentFloatingLayout.commentContainer.apply {
            setPadding(leftMargin, paddingTop, leftMargin, paddingBottom)
        }

        binding.detailFloatingBottomLayout.apply {
            setPadding(0, paddingTop, 0, paddingBottom)
        }
    }

    /**
     * Every error dismisses the progress dialog. For favorites, the icon goes back to its state
     * before the request: a failed insert (1) shows not favorited, and a failed delete (2) shows
     * favorited.
     */
    override fun onError2(id: Int, item: Any?, error: BaseController.Error, responseBody: String?) {
        showProgressDialog(false)
        when (id) {
            1, 2 -> {
                updateFavoriteIcon(id != 1)
                // Body SCOM_5005 applies the favorited state locally. Any other non-null body
                // reloads the item by id. A null body changes nothing more.
                if (responseBody != null) {
                    if (responseBody == "SCOM_5005") {
                        favoriteHelper()
                    } else {
                        coloringPageItem?.id?.let { loadItem(it) }
                    }
                }

                runDelayedOnMainLooper(800L)
            }
            // A failed detail load (7) closes the screen only for INVALID_RESPONSE. Other request
            // ids only dismiss the progress dialog.
            7 -> if (error == BaseController.Error.INVALID_RESPONSE) {
                finish()
            }
        }
    }

    /**
     * Dispatches by request id: 1 and 2 are favorites, 7 is the detail load and 6 is list paging.
     */
    override fun onSuccess2(id: Int, item: Any?, url: Url, response: ApiResponse) {
        val subCode: String? = response.code
        when (id) {
            1, 2 -> {
                // The request id doubles as the state: 1 adds a favorite and 2 removes one, which
                // updateFavoriteState maps to +1 or −1.
                updateFavoriteState(id)
                val tabFragment = socialFragment2
                if (tabFragment != null && tabFragment.selectedTab == 2) {
                    tabFragment.recyclerFragment?.refreshData2()
                } else if (tabFragment != null) {
                    tabFragment.recyclerFragment?.refreshData2()
                }
                showProgressDialog(false)
                runDelayedOnMainLooper(800L)
            }
            7 -> {
                // Only code SCOM_0000 is applied. Any other code just dismisses the progress
                // dialog below.
                if ("SCOM_0000" == subCode) {
                    try {
                        // Returns without applying anything once onDestroy has cleared the
                        // controller.
                        detailController ?: return
                        val result = response.result
                        val pageItem = if (result != null) ColoringPageItem(result) else null
                        val currentId = coloringPageItem?.id
                        // Drops a reply for an item other than the one shown, such as a reload
                        // that finishes after the user swiped away.
                        if (pageItem?.id != null && currentId != null && pageItem.id != currentId) {
                            PLog.info(CANONICAL_NAME, PLog.LogCategory.UI, "It's not current coloring page item")
                            return
                        }
                        // Finishes the deep-link check that onCreate started by hiding the root. A
                        // user design goes to the main screen with no transition animation, and
                        // any other item makes the screen visible.
                        if (isFromDeepLink && isFavoriteMenuHidden) {
                            isDeepLinkChecked = true
                            if (pageItem != null && pageItem.isUserDesign) {
                                showProgressDialog(false)
                                navigateToMain()
                                finish()
                                overridePendingTransition(0, 0)
                                return
                            }
                            binding.root.visibility = View.VISIBLE
                        }
                        coloringPageItem = pageItem
                        // With isFirstLoad set, the reply only refreshes the shown item. Otherwise
                        // a null item closes the screen, and a valid one becomes a one-item
                        // adapter that builds the pager at position 0.
                        if (isFirstLoad) {
                            applyPageItem(pageItem)
                        } else {
                            if (pageItem == null) {
                                PLog.error(CANONICAL_NAME, PLog.LogCategory.UI, "ColoringPageItem Id is invalid.")
                                finish()
                                return
                            }
                            invalidateOptionsMenu()
                            itemAdapter = ArrayAdapter<ColoringPageItem>(this, 0).also { it.add(pageItem) }
                            coloringPageItem = pageItem
                            dataObserver?.addId(pageItem.id)
                            setupPager(coloringPageItem!!, 0)
                        }
                    } catch (e: JSONException) {
                        PLog.warn(CANONICAL_NAME, PLog.LogCategory.IO, e.message, e)
                        onError2(id, item, BaseController.Error.INVALID_RESPONSE, null)
                    }
                }
                showProgressDialog(false)
            }
            // Paging: the adapter's current items are handed to the list controller before getList
            // reads the reply. Whatever list getList returns then replaces the adapter contents.
            6 -> {
                listController?.let { controller ->
                    itemAdapter?.let { adapter ->
                        val currentColoringPageList: ArrayList<ColoringPageItem> = ArrayList()
                        val size: Int = adapter.count
                        for (i in 0 until size) {
                            val item2 = adapter.getItem(i) as? ColoringPageItem
                            if (item2 != null) {
                                currentColoringPageList.add(item2)
                            }
                        }
                        controller.setList(currentColoringPageList)
                        val objects = controller.getList(url, response, item)
                        if (pagerAdapter != null && objects != null) {
                            @Suppress("UNCHECKED_CAST")
                            val pages = adapter as ArrayAdapter<ColoringPageItem>
                            // Notifications are switched off so that clear and addAll produce no
                            // intermediate callbacks. The single notifyDataSetChanged then runs
                            // the observer from setupPager once, which moves the pager back to the
                            // current item.
                            pages.setNotifyOnChange(false)
                            pages.clear()
                            @Suppress("UNCHECKED_CAST")
                            pages.addAll(objects as Collection<ColoringPageItem>)
                            adapter.notifyDataSetChanged()
                            PLog.debug(
                                CANONICAL_NAME, PLog.LogCategory.UI,
                                "Coloring Page List is changed with paging", Throwable()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Exposes the panel's list fragment only while the panel is expanded; otherwise null.
     */
    override val socialFragment: BaseSocialRecyclerFragment<*>?
        get() {
            var socialFrag: BaseSocialRecyclerFragment<*>? = null
            socialFragment2?.run {
                if (isExpanded) socialFrag = recyclerFragment
            }
            return socialFrag
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // On return from request 3002, the wallpaper delegate's temporary file is deleted and
            // progress hidden.
            3002 -> {
                wallpaperDelegate.deleteTempFile()
                showProgressDialog(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        title = getString(R.string.coloring_page)
        binding = ActivityColoringPageDetailBinding.inflate(layoutInflater)
        // A deep link with the favorite menu hidden keeps the root invisible until the request-7
        // reply has checked for a user design. The saved flag skips the hiding after that check
        // has passed.
        isDeepLinkChecked = savedInstanceState != null &&
                savedInstanceState.getBoolean("child_deep_link_user_design_checked", false)
        if (isFromDeepLink && isFavoriteMenuHidden && !isDeepLinkChecked) {
            binding.root.visibility = View.INVISIBLE
        }
        setContentView(binding.root)
        // The screen height, used as the off-screen translation of the social panel.
        orientationMode = UiUtils.getScreenHeight(this)
        viewPager = binding.viewPager
        floatingToolbarLayout = binding.seslFloatingToolbarLayout
        detailFloatingBottomLayout = binding.detailFloatingBottomLayout
        setupToolbar()
        wallpaperDelegate = ArtworkWallpaperDelegate(this)
        // Callbacks for the dialogs: finish with a user design, toggle progress, start sign-in,
        // refresh the menu and finish.
        dialogDelegate = ColoringDependencies(
            this,
            { id: String? -> finishWithUserDesign(id) },
            { show: Boolean -> showProgressDialog(show) },
            { startSignIn(Enums.MessageType.getDefault()) },
            { invalidateOptionsMenu() },
            { finish() }
        )
        pagerAdapter = ArtworkDetailLayoutController(
            this,
            detailFloatingBottomLayout,
            binding.detailFragmentContainer,
            binding.detailTabCommentFloatingLayout.commentContainer,
            viewPager
        ).also {
            it.applyDetailLayout()
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.artwork_detail_background)
        val intent = intent
        binding.viewPager.visibility = View.VISIBLE
        binding.viewPager.isUserInputEnabled = true
        // At this point the item is normally not yet read from the intent. In that case the
        // requested panel tab is stored in openDetailOnStart and detailTabIndex, and setupPager
        // opens it.
        val tabIndex = intent.getIntExtra("panel", 0)
        socialFragment2?.selectedTab = tabIndex
        val pageItem = coloringPageItem
        if (tabIndex != 0) {
            if (pageItem != null) {
                showSocialTab(pageItem, tabIndex, false)
            } else {
                openDetailOnStart = true
                detailTabIndex = tabIndex
            }
        }
        val position: Int
        var objects: ArrayList<ColoringPageItem>? = null
        // A fresh start reads the item, position and listKey from the intent; the position
        // defaults to −1.
        if (savedInstanceState == null) {
            val bundle = intent.getBundleExtra("coloringPage")
            if (bundle != null) {
                bundle.classLoader = ColoringPageItem::class.java.classLoader
                coloringPageItem = bundle.getParcelable<ColoringPageItem>("coloringPageItemInfo")
            } else {
                coloringPageItem = null
                PLog.error(CANONICAL_NAME, PLog.LogCategory.COMMON, "coloring page is null")
            }
            position = intent.getIntExtra("coloring_page_position", -1)
            listKey = intent.getStringExtra("coloring_page_list_key")
        } else {
            openDetailOnStart = savedInstanceState.getBoolean("detail", false)
            detailTabIndex = savedInstanceState.getInt("detail_tab", 0)
            coloringPageItem = savedInstanceState.getParcelable("coloringPageItem")
            position = savedInstanceState.getInt("coloring_page_position")
            listKey = savedInstanceState.getString("coloring_page_list_key")
            // The list is read back from the preference JSON written by onSaveInstanceState and
            // then deleted, so it is used at most once. A parse failure leaves objects null.
            val type = object : TypeToken<ArrayList<ColoringPageItem>>() {}.type
            try {
                val gson = Gson()
                objects =
                    gson.fromJson<ArrayList<ColoringPageItem>>(
                        PreferenceRegistry.defaultPreferences
                            .getStringWithDefault("coloring_page_item_list", ""), type
                    )
                PreferenceRegistry.defaultPreferences.remove("coloring_page_item_list")
            } catch (e: Exception) {
                CommonUtils.logException(DetailUtils.TAG, e)
                objects = null
            }
            val savedController =
                savedInstanceState.getParcelable<ColoringPageListController>("coloring_page_list_controller")
            // The restored list and controller are cached only when a controller was saved under
            // the key.
            if (savedController != null) {
                ColoringCache.putItemList(listKey, objects)
                ColoringCache.putController(listKey, savedController)
            }
        }
        // With a listKey, the list and the controller come from the cache. A missing controller
        // finishes the activity; otherwise the activity works on controller.copy() rather than the
        // cached instance.
        if (listKey != null) {
            @Suppress("UNCHECKED_CAST")
            objects = ColoringCache.itemListCache[listKey] as ArrayList<ColoringPageItem>?
            val controller = ColoringCache.controllerCache[listKey] as ColoringPageListController?
            if (controller == null) {
                finish()
            } else {
                this.listController = controller.copy()
            }
        }
        isFirstLoad = true
        isFromServer = intent.getBooleanExtra("is_item_from_server", false)
        // An adapter is created here only from a non-empty list.
        if (objects != null && !objects.isEmpty()) {
            itemAdapter = ArrayAdapter(this, 0, objects)
        }
        // The data observer is created only once, then registered with the observer registry.
        if (dataObserver == null) {
            dataObserver = object : DataObserver<ColoringPageItem>() {
                override fun getObserverInfo(): String? = CANONICAL_NAME
            }
        }
        ScreenHelpers.observerRegistry().registerObserver(dataObserver)
        val adapter = itemAdapter
        if (adapter != null) {
            // A position outside the list stops onCreate here, so no pager is built. Example: with
            // 3 items, position 3 or −1 returns.
            if (position < 0 || position >= adapter.count) {
                return
            }
            coloringPageItem = adapter.getItem(position) as? ColoringPageItem
        }
        coloringPageItem?.let {
            detailController = CommentController(this, it.id, true)
                .also { controller -> controller.setRequestListener(this) }
        }
        val controller = listController
        // With both a controller and a list, the controller gets the list and a request task, and
        // its replies go to a ResultCallback. Otherwise the adapter holds only the single current
        // item.
        if (controller != null && objects != null) {
            controller.apply {
                setList(objects)
                createRequestTask(this@ColoringPageDetailActivity)
                setRequestListener(ResultCallback(this@ColoringPageDetailActivity, 0))
            }
        } else {
            itemAdapter = ArrayAdapter<ColoringPageItem>(this, 0).also { it.add(coloringPageItem) }
        }
        var itemId: String? = null
        val data = intent.data
        // The id comes from the coloringPageId query parameter of a deep-link URI, and falls back
        // to the coloringPageId extra.
        if (data != null) {
            itemId = data.getQueryParameter("coloringPageId")
        }
        if (itemId == null) {
            itemId = intent.getStringExtra("coloringPageId")
        }
        // A known item builds the pager at once. A bare id starts the detail request, whose reply
        // builds the pager. With neither, a load-failure dialog is shown.
        if (coloringPageItem != null) {
            setupPager(coloringPageItem!!, position)
        } else if (itemId != null) {
            val detailRequest = CommentController(this, itemId, true)
            detailController = detailRequest
            detailRequest.setRequestListener(this)
            // This request is the page's first load: its answer builds the pager (not a refresh).
            isFirstLoad = false
            detailRequest.loadPageDetail(7)
            isFromServer = true
            showProgressDialog(true)
        } else {
            PLog.error(
                CANONICAL_NAME, PLog.LogCategory.UI,
                "ColoringPageItem or Id must not be null. "
            )
            showArtworkLoadFailDialog()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.coloring_page_detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both controllers are released and cleared, so onSuccess2 ignores detail replies that arrive
     * late.
     */
    override fun onDestroy() {
        super.onDestroy()
        listController?.clearRequestTask()
        detailController?.release()
        listController = null
        detailController = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Delete is offered only to the owner of a user design. When offline it shows a toast
            // and returns false. An already-shown delete dialog is removed before the new one is
            // added, so at most one is open.
            R.id.delete -> {
                val pageItem = coloringPageItem
                if (pageItem != null && pageItem.isUserDesign &&
                    getSignInState().isCurrentUser(pageItem.artist?.id)
                ) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast()
                        return false
                    }
                    val activity: FragmentActivity? = delegateActivity
                    if (activity != null) {
                        val fragmentManager = activity.supportFragmentManager
                        val tag = ColoringPageDeleteAlertDialogFragment.TAG
                        val fragment = fragmentManager.findFragmentByTag(tag) as? ColoringPageDeleteAlertDialogFragment
                        if (fragment != null && fragment.showsDialog) {
                            val tranRemoveFragment = fragmentManager.beginTransaction()
                            tranRemoveFragment.remove(fragment)
                            tranRemoveFragment.commitAllowingStateLoss()
                        }
                        val transaction = fragmentManager.beginTransaction()
                        val dialog = ColoringPageDeleteAlertDialogFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("coloring_page_item", pageItem)
                        dialog.arguments = bundle
                        dialog.deleteListener = dialogDelegate.commentListener as ActionDispatcher
                        transaction.add(dialog, tag)
                        transaction.commitAllowingStateLoss()
                        return true
                    }
                }
            }
            // Flag is only for user designs by another artist. It needs a network connection and a
            // signed-in account; without an account it starts sign-in instead.
            R.id.flag -> {
                val pageItem = coloringPageItem
                if (pageItem != null && pageItem.isUserDesign &&
                    !getSignInState().isCurrentUser(pageItem.artist?.id)
                ) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast()
                        return false
                    }
                    if (!getSignInState().hasAccountInfo()) {
                        startSignIn(Enums.MessageType.getDefault())
                        return true
                    }
                    val activity: FragmentActivity? = delegateActivity
                    if (activity != null) {
                        val fragmentManager = activity.supportFragmentManager
                        // The flag dialog is found and added under this fixed tag;
                        // onRestoreInstanceState uses the same tag to reattach its listener.
                        val fragment = fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.o1")
                                as? FlagArtworkReasonChooserAlertDialogFragment2
                        if (fragment != null && fragment.showsDialog) {
                            val tranRemoveFragment = fragmentManager.beginTransaction()
                            tranRemoveFragment.remove(fragment)
                            tranRemoveFragment.commitAllowingStateLoss()
                        }
                        val bundle = Bundle()
                        bundle.putParcelable("item", pageItem)
                        val dialog = FlagArtworkReasonChooserAlertDialogFragment2()
                        dialog.arguments = bundle
                        dialog.submitTask = dialogDelegate.shareListener as TaggedDelegate
                        val transaction = fragmentManager.beginTransaction()
                        transaction.add(dialog, "com.sec.penup.ui.common.dialog.o1")
                        transaction.commitAllowingStateLoss()
                        return true
                    }
                }
            }
            // Set-as needs storage permission. When missing, it is requested with code 5002, which
            // onRequestPermissionsResult uses to resume, or a permission dialog is shown when the
            // permission can no longer be requested.
            R.id.set_as -> {
                val pageItem = coloringPageItem
                if (pageItem != null && pageItem.isUserDesign) {
                    if (PermissionUtils.hasStoragePermission(this)) {
                        coloringPageItem?.let {
                            wallpaperDelegate.setAsWallpaper(it)
                            return true
                        }
                    } else {
                        val activity = delegateActivity
                        if (activity != null) {
                            if (PermissionUtils.canRequestPermission()) {
                                PermissionUtils.requestStoragePermission(activity, 5002)
                                return true
                            }
                            ScreenHelpers.showDialog(activity, PermissionDialog.newInstance(5002))
                            return true
                        }
                    }
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // An id in the branches above whose checks fail still reaches this line and counts as
        // handled.
        return true
    }

    /**
     * Example: a user design by someone else, with the user signed in, shows set-as and flag and
     * hides delete. Without an item, every action is hidden. Favorite stays disabled while input
     * is locked.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item: ColoringPageItem? = coloringPageItem
        val shareMenu: MenuItem = menu.findItem(R.id.share)
        val deleteMenu: MenuItem = menu.findItem(R.id.delete)
        val flagMenu: MenuItem = menu.findItem(R.id.flag)
        val setasMenu: MenuItem = menu.findItem(R.id.set_as)
        setupFavoriteMenuItem(menu)
        if (item != null) {
            pagerAdapter?.setupShareItem(shareMenu)
            this.updateFavoriteIcon(item.isFavorite)
            setasMenu.setVisible(item.isUserDesign)
            val isMine: Boolean =
                item.isUserDesign && getSignInState().isCurrentUser(item.artist?.id)
            deleteMenu.setVisible(isMine && !isDeleteBlocked)
            flagMenu.setVisible(
                item.isUserDesign && !isMine && getSignInState().hasAccountInfo()
            )
        } else {
            shareMenu.setVisible(false)
            favoriteMenuItem?.setVisible(false)
            deleteMenu.setVisible(false)
            flagMenu.setVisible(false)
            setasMenu.setVisible(false)
        }
        setFavoriteMenuEnabled(!isInputLocked.get())
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Finishes a set-as that was waiting for permission request 5002, but only when every
        // permission was granted.
        if (requestCode == 5002 && PermissionUtils.isAllGranted(grantResults)) {
            coloringPageItem?.run {
                wallpaperDelegate.setAsWallpaper(this)
            }
        }
    }

    /**
     * The listeners on the flag and delete dialogs are plain fields, not part of their arguments.
     * They are set again here for dialogs the fragment manager restored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        listKey = savedInstanceState.getString("coloring_page_list_key")
        savedTabPosition = savedInstanceState.getInt("key_tab_layout_position")
        savedPagePosition = savedInstanceState.getInt("key_page_position")
        val activity: FragmentActivity = delegateActivity ?: return
        val fragmentManager = activity.supportFragmentManager

        val fragment = fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.o1")
                as? FlagArtworkReasonChooserAlertDialogFragment2
        fragment?.run {
            if (showsDialog) {
                submitTask = this@ColoringPageDetailActivity.dialogDelegate.shareListener as TaggedDelegate
            }
        }

        val fragment3 = fragmentManager.findFragmentByTag(ColoringPageDeleteAlertDialogFragment.TAG)
                as? ColoringPageDeleteAlertDialogFragment
        fragment3?.run {
            if (showsDialog) {
                deleteListener = this@ColoringPageDetailActivity.dialogDelegate.commentListener as ActionDispatcher
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved while finishing. The list is written as JSON to default preferences
        // instead of the bundle; onCreate reads it back and deletes it.
        if (!isFinishing) {
            outState.putInt("coloring_page_position", getItemPosition(coloringPageItem))
            outState.putParcelable("coloringPageItem", coloringPageItem)
            outState.putBoolean("child_deep_link_user_design_checked", isDeepLinkChecked)
            outState.putInt("key_page_position", binding.viewPager.currentItem)
            outState.putBoolean("detail", socialFragment2?.isExpanded == true)
            outState.putInt("detail_tab", socialFragment2?.selectedTab ?: 0)
            val fragment: PageDetailPagerFragment? = getPageFragment(binding.viewPager.currentItem)
            fragment?.run {
                outState.putInt("key_tab_layout_position", tabLayout?.selectedTabPosition ?: 0)
            }
            listKey?.run {
                outState.putString("coloring_page_list_key", this)
                outState.putParcelable("coloring_page_list_controller", listController)
                listController?.run {
                    val list = list
                    PreferenceRegistry.defaultPreferences.putString(
                        "coloring_page_item_list",
                        Gson().toJson(list)
                    )
                }
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        socialFragment2?.run {
            refreshTabs()
        }
        val isFloatingPanelOpened = socialFragment2?.isExpanded == true

        // The panel is repositioned only when the screen height changed, or when there is no old
        // configuration: open panels sit at 0, closed ones at orientationMode.
        if (oldConfig == null || oldConfig.screenHeightDp != newConfig.screenHeightDp) {
            binding.detailFragmentContainer.translationY = if (isFloatingPanelOpened) 0f else orientationMode.toFloat()
        }

        if (isFloatingPanelOpened) {
            // An open panel is refreshed again 100 ms later through ColoringPageDetailRefresher.
            binding.seslFloatingToolbarLayout.postDelayed(ColoringPageDetailRefresher(this), 100L)
        }
    }

    /**
     * Reports the favorites as loaded exactly when the social panel is expanded.
     */
    override val isFavoriteLoaded: Boolean
        get() = socialFragment2?.isExpanded == true

    /**
     * Returns a height in pixels. Lists get the tab height, and the comment list adds the comment
     * tab height minus its padding. While the text comment is hidden, the comment window height is
     * added as well. Example: tab 48, comment tab 56, padding 8 and window 120 give 96 while the
     * text comment shows, else 216.
     */
    override fun getFragmentFlags(fragment: BaseListFragment): Int {
        val flags: Int = resources.getDimensionPixelOffset(R.dimen.artwork_detail_tab_height)

        if (fragment is ColoringPageCommentListRecyclerFragment) {
            val variableHeight: Int = resources.getDimensionPixelOffset(R.dimen.drawing_comment_tab_height) +
                    flags -
                    resources.getDimensionPixelOffset(R.dimen.artwork_detail_tab_comment_padding)
            val delegate = commentViewDelegate
            if (delegate != null && delegate.textCommentVisible) {
                return variableHeight
            }
            return resources.getDimensionPixelOffset(R.dimen.comment_window_height) + variableHeight
        }

        return flags
    }

    // True when the touch is inside the detail panel but outside the floating comment area.
    override fun isTouchInBlurRegion(x: Float, y: Float): Boolean {
        val panel = IntArray(2)
        binding.detailFragmentContainer.getLocationInWindow(panel)
        val panelEnd = intArrayOf(
            binding.detailFragmentContainer.width + panel[0],
            binding.detailFragmentContainer.height + panel[1]
        )
        if (x >= panel[0] && x <= panelEnd[0] && y >= panel[1] && y <= panelEnd[1]) {
            val buttons = IntArray(2)
            val buttonsEnd = IntArray(2)
            val delegate = commentViewDelegate
            // The comment area excluded from the blur region is the text input while it shows,
            // otherwise the floating comment bar.
            if (delegate != null && delegate.textCommentVisible) {
                binding.detailTabCommentFloatingLayout.textCommentContainer.getLocationInWindow(buttons)
                buttonsEnd[0] = binding.detailTabCommentFloatingLayout.textCommentContainer.width + buttons[0]
                buttonsEnd[1] = binding.detailTabCommentFloatingLayout.textCommentContainer.height + buttons[1]
            } else {
                binding.detailTabCommentFloatingLayout.floatingCommentContainer.getLocationInWindow(buttons)
                buttonsEnd[0] = binding.detailTabCommentFloatingLayout.floatingCommentContainer.width + buttons[0]
                buttonsEnd[1] = binding.detailTabCommentFloatingLayout.floatingCommentContainer.height + buttons[1]
            }
            return !(x >= buttons[0]) || !(x <= buttonsEnd[0]) || !(y >= buttons[1]) || !(y <= buttonsEnd[1])
        }
        return false
    }

    /**
     * Locks the panel's scrolling while a pull is in progress.
     */
    override fun onPullStateChanged(open: Boolean) {
        socialFragment2?.setScrollLocked(open)
    }

    /**
     * Adds the drag offset and clamps at 0, so the panel cannot rise above its open position.
     * Example: translation 10 with y −30 gives −20, which becomes 0.
     */
    override fun onPullDragging(y: Float) {
        var translationY = binding.detailFragmentContainer.translationY + y

        if (translationY < 0f) {
            translationY = 0f
        }

        binding.detailFragmentContainer.translationY = translationY
        binding.detailFragmentContainer.clearFocus()
    }

    override fun onPullReleased() {
        // Pulled down further than a third of its height, the panel collapses; otherwise it
        // springs back open. Example: height 900 gives a threshold of 300, so 301 collapses and
        // 300 reopens.
        if (binding.detailFragmentContainer.translationY > binding.detailFragmentContainer.height / 3) {
            collapseSocialPanel()
        } else {
            showFloatingPanel(true)
        }
    }

    /**
     * The page adapter is reset only when the current page is at the top or has no fragment. Every
     * page fragment then lays out its content again.
     */
    override fun onLayoutRefreshed() {
        val shouldResetPage = getPageFragment(binding.viewPager.currentItem)?.run {
            recyclerView?.canScrollVertically(-1) != true
        } ?: true

        fragmentAdapter?.run {
            if (shouldResetPage) notifyDataSetChanged()
            (0 until itemCount).forEach { i ->
                getPageFragment(i)?.layoutContent()
            }
        }
    }

    /**
     * Shares the mobile web link of the current page and logs an analytics event. A null link, or
     * no item, does nothing.
     */
    override fun shareArtwork() {
        coloringPageItem?.run {
            val shareUrl = Url.getMobileWebColoringPageUrl(id)
            if (shareUrl != null) {
                CommonUtils.shareText(
                    this@ColoringPageDetailActivity,
                    shareUrl, null
                )
                AnalyticsTracker.sendEvent("ColoringPageDetail", "SHARE_COLORING_PAGE", null)
            }
        }
    }

    companion object {
        /**
         * Tag used for logging and as the data observer's info; the plain class name serves when
         * canonicalName is null.
         */
        val CANONICAL_NAME = ColoringPageDetailActivity::class.java.canonicalName
            ?: "ColoringPageDetailActivity"
    }
}
