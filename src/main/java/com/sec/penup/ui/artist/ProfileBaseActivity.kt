/*
 * Shows an artist profile and is finished by subclasses through the three abstract hooks. onCreate
 * takes the artist id from the launch URI or extras, builds the views, creates an
 * ArtistDataController and requests the profile. Both that controller and a FollowingController
 * report to this activity, and onRequestSuccess tells their replies apart by request id: 0 parses
 * the profile, 1 fills the counts, 6 and 7 apply follow and unfollow. Follow and flag go through
 * dialogs kept under fixed fragment tags, and isReady lets the lifecycle hooks skip their work
 * when onCreate finishes the activity.
 */
package com.sec.penup.ui.artist

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.AppBarLayout
import com.sec.penup.R
import com.sec.penup.account.FollowingController
import com.sec.penup.account.PenUpAccount
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtistDataController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.ArtistCountInfoItem
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.FollowableItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.home.CallbackDispatcher
import account2.SsoAccountManager
import compat.ColorResolver
import app.databinding.ProfileBaseBinding
import app.dialog.ActionConfirmDialog
import app.dialog.FlagReasonDialogFragment
import app.dialog.ErrorDialog
import app.util3.DisplayUtils
import app.listener.ActionConfirmListener
import app.util3.NetworkUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import com.sec.penup.ui.common.WindowInsetsHandler
import app.navigation.SystemBarUtils
import app.cache.ApiResponse
import app.util.AppUtils
import com.sec.penup.common.tools.CommonUtils
import org.json.JSONException

/**
 * Implements RequestListener2 so the profile requests and the follow requests share one pair of
 * callbacks, told apart only by request id.
 */
abstract class ProfileBaseActivity : BaseFabActivity(), RequestListener2 {

    /**
     * Assigned by DataBindingUtil.setContentView in onCreate. Any use before that throws, so
     * initViews and bindArtist must run after it.
     */
    lateinit var binding: ProfileBaseBinding

    // The signed-in account: tells the viewer's own profile from others.
    val accountManager: SsoAccountManager
        get() = SsoAccountManager.getInstance(this)

    /**
     * Created in onCreate only when a non-empty artist id is found. While null, the safe calls in
     * requestProfile and requestPublicProfile send nothing.
     */
    @JvmField
    var controller: ArtistDataController? = null

    /**
     * Null until a request 0 reply is parsed. Most methods here return early or fall back to
     * defaults while it is null.
     */
    @JvmField
    var artistItem: ArtistItem? = null

    @JvmField
    var avatarThumbnailUrl: String? = null

    @JvmField
    var homepageUrl: String? = null

    /**
     * bindArtist picks the toolbar icon tint from whether this is null.
     */
    @JvmField
    var coverImageUrl: String? = null

    /**
     * Kept from onCreateOptionsMenu so updateFollowMenuTitle can retitle the item later. It is
     * null until the menu is created, and then the update is skipped.
     */
    @JvmField
    var menu: Menu? = null

    /**
     * When true, checkResponse rejects a failed reply without reporting an error.
     */
    @JvmField
    var following: Boolean = false

    /**
     * Set only for another artist's profile, when the follow-button stub is inflated.
     */
    @JvmField var emptyMessageView: TextView? = null
    /**
     * Set only for the viewer's own profile, from the edit-button stub.
     */
    @JvmField var privateLayout: FrameLayout? = null

    lateinit var editFollowButtonLayout: ConstraintLayout
    /**
     * Filled the first time a Hall of Fame artist is bound. Once inflated, the stub is gone from
     * the view tree, so later lookups return null.
     */
    @JvmField var hofBadge: ImageView? = null

    /**
     * Captured once in onCreate and tinted in bindArtist.
     */
    @JvmField var navigationIcon: Drawable? = null
    @JvmField var overflowIcon: Drawable? = null

