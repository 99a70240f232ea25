/*
 * Lets the user crop a photo and optionally turn the cropped area into a sketch with adjustable
 * contrast and line colour, then returns the output file paths and the chosen settings to the
 * caller. onCreate applies settings in layers: intent extras first, then saved instance state when
 * the activity is recreated, then it wires the tabs, seek bars and colour selectors to listener
 * objects built around this activity. Opening the sketch tab regenerates the sketch through
 * SnsAsyncTask only when the uncropped bitmap or the crop rectangle differs from the snapshot kept
 * in lastUncroppedBitmap and cropRect. The done item writes the files and finishes with RESULT_OK
 * and the same extra keys onCreate reads, or with RESULT_CANCELED when the main save fails.
 * pickedColorList is stored in preferences as a JSON array on pause and read back in onCreate.
 */
package com.sec.penup.ui.drawing.activity.photocrop

import android.animation.AnimatorInflater
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.window.area.ImageFileUtils

import app.analytics.AnalyticsTracker
import app.dispatch3.MultiActionRunnable
import com.sec.penup.ui.artwork.social.CallbackDispatcher
import app.photocrop.PhotoCropClickListener

import com.sec.penup.R
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityPhotoDrawingImageCropBinding
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.imagecrop.ImageCropActivity
import com.sec.penup.ui.common.cropper.CropImageView
import com.sec.penup.ui.common.dialog.ColorPickerTabDialogFragment
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.home.HomeErrorListener

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException

/**
 * cropImageView, croppedOutputPath, imagePath, bitmap and fixedAspectRatio are not declared in
 * this class and are inherited from ImageCropActivity.
 */
class PhotoDrawingImageCropActivity : ImageCropActivity() {

    /**
     * Assigned in setUpContentView; any read before that throws
     * UninitializedPropertyAccessException, so every method here depends on it having run first.
     */
    lateinit var binding: ActivityPhotoDrawingImageCropBinding

    /**
     * Paths for the temporary files, created in onCreate. The done item writes the uncropped image
     * as JPEG to uncroppedOutputPath; imageResourcePath is only ever deleted in this class, on
     * done, on home and when a picked image fails to load.
     */
    var uncroppedOutputPath: String? = null
    var imageResourcePath: String? = null
    /**
     * Snapshot of the crop rectangle used for the last sketch generation. onClickMakeSketchTab
     * compares it with the live crop rectangle to decide whether to regenerate.
     */
    var cropRect: RectF? = null

    /**
     * Snapshot of the uncropped bitmap used for the last sketch generation, compared with
     * Bitmap.sameAs against the current one.
     */
    var lastUncroppedBitmap: Bitmap? = null
    /**
     * Saved as PNG in place of the cropped image when the done item is pressed while the sketch
     * layout is visible.
     */
    var sketchBitmap: Bitmap? = null
    var colorSelectorView: ImageView? = null

    /**
     * Photo opacity in seek-bar units. It defaults to 50 from the intent, and a restored value of
     * 0 or less is reset to 50. It only reaches the seek bar after the first layout pass.
     */
    var photoOpacity = 0
    /**
     * Nullable because Bundle.getIntegerArrayList can return null when onCreate restores it from
     * saved state.
     */
    var pickedColorList: ArrayList<Int>? = ArrayList()

    /**
     * Current sketch line colour. It defaults to lineColorLayout.defaultColor when the intent has
     * no extra, and it is returned to the caller as "extra_sketch_color".
     */
    var sketchColor = 0
    /**
     * Colour last picked in the colour picker dialog. It survives recreation so that a restored
     * dialog can be reopened at the same colour.
     */
    var sketchTempColor = 0

    var workSpec: SketchImage? = null
    /**
     * File path used as the image source when request code 6101 returns, and saved and restored
     * across recreation so it outlives the activity instance.
     */
    var cameraPath: String? = null
    var hasPendingCrop = false
    // Set when the edit-done task (MultiActionRunnable kind 11) starts the image change.
    var isEditDoneCalled = false

