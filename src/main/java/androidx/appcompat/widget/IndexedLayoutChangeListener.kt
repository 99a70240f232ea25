package androidx.appcompat.widget

import android.view.View
import android.view.ViewGroup
import app.artwork.ZoomPanController
import app.search.ui.SearchBarTransition
import com.google.android.material.tabs.TabLayout
import com.sec.penup.ui.artwork.social.CommentViewDelegate
import com.sec.penup.ui.main.HallOfFameTabs
import com.sec.penup.ui.post.AbstractPostFragment
import kotlin.math.abs

/**
 * Layout-change listener whose behavior is selected by [kind] and applied to [target].
 */
class IndexedLayoutChangeListener(
    val target: Any,
    val kind: Int,
) : View.OnLayoutChangeListener {

    // Listener that fits the given tabs to their width on every layout change.
    constructor(host: HallOfFameTabs, tabs: TabLayout) : this(tabs, 6)

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Kinds above 8 fall to the last branch and require a SearchBarTransition target.
        when (kind) {
            // Kind 0 (the popup host r2_2) and kind 8 (FloatingScrollableManager) dropped: those classes stand nowhere and no caller selects them.
            1 -> (target as ZoomPanController).applyBounds()
            // Kind 2 (the carousel layout manager's own size listener, private in the library) dropped: no caller selects it.
            3 -> com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout.c(
                target as com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout,
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom,
            )
            4 -> (target as com.samsung.android.sdk.pen.setting.eyedropper.SpenSettingEyedropperImpl).mLayoutChangeListener.onLayoutChange(
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom,
            )
            5 -> {
                val helper = target as CommentViewDelegate
                // abs gives the height regardless of argument order. For top 20 and bottom 320
                // this is 300.
                val height = abs(top - bottom)
                helper.savedHeight = height
                // The offset is truncated, so 300 - 40.7f gives padding 260. With no scroller the
                // height is still stored.
                helper.listScroller?.updateCommentPadding(height - helper.translationOffset.toInt())
            }
            6 -> HallOfFameTabs.fitTabsToWidth(target as TabLayout)
            7 -> {
                val fragment = target as AbstractPostFragment
                // Only a width change matters here. Height-only changes leave the fragment
                // untouched.
                if (right - left == oldRight - oldLeft) {
                    // Width unchanged: nothing to update.
                } else {
                    fragment.showTimelapseSettings = true
                    fragment.updateArtworksPadding()
                    fragment.artworksListView.visibility = View.VISIBLE
                }
            }
            else -> {
                val transition = target as SearchBarTransition
                // This is overwritten on every layout pass, so it holds the latest bounds rather
                // than the first.
                transition.initialBounds = android.graphics.Rect(left, top, right, bottom)
                transition.lastBounds?.let {
                    // The view must be a ViewGroup or the cast throws. Nothing is applied until
                    // lastBounds is set.
                    transition.applyBounds(view as ViewGroup, it)
                }
            }
        }
    }
}
