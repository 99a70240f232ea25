/*
 * Shows a small floating eyedropper panel inside a parent ViewGroup that the caller supplies. The
 * panel has a close button, an eyedropper icon, a preview circle for the picked color and a drag
 * handle. The constructor loads only sizes, strings and the icon color. initView inflates the
 * panel, adds it hidden to the parent and places it, and it must run before any other member that
 * reads mTotalLayout. Positions are kept as left-to-right margins: movePosition mirrors them for
 * RTL parents, movePositionInner clamps and applies them, and updateMargin converts the applied
 * x/y back. updatePositionRatio stores the panel's position as a fraction of the free space, and
 * rotatePosition uses that fraction to place the panel again after setRotation.
 */
package com.samsung.android.sdk.pen.setting.eyedropper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.samsung.android.sdk.pen.setting.color.SpenColorThemeUtil
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilAnimation
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilColor
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilViewEffect
import com.samsung.android.spen.R

/**
 * The views are not built here; initView creates them, so until then only the constructor's
 * resources and the listener fields exist.
 */
class SpenSettingEyedropperImpl(context: Context) {

    companion object {
        private const val TAG = "SpenSettingEyedropperImpl"
    }

    private var mContext: Context?
    private val mColorThemeUtil: SpenColorThemeUtil
    private val mIconColor: Int
    /**
     * Maps a color to a spoken name for the preview's content description.
     */
    private var mColorNameHelper: SpenSettingUtilColor
    private var mActionListener: ActionListener? = null
    /**
     * lateinit, so visibility, hide, show, close and the touch listener throw
     * UninitializedPropertyAccessException if called before initView.
     */
    private lateinit var mTotalLayout: RelativeLayout
    private var mChildRoot: RelativeLayout? = null
    private var mCloseButton: View? = null
    private var mEyedropperColorView: View? = null
    private var mEyedropperHandle: View? = null
    private var mParentLayout: ViewGroup? = null
    /**
     * Holds show()'s animation flag until the first global layout has run, because the first
     * animation is deferred to that callback.
     */
    private var mHasFirstShowAni: Boolean = false
    /**
     * True from construction until the first show(), which then defers its final positioning to
     * the first global layout.
     */
    private var mIsFirstShow: Boolean = false
    /**
     * Requested left margin in left-to-right terms; updateMargin overwrites it with the actual
     * position when clamping moved the panel.
     */
    var positionX = 0
        private set
    var positionY = 0
        private set
    /**
     * Raw color as last given to setEyedropperColor; the preview shows the theme-mapped version,
     * not this value.
     */
    var currentColor = 0
        private set
    /**
     * Pending-rotation flag set by setRotation and cleared by show() or by the parent layout
     * change listener once handled.
     */
    private var mIsRotated: Boolean = false
    /**
     * Panel size in pixels from dimens; used both as the layout params size and as the extent in
     * every clamp and mirror calculation.
     */
    private var mEyedropperLayoutWidth = 0
    private var mEyedropperLayoutHeight = 0
    /**
     * Fraction of the free travel, from 0 to 1, between the parent's content edges; horizontally
     * it is measured from the right in RTL.
     */
    private var mRatioWidth = 0f
    private var mRatioHeight = 0f
    private var mDefaultColorName = ""
    private var mPostfixColorString = ""
    /**
     * Raw screen coordinates of the ACTION_DOWN that started a drag.
     */
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * Panel x/y at ACTION_DOWN; drags add the finger's offset to these, not to the current
     * position.
     */
    private var mDownTotalX = 0f
    private var mDownTotalY = 0f
    /**
     * Order matters only in that show() treats a non-null mCloseButton as proof that the views
     * exist.
     */
    private fun bodyLayout(context: Context, relativeLayout: RelativeLayout) {
        mEyedropperHandle = initHandle(relativeLayout)
        mCloseButton = initCloseButton(context, relativeLayout)
        initEyedropperIcon(context, relativeLayout)
        mEyedropperColorView = initColorPreview(relativeLayout)
    }

    private val eyedropperView: View
        get() = mTotalLayout

