package com.sec.penup.common

import analytics.AnalyticsConfig
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import androidx.appcompat.app.U_2
import androidx.fragment.app.i_2
import androidx.lifecycle.C_2
import androidx.lifecycle.E_2
import androidx.lifecycle.Lifecycle
import animation.KeyframeAnimation
import com.sec.android.diagmonagent.sa.IDMAInterface
import com.sec.penup.account.ArtistSimpleListRequest
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.ui.artwork.social.ArtworkCommentListFragment
import com.sec.penup.ui.artwork.social.ArtworkCommentPostFragment
import com.sec.penup.ui.coloring.social.ColoringSocialFragment
import com.sec.penup.ui.beltevan.social.BaseBelteVanCommentFragment
import com.sec.penup.winset.WinsetMentionEditText
import drbg.DrbgFactory
import drbg.EntropyInput
import glyph.DefaultGlyphChecker
import glyph.GlyphChecker
import glyph.GlyphMetadata
import glyph.GlyphSpan
import glyphdata.GlyphRepository
import logging.PLog
import macs.HashMac
import mask.Mask
import mention.MentionAdapter
import names.AlgorithmNames
import response.Response
import source.IntSource
import sp80090.Drbg
import sp80090.DrbgUtils
import sp80090.HMacDrbg
import spans.SpanFactory
import tracking.Tracker
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * The meaning of primary, secondary and tertiary depends on which constructor ran; type records
 * which one, and every cast below relies on it.
 */
