/*
 * Hosts a floating, draggable and resizable window that shows a reference image beside the drawing
 * canvas. setUp must run after construction to attach the touch and click listeners, size the
 * window and center it. After that, setBitmap and clearReference swap the image in and out, enable
 * or disable the Clear and Eyedropper buttons, and mirror the change into the presenter's drawing
 * session. setUp and setSize give binding.layout and resizeLayout the same position and size, so
 * the resize area follows the visible window. Theme colors, tooltips, edge margin and window size
 * are recomputed when the configuration changes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager
import app.analytics.AnalyticsTracker
import app.view.ViewUtils
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.DrawingReferenceBinding
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingTouchListener
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import compat.ColorResolver
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class DrawingReference(context: Context, attrs: AttributeSet?) : FloatingFocusableFrameLayout(context, attrs) {

    val binding: DrawingReferenceBinding
    val minWindowSize: Int
    /**
     * Distance along each axis from a bounding-box corner to the middle of a rounded corner of
     * radius d, computed as d·(1 − 1/√2); for d = 20 px that is about 5.86 px.
     */
    val cornerOffset: Float
    /**
     * Margin in pixels chosen from the smallest screen width, with narrower screens getting a
     * larger value: 400 dp gives 40, 700 dp gives 20 and 1000 dp gives 10. It is recomputed in
     * onConfigurationChanged.
     */
    var edgeMargin: Int
    private val handler = Handler()
    /**
     * Bitmap held during eyedropper mode; hideHandle and exitEyedropperMode recycle it and set it
     * to null. The JvmName renames the generated setter so it does not clash with the
     * setBitmap(Bitmap?) method, which has the same JVM signature.
     */
    @set:JvmName("assignBitmap")
    var bitmap: Bitmap? = null
    /**
     * Set only when setVisibilityForEyedropper hides a visible window, so that method re-shows the
     * window only if it was the one that hid it.
     */
    private var restoreAfterEyedropper = false

    companion object {
        const val ZERO = 0

        /** Leaves eyedropper mode and restores the image view's default touch listener. */
        @JvmStatic
        fun exitEyedropperMode(reference: DrawingReference) {
            // Unlike hideHandle, this runs every step whether or not the marker is showing, so the
            // eyedropper button is always re-enabled.
            reference.bitmap?.recycle()
            reference.bitmap = null
            val eyedropperButton = reference.binding.eyedropperButton
            eyedropperButton.isEnabled = true
            reference.updateButtonTint(eyedropperButton)
            reference.binding.referenceEyedropperMarker.visibility = View.INVISIBLE
            reference.binding.imageView.setOnTouchListener(reference.binding.imageView.touchListener)
        }
    }

    private val hideButtonsRunnable = DispatchRunnable(this, 3)
    val windowListener = AccessibilityStateListener(this, 0)
    private val dragTouchListener = FloatingTouchListener(this, 1)
    private val resizeTouchListener = ReferenceResizeListener(this)
    var listener: PaletteCallback? = null

    val innerLayout: LinearLayout
        get() = binding.layout

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false so the binding can be built from the returned root
        // before addView attaches it.
        val root = inflater.inflate(R.layout.drawing_reference, this, false) as FrameLayout
        binding = DrawingReferenceBinding.bind(root)
        addView(root)

        minWindowSize = resources.getDimensionPixelSize(R.dimen.drawing_reference_window_min_size)

        val d = resources.getDimensionPixelSize(R.dimen.drawing_reference_layout_radius)
        cornerOffset = (d * (1.0 - 1.0 / sqrt(2.0))).toFloat()

        val smallestWidthDp = UiUtils.getSmallestScreenWidthDp(context)
        edgeMargin = when {
            smallestWidthDp < 523 -> 40
            smallestWidthDp < 935 -> 20
            else -> 10
        }

        updateTheme()
        registerFloatingViews()

        AccessibilityUtils.addAccessibilityStateChangeListener(context, windowListener)
    }

    /**
     * Binds this view's handle to binding.layout in the context's ViewLayerManager, then registers
     * the marker, both button bars and both resize views as its children.
     */
    private fun registerFloatingViews() {
        val viewLayerManager = ViewLayerManager.getInstance(context)
        viewLayerManager.bindHandle(this, binding.layout)
        Arrays.stream(
            arrayOf<View>(
                binding.referenceEyedropperMarker,
                binding.leftButtonLayout,
                binding.rightButtonLayout,
                binding.resizeLayout,
                binding.resizeTouchLayout
            )
        ).forEach(viewLayerManager::registerChildView)
    }

    /**
     * Picks one of four colors from night mode and the button's enabled state. SRC_IN replaces the
     * icon's color but keeps its alpha, so enabled and disabled states differ only by tint. Call
     * this after every isEnabled change.
     */
    fun updateButtonTint(btn: ImageView) {
        val colorId = if (UiUtils.isNightMode()) {
            if (btn.isEnabled) R.color.drawing_reference_button_color_dark_enabled
            else R.color.drawing_reference_button_color_dark_disabled
        } else {
            if (btn.isEnabled) R.color.drawing_reference_button_color_enabled
            else R.color.drawing_reference_button_color_disabled
        }
        btn.setColorFilter(ColorResolver.getColor(context, colorId), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Reapplies every day or night background and color. The add and close buttons always get the
     * enabled color, while clear and eyedropper go through updateButtonTint so their tint matches
     * their enabled state.
     */
    fun updateTheme() {
        val dark = UiUtils.isNightMode()
        if (dark) {
            binding.layout.setBackgroundResource(R.drawable.drawing_reference_layout_background_dark)
            binding.innerLayout.setBackgroundResource(R.color.drawing_reference_layout_color_dark)
            binding.addButton.setColorFilter(ColorResolver.getColor(context, R.color.drawing_reference_button_color_dark_enabled))
            binding.closeButton.setColorFilter(ColorResolver.getColor(context, R.color.drawing_reference_button_color_dark_enabled))
            binding.leftButtonLayout.setBackgroundResource(R.drawable.drawing_reference_button_left_layout_background_dark)
            binding.rightButtonLayout.setBackgroundResource(R.drawable.drawing_reference_right_button_background_dark)
            binding.imageView.setBackgroundColor(ColorResolver.getColor(context, R.color.drawing_reference_image_view_color_dark))
        } else {
            binding.layout.setBackgroundResource(R.drawable.drawing_reference_layout_background)
            binding.innerLayout.setBackgroundResource(R.color.drawing_reference_layout_color)
            binding.addButton.setColorFilter(ColorResolver.getColor(context, R.color.drawing_reference_button_color_enabled))
            binding.closeButton.setColorFilter(ColorResolver.getColor(context, R.color.drawing_reference_button_color_enabled))
            binding.leftButtonLayout.setBackgroundResource(R.drawable.drawing_reference_button_left_layout_background)
            binding.rightButtonLayout.setBackgroundResource(R.drawable.drawing_reference_right_button_background)
            binding.imageView.setBackgroundColor(ColorResolver.getColor(context, R.color.drawing_reference_image_view_color))
        }
        updateButtonTint(binding.clearButton)
        updateButtonTint(binding.eyedropperButton)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val w = binding.layout.getWidth()
        val h = binding.layout.getHeight()

        // Shrinks an oversized window by a single ratio so its aspect ratio stays the same. For
        // example, 1000×600 on an 800×1200 screen gives ratios 0.8 and 2.0; the smaller, 0.8,
        // yields 800×480.
        if (w > screenWidth || h > screenHeight) {
            val wR = screenWidth.toDouble() / w
            val hR = screenHeight.toDouble() / h
            val r = min(wR, hR)
            setSize((binding.layout.getWidth() * r).toInt(), (binding.layout.getHeight() * r).toInt())
        }

        // Keeps the window at the same relative place on screen; x = 300 on a screen that grew
        // from 1000 to 2000 wide becomes 600.
        val xR = screenWidth.toDouble() / prevScreenWidth
        val yR = screenHeight.toDouble() / prevScreenHeight

        val x = (binding.layout.getX() * xR).toFloat()
        val y = (binding.layout.getY() * yR).toFloat()

        // Posted rather than applied at once, so the move runs after this callback returns.
        val handler = Handler()
        handler.post(ViewPositionTask(this, x, y, 0))

        val smallestWidthDp = UiUtils.getSmallestScreenWidthDp(context)
        edgeMargin = when {
            smallestWidthDp < 523 -> 40
            smallestWidthDp < 935 -> 20
            else -> 10
        }

        updateLabels()
        updateTheme()
    }

    /**
     * Must be called once after construction, before the window is used. It wires the image view,
     * drag handle, resize area, inner layout and all four buttons, then sizes and centers the
     * window.
     */
    fun setUp() {
        binding.imageView.listener = MultiCallbackAdapter(this, 2)
        binding.handle.setOnTouchListener(dragTouchListener)
        binding.resizeTouchLayout.setOnTouchListener(resizeTouchListener)
        binding.innerLayout.setOnTouchListener(ReferenceTouchListener(this))

        // Start with Clear and Eyedropper disabled
        binding.clearButton.isEnabled = false
        updateButtonTint(binding.clearButton)
        binding.eyedropperButton.isEnabled = false
        updateButtonTint(binding.eyedropperButton)

        binding.addButton.setOnClickListener(ReferenceClickListener(this, 0))
        binding.eyedropperButton.setOnClickListener(ReferenceClickListener(this, 1))
        binding.clearButton.setOnClickListener(ReferenceClickListener(this, 2))
        binding.closeButton.setOnClickListener(ReferenceClickListener(this, 3))

        updateLabels()

        // Centers the window using the clamped size that setSize will apply; a screen width of
        // 1000 and a window width of 400 give x = 300. The max with 0 keeps the window from
        // starting off-screen.
        val x = max((screenWidth - clampWidth(initialWidth)) / 2f, 0f)
        val y = max((screenHeight - clampHeight(initialHeight)) / 2f, 0f)
        binding.layout.x = x
        binding.layout.y = y
        binding.resizeLayout.x = x
        binding.resizeLayout.y = y

        setSize(initialWidth, initialHeight)
        floatingView = innerLayout
    }

    /**
     * A null bitmap is ignored. An image whose shorter side is under 128 px is scaled up until
     * that side reaches 128; for example, 64×200 is scaled by 2 to 128×400. The result is then
     * capped at the maximum canvas size before it is shown.
     */
    fun setBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        var converted = ImageUtils.toArgb8888(bitmap)
        if (converted.width < 128 || converted.height < 128) {
            val scale = 128f / min(converted.width.toDouble(), converted.height.toDouble()).toInt()
            converted = ImageUtils.scaleBitmap(converted, scale)
        }
        converted = ImageUtils.limitBitmapSize(converted, CommonUtils.getMaxCanvasSize(context))

        binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.imageView.setImageBitmap(converted)

        // Sync to draftSave
        val callback = listener
        // If the listener or presenter is null, the sync is skipped: the image still shows but is
        // not stored in the drawing session.
        if (callback != null) {
            val presenter = ((callback as androidx.work.impl.model.ToolCoordinator).b as DrawingPresenterHolder).presenter
            if (presenter != null) {
                val draftSave = (presenter as ProDrawingPresenterImpl).documentPresenter.drawingSession
                draftSave.referenceBitmap = converted
                if (converted == null) {
                    draftSave.postImagePath = null
                }
            }
        }

        // Enable Clear and Eyedropper
        binding.clearButton.isEnabled = true
        updateButtonTint(binding.clearButton)
        binding.eyedropperButton.isEnabled = true
        updateButtonTint(binding.eyedropperButton)

        AnalyticsTracker.sendEvent("DrawingTool", "REFERENCE_ADDED", null)
    }

    /** Clears the reference image without hiding the window. */
    fun clearReference(notifyPresenter: Boolean = true) {
        binding.imageView.setImageBitmap(null)
        binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        binding.clearButton.isEnabled = false
        updateButtonTint(binding.clearButton)
        binding.eyedropperButton.isEnabled = false
        updateButtonTint(binding.eyedropperButton)

        val callback = listener
        if (callback != null && notifyPresenter) {
            val presenter = ((callback as androidx.work.impl.model.ToolCoordinator).b as DrawingPresenterHolder).presenter
            if (presenter != null) {
                val draftSave = (presenter as ProDrawingPresenterImpl).documentPresenter.drawingSession
                draftSave.referenceBitmap = null
                draftSave.postImagePath = null
            }
        }
    }

    /**
     * Drops the held bitmap every time. It restores the image view's touch listener and re-enables
     * the eyedropper button only when the marker is showing.
     */
    fun hideHandle() {
        bitmap?.recycle()
        bitmap = null
        if (binding.referenceEyedropperMarker.visibility == View.VISIBLE) {
            binding.referenceEyedropperMarker.visibility = View.INVISIBLE
            binding.imageView.setOnTouchListener(binding.imageView.touchListener)

            binding.eyedropperButton.isEnabled = true
            updateButtonTint(binding.eyedropperButton)
        }
    }

    /**
     * Animated changes go through PelsaTiaUtils. The direct path sets both this view and the inner
     * layout, and resets scale and alpha to 1 so the layout appears at full size and opacity. In
     * both cases any eyedropper session ends and the marker is hidden.
     */
    fun setVisibilityAnimated(visible: Boolean, animation: Boolean) {
        if (animation) {
            if (visible) {
                PelsaTiaUtils.showLayout(this, binding.layout, true)
            } else {
                PelsaTiaUtils.hideLayout(this, binding.layout, true)
            }
        } else {
            setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
            binding.layout.setVisibility(if (!visible) View.INVISIBLE else View.VISIBLE)
            binding.layout.scaleX = 1f
            binding.layout.scaleY = 1f
            binding.layout.alpha = 1f
        }
        if (binding.referenceEyedropperMarker.visibility == View.VISIBLE) hideHandle()
        binding.referenceEyedropperMarker.visibility = View.INVISIBLE
    }

    /**
     * Hides a visible window while the eyedropper is in use and shows it again afterwards. A show
     * request does nothing unless this method did the hiding.
     */
    fun setVisibilityForEyedropper(visible: Boolean) {
        if (visible && restoreAfterEyedropper) {
            setVisibilityAnimated(true, true)
            restoreAfterEyedropper = false
            return
        }
        if (visibility == View.VISIBLE && !visible) {
            restoreAfterEyedropper = true
            setVisibilityAnimated(false, true)
        }
    }

    /**
     * When ViewUtils.cachedFlag is set, the window starts at the minimum size in both
     * dimensions.
     */
    private val initialWidth: Int
        get() = if (ViewUtils.cachedFlag) minWindowSize else resources.getDimensionPixelSize(R.dimen.drawing_reference_window_default_width)
    private val initialHeight: Int
        get() = if (ViewUtils.cachedFlag) minWindowSize else resources.getDimensionPixelSize(R.dimen.drawing_reference_window_default_height)

    /**
     * Keeps the width between minWindowSize and the screen width.
     */
    fun clampWidth(width: Int): Int {
        return min(max(width, minWindowSize), screenWidth)
    }

    /**
     * Keeps the height between minWindowSize and the screen height minus the navigation bar; with
     * a 1000 px screen and a 50 px bar, a requested 1200 is capped at 950.
     */
    fun clampHeight(height: Int): Int {
        val bottomY = screenHeight - UiUtils.getNavigationBarHeight(context)
        return min(max(height, minWindowSize), bottomY)
    }

    /**
     * Applies the same clamped size to the visible layout and the resize overlay so the two stay
     * aligned.
     */
    fun setSize(width: Int, height: Int) {
        val w = clampWidth(width)
        val h = clampHeight(height)
        binding.layout.layoutParams.width = w
        binding.layout.layoutParams.height = h
        binding.layout.requestLayout()
        binding.resizeLayout.layoutParams.width = w
        binding.resizeLayout.layoutParams.height = h
        binding.resizeLayout.requestLayout()
    }

    fun showButtons() {
        // With touch exploration on, both showButtons and hideButtons leave the button bars as
        // they are.
        if (AccessibilityUtils.isTouchExplorationEnabled) return
        binding.leftButtonLayout.setVisibility(View.VISIBLE)
        binding.rightButtonLayout.setVisibility(View.VISIBLE)
        // Removing the pending callback first makes each call restart the three-second delay
        // rather than queue a second run.
        handler.removeCallbacks(hideButtonsRunnable)
        handler.postDelayed(hideButtonsRunnable, 3000)
    }

    fun hideButtons() {
        if (AccessibilityUtils.isTouchExplorationEnabled) return
        binding.leftButtonLayout.setVisibility(View.GONE)
        binding.rightButtonLayout.setVisibility(View.GONE)
    }

    /**
     * The text is re-read from resources, so a locale change picks up the new strings.
     */
    fun updateLabels() {
        UiUtils.setTooltipText(binding.addButton, context.getString(R.string.add_image))
        UiUtils.setTooltipText(binding.eyedropperButton, context.getString(R.string.switch_to_eyedropper))
        UiUtils.setTooltipText(binding.clearButton, context.getString(R.string.delete))
        UiUtils.setTooltipText(binding.closeButton, context.getString(R.string.dialog_close))
    }
}
