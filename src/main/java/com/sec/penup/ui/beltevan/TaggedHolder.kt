/*
 * Bundles unrelated callbacks and helpers in one class. They clear search history on confirm,
 * retry loads or account-removal steps after errors, finish the post screen, read an error-log
 * consent setting, handle the onboarding user-info call and write values as text. The text path
 * starts at appendValue, which dispatches on the value's type to appendChar, appendString and
 * appendEscaped, and recurses into arrays. A kind 17 holder from the (kind, marker) constructor
 * owns its StringBuilder and returns the builder's contents from toString.
 */
package com.sec.penup.ui.beltevan

import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView


import com.google.gson.Gson
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.post.PostDataFragment
import emailverification.RemoveAccountVerificationFragment
import com.sec.penup.ui.search.initial.SearchHistoryFragment
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SaUserInfoResponse

import dialog.ConfirmListener
import dialog.ErrorActionCallback

import java.io.IOException
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each instance plays one role, chosen by kind. Methods cast target to what their role needs, so
 * calling another role's method throws ClassCastException.
 */
// Roles whose types stand nowhere in the tree or on the class path (library-private internals) were
// dropped here: the pointer velocity tracker (kind 19), the lattice key, polynomial and transform
// roles (kinds 14, 20, 21), the resource load state, the text view helper (kind 16) and the
// hamcrest-style description writer's interface (its appendX members stay).
@Suppress("UNCHECKED_CAST")
class TaggedHolder : ErrorActionCallback, ConfirmListener, Callback<SaUserInfoResponse> {
    // Selects which of the roles below this instance plays.
    @JvmField
    val kind: Int

    /**
     * The object a role works on, such as a fragment, activity, Context, StringBuilder or
     * CollectionItemInfo; each use casts it.
     */
    @JvmField
    var target: Any? = null

    private fun skip() {}

    private fun pass() {}

    /**
     * Stores an empty JSON array, "[]" from Gson, instead of removing the key, then has the
     * fragment update its visibility.
     */
    override fun onConfirm() {
        val fragment = target as SearchHistoryFragment
        PreferenceRegistry.searchHistoryPreferences.putString("key_search_history", Gson().toJson(ArrayList<Any>()))
        fragment.updateVisibility()
    }

    /**
     * Both append helpers need target to be a StringBuilder.
     */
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
     * Returns this for chaining. For example, null writes null, the String a"b writes "a\"b" in
     * quotes, 5L writes <5L>, 2.5f writes <2.5F> and a Short 3 writes <3s>.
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
        // Any array, primitive arrays included, is walked by reflection and each element recurses.
        // So intArrayOf(1, 2) writes [<1>, <2>], and nested arrays give nested brackets.
        if (value.javaClass.isArray) {
            if (!value.javaClass.isArray) {
                throw IllegalArgumentException("not an array")
            }
            appendString("[")
            var separate = false
            var index = 0
            while (index < java.lang.reflect.Array.getLength(value)) {
                // The separator goes before every element except the first.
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
        // Everything else, including Int, Double and Boolean, is wrapped as <text>, so 7 writes
        // <7>.
        appendChar('<')
        appendString(safeToString(value))
        appendChar('>')
        return this
    }

    /**
     * Only kind 2 acts here, by finishing the post screen's activity if there is one. All other
     * kinds do nothing.
     */
    fun onFinished() {
        when (kind) {
            0 -> {
            }
            2 -> {
                val activity = (target as PostDataFragment).activity
                activity?.finish()
            }
            else -> return
        }
    }

    /**
     * target must be a Context. An absent setting reads as 0, so only a stored 1 returns true.
     */
    fun isErrorLogAgreed(): Boolean {
        return Settings.System.getInt(
                (target as Context).contentResolver,
                "samsung_errorlog_agree",
                0
        ) == 1
    }

    override fun onCancel() {}

    /**
     * Only logs the failure and prints the stack trace; the fragment shows no dialog after a
     * failed call.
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
        // Retrofit gives a null body for unsuccessful responses too, so an HTTP error also ends
        // here after logging.
        if (userInfo == null) {
            PLog.error(
                    "com.sec.penup.ui.setup.OnboardingAgreementFragment",
                    PLog.LogCategory.NETWORK,
                    "response of /v2/profile/user/userinfo is null"
            )
            return
        }
        // An age at or above fragment.minorAge shows the agreement dialog, for example age 14 with
        // minorAge 14. Younger users get the age dialog instead.
        if (SamsungAccountUtils.getAge(userInfo.birthdate) >= fragment.minorAge) {
            // A second holder of kind 18, with the fragment's context as target, reads the
            // error-log flag that is passed to the dialog.
            val agreed = TaggedHolder(fragment.requireContext(), 18).isErrorLogAgreed()
            AgreementManager.showAgreementDialog(fragment.requireActivity(), fragment.agreementList, agreed, true, fragment.agreementDialogListener)
            return
        }
        fragment.showAgeDialog()
    }

    /**
     * For kinds other than 0 and 2 (the account removal screen), request codes 0, 1 and 3 are
     * retried. Any other value is ignored.
     */
    override fun onRetry(value: Int) {
        when (kind) {
            // Kinds 0 and 2 ignore value and always reload.
            0 -> {
                (target as BelteVanPageDetailActivity).reloadPage()
                return
            }
            2 -> {
                (target as PostDataFragment).loadCategories()
                return
            }
            else -> {
                val handler = target as RemoveAccountVerificationFragment
                // 0 submits the verification code, 1 sends the verification email again and 3
                // removes the account.
                if (value != 0) {
                    if (value != 1) {
                        if (value == 3) {
                            RemoveAccountVerificationFragment.removeAccount(handler)
                        }
                    } else {
                        handler.sendVerificationEmail()
                    }
                } else {
                    handler.submitVerificationCode()
                }
                return
            }
        }
    }

    /**
     * Only tab, newline, carriage return and double quote are escaped; a backslash is written
     * unchanged.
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

    override fun toString(): String {
        return when (kind) {
            // Kind 17 returns the text written so far. Other kinds fall back to the default
            // class@hash string.
            17 -> (target as StringBuilder).toString()
            else -> super.toString()
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only kind 17 creates a target. Any other kind leaves it null.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            17 -> {
                val builder = StringBuilder()
                this.target = builder
            }
            else -> {
            }
        }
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
            // Wraps a platform CollectionItemInfo, built from the given rows, columns, spans and
            // flags, in a kind 9 holder.
            return TaggedHolder(
                    AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected),
                    9
            )
        }

    }
}
