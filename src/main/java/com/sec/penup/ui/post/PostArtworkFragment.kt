/*
 * Drives the screen for posting artwork. onCreate reads the launching Intent from the fragment
 * arguments and builds a PostArtworkBuilder whose type and challenge or edit fields depend on the
 * Intent action. onCreateView then either fills the form through initEditValues or first asks for
 * storage permission, and it loads any drawing passed in. Form state is written in
 * onSaveInstanceState and read back in initEditValues, with a cloned copy kept in savedState for
 * when no bundle arrives and the collection list kept in preferences as JSON. Picker results
 * arrive in onActivityResult, openDrawingEditor reopens the matching drawing screen, and a bound
 * community post service decides whether the community post row shows.
 */
package com.sec.penup.ui.post

import listener.ConfirmListener
import account2.SsoAccountManager
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.voc.ICommunityPostInterface
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.StatusCheckController
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.setup.DataObserverAdapter
import data.ItemStore
import drawing.DrawingToolFeaturesHelper
import helper.DialogHelper
import listener.ActivityRequestListener
import observer.DataObserverManager
import org.json.JSONArray
import org.json.JSONException
import permission.PermissionUtils
import app.util3.DisplayUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList

class PostArtworkFragment : PostArtworkBaseFragment() {
    /**
     * The Intent read from the "intent" fragment argument in onCreate; its action and extras pick
     * the builder type, the drawing mode and the extras forwarded by openDrawingEditor.
     */
    @JvmField
    var launchIntent: Intent? = null
    /**
     * Clone of the last bundle written by onSaveInstanceState, used by initEditValues when it is
     * given no bundle.
     */
    @JvmField
    var savedState: Bundle? = null
    /**
     * Set by onCreateView when a batch post still lacks storage permission; while true,
     * initEditValues skips the savedState fallback.
     */
    @JvmField
    var isRestoring = false
    /**
     * True from onCreate when a drawing_uri extra exists and no image has been loaded for it yet;
     * restored images or the load in onCreateView clear it so the drawing is not added twice.
     */
    @JvmField
    var pendingImageLoad = false
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it lives exactly as long
     * as the view.
     */
    @JvmField
    var draftObserver: DraftDataObserver? = null
    /**
     * Read in onResume; while it is null, onResume binds the service again instead of asking
     * canPost.
     */
    @JvmField
    var communityPostService: ICommunityPostInterface? = null
    /**
     * Computed in initEditValues; when false, collections are not requested and a batch post is
     * not started.
     */
    @JvmField
    var postAllowed = true
    /**
     * Bound in onCreateView and onResume and unbound in onDestroy, all through the application
     * context.
     */
    @JvmField
    val communityServiceConnection = CommunityServiceConnection(this)

    /**
     * Fills the form either from a saved bundle or, without one, from the builder's edit or batch
     * data, and works out postAllowed first because the no-bundle branch and the closing
     * collection request depend on it. isPendingState stays true while bundle values are being
     * written into the views and is cleared at the end.
     */
    fun initEditValues(savedInstanceState: Bundle?) {
        // Local copy so the fallback below can swap in savedState without changing the argument.
        var state = savedInstanceState
        // Without a saved bundle, fall back to the state stored on the last save
        if (!isRestoring && state == null) {
            // The clone means values read from state are taken from a separate Bundle object, not
            // from the one stored in savedState.
            savedState?.let {
                state = it.clone() as Bundle
            }
        }
        // When activityRef is null, postAllowed keeps its previous value, which starts out as
        // true.
        activityRef?.let {
            // The shared status manager; getInstance creates it once, in GENERAL launch mode.
            val statusManager = PenUpStatusManager.getInstance()
            val postActivity = it.target as PostArtworkActivity
            val postController = postActivity.postFragment.postController
            // Posting is allowed outright unless the app was launched from the post-an-image
            // shortcut or this is a batch post; in those two cases a status check starts and the
            // result depends on the account. For example, a batch post by a signed-out user shows
            // the DEFAULT message and ends with postAllowed false.
            postAllowed = if (!statusManager.isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE) &&
                (postController == null || !postController.isBatchPost)
            ) {
                true
            } else {
                // Marks a request as running before the progress indicator is updated, so the
                // indicator is shown even when no upload is running.
                postActivity.isRequestRunning.set(true)
                postActivity.setProgressVisible(postActivity.isRequestRunning.get() || postActivity.isUploadRunning.get())
                val controller = StatusCheckController(postActivity, 2)
                controller.setRequestListener(ActivityRequestListener(postActivity, 20, controller, false))
                // The status check is fired here and its result goes to the
                // ActivityRequestListener; the account check below does not wait for it.
                controller.request()
                val accountManager = SsoAccountManager.getInstance(postActivity)
                // Both an available account and a signed-in state are needed; either one missing
                // blocks posting.
                if (!accountManager.isAccountAvailable || !accountManager.isSignedIn) {
                    postActivity.showMessage(Enums.MessageType.DEFAULT)
                    false
                } else {
                    true
                }
            }
        }

