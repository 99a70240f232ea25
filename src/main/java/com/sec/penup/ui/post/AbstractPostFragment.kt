/*
 * Builds and drives the post-artwork form: onCreateView inflates the layout, binds every view
 * field, wires the click and checked-change listeners, then applies the default toggle values.
 * Per-post state such as postData, postType, remixSourceId and timelapsePath has to be in place
 * before onCreateView runs, because it decides which sections are shown, whether the category is
 * fixed and whether timelapse settings appear. Each toggle setter writes its backing field, syncs
 * the switch, refreshes the accessibility text and calls onPostChanged. Artwork list edits go
 * through removeArtwork, updateArtworksPadding and updateArtworkVisibility, and the last of these
 * can force remixing off. Saved instance state carries the never-turned-off flags and the
 * timelapse length and soundtrack across recreation.
 */
package com.sec.penup.ui.post

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.category.CategoryCache
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.textfield.TextInputLayout
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.PostArtworkItem
import com.sec.penup.ui.comment.SwitchingTextWatcher
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.FieldTextWatcher
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.LimitExceedHandler
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsTouchCallback
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.home.HomeErrorListener
import com.sec.penup.ui.home.LimitExceedCallback
import com.sec.penup.ui.beltevan.TaggedHolder
import com.sec.penup.ui.timelapseoptions.TimelapseOptions
import com.sec.penup.ui.timelapseoptions.TimelapseSoundtrack
import com.sec.penup.winset.WinsetEditTextLayout
import com.sec.penup.winset.WinsetSubAppBarView

import kotlinx.coroutines.launch
import factories.DrawingHelpers
import app.view.ViewUtils

import java.util.ArrayList

/**
 * Holds the bound view references, the upload being edited and the toggle values. The setters and
 * visibility helpers keep these in sync, so views must be bound by onCreateView before any setter
 * is called.
 */
abstract class AbstractPostFragment : Fragment() {
    lateinit var rootView: View
    lateinit var scrollView: NestedScrollView
    /**
     * Returns 0 while detached from a context. In landscape only the navigation bar height is
     * reserved. In portrait the floating button height, 20dp and the navigation bar are added, for
     * example 56 + 20 + 48 = 124px if those were the pixel values.
     */
    val bottomFadingEdge: Int
        get() {
            val context = context ?: return 0
            val bottomPadding: Int
            if (UiUtils.isLandscape(context)) {
                bottomPadding = UiUtils.getNavigationBarHeight(context)
            } else {
                bottomPadding =
                    context.resources
                        .getDimensionPixelSize(R.dimen.post_floating_button_height) +
                    UiUtils.dpToPx(context, 20.0) + UiUtils.getNavigationBarHeight(context)
            }
            return bottomPadding
        }

    /**
     * Mirrors bottomFadingEdge with the roles swapped: in landscape the floating button height,
     * 4dp and the status bar are reserved at the top; in portrait only the status bar is.
     * onCreateView uses the larger of the two edges as a single fading length.
     */
    val topFadingEdge: Int
        get() {
            val context = context ?: return 0
            val topPadding: Int
            if (UiUtils.isLandscape(context)) {
                topPadding =
                    context.resources
                        .getDimensionPixelSize(R.dimen.post_floating_button_height) +
                    UiUtils.dpToPx(context, 4.0) + UiUtils.getStatusBarHeight(context, false)
            } else {
                topPadding = UiUtils.getStatusBarHeight(context, false)
            }
            return topPadding
        }

    lateinit var layoutContainer: LinearLayout
    /**
     * Null until onCreateView runs with an attached activity. removeArtwork, updateArtworksPadding
     * and updateArtworkVisibility return early while it is null.
     */
    var artworksAdapter: ArtworkAdapter? = null
    lateinit var artworksListView: RecyclerView

    lateinit var challengeArea: CardView
    lateinit var challengeSubAppbar: WinsetSubAppBarView

    lateinit var timelapseSettingsCard: CardView
    lateinit var timelapseSettingsArea: LinearLayout
    lateinit var timelapseDuration: TextView
    lateinit var timelapseSoundtrack: TextView
    /**
     * A non-null value makes onCreateView show the timelapse card and build timelapseInfo, so it
     * must be assigned before the view is created.
     */
    var timelapsePath: String? = null
    /**
     * Rebuilt by setTimelapseSettings whenever timelapsePath is set. Its seconds value, together
     * with soundtrack, is what onSaveInstanceState writes.
     */
    var timelapseInfo: TimelapseEncodeRequest? = null
    var soundtrack: TimelapseSoundtrack? = null

    lateinit var titleDescriptionArea: LinearLayout
    lateinit var titleTextLayout: WinsetEditTextLayout
    lateinit var descriptionEditView: DescriptionEditView

    lateinit var collectionArea: LinearLayout
    lateinit var selectedCollectionTextView: TextView
    lateinit var categoryArea: LinearLayout
    lateinit var categoryLabel: TextView
    lateinit var selectedCategoryTextView: TextView
    lateinit var textInputCategoryNotSelected: TextInputLayout

    lateinit var socialCard: CardView
    lateinit var membersArea: RelativeLayout
    lateinit var shareOnMembers: TextView
    lateinit var membersSwitch: SwitchCompat

    lateinit var commentLayout: RelativeLayout
    lateinit var commentableSwitch: SwitchCompat

