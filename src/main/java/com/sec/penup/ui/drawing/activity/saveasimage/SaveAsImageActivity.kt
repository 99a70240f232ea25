/*
 * Shows a drawing in a crop view where the user picks a free or fixed aspect ratio (1:1, 3:2,
 * 9:16, 4:5), rotates or flips it, chooses PNG or JPEG and saves the cropped result under the
 * public Pictures directory. The choices live in currentPosition, rotationDegrees, pngFormat and
 * cropWindowChanged; they are written to the instance-state Bundle and read back in onCreate. They
 * also decide whether the save menu item is enabled. Saving first needs storage permission. The
 * direct tap path, the permission result and the activity result all lead to startSaveThread,
 * which runs the save on a new thread. A PNG copy of the incoming bitmap is written to a separate
 * file whose path becomes imagePath, and it is deleted on the home action or in finishAffinity.
 */
package com.sec.penup.ui.drawing.activity.saveasimage

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.window.area.ImageFileUtils
import app.util.AppUtils
import permission.PermissionUtils
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivitySaveAsImageBinding
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.ui.imagecrop.ImageCropActivity
import com.sec.penup.ui.common.cropper.CropImageView
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.home.HomeListenerAdapter
import penup.ui.saveasimage.SaveAsImageClickListener
import com.sec.penup.ui.common.dialog.PermissionDialog
import kotlin.reflect.ScreenHelpers
import compat.ColorResolver
import java.io.File
import java.io.IOException
import androidx.viewbinding.ViewBindings

class SaveAsImageActivity : ImageCropActivity() {

    /**
     * Set by setUpContentView; onCreate reads it right after super.onCreate, so it must be
     * assigned by then or the lateinit access throws.
     */
    lateinit var mBinding: ActivitySaveAsImageBinding

    /**
     * Holds the four fixed-ratio labels in order, so index position - 1 matches ratioDrawables and
     * selectedRatioDrawables; the free option is handled apart through freeText.
     */
    var ratioTextViews: Array<TextView>? = null

    var pngFormat = false

    /**
     * Selected ratio: 0 is free, and 1 to 4 index ratioTextViews and the drawable arrays at
     * position - 1.
     */
    var currentPosition = 0

    /**
     * Net rotation applied to the image; loadImage re-applies it and revert rotates by its
     * negative.
     */
    var rotationDegrees = 0

    var cropWindowChanged = false

    private var isSaving = false

    var optionsMenu: Menu? = null

    /**
     * The same listener type is built with 0 for the ratio buttons, 1 for the format buttons and,
     * in onCreate, 2 for the rotate and flip buttons.
     */
    val ratioClickListener = SaveAsImageClickListener(this, 0)

    val fileFormatClickListener = SaveAsImageClickListener(this, 1)

    companion object {

        // Unselected backgrounds for the four ratio labels, parallel to selectedRatioDrawables by
        // index.
        val ratioDrawables = intArrayOf(
            R.drawable.ratio1_1,
            R.drawable.ratio3_2,
            R.drawable.ratio9_16,
            R.drawable.ratio4_5
        )

        val selectedRatioDrawables = intArrayOf(
            R.drawable.ratio1_1_bold,
            R.drawable.ratio3_2_bold,
            R.drawable.ratio9_16_bold,
            R.drawable.ratio4_5_bold
        )
    }