        // Restore path: every key read here is one written by onSaveInstanceState.
        state?.let {
            isPendingState = true
            val contents = it.getParcelable<Contents>("images")
            // A restored image list means the drawing from the Intent is already included, so
            // onCreateView must not load it again.
            if (contents != null) {
                pendingImageLoad = false
            }
            postController!!.contents = contents
            // Restored images go in front of anything already in the adapter, at index 0, and the
            // list is refreshed before padding is recalculated.
            adapter?.let { imageAdapter ->
                imageAdapter.contentList.addAll(0, contents!!.contentList)
                imageAdapter.listAdapter.refresh()
                updatePadding()
            }
            // The category label is only updated when a category was saved; otherwise the view
            // keeps its current text.
            category = it.getParcelable("category_item")
            category?.let {
                binding.categoryText.text = it.categoryName
            }
            // The merge checkbox exists only in single mode, so is_merged is ignored in other
            // modes.
            if (postController!!.isSingleMode) {
                isMerged = it.getBoolean("is_merged")
                binding.mergeCheckBox.isChecked = isMerged
                updateNextButton()
            }
            binding.titleEditText.setText(it.getString("title"))
            binding.descriptionEditView.setText(it.getString("description"))
            binding.membersSwitch.isChecked = it.getBoolean("members_switch")
            // Restores the builder's downloaded URI and the download and collection choices so a
            // pending upload keeps the same choices.
            postController!!.dalmeViaDownloadedUri = it.getParcelable("downloaded_dalmevia_uri")
            updateDownloadable(it.getBoolean("is_downloadable"))
            collection = it.getParcelable("collection_item")
            collection?.let { item ->
                postController!!.setCollection(item)
            }
            isCollectionRequested.set(it.getBoolean("is_collection_add"))

            // The collection list is kept in preferences rather than in the bundle; a missing or
            // unparsable value only prints the stack trace and leaves collectionList unchanged.
            val itemType: Type = object : TypeToken<ArrayList<CollectionItem>>() {}.type
            try {
                collectionList = Gson().fromJson(PreferenceStores.penUpPreferences.getString("collection_list", null), itemType)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // In edit mode the old_ values are the unchanged originals, which other code can
            // compare with the current form; each getter supplies a default when the key is
            // absent.
            if (postController!!.isEditMode) {
                title = it.getString("old_title", "")
                description = it.getString("old_description", "")
                isDownloadable = it.getBoolean("old_is_downloadable", true)
                isPublic = it.getBoolean("old_is_searchable", false)
                collectionId = it.getString("old_collection_id", "")
                categoryId = it.getString("old_category_id", "")
            }
        } ?: run {
            // No bundle: a batch post that is allowed starts by handing the launch Intent to
            // handleActivityResult with code 1.
            if (postController!!.isBatchPost && postAllowed) {
                handleActivityResult(1, launchIntent)
            }
            // Edit mode with no bundle: the form is filled from the builder's originArtwork.
            if (postController!!.isEditMode) {
                PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "initEditValues")
                title = postController!!.originArtwork.title
                binding.titleEditText.setText(title)
                // The EditText gets the raw title first; only the stored field is turned into ""
                // when the title is null or empty.
                if (TextUtils.isEmpty(title)) {
                    title = ""
                }
                // Collapse mention tags to plain "@name"
                description = postController!!.originArtwork.description.replace("@\\[([^\\|]+)\\|([^]]+)\\]".toRegex(), "@$1")
                // isTagLoaded is set before setText, so the description view sees the flag when
                // the text arrives.
                binding.descriptionEditView.run {
                    isTagLoaded = true
                    setText(description)
                }
                if (TextUtils.isEmpty(description)) {
                    description = ""
                }
                // The stored flag and the view are updated together so later edits are judged
                // against the original value.
                isDownloadable = postController!!.originArtwork.isDownloadable
                updateDownloadable(isDownloadable)
                isPublic = postController!!.originArtwork.isSearchable

                // isOriginal is the searchable value at load time; the switch is only set when the
                // layout has one.
                binding.searchableSwitch?.let {
                    isOriginal = isPublic
                    it.isChecked = isOriginal
                    updateNextButton()
                }

                // The collection id, the fragment field, the builder and the displayed name all
                // take the artwork's collection, so they start out consistent.
                collectionId = postController!!.originArtwork.collection.id
                val collection = postController!!.originArtwork.collection
                PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "updateCollection // collection = $collection")
                this.collection = collection
                postController!!.setCollection(collection)
                updateCollectionName()

                // A CategoryItem is only built when both the id and the name are non-empty;
                // otherwise category is null and the builder gets null.
                category = if (!TextUtils.isEmpty(postController!!.categoryId) && !TextUtils.isEmpty(postController!!.categoryName)) {
                    CategoryItem(postController!!.categoryId, postController!!.categoryName)
                } else {
                    null
                }
                binding.categoryLabel.setTextAppearance(R.style.post_category)
                binding.categoryText.setTextAppearance(R.style.post_category_icon)
                postController!!.setCategory(category)
                // For these three fixed category ids the category row is disabled and not
                // clickable, so the category cannot be changed; any other category, or none, keeps
                // it selectable.
                if (category?.let { "99999999999990315" == it.id || "99999999999990415" == it.id || "99999999999990515" == it.id } == true) {
                    binding.categoryLayout.run {
                        isEnabled = false
                        isClickable = false
                    }
                } else {
                    binding.categoryLayout.run {
                        isEnabled = true
                        isClickable = true
                    }
                }

                category?.let {
                    binding.categoryText.text = it.categoryName
                }

                // categoryId is left unchanged when the artwork has no category.
                category?.let {
                    categoryId = it.id
                }

                // The comment switch is seeded from the artwork's isCommentable flag, which is
                // stored in isRemixableChecked.
                isRemixableChecked = postController!!.originArtwork.isCommentable
                binding.commentSwitch?.let {
                    isCommentableSwitchNeverTurnedOff = isRemixableChecked
                    it.isChecked = isRemixableChecked
                    updateNextButton()
                }

                // copyAllowed takes the artwork's isRemixable flag and is shown through
                // updateRemixable.
                copyAllowed = postController!!.originArtwork.isRemixable
                updateRemixable(copyAllowed)
            }
        }

        // Runs after either branch so single mode always recalculates padding once the contents
        // are set.
        if (postController!!.isSingleMode) {
            updatePadding()
        }

        // When posting is blocked, for example a signed-out shortcut launch, no collection request
        // is made.
        if (postAllowed) {
            requestCollections()
        }

        isPendingState = false
    }

    /**
     * Shows the user's collections with the builder's current collection preselected, preferring
     * the list restored from preferences and requesting a new one only when that list is null.
     */
    fun requestCollections() {
        PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "init")
        // Returns without doing anything when androidx.databinding.g_2.l(activity) is false.
        if (!androidx.databinding.g_2.l(activity)) {
            return
        }

        collectionList?.let {
            // The preselected item is built only when both the builder's collectionId and
            // collectionName are non-empty; otherwise null is passed.
            updateCollection(it, if (!TextUtils.isEmpty(postController!!.collectionId) && !TextUtils.isEmpty(postController!!.collectionName)) CollectionItem(postController!!.collectionId, postController!!.collectionName) else null)
        } ?: run {
            postController?.let {
                PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "requestCollection")
                requestCollection(if (!TextUtils.isEmpty(it.collectionId) && !TextUtils.isEmpty(it.collectionName)) CollectionItem(it.collectionId, it.collectionName) else null)
            }
        }
    }

    /**
     * Three outcomes: request the permission at once, show an explanation dialog first, or do
     * nothing when neither check passes.
     */
    fun requestPermission(requestCode: Int) {
        when {
            PermissionUtils.canRequestDirectly() -> PermissionUtils.requestPermission(activity, requestCode)
            PermissionUtils.shouldShowPermissionDialog(activity, requestCode) -> {
                // The dialog is only shown, and stored on the activity, when the host is a
                // PostArtworkActivity; other hosts get nothing.
                if (activity is PostArtworkActivity) {
                    val dialog = org.slf4j.helpers.c_2.i0(requestCode)
                    (activity as PostArtworkActivity).dialog = dialog
                    DialogHelper.showDialog(activity, dialog)
                }
            }
        }
    }

    /**
     * Builds the PostArtworkBuilder from the launch Intent and reads the drawing extras; with no
     * arguments or no "intent" argument it returns before any builder is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "onCreate")
        val arguments: Bundle = arguments ?: return
        launchIntent = arguments.getParcelable("intent")
        val intent: Intent = launchIntent ?: return
        // A brushStat extra that is not valid JSON only prints the stack trace and leaves
        // brushStats as it was; a missing extra sets it to null.
        val brushStatsString = intent.getStringExtra("brushStat")
        if (brushStatsString != null) {
            try {
                brushStats = JSONArray(brushStatsString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            brushStats = null
        }

        val hostActivity: FragmentActivity? = activity
        val action: String? = intent.action
        var postController: PostArtworkBuilder? = null
        // Action mapping: a challenge post gives type 1 with the challenge id and title, a share
        // (SEND or SEND_MULTIPLE) gives type 13, an edit gives type 3, and any other action gives
        // type 1.
        if ("android.scommunity.intent.action.POST_CHALLENGE" == action) {
            postController = PostArtworkBuilder(hostActivity)
            postController.type = 1
            postController.isChallenge = true
            postController.challengeId = intent.getStringExtra("challenge_id")
            postController.challengeTitle = intent.getStringExtra("challenge_title")
        } else if ("android.intent.action.SEND" == action || "android.intent.action.SEND_MULTIPLE" == action) {
            postController = PostArtworkBuilder(hostActivity)
            postController.type = 13
        } else if ("android.scommunity.intent.action.POST_EDIT" == action) {
            // Setting the class loader lets the ArtworkItem parcelable inside the nested bundle be
            // unpacked.
            intent.setExtrasClassLoader(ArtworkItem::class.java.classLoader)
            val artworkBundle: Bundle? = intent.getBundleExtra("artwork")
            var artwork: ArtworkItem? = null
            if (artworkBundle != null) {
                artworkBundle.setClassLoader(ArtworkItem::class.java.classLoader)
                artwork = artworkBundle.getParcelable("artworkItemInfoPost")
            } else {
                PLogger.logWarning("com.sec.penup.ui.post.i", PLog.LogCategory.COMMON, "artwork is null !!!")
            }
            postController = PostArtworkBuilder(hostActivity)
            // Without an artwork the edit builder keeps its default type and no edit data.
            if (artwork != null) {
                postController.type = 3
                postController.artworkId = artwork.id
                postController.originArtwork = artwork
                postController.contents.addContentForEdit(artwork.thumbnailUrl, artwork.ratio)
                postController.categoryName = artwork.categoryItem.categoryName
                postController.categoryId = artwork.categoryItem.id
                postController.artworkType = artwork.artworkType
                // challengeId is compared with the literal text "null", so only an actual id marks
                // the edit as a challenge.
                if (!artwork.challengeId.equals("null")) {
                    postController.isChallenge = true
                    postController.challengeId = artwork.challengeId
                    postController.challengeTitle = artwork.challengeTitle
                }
            }
        } else {
            postController = PostArtworkBuilder(hostActivity)
            postController.type = 1
        }

        this.postController = postController

        // The extras read below configure mode and the drawing paths used later by onCreateView
        // and openDrawingEditor.
        launchIntent?.extras?.let {
            drawingUri = it.getString("drawing_uri")
            if (drawingUri != null) {
                pendingImageLoad = true
            }
            // getInt returns 0 when DRAWING_MODE is absent; mode 2 reads coloringPageId, mode 3
            // reads belteVanPageId, and every other mode gets "".
            mode = it.getInt("DRAWING_MODE")
            coloringPageId = when (mode) {
                2 -> it.getString("coloringPageId")
                3 -> it.getString("belteVanPageId")
                else -> ""
            }

            remixPageId = it.getString("REMIX_PAGE_ID")
            // A remix page id overrides the Intent's mode with 6, so openDrawingEditor later takes
            // the mode-6 path.
            if (remixPageId != null) {
                mode = 6
            }

            // For the art-filter case the builder also receives the filter id and the drawing URI,
            // and the original image path is kept for the load in onCreateView.
            isFromOfflineDraftList = it.getBoolean("is_art_filter")
            if (isFromOfflineDraftList) {
                dalmeViaOriginalUri = it.getString("art_filter_original_image_uri")
                this.postController?.filterId = it.getString("filter_id")
                this.postController?.drawingUri = drawingUri
            }
        }

        // Takes a separate list holding the current contents of ItemStore.items, so later changes
        // to that store do not alter pendingJsonItems.
        pendingJsonItems = ArrayList(ItemStore.items)

        // Batch posts call updateOrientation(true) right after the builder is set.
        if (this.postController?.isBatchPost == true) {
            updateOrientation(true)
        }
    }

    /**
     * Sets up the window and title for post types 1 and 3, fills the form or defers it behind a
     * permission request, loads the drawing passed in, and binds the community post service; the
     * order matters because initEditValues may clear pendingImageLoad before the drawing load
     * checks it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "onCreateView")
        refreshUi()

        when (postController!!.postType) {
            1 -> activity?.run {
                // -1 is MATCH_PARENT for both width and height, giving a full-screen window.
                window.setLayout(-1, -1)
                activityRef?.let {
                    val title = getString(R.string.multiple_post_multiple_images)
                    (it.target as PostArtworkActivity).r()?.z(title)
                }
            }

            3 -> activity?.run {
                window.setLayout(-1, -1)
                activityRef?.let {
                    val title = getString(R.string.creation_post_multiple_images)
                    (it.target as PostArtworkActivity).r()?.z(title)
                }
            }

            else -> {
            }
        }

        // A batch post without storage permission cannot read its images yet, so the form is not
        // filled now and isRestoring stops the savedState fallback on the later call.
        if (postController!!.isBatchPost && !PermissionUtils.hasStoragePermission(activity)) {
            requestPermission(5004)
            isRestoring = true
        } else {
            initEditValues(savedInstanceState)
        }

        // Loads the drawing once: the art-filter case pairs the drawing with its original image,
        // the other case adds the drawing file alone, and either way the artwork type is taken
        // from mode.
        if (drawingUri != null && pendingImageLoad) {
            if (isFromOfflineDraftList) {
                val originalImageUri = Uri.fromFile(File(dalmeViaOriginalUri))
                // The image size comes from the post_edit_image_size dimension resource and is
                // truncated to whole pixels.
                val size = resources.getDimension(R.dimen.post_edit_image_size).toInt()
                val contents = Contents(size)
                contents.addContentForDalmeVia(this.context, drawingUri, originalImageUri).artworkType = this.mode
                setContents(contents)
            } else {
                val uri = Uri.fromFile(File(drawingUri))
                val size = resources.getDimension(R.dimen.post_edit_image_size).toInt()
                val contents = Contents(size)
                contents.addContent(context, uri)?.artworkType = mode
                setContents(contents)
            }
            pendingImageLoad = false
        }
        // Close the screen when an attached image file no longer exists
        postController!!.contents.contentList?.let {
            // Any single missing file is enough to finish the activity.
            for (content in it) {
                val path = content.uri.path
                if (path != null && !File(path).exists()) {
                    activity?.finish()
                }
            }
        }

        val communityIntent = Intent()
        communityIntent.setClassName("com.samsung.android.voc", "com.samsung.android.voc.community.CommunityPostService")
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        PenUpApp.instance.applicationContext.bindService(communityIntent, communityServiceConnection, 1)

        return binding.root
    }

    /**
     * On a fresh start without a drawing and outside batch mode, this sets isPendingRequest and,
     * for a signed-in user, opens showWinsetFragment when storage permission is present or asks
     * for it with code 5006 when it is not.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState == null && !postController!!.isBatchPost && drawingUri == null) {
            isPendingRequest = true
            // A signed-out user gets neither the fragment nor a permission request here.
            if (SsoAccountManager.getInstance(context).isSignedIn) {
                if (PermissionUtils.hasStoragePermission(activity)) {
                    showWinsetFragment()
                    return
                }

                activity?.let {
                    requestPermission(5006)
                }
            }
        }
    }

    /**
     * Refreshes the community post row each time the screen resumes, or retries the binding when
     * no service has been set yet.
     */
    override fun onResume() {
        super.onResume()
        communityPostService?.let {
            try {
                // The row is only shown when the service says posting is possible; a
                // RemoteException leaves the visibility unchanged.
                binding.communityPostLayout.visibility = if (it.canPost()) View.VISIBLE else View.GONE
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        } ?: run {
            val communityIntent = Intent()
            communityIntent.setClassName("com.samsung.android.voc", "com.samsung.android.voc.community.CommunityPostService")
            PenUpApp.instance.applicationContext.bindService(communityIntent, communityServiceConnection, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the bindService calls on the same application context.
        PenUpApp.instance.applicationContext.unbindService(communityServiceConnection)
    }

    /**
     * Balances the registration made in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (DataObserverManager.getInstance().target as DataObserverAdapter).unregisterObserver(draftObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same padding call is repeated in onConfigurationChanged so the layout follows size
        // changes.
        DisplayUtils.setGroupPadding(context, binding.contentLayout)

        // The observer gets this fragment and is registered with the shared DataObserverAdapter.
        draftObserver = DraftObserver(this)
        (DataObserverManager.getInstance().target as DataObserverAdapter).registerObserver(draftObserver)
    }

    /**
     * A dialog fragment recreated by the fragment manager comes back without its listener, so for
     * a batch post the confirm action is attached again here.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.let {
            val fragment = it.supportFragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment") as CommonNotifyAlertDialogFragment?
            fragment?.let {
                // Returns when no dialog with that tag exists or it is not showing as a dialog.
                if (!it.showsDialog) {
                    return
                }
            } ?: return

            postController?.let {
                // Returns for a non-batch post or when there is no builder yet.
                if (!it.isBatchPost) {
                    return
                }
            } ?: return

            fragment.confirmListener =
                ConfirmListener {
                    // Confirming sends POST_EDIT_MODE_BACKPRESSED with an empty Content to
                    // onMessage.
                    onMessage(
                        Enums.MessageType.POST_EDIT_MODE_BACKPRESSED,
                        Contents.Content(),
                    )
                }
        }
    }

    /**
     * Writes the keys that initEditValues reads back, puts the collection list in preferences as
     * JSON, and keeps a clone of the bundle in savedState for a later call with no bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "onSaveInstanceState")
        outState.putParcelable("images", postController!!.contents)
        outState.putString("title", binding.titleEditText.text.toString())
        outState.putString("description", binding.descriptionEditView.text.toString())
        outState.putString("collection_id", postController!!.collectionId)
        outState.putString("collection_name", postController!!.collectionName)
        outState.putBoolean("members_switch", binding.membersSwitch.isChecked)
        outState.putBoolean("is_downloadable", isDownloadChecked)
        outState.putBoolean("is_collection_add", isCollectionRequested.get())
        outState.putParcelable("category_item", category)
        outState.putParcelable("downloaded_dalmevia_uri", postController!!.dalmeViaDownloadedUri)
        // Gson writes a null list as JSON null, which the read in initEditValues turns back into
        // null.
        PreferenceStores.penUpPreferences.putString("collection_list", Gson().toJson(collectionList))
        outState.putParcelable("collection_item", collection)
        outState.putBoolean("is_merged", isMerged)
        // The old_ originals are only saved in edit mode, matching the only place they are read.
        if (postController!!.isEditMode) {
            outState.putString("old_title", title)
            outState.putString("old_description", description)
            outState.putBoolean("old_is_downloadable", isDownloadable)
            outState.putBoolean("old_is_searchable", isPublic)
            outState.putString("old_collection_id", collectionId)
            outState.putString("old_category_id", categoryId)
        }
        // Cloned before calling super, so savedState holds only the keys put above.
        savedState = outState.clone() as Bundle
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The next button's state is recalculated each time the menu is created.
        updateNextButton()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayUtils.setGroupPadding(context, binding.contentLayout)
    }

    /**
     * Picks the drawing screen for the current mode, works out the draft id from the drawing file
     * name, loads that draft, and starts the screen with the draft and any challenge or remix
     * extras; for a mode outside 1 to 6 except 5, nothing is started.
     */
    fun openDrawingEditor() {
        var drawingActivity: Class<*>? = null

        when (mode) {
            // Modes 1, 4 and 6 open the drawing tips screen when it should be shown and otherwise
            // the pro drawing screen.
            1, 4, 6 ->
                drawingActivity =
                    if (DrawingToolFeaturesHelper.shouldShowDrawingTips()) {
                        DrawingTipsActivity::class.java
                    } else {
                        SpenProDrawingActivity::class.java
                    }
            2 -> drawingActivity = SpenColoringActivity::class.java
            3 -> drawingActivity = SpenBelteVanActivity::class.java
        }

        drawingActivity?.let {
            val intent = Intent(context, it)
            // Art-filter drafts use the launch Intent's draft_uri; modes 3 and 6 turn the post
            // file name into the draft name, for example "a_post_42.jpg" becomes "a_draft_42.jpg",
            // and other modes use drawingUri as it is.
            val draftUri = if (isFromOfflineDraftList) {
                launchIntent!!.getStringExtra("draft_uri")
            } else if (mode != 3 && mode != 6) {
                drawingUri
            } else {
                drawingUri?.replace("_post_", "_draft_")
            }

            // The id is the text between "_draft_" and ".jpg", so "a_draft_42.jpg" gives "42"; the
            // 7 skips the length of "_draft_".
            val draftId = draftUri?.let { uri ->
                uri.substring(uri.indexOf("_draft_") + 7, uri.indexOf(".jpg"))
            }
            val contentUri = PenupDraftsProvider.CONTENT_URI
            var draftItem: DraftItem? = null
            val resolver: ContentResolver = PenUpApp.instance.applicationContext.contentResolver

            // The cursor is closed by use; only the first row is read.
            resolver.query(contentUri, null, "draft_page_id = ?", arrayOf(draftId), null)?.use {
                it.moveToFirst()
                try {
                    draftItem = DraftManager.draftItemFromCursor(it, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Remove drafts that can no longer be read
                    if ("draft is not valid" == e.message) {
                        // A draft that fails with the message "draft is not valid" is removed by
                        // its page id so it is not offered again; other errors only print the
                        // stack trace.
                        resolver.delete(contentUri, "draft_page_id = ?", arrayOf(it.getString(it.getColumnIndex("draft_page_id"))))
                    }
                }
            }

            // The draft travels inside a nested bundle under "draftItemInfo"; it is null when no
            // row was read.
            intent.putExtra(
                "DRAFT_ITEM",
                Bundle().also { bundle ->
                    bundle.putParcelable("draftItemInfo", draftItem)
                },
            )

            // A challenge launch passes its action, id and title on so the drawing screen stays in
            // the challenge.
            if ("android.scommunity.intent.action.POST_CHALLENGE" == launchIntent!!.action) {
                intent.action = "android.scommunity.intent.action.POST_CHALLENGE"
                intent.putExtra("challenge_id", launchIntent!!.getStringExtra("challenge_id"))
                intent.putExtra("challenge_title", launchIntent!!.getStringExtra("challenge_title"))
            }

            // The remix page id is forwarded only when the stored draft was drawn in a remix mode.
            draftItem?.let { item ->
                if (DrawingToolFeaturesHelper.isRemixMode(item.drawingMode)) {
                    intent.putExtra("REMIX_PAGE_ID", launchIntent!!.getStringExtra("REMIX_PAGE_ID"))
                }
            }

            // The intent, mode and FLAG_ACTIVITY_CLEAR_TOP are passed to g_2.X0.
            androidx.databinding.g_2.X0(context, mode, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Handles three results: 2004 for the image picker, 2001 for the category picker and 2002 for
     * the collection picker; resultCode -1 is Activity.RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        PLogger.logDebug(BasePostFragment.TAG, PLog.LogCategory.COMMON, "onActivityResult")

        when (requestCode) {
            2004 -> {
                // The preview is enabled again whatever the result.
                adapter?.previewView?.isEnabled = true
                if (PermissionUtils.hasStoragePermission(activity)) {
                    // An OK result with storage permission hands the data to handleActivityResult
                    // with code 2, shows the root view for a pending request, and returns.
                    if (resultCode == -1) {
                        handleActivityResult(2, data)
                        if (isPendingRequest) {
                            activityRef?.let {
                                (it.target as PostArtworkActivity).rootView?.visibility = View.VISIBLE
                            }
                        }
                        return
                    }
                } else {
                    // Without permission the request is repeated and the code below still runs.
                    requestPermission(5006)
                }

                // For a pending request with no images the activity is finished; otherwise the
                // root view is shown so the form becomes visible.
                if (postController!!.contents.getCount() == 0 && isPendingRequest) {
                    activity?.finish()
                } else if (isPendingRequest) {
                    activityRef?.let {
                        (it.target as PostArtworkActivity).rootView?.visibility = View.VISIBLE
                    }
                }
            }

            2001 -> {
                // hasPendingLaunch is set for both OK and cancelled results.
                if (activity is PostArtworkActivity) {
                    (activity as PostArtworkActivity).hasPendingLaunch = true
                }
                if (resultCode == -1) {
                    // Only an OK result replaces the category, in the fragment, the label and the
                    // builder.
                    category = data!!.getParcelableExtra("category_item")
                    category?.let {
                        binding.categoryText.text = it.categoryName
                    }
                    postController!!.setCategory(category)
                }

                // The category error is cleared whenever a category is set, including one chosen
                // earlier when this result was cancelled.
                category?.let {
                    binding.categoryError.error = null
                    binding.categoryError.visibility = View.GONE
                }

                updateNextButton()
            }

            2002 -> {
                if (activity is PostArtworkActivity) {
                    (activity as PostArtworkActivity).hasPendingLaunch = true
                }
                if (resultCode == -1) {
                    // A chosen collection is stored in the fragment and the builder, and
                    // isCollectionRequested is set.
                    collection = data!!.getParcelableExtra("collection_item")
                    postController!!.setCollection(collection)
                    isCollectionRequested.set(true)
                    // A newly created collection is not in the current list yet, so the list is
                    // requested again with it preselected; an existing one only needs its name
                    // shown.
                    if (data.getBooleanExtra("collection_created", false)) {
                        requestCollection(collection)
                    } else {
                        updateCollectionName()
                    }
                    updateNextButton()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
