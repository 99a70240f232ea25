package androidx.compose.runtime

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

class b_2(@JvmField val b: Long, @JvmField val a: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (a) {
            0 -> {
                val awaiter = value as c_2
                val callback = awaiter.b
                // Nothing runs unless both the callback and the continuation are set.
                if (callback != null) {
                    val continuation = awaiter.a
                    if (continuation != null) {
                        // A throwable from the callback resumes the continuation as a failure
                        // instead of escaping invoke.
                        val result: Result<Any?> = try {
                            Result.success(callback.invoke(b))
                        } catch (e: Throwable) {
                            Result.failure(e)
                        }
                        continuation.resumeWith(result)
                    }
                }
                return Unit
            }
            // Both remaining values of a match a BrushItem whose id equals b.
            1 -> {
                val item = value as BrushItem
                return item.id == b
            }
            else -> {
                val item = value as BrushItem
                return item.id == b
            }
        }
    }
}
