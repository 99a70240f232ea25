/*
 * Gathers unrelated static helpers in one companion: arithmetic on two floats packed into a Long,
 * transforming and blending vector path nodes, inverting big integers modulo an odd number,
 * formatting and comparing X.500 attribute values, building EC domain parameters, loading,
 * rotating and saving bitmaps, file handling, logging and reflective calls. The modular inverse is
 * the deepest chain: encode30 splits words into 30-bit limbs, each round turns the low bits of f
 * and g into a four-entry matrix t, updateCoefficients and updateValues apply t to the limb
 * arrays, and decode30 writes the answer back as 32-bit words. Name formatting runs appendNamePart
 * to appendTypeAndValue to escapeValue, and canonicalize builds on escapeValue. Bitmap loading
 * runs getSampledOptions, a decode, then getDegreeOfPath and getRotationDegrees. The only shared
 * state is the mutable collectionController field.
 */
package androidx.window.area

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.util.Log
import android.view.InputDevice
import android.widget.Toast

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.PathNode

import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Encoding
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import org.bouncycastle.asn1.ASN1UniversalString
import org.bouncycastle.util.Strings
import org.bouncycastle.util.encoders.Hex


import com.sec.penup.R
import app.util3.FileManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.CollectionController
import com.sec.penup.common.tools.Utility
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment


import androidx.exifinterface.media.ExifInterface


import support.Reflector


import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.x9.X962Parameters
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.asn1.x9.X9ECPoint
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil
import org.bouncycastle.jce.spec.ECNamedCurveSpec
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.spec.ECParameterSpec
import java.util.Hashtable
import java.util.Locale

import kotlin.NoWhenBranchMatchedException

import listener.BlockDialogListener









import org.bouncycastle.asn1.x500.AttributeTypeAndValue
import org.bouncycastle.asn1.x500.RDN

abstract class ImageFileUtils {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmField
        var collectionController: CollectionController? = null

        /**
         * Encodes EC domain parameters in one of three forms chosen by the spec: a named-curve
         * OID, a DER NULL when spec is null, or a full explicit parameter set.
         */
        @JvmStatic
        fun toCurveParameters(spec: ECParameterSpec?, compressed: Boolean): X962Parameters {
            if (spec is ECNamedCurveSpec) {
                val name = spec.name
                // The OID is looked up by curve name; when the lookup finds nothing, the name
                // itself is handed to ASN1ObjectIdentifier, which treats it as dotted OID text.
                val oid = ECUtil.getNamedCurveOid(name)
                val identifier = if (oid == null) ASN1ObjectIdentifier(name) else oid
                return X962Parameters(identifier)
            }
            // Reached only for specs that are not named, since the is-check above is false for
            // null; null is encoded as DER NULL rather than throwing.
            if (spec == null) {
                return X962Parameters(DERNull.INSTANCE)
            }
            // Explicit form: the JCA curve and generator are converted to Bouncy Castle types,
            // compressed only changes how the generator point is encoded, and the Int cofactor is
            // widened to BigInteger for X9ECParameters.
            val curve = EC5Util.convertCurve(spec.curve)
            val definition = X9ECParameters(curve, X9ECPoint(EC5Util.convertPoint(curve, spec.generator), compressed),
                    spec.order, BigInteger.valueOf(spec.cofactor.toLong()), spec.curve.seed)
            return X962Parameters(definition)
        }

        /**
         * Reads the static Int field SEM_PLATFORM_INT of android.os.Build.VERSION by reflection,
         * returning -1 when the field is absent or holds anything other than an Int. The field is
         * read twice, once for the type test and once for the value.
         */
        @JvmStatic
        fun getSemPlatformInt(): Int {
            val field = Reflector.findFieldByClassName("android.os.Build\$VERSION", "SEM_PLATFORM_INT")
            if (field != null && Reflector.readField(null, field) is Int) {
                return Reflector.readField(null, field) as Int
            }
            return -1
        }

        // getContextHolder(context) (one PelsaTiaContextHolder per context) was dropped: no
        // caller uses it and its type stands nowhere in the tree or a library.

        @JvmStatic
        fun getX(packed: Long): Float {
            // The high 32 bits of packed hold the raw IEEE bits of x; packFloats(1f, 2f) puts
            // 0x3F800000 in the top half, so this returns 1f.
            return Float.fromBits((packed shr 32).toInt())
        }

        /**
         * The low 32 bits hold y; masking first drops the x half so the Int cast keeps only y's
         * bit pattern.
         */
        @JvmStatic
        fun getY(packed: Long): Float {
            return Float.fromBits((packed and 0xffffffffL).toInt())
        }

        @JvmStatic
        fun isSourceSupported(device: InputDevice, source: Int): Boolean {
            // True only when every bit of source is set in the device's source mask and the device
            // reports a motion range for axis 0 (MotionEvent.AXIS_X) under that source; a source
            // made of two flags passes only if both are present.
            return (device.sources and source) == source && device.getMotionRange(0, source) != null
        }

        /** Newton iteration for the inverse of an odd value modulo 2^32. */
        @JvmStatic
        fun inverse32(value: Int): Int {
            // For odd value, value*value is 1 mod 8, so value is its own inverse to 3 bits, and
            // each Newton step doubles the correct bits: 6, 12, 24, then 48, which covers all 32.
            // With value 3 this line gives -21, and -21*3 = -63 is 1 mod 64; the final result
            // 0xAAAAAAAB times 3 wraps to 1. An even value has no inverse mod 2^32.
            var inverse = (2 - value * value) * value
            inverse = (2 - value * inverse) * inverse
            inverse = (2 - value * inverse) * inverse
            return (2 - value * inverse) * inverse
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Weighted form: fraction 0 returns start and 1 returns stop without a subtraction in
            // between; fraction 0.25 from 0 to 8 gives 2. Fractions outside 0..1 extrapolate.
            return fraction * stop + (1 - fraction) * start
        }

        @JvmStatic
        fun logWingError(message: String) {
            // This and the other logging helpers below share one fixed tag; the error and warning
            // pair adds a [LOGWING] prefix to the message.
            Log.e("SamsungAnalytics605087", "[LOGWING]" + message)
        }

        @JvmStatic
        fun logWingWarning(message: String) {
            Log.w("SamsungAnalytics605087", "[LOGWING]" + message)
        }

        @JvmStatic
        fun subtract(offset: Long, other: Long): Long {
            // Componentwise difference of two packed offsets, repacked with x high and y low; (5,
            // 7) minus (2, 3) gives (3, 4).
            return androidx.compose.ui.util.packFloats(getX(offset) - getX(other), getY(offset) - getY(other))
        }

