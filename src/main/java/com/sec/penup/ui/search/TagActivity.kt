/*
 * Shows one tag on top of CategoryActivity: pages of the tag's newest and popular artworks, plus a
 * follow button in the action bar. onCreate reads the tag id and name and sets up
 * FollowingController, and TagController too when there is an id. onCreateOptionsMenu installs the
 * follow button and requests the tag detail. Request codes link the steps: 0 loads the detail into
 * tagItem, 1 inserts a follow and 2 deletes one. onRequestSuccess dispatches on that code, and
 * onRequestError offers a retry that reuses it. A follow change is returned to the caller as
 * "follow_state" and announced to tag observers.
 */
package com.sec.penup.ui.search

import com.sec.penup.ui.common.agreement.CountryAgreement
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.sec.penup.R
import com.sec.penup.account.FollowingController
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController.Error
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.SearchController
import com.sec.penup.controller.TagController
import com.sec.penup.model.TagItem
import com.sec.penup.model.content.artwork.Tag
import com.sec.penup.ui.category.CategoryActivity
import callback.ErrorActionCallback
import kotlin.reflect.ScreenHelpers
import com.sec.penup.PenUpApp
import app.cache.ApiResponse
import account.AccountSession

class TagActivity :
    CategoryActivity(),
    RequestListener2 {
    /**
     * Null when no tag id was given; then no detail is requested and tagItem stays null.
     */
    var tagController: TagController? = null
    var followController: FollowingController? = null
    /**
     * Filled from the detail response (request 0); the follow button and follow clicks both depend
     * on it.
     */
    var tagItem: TagItem? = null
    /** The tag's name (intent extra "tag_name" or "category_tag_name"): the lists search it exactly, newest and popular. */
    val tagName: String? get() = categoryName
    /**
     * Created on first use, so tagName is read after onCreate has set categoryName.
     */
    val newestController: ArtworkListController by lazy {
        SearchController.createExactArtworkListController(this, tagName, SearchController.Order.NEWEST)
    }
    val popularController: ArtworkListController by lazy {
        SearchController.createExactArtworkListController(this, tagName, SearchController.Order.POPULAR)
    }
    var followMenuItem: MenuItem? = null

    // Retry of a failed request by its code: 0 the tag detail, 1 and 2 the follow change.
    private val retryListener = ErrorActionCallback { requestCode ->
        if (requestCode == 0) {
            tagController?.let { it.startRequest(0, Url.withAppendedId(Tag.DETAIL_URL, it.id)) }
        } else {
            onFollowClicked()
        }
    }
    /**
     * The newest page receives its feed type and the tag id; categoryId is null when neither id
     * extra was supplied.
     */
    override fun getNewestArguments(): Bundle {
            val bundle =
                bundleOf(
                    "feed_type" to
                    "tag_newest"
                )
            bundle.putString("category_tag_id", categoryId)
            return bundle
        }
    override fun getPopularArguments(): Bundle {
            val bundle =
                bundleOf(
                    "feed_type" to
                    "tag_popular"
                )
            bundle.putString("category_tag_id", categoryId)
            return bundle
        }

    /** The pages are the tag's newest and popular lists (FeedFragmentProvider's tag pages). */
    override fun feedProviderType(): Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers name the tag as "tag_id"/"tag_name" or "category_tag_id"/"category_tag_name".
        categoryId = intent.getStringExtra("tag_id") ?: intent.getStringExtra("category_tag_id")
        categoryName = intent.getStringExtra("tag_name") ?: intent.getStringExtra("category_tag_name")
        setActionBarTitle()
        val account = AccountSession.getInstance(this.applicationContext)
        // The follow controller is built for the signed-in account and reports back through this
        // activity's RequestListener2 methods.
        followController = FollowingController(this, account.getAccountId2(), false)
        followController!!.setRequestListener(this)
        // The detail controller exists only for a non-empty tag id.
        if (!TextUtils.isEmpty(categoryId)) {
            tagController = TagController(this, categoryId, true)
            tagController!!.setRequestListener(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_follow, menu)
        // The button is a custom action view, so its own click listener calls onFollowClicked. The
        // progress dialog shown here is hidden by onRequestSuccess or onRequestError, and each
        // menu creation requests the tag detail again.
        followMenuItem = menu.findItem(R.id.menu_follow)
        followMenuItem?.let { menuItem ->
            menuItem.setActionView(R.layout.following_button)
            menuItem.actionView?.setOnClickListener { onFollowClicked() }
            tagController?.let {
                showProgressDialog(true)
                it.startRequest(
                    0,
                    Url.withAppendedId(Tag.DETAIL_URL, it.id)
                )
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_follow -> onFollowClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The progress dialog is hidden for every request code. For code 0, a result that fails to
     * parse is logged and tagItem keeps its previous value, yet the button is still refreshed from
     * it.
     */
    override fun onRequestSuccess(
        requestCode: Int,
        message: Any?,
        url: Url,
        response: ApiResponse?
    ) {
        showProgressDialog(false)
        when (requestCode) {
            0 -> {
                if (response != null) {
                    response.result?.let {
                        try {
                            tagItem = TagItem(it)
                        } catch (e: Exception) {
                            LogUtil.error(
                                TAG, LogCategory.SERVER,
                                e.message, e
                            )
                        }
                    }
                }
                updateFollowButton()
            }
            1 -> applyFollowState(true)
            2 -> applyFollowState(false)
            else -> {}
        }
    }

    /**
     * When the device is connected and the activity is not finishing, an error dialog carries the
     * request code into retryListener. Code 0 fetches the detail again; any other code calls
     * onFollowClicked, which acts on the current isFollowing. With no connection, only the network
     * error is shown.
     */
    override fun onRequestError(requestCode: Int, arg: Any?, errorCode: Error, errorMsg: String?) {
        showProgressDialog(false)
        if (NetworkUtil.isConnected()) {
            if (!isFinishing) {
                ScreenHelpers.showDialog(
                    this,
                    CountryAgreement.newErrorDialog(ErrorType.SAVE_FAIL, requestCode, retryListener, null)
                )
            }
        } else {
            NetworkUtil.showNetworkError()
        }
    }

    /**
     * A followed tag is unfollowed with code 2 and any other tag is followed with code 1; an
     * isFollowing of null counts as not followed. When not signed in, sign-in starts instead, and
     * with tagItem or followController null nothing happens.
     */
    fun onFollowClicked() {
        if (AccountSession.getInstance(applicationContext).isSignedIn()) {
            if (tagItem != null && followController != null) {
                if (tagItem!!.isFollowing == true) {
                    followController!!.deleteFollow(2, tagItem)
                } else {
                    followController!!.insertFollow(1, tagItem)
                }
            }
        } else {
            startSignIn(MessageType.FOLLOW)
        }
    }

    /**
     * Sets the local flag without fetching the detail again, then updates the button and shows a
     * toast. The activity result and the observer notices are sent even when tagItem is null.
     */
    fun applyFollowState(isFollowed: Boolean) {
        tagItem?.let {
            it.isFollowing = isFollowed
            updateFollowButton()
            val key = if (isFollowed) R.string.m_following_s__followed else R.string.artist_unfollowed_s
            UiUtils.showToast(
                this, Toast.LENGTH_SHORT, String.format(
                    getString(key),
                    it.name
                )
            )
        }
        val intent =
            Intent()
                .putExtra(
                    "follow_state", isFollowed
                )
        setResult(RESULT_OK, intent)
        // The follow lists refresh their tags, and this tag is refreshed wherever it is shown.
        PenUpApp.getApplication().observerAdapter.tagObservable.notifyTagRefresh()
        followController?.let {
            // Refreshes the item matching followController's id.
            PenUpApp.getApplication().observerAdapter.tagObserver.refreshItem(it.id, null)
        }
    }

    /**
     * Returns early when the menu item, tagItem or label view is missing. A followed tag shows the
     * unfollow text and style; otherwise the follow text and style are shown.
     */
    fun updateFollowButton() {
        val item = followMenuItem ?: return
        val tagItem = tagItem?: return
        val tv =
            item.actionView?.findViewById<TextView>(R.id.following_button_text) ?: return
        if (tagItem.isFollowing == true) {
            tv.text =
                tv.resources.getString(R.string.my_following_titles_unfollow)
            tv.setTextAppearance(R.style.SearchFollowButtonFont)
        } else {
            tv.text =
                tv.resources.getString(R.string.sa_follow_lowercase)
            tv.setTextAppearance(R.style.GlobalFollowButtonFont)
        }
    }

    /**
     * Uses categoryName, so it must run after onCreate has assigned it.
     */
    override fun setActionBarTitle() {
        supportActionBar?.setTitle(categoryName)
    }

    companion object {
        const val DEFAULT_TAG = 0
        private const val TAG = "com.sec.penup.ui.search.TagActivity"
    }
}
