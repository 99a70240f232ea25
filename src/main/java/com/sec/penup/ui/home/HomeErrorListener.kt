package com.sec.penup.ui.home

import android.app.Activity
import android.graphics.Color
import android.os.Parcel
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import androidx.appcompat.widget.SeslSeekBar
import androidx.appcompat.widget.d5_2
import androidx.media3.common.l0_2
import androidx.work.impl.model.m_2
import asynctask.BaseAsyncTask
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.controller.CollectionController
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.drawing.activity.basicpainting.BasicPaintingColorSpoidListener
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.post.PostListener
import com.sec.penup.ui.post.PostService
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SignInActivity
import contenttask.ApiContentBasedAsyncTask
import dilithium.MatrixSource
import dilithiumntt.MontgomeryTables
import extractor.MpegHeaderUtil
import extractor.PeekableInput
import id3.Id3Entry
import id3.Id3FrameDecoder
import id3.Id3FramePredicate
import id3.Id3TagHeader
import kotlinx.coroutines.CancellableContinuation
import kyberntt.NttTables
import listener.AgreementListener
import listener.ConfirmListener
import listener.ErrorListener
import listener.HomeRequestListener
import app.util.primitive.Log2
import mediautil.ParsableBytes
import org.bouncycastle.util.Encodable
import pensetting.PenSettingBaseView
import pensetting.PenSettingView
import pensetting.PenSettingViewListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import sponge.SpongeDigest
import textinput.EditTextHelper
import unit.DoubleBits
import unit.DoubleCompare
import java.io.ByteArrayOutputStream
import java.io.EOFException

