/*
 * Base fragment for posting artwork: it loads the category list and the user's collections, keeps
 * the chosen collection in the post controller, and submits the post. Five atomic flags record
 * pending work, and updateLoadingState shows the shared progress dialog while any one of them is
 * set. In single mode, submitPost drops contents whose source no longer exists, checks that a
 * category is chosen, starts the upload on its own thread and finishes the activity. Otherwise it
 * builds an edit item and sends a repost update, showing a cancelable progress dialog.
 */
package com.sec.penup.ui.post

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.fragment.app.FragmentActivity
import account2.SsoAccountManager
import com.sec.penup.R
import com.sec.penup.account.FollowingController
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtistDataController
import com.sec.penup.controller.TypedItemController
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.PostArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.model.content.artwork.Category
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragmentFactory
import com.sec.penup.ui.setup.DataObserverAdapter
import config.LocaleSettings
import dialog.CallbackDispatcher
import network.RequestHandle
import app.observer.EventRouter
import text.HashtagUtils
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

abstract class PostArtworkBaseFragment : BasePostFragment() {
    /**
     * Set while the collection request is outstanding; one of the five flags that keep the
     * progress dialog up.
     */
    @JvmField
    val isCollectionLoading = AtomicBoolean()
    /**
     * Cleared on the reload-skip path of requestCollection.
     */
    @JvmField
    val isCollectionRequested = AtomicBoolean(false)
    @JvmField
    val isCategoryLoading = AtomicBoolean()
    @JvmField
    val isUploading2 = AtomicBoolean()
    @JvmField
    val isPostingRequested = AtomicBoolean()
    /**
     * Set by handleActivityResult before dispatching; while set, submitPost skips its
     * missing-content cleanup.
     */
    @JvmField
    val isResultPending = AtomicBoolean()
    @JvmField
    var pendingTitle: String? = null
    @JvmField
    var pendingDescription: String? = null
    /**
     * Passed unchanged to buildItem on the non-single submit path.
     */
    @JvmField
    var pendingJsonItems = JSONArray()
    @JvmField
    var selectedTags: ArrayList<String>? = null
    @JvmField
    var pendingCategory: String? = null
    /**
     * One-shot flag: if set while tagList is non-null, the next requestCollection makes no
     * request, clears both collection flags and resets this flag.
     */
    @JvmField
    var collectionNeedsReload = false
    /**
     * Result callback handed to processResult for both request codes in handleActivityResult.
     */
    @JvmField
    val resultListener = PostArtworkFragmentHolder(this)

    companion object {
        // Replaces any notify dialog already showing under the same tag with a new non-cancelable
        // one; does nothing when the fragment has no activity.
        @JvmStatic
        fun showNotifyDialog(fragment: PostArtworkBaseFragment, errorMessageResId: Int, type: CommonNotifyAlertDialogFragment.CommonNotifyType, callbackDispatcher: CallbackDispatcher) {
            fragment.activity?.let {
                val fragmentManager = it.supportFragmentManager
                var previous = fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment") as CommonNotifyAlertDialogFragment?
                if (previous != null && previous.showsDialog) {
                    previous.dismissAllowingStateLoss()
                    androidx.fragment.app.a_2(fragmentManager).also { pTransaction ->
                        pTransaction.e(previous)
                        pTransaction.h(true)
                    }
                }
                previous = CommonNotifyAlertDialogFragmentFactory.newInstance(R.style.AlertDialogStyle, errorMessageResId, type, callbackDispatcher)
                // Back and outside touches cannot dismiss it, so the user has to act through the
                // dialog itself.
                previous.isCancelable = false
                previous.show(fragmentManager, "com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment")
            }
        }
    }

    /**
     * The pending flag is set and the dialog refreshed for every request code, including codes
     * other than 1 and 2, which are then not dispatched.
     */
    fun handleActivityResult(requestCode: Int, data: Intent?) {
        isResultPending.set(true)
        updateLoadingState()
        when (requestCode) {
            1 -> postController!!.processResult(data, 1, resultListener)
            2 -> postController!!.processResult(data, 2, resultListener)
        }
    }

