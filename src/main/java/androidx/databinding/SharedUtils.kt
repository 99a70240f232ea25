/*
 * Collects static helpers in the companion object of a class whose only per-instance state is the
 * int a_3. One group does fixed-width unsigned arithmetic on 192-bit numbers held as six 32-bit
 * words with the least significant word at index 0. It also has equality and zero checks and
 * copies for three-word and nine-word long arrays. Elliptic-curve helpers built on Bouncy Castle
 * map curve names and OIDs, build domain parameters, multiply the generator with a fixed-point
 * comb, and print keys with a SHAKE-256 fingerprint. Backpressure helpers update AtomicLong
 * request counters that saturate at Long.MAX_VALUE. The rest are Android helpers for accounts,
 * reflective constants, files, intents, the keyboard, scrolling and rating counters, plus the
 * request count f, which gates the progress-dialog helpers.
 */
@file:OptIn(ExperimentalPathApi::class)

package androidx.databinding

import android.accounts.AccountManager
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.StatFs
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.penup.common.PenUpStatusManager.LaunchMode
import com.sec.penup.common.tools.AppRatingUtil.ActionType
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.common.Enums
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.common.SelectionTypeSettingHandler
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.dialog.CommentDeleteDialog
import support.Reflector
import app.util3.FileManager
import app.util3.PLogger
import app.util3.PreferenceStores
import com.sec.penup.common.tools.UiUtils
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import org.bouncycastle.asn1.ASN1UniversalString
import org.bouncycastle.asn1.anssi.ANSSINamedCurves
import org.bouncycastle.internal.asn1.cryptlib.CryptlibObjectIdentifiers
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.asn1.nist.NISTNamedCurves
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves
import org.bouncycastle.asn1.x500.AttributeTypeAndValue
import org.bouncycastle.asn1.x500.RDN
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.asn1.x9.X962NamedCurves
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECNamedDomainParameters
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec
import org.bouncycastle.jce.spec.ECParameterSpec
import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.util.Strings
import org.bouncycastle.util.encoders.Hex
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.lang.reflect.Field
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashSet
import java.util.Hashtable
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.io.path.ExperimentalPathApi
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import com.sec.penup.R

/**
 * Only holds a_3 as a JVM field; every helper sits in the companion object, so none of them needs
 * an instance.
 */
class SharedUtils(@JvmField val a_3: Int) {