        /**
         * Constant-time inverse of [value] modulo the odd [modulus], written to [result].
         * Returns -1 when the inverse exists and 0 otherwise.
         */
        @JvmStatic
        fun modularInverse(modulus: IntArray, value: IntArray, result: IntArray): Int {
            val length = modulus.size
            // bits is the modulus width measured from its top word, and limbs is how many 30-bit
            // limbs hold it: a 256-bit modulus gives bits 256 and limbs 9. value must have as many
            // words as encode30 reads for that width.
            val bits = length * 32 - Integer.numberOfLeadingZeros(modulus[length - 1])
            val limbs = (bits + 29) / 30
            val d = IntArray(limbs)
            val e = IntArray(limbs)
            val f = IntArray(limbs)
            val g = IntArray(limbs)
            val m = IntArray(limbs)
            // Invariant kept by every round: d*value ≡ f and e*value ≡ g (mod modulus). It holds
            // at the start because d = 0 pairs with f = modulus and e = 1 pairs with g = value,
            // and updateCoefficients applies the same matrix and 2^30 division to (d, e) that
            // updateValues applies to (f, g).
            e[0] = 1
            encode30(bits, value, g)
            encode30(bits, modulus, m)
            System.arraycopy(m, 0, f, 0, limbs)
            // mInv32 needs an odd m[0], which holds because m[0] carries the low bits of the odd
            // modulus.
            val mInv32 = inverse32(m[0])
            // The round count depends only on bits, never on value, so a given modulus width
            // always runs the same number of 30-step rounds, rounded up from maxDivsteps.
            val maxDivsteps = ((bits * 150964L + 99243L) ushr 16).toInt()
            var delta = 0
            var divsteps = 0
            while (divsteps < maxDivsteps) {
                // Each round looks only at the low limbs f0 and g0; their bottom 30 bits decide
                // all 30 steps, and u, v, q, r record the same row operations for the full arrays.
                var f0 = f[0]
                var g0 = g[0]
                var v = 0
                var q = 0
                // u and r start at 2^30 (v and q at 0) because q and r are halved each step along
                // with g; the scale keeps the entries integral, and the two update functions
                // divide the 2^30 back out by dropping one limb.
                var u = 1073741824
                var r = 1073741824
                for (step in 0 until 30) {
                    // Choices are made with masks, not branches: c1 is -1 when delta is negative,
                    // c2 is -1 when g0 is odd, and swap is -1 only when delta is non-negative and
                    // g0 is odd. When swap is set, delta is flipped and incremented and f0, u, v
                    // absorb x, y, z before g0, q, r are halved.
                    val c1 = delta shr 31
                    val c2 = -(g0 and 1)
                    val x = g0 - ((f0 xor c1) and c2)
                    val y = q - ((u xor c1) and c2)
                    val z = r - ((v xor c1) and c2)
                    val swap = c1.inv() and c2
                    delta = (delta xor swap) + 1
                    f0 += x and swap
                    u += y and swap
                    v += swap and z
                    g0 = x shr 1
                    q = y shr 1
                    r = z shr 1
                }
                // Both updates read the same t and write disjoint arrays, so their order does not
                // matter; each shifts its results down one limb. Here len stays at limbs every
                // round, unlike the variable-time version, which trims it.
                val t = intArrayOf(u, v, q, r)
                updateCoefficients(limbs, d, e, t, mInv32, m)
                updateValues(limbs, f, g, t)
                divsteps += 30
            }
            // The result carries an inverse only when f ends as ±1 with g zero, which the final
            // mask checks; the passes below make f non-negative and bring d into range first.
            val last = limbs - 1
            // Branch-free conditional negation: (x xor s) - s is -x when s is -1 and x when s is
            // 0, with the carry renormalizing each limb to 30 bits.
            val signF = f[last] shr 31
            var carry = 0
            for (i in 0 until last) {
                val sum = (f[i] xor signF) - signF + carry
                f[i] = sum and 0x3fffffff
                carry = sum shr 30
            }
            f[last] = (f[last] xor signF) - signF + carry
            // First pass on d adds m when d is negative (m[i] and signD) and negates d together
            // with f when f was negative, so d*value ≡ 1 rather than -1.
            val signD = d[last] shr 31
            carry = 0
            for (i in 0 until last) {
                val sum = ((d[i] + (m[i] and signD)) xor signF) - signF + carry
                d[i] = sum and 0x3fffffff
                carry = sum shr 30
            }
            d[last] = ((d[last] + (signD and m[last])) xor signF) - signF + carry
            // The first pass can leave d negative again, so m is added once more when its top limb
            // is negative, giving the non-negative limbs decode30 expects.
            val signAdjusted = d[last] shr 31
            carry = 0
            for (i in 0 until last) {
                val sum = d[i] + (m[i] and signAdjusted) + carry
                d[i] = sum and 0x3fffffff
                carry = sum shr 30
            }
            d[last] = d[last] + (signAdjusted and m[last]) + carry
            // result is written whether or not an inverse exists; only the return value tells the
            // two apart.
            decode30(bits, d, result)
            // nonOne is zero only when f is exactly 1. (~n) and (n - 1) has its sign bit set only
            // for n = 0, because any other n makes one of the two operands non-negative. The same
            // test on nonZero checks that g is all zero, and shr 31 turns the combined sign bit
            // into -1 or 0.
            var nonOne = f[0] xor 1
            for (i in 1 until limbs) {
                nonOne = nonOne or f[i]
            }
            val isOne = nonOne.inv() and (nonOne - 1)
            var nonZero = g[0]
            for (i in 1 until limbs) {
                nonZero = nonZero or g[i]
            }
            return (isOne and (nonZero.inv() and (nonZero - 1))) shr 31
        }

        /** Variable-time inverse of [value] modulo the odd [modulus], written to [result]. */
        @JvmStatic
        fun modularInverseVariableTime(modulus: IntArray, value: IntArray, result: IntArray) {
            val length = modulus.size
            var top = length - 1
            // Same limb layout as modularInverse: bits 256 gives 9 limbs.
            val bits = length * 32 - Integer.numberOfLeadingZeros(modulus[top])
            val limbs = (bits + 29) / 30
            // Scans value downward from the index of the modulus's top word to find its bit
            // length, so value needs at least as many words as modulus; an all-zero value leaves
            // valueBits at 0.
            var valueBits = 0
            while (top >= 0) {
                val word = value[top]
                if (word != 0) {
                    valueBits = 32 - Integer.numberOfLeadingZeros(word) + top * 32
                    break
                }
                top--
            }
            // The width gap counts toward the step cap and seeds eta: a 256-bit modulus with a
            // 200-bit value starts at divsteps 56 and eta -56.
            var divsteps = bits - valueBits
            val t = IntArray(4)
            val d = IntArray(limbs)
            val e = IntArray(limbs)
            val f = IntArray(limbs)
            val g = IntArray(limbs)
            val m = IntArray(limbs)
            e[0] = 1
            encode30(bits, value, g)
            encode30(bits, modulus, m)
            System.arraycopy(m, 0, f, 0, limbs)
            var eta = -divsteps
            val mInv32 = inverse32(m[0])
            // The bound depends only on bits, with a different offset below 46 bits; when it is
            // reached with g still nonzero, the function returns without touching result.
            val maxDivsteps = ((bits * 188898L + (if (bits < 46) 308405 else 181188)) ushr 16).toInt()
            var len = limbs
            // The loop ends as soon as g is zero, so the number of rounds depends on value. len
            // shrinks through trimLength as the top limbs of f and g become pure sign, while d and
            // e are always updated over all limbs.
            while (!isEqualTo(len, 0, g)) {
                if (divsteps >= maxDivsteps) {
                    return
                }
                divsteps += 30
                // computeSteps reads only f[0] and g[0], fills t and returns the new eta.
                eta = computeSteps(eta, f[0], g[0], t)
                updateCoefficients(limbs, d, e, t, mInv32, m)
                updateValues(len, f, g, t)
                len = trimLength(len, f, g)
            }
            // Same final normalization as the constant-time version, done with branches: d is made
            // non-negative, then d and f are negated together when f is negative.
            val signF = f[len - 1] shr 31
            var signD = d[limbs - 1] shr 31
            if (signD < 0) {
                signD = add30(limbs, d, m)
            }
            if (signF < 0) {
                signD = negate30(limbs, d)
                negate30(len, f)
            }
            // Only f equal to 1 means an inverse exists; otherwise the function returns without
            // writing result. An all-zero value skips the loop and leaves f equal to the modulus,
            // so result is written for it only when the modulus is 1.
            if (isEqualTo(len, 1, f)) {
                if (signD < 0) {
                    add30(limbs, d, m)
                }
                decode30(bits, d, result)
                return
            }
        }

