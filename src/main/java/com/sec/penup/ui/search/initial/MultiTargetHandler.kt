package com.sec.penup.ui.search.initial

import action.ActionHandler
import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Path
import android.net.Uri
import androidx.compose.ui.node.x0_2
import androidx.navigation.serialization.h_2
import com.sec.penup.R
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppPreferences
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.content.artwork.Tag
import com.sec.penup.ui.search.TagActivity
import com.sec.penup.ui.common.followablelist.TypedHolder
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SaUserInfoResponse
import com.sec.penup.ui.setup.SignInActivity
import config.AnalyticsConfig
import consumer.ConsumerHandler
import consumer.ConsumerSubscription
import dialog.AgeWarningCallback
import dialog.EmailDialogListener
import dialog.ErrorActionCallback
import dilithium.DilithiumParameters
import dilithium.NttMath
import dilithium.SymmetricStream
import functions.DataCallback
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Optional
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import kotlin.reflect.KClass
import okhttp3.ResponseBody
import org.mp4parser.aj.lang.a_2
import result.ResultCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import app.search.ui.InteropLayoutHolder
import app.search.ui.SearchBarDelegate
import sender.LogSender
import session.SessionManager
import shapes.TrimPathContent
import signature.JoinPointSignature
import searchstate.SearchUiState
import utils.PathUtils

/**
 * Shared implementation of several small callbacks; [type] selects the behaviour
 * and [target] holds the object the callback works on.
 */
