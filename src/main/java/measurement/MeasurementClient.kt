package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * An utility class that provides suspending functions, wrapping around
 * the [MeasurementManager] APIs.
 */
class MeasurementClient(context: Context) {

    /**
     * The [MeasurementManager] instance for interacting with measurement SDK.
     */
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * Suspending function to get the measurement API status
     */
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        manager.getMeasurementApiStatus(Runnable::run, continuation.asOutcomeReceiver())
    }

    suspend fun getTopics(topicsGetRequest: BrushSettingsBaseFragment) {
        suspendCancellableCoroutine<Unit> {
            androidx.privacysandbox.ads.adservices.topics.b_2.c()
            throw NullPointerException()
        }
    }

    /**
     * Suspending function to register a source.
     */
    suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        // Runnable::run executes the result callback directly on whichever thread the manager
        // calls it from, with no thread hop. The outcome receiver resumes this coroutine on
        // success and rethrows the manager's error here on failure; the success value is
        // discarded.
        suspendCancellableCoroutine<Any> { continuation ->
            manager.registerSource(
                attributionSource,
                inputEvent, Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    /**
     * Suspending function to register a trigger.
     */
    suspend fun registerTrigger(trigger: Uri) {
        // Same pattern as registerSource: suspends until the manager reports back, then returns
        // Unit or throws its error.
        suspendCancellableCoroutine<Any> { continuation ->
            manager.registerTrigger(trigger, Runnable::run, continuation.asOutcomeReceiver())
        }
    }

    /**
     * Suspending function to register a web source.
     */
    suspend fun registerWebSource(webSourceRegistrationRequest: BrushAttributeListener) {
        suspendCancellableCoroutine<Unit> {
            androidx.privacysandbox.ads.adservices.topics.b_2.h()
            throw NullPointerException()
        }
    }

    /**
     * Suspending function to register a web trigger.
     */
    suspend fun registerWebTrigger(webTriggerRegistrationRequest: DraftFolderInputDialog) {
        suspendCancellableCoroutine<Unit> {
            androidx.privacysandbox.ads.adservices.topics.b_2.i()
            throw NullPointerException()
        }
    }
}