    lateinit var lineAboveDownloadableLayout: View
    lateinit var downloadableLayout: RelativeLayout
    lateinit var downloadableSwitch: SwitchCompat

    lateinit var lineAboveMergeLayout: View
    lateinit var mergeArea: RelativeLayout
    lateinit var mergeSwitch: SwitchCompat

    lateinit var lineAboveAllowRemixLayout: View
    lateinit var allowRemixArea: LinearLayout
    lateinit var allowRemixLabel: TextView
    lateinit var allowRemixDescription: TextView
    lateinit var allowRemixSwitch: SwitchCompat

    lateinit var lineAboveAllowSearchLayout: View
    lateinit var allowSearchArea: LinearLayout
    lateinit var allowSearchSwitch: SwitchCompat

    /**
     * When null, isSaveEnabled is false, the picker allows all 5 slots and no category is written.
     * Its contents list is kept index-aligned with the adapter items by removeArtwork.
     */
    var postData: ArtworkUpload? = null

    // Path of a drawing handed over with the "drawing_uri" extra; null when the post starts from the gallery.
    var drawingUri: String? = null
    /**
     * Values 1 and 4 send onAddArtworkClicked to the canvas dialog and, for editor posts, keep the
     * remix row. Value 2 marks a coloring post and 3 a BelteVan post for the category logic.
     */
    var postType: Int = 0
    // Art-filter posts: set from the launch intent ("is_from_art_filter_activity", "is_art_filter").
    var fromDalmeVia = false
    var isDalmeVia = false

    /**
     * True only for uploadMode 3. Such posts hide the search row and the social card, and
     * isSaveEnabled switches to comparing the form against the original values.
     */
    val isSpecialPostSource: Boolean
        get() {
            val postData = postData
            return postData != null && postData.uploadMode == 3
        }
    /**
     * Either an explicit postType of 2, or a special source whose category id equals the coloring
     * id that postCategory also uses. isBelteVanPost and isRemixPost follow the same two-way
     * pattern with their own ids.
     */
    val isColoringPost: Boolean
        get() {
            return postType == 2 ||
                (isSpecialPostSource && "99999999999990315" == postData?.categoryId)
        }
    val isBelteVanPost: Boolean
        get() {
            return postType == 3 ||
                (isSpecialPostSource && "99999999999990415" == postData?.categoryId)
        }
    /**
     * True only when uploadMode is 1. onCreateView uses this to decide whether postType alone
     * controls the remix row's visibility.
     */
    val isEditorPost: Boolean
        get() {
            val postData = postData
            return postData != null && postData.uploadMode == 1
        }
    /**
     * Any non-null remixSourceId is enough, whatever the upload mode.
     */
    val isRemixPost: Boolean
        get() {
            return remixSourceId != null ||
                (isSpecialPostSource && "99999999999990515" == postData?.categoryId)
        }

    var remixSourceId: String? = null

    var selectedItems: ArrayList<*>? = null
    var initialCollection: CollectionItem? = null
    var selectedCollection: CollectionItem? = null
    var selectedCategory: CategoryItem? = null

    val adapterListener = TaggedHolder(this, 1)

    val titleTextWatcher = SwitchingTextWatcher(this, 11)

    val descriptionTextWatcher = FieldTextWatcher(this)

    val tagNameExceedsLimitListener = HomeErrorListener(this, 28)

    /**
     * Each switch gets its own listener instance with its own selector number. The instances are
     * kept as fields and attached in onCreateView before the default setters run.
     */
    val downloadableCheckedListener = PostCheckedChangeListener(this, 2)
    val commentableCheckedListener = PostCheckedChangeListener(this, 3)
    val remixableCheckedListener = PostCheckedChangeListener(this, 4)

    /**
     * isSaveEnabled compares these against the live form for special sources. If any of them stays
     * null, such a post never reports itself as saveable.
     */
    var originalTitle: String? = null
    var originalDescription: String? = null
    var originalCollectionId: String? = null
    var originalCategoryId: String? = null
    var originalDownloadable: Boolean = false
    var originalAllowSearch: Boolean = false
    /**
     * Only the ALLOWED status counts as remix-on when it is compared with the current remixable
     * flag.
     */
    var remixableStatus: PostArtworkItem.RemixableStatus = PostArtworkItem.RemixableStatus.NEVER_ALLOWED
    var originalCommentable: Boolean = false

    var changeListener: HomeErrorListener? = null

    var hallOfFameHelper: HallOfFameDataHolder? = null

    var showTimelapseSettings: Boolean = false

    var uploadRequested: Boolean = false
    var uploadFinished: Boolean = false

    @JvmField
    var downloadable: Boolean = false

    @JvmField
    var allowSearch: Boolean = false

    @JvmField
    var commentable: Boolean = false

