/*
 * Draws a hue ring with a saturation/value square inside it and turns touches on either into a
 * color sent to colorChangeListener. computeLayout derives the ring radius, center and square
 * bounds from the view size, with the width capped by maxSize. setPositionByColor and the touch
 * handlers update hue, saturation, value and the marker positions, and onDraw paints everything
 * from those fields. Hue is also written to the shared ColorSettingsModel, which gives it back
 * when a gray color carries no hue. Under touch exploration, addTalkbackView places a small
 * focusable view whose click applies its point as a touch would.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import app.listeners.ColorUtils
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import compat.ColorResolver
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class CustomColorPickerView : View {
    /**
     * Chooses whether addTalkbackView maps its point to a hue on the ring or to saturation/value
     * in the square.
     */
    enum class TalkbackTouchViewType {
        WHEEL,
        RECTANGLE,
    }

    /**
     * Ring band thickness in px; computeLayout also subtracts it so the band fits inside the
     * usable width.
     */
    var strokeWidth = 0f
    /**
     * Width cap for layout; a wider view keeps the ring at this size, centered.
     */
    var maxSize = 0f
    /**
     * Radius of the band's center line, (w - strokeWidth) / 2, where both ring markers sit.
     */
    private var wheelRadius = 0f
    private var centerX = 0f
    private var centerY = 0f
    /**
     * Current selection: hue in degrees [0, 360), saturation and value in [0, 1].
     */
    private var hue = 0f
    private var saturation = 0f
    private var value = 0f

    // rect top left
    private var rectLeft = 0
    /**
     * Square bounds in view px; rectRight - rectLeft and rectBottom - rectTop both equal
     * squareSize.
     */
    private var rectTop = 0

    // rect bottom right
    private var rectRight = 0
    private var rectBottom = 0
    /**
     * Center of the square marker: x grows with saturation, and y moves up as value grows.
     */
    private var indicatorX = 0f
    private var indicatorY = 0f

    // UI state
    private var wheelAngle = 0f
    /**
     * Full HSV color reported to the listener and drawn in the square marker.
     */
    private var selectedColor = 0
    /**
     * Hue at full saturation and value; it fills the ring marker and tints the square.
     */
    private var currentColor = 0
    /**
     * Fill of the marker drawn opposite the ring marker.
     */
    private var invertedColor = 0

    // sizes
    var wheelIndicatorRadius = 0f
    var wheelIndicatorActiveRadius = 0f
    var outlineRadius = 0f
    var rectIndicatorRadius = 0f
    var rectIndicatorActiveRadius = 0f
    var colorChangeListener: OnColorIndexSelectedListener? = null
    /**
     * Helper view last added by addTalkbackView, cleared by removeTalkbackView.
     */
    private var talkbackView: View? = null
    private lateinit var colorWheelPaint: Paint
    private lateinit var rectPaint: Paint
    private lateinit var indicatorPaint: Paint
    private lateinit var outlinePaint: Paint
    /**
     * Square side in px and the divisor for saturation and value; the RECTANGLE branch of
     * addTalkbackView maps 0 to saturation and value 0.
     */
    private var squareSize = 0
    /**
     * Set only on ACTION_DOWN when the other drag flag is clear, and reset on UP or CANCEL.
     */
    var isWheelDragging = false
        private set
    var isRectDragging = false
        private set

    /**
     * Attributes are read before initPaints so the wheel paint picks up strokeWidth; on an
     * exception the fields read so far keep their values and the array is still recycled.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Load attributes
        if (attrs != null) {
            // Indices are positions within R.styleable.CustomColorPickerView. Any attribute that is
            // absent leaves its field at 0.
            val a = resources.obtainAttributes(attrs, R.styleable.CustomColorPickerView)
            try {
                // getDimensionPixelOffset truncates, while strokeWidth below uses
                // getDimensionPixelSize, which rounds and keeps any nonzero size at least 1 px.
                maxSize =
                    a.getDimensionPixelOffset(
                        3,
                        0,
                    ).toFloat()
                strokeWidth =
                    a.getDimensionPixelSize(
                        6,
                        0,
                    ).toFloat()
                wheelIndicatorRadius =
                    a.getDimensionPixelOffset(
                        1,
                        0,
                    ).toFloat()
                outlineRadius =
                    a.getDimensionPixelOffset(
                        0,
                        0,
                    ).toFloat()
                rectIndicatorRadius =
                    a.getDimensionPixelOffset(
                        4,
                        0,
                    ).toFloat()
                wheelIndicatorActiveRadius =
                    a.getDimensionPixelOffset(
                        2,
                        0,
                    ).toFloat()
                rectIndicatorActiveRadius =
                    a.getDimensionPixelOffset(
                        5,
                        0,
                    ).toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                a.recycle()
            }
        }
        initPaints()
    }

    fun setOnColorChangeListener(listener: OnColorIndexSelectedListener?) {
        colorChangeListener = listener
    }

    /**
     * Moves both markers to show color without notifying the listener. A gray has saturation 0 and
     * no hue of its own, so the model's last hue is kept and the ring marker stays put.
     */
    fun setPositionByColor(color: Int) {
        val hsv = FloatArray(3)
        Color.RGBToHSV(
            Color.red(color),
            Color.green(color),
            Color.blue(color),
            hsv,
        )
        saturation = hsv[1]
        if (saturation == 0f) {
            hue = ColorSettingsModel.getInstance().hue
        } else {
            hue = hsv[0]
            ColorSettingsModel.getInstance().hue = hue
        }
        value = hsv[2]
        selectedColor = color

        // Folds the angle into [0, 360); for example a hue of 360 becomes 0.
        wheelAngle = hue % 360f
        hue = (wheelAngle + 360f) % 360f
        ColorSettingsModel.getInstance().hue = hue
        currentColor = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
        // Must follow currentColor, which it inverts.
        computeInvertedColor()
        // Recomputes indicatorX/Y from the new saturation and value; before the first layout,
        // width and height are 0.
        computeLayout()
        invalidate()
    }

    /**
     * Example: 600x600 view, maxSize 500, strokeWidth 40 gives w 500, wheelRadius 230, center
     * (300, 300). The side is (500-80)/√2 = 296 minus 10 = 286, so the square spans 157..443.
     * Saturation 0.5 and value 1 then put the marker at (300, 157).
     */
    fun computeLayout() {
        val w =
            if (width > maxSize) {
                maxSize.toInt().toFloat()
            } else {
                width.toFloat()
            }
        val wheelSize = (w - strokeWidth) / 2.0f
        wheelRadius = wheelSize
        // The center uses the full view size, not w, so a capped layout stays centered.
        centerX = width / 2.0f
        centerY = height / 2.0f

        // A square inscribed in the circle inside the band has side diameter/√2, shrunk by a
        // further 10 px margin.
        val s = (((w - strokeWidth * 2).toDouble() / sqrt(2.0)).toInt() - 10)
        squareSize = s
        rectLeft = (centerX - s / 2f).toInt()
        rectTop = (centerY - s / 2f).toInt()
        rectRight = rectLeft + s
        rectBottom = rectTop + s

        indicatorX = rectLeft + s * saturation
        indicatorY = rectBottom - s * value
    }

    /**
     * Also called from onSizeChanged, so the paints and the accessibility delegate are rebuilt on
     * each size change.
     */
    private fun initPaints() {
        val wheelPaint = Paint()
        wheelPaint.isAntiAlias = true
        wheelPaint.style = Paint.Style.STROKE
        wheelPaint.strokeWidth = strokeWidth
        wheelPaint.strokeCap = Paint.Cap.ROUND
        colorWheelPaint = wheelPaint

        val rectanglePaint = Paint()
        rectanglePaint.style = Paint.Style.FILL
        rectPaint = rectanglePaint

        val indicator = Paint()
        setIndicatorShadow(indicator)
        indicatorPaint = indicator

        val outline = Paint()
        setIndicatorShadow(outline)
        outlinePaint = outline

        val markerRadius = Paint()
        setIndicatorShadow(markerRadius)

        accessibilityDelegate = ColorPickerAccessibilityDelegate(this)
    }

    /**
     * Zero x/y offset makes the shadow an even halo around the marker.
     */
    private fun setIndicatorShadow(paint: Paint) {
        paint.isAntiAlias = true
        paint.setShadowLayer(
            resources.getDimension(R.dimen.color_wheel_indicator_shadow_elevation),
            0f,
            0f,
            ColorResolver.getColor(context, R.color.color_wheel_indicator_shadow_color),
        )
    }

    /**
     * Fills, then outlines, a circle of the same radius with one paint, leaving it in STROKE
     * style; each call sets style and color again. Does nothing for a null paint.
     */
    private fun drawIndicator(
        canvas: Canvas,
        paint: Paint?,
        color: Int,
        cx: Float,
        cy: Float,
        radius: Float,
    ) {
        if (paint == null) return

        paint.style = Paint.Style.FILL
        paint.color = color
        canvas.drawCircle(cx, cy, radius, paint)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth =
            resources
                .getDimensionPixelOffset(R.dimen.color_wheel_indicator_stroke_width)
                .toFloat()
        paint.color =
            ColorResolver.getColor(context, R.color.color_wheel_indicator_stroke_color)
        canvas.drawCircle(cx, cy, radius, paint)
    }

    /**
     * Hit test for the band as an annulus; extra widens only the outer edge. With r 230, stroke 40
     * and extra 30, distances 210..280 count.
     */
    fun isInWheel(
        x: Float,
        y: Float,
        extra: Float,
    ): Boolean {
        val distance = sqrt((x - centerX).toDouble().pow(2.0) + (y - centerY).toDouble().pow(2.0))
        val r = wheelRadius
        return r - strokeWidth / 2 <= distance && distance <= r + strokeWidth / 2 + extra
    }

    /**
     * Uses squareSize around the center, so it matches the rect bounds up to integer rounding.
     */
    fun isInRect(
        x: Float,
        y: Float,
    ): Boolean {
        val half = squareSize / 2f
        return centerX - half <= x && x <= centerX + half &&
            centerY - half <= y && y <= centerY + half
    }

    /**
     * Angles run from +x and turn clockwise on screen because y grows downward; the radius uses
     * the active size while the ring is dragged.
     */
    private fun drawWheelIndicator(canvas: Canvas) {
        val indicatorCenterX = centerX + wheelRadius * cos(Math.toRadians(wheelAngle.toDouble())).toFloat()
        val indicatorCenterY = centerY + wheelRadius * sin(Math.toRadians(wheelAngle.toDouble())).toFloat()
        drawIndicator(
            canvas,
            indicatorPaint,
            currentColor,
            indicatorCenterX,
            indicatorCenterY,
            if (isWheelDragging) wheelIndicatorActiveRadius else wheelIndicatorRadius,
        )
    }

    /**
     * Clamps the point to the square, then maps x to saturation and y to value, keeping hue.
     * Example: left 157, bottom 443, side 286, touch (100, 300) gives saturation 0 and value 0.5.
     * The listener is notified on every call, moves included.
     */
    private fun updateRectFromTouch(
        x: Float,
        y: Float,
    ) {
        val left = rectLeft.toFloat()
        val right = rectRight.toFloat()
        val top = rectTop.toFloat()
        val bottom = rectBottom.toFloat()

        val cx = if (x < left) left else if (x > right) right else x
        val cy = if (y < top) top else if (y > bottom) bottom else y

        indicatorX = cx
        indicatorY = cy
        saturation = (cx - left) / squareSize.toFloat()
        value = (rectBottom - cy) / squareSize.toFloat()
        selectedColor = Color.HSVToColor(floatArrayOf(hue, saturation, value))
        colorChangeListener?.onColorIndexSelected(selectedColor)
    }

    /**
     * atan2 returns (-180, 180]; a touch above the center gives -90, stored as hue 270, and a
     * touch below gives 90. Saturation and value are kept, so the listener receives the new hue at
     * the old square position.
     */
    private fun updateHueFromTouch(
        x: Float,
        y: Float,
    ) {
        val angle = atan2((y - centerY).toDouble(), (x - centerX).toDouble())
        wheelAngle = Math.toDegrees(angle).toFloat()
        hue = (wheelAngle + 360f) % 360f
        ColorSettingsModel.getInstance().hue = hue
        currentColor = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
        selectedColor = Color.HSVToColor(floatArrayOf(hue, saturation, value))
        colorChangeListener?.onColorIndexSelected(selectedColor)
        // Must follow the currentColor update above.
        computeInvertedColor()
    }

    /**
     * The RGB complement of a pure hue is the hue 180° away, for example red (255,0,0) to cyan
     * (0,255,255). That matches where onDraw places this marker.
     */
    private fun computeInvertedColor() {
        val inverted =
            Color.rgb(
                255 - Color.red(currentColor),
                255 - Color.green(currentColor),
                255 - Color.blue(currentColor),
            )
        val hsivert = FloatArray(3)
        Color.RGBToHSV(
            Color.red(inverted),
            Color.green(inverted),
            Color.blue(inverted),
            hsivert,
        )
        invertedColor = Color.HSVToColor(hsivert)
    }

    /**
     * The field is cleared even when the parent is not a ViewGroup.
     */
    fun removeTalkbackView() {
        if (talkbackView != null) {
            (parent as? ViewGroup)?.removeView(talkbackView)
        }
        talkbackView = null
    }

    /**
     * Builds a 25x25 px view centered on (x, y), converted to parent coordinates by adding this
     * view's position. It is labeled with the color's name and a double-tap hint.
     */
    private fun createTalkbackView(
        x: Float,
        y: Float,
        color: Int,
    ): View {
        val view = View(context)
        val lp = FrameLayout.LayoutParams(25, 25)
        view.layoutParams = lp
        view.x = getX() + x - 12.5f
        view.y = getY() + y - 12.5f
        com.sec.penup.common.tools.AccessibilityUtils.setAccessibilityDescription(
            view,
            ColorUtils.getColorName(color),
            view.resources.getString(R.string.double_tap_to_select),
        )
        return view
    }

    /**
     * The same instance must be passed to both the add and remove calls in the attach and detach
     * callbacks.
     */
    private val lifecycleListener = TalkbackStateListener(this)

    /**
     * Point of the last hover enter while touch exploration is on; cleared on hover exit, and
     * hover moves do not update it.
     */
    var hoverX: Float? = null
    var hoverY: Float? = null

    override fun onHoverEvent(event: MotionEvent?): Boolean {
        if (com.sec.penup.common.tools.AccessibilityUtils
                .isTouchExplorationEnabled
        ) {
            if (event?.action == MotionEvent.ACTION_HOVER_ENTER) {
                hoverX = event.x
                hoverY = event.y
            } else if (event?.action == MotionEvent.ACTION_HOVER_EXIT) {
                hoverX = null
                hoverY = null
            }
        }
        return super.onHoverEvent(event)
    }

    /**
     * The layout must be recomputed first because onDraw reads the derived bounds.
     */
    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        computeLayout()
        initPaints()
    }

    /**
     * Paints in order: the ring, the opposite marker, the square fill and border, then both
     * markers.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (colorWheelPaint == null) {
            PLog.logError(
                CustomColorPickerView::class.java.name,
                PLog.LogCategory.UI,
                "colorWheelPaint is null !!!",
            )
            return
        }
        // Seven evenly spaced stops put a primary or secondary color every 60°, with red at both
        // ends closing the seam at 0/360. The sweep starts at +x and turns clockwise, so hue h
        // lies at angle h, as in drawWheelIndicator.
        val colors =
            intArrayOf(
                Color.RED,
                Color.YELLOW,
                Color.GREEN,
                Color.CYAN,
                Color.BLUE,
                Color.MAGENTA,
                Color.RED,
            )
        val shader = SweepGradient(centerX, centerY, colors, null)
        colorWheelPaint.shader = shader
        canvas.drawCircle(centerX, centerY, wheelRadius, colorWheelPaint)

        // inverse color mark sits opposite the wheel indicator
        val radiusEnd = wheelRadius
        // Adding 180° puts this marker diametrically opposite the ring marker.
        val endCircleX = centerX + radiusEnd * cos(Math.toRadians((wheelAngle + 180).toDouble())).toFloat()
        val endCircleY = centerY + radiusEnd * sin(Math.toRadians((wheelAngle + 180).toDouble())).toFloat()

        canvas.drawCircle(endCircleX, endCircleY, outlineRadius, outlinePaint)
        drawIndicator(canvas, outlinePaint, invertedColor, endCircleX, endCircleY, outlineRadius)

        // Hue is taken from currentColor. The horizontal gradient runs from white (saturation 0)
        // to the pure hue, and the vertical one runs from white to black. Multiplied together they
        // give white top-left, pure hue top-right and black along the bottom, matching
        // updateRectFromTouch.
        val hsv = FloatArray(3)
        Color.colorToHSV(currentColor, hsv)
        val saturatedColor =
            Color.HSVToColor(
                floatArrayOf(
                    hsv[0],
                    0f,
                    1f,
                ),
            )
        val fullSaturation =
            Color.HSVToColor(
                floatArrayOf(
                    hsv[0],
                    1f,
                    1f,
                ),
            )
        val valueShader =
            LinearGradient(
                rectLeft.toFloat(),
                rectTop.toFloat(),
                rectLeft.toFloat(),
                rectBottom.toFloat(),
                Color.WHITE,
                Color.BLACK,
                Shader.TileMode.CLAMP,
            )
        val saturationShader =
            LinearGradient(
                rectLeft.toFloat(),
                rectTop.toFloat(),
                rectRight.toFloat(),
                rectTop.toFloat(),
                saturatedColor,
                fullSaturation,
                Shader.TileMode.CLAMP,
            )
        val composite = ComposeShader(valueShader, saturationShader, PorterDuff.Mode.MULTIPLY)
        rectPaint.shader = composite

        // One corner radius is shared by the fill and its border.
        val outlineRectWidth = resources.getDimensionPixelOffset(R.dimen.color_wheel_rectangle_radius).toFloat()
        canvas.drawRoundRect(
            rectLeft.toFloat(),
            rectTop.toFloat(),
            rectRight.toFloat(),
            rectBottom.toFloat(),
            outlineRectWidth,
            outlineRectWidth,
            rectPaint,
        )

        val stroke = Paint()
        stroke.style = Paint.Style.STROKE
        stroke.strokeWidth =
            resources
                .getDimensionPixelOffset(R.dimen.color_wheel_rectangle_stroke_width)
                .toFloat()
        stroke.color =
            ColorResolver.getColor(context, R.color.color_wheel_rectangle_stroke_color)
        canvas.drawRoundRect(
            rectLeft.toFloat(),
            rectTop.toFloat(),
            rectRight.toFloat(),
            rectBottom.toFloat(),
            outlineRectWidth,
            outlineRectWidth,
            stroke,
        )

        // Whichever marker is drawn last appears on top; the square marker is drawn last only
        // while the square is being dragged.
        if (isRectDragging) {
            drawWheelIndicator(canvas)
            drawIndicator(
                canvas,
                indicatorPaint,
                selectedColor,
                indicatorX,
                indicatorY,
                if (isRectDragging) rectIndicatorActiveRadius else rectIndicatorRadius,
            )
        } else {
            drawIndicator(
                canvas,
                indicatorPaint,
                selectedColor,
                indicatorX,
                indicatorY,
                if (isRectDragging) rectIndicatorActiveRadius else rectIndicatorRadius,
            )
            drawWheelIndicator(canvas)
        }
    }

    /**
     * DOWN removes any talkback view and picks a target, testing the ring first with 30 px of
     * slack outside it. DOWN, MOVE and UP then update that target and consume the event. UP clears
     * the flag before the final update, so that frame draws the normal marker size. Touches on
     * neither target go to super.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val action = event.action

        if (action == MotionEvent.ACTION_DOWN) {
            removeTalkbackView()
            if (!isRectDragging && isInWheel(x, y, 30.0f)) {
                isWheelDragging = true
            } else if (!isWheelDragging && isInRect(x, y)) {
                isRectDragging = true
            }
        }

        // CANCEL applies no point, so the selection stays at the last MOVE.
        if (action == MotionEvent.ACTION_CANCEL) {
            isWheelDragging = false
            isRectDragging = false
            invalidate()
        }

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            if (isWheelDragging) {
                if (action == MotionEvent.ACTION_UP) isWheelDragging = false
                updateHueFromTouch(x, y)
                invalidate()
                return true
            } else if (isRectDragging) {
                if (action == MotionEvent.ACTION_UP) isRectDragging = false
                updateRectFromTouch(x, y)
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        com.sec.penup.common.tools.AccessibilityUtils
            .addTouchExplorationStateChangeListener(
                context,
                lifecycleListener,
            )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        com.sec.penup.common.tools.AccessibilityUtils
            .removeTouchExplorationStateChangeListener(
                context,
                lifecycleListener,
            )
    }

    /**
     * Shows, without changing any state, the color the point would select: full-strength hue for
     * WHEEL, or the current hue with clamped saturation/value for RECTANGLE. The click then
     * applies the point through the normal update path. The new view replaces the field, is added
     * to the parent and gets a focus event so TalkBack announces it.
     */
    companion object {
        @JvmStatic
        fun addTalkbackView(
            view: CustomColorPickerView,
            x: Float,
            y: Float,
            type: TalkbackTouchViewType,
        ) {
            val talkbackView: View
            when (type) {
                TalkbackTouchViewType.WHEEL -> {
                    val angle = atan2((y - view.centerY).toDouble(), (x - view.centerX).toDouble())
                    val deg = (Math.toDegrees(angle).toFloat() + 360f) % 360f
                    val color = Color.HSVToColor(floatArrayOf(deg, 1f, 1f))
                    talkbackView = view.createTalkbackView(x, y, color)
                    talkbackView.setOnClickListener {
                        view.updateHueFromTouch(x, y)
                        view.invalidate()
                    }
                }

                TalkbackTouchViewType.RECTANGLE -> {
                    val clamped =
                        Math.min(
                            Math.max(x, view.rectLeft.toFloat()),
                            view.rectRight.toFloat(),
                        )
                    val cyc =
                        Math.min(
                            Math.max(y, view.rectTop.toFloat()),
                            view.rectBottom.toFloat(),
                        )
                    // The same mapping as updateRectFromTouch, computed on clamped copies so the
                    // picker's fields stay untouched until the click.
                    val s = if (view.squareSize == 0) 0f else (clamped - view.rectLeft) / view.squareSize.toFloat()
                    val v = if (view.squareSize == 0) 0f else (view.rectBottom - cyc) / view.squareSize.toFloat()
                    val color = Color.HSVToColor(floatArrayOf(view.hue, s, v))
                    talkbackView = view.createTalkbackView(x, y, color)
                    talkbackView.setOnClickListener {
                        view.updateRectFromTouch(x, y)
                        view.invalidate()
                    }
                }
            }
            view.talkbackView = talkbackView
            (view.parent as? ViewGroup)?.addView(talkbackView)
            talkbackView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
