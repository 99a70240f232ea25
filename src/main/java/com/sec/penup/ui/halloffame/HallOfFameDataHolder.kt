package com.sec.penup.ui.halloffame

import emailverification.RemoveAccountInitialFragment
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Parcel
import android.util.Base64
import androidx.recyclerview.widget.k2_2
import androidx.work.impl.model.m_2
import com.google.common.primitives.Ints
import com.google.common.primitives.Longs
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorButtonListener
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import com.sec.penup.ui.common.DetailDismissCallback
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.drawing.activity.basicpainting.PenTouchListener
import com.sec.penup.ui.home.HomeDataHolder
import com.sec.penup.ui.main.MainTabFragment
import com.sec.penup.ui.notice.NoticeActivity
import com.sec.penup.ui.post.PostService
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SetupFragment
import df.g_2
import callback.AgeWarningCallback
import dialog.ErrorActionCallback
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import kotlin.collections.e0_2
import unit.n_2
import unit.o_2
import mf.a_2
import org.bouncycastle.crypto.c_2
import org.bouncycastle.util.d_2
import drawing.brush.layout.EvlaTecView
import pensetting.PenInfoUtils
import retrofit2.Call
import retrofit2.CallAdapter
import app.dispatch3.MultiActionRunnable
import app.web.SignInManager
import v3.i_2

/**
 * Holds an Int kind and an untyped payload. Each method casts payload to the type it expects, so
 * calling a method meant for another kind throws ClassCastException.
 */
