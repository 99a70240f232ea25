package com.sec.penup.ui.halloffame

import account.AccountManager
import adapters.XmlTypeAdapter
import analytics.Analytics
import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.w3_2
import androidx.compose.ui.node.x0_2
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.e1_2
import artwork.ArtworkAction
import artwork.ArtworkActionAcceptor
import com.google.common.base.Preconditions
import com.samsung.android.sdk.pen.setting.colorpalette.OnActionButtonListener
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.model.BaseItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.collection.CollectionPaletteListener
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.AgreementCallback
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.home.HomeResultCallback
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.ui.main.MainCallback
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.post.PostRequestFragment
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.search.initial.SearchInitialFragment
import com.sec.penup.ui.search.result.SearchTabsFragment
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.setup.SaResponseReceiverActivity
import com.sec.penup.ui.setup.SaTokenResponse
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.ui.timelapseoptions.DispatchingFunction
import com.sec.penup.ui.timelapseoptions.TimelapseOptionsActivity
import com.tickaroo.tikxml.TypeAdapterNotFoundException
import cue.CueBuilder
import cue.SubtitleCue
import dialog.AgreementListener
import dialog.CancelListener
import dialog.ClickListener
import dialog.ConfirmListener
import dialog.RetryListener
import drawing.PaletteController
import emoji.EmojiCallback
import emoji.EmojiMetadata
import encoding.CanonicalOutputStream
import encoding.Encodable
import encoding.LengthOutputStream
import encoding.Primitive
import functions.Mapper
import host.FragmentHost
import insets.FloatingInsets
import media.ByteReader
import media.ResultConsumer
import profile.ProfileFragment
import prompt.PromptListener
import result.ResultListener
import results.SearchResultFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import searchbar.SearchBarHolder
import session.SessionController
import state.AppState
import subtitle.CueParser
import subtitle.ParseOptions
import subtitle.TimedCues
import types.TypeResolver
import webvtt.CueInfoBuilder
import webvtt.CueTextParser
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.util.Collections

/**
 * Type picks the branch in methods that switch on it. Target must already hold whatever a method
 * casts it to, or that cast throws ClassCastException.
 */
