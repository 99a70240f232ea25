/*
 * Holds the data side of the posting screen. It parses the launch intent into post data, loads the
 * category list and the user's collections, and sends the artwork: a new post goes out on a
 * background thread, with any timelapse encoded first in a coroutine, and an edited artwork goes
 * out as a repost update through ArtistRequestFactory. Several AtomicBoolean flags mark work in
 * flight. updateProgress ORs them together to show or hide the activity's progress dialog, so each
 * flag has to be cleared once its work ends before the dialog can close.
 */
package com.sec.penup.ui.post

import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.web.SignInManager
import app.category.CategoryCache
import com.sec.penup.R
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import app.cache.ApiResponse
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.CollectionListController
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.internal.analytics.SamsungAnalyticsSender.TimelapseSettingsEvent
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.PostArtworkItem
import com.sec.penup.model.PostArtworkItem.EditArtworkItem
import com.sec.penup.model.PostArtworkItem.RemixableStatus
import com.sec.penup.model.TimelapseUpload
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.model.content.artwork.Category
import com.sec.penup.ui.common.BaseActivity
import listener.ConfirmListener
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment
import com.sec.penup.ui.common.dialog.CommonNotifyDialogs
import com.sec.penup.ui.home.ResponseCallback
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import app.cache.RequestHandle

/**
 * The non-editor branch of post() casts this to PostDescriptionFragment, so that branch works only
 * in that subclass.
 */
abstract class PostDataFragment : AbstractPostFragment() {
    var sourceContent: String? = null
    var sourceExtra: String? = null
    var postExtra: String? = null
    var pendingItems: ArrayList<Any>? = null

    // Skips the next collection request once while a selection is already present
    var skipCollectionReload: Boolean = false

    var multiTypeListController: MultiTypeListController? = null
    private var collectionListController: CollectionListController? = null

    /**
     * Each busy flag below feeds updateProgress, and the dialog stays up while any of them is
     * true. intentHandled also gates post(): the editor branch prunes unreadable contents only
     * while it is false.
     */
    val intentHandled = AtomicBoolean()
    val postInProgress = AtomicBoolean()
    val categoryLoading = AtomicBoolean()
    private val collectionLoading = AtomicBoolean()
    private val timelapseBusy = AtomicBoolean()
    private val skipCollectionLoad = AtomicBoolean(false)

    // Where the post comes from, for the post analytics event: a drawing screen hands over drawingUri.
    val sourceType: String
        get() = if (drawingUri != null) {
            // Order decides the label. A coloring post that is also flagged as a remix reports
            // "Coloring", because the first true check wins.
            when {
                isColoringPost -> "Coloring"
                isBelteVanPost -> "BelteVan"
                isRemixPost -> "Remix"
                else -> "Drawing"
            }
        } else {
            "Gallery"
        }

    var pendingColoringUpload: PendingColoringPageUpload? = null
    protected var selectedIndex: Int = -1
    // The drawing's brush statistics ("brushStat" extra), sent with each artwork; null when none came.
    var brushStat: JSONArray? = null

    // Handed over by the drawing screens in the launch intent (read in PostDescriptionFragment.onCreate).
    var postLayerCount: Int = -1
    var pageId: String? = null
    var dalmeViaOriginalUri: String? = null
    var cachedCategories: ArrayList<CategoryItem>? = null
    // True while onCreateView restores the saved state.
    var isRestoring = false
    // Set when a collection was picked or created in the collection picker.
    val isCollectionAdd = AtomicBoolean(false)

    /**
     * Passed to ArtworkParseTask as its listener in handleIntent.
     */
    private val eventWrapper = PostEventWrapper(this)

    /**
     * Must run in a coroutine. Encoding runs on the IO dispatcher, and the file it writes is then
     * wrapped as a TimelapseUpload. Either failure returns null, and if wrapping fails the encoded
     * file is deleted so that no output is left behind.
     */
    suspend fun prepareTimelapse(context: Context): TimelapseUpload? {
        val outputPath =
            withContext(Dispatchers.IO) {
                PostDataFragmentEncodeTimelapse2(context, this@PostDataFragment)()
            }
        if (outputPath == null) {
            PLog.w(TAG, PLog.LogCategory.COMMON, "Timelapse prepare failed: encoding")
            return null
        }
        val uploadToken = TimelapseUpload.from(File(outputPath))
        if (uploadToken == null) {
            // takeIf(File::exists) skips the delete call when the encoder wrote no file.
            File(outputPath).takeIf(File::exists)?.delete()
            return null
        }
        return uploadToken
    }