    @JvmField var emptyLayout: FrameLayout? = null
    /**
     * Set to false when onCreate finishes the activity for lack of an artist id. onStart, onResume
     * and onStop then skip their work.
     */
    @JvmField var isReady: Boolean = true
    @JvmField var artistId: String? = null
    /**
     * Decides in requestProfile between the authenticated own-profile URL and the plain artist
     * load.
     */
    @JvmField var isOwnProfile: Boolean = false
    /**
     * Built in onCreate with the signed-in account id. toggleFollow sends its insert and delete
     * requests through it.
     */
    @JvmField var accountController: FollowingController? = null

    /**
     * One instance serves both the follower row and the following row in initViews.
     */
    @JvmField
    val backClickListener = ProfileActionClickListener(this, 0)

    @JvmField
    val followDialogListener: ActionConfirmListener = object : ActionConfirmListener {
        // Type 1 (follow) confirms with the first action and type 2 (unfollow) with the second.
        override fun onFirstAction() = toggleFollow()
        override fun onSecondAction() = toggleFollow()
    }

    @JvmField
    val followClickListener = ProfileActionClickListener(this, 1)

    /**
     * Given to the flag dialog as its pending request. onRestoreInstanceState gives it again to a
     * recreated dialog.
     */
    @JvmField
    val dialogListener = org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(this, 12)

    @JvmField
    val homeCallback = CallbackDispatcher(this, 12)

    /**
     * Called from onCreate after initViews but before controller is created, so implementations
     * cannot use controller yet.
     */
    abstract fun loadInitialData()

    /**
     * Receives the item parsed from a request 0 reply. It is null when controller was null at that
     * moment.
     */
    abstract fun onProfileLoaded(artistItem: ArtistItem?)

    /**
     * Runs after the item's follow flag and the activity result have been updated.
     */
    abstract fun onFollowStateChanged(artistItem: ArtistItem?)

