package com.sec.penup.ui.common.followablelist

import account.AccountStore
import androidx.collection.w_2
import androidx.compose.foundation.draganddrop.h_2
import androidx.compose.ui.node.t1_2
import androidx.fragment.app.Fragment
import androidx.media3.common.m0_2
import androidx.media3.common.q_2
import androidx.media3.common.r_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.LocaleList
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import animatable.AnimatableInt
import animatable.AnimatableShape
import animation.ShapeAnimation
import bytes.ParsableBytes
import com.google.common.base.Preconditions
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppUtils
import com.sec.penup.common.tools.Logger
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.Utility.ArtworkUploadType
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.FollowableItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.ArtistNameClickableSpan
import com.sec.penup.ui.artwork.BaseArtworkFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.common.agreement.LockHolder
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsHelper
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenter
import com.sec.penup.ui.home.HomeArtworkAdapter
import com.sec.penup.ui.home.HomeRecyclerFragment
import com.sec.penup.ui.home.IndexedCallback
import content.MaskSpec
import crypto.Engine
import crypto.EtaParams
import extractor.OutputTarget
import extractor.TrackSink
import intl.AppLocale
import intl.AppLocaleList
import java.util.ArrayList
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.v_2
import kotlinx.coroutines.flow.p2
import period.PeriodHandle
import response.ServerResponse
import source.SourceKey
import ts.TrackIds

/** Shared holder whose meaning of [first], [second] and [third] depends on [kind]. */
public class TypedHolder : ControllerListener, SpenTouchListener {
    var first: Any? = null
    val kind: Int
    var second: Any? = null
    var third: Any? = null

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

    constructor(params: EtaParams) {
        kind = 12
        // Holds 256 coefficients. This matches packEta and unpackEta, which cover 32*8 or 128*2
        // entries.
        first = IntArray(256)
        second = params
        third = params.engine as Engine
    }

    constructor(presenter: PelsaTiaPresenter) {
        kind = 7
        first = presenter
        val applicationContext = AppUtils.getInstance().applicationContext
        val model = PelsaTiaModel(applicationContext)
        second = model
        model.listener = this
    }

