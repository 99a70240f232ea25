/*
 * Writes each frame of a ValueAnimator onto a floating popup menu, so the menu's shape follows the
 * animation. The animated value is applied directly. A frame is skipped when its value has the
 * wrong type (Float for the corner, Int for the sizes) or when the menu has no layout params.
 */
package app.popupmenu

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import com.sec.penup.R
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu

// type 0 animates the corner radius, type 1 the width, any other value the height of the menu
class PopupMenuAnimationListener(val menu: WinsetFloatingPopupMenu, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                (animation.animatedValue as? Float)?.let { cornerRadius ->
                    menu.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        this.cornerRadius = cornerRadius
                        setColor(menu.context.getColor(R.color.floating_popup_bg_color))
                    }
                    menu.applyBlur(menu)
                }
            }
            1 -> {
                (animation.animatedValue as? Int)?.let { newWidth ->
                    menu.layoutParams?.let { layoutParams: ViewGroup.LayoutParams ->
                        layoutParams.width = newWidth
                        // Assigning layoutParams back, not just changing the width field, is what
                        // makes the view request a new layout pass.
                        menu.layoutParams = layoutParams
                    }
                }
            }
            else -> {
                (animation.animatedValue as? Int)?.let { newHeight ->
                    menu.layoutParams?.let { layoutParams: ViewGroup.LayoutParams ->
                        layoutParams.height = newHeight
                        menu.layoutParams = layoutParams
                    }
                }
            }
        }
    }
}
