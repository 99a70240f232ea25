/*
 * Routes a touch event to one of several screen-specific handlers chosen by kind, each working on
 * target cast to its own type. Some branches only feed the event elsewhere (eyedropper handle,
 * gesture detectors, layer selection) and return false, so the view's own touch handling still
 * runs; others consume it. Kind 9 implements drag, pinch-zoom and double-tap reset on an image,
 * keeping start point, mid point, saved and current matrices, mode and last tap time in the
 * ZoomableImageView between calls, so it relies on events arriving in down, move, up order. Kind
 * 18 turns vertical drags of a handle into a clamped translation and a proportional scroll of a
 * notice's scroll view.
 */
package androidx.picker.widget

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import artistsearch.ArtistSearchFragment
import app.search.coloring.ColoringSearchFragment
import app.beltevan.search.BelteVanSearchFragment
import com.samsung.android.sdk.pen.setting.eyedropper.SpenSettingEyedropperImpl
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.artwork.ArtworkItemLayout
import com.sec.penup.ui.common.ZoomableImageView
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsVisibilityHandler.HoverTouchState
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsVisibilityState
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference
import com.sec.penup.ui.drawing.activity.pelsatia.view.MultiCallbackAdapter
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.ui.search.result.artwork.SearchArtworkFragment
import com.sec.penup.ui.widget.MentionTextView
import androidx.core.math.MathUtils

/**
 * Touch listener whose behaviour is chosen by kind, with target cast to the type each branch expects. A
 * mismatched pair throws ClassCastException on the first touch.
 */
