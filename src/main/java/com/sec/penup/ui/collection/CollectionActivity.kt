/*
 * Shows one collection: its title, a line with the artwork count, and the artwork grid, with edit
 * and rename menu items for the collection's creator. onCreate reads the CollectionItem from the
 * intent and builds a CollectionController that loads the detail and feeds the list to
 * ArtworkRecyclerFragment. When collection_position is 0, it also pages through the artist's
 * collection list to find this collection's index. Replies reach onSuccess2 keyed by the TOKEN_
 * constants, and showCollectionInfo sets the owner flag and count that onPrepareOptionsMenu reads.
 * Observers registered in onCreate and dropped in onDestroy close the screen on an artist block
 * and reload it on a refresh notice.
 */
package com.sec.penup.ui.collection

import com.sec.penup.ui.common.agreement.CountryAgreement
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.cache.ApiResponse
import app.comment.list.BaseListFragment
import app.dispatch.ActionDispatcher
import app.settings.AppBarOffsetListener
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CollectionController
import com.sec.penup.controller.CollectionListController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.databinding.ActivityCollectionBinding
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.CollectionDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.RenameCollectionDialog
import kotlin.reflect.ScreenHelpers
import observable.BottomSheetLayout
import org.json.JSONException

class CollectionActivity : BaseActivity(), ControllerListener {
    /**
     * Id of the collection's artist, from the intent or, for position 0, the creator;
     * artistBlockObserver compares against it.
     */
    private var artistId: String? = null
    /**
     * True from onResumeFragments until the next onSaveInstanceState or onActivityResult; onError2
     * shows nothing while it is false.
     */
    private var isResumed = true
    var artworkFragment: ArtworkRecyclerFragment? = null
    private var artistController: ArtistController? = null
    var collectionController: CollectionController? = null
    private var storyListController: CollectionListController? = null
    var collectionItem: CollectionItem? = null
    private var collectionId: String? = null
    /**
     * Position from the intent; 0 selects the branch that loads the artist's collection list, and
     * any other value n reaches the editor as n - 1.
     */
    private var collectionPosition = 0
    /**
     * Index of this collection in the artist's collection list, -1 until TOKEN_STORY_LIST paging
     * finds it; stays 0 when collectionPosition is not 0.
     */
    private var selectedIndex = 0
    /**
     * Set in showCollectionInfo when the signed-in user is the creator; drives which menu items
     * are visible.
     */
    private var isOwner = false
    var collectionName: String? = null
    /**
     * Artwork count of the shown collection; the edit item is hidden while it is 0.
     */
    private var artworkCount = 0
    override fun isChallengeScreen(): Boolean = true

    lateinit var binding: ActivityCollectionBinding

    private val errorRetryListener = ActionDispatcher(this, 21)

    private val renameListener = BottomSheetLayout(this, 21)

    /**
     * Closes the screen only when this collection's artist becomes blocked; other artists and
     * unblocks are ignored.
     */
    private val artistBlockObserver = object : ArtistBlockObserver() {
        override fun onArtistUpdated(artistItem: ArtistItem, blocked: Boolean) {
            if (blocked && artistItem.id == artistId) {
                finish()
            }
        }
    }

    private val collectionDataObserver = object : CollectionDataObserver() {
        override fun onCollectionRefresh() {
            PLog.logInfo(
                TAG,
                PLog.LogCategory.COMMON,
                "onCollectionRefresh > called"
            )
            val force = true
            showProgressDialog(force)
            // Reloads the detail, then hands the fragment a fresh artwork list from the controller
            // before refreshing, so both reflect the changed collection.
            collectionController?.requestCollectionDetail(1)
            artworkFragment?.setController(collectionController?.createArtworkList(-1))
            artworkFragment?.refreshData()
        }

        override fun onCollectionCreator() {
            // do nothing.
        }

        override fun onCollectionDelete() {
            // do nothing.
        }
    }