    /**
     * Inflates the view binding and makes its root the content view.
     */
    override fun setUpContentView() {
        binding = ActivityPhotoDrawingImageCropBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
    }

    /**
     * The order matters: intent values are read first and saved state overwrites them, so a
     * recreated activity shows the state the user left rather than the state it was launched with.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both temporary files are created on every onCreate, including after a configuration
        // change.
        uncroppedOutputPath = ImageFileUtils.createFile("/uncropped_output.jpg")
        imageResourcePath = ImageFileUtils.createFile("/image_resource.jpg")
        AccessibilityUtils.setAccessibilityLabel(
            binding.seekBarOpacity,
            getString(R.string.layer_button_background_settings_opacity)
        )
        AccessibilityUtils.setAccessibilityLabel(
            binding.seekbarContrast,
            getString(R.string.contrast)
        )
        // Configures the inherited crop view: a rectangular crop with corners and guidelines, and
        // the aspect-ratio lock taken from the activity.
        cropImageView?.run {
            setCropScreenType(CropImageView.CropScreenType.OPTIONAL)
            setCropShape(CropImageView.CropShape.RECTANGLE)
            setConners(CropImageView.Conners.ON)
            setGuidelines(CropImageView.Guidelines.ON)
            setFixedAspectRatio(this@PhotoDrawingImageCropActivity.fixedAspectRatio)
            // A moved or resized crop window leaves a crop to apply.
            setCropWindowChangedListener { this@PhotoDrawingImageCropActivity.hasPendingCrop = true }
        }
        super.initToolbar()

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(false)
        }

        // Intent defaults: opacity 50, contrast 100, the layout's default line colour, and
        // selector -1, which means no selector is preselected.
        intent.run {
            photoOpacity = getIntExtra(
                "extra_photo_opacity",
                50
            )

            binding.seekbarContrast.progress = getIntExtra(
                "extra_sketch_contrast",
                100
            )

            sketchColor = getIntExtra(
                "extra_sketch_color",
                binding.lineColorLayout.defaultColor
            )

            val selectedColorSelectorId = getIntExtra(
                "extra_sketch_color_selector",
                -1
            )

            // Each ImageView child whose tag holds a colour string gets its background tinted with
            // that colour using MULTIPLY. mutate() keeps the tint off other drawables loaded from
            // the same resource. A tag that Color.parseColor rejects leaves the view untinted, and
            // every ImageView child still gets the click listener.
            binding.lineColorLayout?.run {
                for (i in 0 until colorSelectorLayout.childCount) {
                    val view = colorSelectorLayout.getChildAt(i)
                    if (view is ImageView) {
                        val colorSelectorImageView: ImageView = view
                        if (colorSelectorImageView.tag != null) {
                            try {
                                colorSelectorImageView.background
                                    .mutate()
                                    .setColorFilter(
                                        Color.parseColor(colorSelectorImageView.tag.toString()),
                                        PorterDuff.Mode.MULTIPLY
                                    )
                            } catch (ignored: Exception) {
                            }
                        }
                        colorSelectorImageView.setOnClickListener(clickListener)
                    }
                }
                // Check the configured selector position
                setChecked(selectedPosition)

                // When a selector index was passed, that child is checked. If it is
                // color_selector_5, its tag is replaced by the Int colour, so this child's tag can
                // be an Int while the others hold colour strings.
                sketchColor?.let { color ->
                    if (selectedColorSelectorId != -1) {
                        setChecked(selectedColorSelectorId)
                        val colorSelectorImageView = colorSelectorLayout.getChildAt(
                            selectedColorSelectorId
                        )
                        if (colorSelectorImageView == this.findViewById<View>(
                                R.id.color_selector_5
                            )) {
                            colorSelectorImageView.tag = color
                        }
                    }
                }
            }

            // A missing preference key gives an empty list. Otherwise the stored JSON array is
            // parsed entry by entry, where optInt yields 0 for entries that are not numbers.
            // Malformed JSON is logged and also gives an empty list.
            val stringColorList =
                PreferenceRegistry.sketchFilterColorsPreferences.getStringWithDefault(
                    "key_sketch_filter_color_picker_list", ""
                )
            pickedColorList = if (!PreferenceRegistry.sketchFilterColorsPreferences.prefs.contains(
                    "key_sketch_filter_color_picker_list"
                )
            ) {
                ArrayList()
            } else {
                try {
                    val resultPickedColorList = JSONArray(stringColorList)
                    val arrayLength = resultPickedColorList.length()
                    ArrayList<Int>().apply {
                        for (i in 0 until arrayLength) {
                            add(resultPickedColorList.optInt(i))
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ArrayList()
                }
            }

            // Selects the main and sub tabs from the intent; by default the sketch mode is off and
            // the contrast sub tab is on.
            updateSketchTabs(
                getBooleanExtra("extra_sketch_mode_on", false),
                getBooleanExtra("extra_sketch_contrast_on", true)
            )
        }

        // A recreated activity takes its values from the bundle instead. A missing "key_opacity"
        // reads as 0, and the check below turns that into 50.
        if (savedInstanceState != null) {
            photoOpacity = savedInstanceState.getInt("key_opacity")
            if (photoOpacity <= 0) {
                photoOpacity = 50
            }

            cameraPath = savedInstanceState.getString("camera_path")
            sketchTempColor = savedInstanceState.getInt("sketch_temp_color")

            // Restores the contrast, colour and selector exactly as the intent branch does, but
            // using the bundle's keys.
            if (lastUncroppedBitmap == null) {
                binding.seekbarContrast.progress = savedInstanceState.getInt(
                    "extra_sketch_contrast"
                )

                sketchColor = savedInstanceState.getInt("extra_sketch_color")

                val selectedColorSelectorId = savedInstanceState.getInt(
                    "extra_sketch_color_selector",
                    -1
                )
                val newColor = sketchColor

                sketchColor?.let { color ->
                    if (selectedColorSelectorId != -1) {
                        binding.lineColorLayout.setChecked(selectedColorSelectorId)
                        val colorSelectorImageView = binding.lineColorLayout.colorSelectorLayout
                            .getChildAt(
                                selectedColorSelectorId
                            )
                        if (colorSelectorImageView == binding.lineColorLayout.findViewById<View>(R.id.color_selector_5)) {
                            colorSelectorImageView.tag = newColor
                        }
                    }
                }

                // If the list was saved, its last entry becomes the tag of color_selector_5 and
                // replaces the colour set just above. For example, a list of [red, blue] leaves
                // blue on that selector. The !! throws if the view is absent from the layout.
                pickedColorList = savedInstanceState.getIntegerArrayList(
                    "key_picked_color_list"
                )

                pickedColorList?.let { pickedColorList ->
                    if (pickedColorList.isNotEmpty()) {
                        this.findViewById<View>(R.id.color_selector_5)!!.tag =
                            pickedColorList[pickedColorList.size - 1]
                    }
                }

                updateSketchTabs(
                    savedInstanceState.getBoolean("extra_sketch_mode_on", false),
                    savedInstanceState.getBoolean("extra_sketch_contrast_on", true)
                )
            }
        }

        // Each tab and button gets a PhotoCropClickListener around this activity; the integer
        // tells the listeners apart.
        binding.edit.setOnClickListener(PhotoCropClickListener(this, 1))
        binding.makeSketch.setOnClickListener(PhotoCropClickListener(this, 2))

        // Colours the main tab titles to match the selection made by updateSketchTabs above.
        setTabTextColor(binding.editText, binding.edit.isSelected)
        setTabTextColor(binding.makeSketchText, binding.makeSketch.isSelected)

        // Photo opacity
        binding.seekBarOpacity.run {
            // With a minimum of 1, the opacity cannot reach 0. This matches the restore rule that
            // treats 0 or less as unset.
            min = 1
            setOnSeekBarChangeListener(seekBarListener)
        }
        binding.contrast.setOnClickListener(PhotoCropClickListener(this, 3))
        binding.lineColor.setOnClickListener(PhotoCropClickListener(this, 4))

        // Select the contrast sub tab on a fresh start
        if (savedInstanceState == null) {
            binding.contrast.isSelected = true
            binding.lineColor.isSelected = false
        }

        // Contrast
        binding.seekbarContrast.run {
            // The contrast likewise cannot go below 1, so any progress set below that is clamped
            // to 1.
            min = 1
            setOnSeekBarChangeListener(seekBarListener)
        }
        // Shows the starting contrast as a percentage; for example, a progress of 100 gives
        // "100%".
        binding.contrastPercent.text = String.format("%d%%", binding.seekbarContrast.progress)

        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The opacity goes to the seek bar once the window is laid out (its listener is
                // attached by then); the listener then removes itself.
                binding.seekBarOpacity.progress = photoOpacity
                window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // This local clickListener shadows the property of the same name for the rest of onCreate.
        // All four rotate and flip buttons share this one listener of kind 5.
        val clickListener = PhotoCropClickListener(this, 5)
        binding.clockwiseRotateImage.setOnClickListener(clickListener)
        binding.counterclockwiseRotateImage.setOnClickListener(clickListener)
        binding.reverseUpDownImage.setOnClickListener(clickListener)
        binding.reverseLeftRightImage.setOnClickListener(clickListener)

        // On wide layouts the photo area takes three quarters of the screen width; for example, a
        // 1600 px wide screen gives 1200 px.
        if (UiUtils.isWideLayout(this)) {
            val lp = binding.photoDrawingLayout.layoutParams as LinearLayout.LayoutParams
            lp.width = (UiUtils.getScreenWidth(this) * 0.75f).toInt()
            binding.photoDrawingLayout.layoutParams = lp
        }
        colorSelectorView = findViewById(R.id.color_selector_5)
        // Restore color picker dialog.
        (supportFragmentManager.findFragmentByTag("SeslColorPickerDialogFragment") as ColorPickerTabDialogFragment?)?.run {
            setOnColorChangedListener(this@PhotoDrawingImageCropActivity.cropWindowListener)
            cropTarget = colorPickerListener
            setCurrentColor(sketchTempColor)
        }
    }

    /**
     * Every resume posts the edit-done task to the current thread's looper after 100 ms, then
     * reports the class name, trimmed of leading and trailing whitespace and control characters,
     * as the screen name.
     */
    override fun onResume() {
        super.onResume()
        Handler().postDelayed(MultiActionRunnable(this, 11), 100)
        AnalyticsTracker.sendScreenName(
            this,
            javaClass.name.trim { it <= ' ' },
            null
        )
    }

