/*
 * Collects static helpers for the rest of the app. They cover screen-width-based margins and file
 * paths, and reflection wrappers that log and return null instead of throwing. They also cover
 * four-word unsigned integer arithmetic, short/byte array conversions, a color-palette table
 * migration, and storage of the app locale list in a private XML file. The reflection helpers
 * build on each other: loadClassSafe feeds the by-name lookups, and the method lookups feed
 * invokeMethodSafe, as getAccessoryKeyboardState and getVibrationIndex show. The arithmetic
 * helpers treat an IntArray as an unsigned number with the least significant word at index 0 and
 * share the M32 mask. The only shared mutable state is directCallEnabled, which
 * setLayoutSuppressed reads and clears.
 */
package app.util2

import com.sec.penup.ui.artwork.social.DrawingHelper
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.util.Xml
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager






import app.util3.DisplayUtils
import app.util3.PLogger

import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDatabase

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.util.Collections

import kotlin.reflect.KClass

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import support.Reflector

abstract class CommonUtils {
    abstract fun isSupported(): Boolean
    abstract fun setInteractive(interactive: Boolean)
    abstract fun setSelectable(selectable: Boolean)
    abstract fun applyTransformationMethod(method: TransformationMethod): TransformationMethod
    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>

    companion object {


        // Cleared once the suppressLayout call turns out to be unavailable
        @JvmField
        var directCallEnabled = true

        // Mask of the low 32 bits; ANDing a sign-extended Int with it yields the unsigned value,
        // so -1 becomes 4294967295 rather than -1.
        private val M32 = 4294967295L

        // Joins the directory and the fixed file name with the platform separator; nothing checks
        // that the directory exists.
        @JvmStatic
        fun getGrainOrigPath(grainDirPath: String): String = "$grainDirPath${File.separator}grain_orig.png"

        // Screens narrower than 523dp get a 10dp margin and all wider ones 20dp, converted to
        // pixels for the given context.
        @JvmStatic
        fun getLayoutMarginPx(context: Context): Int =
            if (DisplayUtils.getScreenWidthDp(context) < 523) {
                DisplayUtils.dpToPixels(context, 10.0)
            } else {
                DisplayUtils.dpToPixels(context, 20.0)
            }

        // A null context gives 0. The checks run in order: a width below 523dp gives 10dp. Next,
        // an isLargeWidth screen gives 10dp only in portrait with ignore set and 30dp otherwise,
        // and every other width gives 20dp. For example, a large-width screen in landscape gets
        // 30dp whatever ignore says.
        @JvmStatic
        fun getMarginForOrientation(context: Context?, ignore: Boolean): Int =
            context?.let { ctx ->
                when {
                    DisplayUtils.getScreenWidthDp(ctx) < 523 -> DisplayUtils.dpToPixels(ctx, 10.0)
                    DisplayUtils.isLargeWidth(ctx) -> {
                        val isPortrait = ctx.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                        when {
                            isPortrait && ignore -> DisplayUtils.dpToPixels(ctx, 10.0)
                            else -> DisplayUtils.dpToPixels(ctx, 30.0)
                        }
                    }
                    else -> DisplayUtils.dpToPixels(ctx, 20.0)
                }
            } ?: 0

        // The artwork id in decimal becomes the file name, so id 42 under base "/x" yields "/x/42"
        // where the separator is "/".
        @JvmStatic
        fun getArtworkFilePath(artworkId: Long, baseDir: String): String = baseDir + File.separator + artworkId

        @JvmStatic
        fun getBrushDataOrigPath(brushDir: String): String = "$brushDir${File.separator}brush_data_orig.json"

        // Resolves to a child folder named Brush under the internal files directory of the
        // application context held by PenUpApp.instance.
        @JvmStatic
        fun getBrushDirectory(): String = "${PenUpApp.instance.applicationContext.filesDir.path}${File.separator}" +
                "Brush"

        @JvmStatic
        fun getShapeOrigPath(shapeDir: String): String = "$shapeDir${File.separator}shape_orig.png"

        // Logs a warning and returns null when the class cannot be found; the by-name lookups
        // below then return null as well.
        @JvmStatic
        fun loadClassSafe(className: String): Class<*>? = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            Log.w("SeslBaseReflector", "Fail to get class = $className")
            null
        }