class MultiTargetHandler : AgeWarningCallback, Callback<Any>, ResultCallback, ErrorActionCallback, EmailDialogListener,
    Converter<ResponseBody, Any>, a_2 {

    @JvmField
    val type: Int

    @JvmField
    var target: Any? = null

    /**
     * The target must match what type expects: type 2 expects a SignInActivity and other Callback
     * types a CompletableFuture. Each interface method casts target without checking.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Dilithium vector of count polynomials with 256 coefficients each. The polynomial methods
     * below require this constructor.
     */
    constructor(params: DilithiumParameters, count: Int) {
        type = 8
        target = Array(count) { TypedHolder(params) }
    }

    /**
     * Type 18 leaves target null, so target has to be assigned before toString is called.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            18 -> {}
            else -> target = ArrayList<Any?>()
        }
    }

    constructor(loader: ClassLoader) {
        type = 5
        target = loader
    }

    constructor(produceNewData: DataCallback) {
        type = 10
        target = produceNewData
    }

    /**
     * Negative finishes every activity in the task. Positive opens the profile page, and the
     * result arrives with request code 4002.
     */
    override fun onClick(which: Int) {
        val fragment = target as OnboardingAgreementFragment
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> fragment.activity?.finishAffinity()
            DialogInterface.BUTTON_POSITIVE -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("samsungaccount://ProfilePage")
                fragment.startActivityForResult(intent, 4002)
            }
        }
    }

    // Adds the coefficients of the other vector to this one, polynomial by polynomial
    fun addPolyVec(other: MultiTargetHandler) {
        // No modular reduction is done here. other must have at least as many polynomials, and
        // sums can grow until reduce is called.
        val polys = target as Array<TypedHolder>
        for (i in polys.indices) {
            val coeffs = polys[i].data as IntArray
            val otherCoeffs = (other.target as Array<TypedHolder>)[i].data as IntArray
            for (j in 0 until 256) {
                coeffs[j] += otherCoeffs[j]
            }
        }
    }

    // Applies the trim paths in reverse order, skipping hidden ones
    fun applyTrimPath(path: Path) {
        val contents = target as ArrayList<*>
        // Trims are applied from last to first, and each one cuts the path already cut by the
        // later ones. Start and end are divided by 100 and offset by 360, so 50 becomes 0.5 and 90
        // becomes 0.25.
        for (i in contents.size - 1 downTo 0) {
            val content = contents[i] as TrimPathContent?
            if (content != null && !content.hidden) {
                PathUtils.applyTrimPath(
                    path,
                    content.start.getFloatValue() / 100.0f,
                    content.end.getFloatValue() / 100.0f,
                    content.offset.getFloatValue() / 360.0f
                )
            }
        }
    }

    // Adds the modulus to negative coefficients
    fun conditionalAddQ() {
        val polys = target as Array<TypedHolder>
        for (i in polys.indices) {
            val coeffs = polys[i].data as IntArray
            for (j in 0 until 256) {
                val value = coeffs[j]
                // Branch-free: value shr 31 is -1 for negatives and 0 otherwise, so only negatives
                // get 8380417 added. For example, -5 becomes 8380412.
                coeffs[j] = value + ((value shr 31) and 0x7fe001)
            }
        }
    }

    override fun onCancelled() {
        (target as TagActivity).finish()
    }

    // Registers a proxy consumer for window layout info on the given extension object
    fun addConsumer(obj: Any, clazz: KClass<*>, activity: Activity, consumer: DataCallback): ConsumerSubscription {
        val handler = ConsumerHandler(clazz, consumer)
        // Consumer is loaded through the stored ClassLoader so the proxy interface matches the one
        // the extension object expects. The subscription keeps the remove method so the listener
        // can be unregistered later.
        val proxy = Proxy.newProxyInstance(target as ClassLoader, arrayOf(consumerClass()), handler)
        obj.javaClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass()).invoke(obj, activity, proxy)
        val method: Method = obj.javaClass.getMethod("removeWindowLayoutInfoListener", consumerClass())
        return ConsumerSubscription(method, obj, proxy)
    }

    // Inverse number-theoretic transform followed by Montgomery scaling
    fun invNttToMont() {
        val polys = target as Array<TypedHolder>
        for (i in polys.indices) {
            val coeffs = polys[i].data as IntArray
            // Walks the zetas from index 255 down to 1 and negates each one, using Gentleman-Sande
            // butterflies with len 1, 2, …, 128.
            var k = 256
            var len = 1
            while (len < 256) {
                var start = 0
                while (start < 256) {
                    k--
                    val zeta = NttMath.zetas[k] * -1
                    var j = start
                    while (j < start + len) {
                        val t = coeffs[j]
                        val idx = j + len
                        coeffs[j] = coeffs[idx] + t
                        coeffs[idx] = t - coeffs[idx]
                        coeffs[idx] = NttMath.montgomeryReduce(zeta.toLong() * coeffs[idx])
                        j++
                    }
                    start = j + len
                }
                len = len shl 1
            }
            for (j in 0 until 256) {
                // This scales every coefficient once after all eight levels, and the result stays
                // in Montgomery form.
                coeffs[j] = NttMath.montgomeryReduce(coeffs[j] * 41978L)
            }
        }
    }

    // Switches the search bar and panel between the small and medium elevation
    fun setElevationReduced(reduced: Boolean) {
        val owner = target as x0_2
        val state = owner.c as SearchUiState
        // Nothing is done when the state already matches. When reduced, both the search bar and
        // the panel use the small elevation; otherwise both use the medium one.
        if (state.reduced != reduced) {
            state.reduced = reduced
            val searchHolder = owner.d as InteropLayoutHolder?
            val defaultElevation = R.dimen.sesl_figma_elevation_md
            if (searchHolder != null) {
                val binding = searchHolder.binding
                val elevation = binding.root.context.resources
                    .getDimensionPixelSize(if (reduced) R.dimen.sesl_figma_elevation_sm else R.dimen.sesl_figma_elevation_md)
                    .toFloat()
                binding.searchView.setElevationForFloatingBackground(elevation)
            }
            val panel = owner.f as SearchBarDelegate?
            if (panel != null) {
                val elevation = panel.binding.root.context.resources
                    .getDimensionPixelSize(if (reduced) R.dimen.sesl_figma_elevation_sm else defaultElevation)
                    .toFloat()
                val elevatedView = panel.searchPlate
                if (elevatedView != null) {
                    elevatedView.elevation = elevation
                }
            }
        }
    }

    // Forward number-theoretic transform
    fun ntt() {
        val polys = target as Array<TypedHolder>
        for (i in polys.indices) {
            val coeffs = polys[i].data as IntArray
            var k = 0
            var len = 128
            while (len > 0) {
                var start = 0
                while (start < 256) {
                    // k is incremented before use, so zetas[0] is never read. The 255 butterflies
                    // per polynomial consume zetas[1..255].
                    k++
                    val zeta = NttMath.zetas[k]
                    var j = start
                    while (j < start + len) {
                        val idx = j + len
                        val t = NttMath.montgomeryReduce(zeta.toLong() * coeffs[idx])
                        coeffs[idx] = coeffs[j] - t
                        coeffs[j] += t
                        j++
                    }
                    // The range j..j+len was just written through idx, so the next block starts
                    // after it.
                    start = j + len
                }
                len = len ushr 1
            }
        }
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        // Wrapping the result lets a null conversion come back as an empty Optional instead of
        // null.
        return Optional.ofNullable((target as Converter<ResponseBody, *>).convert(value))
    }

    // Splits each coefficient into high bits (kept here) and low bits (stored in the other vector)
    fun power2Round(other: MultiTargetHandler) {
        val polys = target as Array<TypedHolder>
        for (i in polys.indices) {
            val coeffs = polys[i].data as IntArray
            val otherCoeffs = (other.target as Array<TypedHolder>)[i].data as IntArray
            for (j in 0 until 256) {
                val value = coeffs[j]
                // Power-of-two rounding with 13 low bits. For 12000: (12000 + 4095) shr 13 = 1 and
                // the low part is 12000 - 8192 = 3808. The low part always lies in -4095..4096.
                val rounded = value + 4095
                coeffs[j] = rounded shr 13
                otherCoeffs[j] = value - (rounded and 0x1fff.inv())
            }
        }
    }

    // Reduces every coefficient modulo 8380417
    fun reduce() {
        val polys = target as Array<TypedHolder>
        for (i in polys.indices) {
            val coeffs = polys[i].data as IntArray
            for (j in 0 until 256) {
                val value = coeffs[j]
                // The result is centred and may be negative. For example, 8380417 gives 0, and
                // 4194304 gives -4186113. Call conditionalAddQ when non-negative values are
                // needed.
                coeffs[j] = value - ((4194304 + value) shr 23) * 8380417
            }
        }
    }

    // Samples each polynomial with small coefficients from the seed and an increasing nonce
    fun uniformEta(seed: ByteArray, nonce: Short) {
        val polys = target as Array<TypedHolder>
        var currentNonce = nonce
        for (i in polys.indices) {
            val poly = polys[i]
            // Each polynomial gets the next nonce, and the Short wraps on overflow.
            val nextNonce = (currentNonce + 1).toShort()
            val stream = poly.stream as SymmetricStream
            val eta = (poly.params as DilithiumParameters).eta
            val blocks: Int
            if (eta == 2) {
                blocks = 1
            } else {
                // Only eta 2 and 4 are supported. Any other parameter set throws before sampling.
                if (eta != 4) {
                    throw RuntimeException("Wrong Dilithium Eta!")
                }
                blocks = 2
            }
            val digest = stream.digest
            // 136 bytes is one SHAKE256 output block. eta 4 takes two blocks up front because
            // sampling needs more bytes.
            val bufLen = blocks * 136
            val buf = ByteArray(bufLen)
            // The digest is shared across polynomials, so it must be reset before absorbing the
            // seed and the little-endian 2-byte nonce.
            digest.reset()
            val nonceBytes = byteArrayOf(currentNonce.toByte(), (currentNonce.toInt() shr 8).toByte())
            digest.update(seed, 0, seed.size)
            digest.update(nonceBytes, 0, 2)
            digest.doOutput(buf, 0, bufLen)
            var filled = TypedHolder.sampleEta(poly, 0, 256, buf, bufLen, eta)
            // Rejection sampling can fall short of 256 coefficients, so further 136-byte blocks
            // are squeezed until the polynomial is full.
            while (filled < 256) {
                digest.doOutput(buf, 0, 136)
                filled += TypedHolder.sampleEta(poly, filled, 256 - filled, buf, 136, eta)
            }
            currentNonce = nextNonce
        }
    }

    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> {
        return (target as ClassLoader).loadClass("java.util.function.Consumer")
    }

    override fun onCancel() {

    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        when (type) {
            2 -> {
                PLog.e("com.sec.penup.ui.setup.SignInActivity", LogCategory.NETWORK, "/v2/profile/user/userinfo is failed")
                t.printStackTrace()
            }

            else -> (target as CompletableFuture<Any?>).completeExceptionally(t)
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        when (type) {
            2 -> {
                val activity = target as SignInActivity
                val userInfo = response.body() as SaUserInfoResponse?
                if (userInfo == null) {
                    PLog.e("com.sec.penup.ui.setup.SignInActivity", LogCategory.NETWORK, "response of /v2/profile/user/userinfo is null")
                } else {
                    AppPreferences.getInstance().putString("KEY_SAMSUNG_EMAIL", userInfo.getEmail())
                }
                // The stored email is read even when the response body was null, so a previously
                // saved email still lets sign-in continue. An empty email stops here.
                val email = AppPreferences.getInstance().getString("KEY_SAMSUNG_EMAIL")
                if (email.length != 0) {
                    SessionManager.getInstance(activity).account.email = email
                    // Falls back to the stored birthdate when the response gave none.
                    val birthdate = userInfo?.getBirthdate() ?: AppPreferences.getInstance().getString("KEY_BIRTHDATE")
                    if (SamsungAccountUtils.getAge(birthdate) >= activity.minAge) {
                        activity.proceedSignIn()
                    } else {
                        activity.showAgeRestriction()
                    }
                }
            }

            else -> {
                val future = target as CompletableFuture<Any?>
                // A non-2xx status completes the future exceptionally with an HttpException. A
                // successful call may still complete with a null body.
                if (response.isSuccessful) {
                    future.complete(response.body())
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }
        }
    }

    override fun onResult(result: Any?) {
        val consented = result as Boolean
        val holder = target as h_2
        val config = holder.c as AnalyticsConfig
        // Only granted consent flushes the buffer. If consent is declined, the queued logs are
        // left untouched.
        if (consented) {
            val context = holder.d as Context
            val manager = AnalyticsManager.getInstance(context, config)
            val sender = LogSender(context, 12)
            manager.enabled = true
            manager.sender = sender
            // Send the logs queued while consent was pending
            val queue = (manager.logBuffer as DataObserverAdapter).data as LinkedBlockingQueue<com.samsung.context.sdk.samsunganalytics.internal.sender.b_2>
            if (!queue.isEmpty()) {
                for (log in queue) {
                    (manager.sender as LogSender).send(log)
                }
                queue.clear()
            }
        }
    }

    override fun onSelected(position: Int) {
        val tagActivity = target as TagActivity
        // Position 0 reloads the tag details with the filter on, and positions 1 and 2 cancel. Any
        // other position is ignored.
        when (position) {
            0 -> {
                tagActivity.setFilterType(true)
                val controller = tagActivity.tagController
                controller?.startRequest(0, Url.withAppendedId(Tag.DETAIL_URL, controller.id))
            }

            1, 2 -> tagActivity.onRequestCancelled()
        }
    }

    override fun toString(): String {
        return when (type) {
            // substring(7) drops the first seven characters, so the output reads
            // "execution(<signature>)".
            18 -> StringBuffer().append("method-execution".substring(7)).append("(")
                .append((target as JoinPointSignature).toShortString()).append(")").toString()

            else -> super.toString()
        }
    }

    override fun onAction() {
        (target as ActionHandler).perform()
    }
}