    /**
     * The keys match the ones onCreate reads back. "extra_sketch_contrast_on" is written only
     * while the sketch layout is visible; otherwise a restore falls back to true.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("key_opacity", binding.seekBarOpacity.progress)
        outState.putBoolean("extra_sketch_mode_on", binding.sketchImageLayout.visibility == View.VISIBLE)
        outState.putInt("extra_sketch_color_selector", binding.lineColorLayout.selectedPotion)
        outState.putInt("extra_sketch_color", sketchColor)
        outState.putInt("extra_sketch_contrast", binding.seekbarContrast.progress)
        outState.putIntegerArrayList("key_picked_color_list", pickedColorList)
        if (binding.sketchImageLayout.visibility == View.VISIBLE) {
            outState.putBoolean("extra_sketch_contrast_on", binding.contrastLayout.visibility == View.VISIBLE)
        }

        outState.putString("camera_path", cameraPath)
        outState.putInt("sketch_temp_color", sketchTempColor)
        super.onSaveInstanceState(outState)
    }

    /**
     * Stores the picked colours as a JSON array string, for example "[-16777216,-1]". An empty or
     * null list writes nothing and leaves the previously stored value in place.
     */
    override fun onPause() {
        super.onPause()

        pickedColorList?.let { pickedColorList ->
            if (pickedColorList.isNotEmpty()) {
                val array = JSONArray()
                val size = pickedColorList.size
                for (i in 0 until size) {
                    array.put(pickedColorList[i].toInt())
                }
                if (pickedColorList.isNotEmpty()) {
                    PreferenceRegistry.sketchFilterColorsPreferences.putString(
                        "key_sketch_filter_color_picker_list",
                        array.toString()
                    )
                } else {
                    PreferenceRegistry.sketchFilterColorsPreferences.putString(
                        "key_sketch_filter_color_picker_list",
                        ""
                    )
                }
            }
        }
    }

