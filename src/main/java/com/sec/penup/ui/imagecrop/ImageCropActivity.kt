/*
 * Base activity that loads an image file, shows it in a crop view with a set aspect ratio, and
 * writes the chosen area out as a JPEG. onCreate runs bindViews and initResources before it looks
 * up the crop view, so subclasses must inflate the layout in those hooks. Settings come from the
 * saved instance state when there is one, otherwise from intent extras, and onSaveInstanceState
 * writes them back under the same keys. The decoded bitmap belongs to the activity and is recycled
 * in onDestroy.
 */
package com.sec.penup.ui.imagecrop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.cropper.CropImageView
import com.sec.penup.ui.common.cropper.CropOverlayView
import app.util3.DisplayUtils
import java.io.FileOutputStream
import java.io.IOException

abstract class ImageCropActivity : BaseActivity() {
    var fixedAspectRatio = false
    var imagePath: String? = null
    var croppedOutputPath: String? = null
    /**
     * Decoded in onCreate; onDestroy recycles it and clears the reference.
     */
    var bitmap: Bitmap? = null
    @JvmField
    var cropImageView: CropImageView? = null

    // The crop frame: a rectangle, or an oval when the caller passes "crop_mode" = ovalShape.
    @JvmField
    var cropMode = 0
    @JvmField
    val ovalShape = 1
    /**
     * The defaults of 10 survive only when there is neither saved state nor extras; otherwise a
     * missing key yields 1.0, which becomes 1.
     */
    var ratioWidth = 10
    var ratioHeight = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both hooks run before findViewById; if neither sets a layout, cropImageView stays null
        // and every later ?. call is skipped.
        bindViews()
        initResources()
        // The save-as-image and brush texture layouts give the crop view the id CropImageView.
        cropImageView = (findViewById<View>(R.id.crop_image) ?: findViewById<View>(R.id.CropImageView)) as CropImageView?
        DisplayUtils.setAccessibilityTitleAndDescription(cropImageView, getString(R.string.image), getString(R.string.drawing_crop_description))
        cropImageView?.setGuidelines(CropImageView.Guidelines.ON)
        cropImageView?.setConners(CropImageView.Conners.ON)
        // Saved state comes first, so a recreated activity keeps what it had rather than rereading
        // the intent.
        if (savedInstanceState != null) {
            ratioWidth = savedInstanceState.getDouble("CROP_RATIO_WIDTH", 1.0).toInt()
            ratioHeight = savedInstanceState.getDouble("CROP_RATIO_HEIGHT", 1.0).toInt()
            fixedAspectRatio = savedInstanceState.getBoolean("fixed_aspect_ratio", false)
            imagePath = savedInstanceState.getString("image_path")
            croppedOutputPath = savedInstanceState.getString("cropped_output_path")
            cropMode = savedInstanceState.getInt("crop_mode", 0)
        } else {
            val intent = intent
            if (intent != null && intent.extras != null) {
                val extras = intent.extras
                if (extras != null) {
                    // Extras are doubles truncated to Int: 16.0 and 9.0 give a 16:9 frame, while
                    // 4.5 becomes 4.
                    ratioWidth = extras.getDouble("CROP_RATIO_WIDTH", 1.0).toInt()
                    ratioHeight = extras.getDouble("CROP_RATIO_HEIGHT", 1.0).toInt()
                    fixedAspectRatio = extras.getBoolean("fixed_aspect_ratio", false)
                    imagePath = extras.getString("image_path")
                    croppedOutputPath = extras.getString("cropped_output_path")
                    cropMode = extras.getInt("crop_mode", 0)
                }
            }
        }
        val view = cropImageView
        if (view != null) {
            // The ratio is passed to the overlay as separate X and Y values.
            val overlay: CropOverlayView? = view.overlayView
            overlay?.setAspectRatioX(ratioWidth)
            overlay?.setAspectRatioY(ratioHeight)
            view.setFixedAspectRatio(true)
        }
        // decodeFile returns null for a null path or a file it cannot decode, and the activity
        // then ends with RESULT_CANCELED.
        bitmap = BitmapFactory.decodeFile(imagePath)
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else if (bitmap!!.width < 32 || bitmap!!.height < 32) {
            // Images smaller than 32 px on either side are rejected
            Toast.makeText(this, resources.getString(R.string.draw_image_crop_too_small), Toast.LENGTH_SHORT).show()
            finish()
        }
        cropImageView?.setImageBitmap(bitmap)
    }

    final override fun onDestroy() {
        // The isRecycled check avoids recycling twice; clearing the field drops the reference
        // before the superclass teardown.
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
        bitmap = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Written as doubles to match the getDouble reads in onCreate.
        bundle.putDouble("CROP_RATIO_WIDTH", ratioWidth.toDouble())
        bundle.putDouble("CROP_RATIO_HEIGHT", ratioHeight.toDouble())
        bundle.putBoolean("fixed_aspect_ratio", fixedAspectRatio)
        bundle.putString("image_path", imagePath)
        bundle.putString("cropped_output_path", croppedOutputPath)
        bundle.putInt("crop_mode", cropMode)
    }

    /**
     * Writes the crop as JPEG to croppedOutputPath; false when there is no crop or no path, or the
     * file can't be written.
     */
    open fun saveImage(): Boolean {
        val path = croppedOutputPath ?: return false
        val cropped = cropImageView?.croppedImage ?: return false
        return try {
            // The result is what compress returns, at quality 90; use closes the stream even when
            // compress fails or throws.
            FileOutputStream(path).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    override fun onStart() {
        super.onStart()
        onStartHook()
    }

    /** Inflates and sets the layout; by default through setUpContentView. */
    open fun bindViews() {
        setUpContentView()
    }

    /**
     * Empty by default; a subclass overrides it to set its own layout.
     */
    open fun setUpContentView() {}

    /**
     * Empty by default; runs after bindViews and before the crop view lookup.
     */
    open fun initResources() {}

    open fun initToolbar() {
        setupToolbar()
    }

    /** Leaves the crop screen without a result. */
    open fun closeCropArea() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Called from onStart after the superclass has run; empty by default.
     */
    open fun onStartHook() {}
}