        @JvmStatic
        fun negate30(len: Int, x: IntArray): Int {
            // Negates len 30-bit limbs in place: each lower limb becomes (carry - limb) masked to
            // 30 bits with the borrow carried up, and the top limb keeps the full signed
            // difference. The return is the top limb shifted right by 30, -1 for a negative top
            // limb below 2^30 in size. Limbs (5, 0) become (2^30 - 5, -1) and -1 is returned.
            val last = len - 1
            var carry = 0
            for (i in 0 until last) {
                val diff = carry - x[i]
                x[i] = 0x3fffffff and diff
                carry = diff shr 30
            }
            x[last] = carry - x[last]
            return x[last] shr 30
        }

        @JvmStatic
        fun newBlockUserDialog(type: Int, listener: BlockDialogListener?): BlockUserAlertDialogFragment {
            // type travels in the fragment's arguments Bundle under the key "type"; the listener
            // is assigned directly on the instance and is not part of the arguments.
            val dialog = BlockUserAlertDialogFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            dialog.arguments = bundle
            dialog.listener = listener
            return dialog
        }

        @JvmStatic
        fun add(offset: Long, other: Long): Long {
            // Componentwise sum of two packed offsets; (1, 2) plus (3, 4) packs (4, 6).
            val x = getX(offset)
            val sumX = getX(other) + x
            val y = getY(offset)
            return androidx.compose.ui.util.packFloats(sumX, getY(other) + y)
        }

        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            // Throws NullPointerException carrying message, which may itself be null, when value
            // is null; otherwise returns with no effect.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun saveBitmap(format: Bitmap.CompressFormat, bitmap: Bitmap?, path: String?): Boolean {
            // Writes at quality 100 in the given format. Returns false without touching the file
            // system for a null bitmap, null path or recycled bitmap, and false when the file
            // cannot be opened or writing throws. The Boolean from compress is not examined, so
            // true means only that no exception escaped.
            if (bitmap != null && path != null && !bitmap.isRecycled) {
                try {
                    FileOutputStream(path).use { stream ->
                        bitmap.compress(format, 100, stream)
                        stream.close()
                    }
                    return true
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }
            }
            return false
        }

        @JvmStatic
        fun saveUnclippedLayer(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int): Int {
            // Calls Canvas.saveUnclippedLayer(int, int, int, int) by reflection and returns its
            // Int result, or -1 when the method is not found or the call yields anything else.
            // requireNoNulls passes because all four slots hold Int::class.javaPrimitiveType.
            val parameterTypes = arrayOfNulls<Class<*>>(4)
            val intType = Int::class.javaPrimitiveType
            parameterTypes[0] = intType
            parameterTypes[1] = intType
            parameterTypes[2] = intType
            parameterTypes[3] = intType
            val method = Reflector.findMethod(Canvas::class.java, "saveUnclippedLayer", *parameterTypes.requireNoNulls())
            if (method != null) {
                val result = Reflector.invokeMethod(canvas, method, left, top, right, bottom)
                if (result is Int) {
                    return result
                }
            }
            return -1
        }

        @JvmStatic
        fun setColor(spannable: Spannable, color: Long, start: Int, end: Int) {
            // Adds a ForegroundColorSpan over start until end unless color equals 16; the Long is
            // read as a Compose Color's packed ULong and converted to an ARGB Int.
            if (color != 16L) {
                spannable.setSpan(ForegroundColorSpan(androidx.compose.ui.graphics.Color(color.toULong()).toArgb()), start, end, 33)
            }
        }

        @JvmStatic
        fun logDebug(message: String) {
            Log.d("SamsungAnalytics605087", message)
        }

        @JvmStatic
        fun setLocaleList(spannable: Spannable, localeList: androidx.compose.ui.text.intl.LocaleList?, start: Int, end: Int) {
            // Copies each Compose locale into a java.util.Locale through its language tag and
            // applies all of them as one LocaleSpan over start until end. A null list adds no
            // span; an empty list adds a span with an empty LocaleList, and the platform
            // LocaleList rejects repeated locales with IllegalArgumentException.
            if (localeList != null) {
                val list = ArrayList<Locale>()
                for (locale in localeList.localeList) {
                    list.add(Locale.forLanguageTag(locale.toLanguageTag()))
                }
                val locales = list.toTypedArray()
                spannable.setSpan(LocaleSpan(LocaleList(*locales)), start, end, 33)
            }
        }

        @JvmStatic
        fun logDebugWithTag(tag: String, message: String) {
            // Wraps tag in brackets before the message: tag "Net" and message "done" log "[Net]
            // done" at debug level.
            logDebug("[" + tag + "] " + message)
        }

        @JvmStatic
        fun showLoadFailureToast(context: Context) {
            // Formats one string resource with another as its argument and shows the text as a
            // short Toast, which needs a thread with a Looper.
            val string = context.getString(R.string.error_dialog_failure_to_load, context.getString(R.string.data))
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun logError(message: String) {
            Log.e("SamsungAnalytics605087", message)
        }

        @JvmStatic
        fun rethrowIfFatal(e: Throwable) {
            // Rethrows VirtualMachineError (such as OutOfMemoryError), ThreadDeath and
            // LinkageError unchanged; every other Throwable returns normally so the caller can go
            // on handling it.
            if (e is VirtualMachineError) {
                throw e
            }
            if (e is ThreadDeath) {
                throw e
            }
            if (e is LinkageError) {
                throw e
            }
        }

        @JvmStatic
        fun logDebugOnly(message: String) {
            // Logs only when Build.TYPE is not "user", so eng and userdebug builds print these
            // lines and user builds do not.
            if (Build.TYPE != "user") {
                Log.d("SamsungAnalytics605087", "[DEBUG ONLY] " + message)
            }
        }

        @JvmStatic
        fun times(offset: Long, factor: Float): Long {
            // Scales both components by factor; (2, 3) times 1.5 gives (3, 4.5).
            return androidx.compose.ui.util.packFloats(getX(offset) * factor, getY(offset) * factor)
        }

        @JvmStatic
        fun logException(e: Exception) {
            // Logs the exception's simple class name and message as a warning; a null message
            // prints as "null".
            Log.w("SamsungAnalytics605087",
                    "[CommonHelper] " + e.javaClass.simpleName + " " + e.message)
        }

        @JvmStatic
        fun getRotationDegrees(exif: ExifInterface): Float {
            // Only the three pure rotation orientations map to 90, 180 and 270 degrees. An absent
            // tag defaults to ORIENTATION_NORMAL, and every other value, including the flipped and
            // transposed orientations, gives 0.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                    if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                        return 0.0f
                    }
                    return 270.0f
                }
                return 90.0f
            }
            return 180.0f
        }

        @JvmStatic
        fun logInfo(message: String) {
            Log.i("SamsungAnalytics605087", message)
        }

        @JvmStatic
        fun toFloatOffset(packed: Long): Long {
            // Reads packed as two Ints, x in the high half and y in the low half, and repacks them
            // as float bits in the same layout: high 3 and low 4 become 3f and 4f. Masking the low
            // half keeps a negative y's sign extension from overwriting x.
            val x = (packed shr 32).toInt().toFloat().toRawBits().toLong()
            return ((packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (x shl 32)
        }

        @JvmStatic
        fun add30(len: Int, x: IntArray, y: IntArray): Int {
            // Adds y into x over len 30-bit limbs, carrying each limb's overflow upward; the top
            // limb keeps the full signed sum, and its value shifted right by 30 is returned as the
            // new sign. x = (2^30 - 5, -1) plus y = (5, 1) becomes (0, 1) and returns 0.
            val last = len - 1
            var carry = 0
            for (i in 0 until last) {
                val sum = x[i] + y[i] + carry
                x[i] = 0x3fffffff and sum
                carry = sum shr 30
            }
            x[last] = x[last] + y[last] + carry
            return x[last] shr 30
        }

        @JvmStatic
        fun transform(node: PathNode, matrix: Matrix): PathNode {
            // Maps every coordinate through matrix.mapPoints and rebuilds the same kind of node,
            // except that Close is returned as is, horizontal and vertical moves become LineTo or
            // RelativeLineTo so the other coordinate can take the mapped value, and arcs map only
            // their end point while radii, theta and both flags are copied. Relative nodes go
            // through the same full matrix as absolute ones.
            if (node is PathNode.Close) {
                return node
            }
            if (node is PathNode.RelativeMoveTo) {
                val points = floatArrayOf(node.dx, node.dy)
                matrix.mapPoints(points)
                return PathNode.RelativeMoveTo(points[0], points[1])
            }
            if (node is PathNode.MoveTo) {
                val points = floatArrayOf(node.x, node.y)
                matrix.mapPoints(points)
                return PathNode.MoveTo(points[0], points[1])
            }
            if (node is PathNode.RelativeLineTo) {
                val points = floatArrayOf(node.dx, node.dy)
                matrix.mapPoints(points)
                return PathNode.RelativeLineTo(points[0], points[1])
            }
            if (node is PathNode.LineTo) {
                val points = floatArrayOf(node.x, node.y)
                matrix.mapPoints(points)
                return PathNode.LineTo(points[0], points[1])
            }
            if (node is PathNode.RelativeHorizontalTo) {
                // The absent coordinate is filled with 0 before mapping, so
                // RelativeHorizontalTo(dx) is mapped as the point (dx, 0); the three cases below
                // do the same.
                val points = floatArrayOf(node.dx, 0.0f)
                matrix.mapPoints(points)
                return PathNode.RelativeLineTo(points[0], points[1])
            }
            if (node is PathNode.HorizontalTo) {
                val points = floatArrayOf(node.x, 0.0f)
                matrix.mapPoints(points)
                return PathNode.LineTo(points[0], points[1])
            }
            if (node is PathNode.RelativeVerticalTo) {
                val points = floatArrayOf(0.0f, node.dy)
                matrix.mapPoints(points)
                return PathNode.RelativeLineTo(points[0], points[1])
            }
            if (node is PathNode.VerticalTo) {
                val points = floatArrayOf(0.0f, node.y)
                matrix.mapPoints(points)
                return PathNode.LineTo(points[0], points[1])
            }
            if (node is PathNode.RelativeCurveTo) {
                val points = floatArrayOf(node.dx1, node.dy1, node.dx2, node.dy2, node.dx3, node.dy3)
                matrix.mapPoints(points)
                return PathNode.RelativeCurveTo(points[0], points[1], points[2], points[3], points[4], points[5])
            }
            if (node is PathNode.CurveTo) {
                val points = floatArrayOf(node.x1, node.y1, node.x2, node.y2, node.x3, node.y3)
                matrix.mapPoints(points)
                return PathNode.CurveTo(points[0], points[1], points[2], points[3], points[4], points[5])
            }
            if (node is PathNode.RelativeReflectiveCurveTo) {
                val points = floatArrayOf(node.dx1, node.dy1, node.dx2, node.dy2)
                matrix.mapPoints(points)
                return PathNode.RelativeReflectiveCurveTo(points[0], points[1], points[2], points[3])
            }
            if (node is PathNode.ReflectiveCurveTo) {
                val points = floatArrayOf(node.x1, node.y1, node.x2, node.y2)
                matrix.mapPoints(points)
                return PathNode.ReflectiveCurveTo(points[0], points[1], points[2], points[3])
            }
            if (node is PathNode.RelativeQuadTo) {
                val points = floatArrayOf(node.dx1, node.dy1, node.dx2, node.dy2)
                matrix.mapPoints(points)
                return PathNode.RelativeQuadTo(points[0], points[1], points[2], points[3])
            }
            if (node is PathNode.QuadTo) {
                val points = floatArrayOf(node.x1, node.y1, node.x2, node.y2)
                matrix.mapPoints(points)
                return PathNode.QuadTo(points[0], points[1], points[2], points[3])
            }
            if (node is PathNode.ReflectiveQuadTo) {
                val points = floatArrayOf(node.x, node.y)
                matrix.mapPoints(points)
                return PathNode.ReflectiveQuadTo(points[0], points[1])
            }
            if (node is PathNode.RelativeReflectiveQuadTo) {
                val points = floatArrayOf(node.dx, node.dy)
                matrix.mapPoints(points)
                return PathNode.RelativeReflectiveQuadTo(points[0], points[1])
            }
            if (node is PathNode.RelativeArcTo) {
                val points = floatArrayOf(node.arcStartDx, node.arcStartDy)
                matrix.mapPoints(points)
                return PathNode.RelativeArcTo(node.horizontalEllipseRadius, node.verticalEllipseRadius, node.theta, node.isMoreThanHalf, node.isPositiveArc, points[0], points[1])
            }
            // Any node kind not handled above ends here with NoWhenBranchMatchedException.
            if (node !is PathNode.ArcTo) {
                throw NoWhenBranchMatchedException()
            }
            val points = floatArrayOf(node.arcStartX, node.arcStartY)
            matrix.mapPoints(points)
            return PathNode.ArcTo(node.horizontalEllipseRadius, node.verticalEllipseRadius, node.theta, node.isMoreThanHalf, node.isPositiveArc, points[0], points[1])
        }

        @JvmStatic
        fun appendNamePart(builder: StringBuilder, part: RDN, lookup: Hashtable<*, *>) {
            // A multi-valued part joins its type=value pairs with '+', for example CN=a+OU=b; a
            // single-valued part writes its first pair, and a part with no pairs writes nothing.
            val length = part.size()
            var first = true
            if (length > 1) {
                val pairs = part.getTypesAndValues()
                for (i in 0 until pairs.size) {
                    if (first) {
                        first = false
                    } else {
                        builder.append('+')
                    }
                    appendTypeAndValue(builder, pairs[i], lookup)
                }
            } else {
                val pair = part.getFirst()
                if (pair != null) {
                    appendTypeAndValue(builder, pair, lookup)
                }
            }
        }

        @JvmStatic
        fun appendTypeAndValue(builder: StringBuilder, pair: AttributeTypeAndValue, lookup: Hashtable<*, *>) {
            val symbol = lookup[pair.type] as String?
            builder.append(if (symbol == null) pair.type.getId() else symbol)
            builder.append('=')
            builder.append(escapeValue(pair.value))
        }

        /**
         * Blends field by field with lerp, so fraction 0 reproduces start's numbers and 1
         * reproduces end's; a Close pair returns the Close object.
         */
        @JvmStatic
        fun interpolate(start: PathNode, end: PathNode, fraction: Float): PathNode {
            // Both nodes must be the same kind, otherwise the call throws. Fields f and g of the
            // two arc kinds switch from start to end at fraction 0.5 rather than being
            // interpolated, and the ArcTo pair yields a RelativeArcTo.
            if (start is PathNode.Close && end is PathNode.Close) {
                return PathNode.Close
            }
            if (start is PathNode.RelativeMoveTo && end is PathNode.RelativeMoveTo) {
                return PathNode.RelativeMoveTo(lerp(start.dx, end.dx, fraction), lerp(start.dy, end.dy, fraction))
            }
            if (start is PathNode.MoveTo && end is PathNode.MoveTo) {
                return PathNode.MoveTo(lerp(start.x, end.x, fraction), lerp(start.y, end.y, fraction))
            }
            if (start is PathNode.RelativeLineTo && end is PathNode.RelativeLineTo) {
                return PathNode.RelativeLineTo(lerp(start.dx, end.dx, fraction), lerp(start.dy, end.dy, fraction))
            }
            if (start is PathNode.LineTo && end is PathNode.LineTo) {
                return PathNode.LineTo(lerp(start.x, end.x, fraction), lerp(start.y, end.y, fraction))
            }
            if (start is PathNode.RelativeHorizontalTo && end is PathNode.RelativeHorizontalTo) {
                return PathNode.RelativeHorizontalTo(lerp(start.dx, end.dx, fraction))
            }
            if (start is PathNode.HorizontalTo && end is PathNode.HorizontalTo) {
                return PathNode.HorizontalTo(lerp(start.x, end.x, fraction))
            }
            if (start is PathNode.RelativeVerticalTo && end is PathNode.RelativeVerticalTo) {
                return PathNode.RelativeVerticalTo(lerp(start.dy, end.dy, fraction))
            }
            if (start is PathNode.VerticalTo && end is PathNode.VerticalTo) {
                return PathNode.VerticalTo(lerp(start.y, end.y, fraction))
            }
            if (start is PathNode.RelativeCurveTo && end is PathNode.RelativeCurveTo) {
                return PathNode.RelativeCurveTo(lerp(start.dx1, end.dx1, fraction), lerp(start.dy1, end.dy1, fraction),
                        lerp(start.dx2, end.dx2, fraction), lerp(start.dy2, end.dy2, fraction), lerp(start.dx3, end.dx3, fraction),
                        lerp(start.dy3, end.dy3, fraction))
            }
            if (start is PathNode.CurveTo && end is PathNode.CurveTo) {
                return PathNode.CurveTo(lerp(start.x1, end.x1, fraction), lerp(start.y1, end.y1, fraction),
                        lerp(start.x2, end.x2, fraction), lerp(start.y2, end.y2, fraction), lerp(start.x3, end.x3, fraction),
                        lerp(start.y3, end.y3, fraction))
            }
            if (start is PathNode.RelativeReflectiveCurveTo && end is PathNode.RelativeReflectiveCurveTo) {
                return PathNode.RelativeReflectiveCurveTo(lerp(start.dx1, end.dx1, fraction), lerp(start.dy1, end.dy1, fraction),
                        lerp(start.dx2, end.dx2, fraction), lerp(start.dy2, end.dy2, fraction))
            }
            if (start is PathNode.ReflectiveCurveTo && end is PathNode.ReflectiveCurveTo) {
                return PathNode.ReflectiveCurveTo(lerp(start.x1, end.x1, fraction), lerp(start.y1, end.y1, fraction),
                        lerp(start.x2, end.x2, fraction), lerp(start.y2, end.y2, fraction))
            }
            if (start is PathNode.RelativeQuadTo && end is PathNode.RelativeQuadTo) {
                return PathNode.RelativeQuadTo(lerp(start.dx1, end.dx1, fraction), lerp(start.dy1, end.dy1, fraction),
                        lerp(start.dx2, end.dx2, fraction), lerp(start.dy2, end.dy2, fraction))
            }
            if (start is PathNode.QuadTo && end is PathNode.QuadTo) {
                return PathNode.QuadTo(lerp(start.x1, end.x1, fraction), lerp(start.y1, end.y1, fraction),
                        lerp(start.x2, end.x2, fraction), lerp(start.y2, end.y2, fraction))
            }
            if (start is PathNode.RelativeReflectiveQuadTo && end is PathNode.RelativeReflectiveQuadTo) {
                return PathNode.RelativeReflectiveQuadTo(lerp(start.dx, end.dx, fraction), lerp(start.dy, end.dy, fraction))
            }
            if (start is PathNode.ReflectiveQuadTo && end is PathNode.ReflectiveQuadTo) {
                return PathNode.ReflectiveQuadTo(lerp(start.x, end.x, fraction), lerp(start.y, end.y, fraction))
            }
            if (start is PathNode.RelativeArcTo && end is PathNode.RelativeArcTo) {
                // The flag choice uses fraction below 0.5, so a fraction of exactly 0.5 already
                // takes end's flags.
                val fraction64 = fraction.toDouble()
                return PathNode.RelativeArcTo(lerp(start.horizontalEllipseRadius, end.horizontalEllipseRadius, fraction), lerp(start.verticalEllipseRadius, end.verticalEllipseRadius, fraction),
                        lerp(start.theta, end.theta, fraction), if (fraction64 < 0.5) start.isMoreThanHalf else end.isMoreThanHalf,
                        if (fraction64 < 0.5) start.isPositiveArc else end.isPositiveArc, lerp(start.arcStartDx, end.arcStartDx, fraction),
                        lerp(start.arcStartDy, end.arcStartDy, fraction))
            }
            // Reached by mismatched kinds such as MoveTo with LineTo; the message names both
            // nodes.
            if (start !is PathNode.ArcTo || end !is PathNode.ArcTo) {
                throw UnsupportedOperationException("pathNodeType is different between " + start + " and " + end)
            }
            val fraction64 = fraction.toDouble()
            return PathNode.RelativeArcTo(lerp(start.horizontalEllipseRadius, end.horizontalEllipseRadius, fraction), lerp(start.verticalEllipseRadius, end.verticalEllipseRadius, fraction), lerp(start.theta, end.theta, fraction),
                    if (fraction64 < 0.5) start.isMoreThanHalf else end.isMoreThanHalf, if (fraction64 < 0.5) start.isPositiveArc else end.isPositiveArc,
                    lerp(start.arcStartX, end.arcStartX, fraction), lerp(start.arcStartY, end.arcStartY, fraction))
        }

        /** Lower-cased, whitespace-normalized form of an attribute value, used for name comparison. */
        @JvmStatic
        fun canonicalize(value: ASN1Encodable): String {
            // escapeValue yields a leading '#' only for hex-encoded values, because text that
            // starts with '#' comes back as "\#..."; those hex values are decoded to an ASN.1
            // object and, when it is a string type, compared by its text.
            var text = escapeValue(value)
            val length = text.length
            var index = 1
            if (length > 0 && text[0] == '#') {
                val primitive: ASN1Primitive
                try {
                    // Hex starts after the '#'; a decoding failure reported as IOException becomes
                    // IllegalStateException.
                    primitive = ASN1Primitive.fromByteArray(Hex.decodeStrict(text, 1, text.length - 1))
                } catch (e: IOException) {
                    throw IllegalStateException("unknown encoding in name: $e")
                }
                if (primitive is ASN1String) {
                    text = primitive.getString()
                }
            }
            // Lower-casing comes before trimming, so escaped spaces are still in the "\ " form
            // that escapeValue produces.
            var lower = Strings.toLowerCase(text)
            val lowerLength = lower.length
            // Strings shorter than two chars cannot hold an escaped space and are returned as they
            // are, the empty string included.
            if (lowerLength < 2) {
                return lower
            }
            val last = lowerLength - 1
            var start = 0
            // Skips leading "\ " pairs while start stays below last, then drops trailing pairs
            // while end stays above start + 1. escapeValue of " Foo  Bar " is "\ Foo  Bar\ ",
            // which lower-cases and trims to "foo  bar".
            while (start < last && lower[start] == '\\' && lower[start + 1] == ' ') {
                start += 2
            }
            val minEnd = start + 1
            var end = last
            while (end > minEnd && lower[end - 1] == '\\' && lower[end] == ' ') {
                end -= 2
            }
            if (start > 0 || end < last) {
                lower = lower.substring(start, end + 1)
            }
            // Only runs of spaces are collapsed, each to one space, so "foo  bar" becomes "foo
            // bar"; text without a double space returns here without copying.
            if (lower.indexOf("  ") < 0) {
                return lower
            }
            val builder = StringBuilder()
            var previous = lower[0]
            builder.append(previous)
            // index starts at 1 because the first char was appended before the loop.
            while (index < lower.length) {
                val current = lower[index]
                if (previous != ' ' || current != ' ') {
                    builder.append(current)
                    previous = current
                }
                index++
            }
            return builder.toString()
        }

        @JvmStatic
        fun trimLength(len: Int, f: IntArray, g: IntArray): Int {
            // Shrinks len by one when both top limbs are pure sign (0 or -1) and len is at least
            // 2, folding the top limb into bits 30 and 31 of the limb below so the value is
            // unchanged. ((x shr 31) xor x) is zero only for 0 and -1, and (next shr 31) is
            // nonzero when len is below 2. A top limb of 0 in f and -1 in g with len 5 returns 4.
            var length = len
            val top = length - 1
            val fTop = f[top]
            val gTop = g[top]
            val next = length - 2
            if (((next shr 31) or ((fTop shr 31) xor fTop) or ((gTop shr 31) xor gTop)) == 0) {
                f[next] = (fTop shl 30) or f[next]
                g[next] = g[next] or (gTop shl 30)
                length--
            }
            return length
        }

        @JvmStatic
        fun modularInverseOrThrow(modulus: IntArray, value: IntArray, result: IntArray) {
            // Turns modularInverse's 0 result into ArithmeticException; result has already been
            // written when the check runs.
            if (modularInverse(modulus, value, result) == 0) {
                throw ArithmeticException("Inverse does not exist.")
            }
        }

        @JvmStatic
        fun updateInt(value: Int, digest: org.bouncycastle.crypto.Digest) {
            // Feeds value as four bytes, most significant first: 0x01020304 gives 01, 02, 03, 04.
            digest.update((value ushr 24).toByte())
            digest.update((value ushr 16).toByte())
            digest.update((value ushr 8).toByte())
            digest.update(value.toByte())
        }

        /** Converts 30-bit limbs back to 32-bit words. */
        @JvmStatic
        fun decode30(bits: Int, source: IntArray, result: IntArray) {
            // Reassembles little-endian 30-bit limbs into 32-bit words, low word first, pulling in
            // limbs until at least 32 bits, or the remaining count, are buffered. Limbs are OR-ed
            // in after sign extension, so every limb must be non-negative. For bits 64 it reads
            // three limbs and writes two words.
            var remaining = bits
            var available = 0
            var data = 0L
            var sourceIndex = 0
            var resultIndex = 0
            while (remaining > 0) {
                while (available < Math.min(32, remaining)) {
                    data = data or (source[sourceIndex].toLong() shl available)
                    available += 30
                    sourceIndex++
                }
                result[resultIndex] = data.toInt()
                data = data ushr 32
                available -= 32
                remaining -= 32
                resultIndex++
            }
        }

        @JvmStatic
        fun updateCoefficients(len: Int, d: IntArray, e: IntArray, t: IntArray, mInv32: Int, m: IntArray) {
            // Replaces d with (u*d + v*e)/2^30 and e with (q*d + r*e)/2^30 modulo m, adding a
            // multiple of m to each so the low 30 bits are zero before the shift. md and me depend
            // on the signs of d and e and are folded into that multiple.
            val u = t[0]
            val v = t[1]
            val q = t[2]
            val r = t[3]
            val last = len - 1
            val sd = d[last] shr 31
            val se = e[last] shr 31
            val md = (u and sd) + (v and se)
            val me = (sd and q) + (se and r)
            val firstM = m[0]
            val firstD = d[0]
            val firstE = e[0]
            val uL = u.toLong()
            val firstDL = firstD.toLong()
            val vL = v.toLong()
            val firstEL = firstE.toLong()
            val cd = vL * firstEL + uL * firstDL
            val qL = q.toLong()
            val rL = r.toLong()
            val ce = rL * firstEL + firstDL * qL
            val firstML = firstM.toLong()
            // adjustD is congruent to -cd*mInv32 mod 2^30, and m[0]*mInv32 is 1 mod 2^32, so cd +
            // m[0]*adjustD has 30 zero low bits and the shift right by 30 drops nothing; adjustE
            // does the same for e.
            val adjustD = (md - ((cd.toInt() * mInv32 + md) and 0x3fffffff)).toLong()
            val adjustE = (me - ((ce.toInt() * mInv32 + me) and 0x3fffffff)).toLong()
            var carryD = (firstML * adjustD + cd) shr 30
            var carryE = (firstML * adjustE + ce) shr 30
            // Each output limb lands one index lower, at i - 1, which performs the division by
            // 2^30; the final carries become the new top limbs.
            for (i in 1 until len) {
                val mi = m[i]
                val di = d[i]
                val ei = e[i]
                val diL = di.toLong()
                val eiL = ei.toLong()
                val miL = mi.toLong()
                val nextD = (miL * adjustD + vL * eiL + uL * diL + carryD)
                val nextE = (miL * adjustE + eiL * rL + qL * diL + carryE)
                val target = i - 1
                d[target] = nextD.toInt() and 0x3fffffff
                carryD = nextD shr 30
                e[target] = nextE.toInt() and 0x3fffffff
                carryE = nextE shr 30
            }
            d[last] = carryD.toInt()
            e[last] = carryE.toInt()
        }

        @JvmStatic
        fun deleteFile(path: String?) {
            // Null, empty and nonexistent paths are ignored silently; a failed delete, which
            // File.delete reports for a non-empty directory among other cases, only logs a
            // warning.
            if (path != null && path.length != 0) {
                val file = File(path)
                if (file.exists() && !file.delete()) {
                    PLog.w("androidx.window.area.f", PLog.LogCategory.IO, "Failed to delete file/folder")
                }
            }
        }

        @JvmStatic
        fun updateValues(len: Int, f: IntArray, g: IntArray, t: IntArray) {
            // Replaces f with (u*f + v*g)/2^30 and g with (q*f + r*g)/2^30 over len limbs, writing
            // each limb one index lower. No multiple of anything is added here; limb 0 only feeds
            // its carry upward.
            val u = t[0]
            val v = t[1]
            val q = t[2]
            val r = t[3]
            val firstF = f[0]
            val firstG = g[0]
            val uL = u.toLong()
            val firstFL = firstF.toLong()
            val vL = v.toLong()
            val firstGL = firstG.toLong()
            val qL = q.toLong()
            val rL = r.toLong()
            var carryG = (firstGL * rL + firstFL * qL) shr 30
            var carryF = (vL * firstGL + uL * firstFL) shr 30
            for (i in 1 until len) {
                val fi = f[i]
                val gi = g[i]
                val fiL = fi.toLong()
                val giL = gi.toLong()
                val nextF = (vL * giL + uL * fiL + carryF)
                val nextG = (rL * giL + qL * fiL + carryG)
                val target = i - 1
                f[target] = nextF.toInt() and 0x3fffffff
                carryF = nextF shr 30
                g[target] = nextG.toInt() and 0x3fffffff
                carryG = nextG shr 30
            }
            val last = len - 1
            f[last] = carryF.toInt()
            g[last] = carryG.toInt()
        }

        @JvmStatic
        fun div(offset: Long, divisor: Float): Long {
            // Divides both components by divisor; a zero divisor follows float rules and gives
            // infinities or NaN instead of throwing.
            return androidx.compose.ui.util.packFloats(getX(offset) / divisor, getY(offset) / divisor)
        }

        /** Escapes an attribute value for its string form; values without a string form are written as #hex. */
        @JvmStatic
        fun escapeValue(value: ASN1Encodable): String {
            val builder = StringBuilder()
            val isText = value is ASN1String
            var index = 0
            // Text other than ASN1UniversalString is written as its string. Everything else is
            // written as '#' followed by hex of the encoded form, and that '#' is left unescaped.
            if (isText && value !is ASN1UniversalString) {
                val text = (value as ASN1String).getString()
                // A text value that itself starts with '#' gets a backslash, so "#abc" is held as
                // "\#abc" and cannot be mistaken for the hex form.
                if (text.length > 0 && text[0] == '#') {
                    builder.append('\\')
                }
                builder.append(text)
            } else {
                try {
                    builder.append('#')
                    // An ASN.1 INTEGER 5 encodes as 02 01 05 and is written as "#020105".
                    val bytes = value.toASN1Primitive().getEncoded(ASN1Encoding.DER)
                    builder.append(Hex.toHexString(bytes, 0, bytes.size))
                } catch (e: IOException) {
                    throw IllegalArgumentException("Other value has no encoded form")
                }
            }
            // hashEscaped marks the "\#" prefix from above so the copy loop starts after it rather
            // than escaping that backslash again.
            val length = builder.length
            var hashEscaped: Int
            if (length >= 2 && builder[0] == '\\') {
                hashEscaped = 1
                if (builder[1] != '#') {
                    hashEscaped = 0
                }
            } else {
                hashEscaped = 0
            }
            // firstNonSpace and lastNonSpace bound the run whose spaces stay unescaped; for an
            // all-space string they cross at length and -1, so every space is escaped and "  "
            // becomes "\ \ ".
            var firstNonSpace = 0
            while (firstNonSpace < length && builder[firstNonSpace] == ' ') {
                firstNonSpace++
            }
            var lastNonSpace = length - 1
            while (lastNonSpace >= 0 && builder[lastNonSpace] == ' ') {
                lastNonSpace--
            }
            val result = StringBuilder(length + 16)
            if (hashEscaped != 0) {
                result.append("\\#")
                index = 2
            }
            // Escapes '"', '\\', '+', ',', ';', '<', '=' and '>' anywhere, leading spaces unless
            // the value began with "\#", and trailing spaces always; interior spaces and all other
            // chars are copied unchanged. "a+b " becomes "a\+b\ ".
            while (index < length) {
                val current = builder[index]
                if (current != ' ') {
                    if (current != '"' && current != '\\' && current != '+' && current != ',') {
                        when (current) {
                            ';', '<', '=', '>' -> result.append('\\')
                            else -> {
                            }
                        }
                    } else {
                        result.append('\\')
                    }
                } else if (hashEscaped == 0 && index < firstNonSpace || index > lastNonSpace) {
                    result.append('\\')
                }
                result.append(current)
                index++
            }
            return result.toString()
        }

        /** Runs up to 30 variable-time division steps and stores the transition matrix in [t]. */
        @JvmStatic
        fun computeSteps(initialEta: Int, initialF: Int, initialG: Int, t: IntArray): Int {
            // Skips whole runs of zero bits in g at once and cancels several low bits of g per
            // iteration until 30 steps are used; u, v, q, r start as the identity and, after the
            // 30 steps, give the transform scaled by 2^30 that the update functions divide out.
            var eta = initialEta
            var f = initialF
            var g = initialG
            var stepsLeft = 30
            var u = 1
            var r = 1
            var v = 0
            var q = 0
            while (true) {
                // OR-ing in -1 shl stepsLeft caps the zero count at stepsLeft, so a g of 0 uses up
                // exactly the remaining steps instead of counting 32.
                val zeros = Integer.numberOfTrailingZeros((-1 shl stepsLeft) or g)
                var shifted = g shr zeros
                // Shifting g right is recorded by shifting the f row (u, v) left rather than
                // halving q and r, which keeps all four entries integral.
                u = u shl zeros
                v = v shl zeros
                eta -= zeros
                stepsLeft -= zeros
                // The only exit; because the zero count is capped, stepsLeft reaches exactly 0, so
                // every call consumes 30 steps.
                if (stepsLeft <= 0) {
                    t[0] = u
                    t[1] = v
                    t[2] = q
                    t[3] = r
                    return eta
                }
                val w: Int
                // With eta at or below 0, f takes the odd g, g takes -f and the matrix rows swap
                // with one negated. w is a multiplier chosen so that g + f*w gains low zero bits:
                // up to 6 bits in this branch and 4 in the other, further masked to min(eta,
                // stepsLeft) bits, since -1 ushr (32 - k) keeps the low k bits, 7 for k = 3.
                if (eta <= 0) {
                    eta = 2 - eta
                    val negF = -f
                    w = ((-1 ushr (32 - (if (eta > stepsLeft) stepsLeft else eta))) and 0x3f) and
                            ((shifted * shifted - 2) * (shifted * negF))
                    f = shifted
                    shifted = negF
                    val previousQ = q
                    q = -u
                    u = previousQ
                    val previousR = r
                    r = -v
                    v = previousR
                } else {
                    w = ((-1 ushr (32 - (if (eta > stepsLeft) stepsLeft else eta))) and 0xf) and
                            (((((f + 1) and 4) shl 1) + f) * -shifted)
                }
                // q and r add w times the f row, mirroring g = shifted + f*w so t keeps describing
                // the combined transform.
                g = shifted + f * w
                q += u * w
                r += w * v
            }
        }

        @JvmStatic
        fun dot(offset: Long, other: Long): Float {
            // Dot product of two packed offsets: (1, 2)·(3, 4) = 3 + 8 = 11.
            val x = getX(offset)
            val productX = getX(other) * x
            val y = getY(offset)
            return getY(other) * y + productX
        }

        /** Splits 32-bit words into 30-bit limbs. */
        @JvmStatic
        fun encode30(bits: Int, source: IntArray, result: IntArray) {
            // Splits 32-bit words, low word first, into 30-bit limbs, loading a word whenever
            // fewer bits than needed are buffered; masking with 0xffffffffL stops a word's sign
            // from spreading into the buffer. For bits 64 the passes load word 0, then word 1
            // shifted by 2, and emit limbs of 30, 30 and 4 bits; result needs (bits + 29) / 30
            // slots.
            var remaining = bits
            var available = 0
            var data = 0L
            var sourceIndex = 0
            var resultIndex = 0
            while (remaining > 0) {
                if (available < Math.min(30, remaining)) {
                    data = data or ((source[sourceIndex].toLong() and 0xffffffffL) shl available)
                    available += 32
                    sourceIndex++
                }
                val nextIndex = resultIndex + 1
                result[resultIndex] = data.toInt() and 0x3fffffff
                data = data ushr 30
                available -= 30
                remaining -= 30
                resultIndex = nextIndex
            }
        }

        @JvmStatic
        fun isEqualTo(len: Int, value: Int, x: IntArray): Boolean {
            // True when x[0] equals value and limbs 1 until len are all zero; the inverse code
            // uses it as the g == 0 and f == 1 tests, and len must be at least 1.
            var diff = value xor x[0]
            if (diff == 0) {
                for (i in 1 until len) {
                    diff = diff or x[i]
                }
                if (diff == 0) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun loadRotatedBitmap(context: Context?, maxWidth: Int, path: String?): Bitmap? {
            // A null context returns null at once, with no toast or log.
            if (context == null) {
                return null
            }
            val bitmap: Bitmap? = if (path != null) {
                try {
                    // maxWidth of 0 or less falls back to 800. Any exception here, including one
                    // from building the options, shows the load-failure toast, logs the path and
                    // returns null.
                    BitmapFactory.decodeFile(path, if (maxWidth > 0) getSampledOptions(maxWidth, path) else getSampledOptions(800, path))
                } catch (e: Exception) {
                    showLoadFailureToast(context)
                    PLog.e("androidx.window.area.f", PLog.LogCategory.IO,
                            "Could not find the file :[" + path + "]")
                    e.printStackTrace()
                    return null
                }
            } else {
                null
            }
            // The bitmap is redrawn rotated by the file's EXIF angle with filtering on; for angle
            // 0 createBitmap may hand back the source itself. A null path or null decode result
            // falls through to the same toast with a different log line.
            if (bitmap != null) {
                val degrees = getDegreeOfPath(path)
                val matrix = Matrix()
                matrix.postRotate(degrees)
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            showLoadFailureToast(context)
            PLog.e("androidx.window.area.f", PLog.LogCategory.IO,
                    "Selected bitmap is null. Unable to initialize CropImageView.")
            return null
        }

        @JvmStatic
        fun getSampledOptions(maxWidth: Int, path: String?): BitmapFactory.Options {
            // Two-pass setup: a bounds-only decode fills outWidth and outHeight, then inSampleSize
            // is set only when the image is wider than maxWidth, with the target height scaled to
            // keep the aspect ratio, so 4000 x 3000 with maxWidth 800 asks for 800 x 600.
            // inJustDecodeBounds is reset so the caller's next decode returns pixels.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            if (path != null) {
                BitmapFactory.decodeFile(path, options)
            }
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            if (outWidth > maxWidth) {
                options.inSampleSize = Utility.calculateInSampleSize(options, maxWidth,
                        (outHeight.toDouble() / outWidth * maxWidth).toInt())
            }
            options.inJustDecodeBounds = false
            return options
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getSampledOptionsFromUri(resolver: ContentResolver, uri: Uri, maxWidth: Int): BitmapFactory.Options? {
            // Same sizing as getSampledOptions, read from a content Uri whose stream is closed
            // after the bounds pass, so the caller must open a fresh stream for the real decode.
            // Returns null when the resolver gives no stream or the bounds decode yields a
            // non-positive width or height; an IOException from opening the Uri propagates.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            val stream = resolver.openInputStream(uri)
            if (stream != null) {
                stream.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
                val outWidth = options.outWidth
                if (outWidth > 0) {
                    val outHeight = options.outHeight
                    if (outHeight > 0) {
                        if (outWidth > maxWidth) {
                            options.inSampleSize = Utility.calculateInSampleSize(options, maxWidth,
                                    (outHeight.toDouble() / outWidth * maxWidth).toInt())
                        }
                        options.inJustDecodeBounds = false
                        return options
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun createFile(name: String?): String? {
            // Builds a File from FileManager.externalCacheDir and name and returns its path as
            // given by Uri.fromFile. An existing directory yields null, an existing file is reused
            // with its contents left as they are, and a new file that createNewFile refuses yields
            // null.
            val file = File(androidx.compose.foundation.draganddrop.InlineHelpers.concat2(FileManager.externalCacheDir, name))
            if (file.exists()) {
                if (file.isDirectory) {
                    return null
                }
            } else {
                try {
                    if (!file.createNewFile()) {
                        return null
                    }
                } catch (e: IOException) {
                    // The path is still returned when creating the file fails.
                }
            }
            return Uri.fromFile(file).path
        }

        @JvmStatic
        fun getDegreeOfPath(path: String?): Float {
            // A null path logs and returns 0, and an IOException while reading EXIF prints its
            // stack trace and returns 0, so callers get no rotation rather than an exception for
            // those cases.
            if (path == null) {
                PLog.e("androidx.window.area.f", PLog.LogCategory.COMMON,
                        "[getDegreeOfPath] The path is null...")
                return 0.0f
            }
            try {
                return getRotationDegrees(ExifInterface(path))
            } catch (e: IOException) {
                e.printStackTrace()
                return 0.0f
            }
        }

        @JvmStatic
        fun normalize(offset: Long): Long {
            // Scales the vector to length 1: (3, 4) has length 5 and becomes (0.6, 0.8). The
            // !(length > 0) test also rejects a NaN length, so a vector with a NaN component
            // throws like a zero vector.
            val x = getX(offset)
            val xSquared = getX(offset) * x
            val y = getY(offset)
            val length = Math.sqrt((getY(offset) * y + xSquared).toDouble()).toFloat()
            if (!(length > 0.0f)) {
                throw IllegalArgumentException("Can't get the direction of a 0-length vector")
            }
            return div(offset, length)
        }
    }

}