    /**
     * The done item uses a custom action view, which takes its own clicks. The listener below
     * forwards them to onOptionsItemSelected, and the view also gets the text, accessibility setup
     * and the touch animator resolved from the theme.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.done)
        if (item != null && item.actionView != null) {
            val view: View? = item.actionView
            val actionBtn: TextView? = view?.findViewById(R.id.btnAction)
            if (actionBtn != null) {
                actionBtn.text = resources.getString(R.string.done)
            }
            AccessibilityUtils.highlightButtonInAccessibilityMode(this, actionBtn)
            AccessibilityUtils.setDefaultAccessibilityDelegate(actionBtn)

            val outValue = TypedValue()
            theme.resolveAttribute(R.attr.seslSmallTouchAnimator, outValue, true)
            item.actionView?.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(
                    this,
                    outValue.resourceId
                )
            item.actionView?.setOnClickListener { onOptionsItemSelected(item) }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun initResources() {}

    /**
     * Inflates the single done item that onPrepareOptionsMenu then customises.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Pressing done saves the uncropped image as JPEG without checking the result. isSuccess
     * reflects only the second save: either the sketch, when the sketch layout is visible and a
     * sketch exists, or otherwise the cropped image. Both are written as PNG to croppedOutputPath.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done -> {
                var isSuccess = false
                ImageFileUtils.saveBitmap(
                    Bitmap.CompressFormat.JPEG,
                    cropImageView?.getUnCroppedBitmap(),
                    uncroppedOutputPath
                )
                if (binding.sketchImageLayout.visibility == View.VISIBLE && sketchBitmap != null) {
                    sketchBitmap?.run {
                        setHasAlpha(true)
                        isSuccess = ImageFileUtils.saveBitmap(
                            Bitmap.CompressFormat.PNG,
                            sketchBitmap,
                            croppedOutputPath
                        )
                    }
                } else {
                    cropImageView?.run {
                        croppedImage?.let {
                            isSuccess = ImageFileUtils.saveBitmap(
                                Bitmap.CompressFormat.PNG,
                                it,
                                croppedOutputPath
                            )
                            // The cropped bitmap is used only for this save, so it is recycled
                            // right after.
                            it.recycle()
                        }
                    }
                }
                // On success the result carries every setting onCreate reads, so the caller can
                // launch this screen again in the same state.
                if (isSuccess) {
                    val data = Intent().apply {
                        putExtra("cropped_output_path", croppedOutputPath)
                        putExtra("extra_uncropped_output_path", uncroppedOutputPath)
                        putExtra("extra_photo_opacity", binding.seekBarOpacity.progress)
                        putExtra(
                            "crop_overlay_rect_f",
                            cropImageView?.cropRect
                        )
                        putExtra(
                            "extra_sketch_mode_on",
                            binding.sketchImageLayout.visibility == View.VISIBLE
                        )
                        putExtra(
                            "extra_sketch_contrast",
                            binding.seekbarContrast.progress
                        )
                        putExtra(
                            "extra_sketch_color_selector",
                            binding.lineColorLayout.selectedPotion
                        )
                        sketchColor?.let { color ->
                            putExtra(
                                "extra_sketch_color",
                                color
                            )
                        }

                        if (binding.sketchImageLayout.visibility == View.VISIBLE) {
                            putExtra(
                                "extra_sketch_contrast_on",
                                binding.contrastLayout.visibility == View.VISIBLE
                            )
                        }
                    }
                    setResult(RESULT_OK, data)
                } else {
                    // On failure the user sees a toast and the caller gets RESULT_CANCELED with no
                    // data. In both branches imageResourcePath is deleted and the activity
                    // finishes.
                    Toast.makeText(this,
                        resources.getString(R.string.drawing_error_message_for_import_image),
                        Toast.LENGTH_SHORT
                    ).show()
                    setResult(RESULT_CANCELED)
                }
                ImageFileUtils.deleteFile(imageResourcePath)
                finish()
            }

            // Home removes the temporary resource file and then falls through to the base
            // handling.
            android.R.id.home -> clearTempFiles()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Deletes only imageResourcePath; the uncropped and cropped outputs are left for the caller.
     */
    fun clearTempFiles() {
        ImageFileUtils.deleteFile(imageResourcePath)
    }

