/*
 * Fetches one artwork's detail record and fills the detail info section of the fragment's binding
 * with it. loadArtwork starts request 0 on an ArtworkController that reports back to this object.
 * onSuccess2 stores the parsed item in artworkItem, hands its id to the data observer and calls
 * showArtwork. showArtwork binds the artist header, title, badges, linked description, counts,
 * date, category, posted-via line and shortcut card, then ends with bindRemixes. Observers go into
 * a shared registry at construction and again for each artist shown, and taps go to listener
 * objects built with a numeric kind and this instance.
 */
package com.sec.penup.ui.artwork

import android.app.Activity
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntityExtractor
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.Utility.ArtworkUploadType
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import bindings.ArtworkDetailInfoBinding
import databinding.FragmentArtworkDetailBinding
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.widget.LoadingImageLayout
import com.sec.penup.ui.common.agreement.CountryAgreement

import app.artwork.SpanTouchMovement
import app.cache.ApiResponse
import app.util.AppUtils
import compat.ColorResolver

import java.util.Locale

import kotlin.math.min

import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * Serves as the request listener of its own controller, so results for request id 0 arrive in
 * onSuccess2 and onError2 below.
 */
class ArtworkDetailInfo(
    val fragment: ArtworkDetailPagerFragment,
    val binding: FragmentArtworkDetailBinding
) : ControllerListener {
    /**
     * Created on the first loadArtwork call and then reused, so later calls request the first
     * controller's id and do not use their own artworkId argument.
     */
    var artworkController: ArtworkController? = null
    /**
     * Set from the parsed response in onSuccess2 and null until then; bindRemixes and the shortcut
     * wiring in showArtwork read this field, not showArtwork's parameter.
     */
    var artworkItem: ArtworkItem? = null
    /**
     * Id of the artist shown in the header, which for reposts is the origin or remix artist rather
     * than the item's own.
     */
    var artistId: String? = null
    /**
     * Copied from the item's showSig flag; the signature image loads only when this is true and
     * the artist has a signature URL.
     */
    var showSignature: Boolean = false

    /**
     * Holds every block observer that showArtwork registers, one added per call that has an
     * artist.
     */
    val artistBlockObservers = ArrayList<ArtworkDetailInfoArtistBlockObserver>()
    /**
     * Read only at the end of showArtwork; while it is null, that last step is skipped.
     */
    var pagerFragment: ArtworkDetailPagerFragment? = null

    /**
     * Both data observers are registered in init, and this one receives each loaded artwork id in
     * onSuccess2.
     */
    val artworkDataObserver = ArtworkDetailInfoArtworkDataObserver(this)
    val artistDataObserver = ArtworkDetailInfoArtistDataObserver(this)
    /**
     * The second argument selects what the shared listener class does: kinds 2 to 5 serve the
     * artist, category, remix layout and shortcut taps, and bindRemixes creates kinds 0 and 1
     * inline.
     */
    val artistClickListener = ArtworkMenuClickListener(this, 2)
    val challengeClickListener = ArtworkMenuClickListener(this, 3)
    val remixClickListener = ArtworkMenuClickListener(this, 4)
    val shortcutClickListener = ArtworkMenuClickListener(this, 5)

    /**
     * Registration happens at construction, before any artwork has been requested.
     */
    init {
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artworkDataObserver)
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artistDataObserver)
    }

    /**
     * Read from the fragment binding on each access rather than cached.
     */
    val detailInfoBinding: ArtworkDetailInfoBinding
        get() = binding.detailInfoView

    /**
     * Returns at once when the fragment has no activity. The URL is the artwork detail URL with
     * the controller's id appended, plus viewedBy=R when the launching intent asks for it; both
     * paths use request id 0.
     */
    fun loadArtwork(artworkId: String?) {
        val activity = fragment.activity ?: return

        if (artworkController == null) {
            artworkController = ArtworkController(activity, artworkId, false).apply {
                requestListener = this@ArtworkDetailInfo
            }
        }

        // A missing intent and a missing extra both count as false.
        val isViewedByRecommend = activity.intent?.getBooleanExtra("viewed_by_recommend", false) == true

        if (isViewedByRecommend) {
            artworkController!!.startRequest(
                0,
                Url.appendParameters(
                    Url.withAppendedId(Artwork.DETAIL_URL, artworkController!!.id),
                    Url.Parameter("viewedBy", "R")
                )
            )
        } else {
            artworkController!!.startRequest(
                0,
                Url.withAppendedId(Artwork.DETAIL_URL, artworkController!!.id)
            )
        }
    }

    /**
     * Shows the remix section only for REMIXPAGE items that either allow remixing or already have
     * remixes; in every other case it returns without changing any view.
     */
    fun bindRemixes() {
        val remixArtworkList = artworkItem?.remixArtworkList
        val isRemixed = "REMIXPAGE" == artworkItem?.artworkType
        // For example, a REMIXPAGE item that is not remixable but has two remixes still gets
        // thumbnails, and later the not-allowed text instead of the remix button.
        val isRemixable = artworkItem?.isRemixable == true || !remixArtworkList.isNullOrEmpty()
        val isRemixVisible = isRemixed && (isRemixable)

        if (!isRemixVisible) return

        detailInfoBinding.remixLayout.visibility = View.VISIBLE
        detailInfoBinding.remixHeader.visibility = View.VISIBLE

        if (remixArtworkList.isNullOrEmpty()) {
            detailInfoBinding.remixesMoreLayout.visibility = View.GONE
            detailInfoBinding.remixThumbnailList.visibility = View.GONE

            detailInfoBinding.noRemixIcon.visibility = View.VISIBLE
            detailInfoBinding.noRemixText.visibility = View.VISIBLE
        } else {
            detailInfoBinding.remixesMoreLayout.visibility = View.VISIBLE
            detailInfoBinding.remixThumbnailList.visibility = View.VISIBLE
            detailInfoBinding.noRemixIcon.visibility = View.GONE
            detailInfoBinding.noRemixText.visibility = View.GONE

            // The more arrow and the open-all tap handler are set only when there are three or
            // more remixes.
            if (remixArtworkList.size < 3) {
                detailInfoBinding.remixMoreArrow.visibility = View.GONE
            } else {
                detailInfoBinding.remixMoreArrow.visibility = View.VISIBLE
                AccessibilityUtils.setDescriptionWithHint(
                    detailInfoBinding.remixesMoreLayout,
                    resources.getString(R.string.remixes),
                    resources.getString(R.string.double_tap_to_go_to, resources.getString(R.string.remixes))
                )
                detailInfoBinding.remixesMoreLayout.setOnClickListener(
                    ArtworkMenuClickListener(this, 0)
                )
            }

            // Three thumbnail slots exist. With five remixes, slots 0 to 2 take the first three
            // and the clearing loop does nothing; with one remix, slot 0 is filled and slots 1 and
            // 2 are cleared.
            val remixCount = min(remixArtworkList.size, 3)
            for (i in 0 until remixCount) {
                val remix = remixArtworkList[i]
                detailInfoBinding.remixThumbnailList.loadThumbnail(i, remix.thumbnailUrl, remix.ratio)
                val remixThumbnailView = detailInfoBinding.remixThumbnailList.getThumbnailView(i)
                AccessibilityUtils.setDescriptionWithHint(
                    remixThumbnailView,
                    resources.getString(R.string.artwork_by_artist_name, remix.userName),
                    resources.getString(R.string.double_tap_to_view_details)
                )
                remixThumbnailView?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(
                        ArtworkClickListener(
                            1,
                            remix,
                            this@ArtworkDetailInfo
                        )
                    )
                }
            }

            // INVISIBLE rather than GONE keeps these slots' space, and the image and click handler
            // are dropped so an empty slot shows and opens nothing.
            for (i in remixCount until 3) {
                detailInfoBinding.remixThumbnailList.getThumbnailView(i)?.apply {
                    visibility = View.INVISIBLE
                    setImageDrawable(null)
                    setOnClickListener(null)
                }
            }
        }

        // The remix button depends only on the item's own remixable flag, not on the existing
        // remixes.
        if (artworkItem != null && artworkItem!!.isRemixable == true) {
            detailInfoBinding.remixButton.setOnClickListener(ArtworkMenuClickListener(this, 1))
            detailInfoBinding.remixButton.visibility = View.VISIBLE
            detailInfoBinding.remixNotAllowedText.visibility = View.GONE
        } else {
            detailInfoBinding.remixButton.visibility = View.GONE
            detailInfoBinding.remixNotAllowedText.visibility = View.VISIBLE
        }
    }

    fun showArtwork(artworkItem: ArtworkItem) {
        showSignature = artworkItem.showSig
        // The combined case is tested first, so an item that is both reposted and copied becomes
        // REPOST_REMIXED_ARTWORK rather than either single-flag type.
        val artworkUploadType = when {
            artworkItem.isReposted && artworkItem.isCopied -> ArtworkUploadType.REPOST_REMIXED_ARTWORK
            artworkItem.isReposted -> ArtworkUploadType.REPOST_ARTWORK
            artworkItem.isCopied -> ArtworkUploadType.REMIX_ARTWORK
            else -> ArtworkUploadType.ORIGINAL_ARTWORK
        }

        // The when covers every upload type, so it needs no else branch.
        val targetArtist = when (artworkUploadType) {
            ArtworkUploadType.REPOST_ARTWORK -> artworkItem.originArtist
            ArtworkUploadType.REMIX_ARTWORK, ArtworkUploadType.ORIGINAL_ARTWORK -> artworkItem.artist
            ArtworkUploadType.REPOST_REMIXED_ARTWORK -> artworkItem.remixArtist
        }

        // When the chosen artist is null, the whole header block is skipped and artistId keeps its
        // previous value.
        targetArtist?.let { artist ->
            val artistBlockObserver = ArtworkDetailInfoArtistBlockObserver(this, arrayOf(artist.id.orEmpty()))
            // Each call registers a new block observer for this artist, and a null artist id is
            // passed as an empty string.
            kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artistBlockObserver)
            artistBlockObservers.add(artistBlockObserver)

            val artistAvatarView = detailInfoBinding.artistAvatar
            val artistSignatureView = detailInfoBinding.artistSignature
            var artistSignatureUrl: String? = null
            // Avatar and signature load only while the fragment has a context, but the name and
            // artistId below are set in either case.
            fragment.context?.let {
                artistAvatarView.visibility = View.VISIBLE
                artistAvatarView.loadAvatar(it, artist.avatarThumbnailUrl)
                artistSignatureUrl = artist.signatureUrl

                if (artistSignatureUrl != null && showSignature) {
                    artistSignatureView.visibility = View.VISIBLE
                    // The signature is loaded as a bitmap into an ArtworkImageTarget of kind 0
                    // tied to the signature view.
                    Glide.with(it).asBitmap().load(artistSignatureUrl).into(ArtworkImageTarget(0, this, artistSignatureView))
                }
            }
            detailInfoBinding.artistName.text = artist.name
            artistId = artist.id
        }

        if (!artworkItem.title.isNullOrEmpty()) {
            detailInfoBinding.title.visibility = View.VISIBLE
            detailInfoBinding.title.text = artworkItem.title
        } else {
            detailInfoBinding.title.visibility = View.GONE
        }

        val isHallOfFame = artworkItem.isHallOfFame
        detailInfoBinding.hallOfFameBadge.visibility = if (isHallOfFame) View.VISIBLE else View.GONE

        detailInfoBinding.winnerBadge.visibility = if (artworkItem.isWinner) View.VISIBLE else View.GONE

        // The badge is hidden for a null or empty challenge id, and also when the id is the
        // literal text null.
        detailInfoBinding.challengeBadge.visibility = if (!TextUtils.isEmpty(artworkItem.challengeId)
            && "null" != artworkItem.challengeId
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The listener is attached even when the badge is hidden, and kind 2 receives the whole
        // item.
        detailInfoBinding.challengeBadge.setOnClickListener(
            ArtworkClickListener(
                2,
                artworkItem,
                this@ArtworkDetailInfo
            )
        )

        // A null description leaves the description view untouched, while an empty one hides it.
        artworkItem.description?.let { artworkDescription ->
            val volunteerText = StringBuilder(artworkDescription)
            if (TextUtils.isEmpty(volunteerText)) {
                detailInfoBinding.description.visibility = View.GONE
            } else {
                detailInfoBinding.description.visibility = View.VISIBLE
                artworkItem.tagList?.let {
                    // Exactly one tag appends four spaces to the text; zero tags or several tags
                    // append nothing.
                    if (it.size == 1) {
                        volunteerText.append("    ")
                    }
                }

                detailInfoBinding.description.setHyperLinkText(detailInfoBinding.description.text, ArrayList(artworkItem.tagList.orEmpty()), true)
                // The built text replaces what the view showed, and URL and tag links are then
                // applied to this new text.
                detailInfoBinding.description.text = volunteerText.toString()

                // On API level 30 and below, URLs are linked with Linkify. Newer levels use the
                // activity's entity extractor when the activity enables it, and fall back to
                // Linkify otherwise or when setup throws.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    Linkify.addLinks(detailInfoBinding.description, Linkify.WEB_URLS)
                } else {
                    try {
                        val activity: Activity? = fragment.activity
                        if (activity is ArtworkDetailActivity && activity.isEntityFeatureEnabled) {
                            val entityExtractor: BasicEntityExtractor = activity.entityExtractor
                            val languageCode = Locale.getDefault().language
                            // The language comes from the default locale and the country from the
                            // resources configuration, so the two can come from different locales.
                            val countryCode = activity.resources.configuration.locale.country
                            val supportedEntities = HashSet<BasicEntityExtractor.EntityType>()
                            supportedEntities.add(BasicEntityExtractor.EntityType.URL)

                            val descriptionText: CharSequence = detailInfoBinding.description.text
                            @Suppress("NAME_SHADOWING")
                            val volunteerText: Spannable = if (descriptionText is Spannable) {
                                descriptionText
                            } else {
                                SpannableString(descriptionText)
                            }

                            // URLs are found by the entity extractor off the main path
                            fragment.lifecycleScope.launch {
                                // The coroutine runs in the fragment's lifecycle scope, so it is
                                // cancelled when that lifecycle is destroyed. The surrounding
                                // catch sees only exceptions thrown before the launch, not those
                                // thrown inside it.
                                this@ArtworkDetailInfo.createUrlLinkInDescription(
                                    descriptionSpannable = volunteerText,
                                    basicEntityExtractor = entityExtractor,
                                    descriptionCharSequence = descriptionText,
                                    languageCode = languageCode,
                                    countryCode = countryCode,
                                    entitiesToExtract = supportedEntities,
                                    activity = activity
                                )
                            }
                        } else {
                            Linkify.addLinks(detailInfoBinding.description, Linkify.WEB_URLS)
                        }
                    } catch (e: Exception) {
                        CommonUtils.logException(LOG_TAG, e)
                        Linkify.addLinks(detailInfoBinding.description, Linkify.WEB_URLS)
                    }
                }

                // The tag links are applied a second time, now to the text as it stands after URL
                // linking.
                detailInfoBinding.description.movementMethod = SpanTouchMovement.instance.value
                detailInfoBinding.description.setHyperLinkText(detailInfoBinding.description.text, ArrayList(artworkItem.tagList.orEmpty()), true)
            }
        }

        // The visible text is the formatted count, while the spoken description uses the exact
        // number through a plurals resource, so counts of 1 and 2 pick different forms.
        detailInfoBinding.viewCount.text = CommonUtils.formatCount(fragment.activity, artworkItem.clickCount)
        AccessibilityUtils.setDescription(detailInfoBinding.viewCount, resources.getQuantityString(R.plurals.number_view, artworkItem.clickCount, artworkItem.clickCount))

        detailInfoBinding.repostCount.text = CommonUtils.formatCount(fragment.activity, artworkItem.repostCount)
        AccessibilityUtils.setDescription(detailInfoBinding.repostCount, resources.getQuantityString(R.plurals.number_repost, artworkItem.repostCount,  artworkItem.repostCount))

        // The date is read as epoch milliseconds and shown in the device's short date format;
        // requireContext throws if the fragment has no context.
        detailInfoBinding.date.text = android.text.format.DateFormat.getDateFormat(fragment.requireContext()).format(java.util.Date(artworkItem.date))

        // A null category leaves the category text as it was.
        artworkItem.categoryItem?.let { categoryItem ->
            val categoryName = categoryItem.categoryName
            detailInfoBinding.categoryName.text = categoryName
        }

        // The posted-via line appears for INAPP, PHOTODRAWING and REMIXED types, and for REMIXPAGE
        // only when made in-app; for other types its visibility is not changed here.
        if ("INAPP" == artworkItem.artworkType || "PHOTODRAWING" == artworkItem.artworkType
            || "REMIXED" == artworkItem.artworkType
            || ("REMIXPAGE" == artworkItem.artworkType && artworkItem.isByInApp)
        ) {
            val appNameText = fragment.getString(R.string.app_name)
            val postedViaText = fragment.getString(R.string.artwork_detail_posted_via)
            // The bold span runs from the first %s to %s's index plus the app name's length, so
            // after the replacement it covers just the name. With %s at index 10 and a five-letter
            // name, characters 10 to 14 are bold. The resource must contain %s for this range to
            // be valid.
            val start = postedViaText.indexOf("%s", 0, false)
            val end = start + appNameText.length
            val formattedText = postedViaText.replace("%s", appNameText)

            val appNameSpan = SpannableString(formattedText)
            appNameSpan.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            detailInfoBinding.postedVia.text = appNameSpan
            detailInfoBinding.postedVia.visibility = View.VISIBLE
            detailInfoBinding.postedViaContainer.visibility = View.VISIBLE
        }

        // REMIXED always shows the shortcut. BELTEVAN needs both a page id and an image URL.
        // COLORING needs only a page id, so a missing image reaches the "removed" branch at 422.
        artworkItem.artworkType?.let { artworkType ->
            val shouldShowShortcut = when (artworkType) {
                "REMIXED" -> {
                    true
                }
                "BELTEVAN" -> {
                    !TextUtils.isEmpty(artworkItem.pageId) && !TextUtils.isEmpty(artworkItem.shortcutImageUrl)
                }
                "COLORING" -> {
                    !TextUtils.isEmpty(artworkItem.pageId)
                }
                else -> false
            }
            // The layout is only ever made visible here; when this is false it keeps whatever
            // visibility it already had.
            if (shouldShowShortcut) {
                detailInfoBinding.shortcutLayout.visibility = View.VISIBLE

                when (artworkType) {
                    "REMIXED" -> {
                        val remixArtworkItem = artworkItem.remixArtworkItem
                        // A remix with no file URL or no id shows the removed icon and text and
                        // hides the content, and no image or title is set.
                        if (remixArtworkItem?.fileUrl.isNullOrEmpty() || remixArtworkItem?.id.isNullOrEmpty()) {
                            detailInfoBinding.shortcutRemovedIcon.visibility = View.VISIBLE
                            detailInfoBinding.shortcutRemovedText.visibility = View.VISIBLE
                            detailInfoBinding.shortcutContent.visibility = View.GONE
                        } else {
                            // The small-suffix variant of the remix file is loaded, cropped to
                            // fill the view.
                            detailInfoBinding.shortcutImage.loadImage(detailInfoBinding.shortcutImage.context, AppUtils.appendSmallSuffix(remixArtworkItem!!.fileUrl), null, ImageView.ScaleType.CENTER_CROP)

                            val postedBy = detailInfoBinding.shortcutTitle
                            val context = postedBy.context

                            val artistName = remixArtworkItem.userName
                            val title = context.getString(R.string.original_artwork)
                            val byWriter = context.getString(R.string.by_s, artistName)

                            // trimIndent removes the shared indentation, leaving the two strings
                            // joined by a single newline.
                            val shortcutTitle = """
                                $title
                                $byWriter
                            """.trimIndent()

                            // resIndex is the newline position, and both spans run from it to the
                            // end, so only the by-artist line is recoloured and resized; with a
                            // 16-character first line, both start at index 16.
                            val resIndex = shortcutTitle.indexOf("\n")
                            val spannableTitle = SpannableString(shortcutTitle)
                            val secondaryTextColor = ColorResolver.getColor(context, R.color.artwork_detail_shortcut_sub_text)
                            spannableTitle.setSpan(ForegroundColorSpan(secondaryTextColor),
                                resIndex,
                                shortcutTitle.length,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )

                            // 13sp is converted to pixels with the display metrics, because
                            // AbsoluteSizeSpan built from one int takes pixels.
                            val extraFontSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                13f,
                                context.resources.displayMetrics
                            ).toInt()
                            spannableTitle.setSpan(AbsoluteSizeSpan(extraFontSize),
                                resIndex,
                                shortcutTitle.length,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )

                            postedBy.text = spannableTitle
                        }
                    }
                    "BELTEVAN" -> {
                        detailInfoBinding.shortcutImage.loadImage(detailInfoBinding.shortcutImage.context, artworkItem.shortcutImageUrl, null, ImageView.ScaleType.CENTER_CROP)
                        detailInfoBinding.shortcutTitle.text =
                            detailInfoBinding.shortcutTitle.context.getString(R.string.live_drawing_tab_title)
                    }
                    "COLORING" -> {
                        // In this case only the title text changes and no image is loaded.
                        if (TextUtils.isEmpty(artworkItem.pageId) || TextUtils.isEmpty(artworkItem.shortcutImageUrl)) {
                            detailInfoBinding.shortcutTitle.text =
                                detailInfoBinding.shortcutTitle.context.getString(R.string.original_artwork_removed)
                        } else {
                            detailInfoBinding.shortcutImage.loadImage(detailInfoBinding.shortcutImage.context, artworkItem.shortcutImageUrl, null, ImageView.ScaleType.CENTER_CROP)
                            detailInfoBinding.shortcutTitle.text =
                                detailInfoBinding.shortcutTitle.context.getString(R.string.coloring_page)
                        }
                    }
                }
            }
        }

        // Runs after the shortcut card and reads the artworkItem field rather than this method's
        // parameter.
        bindRemixes()

        // These are the fixed listeners created with this object, so repeated calls attach the
        // same instances again.
        detailInfoBinding.artistLayout.setOnClickListener(artistClickListener)
        detailInfoBinding.categoryName.setOnClickListener(challengeClickListener)
        detailInfoBinding.remixLayout.setOnClickListener(remixClickListener)

        // Uses the same removed conditions as above for REMIXED and COLORING: in those cases the
        // layout is disabled instead of made clickable. BELTEVAN and all other types get the
        // shortcut listener, even when the layout was never shown.
        this.artworkItem?.let { item ->
            val shortcutNotAvailable =
                (("REMIXED" == item.artworkType
                        && item.remixArtworkItem.let { remix ->
                    remix == null || TextUtils.isEmpty(remix.fileUrl)
                            || TextUtils.isEmpty(remix.id)
                }) || ("COLORING" == item.artworkType
                        && (TextUtils.isEmpty(item.pageId) || TextUtils.isEmpty(item.shortcutImageUrl))))

            if (shortcutNotAvailable) {
                detailInfoBinding.shortcutLayout.isEnabled = false
            } else {
                detailInfoBinding.shortcutLayout.setOnClickListener(shortcutClickListener)
            }
        }

        // Marks the pager's scroll view content as bound once everything is filled in; a null
        // pager fragment or binding skips this.
        pagerFragment?.binding?.scrollView?.contentBound = true
    }

    /**
     * Both controller callbacks return early when this is true.
     */
    fun isFragmentGone(): Boolean = fragment.isDetached || fragment.isRemoving

    /**
     * The progress dialog is closed before the gone check, so it closes even while the fragment is
     * leaving. Only request 0 with INVALID_RESPONSE shows the retry dialog, and not when the
     * message equals SCOM_7050 ignoring case. A null message counts as different, so the dialog
     * appears.
     */
    override fun onError2(requestId: Int, data: Any?, error: BaseController.Error, message: String?) {
        val activity = fragment.activity ?: return
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, false)
        if (isFragmentGone()) return

        when (requestId) {
            0 -> {
                if (error == BaseController.Error.INVALID_RESPONSE && !"SCOM_7050".equals(message, ignoreCase = true)) {
                    kotlin.reflect.ScreenHelpers.showDialog(
                        activity,
                        CountryAgreement.newErrorDialog(
                            Enums.ErrorType.DATA_LOAD_FAIL,
                            requestId,
                            callback.ErrorActionCallback { loadArtwork(artworkController?.id) },
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Nothing is shown for response code SCOM_4002 or when no controller exists.
     */
    override fun onSuccess2(requestId: Int, data: Any?, url: Url, response: ApiResponse) {
        if (fragment.activity == null) return
        if (isFragmentGone()) return

        when (requestId) {
            0 -> {
                try {
                    if ("SCOM_4002" == response.code) {
                        return
                    }
                    if (artworkController == null) {
                        return
                    }

                    // The field is overwritten before the null check, so a failed parse clears any
                    // previously loaded item.
                    artworkItem = ArtworkController.toArtworkItem(response)

                    if (artworkItem == null) {
                        // A null item and a JSONException both go to onError2 as INVALID_RESPONSE
                        // with no message, which shows the retry dialog.
                        onError2(requestId, data, BaseController.Error.INVALID_RESPONSE, null)
                        return
                    }
                    artworkItem?.let {
                        // The id is handed to the observer before binding, and showArtwork then
                        // finds artworkItem already set to this item.
                        artworkDataObserver.addId(it.id)
                        showArtwork(it)
                    }
                } catch (e: JSONException) {
                    PLog.logInfoWithThrowable(LOG_TAG, PLog.LogCategory.IO, e.message, e)
                    onError2(requestId, data, BaseController.Error.INVALID_RESPONSE, null)
                }
            }
        }
    }

    /**
     * Read through the fragment on each access; Fragment.getResources throws when the fragment is
     * not attached.
     */
    val resources: Resources
        get() = fragment.resources

    companion object {
        /**
         * Falls back to the plain class name when canonicalName is null.
         */
        val LOG_TAG: String = ArtworkDetailInfo::class.java.canonicalName ?: "ArtworkDetailInfo"
    }
}
