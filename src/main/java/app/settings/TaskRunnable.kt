/*
 * Runs one deferred UI action chosen by kind against target, which each branch casts to the type
 * it expects. The branches relink and recolor the settings list's fading edge, recolor list rows,
 * cancel a dialog, invalidate scroll views, quit a handler thread or start a pager auto-scroll.
 * The default branch applies a fading edge to an empty nested scroll view. A kind paired with a
 * target of another type fails at the cast with ClassCastException.
 */
package app.settings

import android.os.HandlerThread
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.settings.SettingsActivity
import com.sec.penup.ui.widget.AutoScrollViewPager
import com.sec.penup.ui.widget.FadingEdgeEmptyNestedScrollView
import compat.ColorResolver
import com.sec.penup.ui.widget.seslSetFadingEdgeColor
import com.sec.penup.ui.widget.seslSetFadingEdgeEnabled

// The middle argument of the primary constructor is accepted but not kept.
class TaskRunnable(
    val kind: Int,
    owner: Any?,
    val target: Any?
) : Runnable {

    /**
     * Takes target first and always passes null for the unkept middle argument.
     */
    constructor(target: Any?, kind: Int) : this(kind, null, target)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as SettingsActivity
                // Without a settings fragment or its list view, the branch does nothing.
                val list = activity.settingsFragment?.listView ?: return
                list.seslSetFadingEdgeEnabled(true)
                activity.mBinding.floatingToolbarLayout.setRecyclerView(list)
                activity.mBinding.floatingToolbarLayout.invalidate()
                // The fading edge color follows night mode, choosing the dark or the light round
                // background color.
                list.seslSetFadingEdgeColor(
                    activity.resources.getColor(
                        if (UiUtils.isNightMode()) R.color.sesl_round_and_bgcolor_dark
                        else R.color.sesl_round_and_bgcolor_light
                    )
                )
            }

            1 -> {
                val fragment = target as SettingsFragment
                val recyclerView = fragment.listView ?: return
                val app = PenUpApp.instance
                val appContext = CommonUtils.getInstance().applicationContext
                val color = ColorResolver.getColor(appContext, R.color.list_contents_color)
                // Only direct LinearLayout children are recolored, then the list itself; children
                // of other types keep their background.
                for (index in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(index)
                    if (child is LinearLayout) {
                        child.setBackgroundColor(color)
                    }
                }
                recyclerView.setBackgroundColor(color)
            }

            2 -> {
                (target as AlertDialog).cancel()
            }

            4 -> {
                (target as NestedScrollView).invalidate()
            }

            17 -> {
                (target as HandlerThread).quitSafely()
            }

            20 -> {
                (target as RecyclerView).invalidate()
            }

            28 -> {
                val viewPager = target as AutoScrollViewPager
                // Auto-scroll starts only when scrollState is idle; any other state leaves the pager
                // untouched.
                if (viewPager.scrollState != ViewPager.SCROLL_STATE_IDLE) {
                    return
                }
                viewPager.prepareAutoScroll()
                // The scroll distance is 90% of the first child's width, so a 1000 px page gives
                // 900; with no children, the pager's full width is used.
                val width = if (viewPager.childCount > 0) {
                    (viewPager.getChildAt(0).width * 0.9).toInt()
                } else {
                    viewPager.width
                }
                val mAnimator = viewPager.scrollAnimator
                // When there is no scrollAnimator, the pager is still prepared but nothing
                // animates.
                if (mAnimator != null) {
                    mAnimator.setIntValues(0, width)
                    mAnimator.start()
                }
            }

            else -> {
                // Every kind not matched above, such as 3 or 5, is handled here.
                FadingEdgeEmptyNestedScrollView.applyFadingEdge(target as FadingEdgeEmptyNestedScrollView)
            }
        }
    }
}
