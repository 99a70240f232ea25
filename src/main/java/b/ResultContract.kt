package b

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * Creates the intent to launch for an input and turns the launched activity's result into an output.
 */
abstract class ResultContract<I, O> {

    /**
     * Creates the intent that launches the activity for [input].
     *
     * @param context [Context] used to build the intent.
     * @param input parameters necessary to construct the intent
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the result code and the returned intent into the output.
     *
     * @param resultCode integer result code returned by the child activity.
     * @param intent    an intent, which can return result data to the caller.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result to use instead of launching the activity, or null to launch it.
     * Returns null unless overridden.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // Null tells the caller to launch createIntent's intent and read the outcome through
        // parseResult; override only when the output is known without launching.
        return null
    }
}
