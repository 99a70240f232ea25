package androidx.window.area

import android.content.ContentResolver
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.Spannable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.InputDevice
import android.widget.Toast

import androidx.compose.ui.graphics.b0_2
import androidx.compose.ui.graphics.vector.g_2
import androidx.compose.ui.graphics.vector.h_2
import androidx.compose.ui.graphics.vector.i_2
import androidx.compose.ui.graphics.vector.j
import androidx.compose.ui.graphics.vector.k_2
import androidx.compose.ui.graphics.vector.l_2
import androidx.compose.ui.graphics.vector.m_2
import androidx.compose.ui.graphics.vector.n_2
import androidx.compose.ui.graphics.vector.o_2
import androidx.compose.ui.graphics.vector.p_2
import androidx.compose.ui.graphics.vector.q_2
import androidx.compose.ui.graphics.vector.r_2
import androidx.compose.ui.graphics.vector.s_2
import androidx.compose.ui.graphics.vector.t_2
import androidx.compose.ui.graphics.vector.u_2
import androidx.compose.ui.graphics.vector.v_2
import androidx.compose.ui.graphics.vector.w_2
import androidx.compose.ui.graphics.vector.x_2
import androidx.compose.ui.graphics.vector.y_2
import androidx.compose.ui.graphics.vector.z_2
import androidx.work.ExistingWorkPolicy

import asn1.Asn1Primitive
import asn1.Asn1Text
import asn1.Asn1UniversalText
import asn1.Asn1Value
import asn1.ObjectIdentifier

import codec.HexCodec

import com.google.common.base.Preconditions
import com.sec.penup.R
import com.sec.penup.common.tools.PathConstants
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.CollectionController
import com.sec.penup.internal.tool.BitmapTool
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaContextHolder

import ecutil.EcConversions

import exif.ExifReader

import functions.ScopeBlock

import helpers.CommonHelper

import intl.TextLocale
import intl.TextLocaleList

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.spec.ECParameterSpec
import java.util.Hashtable
import java.util.Locale

import kotlin.NoWhenBranchMatchedException

import listeners.DialogListener

import params.CurveDefinition
import params.CurveParameters
import params.CurvePoint

import serialization.ValueSerializer

import serializers.OptionalSerializer

import spec.NamedCurveSpec

import taskexecutor.WorkTaskExecutor

import tasks.DispatchRunnable

import unit.ScreenDensity
import unit.TextUnitTypes
import unit.TextUnitValues

import utils.MiscUtils

import x500.NamePart
import x500.TypeAndValue

abstract class f_2 {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmField
        var collectionController: CollectionController? = null

        @JvmStatic
        fun toCurveParameters(spec: ECParameterSpec?, compressed: Boolean): CurveParameters {
            // Named curves are stored by OID. If no OID is known, the curve name itself is used as
            // the identifier.
            if (spec is NamedCurveSpec) {
                val name = spec.name
                val oid = CommonHelper.findCurveOid(name)
                val identifier = if (oid == null) ObjectIdentifier(name) else oid
                return CurveParameters(identifier)
            }
            // A null spec gives default-constructed parameters. Any other spec is written out
            // explicitly with its curve, generator, order, cofactor and seed.
            if (spec == null) {
                return CurveParameters()
            }
            val curve = EcConversions.convertCurve(spec.curve)
            val definition = CurveDefinition(curve, CurvePoint(EcConversions.convertPoint(curve, spec.generator), compressed),
                    spec.order, BigInteger.valueOf(spec.cofactor.toLong()), spec.curve.seed)
            return CurveParameters(definition)
        }

        @JvmStatic
        fun getSemPlatformInt(): Int {
            val field = CommonHelper.getField(Build.VERSION::class.java, "SEM_PLATFORM_INT")
            // Reflective lookup. It gives -1 when the field is absent or does not hold an Int.
            if (field != null && CommonHelper.getFieldValue(null, field) is Int) {
                return CommonHelper.getFieldValue(null, field) as Int
            }
            return -1
        }

        @JvmStatic
        fun getContextHolder(context: Context): PelsaTiaContextHolder {
            val instances = PelsaTiaContextHolder.instances
            // There is one holder per context, and creation happens under the lock on the shared
            // map, so concurrent callers get the same instance.
            synchronized(instances) {
                var holder = instances[context] as PelsaTiaContextHolder?
                if (holder == null) {
                    holder = PelsaTiaContextHolder()
                    instances[context] = holder
                }
                return holder
            }
        }

        @JvmStatic
        fun nullable(serializer: ValueSerializer): ValueSerializer {
            // A serializer that already accepts null is returned unchanged, so it is never wrapped
            // twice.
            if (serializer.descriptor().isNullable()) {
                return serializer
            }
            return OptionalSerializer(serializer)
        }

        @JvmStatic
        fun getWrappedDatabase(refHolder: androidx.sqlite.db.framework.c_2,
                database: SQLiteDatabase): androidx.sqlite.db.framework.b_2 {
            val wrapped = refHolder.a
            // The existing wrapper is reused only when it wraps this same database. Otherwise a
            // new one replaces it in refHolder.
            if (wrapped != null && wrapped.a_3 == database) {
                return wrapped
            }
            val created = androidx.sqlite.db.framework.b_2(database)
            refHolder.a = created
            return created
        }

