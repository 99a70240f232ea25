/*
 * Provides a finger-drawing surface whose committed strokes live in an offscreen bitmap and whose
 * in-progress stroke lives in a Path. Touch events grow the Path, onDraw shows the bitmap with the
 * Path on top, and lifting the active pointer rasterizes the Path into the bitmap through
 * `canvas`. onSizeChanged creates or rescales the bitmap and derives the pixel stroke width from
 * brushSize and the view width; the color, alpha and size setters update the shared Paint. Saving
 * state writes the bitmap to a PNG at DirectoryManager.drawingImagePath and keeps brush settings
 * in a Bundle, and restoring reads that file back.
 */
package com.sec.penup.ui.comment.drawing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

import androidx.navigation.n_2

import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog

import listeners.DrawingListener

import compat.ColorResolver

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.abs

class DrawingCommentCanvasView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    // Private Variables
    private var path: Path? = Path()
    /**
     * Last accepted touch point: the control point of the next quadratic segment, and where the
     * stroke is closed on pointer up.
     */
    private var x = 0f
    private var y = 0f
    private val paint: Paint? = Paint()
    /**
     * Stays 0 until a setColor call or a restore, which makes `color` return an empty string.
     */
    private var currentColor = 0
    private var alpha = 255
    private var brushSize = 0f
    /**
     * The bitmap and `canvas` are always replaced together, so strokes drawn through `canvas` land
     * in the bitmap that onDraw shows.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private val bitmapPaint: Paint
    private var strokeWidth = 0f
    private var drawingListener: DrawingListener? = null
    private var scrollView: ScrollView? = null
    /**
     * Only this pointer draws; other pointers are ignored until it lifts and the id is reset.
     */
    private var mActivePointerId = MotionEvent.INVALID_POINTER_ID

    // Functions
    private fun updateStrokeWidth() {
        // Scales the brush with view width against a 600 px reference. Example: brushSize 50 gives
        // 5 dp, which is 10 px at density 2, and a 1200 px wide view doubles that to 20 px. While
        // width is 0 the old value is kept, and onSizeChanged recomputes it later.
        val width = width
        if (width != 0) {
            strokeWidth =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, brushSize / 10,
                    resources.displayMetrics
                ) * width / 600
        }
    }

    /**
     * Integer.toHexString gives the full ARGB value without padding, so opaque red becomes
     * "#ffff0000".
     */
    val color: String
        get() = if (currentColor == 0) {
            ""
        } else "#" + Integer.toHexString(currentColor)

    /**
     * Returns null when there is no bitmap, the view has zero size, or compression fails. Each
     * call overwrites the same file.
     */
    private fun saveBitmapToFile(): Uri? {
        val bmp = bitmap

        var fileUri: Uri? = null
        if (bmp != null) {
            val strokeWidth = width
            val strokeheight = height
            if (strokeWidth > 0 && strokeheight > 0) {
                val executorService = DirectoryManager.executor
                val filePath = DirectoryManager.drawingImagePath
                try {
                    val fos = FileOutputStream(filePath)
                    fos.use {
                        // PNG is lossless, so the quality argument of 100 is ignored; `use` closes
                        // the stream even when compress throws.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    return null
                } catch (e: IOException) {
                    e.printStackTrace()
                    return null
                }

                // Uri of the saved drawing file
                val file = File(filePath)
                fileUri = Uri.fromFile(file)
            }
        }
        return fileUri
    }

    val canvasBitmap: Bitmap?
        get() = bitmap

    // Override Functions
    override fun onDraw(canvas: Canvas) {
        val bitmap = this.bitmap
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        if (path == null || paint == null) {
            return
        }
        // The bitmap goes first, so the live stroke is drawn over the committed ones.
        canvas.drawBitmap(bitmap, 0F, 0F, bitmapPaint)
        canvas.drawPath(path!!, paint!!)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val bundle = state
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"))
            val filePath = DirectoryManager.drawingImagePath
            if (n_2.C(filePath)) {
                val bitmap = BitmapFactory.decodeFile(filePath)
                if (bitmap != null) {
                    // BitmapFactory returns an immutable bitmap, which a Canvas cannot draw into,
                    // so a mutable ARGB_8888 copy is kept and the decoded one is recycled.
                    this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    canvas = this.bitmap?.let { Canvas(it) }
                    bitmap.recycle()
                    invalidate()
                }
            } else {
                PLog.logInfoEnabled("com.sec.penup.ui.comment.drawing.DrawingCommentCanvasView", PLog.LogCategory.UI, "drawing not found $filePath")
            }
            // These keys match onSaveInstanceState. Only the fields are set here; the Paint picks
            // them up again in onSizeChanged or onWindowFocusChanged.
            currentColor = bundle.getInt("tag_current_color")
            brushSize = bundle.getFloat("tag_current_size")
            alpha = bundle.getInt("tag_current_alpha")
            updateStrokeWidth()
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("instanceState", super.onSaveInstanceState())
        bundle.putInt("tag_current_color", currentColor)
        bundle.putFloat("tag_current_size", brushSize)
        bundle.putInt("tag_current_alpha", alpha)
        saveBitmapToFile()
        return bundle
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val oldBitmap = bitmap
        if (oldBitmap == null) {
            // On first layout the surface starts as an opaque white page of the new size.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap?.let {

                val canvas = Canvas(it)
                canvas.drawColor(Color.WHITE)
            }
        } else {
            // Later size changes stretch the existing drawing to the new bounds, so the aspect
            // ratio can change.
            bitmap = Bitmap.createScaledBitmap(oldBitmap, w, h, true)
        }
        canvas = bitmap?.let { Canvas(it) }
        updateStrokeWidth()
        // Reapplies the brush, since the stroke width depends on the new width and a restore only
        // set fields.
        paint?.let {
            it.color = currentColor
            it.alpha = alpha
            it.strokeWidth = strokeWidth
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Coordinates always come from pointer index 0.
        val x = event.getX(0)
        val y = event.getY(0)
        // Stops the enclosing scroll container and the direct parent from taking over the gesture
        // while drawing; the parent is released on pointer up.
        scrollView?.requestDisallowInterceptTouchEvent(true)
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (mActivePointerId == MotionEvent.INVALID_POINTER_ID) {
                    mActivePointerId = event.getPointerId(0)
                }
                if (mActivePointerId == event.getPointerId(0)) {
                    path = Path().apply { moveTo(x, y) }
                    this.x = x.toFloat()
                    this.y = y.toFloat()
                    invalidate()
                }
                parent?.requestDisallowInterceptTouchEvent(true)
                true
            }

            MotionEvent.ACTION_MOVE -> {
                if (mActivePointerId == event.getPointerId(0)) {
                    val dx = abs(x - this.x)
                    val dy = abs(y - this.y)
                    // Moves under 4 px on both axes are skipped. Otherwise a quad is drawn with
                    // the previous point as control and the midpoint as end, which smooths the
                    // line. Example: from (10,10) to (20,10) this adds quadTo(10,10,15,10).
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        path?.quadTo(this.x, this.y, (x + this.x) / 2, (y + this.y) / 2)
                        this.x = x.toFloat()
                        this.y = y.toFloat()
                    }
                    invalidate()
                }
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // Uses actionIndex so a secondary pointer lifting under ACTION_POINTER_UP does not
                // end the active stroke.
                if (mActivePointerId == event.getPointerId(event.actionIndex) && canvas != null) {
                    path?.let { path ->
                        paint?.let {
                            path.lineTo(this.x, this.y)
                            // Commits the stroke to the bitmap, then resets the Path so onDraw
                            // stops showing it as live.
                            canvas!!.drawPath(path, it)
                            drawingListener?.updateDrawnState(true)
                            this.path!!.reset()
                            invalidate()
                            mActivePointerId = MotionEvent.INVALID_POINTER_ID
                        }
                    }
                }
                parent?.requestDisallowInterceptTouchEvent(false)

                true
            }

            else -> true
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            paint?.let {
                it.color = currentColor
                it.alpha = alpha
                it.strokeWidth = strokeWidth
            }
        }
    }

    // Public Functions
    fun setAlpha(alpha: Int) {
        invalidate()
        this.alpha = alpha
        if (paint != null) {
            paint!!.alpha = alpha
        }
    }

    fun setBrushSize(size: Float) {
        // Maps a 0..100 input to 5..100: 0 gives 5, 50 gives 52.5 and 100 gives 100.
        brushSize = 95 * size / 100 + 5
        updateStrokeWidth()
        if (paint != null) {
            paint!!.strokeWidth = strokeWidth
        }
    }

    fun setColor(resourceId: Int) {
        invalidate()
        currentColor = ColorResolver.getColor(context, resourceId)
        if (paint != null) {
            paint!!.color = currentColor
            // Setting the Paint color also replaces its alpha, so the chosen alpha is applied
            // again afterwards.
            paint!!.alpha = alpha
        }
    }

    fun setOnDrawingListener(listener: DrawingListener?) {
        drawingListener = listener
    }

    fun setScrollView(scroll: ScrollView?) {
        scrollView = scroll
    }

    fun setColor(color: String?) {
        if (color == null) {
            return
        }
        invalidate()
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color, and throws
        // IllegalArgumentException for anything else.
        currentColor = Color.parseColor(color)
        if (paint != null) {
            paint!!.color = currentColor
            paint!!.alpha = alpha
        }
    }

    companion object {
        /**
         * Minimum movement in pixels, on either axis, before a move extends the path.
         */
        private const val TOUCH_TOLERANCE = 4f
    }

    init {
        val paint = paint
        if (paint != null) {
            // Stroke style with round joins and caps gives continuous, rounded lines.
            paint.isAntiAlias = true
            paint.isDither = true
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
        }
        // Used only to blit the stored bitmap in onDraw.
        bitmapPaint = Paint(Paint.DITHER_FLAG)
    }
}
