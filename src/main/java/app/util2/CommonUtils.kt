package app.util2

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.util.Xml
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import A0.f_2

import L3.i_2

import Q3.D_2
import Q3.F_2
import Q3.s_2

import Y3.h_2
import Y3.q_2
import Y3.x_2

import androidx.databinding.g_2
import androidx.datastore.preferences.protobuf.c0_2
import androidx.transition.K_2

import callback.ActionListener
import colorpanel.ColorPanelDelegate
import app.dialog.ActionConfirmDialog
import app.util3.DisplayUtils
import app.util3.PLogger

import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDatabase
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostHandler

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.util.Collections
import java.util.Random

import kotlin.reflect.KClass

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import s3.l_2
import support.Reflector

abstract class CommonUtils {
    abstract fun isSupported(): Boolean
    abstract fun setInteractive(interactive: Boolean)
    abstract fun setSelectable(selectable: Boolean)
    abstract fun applyTransformationMethod(method: TransformationMethod): TransformationMethod
    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>

    companion object {

        @JvmField
        var store: R0.d_2? = null

        // Cleared once the suppressLayout call turns out to be unavailable
        @JvmField
        var directCallEnabled = true

        // Reads an Int as unsigned 32 bits when widened to Long, so -1 becomes 4294967295.
        private val M32 = 4294967295L

        @JvmStatic
        fun getGrainOrigPath(grainDirPath: String): String = "$grainDirPath${File.separator}grain_orig.png"

        // Below 523dp of screen width the margin is 10dp, otherwise 20dp. The same threshold
        // appears in getMarginForOrientation.
        @JvmStatic
        fun getLayoutMarginPx(context: Context): Int =
            if (DisplayUtils.getScreenWidthDp(context) < 523) {
                DisplayUtils.dpToPixels(context, 10.0)
            } else {
                DisplayUtils.dpToPixels(context, 20.0)
            }

        // A null context gives 0. The narrow-width check comes first, so screens under 523dp get
        // 10dp even when isLargeWidth is true. ignore only matters on large-width screens in
        // portrait.
        @JvmStatic
        fun getMarginForOrientation(context: Context?, ignore: Boolean): Int =
            context?.let { ctx ->
                when {
                    DisplayUtils.getScreenWidthDp(ctx) < 523 -> DisplayUtils.dpToPixels(ctx, 10.0)
                    DisplayUtils.isLargeWidth(ctx) -> {
                        // 1 is Configuration.ORIENTATION_PORTRAIT.
                        val isPortrait = ctx.resources.configuration.orientation == 1
                        when {
                            isPortrait && ignore -> DisplayUtils.dpToPixels(ctx, 10.0)
                            else -> DisplayUtils.dpToPixels(ctx, 30.0)
                        }
                    }
                    else -> DisplayUtils.dpToPixels(ctx, 20.0)
                }
            } ?: 0

        // Instances are cached per activity under a lock, so concurrent callers get the same one.
        // delegate is used only when the instance is first created, and later calls get the cached
        // instance whatever delegate they pass.
        @JvmStatic
        fun getPelsaTiaInstance(activity: BaseActivity, delegate: ColorPanelDelegate): PostHandler =
            synchronized(PostHandler.instanceCache) {
                PostHandler.instanceCache[activity] ?: PostHandler(activity, delegate).apply {
                    PostHandler.instanceCache[activity] = this
                }
            }

        @JvmStatic
        fun getArtworkFilePath(artworkId: Long, baseDir: String): String = baseDir + File.separator + artworkId

        // Screen width minus twice P's value. On small-tablet landscape it also subtracts a
        // dimension and halves the rest. For example, 2000px with P = 40 and a 120px dimension
        // gives (2000 - 80 - 120) / 2 = 900.
        @JvmStatic
        fun getDisplayContentWidth(context: Context): Int {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val point = Point()
            display.getSize(point)
            return (point.x - 2 * org.slf4j.helpers.c_2.P(context)).let {
                if (DisplayUtils.isSmallTabletLandscape(context)) {
                    (it - context.resources.getDimensionPixelSize(2131165299)) / 2
                } else {
                    it
                }
            }
        }

        @JvmStatic
        fun getBrushDataOrigPath(brushDir: String): String = "$brushDir${File.separator}brush_data_orig.json"

        @JvmStatic
        fun getBrushDirectory(): String = "${PenUpApp.instance.applicationContext.filesDir.path}${File.separator}" +
                "Brush"

        @JvmStatic
        fun getShapeOrigPath(shapeDir: String): String = "$shapeDir${File.separator}shape_orig.png"

        @JvmStatic
        fun loadClassSafe(className: String): Class<*>? = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            Log.w("SeslBaseReflector", "Fail to get class = $className")
            null
        }

        // Null when either the class or the public field is missing. getField also finds public
        // fields inherited from superclasses.
        @JvmStatic
        fun getPublicFieldByName(className: String, fieldName: String): Field? {
            val loadClass = loadClassSafe(className)
            return if (loadClass != null) {
                try {
                    loadClass.getField(fieldName)
                } catch (e: NoSuchFieldException) {
                    Log.w("SeslBaseReflector", "Reflector did not find field = $fieldName")
                    null
                }
            } else {
                null
            }
        }

        // getDeclaredField searches only this class, not its superclasses. The field is made
        // accessible so private fields can be read.
        @JvmStatic
        fun getDeclaredFieldSafe(clazz: Class<*>, name: String): Field? = try {
            clazz.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            Log.w("SeslBaseReflector", "Reflector did not find field = $name")
            null
        }

