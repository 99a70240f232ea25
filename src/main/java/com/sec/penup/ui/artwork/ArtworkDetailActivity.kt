/*
 * Shows one artwork, or a swipeable pager of artworks taken from a cached list, with a draggable
 * detail and social panel on top. It drives the favorite, pin, flag, delete, save, timelapse,
 * wallpaper and share actions for that artwork. onCreate picks the item from intent extras, from
 * restored state or from a server lookup by id, and mArtworkItem then stays the item that every
 * later method reads and rewrites. Server calls carry an integer token: 1 and 2 for favorite add
 * and remove, 3 and 4 for pin and unpin, 6 for list paging, 7 for the first load and 9 for a
 * reload. onComplete and onError switch on that token to update the item, the menu and the views.
 * Actions blocked by missing terms acceptance hand a request code to the share helper and resume
 * in onResume or onActivityResult. Across recreation the list controller travels in the saved
 * Bundle, while the item list itself is written to preferences as JSON.
 */
package com.sec.penup.ui.artwork

import account.AccountManager
import analytics.Analytics
import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.sdk.scs.ai.AiServices
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntityExtractor
import com.samsung.android.sdk.scs.base.feature.Feature
import com.samsung.android.widget.SemTipPopup
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtil
import com.sec.penup.common.tools.Constants
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.Utility
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.BaseController
import com.sec.penup.databinding.ActivityArtworkDetailBinding
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.artwork.social.ArtworkCommentListRecyclerFragment
import com.sec.penup.ui.artwork.social.ArtworkRepostListRecyclerFragment
import com.sec.penup.ui.artwork.social.ArtworkSocialLayout
import com.sec.penup.ui.artwork.social.BaseSocialRecyclerFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUtil
import com.sec.penup.ui.common.agreement.ErrorDialogFragment
import com.sec.penup.ui.common.dialog.DeleteArtworkDialogFragment
import com.sec.penup.ui.common.dialog.FlagDialogFragment
import com.sec.penup.ui.common.dialog.UsageAgreementDialog
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.Response
import org.json.JSONException
import recycler.BaseRecyclerFragment
import rtl.RtlUtil
import terms.TermsAgreement

/**
 * The m-prefixed fields used throughout are not declared in this class and come from
 * ArtworkDetailBaseActivity. This activity passes itself as the request listener to the artwork
 * and list controllers and as the listener of each detail page fragment.
 */