        // Looks up only public fields, inherited ones included, as Class.getField does; a missing
        // class and a missing field both yield null.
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

        // Searches only fields declared on clazz itself, of any visibility, and marks the result
        // accessible so getFieldSafe and setFieldSafe can read or write non-public members.
        @JvmStatic
        fun getDeclaredFieldSafe(clazz: Class<*>, name: String): Field? = try {
            clazz.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            Log.w("SeslBaseReflector", "Reflector did not find field = $name")
            null
        }

        // Pass null as obj for a static field. Access and argument errors are logged and turned
        // into null, so a null return can also mean the field really held null.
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

        // Reads the static SEM_PLATFORM_INT field of Build.VERSION; -1 comes back when the field
        // is absent or its value is not an Int.
        @JvmStatic
        fun getSemPlatformInt(): Int = getDeclaredFieldSafe(Build.VERSION::class.java, "SEM_PLATFORM_INT").let {
            if (it != null && getFieldSafe(null, it) is Int) {
                getFieldSafe(null, it) as Int
            } else {
                -1
            }
        }

        // The value is boxed, so passing null for a primitive field makes Field.set throw
        // IllegalArgumentException, which is logged here instead of propagating.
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

        // Finds public methods, inherited ones included; args must match the parameter types
        // exactly, or null comes back.
        @JvmStatic
        fun getMethodSafe(clazz: Class<*>, name: String, vararg args: Class<*>): Method? = try {
            clazz.getMethod(name, *args)
        } catch (e: NoSuchMethodException) {
            Log.w("SeslBaseReflector", "Reflector did not find method = $name")
            null
        }

        // Combines loadClassSafe with a public method lookup; null means either the class or the
        // method is missing, and the logged warning tells which.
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

        // Sees only methods declared directly on clazz, whatever their visibility, and sets them
        // accessible so invokeMethodSafe can call non-public ones.
        @JvmStatic
        fun getDeclaredMethodSafe(clazz: Class<*>, name: String, vararg args: Class<*>): Method? = try {
            clazz.getDeclaredMethod(name, *args).apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            Log.w("SeslBaseReflector", "Reflector did not find method = $name")
            null
        }

        // Same as getDeclaredMethodSafe but starts from a class name, returning null when loading
        // the class fails.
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

        // Pass null obj for static methods. Returns null on access errors, bad arguments or an
        // exception thrown inside the target, logging the wrapped cause. A void method, or one
        // that returns null, is therefore indistinguishable from a failure.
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