    private val offsetChangedListener = AppBarOffsetListener(this, 4)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Clears isResumed so an error arriving before fragments resume shows no dialog; only
        // request code 3003 is forwarded to the artwork fragment.
        isResumed = false
        if (requestCode == 3003) {
            artworkFragment?.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intent = intent
        // The item travels in a nested Bundle under collection; its class loader is set so
        // getParcelable can rebuild a CollectionItem.
        val bundle = intent.getBundleExtra("collection")
        if (bundle != null) {
            bundle.classLoader = CollectionItem::class.java.classLoader
            collectionItem = bundle.getParcelable("collectionItemInfo")
        } else {
            collectionItem = null
            PLog.logError(TAG, PLog.LogCategory.COMMON, "collection is null !!!")
        }
        // Seeds the count from the intent copy; showCollectionInfo replaces it once the detail
        // reply arrives.
        collectionItem?.let { artworkCount = it.artworkCount }
        collectionPosition = intent.getIntExtra("collection_position", 0)
        artistId = intent.getStringExtra("collection_artist")

        // A rename dialog shown before recreation is found again by the tag used in
        // onOptionsItemSelected and reattached to this instance's renameListener.
        val dialog = supportFragmentManager
            .findFragmentByTag("com.sec.penup.ui.common.dialog.d0") as RenameCollectionDialog?
        dialog?.pendingAction = renameListener

        // Position 0 means the index is unknown, so selectedIndex starts at -1 and the artist's
        // collections are requested 20 per page until onSuccess2 finds collectionId.
        if (collectionPosition == 0) {
            selectedIndex = -1
            if (artistId == null) {
                PLog.logInfo(
                    TAG,
                    PLog.LogCategory.COMMON,
                    "onCreate > mArtistId is null"
                )
                artistId = collectionItem?.creator?.id
            }
            collectionId = collectionItem?.id
            if (artistController == null) {
                artistController = ArtistController(this, artistId, true)
                artistController?.setRequestListener(ResultCallback(this, 0))
                storyListController =
                    artistController?.let {
                        CollectionListController(
                            it.context,
                            Url.appendParameters(
                                Url.withAppendedId(Artist.COLLECTION_URL, it.id),
                                Url.Parameter("limit", 20)
                            ),
                            "storyList"
                        )
                    }
                storyListController?.setToken(TOKEN_STORY_LIST)
                storyListController?.setRequestListener(ResultCallback(this, 0))
                storyListController?.request()
            }
        }
        setupToolbar()
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(collectionItem?.name)
            setDisplayShowTitleEnabled(true)
        }
        // With no item there is no controller, so the fragment gets a null list controller and no
        // detail request is sent.
        collectionItem?.let {
            collectionController = CollectionController(this, it.id, true, 1)
            collectionController?.setRequestListener(this)
        }
        artworkFragment = supportFragmentManager
            .findFragmentById(R.id.fragment) as ArtworkRecyclerFragment?
        if (artworkFragment?.view == null) {
            if (artworkFragment == null) {
                artworkFragment = ArtworkRecyclerFragment(ArtworkRecyclerFragment.ScreenInfo(0, 0))
            }
            artworkFragment?.let {
                it.setController(collectionController?.createArtworkList(-1))
                it.isRefreshOnTop = true
                val beginTransaction = supportFragmentManager.beginTransaction()
                beginTransaction.replace(R.id.fragment, it, null)
                beginTransaction.commitAllowingStateLoss()
                // The argument 1 equals TOKEN_COLLECTION; the reply goes to onSuccess2, the
                // listener set above.
                collectionController?.requestCollectionDetail(1)
            }
        } else {
            if (savedInstanceState != null) {
                // Same key that onSaveInstanceState writes.
                collectionItem = savedInstanceState.getParcelable("collection")
                collectionItem?.let {
                    showCollectionInfo(it)
                }
            } else {
                collectionItem = intent.getParcelableExtra("collection")
            }
        }
        ScreenHelpers.observerRegistry().registerObserver(artistBlockObserver)
        ScreenHelpers.observerRegistry().registerObserver(collectionDataObserver)

        val topInset = UiUtils.getStatusBarHeight(this, false)
        val bottomInset = UiUtils.getNavigationBarHeight(this)

