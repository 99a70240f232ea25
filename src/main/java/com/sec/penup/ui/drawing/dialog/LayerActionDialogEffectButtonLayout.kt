/*
 * Builds a smaller icon-and-label button for layer effects in the layer action dialog, inflating
 * its layout into a public binding. When attributes are given, inflation runs inside the
 * attribute-reading block before the icon and text are applied; otherwise only the layout is
 * inflated. Night mode is checked each time setIcon runs, so the icon tint reflects the mode at
 * that call and does not follow later mode changes.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.LayerActionDialogEffectButtonLayoutBinding
import compat.ColorResolver
import viewlookup.ViewFinder

class LayerActionDialogEffectButtonLayout(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {
    /**
     * This is public so callers can reach the icon and label views directly, and it is assigned
     * only by inflateLayout.
     */
    lateinit var binding: LayerActionDialogEffectButtonLayoutBinding

    init {
        // The let block's value is Unit, never null, so the elvis branch runs only when attrs is
        // null and the layout is inflated exactly once either way.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.LayerActionDialogEffectButtonLayout)
            try {
                val icon =
                    typedArray.getResourceId(0, -1)
                val text = typedArray.getString(1)
                inflateLayout(context)
                // -1 is the default when no icon attribute is set, so in that case no image is
                // applied and the layout's own icon stays.
                if (icon != -1) {
                    setIcon(icon)
                }
                if (text != null) {
                    setText(text)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                typedArray.recycle()
            }
        } ?: inflateLayout(context)
    }

    /**
     * Throws NullPointerException naming the resource if either child lookup returns null, and the
     * binding is assigned before the root is added to this layout.
     */
    private fun inflateLayout(context: Context) {
        val rootLayout =
            LayoutInflater.from(context)
                .inflate(R.layout.layer_action_dialog_effect_button_layout, this, false) as LinearLayout
        val id = R.id.icon
        val iconImage: ImageView =
            (ViewFinder.findViewByIdDeep(id, rootLayout) as ImageView?) ?: let {
                val missingId = rootLayout.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        val id2 = R.id.text_view
        val labelText: TextView =
            (ViewFinder.findViewByIdDeep(id2, rootLayout) as TextView?) ?: let {
                val missingId = rootLayout.resources.getResourceName(id2)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        binding =
            LayerActionDialogEffectButtonLayoutBinding(
                rootLayout,
                rootLayout,
                iconImage,
                labelText,
            )
        addView(rootLayout)
    }

    fun setIcon(resId: Int) {
        binding.iconImage.setImageResource(resId)

        // In day mode the filter is cleared so that a tint left by an earlier night-mode call does
        // not stick.
        if (UiUtils.isNightMode()) {
            binding.iconImage.setColorFilter(
                ColorResolver.getColor(
                    PenUpApp.getInstance().applicationContext,
                    R.color.layer_action_dialog_button_color_dark,
                ),
                PorterDuff.Mode.SRC_IN,
            )
        } else {
            binding.iconImage.clearColorFilter()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.rootLayout.setOnClickListener(l)
    }

    fun setText(text: String) {
        binding.labelText.text = text
    }
}
