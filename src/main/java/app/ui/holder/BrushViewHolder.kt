/*
 * Binds a brush list item: updateLayout sets the bottom bar's top margin by theme, loads the
 * category's color mask into the right icon and, for user-triggered changes, starts the icon
 * animation and animates the layout change, while applyColor tints that icon. updateLayout reads
 * the category and selected fields, so callers set them before calling it.
 */
package app.ui.holder

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilAnimation
import com.sec.penup.R
import com.sec.penup.common.Enums

import app.databinding.ImageItemBaseBinding

import java.lang.ref.WeakReference

class BrushViewHolder(context: Context, view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val binding: ImageItemBaseBinding? = DataBindingUtil.getBinding(view)

    /**
     * The reference is weak, so the holder does not keep the context alive; updateLayout takes its
     * own context argument.
     */
    @JvmField
    val contextRef: WeakReference<Context> = WeakReference<Context>(context)

    @JvmField
    var category: Enums.Category? = null

    @JvmField
    var selected = false

    fun updateLayout(context: Context, isDarkTheme: Boolean, isUserTriggered: Boolean) {
        // A view without a data binding has nothing to update.
        val binding = binding ?: return

        val containerLayout = binding.bottomBar
        val containerParam = containerLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The dark theme drops the top margin; otherwise the margin comes from a dimension
        // resource.
        containerParam.topMargin =
            if (isDarkTheme) 0 else context.resources.getDimensionPixelSize(R.dimen.brush_image_button_margin_top)
        containerLayout.layoutParams = containerParam

        // The margin is applied even when no category is set; only the icon step needs one.
        val targetCategory = category ?: return
        val imageView = binding.rightIcon
        // For a selected item changed by the user, the mask for the opposite theme flag is loaded
        // and its animation started; the cast fails if that drawable is not an
        // AnimatedVectorDrawable.
        if (isUserTriggered && selected) {
            imageView.setImageResource(targetCategory.getColorMaskId(!isDarkTheme))
            val vec = imageView.drawable as AnimatedVectorDrawable
            vec.start()
        } else {
            imageView.setImageResource(targetCategory.getColorMaskId(isDarkTheme))
        }

        if (isUserTriggered) {
            val transition: TransitionSet = AutoTransition().apply {
                setInterpolator(SpenSettingUtilAnimation.getInterpolator(11))
                setDuration(400L)
            }

            val container = binding.root as ViewGroup
            // Running transitions are ended first so that a new one does not start in the middle
            // of an animation; the margin change above is then animated over 400 ms.
            TransitionManager.endTransitions(container)
            TransitionManager.beginDelayedTransition(container, transition)
        }
    }

    fun applyColor(color: Int?) {
        // A null color leaves the current filter unchanged.
        if (color != null) {
            binding?.rightIcon?.setColorFilter(color)
        }
    }
}
