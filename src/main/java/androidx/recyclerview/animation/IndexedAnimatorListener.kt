package androidx.recyclerview.animation

import android.animation.Animator
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import com.samsung.android.sdk.pen.setting.SpenSettingEvlaTec
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface
import kotlinx.coroutines.CancellableContinuation
import drawing.brush.layout.AbstractPenSettingView

/**
 * Animator listener shared by several owners; [kind] selects the behaviour. Kinds 0 and 1 resume the
 * continuation of a [g_2] animation when it ends.
 */
@Suppress("UNCHECKED_CAST")
class IndexedAnimatorListener : Animator.AnimatorListener {

    @JvmField
    val kind: Int

    @JvmField
    val settingView: Any?

    @JvmField
    val layout: Any?

    constructor(kind: Int, settingView: Any?, layout: Any?) {
        this.kind = kind
        this.settingView = settingView
        this.layout = layout
    }

    // The swipe-refresh kind 2 (its ring and progress drawable, swiperefreshlayout.widget.e and
    // f_2) is dropped: those classes stand nowhere and no caller builds it.

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            // No cancel work for 0 and 1; their cancellation is handled through
            // invokeOnCancellation.
            0, 1, 2 -> {}
            3 -> {
                val layout: View = this.layout as SpenSettingEvlaTec
                // Restores full opacity so a layout canceled mid-fade is not left partly
                // transparent.
                layout.alpha = 1.0f
                layout.invalidate()
            }

            4 -> {
                val layout: View = this.layout as SpenColorLayout
                layout.alpha = 1.0f
                layout.invalidate()
            }

            else -> {
                // The nullable cast lets a null layout through; non-View layouts are skipped.
                val layout = this.layout as SpenBrushPenLayoutInterface?
                val view = layout as? View
                if (view != null) {
                    view.alpha = 1.0f
                    view.invalidate()
                }
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // Kinds 0 and 1 (resuming the coroutine of a g_2 animation) dropped: only g_2 selects them,
            // and nothing in the program builds g_2 (its animation spec b2_2 and callback g3_2 stand nowhere).
            else -> {}
        }
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0, 1, 2 -> {}
            // Nothing in this class clears these flags again.
            // The pen setting view's flags that keep each fade from starting twice in one stroke.
            3 -> (settingView as AbstractPenSettingView).isColorLayoutReady = true
            4 -> (settingView as AbstractPenSettingView).isSettingChanged = true
            else -> (settingView as AbstractPenSettingView).isVisibleToUser = true
        }
    }
}
