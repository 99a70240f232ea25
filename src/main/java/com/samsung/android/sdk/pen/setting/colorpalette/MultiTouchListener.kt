/*
 * Routes each touch to one of several behaviours picked by kind, with the state for each living on
 * the target object rather than in the listener. Kinds 0 to 3 hand the event to static handlers,
 * kind 4 moves focus to a comment field, and kind 5 pans and pinch-zooms an ImageView through a
 * matrix. Kind 6 restarts a sketch-mode tip and its cleanup timer on touch-down. Kind 7 drives a
 * press-and-hold repeat on a seek bar, and other kinds stop the parent intercepting. In kind 5,
 * each ACTION_DOWN or ACTION_POINTER_DOWN fixes a base matrix, and each later move rebuilds the
 * result from that base.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import evlatec.EvlaTecView
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorValueSeekBar
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout
import com.samsung.android.sdk.pen.setting.common.SpenConsumedListener
import com.sec.penup.ui.common.ZoomableImageView
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.basicpainting.ReplayRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDrawingActivityCallback
import app.dradafen.setting.SeekBarSettingView
import ui.viewholder.ArtworkSocialViewHolder

/**
 * The target must be of the type its kind's branch casts to, or onTouch throws ClassCastException;
 * any kind above 7 lands in the EvlaTecView branch.
 */
class MultiTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = when (kind) {
        // Kinds 0 to 3 leave the consumed result to the static handler on the target's class.
        0 -> SpenPalette.handleTouch(this.target as SpenPalette, v, event)
        1 -> SpenColorValueSeekBar.handleTouch(this.target as SpenColorValueSeekBar, v, event)
        2 -> SpenColorSpoidLayout.handleTouch(this.target as SpenColorSpoidLayout, v, event)
        3 -> SpenConsumedListener.handleTouch(this.target as SpenConsumedListener, v, event)
        4 -> {
            (target as ArtworkSocialViewHolder).mCommentView.requestFocus()
            // Returning false lets the touch go on to the view's normal handling once focus has
            // moved.
            false
        }
        5 -> {
            target as ZoomableImageView

            // A view that is not an ImageView gets false, so the event is not consumed.
            if (v is ImageView) {
                val listener = v
                listener.scaleType = ImageView.ScaleType.MATRIX

                // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP match whichever finger they come from.
                val action = event!!.action and MotionEvent.ACTION_MASK
                var handled = false
                val curr: PointF = target.lastPoint
                val start: PointF = target.startPoint
                val baseMatrix = target.baseMatrix
                val savedMatrix = target.drawMatrix

                // Only up and move events set this, so the image matrix is written back only for
                // them.
                var matrixSet = false
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The drag baseline is the matrix on screen at touch-down, and moves
                        // translate from this point.
                        baseMatrix.set(target.imageMatrix)
                        curr.set(event.x, event.y)
                        target.mode = 1
                        val touchListener = target.listener
                        if (touchListener != null) {
                            ((touchListener as ProDrawingActivityCallback).owner as DrawingReference).onImageTouched()
                        }
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        val spacing = ZoomableImageView.spacing(event)
                        // The finger distance at the second touch becomes the pinch baseline; at
                        // 10 px or less the mode stays unchanged and no pinch starts.
                        target.scale = spacing
                        if (spacing > 10f) {
                            baseMatrix.set(savedMatrix)
                            // The pinch pivots on the midpoint between the first two pointers.
                            start.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                            target.mode = 2
                        }
                        target.initialTouchPoint = floatArrayOf(0f, 0f, 0f, 0f)
                        target.initialTouchPoint!![0] = event.x
                        target.initialTouchPoint!![1] = event.x
                        target.initialTouchPoint!![2] = event.y
                        target.initialTouchPoint!![3] = event.y
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                        target.mode = 0
                        val resetScaleType = (event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                        if (resetScaleType) {
                            // a second tap within 200 ms restores the fitted image
                            val currentTime = System.currentTimeMillis()
                            val timeDiff = currentTime - target.lastTapTime
                            if (timeDiff < 200L) {
                                // Clearing the time means a third quick tap starts a new pair
                                // instead of counting as another double tap.
                                target.lastTapTime = 0L
                                handled = true
                            } else {
                                target.lastTapTime = currentTime
                                handled = false
                            }
                        } else {
                            handled = resetScaleType
                        }
                        matrixSet = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (target.mode == 1) {
                            // Starting each move from the base matrix keeps the offset absolute
                            // from the down point, so moves do not add up from event to event.
                            savedMatrix.set(baseMatrix)
                            savedMatrix.postTranslate(event.x - curr.x, event.y - curr.y)
                        } else if (target.mode == 2 && event.pointerCount == 2) {
                            val spacing = ZoomableImageView.spacing(event)
                            savedMatrix.set(baseMatrix)
                            if (spacing > 10f) {
                                val maxScale = 200f
                                // The scale is the current spacing over the baseline, capped to
                                // 0.005..200; for example, fingers opening from 100 px to 150 px
                                // give 1.5.
                                var finalScale = spacing / target.scale
                                finalScale = Math.max(Math.min(finalScale, maxScale), 0.005f)
                                savedMatrix.postScale(finalScale, finalScale, start.x, start.y)
                            }
                        }
                        matrixSet = true
                    }
                    else -> {
                    }
                }

                if (handled) {
                    target.scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    val floatArray = FloatArray(9)
                    savedMatrix.getValues(floatArray)
                    // The overall scale is pulled back into 0.1..20 about the pinch midpoint; for
                    // example, a scale of 40 gets a delta of 0.5, ending at 20.
                    val currentScale = Math.max(floatArray[Matrix.MSCALE_X], floatArray[Matrix.MSCALE_Y])
                    val minScale = 0.1f
                    if (currentScale < minScale) {
                        val delta = minScale / currentScale
                        savedMatrix.postScale(delta, delta, start.x, start.y)
                    } else if (currentScale > 20.0f) {
                        val delta = 20.0f / currentScale
                        savedMatrix.postScale(delta, delta, start.x, start.y)
                    }
                    val currentSupp = FloatArray(9)
                    savedMatrix.getValues(currentSupp)
                    val prevSupp = FloatArray(9)
                    target.suppMatrix.getValues(prevSupp)

                    //fix the view size 10px not to be hidden
                    val widthAllowance = target.width
                    val heightAllowance = target.height
                    val drawable = target.drawable
                    val drawableWidth = drawable?.intrinsicWidth ?: 0
                    val drawableHeight = drawable?.intrinsicHeight ?: 0
                    val scaledWidth = (drawableWidth * currentSupp[Matrix.MSCALE_X]).toInt()
                    val scaledHeight = (drawableHeight * currentSupp[Matrix.MSCALE_Y]).toInt()

                    val newX = currentSupp[Matrix.MTRANS_X]
                    val newY = currentSupp[Matrix.MTRANS_Y]
                    // The else-if chain corrects at most one bound per event. For example, with a
                    // width of 1080, a translate X of 1200 becomes 1070.
                    if (newX > widthAllowance - 1) {
                        currentSupp[Matrix.MTRANS_X] = widthAllowance.toFloat() - 10
                    } else if (newY > heightAllowance - 1) {
                        currentSupp[Matrix.MTRANS_Y] = heightAllowance.toFloat() - 10
                    } else if (newX < -(scaledWidth - 1)) {
                        currentSupp[Matrix.MTRANS_X] = -(scaledWidth.toFloat() - 10)
                    } else if (newY < -(scaledHeight - 1)) {
                        currentSupp[Matrix.MTRANS_Y] = -(scaledHeight.toFloat() - 10)
                    }

                    savedMatrix.setValues(currentSupp)
                    // suppMatrix keeps the clamped result, so the next event's prevSupp reads it.
                    target.suppMatrix.set(savedMatrix)

                    if (matrixSet) {
                        listener.imageMatrix = target.suppMatrix
                    }
                }
                // Every touch on an ImageView is consumed here, whatever the action.
                true
            } else false
        }

        6 -> {
            val dd = this.target as SpenBelteVanActivity
            if (dd.isSketchModeEnabled && event?.actionMasked == MotionEvent.ACTION_DOWN) {
                dd.binding.sketchLayout.animationView.startAnimation(
                    AnimationUtils.loadAnimation(
                        dd,
                        2130771999
                    )
                )
                // Any pending tip callback is dropped before the tip is shown again, so no earlier
                // post fires.
                if (dd.drawAlongTipRunnable != null && dd.tipHandler != null) dd.tipHandler!!.removeCallbacks(
                    dd.drawAlongTipRunnable!!
                )
                dd.showDrawAlongTip()
                if (dd.cleanupRunnable != null && dd.cleanupHandler != null) dd.cleanupHandler!!.removeCallbacks(
                    dd.cleanupRunnable!!
                )
                // Removing the old cleanup and posting a new ReplayRunnable 4000 ms later means
                // each tap pushes the cleanup back.
                dd.cleanupHandler = Handler()
                dd.cleanupRunnable = ReplayRunnable(dd, 1)
                dd.cleanupHandler!!.postDelayed(dd.cleanupRunnable!!, 4000)
                dd.onReplayStopped()
            }
            // The listener consumes all touches for this kind, including those outside sketch
            // mode.
            true
        }

        7 -> {
            val ok = this.target as SeekBarSettingView

            // The raw action is compared here, not the masked one.
            when (event!!.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v!!.isPressed = false
                    ok.isRepeating = false
                    // Up or cancel drops the pending repeat callback, so stepping stops as soon as
                    // the finger lifts.
                    ok.repeatHandler.removeCallbacks(ok.repeatRunnable)
                    true
                }
                MotionEvent.ACTION_DOWN -> {
                    v!!.isPressed = true
                    ok.changeNotify = true
                    ok.isRepeating = true
                    ok.lastValue = 0
                    // The flag is true only when the touched view is the subtitle view.
                    ok.isTouchActive = (v.id == ok.binding.subtitleView.id)
                    // The first step runs at once on touch-down, before any repeat delay.
                    ok.repeatRunnable.run()
                    true
                }
                else -> false
            }
        }

        else -> { // 8
            val v = target as EvlaTecView
            // The parent and its ancestors stop intercepting this gesture, and the touch is
            // consumed.
            if (v.parent != null) v.parent.requestDisallowInterceptTouchEvent(true)
            true
        }
    }
}