    /**
     * Needs binding and artistId set first, because it branches on whether artistId is the
     * signed-in user. Each branch inflates a ViewStub, and a second call would find no stub to
     * inflate.
     */
    fun initViews() {
        binding.contentInclude.avatar.setOnClickListener(ProfileActionClickListener(this, 2))
        binding.contentInclude.profileActionButton.setOnClickListener(ProfileActionClickListener(this, 3))

        binding.loadingImage.setOnClickListener(ProfileActionClickListener(this, 4))
        binding.loadingImage.imageView.dimEffectEnabled = true

        val tabletDevice = DisplayUtils.isTabletDevice(this)
        if (tabletDevice) {
            binding.loadingImage.imageView.setDefaultDrawable(-1)
        }

        val followerLayout = binding.contentInclude.followerLayout
        followerLayout.setOnClickListener(backClickListener)
        // Only the row layouts take clicks. The title and count views inside them are disabled.
        binding.contentInclude.followerTitle.isEnabled = false
        binding.contentInclude.followerCount.isEnabled = false

        val followingLayout = binding.contentInclude.followingLayout
        followingLayout.setOnClickListener(backClickListener)
        binding.contentInclude.followingTitle.isEnabled = false
        binding.contentInclude.followingCount.isEnabled = false

        binding.contentInclude.homepage.setOnClickListener(ProfileActionClickListener(this, 5))

        DisplayUtils.setAccessibilityDefault(binding.loadingImage)

        editFollowButtonLayout = findViewById(R.id.edit_follow_button_layout)

        val resources = resources
        val followButtonWidth = resources.getDimensionPixelSize(
            if (tabletDevice) R.dimen.profile_edit_follow_button_width_tablet
            else R.dimen.profile_edit_follow_button_width_phone,
        )

        // Caps the button at a share of the screen width. For example, a 1080 px phone screen
        // gives 1080 × 0.75 = 810 px, and a 1600 px tablet screen gives 1600 × 0.6 = 960 px.
        val screenWidth: Int
        val maxRatio: Float
        if (tabletDevice) {
            screenWidth = DisplayUtils.getScreenWidth(this)
            maxRatio = 0.6f
        } else {
            screenWidth = DisplayUtils.getScreenWidth(this)
            maxRatio = 0.75f
        }
        val maxButtonWidth = (screenWidth * maxRatio).toInt()

        val layoutParams = editFollowButtonLayout.layoutParams
        // If the layout has no params yet, the fixed width is skipped and only the max width is
        // applied.
        layoutParams?.width = followButtonWidth
        editFollowButtonLayout.layoutParams = layoutParams
        editFollowButtonLayout.maxWidth = maxButtonWidth

        // Another artist's profile gets the follow button. The viewer's own profile gets the edit
        // button and the add FAB.
        if (!accountManager.isCurrentUser(artistId)) {
            val emptyView = findViewById<ViewStub>(R.id.stub_follow_button_layout).inflate()
            emptyLayout = emptyView as FrameLayout
            emptyMessageView = findViewById(R.id.follow_btn_text)
            emptyLayout?.setOnClickListener(ProfileActionClickListener(this, 6))
        } else {
            val privateView = findViewById<ViewStub>(R.id.stub_edit_button_layout).inflate()
            privateLayout = privateView as FrameLayout
            DisplayUtils.setAccessibilityDefault(privateLayout)
            editFollowButtonLayout.setOnClickListener(ProfileActionClickListener(this, 7))
            // The add button (shown on the posts tab) opens the drawing shortcuts.
            binding.floatingActionButton.setImageResource(R.drawable.ic_fab_add)
            binding.floatingActionButton.setTintToIcon(ColorResolver.getColor(this, R.color.fab_icon_color))
            binding.floatingActionButton.setColorNormalResId(R.color.fab_color)
            binding.floatingActionButton.setColorPressedResId(R.color.fab_press_color)
            binding.floatingActionButton.setColorRippleResId(R.color.default_ripple)
            // The popup is set up before the button is attached, so the attached FAB already opens
            // the drawing shortcuts.
            showShortcutPopup()
            attachFloatingButton(binding.floatingActionButton)
        }
    }

    /**
     * Position 0 opens followers and 1 opens following. Any other value sends no feed_type extra.
     * The name extra is an empty string until the profile has loaded.
     */
    fun openFollowList(position: Int) {
        val intent = Intent(applicationContext, FollowActivity::class.java)
        if (position == 0) {
            intent.putExtra("feed_type", "follower")
        } else if (position == 1) {
            intent.putExtra("feed_type", "following")
        }
        intent.putExtra("artist_id", artistId)
        val item: ArtistSimpleItem? = artistItem
        intent.putExtra("artist_name", if (item != null) item.getName() else "")
        startActivityChecked(intent, true)
    }

