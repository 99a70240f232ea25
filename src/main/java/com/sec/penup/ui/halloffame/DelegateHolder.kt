package com.sec.penup.ui.halloffame

import emailverification.RemoveAccountInitialFragment
import com.sec.penup.ui.common.dialog.listener.BlockListener
import listener.ConfirmListener
import android.app.Activity
import app.search.ui.InteropLayoutHolder
import insets.ViewInsets
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.model.BaseItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.setup.AgreementCallback
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.setup.SaResponseReceiverActivity
import com.sec.penup.ui.setup.SaTokenResponse
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.ui.timelapseoptions.TimelapseOptionsActivity
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Type picks the branch in methods that switch on it. Target must already hold whatever a method
 * casts it to, or that cast throws ClassCastException.
 */
class DelegateHolder : io.reactivex.functions.Function<Array<Any?>, Any?>, Callback<Any?>, ConfirmListener, BlockListener {
    @JvmField
    val type: Int

    @JvmField
    var target: Any? = null

    /**
     * The boolean only selects this overload; target stays null until it is set, as of() does.
     */
    constructor(type: Int, ignored: Boolean) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this holder has
     * to be built during activity setup.
     */
    constructor(timelapseOptionsActivity: TimelapseOptionsActivity, dispatchingFunction: (Any?) -> Any?) {
        type = 6
        target =
            timelapseOptionsActivity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                // The soundtrack picker's answer becomes a TimelapseSoundtrack for the function.
                com.sec.penup.ui.home.HomeListenerAdapter(dispatchingFunction, 6),
            )
    }

    /**
     * The target is an empty map.
     */
    constructor(type: Int) {
        this.type = type
        target = HashMap<Any?, Any?>()
    }

    fun onClick(which: Int) {
        val activity = target as PostArtworkActivity
        // -1 is the positive dialog button
        if (which == -1) {
            activity.postFragment?.onExitPost()
            activity.finish()
        }
    }

    /**
     * Takes exactly two elements and passes them in order as the two arguments. Any other size
     * throws IllegalArgumentException before target is touched.
     */
    override fun apply(seq: Array<Any?>): Any? {
        if (seq.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got ${seq.size}")
        }
        // RxJava hands no null elements to a zipper, and its BiFunction takes non-null arguments.
        @Suppress("UNCHECKED_CAST")
        return (target as io.reactivex.functions.BiFunction<Any, Any, Any>).apply(seq[0]!!, seq[1]!!)
    }

    fun getResult(): Any {
        return this
    }

    fun onDismissed() {}

    /**
     * The search screen's content insets (SearchPopupOffsetTask): the search controller in target
     * holds the layout, whose main container takes the horizontal insets, the top and bottom
     * padding, and the IME translation.
     */
    fun applyInsets(info: ViewInsets) {
        val layout = (target as androidx.compose.ui.node.SearchScreenController).layoutHolder as InteropLayoutHolder? ?: return
        layout.binding.searchMain.setPadding(info.rect.left, info.top, info.rect.right, info.bottom)
        layout.binding.searchMain.translationY = info.translationY
    }

    /**
     * Type 13: the account removal screen's e-mail dialog was confirmed, so the removal
     * verification e-mail (type "2") goes to the address it shows.
     */
    override fun onConfirm() {
        val fragment = target as RemoveAccountInitialFragment
        fragment.requestController?.sendEmailPrivacy(1, fragment.email, "2")
    }

    override fun onBlock() {}

    /** Type 2: the hall of fame's unblock dialog was confirmed. */
    override fun onUnBlock() = onConfirmed()

    fun onConfirmed() {
        val activity = target as HallOfFameActivity
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
        // The controller is created once and reused. The listener is set on every confirm so
        // results reach this activity.
        if (activity.artistController == null) {
            activity.artistController = ArtistController(activity, activity.hallOfFameItem?.artist?.id)
        }
        activity.artistController?.setRequestListener(activity)
        val artist: BaseItem? = activity.hallOfFameItem?.artist
        // No request is sent when the item has no artist.
        if (artist != null) {
            activity.artistController?.startDelete(2, Url.withAppendedId(Artist.BLOCK_URL, artist.id))
        }
    }

    /**
     * Type 2 ignores cancel; every other type finishes the blocked-account screen.
     */
    override fun onCancel() {
        when (type) {
            2, 13 -> {}
            else -> (target as BlockedAccountActivity).finish()
        }
    }


    private fun sync() {}

    private fun clear() {}

    /**
     * Writes the optional tag byte, the definite length, then all of bytes. An empty array gives
     * the tag and a single zero length byte.
     */
    @Throws(IOException::class)
    fun writeBytesWithTag(bytes: ByteArray, tag: Int, expectingTag: Boolean) {
        writeOptionalInt32(tag, expectingTag)
        writeLength(bytes.size)
        writeRawBytes(bytes, 0, bytes.size)
    }

    /**
     * Type 5 logs the error and finishes the receiver screen. Other types pass the error to
     * target's completeExceptionally.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (type) {
            5 -> {
                PLog.e("SaResponseReceiverActivity", PLog.LogCategory.NETWORK, "requestToken() is failed")
                t.printStackTrace()
                (target as SaResponseReceiverActivity).finish()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as CompletableFuture<Any?>).completeExceptionally(t)
            }
        }
    }

    /**
     * For type 5 the screen finishes in both branches. isSigningIn is cleared and the token saved
     * before the agreement check. Other types hand the whole response to target's complete,
     * including HTTP error responses, which Retrofit also delivers here.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (type) {
            5 -> {
                val activity = target as SaResponseReceiverActivity
                val tokenResponse = response.body() as SaTokenResponse?
                if (tokenResponse == null) {
                    PLog.e(
                        "SaResponseReceiverActivity",
                        PLog.LogCategory.NETWORK,
                        "response of requestToken() is null",
                    )
                    activity.finish()
                } else {
                    UiUtils.showToastFromResource(activity, R.string.signed_in, Toast.LENGTH_LONG)
                    SaResponseReceiverActivity.saveTokens(tokenResponse)
                    SignInActivity.shouldFinish = false
                    activity.finish()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as CompletableFuture<Any?>).complete(response)
            }
        }
    }

    /**
     * OutputStream.write(int) keeps only the low 8 bits, so values above 255 wrap.
     */
    @Throws(IOException::class)
    fun writeRawByte(value: Int) {
        (target as OutputStream).write(value)
    }

    @Throws(IOException::class)
    fun writeRawBytes(bytes: ByteArray, offset: Int, length: Int) {
        (target as OutputStream).write(bytes, offset, length)
    }

    // Short form for lengths below 128, otherwise a count byte with the high bit set
    // followed by the big-endian length bytes
    @Throws(IOException::class)
    fun writeLength(length: Int) {
        // Example: 300 (0x12C) is written as 0x82 0x01 0x2C, where 0x82 says two length bytes
        // follow. 127 is the largest single-byte length.
        val out = target as OutputStream
        if (length < 128) {
            out.write(length)
            return
        }
        var remaining = length
        // The buffer fills from the end backwards. end finishes one slot before the last length
        // byte written, so the count byte lands directly before the length bytes.
        var end = 5
        val bytes = ByteArray(5)
        while (true) {
            val pos = end - 1
            bytes[pos] = remaining.toByte()
            remaining = remaining ushr 8
            if (remaining == 0) {
                end -= 2
                bytes[end] = ((5 - pos) or 0x80).toByte()
                out.write(bytes, end, 6 - pos)
                return
            }
            end = pos
        }
    }

    /**
     * Example: num 200 gives identifier|0x1F, 0x81, 0x48, while 30 fits in one byte as
     * identifier|30. Five base-128 bytes cover any non-negative Int.
     */
    @Throws(IOException::class)
    fun writeTagAndVarint(bigEndian: Int, num: Int) {
        val out = target as OutputStream
        // the tag number fits into the low five bits of the identifier byte
        if (num < 31) {
            out.write(bigEndian or num)
            return
        }
        // use an array of 6 bytes (the first one is the identifier, the 5 next hold the tag number in base 128)
        // BE CAREFUL : reverse order !
        var pos = 5
        val tmpByte = ByteArray(6)
        tmpByte[pos] = (num and 127).toByte() // we take the 7 last bits
        var byteWithoutSignExtend = num
        while (byteWithoutSignExtend > 127) {
            byteWithoutSignExtend = byteWithoutSignExtend ushr 7
            pos--
            // we take the next 7 bits and set the continuation bit 0x80
            tmpByte[pos] = (128 or (byteWithoutSignExtend and 127)).toByte()
        }
        pos--
        // identifier byte with all five low bits set
        tmpByte[pos] = (bigEndian or 31).toByte()

        out.write(tmpByte, pos, tmpByte.size - pos)
    }

    /**
     * Writes tag as one raw byte only when the flag is set, so tags above 255 keep only their low
     * 8 bits.
     */
    @Throws(IOException::class)
    fun writeOptionalInt32(tag: Int, num: Boolean) {
        if (num) writeRawByte(tag)
    }

    companion object {
        /**
         * Counts the bytes writeLength produces: 127 gives 1, 200 gives 2, 300 gives 3.
         */
        @JvmStatic
        fun computeVarintSize8(num: Int): Int {
            var byteWithoutSignExtend = num
            if (num < 128) {
                return 1
            }
            // we start at 2 because there are at least 2 bytes.
            var size = 2
            while (true) {
                byteWithoutSignExtend = byteWithoutSignExtend ushr 8
                if (byteWithoutSignExtend == 0) {
                    break
                }
                size++
            }
            return size
        }

        @JvmStatic
        fun computeTaggedVarintSize(num: Int, expectingTag: Boolean): Int {
            // Total size is the optional tag byte, the length field and num content bytes. For num
            // 200 with a tag that is 1 + 2 + 200 = 203.
            val size = computeVarintSize8(num)

            // do we need to count for a tag ?
            val tagSize = if (expectingTag) 1 else 0
            return tagSize + size + num
        }

        @JvmStatic
        fun computeVarintSize7(num: Int): Int {
            // Counts the bytes writeTagAndVarint produces, identifier included: 30 gives 1, 100
            // gives 2, 200 gives 3.
            var byteWithoutSignExtend = num
            if (num < 31) {
                return 1
            }
            // we start at 2 because there are at least 2 bytes.
            var size = 2
            while (true) {
                byteWithoutSignExtend = byteWithoutSignExtend ushr 7
                if (byteWithoutSignExtend == 0) {
                    break
                }
                size++
            }
            return size
        }
    }
}