        @JvmStatic
        fun getX(packed: Long): Float {
            // Offsets pack x float bits in the upper 32 bits and y in the lower 32.
            return Float.fromBits((packed shr 32).toInt())
        }

        @JvmStatic
        fun getY(packed: Long): Float {
            return Float.fromBits((packed and 0xffffffffL).toInt())
        }

        @JvmStatic
        fun isSourceSupported(device: InputDevice, source: Int): Boolean {
            // All requested source bits must be present, and the device must report a range for
            // axis 0 on that source.
            return (device.sources and source) == source && device.getMotionRange(0, source) != null
        }

        /** Newton iteration for the inverse of an odd value modulo 2^32. */
        @JvmStatic
        fun inverse32(value: Int): Int {
            var inverse = (2 - value * value) * value
            inverse = (2 - value * inverse) * inverse
            inverse = (2 - value * inverse) * inverse
            return (2 - value * inverse) * inverse
        }

        @JvmStatic
        fun sequenceIterator(block: ScopeBlock): kotlin.sequences.h_2 {
            val iterator = kotlin.sequences.h_2()
            iterator.d = CommonHelper.createCoroutine(block, iterator, iterator)
            return iterator
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // This is exact at both ends. For example, lerp(10, 20, 0.25) = 12.5.
            return fraction * stop + (1 - fraction) * start
        }

        @JvmStatic
        fun logWingError(message: String) {
            Log.e("SamsungAnalytics605087", "[LOGWING]" + message)
        }

        @JvmStatic
        fun logWingWarning(message: String) {
            Log.w("SamsungAnalytics605087", "[LOGWING]" + message)
        }

        @JvmStatic
        fun subtract(offset: Long, other: Long): Long {
            return androidx.collection.i_2.a(getX(offset) - getX(other), getY(offset) - getY(other))
        }