    fun submitPost() {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "request")
        val title = binding!!.titleEditText.text.toString()
        val description = binding!!.descriptionInput.text.toString()
        val tagList = HashtagUtils.extractHashtags(description)
        val mentionList: HashMap<String, String> = binding!!.descriptionInput.editText.mentionList
        val isCopyAllowed = binding!!.copyOptionSwitch.isChecked
        // Three-state value: null when the repost row is hidden; true when the switch is on; when
        // it is off, null if savedChecked is null, otherwise false.
        var allowRepostShare: Boolean? = null
        if (binding!!.repostLayout.visibility == View.VISIBLE) {
            allowRepostShare = if (binding!!.repostSwitch.isChecked) true else if (savedChecked == null) null else false
        }
        if (postController!!.isSingleMode()) {
            // Cleanup only runs when no activity result is being processed.
            if (!isResultPending.get()) {
                // Drop contents whose source can no longer be found
                val controller = postController!!
                val activityContext: Context? = getActivity()
                val missingIndexes = ArrayList<Int>()
                val count = controller.contents.getCount()
                // A content is kept if its file URI points to an existing file, or if its content
                // URI's _data column holds an existing path or an http/https URL; a null URI, a
                // null scheme or any other scheme marks it missing.
                for (i in 0 until count) {
                    val uri: Uri? = controller.contents.getContent(i).uri
                    if (uri != null) {
                        val scheme = uri.scheme
                        if (scheme != null) {
                            if ("file" == scheme) {
                                val path = uri.path
                                if (!path.isNullOrEmpty() && File(path).exists()) {
                                    continue
                                }
                            } else if ("content" == scheme) {
                                val dataPath = try {
                                    activityContext!!.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use { cursor ->
                                        if (cursor.moveToFirst()) cursor.getString(0) else null
                                    }
                                } catch (e: Exception) {
                                    // A failed query counts as no path, so that content is treated
                                    // as missing.
                                    e.printStackTrace()
                                    null
                                }
                                if (!dataPath.isNullOrEmpty() && (File(dataPath).exists()
                                            || dataPath.startsWith("http://") || dataPath.startsWith("https://"))) {
                                    continue
                                }
                            }
                        }
                    }
                    missingIndexes.add(i)
                }
                // Removes from the highest index down so earlier indexes stay valid; missing [1,
                // 3] removes 3 first, then 1.
                for (i in missingIndexes.indices.reversed()) {
                    controller.contents.removeContent(missingIndexes[i])
                }
                // The adapter list is pruned in the same descending order; an index outside the
                // list yields null content, but onContentChanged still fires.
                for (i in missingIndexes.indices.reversed()) {
                    val postAdapter = adapter!!
                    val index = missingIndexes[i]
                    val items = postAdapter.contentList
                    val content = if (items != null && index >= 0 && index < items.size) items[index] else null
                    if (items != null) {
                        items.remove(content)
                        postAdapter.callback.onContentChanged()
                    }
                }
                refreshUi()
                // A draft left with no contents has nothing to post, so the activity is closed.
                if (adapter!!.itemCount == 0 && controller.isDraftMode() && getActivity() != null) {
                    getActivity()!!.finish()
                }
            }
            // With nothing to post, the user is told no image is selected and the activity
            // finishes without uploading.
            if (!hasUnsavedChanges()) {
                (inputHelper!!.target as PostArtworkActivity).run {
                    DisplayUtils.showToast(this, 0, this.resources.getString(R.string.post_no_image_selected_info))
                    PostArtworkActivity.sendFilterFinishedAndFinish(this)
                }
                return
            }
            androidx.databinding.g_2.i0(context, binding!!.contentLayout.windowToken)
            // The post is blocked until a category is chosen; the error stays visible, and
            // onResume refreshes its text.
            if (category == null) {
                binding!!.categoryErrorView.error = resources.getString(R.string.error_message_select_category)
                binding!!.categoryErrorView.visibility = View.VISIBLE
                return
            }
            // Auto-save is requested only when its row is actually on screen and the setting is
            // enabled.
            val autoSave = AtomicBoolean(false)
            if (binding!!.autoSaveLayout.isShown && isAutoSaveEnabled) {
                autoSave.set(true)
            }
            // Returns silently if the fragment is already detached.
            val context: FragmentActivity = activity ?: return
            // The upload runs on a separate thread, and the activity is finished below without
            // waiting for it.
            Thread(PostArtworkUploadTask(this as PostArtworkFragment, context, autoSave, title, description, tagList, mentionList, isCopyAllowed, allowRepostShare)).start()
            val handler: Handler = (EventRouter.getInstance().target as DataObserverAdapter).artworkObserver.handler
            // Posts message 5 to the artwork observer's handler right after the upload thread
            // starts.
            val message: Message = handler.obtainMessage(5)
            handler.sendMessage(message)
            // Sets this preference on every single-mode upload.
            PreferenceStores.penUpPrefs.putBoolean("key_app_rating_need_to_show", true)
            inputHelper?.let { PostArtworkActivity.sendFilterFinishedAndFinish(it.target as PostArtworkActivity) }
        } else {
            val listener = PostArtworkRequestListener(this as PostArtworkFragment)
            val op = RequestHandle()
            // This path shows the dialog directly below rather than through updateLoadingState;
            // the cancel listener receives the request handle.
            isPostingRequested.set(true)
            PostArtworkCancelListener(this as PostArtworkFragment, op).let {
                val baseActivity = activity as BaseActivity?
                if (androidx.databinding.g_2.l(baseActivity)) baseActivity!!.setProgressDialog(true, false, it)
            }
            // Builds the post item from the form values, including the three-state repost value
            // from above.
            val item = postController!!.buildItem(0, title, description, tagList, pendingJsonItems, mentionList, shareOption, isOriginal, true, isUploading, isCopyAllowed, allowRepostShare)
            val controller = postController!!
            val appContext = controller.context
            // The update uses the signed-in account's profile id.
            val updateController = FollowingController(appContext, SsoAccountManager.getInstance(appContext).profileId, false)
            updateController.setRequestListener(listener)
            // The update is only sent for mode 3 when the built item is an EditArtworkItem,
            // addressed to the repost URL with the item's origin artwork id appended.
            if (controller.mode == 3 && item is PostArtworkItem.EditArtworkItem) {
                updateController.startUpdate(0, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, item.originArtworkId), item, op)
            }
        }
    }

    /**
     * Returns without setting the loading flag when offline or when the default locale equals the
     * excluded locale.
     */
    fun requestCategoryList() {
        if (!NetworkUtils.isNetworkAvailable()) return
        if (Locale.getDefault().toString() == LocaleSettings.excludedLocale) return
        isCategoryLoading.set(true)
        updateLoadingState()
        val controller = TypedItemController(activity, Category.ALL_URL, "categoryList", false, 5)
        controller.setProgressLock(true)
        // Responses are delivered to ArtworkSocialHandler with code 21.
        controller.setRequestListener(ArtworkSocialHandler(21, this as PostArtworkFragment, controller))
        controller.request()
    }

    fun requestCollection(selected: CollectionItem?) {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "requestCollection // cache = false, item = $selected")
        // When offline, returns before any flag is set.
        if (!NetworkUtils.isNetworkAvailable()) return
        isCollectionLoading.set(true)
        // On the reload-skip path updateLoadingState is not called, so the dialog is not updated
        // until another caller refreshes it.
        if (tagList != null && collectionNeedsReload) {
            isCollectionRequested.set(false)
            isCollectionLoading.set(false)
            collectionNeedsReload = false
        } else {
            updateLoadingState()
            val controller = ArtistDataController.createStoryList(100, activity, SsoAccountManager.getInstance(context).profileId, false)
            controller.setProgressLock(true)
            // The selected collection is passed on, so the response handler can hand it back to
            // updateCollection.
            controller.setRequestListener(PostRequestHandler(this, controller, selected))
            controller.request()
        }
    }

    /**
     * Installs the contents in the controller and creates the adapter on first use.
     */
    fun setContents(contents: Contents) {
        postController!!.contents = contents
        if (adapter == null) {
            adapter = PostArtworkAdapter(activity, itemClickListener, this)
        }
        val postAdapter = adapter!!
        val contentList: ArrayList<Contents.Content> = contents.contentList
        // New items go in at index 0, ahead of anything already in the adapter list.
        postAdapter.contentList.addAll(0, contentList)
        postAdapter.callback.onContentChanged()
        adapter!!.notifyDataSetChanged()
        refreshUi()
        updateLoadingState()
        updateNextButton()
    }

    fun updateCollection(collections: ArrayList<CollectionItem>, selected: CollectionItem?) {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "updateCollection // collections = $collections, selected = $selected")
        // In edit mode the collection is replaced only when the stored name is the literal string
        // "null"; it is then matched by id, and with no match the current collection is kept.
        if (postController!!.isEditMode()) {
            if (postController!!.collectionName != null && postController!!.collectionName == "null") {
                for (collection in collections) {
                    if (collection.id == postController!!.collectionId) {
                        this.collection = collection
                        break
                    }
                }
            }
        } else {
            // With no selection the first collection is used; an empty list leaves none.
            collection = selected ?: collections.firstOrNull()
        }
        // The controller always receives the result, which may be null.
        postController!!.setCollection(collection)
        updateCollectionName()
    }

    fun updateLoadingState() {
        // The dialog stays up while any flag is set; for example, categories done but collections
        // still loading keeps it shown.
        val isLoading = isCategoryLoading.get() || isCollectionLoading.get() || isResultPending.get() || isUploading2.get() || isPostingRequested.get()
        val progressCancelListener = com.facebook.internal.i_2(this, 5)
        val baseActivity = activity as BaseActivity?
        if (androidx.databinding.g_2.l(baseActivity)) baseActivity!!.setProgressDialog(isLoading, false, progressCancelListener)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the error text while the category error is visible.
        if (binding!!.categoryErrorView.visibility == View.VISIBLE) {
            binding!!.categoryErrorView.error = resources.getString(R.string.error_message_select_category)
        }
    }
}