    /**
     * Screen-space content box of the view, excluding padding; an empty Rect for null. Example:
     * view at (100,200), 300x400, padding 10 gives (110,210,390,590).
     */
    private fun getMovableRect(view: View?): Rect {
        val location = IntArray(2)
        val rect = Rect()
        view?.getLocationOnScreen(location)
        if (view != null) {
            rect.left = location[0] + view.paddingLeft
            rect.top = location[1] + view.paddingTop
            rect.right = location[0] + view.width - view.paddingRight
            rect.bottom = location[1] + view.height - view.paddingBottom
        }
        return rect
    }

    /**
     * Joins the resource strings in the order given, putting str between each pair (nothing when
     * str is null); with no ids it returns null. Example: ids A, B with ", " give "A, B".
     */
    private fun getString(resources: Resources, str: String?, vararg i: Int): String? {
        if (i.isEmpty()) {
            return null
        }
        val append = StringBuffer(resources.getString(i[0]))
        for (i2 in 1 until i.size) {
            if (str != null) {
                append.append(str)
            }
            append.append(resources.getString(i[i2]))
        }
        return append.toString()
    }

    /**
     * Click forwards to the listener; with no listener set the click only logs.
     */
    private fun initCloseButton(context: Context, relativeLayout: RelativeLayout): View {
        val imageButton = relativeLayout.findViewById<View>(R.id.exit_button) as ImageButton
        imageButton.setImageResource(R.drawable.close_slot)
        setIconColor(imageButton)
        imageButton.isFocusable = true
        setViewTooltip(context, imageButton, R.string.pen_string_close)
        imageButton.setOnClickListener {
            Log.i(TAG, "onClick()")
            mActionListener?.onCloseButtonClick()
        }
        SpenSettingUtilViewEffect.applyRoundButtonEffect(context, 0, imageButton)
        return imageButton
    }

    /**
     * The cast requires the new background to be a GradientDrawable; the fill starts as
     * currentColor, which is 0 until setEyedropperColor runs.
     */
    private fun initColorPreview(relativeLayout: RelativeLayout): View {
        val findViewById = relativeLayout.findViewById<View>(R.id.current_color)
        findViewById.setBackgroundResource(R.drawable.spuit_color_circle_shape);
        (findViewById.background as GradientDrawable).setColor(currentColor)
        findViewById.isFocusable = true
        return findViewById
    }

    private fun initEyedropperIcon(context: Context, relativeLayout: RelativeLayout): View {
        val imageButton = relativeLayout.findViewById<View>(R.id.eyedropper_icon) as ImageButton
        imageButton.setBackgroundColor(Color.TRANSPARENT)
        imageButton.setImageResource(R.drawable.ic_spoid)
        setIconColor(imageButton)
        setViewTooltip(context, imageButton, R.string.pen_string_color_spuit)
        imageButton.isFocusable = true
        return imageButton
    }

    /**
     * The handle is the only drag target; initView attaches the touch listener to it.
     */
    private fun initHandle(relativeLayout: RelativeLayout): View {
        val findViewById = relativeLayout.findViewById<View>(R.id.handle)
        findViewById.setBackgroundResource(R.drawable.colorpicker_handler);
        findViewById.backgroundTintList = ColorStateList.valueOf(mIconColor)

        // Spoken description is the two strings joined as "move handler, double tap and hold"
        // text.
        findViewById.contentDescription = getString(findViewById.resources, ", ",
                                                    R.string.pen_string_move_handler,
                                                    R.string.pen_string_color_double_tap_and_hold_to_move)
        findViewById.isFocusable = true
        return findViewById
    }