        /**
         * Constant-time inverse of [value] modulo the odd [modulus], written to [result].
         * Returns -1 when the inverse exists and 0 otherwise.
         */
        @JvmStatic
        fun modularInverse(modulus: IntArray, value: IntArray, result: IntArray): Int {
            // Bernstein–Yang style inversion over 30-bit signed limbs. The division-step count
            // depends only on the bit length of the modulus, never on the value, so the running
            // time is the same for every input of a given size.
            val length = modulus.size
            val bits = length * 32 - Integer.numberOfLeadingZeros(modulus[length - 1])
            val limbs = (bits + 29) / 30
            val d = IntArray(limbs)
            val e = IntArray(limbs)
            val f = IntArray(limbs)
            val g = IntArray(limbs)
            val m = IntArray(limbs)
            e[0] = 1
            encode30(bits, value, g)
            encode30(bits, modulus, m)
            System.arraycopy(m, 0, f, 0, limbs)
            val mInv32 = inverse32(m[0])
            // Fixed bound on the number of division steps. For example, a 256-bit modulus gives
            // (256*150964 + 99243) >>> 16 = 591, so the loop below runs 20 rounds of 30 steps (600
            // in total) across (256 + 29) / 30 = 9 limbs.
            val maxDivsteps = ((bits * 150964L + 99243L) ushr 16).toInt()
            var delta = 0
            var divsteps = 0
            while (divsteps < maxDivsteps) {
                var f0 = f[0]
                var g0 = g[0]
                var v = 0
                var q = 0
                // u and r start at 2^30 rather than 1. The right shifts of q and r in each step
                // then never drop a set bit, and updateValues and updateCoefficients divide the
                // 2^30 back out by moving every limb down one place.
                var u = 1073741824
                var r = 1073741824
                for (step in 0 until 30) {
                    // c1 is all ones when delta is negative. c2 is all ones when g0 is odd. swap
                    // is set only for non-negative delta with odd g0. Masks stand in for branches
                    // so that timing does not depend on the data.
                    val c1 = delta shr 31
                    val c2 = -(g0 and 1)
                    val x = g0 - ((f0 xor c1) and c2)
                    val y = q - ((u xor c1) and c2)
                    val z = r - ((v xor c1) and c2)
                    val swap = c1.inv() and c2
                    // When swap is set, delta becomes -delta; otherwise it grows by one.
                    delta = (delta xor swap) + 1
                    f0 += x and swap
                    u += y and swap
                    v += swap and z
                    g0 = x shr 1
                    q = y shr 1
                    r = z shr 1
                }
                val t = intArrayOf(u, v, q, r)
                updateCoefficients(limbs, d, e, t, mInv32, m)
                updateValues(limbs, f, g, t)
                divsteps += 30
            }
            val last = limbs - 1
            // The top limb carries the sign and the lower limbs hold 30 bits each. A negative f,
            // which should be ±1 here, is negated limb by limb, and the sign of f is applied to d
            // as well.
            val signF = f[last] shr 31
            var carry = 0
            for (i in 0 until last) {
                val sum = (f[i] xor signF) - signF + carry
                f[i] = sum and 0x3fffffff
                carry = sum shr 30
            }
            f[last] = (f[last] xor signF) - signF + carry
            val signD = d[last] shr 31
            carry = 0
            for (i in 0 until last) {
                val sum = ((d[i] + (m[i] and signD)) xor signF) - signF + carry
                d[i] = sum and 0x3fffffff
                carry = sum shr 30
            }
            d[last] = ((d[last] + (signD and m[last])) xor signF) - signF + carry
            // A second conditional add of the modulus brings d from (-m, m) into [0, m) before it
            // is converted back to 32-bit words.
            val signAdjusted = d[last] shr 31
            carry = 0
            for (i in 0 until last) {
                val sum = d[i] + (m[i] and signAdjusted) + carry
                d[i] = sum and 0x3fffffff
                carry = sum shr 30
            }
            d[last] = d[last] + (signAdjusted and m[last]) + carry
            decode30(bits, d, result)
            var nonOne = f[0] xor 1
            for (i in 1 until limbs) {
                nonOne = nonOne or f[i]
            }
            // isOne has bit 31 set only when nonOne is zero, meaning f equals 1. The same trick on
            // g checks that g reached zero. The shift by 31 turns the combined mask into -1 when
            // the inverse exists and 0 otherwise. A zero value leaves f equal to the modulus, so
            // the result is 0.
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
            val bits = length * 32 - Integer.numberOfLeadingZeros(modulus[top])
            val limbs = (bits + 29) / 30
            var valueBits = 0
            while (top >= 0) {
                val word = value[top]
                if (word != 0) {
                    valueBits = 32 - Integer.numberOfLeadingZeros(word) + top * 32
                    break
                }
                top--
            }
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
            // eta starts at minus the initial bit-length gap between modulus and value, so that
            // early steps favour shrinking g.
            var eta = -divsteps
            val mInv32 = inverse32(m[0])
            // Step limit for the variable-time path. It has a larger constant for moduli under 46
            // bits. When the limit is reached, the method returns without writing result.
            val maxDivsteps = ((bits * 188898L + (if (bits < 46) 308405 else 181188)) ushr 16).toInt()
            var len = limbs
            // Unlike the constant-time version, this loop stops as soon as g is zero, and
            // trimLength drops limbs as f and g shrink.
            while (!isEqualTo(len, 0, g)) {
                if (divsteps >= maxDivsteps) {
                    return
                }
                divsteps += 30
                eta = computeSteps(eta, f[0], g[0], t)
                updateCoefficients(limbs, d, e, t, mInv32, m)
                updateValues(len, f, g, t)
                len = trimLength(len, f, g)
            }
            val signF = f[len - 1] shr 31
            var signD = d[limbs - 1] shr 31
            if (signD < 0) {
                signD = add30(limbs, d, m)
            }
            if (signF < 0) {
                signD = negate30(limbs, d)
                negate30(len, f)
            }
            // result is written only when the final f is 1. Otherwise no inverse exists and result
            // is left unchanged.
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
            // Limbs below the top are kept to 30 bits, and the borrow moves upward. The return
            // value is the top limb shifted by 30, which is -1 when the result is negative.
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
        fun newBlockUserDialog(type: Int, listener: DialogListener?): BlockUserAlertDialogFragment {
            val dialog = BlockUserAlertDialogFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            dialog.arguments = bundle
            dialog.listener = listener
            return dialog
        }

        @JvmStatic
        fun add(offset: Long, other: Long): Long {
            val x = getX(offset)
            val sumX = getX(other) + x
            val y = getY(offset)
            return androidx.collection.i_2.a(sumX, getY(other) + y)
        }

        @JvmStatic
        fun closeGroupsUntil(writer: androidx.compose.runtime.composer.gapbuffer.k_2,
                applier: androidx.compose.runtime.a_2, index: Int) {
            while (true) {
                val parent = writer.v
                if (index > parent && index < writer.u_3 || parent == 0 && index == 0) {
                    return
                }
                writer.M()
                if (writer.y(writer.v)) {
                    applier.o()
                }
                writer.j()
            }
        }

        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun resolveLineHeightInPx(lineHeight: Long, fontSize: Float, density: ScreenDensity): Float {
            val type = TextUnitValues.getType(lineHeight)
            val scale: Float
            // sp
            if (TextUnitTypes.isSame(type, 4294967296L)) {
                if (!(density.getFontScale() > 1.05)) {
                    return density.toPx(lineHeight)
                }
                val fontSizeSp = density.toSp(fontSize)
                scale = TextUnitValues.getValue(lineHeight) / TextUnitValues.getValue(fontSizeSp)
            } else {
                // em
                if (!TextUnitTypes.isSame(type, 8589934592L)) {
                    // Units that are neither sp nor em give NaN.
                    return Float.NaN
                }
                scale = TextUnitValues.getValue(lineHeight)
            }
            return scale * fontSize
        }

        @JvmStatic
        fun saveBitmap(format: Bitmap.CompressFormat, bitmap: Bitmap?, path: String?): Boolean {
            // Null paths, null bitmaps and recycled bitmaps all return false without touching the
            // file system. Quality 100 applies only to lossy formats.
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
            val parameterTypes = arrayOfNulls<Class<*>>(4)
            val intType = Int::class.javaPrimitiveType
            parameterTypes[0] = intType
            parameterTypes[1] = intType
            parameterTypes[2] = intType
            parameterTypes[3] = intType
            val method = CommonHelper.getMethod(Canvas::class.java, "saveUnclippedLayer", parameterTypes)
            // Reflective call. It gives -1 when the method is missing or returns something other
            // than an Int.
            if (method != null) {
                val result = CommonHelper.invokeMethod(canvas, method, left, top, right, bottom)
                if (result is Int) {
                    return result
                }
            }
            return -1
        }

        @JvmStatic
        fun setColor(spannable: Spannable, color: Long, start: Int, end: Int) {
            if (color != 16L) {
                // Flag 33 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and it is used by all spans here.
                spannable.setSpan(ForegroundColorSpan(b0_2.A(color)), start, end, 33)
            }
        }

        @JvmStatic
        fun setFontSize(spannable: Spannable, fontSize: Long, density: ScreenDensity, start: Int, end: Int) {
            val type = TextUnitValues.getType(fontSize)
            if (TextUnitTypes.isSame(type, 4294967296L)) {
                // sp sizes become absolute pixel spans, and em sizes become relative spans. Any
                // other unit adds no span.
                spannable.setSpan(AbsoluteSizeSpan(MiscUtils.roundToInt(density.toPx(fontSize)), false), start, end, 33)
                return
            }
            if (TextUnitTypes.isSame(type, 8589934592L)) {
                spannable.setSpan(RelativeSizeSpan(TextUnitValues.getValue(fontSize)), start, end, 33)
            }
        }

        @JvmStatic
        fun logDebug(message: String) {
            Log.d("SamsungAnalytics605087", message)
        }

        @JvmStatic
        fun setLocaleList(spannable: Spannable, localeList: TextLocaleList?, start: Int, end: Int) {
            // A null list leaves the text without a locale span.
            if (localeList != null) {
                val list = ArrayList<Locale>()
                for (locale in localeList.locales as List<TextLocale>) {
                    list.add(locale.platformLocale)
                }
                val locales = list.toTypedArray()
                spannable.setSpan(LocaleSpan(LocaleList(*locales)), start, end, 33)
            }
        }

        @JvmStatic
        fun logDebugWithTag(tag: String, message: String) {
            logDebug("[" + tag + "] " + message)
        }

        @JvmStatic
        fun showLoadFailureToast(context: Context) {
            val string = context.getString(R.string.error_dialog_failure_to_load, context.getString(R.string.data))
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, string, 0).show()
        }