        // Pass null obj for static fields. A null result can mean either a failure or a field
        // holding null.
        @JvmStatic
        fun getFieldSafe(obj: Any?, field: Field): Any? = try {
            field.get(obj)
        } catch (e: IllegalAccessException) {
            Log.e("SeslBaseReflector", "${field.name} IllegalAccessException", e)
            null
        } catch (e: IllegalArgumentException) {
            Log.e("SeslBaseReflector", "${field.name} IllegalArgumentException", e)
            null
        }

        // Returns -1 when the field is absent or not an Int. The field is read twice, once for the
        // type check and once for the value.
        @JvmStatic
        fun getSemPlatformInt(): Int = getDeclaredFieldSafe(Build.VERSION::class.java, "SEM_PLATFORM_INT").let {
            if (it != null && getFieldSafe(null, it) is Int) {
                getFieldSafe(null, it) as Int
            } else {
                -1
            }
        }

        // value is boxed. A field of another type raises IllegalArgumentException, which is logged
        // and swallowed, leaving the field unchanged.
        @JvmStatic
        fun setFieldSafe(obj: Any?, field: Field, value: Int?) {
            try {
                field.set(obj, value)
            } catch (e: IllegalAccessException) {
                Log.e("SeslBaseReflector", "${field.name} IllegalAccessException", e)
            } catch (e: IllegalArgumentException) {
                Log.e("SeslBaseReflector", "${field.name} IllegalArgumentException", e)
            }
        }

        @JvmStatic
        fun getMethodSafe(clazz: Class<*>, name: String, vararg args: Class<*>): Method? = try {
            clazz.getMethod(name, *args)
        } catch (e: NoSuchMethodException) {
            Log.w("SeslBaseReflector", "Reflector did not find method = $name")
            null
        }

        @JvmStatic
        fun getMethodByClassName(className: String, methodName: String,
                                 vararg paramTypes: Class<*>): Method? {
            val clazz = loadClassSafe(className)
            return clazz?.let {
                try {
                    it.getMethod(methodName, *paramTypes)
                } catch (e: NoSuchMethodException) {
                    Log.w("SeslBaseReflector", "Reflector did not find method = $methodName")
                    null
                }
            }
        }

        // Only methods declared on clazz itself are found. They are made accessible so private
        // ones can be invoked.
        @JvmStatic
        fun getDeclaredMethodSafe(clazz: Class<*>, name: String, vararg args: Class<*>): Method? = try {
            clazz.getDeclaredMethod(name, *args).apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            Log.w("SeslBaseReflector", "Reflector did not find method = $name")
            null
        }

        @JvmStatic
        fun getDeclaredMethodByName(className: String, methodName: String,
                                    vararg paramTypes: Class<*>?): Method? {
            val clazz = loadClassSafe(className)
            return clazz?.let {
                try {
                    it.getDeclaredMethod(methodName, *paramTypes).apply { isAccessible = true }
                } catch (e: NoSuchMethodException) {
                    Log.w("SeslBaseReflector", "Reflector did not find method = $methodName")
                    null
                }
            }
        }

        // Returns null on failure, which looks the same as a null result or a void method.
        // InvocationTargetException wraps an exception thrown by the method itself. A null obj for
        // an instance method raises NullPointerException, which is not caught here.
        @JvmStatic
        fun invokeMethodSafe(obj: Any?, method: Method, vararg args: Any?): Any? = try {
            method.invoke(obj, *args)
        } catch (e: IllegalAccessException) {
            Log.e("SeslBaseReflector", "${method.name} IllegalAccessException", e)
            null
        } catch (e: IllegalArgumentException) {
            Log.e("SeslBaseReflector", "${method.name} IllegalArgumentException", e)
            null
        } catch (e: InvocationTargetException) {
            Log.e("SeslBaseReflector", "${method.name} InvocationTargetException", e)
            null
        }

