package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * Contract for creating the [Intent] that starts an activity and for parsing its result.
 */
abstract class ActivityContract {
    /**
     * Create the [Intent] that starts an activity for the given input.
     */
    abstract fun createIntent(
        context: Context,
        activityName: Any?,
    ): Intent

    /**
     * Parse the activity result code and data into an output.
     */
    abstract fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Any?

    open fun getSynchronousResult(
        context: Context,
        input: Any?,
    ): SynchronousResult<Any?>? = null
}