    /**
     * Changes only the tab selection, not whether the crop view or the sketch image is shown. When
     * visible is true, isOriginalMode picks contrast (true) or line colour (false) before the
     * sketch main tab is selected; otherwise the edit tab is selected.
     */
    fun updateSketchTabs(visible: Boolean, isOriginalMode: Boolean) {
        if (visible) {
            if (isOriginalMode) {
                selectContrastTab()
            } else {
                selectLineColorTab()
            }
            selectTab(binding.makeSketchText, binding.makeSketch, binding.makeSketchLayout, binding.editText, binding.edit, binding.editLayout, false)
        } else {
            selectTab(binding.editText, binding.edit, binding.editLayout, binding.makeSketchText, binding.makeSketch, binding.makeSketchLayout, false)
        }
    }

    /**
     * These properties are initialised at construction, before onCreate runs, so onCreate can hand
     * them to views even though they are declared further down.
     */
    val clickListener = PhotoCropClickListener(this, 0)
    val seekBarListener = HomeErrorListener(this, 19)
    // The colour picker's colour-changed listener: the picked colour is kept as sketchTempColor.
    val cropWindowListener = CallbackDispatcher(this, 0)
    val colorPickerListener = HallOfFameDataHolder(this, 19)

    /**
     * Handles only request codes 6101 and 6102 that return RESULT_OK. 6101 uses cameraPath; 6102
     * resolves a path from the returned URI. An empty path changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if ((requestCode == 6101 || requestCode == 6102) && resultCode == RESULT_OK) {
            if (requestCode == 6101) {
                imagePath = cameraPath
            } else {
                imagePath = CommonUtils.getFilePathFromUri(
                    this,
                    data?.data
                )
            }

            if (!TextUtils.isEmpty(imagePath)) {
                bitmap = ImageFileUtils.loadRotatedBitmap(
                    this,
                    0,
                    imagePath
                )
                // A bitmap that cannot be loaded cancels the result, deletes the temporary
                // resource file and requests finish.
                if (bitmap == null) {
                    setResult(RESULT_CANCELED)
                    ImageFileUtils.deleteFile(imageResourcePath)
                    finish()
                }

                // Shows the new image in the crop view and returns to the edit tab. The old sketch
                // image is cleared, and the next visit to the sketch tab regenerates it unless the
                // pixels and the crop rectangle happen to match the snapshot.
                cropImageView?.setImageBitmap(bitmap)
                showEditTab()
                binding.sketchImage.setImageBitmap(null)
            }
        }
    }

    /**
     * isChild picks the sub-tab text styles (true) or the main-tab styles (false). Only the two
     * main tab titles are then recoloured for accessibility mode; sub-tab titles keep just their
     * text appearance.
     */
    fun selectTab(
        title: TextView,
        tab: FrameLayout,
        tabLayout: View,
        disableTitle: TextView,
        disableTab: FrameLayout,
        disableTabLayout: View,
        isChild: Boolean = true
    ) {
        if (isChild) {
            disableTitle.setTextAppearance(R.style.TextAppearance_PhotoDrawingImageCropSubTabTitleDefault)
            title.setTextAppearance(R.style.TextAppearance_PhotoDrawingImageCropSubTabTitleSelected)
        } else {
            disableTitle.setTextAppearance(R.style.TextAppearance_PhotoDrawingImageCropTabTitleDefault)
            title.setTextAppearance(R.style.TextAppearance_PhotoDrawingImageCropTabTitleSelected)
        }
        disableTab.isSelected = false
        tab.isSelected = true
        disableTabLayout.visibility = View.GONE
        tabLayout.visibility = View.VISIBLE

        setTabTextColor(binding.editText, binding.edit.isSelected)
        setTabTextColor(binding.makeSketchText, binding.makeSketch.isSelected)
    }

