/*
 * Gathers unrelated callbacks and byte helpers in one class: type picks a branch in the few
 * methods that check it, and value holds the one object that most methods cast to what they need.
 * Constructors set the pair, so a caller may use only the methods that match its value: a
 * CancellableContinuation for the Retrofit callbacks, a PhotoDrawingImageCropActivity for the seek
 * bar callbacks, a ByteArrayOutputStream or Parcel for the writers, and a ShortArray or
 * HallOfFameDataHolder array for the coefficient routines. A mismatched call throws
 * ClassCastException.
 */
package com.sec.penup.ui.home

import android.app.Activity
import android.os.Parcel
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.SeslSeekBar
import androidx.media3.common.util.ParsableByteArray
import app.dispatch3.NoticeListFragment
import callback.ActionListener
import callback.AgeWarningCallback
import callback.ErrorActionCallback
import com.sec.penup.R
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.controller.CollectionController
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.post.PostListener
import com.sec.penup.ui.post.PostService
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SignInActivity
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CancellableContinuation
import org.bouncycastle.util.Encodable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

class HomeErrorListener : ErrorActionCallback, PostListener, ActionListener, AgeWarningCallback,
    SeslSeekBar.OnSeekBarChangeListener, Callback<Any?> {

    /**
     * Stays null after the (type, Char) constructor, so any method that casts it then fails.
     */
    var value: Any? = null
    /**
     * Read only by onCancel, onRetry and toString; values that match no branch do nothing there or
     * fall back to Object.toString.
     */
    val type: Int

    override fun onStartTrackingTouch(seekBar: SeslSeekBar) {}

    override fun onCancel() {
        when (this.type) {
            4 -> {
                // If the fragment has no activity, nothing is finished.
                val activity: Activity? = (this.value as OnboardingAgreementFragment).activity
                activity?.finishAffinity()
            }
            else -> {
            }
        }
    }

    /**
     * Failures Retrofit reports here, such as network errors, resume the waiting coroutine with
     * that throwable.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (this.value as CancellableContinuation<Any?>).resumeWith(Result.failure(t))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val continuation = this.value as CancellableContinuation<Any?>
        // isSuccessful means an HTTP code from 200 to 299; any other code resumes with an
        // HttpException carrying the response.
        if (response.raw().isSuccessful) {
            val body = response.body()
            // A null body on success, which Retrofit gives for a 204, is reported as a failure
            // instead of passing null on.
            if (body != null) {
                continuation.resumeWith(Result.success(body))
                return
            }
            // Retrofit tags each request it builds with an Invocation; without the tag this throws
            // a KotlinNullPointerException with no message out of onResponse, and the continuation
            // is never resumed.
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
        continuation.resumeWith(Result.failure(HttpException(response)))
    }

    override fun onRetry(i: Int) {
        when (this.type) {
            // Type 0 calls requestData again on the HomeAllListBaseFragment held in value.
            0 -> {
                (this.value as HomeAllListBaseFragment).requestData()
            }
            12 -> {
                // The notice list asks its controller again.
                (this.value as NoticeListFragment).requestNoticeList()
            }
            else -> {
            }
        }
    }

    // Barrett reduction of every coefficient modulo 3329.
    fun reduceCoefficients() {
        // Example: 3329 gives 3329 * 20159 shr 26 = 1, so 3329 - 3329 = 0, while 3328 gives a
        // quotient of 0 and stays 3328. value is read again on each pass and must have at least
        // 256 entries, as the type 23 constructor provides.
        for (i in 0..255) {
            val coefficients = this.value as ShortArray
            val s = coefficients[i]
            coefficients[i] =
                ((s - (((s * 20159 shr 26) and 65535).toShort() * 3329).toShort()) and 65535).toShort()
        }
    }

    // Packs every polynomial as 12-bit coefficients, 384 bytes per polynomial.
    fun encodePolynomials(bytes: ByteArray) {
        // Each holder's payload must be a ShortArray of at least 256 entries, and bytes must hold
        // 384 bytes per holder or an index goes out of bounds.
        var i = 0
        while (true) {
            val hallOfFameDataHolderArr = this.value as Array<HallOfFameDataHolder>
            if (i < hallOfFameDataHolderArr.size) {
                val hallOfFameDataHolder = hallOfFameDataHolderArr[i]
                val offset = i * 384
                val array = hallOfFameDataHolder.payload as ShortArray
                for (j in 0..255) {
                    // Conditional subtraction: 3329 is taken off, and if the short went negative,
                    // shr 15 gives -1 so 3329 is added back; 3330 becomes 1, while 100 stays 100.
                    // The result is written back into the payload.
                    val reduced = (array[j] - 3329).toShort()
                    array[j] = (reduced + ((reduced.toInt() shr 15) and 3329)).toShort()
                }
                for (j in 0..127) {
                    val pairIndex = j * 2
                    val first = array[pairIndex]
                    val second = array[pairIndex + 1]
                    // Each pair fills three bytes: the first value's low 8 bits, then its top 4
                    // bits under the second value's low 4 bits, then the second value's top 8
                    // bits; 0xABC and 0x123 give 0xBC, 0x3A, 0x12.
                    val target = (j * 3) + offset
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

    fun writeByte2(b: Byte) {
        (this.value as Parcel).writeByte(b)
    }

    fun writeBytes(bytes: ByteArray) {
        try {
            (this.value as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            // Checked failures are rethrown unchecked, keeping the message and cause.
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
        // Writes big-endian, so 0x01020304 yields 1, 2, 3, 4. When the top bit is set, shr 24
        // gives a negative value, but write keeps only the low 8 bits, so -1 still writes 0xFF.
        out.write((i and -16777216) shr 24)
        out.write((i and 16711680) shr 16)
        out.write((i and 65280) shr 8)
        out.write(i and 255)
    }

    /**
     * Type 8 with one HallOfFameDataHolder per polynomial, the layout that encodePolynomials
     * reads.
     */
    constructor(count: Int) {
        this.type = 8
        this.value = Array(count) { HallOfFameDataHolder(8) }
    }

    /**
     * Type 20 gets a 10-byte ParsableByteArray, type 23 a 256-entry ShortArray for
     * reduceCoefficients, and any other type a new ByteArrayOutputStream for the write methods.
     */
    constructor(type: Int, initMarker: Byte) {
        this.type = type
        when (type) {
            20 -> this.value = ParsableByteArray(10)
            23 -> this.value = ShortArray(256)
            else -> this.value = ByteArrayOutputStream()
        }
    }

    override fun onStopTrackingTouch(seekBar: SeslSeekBar) {
        // Only releasing the contrast bar starts a SnsAsyncTask, with an empty argument array.
        if (seekBar.id == R.id.seekbar_contrast) {
            SnsAsyncTask(this.value as PhotoDrawingImageCropActivity, SketchImage.Type.CHANGE_CONTRAST)
                .execute(*arrayOfNulls<Void>(0))
        }
    }

    override fun onDialogButtonClick(i: Int) {
        // Any button code other than -1 is ignored, and so is a null account type.
        if (i == -1) {
            val activity = this.value as SignInActivity
            // Retry: sign in again with the account type chosen before.
            activity.accountType?.let { activity.signInWithAccount(it) }
        }
    }

    override fun toString(): String {
        when (this.type) {
            // Wraps the String value in angle brackets, so "abc" prints as "<abc>".
            11 -> {
                val sb = StringBuilder()
                sb.append('<')
                sb.append(this.value as String)
                sb.append('>')
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    constructor(service: PostService) {
        this.type = 3
        val collectionController = CollectionController(service, null, false, 0)
        this.value = collectionController
    }

    constructor(type: Int, emptyMarker: Char) {
        // value stays null; the Char only tells this overload apart from the (Int, Byte) one.
        this.type = type
    }

    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        val photoDrawingImageCropActivity = this.value as PhotoDrawingImageCropActivity
        // Progress is divided by 100 to give the alpha, so 40 gives 0.4 and the label "40%"; any
        // bar other than the opacity bar updates only the contrast label.
        if (seekBar.id == R.id.seek_bar_opacity) {
            val cropImageView = photoDrawingImageCropActivity.cropImageView
            cropImageView?.imageView?.setAlpha(progress.toFloat() / 100.0f)
            val activityPhotoDrawingImageCropBinding = photoDrawingImageCropActivity.binding
            activityPhotoDrawingImageCropBinding.opacityPercent.text =
                java.lang.String.format("%d%%", Integer.valueOf(progress))
            return
        }
        val activityPhotoDrawingImageCropBinding2 = photoDrawingImageCropActivity.binding
        activityPhotoDrawingImageCropBinding2.contrastPercent.text =
            java.lang.String.format("%d%%", Integer.valueOf(progress))
    }

    override fun onConfirm() {
        (this.value as OnboardingAgreementFragment).startAgreementInsert()
    }

    companion object {
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                iterator.next()!!.javaClass
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun createCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): HomeErrorListener {
            // The platform factory takes hierarchical before selectionMode, so the arguments are
            // reordered; the result is kept as value with type 10.
            return HomeErrorListener(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 10)
        }

    }
}