        // From API 29 the call is made directly. Below that, it is tried once, and a
        // NoSuchMethodError turns directCallEnabled off, so later calls on those versions do
        // nothing.
        @JvmStatic
        fun setLayoutSuppressed(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                K_2.b(group, suppress)
            } else if (directCallEnabled) {
                try {
                    K_2.b(group, suppress)
                } catch (e: java.lang.NoSuchMethodError) {
                    directCallEnabled = false
                }
            }
        }

        // Returns 0 when the method is missing, the call fails, or it returns something other than
        // an Int.
        @JvmStatic
        fun getAccessoryKeyboardState(inputMethodManager: InputMethodManager): Int =
            getMethodSafe(InputMethodManager::class.java,
                "isAccessoryKeyboardState")?.let { method ->
                (invokeMethodSafe(inputMethodManager, method) as? Int) ?: 0
            } ?: 0

        // From API 29 a hidden declared method is looked up, and before that a public one. Returns
        // -1 whenever no Int comes back.
        @JvmStatic
        fun getVibrationIndex(n: Int): Int = (if (Build.VERSION.SDK_INT >= 29) {
            getDeclaredMethodSafe(HapticFeedbackConstants::class.java, "hidden_semGetVibrationIndex", Int::class.java)
        } else {
            getMethodSafe(HapticFeedbackConstants::class.java, "semGetVibrationIndex", Int::class.java)
        })?.let { method ->
            (invokeMethodSafe(null, method, n) as? Int) ?: -1
        } ?: -1

        // Output is "<str2> <str> [hh:hh:...]", then a line separator, "    public data: " and the
        // encoded key, then another line separator. The 20 fingerprint bytes give 20 hex pairs
        // joined by ':', 59 characters in all.
        @JvmStatic
        fun getKeyFingerprintString(str: String, str2: String, keyParams: Q3.a_2): String {
            val lineSeparator = org.bouncycastle.util.h_2.a
            // Any key type other than F_2, s_2 or D_2 is cast to Q3.q_2, and that cast throws
            // ClassCastException for anything else.
            val encoded = when (keyParams) {
                is F_2 -> org.bouncycastle.util.d_2.b(keyParams.b)
                is s_2 -> org.bouncycastle.util.d_2.b(keyParams.b)
                is D_2 -> org.bouncycastle.util.d_2.b(keyParams.b)
                else -> org.bouncycastle.util.d_2.b((keyParams as Q3.q_2).b)
            }
            // 20-byte digest of the encoded key, printed as colon-separated hex
            val digest = M3.h_2(256)
            digest.c(encoded, 0, encoded.size)
            val fingerprint = ByteArray(20)
            digest.i(fingerprint, 0, 20)
            val buf = StringBuilder()
            for (i in 0 until 20) {
                if (i > 0) {
                    buf.append(":")
                }
                val hexDigits = org.bouncycastle.util.d_2.a
                // toInt sign-extends the byte, so masking with 0xf is needed. The byte 0xAB
                // becomes -85, and this yields 'a' or 'A' from the high nibble and the matching
                // digit for 0xB from the low one.
                buf.append(hexDigits[(fingerprint[i].toInt() ushr 4) and 0xf])
                buf.append(hexDigits[fingerprint[i].toInt() and 0xf])
            }
            return StringBuilder().apply {
                append(str2)
                append(" ")
                append(str).append(" [").append(buf.toString()).append("]")
                append(lineSeparator).append("    public data: ")
                append(A4.b_2.e(encoded, 0, encoded.size))
                append(lineSeparator)
            }.toString()
        }

        @JvmStatic
        fun isAndroid35OrLater(): Boolean = Build.VERSION.SDK_INT >= 35

        // Every byte pair is XORed into bl with no early exit, so the loop runs over all of b1
        // whether or not a byte differs. When b2 is shorter, b1 is compared with itself to spend
        // the same loop and the result is negated to false. Only the first b1.size bytes of b2
        // take part, and an empty b1 returns true.
        @JvmStatic
        fun constantTimeEquals(b1: ByteArray, b2: ByteArray): Boolean {
            var bl = 0
            return if (b2.size < b1.size) {
                !constantTimeEquals(b1, b1)
            } else {
                for (i in b1.indices) {
                    bl = bl or (b1[i].toInt() xor b2[i].toInt())
                }
                bl == 0
            }
        }

        @JvmStatic fun toSingletonList(t: Any?): List<Any?> = Collections.singletonList(t)

        // Multiplies two 4-word unsigned numbers (word 0 least significant) into an 8-word
        // product. a and b need at least 4 words and rProduct at least 8.
        @JvmStatic
        fun multiplyWords(a: IntArray, b: IntArray, rProduct: IntArray) {
            val b0 = b[0].toLong() and M32
            val b1 = b[1].toLong() and M32
            val b2 = b[2].toLong() and M32
            val b3 = b[3].toLong() and M32

            // Each step adds a 32x32-bit product, a carry and an existing word. At most that is
            // (2^32-1)^2 + 2(2^32-1) = 2^64-1, so it fits in 64 bits, and ushr reads it back
            // unsigned.
            var c = (a[0].toLong() and M32) * b0
            rProduct[0] = c.toInt()
            c = (c ushr 32) + (a[0].toLong() and M32) * b1
            rProduct[1] = c.toInt()
            c = (c ushr 32) + (a[0].toLong() and M32) * b2
            rProduct[2] = c.toInt()
            c = (c ushr 32) + (a[0].toLong() and M32) * b3
            rProduct[3] = c.toInt()
            rProduct[4] = (c ushr 32).toInt()

            for (aPos in 1 until 4) {
                var rPos = aPos

                // rPos starts at aPos, so this row is added onto words aPos..aPos+3, and its carry
                // goes into aPos+4.
                c = (a[aPos].toLong() and M32) * b0 + (rProduct[rPos++].toLong() and M32)
                rProduct[aPos] = c.toInt()
                c = (c ushr 32) + (a[aPos].toLong() and M32) * b1 + (rProduct[rPos++].toLong() and M32)
                rProduct[rPos - 1] = c.toInt()
                c = (c ushr 32) + (a[aPos].toLong() and M32) * b2 + (rProduct[rPos++].toLong() and M32)
                rProduct[rPos - 1] = c.toInt()
                c = (c ushr 32) + (a[aPos].toLong() and M32) * b3 + (rProduct[rPos++].toLong() and M32)
                rProduct[rPos - 1] = c.toInt()
                rProduct[rPos] = (c ushr 32).toInt()
            }
        }

        @JvmStatic
        fun copyFourInts(aStart: Int, iArr: IntArray, iArr2: IntArray) {
            iArr2[aStart] = iArr[0]
            iArr2[aStart + 1] = iArr[1]
            iArr2[aStart + 2] = iArr[2]
            iArr2[aStart + 3] = iArr[3]
        }

        @JvmStatic
        fun copyTwoLongs(aStart: Int, src: LongArray, dst: LongArray) {
            dst[aStart] = src[0]
            dst[aStart + 1] = src[1]
        }

        // Computes z = x + y + z over 4 words and returns the carry out, which is 0, 1 or 2. Each
        // word is read before it is written, so z may be the same array as x or y.
        @JvmStatic
        fun addWithCarry(x: IntArray, y: IntArray, z: IntArray): Int {
            var c = 0L
            c = c + (x[0].toLong() and M32) + (y[0].toLong() and M32) + (z[0].toLong() and M32)
            z[0] = c.toInt()
            // Each step's sum is at most 3(2^32-1) + 2, which is below 2^34, so the carry stays at
            // most 2.
            c = c ushr 32
            c = c + (x[1].toLong() and M32) + (y[1].toLong() and M32) + (z[1].toLong() and M32)
            z[1] = c.toInt()
            c = c ushr 32
            c = c + (x[2].toLong() and M32) + (y[2].toLong() and M32) + (z[2].toLong() and M32)
            z[2] = c.toInt()
            c = c ushr 32
            c = c + (x[3].toLong() and M32) + (y[3].toLong() and M32) + (z[3].toLong() and M32)
            z[3] = c.toInt()
            return (c ushr 32).toInt()
        }

        // Computes z = x - y over 4 words and returns 0, or -1 when a borrow remains. For example,
        // x = 0 and y = 1 give all words 0xFFFFFFFF and return -1.
        @JvmStatic
        fun subtractWords(x: IntArray, y: IntArray, z: IntArray): Int {
            var c = 0L
            c = c + (x[0].toLong() and M32) - (y[0].toLong() and M32)
            z[0] = c.toInt()
            // shr, not ushr, keeps the borrow negative so it subtracts from the next word.
            c = (c shr 32) + (x[1].toLong() and M32) - (y[1].toLong() and M32)
            z[1] = c.toInt()
            c = (c shr 32) + (x[2].toLong() and M32) - (y[2].toLong() and M32)
            z[2] = c.toInt()
            c = (c shr 32) + (x[3].toLong() and M32) - (y[3].toLong() and M32)
            z[3] = c.toInt()
            return (c shr 32).toInt()
        }

        // Squares a 4-word value into 8 words of rSquare. The squares of a[1..3] are stored
        // shifted right by one bit. The cross products are then added, and every word is shifted
        // left by one, pulling in the top bit of the word below. That doubles the cross terms and
        // restores the squares.
        @JvmStatic
        fun squareWords(a: IntArray, rSquare: IntArray) {
            val x0 = a[0].toLong() and M32
            var rPos = 8
            var c = 0
            // Squares of the upper words, halved into place
            for (aPos in 3 downTo 1) {
                val b = a[aPos].toLong() and M32
                val p = b * b
                rSquare[--rPos] = (c shl 31) or (p ushr 33).toInt()
                rSquare[--rPos] = (p ushr 1).toInt()
                c = p.toInt()
            }

            val p0 = x0 * x0
            rSquare[0] = p0.toInt()
            val x1 = a[1].toLong() and M32
            val r2 = rSquare[2].toLong() and M32
            val c1 = ((p0 ushr 33) or ((c shl 31).toLong() and M32)) + x1 * x0
            val w1 = c1.toInt()
            // p0 ushr 33 dropped bit 32 of p0, so that bit is put back here rather than coming
            // from a shift.
            rSquare[1] = (w1 shl 1) or ((p0 ushr 32).toInt() and 1)
            val x2 = a[2].toLong() and M32
            val r3 = rSquare[3]
            val r4 = rSquare[4].toLong() and M32
            val c2 = r2 + (c1 ushr 32) + x2 * x0
            val w2 = c2.toInt()
            rSquare[2] = (w2 shl 1) or (w1 ushr 31)
            val d1 = c0_2.d(x2, x1, c2 ushr 32, r3.toLong() and M32)
            val c3 = r4 + (d1 ushr 32)
            val x3 = a[3].toLong() and M32
            val c4 = (rSquare[5].toLong() and M32) + (c3 ushr 32)
            val c5 = (rSquare[6].toLong() and M32) + (c4 ushr 32)
            val c6 = x0 * x3 + (d1 and M32)
            val w3 = c6.toInt()
            rSquare[3] = (w3 shl 1) or (w2 ushr 31)
            val d3 = c0_2.d(x3, x1, c6 ushr 32, c3 and M32)
            val d4 = c0_2.d(x3, x2, d3 ushr 32, c4 and M32)
            val c7 = c5 + (d4 ushr 32)
            val w4 = d3.toInt()
            rSquare[4] = (w4 shl 1) or (w3 ushr 31)
            val w5 = (M32 and d4).toInt()
            rSquare[5] = (w4 ushr 31) or (w5 shl 1)
            val w6 = c7.toInt()
            rSquare[6] = (w5 ushr 31) or (w6 shl 1)
            // The top word also absorbs the final carry before the last left shift.
            rSquare[7] = ((rSquare[7] + (c7 ushr 32).toInt()) shl 1) or (w6 ushr 31)
        }

        // Unchecked cast: nothing at runtime checks that the class is really Class<Any>.
        fun getJavaClass(receiver: KClass<*>): Class<Any> =
            receiver.java as Class<Any>

        // Maps primitive classes to their boxed wrappers. Int::class gives "int" and maps to
        // java.lang.Integer. Non-primitive classes are returned unchanged.
        @JvmStatic
        fun getJavaObjectType(receiver: KClass<*>): Class<*> {
            val clazz: Class<*> = receiver.java
            if (!clazz.isPrimitive) {
                return clazz
            }
            return when (clazz.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> clazz
            }
        }

        // transform takes precedence. A null element is appended as "null", and a Char is appended
        // as the character, not its code.
        @JvmStatic
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> builder.append(transform(element))
                element == null || element is CharSequence -> builder.append(element as CharSequence?)
                element is Char -> builder.append(element)
                else -> builder.append(element.toString())
            }
        }

        // type is stored in the arguments Bundle, but listener is only set on this instance and is
        // not in the Bundle.
        @JvmStatic
        fun newConfirmDialog(type: Int, listener: ActionListener?): ActionConfirmDialog {
            val confirmDialog = ActionConfirmDialog()
            val bundle = Bundle()
            bundle.putInt("type", type)
            confirmDialog.arguments = bundle
            confirmDialog.listener = listener
            return confirmDialog
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun ensureNotNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        // Requires exactly two entries, both non-null.
        @JvmStatic
        fun checkBigIntegerPair(values: Array<BigInteger?>, name: String) {
            if (values.size != 2 || values[0] == null || values[1] == null) {
                throw IllegalArgumentException("'$name' must consist of exactly 2 (non-null) values")
            }
        }

        @JvmStatic
        fun parseFloatKeyframes(reader: com.airbnb.lottie.parser.moshi.b_2, composition: com.airbnb.lottie.h_2): w0.a_2 =
            w0.a_2(A0.s_2.a(reader, composition, 1.0f, f_2.b, false), 0)

        @JvmStatic
        fun parseTransformKeyframes(reader: com.airbnb.lottie.parser.moshi.a_2, composition: com.airbnb.lottie.h_2, z: Boolean): w0.b_2 =
            w0.b_2(A0.s_2.a(reader, composition, if (z) B0.g_2.c() else 1.0f, f_2.c, false))

        @JvmStatic
        fun parseRotationKeyframes(reader: com.airbnb.lottie.parser.moshi.b_2, composition: com.airbnb.lottie.h_2): w0.a_2 =
            w0.a_2(A0.s_2.a(reader, composition, 1.0f, f_2.d, false), 2)

        @JvmStatic
        fun parseTextKeyframes(reader: com.airbnb.lottie.parser.moshi.b_2, composition: com.airbnb.lottie.h_2): w0.a_2 =
            w0.a_2(A0.s_2.a(reader, composition, B0.g_2.c(), f_2.f, true), 3)

        // Rebuilds ColorPalette with each of the 16 color columns holding the chip's hue string
        // instead of a chip id. The old table must be renamed before createTable, because the new
        // table reuses the name.
        @JvmStatic
        fun migrateColorPaletteTable(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE ColorPalette RENAME TO ColorPalette_old")
            ColorPaletteDatabase.createTable(db)
            db.query("ColorPalette_old", null, null, null, null, null, null).use { cursor ->
                while (cursor.moveToNext()) {
                    try {
                        val values = ContentValues()
                        val paletteId = cursor.getInt(cursor.getColumnIndexOrThrow("palette_id"))
                        val paletteName = cursor.getString(cursor.getColumnIndexOrThrow("palette_name"))
                        val palettePosition = cursor.getInt(cursor.getColumnIndexOrThrow("palette_position"))
                        val paletteIsFavorite = cursor.getInt(cursor.getColumnIndexOrThrow("palette_is_favorite"))
                        values.put("palette_id", paletteId)
                        values.put("palette_name", paletteName)
                        values.put("palette_position", palettePosition)
                        values.put("palette_is_favorite", paletteIsFavorite)
                        // Columns 1..16. ColorChip must still exist here, because getColorChipHue
                        // reads it for every row.
                        for (i in 1 until 17) {
                            val colorChipId = cursor.getInt(
                                cursor.getColumnIndexOrThrow(ColorPaletteDatabase.getColorColumnName(i)))
                            values.put(ColorPaletteDatabase.getColorColumnName(i), getColorChipHue(db, colorChipId))
                        }
                        db.insert("ColorPalette", null, values)
                    } catch (e: IllegalArgumentException) {
                        PLogger.e("a.b", LogCategory.IO, "transferFromTempToTable() error")
                    }
                }
            }
            // Both tables are dropped only after all rows have been copied.
            db.execSQL("DROP TABLE IF EXISTS ColorPalette_old")
            db.execSQL("DROP TABLE IF EXISTS ColorChip")
        }

        // Returns the chip's hue, or "NOT_ENABLED" when the chip's enabled flag is not 1 or a
        // column is missing. colorChipId is an Int, so the selection string only ever contains
        // digits.
        @JvmStatic
        fun getColorChipHue(database: SQLiteDatabase, colorChipId: Int): String {
            database.query("ColorChip", null, "color_chip_id = $colorChipId", null, null, null, null).use { cursor ->
                try {
                    // Only IllegalArgumentException from a missing column is caught. If no row
                    // matches or the hue is null for an enabled chip, the exception propagates to
                    // the caller.
                    cursor.moveToFirst()
                    val isEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("color_chip_is_enabled"))
                    var hue: String? = cursor.getString(cursor.getColumnIndexOrThrow("color_chip_hue"))
                    if (isEnabled != 1) {
                        hue = "NOT_ENABLED"
                    }
                    return hue!!
                } catch (e: IllegalArgumentException) {
                    PLogger.e("a.b", LogCategory.IO, "getColor() error")
                }
            }
            return "NOT_ENABLED"
        }

        // An empty string deletes the record file instead of writing an empty attribute. The file
        // holds a single <locales application_locales="..."/> element.
        @JvmStatic
        fun persistLocales(context: Context, locales: String) {
            if (locales == "") {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return
            }
            val stream = try {
                context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file",
                    Context.MODE_PRIVATE)
            } catch (e: FileNotFoundException) {
                Log.w("AppLocalesStorageHelper",
                    "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ")
                return
            }
            val serializer = Xml.newSerializer()
            try {
                serializer.setOutput(stream, null)
                serializer.startDocument("UTF-8", true)
                serializer.startTag(null, "locales")
                serializer.attribute(null, "application_locales", locales)
                serializer.endTag(null, "locales")
                serializer.endDocument()
                Log.d("AppLocalesStorageHelper",
                    "Storing App Locales : app-locales: $locales persisted successfully.")
            } catch (e: Exception) {
                Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales: $locales", e)
            } finally {
                // The stream is closed whether the write succeeded or not. Close errors are
                // ignored, and write errors are only logged.
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
        }

        // Returns "" when the file is missing or cannot be parsed. An empty result also deletes
        // the file, so later reads find it missing and return at once.
        @JvmStatic
        fun readLocales(context: Context): String {
            var appLocales = ""
            val stream = try {
                context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } catch (e: FileNotFoundException) {
                Log.w("AppLocalesStorageHelper",
                    "Reading app Locales : Locales record file not found: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return ""
            }
            try {
                val parser = Xml.newPullParser()
                parser.setInput(stream, "UTF-8")
                val depth = parser.depth
                while (true) {
                    val type = parser.next()
                    if (type == XmlPullParser.END_DOCUMENT ||
                        (type == XmlPullParser.END_TAG && parser.depth <= depth)) {
                        break
                    }
                    // Skips end tags, text and any tag not named "locales". START_DOCUMENT has no
                    // name, so it is skipped as well. Reading stops at the first "locales" start
                    // tag.
                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT || parser.name != "locales") {
                        continue
                    }
                    appLocales = parser.getAttributeValue(null, "application_locales")
                    break
                }
            } catch (e: XmlPullParserException) {
                Log.w("AppLocalesStorageHelper",
                    "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } catch (e: IOException) {
                Log.w("AppLocalesStorageHelper",
                    "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
            if (appLocales.isNotEmpty()) {
                Log.d("AppLocalesStorageHelper",
                    "Reading app Locales : Locales read from file: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file , appLocales: $appLocales")
            } else {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            }
            return appLocales
        }

        // A null argument throws through !!. A length mismatch returns false at once; otherwise
        // every element is compared with no early exit.
        @JvmStatic
        fun arraysEqualShort(a: ShortArray?, b: ShortArray?): Boolean {
            if (a!!.size != b!!.size)
                return false
            var equal = true
            for (i in a.size - 1 downTo 0) {
                equal = equal and (a[i] == b[i])
            }
            return equal
        }

        @JvmStatic
        fun matrixEqualShort(a: Array<ShortArray>?, b: Array<ShortArray>?): Boolean {
            if (a!!.size != b!!.size)
                return false
            var equal = true
            for (i in a.size - 1 downTo 0) {
                equal = equal and arraysEqualShort(a[i], b[i])
            }
            return equal
        }

        // Keeps the low 8 bits of each value: 300 becomes 44 and 255 becomes -1.
        @JvmStatic
        fun toByteArray(a: ShortArray?): ByteArray {
            return ByteArray(a!!.size) { a[it].toByte() }
        }

        // Every row is sized from a[0]. A shorter row throws ArrayIndexOutOfBoundsException and a
        // longer one is truncated. An empty outer array gives an empty result.
        @JvmStatic
        fun toByteMatrix(a: Array<ShortArray>?): Array<ByteArray> {
            val b = Array(a!!.size) { ByteArray(a[0].size) }
            for (i in a.indices) {
                for (j in 0 until a[0].size) {
                    b[i][j] = a[i][j].toByte()
                }
            }
            return b
        }

        @JvmStatic
        fun toByteCube(a: Array<Array<ShortArray>>?): Array<Array<ByteArray>> {
            val b = Array(a!!.size) { Array(a[0].size) { ByteArray(a[0][0].size) } }
            for (k in a.indices) {
                for (i in 0 until a[0].size) {
                    for (j in 0 until a[0][0].size) {
                        b[k][i][j] = a[k][i][j].toByte()
                    }
                }
            }
            return b
        }

        // Reads bytes as unsigned, so -1 becomes 255. toByteArray reverses this for values 0..255.
        @JvmStatic
        fun toShortArray(a: ByteArray?): ShortArray {
            return ShortArray(a!!.size) { (a[it].toInt() and 0xff).toShort() }
        }

        @JvmStatic
        fun toShortMatrix(a: Array<ByteArray>?): Array<ShortArray> {
            val b = Array(a!!.size) { ShortArray(a[0].size) }
            for (i in a.indices) {
                for (j in 0 until a[0].size) {
                    b[i][j] = (a[i][j].toInt() and 0xff).toShort()
                }
            }
            return b
        }

        @JvmStatic
        fun toShortCube(a: Array<Array<ByteArray>>?): Array<Array<ShortArray>> {
            val b = Array(a!!.size) { Array(a[0].size) { ShortArray(a[0][0].size) } }
            for (k in a.indices) {
                for (i in 0 until a[0].size) {
                    for (j in 0 until a[0][0].size) {
                        b[k][i][j] = (a[k][i][j].toInt() and 0xff).toShort()
                    }
                }
            }
            return b
        }

        // Only words 0..3 are examined.
        @JvmStatic
        fun isZero(a: IntArray): Boolean {
            for (i in 0..3) {
                if (a[i] != 0)
                    return false
            }
            return true
        }

        // Word 0 is the least significant, so 1 means word 0 is 1 and the rest are 0.
        @JvmStatic
        fun isOne(a: IntArray): Boolean {
            if ((a[0] != 1))
                return false
            for (i in 1..3) {
                if (a[i] != 0)
                    return false
            }
            return true
        }

        // Unsigned comparison of 4-word numbers: true when a >= b
        @JvmStatic
        fun isLessThanModulus(a: IntArray, b: IntArray): Boolean {
            for (i in 3 downTo 0) {
                val ai = a[i] xor Integer.MIN_VALUE
                val bi = Integer.MIN_VALUE xor b[i]
                if (ai < bi)
                    return false
                if (ai > bi)
                    return true
            }
            return true
        }

        // Math.round would return 0 for NaN, so NaN is rejected instead. Ties round up, so 2.5
        // gives 3 and -2.5 gives -2.
        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // Math.round(double) returns a Long, and toInt would wrap, so out-of-range values are
        // clamped first. For example, 3e9 gives Int.MAX_VALUE.
        @JvmStatic
        fun roundDoubleToInt(d: Double): Int {
            if (java.lang.Double.isNaN(d)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else if (d > java.lang.Integer.MAX_VALUE.toDouble()) {
                return java.lang.Integer.MAX_VALUE
            } else if (d < Integer.MIN_VALUE.toDouble()) {
                return Integer.MIN_VALUE
            }
            return Math.round(d).toInt()
        }

        // Looks the name up in the table first. If that gives nothing, it builds an l_2 directly
        // from name. Returns null when neither resolves or when that construction throws
        // IllegalArgumentException.
        @JvmStatic
        fun getNamedCurveParams(name: String): X3.b_2? {
            val oid = w3.b_2.a[name] as l_2?
            var standardCurve: i_2? = if (oid == null) {
                null
            } else {
                w3.b_2.a(oid)
            }
            if (standardCurve == null) {
                standardCurve = try {
                    w3.b_2.a(l_2(name))
                } catch (e: IllegalArgumentException) {
                    return null
                }
            }
            if (standardCurve == null) {
                return null
            }
            val g = standardCurve.c.m()
            val seed = org.bouncycastle.util.d_2.b(standardCurve.f)
            val n = standardCurve.d
            val h = standardCurve.e
            return X3.b_2(name, standardCurve.b, g, n, h, seed)
        }

        // Trace of the field element, by repeated squaring and adding
        @JvmStatic
        fun powerByMultiply(value: x_2): x_2 {
            var result = value
            var i = 1
            while (i < value.g()) {
                result = result.r().a(value)
                ++i
            }
            return result
        }

        // The lowest bit of the last byte picks which of the two candidate y values is returned.
        // The whole array, including that byte, is read as an unsigned big-endian x.
        @JvmStatic
        fun decodePoint(curve: h_2, bArr: ByteArray): q_2 {
            val yTilde = curve.h(BigInteger.valueOf((bArr[bArr.size - 1].toInt() and 1).toLong()))
            var x = curve.h(BigInteger(1, bArr))
            if (powerByMultiply(x) != curve.b) {
                x = x.b()
            }

            val y: x_2?
            if (x.k()) {
                y = curve.c.q()
            } else {
                val beta = x.r().i().m(curve.c).a(curve.b).a(x)
                var z: x_2? = beta
                if (!beta.k()) {
                    // Random search for a solution z of z^2 + z = beta
                    val zero = curve.h(Y3.a_2.a_3)
                    val random = Random()
                    val m = beta.g()
                    z = null
                    // Ends only by break: either with z still null, which leads to the exception
                    // below, or with z taken from candidate. Each pass draws a new m-bit t in
                    // 0..2^m-1.
                    while (true) {
                        val t = curve.h(BigInteger(m, random))
                        var w = beta
                        var candidate = zero
                        for (i in 1..m - 1) {
                            val w2 = w.r()
                            candidate = candidate.r().a(w2.m(t))
                            w = w2.a(beta)
                        }
                        if (!w.k()) {
                            break
                        }
                        if (!candidate.r().a(candidate).k()) {
                            z = candidate
                            break
                        }
                    }
                }
                y = if (z != null) {
                    x.m(if (powerByMultiply(z) != yTilde) z.b() else z)
                } else {
                    null
                }
            }

            // A null y from either branch ends in IllegalArgumentException rather than a point.
            if (y != null) {
                return curve.p(x.w(), y.w())
            } else {
                throw IllegalArgumentException("Invalid point compression")
            }
        }

        // Karatsuba step: the lower halves go through g_2.B0, the upper halves are multiplied here
        @JvmStatic
        fun multiply384(a: IntArray, b: IntArray, r: IntArray) {
            // Requires a and b of at least 12 words and r of at least 24 words. Word 0 is the
            // least significant. Words 6..11 are the upper halves multiplied below.
            g_2.B0(a, b, r)
            val b0 = b[6].toLong() and M32
            val b1 = b[7].toLong() and M32
            val b2 = b[8].toLong() and M32
            val b3 = b[9].toLong() and M32
            val b4 = b[10].toLong() and M32
            val b5 = b[11].toLong() and M32
            val a0 = a[6].toLong() and M32
            // The upper-half product is built in r[12..19], which is why it starts at index 12.
            // Each step's product plus two 32-bit addends fits in 64 bits, since (2^32-1)^2 +
            // 2(2^32-1) = 2^64-1.
            var c = a0 * b0
            r[12] = c.toInt()
            c = a0 * b1 + (c ushr 32)
            r[13] = c.toInt()
            c = a0 * b2 + (c ushr 32)
            r[14] = c.toInt()
            c = a0 * b3 + (c ushr 32)
            r[15] = c.toInt()
            c = a0 * b4 + (c ushr 32)
            r[16] = c.toInt()
            c = a0 * b5 + (c ushr 32)
            r[17] = c.toInt()
            r[18] = (c ushr 32).toInt()
            var rPos = 12
            for (aPos in 1 until 6) {
                val ai = a[6 + aPos].toLong() and M32
                c = ai * b0 + (r[rPos + 1].toLong() and M32)
                r[rPos + 1] = c.toInt()
                c = ai * b1 + (r[rPos + 2].toLong() and M32) + (c ushr 32)
                r[rPos + 2] = c.toInt()
                c = ai * b2 + (r[rPos + 3].toLong() and M32) + (c ushr 32)
                r[rPos + 3] = c.toInt()
                c = ai * b3 + (r[rPos + 4].toLong() and M32) + (c ushr 32)
                r[rPos + 4] = c.toInt()
                c = ai * b4 + (r[rPos + 5].toLong() and M32) + (c ushr 32)
                r[rPos + 5] = c.toInt()
                c = ai * b5 + (r[rPos + 6].toLong() and M32) + (c ushr 32)
                r[rPos + 6] = c.toInt()
                r[rPos + 7] = (c ushr 32).toInt()
                rPos++
            }
            val v = g_2.h(r, r)
            val u_hi = g_2.g(18, 12, g_2.g(0, 6, 0, r, r) + v, r, r) + v
            val aR = IntArray(6)
            val bR = IntArray(6)

            val alBsCmp = g_2.y(a, a, aR)
            val a0lBsCmp = g_2.y(b, b, bR)
            val corr = IntArray(12)
            g_2.B0(aR, bR, corr)

            val w = if (alBsCmp != a0lBsCmp) {
                u_hi + org.bouncycastle.i18n.a_2.l(12, 6, corr, r)
            } else {
                u_hi + org.bouncycastle.i18n.a_2.N0(12, 6, corr, r)
            }
            org.bouncycastle.i18n.a_2.n(24, w, 18, r)
        }

        // Squares a 12-word value into 24 words of r. The upper-half square is built in r[12..23]
        // with the same halve-then-double scheme as squareWords.
        @JvmStatic
        fun squareWords384(a: IntArray, r: IntArray) {
            g_2.V0(a, r)
            val x0 = a[6].toLong() and M32
            var rPos = 24
            var c = 0
            // Squares of the upper words, halved into place
            for (aPos in 5 downTo 1) {
                val b = a[aPos + 6].toLong() and M32
                val p = b * b
                r[--rPos] = (p ushr 33).toInt() or (c shl 31)
                r[--rPos] = (p ushr 1).toInt()
                c = p.toInt()
            }

            val p0 = x0 * x0
            r[12] = p0.toInt()
            val x1 = a[7].toLong() and M32
            val r14 = r[14].toLong() and M32
            val c1 = x1 * x0 + (((c shl 31).toLong() and M32) or (p0 ushr 33))
            val w1 = c1.toInt()
            r[13] = ((p0 ushr 32).toInt() and 1) or (w1 shl 1)
            val x2 = a[8].toLong() and M32
            val r15 = r[15].toLong() and M32
            val r16 = r[16].toLong() and M32
            val c2 = x2 * x0 + (r14 + (c1 ushr 32))
            val w2 = c2.toInt()
            r[14] = (w1 ushr 31) or (w2 shl 1)
            val d1 = c0_2.d(x2, x1, c2 ushr 32, r15)
            val x3 = a[9].toLong() and M32
            val c3 = r16 + (d1 ushr 32)
            val c4 = (r[17].toLong() and M32) + (c3 ushr 32)
            val r18 = r[18]
            val c5 = x3 * x0 + (d1 and M32)
            val w3 = c5.toInt()
            r[15] = (w3 shl 1) or (w2 ushr 31)
            val d3 = c0_2.d(x3, x1, c5 ushr 32, c3 and M32)
            val d4 = c0_2.d(x3, x2, d3 ushr 32, c4 and M32)
            val c6 = (r18.toLong() and M32) + (c4 ushr 32) + (d4 ushr 32)
            val x4 = a[10].toLong() and M32
            val c7 = (r[19].toLong() and M32) + (c6 ushr 32)
            val r20 = r[20]
            val c8 = x4 * x0 + (d3 and M32)
            val w4 = c8.toInt()
            r[16] = (w3 ushr 31) or (w4 shl 1)
            val d5 = c0_2.d(x4, x1, c8 ushr 32, d4 and M32)
            val d6 = c0_2.d(x4, x2, d5 ushr 32, c6 and M32)
            val d7 = c0_2.d(x4, x3, d6 ushr 32, c7 and M32)
            val c9 = (r20.toLong() and M32) + (c7 ushr 32) + (d7 ushr 32)
            val x5 = a[11].toLong() and M32
            val c10 = (r[21].toLong() and M32) + (c9 ushr 32)
            val c11 = (r[22].toLong() and M32) + (c10 ushr 32)
            val c12 = x0 * x5 + (d5 and M32)
            val w5 = c12.toInt()
            r[17] = (w4 ushr 31) or (w5 shl 1)
            val d8 = c0_2.d(x5, x1, c12 ushr 32, d6 and M32)
            val d9 = c0_2.d(x5, x2, d8 ushr 32, d7 and M32)
            val d10 = c0_2.d(x5, x3, d9 ushr 32, c9 and M32)
            val d11 = c0_2.d(x5, x4, d10 ushr 32, c10 and M32)
            val c13 = c11 + (d11 ushr 32)
            val w6 = d8.toInt()
            r[18] = (w5 ushr 31) or (w6 shl 1)
            val w7 = d9.toInt()
            r[19] = (w6 ushr 31) or (w7 shl 1)
            val w8 = d10.toInt()
            r[20] = (w7 ushr 31) or (w8 shl 1)
            val w9 = d11.toInt()
            r[21] = (w8 ushr 31) or (w9 shl 1)
            val w10 = c13.toInt()
            r[22] = (w9 ushr 31) or (w10 shl 1)
            r[23] = (w10 ushr 31) or ((r[23] + (c13 ushr 32).toInt()) shl 1)

            val v = g_2.h(r, r)
            val t0 = v + g_2.g(18, 12, g_2.g(0, 6, 0, r, r) + v, r, r)

            val aR = IntArray(6)
            // The result of y is not used here. With a == b, the two y results in multiply384
            // would always match, so only the N0 path below applies.
            g_2.y(a, a, aR)
            val corr = IntArray(12)
            g_2.V0(aR, corr)

            org.bouncycastle.i18n.a_2.n(24, org.bouncycastle.i18n.a_2.N0(12, 6, corr, r) + t0, 18, r)
        }
    }
}
