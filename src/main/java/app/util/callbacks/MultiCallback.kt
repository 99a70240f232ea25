package app.util.callbacks

import account2.SsoAccountManager
import android.content.Context
import app.backup.CommonUtils
import app.util3.PLogger
import belvevel.DrabeNiaState
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.samsung.android.sdk.pen.setting.common.SpenSlider
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.internal.sns.SnsController
import com.sec.penup.internal.sns.SnsInfoManager
import io.reactivex.internal.functions.Functions
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.setup.AgreementCallback
import java.util.Optional
import io.reactivex.android.schedulers.AndroidSchedulers
import app.navigation.NotificationHelper as PenupNotifier
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.handler.FacebookSignIn
import app.handler.SnsInfoStore
import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo

// kind selects which of the callback roles this instance serves in accept().
class MultiCallback(
        val target: Any, val kind: Int) : Consumer<Any?>, OnCompleteListener<String>, GraphRequest.GraphJSONObjectCallback {

    // The account manager's zipped ObservableOnSubscribe role (IndexedFunction/IndexedAction and the short-named Rx
    // operators stand nowhere), the EventConsumer/ResultHandler roles and the SliderState slider role
    // (SpenSlider.OnChangedListener) dropped: no caller builds a MultiCallback for them.

    override fun accept(t: Any?) {
        val dialogFragment: Any = target
        // With kind 0 the value goes to the brush panel state (the preview listener's notifier holds it
        // in its second slot, as BrushDataHandler reads the screen from its first), and kind 1 (the brush library's back
        // press once the settings are applied) closes the settings fragment. Any other kind runs the
        // tips activity task.
        when (kind) {
            0 -> {
                val integer = t as Int
                Optional.of((((dialogFragment as AgreementCallback).target as PenupNotifier).second as DrabeNiaState))
                        .ifPresent(com.samsung.android.sdk.scs.ai.asr.tasks.TaskConsumer(integer, 10))
            }
            1 -> {
                val activity = dialogFragment as BelveVelActivity
                BelveVelActivity.closeSettingsFragment(activity)
            }
            else -> {
                val activity = dialogFragment as DrawingTipsActivity
                // (The task it ran on the tips screen, ActivityTask(activity), stands nowhere: the kept
                // DrawingTipsActivity.kt runs nothing when that timer fires, so neither does this.)
                Completable.fromAction(Functions.EMPTY_ACTION)
                        // (Its completion, IndexedFunction(14) under a short name, is Rx's empty action.)
                        .subscribe(Functions.EMPTY_ACTION)
            }
        }
    }

    override fun onComplete(task: Task<String>) {
        val dialogFragment = target as Context
        // A failed token task is dropped without any report.
        if (task.isSuccessful) {
            val token = task.result as String
            CommonUtils.registerToken(dialogFragment, token)
        }

    }

    override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
        val dialogFragment: FacebookSignIn = target as FacebookSignIn
        var failure: Exception? = null
        try {
            val error = response?.error
            if (error != null) {
                // Checked in order (email, password, expired) and the first match wins, so
                // "expired password" maps to the password error. Because '.' skips line breaks, a
                // multi-line message falls through to unknown.
                val errorType: SnsController.SnsError = if (error.errorMessage!!
                                .matches(".*email.*".toRegex()))
                    SnsController.SnsError.SNS_ERROR_INVALID_EMAIL
                else if (error.errorMessage!!
                                .matches(".*password.*".toRegex()))
                    SnsController.SnsError.SNS_ERROR_CHANGE_PASSWD
                else if (error.errorMessage!!
                                .matches(".*expired.*".toRegex()))
                    SnsController.SnsError.SNS_ERROR_TOKEN_EXPIRED
                else
                    SnsController.SnsError.SNS_ERROR_UNKNOWN
                dialogFragment.stateListener?.onError(errorType, error.errorMessage)
                PLogger.logError("y1.a", LogCategory.SNS_AUTH, error.errorMessage)
                // Returns early, so onStateChanged is not reported after a Graph error.
                return
            } else {
                val store = SnsInfoStore.INSTANCE
                val snsType: SnsInfoManager.SnsType = SnsInfoManager.SnsType.FACEBOOK
                val info: SnsInfo = store.getInfo(snsType)
                val infos: Array<SnsInfo> = store.infos
                try {
                    // JSONObject.get throws when a key is absent, so a missing email skips saveAll
                    // and the listener.
                    info.userId = obj!!["id"].toString()
                    infos[snsType.ordinal].userName = obj["name"].toString()
                    infos[snsType.ordinal].email = obj["email"].toString()
                    store.saveAll()
                    PLogger.logDebug("y1.a", LogCategory.SNS_AUTH, "facebook connected")
                    val infoListener = dialogFragment.infoListener
                    if (infoListener != null) {
                        infoListener.onInfoChanged(infos[snsType.ordinal])
                    }
                } catch (e: Exception) {
                    failure = e
                }
            }
        } catch (e: Exception) {
            failure = e
        }
        // Failures are only logged. The state change below is still reported.
        if (failure != null) {
            PLogger.logError("y1.a", LogCategory.SNS_AUTH, failure.message)
            if (dialogFragment.infoListener != null) {
                failure.message
            }
        }
        // Reached on success and after a caught failure.
        dialogFragment.stateListener?.onStateChanged(dialogFragment.state)
    }

}