class DelegateHolder :
    ClickListener,
    ResultListener,
    ConfirmListener,
    RetryListener,
    CancelListener,
    Callback<Any?>,
    OnActionButtonListener,
    PromptListener,
    Mapper,
    AgreementListener,
    EmojiCallback,
    CueParser,
    w3_2 {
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
    constructor(timelapseOptionsActivity: TimelapseOptionsActivity, dispatchingFunction: DispatchingFunction) {
        type = 6
        target =
            timelapseOptionsActivity.registerForActivityResult(
                e1_2(3),
                HomeResultCallback(dispatchingFunction, 12),
            )
    }

    /**
     * Type 22 gets a ByteReader for parse. Every other type gets the empty cache map that
     * getTypeAdapter fills.
     */
    constructor(type: Int) {
        this.type = type
        target =
            when (type) {
                22 -> ByteReader()
                else -> HashMap<Any?, Any?>()
            }
    }

    private fun sync() {}

    private fun clear() {}

    @Throws(IOException::class)
    fun writeAll(elements: Array<Encodable>) {
        for (element in elements) {
            element.toPrimitive().encode(this, true)
        }
    }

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

    // Indefinite length form: 0x80, the contents, then two zero bytes
    @Throws(IOException::class)
    fun writeGroup(expectingTag: Boolean, tag: Int, elements: Array<Encodable>) {
        writeOptionalInt32(tag, expectingTag)
        writeRawByte(128)
        writeAll(elements)
        writeRawByte(0)
        writeRawByte(0)
    }

    override fun onClick(which: Int) {
        val activity = target as PostArtworkActivity
        // -1 is the positive dialog button
        if (which == -1) {
            activity.postFragment?.discardChanges()
            activity.finish()
        }
    }

    @Throws(IOException::class)
    fun writeMessage(primitive: Primitive) {
        primitive.encode(this, true)
    }

    @Throws(IOException::class)
    fun writeMessages(primitives: Array<Primitive>) {
        for (primitive in primitives) {
            primitive.encode(this, true)
        }
    }

    /**
     * Takes exactly two elements and passes them in order as the two arguments. Any other size
     * throws IllegalArgumentException before target is touched.
     */
    override fun apply(obj: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val seq = obj as Array<Any?>
        if (seq.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got ${seq.size}")
        }
        return (target as com.facebook.login.widget.a_2).apply(seq[0], seq[1])
    }

    /**
     * Lookup order is the cached adapter, then a generated class named
     * package.SimpleName$$TypeAdapter, then the superclass adapter for AutoValue_ classes. Found
     * adapters are cached under the requested class, so reflection runs once per class.
     */
    @Throws(TypeAdapterNotFoundException::class)
    fun getTypeAdapter(
        cls: Class<*>,
    ): XmlTypeAdapter {
        val type: Type = TypeResolver.resolve(cls)
        @Suppress("UNCHECKED_CAST")
        val typeHierarchyMap = target as HashMap<Any?, XmlTypeAdapter?>

        // Search for the type hierarchy mapping to see if a custom TypeAdapter has been
        // registered for the selected type
        var typeAdapter: XmlTypeAdapter? = typeHierarchyMap[type]
        if (typeAdapter != null) {
            return typeAdapter
        }
        // No custom TypeAdapter found
        // Let's lookup for a generated type adapter

        // Check if the type is a raw type
        if (type is Class<*>) {
            val targetClass = type
            val typeAdapterClassName = StringBuilder()
            try {
                val `package` = targetClass.getPackage()
                if (`package` != null) {
                    val name = `package`
                        .getName()
                    if (name != null && !name.isEmpty()) {
                        typeAdapterClassName.append(`package`.getName()).append('.')
                    }
                }
                // Example: com.x.Foo maps to com.x.Foo$$TypeAdapter. A class with no package name
                // maps to Foo$$TypeAdapter with no leading dot.
                typeAdapterClassName.append(targetClass.getSimpleName()).append("\$\$TypeAdapter")
                val typeAdapterClass = Class.forName(typeAdapterClassName.toString())
                // The generated class needs an accessible no-argument constructor. Otherwise
                // InstantiationException or IllegalAccessException becomes
                // TypeAdapterNotFoundException below.
                typeAdapter = typeAdapterClass.newInstance() as XmlTypeAdapter
                typeHierarchyMap[targetClass] = typeAdapter
                return typeAdapter
            } catch (e: ClassNotFoundException) {
                if (!targetClass.getSimpleName().matches(Regex("\\$*AutoValue_.+"))) {
                    throw TypeAdapterNotFoundException(
                        "No TypeAdapter for class " + targetClass.getCanonicalName()
                            + " found. Expected name of the type adapter is " + typeAdapterClassName.toString(),
                        e,
                    )
                } else {
                    // Give another chance to find the TypeAdapter of the base AutoValue class
                    val superClass = targetClass.getSuperclass()
                        ?: throw TypeAdapterNotFoundException(
                            "No TypeAdapter for class " + targetClass.getCanonicalName()
                                + " found. Expected name of the type adapter is " + typeAdapterClassName.toString(),
                            e,
                        )
                    // The superclass goes through the full lookup, so nested AutoValue_ levels
                    // recurse until one resolves or throws.
                    typeAdapter = getTypeAdapter(superClass)
                    typeHierarchyMap[targetClass] = typeAdapter
                    return typeAdapter
                }
            } catch (e: InstantiationException) {
                throw TypeAdapterNotFoundException(
                    "No TypeAdapter for class " + targetClass.getCanonicalName()
                        + " found. Expected name of the type adapter is " + typeAdapterClassName.toString(),
                    e,
                )
            } catch (e: IllegalAccessException) {
                throw TypeAdapterNotFoundException(
                    "No TypeAdapter for class " + targetClass.getCanonicalName()
                        + " found. Expected name of the type adapter is " + typeAdapterClassName.toString(),
                    e,
                )
            }
        } else {
            // Non-Class types, such as parameterized types, resolve only through adapters already
            // in the map.
            throw TypeAdapterNotFoundException(
                "No generated nor manually added TypeAdapter has been found for "
                    + type.toString(),
            )
        }
    }

    /**
     * Reads boxes in data from offset to offset + length. Each box starts with a 4-byte size that
     * includes its 8-byte header, then a 4-byte type. Only vttc boxes make cues; other boxes are
     * skipped whole.
     */
    override fun parse(
        data: ByteArray,
        offset: Int,
        length: Int,
        options: ParseOptions,
        output: ResultConsumer,
    ) {
        val reader = target as ByteReader
        // The limit is offset + length, not length, so bytesLeft counts only this sample.
        reader.reset(data, offset + length)
        reader.setPosition(offset)
        val cues = ArrayList<SubtitleCue>()
        while (reader.bytesLeft() > 0) {
            // checkArgument throws IllegalArgumentException, so truncated input aborts the whole
            // parse with no output.
            Preconditions.checkArgument(reader.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            var boxSize = reader.readInt()
            // 'vttc' box
            if (reader.readInt() == 1987343459) {
                // Sizes include the header. A 40-byte vttc box leaves 32 bytes of children.
                boxSize -= 8
                var text: CharSequence? = null
                var cueBuilder: CueBuilder? = null
                while (boxSize > 0) {
                    Preconditions.checkArgument(boxSize >= 8, "Incomplete vtt cue box header found.")
                    val childSize = reader.readInt()
                    val childType = reader.readInt()
                    boxSize -= 8
                    val payloadLength = childSize - 8
                    // The payload is decoded from the backing array at the current position before
                    // skipBytes moves past it.
                    val payload = String(reader.data, reader.position, payloadLength, StandardCharsets.UTF_8)
                    reader.skipBytes(payloadLength)
                    boxSize -= payloadLength
                    // 'sttg' box: cue settings
                    if (childType == 1937011815) {
                        val infoBuilder = CueInfoBuilder()
                        CueTextParser.parseSettings(payload, infoBuilder)
                        cueBuilder = infoBuilder.toCueBuilder()
                        continue
                    }
                    // 'payl' box: cue text
                    if (childType == 1885436268) {
                        text = CueTextParser.parseText(null, payload.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // Settings and text are combined only after all children are read, so sttg and
                // payl may come in either order. A box without payl yields a cue with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: SubtitleCue
                if (cueBuilder != null) {
                    cueBuilder.text = text
                    cueBuilder.bitmap = null
                    cue = cueBuilder.build()
                } else {
                    // Without an sttg box the cue gets default settings.
                    val infoBuilder = CueInfoBuilder()
                    infoBuilder.text = text
                    cue = infoBuilder.toCueBuilder().build()
                }
                cues.add(cue)
                continue
            }
            boxSize -= 8
            reader.skipBytes(boxSize)
        }
        // One TimedCues holds every cue from this sample; the list is empty when no vttc box was
        // found.
        output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
    }

    override fun onRetryCanceled() {
        when (type) {
            3 -> {
                val activity: Activity? = (target as PostRequestFragment).activity
                activity?.finish()
            }
            else -> {}
        }
    }

    fun toLengthStream(): LengthOutputStream {
        return LengthOutputStream(target as OutputStream, 15)
    }

    override fun handleEmoji(charSequence: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        // For a span equal to target, this keeps the two low flag bits, sets the 4 bit and returns
        // false; for example, flags 9 becomes 5. Other spans return true.
        if (TextUtils.equals(charSequence.subSequence(start, end), target as String)) {
            metadata.flags = metadata.flags and 3 or 4
            return false
        }
        return true
    }

    fun toCanonicalStream(): CanonicalOutputStream {
        return CanonicalOutputStream(target as OutputStream, 15)
    }

    override fun getResult(): Any {
        return this
    }

    override fun onDismissed() {}

    /**
     * Insets go to the content layout, the search bar and the current search fragment. The search
     * bar and fragment steps run only when those holders are set.
     */
    fun onInsetsChanged(insets: FloatingInsets) {
        val holder = target as x0_2
        val activity = holder.b as SearchActivity
        val padding: Rect = insets.padding
        activity.binding.contentLayout.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        val searchBar = holder.d as SearchBarHolder?
        if (searchBar != null) {
            searchBar.binding.container.setPadding(0, 0, 0, insets.bottomInset)
        }
        val translatedSearchBar = holder.d as SearchBarHolder?
        if (translatedSearchBar != null) {
            translatedSearchBar.binding.container.translationY = insets.translationY
        }
        val host = holder.e as FragmentHost?
        if (host != null) {
            val bottomInset = insets.floatingBottom
            val fragment: Fragment? = host.fragmentManager().findFragmentById(R.id.search_main)
            // The initial fragment adds its dimension to the floating inset for both the scroll
            // bar offset and the padding.
            if (fragment is SearchInitialFragment) {
                val bottom =
                    fragment.resources.getDimensionPixelSize(R.dimen.search_floating_bottom_padding_bottom) +
                        bottomInset
                val scrollView: NestedScrollView? = fragment.view?.findViewById(R.id.nested_scroll_layout)
                scrollView?.seslSetScrollBarBottomOffset(bottom)
                val layout: View? = fragment.view?.findViewById(R.id.layout)
                if (layout != null) {
                    layout.setPadding(layout.paddingLeft, layout.paddingTop, layout.paddingRight, bottom)
                    return
                }
            } else if (fragment is SearchTabsFragment) {
                val adapter = fragment.pagerAdapter
                if (adapter != null) {
                    val size = adapter.tabs.size
                    for (position in 0 until size) {
                        adapter.getRecyclerView(position)?.setPaddingBottom(bottomInset)
                        // Tab positions depend on whether the compact tab set is used
                        val compact = if (adapter.searchOptions.isCompact) 1 else 0
                        var fifthTabIndex = -1
                        if (position == (if (compact != 0) -1 else 0)) {
                            adapter.firstTabFragment?.setBottomPadding(bottomInset)
                        } else if (position == (compact xor 1)) {
                            adapter.secondTabFragment?.setBottomPadding(bottomInset)
                        } else if (position == (if (compact != 0) 1 else 2)) {
                            adapter.thirdTabFragment?.setBottomPadding(bottomInset)
                        } else if (position == (if (compact != 0) -1 else 3)) {
                            adapter.fourthTabFragment?.setBottomPadding(bottomInset)
                        } else {
                            if (compact == 0) {
                                fifthTabIndex = 4
                            }
                            if (position == fifthTabIndex) {
                                adapter.fifthTabFragment?.setBottomPadding(bottomInset)
                            } else {
                                adapter.lastTabFragment?.setBottomPadding(bottomInset)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onConfirmed() {
        val activity = target as HallOfFameActivity
        androidx.compose.foundation.draganddrop.a_2.i0(activity, true)
        // The controller is created once and reused. The listener is set on every confirm so
        // results reach this activity.
        if (activity.artistController == null) {
            activity.artistController = ArtistController(activity, 2)
        }
        activity.artistController?.setRequestListener(activity)
        val artist: BaseItem? = activity.hallOfFameItem?.artist
        // No request is sent when the item has no artist.
        if (artist != null) {
            activity.artistController?.startDelete(2, Url.withAppendedId(Artist.BLOCK_URL, artist.id))
        }
    }

    /**
     * The palette listener, if any, hears every button press before the action runs. Unknown
     * button types only notify it.
     */
    override fun onButtonClick(buttonType: Int) {
        val controller = target as PaletteController
        val listener = controller.paletteListener
        if (listener != null) {
            (listener as CollectionPaletteListener).onPaletteButtonClicked()
        }
        when (buttonType) {
            1 -> controller.showPaletteSettings()
            2 -> {
                controller.startEyedropper()
                Analytics.logEvent("DrawingTool", "CLICK_EYEDROPPER_FROM_PALETTE", null)
            }
            3 -> {
                val popupLayout = controller.popupLayout
                if (popupLayout != null && popupLayout.currentPopup == 4) {
                    controller.hideColorPicker()
                } else {
                    controller.showColorPicker()
                }
            }
        }
    }

    /**
     * Type 2 ignores cancel; every other type finishes the blocked-account screen.
     */
    override fun onCancel() {
        when (type) {
            2 -> {}
            else -> (target as BlockedAccountActivity).finish()
        }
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
                (target as retrofit2.g_2<Any?>).completeExceptionally(t)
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
                UiUtils.showToast(activity, R.string.signed_in, 1)
                val tokenResponse = response.body() as SaTokenResponse?
                if (tokenResponse == null) {
                    PLog.e(
                        "SaResponseReceiverActivity",
                        PLog.LogCategory.NETWORK,
                        "response of requestToken() is null",
                    )
                    activity.finish()
                } else {
                    AgreementManager.saveToken(tokenResponse)
                    SignInActivity.isSigningIn = false
                    AgreementManager.checkAgreement(AgreementCallback(8))
                    activity.finish()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as retrofit2.g_2<Any?>).complete(response)
            }
        }
    }

    override fun onResult(result: Any?) {
        val controller = target as SessionController
        controller.refresh()
        controller.notifyUpdated()
    }

    override fun onRetry(requestCode: Int) {
        when (type) {
            3 -> (target as PostRequestFragment).controller?.request()
            else -> {
                val fragment = target as SearchResultFragment
                // noResultView is hidden only while the fragment is visible; refresh runs either
                // way.
                if (fragment.isVisible) {
                    fragment.noResultView.visibility = View.GONE
                }
                fragment.refresh()
            }
        }
    }

    fun submit(action: ArtworkAction) {
        val callback = MainCallback(action, 19)
        (target as ArtworkActionAcceptor).accept(callback)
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

    override fun onPositiveClick() {
        val activity: BaseActivity = target as MainBaseActivity
        activity.showProgress(false)
        AppState.reset()
    }

    /**
     * An update is sent only for a signed-in account with a non-null id.
     */
    override fun onAgreed() {
        val fragment = target as ProfileFragment
        val account: BaseItem? = AccountManager.getInstance(fragment.activity).account
        if (account != null) {
            val id = account.id
            if (id != null) {
                fragment.controller?.update(0, id, "2")
            }
        }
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

    override fun onNegativeClick() {
        val activity: BaseActivity = target as MainBaseActivity
        activity.showProgress(false)
        AppState.reset()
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
        @JvmStatic
        fun of(boundService: ArtworkActionAcceptor): DelegateHolder {
            // Type 21, with target set after construction.
            val wrapped = DelegateHolder(21, false)
            wrapped.target = boundService
            return wrapped
        }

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

        // Reads pairs of 12-bit values from every 3 bytes and keeps those below 3329
        @JvmStatic
        fun sampleUniform(holder: DataHolder, offset: Int, count: Int, bytes: ByteArray, length: Int): Int {
            // Example: bytes 0x01 0x23 0x45 give 0x301 (769) and 0x452 (1106), and both are kept.
            // Sampling stops at count values or when fewer than 3 bytes remain before length, so
            // the result can be below count. Values go to holder.data at offset + sampled, which
            // must be a ShortArray with room.
            var sampled = 0
            var pos = 0
            while (sampled < count) {
                val next = pos + 3
                if (next > length) {
                    break
                }
                val first = bytes[pos].toInt() and 0xff
                val second = bytes[pos + 1].toInt() and 0xff
                val low = (first or (second shl 8)) and 0xfff
                pos += 2
                val high = (((bytes[pos].toInt() and 0xff) shl 4) or (second shr 4)) and 0xfff
                if (low < 3329) {
                    (holder.data as ShortArray)[offset + sampled] = low.toShort()
                    sampled++
                }
                // count is checked again because the first value of the pair may have reached it.
                // The second value is then dropped.
                if (sampled < count && high < 3329) {
                    (holder.data as ShortArray)[offset + sampled] = high.toShort()
                    sampled++
                }
                pos = next
            }
            return sampled
        }
    }
}
