/*
 * Shows one challenge: its banner, its notice text, a create-drawing button and two tabbed artwork
 * lists in a view pager. onCreate takes the challenge id from the intent, sizes the banner and
 * wires the pager and tabs. It then restores the challenge from saved state, or asks the
 * controller for the detail with request type 0. Results come back through onSuccess2 and
 * onError2, and a failure's retry sends the same request again. challengeItem is the shared state:
 * it feeds view binding, the posting intents, sharing and the saved instance state. onDestroy
 * detaches the listeners and references that onCreate set up.
 */
package com.sec.penup.ui.challenge

import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ChallengeController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.databinding.ActivityChallengeBinding
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.ChallengeItem
import com.sec.penup.model.content.artwork.Challenge
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.main.MainActivity

import app.analytics.AnalyticsTracker
import app.cache.ApiResponse
import app.comment.list.BaseListFragment
import permission.PermissionUtils
import app.settings.AppBarOffsetListener
import callback.ErrorActionCallback
import androidx.recyclerview.widget.RecyclerView

import kotlin.reflect.ScreenHelpers

import org.json.JSONException
import com.sec.penup.ui.widget.seslSetSubTabStyle

class ChallengeActivity : BaseFabActivity(), ControllerListener {
    private lateinit var _binding: ActivityChallengeBinding
    val binding get() = _binding

    var pagerAdapter: ChallengePagerAdapter? = null
    /**
     * Copied from challengeItem in bindChallengeViews. It picks the banner URL and whether the
     * button is visible, and stays false until a challenge is bound.
     */
    private var inProgress: Boolean = false
    var savedScrollOffset: Int = 0
    var savedPagePosition: Int = 0
    /**
     * Read from the "challenge_id" intent extra, so it is null when the extra is missing. It is
     * used both for the controller URL and for every detail request.
     */
    var challengeId: String? = null
    private var challengeController: ChallengeController? = null

    /**
     * Null until the detail response is parsed or a saved item is restored. onSuccess2 only parses
     * when this is null, so a restored item is never replaced.
     */
    var challengeItem: ChallengeItem? = null

    /**
     * Keyed by TAB ordinal; onCreate reads the POPULAR entry to give it the selected text style.
     */
    private val tabViews: SparseArray<View> = SparseArray()
    /**
     * A separate HashSet built in onCreate from the stored set of notice ids.
     */
    var checkedNoticeIds: HashSet<String>? = null

    /**
     * Ordinals double as page indices: POPULAR is 0, which matches DEFAULT_TAB_INDEX.
     */
    enum class TAB {
        POPULAR,
        NEWEST
    }

    /** The tab lists' shared scroll listener; none is set unless a screen sets one. */
    var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Registered together with the adapter in onCreate and unregistered in onDestroy before the
     * adapter is removed.
     */
    private val pageChangeCallback = ChallengePageChangeCallback(this)

    // Retry of the failed detail request (type 0).
    private val retryListener = ErrorActionCallback { requestType ->
        challengeController?.let {
            // The progress dialog is hidden again in onSuccess2 or onError2. If there is no
            // controller, the retry does nothing.
            showProgressDialog(true)
            it.requestDetail(requestType, challengeId)
        }
    }

    /**
     * Installed on the decor view in onCreate and cleared in onDestroy.
     */
    private val windowInsetsListener = ChallengeInsetsListener(this, 0)