        // Status-bar height pads the floating toolbar top and is added to the action bar height,
        // e.g. 24 + 56 = 80 px, for the app bar inset.
        binding.floatingToolbar.setPadding(0, topInset, 0, 0)
        val appBarExpandedHeight =
            topInset + resources.getDimensionPixelSize(R.dimen.actionbar_height)
        // Posted so InsetRunnable reads the app bar height after layout; mode 0 sets the app bar,
        // the delayed mode 1 sets the bottom inset on the fragment's recycler view.
        binding.appBar.post(InsetRunnable(this, appBarExpandedHeight, 0))
        Handler(Looper.getMainLooper()).postDelayed(
            InsetRunnable(this, bottomInset, 1),
            150L
        )
        binding.appBar.addOnOffsetChangedListener(offsetChangedListener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.my_collection, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in onCreate and releases the controllers it created.
        ScreenHelpers.observerRegistry().unregisterObserver(collectionDataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artistBlockObserver)
        binding.appBar.removeOnOffsetChangedListener(offsetChangedListener)
        collectionController?.release()
        collectionController = null
        artistController?.clearRequestTask()
        artistController = null
        storyListController?.clearRequestTask()
        storyListController = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without network neither action runs; only a toast is shown.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return super.onOptionsItemSelected(item)
        }
        val id = item.itemId
        if (id == R.id.edit) {
            startActivity(
                Intent(
                    this,
                    CollectionEditorActivity::class.java
                ).apply {
                    val bundle = Bundle()
                    bundle.putParcelable("collectionItemInfo", collectionItem)
                    putExtra("collection", bundle)
                    // Position passed to the editor: for position 0 the index found in the story
                    // list, or 0 if not found; otherwise collectionPosition - 1, e.g. 3 becomes 2.
                    if (collectionPosition == 0) {
                        if (selectedIndex >= 0) {
                            putExtra("collection_position", selectedIndex)
                        } else {
                            putExtra("collection_position", collectionPosition)
                        }
                    } else {
                        putExtra("collection_position", collectionPosition - 1)
                    }
                }
            )
        } else if (id == R.id.rename) {
            if (collectionItem == null) {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "mCollection is null")
            } else {
                RenameCollectionDialog().let {
                    it.arguments = Bundle().apply {
                        putParcelable("collection_item", collectionItem)
                    }
                    it.pendingAction = renameListener
                    // This tag matches the lookup in onCreate, which restores the listener after
                    // recreation.
                    it.show(supportFragmentManager, "com.sec.penup.ui.common.dialog.d0")
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val editItem = menu.findItem(R.id.edit)
        val renameItem = menu.findItem(R.id.rename)
        // Edit needs the owner and at least one artwork; rename needs only the owner. An owner
        // with 0 artworks sees rename only.
        val itemVisibility = isOwner && artworkCount != 0
        editItem?.isVisible = itemVisibility
        if (isOwner) {
            renameItem?.isVisible = true
        } else {
            renameItem?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        isResumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isResumed = false
        outState.putParcelable("collection", collectionItem)
    }

    override fun getFragmentFlags(fragment: BaseListFragment): Int {
        // Ignores the fragment and returns the follower-height dimension in pixels.
        return resources.getDimensionPixelOffset(R.dimen.collection_follower_height)
    }

    override fun onSuccess2(token: Int, id: Any?, url: Url, response: ApiResponse) {
        // Replies arriving after destruction are dropped.
        if (isDestroyed) return

        // Code SCOM_4003 ends the screen with RESULT_OK for any token, before token handling.
        when (response.code) {
            "SCOM_4003" -> {
                setResult(RESULT_OK, Intent())
                finish()
                return
            }
        }

        when (token) {
            TOKEN_DELETE_COLLECTION -> {
                showProgressDialog(false)
            }
            TOKEN_COLLECTION -> {
                try {
                    // A reply with no result body closes the screen.
                    val jsonObject = response.result ?: run {
                        finish()
                        return
                    }
                    val item = CollectionItem(jsonObject)
                    showCollectionInfo(item)
                } catch (exception: JSONException) {
                    // A result CollectionItem cannot parse is routed to onError2 as
                    // INVALID_RESPONSE, showing the retry dialog if resumed.
                    PLog.logError(TAG, PLog.LogCategory.NETWORK, exception.message)
                    onError2(token, id, BaseController.Error.INVALID_RESPONSE, null)
                }
            }

            TOKEN_STORY_LIST -> storyListController?.let { controller ->
                val artistItems =
                    controller.getList(url, response) ?: return
                // Searches the returned list for collectionId; a match at index 4 sets
                // selectedIndex to 4. A null list returns early and skips the setResult below.
                var found = false
                for (i in artistItems.indices) {
                    if (collectionId == (artistItems[i] as CollectionItem?)?.id) {
                        selectedIndex = i
                        found = true
                        break
                    }
                }
                // Keep paging until the current collection is found
                if (!found && controller.hasNext()) {
                    controller.next()
                }
            }
            TOKEN_DELETE_ARTWORKS -> {
                // Notifies artist, artwork and collection observers, then closes; every
                // ArtworkItem currently in the fragment's list is reported deleted.
                ScreenHelpers.artistObservers().notifyArtistChanged(artistId, null)
                artworkFragment?.let {
                    val items = it.items?.filterIsInstance<ArtworkItem>() ?: ArrayList()
                    for (i in items.indices) {
                        ScreenHelpers.artworkObservers().notifyArtworkDeleted(items[i])
                    }
                }
                ScreenHelpers.artworkObservers().postCurrentArtworkId()
                ScreenHelpers.collectionObservers().notifyCollectionChanged()
                val handler = ScreenHelpers.collectionObservers().observerHandler
                val msg = handler.obtainMessage(1)
                handler.sendMessage(msg)
                showProgressDialog(false)
                finish()
            }
            TOKEN_COLLECTION_RENAME -> {
                showProgressDialog(false)
                // Title and observers change only when collectionName was set.
                collectionName?.let { name ->
                    supportActionBar?.setTitle(name)
                    ScreenHelpers.collectionObservers().notifyCollectionChanged()
                }
            }
        }
        // Each reply that reaches here records collection_position as the result for the caller.
        val intent = Intent().apply {
            putExtra("collection_position", collectionPosition)
        }
        setResult(RESULT_OK, intent)
    }

    override fun onError2(token: Int, id: Any?, error: BaseController.Error, message: String?) {
        // Nothing is shown while not resumed; otherwise a data-load-fail dialog for the failing
        // token retries through errorRetryListener.
        if (!isResumed) return

        val errorType = Enums.ErrorType.DATA_LOAD_FAIL
        ScreenHelpers.showDialog(
            this,
            CountryAgreement.newErrorDialog(errorType, token, errorRetryListener, null)
        )
    }

    /**
     * Applies a loaded item. isOwner changes only when a creator is present, and the menu is
     * rebuilt only when it becomes true. A count of 0 hides the text, 1 uses the singular string,
     * and 7 is formatted into the plural string.
     */
    private fun showCollectionInfo(item: CollectionItem) {
        collectionItem = item
        item.creator?.let { creator ->
            isOwner = accountHelper?.isCurrentUser(creator.id) == true
            if (isOwner) {
                invalidateOptionsMenu()
            }
        }
        supportActionBar?.setTitle(item.name)
        artworkCount = item.artworkCount
        if (item.artworkCount == 0) {
            binding.textView.visibility = View.GONE
        } else {
            binding.textView.visibility = View.VISIBLE
            val infoFormat =
                if (item.artworkCount == 1)
                    getString(R.string.collection_info_one_artwork)
                else String.format(
                    resources.getString(R.string.collection_info_plural_artworks),
                    item.artworkCount
                )
            binding.textView.text = infoFormat
        }
        // Closes the progress dialog opened by a refresh or a load.
        showProgressDialog(false)
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.collection.CollectionActivity"
        private const val TOKEN_COLLECTION = 1
        private const val TOKEN_STORY_LIST = 3
        private const val TOKEN_DELETE_ARTWORKS = 2
        private const val TOKEN_DELETE_COLLECTION = 0
        private const val TOKEN_COLLECTION_RENAME = 5
    }
}
