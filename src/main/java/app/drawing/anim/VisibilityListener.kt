/*
 * Shows part of the sub menu when an animation starts and hides it when the animation ends, with
 * reverse telling which direction the animation plays. Mode 0 acts on the controller through
 * LiveDrawingAnimator, mode 1 on the collapsed menu, and any other mode on the expanded menu.
 */
package app.drawing.anim

import android.animation.Animator
import android.view.View
import androidx.media3.transformer.LiveDrawingAnimator
import com.sec.penup.databinding.ActivityBelteVanBinding

class VisibilityListener(val reverse: Boolean, val owner: LiveDrawingAnimator, val mode: Int) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            // In modes 0 and 1, a forward run shows the view at the start. In other modes a
            // reverse run shows it instead, so the expanded and collapsed menus have opposite
            // roles.
            0 -> if (!reverse) {
                LiveDrawingAnimator.setControllerVisibility(owner, 0)
            }

            1 -> if (!reverse) {
                (owner.binding as ActivityBelteVanBinding).subMenu.collapsedMenu.visibility = View.VISIBLE
            }

            else -> if (reverse) {
                (owner.binding as ActivityBelteVanBinding).subMenu.expandedMenu.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hiding is the reverse of showing; View.INVISIBLE, so the layout space stays.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Hiding waits for the end so the view stays visible while it animates out.
        // Animator.cancel also calls onAnimationEnd, so a cancelled run still hides the view.
        when (mode) {
            0 -> if (reverse) {
                LiveDrawingAnimator.setControllerVisibility(owner, 4)
            }

            1 -> if (reverse) {
                (owner.binding as ActivityBelteVanBinding).subMenu.collapsedMenu.visibility = View.INVISIBLE
            }

            else -> if (!reverse) {
                (owner.binding as ActivityBelteVanBinding).subMenu.expandedMenu.visibility = View.INVISIBLE
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