    /**
     * With no network it only shows a toast. Otherwise it opens dialog type 2 when the artist is
     * already followed and type 1 when not, matching the two actions of followDialogListener.
     */
    fun showFollowConfirm() {
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast()
            return
        }
        if (artistItem?.isFollowing() == true) {
            showFollowDialog(2)
        } else {
            showFollowDialog(1)
        }
    }

    /**
     * Both paths use request id 0, so either reply is parsed by the request 0 branch of
     * onRequestSuccess.
     */
    fun requestProfile() {
        PLogger.logDebug("com.sec.penup.ui.artist.ProfileBaseActivity", PLog.LogCategory.NETWORK, "Request profile is called")
        controller?.setRequestListener(this)
        if (isOwnProfile) {
            controller?.startRequest(0, Artist.PROFILE_ME_URL.setObservable(true, Enums.Observable.ARTIST))
        } else {
            controller?.loadArtistProfile(0)
        }
    }

    /**
     * Builds the URL from PROFILE_URL plus the controller's id and sends it under request id 4
     * with no access token.
     */
    fun requestPublicProfile() {
        PLogger.logDebug(
            "com.sec.penup.ui.artist.ProfileBaseActivity",
            PLog.LogCategory.NETWORK,
            "Request profile without access token is called",
        )
        controller?.setRequestListener(this)
        androidx.databinding.SharedUtils.S0(this, true)
        val requestController = controller
        if (requestController != null) {
            requestController.startRequestWithoutAccessToken(
                4,
                Url.withAppendedId(Artist.PROFILE_URL, requestController.id).setObservable(true, Enums.Observable.ARTIST),
            )
        }
    }

    /**
     * The behavior is read with a nullable cast, so nothing is set while the app bar has no
     * behavior yet.
     */
    fun setAppBarDraggable(draggable: Boolean) {
        val layoutParams = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(AppBarDragCallback(draggable))
    }

    /**
     * Does nothing once the activity is finishing, so no dialog is added to a closing screen.
     */
    fun showFollowDialog(type: Int) {
        if (isFinishing) {
            return
        }
        // Drop a dialog that is still shown before a new one is added under the same tag
        val existingDialog = supportFragmentManager.findFragmentByTag("c2.k") as ActionConfirmDialog?
        if (existingDialog != null && existingDialog.showsDialog) {
            supportFragmentManager.beginTransaction().remove(existingDialog).commitAllowingStateLoss()
        }
        // Uses the same tag as the lookup above, which is what lets onResume find a restored
        // dialog.
        ActionConfirmDialog.newInstance(type, followDialogListener).show(supportFragmentManager, "c2.k")
    }

    /**
     * Cuts the URL at its first underscore when that underscore is past index 0. For example,
     * "abc_thumb.jpg" becomes "abc". A URL with no underscore, or one that starts with an
     * underscore, is passed unchanged.
     */
    fun openFullScreenImage(url: String?) {
        if (url == null) {
            return
        }
        var imageUrl: String = url
        if (imageUrl.length > 0 && imageUrl.indexOf('_') > 0) {
            imageUrl = imageUrl.substring(0, imageUrl.indexOf('_'))
        }
        val intent = Intent(this, ViewFullScreenActivity::class.java)
        intent.putExtra("view_full_screen_url", imageUrl)
        startActivityChecked(intent, true)
    }

    /**
     * Only the follow item is retitled. It is absent for the viewer's own profile, and then
     * nothing changes.
     */
    fun updateFollowMenuTitle() {
        val optionsMenu = menu ?: return
        val item = optionsMenu.findItem(R.id.menu_artist_profile_follow)
        if (item != null) {
            if (artistItem?.isFollowing() == true) {
                item.setTitle(R.string.toolbar_unfollow)
            } else {
                item.setTitle(R.string.toolbar_follow)
            }
        }
    }

    /**
     * Copies the loaded item into the header views. It returns early while artistItem is null.
     */
    open fun bindArtist() {
        if (artistItem == null) {
            PLogger.logDebug("com.sec.penup.ui.artist.ProfileBaseActivity", PLog.LogCategory.NETWORK, "mArtistItem is NULL")
            return
        }

        updateFollowMenuTitle()

        avatarThumbnailUrl = artistItem?.getAvatarThumbnailUrl()
        binding.contentInclude.avatar.loadAvatar(this, artistItem?.getAvatarThumbnailUrl())

        coverImageUrl = artistItem?.getCoverImageUrl()

        binding.loadingImage.loadImage(this, coverImageUrl, null, ImageView.ScaleType.CENTER_CROP)

        // The tint is applied only when both icons were captured in onCreate. A dark color is used
        // when there is no cover image and the default profile color when there is one.
        if (navigationIcon != null && overflowIcon != null) {
            val color = ColorResolver.getColor(this, if (coverImageUrl == null) R.color.basic_token_component_picker_outline_dark else R.color.profile_default_bg)
            navigationIcon?.setTint(color)
            val toolbarOverflowIcon = binding.toolbar.overflowIcon
            if (toolbarOverflowIcon != null) {
                // Reads the toolbar's overflow drawable again, so the tint goes to the drawable
                // the toolbar shows now.
                overflowIcon = toolbarOverflowIcon.current
            }
            overflowIcon?.setTint(color)
        }

        binding.contentInclude.artistName.text = artistItem?.getName()

        val introduction = artistItem?.getDescription()
        if (CommonUtils.isNotNullString(introduction)) {
            binding.contentInclude.description.text = introduction
            binding.contentInclude.description.visibility = View.VISIBLE
        } else {
            binding.contentInclude.description.visibility = View.GONE
        }

        homepageUrl = artistItem?.getHomepageUrl()
        if (CommonUtils.isNotNullString(homepageUrl)) {
            val homepage = Html.fromHtml("<u>$homepageUrl</u>")
            binding.contentInclude.homepage.text = homepage
            binding.contentInclude.homepage.visibility = View.VISIBLE
        } else {
            binding.contentInclude.homepage.visibility = View.GONE
        }

        // The intro block is hidden only when both the description and the homepage are hidden.
        if (binding.contentInclude.description.visibility != View.VISIBLE &&
            binding.contentInclude.homepage.visibility != View.VISIBLE
        ) {
            binding.contentInclude.introLayout.visibility = View.GONE
        } else {
            binding.contentInclude.introLayout.visibility = View.VISIBLE
        }

        // The badge is inflated on first use. On later binds the stub lookup returns null and no
        // second inflate is tried.
        if (artistItem != null && (artistItem?.isHof() == true)) {
            val stub = findViewById<ViewStub>(R.id.stub_profile_hof)
            if (stub != null) {
                val badge = stub.inflate() as ImageView
                hofBadge = badge
                badge.visibility = View.VISIBLE
            }
        } else {
            hofBadge?.visibility = View.GONE
        }
    }

    /**
     * Does nothing while artistItem is null. Otherwise it flips the item's flag, shows a toast
     * with the artist's name, and returns follow_state to the caller as an OK result before
     * calling the subclass hook.
     */
    fun applyFollowState(state: Boolean) {
        artistItem?.let { ai ->
            ai.setFollowing(state)

            val message = getString(
                if (state) R.string.DREAM_FOLLOWED_SMSG else R.string.DREAM_UNFOLLOWED_SMSG,
            )
            DisplayUtils.showToast(this, Toast.LENGTH_SHORT, String.format(message, ai.getName()))

            val result = Intent()
            result.putExtra("follow_state", state)
            setResult(RESULT_OK, result)

            onFollowStateChanged(artistItem)
        }
    }

    /**
     * Fills the four counters and their spoken labels. Follower and following labels give the
     * title before the count and carry a tap hint. Favorite and repost labels give the count first
     * and have no hint.
     */
    open fun updateCounts(countInfoItem: ArtistCountInfoItem) {
        binding.contentInclude.followerCount.text = CommonUtils.formatCount(this, countInfoItem.followerCount)
        binding.contentInclude.followingCount.text = CommonUtils.formatCount(this, countInfoItem.followingCount)
        binding.contentInclude.favoriteCount.text = CommonUtils.formatCount(this, countInfoItem.favoritedCount)
        binding.contentInclude.repostCount.text = CommonUtils.formatCount(this, countInfoItem.repostedCount)

        DisplayUtils.setAccessibilityTitleAndDescription(
            binding.contentInclude.followerLayout,
            resources.getString(R.string.DREAM_SPOKEN_BODY_OPT_STATE_OPT_BUTTON_VALUE_ABB, getString(R.string.DREAM_DETAIL_FAB_FOLLOWERS_ABB), binding.contentInclude.followerCount.text.toString()),
            getString(R.string.DREAM_SPOKEN_BODY_TAP_THIS_BUTTON_TO_OPEN_THE_d),
        )

        DisplayUtils.setAccessibilityTitleAndDescription(
            binding.contentInclude.followingLayout,
            resources.getString(R.string.DREAM_SPOKEN_BODY_OPT_STATE_OPT_BUTTON_VALUE_ABB, getString(R.string.DREAM_ARTIST_INFORMATION_FOLLOWING_ABB), binding.contentInclude.followingCount.text.toString()),
            getString(R.string.DREAM_SPOKEN_BODY_TAP_THIS_BUTTON_TO_OPEN_THE_d),
        )

        DisplayUtils.setAccessibilityTitleAndDescription(
            binding.contentInclude.favoriteLayout,
            resources.getString(R.string.DREAM_SPOKEN_BODY_OPT_STATE_OPT_BUTTON_VALUE_ABB, binding.contentInclude.favoriteCount.text.toString(), getString(R.string.DREAM_ARTIST_INFORMATION_FAVORITES_ABB)),
            "",
        )

        DisplayUtils.setAccessibilityTitleAndDescription(
            binding.contentInclude.repostLayout,
            resources.getString(R.string.DREAM_SPOKEN_BODY_OPT_STATE_OPT_BUTTON_VALUE_ABB, binding.contentInclude.repostCount.text.toString(), getString(R.string.DREAM_ARTIST_INFORMATION_REPOSTS_ABB)),
            "",
        )
    }

    /**
     * Reached from the confirm dialog. Without an account it starts sign-in and sends nothing.
     * Otherwise it shows progress and sends delete (id 7) or insert (id 6), and the reply goes to
     * onRequestSuccess.
     */
    fun toggleFollow() {
        val artistItem: FollowableItem = this.artistItem ?: return

        if (!accountManager.hasAccount()) {
            startSignInIfActive(Enums.MessageType.FOLLOW)
            return
        }

        showProgressDialog(true)

        if (artistItem.isFollowing()) {
            accountController?.deleteFollow(7, this.artistItem)
        } else {
            accountController?.insertFollow(6, this.artistItem)
        }
    }

    /**
     * Accepts a reply that has a result or an "OK" message. For a failed reply it returns false in
     * every case. Code "SCOM_1401" on request 0 calls resetAppState, and any other failure opens
     * the error dialog. For example, request 1 with a null result and message "FAIL" ends in
     * onRequestError with INVALID_RESPONSE.
     */
    fun checkResponse(requestId: Int, obj: Any?, apiResponse: ApiResponse): Boolean {
        if (apiResponse.result != null || "OK" == apiResponse.message) {
            return true
        }
        if (following) {
            return false
        }

        if (requestId == 0 && "SCOM_1401" == apiResponse.code) {
            org.bouncycastle.i18n.SharedHelpers.resetAppState()
            return false
        } else {
            onRequestError(requestId, obj, BaseController.Error.INVALID_RESPONSE, null)
            return false
        }
    }

    /**
     * Replies that arrive after destroy are dropped before any view is touched.
     */
    override fun onRequestSuccess(requestId: Int, obj: Any?, url: Url, apiResponse: ApiResponse) {
        if (isDestroyed) {
            return
        }

        androidx.databinding.SharedUtils.S0(this, false)

        if (!checkResponse(requestId, obj, apiResponse)) {
            return
        }

        val result = apiResponse.result

        when (requestId) {
            0 -> {
                try {
                    // For the viewer's own profile, the stored account is replaced from the reply.
                    // The account is built only when accountController is set; otherwise
                    // setAccount gets null.
                    if (isOwnProfile) {
                        val account = SsoAccountManager.getInstance(this)
                        account.setAccount(accountController?.let { PenUpAccount(result) })
                        // The stored JSON is rewritten only when the key already exists and its
                        // text differs from the new reply.
                        if ((PreferenceStores.accountPrefs.prefs as SharedPreferences).contains("JSON")) {
                            val jSONString = PreferenceStores.accountPrefs.getString("JSON", "")
                            val string = result.toString()
                            if (jSONString != string) {
                                PenUpAccount.saveToSharedPreferences(string)
                            }
                        }
                    }

                    // A null controller leaves artistItem null. A parse failure throws
                    // JSONException and is reported as an invalid response.
                    artistItem = controller?.let { ArtistItem(result) }
                    onProfileLoaded(artistItem)
                } catch (e: JSONException) {
                    PLogger.logWarningTrace("com.sec.penup.ui.artist.ProfileBaseActivity", PLog.LogCategory.SERVER, e.message, e)
                    onRequestError(requestId, obj, BaseController.Error.INVALID_RESPONSE, null)
                }
            }

            1 -> updateCounts(ArtistCountInfoItem(result))

            6 -> applyFollowState(true)

            7 -> applyFollowState(false)
        }
    }

    /**
     * Errors that arrive after finish are not shown. The dialog offers a retry through
     * app.migration.CallbackDispatcher.
     */
    override fun onRequestError(requestId: Int, obj: Any?, error: BaseController.Error, message: String?) {
        androidx.databinding.SharedUtils.S0(this, false)

        if (isFinishing) {
            return
        }

        // The retry dialog is given the failing request id. It uses the same error type whatever
        // the request was.
        val dialogFragment = ErrorDialog.newInstance(Enums.ErrorType.SAVE_FAIL, requestId, app.migration.CallbackDispatcher(this, 12))
        AppUtils.showWinsetFragment(this, dialogFragment)
    }

    /**
     * The order matters: the follow controller comes first, then the binding, then the toolbar and
     * its icons, and only then the views and requests that use them.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val startIntent = intent
        // Applies only to launches through a penup-scheme URI while no account is signed in.
        if (startIntent != null && "penup".equals(startIntent.scheme, ignoreCase = true) &&
            !SsoAccountManager.getInstance(this).hasAccount()
        ) {
            androidx.databinding.SharedUtils.c0(this)
        }

        val followingController = FollowingController(
            this,
            SsoAccountManager.getInstance(applicationContext).getAccountId(),
            false,
        )
        accountController = followingController
        followingController.setRequestListener(this)

        DisplayUtils.applySystemUiFlags(this)
        // This insets listener is removed again in onDestroy.
        if (window != null) {
            val decorView = window.decorView
            ViewCompat.setOnApplyWindowInsetsListener(decorView, WindowInsetsHandler(this, 0))
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        super.setupToolbar()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setBackgroundDrawable(ColorDrawable(ColorResolver.getColor(this, R.color.transparent)))
        }

        navigationIcon = binding.toolbar.navigationIcon
        val toolbarOverflowIcon = binding.toolbar.overflowIcon
        if (toolbarOverflowIcon != null) {
            overflowIcon = toolbarOverflowIcon.current
        }

        // artistItem is normally still null here. The else branch runs only if it was set earlier,
        // and that branch leaves artistId unset.
        if (artistItem == null) {
            val launchIntent = intent
            if (launchIntent == null) {
                isReady = false
                finish()
            } else {
                val data: Uri? = launchIntent.data
                // The URI query parameter takes priority over the extra. A launch with both uses
                // the URI's artist_id.
                var queryParameter: String? = data?.getQueryParameter("artist_id")
                if (queryParameter == null) {
                    queryParameter = launchIntent.getStringExtra("artist_id")
                }
                artistId = queryParameter
                // A missing or empty id finishes the activity and marks it not ready, so no views
                // or requests are set up.
                if (TextUtils.isEmpty(queryParameter)) {
                    isReady = false
                    finish()
                } else {
                    // isOwnProfile is set before requestProfile reads it, and controller is
                    // created before requestProfile uses it.
                    isOwnProfile = accountManager.isCurrentUser(artistId)
                    initViews()
                    loadInitialData()
                    controller = ArtistDataController(this, artistId, true)
                    requestProfile()
                    isReady = true
                }
            }
        } else {
            initViews()
            bindArtist()
            isReady = true
        }

        val string = resources.getString(R.string.profile_picture)
        DisplayUtils.setAccessibilityTitleAndDescription(binding.contentInclude.avatar, string, resources.getString(R.string.artwork_detail_full_view))
    }

    /**
     * The viewer's own profile gets no follow items. Otherwise the menu follows the current state,
     * and before the profile loads that is the follow variant.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        if (SsoAccountManager.getInstance(this).isCurrentUser(artistId)) {
            return super.onCreateOptionsMenu(menu)
        }
        if (artistItem?.isFollowing() == true) {
            menuInflater.inflate(R.menu.menu_artist_profile_unfollow, menu)
        } else {
            menuInflater.inflate(R.menu.menu_artist_profile_follow, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (window != null) {
            window.decorView.setOnApplyWindowInsetsListener(null)
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_artist_profile_follow -> showFollowConfirm()

            // Flagging needs network, an account and a loaded artist. Without an account sign-in
            // starts instead. Any existing flag dialog is removed before a new one is shown
            // under the same tag.
            R.id.menu_flag -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                    // Every early return still goes through the base class handler, so the item
                    // stays handled the same way.
                    return super.onOptionsItemSelected(item)
                }
                if (!SsoAccountManager.getInstance(this).hasAccount()) {
                    startSignInIfActive(Enums.MessageType.DEFAULT)
                    return super.onOptionsItemSelected(item)
                }
                if (artistItem == null || isFinishing()) {
                    return super.onOptionsItemSelected(item)
                }
                val existingDialog = supportFragmentManager.findFragmentByTag("c2.P") as FlagReasonDialogFragment?
                if (existingDialog != null && existingDialog.showsDialog) {
                    supportFragmentManager.beginTransaction().remove(existingDialog).commitAllowingStateLoss()
                }
                val arguments = Bundle()
                // The dialog gets the whole artist item as a Parcelable argument.
                arguments.putParcelable("item", artistItem)
                val flagDialog = FlagReasonDialogFragment()
                flagDialog.arguments = arguments
                flagDialog.pendingRequest = dialogListener
                flagDialog.show(supportFragmentManager, "c2.P")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A dialog recreated by the fragment manager does not get this field back, so the listener is
     * set again here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val flagDialog = supportFragmentManager.findFragmentByTag("c2.P") as FlagReasonDialogFragment?
        if (flagDialog != null && flagDialog.showsDialog) {
            flagDialog.pendingRequest = dialogListener
        }
    }

    /**
     * If a follow dialog survived recreation, showFollowConfirm replaces it with a fresh one tied
     * to this activity's listener. Without network it shows a toast instead.
     */
    final override fun onResume() {
        super.onResume()
        if (!isReady) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("c2.k") != null) {
            showFollowConfirm()
        }
    }

    /**
     * Reloads the avatar dropped in onStop, or shows the placeholder when the item or its URL is
     * missing.
     */
    final override fun onStart() {
        super.onStart()
        if (!isReady) {
            return
        }
        val item: ArtistSimpleItem? = artistItem
        if (item != null && item.getAvatarThumbnailUrl() != null) {
            binding.contentInclude.avatar.loadAvatar(this, artistItem?.getAvatarThumbnailUrl())
        } else {
            binding.contentInclude.avatar.showPlaceholder()
        }
    }

    /**
     * Releases the avatar image while stopped. onStart loads it again.
     */
    final override fun onStop() {
        super.onStop()
        if (!isReady) {
            return
        }
        binding.contentInclude.avatar.setImageDrawable(null)
    }

    /**
     * Reapplies the system bar style to the bottom filler view after each configuration change.
     */
    override fun handleConfigChange(configuration: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(configuration, newConfig)

        val bottomEmptyView = binding.bottomEmptyView
        SystemBarUtils.applySystemBarStyle(this, bottomEmptyView)
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
