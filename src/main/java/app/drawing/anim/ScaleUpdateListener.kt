/*
 * Applies one animated float as a uniform X and Y scale to a group of sub menu views, and mode
 * chooses the group. Mode 0 scales the indicator and mode 1 scales the collapsed menu and its
 * background. Any other mode scales the expanded menu background, its content and the top, bottom,
 * left and right buttons.
 */
package app.drawing.anim

import android.animation.ValueAnimator
import androidx.media3.transformer.LiveDrawingAnimator
import com.sec.penup.databinding.ActivityBelteVanBinding

class ScaleUpdateListener(val owner: LiveDrawingAnimator, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // animatedValue is cast to Float, so the animator must be built with ofFloat. Each
                // access to the binding is cast to ActivityBelteVanBinding and throws
                // ClassCastException if owner holds a different binding.
                val floatValue = animation.animatedValue as Float
                (owner.binding as ActivityBelteVanBinding).subMenu.indicatorView.scaleX = floatValue
                (owner.binding as ActivityBelteVanBinding).subMenu.indicatorView.scaleY = floatValue
            }

            1 -> {
                // The collapsed menu and its background get the same value, so they grow and
                // shrink together. For example, 0.5 halves both in width and height.
                val f2 = animation.animatedValue as Float
                (owner.binding as ActivityBelteVanBinding).subMenu.collapsedMenu.scaleX = f2
                (owner.binding as ActivityBelteVanBinding).subMenu.collapsedMenu.scaleY = f2
                (owner.binding as ActivityBelteVanBinding).subMenu.collapsedMenuBackground.scaleX = f2
                (owner.binding as ActivityBelteVanBinding).subMenu.collapsedMenuBackground.scaleY = f2
            }

            else -> {
                // Every mode other than 0 and 1 ends up here, including negative values. All six
                // views share one value, so the expanded menu scales as a single unit.
                val f3 = animation.animatedValue as Float
                (owner.binding as ActivityBelteVanBinding).subMenu.expandedMenuBackground.scaleX =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.expandedMenuBackground.scaleY =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.expandedMenuContent.scaleX =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.expandedMenuContent.scaleY =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.topButton.scaleX =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.topButton.scaleY =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.bottomButton.scaleX =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.bottomButton.scaleY =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.leftButton.scaleX =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.leftButton.scaleY =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.rightButton.scaleX =
                    f3
                (owner.binding as ActivityBelteVanBinding).subMenu.rightButton.scaleY =
                    f3
            }
        }
    }
}
