/*
 * Holds three untyped slots whose meaning depends on an integer kind fixed at construction, and
 * acts as a network callback, a touch listener and a string formatter for whichever kind it was
 * built as. Each constructor sets kind and fills the slots. Later methods cast the slots back to
 * the types their kind implies, so each method expects the slot types of the kinds it handles. For
 * kind 0 the callbacks read a follow-list fragment, the toggled item and its button. For the other
 * kinds they read a home artwork adapter, an artwork and its view holder. Kind 4 describes an
 * intent, and kind 5 binds artwork credit lines for a fragment.
 */
package com.sec.penup.ui.common.followablelist

import app.web.SignInManager
import android.text.style.ClickableSpan
import androidx.fragment.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.Logger
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.Utility.ArtworkUploadType
import app.cache.ApiResponse
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.FollowableItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.ArtistNameClickableSpan
import com.sec.penup.ui.artwork.BaseArtworkFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenter
import com.sec.penup.ui.home.HomeArtworkAdapter
import com.sec.penup.ui.home.HomeRecyclerFragment
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.ScreenHelpers

/** Shared holder whose meaning of [first], [second] and [third] depends on [kind]. */
public class TypedHolder : ControllerListener, SpenTouchListener {
    /**
     * A plain Java field, so Java callers read and write it without a getter.
     */
    @JvmField
    var first: Any? = null
    /**
     * Fixed once per instance, and it selects the branch taken in onError2, onSuccess2 and
     * toString.
     */
    val kind: Int
    @JvmField
    var second: Any? = null
    var third: Any? = null

    /**
     * Stores the slots exactly as given, with no check that their types match kind.
     */
    public constructor(
        first: Any?,
        kind: Int,
        second: Any?,
        third: Any?
    ) {
        this.first = first
        this.kind = kind
        this.second = second
        this.third = third
    }

    /**
     * Kind 7 keeps the presenter in first and a new model built from the application context in
     * second, and leaves third null.
     */
    constructor(presenter: PelsaTiaPresenter) {
        kind = 7
        first = presenter
        val applicationContext = CommonUtils.getInstance().applicationContext
        val model = PelsaTiaModel(applicationContext)
        second = model
        // (The kept PelsaTiaModel wires its own listeners (PelsaTiaDependencies); it takes no outside listener.)
    }

    /**
     * Kind 4 copies the intent's data Uri, action and MIME type. toString later prints only the
     * non-null ones, so a view intent with no type shows uri and action only.
     */
    constructor(intent: Intent) {
        kind = 4
        val data = intent.data
        val action = intent.action
        val type = intent.type
        first = data
        second = action
        third = type
    }

    /**
     * Kinds 9, 10, 11 and 13 get fixed contents. Any other value, 0 and 12 included, falls to the
     * else branch and gets an empty ArraySet with capacity 8 in first.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> third = Any()
            10 -> {
                first = WeakHashMap<Any, Any>()
                second = WeakHashMap<Any, Any>()
                third = WeakHashMap<Any, Any>()
            }
            11 -> {
                // Each array starts as ten zeros.
                first = IntArray(10)
                second = IntArray(10)
                third = IntArray(10)
            }
            // Kind 13 leaves all three slots null.
            13 -> {
            }
            else -> first = androidx.collection.ArraySet<Any>(8)
        }
    }

    /**
     * Kind 5 reads the context once, here, and bindCreditText later takes it from third rather
     * than from the fragment.
     */
    constructor(fragment: BaseArtworkFragment) {
        kind = 5
        first = fragment
        val context = fragment.context
        third = context
        val inflater = LayoutInflater.from(context)
        second = inflater
    }