    /**
     * Request to change position of Spuit
     */
    private fun movePositionInner(x: Int, y: Int): Boolean {
        var x = x
        var y = y
        val view = mParentLayout ?: return false
        val width = view.width
        val height = view.height
        // Only a fully unmeasured parent is skipped; a parent with one zero dimension is still
        // used for clamping.
        if (width == 0 && height == 0) {
            Log.i(TAG, "parent width and height is 0")
            return false
        }
        val isRotatedSpoid: Boolean
        var delta = 0
        // Rotations of 90, 270 or -90 count as sideways. Then the drawn box is height by width
        // around the same center, so delta shifts the bounds. Example: 300x100 gives delta 100, so
        // x may go to -100 and y must be at least 100.
        if (mTotalLayout.rotation.toInt() / 90 % 2 != 0) {
            isRotatedSpoid = true
            delta = (mEyedropperLayoutWidth - mEyedropperLayoutHeight) / 2
        } else {
            isRotatedSpoid = false
        }
        Log.v(TAG, "[1] movePositionInner() x=$x y=$y isRotated=$mIsRotated isRotatedSpoid=$isRotatedSpoid delta=$delta")
        var isChanged = false
        if (x < -delta) {
            x = -delta
            isChanged = true
        }
        if (y < delta) {
            y = delta
            isChanged = true
        }
        if (x + mEyedropperLayoutWidth > delta + width) {
            x = width - mEyedropperLayoutWidth + delta
            isChanged = true
        }
        if (y > height - mEyedropperLayoutHeight - delta) {
            y = height - mEyedropperLayoutHeight - delta
            isChanged = true
        }
        Log.v(TAG, "[2] movePositionInner() x=$x y=$y ##### isChanged=$isChanged")
        mTotalLayout.x = x.toFloat()
        mTotalLayout.y = y.toFloat()
        return isChanged
    }

    /**
     * Does nothing unless a rotation is pending. Otherwise it turns the stored ratios into margins
     * against the parent's current content box. Example: content 1000 wide, panel 300, hRatio 0.5
     * gives sMargin round(700*0.5)=350. movePosition then applies any RTL mirroring.
     */
    private fun rotatePosition() {
        if (mEyedropperHandle == null || !mIsRotated) {
            return
        }
        var rect = getMovableRect(mParentLayout)
        var hRatio = mRatioWidth
        var vRatio = mRatioHeight
        Log.v(TAG, "hRatio = $hRatio, vRatio = $vRatio")
        // Ratios above 0.99 snap to 1 so a panel docked at the far edge stays docked despite
        // rounding.
        if (hRatio > 0.99) {
            hRatio = 1f
        } else if (hRatio < 0.0) {
            hRatio = 0f
        }
        if (vRatio > 0.99) {
            vRatio = 1f
        } else if (vRatio < 0.0) {
            vRatio = 0f
        }
        val sMargin = Math.round((rect.width() - mEyedropperLayoutWidth) * hRatio)
        val tMargin = Math.round((rect.height() - mEyedropperLayoutHeight) * vRatio)
        Log.e(TAG, "calculate result by ratio. sMargin = $sMargin, tMargin = $tMargin")
        Log.i(TAG, "call movePosition() in rotatePosition()")
        movePosition(sMargin, tMargin)
    }

    private fun setBackground(view: View?, i: Int) {
        if (view != null) {
            view.setBackgroundResource(i)
        }
    }