    /**
     * Acts only while the crop view is hidden, that is while the sketch is shown. It swaps the
     * sketch image back for the crop view and selects the edit tab.
     */
    fun showEditTab() {
        if (cropImageView?.visibility == View.GONE) {
            selectTab(
                binding.editText,
                binding.edit,
                binding.editLayout,
                binding.makeSketchText,
                binding.makeSketch,
                binding.makeSketchLayout,
                false
            )
            binding.sketchImageLayout.visibility = View.GONE
            cropImageView?.visibility = View.VISIBLE
        }
    }

    /**
     * Swaps both sub-tab icons to their contrast-selected states, then shows the contrast controls
     * and hides the line colour controls.
     */
    fun selectContrastTab() {
        binding.contrastText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(
                this, R.drawable.penup_drawing_ic_contrast_selected
            ),
            null,
            null
        )
        binding.lineColorText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(
                this, R.drawable.penup_drawing_ic_line_color_default
            ),
            null,
            null
        )
        selectTab(
            binding.contrastText,
            binding.contrast,
            binding.contrastLayout,
            binding.lineColorText,
            binding.lineColor,
            binding.lineColorLayout,
            true
        )
    }

    /**
     * The mirror of selectContrastTab: the line colour icon is shown as selected and the line
     * colour controls are shown.
     */
    fun selectLineColorTab() {
        binding.contrastText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(
                this, R.drawable.penup_drawing_ic_contrast_default
            ),
            null,
            null
        )
        binding.lineColorText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(
                this, R.drawable.penup_drawing_ic_line_color_selected
            ),
            null,
            null
        )
        selectTab(
            binding.lineColorText,
            binding.lineColor,
            binding.lineColorLayout,
            binding.contrastText,
            binding.contrast,
            binding.contrastLayout,
            true
        )
    }

    /**
     * Does nothing while the sketch is already shown, while the crop view is absent, or while it
     * is busy cropping. For example, going back to edit and returning without moving the crop
     * window skips the background task and shows the existing sketch.
     */
    fun onClickMakeSketchTab() {
        if (binding.sketchImageLayout.visibility == View.GONE) {
            val cropView = cropImageView
            if (cropView != null && !cropView.isCroppingImage) {
                val lastBitmap = lastUncroppedBitmap
                val lastRect = cropRect
                // Skip regenerating when neither the image nor the crop area changed
                val isUnchanged = lastBitmap != null &&
                    lastRect != null &&
                    lastRect == cropView.cropRect &&
                    lastBitmap.sameAs(cropImageView?.getUnCroppedBitmap())
                if (!isUnchanged) {
                    lastUncroppedBitmap = cropImageView?.getUnCroppedBitmap()
                    cropRect = cropImageView?.cropRect
                    // The image or crop area changed, so the sketch is generated again.
                    SnsAsyncTask(
                        this,
                        SketchImage.Type.CHANGE_IMAGE
                    ).execute()
                }
                selectTab(
                    binding.makeSketchText,
                    binding.makeSketch,
                    binding.makeSketchLayout,
                    binding.editText,
                    binding.edit,
                    binding.editLayout,
                    false
                )

                // The sketch view replaces the crop view even while the task is still running.
                cropImageView?.visibility = View.GONE
                binding.sketchImageLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Changes colours and backgrounds only in accessibility show mode; otherwise the text
     * appearance set by selectTab is left as it is.
     */
    fun setTabTextColor(
        textView: TextView,
        isSelected: Boolean
    ) {
        if (AccessibilityUtils.isAccessibilityShowMode(this)) {
            if (isSelected) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.highlight_button_text_color_accessibility_mode
                    )
                )
                textView.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.highlight_button_bg
                )
            } else {
                textView.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.highlight_button_unselected_text_color_accessibility_mode
                    )
                )
                textView.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.highlight_unselected_button_bg
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
