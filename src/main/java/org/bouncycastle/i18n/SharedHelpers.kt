/*
 * Collects unrelated static helpers behind one object: consent and agreement text, region keys and
 * URLs for the sign-up flow, account and notification reset on sign-out, reflection probes for
 * optional platform features, logging, and arithmetic on arrays of unsigned 32-bit words, much of
 * it fixed at seven words for 224-bit values. The agreement helpers share state only through
 * PreferenceStores.agreementPrefs. saveAgreementUrls writes URLs under the keys that termsKey and
 * privacyPolicyKey derive from regionCode, and openPrivacyPolicyUrl reads those keys back. The
 * arithmetic helpers keep the least significant word at index 0, treat each Int as unsigned by
 * masking it into a Long, and return carries or borrows instead of growing arrays. buildStyledText
 * turns marked parts of a string resource into clickable spans through addLinkSpan and
 * addSecondLinkSpan.
 */
package org.bouncycastle.i18n

import account2.SsoAccountManager
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.PointerIcon
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TooltipCompat
import androidx.databinding.SharedUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.cache.ApiResponse
import app.cache.CachedHttpClient
import com.google.android.gms.tasks.Task
import com.sec.penup.common.tools.AppSettingUtils
import com.sec.penup.common.tools.CommonUtils as ToolsCommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.AgreementController
import com.sec.penup.internal.sns.SnsController
import com.sec.penup.model.AgreementItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artwork.ArtworkDetailBaseActivity
import com.sec.penup.ui.common.FragmentRunnable
import com.sec.penup.ui.draft.NewDraftFolderDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.common.PopupLayerManager
import com.sec.penup.ui.drawing.activity.pelsatia.view.WeakViewRef
import com.sec.penup.ui.setup.ResultHolder
import com.sec.penup.winset.WinsetDialogFragment
import app.util3.LocaleUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import app.dialog.BasicPaintingDialog
import app.dialog.ConsentDialog
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import org.bouncycastle.crypto.params.GOST3410Parameters
import org.bouncycastle.crypto.params.GOST3410PrivateKeyParameters
import org.bouncycastle.crypto.params.GOST3410PublicKeyParameters
import io.reactivex.exceptions.ProtocolViolationException
import java.io.File
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine
import listener.ConfirmListener
import callback.ResultCallback
import app.notification.FontCacheFiles
import app.notification.NotificationHelper
import app.notification2.NotificationNavigator
import org.bouncycastle.jce.interfaces.GOST3410PrivateKey
import org.bouncycastle.jce.interfaces.GOST3410PublicKey
import org.json.JSONException
import io.reactivex.plugins.RxJavaPlugins
import app.handler.EventDispatcher
import app.handler.FacebookSignIn
import app.handler.GoogleSignIn2
import app.handler.TwitterSignIn
import app.util.AppUtils
import app.util2.CommonUtils
import com.sec.penup.R

object SharedHelpers {

    /**
     * Marks consentUrl in spannable as clickable with FragmentRunnable id 1 and highlights it.
     * Does nothing without a fragment or a url.
     */
    @JvmStatic
    fun addLinkSpan(fragment: Fragment?, consentUrl: String?, spannable: SpannableStringBuilder) {
        // A null url leaves nothing to match, so no span is added. addSecondLinkSpan has no such
        // check because its url parameter is non-null.
        if (fragment == null || consentUrl == null) return

        // Regex.escape makes the url match its own characters literally when used as a pattern, so
        // characters such as '.' or '?' are not read as regex syntax. The FragmentRunnable id 1
        // separates this link from the one addSecondLinkSpan tags with id 2.
        ToolsCommonUtils.applyClickableSpans(spannable, Regex.escape(consentUrl), true, FragmentRunnable(fragment, 1))
        // Both calls locate the link by its text inside spannable, so that text must already
        // appear there verbatim. buildStyledText therefore builds the final text first and adds
        // the spans afterwards.
        ToolsCommonUtils.applyAppearanceSpan(fragment.requireContext(), spannable, consentUrl, R.style.TextAppearance_ConsentLink)
    }