    override fun handleBackNavigation() {
        // While the button menu is expanded, back goes to setupFab instead of leaving the screen.
        if (binding.fab.isExpanded) {
            setupFab(binding.fab)
        } else {
            super.handleBackNavigation()

            // A screen opened from a deep link has no main screen beneath it, so MainActivity is
            // started with NEW_TASK and CLEAR_TASK. This replaces the whole task.
            if (intent != null && intent.getBooleanExtra("isFromDeepLink", false)) {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        }
    }

    /**
     * Uses the same POST_CHALLENGE action as the other posting intents and adds the entry type and
     * draft scope. The id and title are only added once challengeItem exists, so intents built
     * before the detail arrives carry no challenge.
     */
    override fun createDraftListIntent(): Intent {
        return super.createDraftListIntent().also {
            it.action = "android.scommunity.intent.action.POST_CHALLENGE"
            it.putExtra("keyDraftListEntryType", Enums.EntryType.CHALLENGE)
            it.putExtra("draft_scope", 1)
            challengeItem?.let { challengeItem ->
                it.putExtra("challenge_id", challengeItem.id)
                it.putExtra("challenge_title", challengeItem.title)
            }
        }
    }

    override fun createPhotoDrawingIntent(): Intent {
        return super.createPhotoDrawingIntent().also {
            it.action = "android.scommunity.intent.action.POST_CHALLENGE"
            challengeItem?.let { challengeItem ->
                it.putExtra("challenge_id", challengeItem.id)
                it.putExtra("challenge_title", challengeItem.title)
            }
        }
    }

    override fun createPostArtworkIntent(): Intent {
        return super.createPostArtworkIntent().also {
            it.action = "android.scommunity.intent.action.POST_CHALLENGE"
            challengeItem?.let { challengeItem ->
                it.putExtra("challenge_id", challengeItem.id)
                it.putExtra("challenge_title", challengeItem.title)
            }
        }
    }

    override fun getDrawingExtras(): Bundle? {
        // Returns null before the challenge is loaded, so callers get no challenge extras at that
        // point.
        challengeItem ?: return null
        return Bundle().apply {
            putString("challenge_id", challengeItem!!.id)
            putString("challenge_title", challengeItem!!.title)
        }
    }

    override fun onError2(requestType: Int, data: Any?, error: BaseController.Error, msg: String?) {
        // The progress dialog is hidden for every request type, but only type 0 gets an error
        // dialog.
        showProgressDialog(false)

        when (requestType) {
            0 -> {
                val fragmentManager = supportFragmentManager
                // Any alert already shown under this tag is dismissed first, so a new error dialog
                // does not stack on top of an old one.
                val fragment = fragmentManager.findFragmentByTag("com.sec.penup.winset.d") as com.sec.penup.winset.WinsetBaseAlertDialogFragment?
                if (fragment != null && fragment.showsDialog) {
                    fragment.dismiss()
                }
                // retryListener gets the failed request type back and repeats the detail request.
                val errDialog = CountryAgreement.newErrorDialog(Enums.ErrorType.ARTWORK_LOAD_FAIL, requestType, retryListener, null)
                ScreenHelpers.showDialog(this, errDialog)
            }
        }
    }

    /**
     * Called from onCreate for a restored item and from onSuccess2 after parsing. It assumes the
     * binding has already been inflated.
     */
    private fun bindChallengeViews() {

        challengeItem?.let { inProgress = it.isInProgress }

        val noticeItem = challengeItem?.noticeItem
        // There are three cases. With no notice, the text container is hidden, the banner gets its
        // corner radius and the toolbar is laid out again. A latest-challenge notice shows the
        // introduction text, and any other notice shows the event review text.
        when {
            noticeItem == null -> {
                binding.bannerTextContainer.setVisibility(View.GONE)
                binding.imageBanner.setRadius(resources.getDimensionPixelSize(R.dimen.challenge_banner_radius).toFloat())
                binding.collapsingToolbarLayout.requestLayout()
            }

            noticeItem.isLatestChallenge -> {
                binding.bannerText.setVisibility(View.VISIBLE)
                binding.bannerText.setText(getString(R.string.challenge_introduction))
                binding.bannerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_back, 0)
            }

            else -> {
                binding.bannerText.setVisibility(View.VISIBLE)
                binding.bannerText.setText(getString(R.string.challenge_event_review))
                binding.bannerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_back, 0)
            }
        }

        if (UiUtils.isLargeScreen(this)) {
            binding.bannerText.setTextAppearance(R.style.TextAppearance_ChallengeBannerSec400Text)
        } else {
            binding.bannerText.setTextAppearance(R.style.TextAppearance_ChallengeBannerSec600Text)
        }

        binding.bannerTextContainer.setOnClickListener(ChallengeClickListener(this, 1))

        binding.imageBanner.imageView.viewScaleType = ImageView.ScaleType.CENTER_CROP
        // A running challenge loads bannerUrl, makes the banner clickable and hides the notice
        // line. An ended one loads offBannerUrl and shows the "event over" notice, and no banner
        // click listener is set here.
        challengeItem?.let {
            if (inProgress) {
                binding.imageBanner.imageView.loadEncodedImage(this, it.bannerUrl)
                binding.imageBanner.setOnClickListener(ChallengeClickListener(this, 0))
                binding.bannerNoticeText.setVisibility(View.GONE)
            } else {
                binding.imageBanner.imageView.loadEncodedImage(this, it.offBannerUrl)
                binding.bannerNoticeText.setText(R.string.challenge_event_over)
                binding.bannerNoticeText.setVisibility(View.VISIBLE)
            }

            AccessibilityUtils.setAccessibilityLabel(binding.imageBanner, it.title)
        }

        setupFabMenu(binding.fab, binding.blockAccessibilityLayout)
        binding.fab.setContentDescription(resources.getString(R.string.create_drawing))
        // The button is shown only while the challenge is in progress.
        setFabVisible(binding.fab, inProgress)