        @JvmStatic
        fun logError(message: String) {
            Log.e("SamsungAnalytics605087", message)
        }

        @JvmStatic
        fun rethrowIfFatal(e: Throwable) {
            // Only these fatal error types are rethrown. Any other throwable returns normally so
            // the caller can handle it.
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
            // Builds of type "user" skip this log.
            if (Build.TYPE != "user") {
                android.support.v4.media.a_2.D("[DEBUG ONLY] ", message, "SamsungAnalytics605087")
            }
        }

        @JvmStatic
        fun times(offset: Long, factor: Float): Long {
            return androidx.collection.i_2.a(getX(offset) * factor, getY(offset) * factor)
        }

        @JvmStatic
        fun logException(e: Exception) {
            Log.w("SamsungAnalytics605087",
                    "[" + CommonHelper::class.java.simpleName + "] " + e.javaClass.simpleName + " " + e.message)
        }

        @JvmStatic
        fun getRotationDegrees(exif: ExifReader): Float {
            val orientation = exif.getOrientation()
            // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. All other values,
            // mirrored ones included, give 0.
            if (orientation != 3) {
                if (orientation != 6) {
                    if (orientation != 8) {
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
            // This reads the two halves as ints and repacks them as float bits. For example, (3
            // shl 32) or 4 becomes the offset (3.0, 4.0).
            val x = (packed shr 32).toInt().toFloat().toRawBits().toLong()
            return ((packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (x shl 32)
        }

        @JvmStatic
        fun add30(len: Int, x: IntArray, y: IntArray): Int {
            // Same limb layout as negate30. The returned top limb shifted by 30 tells the caller
            // whether the sum is still negative.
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
        fun transform(node: z_2, matrix: Matrix): z_2 {
            if (node is h_2) {
                return node
            }
            if (node is t_2) {
                val points = floatArrayOf(node.c, node.d)
                matrix.mapPoints(points)
                return t_2(points[0], points[1])
            }
            if (node is l_2) {
                val points = floatArrayOf(node.c, node.d)
                matrix.mapPoints(points)
                return t_2(points[0], points[1])
            }
            if (node is s_2) {
                val points = floatArrayOf(node.c, node.d)
                matrix.mapPoints(points)
                return t_2(points[0], points[1])
            }
            if (node is k_2) {
                val points = floatArrayOf(node.c, node.d)
                matrix.mapPoints(points)
                return k_2(points[0], points[1])
            }
            if (node is r_2) {
                val points = floatArrayOf(node.c, 0.0f)
                matrix.mapPoints(points)
                return s_2(points[0], points[1])
            }
            if (node is j) {
                val points = floatArrayOf(node.c, 0.0f)
                matrix.mapPoints(points)
                return k_2(points[0], points[1])
            }
            if (node is x_2) {
                val points = floatArrayOf(0.0f, node.c)
                matrix.mapPoints(points)
                return s_2(points[0], points[1])
            }
            if (node is y_2) {
                val points = floatArrayOf(0.0f, node.c)
                matrix.mapPoints(points)
                return k_2(points[0], points[1])
            }
            if (node is q_2) {
                val points = floatArrayOf(node.c, node.d, node.e, node.f, node.g, node.h)
                matrix.mapPoints(points)
                return q_2(points[0], points[1], points[2], points[3], points[4], points[5])
            }
            if (node is i_2) {
                val points = floatArrayOf(node.c, node.d, node.e, node.f, node.g, node.h)
                matrix.mapPoints(points)
                return i_2(points[0], points[1], points[2], points[3], points[4], points[5])
            }
            if (node is v_2) {
                val points = floatArrayOf(node.c, node.d, node.e, node.f)
                matrix.mapPoints(points)
                return v_2(points[0], points[1], points[2], points[3])
            }
            if (node is n_2) {
                val points = floatArrayOf(node.c, node.d, node.e, node.f)
                matrix.mapPoints(points)
                return n_2(points[0], points[1], points[2], points[3])
            }
            if (node is u_2) {
                val points = floatArrayOf(node.c, node.d, node.e, node.f)
                matrix.mapPoints(points)
                return u_2(points[0], points[1], points[2], points[3])
            }
            if (node is m_2) {
                val points = floatArrayOf(node.c, node.d, node.e, node.f)
                matrix.mapPoints(points)
                return m_2(points[0], points[1], points[2], points[3])
            }
            if (node is o_2) {
                val points = floatArrayOf(node.c, node.d)
                matrix.mapPoints(points)
                return o_2(points[0], points[1])
            }
            if (node is w_2) {
                val points = floatArrayOf(node.c, node.d)
                matrix.mapPoints(points)
                return w_2(points[0], points[1])
            }
            if (node is p_2) {
                val points = floatArrayOf(node.h, node.i)
                matrix.mapPoints(points)
                return p_2(node.c, node.d, node.e, node.f, node.g, points[0], points[1])
            }
            // Any node kind not listed ends here with an exception.
            if (node !is g_2) {
                throw NoWhenBranchMatchedException()
            }
            val points = floatArrayOf(node.h, node.i)
            matrix.mapPoints(points)
            return g_2(node.c, node.d, node.e, node.f, node.g, points[0], points[1])
        }

        @JvmStatic
        fun appendNamePart(builder: StringBuilder, part: NamePart, lookup: Hashtable<*, *>) {
            val length = part.values.elements.size
            var first = true
            // Multi-valued parts are joined with '+'. A part with one or no pair writes at most
            // that single pair.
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
        fun transformOffset(offset: Long, transformer: androidx.work.impl.model.l_2): Long {
            val x = getX(offset)
            val y = getY(offset)
            val points = transformer.b as FloatArray
            points[0] = x
            points[1] = y
            (transformer.c as Matrix).mapPoints(points)
            val packed = androidx.collection.i_2.a(points[0], points[1])
            return androidx.collection.i_2.a(Float.fromBits((packed shr 32).toInt()),
                    Float.fromBits((packed and 0xffffffffL).toInt()))
        }

        @JvmStatic
        fun appendTypeAndValue(builder: StringBuilder, pair: TypeAndValue, lookup: Hashtable<*, *>) {
            // The lookup maps a type to a short symbol. Unknown types fall back to their dotted
            // identifier.
            val symbol = lookup[pair.type] as String?
            builder.append(if (symbol == null) pair.type.getId() else symbol)
            builder.append('=')
            builder.append(escapeValue(pair.value))
        }

        @JvmStatic
        fun interpolate(start: z_2, end: z_2, fraction: Float): z_2 {
            // Both nodes must be the same kind, otherwise the call throws. Fields f and g of the
            // two arc kinds switch from start to end at fraction 0.5 rather than being
            // interpolated, and the g_2 pair yields a p_2.
            if (start is h_2 && end is h_2) {
                return h_2.c
            }
            if (start is t_2 && end is t_2) {
                return t_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction))
            }
            if (start is l_2 && end is l_2) {
                return l_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction))
            }
            if (start is s_2 && end is s_2) {
                return s_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction))
            }
            if (start is k_2 && end is k_2) {
                return k_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction))
            }
            if (start is r_2 && end is r_2) {
                return r_2(lerp(start.c, end.c, fraction))
            }
            if (start is j && end is j) {
                return r_2(lerp(start.c, end.c, fraction))
            }
            if (start is x_2 && end is x_2) {
                return x_2(lerp(start.c, end.c, fraction))
            }
            if (start is y_2 && end is y_2) {
                return y_2(lerp(start.c, end.c, fraction))
            }
            if (start is q_2 && end is q_2) {
                return q_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction),
                        lerp(start.e, end.e, fraction), lerp(start.f, end.f, fraction), lerp(start.g, end.g, fraction),
                        lerp(start.h, end.h, fraction))
            }
            if (start is i_2 && end is i_2) {
                return i_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction),
                        lerp(start.e, end.e, fraction), lerp(start.f, end.f, fraction), lerp(start.g, end.g, fraction),
                        lerp(start.h, end.h, fraction))
            }
            if (start is v_2 && end is v_2) {
                return v_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction),
                        lerp(start.e, end.e, fraction), lerp(start.f, end.f, fraction))
            }
            if (start is n_2 && end is n_2) {
                return n_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction),
                        lerp(start.e, end.e, fraction), lerp(start.f, end.f, fraction))
            }
            if (start is u_2 && end is u_2) {
                return u_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction),
                        lerp(start.e, end.e, fraction), lerp(start.f, end.f, fraction))
            }
            if (start is m_2 && end is m_2) {
                return m_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction),
                        lerp(start.e, end.e, fraction), lerp(start.f, end.f, fraction))
            }
            if (start is w_2 && end is w_2) {
                return w_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction))
            }
            if (start is o_2 && end is o_2) {
                return o_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction))
            }
            if (start is p_2 && end is p_2) {
                val fraction64 = fraction.toDouble()
                return p_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction),
                        lerp(start.e, end.e, fraction), if (fraction64 < 0.5) start.f else end.f,
                        if (fraction64 < 0.5) start.g else end.g, lerp(start.h, end.h, fraction),
                        lerp(start.i, end.i, fraction))
            }
            if (start !is g_2 || end !is g_2) {
                throw UnsupportedOperationException("pathNodeType is different between " + start + " and " + end)
            }
            val fraction64 = fraction.toDouble()
            return p_2(lerp(start.c, end.c, fraction), lerp(start.d, end.d, fraction), lerp(start.e, end.e, fraction),
                    if (fraction64 < 0.5) start.f else end.f, if (fraction64 < 0.5) start.g else end.g,
                    lerp(start.h, end.h, fraction), lerp(start.i, end.i, fraction))
        }

        /** Lower-cased, whitespace-normalized form of an attribute value, used for name comparison. */
        @JvmStatic
        fun canonicalize(value: Asn1Value): String {
            var text = escapeValue(value)
            val length = text.length
            var index = 1
            // A leading '#' marks a hex-encoded value. It is decoded, and text types are replaced
            // by their string. A decode failure becomes an exception instead of a fallback.
            if (length > 0 && text[0] == '#') {
                val primitive: Asn1Primitive
                try {
                    primitive = Asn1Primitive.fromBytes(HexCodec.decode(text.length - 1, text))
                } catch (e: IOException) {
                    throw org.bouncycastle.util.d_2.s("unknown encoding in name", e)
                }
                if (primitive is Asn1Text) {
                    text = primitive.getString()
                }
            }
            var lower = org.bouncycastle.util.h_2.c(text)
            val lowerLength = lower.length
            if (lowerLength < 2) {
                return lower
            }
            val last = lowerLength - 1
            var start = 0
            // Escaped spaces ("\\ ") are stripped from both ends, and runs of spaces inside are
            // collapsed to one. For example, "\\ ab  c\\ " becomes "ab c".
            while (start < last && lower[start] == '\\' && lower[start + 1] == ' ') {
                start += 2
            }
            // minEnd keeps at least one character after the leading strip.
            val minEnd = start + 1
            var end = last
            while (end > minEnd && lower[end - 1] == '\\' && lower[end] == ' ') {
                end -= 2
            }
            if (start > 0 || end < last) {
                lower = lower.substring(start, end + 1)
            }
            if (lower.indexOf("  ") < 0) {
                return lower
            }
            val builder = StringBuilder()
            var previous = lower[0]
            builder.append(previous)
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
            var length = len
            val top = length - 1
            val fTop = f[top]
            val gTop = g[top]
            val next = length - 2
            // This shortens by one limb only when len is at least 2 and the top limbs of f and g
            // are both 0 or -1, meaning they hold only sign. The sign is folded into bits 30–31 of
            // the next limb, which becomes the new signed top limb.
            if (((next shr 31) or ((fTop shr 31) xor fTop) or ((gTop shr 31) xor gTop)) == 0) {
                f[next] = (fTop shl 30) or f[next]
                g[next] = g[next] or (gTop shl 30)
                length--
            }
            return length
        }

        @JvmStatic
        fun modularInverseOrThrow(modulus: IntArray, value: IntArray, result: IntArray) {
            if (modularInverse(modulus, value, result) == 0) {
                throw ArithmeticException("Inverse does not exist.")
            }
        }

        @JvmStatic
        fun updateInt(value: Int, digest: org.bouncycastle.crypto.g_2) {
            // The int is fed most significant byte first.
            digest.b((value ushr 24).toByte())
            digest.b((value ushr 16).toByte())
            digest.b((value ushr 8).toByte())
            digest.b(value.toByte())
        }

        /** Converts 30-bit limbs back to 32-bit words. */
        @JvmStatic
        fun decode30(bits: Int, source: IntArray, result: IntArray) {
            var remaining = bits
            var available = 0
            var data = 0L
            var sourceIndex = 0
            var resultIndex = 0
            while (remaining > 0) {
                // Two 30-bit limbs may be needed to fill one 32-bit word. Limbs are expected to be
                // non-negative at this point, because they are sign-extended when widened.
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
            // adjustD is chosen with mInv32 so that m[0]*adjustD + cd is divisible by 2^30. md is
            // added when d or e is negative, which keeps the result within range. The low limb is
            // then dropped by writing each limb i into i-1.
            val adjustD = (md - ((cd.toInt() * mInv32 + md) and 0x3fffffff)).toLong()
            val adjustE = (me - ((ce.toInt() * mInv32 + me) and 0x3fffffff)).toLong()
            // The shift by 30 is exact because the low 30 bits were cancelled above.
            var carryD = (firstML * adjustD + cd) shr 30
            var carryE = (firstML * adjustE + ce) shr 30
            for (i in 1 until len) {
                val mi = m[i]
                val di = d[i]
                val ei = e[i]
                val diL = di.toLong()
                val eiL = ei.toLong()
                val miL = mi.toLong()
                val nextD = androidx.navigation.n_2.a(miL, adjustD, vL * eiL + uL * diL, carryD)
                val nextE = androidx.navigation.n_2.a(miL, adjustE, eiL * rL + qL * diL, carryE)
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
            // Null and empty paths are ignored. A failed delete is only logged.
            if (path != null && path.length != 0) {
                val file = File(path)
                if (file.exists() && !file.delete()) {
                    PLog.w("androidx.window.area.f", PLog.LogCategory.IO, "Failed to delete file/folder")
                }
            }
        }

        @JvmStatic
        fun updateValues(len: Int, f: IntArray, g: IntArray, t: IntArray) {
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
            // Each limb of the new f and g is written one slot lower (target = i - 1). This
            // divides by the 2^30 carried in the transition matrix.
            var carryG = (firstGL * rL + firstFL * qL) shr 30
            var carryF = (vL * firstGL + uL * firstFL) shr 30
            for (i in 1 until len) {
                val fi = f[i]
                val gi = g[i]
                val fiL = fi.toLong()
                val giL = gi.toLong()
                val nextF = androidx.navigation.n_2.a(vL, giL, uL * fiL, carryF)
                val nextG = androidx.navigation.n_2.a(rL, giL, qL * fiL, carryG)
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
            return androidx.collection.i_2.a(getX(offset) / divisor, getY(offset) / divisor)
        }

        /** Escapes an attribute value for its string form; values without a string form are written as #hex. */
        @JvmStatic
        fun escapeValue(value: Asn1Value): String {
            val builder = StringBuilder()
            val isText = value is Asn1Text
            var index = 0
            // Text other than Asn1UniversalText is written as its string. Everything else is
            // written as '#' followed by hex of the encoded form, and that '#' is left unescaped.
            if (isText && value !is Asn1UniversalText) {
                val text = (value as Asn1Text).getString()
                if (text.length > 0 && text[0] == '#') {
                    builder.append('\\')
                }
                builder.append(text)
            } else {
                try {
                    builder.append('#')
                    val bytes = value.toPrimitive().getEncoded()
                    val encoder = HexCodec.encoder
                    builder.append(HexCodec.toHexString(bytes, 0, bytes.size))
                } catch (e: IOException) {
                    throw IllegalArgumentException("Other value has no encoded form")
                }
            }
            val length = builder.length
            var hashEscaped: Int
            // A value already starting with "\\#" is copied as is. Escaping then resumes at index
            // 2, so the backslash is not doubled.
            if (length >= 2 && builder[0] == '\\') {
                hashEscaped = 1
                if (builder[1] != '#') {
                    hashEscaped = 0
                }
            } else {
                hashEscaped = 0
            }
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
            while (index < length) {
                val current = builder[index]
                if (current != ' ') {
                    // These characters are escaped wherever they appear. A space is escaped only
                    // when it is leading (and there is no hash escape) or trailing.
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
            var eta = initialEta
            var f = initialF
            var g = initialG
            var stepsLeft = 30
            var u = 1
            var r = 1
            var v = 0
            var q = 0
            while (true) {
                // Setting every bit from stepsLeft upward caps the trailing-zero count at
                // stepsLeft, so one call never runs more than 30 division steps. A zero g also
                // stops at stepsLeft.
                val zeros = Integer.numberOfTrailingZeros((-1 shl stepsLeft) or g)
                var shifted = g shr zeros
                u = u shl zeros
                v = v shl zeros
                eta -= zeros
                stepsLeft -= zeros
                if (stepsLeft <= 0) {
                    t[0] = u
                    t[1] = v
                    t[2] = q
                    t[3] = r
                    return eta
                }
                val w: Int
                if (eta <= 0) {
                    // Swap branch: f and g trade places with g negated, and the matrix rows trade
                    // places to match.
                    eta = 2 - eta
                    val negF = -f
                    // The mask limits w to min(eta, stepsLeft) low bits, capped at 6 bits in this
                    // swap branch and at 4 bits in the other branch. The update of g below then
                    // clears that many low bits of g.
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
                g = shifted + f * w
                q += u * w
                r += w * v
            }
        }

        @JvmStatic
        fun dot(offset: Long, other: Long): Float {
            val x = getX(offset)
            val productX = getX(other) * x
            val y = getY(offset)
            return getY(other) * y + productX
        }

        /** Splits 32-bit words into 30-bit limbs. */
        @JvmStatic
        fun encode30(bits: Int, source: IntArray, result: IntArray) {
            var remaining = bits
            var available = 0
            var data = 0L
            var sourceIndex = 0
            var resultIndex = 0
            while (remaining > 0) {
                // A single 32-bit word always covers the 30 bits that are needed, so an if is
                // enough here. result must hold (bits + 29) / 30 limbs.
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
            // This is true only when limb 0 equals value and every higher limb up to len is zero.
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
            if (context == null) {
                return null
            }
            val bitmap: Bitmap? = if (path != null) {
                try {
                    // A maxWidth of zero or less falls back to a width limit of 800.
                    BitmapFactory.decodeFile(path, if (maxWidth > 0) getSampledOptions(maxWidth, path) else getSampledOptions(800, path))
                } catch (e: Exception) {
                    // A decode exception and a null bitmap both show the load-failure toast and
                    // return null.
                    showLoadFailureToast(context)
                    PLog.e("androidx.window.area.f", PLog.LogCategory.IO,
                            "Could not find the file :[" + path + "]")
                    e.printStackTrace()
                    return null
                }
            } else {
                null
            }
            if (bitmap != null) {
                val degrees = getDegreeOfPath(path)
                val matrix = Matrix()
                matrix.postRotate(degrees)
                // The copy is rotated by the EXIF angle, with filtering enabled.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            showLoadFailureToast(context)
            PLog.e("androidx.window.area.f", PLog.LogCategory.IO,
                    "Selected bitmap is null. Unable to initialize CropImageView.")
            return null
        }

        @JvmStatic
        fun getSampledOptions(maxWidth: Int, path: String?): BitmapFactory.Options {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            if (path != null) {
                BitmapFactory.decodeFile(path, options)
            }
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            // Images no wider than maxWidth decode at full size. The target height keeps the
            // aspect ratio; for example, 4000x3000 with maxWidth 800 asks for 800x600.
            if (outWidth > maxWidth) {
                options.inSampleSize = BitmapTool.calculateInSampleSize(options, maxWidth,
                        (outHeight.toDouble() / outWidth * maxWidth).toInt())
            }
            options.inJustDecodeBounds = false
            return options
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getSampledOptionsFromUri(resolver: ContentResolver, uri: Uri, maxWidth: Int): BitmapFactory.Options? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // The stream is used up by the bounds pass, so the caller must open the uri again to
            // decode.
            val stream = resolver.openInputStream(uri)
            if (stream != null) {
                stream.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
                val outWidth = options.outWidth
                // Non-positive bounds mean the image could not be read, and the method returns
                // null.
                if (outWidth > 0) {
                    val outHeight = options.outHeight
                    if (outHeight > 0) {
                        if (outWidth > maxWidth) {
                            options.inSampleSize = BitmapTool.calculateInSampleSize(options, maxWidth,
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
            val file = File(androidx.compose.foundation.draganddrop.h_2.B(PathConstants.rootPath, name))
            if (file.exists()) {
                // An existing directory at the path, or a false result from createNewFile, gives
                // null.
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

        /** Writes the unit's header byte, its payload size as LEB128 and the payload. */
        @JvmStatic
        fun toObuBuffer(unit: androidx.media3.container.t_2): ByteBuffer {
            val payload = unit.b
            val buffer = ByteBuffer.allocate(payload.remaining() + 9)
            // The unit type goes in bits 3 and up, and bit 1 is set. The capacity of payload + 9
            // leaves room for this byte plus up to 8 size bytes.
            buffer.put(((unit.a shl 3) or 2).toByte())
            var remaining = payload.remaining()
            var index = 0
            // An empty payload is rejected.
            Preconditions.checkArgument(remaining > 0)
            var value = remaining
            var byteCount = 0
            do {
                byteCount++
                value = value shr 7
            } while (value != 0)
            val sizeBuffer = ByteBuffer.allocate(byteCount)
            Preconditions.checkState(byteCount < 8)
            while (index < byteCount) {
                // Low 7 bits go first, with the high bit marking that more bytes follow. For
                // example, a 300-byte payload encodes as 0xAC 0x02.
                var sizeByte = (remaining and 0x7f).toByte().toInt()
                remaining = remaining shr 7
                if (remaining != 0) {
                    sizeByte = sizeByte or 0x80
                }
                sizeBuffer.put(sizeByte.toByte())
                index++
            }
            (sizeBuffer as Buffer).flip()
            buffer.put(sizeBuffer)
            // duplicate() copies the bytes without moving the caller's payload position.
            buffer.put(payload.duplicate())
            (buffer as Buffer).flip()
            return buffer
        }

        @JvmStatic
        fun getDegreeOfPath(path: String?): Float {
            if (path == null) {
                PLog.e("androidx.window.area.f", PLog.LogCategory.COMMON,
                        "[getDegreeOfPath] The path is null...")
                return 0.0f
            }
            try {
                return getRotationDegrees(ExifReader(path))
            } catch (e: IOException) {
                e.printStackTrace()
                return 0.0f
            }
        }

        @JvmStatic
        fun normalize(offset: Long): Long {
            val x = getX(offset)
            val xSquared = getX(offset) * x
            val y = getY(offset)
            val length = Math.sqrt((getY(offset) * y + xSquared).toDouble()).toFloat()
            // Zero length and NaN both fail this check. For example, (3, 4) has length 5 and
            // becomes (0.6, 0.8).
            if (!(length > 0.0f)) {
                throw IllegalArgumentException("Can't get the direction of a 0-length vector")
            }
            return div(offset, length)
        }
    }

    fun enqueue(request: androidx.work.v_2) {
        val requests = androidx.compose.foundation.draganddrop.a_2.T(request)
        // This works only when the instance is an androidx.work.impl.r_2; any other subclass fails
        // the cast.
        val workManager = this as androidx.work.impl.r_2
        // At least one request is required. The policy is KEEP.
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val policy = ExistingWorkPolicy.KEEP
        val continuation = androidx.work.impl.n_2(workManager, null, policy, requests)
        // If the continuation was already enqueued, it is only logged and nothing is scheduled.
        if (!continuation.j) {
            MiscUtils.launchOperation(workManager.d.n, "EnqueueRunnable_" + policy.name,
                    (workManager.f as WorkTaskExecutor).serialExecutor, DispatchRunnable(continuation, 7))
        } else {
            androidx.work.u_2.d()
                    .g(androidx.work.impl.n_2.k, "Already enqueued work ids (" + TextUtils.join(", ", continuation.h) + ")")
        }
    }
}