    companion object {
        /**
         * Masks an Int that was sign-extended to Long back to its unsigned 32-bit value; for
         * example -1 becomes 4294967295, so sums and products of words can be formed without sign
         * errors.
         */
        private const val MASK32 = 0xffffffffL

        @JvmField
        var d = -1

        // Number of requests in progress; progress dialogs are only toggled when it is not positive.
        @JvmField
        var f = 0

        @JvmField
        var g = false

        const val h = 0

        /**
         * Compares two six-word values for equality, scanning from the top word down and returning
         * false at the first differing word; both arrays must hold at least six words or indexing
         * throws.
         */
        @JvmStatic
        fun A(x: IntArray, y: IntArray): Boolean {
            for (i in 5 downTo 0) {
                if (x[i] != y[i]) {
                    return false
                }
            }
            return true
        }

        /**
         * Writes the warning only when the tag is loggable at level 5, the level Log.w writes at,
         * so callers need not check the level themselves.
         */
        @JvmStatic
        fun A0(message: String) {
            if (Log.isLoggable("InstallReferrerClient", 5)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        /**
         * Splits a non-negative value of at most 192 bits into six words, least significant first:
         * toInt keeps the low 32 bits and shiftRight brings the next word down. For example 2^32 +
         * 5 gives [5, 1, 0, 0, 0, 0]. A negative value or more than 192 bits throws
         * IllegalArgumentException with no message; unused upper words come out as 0.
         */
        @JvmStatic
        fun B(value: BigInteger): IntArray {
            var x = value
            if (x.signum() < 0 || x.bitLength() > 192) {
                throw IllegalArgumentException()
            }
            val z = IntArray(6)
            for (i in 0 until 6) {
                z[i] = x.toInt()
                x = x.shiftRight(32)
            }
            return z
        }

        // zz = x * y over 6 32-bit words
        @JvmStatic
        fun B0(x: IntArray, y: IntArray, zz: IntArray) {
            // The first row multiplies x0 by each y word straight into zz[0..6], so zz need not be
            // cleared beforehand. zz must hold at least 12 words and must not share storage with
            // x, because this row overwrites zz[1..6] before x[1..5] are read.
            val y0 = y[0].toLong() and MASK32
            val y1 = y[1].toLong() and MASK32
            val y2 = y[2].toLong() and MASK32
            val y3 = y[3].toLong() and MASK32
            val y4 = y[4].toLong() and MASK32
            val y5 = y[5].toLong() and MASK32
            val x0 = x[0].toLong() and MASK32
            var c = x0 * y0
            zz[0] = c.toInt()
            c = x0 * y1 + (c ushr 32)
            zz[1] = c.toInt()
            c = x0 * y2 + (c ushr 32)
            zz[2] = c.toInt()
            c = x0 * y3 + (c ushr 32)
            zz[3] = c.toInt()
            c = x0 * y4 + (c ushr 32)
            zz[4] = c.toInt()
            c = x0 * y5 + (c ushr 32)
            zz[5] = c.toInt()
            zz[6] = (c ushr 32).toInt()
            // Each further row adds xi times y into zz starting at word i, with the high half of
            // the 64-bit accumulator as carry. Word zz[i+6] is assigned, not added, because the
            // row before only reached zz[i+5]. One 32-bit product plus two 32-bit addends is at
            // most 2^64 - 1, so the unsigned accumulator never overflows.
            for (i in 1 until 6) {
                val xi = x[i].toLong() and MASK32
                var carry = xi * y0 + (zz[i].toLong() and MASK32)
                zz[i] = carry.toInt()
                carry = xi * y1 + (zz[i + 1].toLong() and MASK32) + (carry ushr 32)
                zz[i + 1] = carry.toInt()
                carry = xi * y2 + (zz[i + 2].toLong() and MASK32) + (carry ushr 32)
                zz[i + 2] = carry.toInt()
                carry = xi * y3 + (zz[i + 3].toLong() and MASK32) + (carry ushr 32)
                zz[i + 3] = carry.toInt()
                carry = xi * y4 + (zz[i + 4].toLong() and MASK32) + (carry ushr 32)
                zz[i + 4] = carry.toInt()
                carry = xi * y5 + (zz[i + 5].toLong() and MASK32) + (carry ushr 32)
                zz[i + 5] = carry.toInt()
                zz[i + 6] = (carry ushr 32).toInt()
            }
        }

        // Key fingerprint: 160 bits of SHAKE-256 over the point (and curve data when present), hex with ':' separators
        @JvmStatic
        fun C(point: ECPoint, spec: ECParameterSpec): String {
            // Both branches share i, and only one runs, so it starts at 0 in either.
            val curve = spec.curve
            val digits = "0123456789abcdef".toCharArray()
            var i = 0
            // The point is encoded uncompressed, so the same point always hashes to the same bytes
            // whatever its internal representation.
            val encoded = point.getEncoded(false)
            // With a curve, the hash covers the point followed by the curve coefficients a and b
            // and the uncompressed generator, so equal coordinates on different curves get
            // different fingerprints; without a curve only the point is hashed.
            if (curve != null) {
                val data = org.bouncycastle.util.Arrays.concatenate(
                    encoded,
                    curve.a.getEncoded(),
                    curve.b.getEncoded(),
                    spec.g.getEncoded(false)
                )
                if (160 % 8 != 0) {
                    throw IllegalArgumentException("bitLength must be a multiple of 8")
                }
                val digest = SHAKEDigest(256)
                digest.update(data, 0, data.size)
                // 160 / 8 = 20 bytes are squeezed from SHAKE-256, which prints as 20 pairs of hex
                // digits joined by 19 colons, 59 characters in all.
                val size = 160 / 8
                val fingerprint = ByteArray(size)
                digest.doFinal(fingerprint, 0, size)
                val buffer = StringBuffer()
                while (i != fingerprint.size) {
                    if (i > 0) {
                        buffer.append(":")
                    }
                    // High nibble first: byte 0xA7 prints as 'a7'. toInt sign-extends negative
                    // bytes, but the 0xf mask keeps only the wanted nibble.
                    buffer.append(digits[(fingerprint[i].toInt() ushr 4) and 0xf])
                    buffer.append(digits[fingerprint[i].toInt() and 0xf])
                    i++
                }
                return buffer.toString()
            }
            if (160 % 8 != 0) {
                throw IllegalArgumentException("bitLength must be a multiple of 8")
            }
            val digest = SHAKEDigest(256)
            digest.update(encoded, 0, encoded.size)
            val size = 160 / 8
            val fingerprint = ByteArray(size)
            digest.doFinal(fingerprint, 0, size)
            val buffer = StringBuffer()
            while (i != fingerprint.size) {
                if (i > 0) {
                    buffer.append(":")
                }
                buffer.append(digits[(fingerprint[i].toInt() ushr 4) and 0xf])
                buffer.append(digits[fingerprint[i].toInt() and 0xf])
                i++
            }
            return buffer.toString()
        }

        // zz += x * y, returns the final carry word
        @JvmStatic
        fun C0(x: IntArray, y: IntArray, zz: IntArray): Int {
            // Unlike B0, every row adds into all of zz[i..i+6], so zz must already hold twelve
            // meaningful words on entry; zc carries the overflow out of word i+6 into the next
            // row.
            val y0 = y[0].toLong() and MASK32
            val y1 = y[1].toLong() and MASK32
            val y2 = y[2].toLong() and MASK32
            val y3 = y[3].toLong() and MASK32
            val y4 = y[4].toLong() and MASK32
            val y5 = y[5].toLong() and MASK32
            var zc = 0L
            for (i in 0 until 6) {
                val xi = x[i].toLong() and MASK32
                var c = (zz[i].toLong() and MASK32) + xi * y0
                zz[i] = c.toInt()
                c = xi * y1 + (zz[i + 1].toLong() and MASK32) + (c ushr 32)
                zz[i + 1] = c.toInt()
                c = xi * y2 + (zz[i + 2].toLong() and MASK32) + (c ushr 32)
                zz[i + 2] = c.toInt()
                c = xi * y3 + (zz[i + 3].toLong() and MASK32) + (c ushr 32)
                zz[i + 3] = c.toInt()
                c = xi * y4 + (zz[i + 4].toLong() and MASK32) + (c ushr 32)
                zz[i + 4] = c.toInt()
                c = xi * y5 + (zz[i + 5].toLong() and MASK32) + (c ushr 32)
                zz[i + 5] = c.toInt()
                // Word i+6 also takes the previous row's overflow zc. The sum is at most two full
                // words plus one, so zc is only ever 0 or 1, and the last zc is the carry out of
                // zz[11] that the caller receives.
                c = (c ushr 32) + (zz[i + 6].toLong() and MASK32) + zc
                zz[i + 6] = c.toInt()
                zc = c ushr 32
            }
            return zc.toInt()
        }

        /**
         * Multiplies two longs and returns Long.MAX_VALUE on any detected overflow, whatever the
         * signs. The division check runs only when either operand has a bit at or above 31 set,
         * since two values below 2^31 cannot overflow. For example 2^40 * 2^30 wraps to 0, 0 /
         * 2^40 differs from 2^30, and MAX is returned. value must not be 0 when factor has such a
         * bit, because the check divides by value.
         */
        @JvmStatic
        fun D0(value: Long, factor: Long): Long {
            val product = value * factor
            if (((value or factor) ushr 31) != 0L && product / value != factor) {
                return Long.MAX_VALUE
            }
            return product
        }

        /**
         * Reads the 'birthday' string extra and turns it into an age through F; a null intent
         * gives -1, and a missing extra reaches F as null, which also gives -1.
         */
        @JvmStatic
        fun E(intent: Intent?): Int {
            if (intent != null) {
                return F(intent.getStringExtra("birthday"))
            }
            return -1
        }

        /**
         * Packs the comment item, which may be null, and the type into a new bundle under
         * 'comment_item' and 'type', and sets it as the arguments of a fresh dialog.
         */
        @JvmStatic
        fun E0(type: Int, item: CommentItem?): CommentDeleteDialog {
            val bundle = Bundle()
            bundle.putParcelable("comment_item", item)
            bundle.putInt("type", type)
            val dialog = CommentDeleteDialog()
            dialog.arguments = bundle
            return dialog
        }

        // Age in full years for a birthday in yyyyMMdd or yyyyMMddHHmmss form, -1 if unknown
        @JvmStatic
        fun F(birthday: String?): Int {
            val category = LogCategory.COMMON
            PLogger.logDebug("SamsungAccountUtils", category, "birthday : $birthday")
            if (birthday == null) {
                return -1
            }
            try {
                // Exactly eight characters selects the date-only pattern; any other length is
                // tried against the pattern with time, and a parse failure is printed and gives
                // -1.
                val pattern = if (birthday.length == 8) "yyyyMMdd" else "yyyyMMddHHmmss"
                val date = SimpleDateFormat(pattern, Locale.US).parse(birthday) ?: return -1
                val birthCalendar = Calendar.getInstance()
                birthCalendar.time = date
                val today = Calendar.getInstance()
                // A birthday later than now yields -1 rather than a negative age.
                if (birthCalendar.after(today)) {
                    return -1
                }
                // Fields 1, 2 and 5 are the Calendar year, month and day of month. Month counts
                // from 0 in both calendars, so the comparison below is unaffected, but the logged
                // month is one lower than the calendar month.
                val year = today.get(1)
                val month = today.get(2)
                val day = today.get(5)
                val birthYear = birthCalendar.get(1)
                val birthMonth = birthCalendar.get(2)
                val birthDay = birthCalendar.get(5)
                PLogger.logDebug("SamsungAccountUtils", category, "today : $year/$month/$day")
                PLogger.logDebug("SamsungAccountUtils", category, "birthDate : $birthYear/$birthMonth/$birthDay")
                val age = year - birthYear
                // One is subtracted while this year's birthday is still ahead. For example, with
                // the years 24 apart, a birth month index of 5 against today's index of 2 gives
                // 23. The same month and day gives 24.
                return if (birthMonth > month || birthMonth == month && birthDay > day) age - 1 else age
            } catch (e: ParseException) {
                e.printStackTrace()
                return -1
            }
        }

        @JvmStatic
        fun F0(connection: InputConnection?, info: EditorInfo, view: View) {
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /**
         * Returns bit 0 of the lowest word, so 1 means the six-word value is odd.
         */
        @JvmStatic
        fun G(x: IntArray): Int {
            return x[0] and 1
        }

        /**
         * Finds a curve name for an OID by trying the standard tables in a fixed order and the
         * custom curves last. If several tables name the same OID, the earlier table wins, and
         * null comes back only when none of them knows it.
         */
        @JvmStatic
        fun H(oid: ASN1ObjectIdentifier): String? {
            var name = X962NamedCurves.getName(oid)
            if (name == null) {
                name = SECNamedCurves.getName(oid)
            }
            if (name == null) {
                name = NISTNamedCurves.getName(oid)
            }
            if (name == null) {
                name = TeleTrusTNamedCurves.getName(oid)
            }
            if (name == null) {
                name = ANSSINamedCurves.getName(oid)
            }
            if (name == null) {
                name = ECGOST3410NamedCurves.getName(oid)
            }
            if (name == null) {
                name = GMNamedCurves.getName(oid)
            }
            return if (name == null) CustomNamedCurves.getName(oid) else name
        }

        /**
         * Derives the public point d·G for a private scalar and prints it like K0, labelled
         * 'Private Key'. The product comes from a fixed-point comb over the precomputed table for
         * the generator. The scalar is padded to width * teeth bits and seen as width columns of
         * teeth bits each. Each of the teeth rounds gathers one bit from every column into a table
         * index, doubles the running point and adds the looked-up entry.
         */
        @JvmStatic
        fun H0(message: String?, d: BigInteger, spec: ECParameterSpec): String {
            val buffer = StringBuffer()
            val nl = Strings.lineSeparator()
            val generator = spec.g
            val signum = d.signum()
            var point: ECPoint
            // A zero scalar or a generator at infinity skips the comb and prints the point at
            // infinity.
            if (signum != 0 && !generator.isInfinity()) {
                val k = d.abs()
                val curve = generator.curve
                val order = curve.order
                // The scalar bound is the order's bit length, or the field size plus one when the
                // order is unknown. With a 256-bit order, a 257-bit |d| throws
                // IllegalStateException.
                val size = if (order == null) curve.getFieldSize() + 1 else order.bitLength()
                if (k.bitLength() > size) {
                    throw IllegalStateException("fixed-point comb doesn't support scalars larger than the curve order")
                }
                val table = org.bouncycastle.math.ec.FixedPointUtil.precompute(generator)
                val lookupTable = table.lookupTable
                val width = table.width
                // teeth is the ceiling of size / width. For example, size 256 with width 5 gives
                // 52 teeth and a 260-bit comb, so Nat.fromBigInteger zero-pads the scalar into
                // fullComb bits.
                val teeth = (size + width - 1) / width
                var result = curve.getInfinity()
                val fullComb = width * teeth
                val scalar = org.bouncycastle.math.raw.Nat.fromBigInteger(fullComb, k)
                val top = fullComb - 1
                for (i in 0 until teeth) {
                    var index = 0
                    var bit = top - i
                    while (bit >= 0) {
                        // bit ushr 5 picks the word and bit and 0x1f the position. The xor/shift
                        // pair then appends only bit 0 of word to index, because word's higher
                        // bits appear twice and cancel. The loop steps down by teeth, so it
                        // collects width bits, one from each column.
                        val word = scalar[bit ushr 5] ushr (bit and 0x1f)
                        index = ((index xor (word ushr 1)) shl 1) xor word
                        bit -= teeth
                    }
                    // Doubling before each addition processes the rounds from the top bit down;
                    // table.offset is added once after the loop to complete the comb result.
                    result = result.twicePlus(lookupTable.lookup(index))
                }
                point = result.add(table.offset)
                // The comb ran on |d|, so a negative scalar negates the point; signum cannot be 0
                // in this branch.
                if (signum <= 0) {
                    point = point.negate()
                }
                // A result that fails the curve check throws IllegalStateException instead of
                // printing a wrong key.
                if (!point.isValid()) {
                    throw IllegalStateException("Invalid result")
                }
            } else {
                point = generator.curve.getInfinity()
            }
            // The point is normalised to affine form because the coordinate getters below read
            // affine X and Y.
            val normalized = point.normalize()
            // The output is the message, the fingerprint in brackets, then indented X and Y in
            // lowercase hex without leading zeros, each line ending with the platform separator; a
            // null message appends 'null'.
            val partial = buffer.append(message).append(" Private Key [").append(C(normalized, spec)).append("]").append(nl)
                .append("            X: ")
            return partial.append(normalized.affineXCoord.toBigInteger().toString(16)).append(nl).append("            Y: ")
                .append(normalized.getAffineYCoord().toBigInteger().toString(16)).append(nl).toString()
        }

        /**
         * Converts a JCE parameter spec into Bouncy Castle domain parameters. A named spec keeps
         * its name as an OID looked up through V; any other spec yields plain parameters from
         * curve, generator, order, cofactor and seed.
         */
        @JvmStatic
        fun I(config: ProviderConfiguration?, spec: ECParameterSpec): ECDomainParameters {
            val parameters: ECDomainParameters
            if (spec is ECNamedCurveParameterSpec) {
                parameters = ECNamedDomainParameters(V(spec.name), spec.curve, spec.g, spec.n, spec.h, spec.seed)
            } else {
                parameters = ECDomainParameters(spec.curve, spec.g, spec.n, spec.h, spec.seed)
            }
            return parameters
        }

        /**
         * Subtracts n produced items from a request counter, where Long.MAX_VALUE means unbounded
         * and is left unchanged. Going below zero reports IllegalStateException through
         * RxJavaPlugins.onError and stores 0; for example current 3 and n 5 report -2 and store 0.
         */
        @JvmStatic
        fun I0(requested: AtomicLong, n: Long) {
            var current: Long
            var update: Long
            // A failed compareAndSet means another thread changed the value meanwhile; the loop
            // rereads it and recomputes, so the subtraction takes effect exactly once.
            do {
                current = requested.get()
                if (current == Long.MAX_VALUE) {
                    return
                }
                update = current - n
                if (update < 0L) {
                    io.reactivex.plugins.RxJavaPlugins.onError(
                        IllegalStateException(
                            "More produced than requested: $update"
                        )
                    )
                    update = 0L
                }
            } while (!requested.compareAndSet(current, update))
        }

        /**
         * Returns the account e-mail. A non-empty cached preference is served first; otherwise the
         * address comes from the provider through K when l0 allows it, or from the first account
         * of the sign-in type in AccountManager.
         */
        @JvmStatic
        fun J(context: Context?): String? {
            var email: String? = null
            if (context == null) {
                return null
            }
            // The cache counts only when non-empty, so a lookup that found nothing is repeated on
            // the next call.
            if (!TextUtils.isEmpty(PreferenceStores.penUpPrefs.getString("KEY_SAMSUNG_EMAIL", ""))) {
                return PreferenceStores.penUpPrefs.getString("KEY_SAMSUNG_EMAIL", "")
            }
            if (l0(context)) {
                email = K(context)
            } else {
                val manager = AccountManager.get(context)
                if (manager != null) {
                    val accounts = manager.getAccountsByType("com.sybebex.app.signin")
                    if (accounts.size > 0) {
                        email = accounts[0].name
                    }
                }
            }
            // Whatever was found, null included, is written back to the same preference the check
            // above reads.
            PreferenceStores.penUpPrefs.putString("KEY_SAMSUNG_EMAIL", email)
            return email
        }

        /**
         * Works like I0, but also returns the sentinel Long.MIN_VALUE untouched, and otherwise
         * returns the value it stored; for example current 10 and n 4 store and return 6.
         */
        @JvmStatic
        fun J0(requested: AtomicLong, n: Long): Long {
            var current: Long
            var update: Long
            do {
                current = requested.get()
                if (current == Long.MIN_VALUE) {
                    return Long.MIN_VALUE
                }
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                update = current - n
                if (update < 0L) {
                    io.reactivex.plugins.RxJavaPlugins.onError(
                        IllegalStateException(
                            "More produced than requested: $update"
                        )
                    )
                    update = 0L
                }
            } while (!requested.compareAndSet(current, update))
            return update
        }

        /**
         * Asks the account provider for the account id through ContentResolver.call. Any exception
         * from the call is printed and treated as no result, so the method returns null instead of
         * throwing.
         */
        @JvmStatic
        fun K(context: Context): String? {
            val contentResolver = context.contentResolver
            var bundle: BaseBundle?
            try {
                bundle = contentResolver.call(
                    Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"),
                    "getSamsungAccountId", "YOUR_SAMSUNG_CLIENT_ID", null
                )
            } catch (e: Exception) {
                e.printStackTrace()
                bundle = null
            }
            if (bundle != null) {
                // A bundle without result_code reads as 1 and counts as failure; only code 0 with
                // a non-empty result_message returns that message.
                val resultCode = bundle.getInt("result_code", 1)
                val resultMessage = bundle.getString("result_message", "")
                if (resultCode == 0 && !TextUtils.isEmpty(resultMessage)) {
                    return resultMessage
                }
            }
            return null
        }

        /**
         * Prints a public point as the message and the fingerprint in brackets, followed by
         * indented hex X and Y lines. Unlike H0 it does not normalise, and Bouncy Castle's affine
         * getters require a normalised point, so callers must pass one.
         */
        @JvmStatic
        fun K0(message: String?, point: ECPoint, spec: ECParameterSpec): String {
            val buffer = StringBuffer()
            val nl = Strings.lineSeparator()
            val partial = buffer.append(message).append(" Public Key [").append(C(point, spec)).append("]").append(nl)
                .append("            X: ")
            return partial.append(point.affineXCoord.toBigInteger().toString(16)).append(nl).append("            Y: ")
                .append(point.getAffineYCoord().toBigInteger().toString(16)).append(nl).toString()
        }

        /**
         * Returns a settings key name. From API 29 on it calls a static method through Reflector;
         * before that it reads a public static field of Settings.System. If neither yields a
         * String, 'pen_hovering' is used.
         */
        @JvmStatic
        fun L(): String {
            val sdk = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdk >= 29) {
                val method = Reflector.findMethod(Settings.System::class.java, "hidden_SEM_PEN_HOVERING")
                if (method != null) {
                    value = Reflector.invokeMethod(null, method)
                }
            } else {
                var field: Field?
                try {
                    field = Settings.System::class.java.getField("SEM_PEN_HOVERING")
                } catch (e: NoSuchFieldException) {
                    // A missing field is logged and falls through to the default name rather than
                    // throwing.
                    Log.w("SeslBaseReflector", "Reflector did not find field = " + "SEM_PEN_HOVERING")
                    field = null
                }
                if (field != null) {
                    value = Reflector.readField(null, field)
                }
            }
            if (value is String) {
                return value
            }
            return "pen_hovering"
        }

        /**
         * Reads the whole stream as UTF-8 text in chunks of 2048 chars. Closing the reader and the
         * buffered wrapper also closes the caller's stream, and the logged length counts
         * characters, not bytes.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun L0(stream: InputStream): String {
            return BufferedInputStream(stream).use { buffered ->
                InputStreamReader(buffered, "utf-8").use { reader ->
                    val builder = StringBuilder()
                    val chars = CharArray(2048)
                    while (true) {
                        val read = reader.read(chars)
                        if (read == -1) {
                            break
                        }
                        builder.append(chars, 0, read)
                    }
                    PLogger.logDebug(
                        "androidx.databinding.g", LogCategory.NETWORK,
                        "The length of characters read: " + builder.length
                    )
                    builder.toString()
                }
            }
        }

        /**
         * Reads a PointerIcon int constant the same way L reads its string: a static method from
         * API 29, a static field before that, and 1 when neither returns an Int.
         */
        @JvmStatic
        fun M(): Int {
            val sdk = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdk >= 29) {
                val method = Reflector.findMethodByClassName("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_DEFAULT")
                if (method != null) {
                    value = Reflector.invokeMethod(null, method)
                }
            } else {
                val field = Reflector.findFieldByClassName("android.view.PointerIcon", "SEM_TYPE_STYLUS_DEFAULT")
                if (field != null) {
                    value = Reflector.readField(null, field)
                }
            }
            if (value is Int) {
                return value
            }
            return 1
        }

        /**
         * Compresses the bitmap at quality 100 into path and returns compress's result. Any
         * exception removes the partly written file, and saved stays false if the failure came
         * before compress returned; a null path returns false at once.
         */
        @JvmStatic
        fun M0(format: Bitmap.CompressFormat, bitmap: Bitmap, path: String?): Boolean {
            var saved = false
            if (path == null) {
                return false
            }
            try {
                FileOutputStream(path).use { stream ->
                    saved = bitmap.compress(format, 100, stream)
                }
            } catch (e: Exception) {
                val file = File(path)
                if (file.exists() && !file.delete()) {
                    PLogger.logDebug("androidx.databinding.g", LogCategory.IO, "Failed to delete file/folder")
                }
                e.printStackTrace()
            }
            return saved
        }

        /**
         * Same reflective lookup as M for a different PointerIcon constant, falling back to 20010.
         */
        @JvmStatic
        fun N(): Int {
            val sdk = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdk >= 29) {
                val method = Reflector.findMethodByClassName("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_MORE")
                if (method != null) {
                    value = Reflector.invokeMethod(null, method)
                }
            } else {
                val field = Reflector.findFieldByClassName("android.view.PointerIcon", "SEM_TYPE_STYLUS_MORE")
                if (field != null) {
                    value = Reflector.readField(null, field)
                }
            }
            if (value is Int) {
                return value
            }
            return 20010
        }

        // Copies the content behind the uri into the shared directory under its display name
        @JvmStatic
        fun N0(context: Context?, uri: Uri?): File? {
            // Both context and uri must be non-null, or null is returned with nothing copied.
            if (context != null && uri != null) {
                val projection = arrayOf("_display_name")
                var displayName: String? = null
                try {
                    // A null cursor, an empty result or a missing display name gives null, since
                    // that name becomes the target file name.
                    val cursor = context.contentResolver.query(uri, projection, null, null, null) ?: return null
                    cursor.use {
                        if (it.count == 0) {
                            return null
                        }
                        it.moveToFirst()
                        val columnIndex = it.getColumnIndex("_display_name")
                        displayName = if (columnIndex >= 0) it.getString(columnIndex) else null
                        if (displayName == null) {
                            return null
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
                // The descriptor, its stream and its channel are each closed by use in reverse
                // order, including on the early returns inside.
                try {
                    context.contentResolver.openFileDescriptor(uri, "r").use { descriptor ->
                        if (descriptor == null) {
                            PLogger.logError("androidx.databinding.g", LogCategory.COMMON, "descriptor is null")
                            return null
                        }
                        FileInputStream(descriptor.fileDescriptor).use { input ->
                            input.channel.use { channel ->
                                if (channel == null) {
                                    PLogger.logError(
                                        "androidx.databinding.g", LogCategory.COMMON,
                                        "saveUriToFile, can not open input stream."
                                    )
                                    return null
                                }
                                val dirPath = FileManager.galleryDir
                                val dir = File(dirPath)
                                // An existing path is used as found; a missing one is created with
                                // mkdirs. If that fails, createNewFile below throws IOException,
                                // which the catch turns into null.
                                if (dir.exists()) {
                                    dir.isDirectory
                                } else {
                                    dir.mkdirs()
                                }
                                // Only the last segment of the provider's name is used, so the file stays in this directory.
                                val file = File(dirPath, displayName?.let { name -> File(name).name })
                                // An earlier copy with the same name is deleted so createNewFile
                                // can succeed. If the delete fails it is only logged,
                                // createNewFile then returns false, and the method returns null.
                                if (file.exists() && !file.delete()) {
                                    PLogger.logDebug("androidx.databinding.g", LogCategory.IO, "Failed to delete file/folder")
                                }
                                if (file.createNewFile()) {
                                    // The copy runs channel to channel, from position 0 for
                                    // channel.size() bytes, and the new file is returned.
                                    FileOutputStream(file).use { output ->
                                        output.channel.use { outChannel ->
                                            if (channel.transferTo(0L, channel.size(), outChannel) < 0L) {
                                                PLogger.logError(
                                                    "androidx.databinding.g", LogCategory.COMMON,
                                                    "Error transferring data from input stream to output stream."
                                                )
                                            }
                                        }
                                    }
                                    return file
                                }
                                PLogger.logError(
                                    "androidx.databinding.g", LogCategory.COMMON,
                                    "saveUriToFile, can not create new file."
                                )
                                return null
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here, so other exceptions from opening or copying
                    // reach the caller.
                    PLogger.logException("androidx.databinding.g", LogCategory.COMMON, "saveUriToFileAndReturnPath, ", e)
                    return null
                }
            }
            return null
        }

        /**
         * Same reflective lookup as M for another PointerIcon constant, falling back to 21.
         */
        @JvmStatic
        fun O(): Int {
            val sdk = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdk >= 29) {
                val method = Reflector.findMethodByClassName("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_PEN_SELECT")
                if (method != null) {
                    value = Reflector.invokeMethod(null, method)
                }
            } else {
                val field = Reflector.findFieldByClassName("android.view.PointerIcon", "SEM_TYPE_STYLUS_PEN_SELECT")
                if (field != null) {
                    value = Reflector.readField(null, field)
                }
            }
            if (value is Int) {
                return value
            }
            return 21
        }

        /**
         * Scrolls the scroll view so the group's bottom edge ends 50 pixels above the scroll
         * view's bottom, using the on-screen positions of both.
         */
        @JvmStatic
        fun O0(view: ScrollView, group: ViewGroup) {
            val scrollLocation = IntArray(2)
            view.getLocationOnScreen(scrollLocation)
            val scrollTop = scrollLocation[1]
            val scrollBottom = view.height + scrollTop
            val groupLocation = IntArray(2)
            group.getLocationOnScreen(groupLocation)
            val groupTop = groupLocation[1]
            val groupBottom = group.height + groupTop
            // Scrolls only when the group reaches or passes the bottom edge; for example scroll
            // bottom 1000 and group bottom 1030 scroll by 80.
            if (groupBottom >= scrollBottom) {
                view.scrollBy(0, groupBottom - scrollBottom + 50)
            }
        }

        /**
         * Same reflective lookup as M for another PointerIcon constant, falling back to 15.
         */
        @JvmStatic
        fun P(): Int {
            val sdk = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdk >= 29) {
                val method = Reflector.findMethodByClassName("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_DOWN")
                if (method != null) {
                    value = Reflector.invokeMethod(null, method)
                }
            } else {
                val field = Reflector.findFieldByClassName("android.view.PointerIcon", "SEM_TYPE_STYLUS_SCROLL_DOWN")
                if (field != null) {
                    value = Reflector.readField(null, field)
                }
            }
            if (value is Int) {
                return value
            }
            return 15
        }

        /**
         * Returns the distinct elements, null allowed, in a set that keeps first-seen order; no
         * arguments give the empty set.
         */
        @JvmStatic
        fun P0(vararg elements: Any?): Set<Any?> {
            return if (elements.size > 0) elements.toSet() else emptySet()
        }

        /**
         * Same reflective lookup as M for another PointerIcon constant, falling back to 11.
         */
        @JvmStatic
        fun Q(): Int {
            val sdk = Build.VERSION.SDK_INT
            var value: Any? = null
            if (sdk >= 29) {
                val method = Reflector.findMethodByClassName("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_UP")
                if (method != null) {
                    value = Reflector.invokeMethod(null, method)
                }
            } else {
                val field = Reflector.findFieldByClassName("android.view.PointerIcon", "SEM_TYPE_STYLUS_SCROLL_UP")
                if (field != null) {
                    value = Reflector.readField(null, field)
                }
            }
            if (value is Int) {
                return value
            }
            return 11
        }

        /**
         * Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex digits; null input or a
         * missing algorithm gives null.
         */
        @JvmStatic
        fun Q0(input: String?): String? {
            var hash: String? = null
            if (input == null) {
                return null
            }
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(input.toByteArray(StandardCharsets.UTF_8))
                // %064x restores leading zero bytes that BigInteger would drop, so the string
                // always has 64 characters.
                hash = String.format(Locale.US, "%064x", BigInteger(1, digest.digest()))
            } catch (e: NoSuchAlgorithmException) {
                org.bouncycastle.i18n.SharedHelpers.logError("failed to hash : " + e.message)
            }
            return hash
        }

        /**
         * Turns a uri into a file path. A file uri returns its own path. A uri starting with
         * 'content' is copied to a temporary file through v and yields that file's path. Any other
         * uri is queried for its '_data' column.
         */
        @JvmStatic
        fun R(context: Context, uri: Uri?): String? {
            var stream: InputStream? = null
            var path: String? = null
            if (uri == null) {
                return null
            }
            if (uri.scheme != null && uri.scheme == "file") {
                return uri.path
            }
            // A content uri with a null authority skips the copy and returns null.
            if (uri.toString().startsWith("content")) {
                if (uri.authority != null) {
                    try {
                        stream = context.contentResolver.openInputStream(uri)
                        val file = v(stream)
                        if (file != null) {
                            path = file.path
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        // An IllegalStateException also shows the failed-to-save toast on top of
                        // printing the trace.
                        Toast.makeText(context, R.string.failed_to_save_image, Toast.LENGTH_SHORT).show()
                    } finally {
                        // The stream is closed here whether or not the copy succeeded, because v
                        // writes from it but leaves it open.
                        if (stream != null) {
                            try {
                                stream.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                return path
            }
            // Only the first row is read; a null cursor or no rows give null, and any exception is
            // logged and gives null.
            try {
                val cursor = context.contentResolver.query(uri, arrayOf("_data"), null, null, null)
                var data: String? = null
                cursor?.use {
                    data = if (it.count > 0) {
                        it.moveToNext()
                        it.getString(0)
                    } else {
                        null
                    }
                }
                return data
            } catch (e: Exception) {
                PLogger.logException("androidx.databinding.g", LogCategory.COMMON, e.message, e)
                return null
            }
        }

        /**
         * Shares plain text through a chooser. The subject is added only when given, while the
         * text is always added, even as null.
         */
        @JvmStatic
        fun R0(context: Context, text: String?, subject: String?) {
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            if (subject != null) {
                intent.putExtra("android.intent.extra.SUBJECT", subject)
            }
            intent.putExtra("android.intent.extra.TEXT", text)
            // When no app handles ACTION_SEND, a toast is shown and the chooser is not started.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(
                    Intent.createChooser(intent, context.resources.getString(R.string.share_via)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            } else {
                PLogger.logDebug(
                    "androidx.databinding.g", LogCategory.COMMON,
                    "Failed to create chooser, no activity to resolve ACTION_SEND"
                )
                UiUtils.showToast(context, Toast.LENGTH_SHORT, context.resources.getString(R.string.no_app_to_share))
            }
        }

        /**
         * Sums the lengths of all files under a directory recursively, printing each file's name
         * and size to standard output.
         */
        @JvmStatic
        fun S(file: File?): Long {
            var total = 0L
            // listFiles gives null for a regular file or an unreadable directory, so a null file,
            // a plain file passed directly, or an unreadable directory adds 0.
            if (file != null && file.listFiles() != null) {
                for (child in file.listFiles()) {
                    val length: Long
                    if (child.isFile) {
                        System.out.println(child.name + " " + child.length())
                        length = child.length()
                    } else {
                        length = S(child)
                    }
                    total = length + total
                }
            }
            return total
        }

        /**
         * Shows or hides the progress dialog only for a non-null BaseActivity while f is zero or
         * below; other activity types are ignored.
         */
        @JvmStatic
        fun S0(activity: Activity?, show: Boolean) {
            if (activity != null && f <= 0 && activity is BaseActivity) {
                activity.showProgressDialog(show)
            }
        }

        /**
         * Returns one handler per activity from the shared instances map, creating it with the
         * given presenter on first use; later calls keep the first presenter.
         */
        @JvmStatic
        fun T(activity: Activity, presenter: DrawingPresenter?): SelectionTypeSettingHandler {
            val instances = SelectionTypeSettingHandler.instances
            // The lookup and insert run under the map's lock, so two concurrent calls through this
            // method cannot both create a handler for one activity.
            synchronized(instances) {
                var handler = instances.get(activity) as SelectionTypeSettingHandler?
                if (handler == null) {
                    handler = SelectionTypeSettingHandler(activity, presenter)
                    instances.put(activity, handler)
                }
                return handler
            }
        }

        /**
         * Works like S0, but passes the cancelable flag and a null third argument to
         * updateProgressDialog.
         */
        @JvmStatic
        fun T0(activity: Activity?, show: Boolean, cancelable: Boolean) {
            if (activity != null && f <= 0 && activity is BaseActivity) {
                activity.updateProgressDialog(show, cancelable, null)
            }
        }

        /**
         * Prefers the custom curve table and falls back to the general named-curve table; null
         * when neither knows the OID.
         */
        @JvmStatic
        fun U(oid: ASN1ObjectIdentifier): X9ECParameters? {
            val parameters: X9ECParameters? = CustomNamedCurves.getByOID(oid)
            return if (parameters == null) ECNamedCurveTable.getByOID(oid) else parameters
        }

        /**
         * Sends the local 'action_rate_app' broadcast when n0 says the rating prompt is due. n0
         * also bumps the action counters, so each call counts one action.
         */
        @JvmStatic
        fun U0(type: ActionType) {
            if (n0(type)) {
                LocalBroadcastManager.getInstance(PenUpApp.instance.applicationContext).sendBroadcast(Intent("action_rate_app"))
            }
        }

        /**
         * Turns a curve name into its OID. A name beginning with 0, 1 or 2 is first tried as a
         * dotted OID; if that parse throws IllegalArgumentException, the name tables are searched
         * in order.
         */
        @JvmStatic
        fun V(curveName: String): ASN1ObjectIdentifier? {
            var name = curveName
            var index = name.indexOf(' ')
            // When the name contains a space after its first character, only the text after that
            // first space is used; for example 'curve P-256' becomes 'P-256'.
            if (index > 0) {
                index++
                name = name.substring(index)
            }
            try {
                // name must be non-empty, because its first character is read before any lookup.
                if (name[0] >= '0' && name[0] <= '2') {
                    return ASN1ObjectIdentifier(name)
                }
            } catch (e: IllegalArgumentException) {
            }
            var oid = X962NamedCurves.getOID(name)
            if (oid == null) {
                oid = SECNamedCurves.getOID(name)
            }
            if (oid == null) {
                // NIST names are upper case (P-256); getOID normalises the name itself.
                oid = NISTNamedCurves.getOID(name)
            }
            if (oid == null) {
                oid = TeleTrusTNamedCurves.getOID(name)
            }
            if (oid == null) {
                oid = ANSSINamedCurves.getOID(name)
            }
            if (oid == null) {
                oid = ECGOST3410NamedCurves.getOID(name)
            }
            if (oid == null) {
                oid = GMNamedCurves.getOID(name)
            }
            // 'curve25519' is mapped to the Cryptlib identifier only after every table has
            // returned null.
            return if (oid == null && name == "curve25519") CryptlibObjectIdentifiers.curvey25519 else oid
        }

        // zz = x^2 over 6 32-bit words
        @JvmStatic
        fun V0(x: IntArray, zz: IntArray) {
            val x0 = x[0].toLong() and MASK32
            // The loop writes each square x[i]^2, for i from 5 down to 1, into zz[2i] and zz[2i+1]
            // shifted right by one bit. c passes the low bit dropped by that shift into the top of
            // the next lower pair. The final left shift by one both doubles the cross products and
            // restores the squares.
            var zzPos = 12
            var c = 0
            var i = 5
            while (true) {
                val next = i - 1
                val xVal = x[i].toLong() and MASK32
                val p = xVal * xVal
                zz[zzPos - 1] = (c shl 31) or (p ushr 33).toInt()
                zzPos -= 2
                zz[zzPos] = (p ushr 1).toInt()
                c = p.toInt()
                // After x[1], the square of x[0] goes into zz[0] unshifted. Its upper half is
                // merged into zz[1] below, and bit 32 of it is restored there.
                if (next <= 0) {
                    val p0 = x0 * x0
                    zz[0] = p0.toInt()
                    val x1 = x[1].toLong() and MASK32
                    val zz2 = zz[2].toLong() and MASK32
                    // Each sum and t value adds one cross product x[i]*x[j] to the halved squares
                    // already in zz, passing carries upward. The zzAcc values ripple carries into
                    // words that no product has reached yet.
                    val sum01 = ((p0 ushr 33) or ((c shl 31).toLong() and MASK32)) + x1 * x0
                    val w1 = sum01.toInt()
                    zz[1] = (w1 shl 1) or ((p0 ushr 32).toInt() and 1)
                    val x2 = x[2].toLong() and MASK32
                    val zz3 = zz[3]
                    val zz4 = zz[4].toLong() and MASK32
                    val sum02 = zz2 + (sum01 ushr 32) + x2 * x0
                    val w2 = sum02.toInt()
                    // Each word becomes (w << 1) | (previous w >>> 31), shifting the whole 384-bit
                    // sum left by one and moving each top bit into the next word.
                    zz[2] = (w2 shl 1) or (w1 ushr 31)
                    val t12 = x2 * x1 + (sum02 ushr 32) + (zz3.toLong() and MASK32)
                    val zz4Acc = zz4 + (t12 ushr 32)
                    val x3 = x[3].toLong() and MASK32
                    val zz5Acc = (zz[5].toLong() and MASK32) + (zz4Acc ushr 32)
                    val zz6Acc = (zz[6].toLong() and MASK32) + (zz5Acc ushr 32)
                    val sum03 = x3 * x0 + (t12 and MASK32)
                    val w3 = sum03.toInt()
                    zz[3] = (w3 shl 1) or (w2 ushr 31)
                    val t13 = x3 * x1 + (sum03 ushr 32) + (zz4Acc and MASK32)
                    val t23 = x3 * x2 + (t13 ushr 32) + (zz5Acc and MASK32)
                    val zz6Sum = zz6Acc + (t23 ushr 32)
                    val x4 = x[4].toLong() and MASK32
                    val zz7Acc = (zz[7].toLong() and MASK32) + (zz6Sum ushr 32)
                    val zz8Acc = (zz[8].toLong() and MASK32) + (zz7Acc ushr 32)
                    val sum04 = x4 * x0 + (t13 and MASK32)
                    val w4 = sum04.toInt()
                    zz[4] = (w4 shl 1) or (w3 ushr 31)
                    val t14 = x4 * x1 + (sum04 ushr 32) + (t23 and MASK32)
                    val t24 = x4 * x2 + (t14 ushr 32) + (zz6Sum and MASK32)
                    val t34 = x4 * x3 + (t24 ushr 32) + (zz7Acc and MASK32)
                    val zz8Sum = zz8Acc + (t34 ushr 32)
                    val x5 = x[5].toLong() and MASK32
                    val zz9Acc = (zz[9].toLong() and MASK32) + (zz8Sum ushr 32)
                    val zz10Acc = (zz[10].toLong() and MASK32) + (zz9Acc ushr 32)
                    val sum05 = x5 * x0 + (t14 and MASK32)
                    val w5 = sum05.toInt()
                    zz[5] = (w5 shl 1) or (w4 ushr 31)
                    val t15 = x5 * x1 + (sum05 ushr 32) + (t24 and MASK32)
                    val t25 = x5 * x2 + (t15 ushr 32) + (t34 and MASK32)
                    val t35 = x5 * x3 + (t25 ushr 32) + (zz8Sum and MASK32)
                    val t45 = x5 * x4 + (t35 ushr 32) + (MASK32 and zz9Acc)
                    val zz10Sum = zz10Acc + (t45 ushr 32)
                    val w6 = t15.toInt()
                    zz[6] = (w6 shl 1) or (w5 ushr 31)
                    val w7 = t25.toInt()
                    zz[7] = (w6 ushr 31) or (w7 shl 1)
                    val w8 = t35.toInt()
                    zz[8] = (w8 shl 1) or (w7 ushr 31)
                    val w9 = t45.toInt()
                    zz[9] = (w8 ushr 31) or (w9 shl 1)
                    val w10 = zz10Sum.toInt()
                    zz[10] = (w9 ushr 31) or (w10 shl 1)
                    // The top word takes the last carry before its shift. The square of a 192-bit
                    // value fits in 384 bits, so nothing is shifted out of zz[11].
                    zz[11] = (w10 ushr 31) or ((zz[11] + (zz10Sum ushr 32).toInt()) shl 1)
                    return
                }
                i = next
            }
        }

        /**
         * Returns the bit length of the order. A null order falls back to the provider's implicit
         * CA order, and then to fallback; for example a null order, no implicit parameters and a
         * fallback of 2^255 give 256.
         */
        @JvmStatic
        fun W(config: ProviderConfiguration, order: BigInteger?, fallback: BigInteger): Int {
            if (order == null) {
                val spec = config.ecImplicitlyCa
                if (spec == null) {
                    return fallback.bitLength()
                }
                return spec.n.bitLength()
            }
            return order.bitLength()
        }

        /**
         * Opens this app's store details through a market: uri in a new, cleared task. Unlike y0
         * there is no web fallback, so a missing handler throws ActivityNotFoundException.
         */
        @JvmStatic
        fun W0(activity: FragmentActivity) {
            val url = "market://details?id=" + activity.packageName
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }

        /**
         * Builds the access-token request intent, carrying the client id and the 'birthday' field
         * as a one-element string array under 'additional'.
         */
        @JvmStatic
        fun X(): Intent {
            val intent = Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN")
            intent.putExtra("client_id", "YOUR_SAMSUNG_CLIENT_ID")
            intent.putExtra("additional", arrayOf("birthday"))
            return intent
        }

        /**
         * Starts the drawing screen only when m0 reports enough free internal storage. It first
         * deletes the draft temp file, then adds the caller's flags and stores the mode under
         * DRAWING_MODE.
         */
        @JvmStatic
        fun X0(context: Context, mode: Int, intent: Intent, flags: Int) {
            if (m0()) {
                DraftManager.deleteTempFile()
                intent.addFlags(flags)
                intent.putExtra("DRAWING_MODE", mode)
                // Offline BaseActivity callers start through startActivityChecked with false;
                // every other case calls startActivity directly. Without enough space, context
                // must be an AppCompatActivity or the cast throws ClassCastException.
                if (!NetworkUtil.isNetworkAvailable() && context is BaseActivity) {
                    context.startActivityChecked(intent, false)
                } else {
                    context.startActivity(intent)
                }
            } else {
                showNotEnoughSpaceDialog(mode, context as AppCompatActivity)
            }
        }

        // Not enough space to start drawing (mode 1) or coloring: the error dialog of that kind
        private fun showNotEnoughSpaceDialog(mode: Int, activity: AppCompatActivity) {
            // Any mode other than 1 selects the coloring error.
            val type = if (mode == 1) Enums.ErrorType.NOT_ENOUGH_SPACE_FOR_DRAWING else Enums.ErrorType.NOT_ENOUGH_SPACE_FOR_COLORING
            WinsetBaseAlertDialogFragment.showDialog(activity, ErrorDialogFragment.newInstance(type, 0, null, null))
        }

        /**
         * Maps a type to a code string; type 5, and anything outside 1 to 6, gives null.
         */
        @JvmStatic
        fun Y(type: Int): String? {
            return when (type) {
                1 -> "1"
                2 -> "4"
                3 -> "6"
                4 -> "7"
                6 -> "10"
                else -> null
            }
        }

        /**
         * Works like X0 but for a result: it always adds CLEAR_TOP and starts only through a
         * BaseActivity. Any other context with enough space starts nothing.
         */
        @JvmStatic
        fun Y0(context: Context, mode: Int, intent: Intent, requestCode: Int) {
            if (m0()) {
                DraftManager.deleteTempFile()
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("DRAWING_MODE", mode)
                // The request code comes back through BaseActivity's result handling; no fallback
                // exists for other context types.
                if (context is BaseActivity) {
                    context.startActivityForResultChecked(intent, requestCode, false)
                }
            } else {
                showNotEnoughSpaceDialog(mode, context as AppCompatActivity)
            }
        }

        /**
         * Builds the add-account intent, carrying the client id, a client secret marker, the
         * caller's package name, 'OSP_02' and mode 'ADD_ACCOUNT'.
         */
        @JvmStatic
        fun Z(packageName: String?): Intent {
            val intent = Intent("com.sybebex.app.signin.action.ADD_SAMSUNG_ACCOUNT")
            intent.putExtra("client_id", "YOUR_SAMSUNG_CLIENT_ID")
            intent.putExtra("client_secret", "USING_CLIENT_PACKAGE_INFORMATION")
            intent.putExtra("mypackage", packageName)
            intent.putExtra("OSP_VER", "OSP_02")
            intent.putExtra("MODE", "ADD_ACCOUNT")
            return intent
        }

        /**
         * Rebuilds the progression with the same first and last and the given step, keeping its
         * direction. A step of zero or below throws IllegalArgumentException.
         */
        @JvmStatic
        fun Z0(progression: IntProgression, step: Int): IntProgression {
            val isPositive = step > 0
            if (!isPositive) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            // A descending progression gets the step negated, so 10 downTo 1 with step 3 yields
            // 10, 7, 4, 1.
            val newStep = if (progression.step <= 0) -step else step
            return IntProgression.fromClosedRange(progression.first, progression.last, newStep)
        }

        /**
         * Reads a system property by reflection on SystemProperties.get. Any failure is logged and
         * returns "", so a null result can only come from the reflected call itself.
         */
        @JvmStatic
        fun a0(key: String): String? {
            try {
                return Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                    .invoke(null, key) as String?
            } catch (e: Exception) {
                org.bouncycastle.i18n.SharedHelpers.logError(
                    StringBuilder("failed to get system properties : ").append(key).append(", error : ")
                        .append(e.message).toString()
                )
                return ""
            }
        }

        /**
         * Reads the stream to its end in chunks of 4096 bytes and returns all the bytes; the
         * stream is left open for the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun a1(stream: BufferedInputStream): ByteArray {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            while (true) {
                val read = stream.read(buffer, 0, 4096)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.flush()
            return output.toByteArray()
        }

        // z = x + y, returns the carry
        @JvmStatic
        fun b(x: IntArray, y: IntArray, z: IntArray): Int {
            // Each sum of two words plus a carry fits in 33 bits, so c ushr 32 is 0 or 1. z may
            // share storage with x or y, since each word is read before it is written and later
            // words are untouched.
            var c = (x[0].toLong() and MASK32) + (y[0].toLong() and MASK32)
            z[0] = c.toInt()
            c = (x[1].toLong() and MASK32) + (y[1].toLong() and MASK32) + (c ushr 32)
            z[1] = c.toInt()
            c = (x[2].toLong() and MASK32) + (y[2].toLong() and MASK32) + (c ushr 32)
            z[2] = c.toInt()
            c = (x[3].toLong() and MASK32) + (y[3].toLong() and MASK32) + (c ushr 32)
            z[3] = c.toInt()
            c = (x[4].toLong() and MASK32) + (y[4].toLong() and MASK32) + (c ushr 32)
            z[4] = c.toInt()
            c = (x[5].toLong() and MASK32) + (y[5].toLong() and MASK32) + (c ushr 32)
            z[5] = c.toInt()
            return (c ushr 32).toInt()
        }

        /**
         * Opens this app's details settings page in a new task. BaseActivity callers go through
         * startActivityForResultChecked, others through startActivityForResult with the same
         * request code; a null activity does nothing.
         */
        @JvmStatic
        fun b0(activity: Activity?, requestCode: Int) {
            if (activity == null) {
                return
            }
            val intent = Intent()
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(Uri.fromParts("package", activity.packageName, null))
            if (activity is BaseActivity) {
                activity.startActivityForResultChecked(intent, requestCode, false)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }

        // z = x - y, returns the borrow (0 or -1)
        @JvmStatic
        fun b1(x: IntArray, y: IntArray, z: IntArray): Int {
            // c is signed, so c shr 32 gives -1 after a borrow and 0 otherwise, and that is added
            // into the next word. For example x = 0 and y = 1 give z with all bits set and return
            // -1.
            var c = (x[0].toLong() and MASK32) - (y[0].toLong() and MASK32)
            z[0] = c.toInt()
            c = (x[1].toLong() and MASK32) - (y[1].toLong() and MASK32) + (c shr 32)
            z[1] = c.toInt()
            c = (x[2].toLong() and MASK32) - (y[2].toLong() and MASK32) + (c shr 32)
            z[2] = c.toInt()
            c = (x[3].toLong() and MASK32) - (y[3].toLong() and MASK32) + (c shr 32)
            z[3] = c.toInt()
            c = (x[4].toLong() and MASK32) - (y[4].toLong() and MASK32) + (c shr 32)
            z[4] = c.toInt()
            c = (x[5].toLong() and MASK32) - (y[5].toLong() and MASK32) + (c shr 32)
            z[5] = c.toInt()
            return (c shr 32).toInt()
        }

        /**
         * Adds n to the request counter through f, saturating at Long.MAX_VALUE, and retries until
         * compareAndSet succeeds. It returns the value before the add, and a counter already at
         * MAX is returned unchanged.
         */
        @JvmStatic
        fun c(requested: AtomicLong, n: Long): Long {
            var current: Long
            do {
                current = requested.get()
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
            } while (!requested.compareAndSet(current, f(current, n)))
            return current
        }

        /**
         * Restarts the splash screen with IS_RUN_LOGOUT_PROCESS set to false.
         */
        @JvmStatic
        fun c0(context: Context) {
            val intent = Intent(context, SplashActivity::class.java).putExtra("IS_RUN_LOGOUT_PROCESS", false)
            // Outside share-via launch mode the task is cleared and restarted, so the splash
            // screen becomes its root; in share-via mode the flags stay unset.
            if (!PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SHARE_VIA)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            if (context is BaseActivity) {
                context.startActivityChecked(intent, false)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Computes z = x[xOff..] - y[yOff..] over six words, propagating the borrow and discarding
         * the last one; y uses offset 6 to read the high half of a twelve-word value.
         */
        @JvmStatic
        fun c1(xOff: Int, yOff: Int, x: IntArray, y: IntArray, z: IntArray) {
            var c = (x[xOff].toLong() and MASK32) - (y[yOff].toLong() and MASK32)
            z[0] = c.toInt()
            c = (x[xOff + 1].toLong() and MASK32) - (y[yOff + 1].toLong() and MASK32) + (c shr 32)
            z[1] = c.toInt()
            c = (x[xOff + 2].toLong() and MASK32) - (y[yOff + 2].toLong() and MASK32) + (c shr 32)
            z[2] = c.toInt()
            c = (x[xOff + 3].toLong() and MASK32) - (y[yOff + 3].toLong() and MASK32) + (c shr 32)
            z[3] = c.toInt()
            c = (x[xOff + 4].toLong() and MASK32) - (y[yOff + 4].toLong() and MASK32) + (c shr 32)
            z[4] = c.toInt()
            z[5] = ((x[xOff + 5].toLong() and MASK32) - (y[yOff + 5].toLong() and MASK32) + (c shr 32)).toInt()
        }

        // z += x + y, returns the carry
        @JvmStatic
        fun d(x: IntArray, y: IntArray, z: IntArray): Int {
            // Three words plus a carry stay below 3 * 2^32, so the returned carry can be 0, 1 or
            // 2.
            var c = (x[0].toLong() and MASK32) + (y[0].toLong() and MASK32) + (z[0].toLong() and MASK32)
            z[0] = c.toInt()
            c = (x[1].toLong() and MASK32) + (y[1].toLong() and MASK32) + (z[1].toLong() and MASK32) + (c ushr 32)
            z[1] = c.toInt()
            c = (x[2].toLong() and MASK32) + (y[2].toLong() and MASK32) + (z[2].toLong() and MASK32) + (c ushr 32)
            z[2] = c.toInt()
            c = (x[3].toLong() and MASK32) + (y[3].toLong() and MASK32) + (z[3].toLong() and MASK32) + (c ushr 32)
            z[3] = c.toInt()
            c = (x[4].toLong() and MASK32) + (y[4].toLong() and MASK32) + (z[4].toLong() and MASK32) + (c ushr 32)
            z[4] = c.toInt()
            c = (x[5].toLong() and MASK32) + (y[5].toLong() and MASK32) + (z[5].toLong() and MASK32) + (c ushr 32)
            z[5] = c.toInt()
            return (c ushr 32).toInt()
        }

        // Unsigned x >= y
        @JvmStatic
        fun d0(x: IntArray, y: IntArray): Boolean {
            for (i in 5 downTo 0) {
                // Flipping the sign bit maps unsigned order onto signed order: 0x80000000 becomes
                // 0 and 0x7fffffff becomes -1, so a plain comparison orders the words as unsigned.
                // Equal values return true.
                val xi = x[i] xor Int.MIN_VALUE
                val yi = Int.MIN_VALUE xor y[i]
                if (xi < yi) {
                    return false
                }
                if (xi > yi) {
                    return true
                }
            }
            return true
        }

        // z -= x
        @JvmStatic
        fun d1(x: IntArray, z: IntArray) {
            // Uses the same signed borrow chain as b1, writing back into z; the final borrow is
            // dropped.
            var c = (z[0].toLong() and MASK32) - (x[0].toLong() and MASK32)
            z[0] = c.toInt()
            c = (z[1].toLong() and MASK32) - (x[1].toLong() and MASK32) + (c shr 32)
            z[1] = c.toInt()
            c = (z[2].toLong() and MASK32) - (x[2].toLong() and MASK32) + (c shr 32)
            z[2] = c.toInt()
            c = (z[3].toLong() and MASK32) - (x[3].toLong() and MASK32) + (c shr 32)
            z[3] = c.toInt()
            c = (z[4].toLong() and MASK32) - (x[4].toLong() and MASK32) + (c shr 32)
            z[4] = c.toInt()
            z[5] = ((z[5].toLong() and MASK32) - (MASK32 and x[5].toLong()) + (c shr 32)).toInt()
        }

        /**
         * Works like c, but also returns the sentinel Long.MIN_VALUE untouched; otherwise it
         * returns the value before the add.
         */
        @JvmStatic
        fun e(requested: AtomicLong, n: Long): Long {
            var current: Long
            do {
                current = requested.get()
                if (current == Long.MIN_VALUE) {
                    return Long.MIN_VALUE
                }
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
            } while (!requested.compareAndSet(current, f(current, n)))
            return current
        }

        /**
         * Converts six words into a non-negative BigInteger. Word i is written big-endian at byte
         * offset (5 - i) * 4, so word 5 leads; zero words are skipped because the array already
         * holds zeros.
         */
        @JvmStatic
        fun e1(x: IntArray): BigInteger {
            val bs = ByteArray(24)
            for (i in 0 until 6) {
                val xi = x[i]
                if (xi != 0) {
                    org.bouncycastle.util.Pack.intToBigEndian(xi, bs, (5 - i) shl 2)
                }
            }
            return BigInteger(1, bs)
        }

        /**
         * Adds two counts and turns any negative sum into Long.MAX_VALUE; for example MAX - 1 plus
         * 5 gives MAX. Inputs are expected to be non-negative, since a negative sum from negative
         * input is also turned into MAX.
         */
        @JvmStatic
        fun f(a: Long, b: Long): Long {
            val sum = a + b
            return if (sum < 0L) Long.MAX_VALUE else sum
        }

        /**
         * Reports whether an account exists and caches the answer in preferences.
         */
        @JvmStatic
        fun f0(): Boolean {
            // Once the saved flag is set, the stored answer is returned without asking again, so
            // an account added or removed later is not reflected.
            if (PreferenceStores.penUpPrefs.getBoolean("KEY_HAS_SAMSUNG_ACCOUNT_VALUE_SAVED")) {
                return PreferenceStores.penUpPrefs.getBoolean("KEY_HAS_SAMSUNG_ACCOUNT")
            }
            val applicationContext = PenUpApp.instance.applicationContext
            val usesProvider = l0(applicationContext)
            var hasAccount = false
            // On the provider path, a non-null id from K means an account exists; otherwise
            // AccountManager is asked for accounts of the sign-in type.
            if (usesProvider) {
                if (K(applicationContext) != null) {
                    hasAccount = true
                }
            } else {
                val manager = AccountManager.get(applicationContext)
                if (manager == null || manager.getAccountsByType("com.sybebex.app.signin").size > 0) {
                    hasAccount = true
                }
            }
            PreferenceStores.penUpPrefs.putBoolean("KEY_HAS_SAMSUNG_ACCOUNT_VALUE_SAVED", true)
            PreferenceStores.penUpPrefs.putBoolean("KEY_HAS_SAMSUNG_ACCOUNT", hasAccount)
            return hasAccount
        }

        /**
         * Works like e1 for three 64-bit words: word i goes big-endian to byte offset (2 - i) * 8.
         */
        @JvmStatic
        fun f1(x: LongArray): BigInteger {
            val bs = ByteArray(24)
            for (i in 0 until 3) {
                val xi = x[i]
                if (xi != 0L) {
                    org.bouncycastle.util.Pack.longToBigEndian(xi, bs, (2 - i) shl 3)
                }
            }
            return BigInteger(1, bs)
        }

        // z[zOff..] += x[xOff..] + carryIn, returns the carry
        @JvmStatic
        fun g(xOff: Int, zOff: Int, carryIn: Int, x: IntArray, z: IntArray): Int {
            // carryIn is masked to 32 bits, so it acts as an unsigned word. z needs six words from
            // zOff, and x six words from xOff.
            var c = (x[xOff].toLong() and MASK32) + (z[zOff].toLong() and MASK32) + (carryIn.toLong() and MASK32)
            z[zOff] = c.toInt()
            c = (x[xOff + 1].toLong() and MASK32) + (z[zOff + 1].toLong() and MASK32) + (c ushr 32)
            z[zOff + 1] = c.toInt()
            c = (x[xOff + 2].toLong() and MASK32) + (z[zOff + 2].toLong() and MASK32) + (c ushr 32)
            z[zOff + 2] = c.toInt()
            c = (x[xOff + 3].toLong() and MASK32) + (z[zOff + 3].toLong() and MASK32) + (c ushr 32)
            z[zOff + 3] = c.toInt()
            c = (x[xOff + 4].toLong() and MASK32) + (z[zOff + 4].toLong() and MASK32) + (c ushr 32)
            z[zOff + 4] = c.toInt()
            c = (x[xOff + 5].toLong() and MASK32) + (MASK32 and z[zOff + 5].toLong()) + (c ushr 32)
            z[zOff + 5] = c.toInt()
            return (c ushr 32).toInt()
        }

        /**
         * Returns a new mutable HashSet of the elements, with duplicates collapsed and null
         * allowed.
         */
        @JvmStatic
        fun g0(vararg elements: Any?): HashSet<Any?> {
            return hashSetOf(*elements)
        }

        /**
         * Feeds the int to the digest as four big-endian bytes: 0x01020304 updates with 01, 02, 03
         * and 04 in that order.
         */
        @JvmStatic
        fun g1(value: Int, digest: org.bouncycastle.crypto.Digest) {
            digest.update((value ushr 24).toByte())
            digest.update((value ushr 16).toByte())
            digest.update((value ushr 8).toByte())
            digest.update(value.toByte())
        }

        // u[6..11] and zz[12..17] both receive u[6..11] + zz[12..17], returns the carry
        @JvmStatic
        fun h(u: IntArray, zz: IntArray): Int {
            // Each sum word is written into both arrays, so u needs at least 12 words and zz at
            // least 18.
            var c = (u[6].toLong() and MASK32) + (zz[12].toLong() and MASK32)
            var word = c.toInt()
            u[6] = word
            zz[12] = word
            c = (u[7].toLong() and MASK32) + (zz[13].toLong() and MASK32) + (c ushr 32)
            word = c.toInt()
            u[7] = word
            zz[13] = word
            c = (u[8].toLong() and MASK32) + (zz[14].toLong() and MASK32) + (c ushr 32)
            word = c.toInt()
            u[8] = word
            zz[14] = word
            c = (u[9].toLong() and MASK32) + (zz[15].toLong() and MASK32) + (c ushr 32)
            word = c.toInt()
            u[9] = word
            zz[15] = word
            c = (u[10].toLong() and MASK32) + (zz[16].toLong() and MASK32) + (c ushr 32)
            word = c.toInt()
            u[10] = word
            zz[16] = word
            c = (u[11].toLong() and MASK32) + (MASK32 and zz[17].toLong()) + (c ushr 32)
            word = c.toInt()
            u[11] = word
            zz[17] = word
            return (c ushr 32).toInt()
        }

        /**
         * Hides the soft keyboard for the view's window, then clears the view's focus. A null view
         * does nothing, while a null context only skips the hiding.
         */
        @JvmStatic
        fun h0(context: Context?, view: View?) {
            if (view != null) {
                i0(context, view.windowToken)
                view.clearFocus()
            }
        }

        /**
         * Returns the half-open range start until end; for example (2, 5) gives 2..4. end - 1
         * would wrap at Int.MIN_VALUE, so that case returns the empty range instead.
         */
        @JvmStatic
        fun h1(start: Int, end: Int): IntRange {
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, end - 1)
        }

        /**
         * Appends an RDN to the buffer in name string form.
         */
        @JvmStatic
        fun i(buffer: StringBuffer, rdn: RDN, symbols: Hashtable<Any?, Any?>) {
            val count = rdn.size()
            var first = true
            // A multi-valued RDN joins its type=value pairs with '+'. Otherwise only the first
            // pair is written, and nothing at all when there is none.
            if (count > 1) {
                val values = rdn.getTypesAndValues()
                for (index in values.indices) {
                    if (first) {
                        first = false
                    } else {
                        buffer.append('+')
                    }
                    j(buffer, values[index], symbols)
                }
            } else if (rdn.getFirst() != null) {
                j(buffer, rdn.getFirst(), symbols)
            }
        }

        /**
         * Hides the soft keyboard for the window token only while the input method manager reports
         * itself active; a null context returns early.
         */
        @JvmStatic
        fun i0(context: Context?, token: IBinder?) {
            if (context == null) {
                return
            }
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (manager.isActive) {
                manager.hideSoftInputFromWindow(token, 0)
            }
        }

        /**
         * Writes type=value, using the symbol table's name for the type when one exists and the
         * dotted OID otherwise; k1 escapes the value.
         */
        @JvmStatic
        fun j(buffer: StringBuffer, attribute: AttributeTypeAndValue, symbols: Hashtable<Any?, Any?>) {
            val symbol = symbols.get(attribute.type) as String?
            buffer.append(if (symbol == null) attribute.type.id else symbol)
            buffer.append('=')
            buffer.append(k1(attribute.value))
        }

        /**
         * Raises the request count f. S0 and T0 then do nothing until a matching w brings f back
         * to zero or below.
         */
        @JvmStatic
        fun j0() {
            f++
            PLogger.logDebug("androidx.databinding.g", LogCategory.COMMON, "increaseRequestCount(), mRequestCount = $f")
        }

        /**
         * Adds size to a running total in a private preferences file: wifi_used for network type
         * 1, data_used for type 0. Other types are ignored, and apply writes asynchronously.
         */
        @JvmStatic
        fun j1(context: Context, networkType: Int, size: Int) {
            val preferences = context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE)
            if (networkType == 1) {
                val used = preferences.getInt("wifi_used", 0)
                preferences.edit().putInt("wifi_used", used + size).apply()
            } else if (networkType == 0) {
                val used = context.getSharedPreferences("SamsungAnalyticsPrefs", Context.MODE_PRIVATE).getInt("data_used", 0)
                preferences.edit().putInt("data_used", used + size).apply()
            }
        }

        // Canonical form of a name value: unescaped, lower-cased, escaped edge spaces trimmed, inner spaces collapsed
        @JvmStatic
        fun k(value: ASN1Encodable): String {
            // Starts from k1's escaped form; the '#' prefix it adds for encoded values is undone
            // below.
            var text = k1(value)
            val length = text.length
            var index = 1
            // A leading '#' marks a hex-encoded value. It is decoded, and a string type is
            // replaced by its text so both forms compare equal; an IOException while parsing
            // becomes IllegalStateException.
            if (length > 0 && text[0] == '#') {
                val primitive: ASN1Primitive
                try {
                    primitive = ASN1Primitive.fromByteArray(Hex.decodeStrict(text, 1, text.length - 1))
                } catch (e: IOException) {
                    throw IllegalStateException("unknown encoding in name: $e")
                }
                if (primitive is ASN1String) {
                    text = (primitive as ASN1String).getString()
                }
            }
            var canonical = Strings.toLowerCase(text)
            val canonicalLength = canonical.length
            // Values shorter than two characters skip both the trimming and the collapsing.
            if (canonicalLength >= 2) {
                val last = canonicalLength - 1
                var start = 0
                // start skips leading '\ ' pairs two characters at a time, and end drops trailing
                // ones; for example '\ ab\ ' becomes 'ab'.
                while (start < last && canonical[start] == '\\' && canonical[start + 1] == ' ') {
                    start += 2
                }
                val lower = start + 1
                var end = last
                while (end > lower && canonical[end - 1] == '\\' && canonical[end] == ' ') {
                    end -= 2
                }
                if (start > 0 || end < last) {
                    canonical = canonical.substring(start, end + 1)
                }
                // Runs of spaces shrink to one, so 'a   b' becomes 'a b'. index starts at 1
                // because the first character is copied before the loop.
                if (canonical.indexOf("  ") >= 0) {
                    val buffer = StringBuffer()
                    var previous = canonical[0]
                    buffer.append(previous)
                    while (index < canonical.length) {
                        val current = canonical[index]
                        if (previous != ' ' || current != ' ') {
                            buffer.append(current)
                            previous = current
                        }
                        index++
                    }
                    canonical = buffer.toString()
                }
            }
            return canonical
        }

        // Escapes a name value for its string form
        @JvmStatic
        fun k1(value: ASN1Encodable): String {
            // Strings other than ASN1UniversalString are written as text. Everything else becomes '#'
            // followed by the hex of its DER encoding.
            val buffer = StringBuffer()
            val isString = value is ASN1String
            var index = 0
            // Strings other than universal strings are written as text; every other value takes
            // the '#' and DER hex path below.
            if (isString && value !is ASN1UniversalString) {
                val text = (value as ASN1String).getString()
                // Text starting with '#' gets a backslash so it is not read back as a hex-encoded
                // value.
                if (text.length > 0 && text[0] == '#') {
                    buffer.append('\\')
                }
                buffer.append(text)
            } else {
                try {
                    buffer.append('#')
                    val encoded = value.toASN1Primitive().getEncoded("DER")
                    buffer.append(Hex.toHexString(encoded, 0, encoded.size))
                } catch (e: IOException) {
                    throw IllegalArgumentException("Other value has no encoded form")
                }
            }
            var end = buffer.length
            // The escape loop starts after a leading backslash and '#', so neither is escaped
            // again. Each special character gets a backslash, position skips both, and end grows
            // by one; for example 'a,b' becomes 'a\,b'.
            var position = if (buffer.length >= 2 && buffer[0] == '\\' && buffer[1] == '#') 2 else 0
            while (position != end) {
                val ch = buffer[position]
                if (ch == '"' || ch == '\\' || ch == '+' || ch == ',' || ch == ';' || ch == '<' || ch == '=' || ch == '>') {
                    buffer.insert(position, "\\")
                    position += 2
                    end++
                } else {
                    position++
                }
            }
            if (buffer.length > 0) {
                // Leading spaces are escaped one at a time; each insert pushes the space right, so
                // index advances by two.
                while (buffer.length > index && buffer[index] == ' ') {
                    buffer.insert(index, "\\")
                    index += 2
                }
            }
            var last = buffer.length - 1
            // Trailing spaces are escaped from the end backwards. Inserting before last leaves
            // earlier indices in place, so last only moves down by one.
            while (last >= 0 && buffer[last] == ' ') {
                buffer.insert(last, '\\')
                last--
            }
            return buffer.toString()
        }

        /**
         * True only for a non-null activity that is neither destroyed nor finishing.
         */
        @JvmStatic
        fun l(activity: Activity?): Boolean {
            return activity != null && !activity.isDestroyed && !activity.isFinishing
        }

        /**
         * Decides whether the account provider path is used.
         */
        @JvmStatic
        fun l0(context: Context): Boolean {
            val sdk = Build.VERSION.SDK_INT
            if (sdk < 30) {
                return false
            }
            var applicationInfo: ApplicationInfo?
            try {
                applicationInfo = context.packageManager.getApplicationInfo("com.sybebex.app.signin", 128)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                applicationInfo = null
            }
            val metaData = applicationInfo?.metaData
            // Below API 30 the answer is always false. Otherwise the sign-in package must be
            // installed and its meta-data must hold a positive AccountManagerProvider float; a
            // missing package or meta-data gives false.
            val version = if (metaData != null) metaData.getFloat("AccountManagerProvider", 0.0f) else 0.0f
            return version > 0.0f
        }

        /**
         * Compares with nulls allowed: identical references are equal, and null sorts before any
         * non-null value. Otherwise first.compareTo(second) is called unchecked, so values of
         * unrelated types throw ClassCastException.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun m(first: Comparable<*>?, second: Comparable<*>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        /**
         * Returns whether the data partition has more than 524288000 bytes available, computed as
         * available blocks times block size and logged.
         */
        @JvmStatic
        fun m0(): Boolean {
            val stat = StatFs(Environment.getDataDirectory().path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            val category = LogCategory.IO
            val availableSize = availableBlocks * blockSize
            PLogger.logDebug("androidx.databinding.g", category, "getAvailableInternalMemorySize : $availableSize")
            return availableSize > 524288000L
        }

        /**
         * Converts between duration units through TimeUnit.convert, which truncates toward zero
         * and saturates at the long limits; for example 1500 ms in seconds gives 1.
         */
        @JvmStatic
        fun n(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        /**
         * Decides whether the rating prompt is due and counts the action along the way.
         */
        @JvmStatic
        fun n0(type: ActionType): Boolean {
            val active = NetworkUtil.isNetworkAvailable()
            var result = false
            // Nothing is counted, and false returned, unless the network is available, no rating
            // was completed, and more than 604800000 ms have passed since the last showing.
            if (active && !PreferenceStores.penUpPrefs.getBoolean("key_app_rating_request_completed") &&
                System.currentTimeMillis() - (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                    .getLong("key_app_rating_last_showing_time", 0L) > 604800000L
            ) {
                // Once the meet-the-conditions flag is set, every qualifying call returns true.
                // Before that, the action's counter is incremented and stored, and true needs 3
                // coloring or drawing starts, 1 posted artwork, or 5 comments, favorites or
                // reposts. Counters keep growing past these thresholds, while other action types
                // return false without counting.
                if (!PreferenceStores.penUpPrefs.getBoolean("key_app_rating_meet_the_conditions")) {
                    when (type) {
                        ActionType.START_COLORING -> {
                            val count = (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                                .getInt("key_app_rating_action_count_of_start_coloring", 0) + 1
                            PreferenceStores.penUpPrefs.putInt(count, "key_app_rating_action_count_of_start_coloring")
                            if (count < 3) {
                                return result
                            }
                        }
                        ActionType.START_DRAWING -> {
                            val count = (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                                .getInt("key_app_rating_action_count_of_start_drawing", 0) + 1
                            PreferenceStores.penUpPrefs.putInt(count, "key_app_rating_action_count_of_start_drawing")
                            if (count < 3) {
                                return result
                            }
                        }
                        ActionType.POST_ARTWORK -> {
                            val count = (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                                .getInt("key_app_rating_action_count_of_post_artwork", 0) + 1
                            PreferenceStores.penUpPrefs.putInt(count, "key_app_rating_action_count_of_post_artwork")
                            if (count < 1) {
                                return result
                            }
                        }
                        ActionType.COMMENTS -> {
                            val count = (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                                .getInt("key_app_rating_action_count_of_comments", 0) + 1
                            PreferenceStores.penUpPrefs.putInt(count, "key_app_rating_action_count_of_comments")
                            if (count < 5) {
                                return result
                            }
                        }
                        ActionType.FAVORITES -> {
                            val count = (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                                .getInt("key_app_rating_action_count_of_favorites", 0) + 1
                            PreferenceStores.penUpPrefs.putInt(count, "key_app_rating_action_count_of_favorites")
                            if (count < 5) {
                                return result
                            }
                        }
                        ActionType.REPOSTS -> {
                            val count = (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                                .getInt("key_app_rating_action_count_of_reposts", 0) + 1
                            PreferenceStores.penUpPrefs.putInt(count, "key_app_rating_action_count_of_reposts")
                            if (count < 5) {
                                return result
                            }
                        }
                        else -> return result
                    }
                }
                result = true
            }
            return result
        }

        /**
         * Widens an IntArray into a new LongArray, returns a LongArray as it is, and gives null
         * for anything else, null included.
         */
        @JvmStatic
        fun o(value: Serializable?): LongArray? {
            if (value is IntArray) {
                val result = LongArray(value.size)
                for (i in value.indices) {
                    result[i] = value[i].toLong()
                }
                return result
            }
            if (value is LongArray) {
                return value
            }
            return null
        }

        /**
         * True when the six-word value equals exactly 1.
         */
        @JvmStatic
        fun o0(x: IntArray): Boolean {
            if (x[0] != 1) {
                return false
            }
            for (i in 1 until 6) {
                if (x[i] != 0) {
                    return false
                }
            }
            return true
        }

        /**
         * Copies six words of x into z at zOff; z must have room for zOff + 6 words.
         */
        @JvmStatic
        fun p(zOff: Int, x: IntArray, z: IntArray) {
            z[zOff] = x[0]
            z[zOff + 1] = x[1]
            z[zOff + 2] = x[2]
            z[zOff + 3] = x[3]
            z[zOff + 4] = x[4]
            z[zOff + 5] = x[5]
        }

        /**
         * True when the three-word value equals exactly 1.
         */
        @JvmStatic
        fun p0(x: LongArray): Boolean {
            if (x[0] != 1L) {
                return false
            }
            for (i in 1 until 3) {
                if (x[i] != 0L) {
                    return false
                }
            }
            return true
        }

        /**
         * Copies three longs of x into z at zOff.
         */
        @JvmStatic
        fun q(zOff: Int, x: LongArray, z: LongArray) {
            z[zOff] = x[0]
            z[zOff + 1] = x[1]
            z[zOff + 2] = x[2]
        }

        /**
         * Copies nine longs of x into z at zOff; x needs nine elements and z room for zOff + 9.
         */
        @JvmStatic
        fun r(zOff: Int, x: LongArray, z: LongArray) {
            z[zOff] = x[0]
            z[zOff + 1] = x[1]
            z[zOff + 2] = x[2]
            z[zOff + 3] = x[3]
            z[zOff + 4] = x[4]
            z[zOff + 5] = x[5]
            z[zOff + 6] = x[6]
            z[zOff + 7] = x[7]
            z[zOff + 8] = x[8]
        }

        /**
         * Reports whether the sign-in package is installed and not disabled; a missing package
         * manager or package returns false.
         */
        @JvmStatic
        fun r0(): Boolean {
            val packageManager = PenUpApp.instance.applicationContext.packageManager
            if (packageManager == null) {
                return false
            }
            try {
                packageManager.getApplicationInfo("com.sybebex.app.signin", 128)
                val enabledSetting = packageManager.getApplicationEnabledSetting("com.sybebex.app.signin")
                val category = LogCategory.UI
                PLogger.logInfo("SamsungAccountUtils", category, "checkSamsungAccount, enableSetting : $enabledSetting")
                // Enabled settings 2, 3 and 4 count as gone, while any other value, including the
                // default 0, counts as visible.
                if (enabledSetting != 2 && enabledSetting != 3 && enabledSetting != 4) {
                    PLogger.logInfo("SamsungAccountUtils", category, "checkSamsungAccount, visible")
                    return true
                }
                PLogger.logInfo("SamsungAccountUtils", category, "checkSamsungAccount, gone")
                return false
            } catch (e: PackageManager.NameNotFoundException) {
                PLogger.logInfo("SamsungAccountUtils", LogCategory.UI, "checkSamsungAccount, NameNotFoundException")
                return false
            }
        }

        /**
         * True when the secure setting 'shopdemo' is 1; a missing setting reads as 0.
         */
        @JvmStatic
        fun s0(context: Context): Boolean {
            return Settings.Secure.getInt(context.contentResolver, "shopdemo", 0) == 1
        }

        /**
         * Reports whether the WebView package is usable. Below API 29 it is assumed to be;
         * otherwise the package must exist with an enabled setting of 0 or 1, the default or
         * explicitly enabled.
         */
        @JvmStatic
        fun t0(): Boolean {
            val sdk = Build.VERSION.SDK_INT
            if (sdk < 29) {
                return true
            }
            val packageManager = PenUpApp.instance.applicationContext.packageManager
            var enabled = false
            if (packageManager != null) {
                try {
                    packageManager.getPackageInfo("com.google.android.webview", 1)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    return enabled
                }
                val enabledSetting = PenUpApp.instance.applicationContext.packageManager
                    .getApplicationEnabledSetting("com.google.android.webview")
                enabled = enabledSetting == 1 || enabledSetting == 0
            }
            return enabled
        }

        /**
         * Returns the fixed camera output file in a 'camera' folder under the external cache, or
         * under a fixed fallback path when that cache is unavailable.
         */
        @JvmStatic
        fun u(): File {
            val externalCacheDir = PenUpApp.instance.applicationContext.externalCacheDir
            // mkdir creates only the last level, and a failure is only logged, so the returned
            // file may sit in a folder that does not exist.
            val path = (externalCacheDir ?: File("/Android/data/com.sec.penup/cache")).path + "/camera"
            val dir = File(path)
            if (!dir.exists() && !dir.mkdir()) {
                PLogger.logDebug("androidx.databinding.g", LogCategory.IO, "Failed to make file/folder")
            }
            return File("$dir/image_taken_by_camera.jpg")
        }

        /**
         * True when all six words are zero.
         */
        @JvmStatic
        fun u0(x: IntArray): Boolean {
            for (i in 0 until 6) {
                if (x[i] != 0) {
                    return false
                }
            }
            return true
        }

        /**
         * Copies the stream into the shared content-scheme temp file, overwriting it, and returns
         * that file; a null stream gives null. The output is closed by use, but the input is left
         * open for the caller, which R closes.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun v(stream: InputStream?): File? {
            val file: File?
            if (stream != null) {
                val buffer = ByteArray(8192)
                file = File(FileManager.contentSchemePhotoTempFile)
                FileOutputStream(file).use { output ->
                    while (true) {
                        val read = stream.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                }
            } else {
                file = null
            }
            return file
        }

        /**
         * True when all three longs are zero.
         */
        @JvmStatic
        fun v0(x: LongArray): Boolean {
            for (i in 0 until 3) {
                if (x[i] != 0L) {
                    return false
                }
            }
            return true
        }

        /**
         * Lowers the request count f. A w without a matching j0 drives f negative, and S0 and T0
         * still act then, since they test f <= 0.
         */
        @JvmStatic
        fun w() {
            f--
            PLogger.logDebug("androidx.databinding.g", LogCategory.COMMON, "decreaseRequestCount(), mRequestCount = $f")
        }

        /**
         * True when all nine longs are zero.
         */
        @JvmStatic
        fun w0(x: LongArray): Boolean {
            for (i in 0 until 9) {
                if (x[i] != 0L) {
                    return false
                }
            }
            return true
        }

        /**
         * Deletes a file or directory tree depth-first, children before their directory, because a
         * non-empty directory cannot be deleted; failures are only logged and the walk continues.
         */
        @JvmStatic
        fun x(file: File?) {
            if (file != null && file.exists()) {
                if (file.isDirectory) {
                    val files = file.listFiles()
                    if (files != null) {
                        for (child in files) {
                            x(child)
                        }
                    }
                }
                if (!file.delete()) {
                    PLogger.logDebug("androidx.databinding.g", LogCategory.IO, "Failed to delete file/folder")
                }
            }
        }

        /**
         * Opens a product page through the app store uri scheme with the product id embedded, so a
         * null id becomes 'null'. A missing handler is caught and printed.
         */
        @JvmStatic
        fun x0(context: Context, productId: String?) {
            try {
                val intent = Intent()
                intent.setData(
                    Uri.parse("samsungapps://ProductDetail/" + productId + "/?source=PENUP&fsOrigin=self&fsUpdateType=ond")
                )
                intent.putExtra("type", "cover")
                intent.addFlags(335544352)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // Difference of the high half of xx and y into z, taking the sign so that the result is non-negative
        @JvmStatic
        fun y(xx: IntArray, y: IntArray, z: IntArray): Boolean {
            // Compares xx[6..11] with y from the top word down, using d0's unsigned trick; equal
            // values count as positive.
            var i = 5
            var positive: Boolean
            while (true) {
                positive = true
                if (i < 0) {
                    break
                }
                val high = xx[6 + i] xor Int.MIN_VALUE
                val other = Int.MIN_VALUE xor y[i]
                if (high < other) {
                    positive = false
                    break
                }
                if (high > other) {
                    break
                }
                i--
            }
            // When positive, z = high(xx) - y; otherwise z = y - high(xx). The return tells the
            // caller which sign was taken.
            if (positive) {
                c1(6, 0, xx, y, z)
            } else {
                c1(0, 6, y, xx, z)
            }
            return positive
        }

        /**
         * Opens the store page for packageName, restricted to the com.android.vending package.
         */
        @JvmStatic
        fun y0(context: Context, packageName: String?) {
            try {
                context.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                        .setPackage("com.android.vending").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                // If no activity handles that intent, the same page is opened as a web uri; a
                // second failure is only printed.
                try {
                    context.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    )
                } catch (e2: ActivityNotFoundException) {
                    e2.printStackTrace()
                }
            }
        }

        /**
         * Writes the verbose message only when the tag is loggable at level 2, the level Log.v
         * writes at; A0 uses level 5 for warnings.
         */
        @JvmStatic
        fun z0(message: String) {
            if (Log.isLoggable("InstallReferrerClient", 2)) {
                Log.v("InstallReferrerClient", message)
            }
        }
    }
}