        // From Q on, the call goes straight through. Below Q the direct call is tried only while
        // directCallEnabled is true. The first NoSuchMethodError clears the flag, so later calls
        // on any ViewGroup do nothing instead of failing again.
        @JvmStatic
        fun setLayoutSuppressed(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                group.suppressLayout(suppress)
            } else if (directCallEnabled) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: java.lang.NoSuchMethodError) {
                    directCallEnabled = false
                }
            }
        }

        // Invokes the public isAccessoryKeyboardState reflectively; 0 stands for every failure,
        // including a missing method or a non-Int result.
        @JvmStatic
        fun getAccessoryKeyboardState(inputMethodManager: InputMethodManager): Int =
            getMethodSafe(InputMethodManager::class.java,
                "isAccessoryKeyboardState")?.let { method ->
                (invokeMethodSafe(inputMethodManager, method) as? Int) ?: 0
            } ?: 0

        // On Q and later the lookup targets the declared method hidden_semGetVibrationIndex, and
        // earlier the public semGetVibrationIndex. The method is invoked with a null receiver, so
        // it must be static. -1 is returned when lookup or call fails or the result is not an Int.
        @JvmStatic
        fun getVibrationIndex(n: Int): Int = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getDeclaredMethodSafe(HapticFeedbackConstants::class.java, "hidden_semGetVibrationIndex", Int::class.java)
        } else {
            getMethodSafe(HapticFeedbackConstants::class.java, "semGetVibrationIndex", Int::class.java)
        })?.let { method ->
            (invokeMethodSafe(null, method, n) as? Int) ?: -1
        } ?: -1

        // VANILLA_ICE_CREAM is API level 35.
        @JvmStatic
        fun isAndroid35OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

        // ORs together the XOR of each byte pair, so the loop never exits early and its running
        // time depends on the length of b1, not on where the first difference lies. Only the first
        // b1.size bytes of b2 take part, so a longer b2 that starts with b1 still counts as equal.
        @JvmStatic
        fun constantTimeEquals(b1: ByteArray, b2: ByteArray): Boolean {
            var bl = 0
            return if (b2.size < b1.size) {
                // When b2 is shorter, b1 is compared with itself, which always yields true and is
                // negated to false, still spending a loop of b1's length.
                !constantTimeEquals(b1, b1)
            } else {
                for (i in b1.indices) {
                    bl = bl or (b1[i].toInt() xor b2[i].toInt())
                }
                bl == 0
            }
        }

        // Collections.singletonList gives a fixed-size one-element list; adding or removing throws
        // UnsupportedOperationException.
        @JvmStatic fun toSingletonList(t: Any?): List<Any?> = Collections.singletonList(t)

        // Schoolbook product of two 4-word unsigned numbers into 8 words of rProduct, so rProduct
        // needs at least 8 elements; earlier contents are overwritten, not added to. Each step
        // fits in a Long because (2^32-1)^2 plus two 32-bit addends equals exactly 2^64-1, and
        // ushr keeps the carry unsigned.
        @JvmStatic
        fun multiplyWords(a: IntArray, b: IntArray, rProduct: IntArray) {
            val b0 = b[0].toLong() and M32
            val b1 = b[1].toLong() and M32
            val b2 = b[2].toLong() and M32
            val b3 = b[3].toLong() and M32

            // First row: a[0] times each word of b fills rProduct[0..3], and the last carry seeds
            // rProduct[4]. With a = {0xFFFFFFFF,0,0,0} and b = {2,0,0,0}, c = 0x1FFFFFFFE, so
            // rProduct[0] = 0xFFFFFFFE and the carry makes rProduct[1] = 1.
            var c = (a[0].toLong() and M32) * b0
            rProduct[0] = c.toInt()
            c = (c ushr 32) + (a[0].toLong() and M32) * b1
            rProduct[1] = c.toInt()
            c = (c ushr 32) + (a[0].toLong() and M32) * b2
            rProduct[2] = c.toInt()
            c = (c ushr 32) + (a[0].toLong() and M32) * b3
            rProduct[3] = c.toInt()
            rProduct[4] = (c ushr 32).toInt()

            // Each later row adds a[aPos] times b into rProduct from index aPos on. It reads the
            // partial sums that earlier rows left there and stores its last carry one word above,
            // so row 3 ends at rProduct[7].
            for (aPos in 1 until 4) {
                var rPos = aPos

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

        // Writes iArr[0..3] into iArr2 at positions aStart through aStart+3, so iArr2 needs room
        // for aStart+4 elements.
        @JvmStatic
        fun copyFourInts(aStart: Int, iArr: IntArray, iArr2: IntArray) {
            iArr2[aStart] = iArr[0]
            iArr2[aStart + 1] = iArr[1]
            iArr2[aStart + 2] = iArr[2]
            iArr2[aStart + 3] = iArr[3]
        }

        // Writes src[0] and src[1] into dst[aStart] and dst[aStart+1].
        @JvmStatic
        fun copyTwoLongs(aStart: Int, src: LongArray, dst: LongArray) {
            dst[aStart] = src[0]
            dst[aStart + 1] = src[1]
        }

        // Adds x and y into z word by word, so z's old value is itself an addend: afterwards z = x
        // + y + z. The returned carry ranges from 0 to 2, since three full words plus an incoming
        // carry stay below 3*2^32.
        @JvmStatic
        fun addWithCarry(x: IntArray, y: IntArray, z: IntArray): Int {
            var c = 0L
            c = c + (x[0].toLong() and M32) + (y[0].toLong() and M32) + (z[0].toLong() and M32)
            z[0] = c.toInt()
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

        // Computes z = x - y over four words. shr is arithmetic, so a borrow travels as -1 into
        // the next word, and the result is 0 or -1, with -1 meaning x was below y. Example: x[0] =
        // 0 and y[0] = 1 give c = -1, z[0] = 0xFFFFFFFF and a borrow of -1 into word 1.
        @JvmStatic
        fun subtractWords(x: IntArray, y: IntArray, z: IntArray): Int {
            var c = 0L
            c = c + (x[0].toLong() and M32) - (y[0].toLong() and M32)
            z[0] = c.toInt()
            c = (c shr 32) + (x[1].toLong() and M32) - (y[1].toLong() and M32)
            z[1] = c.toInt()
            c = (c shr 32) + (x[2].toLong() and M32) - (y[2].toLong() and M32)
            z[2] = c.toInt()
            c = (c shr 32) + (x[3].toLong() and M32) - (y[3].toLong() and M32)
            z[3] = c.toInt()
            return (c shr 32).toInt()
        }

        // Unchecked cast of the Java class to Class<Any>; unlike getJavaObjectType it leaves
        // primitive classes such as int as they are.
        fun getJavaClass(receiver: KClass<*>): Class<Any> =
            receiver.java as Class<Any>

        // Int::class.java is the primitive int class, so this maps it to java.lang.Integer. The
        // same holds for the other eight primitive names, void included, and non-primitive classes
        // come back unchanged.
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

        // A transform takes precedence over the element's own type. Null goes to
        // StringBuilder.append(CharSequence), which writes "null", and a Char is appended as a
        // character rather than a number.
        @JvmStatic
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> builder.append(transform(element))
                element == null || element is CharSequence -> builder.append(element as CharSequence?)
                element is Char -> builder.append(element)
                else -> builder.append(element.toString())
            }
        }

        // Passes message, possibly null, straight to IllegalArgumentException.
        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        // Zero passes; any negative value throws IllegalArgumentException without a message.
        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        // Throws NullPointerException carrying message when obj is null.
        @JvmStatic
        fun ensureNotNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        // Rejects arrays whose length is not 2 and pairs with a null entry, quoting name in the
        // message.
        @JvmStatic
        fun checkBigIntegerPair(values: Array<BigInteger?>, name: String) {
            if (values.size != 2 || values[0] == null || values[1] == null) {
                throw IllegalArgumentException("'$name' must consist of exactly 2 (non-null) values")
            }
        }

        // Migrates the palette table by renaming it, then recreating ColorPalette through
        // DrawingHelper.createPaletteTable. Each old row is copied with its chip-id columns
        // replaced by hue strings from ColorChip. ColorPalette_old and ColorChip are dropped only
        // after the loop, since getColorChipHue still reads ColorChip during it.
        @JvmStatic
        fun migrateColorPaletteTable(db: SQLiteDatabase) {
            db.execSQL("ALTER TABLE ColorPalette RENAME TO ColorPalette_old")
            DrawingHelper.createPaletteTable(db)
            // use closes the cursor once the loop ends, even when a row throws something other
            // than IllegalArgumentException.
            db.query("ColorPalette_old", null, null, null, null, null, null).use { cursor ->
                while (cursor.moveToNext()) {
                    // When a column cannot be found, getColumnIndexOrThrow throws
                    // IllegalArgumentException; that row is logged and skipped, and the loop goes
                    // on with the next one.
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
                        // i runs from 1 through 16; DrawingHelper.getColorChipKey(i) names the
                        // same column in the old and the new table, and the chip id read from it
                        // is swapped for the hue text.
                        for (i in 1 until 17) {
                            val colorChipId = cursor.getInt(
                                cursor.getColumnIndexOrThrow(DrawingHelper.getColorChipKey(i)))
                            values.put(DrawingHelper.getColorChipKey(i), getColorChipHue(db, colorChipId))
                        }
                        db.insert("ColorPalette", null, values)
                    } catch (e: IllegalArgumentException) {
                        PLogger.e("a.b", LogCategory.IO, "transferFromTempToTable() error")
                    }
                }
            }
            db.execSQL("DROP TABLE IF EXISTS ColorPalette_old")
            db.execSQL("DROP TABLE IF EXISTS ColorChip")
        }

        // Returns the stored hue only when color_chip_is_enabled equals 1; any other flag value,
        // or a missing column, gives "NOT_ENABLED".
        @JvmStatic
        fun getColorChipHue(database: SQLiteDatabase, colorChipId: Int): String {
            database.query("ColorChip", null, "color_chip_id = $colorChipId", null, null, null, null).use { cursor ->
                try {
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

        // An empty string deletes the record file instead of writing one. Otherwise the file is
        // opened in MODE_PRIVATE, replacing earlier content, and receives a single locales element
        // whose application_locales attribute holds the string as given. Write failures are
        // logged, not thrown, and the stream is closed in finally with close errors ignored.
        @JvmStatic
        fun persistLocales(context: Context, locales: String) {
            if (locales == "") {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return
            }
            // When the file cannot be opened, the method returns after only a warning, and nothing
            // is written.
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
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
        }

        // Returns "" when the file is missing, cannot be parsed or holds no locales element. The
        // loop stops at document end or at an end tag back at the starting depth. It skips end
        // tags, text and elements with other names, and takes the attribute from the first locales
        // element. An empty result deletes the file, so a record that yields nothing is not read
        // again.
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

        // Both arrays must be non-null, since !! throws NullPointerException on either. After the
        // length check every pair is compared with a non-short-circuit and, so the loop always
        // visits all positions.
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

        // Compares row by row through arraysEqualShort; row pairs of different length count as
        // unequal rather than throwing.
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

        // Keeps the low 8 bits of each short, so 255 becomes -1 and 300 becomes 44.
        @JvmStatic
        fun toByteArray(a: ShortArray?): ByteArray {
            return ByteArray(a!!.size) { a[it].toByte() }
        }

        // Every row is sized by a[0], so all rows are taken to share the first row's length; an
        // empty outer array gives an empty result without touching a[0].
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

        // Three-dimensional form, with the inner sizes taken from a[0] and a[0][0] for every slice
        // and row.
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

        // Masks with 0xff so bytes read as unsigned: -1 becomes 255 and 127 stays 127, undoing
        // toByteArray for values from 0 to 255.
        @JvmStatic
        fun toShortArray(a: ByteArray?): ShortArray {
            return ShortArray(a!!.size) { (a[it].toInt() and 0xff).toShort() }
        }

        // Matrix form of toShortArray, with every row sized by a[0].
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

        // Cube form of toShortArray, with the inner sizes taken from a[0] and a[0][0].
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

        // Looks only at words 0 to 3; any further words of a longer array are ignored.
        @JvmStatic
        fun isZero(a: IntArray): Boolean {
            for (i in 0..3) {
                if (a[i] != 0)
                    return false
            }
            return true
        }

        // A value of one has word 0, the least significant, equal to 1 and words 1 to 3 equal to
        // zero.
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
            // Compares from the most significant word 3 downward. XOR with Integer.MIN_VALUE flips
            // the sign bit, turning signed Int order into unsigned order. For a[3] = 0x80000000
            // and b[3] = 1, the flipped values are 0 and MIN_VALUE+1, so a counts as larger and
            // true comes back; equal numbers also return true.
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

        // NaN is rejected. Math.round(Float) already saturates, so a float beyond Int range yields
        // Int.MAX_VALUE or Int.MIN_VALUE, and halves round up: 2.5f gives 3 and -2.5f gives -2.
        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // Math.round(Double) returns a Long, so out-of-range values are clamped first: 3e9 gives
        // Int.MAX_VALUE instead of a wrapped negative number from toInt. Infinities fall into the
        // same clamps.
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

    }
}