class HallOfFameDataHolder : ErrorActionCallback, DetailDismissCallback, AgeWarningCallback, OnColorButtonListener, c_2,
    k2_2, CallAdapter<Any?, Any?> {

    @JvmField
    val kind: Int

    @JvmField
    var payload: Any? = null

    /**
     * By kind: 10 leaves payload null, 11 gets a list of capacity 2, 17 gets the 64-entry byte
     * table, 20 gets an insertion-ordered map, and every other kind gets 256 shorts.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
            }
            11 -> payload = ArrayList<Any?>(2)
            17 -> {
                val table = byteArrayOf(65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47)
                payload = table
                // Reverse lookup table; it is built but not kept.
                val bs = ByteArray(128) { -1 }
                val tmp = payload as ByteArray
                var j = 0
                while (j < tmp.size) {
                    bs[tmp[j].toInt()] = j.toByte()
                    j++
                }
            }
            20 -> payload = LinkedHashMap<Any, Any>()
            else -> payload = ShortArray(256)
        }
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Kind 22 gets one m_2 for each of source.c, each built from the same source.
     */
    constructor(source: a_2) {
        kind = 22
        val c = source.c
        payload = Array(c) { m_2(source) }
    }

    /**
     * Kind 21 wraps the Base64-decoded bytes in a Parcel. The position is reset to 0 so reads
     * start at the first value.
     */
    constructor(s: String) {
        kind = 21
        val parcel = Parcel.obtain()
        payload = parcel
        val bs = Base64.decode(s, Base64.DEFAULT)
        parcel.unmarshall(bs, 0, bs.size)
        parcel.setDataPosition(0)
    }

    companion object {
        // Reads packed 12-bit values, keeping only those below 3329, until count values or the end of the buffer.
        @JvmStatic
        fun decodeCoefficients(holder: HomeDataHolder, offset: Int, count: Int, bs: ByteArray, length: Int): Int {
            var ct = 0
            var pos = 0
            // Each 3 bytes give two 12-bit candidates, and a trailing group of 1 or 2 bytes is
            // ignored. For bytes 0x01, 0x23, 0x45: d1 = 0x301 = 769 and d2 = 0x452 = 1106.
            while (ct < count && pos + 3 <= length) {
                val b0 = bs[pos].toInt() and 0xff
                val b1 = bs[pos + 1].toInt() and 0xff
                val b2 = bs[pos + 2].toInt() and 0xff
                pos += 3
                val d1 = ((b0 or (b1 shl 8)) and 0xfff).toShort()
                val d2 = (((b2 shl 4) or (b1 shr 4)) and 0xfff).toShort()
                if (d1 < 3329) {
                    (holder.payload as ShortArray)[offset + ct] = d1
                    ct++
                }
                // ct is checked again so d2 is dropped when d1 filled the last requested slot.
                if (ct < count && d2 < 3329) {
                    (holder.payload as ShortArray)[offset + ct] = d2
                    ct++
                }
            }
            return ct
        }
    }

    private fun noopU() { }

    private fun noopT() { }

    private fun noopX() { }

    /**
     * Splits each value into high = (value + 4095) >> 13, stored in this holder, and low = value -
     * high * 8192, stored in d. For example, 12288 gives 1 and 4096, and 4097 gives 1 and -4095.
     * Both holders need the same number of 256-int polynomials.
     */
    fun reduceAndSplit(d: HallOfFameDataHolder) {
        val a1 = payload as Array<m_2>
        val a2 = d.payload as Array<m_2>
        for (i in a1.indices) {
            val b1 = a1[i].b as IntArray
            val b2 = a2[i].b as IntArray
            for (j in 0 until 256) {
                val value = b1[j]
                val tmp = value + (1 shl 12) - 1
                b1[j] = tmp shr 13
                b2[j] = value - (tmp and (1 shl 13).inv())
            }
        }
    }

    fun reduceCoefficients() {
        when (kind) {
            8 -> {
                val coeffs = payload as ShortArray
                // 20159 / 2^26 is close to 1 / 3329. For a2 = 10000: a1 = 3 and the result is
                // 10000 - 9987 = 13.
                for (i in 0 until 256) {
                    val a2 = coeffs[i].toInt()
                    val a1 = (20159 * a2) shr 26
                    val tmp = a2 - a1 * 3329
                    coeffs[i] = tmp.toShort()
                }
            }
            else -> {
                val a = payload as Array<m_2>
                for (r in a.indices) {
                    val b = a[r].b as IntArray
                    for (i in 0 until 256) {
                        val a2 = b[i]
                        // a1 is a2 / 2^23 rounded to nearest. For 9000000: a1 = 1 and the result
                        // is 619583.
                        val a1 = (a2 + (1 shl 22)) shr 23
                        b[i] = (a2 - a1 * 8380417)
                    }
                }
            }
        }
    }

    /**
     * On RESULT_OK this finishes the activity and every activity below it with the same affinity.
     * A detached fragment does nothing.
     */
    override fun onActivityResultCode(i: Int) {
        if (i == Activity.RESULT_OK) {
            val onboardingAgreementFragment = payload as OnboardingAgreementFragment
            onboardingAgreementFragment.activity?.finishAffinity()
        }
    }

    override fun asString(): String {
        return payload as String
    }

    override fun responseType(): Type {
        return payload as Type
    }

    /**
     * enqueue is asynchronous, so the future is returned before any response and is completed
     * later by the callback.
     */
    override fun adapt(call: Call<Any?>): Any {
        val future = retrofit2.g_2(call)
        call.enqueue(HallOfFameCallback(future, 18))
        return future
    }

    override fun placeholder() {
    }

    override fun onAction(i: Int) {
        when (kind) {
            0 -> {
                val hallOfFameActivity = payload as HallOfFameActivity
                hallOfFameActivity.requestHallOfFame()
            }
            5 -> {
                val setupFragment = payload as SetupFragment
                // Other values of i are ignored.
                when (i) {
                    2 -> {
                        SetupFragment.requestAgreement(setupFragment)
                    }
                    1 -> {
                        val accountRequest = setupFragment.accountRequest
                        if (accountRequest != null) {
                            accountRequest.startInsert(1, null, Url.withAppendedId(Artist.AGREE_URL, accountRequest.id), null, null, false)
                        }
                    }
                }
            }
            else -> {
                val removeAccountInitialFragment = payload as RemoveAccountInitialFragment
                val account = SignInManager.getInstance(removeAccountInitialFragment.activity).account
                // The privacy email is sent only when signed in with a non-null id.
                if (account != null) {
                    val artistId = account.id
                    if (artistId != null) {
                        removeAccountInitialFragment.requestController?.sendEmailPrivacy(0, artistId, "2")
                    }
                }
            }
        }
    }

    override fun onCancel() {
    }

    override fun scrollOrPost() {
        when (kind) {
            1 -> {
                val mainTabFragment = payload as MainTabFragment
                // A null binding means there is no view, so nothing is scrolled.
                val binding = mainTabFragment.binding ?: return
                val appBarLayout = binding.appBarLayout
                mainTabFragment.recyclerView?.scrollToPosition(0)
                // Posting runs the runnable after the scroll request is queued, not during it.
                appBarLayout.post(DispatchRunnable(appBarLayout, 12))
            }
            else -> {
                val postNoticeActivity = payload as NoticeActivity
                val a1 = postNoticeActivity.appBarLayout ?: return
                a1.post(MultiActionRunnable(a1, 0))
            }
        }
    }

    fun addIfAbsent(entry: i_2) {
        val map = payload as LinkedHashMap<Long, i_2>
        // Entries are keyed by e[0]: the first entry for a key wins, and entries with an empty e
        // are never added.
        if (entry.e.isNotEmpty() && !map.containsKey(entry.e[0])) {
            map[entry.e[0]] = entry
        }
    }

    // Adds the elements of an array, collection, iterable or iterator; null adds nothing.
    fun addAllSpread(o: Any?) {
        val a = payload as ArrayList<Any?>
        when (o) {
            null -> {
                return
            }
            is Array<*> -> {
                if (o.isEmpty()) return
                a.ensureCapacity(a.size + o.size)
                for (element in o) { a.add(element) }
            }
            is Collection<*> -> {
                a.addAll(o)
            }
            is Iterable<*> -> {
                val i = o.iterator()
                while (i.hasNext()) {
                    a.add(i.next())
                }
            }
            is Iterator<*> -> {
                while (o.hasNext()) { a.add(o.next()) }
            }
            else -> throw UnsupportedOperationException("Don't know how to spread ${o.javaClass}")
        }
    }

    fun conditionalAddModulus() {
        for (m in payload as Array<m_2>) {
            val coeffs = m.b as IntArray
            for (i in 0 until 256) {
                // shr 31 yields all ones only for negatives, so 8380417 is added just to those.
                // For example, -5 becomes 8380412.
                coeffs[i] += (coeffs[i] shr 31) and 8380417
            }
        }
    }

    // Reads a long; when its low 6 bits are 16 or more, they are increased by one.
    fun readRoundedLong(): Long {
        val parcel = payload as Parcel
        val readLong = parcel.readLong()
        // For example, low bits 0x10 become 0x11, and 0x0f is returned unchanged.
        val floorLong = readLong and 0x3fL
        return if (floorLong < 0x10) readLong else (readLong and 0x3fL.inv()) or (floorLong + 1L)
    }

    fun readDecimal(): Long {
        val parcel = payload as Parcel
        // The first byte selects the unit: 2 gives 1 shl 33, 1 gives 1 shl 32, and anything else
        // gives 0. When o_2.a accepts decimal and 0, n_2.c is returned and the float is never
        // read.
        val decimal = when (parcel.readByte().toInt()) {
            2 -> 1L shl 33
            1 -> 1L shl 32
            else -> 0L
        }
        if (o_2.a(decimal, 0L)) return n_2.c
        return e0_2.Z(decimal, parcel.readFloat())
    }

    // Encodes in chunks of up to 54 bytes starting at index 0; the offset argument is not used.
    @Throws(IOException::class)
    fun encodeBase64(bs: ByteArray, offset: Int, length: Int, out: ByteArrayOutputStream): Int {
        // A negative length writes nothing.
        if (length < 0) return 0
        // A 54-byte chunk yields exactly 72 characters, so one buffer holds any chunk. Because 54
        // is a multiple of 3, only the last chunk can need padding.
        val bs1 = ByteArray(72)
        var dataLen = length
        var dataIdx = 0
        while (dataLen > 0) {
            val len = Math.min(54, dataLen)
            val tmp = payload as ByteArray
            val end = dataIdx + len
            val idx2 = end - 2
            var idx1 = 0
            var pos = dataIdx
            // idx2 = end - 2 stops the loop before a group shorter than 3 bytes, which is handled
            // below.
            while (pos < idx2) {
                val f = bs[pos].toInt()
                val i2 = bs[pos + 1].toInt() and 255
                val j = bs[pos + 2].toInt()
                pos += 3
                // Payload must be the 64-entry table of kind 17.
                bs1[idx1] = tmp[(f ushr 2) and 63]
                bs1[idx1 + 1] = tmp[((f shl 4) or (i2 ushr 4)) and 63]
                bs1[idx1 + 2] = tmp[((i2 shl 2) or ((j and 255) ushr 6)) and 63]
                bs1[idx1 + 3] = tmp[j and 63]
                idx1 += 4
            }
            val l5 = len - (pos - dataIdx)
            if (l5 == 1) {
                val f = bs[pos].toInt() and 255
                bs1[idx1] = tmp[f ushr 2 and 63]
                bs1[idx1 + 1] = tmp[f shl 4 and 63]
                bs1[idx1 + 2] = 61 // '='
                bs1[idx1 + 3] = 61 // '='
                idx1 += 4
            } else if (l5 == 2) {
                val f = bs[pos].toInt() and 255
                val i2 = bs[pos + 1].toInt() and 255
                bs1[idx1] = tmp[f ushr 2 and 63]
                bs1[idx1 + 1] = tmp[(f shl 4 or (i2 ushr 4)) and 63]
                bs1[idx1 + 2] = tmp[i2 shl 2 and 63]
                bs1[idx1 + 3] = 61 // '='
                idx1 += 4
            }
            out.write(bs1, 0, idx1)
            dataLen -= len
            dataIdx = end
        }
        // The result is 4 characters per started 3-byte group; length 5 gives 8.
        return (length + 2) / 3 * 4
    }

    /**
     * Hashes bs[32..64) plus the nonce into 128 bytes. 1431655765 (0x55555555) has every even bit
     * set, so t holds the bit count of each adjacent pair. Each coefficient is the difference of
     * two such counts, in -2..2, giving 32 * 8 = 256 values.
     */
    fun samplePolyCbd2(digest: g_2, bs: ByteArray, nonce: Byte) {
        val bs2 = ByteArray(128)
        digest.update(bs, 32, 32)
        digest.b(nonce)
        digest.o(bs2, 0, bs2.size)
        val tmp = payload as ShortArray
        for (i in 0 until 32) {
            val b2 = d_2.w(i * 4, bs2)
            val t = (b2 and 1431655765) + ((b2 ushr 1) and 1431655765)
            for (j in 0..7) {
                val d = ((t ushr (j * 4)) and 3) - ((t ushr (j * 4 + 2)) and 3)
                tmp[i * 8 + j] = d.toShort()
            }
        }
    }

    /**
     * Same as above with 192 bytes. 2396745 (0x249249) has every third bit set, so each
     * coefficient is the difference of two 3-bit counts, in -3..3, giving 64 * 4 = 256 values.
     */
    fun samplePolyCbd3(digest: g_2, bs: ByteArray, nonce: Byte) {
        val bs2 = ByteArray(192)
        digest.update(bs, 32, 32)
        digest.b(nonce)
        digest.o(bs2, 0, bs2.size)
        val tmp = payload as ShortArray
        for (i in 0 until 64) {
            val b2 = d_2.y(i * 3, bs2)
            val i2 = (b2 and 2396745) + (b2 ushr 1 and 2396745) + (b2 ushr 2 and 2396745)
            for (j in 0..3) {
                val d = ((i2 ushr (j * 6)) and 7) - ((i2 ushr (j * 6 + 3)) and 7)
                tmp[i * 4 + j] = d.toShort()
            }
        }
    }

    override fun onColorSelected(i: Int, i1: Int, z: Boolean) {
        PLog.logInfo("hc.v", PLog.LogCategory.COMMON, "onColorSelected $z")
        val settingPopupLayout = payload as EvlaTecView
        val settingEvlaTecClickListener = settingPopupLayout.settingEvlaTecClickListener
        if (settingEvlaTecClickListener != null) {
            (settingEvlaTecClickListener as CollectionCallbackAdapter).resumeBelteVan()
        }
        val popupContainer = settingPopupLayout.popupContainer
        // The current popup is hidden unless it is 0 or 5. A null container hides nothing.
        if (popupContainer == null || popupContainer.currentPopup != 0) {
            val popupContainer2 = settingPopupLayout.popupContainer
            if (popupContainer2 == null || popupContainer2.currentPopup != 5) {
                val popupContainer3 = settingPopupLayout.popupContainer
                popupContainer3?.hideCurrentPopup()
            }
        }
        val currentPenInfo = settingPopupLayout.currentPenInfo
        // For the eraser, the eraser button is deselected before the state is reset.
        if (PenInfoUtils.isEraser(currentPenInfo)) {
            val mEraserListener = settingPopupLayout.getMEraserListener()
            if (mEraserListener != null) {
                val spenBasicPaintingBaseActivity = (mEraserListener as PenTouchListener).activity
                val spenEraserButton = spenBasicPaintingBaseActivity.eraserButton
                if (spenEraserButton != null && spenEraserButton.isSelected()) {
                    spenBasicPaintingBaseActivity.setEraserSelected(false)
                }
            }
            settingPopupLayout.resetEraserState()
        }
    }

    fun forwardTransform() {
        val a1 = payload as Array<m_2>
        for (i in a1.indices) {
            val poly = a1[i]
            val coeffs = poly.b as IntArray
            val n = d_2.n(0, coeffs.size)
            val a = IntArray(n)
            System.arraycopy(coeffs, 0, a, 0, Math.min(coeffs.size, n))
            // The layers use len 1, 2, ..., 128, which is 128 + 64 + ... + 1 = 255 blocks. k
            // therefore falls from 256 to 1, and index 0 is never read.
            var k = 256
            var len = 1
            while (len < 256) {
                var i2 = 0
                while (i2 < 256) {
                    k--
                    val tmp = yg.d_2.a[k] * -1
                    var start = i2
                    while (start < i2 + len) {
                        val t = a[start]
                        // Top gets the sum and bottom gets (t - bottom) times the negated table
                        // entry, reduced by yg.d_2.a.
                        a[start] = a[start + len] + t
                        a[start + len] = t - a[start + len]
                        a[start + len] = yg.d_2.a(tmp.toLong() * a[start + len])
                        start++
                    }
                    // Skips the bottom half just processed to reach the next block.
                    i2 = start + len
                }
                len = len shl 1
            }
            for (i1 in 0 until 256) {
                // Every coefficient is scaled by 41978 after the last layer.
                a[i1] = yg.d_2.a(a[i1] * 41978L)
            }
            // Replaces b with the new array, so earlier references to the old array no longer see
            // updates.
            poly.b = a
        }
    }

    fun mergeEntries(): i_2 {
        val linkedHashMap = payload as LinkedHashMap<Long, i_2>
        val arrayList = ArrayList<IntArray>()
        val arrayList2 = ArrayList<LongArray>()
        val arrayList3 = ArrayList<LongArray>()
        val arrayList4 = ArrayList<LongArray>()
        // Concatenates in insertion order. An empty map yields an i_2 with empty arrays.
        for (entry in linkedHashMap.values) {
            arrayList.add(entry.b)
            arrayList2.add(entry.c)
            arrayList3.add(entry.d)
            arrayList4.add(entry.e)
        }
        return i_2(
            Ints.concat(*arrayList.toTypedArray()), Longs.concat(
                *arrayList2.toTypedArray()
            ), Longs.concat(*arrayList3.toTypedArray()), Longs.concat(
                *arrayList4.toTypedArray()
            )
        )
    }

    fun setForegroundMode(z: Boolean) {
        val postService = payload as PostService
        // true removes the notification, and false detaches it so it stays shown after the service
        // leaves the foreground.
        postService.stopForeground(if (z) Service.STOP_FOREGROUND_REMOVE else Service.STOP_FOREGROUND_DETACH)
    }

    fun postNotification(tag: String?, notification: Notification) {
        val postService = payload as PostService
        val nTManager = postService.getSystemService(Context.NOTIFICATION_SERVICE)
            as? NotificationManager
            ?: return
        // Reusing the foreground id with the same tag replaces that notification rather than
        // adding one. A missing manager means nothing is posted.
        val a1 = postService.foregroundNotificationId
        nTManager.notify(tag, a1, notification)
    }

    override fun toString(): String = when (kind) {
        22 -> {
            val a = payload as Array<m_2>
            var s = "["
            for (j in a.indices) {
                s += "$j ${a[j]}"
                // Produces "[0 x,\n1 y]", with no separator after the last entry.
                if (j != a.size - 1) s += ",\n"
            }
            s + "]"
        }
        else -> super.toString()
    }
}