    // For a special post source the post can only be saved when something differs from the original values.
    val isSaveEnabled: Boolean
        get() {
            if (postData != null) {
                if (isSpecialPostSource) {
                    if (originalTitle != null && originalDescription != null && originalCollectionId != null &&
                        originalCategoryId != null && selectedCollection != null && selectedCategory != null
                    ) {
                        // The title must match exactly, while the description, collection id and
                        // category id are compared ignoring case. For example, a description
                        // edited from "Cat" to "cat" counts as unchanged, but the same edit to the
                        // title counts as a change. Search, comment and remix differences are
                        // checked outside the grouped test, so any one of them alone enables
                        // saving.
                        if (!(
                                originalTitle == titleTextLayout.text.toString() && originalDescription.equals(
                                    descriptionEditView.text.toString(),
                                    ignoreCase = true,
                                ) &&
                                    originalCollectionId.equals(selectedCollection!!.id, ignoreCase = true) &&
                                    originalCategoryId.equals(selectedCategory!!.id, ignoreCase = true) &&
                                    originalDownloadable == downloadable
                                ) || originalAllowSearch != allowSearch ||
                            originalCommentable != commentable ||
                            ((remixableStatus == PostArtworkItem.RemixableStatus.ALLOWED) != remixable)
                        ) {
                            return true
                        }
                    }
                    return false
                }
                // Outside special sources, saving depends only on there being at least one artwork
                // in the upload contents; a null contents list counts as zero.
                val contents = postData?.contents
                val count = if (contents != null) contents.getCount() else 0
                return count > 0
            } else {
                return false
            }
        }
    /**
     * Checks in a fixed order (coloring, then BelteVan, then remix), so a post matching several
     * rules gets the first one. It creates the item in CategoryCache on first use and reuses that
     * instance afterwards, and returns null for any other post. The coloring and remix names come
     * from app resources; the BelteVan name is a literal.
     */
    val postCategory: CategoryItem?
        get() {
            var categoryItem: CategoryItem? = null

            if (isColoringPost) {
                if (CategoryCache.coloringCategoryItem == null) {
                    CategoryCache.coloringCategoryItem = CategoryItem(
                        "99999999999990315",
                        CommonUtils.getInstance().applicationContext
                            .resources
                            .getString(R.string.coloring),
                    )
                }
                categoryItem = CategoryCache.coloringCategoryItem
            } else if (isBelteVanPost) {
                if (CategoryCache.belteVanCategoryItem == null) {
                    CategoryCache.belteVanCategoryItem = CategoryItem(
                        "99999999999990415",
                        "BelteVan",
                    )
                }
                categoryItem = CategoryCache.belteVanCategoryItem
            } else if (isRemixPost) {
                if (CategoryCache.remixCategoryItem == null) {
                    CategoryCache.remixCategoryItem = CategoryItem(
                        "99999999999990515",
                        CommonUtils.getInstance().applicationContext
                            .resources
                            .getString(R.string.remix),
                    )
                }
                categoryItem =
                    CategoryCache.remixCategoryItem
            }
            return categoryItem
        }

    /**
     * Only an ActivityNotFoundException is caught and logged here; other exceptions propagate to
     * the caller.
     */
    fun onAddArtworkClicked() {
        try {
            if (postType == 1 || postType == 4) {
                // Any leftover draft temp file is deleted before the canvas selection dialog is
                // opened. The dialog is skipped when the fragment has no activity.
                DraftManager.deleteTempFile()
                val activity = activity
                if (activity != null) {
                    val popupController = DrawingHelpers.getCanvasHandler(activity, null)
                    popupController.tipShown = true
                    popupController.canvasMode = 2005
                    popupController.showCanvasSelectDialog(false, null)
                }
            } else {
                openImagePicker()
            }
        } catch (e: ActivityNotFoundException) {
            CommonUtils.logException(TAG, e)
        }
    }

