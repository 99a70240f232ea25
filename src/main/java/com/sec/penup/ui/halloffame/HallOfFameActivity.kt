/*
 * Shows one Hall of Fame entry: a banner with the artist's avatar, a collapsing app bar, and a
 * fragment listing the entry's artworks, or a blocked-artist panel in its place. onCreate restores
 * saved state, then either requests the entry (by the HOF_ID extra, or the latest entry when that
 * is absent) or, when a fragment already exists, redraws from the restored item. onSuccess2 and
 * onError2 receive the replies, told apart by the REQUEST_* tokens. Both the replies and the block
 * observer set isHofUserBlocked, which updateBlockedState turns into the choice of visible panel.
 * App bar offsets drive the title fade, the navigation icon tint and the banner zoom through two
 * listeners, and the zoom listener is rebuilt each time HallOfFameLayoutTask runs.
 */
package com.sec.penup.ui.halloffame

import permission.PermissionUtils
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils.clamp
import app.artwork.ImageLoadListener
import app.cache.ApiResponse
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CollectionController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.databinding.ActivityHallOfFameBinding
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.HallOfFameItem
import com.sec.penup.model.content.artist.HallOfFame
import com.sec.penup.ui.common.ActivityActionRunnable
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment
import com.sec.penup.ui.common.dialog.listener.BlockListener
import com.sec.penup.ui.widget.seslSetFadingEdgeEnabled
import org.json.JSONException
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Implements ControllerListener so that the CollectionController requests report back through
 * onSuccess2 and onError2.
 */
class HallOfFameActivity : BaseActivity(), ControllerListener {
    /**
     * Read from the HOF_ID intent extra before the first request; while it is null,
     * requestHallOfFame asks for the latest entry instead of a specific one.
     */
    private var hofId: String? = null
    private var userName: String? = null
    /**
     * Stays null until a reply arrives or saved state is restored; updateHeader, the avatar click
     * and share all do nothing while it is null.
     */
    var hallOfFameItem: HallOfFameItem? = null
    var artistController: ArtistController? = null
    var artworkFragment: HallOfFameFragment? = null
    /**
     * Decides which of the fragment and the blocked panel is visible; it is saved in
     * onSaveInstanceState so a recreated screen keeps the same panel.
     */
    private var isHofUserBlocked = false
    /**
     * Holds the one drawable that the currentOffset setter recolors between white and black before
     * setting it back on the toolbar.
     */
    private var originalNavigationIcon: Drawable? = null
    lateinit var binding: ActivityHallOfFameBinding
    private var registerObserver: HallOfFameBlockObserver? = null
    /**
     * Kept so that each run of HallOfFameLayoutTask can remove its previous zoom listener;
     * otherwise listeners would pile up on the app bar.
     */
    private var bannerScaleListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun isChallengeScreen(): Boolean = true

    /**
     * After the default back handling, a screen opened from a deep link posts
     * ActivityActionRunnable with kind 0 to the main thread.
     */
    override fun handleBackNavigation() {
        super.handleBackNavigation()

        if (intent != null && intent.getBooleanExtra(EXTRA_FROM_DEEPLINK, false)) {
            Handler(Looper.getMainLooper()).post(
                ActivityActionRunnable(
                    this,
                    0
                )
            )
        }
    }

    /**
     * Sizes the banner on wide layouts, then loads the avatar and banner from hallOfFameItem; the
     * image loads are skipped while no item is known.
     */
    private fun updateHeader() {
        if (UiUtils.isWideLayout(this)) {
            // Takes 37.7% of the screen's long side: a landscape width or portrait height of 2000
            // px gives a banner 754 px high.
            val areaHeight =
                (0.377f * (if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) UiUtils.getScreenWidth(
                    this
                ) else UiUtils.getScreenHeight(this))).toInt()
            binding.bannerArea.bannerImage.layoutParams.height = areaHeight
            // Posted so that the layout task measures the banner only after the new height has
            // been laid out.
            binding.appbarLayout.post(HallOfFameLayoutTask(this))
        }

        val hallOfFameItem = hallOfFameItem ?: return

