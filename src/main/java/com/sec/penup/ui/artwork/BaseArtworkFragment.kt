/*
 * A staggered-grid fragment that shows a list of artworks and keeps that list in step with artwork
 * change events. registerArtworkObserver builds an ArtworkDataObserver whose callbacks read the
 * ObserverSelector flags to decide whether an event changes this fragment's own list or goes to
 * the fragment held by the selector's listener. Every list change is built by
 * ArtworkListUpdater.buildUpdatedListFromSource and passed to applyItems, which replaces the
 * adapter contents and stores them in ArtworkListCache under the adapter tag. Update events are
 * also recorded in pendingItems, whose favorite state is copied onto the cached list when a result
 * comes back in onActivityResult.
 */
package com.sec.penup.ui.artwork

import app.web.SignInManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.collection.CollectionActivity
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.main.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.ScreenHelpers
import app.comment.list.StaggeredRecyclerFragment

/**
 * The open methods resolveFlag, insertArtwork, handleArtworkDelete and applyItems are the points a
 * subclass can override to change how events reach the list.
 */
open class BaseArtworkFragment : StaggeredRecyclerFragment<ArtworkViewHolder>() {
    var isScrollCheckPending = false
    var rootLayout: View? = null
    var artworkObserver: ArtworkDataObserver? = null
    var selector: ObserverSelector? = null
    /**
     * While true, applyItems drops every list change, so observer events leave the adapter
     * untouched.
     */
    var isBlocked = false
    /**
     * Held apart from the inherited adapter; onDestroy releases it, and a forwarded update
     * searches its artworkItems.
     */
    var artworkAdapter: ArtworkGridAdapter? = null
    val firstLoad = AtomicBoolean(true)
    val loadEnabled = AtomicBoolean(true)

    /**
     * matchesFilter compares this with "post", "repost" and "challenge_newest", and the challenge
     * screen inserts only when it is "challenge_newest".
     */
    var sourceType: String? = null
    // The artist whose artworks the list shows (argument "artist_id"); null for the other feeds.
    var artistId: String? = null
    /**
     * Artworks whose update events are still unmatched; onActivityResult copies their favorite
     * state onto the cached list and then empties it.
     */
    val pendingItems: ArrayList<ArtworkItem> = ArrayList()
    override fun getGridItemDefaultPadding(): Int {
        // 30 dp converted to pixels for the current screen density.
        return UiUtils.dpToPx(context, 30.0)
    }

    /**
     * Says which event kinds this fragment applies to its own list; when a flag is off, the
     * listener's fragment may receive the event instead.
     */
    class ObserverSelector : Parcelable {
        var isRefresh: Boolean = false
            private set
        var isUpdate: Boolean = false
            private set
        var isInsert: Boolean = false
            private set
        var isDelete: Boolean = false
            private set
        var artworkListener: ArtworkEventListener? = null
            private set

        /**
         * isRefresh starts false here and stays false until setRefreshEnable is called, which
         * applySelector does.
         */
        constructor(isUpdate: Boolean, isInsert: Boolean, isDelete: Boolean) {
            this.isUpdate = isUpdate
            this.isInsert = isInsert
            this.isDelete = isDelete
        }

        constructor(isUpdate: Boolean, isInsert: Boolean, isDelete: Boolean, artworkListener: ArtworkEventListener?) {
            this.isUpdate = isUpdate
            this.isInsert = isInsert
            this.isDelete = isDelete
            this.artworkListener = artworkListener
        }

