package app.callback

import android.app.Activity.RESULT_OK
import android.content.res.Resources
import android.provider.Settings
import android.view.View
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.b0_2
import androidx.compose.foundation.h0_2
import androidx.compose.runtime.g1_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.c0_2
import androidx.core.widget.f0_2
import androidx.media3.common.C
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.q0_2
import androidx.media3.effect.l2_2
import androidx.media3.effect.o2_2
import androidx.media3.effect.p1_2
import androidx.media3.effect.s0_2
import androidx.media3.effect.w0_2
import androidx.media3.effect.x0_2
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.y1
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.common.base.Preconditions
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.timelapse.CoroutineJobHolder
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.settings.MuseWebViewActivity
import io.reactivex.internal.operators.observable.j0_2
import java.util.concurrent.Callable
import v3.f_2
import v3.v_2

/**
 * Implements several single-method callback interfaces in one class; [kind] selects
 * which behaviour a shared method runs and [target] is the object it acts on.
 */
class CallbackDispatcher(val kind: Int, val target: Any?, extra: Any?)
    : f_2, ActivityResultCallback<Any?>, OnApplyWindowInsetsListener,
      c0_2, f0_2, o2_2, s0_2,
      i3.o_2, i3.g_2, hd.o_2, kd.g_2,
      LoginClient.OnCompletedListener {

    /**
     * Takes target first and kind second, and leaves extra null.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, null)

    override fun onActivityResult(p0: Any?) {
        val activity = target as MuseWebViewActivity
        val result = p0 as ActivityResult
        val LOG_TAG = MuseWebViewActivity.TAG
        if (result.resultCode == RESULT_OK) {
            PLog.i(LOG_TAG, PLog.LogCategory.COMMON, "Received file chooser result: OK")
            activity.filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        } else {
            PLog.i(LOG_TAG, PLog.LogCategory.COMMON, "Received file chooser result: Fail")
            // Null tells the WebView that no files were chosen, which still completes the pending
            // request.
            activity.filePathCallback?.onReceiveValue(null)
        }
        // Cleared on both paths, so each chooser request receives exactly one value.
        activity.filePathCallback = null
    }

    override fun c(): Boolean {
        return NestedScrollView.d(target as NestedScrollView)
    }

    override fun d(emitter: hd.n_2) {
        val signInManager = target as ba.c_2
        val signInObservable: hd.m_2
        // Without a signed-in account, the stored child-account flag is emitted and also copied
        // into accountCheckInProgress.
        if (!SamsungAccountUtils.isSignedIn()) {
            val thirdPartySaPreferences = PreferenceRegistry.thirdPartySaPreferences
            val isChildAccount = thirdPartySaPreferences.getBoolean("KEY_THIRD_PARTY_IS_CHILD_ACCOUNT", false)
            SamsungAccountUtils.accountCheckInProgress.set(isChildAccount)
            signInObservable = io.reactivex.internal.operators.observable.i_2(Callable { isChildAccount })
        } else {
            val signOut = io.reactivex.internal.operators.observable.i_2(l2_2(2))
            val signIn = io.reactivex.internal.operators.observable.i_2(l2_2(3))
            val chatClearPeriod = androidx.compose.foundation.lazy.d_2(3)
            val chatClearPeriodDispatcher = com.facebook.login.widget.a_2(chatClearPeriod, 18)
            val chatClearSubscriber = DelegateHolder(chatClearPeriodDispatcher, 10)
            val bufferSize = hd.e.a
            io.reactivex.internal.functions.c_2.c(bufferSize, "bufferSize")
            val signInSignOutResult = j0_2(arrayOf<hd.p_2>(signOut, signIn), chatClearSubscriber, bufferSize).f(od.f_2.b).b(id.b_2.a())
            val customer = g1_2(25)
            val dispatcher = com.facebook.login.widget.a_2(customer, 19)
            val nextPendingJob = io.reactivex.internal.operators.observable.g_2(signInSignOutResult, dispatcher, 1)
            val suppressNetwork = false
            val resumeProvider = b3.f_2(suppressNetwork, 1)
            signInObservable = io.reactivex.internal.operators.observable.g_2(nextPendingJob, resumeProvider, 3)
        }
        signInObservable.c(w0_2(6, signInManager, emitter))
    }

    /**
     * Kind 27 and every unlisted kind cast to cc.i_2. A target of another type throws
     * ClassCastException.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            14 -> (target as h0_2).d(p0 as ExportException)
            16 -> (target as cc.a_2).invoke(p0)
            17 -> (target as cc.a_2).invoke(p0)
            18 -> (target as cc.a_2).invoke(p0)
            19 -> (target as cc.b_2).invoke(p0)
            20 -> (target as cc.b_2).invoke(p0)
            21 -> (target as cc.b_2).invoke(p0)
            22 -> (target as cc.a_2).invoke(p0)
            23 -> (target as cc.a_2).invoke(p0)
            24 -> (target as aa.b_2).invoke(p0)
            25 -> (target as aa.b_2).invoke(p0)
            26 -> (target as aa.b_2).invoke(p0)
            27 -> (target as cc.i_2).invoke(p0)
            else -> (target as cc.i_2).invoke(p0)
        }
    }

    /**
     * Kind 6 expects a ga.n_2 target; any other kind expects x0_2.
     */
    override fun a(p0: VideoFrameProcessingException) {
        when (kind) {
            6 -> {
                val videoFrameProcessorHolder = target as ga.n_2
                val frameProcessor = videoFrameProcessorHolder.b as p1_2
                val videoFrameProcessingException = p0
                // Kind 6 passes the exception to the executor f of p1_2 instead of handling it on
                // the calling thread.
                frameProcessor.f.execute(b0_2(10, frameProcessor, videoFrameProcessingException))
            }
            else -> {
                val videoFrameProcessorHolder = target as x0_2
                val videoFrameProcessingException = p0
                // When g is null, the exception is dropped.
                videoFrameProcessorHolder.g?.j0(videoFrameProcessingException)
            }
        }
    }

    override fun invoke(p0: Any?) {
        when (kind) {
            8 -> {
                val mediaItem = target as androidx.media3.common.j0_2
                (p0 as q0_2).b(mediaItem)
            }
            11 -> {
                target as androidx.compose.runtime.internal.b_2
                p0 as CoroutineJobHolder
            }
            else -> {
                val request = target as ia.f_2
                val jobHolder = p0 as CoroutineJobHolder
                // Throws NullPointerException when s is null, so the coroutine is then never
                // resumed.
                val composition = Preconditions.checkNotNull((request.b as y1).s)
                val continuation = jobHolder.continuation
                // Resume the waiting coroutine only while it is still active.
                if (continuation.w()) {
                    continuation.resumeWith(Result.success(true))
                }
            }
        }
    }

    /**
     * Kind 2 expects a p_2 target and also records r and refreshes its layout state; other kinds
     * only set y on q_2.
     */
    override fun onApplyWindowInsets(p0: View, p1: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            2 -> {
                val sheetBehaviorHolder = target as androidx.core.util.p_2
                val root = p1.a
                val bottom1 = root.g(2).d
                // With a bottom inset and navigation_mode other than 2, q becomes screen height
                // minus the inset (2400 - 126 = 2274). Under mode 2, q keeps its previous value;
                // with no inset it becomes -1.
                if (bottom1 > 0) {
                    if (Settings.Secure.getInt(p0.context.contentResolver, "navigation_mode", 0) != 2) {
                        sheetBehaviorHolder.q = Resources.getSystem().displayMetrics.heightPixels - bottom1
                    }
                } else {
                    sheetBehaviorHolder.q = -1
                }
                sheetBehaviorHolder.r = root.g(1).b
                sheetBehaviorHolder.B()
                sheetBehaviorHolder.G(true)
                sheetBehaviorHolder.G = sheetBehaviorHolder.D()
                sheetBehaviorHolder.N.b = sheetBehaviorHolder.z()
                sheetBehaviorHolder.F(true)
                // The insets are returned unchanged rather than consumed.
                return p1
            }

            else -> {
                val sheetBehaviorHolder = target as androidx.core.util.q_2
                val bottom = p1.a.g(2).d
                // Unlike kind 2, navigation_mode 2 also resets y to -1 here.
                if (bottom > 0
                        && Settings.Secure.getInt(p0.context.contentResolver, "navigation_mode", 0) != 2) {
                    sheetBehaviorHolder.y = Resources.getSystem().displayMetrics.heightPixels - bottom
                } else {
                    sheetBehaviorHolder.y = -1
                }
                return p1
            }
        }
    }

    override fun onCompleted(p0: LoginClient.Result) {
        LoginFragment.u(target as LoginFragment, p0)
    }

    override fun timeUsToTargetTime(p0: Long): Long {
        val timeUs = p0
        with (target as v_2) {
                // Converts microseconds by e per second and clamps to 0..j-1; timeUs 1_500_000
                // with e 30 gives 45, and with j 40 it clamps to 39.
                return i3.m0_2.h(timeUs * e / C.MICROS_PER_SECOND, 0L, j - 1L)

        }
    }

}