    /**
     * Limits the effective font scale of the given text to 120%.
     * @param context Context
     * @param textView TextView to be scaled
     */
    @JvmStatic
    fun scaleTextForFontScale(context: Context, textView: TextView) {
        // textSize is in pixels with the user's font scale already applied. Dividing by the scale
        // recovers the unscaled size, which is then scaled by at most 1.2.
        val originalSize = textView.textSize

        val currentScale = context.resources.configuration.fontScale
        // Example: 26px at scale 1.3 becomes 26 / 1.3 * 1.2 = 24px, and at scale 1.2 or below the
        // size is left alone. Each call rescales the current size, so a second call on the same
        // view would shrink 24px again to about 22.2px.
        if (currentScale > 1.2f) {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                originalSize / currentScale * 1.2f
            )
        }
    }

    /**
     * Uses the same span logic as addLinkSpan but tags the link with FragmentRunnable id 2. It
     * returns silently when there is no fragment.
     */
    @JvmStatic
    fun addSecondLinkSpan(
        fragment: Fragment?,
        consentUrl: String,
        spannable: SpannableStringBuilder,
    ) {
        if (fragment == null) return

        ToolsCommonUtils.applyClickableSpans(spannable, Regex.escape(consentUrl), true, FragmentRunnable(fragment, 2))
        ToolsCommonUtils.applyAppearanceSpan(fragment.requireContext(), spannable, consentUrl, R.style.TextAppearance_ConsentLink)
    }

    /**
     * Multiplies two 7-word unsigned values into the 14-word z, schoolbook style. The first row
     * writes x[0]*y into z[0..7] outright, so z needs no clearing beforehand, and each later row
     * adds x[i]*y into z[i..i+7]. A 32x32-bit product plus two 32-bit addends stays within 64
     * unsigned bits, which is why every carry is taken with ushr rather than shr.
     */
    @JvmStatic
    fun mul(x: IntArray, y0: IntArray, z: IntArray) {
        // The y words are widened to unsigned Longs once and reused by every row.
        val y0_0 = y0[0].toLong() and 0xFFFFFFFFL
        val y0_1 = y0[1].toLong() and 0xFFFFFFFFL
        val y0_2 = y0[2].toLong() and 0xFFFFFFFFL
        val y0_3 = y0[3].toLong() and 0xFFFFFFFFL
        val y0_4 = y0[4].toLong() and 0xFFFFFFFFL
        val y0_5 = y0[5].toLong() and 0xFFFFFFFFL
        val y0_6 = y0[6].toLong() and 0xFFFFFFFFL
        var c: Long
        c = x[0].toLong() and 0xFFFFFFFFL
        c = c * y0_0
        z[0] = c.toInt()
        c = c ushr 32
        c = c + (x[0].toLong() and 0xFFFFFFFFL) * y0_1
        z[1] = c.toInt()
        c = c ushr 32
        c = c + (x[0].toLong() and 0xFFFFFFFFL) * y0_2
        z[2] = c.toInt()
        c = c ushr 32
        c = c + (x[0].toLong() and 0xFFFFFFFFL) * y0_3
        z[3] = c.toInt()
        c = c ushr 32
        c = c + (x[0].toLong() and 0xFFFFFFFFL) * y0_4
        z[4] = c.toInt()
        c = c ushr 32
        c = c + (x[0].toLong() and 0xFFFFFFFFL) * y0_5
        z[5] = c.toInt()
        c = c ushr 32
        c = c + (x[0].toLong() and 0xFFFFFFFFL) * y0_6
        z[6] = c.toInt()
        c = c ushr 32
        // The last carry of the first row becomes z[7], the top word that row i = 1 adds into.
        z[7] = c.toInt()
        // Rows 1 to 6 read back partial sums from z, and row 0 has already overwritten z[0..7], so
        // z must not share storage with x or y.
        for (i in 1..6) {
            c = ((z[i].toLong() and 0xFFFFFFFFL) + (x[i].toLong() and 0xFFFFFFFFL) * y0_0)
            z[i] = c.toInt()
            c = c ushr 32
            c = (c
                    +(z[i + 1].toLong() and 0xFFFFFFFFL)+(x[i].toLong() and 0xFFFFFFFFL)*y0_1)
            z[i + 1] = c.toInt()
            c = c ushr 32
            c = (c
                    +(z[i + 2].toLong() and 0xFFFFFFFFL)+(x[i].toLong() and 0xFFFFFFFFL)*y0_2)
            z[i + 2] = c.toInt()
            c = c ushr 32
            c = (c
                    +(z[i + 3].toLong() and 0xFFFFFFFFL)+(x[i].toLong() and 0xFFFFFFFFL)*y0_3)
            z[i + 3] = c.toInt()
            c = c ushr 32
            c = (c
                    +(z[i + 4].toLong() and 0xFFFFFFFFL)+(x[i].toLong() and 0xFFFFFFFFL)*y0_4)
            z[i + 4] = c.toInt()
            c = c ushr 32
            c = (c
                    +(z[i + 5].toLong() and 0xFFFFFFFFL)+(x[i].toLong() and 0xFFFFFFFFL)*y0_5)
            z[i + 5] = c.toInt()
            c = c ushr 32
            c = (c
                    +(z[i + 6].toLong() and 0xFFFFFFFFL)+(x[i].toLong() and 0xFFFFFFFFL)*y0_6)
            z[i + 6] = c.toInt()
            c = c ushr 32
            // z[i + 7] is assigned rather than added to, because no earlier row has reached that
            // index yet.
            z[i + 7] = c.toInt()
        }
    }

    /**
     * Computes c = a - b over 7 words and returns 0, or -1 when b was larger. The borrow lives in
     * the upper half of a signed Long, and the arithmetic shr 32 turns it into 0 or -1 for the
     * next word. Example: a[0] = 0 and b[0] = 1 give -1, so c[0] = 0xFFFFFFFF and -1 is carried
     * into word 1.
     */
    @JvmStatic
    fun sub(a: IntArray, b: IntArray, c: IntArray): Int {
        var borrow: Long
        borrow = (a[0].toLong() and 0xFFFFFFFFL) - (b[0].toLong() and 0xFFFFFFFFL)
        c[0] = borrow.toInt()
        borrow = (a[1].toLong() and 0xFFFFFFFFL) - (b[1].toLong() and 0xFFFFFFFFL) + (borrow shr 32)
        c[1] = borrow.toInt()
        borrow = (a[2].toLong() and 0xFFFFFFFFL) - (b[2].toLong() and 0xFFFFFFFFL) + (borrow shr 32)
        c[2] = borrow.toInt()
        borrow = (a[3].toLong() and 0xFFFFFFFFL) - (b[3].toLong() and 0xFFFFFFFFL) + (borrow shr 32)
        c[3] = borrow.toInt()
        borrow = (a[4].toLong() and 0xFFFFFFFFL) - (b[4].toLong() and 0xFFFFFFFFL) + (borrow shr 32)
        c[4] = borrow.toInt()
        borrow = (a[5].toLong() and 0xFFFFFFFFL) - (b[5].toLong() and 0xFFFFFFFFL) + (borrow shr 32)
        c[5] = borrow.toInt()
        borrow = (a[6].toLong() and 0xFFFFFFFFL) - (b[6].toLong() and 0xFFFFFFFFL) + (borrow shr 32)
        c[6] = borrow.toInt()
        return (borrow shr 32).toInt()
    }

    /**
     * Ends the sessions the app keeps: the three social sign-in handlers held by EventDispatcher,
     * then the account manager. It then clears FontCacheFiles' cache, resets and cancels
     * notifications, sets the badge count to zero, and clears the stored account preferences and
     * the cached own-profile response.
     */
    @JvmStatic
    fun resetAppState() {
        val eventDispatcher = EventDispatcher.getInstance()
        // The nullable casts skip an empty slot. A slot that holds any other type would throw
        // ClassCastException, so each EventDispatcher slot must hold only the handler type read
        // here.
        val facebookSignIn = eventDispatcher.target as FacebookSignIn?
        facebookSignIn?.signOut()

        val googleSignIn = eventDispatcher.source as GoogleSignIn2?
        googleSignIn?.signOut()

        // The third handler gets no sign-out call; only its state is set to SNS_STATE_CLOSED.
        val twitterSignIn = eventDispatcher.extra as TwitterSignIn?
        twitterSignIn?.state = SnsController.SnsState.SNS_STATE_CLOSED

        SsoAccountManager.getInstance(PenUpApp.instance.applicationContext).logout()

        FontCacheFiles.clearCache()
        val applicationContext = PenUpApp.instance.applicationContext
        app.navigation.NotificationHelper.resetNotification(applicationContext)
        NotificationNavigator.updateBadgeCount(applicationContext, 0)
        NotificationHelper.getNotificationManager(applicationContext)
            .cancelAll()
        // Both the account preferences and the cached response for Artist.PROFILE_ME_URL belong to
        // the signed-out account, so both are dropped together.
        PreferenceStores.accountPrefs.clear()
        // remove profile cache
        CachedHttpClient.removeCache(Artist.PROFILE_ME_URL)
    }

    /**
     * Suspends until the Task finishes, then returns its result, rethrows its exception, or throws
     * CancellationException if it was cancelled. A completed task is answered at once without
     * registering a listener. Otherwise the continuation is handed to ResultHolder as the
     * completion listener, on an executor that simply calls run() on whichever thread completes
     * the task.
     */
    @JvmStatic
    suspend fun Task<Any>.awaitTask(): Any? {
        // fast path
        if (isComplete) {
            val e = exception
            if (e == null) {
                // A cancelled task carries no exception, so cancellation can only be detected
                // after the exception check has come back empty.
                if (isCanceled) {
                    throw CancellationException("Task $this was cancelled normally.")
                } else {
                    return result
                }
            } else {
                throw e
            }
        }
        return suspendCancellableCoroutine<Any?> { cont ->
            addOnCompleteListener(java.util.concurrent.Executor { it.run() }, ResultHolder(cont))
        }
    }

    /**
     * Adds the 14-word product a*b of two 7-word values into the 14-word x and returns the carry
     * out of x[13], 0 or 1. Unlike mul, every row adds into x instead of overwriting it. zc holds
     * the carry that spills out of row i's top word x[i+7], and row i+1 adds it into x[i+8], the
     * next position up.
     */
    @JvmStatic
    fun mulAdd(a: IntArray, b: IntArray, x: IntArray): Int {
        val b0 = b[0].toLong() and 0xFFFFFFFFL
        val b1 = b[1].toLong() and 0xFFFFFFFFL
        val b2 = b[2].toLong() and 0xFFFFFFFFL
        val b3 = b[3].toLong() and 0xFFFFFFFFL
        val b4 = b[4].toLong() and 0xFFFFFFFFL
        val b5 = b[5].toLong() and 0xFFFFFFFFL
        val b6 = b[6].toLong() and 0xFFFFFFFFL
        // carry into the top word of each row
        var zc = 0L
        var i = 0
        do {
            val a0 = a[i].toLong() and 0xFFFFFFFFL
            var c = a0 * b0 + (x[i].toLong() and 0xFFFFFFFFL)
            x[i] = c.toInt()
            c = c ushr 32
            c = c + a0 * b1 + (x[i + 1].toLong() and 0xFFFFFFFFL)
            x[i + 1] = c.toInt()
            c = c ushr 32
            c = c + a0 * b2 + (x[i + 2].toLong() and 0xFFFFFFFFL)
            x[i + 2] = c.toInt()
            c = c ushr 32
            c = c + a0 * b3 + (x[i + 3].toLong() and 0xFFFFFFFFL)
            x[i + 3] = c.toInt()
            c = c ushr 32
            c = c + a0 * b4 + (x[i + 4].toLong() and 0xFFFFFFFFL)
            x[i + 4] = c.toInt()
            c = c ushr 32
            c = c + a0 * b5 + (x[i + 5].toLong() and 0xFFFFFFFFL)
            x[i + 5] = c.toInt()
            c = c ushr 32
            c = c + a0 * b6 + (x[i + 6].toLong() and 0xFFFFFFFFL)
            x[i + 6] = c.toInt()
            c = c ushr 32
            c = c + (x[i + 7].toLong() and 0xFFFFFFFFL) + zc
            x[i + 7] = c.toInt()
            zc = c ushr 32
        } while (++i < 7)
        return zc.toInt()
    }

    /**
     * Adds two 7-word values into z and returns the carry out of word 6, 0 or 1. z may be the same
     * array as x or y, because each word is read before it is written.
     */
    @JvmStatic
    fun add(x: IntArray, y: IntArray, z: IntArray): Int {
        var c: Long
        c = x[0].toLong() and 0xFFFFFFFFL
        c = c + (y[0].toLong() and 0xFFFFFFFFL)
        z[0] = c.toInt()
        c = c ushr 32
        c += ((x[1].toLong() and 0xFFFFFFFFL)
                +(y[1].toLong() and 0xFFFFFFFFL))
        z[1] = c.toInt()
        c = c ushr 32
        c = (c
                +(x[2].toLong() and 0xFFFFFFFFL)+(y[2].toLong() and 0xFFFFFFFFL))
        z[2] = c.toInt()
        c = c ushr 32
        c = (c
                +(x[3].toLong() and 0xFFFFFFFFL)+(y[3].toLong() and 0xFFFFFFFFL))
        z[3] = c.toInt()
        c = c ushr 32
        c = (c
                +(x[4].toLong() and 0xFFFFFFFFL)+(y[4].toLong() and 0xFFFFFFFFL))
        z[4] = c.toInt()
        c = c ushr 32
        c = (c
                +(x[5].toLong() and 0xFFFFFFFFL)+(y[5].toLong() and 0xFFFFFFFFL))
        z[5] = c.toInt()
        c = c ushr 32
        c = (c
                +(x[6].toLong() and 0xFFFFFFFFL)+(y[6].toLong() and 0xFFFFFFFFL))
        z[6] = c.toInt()
        c = c ushr 32
        return c.toInt()
    }

    /**
     * Returns 1 when the value is odd. Only word 0 decides parity, because it is the least
     * significant word.
     */
    @JvmStatic
    fun getLowBit(x: IntArray): Int {
        return x[0] and 1
    }

    @JvmStatic
    fun getDrawableCompat(context: Context, resId: Int): Drawable? {
        // AppCompatResources also resolves vector and tinted drawables on API levels without
        // native support; the result is nullable.
        return AppCompatResources.getDrawable(context, resId)
    }

    /**
     * Copies exactly 7 words. Both arrays must hold at least that many, and any higher words of z
     * are left untouched.
     */
    @JvmStatic
    fun copy(x: IntArray, z: IntArray) {
        z[0] = x[0]
        z[1] = x[1]
        z[2] = x[2]
        z[3] = x[3]
        z[4] = x[4]
        z[5] = x[5]
        z[6] = x[6]
    }

    /**
     * Replaces z with z - x over len words. The final borrow is discarded, so z wraps modulo
     * 2^(32*len) when x is larger. Example: with len 1, z = [0] and x = [1], z ends as
     * [0xFFFFFFFF].
     */
    @JvmStatic
    fun subFromWords(len: Int, x: IntArray, z: IntArray) {
        var c = 0L
        for (i in 0 until len) {
            c += (z[i].toLong() and 0xFFFFFFFFL) - (x[i].toLong() and 0xFFFFFFFFL)
            z[i] = c.toInt()
            c = c shr 32
        }
    }

    @JvmStatic
    fun throwDoubleSubscribe(actual: Class<*>) {
        // The violation is passed to RxJavaPlugins.onError rather than thrown, so control returns
        // to the caller afterwards.
        val name: String = actual.getName()
        RxJavaPlugins.onError(
            ProtocolViolationException(
                "It is not allowed to subscribe with a(n) " + name +
                    " multiple times. Please create a fresh instance of " + name +
                    " and subscribe that to the target source instead."
            )
        )
    }

    /**
     * Checks equality word by word over 7 words, starting from the most significant word. The
     * first difference returns false.
     */
    @JvmStatic
    fun eq224(x: IntArray, y: IntArray): Boolean {
        for (i in 6 downTo 0) {
            if (x[i] != y[i]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun getResourceIdFromAttr(context: Context, attrResId: Int): Int {
        // Resolves the attribute against the framework Animation_Activity style and returns -1
        // when that style does not define it. The TypedArray is recycled before returning, because
        // such arrays are pooled and must be released after use.
        val ta: TypedArray =
            context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attrResId))
        val attrResourceId: Int = ta.getResourceId(0, -1)
        ta.recycle()
        return attrResourceId
    }

    /**
     * Subtracts x from the len words of z that start at zOff, in place, and returns the borrow, 0
     * or -1. Example: zOff 2 with len 3 updates z[2], z[3] and z[4].
     */
    @JvmStatic
    fun subFrom(len: Int, zOff: Int, x: IntArray, z: IntArray): Int {
        var c = 0L
        for (i in 0 until len) {
            val zIndex = zOff + i
            c += (z[zIndex].toLong() and 0xFFFFFFFFL) - (x[i].toLong() and 0xFFFFFFFFL)
            z[zIndex] = c.toInt()
            c = c shr 32
        }
        return c.toInt()
    }

    /**
     * True only when the 7-word value is exactly 1, meaning word 0 is 1 and words 1 to 6 are 0. A
     * value of zero returns false.
     */
    @JvmStatic
    fun lessThanOne(x: IntArray): Boolean {
        if (x[0] != 1) {
            return false
        }
        for (i in 1..6) {
            if (x[i] != 0) {
                return false
            }
        }
        return true
    }

    /**
     * return the hover popup "none" type read through reflection, or 0
     */
    @JvmStatic
    val hoverPopupNoneType: Int
        get() {
            // From API 29 the constant is read through a declared method named hidden_TYPE_NONE;
            // below that it is read from a public field. Both lookups pass null as the receiver,
            // so the member must be static. A missing class or member, or a result that is not an
            // Int, falls back to 0.
            var value: Any? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q/*API 29*/) {
                val method = CommonUtils.getDeclaredMethodByName(
                    "com.samsung.android.widget.SemHoverPopupWindow", "hidden_TYPE_NONE"
                )
                if (method != null) {
                    value = CommonUtils.invokeMethodSafe(null, method)
                }
            } else {
                val field = CommonUtils.getPublicFieldByName(
                    "com.samsung.android.widget.SemHoverPopupWindow", "TYPE_NONE"
                )
                if (field != null) {
                    value = CommonUtils.getFieldSafe(null, field)
                }
            }
            return if (value is Int) value else 0
        }

    /**
     * Calls SemWindowManager.isTableMode() through reflection.
     * @return the reported value, or false if it is not available.
     */
    @JvmStatic
    val isTableMode: Boolean
        get() {
            // Stays false when the isTableMode method cannot be found, and in that case nothing
            // else is called.
            var tableModeResult = false

            val isTableModeMethod = CommonUtils.getMethodByClassName(
                "com.samsung.android.view.SemWindowManager", "isTableMode"
            )
            if (isTableModeMethod != null) {
                val getMethod = CommonUtils.getMethodByClassName(
                    "com.samsung.android.view.SemWindowManager", "getInstance"
                )

                // get SemWindowManager instance
                var instance: Any? = null
                // The singleton from getInstance is used as the receiver only if its runtime class
                // name is exactly the expected class. Otherwise isTableMode is invoked with a null
                // receiver.
                if (getMethod != null) {
                    val result = CommonUtils.invokeMethodSafe(null, getMethod)
                    if (result!!.javaClass.name == "com.samsung.android.view.SemWindowManager") {
                        instance = result
                    }
                }

                val isTableModeValue = CommonUtils.invokeMethodSafe(instance, isTableModeMethod)
                // A result that is not a Boolean, including null, leaves the value false.
                if (isTableModeValue is Boolean) {
                    tableModeResult = isTableModeValue
                }
            }

            return tableModeResult
        }

    @JvmStatic
    fun getMinorAge(): Int {
        // The minor-age threshold is stored under KEY_MINOR_AGE; 13 is returned while nothing has
        // been stored there. The cast requires prefs to be a SharedPreferences instance.
        return (PreferenceStores.agreementPrefs.prefs as SharedPreferences).getInt("KEY_MINOR_AGE", 13)
    }

    @JvmStatic
    fun createSelectionDialog(callback: ResultCallback?): BasicPaintingDialog {
        // Only attaches the callback; showing the dialog is left to the caller.
        val dialog = BasicPaintingDialog()
        dialog.callback = callback
        return dialog
    }

    @JvmStatic
    val termsKey: String
        get() {
            // Gives the preference key for the current region's Terms and Conditions URL, and
            // saveAgreementUrls stores TC URLs under it. Every code regionCode can return has a
            // branch here, so the empty fallback is not reached through regionCode.
            return when (regionCode) {
                "BR" -> "key_agreement_br_tc_url"
                "EU" -> "key_agreement_eu_tc_url"
                "GL" -> "key_agreement_gl_tc_url"
                "KR" -> "key_agreement_kr_tc_url"
                "TR" -> "key_agreement_tr_tc_url"
                "US" -> "key_agreement_usa_tc_url"
                "VN" -> "key_agreement_vn_tc_url"
                else -> ""
            }
        }

    @JvmStatic
    val privacyPolicyKey: String
        get() {
            // Gives the preference key for the current region's privacy-policy URL.
            // openPrivacyPolicyUrl reads the same strings back, except in Korea, where it reads
            // the PS or PS2 key instead.
            return when (regionCode) {
                "BR" -> "key_agreement_br_pp_url"
                "EU" -> "key_agreement_eu_pp_url"
                "GL" -> "key_agreement_gl_pp_url"
                "KR" -> "key_agreement_kr_pp_url"
                "TR" -> "key_agreement_tr_pp_url"
                "US" -> "key_agreement_usa_pp_url"
                "VN" -> "key_agreement_vn_pp_url"
                else -> ""
            }
        }

    @JvmStatic
    fun filterAgreementItems(
        agreementItems: ArrayList<AgreementItem?>?,
        isPS2: Boolean,
    ): ArrayList<String?>? {
        // Turns agreement items into the IDs that apply to this locale: TC always, PP outside
        // Korea, and in Korea either PS or PS2 depending on isPS2. Items of any other type are
        // dropped. Null or empty input returns null, while a non-empty list with nothing
        // applicable returns an empty list. Example: in Korea with isPS2 true, items [PP, PS, TC,
        // PS2] yield the TC and PS2 IDs, in input order.
        if (agreementItems == null || agreementItems.isEmpty()) {
            return null
        }
        val filteredAgreementList = ArrayList<String?>()
        for (item in agreementItems) {
            // Elements must be non-null, because !! throws NullPointerException on a null one.
            when (item!!.agreementType) {
                "PP" -> {
                    if (!LocaleUtils.isKorea()) {
                        filteredAgreementList.add(item.agreementId)
                    }
                }

                "PS" -> {
                    if (LocaleUtils.isKorea() && !isPS2) {
                        filteredAgreementList.add(item.agreementId)
                    }
                }

                "TC" -> {
                    filteredAgreementList.add(item.agreementId)
                }

                "PS2" -> {
                    if (LocaleUtils.isKorea() && isPS2) {
                        filteredAgreementList.add(item.agreementId)
                    }
                }
            }
        }

        return filteredAgreementList
    }

    @JvmStatic
    fun createWallpaperChooser(
        activity: ArtworkDetailBaseActivity,
        uri: Uri?,
        isDressRoom: Boolean,
    ): Intent {
        // Builds a chooser that offers three targets for the image at uri: home screen, lock
        // screen and both. Each target is an explicit component. isDressRoom picks one set of
        // components; otherwise the set depends on whether the API level is above 28. The
        // chooser's own target is an empty Intent, so only the three initial intents carry the
        // image.
        val homeAppIntent = Intent(Intent.ACTION_MAIN)
        val lockAppIntent = Intent(Intent.ACTION_MAIN)
        val bothAppIntent = Intent(Intent.ACTION_MAIN)

        // The intents built in this branch get no NEW_TASK or CLEAR_TASK flags, unlike those in
        // the other branch.
        if (isDressRoom) {
            homeAppIntent.setComponent(
                ComponentName(
                    "com.sec.android.app.desktoplauncher",
                    "com.sec.android.app.wallpaperchooser.WallpaperPreviewHomeActivity"
                )
            )
            lockAppIntent.setComponent(
                ComponentName(
                    "com.sec.android.app.desktoplauncher",
                    "com.sec.android.app.wallpaperchooser.WallpaperPreviewLockActivity"
                )
            )
            bothAppIntent.setComponent(
                ComponentName(
                    "com.sec.android.app.desktoplauncher",
                    "com.sec.android.app.wallpaperchooser.WallpaperPreviewBothActivity"
                )
            )
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P/*API 28*/) {
                homeAppIntent.setComponent(
                    ComponentName(
                        "com.samsung.android.app.dressroom",
                        "com.samsung.android.app.dressroom.preview.HomeCropActivity"
                    )
                )
                lockAppIntent.setComponent(
                    ComponentName(
                        "com.samsung.android.app.dressroom",
                        "com.samsung.android.app.dressroom.preview.KeyguardCropActivity"
                    )
                )
                bothAppIntent.setComponent(
                    ComponentName(
                        "com.samsung.android.app.dressroom",
                        "com.samsung.android.app.dressroom.preview.BothCropActivity"
                    )
                )
            } else {
                homeAppIntent.setComponent(
                    ComponentName(
                        "com.sec.android.wallpapercropper2",
                        "com.sec.android.wallpapercropper2.HomeCropActivity"
                    )
                )
                lockAppIntent.setComponent(
                    ComponentName(
                        "com.sec.android.wallpapercropper2",
                        "com.sec.android.wallpapercropper2.KeyguardCropActivity"
                    )
                )
                bothAppIntent.setComponent(
                    ComponentName(
                        "com.sec.android.wallpapercropper2",
                        "com.sec.android.wallpapercropper2.BothCropActivity"
                    )
                )
            }
            // NEW_TASK together with CLEAR_TASK starts each target in a task with any earlier
            // activities of that task removed.
            homeAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            lockAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            bothAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        homeAppIntent.putExtra("type", "penup_image")
        lockAppIntent.putExtra("type", "penup_image")
        bothAppIntent.putExtra("type", "penup_image")

        // setDataAndType sets the uri and the MIME type together; calling setData and then setType
        // separately would clear the uri again.
        homeAppIntent.setDataAndType(uri, "image/*")
        lockAppIntent.setDataAndType(uri, "image/*")
        bothAppIntent.setDataAndType(uri, "image/*")

        // grantUriPermission
        homeAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        lockAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        bothAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val lai: MutableList<Parcelable> = ArrayList()
        lai.add(LabeledIntent(homeAppIntent, "com.sec.penup", 0, 0))
        lai.add(LabeledIntent(lockAppIntent, "com.sec.penup", 0, 0))
        lai.add(LabeledIntent(bothAppIntent, "com.sec.penup", 0, 0))

        val chooserIntent = Intent.createChooser(
            Intent(), activity.getString(R.string.wallpaper_set_as)
        )
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // EXTRA_INITIAL_INTENTS lists the three explicit intents in the chooser ahead of whatever
        // the empty target Intent resolves to.
        chooserIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS, lai.toTypedArray()
        )

        return chooserIntent
    }

    @JvmStatic
    fun openPrivacyPolicyUrl(activity: FragmentActivity?) {
        // Opens the stored privacy-policy URL for the current region with ACTION_VIEW. The locale
        // checks run in the same order as in regionCode, so a locale that passes several tests
        // resolves the same way in both. In Korea the URL depends on sign-in: the PS2 key is used
        // with an access token and the PS key without one.
        if (activity == null) {
            return
        }

        val prefsValue: String

        if (LocaleUtils.isInCountryList()) {
            prefsValue = PreferenceStores.agreementPrefs.getString("key_agreement_eu_pp_url", "")
        } else if (LocaleUtils.isKorea()) {
            if (SsoAccountManager.getInstance(activity).hasAccessToken()) {
                prefsValue = PreferenceStores.agreementPrefs.getString("key_agreement_kr_ps2_url", "")
            } else {
                prefsValue = PreferenceStores.agreementPrefs.getString("key_agreement_kr_ps_url", "")
            }
        } else if (LocaleUtils.isBrazil()) {
            prefsValue = PreferenceStores.agreementPrefs.getString("key_agreement_br_pp_url", "")
        } else if (LocaleUtils.isTurkey()) {
            prefsValue = PreferenceStores.agreementPrefs.getString("key_agreement_tr_pp_url", "")
        } else if (LocaleUtils.isUnitedStates()) {
            prefsValue = PreferenceStores.agreementPrefs.getString("key_agreement_usa_pp_url", "")
        } else if (LocaleUtils.isVietnam()) {
            prefsValue = PreferenceStores.agreementPrefs.getString("key_agreement_vn_pp_url", "")
        } else {
            prefsValue = PreferenceStores.agreementPrefs.getString("key_agreement_gl_pp_url", "")
        }

        // If no activity handles the view intent directly, the chooser fallback below is started,
        // with the URL itself as its title.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(prefsValue))
        try {
            activity.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent.createChooser(i, prefsValue))
        }
    }

    @JvmStatic
    val regionCode: String
        get() {
            // Maps the locale to a single code. It tests the EU country list first, then KR, BR,
            // TR, US and VN, and returns GL for everything else; the first match wins. termsKey
            // and privacyPolicyKey both switch on this result.
            return if (LocaleUtils.isInCountryList()) {
                "EU"
            } else if (LocaleUtils.isKorea()) {
                "KR"
            } else if (LocaleUtils.isBrazil()) {
                "BR"
            } else if (LocaleUtils.isTurkey()) {
                "TR"
            } else if (LocaleUtils.isUnitedStates()) {
                "US"
            } else if (LocaleUtils.isVietnam()) {
                "VN"
            } else {
                "GL"
            }
        }

    @JvmStatic
    fun agreementIdsToString(agreementIds: ArrayList<String?>?): String {
        // Joins the IDs with commas by putting ',' before each one and then deleting the first
        // character. Example: [a, b] builds ",a,b" and returns "a,b", and an empty list returns
        // "". A null element is appended as "null". Because of the length > 1 check, a list
        // holding one empty ID keeps its lone ','.
        if (agreementIds == null) {
            return ""
        }

        val agreementStringBuilder = StringBuilder()
        for (s in agreementIds) {
            agreementStringBuilder.append(',').append(s)
        }

        if (agreementStringBuilder.length > 1) {
            agreementStringBuilder.deleteCharAt(0)
        }

        PLogger.logDebug(
            "AgreementUtil",
            PLog.LogCategory.COMMON,
            "getAgreementIdListAsString() : $agreementStringBuilder"
        )

        return agreementStringBuilder.toString()
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun isNotMinorForUser(responseData: ApiResponse?, isOfficial: Boolean): Boolean {
        // For an official user the answer comes from result.userIsNotMinor, and for anyone else
        // from AgreementController.isGuestNotMinor. On the official path a missing response,
        // result or key leaves false. getBoolean throws JSONException when the key holds a value
        // that is not a boolean.
        var isNotMinor = false

        // Computed only for the debug log line below; the value actually returned is decided
        // separately afterwards.
        val isNotMinorInUserData =
            (responseData != null && responseData.result != null && responseData.result!!
                .has("userIsNotMinor")
                    && responseData.result!!.getBoolean("userIsNotMinor"))

        PLogger.logDebug(
            "AgreementUtil",
            PLog.LogCategory.COMMON,
            ("user.isNotMinor : "
                    + isNotMinorInUserData
                    + ", guest.isNotMinor : "
                    + AgreementController.isGuestNotMinor(responseData))
        )

        if (isOfficial) {
            if (responseData != null && responseData.result != null && responseData.result!!
                    .has("userIsNotMinor")
            ) {
                isNotMinor = responseData.result!!.getBoolean("userIsNotMinor")
            }
        } else {
            isNotMinor = AgreementController.isGuestNotMinor(responseData)
        }
        return isNotMinor
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun needsAgreement(responseData: ApiResponse?, isOfficial: Boolean): Boolean {
        // A minor always needs the agreement screen. Otherwise Korea needs it only when a required
        // item is TC, or PS2 for an official user, or PS for anyone else. Other regions need it
        // whenever any required item exists. Example: in Korea, required items [PS] return false
        // for an official user and true for a guest.
        if (!isNotMinorForUser(responseData, isOfficial)) {
            return true
        }

        val agItems = AgreementController.parseRequiredAgreementList(responseData)

        if (LocaleUtils.isKorea()) {
            // KR agreement
            if (agItems != null && agItems.size > 0) {
                val agreementList: ArrayList<String?> = ArrayList()
                for (agreementItem in agItems) {
                    // The cast throws ClassCastException if the parsed list holds anything other
                    // than AgreementItem.
                    agreementList.add((agreementItem as AgreementItem).agreementType)
                }

                // Terms and Conditions, or the PS type that matches the sign-in state
                if (agreementList.contains("TC")
                    || if (isOfficial) agreementList.contains("PS2") else agreementList.contains("PS")
                ) {
                    return true
                }
            }
            return false
        }

        // GL agreement
        return agItems != null && agItems.size > 0
    }

    @JvmStatic
    fun saveAgreementUrls(agreementItems: ArrayList<AgreementItem?>?, isPS2: Boolean) {
        // Stores each item's file URL in the agreement preferences. PP and TC use the keys that
        // regionCode yields at call time, and PS and PS2 use fixed Korean keys and are stored only
        // for the matching isPS2 value. A later item of the same type overwrites an earlier one.
        // Unlike filterAgreementItems, PP is stored in Korea too, under the KR PP key. Null or
        // empty input stores nothing.
        if (agreementItems == null || agreementItems.isEmpty()) {
            return
        }

        for (item in agreementItems) {
            when (item!!.agreementType) {
                "PP" -> PreferenceStores.agreementPrefs.putString(
                    this.privacyPolicyKey,
                    item.fileUrl
                )

                "PS" -> if (LocaleUtils.isKorea() && !isPS2) {
                    PreferenceStores.agreementPrefs.putString("key_agreement_kr_ps_url", item.fileUrl)
                }

                "TC" -> PreferenceStores.agreementPrefs.putString(
                    this.termsKey,
                    item.fileUrl
                )

                "PS2" -> if (LocaleUtils.isKorea() && isPS2) {
                    PreferenceStores.agreementPrefs.putString("key_agreement_kr_ps2_url", item.fileUrl)
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    //Server Type Related
    ////////////////////////////////////////////////////////////////////////////////////
    @JvmStatic
    val serverType: AppSettingUtils.ServerType
        get() {
            // default Server Type
            var serverType: AppSettingUtils.ServerType = AppSettingUtils.ServerType.PRD

            // Chooses the backend from marker files under /data/local/tmp. The dev file wins over
            // the stage file, and with neither file present the result stays PRD. Any exception
            // thrown while checking is printed and also leaves PRD.
            try {
                // read from  /data/local/tmp/dev.penup
                val fileDev = File("/data/local/tmp/dev.penup")
                if (fileDev.exists()) {
                    serverType = AppSettingUtils.ServerType.DEV
                } else {
                    // read from  /data/local/tmp/stage.penup
                    val fileStage = File("/data/local/tmp/stage.penup")
                    if (fileStage.exists()) {
                        serverType = AppSettingUtils.ServerType.STG
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return serverType
        }

    @JvmStatic
    fun isGreaterThanOrEqual(x: IntArray, y: IntArray): Boolean {
        // Compares two 7-word values as unsigned numbers, top word first; the first differing word
        // decides, and equal values return true. XOR with Int.MIN_VALUE flips the sign bit so that
        // signed comparison orders the words as unsigned: 0xFFFFFFFF (-1) becomes 0x7FFFFFFF, the
        // largest, and 0 becomes Int.MIN_VALUE, the smallest.
        for (i in 6 downTo 0) {
            val x_i: Int = x.get(i) xor Int.Companion.MIN_VALUE
            val y_i: Int = y.get(i) xor Int.Companion.MIN_VALUE
            if (x_i < y_i) return false
            if (x_i > y_i) return true
        }
        return true
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //App Version Related
    /////////////////////////////////////////////////////////////////////////////////////
    @JvmStatic
    fun getAppVersionName(context: Context): String? {
        // Returns the versionName of this app's own package, which can be null. It returns an
        // empty string when there is no PackageManager or the package lookup fails.
        try {
            val packageManager = context.getPackageManager()
            if (packageManager != null) {
                val packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
                return packageInfo.versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return ""
    }

    @JvmStatic
    fun buildStyledText(fragment: Fragment, type: Int): SpannableStringBuilder? {
        val consentSpannable: SpannableStringBuilder
        // Builds the consent text for a screen type. Type 1 is terms and privacy for non-GDPR
        // regions, 2 is GDPR terms, 3 and 6 are the GDPR privacy notice, and 4 is the Turkish
        // privacy notice; any other type returns null. Each resource is formatted with marker
        // characters as its arguments, and the text between a marker pair becomes the link text.
        // The markers are then removed, and the link is spanned by searching for that text.
        when (type) {
            1 -> {
                if (!SharedUtils.f0()) {
                    val unboundConsent = fragment.getString(R.string.agreement_tc_and_pp_non_gdpr_with_copyright, "{", "}", "<", ">")
                    val consentUrlCopyRight = unboundConsent.substring(
                        unboundConsent.indexOf('{') + 1, unboundConsent.indexOf('}')
                    )
                    var consentUrl =
                        unboundConsent.substring(unboundConsent.indexOf('<') + 1, unboundConsent.indexOf('>'))
                    var consentUrlText = unboundConsent.replace("{", "").replace("}", "")
                    //KR consent
                    if (LocaleUtils.isKorea()) {
                        val consentUrlKR = fragment.getString(R.string.samsung_privacy_notice_url_kr)
                        consentUrlText = consentUrlText.replace(consentUrl, consentUrlKR)
                        consentUrl = consentUrlKR
                    }
                    consentSpannable = SpannableStringBuilder(
                        consentUrlText.replace("<", "").replace(">", "")
                    )
                    addSecondLinkSpan(fragment, consentUrlCopyRight, consentSpannable)
                    addLinkSpan(fragment, consentUrl, consentSpannable)
                } else {
                    var unboundConsent = fragment.getString(R.string.agreement_tc_and_pp_non_gdpr_with_samsung_account, "<", ">")
                    var consentUrl =
                        unboundConsent.substring(unboundConsent.indexOf('<') + 1, unboundConsent.indexOf('>'))
                    //KR consent
                    if (LocaleUtils.isKorea()) {
                        val consentUrlKR = fragment.getString(R.string.samsung_privacy_notice_url_kr)
                        unboundConsent = unboundConsent.replace(consentUrl, consentUrlKR)
                        consentUrl = consentUrlKR
                    }
                    val consentUrlText = unboundConsent.replace("<", "").replace(">", "")
                    consentSpannable = SpannableStringBuilder(consentUrlText)
                    addLinkSpan(fragment, consentUrl, consentSpannable)
                }
            }

            2 -> {
                // Type 2 carries only the terms link, tagged with id 2.
                val unboundConsent = fragment.getString(R.string.agreement_terms_and_conditions_gdpr, "<", ">")
                val consentUrl =
                    unboundConsent.substring(unboundConsent.indexOf('<') + 1, unboundConsent.indexOf('>'))
                val consentUrlText = unboundConsent.replace("<", "").replace(">", "")
                consentSpannable = SpannableStringBuilder(consentUrlText)
                addSecondLinkSpan(fragment, consentUrl, consentSpannable)
            }

            3, 6 -> {
                // Types 3 and 6 share one resource and a single link with id 1.
                val unboundConsent = fragment.getString(R.string.agreement_privacy_notice_gdpr, "<", ">")
                val consentUrl =
                    unboundConsent.substring(unboundConsent.indexOf('<') + 1, unboundConsent.indexOf('>'))
                val consentUrlText = unboundConsent.replace("<", "").replace(">", "")
                consentSpannable = SpannableStringBuilder(consentUrlText)
                //link title
                addLinkSpan(fragment, consentUrl, consentSpannable)
            }

            4 -> {
                val unboundConsent = fragment.getString(R.string.agreement_privacy_notice_turkey, "<", ">")
                val consentUrl =
                    unboundConsent.substring(unboundConsent.indexOf('<') + 1, unboundConsent.indexOf('>'))
                val consentUrlText = unboundConsent.replace("<", "").replace(">", "")
                consentSpannable = SpannableStringBuilder(consentUrlText)
                //link title
                addLinkSpan(fragment, consentUrl, consentSpannable)
            }

            else -> return null
        }
        return consentSpannable
    }

    @JvmStatic
    fun createNewDraftFolderDialog(
        existingFolderNames: List<String>,
        toBeCreatedFolderName: String?,
        isCreateDraftOnlineAfterFolderCreated: Boolean,
    ): NewDraftFolderDialogFragment {
        // The folder name travels in the arguments Bundle under new_draft_folder_name, while the
        // online flag and the existing folder names are set directly on the fragment object.
        val args = Bundle()
        args.putString("new_draft_folder_name", toBeCreatedFolderName)
        val newDraftFolderDialog = NewDraftFolderDialogFragment()
        newDraftFolderDialog.createDraftOnline = isCreateDraftOnlineAfterFolderCreated
        newDraftFolderDialog.existingFolderNames.addAll(existingFolderNames)
        newDraftFolderDialog.setArguments(args)
        return newDraftFolderDialog
    }

    @JvmStatic
    fun setSurroundingText(info: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
        // Writes the surrounding text and selection under the extras keys EditorInfoCompat uses,
        // creating extras if it is absent. The text is copied into a SpannableStringBuilder, so
        // later edits to the caller's text do not change what the EditorInfo carries. A null text
        // is stored as null.
        if (info.extras == null) {
            info.extras = Bundle()
        }
        val surroundingText = if (text != null) SpannableStringBuilder(text) else null
        info.extras.putCharSequence(
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
            surroundingText
        )
        info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
        info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
    }

    @JvmStatic
    fun decAt(len: Int, zPos: Int, z: IntArray): Int {
        // Subtracts 1 starting at word zPos and lets the borrow run upward: a word that becomes -1
        // was 0 and borrows from the next word. Returns 0 as soon as a word does not wrap, or -1
        // if the borrow passes word len-1. Example: z = [0, 0, 5] with decAt(3, 0, z) gives [-1,
        // -1, 4] and returns 0.
        var i = zPos
        while (i < len) {
            if (--z[i] != -1) {
                return 0
            }
            i++
        }
        return -1
    }

    @JvmStatic
    fun setTooltipText(view: View?, text: CharSequence?, useCompatHandler: Boolean) {
        // For a non-null view both branches set the tooltip in the same way; useCompatHandler only
        // decides whether a null view gets logged.
        if (!useCompatHandler) {
            if (view != null) {
                TooltipCompat.setTooltipText(view, text)
            }
        } else if (view == null) {
            Log.i("TooltipCompatHandler", "view is null")
        } else {
            // Empty or null text removes the long-click and hover listeners and makes the view not
            // long-clickable.
            TooltipCompat.setTooltipText(view, text)
        }
    }

    @JvmStatic
    fun eqWords(len: Int, x: IntArray, y: IntArray): Boolean {
        // Compares the first len words from the top down; len 0 returns true.
        for (i in len - 1 downTo 0) {
            if (x[i] != y[i]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun shiftUpBit(len: Int, c: Int, x: IntArray, z: IntArray): Int {
        // Shifts the len-word x left by one bit into z. The top bit of c becomes the low bit of
        // z[0], and the bit shifted out of x[len-1] is returned. Example: x = [0x80000000, 0] with
        // c = 0 gives z = [0, 1] and returns 0. z may be x, because each word is read before it is
        // written.
        var carry = c
        var i = 0
        while (i < len) {
            val next = x[i]
            z[i] = (carry ushr 31) or (next shl 1)
            i++
            carry = next
        }
        return carry ushr 31
    }

    @JvmStatic
    fun shiftUpTwoBits(len: Int, z: IntArray): Int {
        // Shifts z left by two bits in place, with zeros shifted in at the bottom. Returns the two
        // bits pushed out of the top word, 0 to 3.
        var i = 0
        var carry = 0
        while (i < len) {
            val next = z[i]
            z[i] = (carry ushr 30) or (next shl 2)
            i++
            carry = next
        }
        return carry ushr 30
    }

    @JvmStatic
    fun fromBigInteger(bits: Int, x: BigInteger): IntArray {
        // Splits a non-negative x of at most bits bits into ceil(bits/32) words, least significant
        // first: bits 224 gives 7 words and bits 33 gives 2. Each round, toInt keeps the low 32
        // bits of what remains. A negative or wider value throws IllegalArgumentException.
        var value = x
        if (value.signum() < 0 || value.bitLength() > bits) {
            throw IllegalArgumentException()
        }
        val len = (bits + 31) shr 5
        val z = IntArray(len)
        for (i in 0 until len) {
            z[i] = value.toInt()
            value = value.shiftRight(32)
        }
        return z
    }

    @JvmStatic
    fun shiftUpThreeBits(len: Int, x: IntArray, z: IntArray): Int {
        // Works like shiftUpTwoBits but shifts by three bits and reads from x while writing to z.
        // Returns the three bits that leave the top, 0 to 7.
        var i = 0
        var carry = 0
        while (i < len) {
            val next = x[i]
            z[i] = (carry ushr 29) or (next shl 3)
            i++
            carry = next
        }
        return carry ushr 29
    }

    @JvmStatic
    fun fromBigInteger224(x: BigInteger): IntArray {
        // Fixed-size form of fromBigInteger for 224 bits, always producing 7 words.
        var value = x
        if (value.signum() < 0 || value.bitLength() > 224) {
            throw IllegalArgumentException()
        }
        val z = IntArray(7)
        for (i in 0 until 7) {
            z[i] = value.toInt()
            value = value.shiftRight(32)
        }
        return z
    }

    @JvmStatic
    fun showConsentDialog(
        activity: FragmentActivity?,
        agreementItems: ArrayList<AgreementItem>?,
        isSignedIn: Boolean,
        cancelable: Boolean,
        callback: ConfirmListener?,
    ) {
        // Nothing is shown when agreementItems is null.
        if (agreementItems == null) {
            return
        }
        var hasTermsAndConditions = false
        var hasRequiredPolicy = false
        // Scans the items with the same locale and sign-in rules filterAgreementItems applies,
        // using isSignedIn in place of isPS2.
        for (item in agreementItems) {
            when (item.agreementType) {
                "PP" -> {
                    if (!LocaleUtils.isKorea()) {
                        hasRequiredPolicy = true
                    }
                }

                "PS" -> {
                    if (LocaleUtils.isKorea() && !isSignedIn) {
                        hasRequiredPolicy = true
                    }
                }

                "TC" -> {
                    hasTermsAndConditions = true
                }

                "PS2" -> {
                    if (LocaleUtils.isKorea() && isSignedIn) {
                        hasRequiredPolicy = true
                    }
                }
            }
        }
        val isEuOrBrazil = LocaleUtils.isInCountryList() || LocaleUtils.isBrazil()
        // scope is 1 when terms are present without a required policy, 3 when both are present,
        // and 2 when terms are absent, whatever the policies. isGdpr is true for the EU country
        // list or Brazil.
        val consentType = if (hasTermsAndConditions) {
            if (!hasRequiredPolicy) 1 else 3
        } else {
            2
        }
        val dialog = ConsentDialog()
        dialog.isGdpr = isEuOrBrazil
        dialog.scope = consentType
        dialog.isCancelable = cancelable
        dialog.callback = callback
        AppUtils.showWinsetFragment(activity, dialog)
    }

    @JvmStatic
    fun fromBigInteger64(bits: Int, x: BigInteger): LongArray {
        // 64-bit-word form of fromBigInteger that produces ceil(bits/64) Longs. For bits 224 that
        // is 4 Longs, and the top one holds only 32 significant bits.
        var value = x
        if (value.signum() < 0 || value.bitLength() > bits) {
            throw IllegalArgumentException()
        }
        val len = (bits + 63) shr 6
        val z = LongArray(len)
        for (i in 0 until len) {
            z[i] = value.toLong()
            value = value.shiftRight(64)
        }
        return z
    }

    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun generatePrivateKeyParameter(key: PrivateKey?): GOST3410PrivateKeyParameters {
        // Converts a JCA GOST 3410 private key into lightweight-API parameters: p, q and a come
        // from the key's public-key parameter spec, and x is the private value. Any other key
        // type, null included, throws InvalidKeyException.
        if (key !is GOST3410PrivateKey) {
            throw InvalidKeyException("can't identify GOST3410 private key.")
        }
        val domainParameters = key.parameters.publicKeyParameters
        val params = GOST3410Parameters(domainParameters.p, domainParameters.q, domainParameters.a)
        return GOST3410PrivateKeyParameters(key.x, params)
    }

    // Squares a 224-bit value held in 7 words into 14 words
    @JvmStatic
    fun square(x: IntArray, zz: IntArray) {
        // zz must hold 14 words. The loop stores each diagonal square x[j]^2, for j = 6 down to 1,
        // shifted right by one bit into the word pair zz[2j] and zz[2j+1], and lowBits moves each
        // dropped bit into the top of the next lower pair. The column sums that follow add every
        // cross product x[i]*x[j] once into these halved words. The final shifts left by one bit
        // then double the cross products and restore the diagonal squares.
        val x0 = x[0].toLong() and 0xFFFFFFFFL
        var zzPos = 14
        var lowBits = 0
        var j = 6
        do {
            val xj = x[j].toLong() and 0xFFFFFFFFL
            val p = xj * xj
            zz[zzPos - 1] = (lowBits shl 31) or (p ushr 33).toInt()
            zzPos -= 2
            zz[zzPos] = (p ushr 1).toInt()
            lowBits = p.toInt()
        } while (--j > 0)

        // x0 squared is handled here rather than in the loop. Its low word goes into zz[0]
        // unshifted, and its upper bits are folded into column 1.
        val sq0 = x0 * x0
        zz[0] = sq0.toInt()
        val x1 = x[1].toLong() and 0xFFFFFFFFL
        val zz2 = zz[2].toLong() and 0xFFFFFFFFL
        val sum1 = ((sq0 ushr 33) or ((lowBits shl 31).toLong() and 0xFFFFFFFFL)) + x1 * x0
        val word1 = sum1.toInt()
        zz[1] = (word1 shl 1) or ((sq0 ushr 32).toInt() and 1)
        val x2 = x[2].toLong() and 0xFFFFFFFFL
        val zz3 = zz[3]
        val zz4 = zz[4].toLong() and 0xFFFFFFFFL
        val sum2 = zz2 + (sum1 ushr 32) + x2 * x0
        val word2 = sum2.toInt()
        zz[2] = (word2 shl 1) or (word1 ushr 31)
        val prod21 = ((x2) * (x1) + (sum2 ushr 32) + (zz3.toLong() and 0xFFFFFFFFL))
        val col4 = zz4 + (prod21 ushr 32)
        val x3 = x[3].toLong() and 0xFFFFFFFFL
        val col5 = (zz[5].toLong() and 0xFFFFFFFFL) + (col4 ushr 32)
        val col6 = (zz[6].toLong() and 0xFFFFFFFFL) + (col5 ushr 32)
        val sum3 = x3 * x0 + (prod21 and 0xFFFFFFFFL)
        val word3 = sum3.toInt()
        zz[3] = (word3 shl 1) or (word2 ushr 31)
        val prod31 = ((x3) * (x1) + (sum3 ushr 32) + (col4 and 0xFFFFFFFFL))
        val prod32 = ((x3) * (x2) + (prod31 ushr 32) + (col5 and 0xFFFFFFFFL))
        val acc6 = col6 + (prod32 ushr 32)
        val x4 = x[4].toLong() and 0xFFFFFFFFL
        val col7 = (zz[7].toLong() and 0xFFFFFFFFL) + (acc6 ushr 32)
        val col8 = (zz[8].toLong() and 0xFFFFFFFFL) + (col7 ushr 32)
        val sum4 = x4 * x0 + (prod31 and 0xFFFFFFFFL)
        val word4 = sum4.toInt()
        zz[4] = (word3 ushr 31) or (word4 shl 1)
        val prod41 = ((x4) * (x1) + (sum4 ushr 32) + (prod32 and 0xFFFFFFFFL))
        val prod42 = ((x4) * (x2) + (prod41 ushr 32) + (acc6 and 0xFFFFFFFFL))
        val prod43 = ((x4) * (x3) + (prod42 ushr 32) + (col7 and 0xFFFFFFFFL))
        val acc8 = col8 + (prod43 ushr 32)
        val x5 = x[5].toLong() and 0xFFFFFFFFL
        val col9 = (zz[9].toLong() and 0xFFFFFFFFL) + (acc8 ushr 32)
        val col10 = (zz[10].toLong() and 0xFFFFFFFFL) + (col9 ushr 32)
        val sum5 = x5 * x0 + (prod41 and 0xFFFFFFFFL)
        val word5 = sum5.toInt()
        zz[5] = (word5 shl 1) or (word4 ushr 31)
        val prod51 = ((x5) * (x1) + (sum5 ushr 32) + (prod42 and 0xFFFFFFFFL))
        val prod52 = ((x5) * (x2) + (prod51 ushr 32) + (prod43 and 0xFFFFFFFFL))
        val prod53 = ((x5) * (x3) + (prod52 ushr 32) + (acc8 and 0xFFFFFFFFL))
        val prod54 = ((x5) * (x4) + (prod53 ushr 32) + (col9 and 0xFFFFFFFFL))
        val acc10 = col10 + (prod54 ushr 32)
        val x6 = x[6].toLong() and 0xFFFFFFFFL
        val col11 = (zz[11].toLong() and 0xFFFFFFFFL) + (acc10 ushr 32)
        val col12 = (zz[12].toLong() and 0xFFFFFFFFL) + (col11 ushr 32)
        val sum6 = x6 * x0 + (prod51 and 0xFFFFFFFFL)
        val word6 = sum6.toInt()
        zz[6] = (word6 shl 1) or (word5 ushr 31)
        val prod61 = ((x6) * (x1) + (sum6 ushr 32) + (prod52 and 0xFFFFFFFFL))
        val prod62 = ((x6) * (x2) + (prod61 ushr 32) + (prod53 and 0xFFFFFFFFL))
        val prod63 = ((x6) * (x3) + (prod62 ushr 32) + (prod54 and 0xFFFFFFFFL))
        val prod64 = ((x6) * (x4) + (prod63 ushr 32) + (acc10 and 0xFFFFFFFFL))
        val prod65 = ((x6) * (x5) + (prod64 ushr 32) + (col11 and 0xFFFFFFFFL))
        val acc12 = col12 + (prod65 ushr 32)
        val word7 = prod61.toInt()
        zz[7] = (word7 shl 1) or (word6 ushr 31)
        val word8 = prod62.toInt()
        zz[8] = (word7 ushr 31) or (word8 shl 1)
        val word9 = prod63.toInt()
        zz[9] = (word8 ushr 31) or (word9 shl 1)
        val word10 = prod64.toInt()
        zz[10] = (word9 ushr 31) or (word10 shl 1)
        val word11 = prod65.toInt()
        zz[11] = (word11 shl 1) or (word10 ushr 31)
        val word12 = acc12.toInt()
        zz[12] = (word11 ushr 31) or (word12 shl 1)
        // The top word takes the last carry and the final one-bit shift. The square of a 224-bit
        // value fits in 448 bits, which is exactly 14 words.
        zz[13] = (word12 ushr 31) or ((zz[13] + (acc12 ushr 32).toInt()) shl 1)
    }

    @JvmStatic
    @Throws(InvalidKeyException::class)
    fun generatePublicKeyParameter(key: PublicKey): GOST3410PublicKeyParameters {
        // Public-key counterpart of generatePrivateKeyParameter: y is the public value, and the
        // error message names the class of the rejected key.
        if (key !is GOST3410PublicKey) {
            val message = "can't identify GOST3410 public key: ".plus(key.javaClass.name)
            throw InvalidKeyException(message)
        }
        val domainParameters = key.parameters.publicKeyParameters
        val params = GOST3410Parameters(domainParameters.p, domainParameters.q, domainParameters.a)
        return GOST3410PublicKeyParameters(key.y, params)
    }

    @JvmStatic
    fun subWords(len: Int, x: IntArray, y: IntArray, z: IntArray): Int {
        // Computes z = x - y over len words and returns the borrow, 0 or -1, which stays negative
        // because it is taken with arithmetic shr. Example: len 1 with x = [0] and y = [1] gives z
        // = [0xFFFFFFFF] and returns -1.
        var c = 0L
        for (i in 0 until len) {
            c += (x[i].toLong() and 0xFFFFFFFFL) - (y[i].toLong() and 0xFFFFFFFFL)
            z[i] = c.toInt()
            c = c shr 32
        }
        return c.toInt()
    }

    @JvmStatic
    fun sub33From(len: Int, x: Int, z: IntArray) {
        // Subtracts the 33-bit value 2^32 + x, with x taken as unsigned, from z. x comes off word
        // 0, then 1 plus that borrow comes off word 1, and if word 1 still borrows, decAt carries
        // it up from word 2 to len-1. z needs at least two words, and the final borrow is not
        // returned.
        var c = (z[0].toLong() and 0xFFFFFFFFL) - (x.toLong() and 0xFFFFFFFFL)
        z[0] = c.toInt()
        c = (z[1].toLong() and 0xFFFFFFFFL) - 1L + (c shr 32)
        z[1] = c.toInt()
        if (c shr 32 != 0L) {
            decAt(len, 2, z)
        }
    }

    @JvmStatic
    fun lowBitOf(x: IntArray): Int {
        // Same result as getLowBit: 1 for an odd value, 0 for an even one.
        return x[0] and 1
    }

    @JvmStatic
    fun getPopupLayerManager(context: Context): PopupLayerManager {
        // Returns the single PopupLayerManager kept for each context in
        // PopupLayerManager.instances, creating and registering one on first request. Lookup and
        // insertion run in one block synchronized on the map, so concurrent first requests for the
        // same context get the same manager.
        val instances = PopupLayerManager.instances
        synchronized(instances) {
            var manager = instances[context] as PopupLayerManager?
            if (manager == null) {
                manager = PopupLayerManager()
                instances[context] = manager
            }
            return manager
        }
    }

    @JvmStatic
    fun toBigInteger(len: Int, x: IntArray): BigInteger {
        // Builds a non-negative BigInteger from len words by writing them big-endian into len*4
        // bytes. Word i lands at byte offset (len-1-i)*4, so x[0] fills the last four bytes. Zero
        // words are skipped because a new array is already zero. Sign 1 keeps a set top bit from
        // making the result negative.
        val bytes = ByteArray(len shl 2)
        for (i in 0 until len) {
            val word = x[i]
            if (word != 0) {
                org.bouncycastle.util.Pack.intToBigEndian(word, bytes, (len - 1 - i) shl 2)
            }
        }
        return BigInteger(1, bytes)
    }

    @JvmStatic
    fun getWeakViewRef(activity: Activity): WeakViewRef {
        // Keeps one WeakViewRef per activity in WeakViewRef.registry, created on first request and
        // holding the activity only through a WeakReference. removeWeakViewRef undoes the
        // registration. The synchronized block makes lookup and insert a single step.
        val instances = WeakViewRef.registry
        synchronized(instances) {
            var viewRef = instances[activity] as WeakViewRef?
            if (viewRef == null) {
                viewRef = WeakViewRef()
                viewRef.ref = WeakReference(activity)
                instances[activity] = viewRef
            }
            return viewRef
        }
    }

    @JvmStatic
    fun toBigInteger224(x: IntArray): BigInteger {
        // 224-bit form of toBigInteger: 7 words written into 28 bytes.
        val bytes = ByteArray(28)
        for (i in 0 until 7) {
            val word = x[i]
            if (word != 0) {
                org.bouncycastle.util.Pack.intToBigEndian(word, bytes, (6 - i) shl 2)
            }
        }
        return BigInteger(1, bytes)
    }

    @JvmStatic
    fun gteWords(len: Int, x: IntArray, y: IntArray): Boolean {
        // Compares len words as unsigned numbers, top word first, using the same sign-bit XOR as
        // isGreaterThanOrEqual. Equal values and len 0 return true.
        for (i in len - 1 downTo 0) {
            val xi = x[i] xor Int.MIN_VALUE
            val yi = y[i] xor Int.MIN_VALUE
            if (xi < yi) {
                return false
            }
            if (xi > yi) {
                return true
            }
        }
        return true
    }

    @JvmStatic
    fun logDebug(message: String) {
        // All the logging helpers below write under this one tag, so their output can be filtered
        // together.
        Log.d("SamsungAnalytics605072", message)
    }

    @JvmStatic
    fun logDebugTagged(tag: String?, message: String?) {
        // Example: tag "Net" and message "ok" log "[Net] ok", and a null tag or message appears as
        // "null".
        logDebug("[$tag] $message")
    }

    @JvmStatic
    fun incTo(len: Int, x: IntArray, z: IntArray): Int {
        // Computes z = x + 1 over len words. Returns 1 only when every word wrapped to 0, which
        // means x was all 0xFFFFFFFF. Once a word does not wrap, the remaining words are copied
        // unchanged from x. Example: x = [-1, 5] gives z = [0, 6] and returns 0.
        var i = 0
        while (i < len) {
            val value = x[i] + 1
            z[i] = value
            i++
            if (value != 0) {
                while (i < len) {
                    z[i] = x[i]
                    i++
                }
                return 0
            }
        }
        return 1
    }

    @JvmStatic
    fun logError(message: String) {
        Log.e("SamsungAnalytics605072", message)
    }

    @JvmStatic
    fun inc512(z: IntArray): Int {
        // Increments a 16-word, 512-bit value in place and returns 1 when it wrapped from all ones
        // to zero.
        for (i in 0 until 16) {
            if (++z[i] != 0) {
                return 0
            }
        }
        return 1
    }

    // Logs only on non-user builds
    @JvmStatic
    fun logDebugOnly(message: String?) {
        // Build.TYPE is "user" on release builds, so debug-only lines appear only on userdebug or
        // eng builds.
        if (Build.TYPE != "user") {
            Log.d("SamsungAnalytics605072", "[DEBUG ONLY] " + message)
        }
    }

    @JvmStatic
    fun incAt(len: Int, zPos: Int, z: IntArray): Int {
        // Adds 1 at word zPos and carries upward through word len-1. Returns 0 as soon as a word
        // does not wrap to 0, or 1 when the carry leaves the top. addWordAt, add33To and addWordTo
        // rely on it to finish a carry.
        var i = zPos
        while (i < len) {
            if (++z[i] != 0) {
                return 0
            }
            i++
        }
        return 1
    }

    @JvmStatic
    fun logException(e: Exception) {
        // Logs only the exception's class name and message, prefixed with the AnalyticsTracker
        // class name; no stack trace is written.
        Log.w(
            "SamsungAnalytics605072",
            "[" + AnalyticsTracker::class.java.simpleName + "] " + e.javaClass.simpleName + " " + e.message
        )
    }

    @JvmStatic
    fun incFrom(len: Int, zPos: Int, z: IntArray): Int {
        // Behaves exactly like incAt.
        var i = zPos
        while (i < len) {
            if (++z[i] != 0) {
                return 0
            }
            i++
        }
        return 1
    }

    @JvmStatic
    fun logInfo(message: String) {
        Log.i("SamsungAnalytics605072", message)
    }

    @JvmStatic
    fun addWords(len: Int, x: IntArray, y: IntArray, z: IntArray): Int {
        // Computes z = x + y over len words and returns the carry, 0 or 1. z may share storage
        // with x or y.
        var c = 0L
        for (i in 0 until len) {
            c += (x[i].toLong() and 0xFFFFFFFFL) + (y[i].toLong() and 0xFFFFFFFFL)
            z[i] = c.toInt()
            c = c ushr 32
        }
        return c.toInt()
    }

    @JvmStatic
    fun isOneWords(len: Int, x: IntArray): Boolean {
        // True only when word 0 is 1 and words 1 to len-1 are 0. Word 0 is read even when len is
        // 0, so x must hold at least one word.
        if (x[0] != 1) {
            return false
        }
        for (i in 1 until len) {
            if (x[i] != 0) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun add33To(len: Int, x: Int, z: IntArray) {
        // Adds 2^32 + x to z: x goes into word 0, then 1 plus that carry goes into word 1, and
        // incAt carries anything further from word 2 upward. The carry out of z is not returned.
        var c = (z[0].toLong() and 0xFFFFFFFFL) + (x.toLong() and 0xFFFFFFFFL)
        z[0] = c.toInt()
        c = (z[1].toLong() and 0xFFFFFFFFL) + 1L + (c ushr 32)
        z[1] = c.toInt()
        if (c ushr 32 != 0L) {
            incAt(len, 2, z)
        }
    }

    @JvmStatic
    fun addBothToWords(len: Int, x: IntArray, y: IntArray, z: IntArray): Int {
        // Computes z = x + y + z over len words. The returned carry can be 0, 1 or 2, because
        // three full words plus a carry can reach 3 * 2^32 - 1.
        var c = 0L
        for (i in 0 until len) {
            c += (x[i].toLong() and 0xFFFFFFFFL) + (y[i].toLong() and 0xFFFFFFFFL) + (z[i].toLong() and 0xFFFFFFFFL)
            z[i] = c.toInt()
            c = c ushr 32
        }
        return c.toInt()
    }

    @JvmStatic
    fun isZeroWords(len: Int, x: IntArray): Boolean {
        // len 0 returns true.
        for (i in 0 until len) {
            if (x[i] != 0) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun addBothTo(x: IntArray, y: IntArray, z: IntArray): Int {
        var c: Long
        // Fixed 7-word form of addBothToWords; the returned carry is likewise 0 to 2.
        c = (x[0].toLong() and 0xFFFFFFFFL) + (y[0].toLong() and 0xFFFFFFFFL) + (z[0].toLong() and 0xFFFFFFFFL)
        z[0] = c.toInt()
        c = (x[1].toLong() and 0xFFFFFFFFL) + (y[1].toLong() and 0xFFFFFFFFL) + (z[1].toLong() and 0xFFFFFFFFL) + (c ushr 32)
        z[1] = c.toInt()
        c = (x[2].toLong() and 0xFFFFFFFFL) + (y[2].toLong() and 0xFFFFFFFFL) + (z[2].toLong() and 0xFFFFFFFFL) + (c ushr 32)
        z[2] = c.toInt()
        c = (x[3].toLong() and 0xFFFFFFFFL) + (y[3].toLong() and 0xFFFFFFFFL) + (z[3].toLong() and 0xFFFFFFFFL) + (c ushr 32)
        z[3] = c.toInt()
        c = (x[4].toLong() and 0xFFFFFFFFL) + (y[4].toLong() and 0xFFFFFFFFL) + (z[4].toLong() and 0xFFFFFFFFL) + (c ushr 32)
        z[4] = c.toInt()
        c = (x[5].toLong() and 0xFFFFFFFFL) + (y[5].toLong() and 0xFFFFFFFFL) + (z[5].toLong() and 0xFFFFFFFFL) + (c ushr 32)
        z[5] = c.toInt()
        c = (x[6].toLong() and 0xFFFFFFFFL) + (y[6].toLong() and 0xFFFFFFFFL) + (z[6].toLong() and 0xFFFFFFFFL) + (c ushr 32)
        z[6] = c.toInt()
        return (c ushr 32).toInt()
    }

    @JvmStatic
    fun isZero224(x: IntArray): Boolean {
        for (i in 0 until 7) {
            if (x[i] != 0) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun addToAt(len: Int, zOff: Int, x: IntArray, z: IntArray): Int {
        // Adds the len words of x into z starting at zOff and returns the carry out of
        // z[zOff+len-1]. Words above that window are not touched, so the caller must pass the
        // carry on itself.
        var c = 0L
        for (i in 0 until len) {
            val xi = x[i].toLong() and 0xFFFFFFFFL
            val zIndex = zOff + i
            c = xi + (z[zIndex].toLong() and 0xFFFFFFFFL) + c
            z[zIndex] = c.toInt()
            c = c ushr 32
        }
        return c.toInt()
    }

    @JvmStatic
    fun addToWords(len: Int, x: IntArray, z: IntArray): Int {
        // Computes z += x over len words and returns the carry, 0 or 1.
        var c = 0L
        for (i in 0 until len) {
            c += (x[i].toLong() and 0xFFFFFFFFL) + (z[i].toLong() and 0xFFFFFFFFL)
            z[i] = c.toInt()
            c = c ushr 32
        }
        return c.toInt()
    }

    // Returns the borrow of x - y without storing the difference
    @JvmStatic
    fun subBorrow(len: Int, x: IntArray, y: IntArray): Int {
        // Only the borrow is kept between words, so the result works as an unsigned less-than
        // test: -1 when x < y, 0 otherwise. Example: x = [5, 1] and y = [7, 0] borrow -1 at word
        // 0, then word 1 gives 1 - 0 - 1 = 0, so 0 is returned because x is larger.
        var c = 0L
        for (i in 0 until len) {
            c = ((x[i].toLong() and 0xFFFFFFFFL) - (y[i].toLong() and 0xFFFFFFFFL) + c) shr 32
        }
        return c.toInt()
    }

    @JvmStatic
    fun addWordAt(len: Int, x: Int, zPos: Int, z: IntArray) {
        // Adds x into z[zPos]. On overflow it carries into z[zPos+1..len-1] through incAt, and
        // incAt's final carry is ignored.
        val c = (x.toLong() and 0xFFFFFFFFL) + (z[zPos].toLong() and 0xFFFFFFFFL)
        z[zPos] = c.toInt()
        if (c ushr 32 != 0L) {
            incAt(len, zPos + 1, z)
        }
    }

    @JvmStatic
    fun logWingError(message: String?) {
        // Adds a [LOGWING] prefix, with no space before the message, under the shared tag.
        Log.e("SamsungAnalytics605072", "[LOGWING]$message")
    }

    @JvmStatic
    fun addWordTo(len: Int, x: Int, z: IntArray): Int {
        // Adds x to word 0 and returns the carry out of word len-1, 0 or 1. incAt is called only
        // when word 0 overflowed.
        val c = (x.toLong() and 0xFFFFFFFFL) + (z[0].toLong() and 0xFFFFFFFFL)
        z[0] = c.toInt()
        return if (c ushr 32 != 0L) incAt(len, 1, z) else 0
    }

    @JvmStatic
    fun logWingWarning(message: String?) {
        Log.w("SamsungAnalytics605072", "[LOGWING]$message")
    }

    // Compares the paging options of two browse bundles
    @JvmStatic
    fun areSameOptions(options1: Bundle?, options2: Bundle?): Boolean {
        // A null Bundle counts as having no paging, so null matches a bundle whose PAGE and
        // PAGE_SIZE are both missing, since absent keys read as -1. Example: null against a bundle
        // holding only PAGE_SIZE 20 returns false. Two bundles with PAGE 0 and PAGE_SIZE 20 return
        // true whatever their other extras. When both are null, the identity check returns first.
        if (options1 === options2) {
            return true
        }
        if (options1 == null) {
            return options2!!.getInt("android.media.browse.extra.PAGE", -1) == -1
                    && options2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        }
        if (options2 == null) {
            return options1.getInt("android.media.browse.extra.PAGE", -1) == -1
                    && options1.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        }
        return options1.getInt("android.media.browse.extra.PAGE", -1) ==
                options2.getInt("android.media.browse.extra.PAGE", -1)
                && options1.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                options2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
    }

    // Swaps the bits selected by m with the bits s positions above them
    @JvmStatic
    fun bitPermuteStep(x: Int, m: Int, s: Int): Int {
        // t marks each selected position whose bit differs from the bit s places above, and XOR
        // with t and t shl s flips both bits of every such pair. m must not overlap m shl s.
        // Example: x = 0b10, m = 1 and s = 1 give t = 1 and return 0b01.
        val t = m and ((x ushr s) xor x)
        return x xor (t xor (t shl s))
    }

    @JvmStatic
    fun bitPermuteStep64(x: Long, m: Long, s: Int): Long {
        // Performs the same swap on 64-bit values.
        val t = m and ((x ushr s) xor x)
        return x xor (t xor (t shl s))
    }

    @JvmStatic
    fun randomRangeErrorMessage(from: Number, until: Number): String {
        // Formats a half-open range, for example "Random range is empty: [5, 5)."
        return "Random range is empty: [$from, $until)."
    }

    // Adds y to x only when the low bit of mask is set
    @JvmStatic
    fun conditionalAdd(len: Int, mask: Int, x: IntArray, y: IntArray, z: IntArray): Int {
        // -(mask and 1) is 0 or -1, so maskBits is either 0 or 0xFFFFFFFF, and ANDing y with it
        // adds either y or 0. The loop does the same work in both cases, and when the bit is clear
        // z still receives a copy of x. Returns the carry, 0 or 1.
        val maskBits = (-(mask and 1)).toLong() and 0xFFFFFFFFL
        var c = 0L
        for (i in 0 until len) {
            c += (x[i].toLong() and 0xFFFFFFFFL) + (y[i].toLong() and maskBits)
            z[i] = c.toInt()
            c = c ushr 32
        }
        return c.toInt()
    }

    @JvmStatic
    fun nextIntInRange(random: Random.Default, range: IntRange): Int {
        // Draws from the inclusive range. nextInt(from, until) excludes until, so last + 1 is
        // passed; when last is Int.MAX_VALUE that would overflow, so the bounds are shifted down
        // by one and 1 is added back. Example: 5..10 calls nextInt(5, 11), and 0..Int.MAX_VALUE
        // calls nextInt(-1, Int.MAX_VALUE) + 1. Only the full Int range uses plain nextInt().
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot get random in empty range: $range")
        }
        val first = range.first
        val last = range.last
        return if (last < Int.MAX_VALUE) {
            random.nextInt(first, last + 1)
        } else if (first > Int.MIN_VALUE) {
            random.nextInt(first - 1, last) + 1
        } else {
            random.nextInt()
        }
    }

    @JvmStatic
    fun logVersionInfo(context: Context) {
        // Logs the app's version name and code, the screen density bucket, and xdpi and ydpi.
        // getMetrics fills the metrics object in place. A versionCode of 0, which is also the
        // value after a failed lookup, is printed as empty.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val versionName = getAppVersionName(context)
        val packageManager = context.packageManager
        var versionCode = 0
        if (packageManager != null) {
            try {
                versionCode = packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                PLogger.logError("VersionUtils", PLog.LogCategory.COMMON, e.message)
            }
        }
        val versionMessage = "[PENUP] version : " + versionName + ", code : " +
            (if (versionCode == 0) "" else versionCode.toString())
        // The cases match the DisplayMetrics density constants LOW 120, MEDIUM 160, TV 213, HIGH
        // 240, XHIGH 320, 400, XXHIGH 480 and XXXHIGH 640. Any other dpi gives null, which is
        // appended as "null".
        val densityName: String? = when (metrics.densityDpi) {
            120 -> "LOW"
            160 -> "MEDIUM"
            213 -> "TV"
            240 -> "HIGH"
            320 -> "XHIGH"
            400 -> "400"
            480 -> "XXHIGH"
            640 -> "XXXHIGH"
            else -> null
        }
        val densityMessage = StringBuilder("[PENUP] density level : ").append(densityName)
            .append(", xdpi : ").append(metrics.xdpi)
            .append(", ydpi : ").append(metrics.ydpi).toString()
        // Catching NoSuchMethodError keeps a logging call that cannot be linked at run time from
        // ending this method with an error.
        try {
            val category = PLog.LogCategory.COMMON
            PLogger.logDebug("VersionUtils", category, versionMessage)
            PLogger.logDebug("VersionUtils", category, densityMessage)
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun copyTo(zOff: Int, x: IntArray, z: IntArray) {
        // Writes the 7 words of x into z[zOff..zOff+6], so z needs at least zOff + 7 words. For
        // example, zOff 7 fills the upper half of a 14-word product array.
        z[zOff] = x[0]
        z[zOff + 1] = x[1]
        z[zOff + 2] = x[2]
        z[zOff + 3] = x[3]
        z[zOff + 4] = x[4]
        z[zOff + 5] = x[5]
        z[zOff + 6] = x[6]
    }

    @JvmStatic
    fun removeWeakViewRef(activity: Activity?) {
        val instances = WeakViewRef.registry
        synchronized(instances) {
            // Removes the activity's entry and clears its WeakReference, so any holder of the old
            // WeakViewRef sees no activity. An activity without an entry changes nothing.
            val viewRef = instances.remove(activity) as WeakViewRef?
            if (viewRef != null) {
                viewRef.ref = null
            }
        }
    }

    @JvmStatic
    fun createEmojiFontConfig(context: Context): FontRequestEmojiCompatConfig? {
        // The emoji font comes from the first system app that provides it; null when there is
        // none.
        return DefaultEmojiCompatConfig.create(context)
    }

    @JvmStatic
    fun fillNull(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
        // Sets array[fromIndex] up to but not including toIndex to null; nothing happens when
        // toIndex <= fromIndex.
        for (i in fromIndex until toIndex) {
            array[i] = null
        }
    }
}