    /**
     * Shows a non-cancelable "can't post" notice, so the user has to answer through the given
     * listener. Returns silently when the fragment has no activity.
     */
    fun showCantPostDialog(
        messageId: Int,
        type: ConfirmListener?,
    ) {
        val activity = this.activity ?: return
        val fragmentManager = activity.supportFragmentManager
        val definedTag = CommonNotifyAlertDialogFragment::class.java.name
        val existingDialog = fragmentManager.findFragmentByTag(definedTag)
        // An old notice under the same tag is dismissed and removed first, so at most one stays on
        // screen. The state-loss variants let this run even after the activity state is saved.
        if (existingDialog is CommonNotifyAlertDialogFragment && existingDialog.showsDialog) {
            existingDialog.dismissAllowingStateLoss()
            fragmentManager
                .beginTransaction()
                .apply {
                    remove(existingDialog)
                    commitAllowingStateLoss()
                }
        }

        CommonNotifyDialogs
            .createNotifyDialog(
                R.string.cant_post_artwork,
                messageId,
                CommonNotifyAlertDialogFragment.CommonNotifyType.COMMON,
                type,
            ).apply {
                isCancelable = false
                show(fragmentManager, definedTag)
            }
    }

    /**
     * A null intent is ignored. Otherwise intentHandled is raised before parsing so the progress
     * dialog shows while ArtworkParseTask works on the thread pool.
     */
    protected fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        intentHandled.set(true)
        updateProgress()
        postData?.let { data ->
            val listener = eventWrapper
            intent.apply {
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "action = ${getAction()}")
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "  component = $component")
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "  package = ${`package`}")
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "  data = ${getDataString()}")
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "  type = $type")
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "  clip = $clipData")
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "  extras")
                val bundle = getExtras()
                if (bundle != null) {
                    // Every extra key and value is written to the log, one per line.
                    for (k in bundle.keySet()) {
                        PLog.i(
                            ArtworkUpload.TAG,
                            PLog.LogCategory.COMMON,
                            "    " + k + " = " + bundle[k],
                        )
                    }
                }
            }
            ArtworkParseTask(data, intent, listener).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
            )
        }
    }

    fun post() {
        PLog.i(TAG, PLog.LogCategory.COMMON, "request")
        val title = titleTextLayout.text.toString()
        val description = descriptionEditView.text.toString()
        // Tags are the unique mentions found in the description text.
        val tagList = CommonUtils.extractUniqueMentions(description)
        // Falls back to an empty map when the edit text returns no mention map.
        val mentionMap = descriptionEditView.editText.mentionMap as HashMap<String?, String?>? ?: HashMap()
        val isUserMemberOnly = commentableSwitch.isChecked
        // When the remix area is hidden, the status is NEVER_ALLOWED. When it is visible and the
        // switch is on, it is ALLOWED. With the switch off and a previous status of ALLOWED, it
        // becomes NOT_ALLOWED_CURRENTLY_BUT_ALLOWED_BEFORE, while a previous NEVER_ALLOWED stays
        // NEVER_ALLOWED.
        val remixableStatus =
            if (allowRemixArea.visibility == View.VISIBLE) {
                if (allowRemixSwitch.isChecked) {
                    RemixableStatus.ALLOWED
                } else if (this.remixableStatus != RemixableStatus.NEVER_ALLOWED) {
                    RemixableStatus.NOT_ALLOWED_CURRENTLY_BUT_ALLOWED_BEFORE
                } else {
                    RemixableStatus.NEVER_ALLOWED
                }
            } else {
                RemixableStatus.NEVER_ALLOWED
            }
        // Editor posts go through startPost or the timelapse coroutine. The other branch sends a
        // repost update.
        if (isEditorPost) {
            if (!intentHandled.get()) {
                activity
                    ?.let { activity ->
                        val adapter = artworksAdapter ?: return@let
                        val postData = postData ?: return@let
                        val removeIndexList = ArrayList<Int>()
                        val contentCount = postData.contents.getCount()
                        // A "file" URI is kept only if its file exists. A "content" URI is kept if
                        // its resolved path exists or is an http or https URL. A null URI or any
                        // other scheme is marked for removal.
                        for (contentIndex in 0..<contentCount) {
                            val content = postData.contents.getContent(contentIndex)
                            val contentUri = content?.uri
                            if (contentUri != null) {
                                val scheme = contentUri.scheme
                                if ("file" == scheme) {
                                    val path = contentUri.path
                                    if (!path.isNullOrEmpty() && androidx.navigation.FileBundleLogHelpers.fileExists(path)) {
                                        continue
                                    }
                                } else if ("content" == scheme) {
                                    val path = getFilePathFromContentUri(activity, contentUri)
                                    if (!path.isNullOrEmpty() &&
                                        (
                                            androidx.navigation.FileBundleLogHelpers.fileExists(path) ||
                                                path.startsWith("http://") ||
                                                path.startsWith("https://")
                                        )
                                    ) {
                                        continue
                                    }
                                }
                            }
                            removeIndexList.add(contentIndex)
                        }
                        // Removing from the highest index down keeps the lower indices valid. For
                        // marks [1, 3], removing 3 first and then 1 hits the right items, while
                        // removing 1 first would shift the second removal onto the item that was
                        // at 4.
                        for (index in removeIndexList.indices.reversed()) {
                            postData.contents.removeContent(removeIndexList[index])
                        }

                        val items = adapter.items
                        // Same reverse order for the adapter list. The bounds check yields null
                        // when the adapter holds fewer items than the contents did.
                        for (index in removeIndexList.indices.reversed()) {
                            val removeIndex = removeIndexList[index]
                            val item = if (removeIndex in 0..<items.size) items[removeIndex] else null
                            item?.let { items.remove(it) }
                            item?.deleteThumbnailFile()
                            adapter.fragment.updateArtworksPadding()
                        }
                        updateArtworkVisibility()
                    }
            }
            // When saving is disabled, the failure is logged, and if hallOfFameHelper is set a
            // toast is shown and its payload activity is finished. The post stops either way.
            if (!isSaveEnabled) {
                PLog.e(
                    TAG,
                    PLog.LogCategory.COMMON,
                    "Cannot Post. isEdit : " + isSpecialPostSource + ", " + "contentCount : " + (
                        postData
                            ?.contents
                            ?.getCount()
                            ?: 0
                    ),
                )
                hallOfFameHelper?.let { helper ->
                    val activityRef = helper.payload as PostArtworkActivity
                    UiUtils.showToast(
                        activityRef,
                        Toast.LENGTH_SHORT,
                        activityRef.resources.getString(R.string.post_notification_fail_artwork_title),
                    )
                    PostArtworkActivity.finishWithFilterBroadcast(activityRef)
                }
                return
            }
            val context = context
            val view = artworksListView
            CommonUtils.hideSoftInput(context, view.windowToken)
            // A category is required. The error is shown under the category field and nothing is
            // sent.
            if (selectedCategory == null) {
                textInputCategoryNotSelected.error =
                    resources.getString(R.string.select_a_category_for_posting)
                textInputCategoryNotSelected.visibility = View.VISIBLE
                return
            }
            // Raised when the merge area is visible and merging is on. It reaches
            // PostArtworkRunnable as loadingFlag.
            val skipImageAnalyze = AtomicBoolean(false)
            if (mergeArea.isShown && mergeEnabled) {
                skipImageAnalyze.set(true)
            }
            // A timelapse post needs the application context for the coroutine. Without any
            // context it is only logged and nothing is sent.
            if (timelapsePath != null) {
                val appContext =
                    context?.applicationContext
                if (appContext == null) {
                    PLog.w(TAG, PLog.LogCategory.COMMON, "Timelapse post skipped: context unavailable")
                } else {
                    // Reports true when the length is not 30 seconds, which includes a missing
                    // timelapseInfo: seconds 30 gives false, seconds 15 or null gives true.
                    AnalyticsLogger.sendTimelapseSetting(
                        TimelapseSettingsEvent.LENGTH,
                        timelapseInfo?.seconds != 30,
                    )
                    AnalyticsLogger.sendTimelapseSetting(
                        TimelapseSettingsEvent.SOUNDTRACK,
                        soundtrack != null,
                    )
                    setActivityEnabled(true)
                    // lifecycleScope cancels this coroutine when the fragment's lifecycle is
                    // destroyed.
                    lifecycleScope.launch {
                        PostDataFragmentPostWithTimelapse1(
                            this@PostDataFragment,
                            appContext,
                            title,
                            description,
                            tagList,
                            mentionMap,
                            isUserMemberOnly,
                            remixableStatus,
                            skipImageAnalyze,
                        )()
                    }
                }
            } else {
                startPost(
                    title,
                    description,
                    tagList,
                    mentionMap,
                    isUserMemberOnly,
                    remixableStatus,
                    skipImageAnalyze,
                )
            }
            return
        }
        // The same handle goes to the cancel listener and to startUpdate, so cancelling from the
        // progress dialog can abort the request.
        val canceler = RequestHandle()
        postInProgress.set(true)
        val listener = PostCancelListener2(canceler, this as PostDescriptionFragment)
        (activity as? BaseActivity)?.let { activity ->
            if (CommonUtils.isActivityAlive(activity)) {
                activity.updateProgressDialog(true, false, listener)
            }
        }
        val item: PostArtworkItem? =
            postData?.createArtworkItem(
                0,
                title,
                description,
                tagList,
                brushStat,
                mentionMap,
                downloadable,
                allowSearch,
                true,
                isDalmeVia,
                isUserMemberOnly,
                remixableStatus,
            )
        val listener2 = PostRequestListener(this@PostDataFragment as PostDescriptionFragment)
        postData?.let { d ->
            val m =
                ArtistRequestFactory(d.activity, SignInManager.getInstance(d.activity).getAccountIdOrMe()!!, false)
            m.setRequestListener(listener2)
            // Only upload mode 3 with an EditArtworkItem sends a request: the origin artwork id is
            // appended to REPOST_ARTWORK_URL. PostRequestListener receives the result.
            if (d.uploadMode == 3 && item is EditArtworkItem) {
                m.startUpdate(0, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, item.originArtworkId), item, canceler)
            }
        }
    }

    // Resolves the file path behind a content URI through its "_data" column
    private fun getFilePathFromContentUri(
        context: Context,
        uri: Uri,
    ): String? =
        try {
            // use closes the cursor. A null or empty cursor gives null, and any exception is
            // logged and also gives null.
            context.contentResolver.query(uri, arrayOf("_data"), null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            CommonUtils.logException(ArtworkUpload.TAG, e)
            null
        }

    /**
     * Does nothing offline. When CategoryCache already holds the current default locale (for
     * example "en_US" on both sides), the area is only made clickable and no request is sent.
     * Otherwise categoryLoading is raised, and the controller is reused or created and replies to
     * responseCallback.
     */
    fun loadCategories() {
        if (!NetworkUtil.isNetworkAvailable()) {
            return
        }
        val lang = Locale.getDefault().toString()
        if (lang == CategoryCache.currentLocale) {
            categoryArea.isClickable = true
            return
        }
        categoryLoading.set(true)
        updateProgress()
        multiTypeListController =
            (
                multiTypeListController ?: MultiTypeListController(
                    this.activity,
                    Category.ALL_URL,
                    "categoryList",
                    false,
                    4,
                )
            ).apply {
                setProgressLock(true)
                setRequestListener(responseCallback)
            }
        multiTypeListController?.request()
    }

    /**
     * Initialized at construction, before any method of the fragment can run.
     */
    private val responseCallback = ResponseCallback(this, 10)

    /**
     * Offline, nothing is requested. When a selection is already present and skipCollectionReload
     * is set, the request is skipped once and every flag involved is reset.
     */
    fun requestCollection(item: CollectionItem?) {
        PLog.i(TAG, PLog.LogCategory.COMMON, "requestCollection // item = $item")
        if (!NetworkUtil.isNetworkAvailable()) {
            return
        }
        collectionLoading.set(true)
        // collectionLoading was raised just above, but updateProgress has not run yet, so clearing
        // it here leaves the dialog as it was.
        if (selectedItems != null && skipCollectionReload) {
            skipCollectionLoad.set(false)
            collectionLoading.set(false)
            skipCollectionReload = false
            return
        }
        updateProgress()
        // The controller is reused, but the listener is replaced on every call, so the reply
        // selects the item from the latest call.
        collectionListController =
            (
                collectionListController ?: ArtistRequestFactory.storyListRequest(
                    requireActivity(),
                    SignInManager.getInstance(context).getAccountIdOrMe()!!,
                )
            ).apply {
                setProgressLock(true)
                setRequestListener(
                    object : RequestListener2 {
                        // The collection list is in: the item asked for is selected in it.
                        override fun onRequestSuccess(i: Int, obj: Any?, url: Url, apiResponse: ApiResponse) {
                            collectionLoading.set(false)
                            @Suppress("UNCHECKED_CAST")
                            updateCollection(collectionListController?.getList(url, apiResponse) as List<CollectionItem?>?, item)
                            updateProgress()
                        }

                        override fun onRequestError(i: Int, obj: Any?, error: BaseController.Error, str: String?) {
                            collectionLoading.set(false)
                            updateProgress()
                        }
                    },
                )
            }
        collectionListController?.request()
    }

    /**
     * The dialog shows while any of the five flags is true and hides only when all are false.
     * Nothing is done unless the host is a live BaseActivity.
     */
    fun updateProgress() {
        val loading =
            categoryLoading.get() ||
                collectionLoading.get() ||
                intentHandled.get() ||
                timelapseBusy.get() ||
                postInProgress.get()
        val cancelListener = PostCancelListener(this, 0)
        (activity as? BaseActivity)
            ?.takeIf { CommonUtils.isActivityAlive(it) }
            ?.updateProgressDialog(loading, false, cancelListener)
    }

    /**
     * Creates the adapter on first use and inserts the new contents at position 0, ahead of any
     * existing items. It then refreshes padding, visibility and progress and signals the change.
     */
    protected fun setContents(contents: Contents) {
        val activity = this.activity ?: return
        postData?.contents = contents
        artworksAdapter =
            (
                artworksAdapter ?: ArtworkAdapter(
                    activity,
                    adapterListener,
                    this,
                )
            )
        artworksAdapter?.items?.addAll(0, contents.contentList)
        artworksAdapter?.fragment?.updateArtworksPadding()
        artworksAdapter?.notifyDataSetChanged()
        updateArtworkVisibility()
        updateProgress()
        onPostChanged()
    }

    fun startPost(
        title: String,
        description: String,
        tagList: ArrayList<String>,
        mentionMap: HashMap<String?, String?>,
        isUserMemberOnly: Boolean,
        remixableStatus: RemixableStatus,
        skipImageAnalyze: AtomicBoolean,
    ) {
        // The upload runs on its own thread, and the steps below do not wait for it. Without an
        // activity no upload thread starts, but the steps below still run.
        activity?.let { activity ->
            Thread(
                PostArtworkRunnable(
                    activity = activity,
                    loadingFlag = skipImageAnalyze,
                    fragment = this,
                    title = title,
                    description = description,
                    tagList = tagList,
                    extras = mentionMap,
                    isMemberOnly = isUserMemberOnly,
                    remixableStatus = remixableStatus,
                ),
            ).start()
        }
        val handler = kotlin.reflect.ScreenHelpers.artworkObservers().f
        handler.sendMessage(
            handler.obtainMessage(5),
        )
        PreferenceRegistry.defaultPreferences.putBoolean("key_app_rating_need_to_show", true)
        hallOfFameHelper?.let {
            PostArtworkActivity.finishWithFilterBroadcast(it.payload as PostArtworkActivity)
        }
    }

    /**
     * Stores the list for the picker, then chooses selectedCollection. initialCollection is
     * written only when nothing was selected yet, so it keeps the first choice.
     */
    fun updateCollection(
        collections: List<CollectionItem?>?,
        selected: CollectionItem?,
    ) {
        collections ?: return
        // Kept for the collection picker (PostClickListener hands it over as "collection_list").
        selectedItems = ArrayList(collections)

        PLog.i(
            TAG,
            PLog.LogCategory.COMMON,
            "updateCollection // collections = $collections, selected = ${selected ?: "null"}",
        )
        if (isSpecialPostSource) {
            postData?.let { postData ->
                val postDataCollectionName = postData.collectionName
                // For a special source, the collection whose id matches postData is picked only
                // when the stored name is the literal string "null". Otherwise the current
                // selection is left unchanged.
                if (postDataCollectionName != null && postDataCollectionName == "null") {
                    collections
                        .firstOrNull { it != null && it.id == postData.collectionId }
                        ?.also {
                            if (selectedCollection == null) {
                                initialCollection = it
                            }
                            selectedCollection = it
                        }
                }
            }
        } else {
            (selected ?: collections.firstOrNull()).also {
                if (selectedCollection == null) {
                    initialCollection = it
                }
                selectedCollection = it
            }
        }
        // Keeps postData in line with the chosen collection before the view is refreshed.
        postData?.setCollection(selectedCollection)
        updateCollectionView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both controllers and clears their references. Thumbnail files are deleted only
        // when the activity is finishing, so a recreation keeps them.
        collectionListController?.release()
        multiTypeListController?.release()
        collectionListController = null
        multiTypeListController = null

        if (activity?.isFinishing == true) {
            postData?.contents?.deleteThumbnailFiles()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the error text when the category warning is still showing.
        if (textInputCategoryNotSelected.visibility == View.VISIBLE) {
            textInputCategoryNotSelected.error =
                resources.getString(R.string.select_a_category_for_posting)
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
