package com.google.android.material.oneui.responsivepane

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.oneui.responsivepane.helper.ResponsiveConfigBuilder
import com.google.android.material.oneui.responsivepane.model.PaneState
import java.util.EnumMap

/**
 * The main screen's pane layout: a ConstraintLayout whose pane (the drawer) is open or closed.
 * Each state has a configuration (setPaneConfig); the one of the current state gives the layout's
 * elevation. With outside touch enabled, a touch that no child takes closes an opened pane.
 */
class ResponsivePaneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    private val configs = EnumMap<PaneState, ResponsiveConfigBuilder.Config>(PaneState::class.java)
    private var outsideTouchEnabled = false

    var paneState: PaneState = PaneState.CLOSED
        private set

    val isOpened: Boolean
        get() = paneState == PaneState.OPENED

    fun setOutsideTouchEnabled(enabled: Boolean) {
        outsideTouchEnabled = enabled
    }

    fun setPaneConfig(state: PaneState, config: ResponsiveConfigBuilder.Config) {
        configs[state] = config
        if (state == paneState) {
            applyConfig()
        }
    }

    fun open(animate: Boolean) {
        setState(PaneState.OPENED, animate)
    }

    fun close(animate: Boolean) {
        setState(PaneState.CLOSED, animate)
    }

    private fun setState(state: PaneState, animate: Boolean) {
        if (paneState == state) return
        paneState = state
        val elevation = configs[state]?.elevation ?: 0f
        if (animate) {
            // The pane rises or sinks to the new state's elevation, which then stands as its own.
            animate().translationZ(elevation - this.elevation).withEndAction { applyConfig() }.start()
        } else {
            applyConfig()
        }
    }

    private fun applyConfig() {
        translationZ = 0f
        elevation = configs[paneState]?.elevation ?: 0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (outsideTouchEnabled && isOpened) {
            // The down is taken so that the up arrives here; the up closes the pane.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                close(true)
            }
            return true
        }
        return super.onTouchEvent(event)
    }
}