        constructor(source: Parcel) {
            readFromParcel(source)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the flags in the order refresh, update, insert, delete, which readFromParcel must
         * read back in the same order; the listener is not written, so a selector rebuilt from a
         * parcel has a null listener.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (isRefresh) 1 else 0))
            dest.writeInt((if (isUpdate) 1 else 0))
            dest.writeInt((if (isInsert) 1 else 0))
            dest.writeInt((if (isDelete) 1 else 0))
        }

        private fun readFromParcel(parcel: Parcel) {
            // Any stored value other than 1 reads back as false.
            isRefresh = parcel.readInt() == 1
            isUpdate = parcel.readInt() == 1
            isInsert = parcel.readInt() == 1
            isDelete = parcel.readInt() == 1
        }

        fun setRefreshEnable(isRefresh: Boolean) {
            this.isRefresh = isRefresh
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ObserverSelector> = ObserverSelectorCreator()

            @JvmStatic
            fun all(): ObserverSelector {
                return ObserverSelector(true, true, true)
            }
        }
    }

    /**
     * If the artwork belongs to the signed-in user, the list is rebuilt with the DELETE type,
     * otherwise with FLAG. An artwork with no artist counts as not the user's. Nothing happens
     * when the adapter is not an ArtworkGridAdapter.
     */
    open fun resolveFlag(artwork: ArtworkItem) {
        val artist = artwork.artist
        val isMine = (artist != null && SignInManager.getInstance(this.activity).isCurrentUser(artist.id))

        val ra = this.adapter as? ArtworkGridAdapter ?: return

        if (isMine) {
            val updatedList = ArtworkListUpdater.buildUpdatedListFromSource(ArtworkResolver.Type.DELETE, ra, artwork)
            applyItems(updatedList)
        } else {
            val updatedList = ArtworkListUpdater.buildUpdatedListFromSource(ArtworkResolver.Type.FLAG, ra, artwork)
            applyItems(updatedList)
        }
    }

    open fun insertArtwork(item: ArtworkItem) {
        val ra = this.adapter as? ArtworkGridAdapter ?: return

        val updatedList = ArtworkListUpdater.buildUpdatedListFromSource(ArtworkResolver.Type.INSERT, ra, item)
        applyItems(updatedList)
    }

    fun matchesFilter(item: ArtworkItem): Boolean {
        // For example, a reposted item gives false when the type is "post" and true when it is
        // "repost"; a null or unknown type accepts every item.
        val type = sourceType
        return when (type) {
            "post" -> !item.isReposted
            "repost" -> item.isReposted
            "challenge_newest" -> !item.isReposted
            else -> true
        }
    }

    /**
     * With the delete flag on, the artwork leaves this list; with it off, the listener's fragment
     * handles it instead. With no selector only the artist notification runs, and that
     * notification runs in every case.
     */
    open fun handleArtworkDelete(artwork: ArtworkItem) {
        if (selector != null) {
            if (selector!!.isDelete) {
                resolveFlag(artwork)
            } else if (selector!!.artworkListener != null) {
                (selector!!.artworkListener as ArtworkRecyclerCallback).fragment.resolveFlag(artwork)
            }
        }
        clearArtistCache(artwork)
    }

    fun registerArtworkObserver() {
        artworkObserver = object : ArtworkDataObserver() {
            override fun onArtworkInsert(artwork: ArtworkItem) {
                // Whether to insert depends on the host activity type; any other host leaves this
                // false.
                var shouldInsert = false
                if (selector != null) {
                    if (selector!!.isInsert) {
                        val act = activity
                        if (act != null) {
                            when (act) {
                                is CollectionActivity -> {
                                    val items = this@BaseArtworkFragment.items
                                    // On the collection screen a new artwork is inserted only when
                                    // its collection id equals that of the first listed item, so
                                    // an empty list or a list without a collection takes no
                                    // insert.
                                    if (!items.isNullOrEmpty()) {
                                        val first = items[0]
                                        if (first is ArtworkItem && artwork.collection != null && first.collection != null) {
                                            val newCol = artwork.collection
                                            val currentCol = first.collection
                                            if (newCol != null && currentCol != null && newCol.id == currentCol.id) {
                                                shouldInsert = true
                                            }
                                        }
                                    }
                                }
                                is MainActivity -> shouldInsert = "ArtworkFeedGridFragment" == tag
                                is ProfileActivity -> shouldInsert = (act as ProfileActivity).isOwnProfile && matchesFilter(artwork)
                                is ChallengeActivity -> {
                                    // On a challenge screen the artwork must carry the same
                                    // challengeId as this fragment's arguments and pass the
                                    // filter.
                                    if (arguments != null && sourceType == "challenge_newest") {
                                        val challengeId = requireArguments().getString("challengeId")
                                        if (challengeId == artwork.challengeId && matchesFilter(artwork)) shouldInsert = true
                                    }
                                }
                            }
                        }
                    }
                    // An insert is never forwarded: if this fragment does not insert, the
                    // listener's fragment only gets an artist count notification for its artistId.
                    if (shouldInsert) {
                        insertArtwork(artwork)
                    } else if (selector!!.artworkListener != null) {
                        val listener = selector!!.artworkListener as ArtworkRecyclerCallback
                        ScreenHelpers.artistCountObservers().notifyChanged(listener.fragment.artistId, null)
                    }
                }
                // The controller cache is cleared on every insert event, whether or not the
                // artwork was inserted.
                if (this@BaseArtworkFragment.controller != null) {
                    controller?.clearCache()
                }
                clearArtistCache(artwork)
            }

            override fun onArtworkUpdate(artwork: ArtworkItem) {
                if (selector != null) {
                    if (selector!!.isUpdate) {
                        updateArtwork(artwork)
                    } else if (selector!!.artworkListener != null) {
                        val listener = selector!!.artworkListener as ArtworkRecyclerCallback
                        val fragment = listener.fragment
                        // A forwarded fragment with no artist simply updates the item in place.
                        if (fragment.artistId == null) {
                            fragment.updateArtwork(artwork)
                        } else {
                            var contains = false
                            val isCurrent = SignInManager.getInstance(fragment.activity).isCurrentUser(fragment.artistId)

                            // On the signed-in user's own artist list, a favorited artwork is
                            // updated if listed and inserted if not, and an unfavorited one goes
                            // through resolveFlag; for another artist's list it is only updated.
                            if (isCurrent) {
                                if (artwork.isFavorite) {
                                    val adapter = fragment.artworkAdapter
                                    val items = adapter?.artworkItems

                                    if (items != null) {
                                        // A linear scan by id over the adapter's items; each item
                                        // is cast to ArtworkItem.
                                        for (item in items) {
                                            if ((item as ArtworkItem).id == artwork.id) {
                                                contains = true
                                                break
                                            }
                                        }
                                    }

                                    if (contains) {
                                        fragment.updateArtwork(artwork)
                                    } else {
                                        fragment.insertArtwork(artwork)
                                    }
                                } else {
                                    fragment.resolveFlag(artwork)
                                }
                            } else {
                                fragment.updateArtwork(artwork)
                            }
                            // An artwork already in the list is only updated, without a notification
                            if (!contains) {
                                ScreenHelpers.artistCountObservers().notifyChanged(fragment.artistId, null)
                            }
                        }
                    }
                }

                // Pending item check
                var matchingItem: ArtworkItem? = null
                // Ids are compared ignoring case and the list acts as a toggle: the first update
                // of an id adds the artwork, the next removes it. For example, favorite then
                // unfavorite of the same artwork leaves nothing pending.
                for (item in pendingItems) {
                    if (item.id != null && item.id.equals(artwork.id, ignoreCase = true)) {
                        matchingItem = item
                        break
                    }
                }
                if (matchingItem != null) {
                    pendingItems.remove(matchingItem)
                } else {
                    pendingItems.add(artwork)
                }
                clearArtistCache(artwork)
            }

            override fun onArtworkDelete(artwork: ArtworkItem) {
                handleArtworkDelete(artwork)
            }

            // Runs only when refresh is enabled. It reloads this fragment's data and asks the
            // listener fragment's controller to request again; a missing recycler view is logged
            // but does not stop the reload.
            override fun onArtworkRefresh() {
                if (selector != null) {
                    if (selector!!.isRefresh) {
                        if (recyclerView == null) {
                            PLog.logWarning("com.sec.penup.ui.artwork.BaseArtworkFragment", PLog.LogCategory.UI, "GridView is null. Not necessary to reset state.")
                        }

                        requestData()
                        if (selector != null) {
                            if (selector!!.artworkListener != null) {
                                val fragment = (selector!!.artworkListener as ArtworkRecyclerCallback).fragment
                                fragment.controller?.request()
                            }
                        }
                    }
                }
            }

            override fun onArtworkEdit(artwork: ArtworkItem) {
                selector?.artworkListener
            }
        }

        // The list id comes from the controller only when it is an ArtworkListController,
        // otherwise it is null.
        artworkObserver!!.setArtworkListId((controller as? ArtworkListController)?.artworkListId)

        ScreenHelpers.observerRegistry().registerObserver(artworkObserver)
    }

    /**
     * The refresh flag is set on the passed object itself, so the caller's selector is changed
     * too.
     */
    fun applySelector(selector: ObserverSelector) {
        this.selector = selector
        selector.setRefreshEnable(true)
    }

    /**
     * For request code 3003, the list is restored from ArtworkListCache using the key in the
     * result. The cache entries for this adapter's own tag are then removed for every request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3003) {
            var position: Int
            if (data == null) {
                return
            }
            // A result with no extras returns here; if the extras lack the key, getInt gives 0.
            position = data.extras?.getInt("artwork_item_position") ?: return
            if (adapter == null || recyclerView == null) {
                return
            }

            val adapterTag = data.getStringExtra("artwork_list_key")
            val items = adapter?.items as MutableList<BaseItem>?
            val cachedList = ArtworkListCache.listCache[adapterTag] as ArrayList<ArtworkItem>?

            val reposting = data.extras!!.getBoolean("artwork_item_reposting", false)
            // When reposting, the leading ArtworkItems of the current list that the cached list
            // lacks are put at its front in order, each moving the position down one. For example,
            // current [A,B,C], cached [B,C,D] and position 1 give cached [A,B,C,D] and position 2.
            // The scan stops at the first listed id or non-artwork item, and adds nothing to an
            // empty cached list.
            if (reposting) {
                if (items != null && cachedList != null) {
                    var insertAt = 0
                    for (item in items) {
                        val id = item.id
                        if (id != null && !cachedList.isEmpty()) {
                            if (cachedList.any { it.id.equals(id, true) }) break
                        }
                        if (item !is ArtworkItem) break
                        if (!cachedList.isEmpty()) {
                            cachedList.add(insertAt++, item)
                            position++
                        }
                    }
                }
            }

            // pendingItems is cleared only when a cached list exists, so without one its entries
            // wait for a later result.
            if (cachedList != null) {
                for (item in pendingItems) {
                    val artworkItem = cachedList.firstOrNull { it.id != null && it.id.equals(item.id, true) }
                    if (artworkItem != null) {
                        artworkItem.setIsFavorite(item.isFavorite)
                    }
                }
                pendingItems.clear()
            }

            // The adapter is refilled from the cached list, and a null or empty list turns on the
            // empty state.
            adapter?.clearItems()
            adapter?.addItems(cachedList)
            adapter?.notifyDataSetChanged()
            if (cachedList == null || cachedList.isEmpty()) {
                adapter?.setShowingEmpty(true)
            }
            recyclerView?.scrollToPosition(position)

            val pinned = data.extras!!.getBoolean("artwork_item_pinned", false)
            // A pinned result shows a progress dialog, reloads the data and scrolls to the top,
            // and isRefreshOnTop follows the same flag.
            if (pinned) {
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(this.activity, true)
                requestData()
                scrollToTop()
            }
            isRefreshOnTop = pinned
        }
        val ra = adapter as? ArtworkGridAdapter
        if (ra != null && ra.adapterTag != null) {
            ArtworkListCache.pageCache.remove(ra.adapterTag)
            ArtworkListCache.listCache.remove(ra.adapterTag)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The column count is recomputed for the new orientation or screen size.
        updateSpanCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (artworkAdapter != null) {
            // release and releaseAllControllers both run only when artworkAdapter was set.
            artworkAdapter!!.release()
            artworkAdapter!!.releaseAllControllers()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observer from the same registry that registerArtworkObserver adds it to.
        ScreenHelpers.observerRegistry().unregisterObserver(artworkObserver)
    }

    override fun onResume() {
        super.onResume()
        (adapter as? ArtworkGridAdapter)?.columnSpan = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootLayout = view.findViewById<View>(R.id.list_container)
        recyclerView = view.findViewById(R.id.list)

        if (recyclerView != null) {
            // The recycler view keeps a fixed size, has no item animations and takes no focus.
            recyclerView!!.setHasFixedSize(true)
            recyclerView!!.setItemAnimator(null)
            recyclerView!!.setFocusable(false)
        }

        recyclerView?.addOnScrollListener(androidx.recyclerview.widget.IndexedScrollListener(this, 1))
        recyclerView?.setOnGenericMotionListener(ArtworkMotionListener(this))

        val layoutManager = recyclerView?.layoutManager as? ExStaggeredGridLayoutManager
        layoutManager?.let {
            // The layout manager's scroll tracker gets a reference to this fragment, and only when
            // the layout manager is an ExStaggeredGridLayoutManager.
            staggeredLayoutManager = it
            staggeredLayoutManager!!.scrollTracker.fragment = this
        }

        updateSpanCount()
        // Each new view installs a fresh selector with every flag on, replacing any earlier one
        // and its listener.
        applySelector(ObserverSelector.all())
    }

    fun updateArtwork(artwork: ArtworkItem) {
        // Does nothing when the adapter is not an ArtworkGridAdapter.
        val ra = adapter as? ArtworkGridAdapter ?: return

        val updatedList = ArtworkListUpdater.buildUpdatedListFromSource(ArtworkResolver.Type.UPDATE, ra, artwork)
        applyItems(updatedList)
    }

    /**
     * The order is clear, add, set the empty state, notify, then cache under the adapter tag. Only
     * an empty list sets the empty state; a non-empty list does not clear it here.
     */
    open fun applyItems(artworkList: ArrayList<ArtworkItem>) {
        if (isBlocked) return
        val ra = adapter
        if (ra != null) {
            ra.clearItems()
            ra.addItems(artworkList)
            if (artworkList.isEmpty()) {
                ra.setShowingEmpty(true)
            }
            ra.notifyDataSetChanged()

            val ara = ra as? ArtworkGridAdapter
            if (ara != null && !TextUtils.isEmpty(ara.adapterTag)) {
                ArtworkListCache.put(ara.adapterTag, ara.artworkItems)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun clearArtistCache(artwork: ArtworkItem) {
            val artistId = artwork.artist?.id
            if (artistId != null) {
                ScreenHelpers.artistObservers().notifyChanged(artistId, null)
            }
        }
    }
}
