/*
 * Draws a circular floating button whose whole look, icon included, is one layered background
 * built in updateBackground from three state colors, a ripple color and the current icon. Colors,
 * size mode and show/hide animations come from styled attributes at construction. The color
 * setters and image overrides change a field and rebuild the background only when the value
 * differs. onMeasure forces a square of the resource-defined circle size, and show and hide switch
 * between INVISIBLE and VISIBLE with the loaded animations.
 */
package com.sec.penup.winset.floatingbutton

import shape.CircleOutlineProvider
import shape.OvalDrawable
import compat.ContextColors
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import com.sec.penup.winset.FabStyleable
import com.sec.penup.R

class FloatingActionButton(
    context: Context,
    attrs: AttributeSet?
) : ImageButton(context, attrs, 0) {
    private var icon: Drawable? = null
    /**
     * These defaults apply when the matching attribute is absent, and toInt keeps the ARGB bits of
     * the Long literals.
     */
    private var colorNormal: Int = 0xffda4336.toInt()
    private var colorPressed: Int = 0xffe75043.toInt()
    private var colorDisabled: Int = 0xffaaaaaa.toInt()
    private var colorRipple: Int = 0x99ffffff.toInt()
    /**
     * 0 selects the normal button and icon dimensions, and any other value selects the mini ones.
     */
    private val sizeMode: Int
    private val showAnimation: Animation?
    private val hideAnimation: Animation?

    private val circleSize: Int
        get() = resources.getDimensionPixelSize(
            if (sizeMode == 0) R.dimen.winset_button_normal_size
            else R.dimen.winset_button_mini_size
        )

    /**
     * Falls back to a transparent ColorDrawable when no icon is set. Its intrinsic size is -1, so
     * updateBackground then uses the iconSize dimension.
     */
    private val iconDrawable: Drawable
        get() = icon ?: ColorDrawable(Color.TRANSPARENT)

    private val iconSize: Int
        get() = resources.getDimensionPixelSize(
            if (sizeMode == 0) R.dimen.winset_button_normal_icon_size
            else R.dimen.winset_button_mini_icon_size
        )

    init {
        val attr = context.obtainStyledAttributes(
            attrs, FabStyleable.FLOATING_ACTION_BUTTON,
            0, 0
        )

        // Attribute indices within the styleable array.
        colorNormal = attr.getColor(2, colorNormal)
        colorPressed = attr.getColor(3, colorPressed)
        colorDisabled = attr.getColor(1, colorDisabled)
        colorRipple = attr.getColor(4, colorRipple)
        sizeMode = attr.getInt(13, 0)
        showAnimation = AnimationUtils.loadAnimation(
            context,
            attr.getResourceId(11, R.anim.winset_button_show_animation)
        )
        hideAnimation = AnimationUtils.loadAnimation(
            context,
            attr.getResourceId(5, R.anim.winset_button_hide_animation)
        )
        // The TypedArray must be recycled only after every read above, and it must not be touched
        // afterwards.
        attr.recycle()
        // The super constructor sets the layout's source image before this class's property
        // initializers run, so it is read again here.
        val src = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src))
        icon = src.getDrawable(0)
        src.recycle()
        isClickable = true
    }

    /**
     * Rebuilds only on a real change, so repeated calls with the same color allocate no new
     * drawables.
     */
    private fun setColorNormal(color: Int) {
        if (colorNormal != color) {
            colorNormal = color
            updateBackground()
        }
    }

    private fun setColorPressed(color: Int) {
        if (color != colorPressed) {
            colorPressed = color
            updateBackground()
        }
    }

    private fun setColorRipple(color: Int) {
        if (color != colorRipple) {
            colorRipple = color
            updateBackground()
        }
    }

    /**
     * Resolves the resource to a color value first, so the comparison in setColorNormal works on
     * actual colors.
     */
    fun setColorNormalResId(colorResId: Int) {
        setColorNormal(ContextColors.getColor(context, colorResId))
    }

    fun setColorPressedResId(colorResId: Int) {
        setColorPressed(ContextColors.getColor(context, colorResId))
    }

    fun setColorRippleResId(colorResId: Int) {
        setColorRipple(ContextColors.getColor(context, colorResId))
    }

    fun createOvalDrawable(color: Int): OvalDrawable {
        val ovalDrawable = OvalDrawable(this, OvalShape())
        ovalDrawable.paint.color = color
        return ovalDrawable
    }

    private fun setBackgroundCompat(drawable: Drawable) {
        background = drawable
    }

    /**
     * Rebuilds every layer from scratch, so any change to a color, the icon or the size must end
     * with a call here to become visible.
     */
    fun updateBackground() {
        val drawables = StateListDrawable()
        // StateListDrawable picks the first matching state set. Disabled must come first and
        // pressed next, because the empty set matches every state and would hide the others if
        // placed earlier.
        drawables.addState(
            intArrayOf(-android.R.attr.state_enabled),
            createOvalDrawable(colorDisabled)
        )
        drawables.addState(intArrayOf(android.R.attr.state_pressed), createOvalDrawable(colorPressed))
        drawables.addState(intArrayOf(), createOvalDrawable(colorNormal))

        // Ripple color when the buttons pressed.
        val rippleColor = ColorStateList(arrayOf(intArrayOf()), intArrayOf(colorRipple))

        // With a null mask the ripple is bounded by the oval content layers beneath it.
        val rippleDrawable =
            RippleDrawable(rippleColor, drawables, null)
        outlineProvider = CircleOutlineProvider(0)
        // Clipping to the outline keeps the ripple and shadow inside the circle rather than the
        // square view bounds.
        clipToOutline = true

        // Layer 0 is the ripple over the state ovals, and layer 1 is the icon that setLayerInset
        // below centers.
        val layerDrawable = LayerDrawable(arrayOf(rippleDrawable, iconDrawable))
        val iconSize = Math.max(iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight)
        val circleSize = circleSizeOf(this)
        // For example, a 56 px circle and a 24 px icon give an inset of 16 on each side. An icon
        // without intrinsic size falls back to the iconSize dimension.
        val iconInset = (circleSize - (if (iconSize > 0) iconSize else this.iconSize)) / 2
        layerDrawable.setLayerInset(1, iconInset, iconInset, iconInset, iconInset)
        setBackgroundCompat(layerDrawable)
    }

    /**
     * Runs whenever the button is not INVISIBLE, so a GONE button also plays the hide animation
     * and ends up INVISIBLE. A running show animation is cancelled first.
     */
    fun hide() {
        if (visibility != View.INVISIBLE) {
            if (showAnimation != null) {
                showAnimation.cancel()
            }
            startAnimation(hideAnimation)
            super.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Acts only from INVISIBLE, so a GONE button is left gone.
     */
    fun show() {
        if (visibility == View.INVISIBLE) {
            if (hideAnimation != null) {
                hideAnimation.cancel()
            }
            startAnimation(showAnimation)
            super.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The icon is kept as a background layer and super is not called, so ImageButton's own image
     * slot stays unset.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        if (icon != drawable) {
            icon = drawable
            updateBackground()
        }
    }

    override fun setImageResource(resId: Int) {
        val drawable = resources.getDrawable(resId, null)
        if (icon !== drawable) {
            icon = drawable
            updateBackground()
        }
    }

    /**
     * mutate gives the drawable its own state before tinting, so other users of the same resource
     * keep their color. Nothing happens when no icon is set.
     */
    fun setTintToIcon(color: Int) {
        val icon = icon
        icon?.let {
            val iconDrawable = icon.mutate()
            iconDrawable?.setTint(color)
        }
    }

    /**
     * Ignores both measure specs, so the button is always a square of circleSize whatever the
     * parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val circleSize = circleSizeOf(this)
        setMeasuredDimension(circleSize, circleSize)
    }

    /**
     * Rebuilds so the icon inset matches the new size. This is also where the colors read in init
     * are first applied once the view is laid out.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBackground()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
    }

    companion object {
        fun circleSizeOf(button: FloatingActionButton): Int {
            return button.circleSize
        }
    }

}