        hallOfFameItem.bannerUrl
        binding.bannerArea.avatar.loadAvatar(
            this@HallOfFameActivity,
            hallOfFameItem.artist?.avatarThumbnailUrl
        )
        binding.bannerArea.bannerImage.loadImage(
            this@HallOfFameActivity,
            hallOfFameItem.bannerUrl,
            bannerLoadCallback,
            ImageView.ScaleType.CENTER_CROP
        )
    }

    /**
     * Creates the fragment only once, passing the current item and the feed_type "post"; later
     * successful replies reuse it.
     */
    private fun addHallOfFameFragment() {
        if (artworkFragment == null) {
            artworkFragment = HallOfFameFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "HALL_OF_FAME_ITEM",
                        this@HallOfFameActivity.hallOfFameItem
                    )
                    putString("feed_type", "post")
                }
            }
            artworkFragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment, it, null)
                    .commitAllowingStateLoss()
                it.swipeEnabled = false
            }
        }
    }

    /**
     * Only one request is kept in hofRequest; a new call replaces the earlier controller.
     */
    fun requestHallOfFame() {
        hofId?.let {
            hofRequest = CollectionController(this@HallOfFameActivity, it, false, 2).apply {
                setRequestListener(this@HallOfFameActivity)
                startRequest(REQUEST_HOF_DETAIL, Url.withAppendedId(HallOfFame.DETAIL_URL, id))
            }
        } ?: run {
            hofRequest = CollectionController(this@HallOfFameActivity, 2).apply {
                setRequestListener(this@HallOfFameActivity)
                startRequest(REQUEST_HOF_LATEST, HallOfFame.LATEST_URL)
            }
        }

        // Called with true here and with false at the start of both callbacks, so each reply ends
        // the wait.
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(this, true)
    }

    /**
     * The fragment and the blocked panel are always toggled together, so exactly one of them is
     * visible.
     */
    private fun updateBlockedState() {
        PLog.i(
            TAG,
            PLog.LogCategory.COMMON,
            "updateHallOfFameFragment, isHofUserBlocked = $isHofUserBlocked"
        )
        if (isHofUserBlocked) {
            binding.fragment.visibility = View.GONE
            binding.blockedArea.visibility = View.VISIBLE
        } else {
            binding.fragment.visibility = View.VISIBLE
            binding.blockedArea.visibility = View.GONE
        }
    }

    private val avatarClickListener = View.OnClickListener {
        val hallOfFameItem = hallOfFameItem ?: return@OnClickListener
        // The artist's profile opens on the avatar.
        val intent = Intent(this@HallOfFameActivity, ProfileActivity::class.java)
        intent.putExtra("artist_id", hallOfFameItem.artist?.id)
        startActivity(intent)
    }

    /**
     * Shows the block-user dialog of kind 2 under UNBLOCK_DIALOG_TAG, the same tag that
     * showErrorDialog later looks up.
     */
    private val unblockClickListener = View.OnClickListener {
        // The unblock dialog's confirm sends the unblock request (DelegateHolder type 2).
        androidx.window.area.ImageFileUtils.newBlockUserDialog(2, DelegateHolder(this@HallOfFameActivity, 2))
            .show(supportFragmentManager, UNBLOCK_DIALOG_TAG)
    }

    /**
     * Of its three callbacks, only onUnBlock acts; the other two leave the screen open.
     */
    private val errorDialogListener = object : BlockListener {
        override fun onBlock() {}

        // Confirming the failed unblock's dialog closes the screen.
        override fun onUnBlock() {
            finish()
        }

        override fun onCancel() {}
    }

    /**
     * The banner load listener: ImageLoadListener's HallOfFameActivity kind (any kind but 0, 1
     * and 2) posts the blur layout step when the banner arrives.
     */
    private val bannerLoadCallback = ImageLoadListener(this, 3)

    /**
     * Tints the title and app bar with the banner's dominant color. The action-bar title is
     * cleared because the custom title view shows the name. ImageLoadListener's HallOfFame kind
     * should call this with the loaded bitmap (asked of its owner).
     */
    fun onBannerLoaded(resource: Bitmap?) {
        // A null bitmap leaves the title's visibility and colors unchanged.
        if (resource != null) {
            CommonUtils.setDominantColorToView(binding.title, resource)
            binding.appbarLayout.setBackgroundColor(CommonUtils.getDominantColor(resource))
            binding.title.visibility = View.VISIBLE
            if (supportActionBar != null) {
                supportActionBar?.title = null
            }
        }
    }

    /**
     * Removes any dialog still shown under the shared tag first, so the error dialog replaces the
     * unblock dialog instead of stacking on it.
     */
    private fun showErrorDialog() {
        val dialog =
            supportFragmentManager.findFragmentByTag(UNBLOCK_DIALOG_TAG) as BlockUserAlertDialogFragment?
        if (dialog != null && dialog.showsDialog) {
            supportFragmentManager.beginTransaction().remove(dialog).commit()
        }
        androidx.window.area.ImageFileUtils.newBlockUserDialog(
            2,
            errorDialogListener
        ).show(supportFragmentManager, UNBLOCK_DIALOG_TAG)
    }

    /**
     * Both load tokens share one path: the SCOM_7050 code still yields a usable entry and leads to
     * the blocked panel, while any other code shows the load-failure dialog.
     */
    override fun onError2(token: Int, callback: Any?, error: BaseController.Error, errorCode: String?) {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(this, false)
        PLog.i(TAG, PLog.LogCategory.SERVER, "token : $token, error : $errorCode")
        when (token) {
            REQUEST_HOF_DETAIL, REQUEST_HOF_LATEST -> when (errorCode) {
                // The artist of this Hall of Fame entry is blocked
                "SCOM_7050" -> {
                    try {
                        // Set before the header and panels are updated, so updateBlockedState
                        // shows the blocked panel instead of the fragment.
                        isHofUserBlocked = true
                        hofRequest?.let {
                            // The entry is built from the result the controller stored even though
                            // the request failed; no fragment is added, so the artworks are not
                            // shown.
                            hallOfFameItem = HallOfFameItem(it.response.result)
                            userName = hallOfFameItem?.artist?.name
                        }

                        if (supportActionBar != null) {
                            // Clears the action-bar title; unlike the success path, this path does
                            // not set binding.title.
                            supportActionBar?.title = ""
                        }
                        updateHeader()
                        updateBlockedState()
                    } catch (e: JSONException) {
                        PLog.w(TAG, PLog.LogCategory.NETWORK, e.message)
                    }
                }

                else -> kotlin.reflect.ScreenHelpers.showDialog(
                    this,
                    CountryAgreement.newErrorDialog(
                        Enums.ErrorType.ARTWORK_LOAD_FAIL,
                        token,
                        HallOfFameDataHolder(this, 0),
                        null
                    )
                )
            }
            // A failed unblock replaces the dialog with one whose confirm closes the screen.
            REQUEST_UNBLOCK -> showErrorDialog()
        }
    }

    /**
     * A JSONException while parsing is only logged, which leaves the previous item and panels in
     * place.
     */
    override fun onSuccess2(token: Int, callback: Any?, url: Url, response: ApiResponse) {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(this, false)

        when (token) {
            REQUEST_HOF_DETAIL, REQUEST_HOF_LATEST -> {
                try {
                    isHofUserBlocked = false
                    hallOfFameItem = HallOfFameItem(response.result)
                    userName = hallOfFameItem?.artist?.name
                    // The title view is only set when the artist has a name, so an unnamed reply
                    // keeps the earlier text.
                    userName?.let {
                        binding.title.text = userName
                    }
                    updateHeader()
                    addHallOfFameFragment()
                    // Called after addHallOfFameFragment, so a first reply shows the new fragment
                    // at once.
                    updateBlockedState()
                } catch (e: JSONException) {
                    PLog.w(TAG, PLog.LogCategory.IO, e.message, e)
                }
            }
            // After an unblock, the entry is requested again so the fragment is added, and the
            // toast names the artist of the item already held.
            REQUEST_UNBLOCK -> {
                isHofUserBlocked = false

                requestHallOfFame()
                val text = hallOfFameItem?.artist?.let {
                    String.format(resources.getString(R.string.text_unblocked_toast), it.name)
                }
                Toast.makeText(this@HallOfFameActivity, text, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the fragment, which is only referenced when this instance created
        // it.
        artworkFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setImmersiveFlags(this)
        title = getString(R.string.hall_of_fame)

        // The binding is inflated before any other member uses it; the listeners and
        // HallOfFameLayoutTask all read it.
        binding = ActivityHallOfFameBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // On wide layouts the banner starts at a fixed dimension, and updateHeader later resizes
        // it relative to the screen.
        if (UiUtils.isWideLayout(this)) {
            val height =
                resources.getDimensionPixelSize(R.dimen.hall_of_fame_banner_height)
            val layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            binding.bannerArea.bannerImage.layoutParams = layoutParams
        }

        // Restoring here, before setupToolbar, lets binding.title show the saved name at once.
        savedInstanceState?.run {
            userName = getString(EXTRA_BUNDLE_USERNAME)
            hallOfFameItem = getParcelable(EXTRA_BUNDLE_HALLOFFAME_ITEM)
            isHofUserBlocked = getBoolean(EXTRA_BUNDLE_HOF_USER_BLOCKED)
        }
        setupToolbar()
        binding.collapsingToolbar.setTitleEnabled(false)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            // Captured before the app bar moves, so the offset setter always recolors the same
            // icon.
            originalNavigationIcon = binding.toolbar.navigationIcon
            setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        this@HallOfFameActivity,
                        R.color.transparent
                    )
                )
            )
            title = null
        }

        // On narrow layouts the title stays hidden until onBannerLoaded shows it.
        if (!UiUtils.isWideLayout(this)) {
            binding.title.visibility = View.GONE
        }
        binding.title.text = userName

        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)

        // Registered before setExpanded, so the fade and icon color follow the app bar from its
        // first offset.
        binding.appbarLayout.addOnOffsetChangedListener(offsetChangedListener)
        binding.appbarLayout.setExpanded(true)
        binding.appbarLayout.post(HallOfFameLayoutTask(this))
        // The status bar height is added as top padding so the floating toolbar sits below the
        // status bar.
        binding.seslFloatingToolbarLayout.setPadding(0, statusBarHeight, 0, 0)

        binding.seslFloatingToolbarLayout.enableToolbarItemBackgroundTransition(false)
        binding.seslFloatingToolbarLayout.setWindowBottomInset(UiUtils.getNavigationBarHeight(this))

        // hofId must be read before requestHallOfFame below, or the latest entry would be
        // requested instead.
        intent?.let {
            hofId = it.getStringExtra(EXTRA_HOF_ID)
        }

        // An existing fragment means the screen was recreated and the state above was restored, so
        // no request is sent.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment)
        if (fragment == null) {
            requestHallOfFame()
        } else {
            updateHeader()
            updateBlockedState()
        }

        binding.bannerArea.avatar.setOnClickListener(avatarClickListener)
        binding.blockedAreaLayout.unblock.setOnClickListener(unblockClickListener)

        // Kept in a field so that onDestroy can unregister the same instance.
        registerObserver = HallOfFameBlockObserver(this)
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(registerObserver)

        binding.emptyScrollViewLayout.root.seslSetFadingEdgeEnabled(false)
        binding.seslFloatingToolbarLayout.showFloatingItemBackground(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        // Tints the share icon with the Hall of Fame share color, drawing it over the icon's own
        // pixels.
        menu?.findItem(R.id.share)?.apply {
            val drawable = ContextCompat.getDrawable(this@HallOfFameActivity, R.drawable.ic_share)
            drawable?.setColorFilter(
                ContextCompat.getColor(applicationContext, R.color.hall_of_fame_share_button_color),
                PorterDuff.Mode.SRC_ATOP
            )
            icon = drawable
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Work happens only when the offset changes; with a scroll range of 600 the half range is 300,
     * and an offset of -150 gives title alpha 1 - 150/300 = 0.5, while -300 or beyond gives 0.
     */
    private var currentOffset = 0
        set(value) {
            if (field != value) {
                field = value
                val expandability =
                    clamp(
                        1f - (abs(value).toFloat() / (binding.appbarLayout.totalScrollRange / 2)),
                        0f,
                        1f
                    )
                binding.title.setAlpha(expandability)

                // The icon turns black once the app bar is at least half collapsed and stays white
                // above that point.
                if (abs(value) >= binding.appbarLayout.totalScrollRange / 2) {
                    originalNavigationIcon?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                    binding.toolbar.navigationIcon = originalNavigationIcon
                } else {
                    originalNavigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                    binding.toolbar.navigationIcon = originalNavigationIcon
                }
            }
        }

    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, offset ->
        currentOffset = offset
    }

    /**
     * Kept so that onDestroy can detach the listener from the request still in flight.
     */
    private var hofRequest: CollectionController? = null

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener keeps a late reply from reaching the destroyed activity.
        hofRequest?.setRequestListener(null)
        artworkFragment?.onDestroyView()
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(registerObserver)

        window?.decorView?.run {
            setOnApplyWindowInsetsListener(null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                // Shares the entry's mobile URL with the artist's name; nothing is shared without
                // an item or URL, but the event is still sent.
                hallOfFameItem?.run {
                    Url.getMobileDetailHallOfFameUrl(this.id)?.let {
                        CommonUtils.shareText(
                            this@HallOfFameActivity,
                            it,
                            this.artist?.name
                        )
                    }
                }
                PermissionUtils.sendEvent(SamsungAnalyticsSender.HomeEvent.SHARE_HOF)
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the three values that onCreate reads back from savedInstanceState.
        outState.putString(EXTRA_BUNDLE_USERNAME, userName)
        outState.putParcelable(EXTRA_BUNDLE_HALLOFFAME_ITEM, hallOfFameItem)
        outState.putBoolean(EXTRA_BUNDLE_HOF_USER_BLOCKED, isHofUserBlocked)
    }

    /**
     * Holds the activity weakly, so a posted task does not keep a finished activity alive and does
     * nothing once it is gone.
     */
    internal class HallOfFameLayoutTask(activity: HallOfFameActivity) : Runnable {
        private val activityRef = WeakReference(activity)
        override fun run() {
            activityRef.get()?.run {
                val toolbarLayoutParams = binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
                val toolbarHeight = resources.getDimension(R.dimen.header_toolbar_height).toInt()
                val statusbarHeight = UiUtils.getStatusBarHeight(this, false)

                // The zoom runs between the banner's laid-out height and the toolbar plus status
                // bar height, both read when the task runs.
                val maxHeight = binding.bannerArea.bannerImage.height
                val minHeight = toolbarHeight + statusbarHeight
                bannerScaleListener?.let { binding.appbarLayout.removeOnOffsetChangedListener(it) }
                val listener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                    val percent = (maxHeight - abs(verticalOffset)).toFloat() / (maxHeight - minHeight)
                    val scale = clamp(1f + (percent / 5), 1f, 1.2f)
                    binding.bannerArea.bannerImage.scaleX = scale
                    binding.bannerArea.bannerImage.scaleY = scale
                }
                bannerScaleListener = listener
                binding.appbarLayout.addOnOffsetChangedListener(listener)

                val measuredHeight = binding.bannerArea.bannerImage.measuredHeight
                // The toolbar is never taller than the banner.
                toolbarLayoutParams.height = minOf(toolbarLayoutParams.height, measuredHeight)
                binding.bannerArea.avatar.setGuideLineTop(measuredHeight)
                binding.bannerArea.avatar.bringToFront()
                binding.toolbar.layoutParams = toolbarLayoutParams
                binding.toolbar.bringToFront()
                binding.seslFloatingToolbarLayout.bringToFront()
                // Moves the toolbar to the banner's bottom edge: a 800 px banner, 56 px toolbar
                // and 24 px status bar give 768 px.
                binding.toolbar.translationY =
                    ((measuredHeight - toolbarHeight) + statusbarHeight).toFloat()

                // The app bar is expanded again so it starts from offset 0 after the new layout.
                binding.appbarLayout.setExpanded(true)
            }
        }
    }

    /**
     * Holds the activity strongly, so it must stay registered only between onCreate and onDestroy.
     */
    class HallOfFameBlockObserver(private val activity: HallOfFameActivity) :
        ArtistBlockObserver() {
        override fun onArtistUpdated(item: ArtistItem, blocked: Boolean) {
            // Without a loaded artist, no update can match, and the event is logged as an error.
            val isSameItem = if (activity.hallOfFameItem?.artist == null) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "item is null")
                false
            } else {
                item.id == activity.hallOfFameItem?.artist?.id
            }

            // Acts only on a real change for this entry's artist, so repeated events for the same
            // state do not redraw.
            if (isSameItem && activity.isHofUserBlocked != blocked) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "onArtistUpdated")
                activity.isHofUserBlocked = blocked
                activity.updateBlockedState()
            }
        }
    }

    companion object {
        private val TAG: String = HallOfFameActivity::class.java.name

        private const val EXTRA_FROM_DEEPLINK = "isFromDeepLink"
        private const val EXTRA_HOF_ID = "HOF_ID"

        private const val EXTRA_BUNDLE_USERNAME = "user_name"
        private const val EXTRA_BUNDLE_HALLOFFAME_ITEM = "hall_of_fame_item"
        private const val EXTRA_BUNDLE_HOF_USER_BLOCKED = "is_hof_user_blocked"

        /**
         * Tokens passed to startRequest and matched in onSuccess2 and onError2; REQUEST_UNBLOCK is
         * not started in this class.
         */
        private const val REQUEST_HOF_DETAIL = 0
        private const val REQUEST_HOF_LATEST = 1
        private const val REQUEST_UNBLOCK = 2

        /**
         * Shared tag for both the unblock dialog and the error dialog, so the lookup in
         * showErrorDialog finds whichever is showing.
         */
        private const val UNBLOCK_DIALOG_TAG = "com.sec.penup.ui.common.dialog.p"
    }
}