    constructor(list: List<*>, kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                first = list
                // Has one output slot per caption format, filled later by createCaptionTracks at
                // the same index.
                second = arrayOfNulls<TrackSink>(list.size)
                val queue = t1_2(IndexedCallback(this, 28))
                third = queue
                queue.n(3)
            }
            else -> {
                // Builds one shape animation and one value animation per MaskSpec, at the same
                // index in first and second, so both lists stay parallel to third.
                third = list
                first = ArrayList<Any>(list.size)
                second = ArrayList<Any>(list.size)
                for (i in list.indices) {
                    val animations = first as ArrayList<Any>
                    val shape: AnimatableShape = (list[i] as MaskSpec).shape
                    animations.add(ShapeAnimation(shape.keyframes as List<*>))
                    val value: AnimatableInt = (list[i] as MaskSpec).value
                    (second as ArrayList<Any>).add(value.createAnimation())
                }
            }
        }
    }

    constructor(initial: Int, other: Int) {
        kind = 1
        first = androidx.compose.runtime.q_2.E(initial)
        second = androidx.compose.runtime.q_2.E(other)
        third = androidx.compose.foundation.lazy.layout.g_2(initial, 90, 200)
    }

    constructor(intent: Intent) {
        kind = 4
        val data = intent.data
        val action = intent.action
        val type = intent.type
        first = data
        second = action
        third = type
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Creates the lock used by getLocales. first and second start null, so the first
            // getLocales call always builds the list.
            9 -> third = LockHolder(11)
            10 -> {
                first = WeakHashMap<Any, Any>()
                second = WeakHashMap<Any, Any>()
                third = WeakHashMap<Any, Any>()
            }
            11 -> {
                first = IntArray(10)
                second = IntArray(10)
                third = IntArray(10)
            }
            13 -> {
            }
            else -> first = w_2(8)
        }
    }

    constructor(fragment: BaseArtworkFragment) {
        kind = 5
        first = fragment
        val context = fragment.context
        third = context
        val inflater = LayoutInflater.from(context)
        second = inflater
    }

    constructor(player: androidx.media3.exoplayer.d_2, key: SourceKey) {
        kind = 3
        third = player
        first = HashMap<Any, Any>()
        second = key
    }

    /**
     * Requires at least 9 readable bytes: two ints and one unsigned byte are read before the
     * payload is passed on. With fewer bytes the sample is dropped and nothing is read.
     */
    fun onSample(timestampUs: Long, data: ParsableBytes) {
        if (data.bytesLeft() >= 9) {
            val startCode = data.readInt()
            val identifier = data.readInt()
            val typeCode = data.readUnsignedByte()
            // Only a sample whose header matches all three values is forwarded to the reader in
            // third, with the data positioned just past the header. Any other sample is ignored.
            if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
                (third as t1_2).d(timestampUs, data)
            }
        }
    }

    fun createCaptionTracks(output: OutputTarget, idGenerator: TrackIds) {
        val outputs = second as Array<TrackSink?>
        // Creates one track per format in first, and advances the id generator once per format so
        // each caption gets its own track id.
        for (i in outputs.indices) {
            idGenerator.nextId()
            idGenerator.ensureInitialized()
            val track = output.track(idGenerator.trackId, 3)
            val format = (first as List<*>)[i] as r_2
            val mimeType = format.o
            // Any MIME type other than CEA-608 or CEA-708 throws IllegalArgumentException. Tracks
            // created for earlier formats stay in outputs.
            Preconditions.checkArgument(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption MIME type provided: %s", mimeType
            )
            val builder = q_2()
            idGenerator.ensureInitialized()
            builder.a = idGenerator.formatId
            builder.m = m0_2.h("video/mp2t")
            builder.n = m0_2.h(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.K = format.L
            builder.q = format.r
            h_2.x(builder, track)
            outputs[i] = track
        }
    }

    fun getLocales(): AppLocaleList {
        val sdkLocaleList: LocaleList = LocaleList.getDefault()
        synchronized(third as LockHolder) {
            val cached = second as AppLocaleList?
            if (cached == null || sdkLocaleList !== first) {
                val n: Int = sdkLocaleList.size()
                val locales = ArrayList<AppLocale>(n)
                for (i in 0 until n) {
                    locales.add(AppLocale(sdkLocaleList[i]))
                }
                val result = AppLocaleList(locales)
                // first and second are updated together while the lock is held, so a reader never
                // pairs a new LocaleList with an old result.
                first = sdkLocaleList
                second = result
                return result
            }
            return cached
        }
    }

    fun openArtistProfile(artist: ArtistSimpleItem) {
        val fragment: Fragment = first as BaseArtworkFragment
        val activity = fragment.activity
        // Does nothing while inside the collection editor.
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

    fun openOriginArtistProfile(artwork: ArtworkItem) {
        // Checks the network first, so no profile screen opens while offline.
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
        // A repost of a remix links to the remix artist, and a plain repost links to the origin
        // artist. Remixes and originals both use artwork.artist. If the chosen artist is null,
        // nothing opens.
        var artist: ArtistSimpleItem?
        when (uploadType) {
            ArtworkUploadType.REPOST_ARTWORK -> artist = artwork.originArtist
            ArtworkUploadType.REMIX_ARTWORK -> artist = artwork.artist
            ArtworkUploadType.REPOST_REMIXED_ARTWORK -> artist = artwork.remixArtist
            else -> artist = artwork.artist
        }
        if (artist != null) {
            openArtistProfile(artist)
        }
    }

    fun packEta(stride: Int, output: ByteArray) {
        val dataset = first as IntArray
        val quanta = second as EtaParams
        val eta = quanta.eta
        val buffer = ByteArray(8)
        // For eta 2, each coefficient is stored as eta minus its value, in 0..4, using 3 bits.
        // Eight coefficients fit in 3 bytes, so 32 groups give 96 bytes starting at stride.
        // Coefficients must lie in [-eta, eta]. A negative difference would sign-extend and
        // corrupt the neighbouring fields.
        if (eta == 2) {
            var y = 0
            while (y < 32) {
                val base = y * 8
                buffer[0] = (eta - dataset[base]).toByte()
                buffer[1] = (eta - dataset[base + 1]).toByte()
                buffer[2] = (eta - dataset[base + 2]).toByte()
                buffer[3] = (eta - dataset[base + 3]).toByte()
                buffer[4] = (eta - dataset[base + 4]).toByte()
                buffer[5] = (eta - dataset[base + 5]).toByte()
                buffer[6] = (eta - dataset[base + 6]).toByte()
                buffer[7] = (eta - dataset[base + 7]).toByte()
                val index = y * 3 + stride
                output[index] = (buffer[0].toInt() or (buffer[1].toInt() shl 3) or (
                    buffer[2].toInt() shl 6)).toByte()
                // Field 2 straddles bytes 0 and 1: its low 2 bits went into byte 0 at shift 6, and
                // the shift right by 2 puts the rest here. Field 5 straddles bytes 1 and 2 in the
                // same way.
                output[index + 1] = (buffer[2].toInt() shr 2 or (buffer[3].toInt() shl 1) or
                    (buffer[4].toInt() shl 4) or (buffer[5].toInt() shl 7)).toByte()
                output[index + 2] = (buffer[5].toInt() shr 1 or (
                    buffer[6].toInt() shl 2) or (buffer[7].toInt() shl 5)).toByte()
                y++
            }
        } else {
            if (eta != 4) {
                throw RuntimeException("Eta needs to be 2 or 4!")
            }
            // For eta 4, each coefficient becomes a 4-bit value eta minus coefficient, in 0..8.
            // Two are packed per byte, low nibble first, giving 128 bytes.
            var y = 0
            while (y < 128) {
                val base = y * 2
                buffer[0] = (eta - dataset[base]).toByte()
                buffer[1] = (eta - dataset[base + 1]).toByte()
                output[stride + y] = (buffer[1].toInt() shl 4 or buffer[0].toInt()).toByte()
                y++
            }
        }
    }

    fun unpackEta(palette: Int, buffer: ByteArray) {
        val dataset = first as IntArray
        val quanta = second as EtaParams
        val eta = quanta.eta
        // Reverses packEta. Each field is masked to 3 or 4 bits and then mapped back with eta
        // minus field. Any eta other than 2 or 4 leaves the array unchanged.
        if (eta == 2) {
            var y = 0
            while (y < 32) {
                val index = y * 3 + palette
                val base = y * 8
                val byte0 = buffer[index].toInt()
                dataset[base] = byte0 and 7
                val unsigned0 = byte0 and 0xff
                dataset[base + 1] = unsigned0 shr 3 and 7
                val unsigned1 = buffer[index + 1].toInt() and 0xff
                // Field 2 joins the top 2 bits of byte 0 with the low bit of byte 1. For example,
                // byte0 = 0xC0 and byte1 = 0x01 give 3 | 4 = 7.
                dataset[base + 2] = unsigned0 shr 6 or (unsigned1 shl 2 and 7)
                dataset[base + 3] = unsigned1 shr 1 and 7
                dataset[base + 4] = unsigned1 shr 4 and 7
                val unsigned2 = buffer[index + 2].toInt() and 0xff
                dataset[base + 5] = unsigned1 shr 7 or (unsigned2 shl 1 and 7)
                dataset[base + 6] = unsigned2 shr 2 and 7
                dataset[base + 7] = unsigned2 shr 5 and 7
                dataset[base] = eta - dataset[base]
                dataset[base + 1] = eta - dataset[base + 1]
                dataset[base + 2] = eta - dataset[base + 2]
                dataset[base + 3] = eta - dataset[base + 3]
                dataset[base + 4] = eta - dataset[base + 4]
                dataset[base + 5] = eta - dataset[base + 5]
                dataset[base + 6] = eta - dataset[base + 6]
                dataset[base + 7] = eta - dataset[base + 7]
                y++
            }
        } else if (eta == 4) {
            var y = 0
            while (y < 128) {
                val base = y * 2
                val value = buffer[palette + y].toInt()
                dataset[base] = value and 0xf
                dataset[base + 1] = (value and 0xff) shr 4
                dataset[base] = eta - dataset[base]
                dataset[base + 1] = eta - dataset[base + 1]
                y++
            }
        }
    }

    override fun onError(requestId: Int, tag: Any?, error: BaseController.Error, errorMessage: String?) {
        when (kind) {
            0 -> {
                androidx.compose.foundation.draganddrop.a_2.i0((first as FollowListRecyclerFragment).activity, false)
                Logger.error(
                    "FollowableListFragment", LogCategory.NETWORK,
                    this.javaClass.canonicalName + " Error : " + error
                )
            }
            else -> {
                val holder = third as ArtworkViewHolder
                val adapter = first as HomeArtworkAdapter
                val isRequesting: AtomicBoolean = adapter.isRequesting
                // Cleared on both success and failure, so the adapter never stays marked as
                // requesting.
                isRequesting.set(false)
                // The server reports the artwork as already favorited.
                if (requestId == 1 && "SCOM_5005" == errorMessage) {
                    (second as ArtworkItem).favorite()
                    holder.updateFavorite(adapter.item, true)
                } else {
                    // Restores the state from before the failed request: a failed favorite (id 1)
                    // shows not favorited, and other failures show favorited.
                    holder.updateFavorite(adapter.item, requestId != 1)
                }
            }
        }
    }

    fun releaseSample(handle: PeriodHandle) {
        // Throws NullPointerException if the handle was never registered or was already released.
        // Each handle can be released once.
        val key = Preconditions.checkNotNull(
            (first as HashMap<PeriodHandle, SourceKey>).remove(handle)
        )
        val counter = (third as androidx.media3.exoplayer.d_2).p[key] as androidx.media3.exoplayer.c_2?
        if (counter != null) {
            // The count is decremented while holding the counter's own monitor, so concurrent
            // releases don't lose updates.
            synchronized(counter) {
                counter.d--
            }
        }
    }

    override fun onSuccess(requestId: Int, tag: Any?, url: Url, response: ServerResponse) {
        when (kind) {
            0 -> {
                val fragment = first as FollowListRecyclerFragment
                androidx.compose.foundation.draganddrop.a_2.i0(fragment.activity, false)
                val followable: FollowableItem = second as FollowableItem
                // An unfollowed entry is removed only from the user's own "following" list. In
                // every other case the follow button is re-enabled instead.
                if (!followable.isFollowing && fragment.listType == "following" && fragment.isMyList) {
                    fragment.adapter?.items?.remove(followable)
                    fragment.adapter?.notifyDataSetChanged()
                    val adapter = fragment.adapter
                    val emptied = adapter != null &&
                        (adapter.isFinished || adapter.getDataList()?.isEmpty() == true)
                    if (emptied && fragment.observer != null) {
                        v_2.C().c(AccountStore.getInstance(fragment.context).getAccount(), null)
                    }
                } else {
                    (third as Button).isClickable = true
                }
                val isFollowing = followable.isFollowing
                // The toast is shown only while the fragment is attached. The message reflects the
                // follow state after the request.
                if (fragment.context != null) {
                    val resId =
                        if (isFollowing) R.string.toast_following else R.string.toast_unfollowing
                    UiUtils.showToast(
                        fragment.activity, 0,
                        AppUtils.formatText(String.format(fragment.getString(resId), followable.name))
                    )
                }
            }
            else -> {
                val artwork = second as ArtworkItem
                val adapter = first as HomeArtworkAdapter
                adapter.isRequesting.set(false)
                // Updates the local item only when it differs from the requested state, so a
                // repeated success does not flip it back.
                if (requestId == 1 || requestId == 2) {
                    if (requestId == 1 && !artwork.isFavorite) {
                        artwork.favorite()
                    } else if (requestId == 2 && artwork.isFavorite) {
                        artwork.unfavorite()
                    }
                }
                val fragment = adapter.fragment
                val observer = if (fragment is HomeRecyclerFragment) fragment.artworkObserver else null
                v_2.E().g(artwork, observer)
            }
        }
    }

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
                val creditText = holder.creditText
                if (creditText != null) {
                    val stringId =
                        if (isReposted) R.string.artwork_detail_original_created_by else R.string.artwork_detail_reposted_by_s
                    // The resource must contain "%s". The span covers the name substituted at its
                    // first occurrence. For example, "by %s" with name "Ann" gives a span from 3
                    // to 6.
                    val original = context.resources.getString(
                        stringId
                    )
                    val start = original.indexOf("%s")
                    val end = simpleArtistItem.name.length + start
                    val spannableString = SpannableString(original.replace("%s", simpleArtistItem.name))
                    val clickableSpan = ArtistNameClickableSpan(this)
                    spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    creditText.text = spannableString
                }
            }
        }
        // The credit layout is shown even when no artist, context or credit text view is
        // available.
        holder.creditLayout?.visibility = View.VISIBLE
    }

    override fun onTouch(v: View?, e: MotionEvent?): Boolean {
        val surfaceView = second as SpenPelsaTiaSurfaceView
        val helper = first as BrushSettingsHelper
        val touchState: androidx.profileinstaller.a_2 = helper.touchState
        // Acts only on ACTION_DOWN. Returning false leaves the event unconsumed for the surface
        // view.
        if (e != null && e.action == MotionEvent.ACTION_DOWN) {
            touchState.a()
            BrushSettingsHelper.applyBrush(helper, third as Context?, surfaceView)
            (touchState.d as p2).k(null, false)
            surfaceView.clearCurrentLayer()
        }
        return false
    }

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
            // Prints every value in first, separated by commas, for example "[0, 1, 2]".
            12 -> {
                val values = first as IntArray
                val sb = StringBuilder("[")
                for (i in values.indices) {
                    sb.append(
                        values[i]
                    )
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
            // Returns an empty string when the artist or its name is null.
            if (artist != null) {
                val name = artist.name
                if (name != null) {
                    return name
                }
            }
            return ""
        }

        /** Fills coefficients in `[-eta, eta]` from nibbles of [bytes], rejecting out-of-range values. */
        @JvmStatic
        fun rejectEta(
            holder: TypedHolder,
            offset: Int,
            length: Int,
            bytes: ByteArray,
            bytesLength: Int,
            eta: Int
        ): Int {
            val coefficients = holder.first as IntArray
            var count = 0
            var position = 0
            // Stops when length coefficients are filled or the bytes run out. The return value may
            // be smaller than length, and the caller must supply more bytes for the rest.
            while (count < length && position < bytesLength) {
                val value = bytes[position].toInt()
                val low = value and 0xf
                position++
                val high = (value and 0xff) shr 4
                if (eta == 2) {
                    // Nibble 15 is rejected. Accepted nibbles 0..14 are reduced mod 5, since (x *
                    // 205) shr 10 equals x / 5 in that range. For example, 14 gives 14 - 2*5 = 4,
                    // so the coefficient is 2 - 4 = -2.
                    if (low < 15) {
                        coefficients[offset + count] = 2 - (low - (low * 205 shr 10) * 5)
                        count++
                    }
                    // The high nibble is skipped once length is reached, so the array is never
                    // written past offset + length.
                    if (high >= 15 || count >= length) {
                        continue
                    }
                    coefficients[offset + count] = 2 - (high - (high * 205 shr 10) * 5)
                } else {
                    // For any eta other than 2 or 4, bytes are consumed but no coefficient is
                    // produced.
                    if (eta != 4) {
                        continue
                    }
                    // Only nibbles 0..8 are accepted, mapping to coefficients 4 down to -4.
                    if (low < 9) {
                        coefficients[offset + count] = 4 - low
                        count++
                    }
                    if (high >= 9 || count >= length) {
                        continue
                    }
                    coefficients[offset + count] = 4 - high
                }
                count++
            }
            return count
        }

        /** Fills coefficients from 23-bit little-endian values of [bytes], keeping only those below the modulus. */
        @JvmStatic
        fun rejectUniform(
            holder: TypedHolder,
            offset: Int,
            length: Int,
            bytes: ByteArray,
            bytesLength: Int
        ): Int {
            val coefficients = holder.first as IntArray
            var count = 0
            var position = 0
            // Each candidate uses 3 bytes, and 1 or 2 leftover bytes are ignored. The top bit of
            // the third byte is masked off. For example, bytes 0x01, 0x02, 0x83 give 0x030201 =
            // 197121.
            while (count < length) {
                val next = position + 3
                if (next > bytesLength) {
                    break
                }
                val low = bytes[position].toInt() and 0xff
                val middle = (bytes[position + 1].toInt() and 0xff) shl 8 or low
                val value = ((bytes[position + 2].toInt() and 0xff) shl 16 or middle) and 0x7fffff
                // Values at or above the modulus are dropped without taking a slot, so count can
                // fall short of length.
                if (value < 8380417) {
                    coefficients[offset + count] = value
                    count++
                }
                position = next
            }
            return count
        }
    }
}
