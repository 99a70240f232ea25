package factories

import android.app.Activity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.common.CanvasHandler
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostHandler
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

/**
 * The drawing screen's per-activity helpers, kept in their caches and created on first use.
 */
object DrawingHelpers {
    /**
     * The post manager kept for this activity in PostHandler.instanceCache; later calls return the
     * same one and ignore their presenter. The drawing screen drops it when it finishes.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getPostManager(activity: BaseActivity, presenter: DrawingPresenter?): PostHandler {
        val cache = PostHandler.instanceCache as MutableMap<Any?, Any?>
        return synchronized(cache) {
            cache.getOrPut(activity) { PostHandler(activity, presenter) } as PostHandler
        }
    }

    /**
     * The canvas handler kept for this activity in CanvasHandler.instanceCache, created on first use
     * (the post screen opens the canvas select dialog through it).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getCanvasHandler(activity: Activity, presenter: DrawingPresenter?): CanvasHandler {
        val cache = CanvasHandler.instanceCache as MutableMap<Any?, Any?>
        return synchronized(cache) {
            cache.getOrPut(activity) { CanvasHandler(activity, presenter) } as CanvasHandler
        }
    }
}
