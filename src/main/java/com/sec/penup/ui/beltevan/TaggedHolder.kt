package com.sec.penup.ui.beltevan

import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.serialization.h_2
import androidx.work.impl.model.m_2

import com.airbnb.lottie.parser.moshi.c_2
import com.google.gson.Gson
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.halloffame.ArrayHolder
import com.sec.penup.ui.home.DataHolder
import com.sec.penup.ui.post.HomeShortcutHandler
import com.sec.penup.ui.search.initial.SearchHistoryFragment
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SaUserInfoResponse

import checks.Requirements
import description.Describable
import description.DescriptionWriter
import dialog.ConfirmListener
import dialog.ErrorActionCallback
import digest.SpongeFunction
import lattice.LatticeParams
import lattice.SymmetricPrimitives
import loader.ResourceLoader
import options.OptionHandler
import prefs.DeviceSettings
import reduce.Reducer
import state.FixedState
import state.LoadCallback
import textwidget.TextViewHelper
import transform.TransformTables
import units.PackedVelocity
import util.Utils
import velocity.AxisVelocityTracker
import velocity.PointerVelocityTracker

import java.io.IOException
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each instance plays one role, chosen by kind. Methods cast target to what their role needs, so
 * calling another role's method throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class TaggedHolder : ErrorActionCallback, ConfirmListener, Callback<SaUserInfoResponse>, DescriptionWriter {
    // Selects which of the roles below this instance plays.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * Kind 21 holds count DataHolders, each built with 23.
     */
    constructor(count: Int) {
        kind = 21
        target = Array(count) { DataHolder(23, 0.toByte()) }
    }

    private fun skip() {}

    private fun pass() {}

    override fun onConfirm() {
        val fragment = target as SearchHistoryFragment
        PreferenceRegistry.searchHistoryPreferences.putString("key_search_history", Gson().toJson(ArrayList<Any>()))
        fragment.updateVisibility()
    }

    fun appendChar(c: Char) {
        try {
            (target as StringBuilder).append(c)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    fun appendString(str: String?) {
        try {
            (target as StringBuilder).append(str)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    /**
     * Strings and chars are quoted with escapes. Short, Long and Float values get s, L or F inside
     * angle brackets, and other values get plain angle brackets. Arrays recurse, for example
     * arrayOf(1L, "a") gives [<1L>, "a"]. Null is written bare, without brackets.
     */
    fun appendValue(value: Any?): TaggedHolder {
        if (value == null) {
            appendString("null")
            return this
        }
        if (value is String) {
            appendChar('"')
            for (index in 0 until value.length) {
                appendEscaped(value[index])
            }
            appendChar('"')
            return this
        }
        if (value is Char) {
            appendChar('"')
            appendEscaped(value)
            appendChar('"')
            return this
        }
        if (value is Short) {
            appendChar('<')
            appendString(safeToString(value))
            appendString("s>")
            return this
        }
        if (value is Long) {
            appendChar('<')
            appendString(safeToString(value))
            appendString("L>")
            return this
        }
        if (value is Float) {
            appendChar('<')
            appendString(safeToString(value))
            appendString("F>")
            return this
        }
        if (value.javaClass.isArray) {
            if (!value.javaClass.isArray) {
                throw IllegalArgumentException("not an array")
            }
            appendString("[")
            var separate = false
            var index = 0
            while (index < java.lang.reflect.Array.getLength(value)) {
                if (separate) {
                    appendString(", ")
                }
                val next = index + 1
                appendValue(java.lang.reflect.Array.get(value, index))
                separate = true
                index = next
            }
            appendString("]")
            return this
        }
        appendChar('<')
        appendString(safeToString(value))
        appendChar('>')
        return this
    }

    /**
     * Only kind 2 acts here, by finishing the handler's activity if there is one. All other kinds
     * do nothing.
     */
    override fun onFinished() {
        when (kind) {
            0 -> {
            }
            2 -> {
                val activity = (target as HomeShortcutHandler).activity
                activity?.finish()
            }
            else -> return
        }
    }

    fun calculateVelocity(maximumVelocity: Long): Long {
        val tracker = target as PointerVelocityTracker
        // Both packed axes must be strictly above zero, so a zero or NaN on either axis is
        // reported.
        if (!(PackedVelocity.getX(maximumVelocity) > 0.0f) || !(PackedVelocity.getY(maximumVelocity) > 0.0f)) {
            Requirements.reportIllegalArgument(
                    "maximumVelocity should be a positive value. You specified=" + PackedVelocity.asString(maximumVelocity)
            )
        }
        return Utils.packFloats(
                (tracker.xTracker as AxisVelocityTracker).calculateVelocity(PackedVelocity.getX(maximumVelocity)),
                (tracker.yTracker as AxisVelocityTracker).calculateVelocity(PackedVelocity.getY(maximumVelocity))
        )
    }

    // Fills every polynomial from the seed and its two-byte index, squeezing more output while coefficients are missing.
    fun generateFromSeed(seed: ByteArray) {
        // Each polynomial gets its own stream, made from the seed followed by the nonce i*256 + j
        // with the low byte first. For example, i=1 and j=2 give 258, which is written as bytes
        // 0x02 then 0x01.
        var i = 0
        while (true) {
            val holders = target as Array<DataHolder>
            if (i >= holders.size) {
                return
            }
            val holder = holders[i]
            val offset = i shl 8
            var j = 0
            while (true) {
                val polys = holder.content as Array<m_2>
                if (j >= polys.size) {
                    break
                }
                val poly = polys[j]
                val nonce = (offset + j).toShort()
                val primitives = poly.d as SymmetricPrimitives
                val xof: SpongeFunction = primitives.xof
                // The buffer has 842 bytes: room for an 840-byte squeeze plus up to 2 carried
                // bytes.
                val buffer = ByteArray(842)
                xof.reset()
                val nonceBytes = byteArrayOf(nonce.toByte(), (nonce.toInt() shr 8).toByte())
                xof.update(seed, 0, seed.size)
                xof.update(nonceBytes, 0, 2)
                var available = 840
                xof.squeeze(buffer, 0, 840)
                var filled = m_2.w(poly, 0, 256, buffer, 840)
                // filled counts coefficients written so far. Blocks of 168 bytes are squeezed
                // until filled reaches 256.
                while (filled < 256) {
                    // The trailing available % 3 bytes are moved to the front, and the next
                    // squeeze writes right after them.
                    val remainder = available % 3
                    for (k in 0 until remainder) {
                        buffer[k] = buffer[available - remainder + k]
                    }
                    xof.squeeze(buffer, remainder, 168)
                    available = 168 + remainder
                    filled += m_2.w(poly, filled, 256 - filled, buffer, available)
                }
                j++
            }
            i++
        }
    }

    /**
     * If the loader already reports state 1, a fixed true is returned. Otherwise the returned
     * state starts at false and is passed to the registered LoadCallback.
     */
    fun loadState(): State<Boolean> {
        val loader = ResourceLoader.getInstance()
        if (loader.getLoadState() == 1) {
            return FixedState(true)
        }
        val state = mutableStateOf(false)
        loader.registerCallback(LoadCallback(state, this))
        return state
    }

    /**
     * When the setting is absent it reads as 0, which counts as not agreed.
     */
    fun isErrorLogAgreed(): Boolean {
        return Settings.System.getInt(
                ((target as h_2).d as Context).contentResolver,
                "samsung_errorlog_agree",
                0
        ) == 1
    }

    // Multiplies each row with the vector coefficient-wise and accumulates the products into the result.
    fun multiplyAccumulate(result: ArrayHolder, vector: DataHolder) {
        val vectorPolys = vector.content as Array<m_2>
        var i = 0
        while (true) {
            val rows = target as Array<DataHolder>
            if (i >= rows.size) {
                return
            }
            val out = (result.items as Array<m_2>)[i]
            val row = rows[i]
            val params = out.c as LatticeParams
            val products = IntArray(256)
            params.symmetric as SymmetricPrimitives
            val firstRowPoly = (row.content as Array<m_2>)[0]
            val firstVectorPoly = vectorPolys[0]
            for (k in 0 until 256) {
                val product = Reducer.reduce((firstRowPoly.b as IntArray)[k].toLong() * (firstVectorPoly.b as IntArray)[k])
                (out.b as IntArray)[k] = product
            }
            for (k in 1 until params.polyCount) {
                val rowPoly = (row.content as Array<m_2>)[k]
                val vectorPoly = vectorPolys[k]
                for (t in 0 until 256) {
                    products[t] = Reducer.reduce((rowPoly.b as IntArray)[t].toLong() * (vectorPoly.b as IntArray)[t])
                }
                for (t in 0 until 256) {
                    (out.b as IntArray)[t] += products[t]
                }
            }
            i++
        }
    }

    override fun onCancel() {}

    /**
     * Failure is only logged; nothing is retried or shown.
     */
    override fun onFailure(call: Call<SaUserInfoResponse>, t: Throwable) {
        PLog.error(
                "com.sec.penup.ui.setup.OnboardingAgreementFragment",
                PLog.LogCategory.NETWORK,
                "/v2/profile/user/userinfo is failed"
        )
        t.printStackTrace()
    }

    override fun onResponse(call: Call<SaUserInfoResponse>, response: Response<SaUserInfoResponse>) {
        val fragment = target as OnboardingAgreementFragment
        val userInfo = response.body()
        // When the body is null, nothing is shown after logging.
        if (userInfo == null) {
            PLog.error(
                    "com.sec.penup.ui.setup.OnboardingAgreementFragment",
                    PLog.LogCategory.NETWORK,
                    "response of /v2/profile/user/userinfo is null"
            )
            return
        }
        // At or above the minimum age, the agreement dialog is shown with the current error-log
        // consent. Below it, the fragment's under-age handling runs instead.
        if (SamsungAccountUtils.getAge(userInfo.birthdate) >= AgreementManager.getMinimumAge()) {
            val agreed = DeviceSettings.from(fragment.activity).isErrorLogAgreed()
            AgreementManager.showAgreementDialog(fragment.requireActivity(), fragment.agreementList, agreed, true, fragment.agreementDialogListener)
            return
        }
        fragment.handleUnderMinimumAge()
    }

    // Runs the butterfly passes over every coefficient array, halving the span each pass.
    fun applyButterflies() {
        // The passes use lengths 128, 64, …, 2, giving 1, 2, …, 64 blocks. Because factorIndex
        // advances once per block, it uses table entries 1 through 127.
        var i = 0
        while (true) {
            val holders = target as Array<DataHolder>
            if (i >= holders.size) {
                return
            }
            val holder = holders[i]
            val coefficients = holder.content as ShortArray
            var factorIndex = 1
            var length = 128
            while (length >= 2) {
                var start = 0
                while (start < 256) {
                    val nextFactorIndex = factorIndex + 1
                    val factor = TransformTables.factors[factorIndex]
                    var j = start
                    while (j < start + length) {
                        val current = coefficients[j]
                        val partner = j + length
                        // current is read before either write, so the partner gets current -
                        // product and position j gets current + product.
                        val product = TransformTables.reduce(coefficients[partner] * factor)
                        coefficients[partner] = (current - product).toShort()
                        coefficients[j] = (current + product).toShort()
                        j++
                    }
                    // Skips past the partner half that this block just updated.
                    start = j + length
                    factorIndex = nextFactorIndex
                }
                length = length shr 1
            }
            // Each holder is reduced once, after all its passes have run.
            holder.reduce()
            i++
        }
    }

    /**
     * For kinds other than 0 and 2, values 0, 1 and 3 select an option. Any other value is
     * ignored.
     */
    override fun onStateChanged(value: Int) {
        when (kind) {
            0 -> {
                (target as BelteVanPageDetailActivity).reloadPage()
                return
            }
            2 -> {
                val controller = (target as HomeShortcutHandler).requestController
                controller?.request()
                return
            }
            else -> {
                val handler = target as OptionHandler
                if (value != 0) {
                    if (value != 1) {
                        if (value == 3) {
                            OptionHandler.onOption3Selected(handler)
                        }
                    } else {
                        handler.onOption1Selected()
                    }
                } else {
                    handler.onOption0Selected()
                }
                return
            }
        }
    }

    // Packs each pair of 12-bit coefficients into three bytes after a final conditional subtraction.
    fun writeTo(out: ByteArray) {
        var i = 0
        while (true) {
            val holders = target as Array<DataHolder>
            if (i >= holders.size) {
                return
            }
            val holder = holders[i]
            val offset = i * 384
            val coefficients = holder.content as ShortArray
            for (j in 0 until 256) {
                val shifted = (coefficients[j] - 3329).toShort()
                // If subtracting 3329 goes negative, the shift gives all ones and the mask 0xd01
                // (3329) is added back. For example, 3400 becomes 71, while 100 stays 100.
                coefficients[j] = (shifted + (shifted.toInt() shr 15 and 0xd01)).toShort()
            }
            for (j in 0 until 128) {
                val index = j * 2
                val low = coefficients[index]
                val high = coefficients[index + 1]
                val position = j * 3 + offset
                out[position] = low.toByte()
                // Example: low=0xABC and high=0x123 produce the bytes 0xBC, 0x3A and 0x12.
                out[position + 1] = (low.toInt() shr 8 or (high.toInt() shl 4)).toByte()
                out[position + 2] = (high.toInt() shr 4).toByte()
            }
            i++
        }
    }

    /**
     * Only tab, newline, carriage return and double quote are escaped.
     */
    fun appendEscaped(ch: Char) {
        when (ch) {
            '\t' -> appendString("\\t")
            '\n' -> appendString("\\n")
            '\r' -> appendString("\\r")
            '"' -> appendString("\\\"")
            else -> appendChar(ch)
        }
    }

    /**
     * Only kind 17 returns the accumulated text.
     */
    override fun toString(): String {
        return when (kind) {
            17 -> (target as StringBuilder).toString()
            else -> super.toString()
        }
    }

    /**
     * The checks run in this order: params must be non-null, then no key may be null, then the key
     * count must equal params.c, then every key's length must equal params.a.
     */
    constructor(params: c_2?, keys: Array<ByteArray?>) {
        kind = 14
        if (params == null) {
            throw NullPointerException("params == null")
        }
        for (index in keys.indices) {
            if (keys[index] == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        if (keys.size != params.c) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (index in keys.indices) {
            if (keys[index]!!.size != params.a) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        target = Utils.cloneArray(keys)
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(params: LatticeParams) {
        kind = 20
        val count = params.vectorCount
        target = Array(count) { DataHolder(params) }
    }

    /**
     * Only kinds 17 and 19 create a target. Any other kind leaves it null.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            17 -> {
                val builder = StringBuilder()
                this.target = builder
            }
            19 -> this.target = PointerVelocityTracker()
            else -> {
            }
        }
    }

    constructor(view: TextView) {
        kind = 16
        target = TextViewHelper(view)
    }

    companion object {
        @JvmStatic
        fun safeToString(value: Any?): String {
            return try {
                value.toString()
            } catch (e: Exception) {
                value!!.javaClass.name + "@" + Integer.toHexString(value.hashCode())
            }
        }

        @JvmStatic
        fun obtainCollectionItemInfo(
                rowIndex: Int,
                rowSpan: Int,
                columnIndex: Int,
                columnSpan: Int,
                heading: Boolean,
                selected: Boolean
        ): TaggedHolder {
            // Kind 9 holds the obtained CollectionItemInfo.
            return TaggedHolder(
                    AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected),
                    9
            )
        }

        @JvmStatic
        fun describe(describable: Describable): String {
            // A fresh kind-17 holder collects the text written by describeTo.
            val holder = TaggedHolder(17, 0.toByte())
            describable.describeTo(holder)
            return (holder.target as StringBuilder).toString()
        }
    }
}