class IndexedTouchListener(
    val target: Any,
    val kind: Int
) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        when (this.kind) {
            // Numbers 0-5, 7, 13, 17 and above 21 were the maker's own widget handlers (number
            // picker, floating pane, pen-setting palette/seek bar/spoid, curved switch, eye
            // dropper), which this tree lacks.
            6 -> return (target as SpenSettingEyedropperImpl).mEyedropperHandleTouchListener.onTouch(view, motionEvent)

            // When the fragment is not refreshing, this branch does not return and ends at the
            // final return false, leaving the touch unconsumed.
            8 -> {
                val zoomableImageView = target as ArtworkItemLayout

                // While fragment.swipeRefreshLayout is refreshing, the pressed state is cleared and
                // the touch consumed. A null fragment or layout falls through to the final false.
                zoomableImageView.fragment?.let {fragment ->
                    if (fragment.swipeRefreshLayout?.isRefreshing == true) {
                        view.isPressed = false
                        return true
                    }
                }
            }

            // Returns true for an ImageView so it keeps receiving the rest of the gesture; any
            // other view gets false and the touch is left unhandled.
            9 -> {
                val zoomableImageView = target as ZoomableImageView
                val start = zoomableImageView.startPoint
                val mid = zoomableImageView.midPoint
                val matrix = zoomableImageView.matrix
                val savedMatrix = zoomableImageView.savedMatrix
                var recycle = true
                if (view is ImageView) {
                    val imageView = view
                    imageView.scaleType = ImageView.ScaleType.MATRIX
                    var isDoubleTap = false
                    var updateMatrix = true
                    // mode: 0 = none, 1 = drag, 2 = zoom
                    when (motionEvent.action.and(MotionEvent.ACTION_MASK)) {
                        // Down snapshots the current image matrix and the touch point, so that
                        // later moves translate relative to them. Mode 1 marks a drag. The
                        // listener is cast to MultiCallbackAdapter and its target to
                        // DrawingReference before the buttons are shown.
                        MotionEvent.ACTION_DOWN -> {
                            savedMatrix.set(zoomableImageView.imageMatrix)
                            start[motionEvent.x] = motionEvent.y
                            zoomableImageView.mode = 1
                            val listener = zoomableImageView.listener
                            if (listener != null) {
                                ((listener as MultiCallbackAdapter).target as DrawingReference).showButtons()
                            }
                            updateMatrix = false
                        }

                        // The initial finger spread is stored in scale, and zoom mode starts only
                        // when the two pointers are more than 10 px apart; closer fingers leave
                        // the previous mode in place.
                        MotionEvent.ACTION_POINTER_DOWN -> {
                            zoomableImageView.scale = ZoomableImageView.pointerDistance(motionEvent)
                            if (zoomableImageView.scale > 10.0f) {
                                savedMatrix.set(matrix)
                                mid[(motionEvent.getX(0) + motionEvent.getX(1)) / 2] =
                                    (motionEvent.getY(0) + motionEvent.getY(1)) / 2
                                zoomableImageView.mode = 2
                            }
                            zoomableImageView.matrixValues = FloatArray(4)
                            zoomableImageView.matrixValues!![0] = motionEvent.getX()
                            zoomableImageView.matrixValues?.set(1, motionEvent.getX())
                            zoomableImageView.matrixValues?.set(2, motionEvent.getY())
                            zoomableImageView.matrixValues?.set(3, motionEvent.getY())
                            updateMatrix = false
                        }

                        // The literal 2 is MotionEvent.ACTION_MOVE. A drag reapplies the saved
                        // matrix, then translates by the total offset from the down point, so
                        // moves don't compound. A zoom scales about the midpoint by current spread
                        // over initial spread, bounded to 0.005..200; fingers 100 px apart at the
                        // start and 250 px now give a factor of 2.5.
                        2 -> if (zoomableImageView.mode == 1) {
                            matrix.set(savedMatrix)
                            matrix.postTranslate(
                                motionEvent.getX() - start.x,
                                motionEvent.getY() - start.y
                            )
                        } else if (zoomableImageView.mode == 2 && motionEvent.pointerCount == 2) {
                            val pointerDistance =
                                ZoomableImageView.pointerDistance(motionEvent)
                            matrix.set(savedMatrix)
                            if (pointerDistance > 10.0f) {
                                val min = Math.max(
                                    0.005f,
                                    Math.min(
                                        pointerDistance / zoomableImageView.scale,
                                        200.0f
                                    )
                                )
                                matrix.postScale(min, min, mid.x, mid.y)
                            }
                        }

                        // Both lifts end the gesture, but only a final ACTION_UP counts as a tap.
                        // Two taps within 200 ms mark a double tap and reset lastTapTime to 0, so
                        // a third tap starts a new pair instead of forming another double tap.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                            zoomableImageView.mode = 0

                            if (motionEvent.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - zoomableImageView.lastTapTime < 200) {
                                    zoomableImageView.lastTapTime = 0
                                    isDoubleTap = true
                                } else zoomableImageView.lastTapTime = currentTimeMillis
                            }
                        }

                        else -> updateMatrix = false
                    }
                    // A double tap returns the image to FIT_CENTER instead of adjusting the
                    // matrix. Otherwise the larger of the x and y scale is pulled back into
                    // 0.1..20: a scale of 0.05 gets a 2x post-scale to reach 0.1, and a scale of
                    // 40 gets 0.5x.
                    if (isDoubleTap) {
                        zoomableImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    } else {
                        val fArr = FloatArray(9)
                        val touchMatrix = zoomableImageView.touchMatrix
                        matrix.getValues(fArr)
                        val max = Math.max(fArr[0], fArr[4])
                        if (max < 0.1f) {
                            val f2 = 0.1f / max
                            matrix.postScale(f2, f2, mid.x, mid.y)
                        } else if (max > 20.0f) {
                            val f3 = 20.0f / max
                            matrix.postScale(f3, f3, mid.x, mid.y)
                        }
                        // fArr2[2] and fArr2[5] are the x and y translation, and i and i2 are the
                        // scaled image width and height. At most one edge is corrected per event,
                        // checked in the order right, bottom, left, top. An image pushed past the
                        // right edge of a 1080 px wide view is moved to x = 1070, so 10 px of it
                        // stays visible. Pushed past the left edge, it is moved so that 10 px of
                        // its right side remains on screen.
                        val fArr2 = FloatArray(9)
                        matrix.getValues(fArr2)
                        val fArr3 = FloatArray(9)
                        touchMatrix.getValues(fArr3)
                        val width = zoomableImageView.width
                        val height = zoomableImageView.height
                        val drawable = zoomableImageView.drawable
                        val intrinsicWidth = drawable?.intrinsicWidth ?: 0
                        val intrinsicHeight = drawable?.intrinsicHeight ?: 0
                        val i = (intrinsicWidth.toFloat() * fArr2[0]).toInt()
                        val i2 = (intrinsicHeight.toFloat() * fArr2[4]).toInt()
                        val f4 =
                            fArr2[2]
                        if (f4 > (width - 1).toFloat()) {
                            fArr2[2] = width.toFloat() - 10.0f
                        } else if (fArr2[5] > (height - 1).toFloat()) {
                            fArr2[5] = height.toFloat() - 10.0f
                        } else if (f4 < (-(i - 1)).toFloat()) {
                            fArr2[2] = -(i.toFloat() - 10.0f)
                        } else if (fArr2[5] < (-(i2 - 1)).toFloat()) {
                            fArr2[5] = -(i2.toFloat() - 10.0f)
                        }
                        matrix.setValues(fArr2)
                        touchMatrix.set(matrix)
                        // touchMatrix is updated on every event, but it is pushed to the view only
                        // on moves and lifts, because down, pointer-down and other actions cleared
                        // updateMatrix.
                        if (updateMatrix) {
                            imageView.imageMatrix = touchMatrix
                        }
                    }
                } else {
                    recycle = false
                }
                return recycle
            }

            // Focuses the text view but returns false, so its normal touch handling still runs.
            10 -> {
                (target as MentionTextView).requestFocus()
                return false
            }

            // Any touch on this view closes an open pen settings popup, and the touch is always
            // consumed, so the view's own touch handling never runs.
            11 -> {
                val activity = target as SpenBelteVanActivity
                if (activity.isPenSettingActive()) {
                    activity.closePenPopup()
                }
                return true
            }

            // Every action, not only down, reports targetView to the layer manager as a touch
            // selection. The branch then ends at the final return false.
            12 -> {
                val targetView = target as View
                val context =
                    view.context

                com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager.getInstance(context).onTouchSelect(
                    targetView,
                    false,
                    null
                )
            }

            // The event is handled only while the quick tools preference is on, which it is by
            // default. Each handled event resets touchState to INIT. A down from a stylus with its
            // primary button held sets ERASER_WITH_BUTTON_PRESSED before onTimeout decides,
            // through its Boolean result, whether the event is consumed. Every other action is not
            // consumed.
            14 -> {
                return with(target as QuickToolsVisibilityState) {
                    var consumed = false
                    val shouldControl =
                        PreferenceRegistry.defaultPreferences
                            .getBoolean(
                                "drawing_quick_tools",
                                true
                            )

                    if (shouldControl) {
                        touchState = HoverTouchState.INIT
                        when (motionEvent.action) {
                            MotionEvent.ACTION_DOWN -> {
                                if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                                    val buttonState = motionEvent.buttonState
                                    if ((buttonState and MotionEvent.BUTTON_STYLUS_PRIMARY) != 0) {
                                        touchState =
                                            HoverTouchState.ERASER_WITH_BUTTON_PRESSED
                                    }
                                }
                                consumed = onTimeout.invoke() as Boolean
                            }
                        }
                    }

                    consumed
                }
            }

            // Feeds the event to the detector for its gesture callbacks while returning false, so
            // the view still handles the touch itself.
            15 -> {
                (target as GestureDetector).onTouchEvent(motionEvent)
                return false
            }

            // Same pattern as kind 15, using the fragment's detector. A null detector simply skips
            // the event.
            16 -> {
                val searchArtworkFragment = target as SearchArtworkFragment
                searchArtworkFragment.gestureDetector?.onTouchEvent(motionEvent)
                return false
            }

            // height is the distance the handle may travel: the root's height minus the handle's
            // stored top (location[1]), its own height and the navigation bar height.
            18 -> {
                val noticeDetailActivity = target as NoticeDetailActivity

                val scrollView = noticeDetailActivity.binding.nestedScrollView
                // The scroll range of the notice's scroll view (its child's height beyond the
                // view's content height).
                val max = maxOf(0, (scrollView.getChildAt(0)?.height ?: 0) - (scrollView.height - scrollView.paddingTop - scrollView.paddingBottom))
                // When the content fits the scroll view, nothing happens and the touch is left
                // unconsumed.
                if (max > 0) {
                    val height =
                        noticeDetailActivity.binding.root.getHeight() - noticeDetailActivity.location[1] - view.height - UiUtils.getNavigationBarHeight(
                            noticeDetailActivity
                        )
                    when (motionEvent.action and MotionEvent.ACTION_MASK) {
                        // scrollRatio holds the previous raw Y, not a ratio, so each move adds
                        // only the delta since the last event.
                        MotionEvent.ACTION_DOWN -> noticeDetailActivity.scrollRatio =
                            motionEvent.rawY

                        MotionEvent.ACTION_MOVE -> {
                            val rawY = motionEvent.rawY - noticeDetailActivity.scrollRatio
                            noticeDetailActivity.scrollRatio = motionEvent.rawY
                            view.setTranslationY(
                                MathUtils.clamp(
                                    view.translationY + rawY,
                                    0.0f,
                                    height.toFloat()
                                )
                            )
                            // The scroll position follows the handle's share of its travel. With a
                            // scroll range of 2000, a travel of 800 and the handle at a
                            // translation of 200, the view scrolls to 500.
                            scrollView.scrollTo(
                                0,
                                (max.toFloat() * (view.translationY / height.toFloat())).toInt()

                            )
                        }

                        else -> {}
                    }
                }
                // Returns false even after moving the handle, so the view's own touch handling
                // still runs.
                return false
            }

            // Same pattern as kind 15, using the artist search fragment's detector, which may be
            // null.
            19 -> {
                (target as ArtistSearchFragment).gestureDetector?.onTouchEvent(
                    motionEvent
                )
                return false
            }

            // Same pattern as kind 15, using the coloring search fragment's detector.
            20 -> {
                (target as ColoringSearchFragment).gestureDetector?.onTouchEvent(
                    motionEvent
                )
                return false
            }

            // Same pattern as kind 15, using this search fragment's detector.
            21 -> {
                (target as BelteVanSearchFragment).gestureDetector?.onTouchEvent(
                    motionEvent
                )
                return false
            }

            else -> return false
        }

        // Reached only by branches that don't return: kind 8 when not refreshing, and kind 12.
        return false
    }
}
