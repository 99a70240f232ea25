/*
 * Shows a panel for leaving a sketch as a comment to signed-in users, and a sign-in link to
 * everyone else. The init block wires the tool buttons, palette swatches and brush seek bar to the
 * canvas view. The canvas reports touches back through updateDrawnState, which sets drawn, and
 * updateButtonState mirrors drawn onto the send and clean buttons. Sending saves the image, stores
 * its Uri in drawUri and then notifies the OnDrawListener. The fields drawingType, checkedIndex
 * and currentColor are shared by the click handlers and updateToolState, and drawn and drawingType
 * are kept across saved instance state.
 */
package com.sec.penup.ui.comment.drawing

import account.AccountHelper
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.PointerIcon
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.SeslSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.DrawingCommentViewBinding
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.comment.drawing.common.DrawingType
import com.sec.penup.ui.common.DetailUtils
import drawingcomment.DrawingListener
import drawingcomment.OnDrawListener
import app.drawing.comment.DrawingToolHolder
import app.listeners.ViewTouchListener
import kotlin.math.min

open class DrawingCommentView(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs),
    DrawingListener {
    /**
     * Written only by the send button's saveDrawingImage callback, so it stays null until that
     * callback runs.
     */
    var drawUri: Uri? = null
        private set
    private var onDrawListener: OnDrawListener? = null
    /**
     * True only when the last touch left the canvas bitmap different from a blank white one; it
     * gates the send and clean buttons.
     */
    private var drawn = false
    private var drawingType: DrawingType = DrawingType.PENCIL
    /**
     * Attached to the tool ScrollView near the end of init.
     */
    private val touchListener = ViewTouchListener(6)
    private lateinit var mBinding: DrawingCommentViewBinding
    /**
     * Assigned in init right after the binding is inflated; the swatch click handler runs only
     * after that assignment, but still falls back when it is null.
     */
    private val paintLayout: ConstraintLayout?
    private var currentColor: String? = null
    /**
     * Child position of the selected swatch inside paintLayout; starts at 0, the first swatch.
     */
    private var checkedIndex: Int = 0

    /**
     * Clicks on views that are not ImageViews are ignored. The two fields are updated first
     * because both the canvas and updateToolState read the new values.
     */
    private val colorClickListener: View.OnClickListener =
        View.OnClickListener { v: View ->
            if (v is ImageView) {
                currentColor = v.tag?.toString()
                checkedIndex = paintLayout?.indexOfChild(v) ?: 0

                mBinding.canvasView.setColor(currentColor)
                mBinding.colorView.setChecked(checkedIndex)

                updateToolState()
            }
        }

    init {
        // Built before mBinding exists, but it only touches mBinding when progress changes, which
        // can happen only after it is registered below.
        val seekBarChangeListener =
            object : SeslSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeslSeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    mBinding.canvasView.setBrushSize(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeslSeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeslSeekBar?) = Unit
            }

        // Must come before every other step, because all later lines read mBinding; attachToRoot
        // true adds the inflated layout as a child of this view.
        mBinding = DrawingCommentViewBinding.inflate(LayoutInflater.from(context), this, true)
        updateLayoutParams()

        // The link part of the sign-in message is marked with '<' and '>'
        val signInText = context.getString(R.string.sign_in_to_leave_comment, "<", ">")
        // For example, if the formatted text is "Please <sign in> to comment", linkText is "sign
        // in" and plainText is "Please sign in to comment".
        val linkText = signInText.substring(signInText.indexOf('<') + 1, signInText.indexOf('>'))
        val plainText = signInText.replace("<", "").replace(">", "")
        val builder = SpannableStringBuilder(plainText)
        CommonUtils.setClickableSpan(builder, linkText, false) {
            PenUpApp.instance.showSignInPopup(context, R.string.sign_in_pop_up_description_comment)
        }
        CommonUtils.setTextAppearanceSpan(context, builder, linkText, R.style.TextAppearance_SignInLink)
        // Without LinkMovementMethod, the clickable span would not receive taps.
        mBinding.signInButton.movementMethod = LinkMovementMethod.getInstance()
        mBinding.signInButton.text = builder
        // Chooses between the drawing area and the sign-in message from the account state.
        updateSignInVisibility()

        mBinding.canvasView.setOnDrawingListener(this)
        mBinding.brushSizeSeekbar.setOnSeekBarChangeListener(seekBarChangeListener)
        paintLayout = mBinding.colorView.paintLayout

        mBinding.pencil.setOnClickListener {
            drawingType = DrawingType.PENCIL
            updateToolState()
        }
        mBinding.marker.setOnClickListener {
            drawingType = DrawingType.MARKER
            updateToolState()
        }
        mBinding.eraser.setOnClickListener {
            drawingType = DrawingType.ERASER
            updateToolState()
        }
        mBinding.closeButton.setOnClickListener {
            // Only hides the view; the drawing, tool and color state stay as they are.
            visibility = GONE
        }
        AccessibilityUtils.setCloseButtonDescription(this.context, mBinding.closeButton)

        // Tint each palette swatch with the color stored in its tag
        val colorView = mBinding.colorView
        for (i in 0 until colorView.mBinding.paintLayout.childCount) {
            val swatch = colorView.mBinding.paintLayout.getChildAt(i) as? ImageView
            if (swatch != null) {
                // The swatch tag must be a color string that Color.parseColor accepts; MULTIPLY
                // tints the background drawable with it.
                swatch.background?.setColorFilter(
                    Color.parseColor(swatch.tag.toString()),
                    PorterDuff.Mode.MULTIPLY,
                )
            }
        }
        // Clears the selected look from all six swatches, so that setChecked below marks exactly
        // one.
        colorView.setSelectedState(colorView.mBinding.purple, false)
        colorView.setSelectedState(colorView.mBinding.orange, false)
        colorView.setSelectedState(colorView.mBinding.red, false)
        colorView.setSelectedState(colorView.mBinding.green, false)
        colorView.setSelectedState(colorView.mBinding.blue, false)
        colorView.setSelectedState(colorView.mBinding.black, false)
        UiUtils.applyButtonStyle(colorView.mBinding.purple)
        UiUtils.applyButtonStyle(colorView.mBinding.orange)
        UiUtils.applyButtonStyle(colorView.mBinding.red)
        UiUtils.applyButtonStyle(colorView.mBinding.green)
        UiUtils.applyButtonStyle(colorView.mBinding.blue)
        UiUtils.applyButtonStyle(colorView.mBinding.black)

        paintLayout?.let {
            // The default color is the tag of the first child of the palette layout.
            currentColor = it.getChildAt(0).tag.toString()
        }
        checkedIndex = 0
        mBinding.canvasView.setColor(currentColor)
        // The brush starts at half the seek bar range, so with a max of 40 both the seek bar and
        // the canvas start at 20.
        val brushSize = mBinding.brushSizeSeekbar.max / 2
        mBinding.brushSizeSeekbar.progress = brushSize
        mBinding.canvasView.setBrushSize(brushSize)
        mBinding.colorView.setChecked(checkedIndex)

        drawingType = DrawingType.PENCIL
        // Creates a holder for each DrawingType with index 2, 1 or 0, and passes true to s only
        // for PENCIL, which was just made current.
        for (type in DrawingType.entries) {
            val toolHolder =
                when (type) {
                    DrawingType.PENCIL -> DrawingToolHolder(this.context, mBinding, 2)
                    DrawingType.MARKER -> DrawingToolHolder(this.context, mBinding, 1)
                    DrawingType.ERASER -> DrawingToolHolder(this.context, mBinding, 0)
                }
            toolHolder.s(type == drawingType)
        }

        // Every ImageView in the palette shares the single colorClickListener.
        paintLayout?.let { layout ->
            for (i in 0 until layout.childCount) {
                val child = layout.getChildAt(i)
                if (child is ImageView) {
                    child.setOnClickListener(colorClickListener)
                }
            }
        }

        mBinding.cleanButton.setOnClickListener {
            clearCanvas()
        }
        mBinding.sendButton.setOnClickListener {
            // drawUri is set before onUpdateInput so that the listener can read the new Uri.
            mBinding.canvasView.saveDrawingImage(false) { uri ->
                drawUri = uri
                onDrawListener?.onUpdateInput()
            }
        }
        AccessibilityUtils.setContentDescription(mBinding.sendButton, resources.getString(R.string.dialog_ok))
        // drawn is still false here, so both buttons start disabled.
        updateButtonState()
        mBinding.sendIcon.setColorFilter(
            ContextCompat.getColor(context, R.color.send_icon_color),
            PorterDuff.Mode.SRC_ATOP,
        )
        mBinding.sendIcon.alpha = 0.3f
        findViewById<ScrollView>(R.id.drawing_comment_tool_layout).setOnTouchListener(touchListener)

        // Pointer icons may be missing on some platform versions
        try {
            this.context?.let { ctx ->
                mBinding.layout.pointerIcon = PointerIcon.getSystemIcon(ctx, 20001)
                mBinding.canvasView.pointerIcon = PointerIcon.getSystemIcon(ctx, 20010)
                mBinding.closeButton.pointerIcon = PointerIcon.getSystemIcon(ctx, 20010)
            }
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The binding root is the ScrollView that the canvas and the seek bar are given.
        setScrollView(mBinding.root)
        UiUtils.applyButtonStyle(mBinding.pencil)
        UiUtils.applyButtonStyle(mBinding.marker)
        UiUtils.applyButtonStyle(mBinding.eraser)
        UiUtils.applyButtonStyle(mBinding.cleanButton)
        UiUtils.applyButtonStyle(mBinding.sendButton)
    }

    /**
     * Computes the panel width. Screens narrower than 360dp, when not in phone landscape, use
     * MATCH_PARENT. Otherwise the width is the smaller of the dimen maximum and the available
     * width. For example, a 1080px screen with no wide layout and 24px padding gives 1032, capped
     * to a 900px maximum. Inside ArtworkDetailActivity at 750dp or less, the horizontal margin is
     * then subtracted.
     */
    private fun updateLayoutParams() {
        // Counts as phone landscape only when the two-pane layout is not in use.
        val isPhoneLandscape = UiUtils.shouldUseTwoPane(context).not() && UiUtils.isPhoneLandscape(context)
        val fullScreenWidth = UiUtils.getScreenWidth(context)
        val padding = DetailUtils.getArtworkDetailPadding(context)
        val convertedWidth =
            (if (DetailUtils.isWideLayout(context)) fullScreenWidth / 2 else fullScreenWidth) - padding * 2
        val maxWidth = context.resources.getDimensionPixelSize(R.dimen.drawing_comment_width)

        var viewWidth: Int
        if (!isPhoneLandscape && UiUtils.getScreenWidthDp(context) < 360) {
            viewWidth = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            viewWidth = min(maxWidth, convertedWidth)
            if (UiUtils.getScreenWidthDp(context) <= 750 && context is ArtworkDetailActivity) {
                viewWidth -= context.resources.getDimensionPixelSize(R.dimen.drawing_comment_horizontal_margin)
            }
        }

        // Both layouts get the same width; if either has no layout params yet, that layout is
        // skipped.
        mBinding.layout.layoutParams?.width = viewWidth
        mBinding.drawingLayout.layoutParams?.width = viewWidth
        (mBinding.layout.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            0,
            0,
            0,
            if (isPhoneLandscape.not()) {
                // A bottom margin is added only in phone landscape.
                0
            } else {
                context.resources
                    .getDimensionPixelSize(R.dimen.drawing_comment_bottom_margin)
            },
        )
        // Refresh layout to apply changes
        mBinding.layout.requestLayout()
        mBinding.drawingLayout.requestLayout()
    }

    /**
     * Called by the canvas view, which gets this view as its listener in init. Any pixel that is
     * not pure white counts as drawn. Each call allocates a full-size bitmap, which is recycled
     * right after the comparison.
     */
    override fun updateDrawnState(isTouched: Boolean) {
        // Check if user has actually drawn by comparing with blank canvas
        drawn =
            if (isTouched) {
                val canvasBitmap = mBinding.canvasView.canvasBitmap
                if (canvasBitmap != null) {
                    // Create a blank bitmap with the same dimensions and white background
                    val blankBitmap =
                        Bitmap.createBitmap(canvasBitmap.width, canvasBitmap.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(blankBitmap)
                    canvas.drawColor(Color.WHITE)

                    // Compare current canvas with blank bitmap
                    val isAlmostEmpty = canvasBitmap.sameAs(blankBitmap)
                    blankBitmap.recycle()

                    // If identical to a blank canvas, consider as not drawn
                    !isAlmostEmpty
                } else {
                    // If canvasBitmap is null, consider not drawn
                    false
                }
            } else {
                false
            }

        updateButtonState()
    }

    /**
     * Paints the canvas bitmap white and restores the paint's color, alpha and stroke width from
     * the canvas view's fields, so the next stroke keeps the current tool settings. It then
     * redraws and turns the buttons off.
     */
    private fun clearCanvas() {
        val canvasView = mBinding.canvasView
        canvasView.bitmap?.let { Canvas(it).drawColor(Color.WHITE) }
        canvasView.drawingListener?.updateDrawnState(false)
        canvasView.paint?.apply {
            color = canvasView.paintColor
            alpha = canvasView.paintAlpha
            strokeWidth = canvasView.brushWidth
        }
        canvasView.invalidate()
        drawn = false
        updateButtonState()
    }

    /**
     * When drawn is true, the buttons are enabled, the clean button gets the press color and the
     * send icon is fully opaque. Otherwise the buttons are disabled, the clean button gets the
     * normal color and the icon alpha is 0.3.
     */
    fun updateButtonState() {
        mBinding.sendButton.isEnabled = drawn
        mBinding.cleanButton.isClickable = drawn
        mBinding.cleanButton.isEnabled = drawn
        val resColorID = if (drawn) R.color.drawing_color_press else R.color.drawing_color_normal
        if (context != null) {
            val drawColor: Int = ContextCompat.getColor(context, resColorID)
            mBinding.cleanButton.setColorFilter(drawColor, PorterDuff.Mode.SRC_ATOP)
        }
        mBinding.sendIcon.alpha = if (drawn) 1.0f else 0.3f
    }

    /**
     * Calls s(false) on a fresh holder for every type, then calls u on the holder for the current
     * type with the current swatch index and color. Callers must update drawingType, checkedIndex
     * and currentColor before calling it.
     */
    fun updateToolState() {
        DrawingType.entries.forEach {
            val toolHolder =
                when (it) {
                    DrawingType.PENCIL -> DrawingToolHolder(context, mBinding, 2)
                    DrawingType.MARKER -> DrawingToolHolder(context, mBinding, 1)
                    DrawingType.ERASER -> DrawingToolHolder(context, mBinding, 0)
                }
            toolHolder.s(false)
        }

        // The index mapping is the same as in init: PENCIL 2, MARKER 1, ERASER 0.
        val toolHolder =
            when (drawingType) {
                DrawingType.PENCIL -> DrawingToolHolder(context, mBinding, 2)
                DrawingType.MARKER -> DrawingToolHolder(context, mBinding, 1)
                DrawingType.ERASER -> DrawingToolHolder(context, mBinding, 0)
            }
        toolHolder.u(checkedIndex, currentColor)
    }

    /**
     * The drawing area is shown only when the account is both signed in and valid; in every other
     * case the sign-in message is shown.
     */
    fun updateSignInVisibility() {
        if (AccountHelper.getInstance(CommonUtils.getAppContext().applicationContext).isSignedIn() &&
            AccountHelper.getInstance(CommonUtils.getAppContext().applicationContext).isValidAccount()
        ) {
            mBinding.drawingCommentLayout.visibility = VISIBLE
            mBinding.signInLayout.visibility = GONE
        } else {
            mBinding.drawingCommentLayout.visibility = GONE
            mBinding.signInLayout.visibility = VISIBLE
        }
    }

    /**
     * Recomputes the width after rotation or other configuration changes, because it depends on
     * the screen size.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutParams()
    }

    /**
     * Restores drawn and the tool type from the bundle, then refreshes the tools and buttons.
     * currentColor and checkedIndex are not saved, so they keep the values set in init.
     */
    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val superState: Parcelable? = state.getParcelable(KEY_INSTANCE_STATE)
            drawn = (state.getBoolean(KEY_IS_DRAWN))
            val drawingType: Any? = state.get(KEY_DRAWING_TYPE)
            if (drawingType is DrawingType) {
                this.drawingType = drawingType
            }
            updateToolState()
            updateButtonState()

            super.onRestoreInstanceState(superState)
        }
    }

    public override fun onSaveInstanceState(): Parcelable? {
        val bundle =
            Bundle().apply {
                putParcelable(
                    KEY_INSTANCE_STATE,
                    super.onSaveInstanceState(),
                )
                // sendButton.isEnabled always equals drawn, because updateButtonState sets it from
                // drawn.
                putBoolean(KEY_IS_DRAWN, mBinding.sendButton.isEnabled)
                // DrawingType is an enum, so it can be stored as a Serializable and read back with
                // the instanceof check in onRestoreInstanceState.
                putSerializable(KEY_DRAWING_TYPE, drawingType)
            }
        return bundle
    }

    fun setOnDrawListener(listener: OnDrawListener?) {
        onDrawListener = listener
    }

    /**
     * The canvas and the seek bar both get the same ScrollView.
     */
    fun setScrollView(scrollView: ScrollView) {
        mBinding.canvasView.setScrollView(scrollView)
        mBinding.brushSizeSeekbar.setScrollView(scrollView)
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

        // Key for saving the state of 'drawn' property
        private const val KEY_IS_DRAWN: String = "KEY_IS_DRAWN"
        private const val KEY_INSTANCE_STATE = "KEY_INSTANCE_STATE"
        private const val KEY_DRAWING_TYPE = "current_drawing_type"
    }
}
