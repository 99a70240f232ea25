/*
 * Builds a clickable button row for the layer action dialog from an inflated layout holding an
 * icon, a badge icon and a label. The constructor reads the optional icon and text attributes
 * first. It then inflates the layout and looks up the three child views into binding. Only after
 * that does it apply the attributes, since every setter goes through binding. Callers drive it
 * through setText, setIconImageResource, setButtonEnabled and setNewBadgeVisibility, and clicks
 * are taken by the inflated root rather than by this outer layout.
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
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.LayerActionDialogButtonLayoutBinding
import compat.ColorResolver
import viewlookup.ViewFinder

class LayerActionDialogButtonLayout(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {
    private lateinit var binding: LayerActionDialogButtonLayoutBinding

    /**
     * These hold the attribute values only until the end of init; both stay null when no attribute
     * set is given.
     */
    private var iconResourceId: Int? = null
    private var text: String? = null

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.LayerActionDialogButtonLayout
                )
            try {
                // Index 0 is the icon resource (-1 when unset) and index 1 is the label. The order
                // follows R.styleable.LayerActionDialogButtonLayout.
                iconResourceId = typedArray.getResourceId(0, -1)
                text = typedArray.getString(1)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                typedArray.recycle()
            }
        }

        // Inflated with attachToRoot false so it can be added explicitly below; any child lookup
        // that returns null aborts construction with a NullPointerException naming the missing
        // id's resource.
        val rootLayout =
            LayoutInflater.from(context)
                .inflate(R.layout.layer_action_dialog_button_layout, this, false) as LinearLayout
        val id = R.id.icon
        val firstIcon: ImageView =
            (ViewFinder.findViewByIdDeep(id, rootLayout) as ImageView?) ?: let {
                val missingId = rootLayout.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        val id2 = R.id.new_badge
        val secondIcon: ImageView =
            (ViewFinder.findViewByIdDeep(id2, rootLayout) as ImageView?) ?: let {
                val missingId = rootLayout.resources.getResourceName(id2)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        val id3 = R.id.text_view
        val labelText: TextView =
            (ViewFinder.findViewByIdDeep(id3, rootLayout) as TextView?) ?: let {
                val missingId = rootLayout.resources.getResourceName(id3)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        binding =
            LayerActionDialogButtonLayoutBinding(
                rootLayout,
                rootLayout,
                firstIcon,
                secondIcon,
                labelText,
            )

        addView(rootLayout)

        // This runs after binding is assigned, because calling the setter earlier would throw on
        // the uninitialized lateinit binding.
        iconResourceId?.let {
            if (it != -1) {
                setIconImageResource(it)
            }
        }

        text?.let {
            setText(it)
        }
    }

    fun setIconImageResource(resId: Int) {
        binding.firstIcon.setImageResource(resId)
    }

    /**
     * The listener is attached to the inner row view rather than to this wrapper, so it is that
     * view which must be enabled for taps to reach it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.rootLayout.setOnClickListener(l)
    }

    /**
     * The default accessibility delegate from AccessibilityUtils is reapplied to the label on
     * every call.
     */
    fun setText(text: String) {
        binding.labelText.text = text
        AccessibilityUtils.setDefaultAccessibilityDelegate(binding.labelText)
    }

    /**
     * The tint is applied in both states, with the dark color in night mode. Only the enabled
     * flags, the icon alpha and the label style differ, so a disabled button draws its icon at 40%
     * opacity. Disabling the inner root also stops its click listener from firing.
     */
    fun setButtonEnabled(isEnabled: Boolean) {
        binding.firstIcon.setColorFilter(
            ColorResolver.getColor(
                PenUpApp.getInstance().applicationContext,
                if (UiUtils.isNightMode()) R.color.layer_action_dialog_button_color_dark else R.color.layer_action_dialog_button_color,
            ),
            PorterDuff.Mode.SRC_IN,
        )
        if (isEnabled) {
            this.isEnabled = true
            binding.rootLayout.isEnabled = true
            binding.firstIcon.alpha = 1.0f
            binding.labelText.setTextAppearance(R.style.TextAppearance_LayerActionDialogBasicButtonName)
        } else {
            this.isEnabled = false
            binding.rootLayout.isEnabled = false
            binding.firstIcon.alpha = 0.4f
            binding.labelText.setTextAppearance(R.style.TextAppearance_LayerActionDialogBasicButtonNameDisabled)
        }
    }

    /**
     * GONE also removes the badge from layout, unlike INVISIBLE.
     */
    fun setNewBadgeVisibility(isVisible: Boolean) {
        binding.secondIcon.visibility = if (isVisible) VISIBLE else GONE
    }
}