    /**
     * Expects a kind 5 holder. It does nothing inside CollectionEditorActivity. Otherwise it
     * starts ProfileActivity from the fragment, passing the artist id as the artist_id extra.
     */
    fun openArtistProfile(artist: ArtistSimpleItem) {
        val fragment: Fragment = first as BaseArtworkFragment
        val activity = fragment.activity
        if (activity is CollectionEditorActivity) {
            return
        }
        val intent = Intent(activity, ProfileActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        intent.putExtra("artist_id", artist.id)
        fragment.startActivity(intent)
    }

    /**
     * Shows a network error toast and returns when offline. Otherwise it picks whose profile to
     * open from the two flags. For example, reposted and copied gives REPOST_REMIXED_ARTWORK and
     * opens remixArtist, reposted alone opens originArtist, and copied alone or neither opens
     * artist.
     */
    fun openOriginArtistProfile(artwork: ArtworkItem) {
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return
        }
        val reposted = artwork.isReposted
        val copied = artwork.isCopied
        val uploadType = if (reposted && copied) {
            ArtworkUploadType.REPOST_REMIXED_ARTWORK
        } else if (reposted) {
            ArtworkUploadType.REPOST_ARTWORK
        } else if (copied) {
            ArtworkUploadType.REMIX_ARTWORK
        } else {
            ArtworkUploadType.ORIGINAL_ARTWORK
        }
        var artist: ArtistSimpleItem?
        when (uploadType) {
            ArtworkUploadType.REPOST_ARTWORK -> artist = artwork.originArtist
            ArtworkUploadType.REMIX_ARTWORK -> artist = artwork.artist
            ArtworkUploadType.REPOST_REMIXED_ARTWORK -> artist = artwork.remixArtist
            else -> artist = artwork.artist
        }
        // A null artist for the chosen type opens nothing.
        if (artist != null) {
            openArtistProfile(artist)
        }
    }

    /**
     * Kind 0 undoes a follow toggle after a failed request. Every other kind is handled as a
     * failed favorite request on the home artwork list.
     */
    override fun onError2(requestId: Int, tag: Any?, error: BaseController.Error?, errorMessage: String?) {
        when (kind) {
            0 -> {
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog((first as FollowListRecyclerFragment).activity, false)
                // The follow state flipped at the click is set back, so the row shows what the
                // server holds, and the button takes taps again.
                val followable = second as FollowableItem
                followable.isFollowing = !followable.isFollowing
                (first as FollowListRecyclerFragment).adapter?.notifyDataSetChanged()
                (third as Button).isClickable = true
                Logger.error(
                    "FollowableListFragment", LogCategory.NETWORK,
                    this.javaClass.canonicalName + " Error : " + error
                )
            }
            else -> {
                // The adapter's favoriteBusy flag is cleared whatever the outcome, so a later
                // favorite tap is not held back.
                val holder = third as ArtworkViewHolder
                val adapter = first as HomeArtworkAdapter
                val isRequesting: AtomicBoolean = adapter.favoriteBusy
                isRequesting.set(false)
                // The server reports the artwork as already favorited.
                if (requestId == 1 && "SCOM_5005" == errorMessage) {
                    (second as ArtworkItem).favorite()
                    holder.setFavorited(adapter.context, true)
                } else {
                    // Otherwise the heart goes back to its state before the request. A failed
                    // request 1, the favorite call, shows unfavorited, and any other failed id,
                    // such as 2, shows favorited.
                    holder.setFavorited(adapter.context, requestId != 1)
                }
            }
        }
    }

