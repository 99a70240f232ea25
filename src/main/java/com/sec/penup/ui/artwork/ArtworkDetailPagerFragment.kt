/*
 * Shows one artwork's detail page: the image sized to the artwork's ratio, an optional timelapse
 * video player, repost and remix attribution links, and either a stacked layout or a wide
 * two-column layout built by moving views between containers. onCreateView inflates the binding,
 * builds the ArtworkDetailInfo controller and registers an observer. onActivityCreated then reads
 * the "artwork" argument, sizes and loads the image and posts the controller load. Configuration
 * and inset changes reapply sizes and padding. The isWideLayout flag picks which padding routine
 * runs. onDestroyView unregisters the observers, releases the player and clears binding, which
 * most methods return early on.
 */
package com.sec.penup.ui.artwork

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.Utility.ArtworkUploadType
import databinding.FragmentArtworkDetailBinding
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.common.DetailUtils
import kotlin.reflect.ScreenHelpers
import playback.VideoPlayer

class ArtworkDetailPagerFragment : ArtworkHostFragment() {
    var binding: FragmentArtworkDetailBinding? = null
    var controller: ArtworkDetailInfo? = null
    var artwork: ArtworkItem? = null
    /**
     * Holds the last result of DetailUtils.isWideLayout, so onConfigurationChanged only rearranges
     * views when that answer changes.
     */
    private var isWideScreen: Boolean = false
    /**
     * True only while linearLayout8 and linearLayout9 actually sit in the wide containers; it is
     * set only when an activity was present when they were moved.
     */
    private var isWideLayout: Boolean = false
    var detailActivity: ArtworkDetailActivity? = null
    var timelapsePlayer: VideoPlayer? = null
    var hasTimelapse: Boolean = false
    /**
     * Kept in a field so releaseTimelapse can remove the same instance from the ExoPlayer before
     * releasing it.
     */
    val playerListener: ArtworkPlayerListener = ArtworkPlayerListener(this)
    /**
     * Posted to the root view so the player is sized after layout; the same instance is removed in
     * onDestroyView so a pending run cannot touch a cleared binding.
     */
    private val layoutUpdater: Runnable =
        Runnable {
            updatePlayerSize()
            addProgressLayoutListener()
        }

    private val artworkDataObserver: ArtworkDataObserver =
        object : ArtworkDataObserver() {
            override fun onArtworkInsert(artwork: ArtworkItem) {
                // Reloads this page only when the inserted artwork is a remix of the item whose
                // remixPageId the controller holds; any null in that chain, or a different id,
                // returns without loading.
                if (this@ArtworkDetailPagerFragment.artwork?.id == null ||
                    artwork.remixArtworkItem == null ||
                    artwork.remixArtworkItem.id == null ||
                    controller?.artworkItem == null ||
                    controller?.artworkItem?.remixPageId == null ||
                    controller?.artworkItem?.remixPageId != artwork.remixArtworkItem.id
                ) {
                    return
                }

                controller?.loadArtwork(this@ArtworkDetailPagerFragment.artwork?.id)
            }
        }

