/*
 * Exposes the platform ad-services MeasurementManager as suspend functions. getStatus,
 * registerEventSource and registerTrigger each pass the manager a continuation wrapped by
 * asOutcomeReceiver. The coroutine resumes with the manager's result, or throws the error it
 * reports. Cancelling the caller ends the wait. getStatus yields the status integer, and the
 * register calls finish with no value.
 */
package app.executor

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import com.google.android.material.appbar.b_2
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementApi(context: Context) {
    /**
     * getSystemService returns null where the service is absent, and assigning that to this
     * non-null type throws during construction.
     */
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    suspend fun deleteRegistrations(request: DeletionRequest) {
        // The helper does not return normally
        suspendCancellableCoroutine<Any> {
            b_2.h()
        }
    }

    suspend fun getStatus() = suspendCancellableCoroutine<Int> { continuation ->
        manager.getMeasurementApiStatus(DirectOrBackgroundExecutor(0), continuation.asOutcomeReceiver())
    }

    suspend fun registerEventSource(attributionSource: Uri, inputEvent: InputEvent) {
        // The source URI and input event go to the manager unchanged; the result value is
        // discarded.
        suspendCancellableCoroutine<Any> { continuation ->
            manager.registerSource(
                attributionSource,
                inputEvent,
                DirectOrBackgroundExecutor(0),
                continuation.asOutcomeReceiver(),
            )
        }
    }

    suspend fun registerTrigger(triggerUri: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            manager.registerTrigger(triggerUri, DirectOrBackgroundExecutor(0), continuation.asOutcomeReceiver())
        }
    }

    suspend fun registerWebSource(request: WebSourceRequest) {
        // The helper does not return normally
        suspendCancellableCoroutine<Any> {
            b_2.s()
        }
    }

    suspend fun registerWebTrigger(request: WebTriggerRequest) {
        // The helper does not return normally
        suspendCancellableCoroutine<Any> {
            b_2.t()
        }
    }
}