    /**
     * Content description is "<color name>, <postfix>" or, when the helper has no name for the
     * color, the custom-color string alone.
     */
    private fun setColorVoiceAssistant(view: View?, i: Int) {
        if (view == null) {
            return
        }
        var color = ""
        if (mColorNameHelper.getColorName(i) != null) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(mColorNameHelper.getColorName(i))
            stringBuilder.append(", ")
            stringBuilder.append(mPostfixColorString)
            color = stringBuilder.toString()
        } else {
            color = mDefaultColorName
        }
        view.contentDescription = color
    }

    private fun setIconColor(imageView: ImageView) {
        imageView.setColorFilter(mIconColor)
    }

    /**
     * The same string serves as both the spoken description and the hover tooltip.
     */
    private fun setViewTooltip(context: Context, view: View, i: Int) {
        val string = context.resources.getString(i)
        view.contentDescription = string
        SpenSettingUtilHover.setHoverText(view, string)
    }

    /**
     * Animates mChildRoot, not the outer layout. Showing scales from 95% to 100% around the center
     * over 250 ms and fades in over 150 ms after a 150 ms delay. Hiding scales down and fades out
     * over 150 ms with no delay. When mChildRoot is null it returns without starting anything, so
     * the listener's end actions never run.
     */
    private fun startAnimation(visible: Boolean, listener: Animation.AnimationListener) {
        if (mChildRoot == null) {
            return
        }
        val animationSet = AnimationSet(false)
        if (visible) {
            val scaleAni = ScaleAnimation(0.95f, 1.0f,
                                          0.95f, 1.0f,
                                          ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                                          ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
            scaleAni.duration = 250
            scaleAni.interpolator = SpenSettingUtilAnimation.getInterpolator(3)
            // Only the scale keeps its end state; the alpha animation ends at its natural value.
            scaleAni.fillAfter = true
            val alphaAni = AlphaAnimation(0.0f, 1.0f)
            alphaAni.interpolator = SpenSettingUtilAnimation.getInterpolator(1)
            alphaAni.duration = 150
            alphaAni.startOffset = 150
            animationSet.addAnimation(scaleAni)
            animationSet.addAnimation(alphaAni)
            animationSet.setAnimationListener(listener)
        } else {
            val scaleAni = ScaleAnimation(1.0f, 0.95f,
                                          1.0f, 0.95f,
                                          ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                                          ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
            scaleAni.duration = 250
            scaleAni.interpolator = SpenSettingUtilAnimation.getInterpolator(3)
            scaleAni.fillAfter = true
            val alphaAni = AlphaAnimation(1.0f, 0.0f)
            alphaAni.interpolator = SpenSettingUtilAnimation.getInterpolator(1)
            alphaAni.duration = 150
            animationSet.addAnimation(scaleAni)
            animationSet.addAnimation(alphaAni)
            animationSet.setAnimationListener(listener)
        }
        if (mChildRoot != null) {
            mChildRoot!!.startAnimation(animationSet)
        }
    }

    /**
     * Acts only when the parent's bounds changed, the panel is not GONE and the parent has
     * non-zero height; then it applies a pending rotation. Registered in the first show's global
     * layout callback and removed by close().
     */
    val mLayoutChangeListener: View.OnLayoutChangeListener =
        View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val view = mParentLayout
            if (view != null && (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)) {
                if (mTotalLayout.visibility != View.GONE && top != bottom) {
                    if (mIsRotated) {
                        rotatePosition()
                        mIsRotated = false
                    } else {
                        Log.v(TAG, "checkPosition in OnLayoutChange - need this check??? ")
                    }
                }
            }
        }

    @SuppressLint("InlinedApi", "ClickableViewAccessibility")
    private fun totalLayout(context: Context): RelativeLayout {
        val relativeLayout = View.inflate(context, R.layout.setting_spuit_layout_v40, null) as RelativeLayout
        mChildRoot = relativeLayout.findViewById<View>(R.id.child_root) as RelativeLayout
        setBackground(mChildRoot, R.drawable.spuit_bg)
        // to prevent clicking on other UI elements behind the background
        //noinspection ClickableViewAccessibility
        relativeLayout.setOnTouchListener { _, _ -> true }
        // Hover events are consumed for the same reason, so views behind the panel get no hover
        // feedback.
        relativeLayout.setOnHoverListener { _, _ -> true }
        bodyLayout(context, relativeLayout)
        return relativeLayout
    }

    /**
     * Converts the applied view x back to a left-to-right margin. Example in RTL: parent 1000
     * wide, panel 300, view x 700 gives positionX 0.
     */
    private fun updateMargin() {
        var x = mTotalLayout.x.toInt()
        var y = mTotalLayout.y.toInt()
        if (mParentLayout != null && mParentLayout!!.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            x = mParentLayout!!.width - x - mEyedropperLayoutWidth
        }
        positionX = x
        positionY = y

        Log.i(TAG, "updateMargin() MARGIN[$x, $y]")

    }

    /**
     * Ratio is the left gap over the sum of both gaps, using the content boxes on screen. Example:
     * parent 0..1000 and panel 350..650 give 350/(350+350)=0.5. In RTL it is flipped so it counts
     * from the right edge, matching the mirrored margins.
     */
    private fun updatePositionRatio() {
        val parentRect = getMovableRect(mParentLayout)
        val totalLayoutRect = getMovableRect(mTotalLayout)

        var rightMargin: Float = (totalLayoutRect.left - parentRect.left).toFloat()
        var spoidRemainMarginRatio = parentRect.right - totalLayoutRect.right + rightMargin
        mRatioWidth = rightMargin / spoidRemainMarginRatio
        if (mParentLayout != null && mParentLayout!!.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            mRatioWidth = 1 - mRatioWidth
        }
        rightMargin = (totalLayoutRect.top - parentRect.top).toFloat()
        spoidRemainMarginRatio = parentRect.bottom - totalLayoutRect.bottom + rightMargin
        mRatioHeight = rightMargin / spoidRemainMarginRatio

        Log.i(TAG,
              "### decide RATIO[$mRatioWidth, $mRatioHeight]")
    }

    /**
     * The animation's end resets alpha to 1 so the panel stays fully opaque after the fade-in.
     */
    private fun updateTotalLayout(hasFirstShowAni: Boolean) {
        mTotalLayout.invalidate()
        if (hasFirstShowAni) {
            startAnimation(true, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    mTotalLayout.alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    init {
        mIsFirstShow = true
        mContext = context
        mColorThemeUtil = SpenColorThemeUtil(context)
        // The two numeric arguments are passed through to the color-name helper as given.
        mColorNameHelper = SpenSettingUtilColor(context, 1, 2)
        val resources = context.resources
        mEyedropperLayoutWidth = resources.getDimensionPixelSize(R.dimen.color_spoid_width)
        mEyedropperLayoutHeight = resources.getDimensionPixelSize(R.dimen.color_spoid_height)
        mDefaultColorName = resources.getString(R.string.pen_palette_color_custom)
        mPostfixColorString = resources.getString(R.string.pen_string_color)
        mIconColor = SpenSettingUtil.getColor(context, R.color.setting_handwriting_icon_enable_color)
    }

    /**
     * After this, show() returns early because mCloseButton is null, but mTotalLayout stays
     * assigned. The listener is removed before the view is detached from the parent.
     */
    fun close() {
        mContext = null
        mEyedropperHandle = null
        mEyedropperColorView = null
        mTotalLayout.setOnHoverListener(null)
        mTotalLayout.setOnTouchListener(null)
        mChildRoot = null
        if (mParentLayout != null) {
            mParentLayout!!.removeOnLayoutChangeListener(mLayoutChangeListener)
        }
        if (mParentLayout != null) {
            mParentLayout!!.removeView(mTotalLayout)
        }
        mParentLayout = null
        mColorThemeUtil.close()
        mColorNameHelper.close()
        mRatioHeight = 0f
        mRatioWidth = 0f
        mCloseButton = null
    }

    val visibility: Int
        get() = mTotalLayout.visibility

    @JvmOverloads
    fun hide(animation: Boolean = false) {
        if (!animation) {
            mTotalLayout.visibility = View.GONE
        } else {
            startAnimation(false, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    mTotalLayout.visibility = View.GONE
                    mTotalLayout.alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * Adds the panel hidden, at the dimen size, before it is positioned. An
     * IllegalArgumentException from addView is printed and swallowed. If the parent is not yet
     * measured, movePosition only stores x/y and the ratio, and the panel stays where it was
     * added.
     */
    fun initView(context: Context, canvasLayout: ViewGroup, x: Int, y: Int) {
        mParentLayout = canvasLayout
        mTotalLayout = totalLayout(context)
        mTotalLayout.visibility = View.GONE
        mEyedropperHandle?.setOnTouchListener(mEyedropperHandleTouchListener)
        val layoutParams = RelativeLayout.LayoutParams(mEyedropperLayoutWidth, mEyedropperLayoutHeight)
        layoutParams.setMargins(0, 0, 0, 0)
        try {
            mParentLayout?.addView(mTotalLayout, layoutParams)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        Log.i(TAG, "call movePosition() in initSpoidSetting()")
        movePosition(x, y)
    }

    /**
     * Request to change position of Spuit
     */
    fun movePosition(positionX: Int, positionY: Int) {
        var x = positionX
        Log.i(TAG, "movePosition() :: movePositionByMargin MARGIN[$positionX, $positionY]")
        if (mParentLayout == null) {
            return
        }
        if (mParentLayout!!.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            x = mParentLayout!!.width - positionX - mEyedropperLayoutWidth
        }
        this.positionX = positionX
        this.positionY = positionY
        if (movePositionInner(x, positionY))
            updateMargin()

        updatePositionRatio()
    }

    @SuppressLint("ClickableViewAccessibility")
    val mEyedropperHandleTouchListener = View.OnTouchListener { _, event ->
        mParentLayout?.requestDisallowInterceptTouchEvent(true)
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = x.toFloat()
                mDownY = y.toFloat()
                mDownTotalX = mTotalLayout.x
                mDownTotalY = mTotalLayout.y
            }
            MotionEvent.ACTION_UP -> {
                mActionListener?.onHandlerTapped()
                updatePositionRatio()
            }
            MotionEvent.ACTION_MOVE -> {
                movePositionInner((mDownTotalX + x - mDownX).toInt(),
                                  (mDownTotalY + y - mDownY).toInt())
                updateMargin()
            }
            else -> {
            }
        }
        mTotalLayout.requestDisallowInterceptTouchEvent(true)
        true
    }

    fun setActionListener(mActionListener: ActionListener?) {
        this.mActionListener = mActionListener
    }

    /**
     * Affects only later setEyedropperColor calls; the preview already shown keeps its color.
     */
    fun setColorTheme(i: Int) {
        mColorThemeUtil.setColorTheme(i)
    }

    interface ActionListener {
        fun onHandlerTapped()
        fun onCloseButtonClick()
    }

    /**
     * Before initView or after close this only stores the color. Otherwise the preview and its
     * spoken name use the theme-mapped color.
     */
    fun setEyedropperColor(currentColor: Int) {
        this.currentColor = currentColor
        if (mEyedropperColorView != null) {
            val i1 = mColorThemeUtil.getColor(currentColor)
            Log.i(TAG, "setColorSpoidColor() color=${String.format(" #%08X", this.currentColor)} visible=${String.format(" #%08X", i1)}")
            (mEyedropperColorView?.background as GradientDrawable).setColor(i1)
            setColorVoiceAssistant(mEyedropperColorView, i1)
            mEyedropperColorView?.visibility = View.VISIBLE
        }
    }

    /**
     * The reposition runs on the next show() (except the first) or on the next parent layout
     * change, whichever comes first.
     */
    fun setRotation() {
        mIsRotated = true
    }

    @JvmOverloads
    fun show(hasFirstShowAni: Boolean = false) {
        if (mCloseButton == null) {
            return
        }
        mTotalLayout.bringToFront()
        mTotalLayout.visibility = View.VISIBLE
        mCloseButton?.requestFocus()
        Log.e(TAG, "mIsRotate=$mIsRotated mIsFirstShow=$mIsFirstShow")

        if (mIsRotated) {
            // The first show clears the flag without using ratios, since the global layout
            // callback repositions from the stored margins anyway.
            if (!mIsFirstShow) {
                rotatePosition()
            }
            mIsRotated = false
        }

        Log.i(TAG, "call movePosition() in show()")
        movePosition(positionX, positionY)
        if (mIsFirstShow) {
            mIsFirstShow = false
            mHasFirstShowAni = hasFirstShowAni
            mTotalLayout.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removes itself first so this setup runs only once.
                        mTotalLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        Log.i(TAG, "call movePosition() in onGlobalLayout()")
                        movePosition(positionX, positionY)
                        updateTotalLayout(mHasFirstShowAni)
                        mHasFirstShowAni = false
                        updatePositionRatio()
                        if (mParentLayout != null) {
                            mParentLayout!!.addOnLayoutChangeListener(mLayoutChangeListener)
                        }
                    }
                })
        } else {
            updateTotalLayout(hasFirstShowAni)
        }
    }
}