    override fun setUpContentView() {
        // Before each lookup missingId is set to the id about to be searched, so a break leaves it
        // naming the first absent view. The labeled do-while(false) runs once and lets any failed
        // lookup jump to the throw after it. CropImageView, button_container, edit_layout, image
        // and option_layout are only checked for presence and are not passed to the binding.
        val view = layoutInflater.inflate(R.layout.activity_save_as_image, null, false)
        // id of the first required view that could not be found
        var missingId = R.id.CropImageView
        bind@ do {
            if (ViewBindings.findChildViewById<CropImageView>(view, R.id.CropImageView) == null) break@bind
            missingId = R.id.button_container
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_container) == null) break@bind
            missingId = R.id.clockwise_rotate_image
            val clockwiseRotateImage =
                ViewBindings.findChildViewById<ImageView>(view, R.id.clockwise_rotate_image) ?: break@bind
            missingId = R.id.counterclockwise_rotate_image
            val counterclockwiseRotateImage =
                ViewBindings.findChildViewById<ImageView>(view, R.id.counterclockwise_rotate_image) ?: break@bind
            missingId = R.id.crop_drawing_layout
            val cropDrawingLayout =
                ViewBindings.findChildViewById<RelativeLayout>(view, R.id.crop_drawing_layout) ?: break@bind
            missingId = R.id.edit_app_bar
            val editAppBar = ViewBindings.findChildViewById<View>(view, R.id.edit_app_bar) ?: break@bind
            missingId = R.id.edit_layout
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.edit_layout) == null) break@bind
            missingId = R.id.free
            val free = ViewBindings.findChildViewById<LinearLayout>(view, R.id.free) ?: break@bind
            missingId = R.id.free_text
            val freeText = ViewBindings.findChildViewById<TextView>(view, R.id.free_text) ?: break@bind
            missingId = R.id.image
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.image) == null) break@bind
            missingId = R.id.jpg_image
            val jpgImage = ViewBindings.findChildViewById<TextView>(view, R.id.jpg_image) ?: break@bind
            missingId = R.id.option_layout
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.option_layout) == null) break@bind
            missingId = R.id.png_image
            val pngImage = ViewBindings.findChildViewById<TextView>(view, R.id.png_image) ?: break@bind
            missingId = R.id.ratio1
            val ratio1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ratio1) ?: break@bind
            missingId = R.id.ratio1_text
            val ratio1Text = ViewBindings.findChildViewById<TextView>(view, R.id.ratio1_text) ?: break@bind
            missingId = R.id.ratio2
            val ratio2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ratio2) ?: break@bind
            missingId = R.id.ratio2_text
            val ratio2Text = ViewBindings.findChildViewById<TextView>(view, R.id.ratio2_text) ?: break@bind
            missingId = R.id.ratio3
            val ratio3 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ratio3) ?: break@bind
            missingId = R.id.ratio3_text
            val ratio3Text = ViewBindings.findChildViewById<TextView>(view, R.id.ratio3_text) ?: break@bind
            missingId = R.id.ratio4
            val ratio4 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ratio4) ?: break@bind
            missingId = R.id.ratio4_text
            val ratio4Text = ViewBindings.findChildViewById<TextView>(view, R.id.ratio4_text) ?: break@bind
            missingId = R.id.ratio_layout
            val ratioLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ratio_layout) ?: break@bind
            missingId = R.id.reverse_left_right_image
            val reverseLeftRightImage =
                ViewBindings.findChildViewById<ImageView>(view, R.id.reverse_left_right_image) ?: break@bind
            missingId = R.id.reverse_up_down_image
            val reverseUpDownImage =
                ViewBindings.findChildViewById<ImageView>(view, R.id.reverse_up_down_image) ?: break@bind
            // The root cast requires the layout's top view to be a LinearLayout; any other type
            // throws ClassCastException here rather than the missing-view error.
            mBinding = ActivitySaveAsImageBinding(
                view as LinearLayout,
                clockwiseRotateImage,
                counterclockwiseRotateImage,
                cropDrawingLayout,
                editAppBar,
                free,
                freeText,
                jpgImage,
                pngImage,
                ratio1,
                ratio1Text,
                ratio2,
                ratio2Text,
                ratio3,
                ratio3Text,
                ratio4,
                ratio4Text,
                ratioLayout,
                reverseLeftRightImage,
                reverseUpDownImage
            )
            setContentView(view)
            // Reached only through a break, since the success path returns after setContentView.
            return
        } while (false)
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initResources() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PNG is the default; the saved state below overrides it along with position, rotation and
        // the crop-change flag.
        pngFormat = true
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("current_position")
            rotationDegrees = savedInstanceState.getInt("rotation_degrees")
            pngFormat = savedInstanceState.getBoolean("file_type")
            cropWindowChanged = savedInstanceState.getBoolean("crop_window_change")
        }
        cropImageView?.let {
            it.setCropScreenType(CropImageView.CropScreenType.OPTIONAL)
            it.setCropShape(CropImageView.CropShape.RECTANGLE)
            it.setConners(CropImageView.Conners.ON)
            it.setGuidelines(CropImageView.Guidelines.ON)
        }
        mBinding.free.setOnClickListener(ratioClickListener)
        mBinding.ratio1.setOnClickListener(ratioClickListener)
        mBinding.ratio2.setOnClickListener(ratioClickListener)
        mBinding.ratio3.setOnClickListener(ratioClickListener)
        mBinding.ratio4.setOnClickListener(ratioClickListener)
        mBinding.pngImage.setOnClickListener(fileFormatClickListener)
        mBinding.jpgImage.setOnClickListener(fileFormatClickListener)
        mBinding.free.contentDescription = getString(R.string.free_ratio)
        mBinding.ratio1.contentDescription = getString(R.string.image_ratio, 1, 1)
        mBinding.ratio2.contentDescription = getString(R.string.image_ratio, 3, 2)
        mBinding.ratio3.contentDescription = getString(R.string.image_ratio, 9, 16)
        mBinding.ratio4.contentDescription = getString(R.string.image_ratio, 4, 5)
        mBinding.free.tooltipText = getString(R.string.free_ratio)
        mBinding.ratio1.tooltipText = getString(R.string.image_ratio, 1, 1)
        mBinding.ratio2.tooltipText = getString(R.string.image_ratio, 3, 2)
        mBinding.ratio3.tooltipText = getString(R.string.image_ratio, 9, 16)
        mBinding.ratio4.tooltipText = getString(R.string.image_ratio, 4, 5)
        cropImageView?.let {
            it.setCropWindowChangedListener(HomeListenerAdapter(this, 14))
        }
        ratioTextViews =
            arrayOf(mBinding.ratio1Text, mBinding.ratio2Text, mBinding.ratio3Text, mBinding.ratio4Text)
        // Re-highlights the restored selection without un-highlighting anything first, since
        // onCreate starts from the layout's default look; e.g. position 3 gives ratio3Text the
        // ratio9_16_bold background.
        if (currentPosition == 0) {
            mBinding.freeText.setTextAppearance(R.style.TextAppearance_SaveAsImageRatioSelectedText)
        } else {
            ratioTextViews!![currentPosition - 1].background = ColorResolver.getDrawable(
                applicationContext,
                selectedRatioDrawables[currentPosition - 1]
            )
        }
        // Starts in free ratio mode; setting the bitmap again afterwards makes the crop view use
        // the new overlay settings.
        cropImageView?.let {
            it.overlayView?.apply {
                isFreeAspectRatio = true
                isAspectRatioChanged = true
            }
            it.overlayView?.apply { setFixedAspectRatio(false) }
        }
        cropImageView?.let {
            var bitmapToRevert = bitmap
            it.setImageBitmap(bitmapToRevert)
        }
        var imagePathz: String? = null
        if (intent != null) {
            // Writes the incoming bitmap as PNG to a file so it can serve as the crop source.
            imagePathz = ImageFileUtils.createFile("/before_crop_image.png")
            ImageFileUtils.saveBitmap(
                Bitmap.CompressFormat.PNG,
                bitmap,
                imagePathz
            )
            // The path is kept as imagePath (the crop source), which both exit paths below pass to
            // ImageFileUtils.deleteFile.
            imagePath = imagePathz
        }

        updateFileFormatButtons()
        super.initToolbar()
        val availableMargin: Int
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(false)
        }
        val onClickListener = SaveAsImageClickListener(this, 2)
        // Re-applies any restored rotation before the rotate and flip listeners are attached.
        loadImage()
        mBinding.clockwiseRotateImage.setOnClickListener(onClickListener)
        mBinding.counterclockwiseRotateImage.setOnClickListener(onClickListener)
        mBinding.reverseUpDownImage.setOnClickListener(onClickListener)
        mBinding.reverseLeftRightImage.setOnClickListener(onClickListener)
        val ratioLayoutMargin =
            resources.getDimensionPixelSize(R.dimen.save_as_image_ratio_layout_margin_start_end) * 2
        val ratioTexts = resources.getDimensionPixelSize(R.dimen.save_as_image_ratio_text_min_width)
        // Five ratio labels (free plus four fixed) with the four gaps between them, plus the ratio
        // layout's own side margins and the page padding. For example, min width 60, margin 16,
        // gap 8 and padding 24 px give 300 + 32 + 32 + 48 = 412 px.
        val requiredRatioLayoutWidth = ratioTexts * 5 + ratioLayoutMargin
        var availableRatioTextMargin =
            resources.getDimensionPixelSize(R.dimen.save_as_image_margin_between_ratio_texts) * 4
        val requiredRatioWidth = requiredRatioLayoutWidth + availableRatioTextMargin
        availableMargin = resources.getDimensionPixelSize(R.dimen.save_as_image_layout_padding_start_end) * 2
        val requiredScreenWidth = requiredRatioWidth + availableMargin
        val screenWidth = UiUtils.getScreenWidth(this)
        // On wide layouts the crop area takes 75% of the screen width, e.g. 1200 px on a 1600 px
        // screen.
        if (UiUtils.isWideLayout(this)) {
            val layoutParams = mBinding.cropDrawingLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = (screenWidth * 0.75f).toInt()
            mBinding.cropDrawingLayout.layoutParams = layoutParams
        }
        // When the screen is no wider than needed (e.g. 400 px against 412 px), the ratio layout's
        // side margins are dropped to give the labels room.
        if (screenWidth <= requiredScreenWidth) {
            val layoutParams = mBinding.ratioLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            mBinding.ratioLayout.layoutParams = layoutParams
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5020 is the request code used for both the permission request and the permission dialog.
        // The permission is checked again rather than trusting resultCode.
        if (requestCode == 5020 && PermissionUtils.hasPermission(this)) {
            startSaveThread()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentPosition = savedInstanceState.getInt("current_position")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match those read in onCreate: file_type, current_position, rotation_degrees and
        // crop_window_change.
        outState.putString("image_path", imagePath)
        outState.putBoolean("file_type", pngFormat)
        outState.putInt("current_position", currentPosition)
        outState.putInt("rotation_degrees", rotationDegrees)
        outState.putBoolean("crop_window_change", cropWindowChanged)
    }

    override fun saveImage(): Boolean {
        var bitmapToSave: Bitmap
        var output: String? = null
        // Holds the public Pictures directory path, not a date; the file name carries a timestamp
        // and an extension that follows pngFormat.
        val formattedDate =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString()
        val fileName =
            "PENUP_" + DrawingUtils.currentTimestampFileName() + (if (pngFormat) ".png" else ".jpg")
        val newFile = File(formattedDate + "/" + fileName)
        // An existing regular file at the name is reused and overwritten. An existing directory,
        // or a createNewFile that returns false, leaves output null, so the method returns false.
        if (newFile.exists()) {
            if (!newFile.isDirectory) {
                val uri = Uri.fromFile(newFile)
                output = uri.path
            }
        } else {
            var created = true
            try {
                created = newFile.createNewFile()
            } catch (e: IOException) {
                // the path is still used when creating the file throws
            }
            if (created) {
                val uri = Uri.fromFile(newFile)
                output = uri.path
            }
        }
        if (output != null) {
            val bitmap: Bitmap? = cropImageView?.getCroppedImage()
            if (bitmap != null) {
                // JPEG has no alpha channel, so the crop is flattened first; when flattenAlpha
                // returns null, the original bitmap is written as is.
                bitmapToSave = if (pngFormat) {
                    bitmap
                } else {
                    ImageUtils.flattenAlpha(bitmap) ?: bitmap
                }
                val format = if (pngFormat) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                val result = ImageFileUtils.saveBitmap(format, bitmapToSave, output)
                // The media scan runs only after a successful write, so the gallery never indexes
                // a failed file.
                if (result) {
                    val uri = Uri.fromFile(File(output))
                    if (uri != null) {
                        ImageUtils.scanMediaFile(applicationContext, uri, format)
                    }
                }
                // The flattened copy is recycled separately only when it is a distinct object,
                // which avoids recycling the crop twice. Both are recycled whether or not the
                // write succeeded.
                if (bitmapToSave !== bitmap) {
                    bitmapToSave.recycle()
                }
                bitmap.recycle()
                return result
            }
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Kept so updateSaveMenuItem can change the save item later, outside the menu callbacks.
        optionsMenu = menu
        menuInflater.inflate(R.menu.revert_done_menu, menu)
        updateSaveMenuItem()
        return super.onCreateOptionsMenu(menu)
    }

    /** A rotation restored from the saved state is applied again to the freshly loaded image. */
    fun loadImage() {
        if (rotationDegrees != 0) {
            cropImageView?.rotateImage(rotationDegrees)
        }
    }

    /** Only the first call starts the save thread, so a second tap does not save twice. */
    fun startSaveThread() {
        // The check and set run on the calling thread before the save thread starts. isSaving is
        // private and nothing here resets it, so later taps do nothing for this activity's life.
        if (isSaving) return
        isSaving = true
        Thread(DispatchRunnable(this, 20)).start()
    }

    fun finishAndCleanUp() {
        // Deletes only the crop-source file; the activity is not finished here.
        ImageFileUtils.deleteFile(imagePath)
    }

    override fun finishAffinity() {
        super.finishAffinity()
        ImageFileUtils.deleteFile(imagePath)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home removes the crop-source file before the superclass handles the item.
            android.R.id.home -> finishAndCleanUp()
            R.id.save -> {
                // With permission the save starts at once. Otherwise a runtime request with code
                // 5020 is made, or else a rationale dialog is shown. When none of these holds, the
                // tap does nothing.
                if (PermissionUtils.hasPermission(this)) {
                    startSaveThread()
                } else if (PermissionUtils.isRuntimePermissionSupported()) {
                    PermissionUtils.requestPermission(this, 5020)
                } else if (PermissionUtils.shouldShowRationale(this, 5020)) {
                    ScreenHelpers.showDialog(this, PermissionDialog.newInstance(5020))
                }
            }
            R.id.revert -> {
                // Without a source bitmap there is nothing to restore, so the screen closes.
                if (bitmap == null) {
                    Toast.makeText(this, "bitmap null", Toast.LENGTH_SHORT).show()
                    finish()
                    return true
                }
                if (rotationDegrees != 0) {
                    // Rotating by the negative undoes the net rotation, e.g. 270 is undone by
                    // -270.
                    val rotatedBackDegrees = -rotationDegrees
                    cropImageView?.rotateImage(rotatedBackDegrees)
                    rotationDegrees = 0
                }
                cropImageView?.let {
                    // Each flip flag is cleared only if set; the image is then laid out again and
                    // the change announced for accessibility.
                    if (it.isFlippedHorizontally) {
                        it.isFlippedHorizontally = !it.isFlippedHorizontally
                        it.layoutImage(it.width, it.height, true, false)
                        it.overlayView?.announceForAccessibility(it.resources.getString(R.string.image_flipped_horizontally))
                    }
                }
                cropImageView?.let {
                    if (it.isFlippedVertically) {
                        it.isFlippedVertically = !it.isFlippedVertically
                        it.layoutImage(it.width, it.height, true, false)
                        it.overlayView?.announceForAccessibility(it.resources.getString(R.string.image_flipped_vertically))
                    }
                }
                // Brings every option back to its default: PNG, free ratio, free overlay, the
                // original bitmap and no crop change. The refresh that follows therefore disables
                // the save item.
                pngFormat = true
                updateFileFormatButtons()
                updateRatioSelection(0)
                cropImageView?.let {
                    it.overlayView?.apply {
                        isFreeAspectRatio = true
                        isAspectRatioChanged = true
                    }
                    it.overlayView?.apply { setFixedAspectRatio(false) }
                }
                cropImageView?.let {
                    var bitmapToRevert = bitmap
                    it.setImageBitmap(bitmapToRevert)
                }
                cropWindowChanged = false
                updateSaveMenuItem()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun updateRatioSelection(position: Int) {
        // Does nothing until onCreate has filled ratioTextViews. The old selection is
        // un-highlighted before the new one is shown, e.g. moving from 0 to 2 restyles freeText as
        // unselected and gives ratio2Text ratio3_2_bold. position must be 0 to 4 or the array
        // index throws.
        ratioTextViews?.let {
            if (currentPosition == 0) {
                mBinding.freeText.setTextAppearance(R.style.TextAppearance_SaveAsImageRatioUnselectedText)
            } else {
                ratioTextViews!![currentPosition - 1].background = ColorResolver.getDrawable(
                    applicationContext,
                    ratioDrawables[currentPosition - 1]
                )
            }
            currentPosition = position
            if (currentPosition == 0) {
                mBinding.freeText.setTextAppearance(R.style.TextAppearance_SaveAsImageRatioSelectedText)
            } else {
                ratioTextViews!![currentPosition - 1].background = ColorResolver.getDrawable(
                    applicationContext,
                    selectedRatioDrawables[currentPosition - 1]
                )
            }
        }
    }

    fun updateFileFormatButtons() {
        // Exactly one format button shows the selected background and text style, following
        // pngFormat.
        if (pngFormat) {
            mBinding.pngImage.setBackgroundResource(R.drawable.save_as_image_file_format_selected_bg)
            mBinding.jpgImage.setBackgroundResource(R.drawable.save_as_image_file_format_unselected_bg)
            mBinding.pngImage.setTextAppearance(R.style.TextAppearance_SaveAsImageFileFormatSelectedText)
            mBinding.jpgImage.setTextAppearance(R.style.TextAppearance_SaveAsImageFileFormatUnselectedText)
        } else {
            mBinding.jpgImage.setBackgroundResource(R.drawable.save_as_image_file_format_selected_bg)
            mBinding.jpgImage.setTextAppearance(R.style.TextAppearance_SaveAsImageFileFormatSelectedText)
            mBinding.pngImage.setBackgroundResource(R.drawable.save_as_image_file_format_unselected_bg)
            mBinding.pngImage.setTextAppearance(R.style.TextAppearance_SaveAsImageFileFormatUnselectedText)
        }
    }

    fun applyAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        cropImageView?.let {
            // Both ratio parts are set before the fixed-ratio flags are switched on, and the image
            // is then set again from bitmap.
            it.overlayView?.apply { setAspectRatioX(aspectRatioX) }
            it.overlayView?.apply { setAspectRatioY(aspectRatioY) }
            // Turns on a fixed ratio in both the crop view and its overlay, and clears the free
            // flag. For example, 9 and 16 give a portrait crop window.
            it.setFixedAspectRatio(true)
            it.overlayView?.apply {
                isFreeAspectRatio = false
                isAspectRatioChanged = true
            }
            it.overlayView?.apply { setFixedAspectRatio(true) }
        }
        cropImageView?.let {
            var bitmapToRevert = bitmap
            it.setImageBitmap(bitmapToRevert)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Both save and revert are made visible every time the menu is prepared.
        menu?.findItem(R.id.save)?.apply {
            isVisible = true
        }
        menu?.findItem(R.id.revert)?.apply {
            isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    fun updateSaveMenuItem() {
        optionsMenu?.let {
            // Item 0 of the inflated menu is treated as the save item.
            val item = it.getItem(0)
            if (item != null) {
                // Save is enabled when a fixed ratio is chosen or anything differs from the
                // defaults: a flip, a nonzero rotation, JPEG or a changed crop window. Since &&
                // binds tighter than ||, each null check pairs with its own flip test. For
                // example, free ratio with rotation 90 is enabled.
                var isEnable = currentPosition != 0
                val cropImageView = cropImageView
                if (cropImageView != null && cropImageView.isFlippedVertically || cropImageView != null && cropImageView.isFlippedHorizontally || rotationDegrees != 0 || pngFormat.not() || cropWindowChanged) {
                    isEnable = true
                }
                item.isEnabled = isEnable
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array is returned when the request is cancelled; nothing is saved then.
        if (grantResults.isEmpty()) {
            return
        }
        // Only the first result is checked, and only for code 5020.
        val permission = grantResults[0]
        if (permission == PackageManager.PERMISSION_GRANTED && requestCode == 5020) {
            startSaveThread()
        }
    }

}
