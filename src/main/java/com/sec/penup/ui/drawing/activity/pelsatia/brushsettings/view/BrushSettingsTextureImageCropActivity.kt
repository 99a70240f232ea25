/*
 * Lets the user crop an image for a brush texture and pick its opacity, then saves the result as a
 * PNG and returns it to the caller. bindViews inflates the layout, checks that each expected child
 * exists, wraps them in mBinding and sets the crop view's background by night mode. onCreate reads
 * mBinding, so bindViews must have run before super.onCreate returns. The opacity slider runs from
 * minProgress to maxProgress, and on Done its value is baked into the bitmap's alpha and also
 * passed back as an extra. Both Done and closing the crop area delete the file at imagePath.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.animation.AnimatorInflater
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.databinding.ActivityBrushSettingsTextureImageCropBinding
import com.sec.penup.ui.imagecrop.ImageCropActivity
import com.sec.penup.ui.common.cropper.CropImageView
import androidx.viewbinding.ViewBindings

class BrushSettingsTextureImageCropActivity : ImageCropActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Set only in bindViews; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivityBrushSettingsTextureImageCropBinding

    override fun bindViews() {
        val view =
            layoutInflater.inflate(R.layout.activity_brush_settings_texture_image_crop, null, false)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing.
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The results of these calls are discarded: they only assert that each view exists and has
        // the expected type, throwing NullPointerException with the resource name if it is absent,
        // or ClassCastException if its type differs.
        requireView(R.id.CropImageView) as CropImageView
        requireView(R.id.button_container) as LinearLayout
        val clockwiseRotateImage = requireView(R.id.clockwise_rotate_image) as ImageView
        val counterclockwiseRotateImage = requireView(R.id.counterclockwise_rotate_image) as ImageView
        val editAppBar = requireView(R.id.edit_app_bar)
        requireView(R.id.edit_layout) as LinearLayout
        requireView(R.id.image) as FrameLayout
        requireView(R.id.opacity_layout) as RelativeLayout
        requireView(R.id.opacity_title) as TextView
        requireView(R.id.option_layout) as LinearLayout
        requireView(R.id.photo_drawing_layout) as RelativeLayout
        val reverseLeftRightImage = requireView(R.id.reverse_left_right_image) as ImageView
        val reverseUpDownImage = requireView(R.id.reverse_up_down_image) as ImageView
        val seekBarOpacity = requireView(R.id.seek_bar_opacity) as SeslSeekBar
        val seekBarProgressText = requireView(R.id.seek_bar_progress_text) as TextView
        requireView(R.id.test_constraint) as ConstraintLayout

        // The root must be a LinearLayout or the cast fails; only the eight views passed here are
        // reachable through mBinding.
        mBinding =
            ActivityBrushSettingsTextureImageCropBinding(
                view as LinearLayout,
                clockwiseRotateImage,
                counterclockwiseRotateImage,
                editAppBar,
                reverseLeftRightImage,
                reverseUpDownImage,
                seekBarOpacity,
                seekBarProgressText,
            )
        setContentView(mBinding.root)

        // Only an explicit NIGHT_NO counts as light, so an undefined night mode also gets the dark
        // background.
        val isLightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO
        if (isLightMode) {
            findViewById<CropImageView>(R.id.CropImageView).setBackgroundColor(
                getColor(R.color.always_white),
            )
        } else {
            findViewById<CropImageView>(R.id.CropImageView).setBackgroundColor(
                getColor(R.color.bg_dark_1),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When cropImageView is null, the shape and guideline settings are skipped.
        cropImageView?.apply {
            setCropShape(CropImageView.CropShape.RECTANGLE)
            setGuidelines(CropImageView.Guidelines.OFF)
        }
        super.initToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        AccessibilityUtils.setAccessibilityLabel(
            mBinding.rotationArcSeekBar,
            getString(R.string.layer_button_background_settings_opacity),
        )
        // The slider starts at full opacity and the label reads 100%, so an untouched slider saves
        // the crop without an alpha pass.
        mBinding.rotationArcSeekBar.progress = maxProgress
        mBinding.rotationArcSeekBarProgressText.text = percentFormat.format(maxProgress)

        mBinding.rotationArcSeekBar.setOnSeekBarChangeListener(seekBarListener)

        // All four buttons share one listener instance built with index 20.
        val clickListener = com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener(this, 20)
        mBinding.leftRotateButton.setOnClickListener(clickListener)
        mBinding.rotateLeftButton.setOnClickListener(clickListener)
        mBinding.upDownReverse.setOnClickListener(clickListener)
        mBinding.leftRightReverse.setOnClickListener(clickListener)
    }

    /**
     * Initialised when the activity object is constructed, so it already exists when onCreate
     * attaches it.
     */
    val seekBarListener =
        object : SeslSeekBar.OnSeekBarChangeListener {
            // The opacity never goes below minProgress; the label follows the slider.
            override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
                // A value of 0 is set back to 1, and the label is not updated in this call.
                if (progress < minProgress) {
                    seekBar.progress = minProgress
                    return
                }
                mBinding.rotationArcSeekBarProgressText.text = percentFormat.format(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeslSeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeslSeekBar) {}
        }

    /**
     * Used with String.format, so 75 renders as 75%.
     */
    val percentFormat = "%d%%"

    /**
     * The slider's lowest accepted value; an opacity of 1 still scales to alpha 2 (1 * 255 / 100
     * in integer maths).
     */
    val minProgress = 1
    val maxProgress = 100

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than home and done only reach the super call below, whose result is returned
        // in every case.
        when (item.itemId) {
            android.R.id.home -> closeCropArea()
            R.id.done -> {
                val croppedImage = cropImageView?.croppedImage
                val goodCrop =
                    if (cropImageView != null && croppedImage != null) {
                        var alphaAppliedBmp: Bitmap = croppedImage
                        val progress = mBinding.rotationArcSeekBar.progress
                        // At 100 the bitmap is saved as cropped. Otherwise DST_IN multiplies each
                        // pixel's existing alpha by the chosen one, so a pixel that is already
                        // half transparent ends near a quarter at 50%.
                        if (progress != maxProgress) {
                            // A mutable bitmap is drawn on in place; an immutable one is first
                            // copied as ARGB_8888 so a Canvas can draw into it.
                            val mutableCopy = croppedImage.isMutable.let { if (it) croppedImage else croppedImage.copy(Bitmap.Config.ARGB_8888, true) }
                            // A JPEG source decodes without alpha: the bitmap is marked as having
                            // one, or the alpha below would be dropped (and the colours darkened).
                            mutableCopy.setHasAlpha(true)
                            // Keep the image's pixels but replace their alpha with the selected opacity.
                            Canvas(mutableCopy).drawColor(((progress * 255 / maxProgress) and 0xff) shl 24, PorterDuff.Mode.DST_IN)
                            // The percent is scaled to 0-255 and shifted into the alpha byte, e.g. 50 gives 0x7F000000.
                            alphaAppliedBmp = mutableCopy
                        }
                        // PNG keeps the alpha channel. The save result becomes goodCrop, and the
                        // saved bitmap, which may be croppedImage itself, is recycled whether or
                        // not the save succeeded.
                        androidx.window.area.ImageFileUtils.saveBitmap(Bitmap.CompressFormat.PNG, alphaAppliedBmp, croppedOutputPath).also {
                            alphaAppliedBmp.recycle()
                        }
                    } else {
                        false
                    }
                if (goodCrop) {
                    // The extras go on the intent that started this activity, which is then handed
                    // back as the result.
                    intent.putExtra("cropped_output_path", croppedOutputPath)
                    intent.putExtra("extra_photo_opacity", mBinding.rotationArcSeekBar.progress)
                    intent.putExtra("crop_overlay_rect_f", cropImageView?.cropRect)
                    setResult(RESULT_OK, intent)
                } else {
                    setResult(RESULT_CANCELED)
                }
                // The source file is deleted after either result has been set.
                androidx.window.area.ImageFileUtils.deleteFile(imagePath)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.done)
        // Runs only when the done item has a custom action view. Clicks on it are routed to
        // onOptionsItemSelected by hand, because an action view does not trigger menu selection
        // itself.
        item?.actionView?.apply {
            val buttonText = findViewById<TextView>(R.id.btnAction)
            buttonText.text = this@BrushSettingsTextureImageCropActivity.resources.getText(R.string.done)
            AccessibilityUtils.highlightButtonInAccessibilityMode(this@BrushSettingsTextureImageCropActivity, buttonText)
            AccessibilityUtils.setDefaultAccessibilityDelegate(buttonText)

            val outValue = TypedValue()
            // The pressed-state animation comes from the theme attribute seslSmallTouchAnimator.
            theme.resolveAttribute(R.attr.seslSmallTouchAnimator, outValue, true)
            val animatorRes = outValue.resourceId
            item.actionView?.apply {
                stateListAnimator = AnimatorInflater.loadStateListAnimator(this@BrushSettingsTextureImageCropActivity, animatorRes)
            }

            item.actionView?.setOnClickListener { onOptionsItemSelected(item) }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun closeCropArea() {
        super.closeCropArea()
        // Cancelling also removes the source image file, after the base class has handled the
        // close.
        androidx.window.area.ImageFileUtils.deleteFile(imagePath)
    }

    /**
     * Replaces the base class's start behaviour with no action.
     */
    override fun onStartHook() {
    }
}