    companion object {
        const val NO_REQUEST_CODE = 0

        @JvmStatic
        fun getViewWidthWithMargins(
            fragment: ArtworkDetailPagerFragment,
            view: View?,
        ): Int {
            // GONE views take no space, so they count as 0; INVISIBLE views still add their
            // measured width and margins.
            if (view == null || view.visibility == View.GONE) {
                return 0
            }

            val layoutParams = view.layoutParams
            val marginLayoutParams =
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams
                } else {
                    null
                }

            // Margins count only for MarginLayoutParams, else as 0; e.g. measuredWidth 200,
            // marginStart 16, marginEnd 8 gives 224.
            return view.measuredWidth + (marginLayoutParams?.marginStart ?: 0) +
                (marginLayoutParams?.marginEnd ?: 0)
        }
    }

    fun showRepostedBy(artworkItem: ArtworkItem) {
        // Fills textView10 with a clickable "reposted by" link to the reposting artist and
        // textView11 with the relative repost date; with no artist, textView10 keeps its previous
        // text.
        val binding = this.binding ?: return
        val originArtistView: TextView = binding.textView10
        val originCreationDateView: TextView = binding.textView11
        val container: View = binding.linearLayout13

        container.visibility = View.VISIBLE

        // LinkMovementMethod is needed for the ArtistClickableSpan from createArtistLink to
        // receive taps.
        originArtistView.movementMethod = LinkMovementMethod.getInstance()
        artworkItem.artist?.let {
            originArtistView.text =
                createArtistLink(
                    resources.getString(
                        R.string.artwork_detail_reposted_by_s,
                    ),
                    it,
                )
        }
        originCreationDateView.text =
            DateUtil.getRelativeDateText(
                context,
                artworkItem.repostedDate,
            )
    }

    /** Brings the detail page's scroll view back to its top. */
    fun scrollToTop() {
        binding?.scrollView?.scrollTo(0, 0)
    }

    /**
     * Runs only when both binding and artwork are present. It detaches the listener before release
     * so no callbacks reach this fragment from a released player.
     */
    fun releaseTimelapse() {
        val binding = this.binding
        val artwork = this.artwork
        if (binding == null || artwork == null) {
            return
        }

        timelapsePlayer?.exoPlayer?.removeListener(playerListener)
        timelapsePlayer?.release()
        timelapsePlayer = null

        // Swaps the player back to the still image.
        binding.playerView.visibility = View.GONE
        binding.roundedCornersImageView.visibility = View.VISIBLE

        // The timelapse entry is restored only when the artwork's video is ready.
        if (artwork.isTimelapseVideoReady) {
            binding.scrollView6.visibility = View.VISIBLE
        }
    }

    fun addProgressLayoutListener() {
        // Without a created player there is no controller UI to watch.
        if (timelapsePlayer == null || binding == null) {
            return
        }

        // The listener is attached only when both exo_progress and exo_position exist in the
        // player's controller layout; the duration and stop views are looked up without that
        // check.
        binding?.playerView?.let { controllerLayout ->
            controllerLayout.findViewById<View?>(R.id.exo_progress)?.let { progressLayout ->
                controllerLayout.findViewById<View?>(R.id.exo_position)?.let { positionView ->
                    progressLayout.viewTreeObserver.addOnGlobalLayoutListener(
                        ArtworkControllerLayoutListener(
                            progressLayout,
                            this,
                            controllerLayout.findViewById<View>(R.id.exo_duration),
                            controllerLayout.findViewById<View>(R.id.button_stop),
                            positionView,
                            controllerLayout,
                        ),
                    )
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            // The page's artwork comes only from the "artwork" parcelable argument.
            artwork = arguments.getParcelable("artwork")
        }
        if (artwork == null) {
            PLog.w(
                ArtworkDetailPagerFragment::class.java.name,
                PLog.LogCategory.UI,
                "Artwork is Null. This case might be from other Application.",
            )
        }

        // With no artwork the rest of setup is skipped and only the warning above is logged.
        val artwork = this.artwork ?: return

        // ratio is height divided by width (see updatePlayerSize), so a non-positive ratio skips
        // both sizing and the first image load.
        if (artwork.ratio > 0) {
            updatePlayerSize()

            binding?.roundedCornersImageView?.loadImageWithSize(
                requireActivity(),
                artwork.getThumbnailUrl(),
                artwork.getLargeThumbnailUrl(),
                null,
                ImageView.ScaleType.FIT_CENTER,
                false,
                null,
                false,
                0.0,
            )
        }

        val artworkTimelapseContainer = binding?.scrollView6
        val timelapsePlayUrl = artwork.video?.playbackUrl
        // The timelapse entry is shown only when the video is ready, its playback URL is non-empty
        // and the container exists; otherwise its click handler is cleared.
        if (artwork.isTimelapseVideoReady &&
            !timelapsePlayUrl.isNullOrEmpty() &&
            artworkTimelapseContainer != null
        ) {
            artworkTimelapseContainer.visibility = View.VISIBLE
            // Kind 3 starts the timelapse player on this fragment with the URL.
            artworkTimelapseContainer.setOnClickListener(ArtworkClickListener(3, this, timelapsePlayUrl))
        } else {
            artworkTimelapseContainer?.visibility = View.GONE
            artworkTimelapseContainer?.setOnClickListener(null)
        }

        // Checked after the timelapse setup, so an empty or null id throws only after those view
        // changes are made.
        if (TextUtils.isEmpty(artwork.id)) {
            throw IllegalArgumentException("artwork id must not be null")
        }

        // Posting with zero delay on the current looper runs the load after this callback returns;
        // nothing is posted when there is no controller or no looper.
        controller?.let {
            Looper.myLooper()?.let { looper ->
                val handler = Handler(looper)
                val runnable = ArtworkLoadRunnable(artwork, it)
                handler.postDelayed(runnable, 0)
            }
        }

        val desc = resources.getString(R.string.artwork_by_artist_name, artwork.artist?.name)

        AccessibilityUtils.setAccessibilityDescription(
            binding?.roundedCornersImageView,
            desc,
            resources.getString(R.string.double_tap_to_view_details),
        )

        // true means the stacked branch does nothing here, since the view starts stacked; only a
        // wide screen moves views now.
        updateLayoutMode(true)

        // Update the Detail information, if the artwork information exists.
        val item = artwork
        val isReposted = item.isReposted
        val isCopied = item.isCopied
        // Repost and copy flags combine into four cases: both set gives REPOST_REMIXED_ARTWORK,
        // only isReposted gives REPOST_ARTWORK, only isCopied gives REMIX_ARTWORK, neither gives
        // ORIGINAL_ARTWORK.
        val uploadType =
            when {
                isReposted && isCopied -> ArtworkUploadType.REPOST_REMIXED_ARTWORK
                isReposted -> ArtworkUploadType.REPOST_ARTWORK
                isCopied -> ArtworkUploadType.REMIX_ARTWORK
                else -> ArtworkUploadType.ORIGINAL_ARTWORK
            }
        // Original artworks leave linearLayout5 at its layout visibility.
        if (uploadType === ArtworkUploadType.ORIGINAL_ARTWORK) {
            return
        }
        binding?.linearLayout5?.visibility = View.VISIBLE

        when (uploadType) {
            ArtworkUploadType.REPOST_ARTWORK -> {
                showRepostedBy(item)
            }

            ArtworkUploadType.REMIX_ARTWORK -> {
                binding?.let { binding ->
                    val originArtistView: TextView = binding.textView10
                    val container: View = binding.linearLayout13

                    container.visibility = View.VISIBLE

                    originArtistView.movementMethod = LinkMovementMethod.getInstance()
                    // A null originArtist sets the text to null, clearing it, unlike
                    // showRepostedBy, which leaves the text unchanged.
                    originArtistView.text =
                        item.originArtist?.let {
                            createArtistLink(
                                resources.getString(
                                    R.string.artwork_detail_original_created_by,
                                ),
                                it,
                            )
                        }
                }
            }

            ArtworkUploadType.REPOST_REMIXED_ARTWORK -> {
                binding?.run {
                    // textView12 is the second attribution line, shown only in this case.
                    val textView: TextView = textView12
                    // A reposted remix shows the repost line and also the original artist below it.
                    showRepostedBy(item)
                    textView.visibility = View.VISIBLE
                    textView.movementMethod = LinkMovementMethod.getInstance()
                    item.originArtist?.let {
                        textView.text =
                            createArtistLink(
                                resources.getString(
                                    R.string.artwork_detail_original_created_by,
                                ),
                                it,
                            )
                    }
                }
            }

            else -> {}
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Requesting insets again makes onWindowInsetsChanged run with values for the new
        // configuration; the posted layoutUpdater sizes the player after the new layout.
        activity?.window?.decorView?.let { ViewCompat.requestApplyInsets(it) }
        binding?.root?.post(layoutUpdater)

        // Padding follows the arrangement currently in place; if updateLayoutMode below switches
        // it, that method applies the matching padding itself.
        if (isWideLayout) {
            applyWideLayoutPadding(null)
        } else {
            applyToolbarPadding(null)
        }

        updatePlayerSize()
        // The image is reloaded at the new size; unlike onActivityCreated, this path does not
        // check ratio.
        artwork?.let {
            binding?.roundedCornersImageView?.loadImageWithSize(
                requireActivity(),
                it.thumbnailUrl,
                it.largeThumbnailUrl,
                null,
                ImageView.ScaleType.FIT_CENTER,
                false,
                null,
                false,
                0.0,
            )
        }

        // Views are moved only when wide-ness differs from the last updateLayoutMode call.
        if (isWideScreen != DetailUtils.isWideLayout(context)) {
            updateLayoutMode(false)
        }

        addProgressLayoutListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated from the fragment's own layoutInflater with no parent.
        binding = FragmentArtworkDetailBinding.inflate(layoutInflater)
        // Each of the three lockable scroll views gets this fragment and detailActivity as its
        // state listener; detailActivity is whatever was assigned before this call, possibly null.
        binding?.lockableScrollView16?.apply {
            setArtworkDetailFragment(this@ArtworkDetailPagerFragment)
            setOnArtworkStateChangeListener(detailActivity)
        }
        binding?.lockableScrollView4?.apply {
            setArtworkDetailFragment(this@ArtworkDetailPagerFragment)
            setOnArtworkStateChangeListener(detailActivity)
        }
        binding?.lockableScrollView15?.apply {
            setArtworkDetailFragment(this@ArtworkDetailPagerFragment)
            setOnArtworkStateChangeListener(detailActivity)
        }

        // Opens the full view only when an artwork is loaded and the host is an
        // ArtworkDetailActivity.
        binding?.roundedCornersImageView?.setOnClickListener {
            artwork?.let {
                // The full view shows the current page's artwork.
                (activity as? ArtworkDetailActivity)?.openFullView()
            }
        }

        binding?.let { b ->
            if (activity != null) {
                // The controller is built only while attached to an activity, so controller stays
                // null otherwise and later controller calls are skipped.
                ArtworkDetailInfo(this, b).apply {
                    controller = this
                    pagerFragment = this@ArtworkDetailPagerFragment
                    this@ArtworkDetailPagerFragment.activity?.let {
                        AccessibilityUtils.setAccessibilityLabel(
                            detailInfoBinding.artistLayout,
                            it.resources.getString(R.string.double_tap_to_view_profile),
                        )
                    }
                }

                applyToolbarPadding(null)
            }
        }

        binding?.let { b ->
            val layoutRadius = resources.getDimension(R.dimen.artwork_detail_item_radius)
            b.playerView.apply {
                clipToOutline = true
                // Clips the video surface to rounded corners of artwork_detail_item_radius.
                outlineProvider = RoundedOutlineProvider(layoutRadius)
            }
        }

        // The same observer is passed to ScreenHelpers.observerRegistry().unregisterObserver in onDestroyView.
        ScreenHelpers.observerRegistry().registerObserver(artworkDataObserver)

        // binding was assigned above, so it is non-null here.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared in onDestroy rather than onDestroyView, so it outlives a view being recreated.
        detailActivity = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Must run before binding is set to null, since releaseTimelapse returns early without a
        // binding.
        if (timelapsePlayer != null) {
            releaseTimelapse()
        }

        // Removes the controller's artwork, artist and block observers from the same registry,
        // then releases and drops its artworkController.
        controller?.let {
            ScreenHelpers.observerRegistry().unregisterObserver(it.artworkDataObserver)
            ScreenHelpers.observerRegistry().unregisterObserver(it.artistDataObserver)

            for (i in (it.artistBlockObservers)) {
                ScreenHelpers.observerRegistry().unregisterObserver(i)
            }
            it.artworkController?.release()
            it.artworkController = null
        }

        ScreenHelpers.observerRegistry().unregisterObserver(artworkDataObserver)
        // Removes the insets listener and any pending layoutUpdater before dropping the binding.
        binding?.root?.apply {
            setOnApplyWindowInsetsListener(null)
            removeCallbacks(layoutUpdater)
        }
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // The player is only paused here; it is released in releaseTimelapse.
        timelapsePlayer?.pause()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding?.root?.apply {
            // Posting waits for the first layout so the player size and progress listener see
            // measured views.
            post(layoutUpdater)
        }
    }

    override fun onWindowInsetsChanged(insets: WindowInsetsCompat?) {
        // Same branching as onConfigurationChanged, but with the delivered insets.
        if (isWideLayout) {
            applyWideLayoutPadding(insets)
        } else {
            applyToolbarPadding(insets)
        }
    }

    fun updatePlayerSize() {
        // Returns without change when there is no context, no scrollView1, or its params are not
        // LinearLayout.LayoutParams.
        val context = getContext() ?: return
        val mediaContainer = binding?.scrollView1 ?: return
        val params = mediaContainer.layoutParams
        if (params !is LinearLayout.LayoutParams) {
            return
        }

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        var width: Int
        // With no WindowManager the width stays 0, so the height also becomes 0.
        if (windowManager == null) {
            width = 0
        } else {
            val display: Display = windowManager.defaultDisplay
            val displaySize = Point()
            display.getSize(displaySize)
            val screenWidthDp = UiUtils.getScreenWidthDp(context)
            // Starts from display width minus the main margin on both sides, e.g. 2000 - 40*2 =
            // 1920.
            width = displaySize.x - DetailUtils.getMainViewMargin(context) * 2
            if (DetailUtils.isWideLayout(context)) {
                // In the wide layout, compact width takes a fixed phone-landscape width.
                // Floating-window devices and screens under 1020dp wide split the width into two
                // columns after removing fold margin and padding on both sides, e.g. (1920 -
                // (24+32)*2)/2 = 904. Other wide screens keep the full width.
                if (UiUtils.isCompactWidth(context)) {
                    // Compact width (phone landscape)
                    width = context.resources.getDimensionPixelSize(R.dimen.artwork_detail_image_width_phone_landscape)
                } else if (UiUtils.isFloatingWindowSupported(context) || screenWidthDp < 1020) {
                    val padding =
                        context.resources.getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_fold)
                    val fragmentMargin =
                        context.resources.getDimensionPixelSize(R.dimen.artwork_detail_main_view_margin_fold)
                    width = (width - (fragmentMargin + padding) * 2) / 2
                }
            }

            // This cap uses UiUtils.isWideLayout rather than DetailUtils.isWideLayout; it limits
            // width to the tablet-landscape dimension.
            if (!UiUtils.isFloatingWindowSupported(context) && UiUtils.isLandscapeTablet(context) &&
                UiUtils.isWideLayout(context)
            ) {
                width =
                    width.coerceAtMost(
                        context.resources.getDimensionPixelSize(R.dimen.artwork_detail_image_width_tablet_landscape),
                    )
            }
        }

        params.width = width

        // Make sure width and height ratio is kept
        artwork?.let {
            // Height keeps the artwork's aspect ratio, e.g. ratio 1.5 and width 904 give 1356;
            // with no artwork the height is left unchanged.
            params.height = (it.ratio * width).toInt()
        }

        // Height is capped at the maximum texture size when that is non-zero.
        ImageUtils.getMaxTextureSize().let { maxTextureSize ->
            if (0 != maxTextureSize && params.height > maxTextureSize) {
                params.height = maxTextureSize
            }
        }

        // Reassigning the params makes the view take the new size.
        mediaContainer.layoutParams = params
    }

    fun updateLayoutMode(isOnCreate: Boolean) {
        // Records the current answer for onConfigurationChanged's comparison even when no views
        // move.
        isWideScreen = DetailUtils.isWideLayout(context)
        if (isWideScreen) {
            // The isWideLayout guard keeps views from being moved twice; addView on a view that
            // still has a parent throws.
            if (!isWideLayout) {
                binding?.let { fragment ->
                    val container: View = fragment.detailInfoView!!.root
                    val floatingInfoView: View = fragment.linearLayout9
                    val imageLayout: View = fragment.linearLayout8
                    val landscapeInnerContainer: ViewGroup = fragment.lockableScrollView15
                    val landscapeOuterContainer: ViewGroup = fragment.linearLayout14
                    val detailLayoutContainer: ViewGroup = fragment.lockableScrollView4

                    activity?.let {
                        isWideLayout = true
                        // Moves the image column (linearLayout8) from linearLayout14 into
                        // lockableScrollView15 and the info column (linearLayout9) into
                        // lockableScrollView4, each removed from its old parent before being
                        // added.
                        landscapeOuterContainer.removeView(imageLayout)
                        landscapeInnerContainer.addView(imageLayout)
                        landscapeOuterContainer.removeView(floatingInfoView)
                        detailLayoutContainer.addView(floatingInfoView)

                        applyWideLayoutPadding(null)
                        container.setPadding(
                            container.paddingLeft,
                            0,
                            container.paddingRight,
                            resources.getDimensionPixelSize(
                                R.dimen.artwork_detail_item_vertical_margin,
                            ),
                        )
                    }
                }
            }
        } else {
            // On create the layout is already stacked, so there is nothing to undo.
            if (isOnCreate.not() && isWideLayout) {
                binding?.let { fragment ->
                    val container: View = fragment.detailInfoView!!.root
                    val outerContainer: LinearLayout = fragment.linearLayout14
                    val innerContainer: ViewGroup = fragment.lockableScrollView15
                    val floatingInfoView: View = fragment.linearLayout9
                    val imageLayout: View = fragment.linearLayout8
                    val detailInfoView = fragment.detailInfoView!!.root

                    activity?.let {
                        isWideLayout = false
                        // Puts both columns back into linearLayout14 vertically at full width,
                        // image first, then restores toolbar padding and per-column top padding.
                        outerContainer.orientation = LinearLayout.VERTICAL
                        innerContainer.removeView(imageLayout)
                        outerContainer.addView(imageLayout)

                        fragment.lockableScrollView4.removeView(floatingInfoView)
                        outerContainer.addView(floatingInfoView)

                        imageLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        floatingInfoView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                        applyToolbarPadding(null)
                        imageLayout.setPadding(
                            imageLayout.paddingLeft,
                            imageLayout.resources.getDimensionPixelOffset(R.dimen.actionbar_height),
                            imageLayout.paddingRight,
                            0,
                        )

                        floatingInfoView.setPadding(
                            floatingInfoView.paddingLeft,
                            floatingInfoView.resources.getDimensionPixelSize(
                                R.dimen.artwork_detail_item_vertical_margin,
                            ),
                            floatingInfoView.paddingRight,
                            0,
                        )
                        // detailInfoView and container are the same root view, so it keeps its own
                        // left and right padding.
                        detailInfoView.setPadding(
                            container.paddingLeft,
                            0,
                            container.paddingRight,
                            resources.getDimensionPixelSize(
                                R.dimen.artwork_detail_item_vertical_margin,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a string from the format [stringId], replacing its "%s" with the artist name, which is made clickable.
     *
     * @param stringId format string containing "%s"
     * @param data artist whose name is inserted
     * @return [SpannableString]
     */
    fun createArtistLink(
        stringId: String,
        data: ArtistSimpleItem,
    ): SpannableString {
        // The span covers only the first "%s"; replace swaps every occurrence. E.g. text "by %s"
        // and name "Ann" give "by Ann" with the link over indices 3 to 6.
        val start = stringId.indexOf("%s", 0)
        val end = start + data.name.length
        val span =
            SpannableString(stringId.replace("%s", data.name))
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the link but not text appended
        // at the end.
        span.setSpan(ArtistClickableSpan(data, this), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return span
    }

    fun applyWideLayoutPadding(insets: WindowInsetsCompat?) {
        binding?.let {
            // Without an activity no padding changes.
            val activity: FragmentActivity = activity ?: return@let
            val toolbarHeight = resources.getDimensionPixelSize(R.dimen.actionbar_height)
            // Both columns are offset by the toolbar height plus the top inset, e.g. 56 + 24 = 80.
            val topInset =
                toolbarHeight +
                    DetailUtils.getTopInset(
                        activity,
                        insets,
                    )

            val navigationBarHeight = UiUtils.getNavigationBarHeight(activity)

            it.linearLayout8.apply {
                setPadding(paddingLeft, topInset, paddingRight, navigationBarHeight)
            }

            // The info column also clears the floating bottom layout, plus the navigation bar
            // unless the width is compact.
            it.linearLayout9.apply {
                setPadding(
                    paddingLeft,
                    topInset,
                    paddingRight,
                    activity.resources.getDimensionPixelOffset(
                        R.dimen.detail_floating_bottom_layout_height,
                    ) +
                        when {
                            UiUtils.isCompactWidth(context) -> 0
                            else -> navigationBarHeight
                        },
                )
            }
        }
    }

    fun applyToolbarPadding(insets: WindowInsetsCompat?) {
        // Pads the stacked container linearLayout14; without an activity it returns unchanged.
        binding?.linearLayout14?.let { layout ->
            val activity: FragmentActivity = activity ?: return
            val isMultiWindow = UiUtils.isMultiWindowActive()

            // In multi-window the top comes from the insets; otherwise it is the fixed floating
            // toolbar height.
            val topInset =
                when {
                    isMultiWindow -> DetailUtils.getTopInset(activity, insets)
                    else ->
                        activity.resources.getDimensionPixelOffset(
                            R.dimen.detail_floating_toolbar_layout_height,
                        )
                }

            // Bottom is the floating bottom layout height, plus the navigation bar outside
            // multi-window, e.g. 48 + 64 = 112.
            val bottomInset =
                (if (isMultiWindow) 0 else UiUtils.getNavigationBarHeight(activity)) +
                    (
                        activity.resources.getDimensionPixelOffset(
                            R.dimen.detail_floating_bottom_layout_height,
                        )
                    )

            layout.setPadding(layout.paddingLeft, topInset, layout.paddingRight, bottomInset)
        }
    }
}