    fun openImagePicker() {
        // Remaining picks equal 5 minus the artworks already attached. For example, 2 attached
        // allows 3 more, and a null postData or null contents allows 5. The count is sent as
        // "pick-max-item" to both multi-pick intents.
        val availableCount =
            5 -
            if (postData != null && postData!!.contents != null) {
                postData!!.contents.getCount()
            } else {
                0
            }
        PLog.debug(TAG, PLog.LogCategory.COMMON, "availableCount is " + availableCount)

        // The first choice is one fixed gallery package with multi-pick enabled. It is used only
        // if the package manager can resolve it.
        val galleryIntent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            `package` = "com.sec.android.gallery3d"
            type = "image/*"
            putExtra("multi-pick", true)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("pick-max-item", availableCount)
        }
        val activity = activity
        var hasApp = false
        try {
            if (activity != null) {
                val packageManager = activity.packageManager
                if (packageManager != null) {
                    if (galleryIntent.resolveActivity(packageManager) != null) {
                        hasApp = true
                    }
                }
            } else {
                PLog.warn(TAG, PLog.LogCategory.COMMON, "PostArtworkActivity is null.")
            }
            if (hasApp) {
                PLog.debug(TAG, PLog.LogCategory.COMMON, "Open the gallery app")
                // Request code 2004 is shared with the chooser path below, so a single result
                // handler receives picks from either route.
                startActivityForResult(galleryIntent, 2004)
            } else {
                PLog.debug(TAG, PLog.LogCategory.COMMON, "Create chooser")
                // Fallback path: the MULTIPLE_PICK action is used when some app resolves it;
                // otherwise the plain ACTION_PICK on external images, which carries no pick limit,
                // is used. Both are wrapped in a chooser titled with the post_artworks string.
                val defaultPickIntent = Intent().apply {
                    action = "android.intent.action.MULTIPLE_PICK"
                    type = "image/*"
                    putExtra("pick-max-item", availableCount)
                }
                val basicIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                if (activity != null) {
                    val chooser: Intent?
                    var searchDefaultApp = false
                    val packageManager = activity.packageManager
                    if (packageManager != null) {
                        if (defaultPickIntent.resolveActivity(packageManager) != null) {
                            searchDefaultApp = true
                        }
                    }
                    val title = activity.getString(R.string.post_artworks)
                    if (searchDefaultApp) {
                        chooser = Intent.createChooser(defaultPickIntent, title)
                    } else {
                        chooser = Intent.createChooser(basicIntent, title)
                    }

                    if (chooser != null) {
                        startActivityForResult(chooser, 2004)
                    } else {
                        PLog.debug(TAG, PLog.LogCategory.COMMON, "Chooser is null")
                    }
                } else {
                    // Without an activity nothing is launched; the warning is the only effect.
                    PLog.warn(TAG, PLog.LogCategory.COMMON, "PostArtworkActivity is null.")
                }
            }
        } catch (e: ActivityNotFoundException) {
            PLog.error(
                TAG,
                PLog.LogCategory.COMMON,
                (javaClass.canonicalName ?: "") + e.message,
                e,
            )
        }
    }

    /**
     * Positions outside the upload contents are ignored. The same index is removed from the upload
     * contents and from the adapter items so the two lists stay aligned, and the removed item's
     * thumbnail file is deleted. Padding and visibility are then recomputed because both depend on
     * the item count.
     */
    fun removeArtwork(position: Int) {
        val postData = postData ?: return
        val adapter = artworksAdapter ?: return
        if (position < 0 || position >= postData.contents.getCount()) {
            return
        }

        postData.contents.removeContent(position)
        val items = adapter.items
        // A second bounds check is made against the adapter list, since it is a separate
        // collection from postData.contents.
        if (position >= 0 && position < items.size) {
            val content = items.removeAt(position) as Contents.Content?
            content?.deleteThumbnailFile()
        }
        // Goes through the adapter's fragment reference rather than calling this instance
        // directly.
        adapter.fragment.updateArtworksPadding()
        updateArtworkVisibility()
    }

    /**
     * Worked example: with items 100px wide, spacing 10px and 3 items, itemsWidth = 320. With
     * leftPadding 16 and addButton 48 + 2*8 = 64, totalWidth = 400 and paddingRight = 48. A 500px
     * container gives 448 < 500, so the list is padded and centred. A 420px container fits 400 but
     * not 448, so the gravity becomes END. A 390px container falls through to centred with no
     * padding.
     */
    fun updateArtworksPadding() {
        val adapter = artworksAdapter ?: return
        val itemCount = adapter.items.size
        val layoutParams = artworksListView.layoutParams as LinearLayout.LayoutParams
        // When no more items can be added, or the list is empty, there is no add button to make
        // room for. Padding is cleared and the list is centred.
        if (!adapter.canAddItem() ||
            adapter.items.isEmpty()
        ) {
            artworksListView.setPadding(0, 0, 0, 0)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            return
        }
        val leftPadding = resources.getDimensionPixelSize(R.dimen.post_artworks_left_padding)
        val addButton = resources.getDimensionPixelSize(R.dimen.post_add_button_size) +
            resources.getDimensionPixelSize(R.dimen.post_artwork_add_button_space) * 2
        val itemsWidth = resources.getDimensionPixelSize(R.dimen.post_artwork_item) * itemCount +
            resources.getDimensionPixelSize(R.dimen.post_artworks_space) * (itemCount - 1)
        val totalWidth = itemsWidth + leftPadding + addButton
        val maxWidth: Int = layoutContainer.width
        val paddingRight = addButton - leftPadding
        if (totalWidth + paddingRight < maxWidth) {
            // The extra space goes on the left in left-to-right locales and on the right in
            // right-to-left locales.
            if (ViewUtils.isRtlLocale()) {
                artworksListView.setPadding(0, 0, paddingRight, 0)
            } else {
                artworksListView.setPadding(paddingRight, 0, 0, 0)
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        } else {
            artworksListView.setPadding(0, 0, 0, 0)
            if (totalWidth < maxWidth && (totalWidth + paddingRight) > maxWidth) {
                // Align right of recyclerview when layoutContainer's width is fit to all items.
                layoutParams.gravity = Gravity.END
            } else {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    /**
     * Nothing happens unless the host is a live BaseActivity. The flag is passed straight to
     * showProgressDialog.
     */
    fun setActivityEnabled(enable: Boolean) {
        val abstractActivity = activity as? BaseActivity
        if (abstractActivity == null || !CommonUtils.isActivityAlive(abstractActivity)) {
            return
        }
        abstractActivity.showProgressDialog(enable)
    }

    /**
     * The content description becomes the on or off string, a comma, then the toggle's
     * description. Only the on or off word is announced, so a state change is read out briefly
     * while the full text stays available on focus.
     */
    fun announceToggleState(
        view: ViewGroup,
        isOn: Boolean,
        toggleDescription: String,
    ) {
        val state = getString(if (isOn) R.string.on else R.string.off)
        AccessibilityUtils.setContentDescription(view, state + ", " + toggleDescription)
        view.announceForAccessibility(state)
    }

    /**
     * The label is updated, and the area made clickable, only for a collection with valid name
     * text. onCreateView leaves the area non-clickable until this succeeds. onPostChanged runs in
     * either case.
     */
    fun updateCollectionView() {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "updateCollection")
        val collection: CollectionItem? = selectedCollection
        if (collection != null && CommonUtils.isValidText(collection.name)) {
            selectedCollectionTextView.text = collection.name
            selectedCollectionTextView.requestLayout()
            collectionArea.isClickable = true
        }
        onPostChanged()
    }

    /**
     * Order: backing field, then switch, then accessibility text, then onPostChanged.
     * setDownloadable, setMergeEnabled, setRemixable and setAllowSearch follow the same sequence.
     * Setting isChecked fires the attached checked-change listener only when the state actually
     * changes.
     */
    fun setCommentable(commentable: Boolean) {
        this.commentable = commentable
        commentableSwitch.isChecked = commentable
        announceToggleState(
            commentLayout,
            commentable,
            getString(
                R.string.allow_comments,
            ),
        )
        onPostChanged()
    }

    fun setDownloadable(downloadable: Boolean) {
        this.downloadable = downloadable
        downloadableSwitch.isChecked = downloadable
        announceToggleState(
            downloadableLayout,
            downloadable,
            getString(R.string.downloadable),
        )
        onPostChanged()
    }

    @JvmField
    var mergeEnabled: Boolean = false
    fun setMergeEnabled(mergeEnabled: Boolean) {
        this.mergeEnabled = mergeEnabled
        mergeSwitch.isChecked = this.mergeEnabled
        announceToggleState(
            mergeArea,
            mergeEnabled,
            getString(R.string.show_in_one_artwork),
        )
        onPostChanged()
    }

    /**
     * Called after every toggle, collection and artwork update; it does nothing while
     * changeListener is null.
     */
    fun onPostChanged() {
        if (changeListener != null) {
            isSaveEnabled
        }
    }

    @JvmField
    var remixable: Boolean = false
    /**
     * Start as true on a fresh view and are restored from saved state otherwise (see
     * onViewCreated); onSaveInstanceState writes both.
     */
    var commentableNeverTurnedOff: Boolean = false
    var remixableNeverTurnedOff: Boolean = false
    fun setRemixable(remixable: Boolean) {
        this.remixable = remixable
        allowRemixSwitch.isChecked = this.remixable
        announceToggleState(
            allowRemixArea,
            remixable,
            getString(R.string.allow_remixes) +
                ", " +
                getString(R.string.allow_remix_description_enabled),
        )
        onPostChanged()
    }

    fun setAllowSearch(allowSearch: Boolean) {
        this.allowSearch = allowSearch
        allowSearchSwitch.isChecked = allowSearch
        announceToggleState(
            allowSearchArea, allowSearch,
            getString(R.string.allow_external_search) +
                ", " + getString(R.string.allow_external_search_description),
        )
        onPostChanged()
    }

    /**
     * Unlike the other setters, this one has no backing field and does not call onPostChanged, so
     * the switch itself holds the value. handlePostFailure turns it off.
     */
    fun setShareOnMembers(isOn: Boolean) {
        membersSwitch.isChecked = isOn
        announceToggleState(
            membersArea,
            isOn,
            getString(R.string.share_on_ps).format(getString(R.string.samsung_members)),
        )
    }

    /**
     * A negative seconds value leaves the duration text as it was, but it is still stored in the
     * encode request. The soundtrack row appears only if one fixed background-music picker
     * activity resolves. Otherwise the row is hidden and soundtrack is cleared, so the request
     * carries no soundtrack uris. timelapseInfo is built only while timelapsePath is set.
     */
    fun setTimelapseSettings(seconds: Int, suggestedSoundtrack: TimelapseSoundtrack?) {
        if (seconds >= 0) {
            timelapseDuration.text = resources.getQuantityString(R.plurals.timelapse_length_n_seconds, seconds, seconds)
        }
        val pm = timelapseSoundtrack.context.packageManager
        val intent = Intent(Intent.ACTION_PICK).apply {
            setComponent(
                ComponentName(
                    "com.sec.android.app.ve.vebgm",
                    "com.sec.android.app.ve.vebgm.activity.VEBGMPickerActivity",
                ),
            )
            type = "audio/*"
            putExtra("SelectedBGM", "")
            putExtra("IsDoneVisible", true)
        }

        if (intent.resolveActivity(pm) != null) {
            soundtrack = suggestedSoundtrack
            timelapseSoundtrack.text = suggestedSoundtrack?.name ?: getString(R.string.no_soundtrack)
            timelapseSoundtrack.visibility = View.VISIBLE
        } else {
            timelapseSoundtrack.visibility = View.GONE
            soundtrack = null
        }

        val path = timelapsePath
        if (path != null) {
            timelapseInfo = TimelapseEncodeRequest(path, seconds, soundtrack?.uris)
        }
    }

    /**
     * With two or more artworks, the merge row appears and remixing is disabled: the switch is
     * greyed to 0.4 alpha, the description text changes and remixable is forced off. Dropping back
     * to one artwork re-enables the switch at full alpha but does not turn remixable back on. For
     * example, going from 2 artworks to 1 leaves the switch enabled but still off.
     */
    fun updateArtworkVisibility() {
        val adapter = artworksAdapter ?: return
        // The list is hidden when empty only while timelapse settings are shown. Otherwise its
        // visibility is left untouched here.
        if (showTimelapseSettings) {
            if (adapter.itemCount == 0) {
                artworksListView.visibility = View.GONE
            } else {
                artworksListView.visibility = View.VISIBLE
            }
        }
        if (adapter.items.size >= 2) {
            lineAboveMergeLayout.visibility = View.VISIBLE
            mergeArea.visibility = View.VISIBLE
            allowRemixSwitch.isEnabled = false
            allowRemixArea.isClickable = false
            allowRemixDescription.setText(R.string.allow_remix_description_disabled)
            allowRemixLabel.alpha = 0.4f
            allowRemixDescription.alpha = 0.4f
            setRemixable(false)
        } else {
            lineAboveMergeLayout.visibility = View.GONE
            mergeArea.visibility = View.GONE
            allowRemixSwitch.isEnabled = true
            allowRemixArea.isClickable = true
            allowRemixDescription.setText(R.string.allow_remix_description_enabled)
            allowRemixLabel.alpha = 1.0f
            allowRemixDescription.alpha = 1.0f
        }
        // A full data-set refresh is used, because removeArtwork changes the items without an
        // item-level notification.
        adapter.notifyDataSetChanged()
        onPostChanged()
    }

    /**
     * Order matters. Views are bound first, then the RecyclerView and adapter are set up, then the
     * postData-dependent sections and timelapse card are configured, then the text fields and
     * listeners are wired. The toggle defaults come next, after their listeners are attached, then
     * remix visibility, and finally the layout listener that recomputes padding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        rootView = inflater.inflate(R.layout.fragment_post, container, false)
        scrollView = rootView.findViewById(R.id.scroll_view)
        scrollView.isVerticalFadingEdgeEnabled = true
        // Both edges share one fading length, the larger of the two. Clipping is turned off so
        // content scrolls under the padded areas.
        scrollView.setFadingEdgeLength(maxOf(topFadingEdge, bottomFadingEdge))
        scrollView.setClipToPadding(false)
        val activity = activity
        // Blur for the floating bottom container is set up only when the host is
        // PostArtworkActivity, with its bottom menu registered as a view whose changes invalidate
        // the blur.
        if (activity is PostArtworkActivity) {
            val floatingBottomLayout: FloatingBottomLayout = activity.floatingBottomContainer
            floatingBottomLayout.addBlurInvalidateTargetViews(
                listOf<View>(
                    activity.bottomMenu,
                ),
            )
            floatingBottomLayout.applyBlurInfo(floatingBottomLayout.context)
            floatingBottomLayout.setNestedScrollView(scrollView)
            floatingBottomLayout.invalidateBlurTargetView()
        }

        // The !! turns a missing id into a NullPointerException during view creation, rather than
        // leaving a lateinit field unset until first use.
        layoutContainer = rootView.findViewById<LinearLayout>(R.id.layout)!!
        artworksListView = rootView.findViewById<RecyclerView>(R.id.artworks)!!
        challengeArea = rootView.findViewById<CardView>(R.id.challenge_area)!!
        challengeSubAppbar = rootView.findViewById<WinsetSubAppBarView>(R.id.challenge_sub_appbar)!!
        timelapseSettingsCard = rootView.findViewById<CardView>(R.id.timelapse_settings_card)!!
        timelapseSettingsArea = rootView.findViewById<LinearLayout>(R.id.timelapse_settings_area)!!
        timelapseDuration = rootView.findViewById<TextView>(R.id.timelapse_duration)!!
        timelapseSoundtrack = rootView.findViewById<TextView>(R.id.timelapse_soundtrack)!!
        titleDescriptionArea = rootView.findViewById<LinearLayout>(R.id.title_description_area)!!
        titleTextLayout = rootView.findViewById<WinsetEditTextLayout>(R.id.title)!!
        descriptionEditView = rootView.findViewById<DescriptionEditView>(R.id.description)!!
        val collectionCategoryArea =
            rootView.findViewById<LinearLayout>(R.id.collection_category_area)
        collectionArea = rootView.findViewById<LinearLayout>(R.id.collection_area)!!
        val collectionLabel = rootView.findViewById<TextView>(R.id.collection_label)
        selectedCollectionTextView = rootView.findViewById<TextView>(R.id.selected_collection)!!
        categoryArea = rootView.findViewById<LinearLayout>(R.id.category_area)!!
        categoryLabel = rootView.findViewById<TextView>(R.id.category_label)!!
        selectedCategoryTextView = rootView.findViewById<TextView>(R.id.selected_category)!!
        textInputCategoryNotSelected =
            rootView.findViewById<TextInputLayout>(R.id.text_input_category_not_selected)!!
        socialCard = rootView.findViewById<CardView>(R.id.social_card)!!
        membersArea = rootView.findViewById<RelativeLayout>(R.id.members_area)!!
        shareOnMembers = rootView.findViewById<TextView>(R.id.share_on_members)!!
        membersSwitch = rootView.findViewById<SwitchCompat>(R.id.members_switch)!!
        commentLayout = rootView.findViewById<RelativeLayout>(R.id.comment_layout)!!
        commentableSwitch = rootView.findViewById<SwitchCompat>(R.id.commentable_switch)!!
        lineAboveDownloadableLayout =
            rootView.findViewById<View>(R.id.line_above_downloadable_layout)!!
        downloadableLayout = rootView.findViewById<RelativeLayout>(R.id.downloadable_layout)!!
        downloadableSwitch = rootView.findViewById<SwitchCompat>(R.id.downloadable_switch)!!
        lineAboveMergeLayout = rootView.findViewById<View>(R.id.line_above_merge_layout)!!
        mergeArea = rootView.findViewById<RelativeLayout>(R.id.merge_area)!!
        mergeSwitch = rootView.findViewById<SwitchCompat>(R.id.merge_switch)!!
        lineAboveAllowRemixLayout =
            rootView.findViewById<View>(R.id.line_above_allow_remix_layout)!!
        allowRemixArea = rootView.findViewById<LinearLayout>(R.id.allow_remix_area)!!
        allowRemixLabel = rootView.findViewById<TextView>(R.id.allow_remix_label)!!
        allowRemixDescription = rootView.findViewById<TextView>(R.id.allow_remix_description)!!
        allowRemixSwitch = rootView.findViewById<SwitchCompat>(R.id.allow_remix_switch)!!
        lineAboveAllowSearchLayout =
            rootView.findViewById<View>(R.id.line_above_allow_search_layout)!!
        allowSearchArea = rootView.findViewById<LinearLayout>(R.id.allow_search_area)!!
        val allowSearchLabel = rootView.findViewById<TextView>(R.id.allow_search_label)
        allowSearchSwitch = rootView.findViewById<SwitchCompat>(R.id.allow_search_switch)!!

        val recyclerView = artworksListView
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        // Horizontal layout with reverseLayout true, so items are laid out starting from the end
        // side.
        val layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.addItemDecoration(
            PostArtworksSpaceDecoration(
                recyclerView,
                this@AbstractPostFragment,
                recyclerView.getContext(),
                layoutManager.orientation,
            ),
        )

        val fragmentActivity = getActivity()
        if (fragmentActivity != null) {
            // The adapter exists only when an activity is attached. The touch helper is given a
            // callback built from the same adapter.
            artworksAdapter = ArtworkAdapter(fragmentActivity, adapterListener, this)
            artworksListView.adapter = artworksAdapter
            ItemTouchHelper(ColorSettingsTouchCallback(artworksAdapter!!))
                .attachToRecyclerView(artworksListView)
        }
        if (postData != null && postData!!.dalmeViaEnabled) {
            challengeArea.visibility = View.VISIBLE
            challengeSubAppbar.setTitle(getString(R.string.challenges) + " : " + postData?.title)
        }

        // Special sources hide search and social settings. The title and description block is
        // stretched to full width with the default margin on every side, and its cast assumes the
        // parent uses FrameLayout params.
        if (isSpecialPostSource) {
            lineAboveAllowSearchLayout.visibility = View.GONE
            allowSearchArea.visibility = View.GONE
            val layoutParams = titleDescriptionArea.getLayoutParams() as FrameLayout.LayoutParams
            val margin = resources.getDimension(R.dimen.post_default_margin).toInt()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.topMargin = margin
            layoutParams.bottomMargin = margin
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
            titleDescriptionArea.setLayoutParams(layoutParams)
            socialCard.visibility = View.GONE
        }

        if (timelapsePath != null) {
            // On recreation the saved length and soundtrack are restored first. That call sets
            // timelapseInfo, so the default-length coroutine below is skipped.
            if (savedInstanceState != null &&
                savedInstanceState.containsKey("KEY_TIMELAPSE_LENGTH_SECONDS")
            ) {
                setTimelapseSettings(
                    savedInstanceState.getInt("KEY_TIMELAPSE_LENGTH_SECONDS"),
                    BundleCompat.getParcelable(savedInstanceState, "KEY_TIMELAPSE_SOUNDTRACK", TimelapseSoundtrack::class.java),
                )
            }
            if (timelapseInfo == null) {
                // Runs only when nothing was restored. It reads timelapsePath again when the
                // coroutine runs and stops if the path has been cleared by then, then applies the
                // default length with the current soundtrack.
                lifecycleScope.launch {
                    val path = timelapsePath ?: return@launch
                    setTimelapseSettings(TimelapseOptions.getDefaultLengthSeconds(path), soundtrack)
                }
            }
            timelapseSettingsArea.setOnClickListener(PostClickListener(this, 7))
            timelapseSettingsCard.visibility = View.VISIBLE
        } else {
            timelapseSettingsCard.visibility = View.GONE
        }

        titleTextLayout.setHintText(R.string.post_artwork_edit_title)
        titleTextLayout.setMaxLength(
            titleTextLayout.resources.getInteger(R.integer.post_title_max),
            true,
        )
        titleTextLayout.setOnLimitExceedListener(LimitExceedCallback(this, 5))
        titleTextLayout.initLayout()
        titleTextLayout.updateLayout()
        // The text class bits are added to the existing input type. The IME options are replaced
        // outright with no-extract-UI plus a Next action.
        titleTextLayout.getEditText().inputType =
            titleTextLayout.getEditText().inputType or InputType.TYPE_CLASS_TEXT
        titleTextLayout.getEditText().imeOptions =
            EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT
        titleTextLayout.setTextWatcher(titleTextWatcher)

        descriptionEditView.setTagNameExceedsLimitListener(tagNameExceedsLimitListener)
        descriptionEditView.editText.addTextChangedListener(descriptionTextWatcher)
        descriptionEditView.editText.setSingleLine(false)
        descriptionEditView
            .getEditTextLayout()
            .setOnLimitExceedListener(LimitExceedHandler(15, this, descriptionEditView))
        descriptionEditView.setRequestFollowingListener(HomeErrorListener(this, 1))

        // The listener is attached now, but the area stays non-clickable until
        // updateCollectionView finds a collection with a valid name.
        collectionArea.setOnClickListener(PostClickListener(this, 6))
        collectionArea.isClickable = false

        if (ViewUtils.isRtlLocale()) {
            selectedCollectionTextView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        categoryArea.setOnClickListener(PostClickListener(this, 8))
        // Coloring, BelteVan and remix posts get a fixed category: it is taken from postCategory,
        // shown, written into postData, and the area is disabled. selectedCategory keeps any
        // earlier value if postCategory returns null.
        if (isColoringPost || isBelteVanPost || isRemixPost) {
            val categoryItem = postCategory
            if (categoryItem != null) {
                selectedCategory = categoryItem
            }
            selectedCategoryTextView.text = selectedCategory?.categoryName
            categoryArea.setEnabled(false)
            if (postData != null) {
                postData!!.setCategory(selectedCategory)
            }
        }
        // The category area is made non-clickable for every post type here, whatever branch ran
        // above.
        categoryArea.isClickable = false

        shareOnMembers.text = getString(R.string.share_on_ps).format(getString(R.string.samsung_members))

        membersArea.setOnClickListener(PostClickListener(this, 4))
        membersSwitch.setOnCheckedChangeListener { _, isChecked ->
            setShareOnMembers(isChecked)
        }
        downloadableLayout.setOnClickListener(PostClickListener(this, 1))
        downloadableSwitch.setOnCheckedChangeListener(downloadableCheckedListener)
        // Defaults for a new form: downloadable, merge, comments and remixing on; external search
        // off. Each setter also runs onPostChanged and the accessibility announcement.
        setDownloadable(true)
        mergeArea.setOnClickListener(PostClickListener(this, 0))
        mergeSwitch.setOnCheckedChangeListener(PostCheckedChangeListener(this, 0))
        setMergeEnabled(true)
        allowSearchArea.setOnClickListener(PostClickListener(this, 5))
        allowSearchSwitch.setOnCheckedChangeListener(PostCheckedChangeListener(this, 1))
        setAllowSearch(false)
        commentLayout.setOnClickListener(PostClickListener(this, 2))
        commentableSwitch.setOnCheckedChangeListener(commentableCheckedListener)
        setCommentable(true)
        allowRemixArea.setOnClickListener(PostClickListener(this, 3))
        allowRemixSwitch.setOnCheckedChangeListener(remixableCheckedListener)
        setRemixable(true)
        // The remix row stays visible only without a dalmeVia challenge and when either an editor
        // post has postType 1 or 4, or a special source has one of the three listed description
        // markers. For example, an editor post with postType 2 hides it. Hiding the row does not
        // undo the setRemixable(true) call just made.
        if (!(
                (postData == null || !postData!!.dalmeViaEnabled) &&
                    if (isEditorPost) {
                        postType == 1 || postType == 4
                    } else {
                        isSpecialPostSource &&
                            (
                                "INAPP" == postData?.description ||
                                    "PHOTODRAWING" == postData?.description ||
                                    "REMIXPAGE" == postData?.description
                                )
                    }
                )
        ) {
            lineAboveAllowRemixLayout.visibility = View.GONE
            allowRemixArea.visibility = View.GONE
        }
        // Padding depends on layoutContainer.width, which is 0 before the first layout, so it is
        // recomputed on every layout change.
        layoutContainer.addOnLayoutChangeListener(
            View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateArtworksPadding()
            },
        )

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // This assumes onCreateView has run, since descriptionEditView is lateinit. Its popular tag
        // request is released.
        val view = descriptionEditView
        val controller = view.popularTagRequest
        controller?.release()
    }

    /**
     * The timelapse keys are written only once timelapseInfo exists; the soundtrack may be stored
     * as null. onCreateView checks for the length key before restoring.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            "KEY_IS_COMMENTABLE_SWITCH_NEVER_TURNED_OFF",
            commentableNeverTurnedOff,
        )
        outState.putBoolean(
            "KEY_IS_REMIXABLE_SWITCH_NEVER_TURNED_OFF",
            remixableNeverTurnedOff,
        )
        val info = timelapseInfo
        if (info != null) {
            outState.putInt("KEY_TIMELAPSE_LENGTH_SECONDS", info.seconds)
            outState.putParcelable("KEY_TIMELAPSE_SOUNDTRACK", soundtrack)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh start sets both never-turned-off flags to true. A recreated view reads them
        // back, defaulting to false if a key is absent.
        if (savedInstanceState == null) {
            commentableNeverTurnedOff = true
            remixableNeverTurnedOff = true
        } else {
            commentableNeverTurnedOff =
                savedInstanceState.getBoolean("KEY_IS_COMMENTABLE_SWITCH_NEVER_TURNED_OFF")
            remixableNeverTurnedOff =
                savedInstanceState.getBoolean("KEY_IS_REMIXABLE_SWITCH_NEVER_TURNED_OFF")
        }
    }

    companion object {
        @JvmField
        // The post fragment's tag keeps the name of the other version's PostFragment (left out).
        val TAG: String = "com.sec.penup.ui.post.PostFragment"

        /**
         * Static so it can be called with any fragment instance. The message shows as a short
         * toast (duration 0), the members switch is turned off, and any downloaded challenge uri
         * on the upload is cleared.
         */
        @JvmStatic
        fun handlePostFailure(fragment: AbstractPostFragment) {
            UiUtils.showToastFromResource(
                CommonUtils.getInstance().applicationContext,
                R.string.post_dialog_fail_message,
                0,
            )

            fragment.setShareOnMembers(false)

            if (fragment.postData != null) {
                fragment.postData!!.dalmeViaDownloadedUri = null
            }
        }
    }
}