class ArtworkDetailActivity : ArtworkDetailBaseActivity() {
    /**
     * Assigned in onCreate right after super.onCreate; reading it earlier, including through
     * getActivityBinding, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityArtworkDetailBinding
    /**
     * Set by showPinTip when the pin tip is shown. doOnConfigurationChanged dismisses and re-shows
     * it, and onDestroy dismisses and clears it.
     */
    var tipPopup: SemTipPopup? = null
    /**
     * Swipe-to-dismiss is allowed only when every one of these holds: the social layout exists and
     * is in swipe mode, its social list is scrolled to the top, its tab layout sits at y 0, and a
     * comment helper exists with no active input. A null at any step yields false.
     */
    override fun isSwipeDismissEnabled(): Boolean {
        mArtworkSocialLayout?.let {
            if (it.isSwipeAvailable) {
                val socialFragment = it.baseSocialFragment
                if (socialFragment != null &&
                    socialFragment.isScrolledToTop() &&
                    mArtworkSocialLayout?.getTabLayoutView()?.y == 0f
                ) {
                    val commentHelper = mCommentHelper
                    if (commentHelper != null && !commentHelper.isInputActive) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Obtained once in onCreate from AiServices; mIsHasTextEntityFeature records whether the
     * device feature check for text entities passed.
     */
    var mEntityExtractor: BasicEntityExtractor? = null
    /**
     * True only when Feature.checkFeature returns 0 for "FEATURE_TEXT_GET_ENTITY".
     */
    var mIsHasTextEntityFeature = false
    /**
     * Captured in onPrepareOptionsMenu. Until the menu has been prepared once it is null, and
     * updatePin then skips retitling it.
     */
    var pinMenuItem: MenuItem? = null

    override fun getActivityBinding(): ActivityArtworkDetailBinding {
        return binding
    }

    /**
     * Builds the views, then resolves the artwork, its list and its controllers. The order is
     * fixed: binding and the transition controller must exist before any layout call, and the item
     * must be known before the pager is loaded or a server request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1)
        title = getString(R.string.artwork)
        binding = ActivityArtworkDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Captured once here. doOnConfigurationChanged later uses it as the translationY that
        // pushes the closed detail panel down.
        mOriginFullViewHeight = Utility.getFullViewHeight(this)
        mViewPager = binding.viewPager
        mFloatingToolbar = binding.seslFloatingToolbarLayout
        // The toolbar height is forced to the actionbar_height dimension whenever the toolbar has
        // layout params.
        val toolbarLayoutParams = getToolbarView().layoutParams
        if (toolbarLayoutParams != null) {
            toolbarLayoutParams.height = resources.getDimensionPixelSize(R.dimen.actionbar_height)
        }
        mMainFloatingBottom = binding.detailFloatingBottomLayout
        // The controller is given the content root, the detail container, the floating comment
        // layout and the pager. setupViews and updateLayout are called on it only after this
        // construction.
        mPenTransitionController = PenTransitionController(
            this,
            getContentRoot(),
            binding.detailFragmentContainer,
            binding.detailTabCommentFloatingLayout.root,
            mViewPager
        )
        mDownloadHelper = DownloadProgressHelper(this)
        mShareHelper = androidx.navigation.serialization.h_2(this)
        mPenTransitionController!!.setupViews()
        mEntityExtractor = AiServices.getBasicEntityExtractor(this)
        mIsHasTextEntityFeature = Feature.checkFeature(this, "FEATURE_TEXT_GET_ENTITY") == 0
        initToolbar()
        val transitionController = mPenTransitionController!!
        transitionController.updateLayout()
        val transitionActivity = transitionController.activity
        // The status bar colour is set on the controller's activity, which is this activity as
        // passed to the constructor above.
        transitionActivity.window.statusBarColor = ContextCompat.getColor(
            transitionActivity,
            R.color.artwork_detail_background
        )
        // Registers the page callback on the pager and lets the user swipe between pages.
        binding.viewPager.b(ArtworkPagerCallback(this, 0))
        binding.viewPager.setUserInputEnabled(true)
        // The blocked area gets a click listener but starts hidden.
        binding.blockedArea.setOnClickListener(com.samsung.android.sdk.pen.setting.patternpalette.a_2(1))
        binding.blockedArea.setVisibility(View.GONE)
        val intent = intent
        // A non-zero "panel" extra asks for the detail tab to open at that index. mArtworkItem is
        // read here before this method assigns it below, so unless it was already set, the opening
        // is deferred through mIsNeedToOpenDetailTab and mOpenDetailTabToBe.
        val panelIndex = intent.getIntExtra("panel", 0)
        if (mArtworkSocialLayout != null) mArtworkSocialLayout!!.currentPager = panelIndex
        val artworkItemToBeOpenDetailTab = mArtworkItem
        if (panelIndex != 0) {
            if (artworkItemToBeOpenDetailTab != null) {
                openDetailTab(artworkItemToBeOpenDetailTab, mDetailHolder, panelIndex, false)
            } else {
                mIsNeedToOpenDetailTab = true
                mOpenDetailTabToBe = panelIndex
            }
        }
        // The key names the entries in ArtworkListCache.artworkLists and
        // ArtworkListCache.controllers shared with the screen that opened this one.
        mArtworkListKey = intent.getStringExtra("artwork_list_key")
        val artworkList: ArrayList<ArtworkItem>?
        val controller: ArtworkListController?
        val artworkPosition: Int
        // Fresh start: the item comes from the "artwork" bundle, and the position defaults to -1
        // when no "artwork_position" extra exists.
        if (savedInstanceState == null) {
            val bundleExtra = intent.getBundleExtra("artwork")
            if (bundleExtra != null) {
                // Setting the class loader lets the bundle unmarshal ArtworkItem when
                // getParcelable reads it.
                bundleExtra.classLoader = ArtworkItem::class.java.classLoader
                mArtworkItem = bundleExtra.getParcelable("artworkItemInfo")
            }
            artworkPosition = intent.getIntExtra("artwork_position", -1)
            // A null key or a key with no cached entry leaves both the list and the controller
            // null.
            artworkList = ArtworkListCache.artworkLists[mArtworkListKey] as ArrayList<ArtworkItem>?
            controller = ArtworkListCache.controllers[mArtworkListKey] as ArtworkListController?
        } else {
            // Recreation: the detail-tab flags, the item and the position come from the Bundle
            // written by onSaveInstanceState.
            mIsNeedToOpenDetailTab = savedInstanceState.getBoolean("detail", false)
            mOpenDetailTabToBe = savedInstanceState.getInt("detail_tab", 0)
            mArtworkItem = savedInstanceState.getParcelable("artworkItem")
            artworkPosition = savedInstanceState.getInt("artwork_position")
            // The list is kept in preferences instead of the saved state
            val type: Type = object : TypeToken<ArrayList<ArtworkItem>>() {}.type
            // Any exception while reading or parsing the stored JSON is logged, and the list
            // becomes null.
            artworkList = try {
                val gson = Gson()
                gson.fromJson<ArrayList<ArtworkItem>>(
                    PreferenceRegistry.defaultPreferences.getString("artwork_item_list"), type
                )
            } catch (e: Exception) {
                CommonUtil.printException(DetailUtil.TAG, e)
                null
            }
            // Only a restored controller re-seeds the cache under the key, so later cache lookups
            // by that key find both the list and the controller again.
            controller = savedInstanceState.getParcelable<ArtworkListController>("artwork_list_controller")
            if (controller != null) {
                ArtworkListCache.putArtworkList(mArtworkListKey, artworkList)
                ArtworkListCache.controllers[mArtworkListKey] = controller
            }
        }
        // With a key but no controller, finish() is called, yet the rest of onCreate still runs.
        // With a controller, this screen works on controller.copy() rather than the cached
        // instance.
        if (mArtworkListKey != null) if (controller == null) {
            finish()
        } else {
            mArtworksListController = controller.copy()
        }
        mIsItemFromServer = intent.getBooleanExtra("is_item_from_server", false)
        // A null or empty list leaves mItemArrayAdapter unset, which sends the code below into the
        // single-item branch.
        if (artworkList != null && !artworkList.isEmpty()) {
            mItemArrayAdapter = ArrayAdapter<Parcelable>(this, 0, artworkList)
        }
        registerObserver()
        val artworkArrayAdapter = mItemArrayAdapter
        if (artworkArrayAdapter != null) {
            // The position must lie in [0, count). With 5 items, positions 0 to 4 pass. The
            // default of -1, or 5, ends onCreate here, before any loading, controller setup or tab
            // layout call.
            if (artworkPosition < 0 || artworkPosition >= artworkArrayAdapter.count) {
                return
            }
            // The item at that position replaces whatever the intent bundle supplied.
            mArtworkItem = mItemArrayAdapter!!.getItem(artworkPosition) as ArtworkItem?
            onCurrentItemChanged()
        }
        val artworkListController = mArtworksListController
        // With both a list controller and a list, paging is wired to this activity. Otherwise the
        // adapter is replaced by one holding only the current item, if there is one.
        if (artworkListController != null && artworkList != null) {
            artworkListController.setList(artworkList)
            artworkListController.createRequestTask(this)
            artworkListController.setRequestListener(this)
        } else {
            val adapter = ArrayAdapter<Parcelable>(this, 0)
            mItemArrayAdapter = adapter
            val currentItem = mArtworkItem
            if (currentItem != null) {
                adapter.add(currentItem)
            }
        }
        val artworkItem = mArtworkItem
        // A known id loads the pager at once; savedInstanceState != null tells loadArtwork this is
        // a restore. A controller for that id is kept for favorite, pin and reload requests.
        if (artworkItem != null && artworkItem.id != null) {
            loadArtwork(mArtworkItem!!, artworkPosition, savedInstanceState != null)
            val artworkId = mArtworkItem!!.id!!
            val artworkController = ArtworkControllerFactory.getInstance()
                .createArtworkController(this, artworkId, true)
            mArtworkController = artworkController
            artworkController.setRequestListener(this)
        } else {
            val data = intent.data
            // A data URI's "artworkId" query parameter takes precedence over the "artworkId"
            // extra. Request token 7 then fetches the artwork, and onComplete or onError clears
            // the progress shown here.
            val id = if (data != null) data.getQueryParameter("artworkId") else intent.getStringExtra("artworkId")
            if (id != null) {
                val artworkController = ArtworkControllerFactory.getInstance()
                    .createArtworkController(this, id, true)
                mArtworkController = artworkController
                artworkController.setRequestListener(this)
                artworkController.request(7)
                mIsItemFromServer = true
                showProgress(true)
            } else {
                // With neither an item nor an id, the deleted-artwork dialog is shown.
                PLog.error(TAG, PLog.LogCategory.UI, "ArtworkItem or Id must not be null. ")
                showDeletedArtworkDialog()
            }
        }
        // Items fetched from the server are registered with the data observer by id.
        if (mIsItemFromServer) {
            mArtworkDataObserver?.addId(mArtworkItem?.id)
        }
        // After recreation, each page's detail fragment has its listener pointed at this new
        // activity instance.
        if (savedInstanceState != null) {
            mViewPagerAdapter?.let {
                for (i in 0 until it.itemCount) {
                    val pageDetailFragment = getDetailFragment(i)
                    pageDetailFragment?.listener = this@ArtworkDetailActivity
                }
            }
        }
        // The tab layout counts as expanded when the current page's scroll view is not scrolled
        // exactly to the top of its last child.
        var isTabLayoutExpanded = false
        val fragment = getDetailFragment(binding.viewPager.currentItem)
        if (fragment != null) {
            val fragmentBinding = fragment.binding
            if (fragmentBinding != null) {
                val layout = fragmentBinding.scrollView
                val lastChild = layout.getChildAt(layout.childCount - 1)
                // For example, if the last child's top is 1200 and scrollY is 0, the tab layout is
                // expanded; if both are 1200, it is not.
                if (lastChild != null && lastChild.top != layout.scrollY) {
                    isTabLayoutExpanded = true
                }
            }
        }
        setArtworkDetailTabLayout(isTabLayoutExpanded)
    }

    /**
     * Does nothing without an artwork controller. When online, the favorite state and icon are
     * flipped before the request is sent, and onError later reverts them if the request fails.
     */
    override fun toggleFavorite() {
        val controller = mArtworkController ?: return
        // Any open comment input is dismissed first.
        mArtworkSocialLayout?.dismissInput(this)
        if (NetworkUtil.isConnected()) {
            prepareFavoriteRequest()
            val artworkItem = mArtworkItem
            // A favorited item is unfavorited with a DELETE on FAVORITE_URL plus the controller id
            // under token 2; otherwise requestFavorite is sent. In both cases onComplete or
            // onError releases the favorite lock and reconciles the state.
            if (artworkItem != null && artworkItem.isFavorite) {
                setFavorite(false)
                updateFavoriteIcon(false)
                controller.startDelete(2, Url.withAppendedId(Artwork.FAVORITE_URL, controller.id))
                return
            }
            setFavorite(true)
            updateFavoriteIcon(true)
            controller.requestFavorite()
            findViewById<LottieAnimationView>(R.id.animate_view).b()
            return
        }
        // Offline, an ErrorDialogFragment of type SAVE_FAIL is built and passed, together with the
        // activity held by the share helper, to kotlin.reflect.v_2.D0.
        val shareHelper = mShareHelper
        if (shareHelper != null) {
            kotlin.reflect.v_2.D0(
                shareHelper.b as ArtworkDetailActivity,
                ErrorDialogFragment.newInstance(Enums.ErrorType.SAVE_FAIL, 0, ArtworkControllerFactory(this), null)
            )
        }
    }

    /**
     * Request code 1 calls favorite() on the item and any other code calls unfavorite(). The
     * favorite lock is released before the null check, so it is released even when there is no
     * item.
     */
    fun updateFavorite(requestCode: Int) {
        if (requestCode == 1) {
            mArtworkItem?.favorite()
        } else {
            mArtworkItem?.unfavorite()
        }
        mFavoriteLock.release()
        val artworkItem = mArtworkItem ?: return
        val detailHolder = mDetailHolder
        if (detailHolder != null) {
            // The new count is pushed to both the favorite button and the social layout so the two
            // stay in step.
            val favoriteCount = artworkItem.favoriteCount
            detailHolder.favoriteButton.setCount(favoriteCount)
            detailHolder.socialLayout?.updateFavoriteCount(favoriteCount)
        }
        val observer = mArtworkDataObserver
        // The observer is passed only if it is an ArtworkDataObserver; otherwise null is passed.
        kotlin.reflect.v_2.E().notifyArtworkChanged(artworkItem, observer as? ArtworkDataObserver)
    }

    /**
     * Prefers the item of the page currently shown and falls back to mArtworkItem.
     * FLAG_ACTIVITY_SINGLE_TOP reuses a full-view activity that is already on top.
     */
    fun openFullView() {
        val artworkItem = getDisplayedArtworkItem() ?: mArtworkItem
        val intent = Intent(this, ArtworkFullActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("artworkItemInfoFull", artworkItem)
        intent.putExtra("artwork", bundle)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Syncs the pin menu title and the page's pin icon with isPinned, then may schedule the
     * one-time pin tip.
     */
    fun updatePin() {
        val artworkItem = mArtworkItem ?: return
        pinMenuItem?.setTitle(
            getString(if (artworkItem.isPinned) R.string.unpin_artwork else R.string.pin_artwork)
        )
        // The item's position in the list selects the page fragment. No fragment or no binding
        // leaves the icon unchanged.
        val fragment = getDetailFragment(positionInList(artworkItem))
        if (fragment != null) {
            val pinned = artworkItem.isPinned
            val fragmentBinding = fragment.binding
            if (fragmentBinding != null) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                fragmentBinding.artworkInfoLayout.pinIcon.visibility = if (pinned) View.VISIBLE else View.INVISIBLE
            }
        }
        val artistId = artworkItem.artist?.id
        // The tip is offered only to the owner of a non-reposted artwork, and only while the
        // setting preference still reads true (true by default).
        if ((getAccountProvider() as AccountManager).isMe(artistId) && !artworkItem.isReposted) {
            if (PreferenceRegistry.settingPreferences.getBoolean("KEY_IS_ARTWORK_PIN_TIP_NEEDED", true)) {
                PLog.info(TAG, PLog.LogCategory.UI, "Show artwork pin tip")
                lifecycleScope.launch {
                    delay(300)
                    showPinTipSafely()
                }
                // The flag is cleared right after scheduling. This path therefore never schedules
                // the tip again, even if the delayed show is cancelled or fails within the 300 ms.
                PreferenceRegistry.settingPreferences.putBoolean("KEY_IS_ARTWORK_PIN_TIP_NEEDED", false)
            }
        }
    }

    /**
     * Picks paddings for three cases: fold landscape, tablet and everything else. mainPadding goes
     * to right or both sides, and sidePadding goes to the left edge.
     */
    override fun updateLandscapeLayout() {
        val mainPadding = if (Utility.isFoldLandscape(this)) {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_main_view_padding_landscape_fold)
        } else if (Utility.isTablet(this)) {
            DetailUtil.getSidePadding(this) + DetailUtil.getExtraPadding(this)
        } else {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)
        }
        val sidePadding = if (Utility.isFoldLandscape(this)) {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_fold)
        } else if (Utility.isTablet(this)) {
            DetailUtil.getSidePadding(this)
        } else {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)
        }
        val container = binding.detailFragmentContainer
        // Only the left padding of the detail container changes; the other three sides keep their
        // current values.
        container.setPadding(sidePadding, container.paddingTop, container.paddingRight, container.paddingBottom)
        val commentLayout = binding.detailTabCommentFloatingLayout.root
        commentLayout.setPadding(sidePadding, commentLayout.paddingTop, mainPadding, commentLayout.paddingBottom)
        val bottomContainer = binding.floatingBottomLayoutContainer
        bottomContainer.setPadding(mainPadding, bottomContainer.paddingTop, mainPadding, bottomContainer.paddingBottom)
        val floatingBottom = binding.detailFloatingBottomLayout
        // The floating bottom bar gets half the side padding on the left and none on the right, so
        // a sidePadding of 48 gives 24.
        floatingBottom.setPadding(sidePadding / 2, floatingBottom.paddingTop, 0, floatingBottom.paddingBottom)
        val layoutParams = binding.seslFloatingToolbarLayout.layoutParams
        if (layoutParams != null) {
            // A fixed toolbar width applies only on tablets that are not fold landscape and are at
            // least 1020 dp wide. Otherwise the width is -1 (MATCH_PARENT).
            layoutParams.width = if (Utility.isTablet(this) && !Utility.isFoldLandscape(this) &&
                Utility.getScreenWidthDp(this) >= 1020
            ) {
                resources.getDimensionPixelSize(R.dimen.artwork_detail_tool_bar_width)
            } else {
                -1
            }
        }
    }

    /**
     * Uses one padding on both sides of every container, so switching from landscape overwrites
     * the asymmetric values set there.
     */
    override fun updatePortraitLayout() {
        val padding = if (Utility.isTablet(this)) {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_padding_portrait_tablet)
        } else if (Utility.isPhone(this)) {
            resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)
        } else {
            (resources.displayMetrics.widthPixels * 0.14 / 2).toInt()
        }
        val container = binding.detailFragmentContainer
        container.setPadding(padding, container.paddingTop, container.paddingRight, container.paddingBottom)
        val commentLayout = binding.detailTabCommentFloatingLayout.root
        commentLayout.setPadding(padding, commentLayout.paddingTop, padding, commentLayout.paddingBottom)
        val bottomContainer = binding.floatingBottomLayoutContainer
        bottomContainer.setPadding(padding, bottomContainer.paddingTop, padding, bottomContainer.paddingBottom)
        val floatingBottom = binding.detailFloatingBottomLayout
        floatingBottom.setPadding(0, floatingBottom.paddingTop, 0, floatingBottom.paddingBottom)
        val layoutParams = binding.seslFloatingToolbarLayout.layoutParams
        if (layoutParams != null) {
            layoutParams.width = -1
        }
    }

    /**
     * Progress is hidden first for every token; what happens next depends on which request failed.
     */
    override fun onError(token: Int, cookie: Any?, error: BaseController.Error, errorCode: String?) {
        showProgress(false)
        when (token) {
            1, 2 -> {
                // Reverts the optimistic flip made in toggleFavorite. A failed add (token 1) sets
                // favorite to false, and a failed remove (token 2) sets it back to true.
                setFavorite(token != 1)
                if (errorCode != null) {
                    // Error code SCOM_5005 leads to updateFavorite(1), marking the item favorited.
                    // Any other code refreshes the artwork by id. A null code does neither.
                    if (errorCode == "SCOM_5005") {
                        mFavoriteLock.release()
                        updateFavorite(1)
                    } else {
                        val id = mArtworkItem?.id
                        if (id != null) {
                            refreshArtwork(id)
                        }
                    }
                }
                // Favorite clicks are re-enabled after 1000 ms whatever the outcome.
                enableFavoriteClickDelayed(1000L)
            }

            3, 4 -> {
                val message = if (errorCode == "SCOM_5007") {
                    // The quantity 2 selects the plural form and is also the format argument.
                    val quantityString = resources.getQuantityString(R.plurals.pin_error_message, 2, 2)
                    String.format(quantityString)
                } else {
                    // Other pin errors get a message that matches the action: token 3 failed to
                    // pin, token 4 failed to unpin.
                    getString(if (token == 3) R.string.could_not_pin_artwork else R.string.could_not_unpin_artwork)
                }
                showProgress(false)
                Utility.showToast(this, 1, message)
            }

            // For a failed first load, only code SCOM_7050 leaves the screen; other codes only
            // hide the progress.
            7 -> if (errorCode == "SCOM_7050") {
                finishToMain()
            }

            // A failed reload with SCOM_7050 shows the deleted-artwork dialog instead of leaving
            // the screen.
            9 -> if (errorCode == "SCOM_7050") {
                showDeletedArtworkDialog()
            }
        }
    }

    override fun onComplete(token: Int, cookie: Any?, url: Url, response: Response?) {
        // resultCode is null when there is no response, which makes each string comparison below
        // false.
        val resultCode = response?.resultCode
        when (token) {
            1, 2 -> {
                mFavoriteLock.release()
                // The token doubles as the request code: 1 marks the item favorited and 2
                // unfavorited.
                updateFavorite(token)
                showProgress(false)
                // Even on a completed favorite call, SCOM_4002 shows the deleted-artwork dialog.
                if (response != null && "SCOM_4002" == resultCode) {
                    showDeletedArtworkDialog()
                }
                enableFavoriteClickDelayed(1000L)
            }

            3, 4 -> {
                // mIsPinChanged is returned to the caller on back press. Token 3 sets isPinned to
                // true and token 4 sets it to false, before updatePin redraws.
                mIsPinChanged = true
                mArtworkItem?.isPinned = token == 3
                showProgress(false)
                updatePin()
                val message = getString(if (token == 3) R.string.artwork_pinned else R.string.artwork_unpinned)
                Utility.showToast(this, 1, message)
            }

            // Runs only when a pager adapter exists and both the item adapter and the list
            // controller are set. The controller's list is reset to the adapter's current non-null
            // items before getList is asked for the paged result.
            6 -> if (mViewPagerAdapter != null) {
                val adapter = mItemArrayAdapter ?: return
                val listController = mArtworksListController ?: return
                val list = ArrayList<ArtworkItem>()
                val count = adapter.count
                for (i in 0 until count) {
                    val item = adapter.getItem(i) as ArtworkItem?
                    if (item != null) {
                        list.add(item)
                    }
                }
                listController.setList(list)
                val pagedList = listController.getList(url, response, cookie)
                if (pagedList != null) {
                    // Turning off notifyOnChange stops clear and addAll from each firing a change,
                    // so the pager sees a single notifyDataSetChanged.
                    adapter.setNotifyOnChange(false)
                    adapter.clear()
                    adapter.addAll(pagedList)
                    adapter.notifyDataSetChanged()
                    PLog.trace(TAG, PLog.LogCategory.UI, "Artwork List is changed with paging", Throwable())
                }
            }

            // The isDestroyed guard keeps a late response from touching the views of a destroyed
            // activity.
            7 -> if (!isDestroyed) {
                if ("SCOM_0000" == resultCode) {
                    try {
                        if (mArtworkController == null) {
                            return
                        }
                        // A JSONException from parsing goes to onError with INVALID_RESPONSE and a
                        // null code. For token 7 that only hides the progress, because the code is
                        // not SCOM_7050.
                        val item = ArtworkController.parseArtwork(response)
                        mArtworkItem = item
                        // A parse that yields no item ends the screen.
                        if (item == null) {
                            PLog.error(TAG, PLog.LogCategory.UI, "Artwork Id is invalid.")
                            finish()
                            return
                        }
                        // Rebuilds the options menu, since onPrepareOptionsMenu hid every entry
                        // while the item was unknown.
                        invalidateOptionsMenu()
                        // The fetched item becomes the only page, loaded at position 0.
                        val adapter = ArrayAdapter<Parcelable>(this, 0)
                        mItemArrayAdapter = adapter
                        adapter.add(item)
                        mArtworkDataObserver?.addId(item.id)
                        loadArtwork(item, 0, false)
                    } catch (e: JSONException) {
                        PLog.exception(TAG, PLog.LogCategory.IO, e.message, e)
                        onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null)
                    }
                } else if ("SCOM_4002" == resultCode) {
                    showDeletedArtworkDialog()
                }
                // Reached after success, after SCOM_4002 and after any other code. The early
                // returns inside the try skip it.
                showProgress(false)
            }

            9 -> if (!isDestroyed) {
                if ("SCOM_0000" == resultCode) {
                    try {
                        if (mArtworkController == null) {
                            return
                        }
                        // A reload is applied only if its id matches the current item.
                        // TextUtils.equals treats two null ids as equal.
                        val item = ArtworkController.parseArtwork(response) ?: return
                        var isOtherArtwork = true
                        val currentItem = mArtworkItem
                        if (currentItem != null && TextUtils.equals(item.id, currentItem.id)) {
                            isOtherArtwork = false
                        }
                        if (isOtherArtwork) {
                            PLog.debug(TAG, PLog.LogCategory.UI, "It's not current artwork item")
                            return
                        }
                        mArtworkItem = item
                        val position = positionInList(item)
                        val list = mArtworksListController?.list
                        // The matching entry in the list controller is replaced only when the
                        // position is within bounds, so a -1 from positionInList leaves the list
                        // alone.
                        if (list != null && position >= 0 && position < list.size) {
                            list[position] = item
                        }
                        updateArtwork(item)
                    } catch (e: JSONException) {
                        PLog.exception(TAG, PLog.LogCategory.IO, e.message, e)
                        onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null)
                    }
                } else if ("SCOM_4002" == resultCode) {
                    showDeletedArtworkDialog()
                }
                showProgress(false)
            }
        }
    }

    /**
     * Returns the social list fragment only while the social layout is in swipe mode, and null
     * otherwise.
     */
    override fun getSocialFragment(): BaseSocialRecyclerFragment? {
        val socialLayout = mArtworkSocialLayout
        if (socialLayout != null && socialLayout.isSwipeAvailable) {
            return socialLayout.baseSocialFragment
        }
        return null
    }

    public override fun onResume() {
        super.onResume()
        mArtworkSocialLayout?.syncRecyclerLayouts()
        // With no share helper both values are null, so no pending action is resumed.
        val actionRequestCode = if (mShareHelper != null) mShareHelper?.a else null
        val agreementDialog = if (mShareHelper != null) mShareHelper?.c as UsageAgreementDialog? else null
        // Continue the pending save or set-as action once the agreement has been accepted
        if (TermsAgreement.isAccepted(this) && agreementDialog != null && agreementDialog.isAgreementCompleted()) {
            agreementDialog.dismiss()
            // Request code 5001 resumes saving the current item and 5002 resumes set-as; any other
            // code is ignored here.
            actionRequestCode?.let {
                when (it) {
                    5001 -> {
                        mArtworkItem?.let { artworkItem -> saveArtwork(artworkItem) }
                    }

                    5002 -> {
                        setAsWallpaper()
                    }
                }
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved while the activity is finishing, so onCreate then falls back to the
        // intent path.
        if (!isFinishing) {
            // Stores the current item's position in the list, which onCreate reads back as the
            // page to show.
            outState.putInt("artwork_position", positionInList(mArtworkItem))
            outState.putParcelable("artworkItem", mArtworkItem)
            // Read in onRestoreInstanceState, where true re-issues a token 9 reload.
            outState.putBoolean("KEY_NEED_TO_REQUEST_ARTWORK_AGAIN", mIsNeedToRequestArtworkAgain)
            // "detail" is true when the social panel was open in swipe mode, and onCreate restores
            // it into mIsNeedToOpenDetailTab.
            outState.putBoolean(
                "detail",
                mArtworkSocialLayout != null && mArtworkSocialLayout!!.isSwipeAvailable
            )
            outState.putInt(
                "detail_tab",
                if (mArtworkSocialLayout != null) mArtworkSocialLayout!!.currentPager else 0
            )
            // The controller goes into the Bundle, while its list is stored as JSON under
            // "artwork_item_list", the same key onCreate parses on restore.
            if (mArtworkListKey != null) {
                outState.putParcelable(
                    "artwork_list_controller",
                    mArtworksListController
                )

                // The list is kept in preferences instead of the saved state
                val listController = mArtworksListController
                if (listController != null) {
                    val list = listController.list
                    val gson = Gson()
                    val valueToStored = gson.toJson(list)
                    PreferenceRegistry.defaultPreferences.putString("artwork_item_list", valueToStored)
                }
            } else {
                // Without a list key, the stored list is removed so no list from an earlier
                // session remains under that key.
                PreferenceRegistry.defaultPreferences.remove("artwork_item_list")
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val shareHelper = mShareHelper
        if (shareHelper != null) {
            // Dialogs recreated by the fragment manager do not carry listeners, so each one found
            // by tag gets the matching listener from the share helper. The tags must match the
            // ones used when deleteArtwork and showFlagDialog add them.
            val activity: BaseActivity = shareHelper.b as ArtworkDetailActivity
            val deleteDialog = activity.getDialogFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.common.dialog.j") as? DeleteArtworkDialogFragment
            if (deleteDialog != null && deleteDialog.showsDialog) {
                deleteDialog.listener = shareHelper.d as DialogResultListener?
            }
            val flagDialog = activity.getDialogFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.common.dialog.k1") as? FlagDialogFragment
            if (flagDialog != null && flagDialog.showsDialog) {
                flagDialog.listener = shareHelper.e_2 as DialogResultListener?
            }
        }
        if (savedInstanceState.getBoolean("KEY_NEED_TO_REQUEST_ARTWORK_AGAIN")) {
            // Uses token 9, so onComplete replaces the item only if the id still matches.
            mArtworkController?.request(9)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 3001 returns from editing. The temporary file is deleted whatever the
            // result, and a failed delete is only logged.
            3001 -> {
                val tempFile = File(Constants.TEMP_FILE_PATH)
                if (tempFile.exists() && !tempFile.delete()) {
                    PLog.debug(TAG, PLog.LogCategory.IO, "Failed to delete file/folder")
                }
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // An edited artwork replaces mArtworkItem, taking the returned tag list
                        // when one is present.
                        val item: ArtworkItem? = data.getParcelableExtra("artwork")
                        if (item != null) {
                            val tagList =
                                data.getParcelableArrayListExtra<Parcelable>("android.scommunity.intent.extra.EXTRA_ARTWORK_TAG_LIST")
                            if (tagList != null) {
                                item.setTagList(tagList)
                            }
                            mArtworkItem = item
                            // The updated item is sent as message 3, with the item in obj, to the
                            // handler taken from kotlin.reflect.v_2.E().
                            val handler = kotlin.reflect.v_2.E().handler
                            val message = handler.obtainMessage(3)
                            message.obj = item
                            handler.sendMessage(message)
                        }
                    }
                }
            }
            // Request 3002 tears down the download progress and drops the DownloadManagerReceiver
            // callback.
            3002 -> {
                mDownloadHelper?.dismiss()
                DownloadManagerReceiver.callback = null
                showProgress(false)
            }
            // Requests 5001, 5002 and 5011 re-check terms acceptance itself instead of the result
            // code before saving, setting as wallpaper or editing.
            5001 -> if (TermsAgreement.isAccepted(this)) {
                mArtworkItem?.let { saveArtwork(it) }
            }
            5002 -> if (TermsAgreement.isAccepted(this)) {
                setAsWallpaper()
            }
            5011 -> if (TermsAgreement.isAccepted(this)) {
                startEdit()
            }
            // Request 6208 is the retry dialog shown by the offline set-as path, and it retries
            // only on RESULT_OK.
            6208 -> if (resultCode == Activity.RESULT_OK) {
                setAsWallpaper()
            }
            // The returned intent is launched again with code 3001, so its result arrives in the
            // 3001 branch above.
            6212 -> if (resultCode == Activity.RESULT_OK && data != null) {
                startActivityForResult(data, 3001)
            }
        }
    }

    /**
     * Any flag dialog still showing is removed before the new one is added, so at most one exists
     * under the tag. commitAllowingStateLoss lets both commits run even after state has been
     * saved.
     */
    private fun showFlagDialog(isShowVideoFlag: Boolean) {
        val shareHelper = mShareHelper ?: return
        val activity = shareHelper.b as ArtworkDetailActivity
        val artworkItem = mArtworkItem
        val prevFlagDialog =
            activity.getDialogFragmentManager().findFragmentByTag("com.sec.penup.ui.common.dialog.k1") as? FlagDialogFragment
        if (prevFlagDialog != null && prevFlagDialog.showsDialog) {
            activity.getDialogFragmentManager().beginTransaction()
                .remove(prevFlagDialog)
                .commitAllowingStateLoss()
        }
        val onPenUpDialogListener = shareHelper.e_2 as DialogResultListener?
        val args = Bundle()
        // The dialog reads the item and the video-flag choice from its arguments, and the share
        // helper's listener receives its result.
        args.putParcelable("item", artworkItem)
        args.putBoolean("is_video_flag", isShowVideoFlag)
        val newFlagDialog = FlagDialogFragment()
        newFlagDialog.setArguments(args)
        newFlagDialog.listener = onPenUpDialogListener
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction()
            .add(newFlagDialog, "com.sec.penup.ui.common.dialog.k1")
            .commitAllowingStateLoss()
    }

    /**
     * Every network-bound action shows a network error and returns false when offline. The other
     * cases fall through to the superclass result at the end.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.fullview) {
            Analytics.sendEvent("ArtworkDetail", "FULL_VIEW_FROM_OPTIONS", null)
            openFullView()
        } else if (itemId == R.id.edit) {
            if (!NetworkUtil.isConnected()) {
                NetworkUtil.showNetworkError()
                return false
            }
            editArtwork()
        } else if (itemId == R.id.delete) {
            if (!NetworkUtil.isConnected()) {
                NetworkUtil.showNetworkError()
                return false
            }
            deleteArtwork()
        } else if (itemId == R.id.flag) {
            if (!NetworkUtil.isConnected()) {
                NetworkUtil.showNetworkError()
                return false
            }
            // Flagging needs a signed-in account; otherwise the sign-in dialog is shown.
            if ((getAccountProvider() as AccountManager).isSignedIn()) {
                showFlagDialog(false)
            } else {
                showSignInDialog()
            }
        } else if (itemId == R.id.flag_video) {
            if (!NetworkUtil.isConnected()) {
                NetworkUtil.showNetworkError()
                return false
            }
            if ((getAccountProvider() as AccountManager).isSignedIn()) {
                showFlagDialog(true)
            } else {
                showSignInDialog()
            }
        } else if (itemId == R.id.pin) {
            // Progress is shown before the request. A pinned item is unpinned with a DELETE on
            // PIN_URL plus id (token 4); otherwise a pin is inserted (token 3). onComplete and
            // onError hide the progress.
            showProgress(true)
            val artworkItem = mArtworkItem
            val controller = mArtworkController ?: return super.onOptionsItemSelected(item)
            if (artworkItem != null && artworkItem.isPinned) {
                val unpinUrl = Url.withAppendedId(Artwork.PIN_URL, controller.id)
                controller.startDelete(4, unpinUrl)
            } else {
                val pinUrl = Url.withAppendedId(Artwork.PIN_URL, controller.id)
                controller.startInsert(3, pinUrl, null)
            }
        } else if (itemId == R.id.download_timelapse) {
            if (!NetworkUtil.isConnected()) {
                NetworkUtil.showNetworkError()
                return false
            }
            if ((getAccountProvider() as AccountManager).isSignedIn()) {
                // Needs sign-in and terms. With terms, the share helper's t gets the current item;
                // without them, s gets request code 5024.
                if (TermsAgreement.isAccepted(this)) {
                    mShareHelper?.t(mArtworkItem)
                } else {
                    mShareHelper?.s(5024)
                }
            } else {
                showSignInDialog()
            }
            return super.onOptionsItemSelected(item)
        } else if (itemId == R.id.save) {
            if (!NetworkUtil.isConnected()) {
                NetworkUtil.showNetworkError()
                return false
            }
            if ((getAccountProvider() as AccountManager).isSignedIn()) {
                // Without accepted terms, request code 5001 goes to the share helper, and onResume
                // or onActivityResult later resumes the save.
                if (TermsAgreement.isAccepted(this)) {
                    val artworkItem = mArtworkItem
                    if (artworkItem != null) {
                        saveArtwork(artworkItem)
                    }
                } else {
                    mShareHelper?.s(5001)
                }
            } else {
                showSignInDialog()
            }
        } else if (itemId == R.id.set_as) {
            // Unlike the other actions, set-as checks terms before the network. Offline it shows
            // retry dialog 6208, and without terms it passes 5002.
            if (TermsAgreement.isAccepted(this)) {
                if (NetworkUtil.isConnected()) {
                    setAsWallpaper()
                } else {
                    showRetryDialog(6208)
                }
            } else {
                mShareHelper?.s(5002)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only inflates the menu; visibility is decided each time onPrepareOptionsMenu runs.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.artwork_detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        enableIconsInMenu(menu)
        val shareMenu = menu.findItem(R.id.share)
        val editMenu = menu.findItem(R.id.edit)
        val deleteMenu = menu.findItem(R.id.delete)
        // Kept in a field so updatePin can retitle the pin entry later.
        pinMenuItem = menu.findItem(R.id.pin)
        val flagMenu = menu.findItem(R.id.flag)
        val videoFlagMenu = menu.findItem(R.id.flag_video)
        val saveMenu = menu.findItem(R.id.save)
        val timeLapseMenu = menu.findItem(R.id.download_timelapse)
        val setToMenu = menu.findItem(R.id.set_as)
        val fullViewMenu = menu.findItem(R.id.fullview)
        val artworkItem = mArtworkItem
        if (artworkItem != null) {
            mPenTransitionController?.setShareMenu(shareMenu)
            setFavorite(artworkItem.isFavorite)
            // Ownership compares the artist id and the original artist id with the signed-in
            // account, and either id may be null.
            val isMyArtwork = (getAccountProvider() as AccountManager).isMe(artworkItem.artist?.id)
            val isMyRecommendation = (getAccountProvider() as AccountManager).isMe(artworkItem.originArtist?.id)
            editMenu.setVisible(isMyArtwork && !artworkItem.isReposted)
            deleteMenu.setVisible(isMyArtwork)
            flagMenu.setVisible(!isMyArtwork && (getAccountProvider() as AccountManager).isSignedIn())
            videoFlagMenu.setVisible(
                !isMyArtwork && (getAccountProvider() as AccountManager).isSignedIn() && artworkItem.isTimelapseVideoReady
            )
            // && binds tighter than ||. An item that is not the user's and is downloadable shows
            // Save; the user's own repost of someone else's work that is not downloadable hides
            // it.
            saveMenu.isVisible = isMyArtwork && isMyRecommendation || artworkItem.isDownloadable
            // Timelapse download follows the same rule and additionally needs the timelapse video
            // to be ready.
            timeLapseMenu.isVisible =
                (isMyArtwork && isMyRecommendation || artworkItem.isDownloadable) && artworkItem.isTimelapseVideoReady
            pinMenuItem?.isVisible = isMyArtwork && !artworkItem.isReposted
            // Calling updatePin here also means the one-time pin tip may be scheduled when the
            // menu is first prepared.
            updatePin()
            // Set-as is hidden when any active device admin is a profile owner app. A missing
            // policy service or admin list leaves it shown.
            val dpm = getSystemService("device_policy") as? DevicePolicyManager
            var containsWorkProfileOwner = false
            if (dpm != null) {
                val adminList = dpm.activeAdmins
                if (adminList != null) {
                    for (admin in adminList) {
                        val adminPackage = admin.packageName
                        if (dpm.isProfileOwnerApp(adminPackage)) {
                            containsWorkProfileOwner = true
                            break
                        }
                    }
                }
            }
            setToMenu.setVisible(!containsWorkProfileOwner)
        } else {
            mFavoriteMenu?.isVisible = false
            editMenu.setVisible(false)
            deleteMenu.setVisible(false)
            flagMenu.setVisible(false)
            videoFlagMenu.setVisible(false)
            saveMenu.setVisible(false)
            timeLapseMenu.setVisible(false)
            setToMenu.setVisible(false)
            shareMenu?.setVisible(false)
            fullViewMenu.setVisible(false)
            pinMenuItem?.isVisible = false
        }
        // The favorite button stays hidden while a long-press on the drawing is in progress.
        setFavoriteButtonVisibility(!mDrawingLongClick.get())
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Without accepted terms, request code 5011 is passed on, and onActivityResult starts the edit
     * once terms are accepted.
     */
    private fun editArtwork() {
        if (TermsAgreement.isAccepted(this)) {
            startEdit()
        } else {
            mShareHelper?.s(5011)
        }
    }

    /**
     * Prefers the displayed page's item. Any delete dialog already showing is removed even when no
     * item is found, before the early return.
     */
    private fun deleteArtwork() {
        val shareHelper = mShareHelper ?: return
        val activity = shareHelper.b as ArtworkDetailActivity
        var artworkItem: ArtworkItem? = getDisplayedArtworkItem()
        if (artworkItem == null) {
            artworkItem = mArtworkItem
        }
        val prevDeleteDialog =
            activity.getDialogFragmentManager().findFragmentByTag("com.sec.penup.ui.common.dialog.j") as? DeleteArtworkDialogFragment
        if (prevDeleteDialog != null && prevDeleteDialog.showsDialog) {
            activity.getDialogFragmentManager().beginTransaction()
                .remove(prevDeleteDialog)
                .commitAllowingStateLoss()
        }
        val artworkItem1 = artworkItem ?: return
        val onPenUpDialogListener = shareHelper.d as DialogResultListener?
        val args = Bundle()
        args.putParcelable("artwork_item", artworkItem1)
        val dialog = DeleteArtworkDialogFragment()
        dialog.setArguments(args)
        dialog.listener = onPenUpDialogListener
        val foregroundFragmentManager = activity.supportFragmentManager
        foregroundFragmentManager.beginTransaction()
            .add(dialog, "com.sec.penup.ui.common.dialog.j")
            .commitAllowingStateLoss()
    }

    /**
     * Besides the superclass work, refreshes the tab indicator, repositions the pin tip and resets
     * the panel offset.
     */
    override fun doOnConfigurationChanged(oldConfig: Configuration?, newConfig: Configuration) {
        super.doOnConfigurationChanged(oldConfig, newConfig)
        mArtworkSocialLayout?.let {
            ArtworkSocialLayout.updateTabIndicator(it.socialDetailTabLayoutBinding?.indicator)
        }
        // A visible tip is dismissed and shown again 300 ms later, so it is placed using the new
        // configuration.
        tipPopup?.let {
            if (it.isShowing) {
                it.dismiss(false)
                lifecycleScope.launch {
                    delay(300)
                    showPinTipSafely()
                }
            }
        }
        // On a height change, or with no old configuration, the panel sits at 0 when it is open
        // and is pushed down by the full view height when it is closed.
        if (oldConfig == null || oldConfig.screenHeightDp != newConfig.screenHeightDp) {
            val socialLayout = mArtworkSocialLayout
            binding.detailFragmentContainer.translationY =
                if (socialLayout != null && socialLayout.isSwipeAvailable) 0f else mOriginFullViewHeight
        }
    }

    /**
     * Returns the offset for the given social list fragment, based on the detail tab height.
     * @param fragment Fragment of the social list
     * @return The offset for the fragment
     */
    override fun getScrollOffset(fragment: BaseRecyclerFragment): Int {
        // Assume tab 48, drawing comment tab 56, comment padding 8 and comment window 100. Reposts
        // get 148, comments in drawing mode get 56 + 48 − 8 = 96 and other comments 196, and any
        // other fragment gets 48.
        val tabHeight = resources.getDimensionPixelOffset(R.dimen.artwork_detail_tab_height)
        if (fragment is ArtworkRepostListRecyclerFragment) {
            return resources.getDimensionPixelOffset(R.dimen.comment_window_height) + tabHeight
        } else if (fragment is ArtworkCommentListRecyclerFragment) {
            val commentTabOffset = resources.getDimensionPixelOffset(
                R.dimen.drawing_comment_tab_height
            ) + tabHeight - resources.getDimensionPixelOffset(R.dimen.artwork_detail_tab_comment_padding)
            val commentHelper = fragment.commentHelper
            return if (commentHelper != null && commentHelper.isDrawingMode) commentTabOffset else resources.getDimensionPixelOffset(
                R.dimen.comment_window_height
            ) + commentTabOffset
        }
        return tabHeight
    }

    /**
     * Returns true only for a touch inside the detail container but outside the active comment
     * input area. Touches outside the container return false.
     */
    override fun isOutsideCommentInput(rawX: Float, rawY: Float): Boolean {
        val frameLocation = IntArray(2)
        val frameDimension = IntArray(2)
        binding.detailFragmentContainer.getLocationInWindow(frameLocation)
        frameDimension[0] = binding.detailFragmentContainer.width + frameLocation[0]
        frameDimension[1] = binding.detailFragmentContainer.height + frameLocation[1]
        // Bounds are inclusive window coordinates. A container at (0, 200) of size 1080 × 1600
        // covers y 200 to 1800, so a touch at y 100 returns false immediately.
        if (rawX >= frameLocation[0] && rawX <= frameDimension[0] && rawY >= frameLocation[1] && rawY <= frameDimension[1]) {
            val textLocation = IntArray(2)
            val textDimension = IntArray(2)
            val targetComponent: View
            val commentHelper = mCommentHelper
            // In drawing mode the drawing comment area is tested, and otherwise the text comment
            // input area.
            if (commentHelper != null && commentHelper.isDrawingMode) {
                targetComponent = binding.detailTabCommentFloatingLayout.drawingCommentArea
            } else {
                targetComponent = binding.detailTabCommentFloatingLayout.commentInputArea
            }
            targetComponent.getLocationInWindow(textLocation)
            textDimension[0] = targetComponent.width + textLocation[0]
            textDimension[1] = targetComponent.height + textLocation[1]
            return !(rawX >= textLocation[0] && rawX <= textDimension[0] && rawY >= textLocation[1] && rawY <= textDimension[1])
        }
        return false
    }

    override fun onDetailContainerReleased() {
        // Releasing past a third of the container height closes the panel, and otherwise it snaps
        // back. For a height of 900, a translation of 301 closes it and 300 resets it.
        if (binding.detailFragmentContainer.translationY > binding.detailFragmentContainer.height / 3) {
            closeDetail()
        } else {
            resetDetailPosition(true)
        }
    }

    override fun setCommentLayoutVisible(showing: Boolean) {
        mArtworkSocialLayout?.showHideCommentLayout(showing)
    }

    /**
     * Dragging adds dy to the translation but never goes above the open position at 0, and focus
     * is cleared so no input stays focused while moving.
     */
    override fun moveDetailContainer(dy: Float) {
        var targetY = binding.detailFragmentContainer.translationY + dy
        if (targetY < 0) {
            targetY = 0f
        }
        binding.detailFragmentContainer.translationY = targetY
        binding.detailFragmentContainer.clearFocus()
    }

    override fun shareArtwork() {
        val artworkItem = mArtworkItem ?: return
        // Sharing happens, and is counted in analytics, only when a mobile web URL exists for the
        // item's id.
        val mobileWebArtworkUrl = Url.getMobileWebArtworkUrl(artworkItem.id)
        if (mobileWebArtworkUrl != null) {
            CommonUtil.shareUrl(this, mobileWebArtworkUrl, artworkItem.title)
            Analytics.sendEvent("ArtworkDetail", "SHARE_ARTWORK", null)
        }
    }

    override fun onBackPressedOperation() {
        // An open detail panel is closed first and consumes the back press.
        if (closeDetail()) {
            return
        }
        // From an external launch, finishToMain runs and the delayed superclass call below still
        // follows.
        if (mIsFromExternal) {
            finishToMain()
        } else {
            // Without a list controller no result is set; only the delayed superclass back
            // handling runs.
            if (mArtworksListController == null) {
                lifecycleScope.launch {
                    delay(150)
                    super.onBackPressedOperation()
                }
                return
            }
            // The caller receives the current page, the repost and pin-change flags and the list
            // key.
            val intent = Intent()
            intent.putExtra("artwork_item_position", binding.viewPager.currentItem)
            intent.putExtra("artwork_item_reposting", mIsReposted)
            intent.putExtra("artwork_item_pinned", mIsPinChanged)
            intent.putExtra("artwork_list_key", mArtworkListKey)
            setResult(Activity.RESULT_OK, intent)
        }
        // The superclass back handling runs after a 150 ms delay in lifecycleScope, so it is
        // dropped if the lifecycle ends first.
        lifecycleScope.launch {
            delay(150)
            super.onBackPressedOperation()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // A showing tip is dismissed and the reference dropped, so the activity is no longer held
        // through tipPopup.
        tipPopup?.let {
            if (it.isShowing) {
                it.dismiss(false)
            }
        }
        tipPopup = null
    }

    /**
     * Anchors the tip on the toolbar's root view and does nothing if it is null. runCatching
     * catches any Throwable: the listed types are logged, and any other is swallowed without
     * logging.
     */
    private fun showPinTipSafely() {
        val floatingToolbar = binding.seslFloatingToolbarLayout
        val anchorView = floatingToolbar.rootView ?: return
        runCatching {
            showPinTip(floatingToolbar, this, anchorView)
        }.onFailure { error ->
            if (error is NoSuchMethodError ||
                error is NoSuchFieldError ||
                error is NoClassDefFoundError ||
                error is Exception
            ) {
                CommonUtil.printException(Utility.TAG, error)
            }
        }
    }

    companion object {
        /**
         * Falls back to a fixed name when canonicalName returns null.
         */
        val TAG = ArtworkDetailActivity::class.java.canonicalName ?: "ArtworkDetailActivity"
        /**
         * Places a SemTipPopup next to the toolbar's end edge and stores it in activity.tipPopup
         * so later code can dismiss it.
         */
        fun showPinTip(
            detailFloatingToolbar: FloatingToolbarLayout,
            activity: ArtworkDetailActivity,
            anchor: View
        ) {
            val moreButtonViewLocationInWindow = IntArray(2)
            detailFloatingToolbar.getLocationInWindow(moreButtonViewLocationInWindow)
            // The decor view's left padding shifts the toolbar's window x into the frame the popup
            // is positioned in.
            val parentPaddingLeft = activity.window?.decorView?.paddingLeft ?: 0
            var moreButtonLocationX = moreButtonViewLocationInWindow[0] + parentPaddingLeft
            val isRTL = RtlUtil.isRtl()

            val isLandscape = Utility.isLandscape(activity)
            // Holds a dimension resource id, not a value. Landscape left-to-right uses its own
            // offset, and every other case shares one.
            val xOffSetDp = if (isLandscape && !isRTL) {
                R.dimen.artwork_detail_pin_tip_offset_for_more_button_landscape_ltr
            } else {
                R.dimen.artwork_detail_pin_tip_offset_for_more_button
            }
            val insets = ViewCompat.getRootWindowInsets(detailFloatingToolbar)
            var insetEnd = 0
            if (insets != null) {
                // The end-side inset is the left inset in right-to-left layouts and the right
                // inset otherwise; it counts only in landscape.
                insetEnd = Utility.getInsets(insets).let { if (isRTL) it.left else it.right }
            }
            val xOffset = if (isLandscape) insetEnd else 0
            val tipXOffset = xOffset - activity.resources.getDimensionPixelOffset(xOffSetDp)
            // Assume a toolbar at x 40, padding 0, width 1000, portrait and an offset dimension of
            // 60, so tipXOffset is −60. Left-to-right gives 1000 + 40 − 60 = 980, and
            // right-to-left gives 40 + 60 = 100.
            moreButtonLocationX = if (isRTL) moreButtonLocationX - tipXOffset
            else detailFloatingToolbar.measuredWidth + moreButtonLocationX + tipXOffset
            // The target y is the toolbar's bottom edge in window coordinates.
            val moreButtonLocationY = moreButtonViewLocationInWindow[1] + detailFloatingToolbar.measuredHeight
            SemTipPopup(anchor).apply {
                setMessage(activity.getString(R.string.artwork_pin_tip_message))
                setBackgroundColor(Utility.getTipBackgroundColor(activity))
                setTargetPosition(moreButtonLocationX, moreButtonLocationY)
                setExpanded(true)
                // Popup direction: 3 for right-to-left layouts, 2 otherwise
                show(if (RtlUtil.isRtl()) 3 else 2)
            }.also { activity.tipPopup = it }
        }
    }
}
