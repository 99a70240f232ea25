/*
 * A Runnable that works out how far the search layout must be lifted and passes that amount, plus
 * baseOffset, to the host's delegate as insets. With no bottom inset, it uses topInset only when
 * the window does not start at the screen top. Otherwise it measures how much of the host's root
 * view lies below the visible window bottom.
 */
package app.search.ui

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.WindowManager

import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.halloffame.DelegateHolder

import androidx.work.impl.model.SearchToolbarHolder

import insets.ViewInsets

import java.lang.ref.WeakReference

class SearchPopupOffsetTask(
    val activity: Activity,
    val bottomInset: Int,
    val topInset: Int,
    val host: SearchToolbarHolder,
    val baseOffset: Int,
) : Runnable {
    override fun run() {
        val bounds: Rect = activity.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds
        val viewInset: Int =
            if (bottomInset == 0) {
                if (bounds.top > 0) topInset else 0
            } else {
                ((host.activityRef as WeakReference<*>).get() as Activity?)
                    ?.let { context ->
                        val view: View = (host.binding as ActivitySearchBinding).rootView
                        val windowBounds: Rect =
                            context.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds

                        // Part of the view hidden below the visible window bottom
                        val visibleBottom = windowBounds.bottom - bottomInset
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)
                        // For example, a window bottom of 2000 and an inset of 300 give 1700. A
                        // view starting at y 200 with height 1600 ends at 1800, so the overlap is
                        // 100, less any screen height below the window.
                        val overlap = (view.height + location[1] - visibleBottom).coerceAtLeast(0)

                        val belowWindow =
                            (context.resources.displayMetrics.heightPixels - windowBounds.bottom).coerceAtLeast(0)

                        (overlap - belowWindow).coerceAtLeast(0)
                    } ?: 0
            }

        (host.delegate as DelegateHolder?)?.applyInsets(ViewInsets(Rect(0, 0, 0, 0), viewInset, 0.0f, baseOffset + viewInset))
    }
}
