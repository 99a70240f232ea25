/*
 * Builds the data for posting or editing an artwork from the fragment's launch intent, fills the
 * title, description, category, collection and switch views, and keeps that state across
 * recreation. onCreate turns the intent stored in the arguments into an ArtworkUpload. Its upload
 * mode depends on the intent action, and onCreate also records the drawing path, drawing mode and
 * filter extras. onCreateView then either seeds the views from the artwork being edited or
 * restores them from a saved bundle, and turns a pending drawing file into content once. Picker
 * screens report back through onActivityResult by request code, and saved state goes to the
 * bundle, to a cloned copy in savedState and, for the collection list, to preferences as JSON. A
 * community post service is bound by component name and a draft observer is tied to the view, and
 * leaving the screen relaunches the drawing editor that matches the post type.
 */
package com.sec.penup.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.voc.ICommunityPostInterface
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.PostArtworkItem
import com.sec.penup.ui.common.dialog.PermissionDialog
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.timelapseoptions.TimelapseSoundtrack
import app.web.SignInManager
import app.category.CategoryCache
import permission.PermissionUtils
import org.json.JSONArray
import org.json.JSONException
import java.io.File

@Suppress("UNUSED_VARIABLE")
class PostDescriptionFragment : PostDataFragment() {
    companion object {
        const val UNSET_CODE = 0
    }

    /**
     * The intent taken from the fragment arguments in onCreate. onActivityCreated reads it again
     * to handle shared images, and startDrawingEditor reads it for the draft uri, challenge extras
     * and remix page id.
     */
    var launchIntent: Intent? = null
    /**
     * Clone of the last bundle written by onSaveInstanceState. onCreateView falls back to it when
     * the framework passes a null bundle, so the form can still be refilled.
     */
    var savedState: Bundle? = null
    /**
     * When true, initPost runs at the end of onCreateView; onCreateView sets it to true again
     * whenever changeListener is present.
     */
    var needsInit = true
    /**
     * Set in onCreate when a drawing_uri extra exists and cleared once onCreateView has handled
     * that file. Restored image contents also clear it, so the drawing is not added on top of
     * them.
     */
    var hasPendingDrawing = false
    /**
     * Created in onViewCreated and unregistered in onDestroyView, so one observer belongs to each
     * view instance.
     */
    var draftObserver: DraftDataObserver? = null
    /**
     * Remote interface of the community post service; onResume uses it to show or hide the social
     * card and binds again while it is null.
     */
    var communityService: ICommunityPostInterface? = null
    /**
     * The same connection object is passed to every bind and to the unbind in onDestroy.
     */
    val serviceConnection: CommunityPostConnection = CommunityPostConnection(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The gallery result or the share (SEND, SEND_MULTIPLE) from the launch intent is handled
        // only on first creation. On a recreation with saved state the images come back from the
        // bundle instead, so they are not added twice.
        val action = launchIntent?.action
        if (launchIntent != null && (launchIntent!!.getBooleanExtra("extra_has_gallery_result", false) ||
                    Intent.ACTION_SEND == action || Intent.ACTION_SEND_MULTIPLE == action) && savedInstanceState == null) {
            PLog.i(TAG, PLog.LogCategory.COMMON, "onActivityCreated // parsing gallery result from home screen")
            handleIntent(launchIntent)
        } else if (savedInstanceState == null && drawingUri == null &&
                SignInManager.getInstance(context).hasAccountInfo()) {
            if (PermissionUtils.hasPermission(activity)) {
                onAddArtworkClicked()
            } else if (activity != null) {
                checkStoragePermission()
            }
        }
    }

