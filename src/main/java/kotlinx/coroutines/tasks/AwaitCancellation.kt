/*
 * It ignores the Throwable passed in and cancels the captured CancellationTokenSource on each
 * invocation.
 */
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.jvm.internal.Lambda

internal class `TasksKt$awaitImpl$2$2`(
    private val cancellationTokenSource: CancellationTokenSource
) : Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        cancellationTokenSource.cancel()
    }
}