        UiUtils.setTooltipFromContentDescription(binding.fab)
    }

    override fun onSuccess2(requestType: Int, data: Any?, url: Url, response: ApiResponse) {
        showProgressDialog(false)
        val jsonObject = response.result
        // Only a non-null result for request type 0 is handled; any other type just hides the
        // progress dialog.
        if (jsonObject != null && requestType == 0) {
            try {
                if (challengeItem == null) {
                    // DETAIL API case
                    challengeItem = ChallengeItem(jsonObject)
                    bindChallengeViews()
                    challengeItem?.title?.let {
                        AnalyticsTracker.sendScreenName(
                            this,
                            "com.sec.penup.ui.challenge.ChallengeActivity".trim { ch -> ch <= ' ' },
                            it
                        )
                    }
                }
            } catch (e: JSONException) {
                LogUtils.error("com.sec.penup.ui.challenge.ChallengeActivity", PLog.LogCategory.SERVER, e.message, e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The id has to be read before the controller is built below, because the controller URL
        // appends it.
        intent?.let {
            challengeId = it.getStringExtra("challenge_id")
        }

        savedInstanceState?.let {
            // Restoring here decides further down whether a network request is needed.
            challengeItem = it.getParcelable("challenge_item")
        }

        // Every binding access in this class, including back handling and onDestroy, depends on
        // this inflate having run.
        _binding = ActivityChallengeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UiUtils.setSystemBarColor(this, getColor(R.color.main_bg_color_oneui_9))
        UiUtils.setImmersiveFlags(this)
        window?.decorView?.apply {
            setOnApplyWindowInsetsListener(windowInsetsListener)
        }
        super.setupToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle("")
        }

        // Set the size of BannerLayout
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        // The banner starts below the status bar and the action bar. For example, an 80 px status
        // bar and a 168 px action bar give a 248 px top padding.
        val topPadding = (statusBarHeight + resources.getDimensionPixelSize(R.dimen.actionbar_height))
        binding.bannerLayout.setPadding(0, topPadding, 0, 0)
        val params = binding.bannerLayout.getLayoutParams() as LinearLayout.LayoutParams

        val currentWindowWidth = UiUtils.getScreenWidth(this)
        // There are three widths. Landscape with a smallest width of at least 580 dp uses 62.5% of
        // the window, so 2000 px gives 1250. Phone landscape uses a fixed dimension. Otherwise the
        // width is the window minus the side margin on both sides; for example, 1080 - 2*24 =
        // 1032.
        val expandedBannerWidth = if (UiUtils.getSmallestScreenWidthDp(this) >= 580 && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (currentWindowWidth * 0.625).toInt()
        } else {
            if (UiUtils.isPhoneLandscape(this)) {
                applicationContext.resources.getDimensionPixelSize(R.dimen.challenge_banner_phone_landscape_width)
            } else {
                currentWindowWidth - (resources.getDimensionPixelSize(R.dimen.challenge_detail_banner_margin_side) * 2)
            }
        }
        // The banner image height follows the width divided by 2.85, so 1032 px wide gives 362 px
        // after truncation.
        params.width = expandedBannerWidth
        ((binding.imageBanner.getLayoutParams()) as ConstraintLayout.LayoutParams).height = (expandedBannerWidth / 2.85).toInt()

        // The adapter and page callback are only set up when no adapter exists yet.
        if (pagerAdapter == null) {
            pagerAdapter = ChallengePagerAdapter(this, this)
            binding.viewpager.setAdapter(pagerAdapter)
            binding.viewpager.registerOnPageChangeCallback(pageChangeCallback)
        }

        binding.challengeTabLayout.tabLayout?.apply {
            seslSetSubTabStyle()
            tabMode = TabLayout.MODE_FIXED
            binding.challengeTabLayout.setTabHeight(this@ChallengeActivity.resources.getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height))
            val marginLeft = UiUtils.getSubTabMargin(this@ChallengeActivity)
            binding.challengeTabLayout.setTabMargins(marginLeft, marginLeft)
            TabLayoutMediator(this, binding.viewpager, com.facebook.login.widget.TaggedDispatcher(this@ChallengeActivity, 29)).attach()
            // Gives the POPULAR tab's text the selected style, because that tab matches
            // DEFAULT_TAB_INDEX.
            tabViews[TAB.POPULAR.ordinal]?.let {
                it.findViewById<TextView>(R.id.custom_text)?.setTextAppearance(R.style.TextAppearance_TabText_Selected)
            }
        }

        challengeController = ChallengeController(this, Url.withAppendedId(Challenge.DETAIL_URL, challengeId), "artworkList")
        challengeController?.setRequestListener(ResultCallback(this, 0))

        // A restored item is bound at once without a request; otherwise the progress dialog shows
        // until the type 0 response or error arrives.
        if (challengeItem == null) {
            challengeController?.let {
                showProgressDialog(true)
                it.requestDetail(0, challengeId)
            }
        } else {
            bindChallengeViews()
        }

        // Get NoticeId that has been checked already
        val noticePref = PreferenceRegistry.noticePreferences
        checkedNoticeIds = HashSet(noticePref.getStringSet("key_checked_new_notice_id_set") as Collection<String>)

        binding.seslFloatingToolbarLayout.setPadding(0, UiUtils.getStatusBarHeight(this, false), 0, 0)
        binding.seslFloatingToolbarLayout.applyBlurInfo(this)
        binding.seslFloatingToolbarLayout.setWindowBottomInset(UiUtils.getNavigationBarHeight(this))

        // Posted on the main looper to run 150 ms after onCreate.
        Handler(Looper.getMainLooper()).postDelayed(ChallengeLayoutRunnable(this, 1), 150)

        binding.appbarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, 3))

        // The shared scroll listener is only passed on when one is set. Each tab fragment gets it
        // only if getFragmentAt returns one.
        pagerAdapter?.apply {
            activity.scrollListener?.let { scrollListener ->
                getFragmentAt(TAB.POPULAR.ordinal)?.apply {
                    setScrollListener(scrollListener)
                }
                getFragmentAt(newestTabIndex)?.apply {
                    setScrollListener(scrollListener)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share_challenge, menu)
        menu?.findItem(R.id.share)?.apply {
            val icon = ContextCompat.getDrawable(this@ChallengeActivity, R.drawable.ic_share_challenge)
            // SRC_ATOP tints every opaque pixel of the share icon with the share button color.
            icon?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(applicationContext, R.color.hall_of_fame_share_button_color), PorterDuff.Mode.SRC_ATOP)
            setIcon(icon)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the controller's pending request tasks.
        challengeController?.let {
            it.clearRequestTask()
        }

        pagerAdapter?.apply {
            // Detach the scroll listeners of both tab fragments
            newestFragment?.let {
                // Each fragment is locked while its listener is removed from its recycler view;
                // both fragments follow the same steps.
                synchronized(it) {
                    val listener = scrollListener
                    if (listener != null) {
                        it.recyclerView?.removeOnScrollListener(listener)
                    }
                }
            }
            popularFragment?.let {
                synchronized(it) {
                    val listener = scrollListener
                    if (listener != null) {
                        it.recyclerView?.removeOnScrollListener(listener)
                    }
                }
            }

            // Clears the adapter's fragment references once both listeners are removed.
            popularFragment = null
            newestFragment = null
        }

        window?.decorView?.apply {
            setOnApplyWindowInsetsListener(null)
        }

        binding.imageBanner.setOnClickListener(null)
        binding.imageBanner.imageView.requestListener = null
        // Drops the banner's request listener and drawable so the image view no longer points back
        // to this screen.
        binding.imageBanner.imageView.setImageDrawable(null)
        // The page callback is unregistered before the adapter is removed from the pager.
        binding.viewpager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.viewpager.setAdapter(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                challengeItem?.let {
                    // Shares only when the challenge is loaded and a web URL exists for its id.
                    // The analytics event below is sent either way.
                    Url.getMobileWebDetailChallengeUrl(it.id)?.let { url ->
                        CommonUtils.shareText(this, url, it.title)
                    }
                }
                PermissionUtils.sendHomeEvent(SamsungAnalyticsSender.HomeEvent.SHARE_CHALLENGE)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The item is only saved when the activity is not finishing. onCreate restores it under
        // the same key and then skips the detail request.
        if (!isFinishing) {
            outState.putParcelable("challenge_item", challengeItem)
        }
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        // Posted to the app bar's message queue, so the runnable runs after this call returns
        // rather than during the configuration handling.
        binding.appbarLayout.post(ChallengeLayoutRunnable(this, 0))
    }

    override fun getFragmentFlags(fragment: BaseListFragment): Int {
        val bannerHeight = resources.getDimensionPixelOffset(R.dimen.challenge_banner_height)
        val tabViewHeight = resources.getDimensionPixelOffset(R.dimen.tab_height)

        // Returns the banner height plus the tab height in pixels; for example, 400 + 100 gives
        // 500.
        return (bannerHeight + tabViewHeight)
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