    /**
     * Dispatches picker results by request code: 2001 brings back a category, 2002 a collection,
     * 2004 images to add, and 2007 a timelapse length and soundtrack.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PLog.i(TAG, PLog.LogCategory.COMMON, "onActivityResult")
        when (requestCode) {
            2001 -> {
                // Tells the host PostArtworkActivity that a result arrived, whether or not the
                // picker was cancelled.
                val postArtworkActivity1 = activity
                if (postArtworkActivity1 != null && postArtworkActivity1 is PostArtworkActivity) {
                    postArtworkActivity1.isResultReceived = true
                }
                if (resultCode == Activity.RESULT_OK) {
                    selectedCategory = data?.getParcelableExtra("category_item")
                    if (selectedCategory != null) {
                        selectedCategoryTextView.text = selectedCategory!!.categoryName
                    }
                    postData?.setCategory(selectedCategory)
                }
                // The not-selected error is cleared whenever any category is held, including one
                // kept from before a cancelled pick; onPostChanged runs for every outcome.
                if (selectedCategory != null) {
                    textInputCategoryNotSelected.error = null
                    textInputCategoryNotSelected.visibility = View.GONE
                }
                onPostChanged()
            }
            2002 -> {
                val postArtworkActivity = activity
                if (postArtworkActivity != null) {
                    if (postArtworkActivity is PostArtworkActivity) {
                        postArtworkActivity.isResultReceived = true
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        val collectionItem: CollectionItem? = data?.getParcelableExtra("collection_item")
                        // initialCollection only takes the first chosen collection, while later
                        // picks change selectedCollection alone.
                        if (selectedCollection == null) {
                            initialCollection = collectionItem
                        }
                        selectedCollection = collectionItem
                        postData?.setCollection(collectionItem)
                        isCollectionAdd.set(true)
                        // A collection newly created in the picker goes through requestCollection;
                        // an existing one only refreshes the collection view.
                        if (data?.getBooleanExtra("collection_created", false) == true) {
                            requestCollection(selectedCollection)
                        } else {
                            updateCollectionView()
                        }
                        onPostChanged()
                    }
                }
            }
            2004 -> {
                // Permission is checked again first, so returned images are handled only while
                // storage access is granted; otherwise the request flow starts over and this
                // result is dropped.
                if (!PermissionUtils.hasPermission(activity)) {
                    checkStoragePermission()
                } else if (resultCode == Activity.RESULT_OK) {
                    handleIntent(data)
                }
            }
            2007 -> if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing length extra gives -1, which is passed on unchanged.
                val lengthSeconds = data.getIntExtra("EXTRA_LENGTH_SECONDS", -1)
                var soundtrack: TimelapseSoundtrack? = null
                // From API 34 the typed getParcelableExtra overload is used. Below it, the untyped
                // value is checked with isInstance, so an extra of another class leaves soundtrack
                // null instead of failing the cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    soundtrack = data.getParcelableExtra("EXTRA_SOUNDTRACK",
                            TimelapseSoundtrack::class.java)
                } else {
                    val tsType = TimelapseSoundtrack::class.java
                    val applicant = data.getParcelableExtra<Parcelable>("EXTRA_SOUNDTRACK")
                    if (tsType.isInstance(applicant)) {
                        soundtrack = tsType.cast(applicant)
                    }
                }
                setTimelapseSettings(lengthSeconds, soundtrack)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The side margins depend on the screen width in dp, so they are recomputed whenever the
        // configuration changes.
        updateLayoutPadding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLog.i(TAG, PLog.LogCategory.COMMON, "onCreate")
        // Without arguments, or without an intent inside them, nothing below runs and postData
        // keeps its previous value.
        if (arguments == null) {
            return
        }
        val intent = requireArguments().getParcelable<Intent>("intent")
        launchIntent = intent
        if (intent == null) {
            return
        }

        // -1 stands for a missing layer count; onCreateView copies the value onto the content item
        // it adds.
        postLayerCount = intent.getIntExtra("post_layer_count", -1)
        val stat = intent.getStringExtra("brushStat")
        if (stat != null) {
            // Invalid JSON is only printed and brushStat keeps what it held before, while a
            // missing extra clears it.
            try {
                brushStat = JSONArray(stat)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            brushStat = null
        }
        // postData is built only when an activity is attached, because ArtworkUpload takes the
        // activity as its constructor argument.
        val hostActivity = activity
        if (hostActivity != null) {
            val action = intent.action
            // The action picks the upload mode. The challenge action gives mode 1 with challenge
            // id and title, the edit action gives mode 3 filled from the artwork, and any other
            // action gives a plain mode 1 upload.
            postData = when (action) {
                "android.scommunity.intent.action.POST_CHALLENGE" -> {
                    with(ArtworkUpload(hostActivity)) {
                        uploadMode = 1
                        dalmeViaEnabled = true
                        challengeId = intent.getStringExtra("challenge_id")
                        title = intent.getStringExtra("challenge_title")
                        this
                    }
                }
                "android.scommunity.intent.action.POST_EDIT" -> {
                    // Class loaders are set on the intent and on the nested bundle so the
                    // ArtworkItem parcelable can be unmarshalled from them.
                    intent.setExtrasClassLoader(ArtworkItem::class.java.classLoader)
                    val artworkDeepLinkArgs = intent.getBundleExtra("artwork")
                    val artworkItem = if (artworkDeepLinkArgs == null) {
                        PLog.e(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "artwork is null")
                        null
                    } else {
                        artworkDeepLinkArgs.classLoader = ArtworkItem::class.java.classLoader
                        artworkDeepLinkArgs.getParcelable<ArtworkItem>("artworkItemInfoPost")
                    }
                    with(ArtworkUpload(hostActivity)) {
                        // When the edit bundle or its item is absent, the ArtworkUpload is
                        // returned with none of these fields set.
                        if (artworkItem != null) {
                            val categoryItem = artworkItem.categoryItem
                            uploadMode = 3
                            originArtworkId = artworkItem.id
                            editingArtwork = artworkItem
                            contents.addContentForEdit(artworkItem.thumbnailUrl, artworkItem.ratio)
                            if (categoryItem != null) {
                                categoryName = categoryItem.categoryName
                                categoryId = categoryItem.id
                            }
                            description = artworkItem.artworkType
                            val challengeIdArt = artworkItem.challengeId
                            // The challenge id is also compared with the text "null". Only a real
                            // id turns on dalmeViaEnabled and copies the challenge title.
                            if (challengeIdArt != null && challengeIdArt != "null") {
                                dalmeViaEnabled = true
                                challengeId = challengeIdArt
                                title = artworkItem.challengeTitle
                            }
                        }
                        this
                    }
                }
                else -> {
                    with(ArtworkUpload(hostActivity)) {
                        uploadMode = 1
                        this
                    }
                }
            }
        }
        val extras = intent.extras
        if (extras != null) {
            drawingUri = extras.getString("drawing_uri")
            if (drawingUri != null) {
                hasPendingDrawing = true
            }
            // postType is 0 when DRAWING_MODE is absent. pageId comes from a type-specific extra,
            // for example mode 3 reads belteVanPageId, and every other type gets an empty id.
            postType = extras.getInt("DRAWING_MODE")
            pageId = when (postType) {
                2 -> extras.getString("coloringPageId")
                3 -> extras.getString("belteVanPageId")
                else -> ""
            }
            if (postType == 2) {
                pendingColoringUpload = BundleCompat.getParcelable(extras, "pendingColoringPageUpload",
                        PendingColoringPageUpload::class.java)
            }
            // A REMIX_PAGE_ID extra is stored in remixSourceId and turns the type into 6 after
            // pageId was chosen. For example, mode 2 with a remix id keeps the coloring page id
            // and pendingColoringUpload but ends as type 6.
            if (extras.getString("REMIX_PAGE_ID").also { remixSourceId = it } != null) {
                postType = 6
            }
            fromDalmeVia = extras.getBoolean("is_from_art_filter_activity")
            isDalmeVia = extras.getBoolean("is_art_filter")
            // Only for isDalmeVia are the original image path, the filter id and the preview url
            // kept, and the preview url is the drawing path itself.
            if (isDalmeVia) {
                dalmeViaOriginalUri = extras.getString("art_filter_original_image_uri")
                postData?.let {
                    it.dalmeViaId = extras.getString("filter_id")
                    it.dalmeViaPreviewUrl = drawingUri
                }
            }
            timelapsePath = extras.getString("extra_timelapse_video_path")
        }

        // A copy of the cached category list, so later changes to the cache do not alter this
        // fragment's list.
        cachedCategories = ArrayList(CategoryCache.items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        PLog.i(TAG, PLog.LogCategory.COMMON, "onCreateView")
        // The views are bound by AbstractPostFragment.onCreateView (the super call above).
        val uploadMode = postData?.uploadMode
        // Upload modes 1 and 3 widen the window to full size and set the action bar title for a
        // new post or an edit; other modes leave both untouched.
        when (uploadMode) {
            1 -> {
                val hostActivity = activity
                if (hostActivity != null) {
                    hostActivity.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    changeListener?.let {
                        val current = resources.getString(R.string.post_artworks)
                        // The title is set on the activity held by changeListener, cast to
                        // PostArtworkActivity.
                        with(it.value as PostArtworkActivity) {
                            supportActionBar?.title = current
                        }
                    }
                }
            }
            3 -> {
                if (activity != null) {
                    activity!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    changeListener?.let {
                        val current = resources.getString(R.string.artwork_detail_option_edit)
                        with(it.value as PostArtworkActivity) {
                            supportActionBar?.title = current
                        }
                    }
                }
            }
        }
        // The framework bundle takes priority. The cloned savedState is used only when that bundle
        // is null, and cloning again keeps the stored copy unchanged by what follows.
        var state = savedInstanceState
        if (state == null && savedState != null) {
            state = savedState!!.clone() as? Bundle
        }
        if (changeListener != null) {
            needsInit = true
        }
        // With no state at all, an edit-type source seeds every field from the edited artwork and
        // keeps the starting values in the original fields; a fresh post leaves the views as
        // inflated.
        if (state == null) {
            if (isSpecialPostSource) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "initEditValues")
                originalTitle = postData?.editingArtwork?.title
                titleTextLayout.setText(originalTitle)
                // The view gets the raw title, but a null or empty original is stored as an empty
                // string.
                if (TextUtils.isEmpty(originalTitle)) {
                    originalTitle = ""
                }
                // Mention markup is stripped before the description is shown and kept.
                originalDescription = postData?.editingArtwork?.description?.let { CommonUtils.stripMentionMarkup(it) }
                descriptionEditView.setSetTextFromCode(true)
                descriptionEditView.setText(originalDescription)
                if (TextUtils.isEmpty(originalDescription)) {
                    originalDescription = ""
                }
                originalDownloadable = postData?.editingArtwork?.isDownloadable ?: false
                setDownloadable(originalDownloadable)
                originalAllowSearch = postData?.editingArtwork?.isSearchable ?: false
                setAllowSearch(originalAllowSearch)
                originalCollectionId = postData?.editingArtwork?.collection?.id
                val collection = postData?.editingArtwork?.collection
                PLog.i(TAG, PLog.LogCategory.COMMON, "updateCollection // collection = $collection")
                if (selectedCollection == null) {
                    initialCollection = collection
                }
                selectedCollection = collection
                postData?.setCollection(collection)
                updateCollectionView()
                // A category is rebuilt only when postData has both a non-empty id and a non-empty
                // name.
                selectedCategory = if (postData != null && !TextUtils.isEmpty(postData!!.categoryId) && !TextUtils.isEmpty(postData!!.categoryName)) {
                    CategoryItem(postData!!.categoryId, postData!!.categoryName!!)
                } else {
                    null
                }
                categoryLabel.setTextAppearance(R.style.TextAppearance_POST_SelectTextView)
                selectedCategoryTextView.setTextAppearance(R.style.TextAppearance_POST_SelectedItemTextView)
                postData?.setCategory(selectedCategory)
                if (selectedCategory != null) {
                    // For these three fixed category ids the category area is disabled, so the
                    // category cannot be changed. Any other category, or none, leaves it enabled.
                    if (selectedCategory!!.id == "99999999999990315" ||
                            selectedCategory!!.id == "99999999999990415" || selectedCategory!!.id == "99999999999990515") {
                        categoryArea.isEnabled = false
                        categoryArea.isClickable = false
                    } else {
                        categoryArea.isEnabled = true
                        categoryArea.isClickable = true
                    }
                } else {
                    categoryArea.isEnabled = true
                    categoryArea.isClickable = true
                }
                if (selectedCategory != null) {
                    selectedCategoryTextView.text = selectedCategory!!.categoryName
                }
                if (selectedCategory != null) {
                    originalCategoryId = selectedCategory!!.id
                }
                originalCommentable = postData?.editingArtwork?.isCommentable ?: false
                setCommentable(originalCommentable)
                // The server value is mapped to a RemixableStatus, and only ALLOWED turns remixing
                // on.
                remixableStatus = PostArtworkItem.RemixableStatus.getByValueFromServer(postData?.editingArtwork?.isRemixable())
                setRemixable(remixableStatus === PostArtworkItem.RemixableStatus.ALLOWED)
            }
        } else {
            // isRestoring stays true through the restore and initPost, and is reset right after.
            isRestoring = true
            val contents = state.getParcelable<Contents>("images")
            // Restored contents replace the postData contents and cancel the pending drawing, so
            // the same file is not added twice.
            if (contents != null) {
                hasPendingDrawing = false
                postData?.contents = contents
            }
            val adapter = artworksAdapter
            if (adapter != null) {
                val contentList = postData?.contents?.contentList
                if (contentList != null) {
                    // Restored items go in at the front of the adapter list, ahead of any items
                    // already there.
                    adapter.items.addAll(0, contentList)
                    adapter.fragment.updateArtworksPadding()
                }
                updateArtworkVisibility()
            }
            selectedCategory = state.getParcelable("category_item")
            if (selectedCategory != null) {
                selectedCategoryTextView.text = selectedCategory!!.categoryName
            }
            if (isEditorPost) {
                setMergeEnabled(state.getBoolean("is_merged"))
            }
            titleTextLayout.setText(state.getString("title"))
            var description = state.getString("description")
            if (description == null) {
                description = ""
            }
            descriptionEditView.setText(description)
            // After setText, the description is also posted to the view's message queue in a
            // PaintingTask, so that task runs after the work already queued.
            descriptionEditView.post(PaintingTask(20, this@PostDescriptionFragment, description))
            setShareOnMembers(state.getBoolean("members_switch"))
            postData?.dalmeViaDownloadedUri = state.getParcelable("downloaded_dalmevia_uri")
            // The category error text survives recreation, and a non-null one makes its view
            // visible again.
            textInputCategoryNotSelected.error = state.getCharSequence("STATE_ERROR_MSG")
            if (textInputCategoryNotSelected.error != null) {
                textInputCategoryNotSelected.visibility = View.VISIBLE
            }
            setDownloadable(state.getBoolean("is_downloadable"))
            val stateCollectionItem = state.getParcelable<CollectionItem>("collection_item")
            if (selectedCollection == null) {
                initialCollection = stateCollectionItem
            }
            selectedCollection = stateCollectionItem
            if (stateCollectionItem != null) {
                postData?.setCollection(stateCollectionItem)
            }
            isCollectionAdd.set(state.getBoolean("is_collection_add"))
            // The selected collection list is read back as JSON from preferences rather than from
            // the bundle. A parse failure is printed and leaves selectedItems unchanged.
            val type = object : TypeToken<ArrayList<CollectionItem?>?>() {}.type
            try {
                val gson = Gson()
                selectedItems = gson.fromJson(
                        PreferenceRegistry.bundleArrayListPreferences.getStringWithDefault("collection_list", ""),
                        type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Missing old_ keys fall back to empty strings, true for downloadable and false for
            // searchable.
            if (isSpecialPostSource) {
                originalTitle = state.getString("old_title", "")
                originalDescription = state.getString("old_description", "")
                originalDownloadable = state.getBoolean("old_is_downloadable", true)
                originalAllowSearch = state.getBoolean("old_is_searchable", false)
                originalCollectionId = state.getString("old_collection_id", "")
                originalCategoryId = state.getString("old_category_id", "")
            }
        }
        if (isEditorPost) {
            updateArtworkVisibility()
        }
        // initPost loads the collection list only after the views hold their values.
        if (needsInit) {
            initPost()
        }
        isRestoring = false

        // The pending drawing path becomes the content. Filtered art adds the preview and the
        // original image together, and a plain drawing adds the file with its type and layer
        // count. Filtered art without an original path adds nothing, yet the flag is still
        // cleared.
        if (drawingUri != null && hasPendingDrawing) {
            if (isDalmeVia && dalmeViaOriginalUri != null) {
                val oriImageUri = Uri.fromFile(File(dalmeViaOriginalUri!!))
                // Both content builders size their items with the post_artwork_item dimension in
                // pixels.
                val itemSize = resources.getDimension(R.dimen.post_artwork_item).toInt()
                val contents = Contents(itemSize)
                val context = context
                if (context != null) {
                    val contentsItem = contents.addContentForDalmeVia(context, drawingUri, oriImageUri)
                    contentsItem.artworkType = postType
                    contentsItem.layerCount = postLayerCount
                }
                setContents(contents)
            } else if (!isDalmeVia) {
                val drawingFileUri = Uri.fromFile(File(drawingUri!!))
                val itemSize = resources.getDimension(R.dimen.post_artwork_item).toInt()
                val contents = Contents(itemSize)
                val context = context
                if (context != null) {
                    val item = contents.addContent(context, drawingFileUri)
                    if (item != null) {
                        item.artworkType = postType
                        item.layerCount = postLayerCount
                    }
                }
                setContents(contents)
            }
            hasPendingDrawing = false
        }
        // If the helper reports any content file path as missing, the host activity is finished.
        val contentsList = postData?.contents?.contentList
        if (contentsList != null) {
            for (content in contentsList) {
                if (content != null && content.uri != null) {
                    val path = content.uri?.path
                    if (path != null && !androidx.navigation.FileBundleLogHelpers.fileExists(path)) {
                        activity?.finish()
                    }
                }
            }
        }

        // The service is bound by explicit package and class name through the application context,
        // with BIND_AUTO_CREATE so it is created if it is not running.
        val intent = Intent()
        intent.setClassName("com.samsung.android.voc", "com.samsung.android.voc.community.CommunityPostService")
        CommonUtils.getApplication().applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the binds made in onCreateView and onResume, using the same connection
        // object.
        CommonUtils.getApplication().applicationContext.unbindService(serviceConnection)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the observer that onViewCreated registered for this view.
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(draftObserver)
    }

    override fun onResume() {
        super.onResume()
        // apply returns the non-null service, so the elvis branch binds again only while no
        // service is held. A RemoteException from canPost is printed and leaves the card
        // visibility as it was.
        communityService?.apply {
            try {
                socialCard.visibility = if (canPost()) View.VISIBLE else View.GONE
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        } ?: bindService()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        PLog.i(TAG, PLog.LogCategory.COMMON, "onSaveInstanceState")
        // The images, form text, switches, category, collection and error text go into the bundle.
        // The collection list goes to preferences, and edit sources also save their original
        // values under old_ keys.
        outState.putParcelable("images", postData?.contents)
        outState.putString("title", titleTextLayout.text.toString())
        outState.putString("description", descriptionEditView.text.toString())
        outState.putString("collection_id", postData?.collectionId)
        outState.putString("collection_name", postData?.collectionName)
        outState.putBoolean("members_switch", membersSwitch.isChecked)
        outState.putBoolean("is_downloadable", downloadable)
        outState.putBoolean("is_collection_add", isCollectionAdd.get())
        outState.putParcelable("category_item", selectedCategory)
        outState.putParcelable("downloaded_dalmevia_uri", postData?.dalmeViaDownloadedUri)
        outState.putCharSequence("STATE_ERROR_MSG", textInputCategoryNotSelected.error)
        PreferenceRegistry.bundleArrayListPreferences.putString("collection_list", Gson().toJson(selectedItems))
        outState.putParcelable("collection_item", selectedCollection)
        outState.putBoolean("is_merged", mergeEnabled)
        if (isSpecialPostSource) {
            outState.putString("old_title", originalTitle)
            outState.putString("old_description", originalDescription)
            outState.putBoolean("old_is_downloadable", originalDownloadable)
            outState.putBoolean("old_is_searchable", originalAllowSearch)
            outState.putString("old_collection_id", originalCollectionId)
            outState.putString("old_category_id", originalCategoryId)
        }
        // Cloned before the super call so onCreateView can use it when it receives no bundle of
        // its own.
        savedState = outState.clone() as? Bundle
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateLayoutPadding()
        // Registered per view, and removed again in onDestroyView.
        draftObserver = PostFragmentRegisterDraftObserver1(this)
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(draftObserver)
    }

    /**
     * Runs only while the activity is alive. A restored collection list is shown straight away
     * with the current collection; otherwise the list is requested for postData's collection, and
     * nothing happens when postData is null.
     */
    fun initPost() {
        PLog.i(TAG, PLog.LogCategory.COMMON, "init")
        if (CommonUtils.isActivityAlive(activity)) {
            val items = selectedItems
            if (items != null) {
                updateCollection(items as List<CollectionItem?>, postData?.collectionItem)
                return
            }
            val data = postData
            if (data != null) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "requestCollection")
                requestCollection(data.collectionItem)
            }
        }
    }

    /**
     * Side margins are 10 dp up to 860 dp of screen width and 220 dp above it, so 600 dp gets 10
     * dp and 1000 dp gets 220 dp per side. Top and bottom padding take the fading edge values even
     * when no context is available for the margins.
     */
    fun updateLayoutPadding() {
        val context = context
        val layoutContainer = layoutContainer
        if (context != null) {
            val calculateDist = if (UiUtils.getScreenWidthDp(context) <= 860) {
                10.0
            } else {
                220.0
            }
            UiUtils.setHorizontalMargins(UiUtils.dpToPx(context, calculateDist), layoutContainer)
        }
        val topPadding = topFadingEdge
        layoutContainer.setPadding(layoutContainer.paddingLeft, topPadding, layoutContainer.paddingRight, layoutContainer.paddingBottom)
        val bottomPadding = bottomFadingEdge
        setBottomPadding(bottomPadding)
    }

    /**
     * Changes only the bottom padding and keeps the other three sides.
     */
    fun setBottomPadding(padding: Int) {
        layoutContainer.setPadding(layoutContainer.paddingLeft, layoutContainer.paddingTop, layoutContainer.paddingRight, padding)
    }

    /**
     * Request code 5006 is used both for the direct request, which returns early, and for the
     * explanation dialog. That dialog appears only when the utility says so, and it is also stored
     * on a PostArtworkActivity host.
     */
    fun checkStoragePermission() {
        if (PermissionUtils.isPermissionRequestNeeded()) {
            PermissionUtils.requestPermission(requireActivity(), 5006)
            return
        }
        if (PermissionUtils.shouldShowPermissionDialog(requireActivity(), 5006)) {
            val progressDialog: PermissionDialog = PermissionDialog.newInstance(5006)
            val hostActivity = activity
            if (hostActivity != null && hostActivity is PostArtworkActivity) {
                hostActivity.progressDialog2 = progressDialog
            }
            kotlin.reflect.ScreenHelpers.showDialog(activity, progressDialog)
        }
    }

    /**
     * Leaving the post screen (back, or the exit dialog's positive button) reopens the drawing
     * editor.
     */
    fun onExitPost() = startDrawingEditor()

    /**
     * Maps postType to an editor: 1, 4 and 6 open the tips screen or the pro drawing screen
     * depending on shouldShowProDrawingTips, 2 opens coloring and 3 the BelteVan screen. Any other
     * type returns without launching anything.
     */
    fun startDrawingEditor() {
        val intent = when (postType) {
            1, 4 -> {
                Intent(context,
                        if (DrawingUtils.shouldShowProDrawingTips())
                            DrawingTipsActivity::class.java
                        else
                            SpenProDrawingActivity::class.java)
            }
            2 -> Intent(context, SpenColoringActivity::class.java)
            3 -> Intent(context, SpenBelteVanActivity::class.java)
            6 -> {
                Intent(context,
                        if (DrawingUtils.shouldShowProDrawingTips())
                            DrawingTipsActivity::class.java
                        else
                            SpenProDrawingActivity::class.java)
            }
            else -> null
        }
        if (intent != null) {
            // For isDalmeVia the draft path comes from the launch intent's draft_uri. For types 3
            // and 6, _post_ in the drawing path becomes _draft_; otherwise the drawing path is
            // used as is.
            var editorPageId: String? = if (isDalmeVia) {
                launchIntent?.getStringExtra("draft_uri")
            } else if (postType == 3 || postType == 6) {
                drawingUri?.replace("_post_", "_draft_")
            } else {
                drawingUri
            }

            // The page id sits between the "_draft_" marker and the ".jpg" extension.
            editorPageId = editorPageId?.substring(editorPageId.indexOf("_draft_") + 7, editorPageId.indexOf(".jpg"))
            // For example, /d/p_draft_42.jpg starts 7 characters after _draft_ and ends at .jpg,
            // giving 42. The draft found for that id is passed in a bundle under DRAFT_ITEM.
            val draftItem = DraftManager.getDraftByPageId(editorPageId)
            val args = Bundle()
            args.putParcelable("draftItemInfo", draftItem)
            intent.putExtra("DRAFT_ITEM", args)
            launchIntent?.let {
                // A challenge launch keeps its action, id and title on the editor intent.
                if ("android.scommunity.intent.action.POST_CHALLENGE" == it.action) {
                    intent.setAction("android.scommunity.intent.action.POST_CHALLENGE")
                    intent.putExtra("challenge_id", it.getStringExtra("challenge_id"))
                    intent.putExtra("challenge_title", it.getStringExtra("challenge_title"))
                }
                // The remix page id is carried over only when the found draft has a special canvas
                // drawing mode.
                if (draftItem != null && DrawingUtils.isSpecialCanvasType(draftItem.drawingMode)) {
                    intent.putExtra("REMIX_PAGE_ID",
                            it.getStringExtra("REMIX_PAGE_ID"))
                }
            }

            // Launched through the helper with the post type and FLAG_ACTIVITY_CLEAR_TOP; nothing
            // starts without a context.
            context?.let {
                kotlin.reflect.ScreenHelpers.startDrawing(
                        it, postType, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    /**
     * Same explicit bind as in onCreateView, used by onResume while no service is held.
     */
    private fun bindService() {
        val intent = Intent()
        intent.setClassName("com.samsung.android.voc", "com.samsung.android.voc.community.CommunityPostService")
        CommonUtils.getApplication().applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }
}
