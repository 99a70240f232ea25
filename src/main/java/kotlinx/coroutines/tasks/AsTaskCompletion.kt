/*
 * Copies a finished job into a TaskCompletionSource. A CancellationException instead cancels the
 * token source, and otherwise the job's state decides between setting an exception and setting the
 * result from b().
 */
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.D_2
import kotlinx.coroutines.W_2
import kotlinx.coroutines.j0
import kotlinx.coroutines.r_2

internal class `TasksKt$asTask$1`(
    private val cancellation: CancellationTokenSource,
    private val thisAsTask: D_2<Any?>,
    private val source: TaskCompletionSource<Any?>
) : Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e is CancellationException) {
            cancellation.cancel()
        } else {
            val state = (thisAsTask as j0).M()
            // Invoking this while the state is still a W_2 throws IllegalStateException instead of
            // completing the source.
            check(state !is W_2) { "This job has not completed yet" }
            // A failed job carries its cause; anything else completed normally.
            (state as? r_2)?.a?.let { cause ->
                val t = (cause as? Exception) ?: RuntimeExecutionException(cause)
                // A cause that is not an Exception is wrapped first, because setException accepts
                // only Exception.
                source.setException(t)
            } ?: run {
                source.setResult(thisAsTask.b())
            }
        }
    }
}
