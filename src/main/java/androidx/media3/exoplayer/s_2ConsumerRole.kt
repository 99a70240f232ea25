package androidx.media3.exoplayer

import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingActivityDependencies
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterState
import com.sec.penup.ui.drawing.activity.pelsatia.common.SettingsSession
import com.sec.penup.ui.main.DataObserverAdapter

import brushes.BrushPathHelper
import actions.ArtworkActionCallback

/**
 * Another version's role of s_2 (ArtworkActionCallback, the rx Consumer of a Boolean result), kept apart: nothing builds s_2
 * as a Consumer, and the body names members that stand nowhere in this version.
 */
class s_2ConsumerRole(
    @JvmField val target: Any?,
    @JvmField val value: Int,
    @JvmField val payload: Any?,
) : ArtworkActionCallback {
    /**
     * The brush update runs only for true with non-null dependencies, but onResult always receives
     * the flag, false included.
     */
    override fun accept(o: Any?) {
        val presenter = target as PelsaTiaPresenterState
        val sessionState = payload as DataObserverAdapter
        val b = o as Boolean
        if (b) {
            val colorState: DrawingActivityDependencies? = presenter.host.dependencies
            if (colorState != null) {
                val sessions = SettingsSession.instances
                val penColor = colorState.penColor
                val w = BrushPathHelper.obtain(penColor, colorState.penType)
                val selectedTab = colorState.selectedTab
                w.value = selectedTab.value
                val a1 = selectedTab.enabled
                // Uses this callback's value together with the selected tab's enabled flag.
                w.apply(value, a1)
            }
        }
        sessionState.onResult(b)
    }
}