class HomeErrorListener : ErrorListener, PostListener, HomeRequestListener, ConfirmListener, PenSettingViewListener,
    AgreementListener, Callback<Any?>, d5_2 {

    var value: Any? = null
    val type: Int

    fun onColorSpoidToggled(isColorSpoidOn: Boolean) {
        val penSettingView: PenSettingBaseView = value as PenSettingView
        val mColorSpoidListener = penSettingView.mColorSpoidListener
        if (mColorSpoidListener != null) {
            val spenBasicPaintingBaseActivity = (mColorSpoidListener as BasicPaintingColorSpoidListener).activity
            val spenToolListManager = spenBasicPaintingBaseActivity.surfaceView
            if (spenToolListManager != null) {
                val spenPaintingDoc = spenBasicPaintingBaseActivity.paintingDoc
                val isLayerRestricted = spenPaintingDoc != null &&
                    spenBasicPaintingBaseActivity.isLayerRestricted(spenPaintingDoc.currentLayerId)
                val toolType = spenToolListManager.currentToolType
                if (isColorSpoidOn) {
                    spenToolListManager.setToolTypeAction(9)
                } else if (toolType == 7 && isLayerRestricted || toolType == 9) {
                    spenToolListManager.setToolTypeAction(2)
                } else {
                    spenToolListManager.setToolTypeAction(toolType)
                }
                spenBasicPaintingBaseActivity.refreshToolState()
            }
        }
        if (!isColorSpoidOn) {
            val spenColorSpoidLayout = penSettingView.colorSpoidLayout
            if (spenColorSpoidLayout != null) {
                val colorSpoidCurrentColor = spenColorSpoidLayout.colorSpoidCurrentColor
                var spenSettingUIPenInfo = penSettingView.currentPenInfo
                // An unusable current pen falls back to the default pen, so the picked color is
                // still applied.
                if (!PenSettingBaseView.isUsable(spenSettingUIPenInfo)) {
                    spenSettingUIPenInfo = penSettingView.defaultPenInfo
                }
                if (spenSettingUIPenInfo != null) {
                    spenSettingUIPenInfo.color = colorSpoidCurrentColor
                    // The HSV is computed from the same picked color so the preview and the HSV
                    // controls match the pen color.
                    Color.colorToHSV(colorSpoidCurrentColor, spenSettingUIPenInfo.hsv)
                    penSettingView.updatePenInfo()
                    val penInfoListener = penSettingView.penInfoListener
                    if (penInfoListener != null) {
                        penInfoListener.onPenInfoChanged(spenSettingUIPenInfo)
                    }
                    penSettingView.refreshPreview()
                    penSettingView.setHsvColor(spenSettingUIPenInfo.hsv)
                }
            }
        }
    }

    override fun B(seekBar: SeslSeekBar) {}

    override fun onCancel() {
        when (this.type) {
            4 -> {
                // Cancelling the agreement finishes every activity in this task.
                val activity: Activity? = (this.value as OnboardingAgreementFragment).activity
                activity?.finishAffinity()
            }
            else -> {
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (this.value as CancellableContinuation<Any?>).resumeWith(Result.failure(t))
    }

    // Barrett reduction of every coefficient modulo 3329.
    fun reduceCoefficients() {
        for (i in 0..255) {
            val coefficients = this.value as ShortArray
            val s = coefficients[i]
            // 20159 is about 2^26/3329, so (s*20159 shr 26) estimates s/3329. For s=3329: 67109311
            // shr 26 = 1, giving 3329-3329 = 0. The result stays congruent to s mod 3329.
            coefficients[i] =
                ((s - (((s * 20159 shr 26) and 65535).toShort() * 3329).toShort()) and 65535).toShort()
        }
    }

    override fun flush() {
        when (this.type) {
            // For these types value is not a BaseAsyncTask, as onAction shows, so flush does
            // nothing.
            0, 12 -> {
            }
            else -> {
                val task = this.value as BaseAsyncTask<*, *, *>
                task.performFlush()
            }
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val continuation = this.value as CancellableContinuation<Any?>
        if (response.raw().isSuccessful) {
            val body = response.body()
            if (body != null) {
                continuation.resumeWith(Result.success(body))
                return
            }
            // A successful response with a null body resumes with a KotlinNullPointerException
            // naming the service method, taken from the Invocation tag on the request.
            val invocation = call.request().tag(Invocation::class.java) ?: throw KotlinNullPointerException()
            val method = invocation.method()
            val declaringClass = method.declaringClass
            val className: String = declaringClass.getName()
            val methodName = method.getName()
            val sb = StringBuilder()
            sb.append("Response from ")
            sb.append(className)
            sb.append('.')
            sb.append(methodName)
            sb.append(" was null but response body type was declared as non-null")
            continuation.resumeWith(Result.failure(KotlinNullPointerException(sb.toString())))
            return
        }
        // A non-successful status resumes the continuation with an HttpException. Each path
        // resumes it exactly once.
        continuation.resumeWith(Result.failure(HttpException(response)))
    }

    override fun onAction(i: Int) {
        when (this.type) {
            0 -> {
                (this.value as HomeAllListBaseFragment).requestData()
            }
            12 -> {
                val task = this.value as ApiContentBasedAsyncTask<*>
                task.performAction()
            }
            else -> {
                val value = this.value
                (value as BaseAsyncTask<*, *, *>).performAction()
            }
        }
    }

    override fun f(seekBar: SeslSeekBar) {
        if (seekBar.id == R.id.seekbar_contrast) {
            SnsAsyncTask(this.value as PhotoDrawingImageCropActivity, SketchImage.Type.CHANGE_CONTRAST)
                .execute(*arrayOfNulls<Void>(0))
        }
    }

    // Centered binomial sampling with eta = 2.
    fun sampleCbd2(digest: SpongeDigest, seed: ByteArray, nonce: Byte) {
        val buffer = ByteArray(128)
        // Only bytes 32..63 of seed are absorbed, so seed needs at least 64 bytes.
        digest.update(seed, 32, 32)
        digest.update(nonce)
        digest.squeeze(buffer, 0, 128)
        for (i in 0..31) {
            val word: Int = org.bouncycastle.util.d_2.w(i * 4, buffer)
            // 1431655765 is 0x55555555. Each 2-bit field of pairSums holds the sum of two adjacent
            // input bits (0..2).
            val pairSums = (word and 1431655765) + ((word ushr 1) and 1431655765)
            for (j in 0..7) {
                val shift = j * 4
                val coefficients = this.value as ShortArray
                // A coefficient is one 2-bit sum minus the next, in -2..2, stored as a 16-bit
                // two's-complement short. 32 words times 8 gives all 256 coefficients.
                coefficients[(i * 8) + j] =
                    ((((pairSums ushr shift) and 3).toShort() - (((pairSums ushr (shift + 2)) and 3).toShort())) and 65535).toShort()
            }
        }
    }

    // Centered binomial sampling with eta = 3.
    fun sampleCbd3(digest: SpongeDigest, seed: ByteArray, nonce: Byte) {
        val buffer = ByteArray(192)
        digest.update(seed, 32, 32)
        digest.update(nonce)
        digest.squeeze(buffer, 0, 192)
        for (i in 0..63) {
            val word: Int = org.bouncycastle.util.d_2.y(i * 3, buffer)
            // 2396745 is 0x249249 (every third bit). Each 3-bit field of tripleSums sums three
            // adjacent bits (0..3).
            val tripleSums = (word and 2396745) + ((word ushr 1) and 2396745) + ((word ushr 2) and 2396745)
            for (j in 0..3) {
                val shift = j * 6
                val coefficients = this.value as ShortArray
                // A coefficient is one 3-bit sum minus the next, in -3..3. 64 groups of 3 bytes
                // times 4 gives 256 coefficients from 192 bytes.
                coefficients[(i * 4) + j] =
                    ((((tripleSums ushr shift) and 7).toShort() - (((tripleSums ushr (shift + 3)) and 7).toShort())) and 65535).toShort()
            }
        }
    }

    override fun onResultCode(i: Int) {
        // -1 is Activity.RESULT_OK, so only a confirmed result completes sign-in.
        if (i == -1) {
            val activity = this.value as SignInActivity
            activity.onSignInConfirmed()
        }
    }

    override fun toString(): String {
        when (this.type) {
            11 -> {
                val sb = StringBuilder()
                sb.append('<')
                sb.append(this.value as String)
                sb.append('>')
                return sb.toString()
            }
            22 -> {
                // Each matrix is labelled with its index, and entries are separated by ",\n" with
                // no separator after the last.
                var result = "\n["
                var i = 0
                while (true) {
                    val matrices = this.value as Array<m_2>
                    if (i < matrices.size) {
                        result = result + "Inner Matrix " + i + " " + matrices[i].toString()
                        if (i != matrices.size - 1) {
                            result = result + ",\n"
                        }
                        i++
                    } else {
                        return result + "]"
                    }
                }
            }
            else -> return super.toString()
        }
    }

    // In-place forward NTT of every polynomial held by this instance.
    fun transform() {
        when (this.type) {
            8 -> {
                for (hallOfFameDataHolder in this.value as Array<HallOfFameDataHolder>) {
                    val array = hallOfFameDataHolder.value as ShortArray
                    // Layers run with length 128, 64, ..., 2 and stop before 1. They use
                    // 1+2+...+64 = 127 zetas, indices 1..127.
                    var zetaIndex = 1
                    var length = 128
                    while (true) {
                        if (length < 2) {
                            break
                        }
                        var start = 0
                        while (start < 256) {
                            val nextZetaIndex = zetaIndex + 1
                            val zeta = NttTables.zetas[zetaIndex]
                            var j = start
                            while (j < start + length) {
                                val coefficient = array[j]
                                val partnerIndex = j + length
                                val product: Short = NttTables.montgomeryReduce(array[partnerIndex] * zeta)
                                array[partnerIndex] = ((coefficient - product) and 65535).toShort()
                                array[j] = ((coefficient + product) and 65535).toShort()
                                j++
                            }
                            // j has just passed the lower half, so start skips the partner half
                            // that was updated alongside it.
                            start = j + length
                            zetaIndex = nextZetaIndex
                        }
                        length = length shr 1
                    }
                    // reduce runs only once, after all seven layers have been applied.
                    hallOfFameDataHolder.reduce()
                }
            }
            else -> {
                for (polynomial in this.value as Array<m_2>) {
                    val coefficients = polynomial.b as IntArray
                    val copyOf = IntArray(org.bouncycastle.util.d_2.n(0, coefficients.size))
                    System.arraycopy(coefficients, 0, copyOf, 0, Math.min(coefficients.size, copyOf.size))
                    var zetaIndex = 0
                    var length = 128
                    while (length > 0) {
                        var start = 0
                        while (start < 256) {
                            // Pre-increment makes the first zeta index 1. Eight layers (128 down
                            // to 1) use zetas 1..255.
                            zetaIndex++
                            val zeta = MontgomeryTables.zetas[zetaIndex]
                            var j = start
                            while (j < start + length) {
                                val partnerIndex = j + length
                                // The product is taken as a Long so a coefficient times a zeta
                                // cannot overflow Int before reduction.
                                val product = MontgomeryTables.montgomeryReduce(copyOf[partnerIndex] * zeta.toLong())
                                copyOf[partnerIndex] = copyOf[j] - product
                                copyOf[j] = copyOf[j] + product
                                j++
                            }
                            start = j + length
                        }
                        length = length ushr 1
                    }
                    // The polynomial gets the transformed copy only after every layer is done.
                    polynomial.b = copyOf
                }
            }
        }
    }

    // Peeks the leading ID3 tags (decoding the first one) while searching for an MPEG audio frame header.
    fun readId3Metadata(input: PeekableInput, framePredicate: Id3FramePredicate, maxSearchBytes: Int): l0_2? {
        val reusableBuffer = this.value as ParsableBytes
        var peekedId3Bytes = 0
        var metadata: l0_2? = null
        while (true) {
            var searchedBytes = 0
            while (true) {
                // The 10-byte window slides one byte per miss. For searchedBytes=3 it covers
                // indices 3..12, and the new byte lands at 12. The window reaches index 18, so the
                // buffer needs at least 19 bytes.
                val windowStart = searchedBytes % 10
                val windowEnd = windowStart + 10
                // Every 10 steps the window wraps to 0. The last 9 bytes (10..18) move to 0..8, so
                // only one new byte is peeked into index 9.
                if (windowStart == 0 && searchedBytes != 0) {
                    val data = reusableBuffer.data
                    System.arraycopy(data, 10, data, 0, 9)
                }
                var unsignedIntFrameSizeHack = true
                val readLength = if (searchedBytes == 0) 10 else 1
                try {
                    input.peekFully(reusableBuffer.data, windowEnd - readLength, readLength)
                } catch (e: EOFException) {
                    // End of input ends the search with whatever tag was decoded so far. The peek
                    // position still sits just past the tags.
                    input.resetPeekPosition()
                    input.advancePeekPosition(peekedId3Bytes)
                    return metadata
                }
                reusableBuffer.setPosition(windowStart)
                reusableBuffer.setLimit(windowEnd)
                if (reusableBuffer.bytesLeft() < 3) {
                    throw IndexOutOfBoundsException("position=" + reusableBuffer.position + ", limit=" + reusableBuffer.limit)
                }
                val id = reusableBuffer.readUnsignedInt24()
                // The header check reads from the window start: 3 id bytes, then 3 skipped bytes,
                // then a 4-byte synchsafe size. That makes a 10-byte header, so tagLength =
                // framesLength + 10.
                reusableBuffer.position -= 3
                val tagStart = reusableBuffer.position
                // 4801587 is "ID3"
                if (id == 4801587) {
                    reusableBuffer.skipBytes(6)
                    val framesLength = reusableBuffer.readSynchSafeInt()
                    val tagLength = framesLength + 10
                    if (metadata == null) {
                        run decodeTag@{
                            val id3Data = ByteArray(tagLength)
                            System.arraycopy(reusableBuffer.data, tagStart, id3Data, 0, 10)
                            input.peekFully(id3Data, 10, framesLength)
                            val frames = ArrayList<Id3Entry>()
                            val id3Buffer = ParsableBytes(id3Data, tagLength)
                            val header: Id3TagHeader? = run parseHeader@{
                                if (id3Buffer.bytesLeft() < 10) {
                                    Log2.warn("Id3Decoder", "Data too short to be an ID3 tag")
                                    return@parseHeader null
                                }
                                val headerId = id3Buffer.readUnsignedInt24()
                                if (headerId != 4801587) {
                                    Log2.warn(
                                        "Id3Decoder",
                                        "Unexpected first three bytes of ID3 tag header: 0x" +
                                            String.format("%06X", headerId)
                                    )
                                    return@parseHeader null
                                }
                                val majorVersion = id3Buffer.readUnsignedByte()
                                id3Buffer.skipBytes(1)
                                val flags = id3Buffer.readUnsignedByte()
                                var framesSize = id3Buffer.readSynchSafeInt()
                                if (majorVersion == 2) {
                                    if ((flags and 64) != 0) {
                                        Log2.warn(
                                            "Id3Decoder",
                                            "Skipped ID3 tag with majorVersion=2 and undefined compression scheme"
                                        )
                                        return@parseHeader null
                                    }
                                } else if (majorVersion == 3) {
                                    if ((flags and 64) != 0) {
                                        // For this version the extended header size excludes its
                                        // own 4-byte size field, so 4 more bytes come off
                                        // framesSize.
                                        val extendedHeaderSize = id3Buffer.readUnsignedIntToInt()
                                        id3Buffer.skipBytes(extendedHeaderSize)
                                        framesSize -= extendedHeaderSize + 4
                                    }
                                } else {
                                    if (majorVersion != 4) {
                                        RegistryHelpers.logValue(
                                            majorVersion,
                                            "Skipped ID3 tag with unsupported majorVersion=",
                                            "Id3Decoder"
                                        )
                                        return@parseHeader null
                                    }
                                    if ((flags and 64) != 0) {
                                        // For this version the synchsafe size includes its own 4
                                        // bytes, so only size-4 bytes remain to skip.
                                        val extendedHeaderSize = id3Buffer.readSynchSafeInt()
                                        id3Buffer.skipBytes(extendedHeaderSize - 4)
                                        framesSize -= extendedHeaderSize
                                    }
                                    if ((flags and 16) != 0) {
                                        framesSize -= 10
                                    }
                                }
                                // The unsynchronization flag (128) is applied to the whole tag
                                // only below version 4.
                                val isUnsynchronized = majorVersion < 4 && (flags and 128) != 0
                                Id3TagHeader(majorVersion, isUnsynchronized, framesSize)
                            }
                            if (header != null) {
                                val majorVersion = header.majorVersion
                                val startPosition = id3Buffer.position
                                val frameHeaderSize = if (majorVersion == 2) 6 else 10
                                var framesSize = header.framesSize
                                if (header.isUnsynchronized) {
                                    framesSize = Id3FrameDecoder.removeUnsynchronization(framesSize, id3Buffer)
                                }
                                id3Buffer.setLimit(startPosition + framesSize)
                                // Frames are first validated with the flag false. Version 4 then
                                // retries with true. The flag stays true only when the retry is
                                // what passed, so frames decode with the setting that validated.
                                if (!Id3FrameDecoder.validateFrames(id3Buffer, majorVersion, frameHeaderSize, false)) {
                                    if (majorVersion != 4 ||
                                        !Id3FrameDecoder.validateFrames(id3Buffer, 4, frameHeaderSize, true)
                                    ) {
                                        RegistryHelpers.logValue(
                                            majorVersion,
                                            "Failed to validate ID3 tag with majorVersion=",
                                            "Id3Decoder"
                                        )
                                        metadata = null
                                        return@decodeTag
                                    }
                                } else {
                                    unsignedIntFrameSizeHack = false
                                }
                                // Frames are read until fewer bytes remain than one frame header.
                                // A null frame is dropped but decoding continues.
                                while (id3Buffer.bytesLeft() >= frameHeaderSize) {
                                    val frame = Id3FrameDecoder.decodeFrame(
                                        majorVersion,
                                        id3Buffer,
                                        unsignedIntFrameSizeHack,
                                        frameHeaderSize,
                                        framePredicate
                                    )
                                    if (frame != null) {
                                        frames.add(frame)
                                    }
                                }
                                metadata = l0_2(frames)
                            } else {
                                metadata = null
                            }
                        }
                    } else {
                        input.advancePeekPosition(framesLength)
                    }
                    // The outer loop restarts with searchedBytes=0, so the next 10 bytes right
                    // after this tag are checked for another tag or a frame header.
                    peekedId3Bytes += tagLength
                    break
                }
                // -1 means no frame header starts here, so the window slides by one byte, for at
                // most maxSearchBytes tries.
                if (MpegHeaderUtil.frameSize(reusableBuffer.readInt()) == -1) {
                    if (searchedBytes == 0) {
                        reusableBuffer.reset(20)
                    }
                    if (++searchedBytes <= maxSearchBytes) {
                        continue
                    }
                }
                // Whether a frame header was found or the search limit passed, the peek position
                // is rewound to sit just past the ID3 tags. The bytes scanned while searching are
                // left unconsumed.
                input.resetPeekPosition()
                input.advancePeekPosition(peekedId3Bytes)
                return metadata
            }
        }
    }

    constructor(service: PostService) {
        this.type = 3
        val collectionController = CollectionController(service, null, false, 0)
        this.value = collectionController
    }

    constructor(count: Int) {
        this.type = 8
        this.value = Array(count) { HallOfFameDataHolder(8) }
    }

    /**
     * initMarker only selects this overload. Type 20 supplies the 10-byte buffer for
     * readId3Metadata, type 23 the 256 shorts for sampling, and other types the stream behind the
     * write methods.
     */
    constructor(type: Int, initMarker: Byte) {
        this.type = type
        when (type) {
            20 -> this.value = ParsableBytes(10)
            23 -> this.value = ShortArray(256)
            else -> this.value = ByteArrayOutputStream()
        }
    }

    /**
     * emptyMarker only selects this overload, and value stays null.
     */
    constructor(type: Int, emptyMarker: Char) {
        this.type = type
    }

    constructor(text: EditText) {
        this.type = 17
        this.value = EditTextHelper(text)
    }

    constructor(caller: MatrixSource) {
        this.type = 22
        val count = caller.vectorLength
        this.value = Array(count) { m_2(caller) }
    }

    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    override fun i(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        val photoDrawingImageCropActivity = this.value as PhotoDrawingImageCropActivity
        if (seekBar.id == R.id.seek_bar_opacity) {
            val cropImageView = photoDrawingImageCropActivity.mCropImageView
            // Opacity progress maps to alpha as progress/100, so 50 gives 0.5.
            cropImageView?.imageView?.setAlpha(progress.toFloat() / 100.0f)
            val activityPhotoDrawingImageCropBinding = photoDrawingImageCropActivity.mBinding
            activityPhotoDrawingImageCropBinding.opacityPercent.text =
                java.lang.String.format("%d%%", Integer.valueOf(progress))
            return
        }
        // Any other seekbar only updates the contrast label here.
        val activityPhotoDrawingImageCropBinding2 = photoDrawingImageCropActivity.mBinding
        activityPhotoDrawingImageCropBinding2.contrastPercent.text =
            java.lang.String.format("%d%%", Integer.valueOf(progress))
    }

    // Packs every polynomial as 12-bit coefficients, 384 bytes per polynomial.
    fun encodePolynomials(bytes: ByteArray) {
        var i = 0
        while (true) {
            val hallOfFameDataHolderArr = this.value as Array<HallOfFameDataHolder>
            if (i < hallOfFameDataHolderArr.size) {
                val hallOfFameDataHolder = hallOfFameDataHolderArr[i]
                val offset = i * 384
                val array = hallOfFameDataHolder.value as ShortArray
                for (j in 0..255) {
                    // Subtracting 3329 and adding it back when the sign bit is set maps 0..6657
                    // onto 0..3328. For example, 4000 becomes 671 and 100 stays 100. The holder
                    // arrays are changed in place.
                    val reduced = (array[j] - 3329).toShort()
                    array[j] = (reduced + ((reduced.toInt() shr 15) and 3329)).toShort()
                }
                for (j in 0..127) {
                    val pairIndex = j * 2
                    val first = array[pairIndex]
                    val second = array[pairIndex + 1]
                    val target = (j * 3) + offset
                    // Two 12-bit values fill 3 bytes. For first=0xABC and second=0x123, the bytes
                    // are 0xBC, 0x3A, 0x12. bytes must hold 384 per polynomial.
                    bytes[target] = first.toByte()
                    bytes[target + 1] = ((first.toInt() shr 8) or (second.toInt() shl 4) and 65535).toByte()
                    bytes[target + 2] = ((second.toInt() shr 4) and 65535).toByte()
                }
                i++
            } else {
                return
            }
        }
    }

    override fun onAgree() {
        (this.value as OnboardingAgreementFragment).acceptAgreement()
    }

    fun writeByte2(b: Byte) {
        (this.value as Parcel).writeByte(b)
    }

    fun writeBytes(bytes: ByteArray) {
        try {
            (this.value as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            // Checked write failures are rethrown unchecked, keeping the message and cause.
            throw RuntimeException(e.message, e)
        }
    }

    fun writeEncodable(encodable: Encodable) {
        try {
            (this.value as ByteArrayOutputStream).write(encodable.getEncoded())
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    fun writeFloat2(f: Float) {
        (this.value as Parcel).writeFloat(f)
    }

    fun writeInt(i: Int) {
        val out = this.value as ByteArrayOutputStream
        // Big-endian: 0x01020304 gives 01 02 03 04. write keeps only the low 8 bits, so the sign
        // extension from shr is dropped.
        out.write((i and -16777216) shr 24)
        out.write((i and 16711680) shr 16)
        out.write((i and 65280) shr 8)
        out.write(i and 255)
    }

    // Writes a type code, then the float value unless the raw type is 0.
    fun writeNumber(x: Long) {
        val bits = DoubleBits.typeBits(x)
        // Raw type 0 gives code 0, 1 shl 32 gives 1, and 2 shl 32 gives 2. Anything else is also
        // written as code 0.
        val typeCode = if (DoubleCompare.isEqual(bits, 0L)) 0 else if (DoubleCompare.isEqual(bits, 4294967296L)) 1 else if (DoubleCompare.isEqual(bits, 8589934592L)) 2 else 0
        writeByte2(typeCode.toByte())
        if (!DoubleCompare.isEqual(DoubleBits.typeBits(x), 0L)) {
            val f = DoubleBits.floatValue(x)
            writeFloat2(f)
        }
    }

    companion object {
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                // A non-empty list throws ClassCastException. A null first element throws a
                // NullPointerException instead. An empty list returns normally.
                iterator.next()!!.javaClass
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun createCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): HomeErrorListener {
            // obtain takes hierarchical before selectionMode, so the order differs from this
            // method's parameters.
            return HomeErrorListener(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 10)
        }

    }
}
