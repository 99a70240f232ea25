/*
 * A button built from an inflated layout holding an inner container, a text view and left and
 * right image views. The overrides of setBackground, setGravity, setPadding and setEnabled forward
 * to these inner views, so the styling the constructor reads from attributes lands on the inner
 * container rather than on this view. The constructor copies every attribute value out, recycles
 * the array, then applies them. If an icon is given, it goes in the left or right image view with
 * a margin. Without an icon, the text gets symmetric start and end padding.
 */
package com.sec.penup.winset

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sec.penup.R
import app.util.ButtonAccessibilityDelegate
import app.view.ViewUtils
import com.sec.penup.winset.tools.WinsetTextUtils

class WinsetIconTextButton : LinearLayout {

    /**
     * container is null until it is assigned in the constructor, so the forwarding overrides below
     * do nothing before that point.
     */
    private val container: LinearLayout?
    private var textView: TextView? = null
    private var leftImageView: ImageView? = null
    private var rightImageView: ImageView? = null
    /**
     * Set once from attributes. It decides which image view receives the icon, its margin and the
     * tint from setImageColor.
     */
    private var iconPosition = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.winset_icon_text_button,
            this
        )

        container = findViewById(R.id.winset_raised_button)
        textView = findViewById(R.id.text_view)
        textView?.accessibilityDelegate = ButtonAccessibilityDelegate(0)
        leftImageView = findViewById(R.id.left_image_view)
        rightImageView = findViewById(R.id.right_image_view)

        // When an attribute is absent, the defaults apply: centred gravity, zero padding, enabled,
        // no text, weight 0, no all-caps, icon position 0 and no margin.
        context.obtainStyledAttributes(attrs, WinsetStyleables.ATTRS_TEXT_VIEW).apply {
            val background = getDrawable(2)
            val gravity = getInt(1, Gravity.CENTER)
            val leftPadding = getDimensionPixelOffset(10, 0)
            val topPadding = getDimensionPixelOffset(13, 0)
            val rightPadding = getDimensionPixelOffset(11, 0)
            val bottomPadding = getDimensionPixelOffset(5, 0)
            val isEnabled = getBoolean(6, true)
            val text = getString(3)
            val textLayoutWeight = getFloat(12, 0f)
            val textAllCaps = getBoolean(4, false)
            val iconDrawable = getDrawable(8)
            val iconView = leftImageView
            iconPosition = getInt(9, 0)
            val iconMargin = getDimensionPixelSize(7, 0)
            val textAppearance =
                getResourceId(0, R.style.TextAppearance_RaisedButton)
            // Every value has already been read into a local, because the TypedArray must not be
            // read after recycle.
            recycle()

            background?.let {
                this@WinsetIconTextButton.background = it
            }
            this@WinsetIconTextButton.gravity = gravity
            // This call resolves to this view's override and reaches container.setPadding, which
            // takes its arguments as left, top, right and bottom.
            setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
            this@WinsetIconTextButton.isEnabled = isEnabled
            text?.let {
                setText(it)
            }
            // Weight 0 is applied even when no attribute is set, replacing any weight the inflated
            // layout gave the text view.
            setTextLayoutWeight(textLayoutWeight)
            setAllCaps(textAllCaps)
            setTextAppearance(textAppearance)

            if (iconDrawable != null) {
                // Position 1 selects rightImageView. Position 0 or any other value selects the
                // left view. For example, position 2 puts the icon on the left.
                val imageView = if (iconPosition != IconPositionStart) {
                    if (iconPosition == IconPositionEnd) {
                        rightImageView
                    } else {
                        iconView
                    }
                } else {
                    iconView
                }

                imageView?.apply {
                    setImageDrawable(iconDrawable)

                    // The margin goes on a different side depending on locale direction and
                    // position. In an LTR locale, with position 1 and margin 8, rightImageView
                    // gets leftMargin 8; with position 0, leftImageView gets rightMargin 8. An RTL
                    // locale swaps the sides.
                    if (iconMargin != 0) {
                        (layoutParams as? LinearLayout.LayoutParams)?.apply {
                            if (ViewUtils.isRtlLocale()) {
                                if (iconPosition == IconPositionEnd) {
                                    rightMargin = iconMargin
                                } else {
                                    leftMargin = iconMargin
                                }
                            } else {
                                if (iconPosition == IconPositionEnd) {
                                    leftMargin = iconMargin
                                } else {
                                    rightMargin = iconMargin
                                }
                            }
                        }?.let { layoutParams = it }
                    }
                    // The chosen image view is made visible only when an icon drawable exists. The
                    // other image view keeps the visibility set in the inflated layout.
                    visibility = VISIBLE
                }

            } else {
                val margin =
                    context.resources.getDimension(R.dimen.winset_raised_button_text_padding_start_end)
                        .toInt()
                // This padding is used only when there is no icon, so the text keeps space on both
                // sides.
                textView?.setPaddingRelative(margin, 0, margin, 0)
            }

            textView?.let { WinsetTextUtils.setFontScaleLarge(context, it) }
        }
    }

    private fun setAllCaps(allCaps: Boolean) {
        textView?.setAllCaps(allCaps)
    }

    private fun setTextLayoutWeight(weight: Float) {
        textView?.apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = weight
                layoutParams = this
            }
        }
    }

    override fun setBackground(background: Drawable?) {
        container?.background = background
    }

    override fun setGravity(gravity: Int) {
        container?.gravity = gravity
    }

    override fun setPadding(start: Int, top: Int, end: Int, bottom: Int) {
        container?.setPadding(start, top, end, bottom)
    }

    /**
     * All four inner views get the same enabled state, so each one's state-based drawables and
     * colours update together.
     */
    override fun setEnabled(enabled: Boolean) {
        container?.isEnabled = enabled
        textView?.isEnabled = enabled
        leftImageView?.isEnabled = enabled
        rightImageView?.isEnabled = enabled
    }

    fun setText(text: CharSequence?) {
        // The text view is made visible even when the text is null or empty.
        textView?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    fun setTextViewGravity(gravity: Int) {
        textView?.gravity = gravity
    }

    fun setTextAppearance(resId: Int) {
        // A resource id of -1 leaves the current text appearance unchanged.
        if (resId != -1) {
            textView?.setTextAppearance(resId)
        }
    }

    fun setImageColor(color: Int) {
        // Only the image view matching iconPosition is tinted. MULTIPLY scales the icon's colours
        // by the given colour.
        if (iconPosition == IconPositionStart) {
            leftImageView?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
        if (iconPosition == IconPositionEnd) {
            rightImageView?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    fun setMaxWidth(maxWidth: Int) {
        textView?.maxWidth = maxWidth
    }

    fun setMinWidth(minWidth: Int) {
        textView?.minWidth = minWidth
    }

    companion object {
        private const val IconPositionStart = 0
        private const val IconPositionEnd = 1
    }
}
