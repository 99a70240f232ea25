package com.sec.penup.ui.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.SparseArray
import androidx.appcompat.widget.SeslSeekBar
import androidx.appcompat.widget.d5_2
import androidx.media3.common.ParserException
import androidx.media3.common.i_2
import callback.ResultConsumer
import com.google.common.base.Preconditions
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.DrawingCommentViewBinding
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtistCountDataObserver
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.internal.observer.CollectionDataObserver
import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.internal.observer.DataObserver
import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.internal.observer.BelteVanPageDataObserver
import com.sec.penup.internal.observer.SettingDataObserver
import com.sec.penup.internal.observer.SignInSuspendObserver
import com.sec.penup.internal.observer.UDColoringPageDataObserver
import com.sec.penup.ui.comment.drawing.DrawingCommentView
import com.sec.penup.ui.common.agreement.SaTokenHandler
import com.sec.penup.ui.common.followablelist.PolyElement
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.post.PostJob
import com.sec.penup.ui.search.initial.ElementGroup
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.setup.SaTokenResponse
import com.sec.penup.ui.setup.SignInActivity
import dialog.ConfirmListener
import dialog.DialogClickListener
import emoji.LoadTask
import emoji.MetadataLoader
import extractor.EncryptionData
import extractor.FixedSeekMap
import extractor.SourceInput
import lattice.LatticeParams
import lattice.ModularReduction
import lattice.SymmetricPrimitives
import matroska.MkvReader
import matroska.MkvTrack
import navigation.NavigationModeListener
import pager.PageController
import pensetting.PenSettingLayout
import registry.AccountObserverRegistry
import registry.ArtistCountObserverRegistry
import registry.ArtistObserverRegistry
import registry.ArtworkObserverRegistry
import registry.BlockObserverRegistry
import registry.CollectionObserverRegistry
import registry.ColoringPageObserverRegistry
import registry.DraftFolderObserverRegistry
import registry.DraftObserverRegistry
import registry.LiveDrawingObserverRegistry
import registry.ObserverRegistry
import registry.SettingObserverRegistry
import registry.SuspendObserverRegistry
import registry.UDColoringPageObserverRegistry
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * A single class whose behaviour is chosen by kind, with target holding the matching object. Each
 * method casts target, so calling a method meant for another kind throws ClassCastException.
 */
