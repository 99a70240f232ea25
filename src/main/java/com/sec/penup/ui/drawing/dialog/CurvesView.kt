/*
 * Keeps four lists of control points in a 0–255 by 0–255 curve space, one per channel, draws each
 * list as a curve over a square grid, and lets the user edit the active channel's points by touch.
 * onSizeChanged sets graphRect, and every coordinate conversion, drawing pass and touch depends on
 * it: until it exists, conversions return null and drawing and touches are skipped. A touch-down
 * selects or inserts a point, a move drags it, and a long press set up through the handler created
 * on attach can lead to a delete popup that ends in removePointAt. Each insert, drag or delete
 * passes all four live lists to curveChangeListener.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.IndexedDismissListener

import comparator.PointComparator
import app.popupmenu.PositionClickListener
import compat.ColorResolver

import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class CurvesView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    
    /**
     * Chooses which list getActivePoints returns, and so which channel's points are marked and
     * edited.
     */
    enum class Channel {
        MASTER, RED, GREEN, BLUE
    }

    /**
     * Told the four channels' points whenever a point is added, moved or deleted.
     */
    fun interface CurveChangeListener {
        fun updateCurves(master: List<PointF>, red: List<PointF>, green: List<PointF>, blue: List<PointF>)
    }
    
    /**
     * The setter invalidates so that the control points of the newly chosen channel are drawn at
     * once; the curves of all four channels are drawn whatever the choice.
     */
    var activeChannel = Channel.MASTER
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Each list holds points in curve space and starts with the two end points from
     * initDefaultPoints. Drawing and editing sort these lists in place, and the getters and the
     * listener hand out these same list objects.
     */
    @JvmField val masterPoints = ArrayList<PointF>()
    @JvmField val redPoints = ArrayList<PointF>()
    @JvmField val greenPoints = ArrayList<PointF>()
    @JvmField val bluePoints = ArrayList<PointF>()

    private var masterPaint: Paint? = null
    private var redPaint: Paint? = null
    private var greenPaint: Paint? = null
    private var bluePaint: Paint? = null
    private var innerGridPaint: Paint? = null
    private var outerGridPaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var pointPaint: Paint? = null
    private var pointBorderPaint: Paint? = null
    private var selectedPointPaint: Paint? = null
    
    var graphRect: Rect? = null
    var curveChangeListener: CurveChangeListener? = null
    /**
     * Index into the active list of the point under the finger, or -1 for none; it is searched for
     * again after every sort because sorting can move the point.
     */
    var selectedPointIndex = -1
    /**
     * Set only on touch-down, so the move threshold is always measured from where the finger first
     * landed.
     */
    internal val lastTouchPoint = PointF()
    internal var dragging = false
    internal var handler: Handler? = null
    /**
     * Posted 500 ms after a touch-down on an existing point, and removed on a move past the
     * threshold, on up, on cancel and on detach.
     */
    internal val longPressRunnable = DispatchRunnable(this, 5)
    /**
     * Index of the point offered for deletion by the popup, drawn in the same highlight as the
     * selected point; -1 when none.
     */
    var pendingDeleteIndex = -1
    var popupWindow: PopupWindow? = null

    /**
     * Paints are only created when a context exists; otherwise they stay null, and drawCurve and
     * onDraw skip whatever is missing.
     */
    init {
        val context: Context? = getContext()
        if (context != null) {
            initDefaultPoints()
            masterPaint = createPaint(ColorResolver.getColor(context, R.color.font_color))
            redPaint = createPaint(-65536)
            greenPaint = createPaint(-16711936)
            bluePaint = createPaint(-16776961)
            
            innerGridPaint = Paint().apply {
                color = ColorResolver.getColor(context, R.color.layer_effect_curves_view_inner_grid_color)
                style = Paint.Style.STROKE
                strokeWidth = context.resources.getDimensionPixelSize(R.dimen.layer_effect_curves_view_inner_grid_width).toFloat()
            }
            
            outerGridPaint = Paint().apply {
                color = ColorResolver.getColor(context, R.color.layer_effect_curves_view_outer_grid_color)
                style = Paint.Style.STROKE
                strokeWidth = context.resources.getDimensionPixelSize(R.dimen.layer_effect_curves_view_outer_grid_width).toFloat()
            }
            
            backgroundPaint = Paint().apply {
                color = ColorResolver.getColor(context, R.color.layer_effect_curves_view_color)
                style = Paint.Style.FILL
            }
            
            pointPaint = Paint().apply {
                color = ColorResolver.getColor(context, R.color.layer_effect_curves_view_color)
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            
            pointBorderPaint = Paint().apply {
                color = ColorResolver.getColor(context, R.color.penup_primary)
                style = Paint.Style.STROKE
                strokeWidth = context.resources.getDimensionPixelSize(R.dimen.layer_effect_curves_view_control_point_border_width).toFloat()
            }
            
            selectedPointPaint = Paint().apply {
                color = -256
                style = Paint.Style.FILL
                isAntiAlias = true
            }
        }
    }

    fun getMasterPoints(): List<PointF> = masterPoints

    fun getRedPoints(): List<PointF> = redPoints

    fun getGreenPoints(): List<PointF> = greenPoints

    fun getBluePoints(): List<PointF> = bluePoints

    /**
     * Builds an anti-aliased stroke paint for one channel curve, with the line width taken from a
     * dimension resource.
     */
    fun createPaint(color: Int): Paint {
        return Paint().apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimensionPixelSize(R.dimen.layer_effect_curves_view_color_line_width).toFloat()
            isAntiAlias = true
        }
    }

    private fun getActivePoints(): MutableList<PointF> {
        return when (activeChannel) {
            Channel.MASTER -> masterPoints
            Channel.RED -> redPoints
            Channel.GREEN -> greenPoints
            Channel.BLUE -> bluePoints
        }
    }

    // Draws a straight line for two points, otherwise samples the curve at 256 positions
    // using Catmull-Rom interpolation between the control points.
    fun drawCurve(canvas: Canvas, points: ArrayList<PointF>, paint: Paint?) {
        // With fewer than two points there is nothing to draw.
        if (paint == null || points.size < 2) return
        
        if (points.size > 1) {
            // The sort is in place, so drawing reorders the channel's own list.
            points.sortWith(PointComparator(6))
        }
        
        // With exactly two points a single segment is drawn; either end is left out of the path if
        // graphRect is null.
        if (points.size == 2) {
            val path = Path()
            val start = toViewCoords(points[0].x, points[0].y)
            if (start != null) path.moveTo(start.x, start.y)
            val end = toViewCoords(points[1].x, points[1].y)
            if (end != null) path.lineTo(end.x, end.y)
            canvas.drawPath(path, paint)
            return
        }

        val samples = 256
        val xCoords = FloatArray(samples)
        val yCoords = FloatArray(samples)
        
        // Sample i maps to curve x = i, so the 256 samples are one unit apart across 0–255; each y
        // is worked out as a fraction from 0 to 1 and scaled back by 255 below.
        for (i in 0 until samples) {
            val x = i / 255f
            val y = if (points.size < 2) {
                x
            } else {
                if (points.size == 2 && points[0].x == 0f && points[0].y == 0f && points[1].x == 255f && points[1].y == 255f) {
                    x
                } else {
                    val realX = max(0f, min(255f, x * 255f))
                    var segmentIndex = -1
                    if (points.size == 2) {
                        val pA = 0
                        val pB = 1
                        if (points[pB].x > points[pA].x) {
                            val t = (realX - points[pA].x) / (points[pB].x - points[pA].x)
                            var tempY = points[pA].y + t * (points[pB].y - points[pA].y)
                            tempY = tempY / 255f
                            max(0f, min(1f, tempY))
                        } else {
                            x
                        }
                    } else {
                        // Takes the first segment whose x range holds realX. If there is none,
                        // which happens when realX lies left of the first point or right of the
                        // last, the sample falls back to the diagonal y = x.
                        for (j in 0 until points.size - 1) {
                            if (realX >= points[j].x && realX <= points[j + 1].x) {
                                segmentIndex = j
                                break
                            }
                        }
                        
                        if (segmentIndex == -1) {
                            x
                        } else {
                            val pA = segmentIndex
                            val pB = segmentIndex + 1
                            val p0x = points[pA].x
                            val p0y = points[pA].y
                            val p1x = points[pB].x
                            val p1y = points[pB].y
                            
                            // Neighbouring values are extrapolated at the ends of the curve
                            val p_neg_y: Float
                            if (pA > 0) {
                                p_neg_y = points[pA - 1].y
                            } else {
                                p_neg_y = p0y - (p1y - p0y)
                            }
                            
                            val p2y: Float
                            if (pA + 2 < points.size) {
                                p2y = points[pA + 2].y
                            } else {
                                p2y = p1y + (p1y - p0y)
                            }
                            
                            // A zero-width segment gives t = 0, so the sample takes the left
                            // point's y.
                            val t = if (p1x > p0x) (realX - p0x) / (p1x - p0x) else 0f
                            
                            val v_0 = p0y
                            val v_1 = p1y
                            
                            // Each tangent is half the difference between the y values on either
                            // side of the segment end; the x spacing of the points is not used.
                            val d_0_div_2 = (v_1 - p_neg_y) / 2f
                            val m_1 = d_0_div_2
                            
                            val d_1_div_2 = (p2y - p0y) / 2f
                            val m_2 = d_1_div_2
                            
                            val t2 = t * t
                            val t3 = t2 * t
                            
                            // Cubic Hermite blend. Example with points (0,0), (128,200), (255,255)
                            // at realX 64: segment 0, p_neg_y = -200, p2y = 255, t = 0.5, m_1 =
                            // 200, m_2 = 127.5; the weights 0.5, 0.125, 0.5 and -0.125 give y = 25
                            // + 100 − 15.94 ≈ 109.06, which is about 0.428 after dividing by 255.
                            var catmullY = (2 * t3 - 3 * t2 + 1) * v_0 +
                                           (t3 - 2 * t2 + t) * m_1 +
                                           (-2 * t3 + 3 * t2) * v_1 +
                                           (t3 - t2) * m_2
                            
                            // The spline can overshoot its control points, so y is clamped to the
                            // curve range before scaling.
                            catmullY = max(0f, min(255f, catmullY))
                            catmullY / 255f
                        }
                    }
                }
            }
            val coords = toViewCoords(x * 255f, y * 255f)
            // If graphRect is null this sample keeps zero coordinates in both arrays.
            if (coords != null) {
                xCoords[i] = coords.x
                yCoords[i] = coords.y
            }
        }
        val path = Path()
        path.moveTo(xCoords[0], yCoords[0])
        for (i in 1 until samples) {
            path.lineTo(xCoords[i], yCoords[i])
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Each channel starts as the identity line from (0,0) to (255,255).
     */
    private fun initDefaultPoints() {
        masterPoints.add(PointF(0f, 0f))
        masterPoints.add(PointF(255f, 255f))
        redPoints.add(PointF(0f, 0f))
        redPoints.add(PointF(255f, 255f))
        greenPoints.add(PointF(0f, 0f))
        greenPoints.add(PointF(255f, 255f))
        bluePoints.add(PointF(0f, 0f))
        bluePoints.add(PointF(255f, 255f))
    }

    /**
     * Inverse of toViewCoords, with y flipped because view y grows downward. The result is not
     * clamped, so touches outside graphRect map beyond 0–255 and callers clamp it themselves.
     */
    fun toCurveCoords(x: Float, y: Float): PointF? {
        val rect = graphRect ?: return null
        val curveX = (x - rect.left).toFloat() / (rect.right - rect.left) * 255f
        val curveY = (rect.bottom - y).toFloat() / (rect.bottom - rect.top) * 255f
        return PointF(curveX, curveY)
    }

    /**
     * Example with graphRect (100,50,612,562): curve point (128,64) maps to x = 100 + 128/255·512
     * ≈ 357.0 and y = 562 − 64/255·512 ≈ 433.5.
     */
    fun toViewCoords(x: Float, y: Float): PointF? {
        val rect = graphRect ?: return null
        val viewX = rect.left + (x / 255f) * (rect.right - rect.left)
        val viewY = rect.bottom - (y / 255f) * (rect.bottom - rect.top)
        return PointF(viewX, viewY)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Long-press posting goes through handler?., so it only happens while the view is
        // attached.
        handler = Handler()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the pending long press and closing the popup keeps either from acting on a
        // detached view.
        handler?.removeCallbacks(longPressRunnable)
        handler = null
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (graphRect == null) return
        val context = context ?: return
        // drawPaint fills the whole canvas, not just graphRect.
        backgroundPaint?.let { canvas.drawPaint(it) }
        
        val rect = graphRect
        val inner = innerGridPaint
        val outer = outerGridPaint
        
        if (rect != null && inner != null && outer != null) {
            val cols = 4
            val rows = 4
            // cols = 4 gives five vertical lines at quarter steps; the two edge lines use the
            // outer paint and the three inner ones the inner paint, and the rows work the same
            // way.
            for (i in 0 until cols + 1) {
                val x = (rect.left + (rect.right - rect.left) * i.toFloat() / cols)
                val paint = if (i == 0 || i == cols) outer else inner
                canvas.drawLine(x, rect.top.toFloat(), x, rect.bottom.toFloat(), paint)
            }
            for (i in 0 until rows + 1) {
                val y = (rect.top + (rect.bottom - rect.top) * i.toFloat() / rows)
                val paint = if (i == 0 || i == rows) outer else inner
                canvas.drawLine(rect.left.toFloat(), y, rect.right.toFloat(), y, paint)
            }
            
            // Diagonal from bottom-left to top-right, the identity curve, drawn as a reference.
            canvas.drawLine(rect.left.toFloat(), rect.bottom.toFloat(), rect.right.toFloat(), rect.top.toFloat(), inner)
        }
        // Drawn in this order so the master curve ends up on top of the colour curves.
        drawCurve(canvas, bluePoints, bluePaint)
        drawCurve(canvas, greenPoints, greenPaint)
        drawCurve(canvas, redPoints, redPaint)
        drawCurve(canvas, masterPoints, masterPaint)
        
        val activePoints = getActivePoints()
        val radius = context.resources.getDimensionPixelSize(R.dimen.layer_effect_curves_view_control_point_radius).toFloat()
        
        for (i in 0 until activePoints.size) {
            val coords = toViewCoords(activePoints[i].x, activePoints[i].y) ?: continue
            // The selected point and the point pending deletion share the highlight fill.
            val fillPaint = if (i == selectedPointIndex || i == pendingDeleteIndex) selectedPointPaint else pointPaint
            if (fillPaint != null) {
                canvas.drawCircle(coords.x, coords.y, radius, fillPaint)
            }
            pointBorderPaint?.let { canvas.drawCircle(coords.x, coords.y, radius, it) }
            // Inner control points are marked with a cross
            if (i > 0 && i < activePoints.size - 1) {
                val crossPaint = Paint().apply {
                    color = -65536
                    style = Paint.Style.STROKE
                    strokeWidth = 2f
                }
                val halfLen = radius / 2
                canvas.drawLine(coords.x - halfLen, coords.y - halfLen, coords.x + halfLen, coords.y + halfLen, crossPaint)
                canvas.drawLine(coords.x + halfLen, coords.y - halfLen, coords.x - halfLen, coords.y + halfLen, crossPaint)
            }
        }
    }

    /**
     * Centres a square graph with padding on all sides. Example: w = 1080, h = 800 and padding 40
     * give size 720, left 180, top 40, so the rect is (180,40,900,760).
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val context = context ?: return
        val padding = context.resources.getDimensionPixelSize(R.dimen.layer_effect_curves_view_graph_padding)
        val size = min(w, h) - padding * 2
        val left = (w - size) / 2
        val top = (h - size) / 2
        graphRect = Rect(left, top, left + size, top + size)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rect = graphRect ?: return false
        val handler = handler
        val activePoints = getActivePoints()
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Hit test with a 20 px radius in list order, so the first point within reach
                // wins. Hitting a point only selects it; nothing is inserted and the listener is
                // not called.
                for (i in 0 until activePoints.size) {
                    val coords = toViewCoords(activePoints[i].x, activePoints[i].y)
                    if (coords != null) {
                        val dist = sqrt((x - coords.x).toDouble().let { it * it } + (y - coords.y).toDouble().let { it * it }).toFloat()
                        if (dist < 20f) {
                            selectedPointIndex = i
                            lastTouchPoint.set(x, y)
                            dragging = false
                            invalidate()
                            handler?.postDelayed(longPressRunnable, 500)
                            return true
                        }
                    }
                }
                // Touches outside the grid, or while the active channel already has 11 points, are
                // not consumed.
                if (!rect.contains(x.toInt(), y.toInt()) || activePoints.size >= 11) return false
                val curveCoords = toCurveCoords(x, y) ?: return false
                // The new point is clamped into the curve range before it is inserted.
                val pt = PointF(max(0f, min(255f, curveCoords.x)), max(0f, min(255f, curveCoords.y)))
                activePoints.add(pt)
                // Sorting can move the new point, so its index is found by identity after the
                // sort.
                if (activePoints.size > 1) activePoints.sortWith(PointComparator(7))
                for (i in 0 until activePoints.size) {
                    if (activePoints[i] === pt) {
                        selectedPointIndex = i
                        break
                    }
                }
                lastTouchPoint.set(x, y)
                invalidate()
                curveChangeListener?.updateCurves(masterPoints, redPoints, greenPoints, bluePoints)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no selected point is not consumed.
                if (selectedPointIndex < 0) return false
                val r = graphRect ?: return false
                // Moves within 10 px of the touch-down are consumed without change and leave the
                // long press pending.
                if (sqrt((x - lastTouchPoint.x).toDouble().let { it * it } + (y - lastTouchPoint.y).toDouble().let { it * it }).toFloat() < 10f) return true
                // Past the threshold the gesture becomes a drag. The long press is cancelled, any
                // popup is closed, and dragging is set so that showDeletePopup does nothing.
                handler?.removeCallbacks(longPressRunnable)
                popupWindow?.dismiss()
                dragging = true
                pendingDeleteIndex = -1
                val activePoints = getActivePoints()
                // The finger is clamped to graphRect before conversion, so the curve coordinates
                // fall within 0–255.
                val curveCoords = toCurveCoords(max(r.left.toFloat(), min(r.right.toFloat(), x)), max(r.top.toFloat(), min(r.bottom.toFloat(), y))) ?: return false
                val pt = activePoints.getOrNull(selectedPointIndex) ?: return false
                // End points may only move vertically
                when (selectedPointIndex) {
                    // Example: point 0 at (0,0) dragged to curve y 80 becomes (0,80), since end
                    // points stay pinned at x 0 and 255.
                    0 -> {
                        pt.x = 0f
                        pt.y = max(0f, min(255f, curveCoords.y))
                    }
                    activePoints.size - 1 -> {
                        pt.x = 255f
                        pt.y = max(0f, min(255f, curveCoords.y))
                    }
                    else -> {
                        pt.x = max(0f, min(255f, curveCoords.x))
                        pt.y = max(0f, min(255f, curveCoords.y))
                    }
                }
                // Dragging an inner point past a neighbour reorders the list, so the selected
                // index is found again by identity.
                if (activePoints.size > 1) activePoints.sortWith(PointComparator(8))
                for (i in 0 until activePoints.size) {
                    if (activePoints[i] === pt) {
                        selectedPointIndex = i
                        break
                    }
                }
                invalidate()
                curveChangeListener?.updateCurves(masterPoints, redPoints, greenPoints, bluePoints)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler?.removeCallbacks(longPressRunnable)
                // The selection is cleared, but pendingDeleteIndex and any open popup are left as
                // they are, so a popup shown by the long press still works after the finger lifts.
                selectedPointIndex = -1
                dragging = false
                invalidate()
                return true
            }
        }
        // Other actions go to the default View handling.
        return super.onTouchEvent(event)
    }

    companion object {
        // Shows a delete popup above the selected inner control point after a long press
        internal fun showDeletePopup(view: CurvesView) {
            // Does nothing without a selection or during a drag, and returns below for an end
            // point or when only two points remain.
            if (view.selectedPointIndex < 0 || view.dragging) return
            val context = view.context ?: return
            val activePoints = view.getActivePoints()
            if (view.selectedPointIndex == 0 || view.selectedPointIndex == activePoints.size - 1 || activePoints.size <= 2) return
            
            val coords = view.toViewCoords(activePoints[view.selectedPointIndex].x, activePoints[view.selectedPointIndex].y) ?: return
            // Marks the point so that onDraw highlights it while the popup is open.
            view.pendingDeleteIndex = view.selectedPointIndex
            
            val popupView = View.inflate(context, R.layout.layer_effect_curves_delete_popup_layout, null)
            // The click listener receives the index as it stands now, not as it may later become.
            popupView.findViewById<TextView>(R.id.layer_effect_curves_delete)?.setOnClickListener(
                PositionClickListener(view, view.selectedPointIndex, 6)
            )
            
            // The popup can be closed by a touch outside it, and its dismissal is reported through
            // the given listener.
            view.popupWindow = PopupWindow(popupView, -2, -2).apply {
                isOutsideTouchable = true
                setOnDismissListener(IndexedDismissListener(view, 2))
            }
            
            // Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
            // which the position below needs.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val location = IntArray(2)
            view.getLocationInWindow(location)
            
            // Centres the popup horizontally over the point and places it above by its height plus
            // a margin. getLocationInWindow turns the view-local coordinates into the window
            // coordinates that showAtLocation expects.
            val x = location[0] + coords.x.toInt() - popupView.measuredWidth / 2
            val y = location[1] + coords.y.toInt() - popupView.measuredHeight - 
                    context.resources.getDimensionPixelOffset(R.dimen.layer_effect_curves_view_popup_margin_vertical)
            
            view.popupWindow?.showAtLocation(view, Gravity.NO_GRAVITY, x, y)
        }

        internal fun removePointAt(view: CurvesView, index: Int) {
            val activePoints = view.getActivePoints()
            // The bounds check keeps a stale index from throwing, since the index was captured
            // when the popup opened and the list may have changed since then.
            if (index in 0 until activePoints.size) {
                activePoints.removeAt(index)
                view.pendingDeleteIndex = -1
                view.invalidate()
                view.curveChangeListener?.updateCurves(view.masterPoints, view.redPoints, view.greenPoints, view.bluePoints)
            }
            // The popup is dismissed whether or not a point was removed.
            view.popupWindow?.dismiss()
        }
    }
}