class ComponentHolder : DrbgFactory, IntSource,
    RequestListener2 {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    val type: Int

    override fun getInt(): Int {
        return 0
    }

    /**
     * cValue is ignored; only type is set and all three slots stay null.
     */
    constructor(type: Int, cValue: Char) {
        this.type = type
    }

    /**
     * The fragment goes into tertiary, the request into primary and the edit text into secondary,
     * the slots onComplete reads.
     */
    constructor(fragment: ArtworkCommentPostFragment?, request: ArtistSimpleListRequest?, editText: WinsetMentionEditText?, type: Int) {
        this.type = type
        this.tertiary = fragment
        this.primary = request
        this.secondary = editText
    }

    constructor(primary: Any?, type: Int, secondary: Any?, tertiary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Type 10 puts a Tracker in primary; any other type puts an empty HashMap in tertiary instead.
     */
    constructor(type: Int, bValue: Byte) {
        this.type = type
        when (type) {
            10 -> primary = Tracker()
            else -> tertiary = HashMap<Any?, Any?>()
        }
    }

    /**
     * Every element must be a Mask, or the cast throws. Index i of primary (path animation) and of
     * secondary (value animation) come from the same mask. An empty list gives two empty lists.
     */
    constructor(list: List<*>) {
        type = 14
        tertiary = list
        primary = ArrayList<Any?>(list.size)
        secondary = ArrayList<Any?>(list.size)
        for (i in list.indices) {
            val animations = primary as ArrayList<Any?>
            val path = (list[i] as Mask).path
            animations.add(KeyframeAnimation(path.b as List<*>?))
            val value = (list[i] as Mask).value
            (secondary as ArrayList<Any?>).add(value.createAnimation())
        }
    }

    constructor(provider: C_2) {
        type = 6
        primary = E_2(provider)
        // The no-argument Handler binds to the calling thread's Looper, so this must be built on a
        // thread that has one.
        secondary = Handler()
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        type = 4
        tertiary = U_2()
        primary = context
        secondary = locationManager
    }

    constructor(repository: GlyphRepository?, spanFactory: SpanFactory?, glyphChecker: DefaultGlyphChecker?) {
        type = 1
        // The slot order differs from the parameter order: the span factory goes first, then the
        // repository.
        this.primary = spanFactory
        this.secondary = repository
        this.tertiary = glyphChecker
    }

    /**
     * Three parallel arrays of equal length, filled per index by setTagStyles.
     */
    constructor(size: Int) {
        type = 5
        primary = arrayOfNulls<Array<String>>(size)
        secondary = arrayOfNulls<IntArray>(size)
        tertiary = arrayOfNulls<IntArray>(size)
    }

    /**
     * Colors go to primary, sizes to secondary and backgrounds to tertiary. The index must be
     * below the constructor's size.
     */
    fun setTagStyles(index: Int, tagTextSizeArray: IntArray?, tagTextColorArray: Array<String>?, tagTextBackgroundColorArray: IntArray?) {
        (primary as Array<Array<String>?>)[index] = tagTextColorArray
        (secondary as Array<IntArray?>)[index] = tagTextSizeArray
        (tertiary as Array<IntArray?>)[index] = tagTextBackgroundColorArray
    }

    fun isLaunchMode(launchMode: PenUpStatusManager.LaunchMode): Boolean {
        // A null primary matches no mode; a primary of any other type throws on the cast.
        return (primary as PenUpStatusManager.LaunchMode?) == launchMode
    }

    fun isDeepLinkMode(): Boolean {
        val launchMode = primary as PenUpStatusManager.LaunchMode?
        return launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_ARTWORK ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_COLORING_PAGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_LIVE_DRAWING_PAGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_NOTICE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_CHALLENGE ||
                launchMode == PenUpStatusManager.LaunchMode.DEEP_LINK_CHALLENGE_LIST
    }

    fun hasActiveState(): Boolean {
        val state = Tracker.current
        return state != null && (state.count > 0 || state.pending != null)
    }

    // Runs the previously posted dispatch right away before posting the new one
    fun postDispatch(event: Lifecycle.Event) {
        // Any earlier dispatch is run synchronously first, so its event is delivered before the
        // new one.
        val lastRunnable = tertiary as i_2?
        if (lastRunnable != null) {
            lastRunnable.run()
        }
        val runnable = i_2(primary as E_2, event)
        tertiary = runnable
        (secondary as Handler).postAtFrontOfQueue(runnable)
    }

    override fun run() {
        val logSender = primary as com.samsung.context.sdk.samsunganalytics.internal.sender.b_2?
        val config = tertiary as AnalyticsConfig?
        try {
            val dmaInterface = secondary as IDMAInterface
            dmaInterface.sendLog(0, config!!.logId, logSender!!.d.abbrev, logSender.b, logSender.c)
        } catch (e: Exception) {
            org.bouncycastle.i18n.a_2.o0("failed to send log" + e.message)
        }
    }

    /**
     * Builds an HMAC DRBG at a fixed 256-bit strength; each precondition fails with an exception
     * instead of returning a weaker generator.
     */
    override fun get(entropyInput: EntropyInput): Drbg {
        val drbgProvider = HMacDrbg()
        val mac = primary as org.bouncycastle.crypto.e
        val hMac = mac as HashMac
        val algorithm = hMac.digest.f() + "/HMAC"
        // The key is the digest name before "/". A digest absent from the table makes the cast
        // fail before this range check.
        if (256 > (DrbgUtils.maxSecurityStrengths[algorithm.substring(0, algorithm.indexOf("/"))] as Int)) {
            throw java.lang.IllegalArgumentException("Requested security strength is not supported by the derivation function")
        }
        if (entropyInput.entropySize() < 256) {
            throw java.lang.IllegalArgumentException("Not enough entropy for security strength required")
        }
        drbgProvider.securityStrength = 256
        drbgProvider.entropyInput = entropyInput
        drbgProvider.mac = mac
        val entropy: ByteArray = entropyInput.getEntropy()
        // Bits rounded up to whole bytes: (256 + 7) / 8 = 32, so fewer than 32 entropy bytes are
        // rejected.
        if (entropy.size < (drbgProvider.securityStrength + 7) / 8) {
            throw java.lang.IllegalStateException("Insufficient entropy provided by entropy source")
        }
        // Entropy is combined with the byte arrays in secondary and tertiary, either of which may
        // be null.
        val entropyExpanded = org.bouncycastle.util.d_2.e(entropy, secondary as ByteArray?, tertiary as ByteArray?)
        val seedlen: Int = hMac.macSize
        // HMAC_DRBG instantiation: the key is all 0x00 and V is all 0x01, each as long as the MAC
        // output (for example 32 bytes for a 256-bit digest).
        drbgProvider.key = ByteArray(seedlen)
        drbgProvider.value = ByteArray(seedlen).also { Arrays.fill(it, 1.toByte()) }
        drbgProvider.update(entropyExpanded, 0.toByte())
        // The second update round runs only when there is provided data, as the HMAC_DRBG update
        // defines.
        if (entropyExpanded != null) {
            drbgProvider.update(entropyExpanded, 1.toByte())
        }
        drbgProvider.reseedCounter = 1L
        return drbgProvider
    }

    override fun getAlgorithm(): String {
        val mac = primary as org.bouncycastle.crypto.e
        return if (mac is HashMac) {
            "HMAC-DRBG-" + AlgorithmNames.simplify(mac.digest)
        } else {
            "HMAC-DRBG-" + (mac as HashMac).digest.f() + "/HMAC"
        }
    }

    override fun onComplete(requestId: Int, response: Any?, url: Url?, baseResponse: Response?) {
        // Type 7 targets the artwork list fragment, type 8 the coloring fragment, and any other
        // type the live drawing fragment.
        when (this.type) {
            ComponentHolderType.ARTWORK_COMMENT_POST_USER_MENTION -> {
                val request = primary as ArtistSimpleListRequest
                val mentionMap = request.getMentionMap(baseResponse)
                val mentionList = request.getMentionList(baseResponse)
                if (mentionMap != null && mentionList != null) {
                    // The map and list are cloned (shallow copies), so the edit text and adapter
                    // do not share the request's collections.
                    val mentionMapCopy = mentionMap.clone() as HashMap<*, *>
                    val editText = secondary as WinsetMentionEditText
                    editText.setMentionMap(mentionMapCopy)
                    val fragment = tertiary as ArtworkCommentListFragment
                    val adapter = fragment.mentionAdapter
                    if (adapter == null) {
                        // Without a context the fragment gets no adapter, but the edit text still
                        // keeps the new mention map.
                        if (fragment.context != null) {
                            val newAdapter = MentionAdapter(fragment.context, mentionList.clone() as ArrayList<*>)
                            fragment.mentionAdapter = newAdapter
                            editText.setAdapter(newAdapter)
                        }
                    } else {
                        adapter.updateList(mentionList.clone() as ArrayList<*>)
                    }
                }
            }
            ComponentHolderType.COLORING_COMMENT_POST_USER_MENTION -> {
                val request = primary as ArtistSimpleListRequest
                val mentionMap = request.getMentionMap(baseResponse)
                val mentionList = request.getMentionList(baseResponse)
                if (mentionMap != null && mentionList != null) {
                    val mentionMapCopy = mentionMap.clone() as HashMap<*, *>
                    val editText = secondary as WinsetMentionEditText
                    editText.setMentionMap(mentionMapCopy)
                    val fragment = tertiary as ColoringSocialFragment
                    val adapter = fragment.mentionAdapter
                    if (adapter == null) {
                        if (fragment.context != null) {
                            val newAdapter = MentionAdapter(fragment.context, mentionList.clone() as ArrayList<*>)
                            fragment.mentionAdapter = newAdapter
                            editText.setAdapter(newAdapter)
                        }
                    } else {
                        adapter.updateList(mentionList.clone() as ArrayList<*>)
                    }
                }
            }
            else -> {
                val request = primary as ArtistSimpleListRequest
                val mentionMap = request.getMentionMap(baseResponse)
                val mentionList = request.getMentionList(baseResponse)
                if (mentionMap != null && mentionList != null) {
                    val mentionMapCopy = mentionMap.clone() as HashMap<*, *>
                    val editText = secondary as WinsetMentionEditText
                    editText.setMentionMap(mentionMapCopy)
                    val fragment = tertiary as BaseBelteVanCommentFragment
                    val adapter = fragment.mentionAdapter
                    if (adapter == null) {
                        if (fragment.context != null) {
                            val newAdapter = MentionAdapter(fragment.context, mentionList.clone() as ArrayList<*>)
                            fragment.mentionAdapter = newAdapter
                            editText.setAdapter(newAdapter)
                        }
                    } else {
                        adapter.updateList(mentionList.clone() as ArrayList<*>)
                    }
                }
            }
        }
    }

    override fun onError(requestId: Int, `object`: Any?, error: BaseController.Error, baseError: String?) {
        // Errors are only logged, under the tag of the fragment that matches type.
        when (type) {
            ComponentHolderType.ARTWORK_COMMENT_POST_USER_MENTION -> PLog.error(
                ArtworkCommentBaseFragment.TAG,
                LogCategory.COMMON,
                error.toString()
            )
            ComponentHolderType.COLORING_COMMENT_POST_USER_MENTION -> PLog.error(
                ColoringSocialFragment.TAG,
                LogCategory.COMMON,
                error.toString()
            )
            else -> PLog.error(
                BaseBelteVanCommentFragment.TAG,
                LogCategory.COMMON,
                error.toString()
            )
        }
    }

    // Glyph state: 0 = not checked yet, 1 = no glyph, 2 = has glyph
    fun hasGlyph(text: CharSequence, start: Int, end: Int, metadata: GlyphMetadata): Boolean {
        // The result is stored in metadata, so each metadata is checked at most once.
        if (0 == metadata.glyphState) {
            val glyphChecker = tertiary as GlyphChecker
            val table = metadata.getTable()
            val offset = table.b(8)
            if (offset != 0) {
                (table.d as ByteBuffer).getShort(offset + table.a)
            }
            val defaultChecker = glyphChecker as DefaultGlyphChecker
            val builderHolder = DefaultGlyphChecker.stringBuilder
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val builder = builderHolder.get() as StringBuilder
            // The builder is reused between calls, so it is cleared before it gets the characters
            // from start up to end.
            builder.setLength(0)
            var j = start
            while (j < end) {
                builder.append(text[j])
                j++
            }
            metadata.glyphState =
                if (PaintGlyphs.hasGlyph(defaultChecker.textPaint, builder.toString())) {
                    2
                } else {
                    1
                }
        }
        return 2 == metadata.glyphState
    }

    private object ComponentHolderType {
        const val ARTWORK_COMMENT_POST_USER_MENTION: Int = 7
        const val COLORING_COMMENT_POST_USER_MENTION: Int = 8
    }

    companion object {
        @JvmField
        @Volatile
        var instance: ComponentHolder? = null

        @JvmField
        var cachedInstance: ComponentHolder? = null

        @JvmStatic
        fun deleteSpanAtCursor(
            editable: Editable, keyEvent: KeyEvent,
            forwardDelete: Boolean
        ): Boolean {
            // A key press with any modifier is left to default handling.
            if (!KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Applies only to a caret; a selected range falls through to the default delete.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                val glyphSpans =
                    editable.getSpans(selectionStart, selectionEnd, GlyphSpan::class.java)
                if (glyphSpans != null && glyphSpans.size > 0) {
                    for (glyphSpan in glyphSpans) {
                        val spanStart = editable.getSpanStart(glyphSpan)
                        val spanEnd = editable.getSpanEnd(glyphSpan)
                        // Forward delete at a span's start, backspace at its end, or a caret
                        // strictly inside removes the whole span, so no glyph is left half
                        // deleted.
                        if (forwardDelete && spanStart == selectionStart ||
                            !forwardDelete && spanEnd == selectionStart ||
                            selectionStart > spanStart && selectionStart < spanEnd
                        ) {
                            editable.delete(spanStart, spanEnd)
                            // Only the first matching span is removed, and returning true consumes
                            // the key event.
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