class DataObserverAdapter : DialogClickListener, NavigationModeListener, retrofit2.f_2<Any?, Any?>,
    SpenColorPickerListener, d5_2, ConfirmListener, MetadataLoader, retrofit2.e<Any?> {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind

        // Kind 6 holds the observer registries keyed by Enums.Observable. Kind 17 uses a
        // copy-on-write list, and every other kind here uses a synchronized list.
        when (kind) {
            6 -> {
                PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.OBSERVER, "DataObserverAdapter is initialized.")
                target = ConcurrentHashMap<Any, Any>()
            }

            17 -> {
                target = CopyOnWriteArrayList<Any>()
            }

            else -> {
                target = Collections.synchronizedList(ArrayList<Any>())
            }
        }
    }

    constructor(ctx: Context) {
        kind = 14
        // Only the application context is kept, so holding this object does not retain an
        // Activity.
        target = ctx.applicationContext
    }

    constructor(
        params: LatticeParams,
    ) {
        kind = 12
        val rank = params.rank
        // Builds a rowCount × rank matrix. Each row is an ElementGroup of rank polynomials.
        target = Array(params.rowCount) { ElementGroup(params, rank) }
    }

    fun getDraftAdapter(): DraftObserverRegistry {
        val observable = Enums.Observable.DRAFT
        // Registries are created lazily on first use. Every get*Adapter requires the kind 6
        // constructor, because target must be the ConcurrentHashMap.
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)[observable] = DraftObserverRegistry()
        }
        return getAdapter(observable) as DraftObserverRegistry
    }

    fun getDraftFolderAdapter(): DraftFolderObserverRegistry {
        val observable = Enums.Observable.DRAFT_FOLDER
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)[observable] = DraftFolderObserverRegistry()
        }
        return getAdapter(observable) as DraftFolderObserverRegistry
    }

    fun getBelteVanAdapter(): LiveDrawingObserverRegistry {
        val observable = Enums.Observable.BELTEVAN
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)[observable] = LiveDrawingObserverRegistry()
        }
        return getAdapter(observable) as LiveDrawingObserverRegistry
    }

    /**
     * ConcurrentHashMap rejects a null key, so a null observable throws NullPointerException
     * rather than returning null.
     */
    fun getAdapter(observable: Enums.Observable?): ObserverRegistry? =
        (target as ConcurrentHashMap<*, *>)[observable] as ObserverRegistry?

    fun getSettingAdapter(): SettingObserverRegistry {
        val observable = Enums.Observable.SETTING
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)[observable] = SettingObserverRegistry()
        }
        return getAdapter(observable) as SettingObserverRegistry
    }

    fun getUdColoringPageAdapter(): UDColoringPageObserverRegistry {
        val observable = Enums.Observable.UD_COLORING_PAGE
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)[observable] = UDColoringPageObserverRegistry()
        }
        return getAdapter(observable) as UDColoringPageObserverRegistry
    }

    /**
     * A null target makes this a no-op.
     */
    fun deliver(o: Any?) {
        (target as ResultConsumer?)?.accept(o)
    }

    // result[i] = sum over k of row[i][k] * vector[k], coefficient-wise with Montgomery reduction
    fun multiplyAccumulate(result: ElementGroup, vector: ElementGroup) {
        val vectorPolys = vector.elements as Array<PolyElement>

        for (i in (target as Array<ElementGroup>).indices) {
            val resultPoly = (result.elements as Array<PolyElement>)[i]
            val row = (target as Array<ElementGroup>)[i]

            val reference = resultPoly.coeffs as IntArray
            val dd = (resultPoly.params as LatticeParams).rank
            val murest = (row.elements as Array<PolyElement>)[0].coeffs as IntArray
            val vectorCoeffs = vectorPolys[0].coeffs as IntArray
            for (j in 0..255) {
                // The first product is assigned rather than added, so result need not be cleared
                // beforehand. 1L* widens to Long before multiplying, so the Int product cannot
                // overflow.
                reference[j] = ModularReduction.montgomeryReduce(1L * murest[j] * vectorCoeffs[j])
            }
            // dd comes from the result's params, so every row and the vector must hold at least dd
            // polynomials of 256 coefficients.
            for (k in 1 until dd) {
                val bk = (row.elements as Array<PolyElement>)[k].coeffs as IntArray
                val b2k = vectorPolys[k].coeffs as IntArray
                for (l in 0..255) {
                    reference[l] += ModularReduction.montgomeryReduce(1L * bk[l] * b2k[l])
                }
            }
        }
    }

    fun unregisterObserver(observer: DataObserver?) {
        // Null is ignored. Only the first matching type is used, so an observer implementing
        // several interfaces goes to one registry only. This order must stay the same as in
        // registerObserver.
        if (observer == null) {
            return
        }
        if (observer is ArtworkDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ArtworkDataObserver is unregistered."
            )
            getArtworkAdapter().remove(observer)
        } else if (observer is ArtistDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ArtistDataObserver is unregistered."
            )
            getArtistAdapter().remove(observer)
        } else if (observer is CollectionDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "CollectionDataObserver is unregistered."
            )
            getCollectionAdapter().remove(observer)
        } else if (observer is SettingDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "SettingDataObserver is unregistered."
            )
            getSettingAdapter().remove(observer)
        } else if (observer is ArtistBlockObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ArtistBlockObserver is unregistered."
            )
            getBlockAdapter().remove(observer)
        } else if (observer is SignInSuspendObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "SignInSuspendObserver is unregistered."
            )
            getSuspendAdapter().remove(observer)
        } else if (observer is ColoringPageDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ColoringPageDataObserver is unregistered."
            )
            getColoringPageAdapter().remove(observer)
        } else if (observer is UDColoringPageDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "UDColoringPageDataObserver is unregistered."
            )
            getUdColoringPageAdapter().remove(observer)
        } else if (observer is DraftDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "DraftDataObserver is unregistered."
            )
            getDraftAdapter().remove(observer)
        } else if (observer is DraftFolderDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "DraftFolderDataObserver is unregistered."
            )
            getDraftFolderAdapter().remove(observer)
        } else if (observer is BelteVanPageDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "BelteVanPageDataObserver is unregistered."
            )
            getBelteVanAdapter().remove(observer)
        } else if (observer is AccountDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "AccountDataObserver is unregistered."
            )
            getAccountAdapter().remove(observer)
        } else if (observer is ArtistCountDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ArtistCountDataObserver is unregistered."
            )
            getArtistCountAdapter().remove(observer)
        }
    }

    fun getAccountAdapter(): AccountObserverRegistry {
        val observable = Enums.Observable.ACCOUNT
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)[observable] = AccountObserverRegistry()
        }
        return getAdapter(observable) as AccountObserverRegistry
    }

    fun getBlockAdapter(): BlockObserverRegistry {
        val observable = Enums.Observable.BLOCK
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)[observable] = BlockObserverRegistry()
        }
        return getAdapter(observable) as BlockObserverRegistry
    }

    fun getArtistCountAdapter(): ArtistCountObserverRegistry {
        val observable = Enums.Observable.ARTIST_COUNT
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)?.set(
                observable,
                ArtistCountObserverRegistry()
            )
        }
        return getAdapter(observable) as ArtistCountObserverRegistry
    }

    fun getArtistAdapter(): ArtistObserverRegistry {
        val observable = Enums.Observable.ARTIST
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)?.set(
                observable,
                ArtistObserverRegistry()
            )
        }
        return getAdapter(observable) as ArtistObserverRegistry
    }

    fun getSuspendAdapter(): SuspendObserverRegistry {
        val observable = Enums.Observable.SUSPEND
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)?.set(
                observable,
                SuspendObserverRegistry()
            )
        }
        return getAdapter(observable) as SuspendObserverRegistry
    }

    fun getArtworkAdapter(): ArtworkObserverRegistry {
        val observable = Enums.Observable.ARTWORK
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)?.set(
                observable,
                ArtworkObserverRegistry()
            )
        }
        return getAdapter(observable) as ArtworkObserverRegistry
    }

    fun getCollectionAdapter(): CollectionObserverRegistry {
        val observable = Enums.Observable.COLLECTION
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)?.set(
                observable,
                CollectionObserverRegistry()
            )
        }
        return getAdapter(observable) as CollectionObserverRegistry
    }

    fun getColoringPageAdapter(): ColoringPageObserverRegistry {
        val observable = Enums.Observable.COLORINGPAGE
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>)?.set(
                observable,
                ColoringPageObserverRegistry()
            )
        }
        return getAdapter(observable) as ColoringPageObserverRegistry
    }

    // Fills every matrix entry by rejection sampling from the XOF seeded with bs and the (row, column) nonce
    fun key(bs: ByteArray) {
        val rows = target as Array<ElementGroup>
        for (i in rows.indices) {
            val row = rows[i]
            // Each matrix entry gets a distinct nonce i*256 + j, sent low byte first. Row 1,
            // column 2 gives 258, as the bytes 0x02, 0x01.
            val rowOffset = i shl 8
            val polys = row.elements as Array<PolyElement>

            for (j in polys.indices) {
                val poly = polys[j]
                val nonce = (rowOffset + j).toShort()

                val symmetric = poly.symmetric as SymmetricPrimitives
                val xof = symmetric.xof
                // 842 is the 840-byte first squeeze plus room for up to 2 bytes carried over
                // between top-ups.
                val buffer = ByteArray(842)
                xof.reset()
                val nonceBytes = byteArrayOf(nonce.toByte(), (nonce.toInt() shr 8).toByte())
                xof.update(bs, 0, bs.size)
                xof.update(nonceBytes, 0, 2)
                var bufferLength = 840
                xof.output(buffer, 0, 840)
                var count = PolyElement.rejectSample(poly, 0, 256, buffer, 840)
                // Rejected candidates leave gaps, so squeezing continues until all 256
                // coefficients are accepted. The number of rounds depends on the seed.
                while (count < 256) {
                    // Bytes that do not fill a whole 3-byte group are moved to the front and
                    // completed by the next 168-byte squeeze. Because 840 and 168 are both
                    // multiples of 3, leftover is 0 with these lengths.
                    val leftover = bufferLength % 3
                    for (k in 0 until leftover) {
                        buffer[k] = buffer[bufferLength - leftover + k]
                    }
                    xof.output(buffer, leftover, 168)
                    bufferLength = 168 + leftover
                    count += PolyElement.rejectSample(poly, count, 256 - count, buffer, bufferLength)
                }
            }
        }
    }

    fun getLast(): PostJob {
        val list = target as MutableList<PostJob>
        // The lock makes the size check and read in last() one step on the synchronized list. An
        // empty list throws NoSuchElementException.
        synchronized(list) { return list.last() }
    }

    override fun onCancel() {
    }

    override fun onDismiss() {
    }

    override fun onButtonClick(i: Int) {
        // Kind 1 is the post dialog on PostArtworkActivity. Every other kind is treated as the
        // sign-in dialog.
        when (kind) {
            1 -> {
                val dao = target as PostArtworkActivity
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    val postFragment = dao.postFragment
                    // Changes are saved only when the fragment exists and reports edits. Otherwise
                    // the positive button does nothing.
                    if (postFragment != null && postFragment.isEdited()) {
                        dao.postFragment!!.saveChanges()
                    }
                } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                    PostArtworkActivity.discard(dao)
                }
            }

            else -> {
                val dao = target as SignInActivity
                // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
                if (i == -2) {
                    dao.cancelSignIn()
                } else if (i == -1) {
                    // Without a network the offline screen is started instead, with its own
                    // request code.
                    if (NetworkUtil.isNetworkAvailable()) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("samsungaccount://ProfilePage")
                        dao.startActivityForResult(intent, 4102)
                    } else {
                        dao.startOfflineActivityForResult(6205)
                    }
                }
            }
        }
    }

    override fun onConfirm() {
        val dao = target as BlockedAccountActivity
        dao.closeScreen()
    }

    override fun onDecline() {
        val dao = target as BlockedAccountActivity
        dao.closeScreen()
    }

    override fun transform(selectedNavigationMode: Int) {
        val dao = target as PageController

        // Modes other than 0, 1 and 2 are ignored.
        when (selectedNavigationMode) {
            0 -> dao.showFirstPage()
            1 -> dao.showSecondPage()
            2 -> dao.showThirdPage()
        }
    }

    override fun load(callback: kotlin.reflect.v_2) {
        val threadFactory = com.google.android.exoplayer2.util.a_2("EmojiCompatInitializer", 4)
        // There is at most one worker, and it exits after 15 s idle because core threads may time
        // out. Further loads queue on the unbounded deque.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(LoadTask(this, 0, callback, executor))
    }

    override fun i(bar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        val binding: DrawingCommentViewBinding = (target as DrawingCommentView).mBinding
        binding.commentCanvas.setBrushSize(progress)
    }

    override fun B(bar: SeslSeekBar) = Unit

    override fun f(bar: SeslSeekBar) = Unit

    override fun b(): Type {
        return target as Type
    }

    override fun c(call: retrofit2.v_2<Any?>): Any? {
        val future = retrofit2.g_2(call)

        call.a(ElementGroup(future, 12))

        return future
    }

    override fun onResponse(call: retrofit2.c_2<Any?>?, response: retrofit2.o0_2<Any?>) {
        val body = response.b as SaTokenResponse?
        if (body == null) {
            PLog.e("SaResponseReceiverActivity", PLog.LogCategory.NETWORK, "response of refreshToken() is null")
            // A response with no body counts as a failed refresh.
            SaTokenHandler.onRefreshFailed(target as Activity)
        } else {
            SaTokenHandler.onTokenRefreshed(body)
        }
    }

    override fun onFailure(call: retrofit2.c_2<Any?>?, t: Throwable) {
        PLog.e("SaResponseReceiverActivity", PLog.LogCategory.NETWORK, "refreshToken() is failed")

        t.printStackTrace()
    }

    public override fun onColorPicked(color: Int, x: Float, y: Float) {
        val layout = target as PenSettingLayout

        // Without a colour-spoid popup the picked colour is dropped, and the pen is not updated
        // either.
        val spoidLayout: SpenColorSpoidLayout = layout.colorSpoidPopup ?: return

        spoidLayout.setColorSpoidColor(color)
        layout.currentPenInfo?.apply {
            // The smudge pen takes its colour through applySmudgeColor instead of setPenInfo.
            if (name == "com.samsung.android.sdk.pen.pen.preload.Smudge") {
                layout.applySmudgeColor()
            } else {
                val penView: SpenBrushPenLayoutInterface? = layout.penView
                penView?.setPenInfo(name, color)
            }
        }
    }

    fun registerObserver(observer: DataObserver?) {
        // Null and unmatched observer types are ignored without logging. The check order must
        // match unregisterObserver so removal reaches the same registry.
        if (observer == null) {
            return
        }
        if (observer is ArtworkDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ArtworkDataObserver is registered.")
            getArtworkAdapter().add(observer)
        } else if (observer is ArtistDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ArtistDataObserver is registered.")
            getArtistAdapter().add(observer)
        } else if (observer is CollectionDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "CollectionDataObserver is registered.")
            getCollectionAdapter().add(observer)
        } else if (observer is SettingDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "SettingDataObserver is registered.")
            getSettingAdapter().add(observer)
        } else if (observer is ArtistBlockObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ArtistBlockObserver is registered.")
            getBlockAdapter().add(observer)
        } else if (observer is SignInSuspendObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "SignInSuspendObserver is registered.")
            getSuspendAdapter().add(observer)
        } else if (observer is ColoringPageDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ColoringPageDataObserver is registered.")
            getColoringPageAdapter().add(observer)
        } else if (observer is UDColoringPageDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "UDColoringPageDataObserver is registered.")
            getUdColoringPageAdapter().add(observer)
        } else if (observer is DraftDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "DraftDataObserver is registered.")
            getDraftAdapter().add(observer)
        } else if (observer is DraftFolderDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "DraftFolderDataObserver is registered.")
            getDraftFolderAdapter().add(observer)
        } else if (observer is BelteVanPageDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "BelteVanPageDataObserver is registered.")
            getBelteVanAdapter().add(observer)
        } else if (observer is AccountDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "AccountDataObserver is registered.")
            getAccountAdapter().add(observer)
        } else if (observer is ArtistCountDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ArtistCountDataObserver is registered.")
            getArtistCountAdapter().add(observer)
        }
    }

    @Throws(ParserException::class)
    fun handleBlockElement(id: Int, size: Int, input: SourceInput) {
        val b = target as MkvReader
        val reader = b.varintReader
        val c: SparseArray<MkvTrack> = b.tracks
        val k = b.seekEntryIdBytes
        val scratch = b.scratch
        if (id == 161 || id == 163) {
            // Block parsing is a state machine: 0 reads the track number, 1 reads the header and
            // sizes, and 2 writes the samples. The state persists between calls, so an element can
            // be resumed partway through.
            if (b.blockState == 0) {
                b.blockTrackNumber = reader.readUnsignedVarint(input, false, true, 8).toInt()
                b.blockTrackNumberLength = reader.lastLength
                // -9223372036854775807L means no duration until an element with id 155 sets one.
                b.blockDurationUs = -9223372036854775807L
                b.blockState = 1
                scratch.reset(0)
            }
            val track: MkvTrack? = c[b.blockTrackNumber]
            if (track == null) {
                // Blocks of a track number not in tracks are skipped whole, and the state goes
                // back to 0 for the next block.
                input.skipFully(size - b.blockTrackNumberLength)
                b.blockState = 0
                return
            }

            // Preconditions.checkNotNull throws NullPointerException if the track has no output
            // yet.
            Preconditions.checkNotNull(track.output)
            if (b.blockState == 1) {
                b.readScratch(input, 3)
                // The lacing mode comes from bits 1-2 of the flags byte. 0x06 gives 3 and 0x02
                // gives 1. Only 0 to 3 exist, and any other value throws below.
                val lacing = (((scratch.data[2].toInt()) and 0x06) ushr 1).toByte()
                if (lacing.toInt() == 0) {
                    b.blockSampleCount = 1
                    var temp = b.blockSampleSizes
                    if (temp == null) {
                        temp = IntArray(1)
                    } else if (temp.size < 1) {
                        // blockSampleSizes is reused across blocks and only grows (doubling or up
                        // to the count). It may therefore be longer than blockSampleCount.
                        temp = IntArray(max(temp.size * 2, 1))
                    }
                    b.blockSampleSizes = temp
                    // Without lacing the whole payload is one sample: size minus the track-number
                    // bytes, 2 timecode bytes and 1 flags byte.
                    temp[0] = size - b.blockTrackNumberLength - 3
                } else {
                    b.readScratch(input, 4)
                    // The fourth header byte holds the sample count minus one, so 0x02 means 3
                    // samples.
                    b.blockSampleCount = (scratch.data[3].toInt() and 0xFF) + 1
                    var tem = b.blockSampleSizes
                    if (tem == null) {
                        tem = IntArray(b.blockSampleCount)
                    } else if (tem.size < b.blockSampleCount) {
                        tem = IntArray(
                            max(
                                tem.size * 2,
                                b.blockSampleCount
                            )
                        )
                    }
                    b.blockSampleSizes = tem
                    if (lacing.toInt() == 2) {
                        // Every sample gets the same size, and integer division drops any
                        // remainder. For example, with size 1000, a track-number length of 1 and 5
                        // samples, (1000-1-4)/5 = 199 each.
                        var txs = size - b.blockTrackNumberLength - 4
                        var length = txs / b.blockSampleCount
                        Arrays.fill(tem, 0, b.blockSampleCount, length)
                    } else if (lacing.toInt() == 1) {
                        var length = 0
                        var queryD = 0
                        var a = 4
                        for (ll in 0 until b.blockSampleCount - 1) {
                            tem[ll] = 0
                            do {
                                a++
                                b.readScratch(input, a)
                                // A size is the sum of its bytes up to the first byte below 0xFF.
                                // For example, FF FF 10 gives 255 + 255 + 16 = 526.
                                queryD = b.scratch.data[a - 1].toInt() and 0xFF
                                tem[ll] += queryD
                            } while (queryD == 0xFF)
                            length += b.blockSampleSizes[ll]
                        }
                        // The last sample takes whatever payload is left after the header bytes
                        // (a) and the listed sizes.
                        tem[b.blockSampleCount - 1] = size - b.blockTrackNumberLength - a - length
                    } else {
                        if (lacing.toInt() != 3) {
                            throw ParserException.createForMalformedContainer(
                                ("Unexpected lacing value: " + lacing.toInt()),
                                null
                            )
                        }
                        var tt = 0
                        var cd = 4
                        for (ll in 0 until b.blockSampleCount - 1) {
                            tem[ll] = 0
                            val ilen = cd + 1
                            b.readScratch(input, ilen)
                            // A leading byte of zero has no length-marker bit in any of its 8
                            // positions, so the varint width cannot be found.
                            cd++
                            if (b.scratch.data[cd - 1].toInt() == 0) {
                                throw ParserException.createForMalformedContainer(
                                    "No valid varint length mask found",
                                    null
                                )
                            }
                            var numS: Long = 0
                            for (j in 0..7) {
                                val mask = 1 shl (7 - j)
                                if ((scratch.data[ilen - 1].toInt() and mask) != 0) {
                                    // The marker bit's position j means the varint is j+1 bytes
                                    // long, so cd is moved to the end of this varint.
                                    cd = ilen + j
                                    b.readScratch(input, cd)
                                    numS = (((scratch.data[ilen - 1].toLong()
                                        and 0xFF) and (mask.toLong()).inv()))
                                    for (ii in ilen until cd) {
                                        numS = (numS shl 8) or
                                                (scratch.data[ii].toLong() and 0xFF)
                                    }
                                    // Every size after the first is stored as a signed varint, so
                                    // the bias 2^(7(j+1)-1)-1 is subtracted. A one-byte 0x81 reads
                                    // as 1, and 1 - 63 = -62.
                                    if (ll > 0) {
                                        numS -= ((1L shl (6 + 7 * j)) - 1)
                                    }
                                    break
                                }
                            }
                            // The range is checked while still a Long, because a corrupt
                            // multi-byte varint would otherwise wrap silently in toInt().
                            if (numS < Int.MIN_VALUE || numS > Int.MAX_VALUE) {
                                throw ParserException.createForMalformedContainer(
                                    "EBML lacing sample size out of range.",
                                    null
                                )
                            }
                            val cdValue = numS.toInt()
                            // The first size is absolute, and each later one is a difference from
                            // the previous size. For example, 500 followed by -62 gives 438.
                            tem[ll] = if (ll == 0) cdValue else cdValue + tem[ll - 1]
                            tt += tem[ll]
                        }
                        // The last sample gets the rest of the element after cd header bytes and
                        // the summed sizes in tt.
                        tem[b.blockSampleCount - 1] = size - b.blockTrackNumberLength - cd - tt

                    }
                }

                val templl = b.clusterTimecodeUs
                // Byte 0 is sign-extended by toInt(), so the timecode is a signed 16-bit offset
                // from the cluster time. For example, FF FE gives -2.
                val timecode =
                    b.scaleTimecodeToUs((scratch.data[0].toInt() shl 8 or (scratch.data[1].toInt() and 0x00FF)).toLong())
                b.blockTimeUs = templl + timecode
                // For id 163, bit 0x80 of the flags byte sets flag 1. Other ids get it only when
                // the track type is 1.
                b.blockFlags =
                    if (track.type == 1 || (id == 163 && (scratch.data[2].toInt()) and 0x80 == 0x80)) 1 else 0
                b.blockState = 2
                b.blockSampleIndex = 0
            }
            if (id == 163) {
                while (b.blockSampleIndex < b.blockSampleCount) {
                    val d = b.writeSampleData(input, track, b.blockSampleSizes[b.blockSampleIndex], false)
                    b.commitSampleToOutput(
                        track, b.blockTimeUs + (b.blockSampleIndex * track.defaultSampleDurationNs / 1000), b.blockFlags,
                        d, 0,
                    )
                    b.blockSampleIndex++
                }
                b.blockState = 0
            } else {
                // For ids other than 163, the written sizes are stored back and blockState stays
                // 2. That keeps a following id 165 element accepted, since 165 is read only in
                // state 2.
                while (b.blockSampleIndex < b.blockSampleCount) {
                    val sizes = b.blockSampleSizes
                    sizes[b.blockSampleIndex] = b.writeSampleData(input, track, sizes[b.blockSampleIndex], true)
                    b.blockSampleIndex++
                }
            }
            return
        } else if (id == 165) {
            if (b.blockState != 2) {
                return
            }
            // Only when blockAdditionalId is 4 on a V_VP9 track is the data kept. Anything else is
            // skipped so the stream stays aligned.
            val event = c.get(b.blockTrackNumber)
            if (b.blockAdditionalId == 4 && "V_VP9" == event.codecId) {
                val j = b.blockAdditionalData
                j.reset(size)
                input.readFully(j.data, 0, size)
            } else {
                input.skipFully(size)
            }
            return
        } else {
            when (id) {
                18402 -> {
                    val s = ByteArray(size)
                    input.readFully(s, 0, size)
                    b.assertInTrackEntry(id)
                    b.currentTrack.cryptoData = EncryptionData(
                        1, s, 0, 0,
                    )
                }

                21419 -> {
                    if (size < 0 || size > 4) {
                        throw ParserException.createForMalformedContainer(
                            "Unexpected SeekID size: " + size,
                            null
                        )
                    }
                    // The buffer is zeroed and the ID right-aligned into 4 bytes so
                    // readUnsignedInt yields a big-endian value. For example, the 2 bytes 12 34
                    // give 0x00001234. Sizes above 4 would overrun the buffer, hence the check.
                    Arrays.fill(k.data, 0x00.toByte())
                    input.readFully(
                        k.data, 4 - size, size,
                    )
                    k.setPosition(0)
                    b.seekEntryId = k.readUnsignedInt().toInt()
                }

                25506 -> {
                    b.assertInTrackEntry(id)
                    b.currentTrack.codecPrivate = ByteArray(size)
                    input.readFully(b.currentTrack.codecPrivate, 0, size)
                }

                30322 -> {
                    b.assertInTrackEntry(id)
                    b.currentTrack.projectionData = ByteArray(size)
                    input.readFully(b.currentTrack.projectionData, 0, size)
                }

                16877 -> {
                    b.assertInTrackEntry(id)
                    val current = b.currentTrack
                    val addIdType = current.blockAddIdType
                    // 'dvvC' and 'dvcC' block addition types
                    if (addIdType == 1685485123 || addIdType == 1685480259) {
                        current.dolbyVisionConfigBytes = ByteArray(size)
                        input.readFully(current.dolbyVisionConfigBytes, 0, size)
                    } else {
                        input.skipFully(size)
                    }
                }

                16981 -> {
                    b.assertInTrackEntry(id)
                    b.currentTrack.sampleStrippedBytes = ByteArray(size)
                    input.readFully(b.currentTrack.sampleStrippedBytes, 0, size)
                }

                else -> throw ParserException.createForMalformedContainer("Unexpected id: " + id, null)
            }
            return
        }
    }

    @Throws(ParserException::class)
    fun handleSegmentElement(id: Int, contentPosition: Long, contentSize: Long) {
        val b = target as MkvReader
        // Segment elements cannot be handled before extractorOutput is set. checkNotNull throws
        // otherwise.
        Preconditions.checkNotNull(b.extractorOutput)
        when (id) {
            160 -> {
                b.blockHasReferenceBlock = false
                b.blockGroupDiscardPaddingNs = 0L
            }

            174 -> {
                val event = MkvTrack()
                // -1 marks a field not yet read from the file. The other values are the defaults
                // used when the element is absent.
                event.width = -1
                event.height = -1
                event.bitsPerChannel = -1
                event.displayWidth = -1
                event.displayHeight = -1
                event.displayUnit = 0
                event.projectionType = -1
                event.projectionPoseYaw = 0f
                event.projectionPosePitch = 0f
                event.projectionPoseRoll = 0f
                event.projectionData = null
                event.stereoMode = -1
                event.hasColorInfo = false
                event.colorSpace = -1
                event.colorTransfer = -1
                event.colorRange = -1
                event.maxContentLuminance = 1000
                event.maxFrameAverageLuminance = 200
                event.primaryRChromaticityX = -1f
                event.primaryRChromaticityY = -1f
                event.primaryGChromaticityX = -1f
                event.primaryGChromaticityY = -1f
                event.primaryBChromaticityX = -1f
                event.primaryBChromaticityY = -1f
                event.whitePointChromaticityX = -1f
                event.whitePointChromaticityY = -1f
                event.maxMasteringLuminance = -1f
                event.minMasteringLuminance = -1f
                event.channelCount = 1
                event.audioBitDepth = -1
                event.sampleRate = 8000
                event.codecDelayNs = 0L
                event.seekPreRollNs = 0L
                event.flagOriginal = false
                event.flagDefault = true
                event.language = "eng"
                b.currentTrack = event
                event.isWebm = b.isWebm
            }

            19899 -> {
                // Both fields are reset to -1 so an entry missing its ID or position can be told
                // apart.
                b.seekEntryId = -1
                b.seekEntryPosition = -1L
            }

            20533 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.hasContentEncryption = true
            }

            21968 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.hasColorInfo = true
            }

            408125543 -> {
                val segmentContentPosition = b.segmentContentPosition
                // Seeing the same position again is allowed, but any second Segment elsewhere in
                // the file is rejected.
                if (segmentContentPosition != -1L && segmentContentPosition != contentPosition) {
                    throw ParserException.createForMalformedContainer(
                        "Multiple Segment elements not supported", null,
                    )
                }
                b.segmentContentPosition = contentPosition
                b.segmentContentSize = contentSize
            }

            475249515 -> {
                if (!b.sentSeekMap) {
                    b.seenCues = true
                }
            }

            524531317 -> {
                if (!b.sentSeekMap) {
                    // When cues can be sought and their position is known, reading jumps to them
                    // first. Otherwise a FixedSeekMap with durationUs is sent once.
                    if (b.seekForCuesEnabled && b.cuesContentPosition != -1L) {
                        b.seekForCues = true
                    } else {
                        b.extractorOutput.seekMap(FixedSeekMap(b.durationUs))
                        b.sentSeekMap = true
                    }
                }
            }
            // Once the seek map has been sent, cue elements are ignored.
            183 -> if (!b.sentSeekMap) {
                b.assertInCues(id)
                b.cueTrack = -1
                b.cueClusterPosition = -1L
                b.cueRelativePosition = -1L
            }

            187 -> if (!b.sentSeekMap) {
                b.assertInCues(id)
                b.cueTimeUs = -9223372036854775807L
            }
        }
    }

    @Throws(ParserException::class)
    fun handleStringElement(id: Int, value: String) {
        val b = target as MkvReader
        when (id) {
            // Only the two DocType strings are accepted. isWebm is copied into each track created
            // later.
            17026 -> if ("webm" != value && "matroska" != value) {
                throw ParserException.createForMalformedContainer(
                    ("DocType " + value + " not supported"), null,
                )
            } else {
                b.isWebm = "webm" == value
            }

            134 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.codecId = value
            }

            21358 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.name = value
            }

            2274716 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.language = value
            }
        }
    }

    @Throws(ParserException::class)
    fun handleIntegerElement(id: Int, value: Long) {
        val b = target as MkvReader
        when (id) {
            131 -> {
                val type = value.toInt()
                b.assertInTrackEntry(id)
                // Raw type codes are mapped to internal ones, and unknown codes become -1.
                b.currentTrack.type = when (type) {
                    1 -> {
                        2
                    }

                    2 -> {
                        1
                    }

                    17 -> {
                        3
                    }

                    33 -> {
                        5
                    }

                    else -> {
                        -1
                    }
                }
            }

            136 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.flagDefault = (value == 1L)
            }

            155 -> {
                b.blockDurationUs = b.scaleTimecodeToUs(value)
            }

            159 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.channelCount = value.toInt()
            }

            176 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.width = value.toInt()
            }

            179 -> if (!b.sentSeekMap) {
                b.assertInCues(id)
                b.cueTimeUs = b.scaleTimecodeToUs(value)
            }

            186 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.height = value.toInt()
            }

            215 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.number = value.toInt()
            }

            231 -> {
                b.clusterTimecodeUs = b.scaleTimecodeToUs(value)
            }

            238 -> b.blockAdditionalId = value.toInt()
            // These elements accept one value (or range) only. Any other value throws, so files
            // using other encodings are rejected early.
            16980 -> if (value != 3L) {
                throw ParserException.createForMalformedContainer(
                    "ContentCompAlgo " + value + " not supported", null,
                )
            }

            20529 -> if (value != 0L) {
                throw ParserException.createForMalformedContainer(
                    "ContentEncodingOrder " + value + " not supported", null,
                )
            }

            20530 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer(
                    "ContentEncodingScope " + value + " not supported", null,
                )
            }

            240 -> if (!b.sentSeekMap) {
                b.assertInCues(id)
                // Only the first value in a cue point is kept, and later ones are ignored until
                // 183 resets it to -1.
                if (b.cueRelativePosition == -1L) {
                    b.cueRelativePosition = value
                }
            }

            241 -> if (!b.sentSeekMap) {
                b.assertInCues(id)
                if (b.cueClusterPosition == -1L) {
                    b.cueClusterPosition = value
                }
            }

            247 -> if (!b.sentSeekMap) {
                b.assertInCues(id)
                b.cueTrack = value.toInt()
            }

            251 -> b.blockHasReferenceBlock = true
            16871 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.blockAddIdType = value.toInt()
            }

            17029 -> if (value < 1 || value > 2) {
                throw ParserException.createForMalformedContainer(
                    "DocTypeReadVersion " + value + " not supported", null,
                )
            }

            17143 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer(
                    "EBMLReadVersion " + value + " not supported", null,
                )
            }

            18401 -> if (value != 5L) {
                throw ParserException.createForMalformedContainer(
                    "ContentEncAlgo " + value + " not supported", null,
                )
            }

            18408 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer(
                    "AESSettingsCipherMode " + value + " not supported", null,
                )
            }

            // The stored offset is relative to the segment content start. It becomes absolute only
            // if segmentContentPosition was already set.
            21420 -> b.seekEntryPosition = value + b.segmentContentPosition
            21432 -> {
                val stereoModeValue = value.toInt()
                b.assertInTrackEntry(id)
                // Unlisted stereo modes leave the default -1.
                when (stereoModeValue) {
                    0 -> b.currentTrack.stereoMode = 0
                    1 -> b.currentTrack.stereoMode = 2
                    3 -> b.currentTrack.stereoMode = 1
                    15 -> b.currentTrack.stereoMode = 3
                    else -> {}
                }
            }

            21680 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.displayWidth = value.toInt()
            }

            21682 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.displayUnit = value.toInt()
            }

            21690 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.displayHeight = value.toInt()
            }

            21930 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.flagForced = value == 1L
            }

            21938 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.hasColorInfo = true
                b.currentTrack.bitsPerChannel = value.toInt()
            }

            21998 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.maxBlockAdditionId = value.toInt()
            }

            22186 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.codecDelayNs = value
            }

            22203 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.seekPreRollNs = value
            }

            25188 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.audioBitDepth = value.toInt()
            }

            30114 -> b.blockGroupDiscardPaddingNs = value
            30321 -> {
                b.assertInTrackEntry(id)
                // Values outside 0 to 3 keep the previous projection type.
                b.currentTrack.projectionType = when (value.toInt()) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> b.currentTrack.projectionType
                }
            }

            2352003 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.defaultSampleDurationNs = value.toInt()
            }

            2807729 -> b.timecodeScale = value
            21945 -> {
                b.assertInTrackEntry(id)
                val rangeNumber = value.toInt()
                // Only raw values 1 and 2 are mapped, and they map to 2 and 1. Anything else keeps
                // the default -1.
                if (rangeNumber == 1) {
                    b.currentTrack.colorRange = 2
                } else if (rangeNumber == 2) {
                    b.currentTrack.colorRange = 1
                }
            }

            21946 -> {
                b.assertInTrackEntry(id)
                val transferNumber = i_2.h(value.toInt())
                // -1 from the helper means no mapping, so the previous value is kept.
                if (transferNumber != -1) {
                    b.currentTrack.colorTransfer = transferNumber
                }
            }

            21947 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.hasColorInfo = true
                val primariesNumber = i_2.g(value.toInt())
                if (primariesNumber != -1) {
                    b.currentTrack.colorSpace = primariesNumber
                }
            }

            21948 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.maxContentLuminance = value.toInt()
            }

            21949 -> {
                b.assertInTrackEntry(id)
                b.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }
}