    /**
     * Kind 0 confirms a follow toggle and may drop the row. Other kinds apply a favorite or
     * unfavorite result to the artwork and pass it on with the home fragment's observer.
     */
    override fun onSuccess2(requestId: Int, tag: Any?, url: Url?, response: ApiResponse?) {
        when (kind) {
            0 -> {
                val fragment = first as FollowListRecyclerFragment
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, false)
                val followable: FollowableItem = second as FollowableItem
                // The row is removed only when the item is now unfollowed, the feed is
                // "following", and the list belongs to the signed-in user. In every other case the
                // row stays and its button takes taps again.
                if (!followable.isFollowing && fragment.feedType == "following" &&
                    SignInManager.getInstance(fragment.context).isCurrentUser(fragment.artistId)
                ) {
                    fragment.adapter?.items?.remove(followable)
                    fragment.adapter?.notifyDataSetChanged()
                    val adapter = fragment.adapter
                    // True only when an adapter exists and its data list is non-null and empty; a
                    // null list counts as not emptied.
                    val emptied = adapter != null && adapter.getDataList()?.isEmpty() == true
                    if (emptied) {
                        // Runs only after the last row has been removed, passing the signed-in
                        // account's id.
                        ScreenHelpers.artistCountObservers().c(SignInManager.getInstance(fragment.context).account?.id, null)
                    }
                } else {
                    (third as Button).isClickable = true
                }
                // The toast reports the state after the toggle, toast_following or
                // toast_unfollowing, with the item's name formatted in. No toast is shown when the
                // fragment has no context.
                val isFollowing = followable.isFollowing
                if (fragment.context != null) {
                    val resId =
                        if (isFollowing) R.string.toast_following else R.string.toast_unfollowing
                    UiUtils.showToast(
                        fragment.activity, Toast.LENGTH_SHORT,
                        CommonUtils.getSpannedText(String.format(fragment.getString(resId), followable.name)).toString()
                    )
                }
            }
            else -> {
                val artwork = second as ArtworkItem
                val adapter = first as HomeArtworkAdapter
                // The busy flag is released before the item is touched, matching the error path.
                adapter.favoriteBusy.set(false)
                // The item changes only when its state differs from what the request asked for. A
                // request 1 on an item already favorite, or a request 2 on one already not, leaves
                // it as it is.
                if (requestId == 1 || requestId == 2) {
                    if (requestId == 1 && !artwork.isFavorite) {
                        artwork.favorite()
                    } else if (requestId == 2 && artwork.isFavorite) {
                        artwork.unfavorite()
                    }
                }
                val fragment = adapter.fragment
                // Only a HomeRecyclerFragment supplies its artworkObserver; for any other fragment
                // null is passed.
                val observer = if (fragment is HomeRecyclerFragment) fragment.artworkObserver else null
                ScreenHelpers.artworkObservers().g(artwork, observer)
            }
        }
    }

    /**
     * Expects kind 5, with the context in third. It uses originArtist when reposted and artist
     * otherwise, fills the template's %s with the name, and makes only the name clickable so a tap
     * opens that artist's profile.
     */
    fun bindCreditText(
        holder: ArtworkViewHolder,
        artworkItem: ArtworkItem,
        isReposted: Boolean
    ) {
        val simpleArtistItem: ArtistSimpleItem?
        simpleArtistItem = if (isReposted) artworkItem.originArtist else artworkItem.artist
        if (simpleArtistItem != null) {
            val context = third as Context?
            if (context != null) {
                val creditText = holder.repostArtistNameView
                if (creditText != null) {
                    val stringId =
                        if (isReposted) R.string.artwork_detail_original_created_by else R.string.artwork_detail_reposted_by_s
                    val original = context.resources.getString(
                        stringId
                    )
                    // The bounds come from the template. The text before %s is unchanged by the
                    // replacement, so start plus the name length ends the name. For example, "by
                    // %s" with the name "Ann" gives start 3 and end 6.
                    val start = original.indexOf("%s")
                    val end = simpleArtistItem.name.length + start
                    val spannableString = SpannableString(original.replace("%s", simpleArtistItem.name))
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) = openArtistProfile(simpleArtistItem)
                    }
                    spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    creditText.text = spannableString
                }
            }
        }
        // The layout is made visible even when no text was set, for instance with a null artist or
        // context.
        holder.repostArtistLayout?.visibility = View.VISIBLE
    }

    override fun onTouch(v: View?, e: MotionEvent?): Boolean {
        // Kind 6 (the brush preview's touch: BrushPreview/BrushSettingsHelper stand nowhere, and the
        // only builder, d_2 kind 2, is built by nothing) is left out: the event stays unconsumed.
        return false
    }

    /**
     * Kind 4 prints in NavDeepLinkRequest form, and kind 12 prints first as a bracketed list, such
     * as [1, 2, 3]. Other kinds use the default Object text.
     */
    override fun toString(): String {
        when (kind) {
            4 -> {
                val mimeType = third as String?
                val action = second as String?
                val sb = StringBuilder("NavDeepLinkRequest{")
                val uri = first as Uri?
                if (uri != null) {
                    sb.append(" uri=")
                    sb.append(uri.toString())
                }
                if (action != null) {
                    sb.append(" action=")
                    sb.append(action)
                }
                if (mimeType != null) {
                    sb.append(" mimetype=")
                    sb.append(mimeType)
                }
                sb.append(" }")
                return sb.toString()
            }
            12 -> {
                val values = first as IntArray
                val sb = StringBuilder("[")
                for (i in values.indices) {
                    sb.append(
                        values[i]
                    )
                    // No separator follows the last element, so an empty array prints [].
                    if (i != values.size - 1) {
                        sb.append(", ")
                    }
                }
                sb.append("]")
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun artistNameOf(artist: ArtistSimpleItem?): String {
            if (artist != null) {
                val name = artist.name
                if (name != null) {
                    return name
                }
            }
            return ""
        }

    }
}
