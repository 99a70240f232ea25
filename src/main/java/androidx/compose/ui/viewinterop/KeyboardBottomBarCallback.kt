package androidx.compose.ui.viewinterop

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.model.SearchToolbarHolder
import app.search.ui.LayoutUpdater
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.artwork.social.CommentViewDelegate

/**
 * Keeps a bottom bar on top of the keyboard while the keyboard animates; [kind] selects the bar:
 * 4 the comment container of a CommentViewDelegate, 5 the search screen's floating bottom bar
 * (target is its toolbar holder SearchToolbarHolder). The final position comes from each screen's own insets
 * listener; this only repeats that step for every frame of the animation.
 */
class KeyboardBottomBarCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        when (kind) {
            4 -> (target as CommentViewDelegate).applyWindowInsets(insets)
            else -> {
                val holder = target as SearchToolbarHolder
                val activity = holder.activity
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val safeInsets = UiUtils.getSafeInsets(activity, insets)
                // The same update the search screen's insets listener posts (DispatchingFunction
                // kind 17), run at once so the bar moves with the keyboard.
                LayoutUpdater(true, holder, safeInsets.first, safeInsets.second, insets, imeInsets, activity, systemBarInsets, 0).run()
            }
        }
        return insets
    }
}
