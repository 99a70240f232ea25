/*
 * Lets the user crop a photo and optionally turn the cropped area into a line sketch with
 * adjustable contrast and line colour, then returns the output paths and settings to the caller.
 * onCreate wires the views, reads defaults from the launching intent, then overlays any saved
 * instance state. The crop and sketch tabs switch between the crop view and the sketch preview,
 * and sketch mode is detected throughout by whether loadingFrame is visible. Each contrast or
 * colour change starts a SketchGenerateTask, which renders into the shared sketchImage and
 * sketchBitmap fields off the main thread. saveAndFinish writes the images and builds the result
 * intent from the same fields.
 */
package com.sec.penup.ui.drawing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.picker3.widget.SeslColorPicker;

import app.analytics.AnalyticsTracker;
import compat.ColorResolver;
import app.databinding.PhotoCropBaseBinding;
import app.draft.BitmapUtils;
import settings.AppPreferences;
import settings.PickedColorPreferences;
import settings.PreferenceStore;

import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.internal.sketchFilter.SketchImage;
import com.sec.penup.ui.common.dialog.ColorPickerDialogFragment;
import com.sec.penup.ui.imagecrop.ImageCropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class PhotoDrawingImageCropActivity extends ImageCropActivity {
    /**
     * Opaque white fill for the mask bitmap shown with each rendered sketch preview.
     */
    private static final int MASK_COLOR = 0xffffffff;
    /**
     * Turns the opacity seek bar's percentage into a view alpha between 0 and 1.
     */
    private static final float OPACITY_ALPHA_CONST = 100f;
    /**
     * Preference key under which pickedColors is stored between sessions by onPause and read back
     * in initFromIntent.
     */
    private static final String PICKED_COLOR_COLLECTION_KEY = "key_sketch_filter_color_picker_list";

    public PhotoCropBaseBinding binding;
    /**
     * Fixed cache path, so each session overwrites the same file; saveAndFinish writes the
     * uncropped JPEG here.
     */
    public String uncroppedOutputPath;
    /**
     * Temporary cache file that is deleted on back, on finish, and when a picked image fails to
     * decode.
     */
    public String imageResourcePath;
    /**
     * History of confirmed custom colours with the newest last; replaced from preferences in
     * initFromIntent and from saved state in restoreState.
     */
    public ArrayList<Integer> pickedColors = new ArrayList<>();
    /**
     * Line colour passed to each sketch render and returned to the caller.
     */
    public int sketchColor;
    /**
     * Snapshot taken by enableSketchMode; together with cropRect it decides whether a new sketch
     * must be generated.
     */
    public Bitmap uncroppedBitmap;
    /**
     * Latest render output, written by SketchGenerateTask and written out as PNG by
     * saveSketchImage.
     */
    public Bitmap sketchBitmap;
    /**
     * Sketch source built from the cropped image; reused by contrast and colour renders until the
     * image changes.
     */
    public SketchImage sketchImage;
    public Rect cropRect;
    /**
     * Initial opacity seek bar progress, applied once by the global layout listener in
     * setupListeners.
     */
    public int opacity;
    /**
     * Path of the camera capture; kept in saved state so it outlives activity recreation.
     */
    public String cameraPath;
    /**
     * Colour being edited in the picker dialog; it becomes sketchColor only when the dialog is
     * confirmed.
     */
    public int selectorColor;
    /**
     * Custom colour swatch whose tag holds its current colour as an Integer.
     */
    public ImageView colorSelectorView;
    public ColorPickerDialogFragment colorPickerDialog;

    /**
     * Shared by the opacity and contrast seek bars; each method tells them apart by view id.
     */
    public final SeslSeekBar.a_2 seekBarListener = new SeslSeekBar.a_2() {

        @Override
        public void a(SeslSeekBar seekBar) {
            // Only the contrast bar triggers a re-render here; opacity is applied live while the
            // value changes.
            if (seekBar.getId() == R.id.seekbar_contrast) {
                new SketchGenerateTask(SketchImage.Type.CHANGE_CONTRAST).execute();
            }
        }

        @Override
        public void b(SeslSeekBar seekBar, int progress, boolean fromUser) {
            // Progress never goes below 1
            if (progress < 1) {
                seekBar.setProgress(1);
                return;
            }
            // Opacity is applied straight to the crop image view, e.g. progress 40 gives alpha 40
            // / 100 = 0.4 and the label "40%".
            if (seekBar.getId() == R.id.seek_bar_opacity) {
                if (cropImageView != null && cropImageView.getImageView() != null) {
                    cropImageView.getImageView().setAlpha(progress / OPACITY_ALPHA_CONST);
                }
                binding.valueText.setText(String.format("%d%%", progress));
            } else {
                // The contrast bar is the only other bar registered in setupListeners, so this
                // label shows the contrast percentage.
                binding.doneText.setText(String.format("%d%%", progress));
            }
        }

        @Override
        public void c(SeslSeekBar seekBar) {
        }
    };

    /**
     * Handles every swatch in colorCropView; it is attached in initFromIntent.
     */
    public final View.OnClickListener selectorClickListener = this::onColorSelected;

    @Override
    public void bindLayout() {
        // Keeps the generated binding; every other method reaches its views through it.
        binding = (PhotoCropBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_photo_drawing_image_crop);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6101 returns the camera capture, 6102 a picked image
        if (requestCode == 6101
                || requestCode == 6102) {
            // Any result other than RESULT_OK leaves the current image and view unchanged.
            if (resultCode == RESULT_OK) {
                String imagePath;
                if (requestCode == 6101) {
                    imagePath = cameraPath;
                } else {
                    imagePath = Utility.getPathFromUri(this, data.getData());
                }
                // Stored in the base class field; an empty path returns before anything is decoded
                // or reset.
                sourceImagePath = imagePath;
                if (TextHelper.isEmptyText(sourceImagePath)) {
                    return;
                }
                sourceBitmap = BitmapUtils.decodeFile(this, sourceImagePath);
                // A failed decode cancels the activity and removes the temporary resource file.
                if (null == sourceBitmap) {
                    setResult(RESULT_CANCELED);
                    BitmapUtils.deleteFile(imageResourcePath);
                    finish();
                }
                // Reinitialises the crop, returns to the crop tab and clears the old sketch
                // preview so it does not show the previous image.
                initCropImage();
                showCropView();
                binding.previewImage.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The temporary resource file is removed after the base class has handled back.
        BitmapUtils.deleteFile(imageResourcePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uncroppedOutputPath = BitmapUtils.getCacheFilePath("/uncropped_output.jpg");
        imageResourcePath = BitmapUtils.getCacheFilePath("/image_resource.jpg");
        DisplayUtils.setContentDescription(binding.brightnessSeekBar, getString(R.string.layer_button_background_settings_opacity));
        DisplayUtils.setContentDescription(binding.contrastSeekBar, getString(R.string.photo_drawing_image_crop_contrast));
        // The crop view may be absent, so its crop settings are only applied when it exists.
        if (cropImageView != null) {
            cropImageView.setCropScreenType(CropImageView.CropScreenType.OPTIONAL);
            cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
            cropImageView.setConners(CropImageView.Conners.ON);
            cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        }
        setupActionBar();
        // Intent defaults are read before restoreState, so saved values override them on
        // recreation; setupListeners follows both so the contrast label shows the final progress.
        initFromIntent();
        restoreState(savedInstanceState);
        setupListeners();
        setupRotateButtons();
        updateLayoutWidth();
        colorSelectorView = findViewById(R.id.color_selector_5);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A picker dialog found under this tag survives from before recreation; it is rewired to
        // this instance's listeners and shown the pending selectorColor restored just above.
        colorPickerDialog = (ColorPickerDialogFragment)
                fragmentManager.findFragmentByTag("SeslColorPickerDialogFragment");
        if (colorPickerDialog != null) {
            colorPickerDialog.setOnColorChangedListener(colorPickerListener);
            colorPickerDialog.setOnConfirmListener(colorPickerDialogListener);
            colorPickerDialog.setCurrentColor(selectorColor);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.done_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Home behaves like back, so the temporary resource file is deleted as well.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.done:
                saveAndFinish();
                break;
        }
        // The base class still receives every item, including home and done.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceStore preferenceStore =
                AppPreferences.getInstance(getApplicationContext());
        // An empty or null list is not written, so the previously stored history stays as it is.
        if (pickedColors != null && !pickedColors.isEmpty()) {
            PickedColorPreferences.putIntegerList(preferenceStore,
                    PICKED_COLOR_COLLECTION_KEY, pickedColors);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.done);
        if (null != menuItem) {
            // The done item uses a custom action view; its click is routed back through
            // onOptionsItemSelected so it acts like a menu selection.
            View actionView = menuItem.getActionView();
            if (actionView != null) {
                TextView btnAction = actionView.findViewById(R.id.btnAction);
                btnAction.setText(getResources().getString(R.string.done));
                DisplayUtils.addDontBreakWindowText(this, btnAction);
                DisplayUtils.setButtonClassName(btnAction);
                menuItem.getActionView().setOnClickListener(view -> onDoneActionClick(menuItem, view));
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(this, this.getClass().getName().trim());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("key_opacity", binding.brightnessSeekBar.getProgress());
        // Sketch mode is saved as the visibility of loadingFrame, the same test used when building
        // the result.
        outState.putBoolean("extra_sketch_mode_on",
                binding.loadingFrame.getVisibility() == View.VISIBLE);
        outState.putInt("extra_sketch_color_selector",
                binding.colorCropView.getSelectedPotion());
        outState.putInt("extra_sketch_color", sketchColor);
        outState.putInt("extra_sketch_contrast", binding.contrastSeekBar.getProgress());
        outState.putIntegerArrayList("key_picked_color_list", pickedColors);

        // The contrast sub-tab flag is saved only in sketch mode; restoreState falls back to true
        // when it is absent.
        if (binding.loadingFrame.getVisibility() == View.VISIBLE) {
            outState.putBoolean("extra_sketch_contrast_on",
                    binding.topBar.getVisibility() == View.VISIBLE);
        }
        outState.putString("camera_path", cameraPath);
        outState.putInt("sketch_temp_color", selectorColor);
        super.onSaveInstanceState(outState);
    }

    /**
     * On tablets the eraser layout is narrowed to 75% of the screen, e.g. 1600 px wide gives 1200
     * px.
     */
    public void updateLayoutWidth() {
        if (DisplayUtils.isTablet(this)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    binding.eraserLayout.getLayoutParams();
            layoutParams.width = (int) (DisplayUtils.getScreenWidthPx(this) * 0.75f);
            binding.eraserLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onInitCropViews() {

    }

    private void onCropTabClick(View view) {
        showCropView();
    }

    private void onSketchTabClick(View view) {
        enableSketchMode();
        AnalyticsTracker.sendEvent("SketchFilter",
                "CLICK_START_SKETCH_FILTER");
    }

    private void onContrastTabClick(View view) {
        selectSketchTab();
    }

    private void onLineColorTabClick(View view) {
        selectLineColorTab();
    }

    /**
     * Clockwise passes 90 and counterclockwise -90 to the crop view; the two reverse ids call
     * other crop view methods, and any other id does nothing.
     */
    private void onRotateClick(View view) {
        switch (view.getId()) {
            case R.id.clockwise_rotate_image:
                cropImageView.p(90);
                break;
            case R.id.counterclockwise_rotate_image:
                cropImageView.p(-90);
                break;
            case R.id.reverse_left_right_image:
                cropImageView.e();
                break;
            case R.id.reverse_up_down_image:
                cropImageView.f();
                break;
        }
    }

    private void onColorSelected(View view) {
        int id = view.getId();
        if (id == R.id.color_selector_5) {
            // An untagged custom swatch starts as opaque white, so the cast below always has an
            // Integer.
            if (view.getTag() == null) {
                view.setTag(0xffffffff);
            }
            // Most recently picked colors come first
            int[] colors = new int[pickedColors.size()];
            // With pickedColors [A, B, C] the loop fills colors as [C, B, A]: i counts up while j
            // counts down.
            for (int i = 0, j = pickedColors.size() - 1; j >= 0; i++, j--) {
                colors[i] = pickedColors.get(j);
            }

            // The pending colour starts as the swatch's colour, so confirming without a change
            // keeps it.
            selectorColor = (int) view.getTag();
            colorPickerDialog = ColorPickerDialogFragment.newInstance((int) view.getTag(),
                    colors);
            colorPickerDialog.setOnColorChangedListener(colorPickerListener);
            colorPickerDialog.setOnConfirmListener(colorPickerDialogListener);
            colorPickerDialog.show(getSupportFragmentManager(),
                    "SeslColorPickerDialogFragment");
        } else {
            // Preset swatches carry a colour string in their tag; clicking the already-checked
            // swatch does nothing, which avoids a redundant render.
            if (!binding.colorCropView.isChecked(view)) {
                sketchColor = Color.parseColor(view.getTag().toString());
                binding.colorCropView.setChecked(view);
                new SketchGenerateTask(SketchImage.Type.CHANGE_COLOR_EDGE).execute();
            }
        }
    }

    /**
     * Applies the pending picker colour as the line colour, tags and checks the custom swatch,
     * then re-renders. The history only grows when the colour differs from its last entry: with
     * [red], confirming red again adds nothing, while confirming blue gives [red, blue].
     */
    public final ColorPickerDialogFragment.OnConfirmListener colorPickerDialogListener =
            new ColorPickerDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    sketchColor = selectorColor;
                    colorSelectorView.setTag(selectorColor);
                    binding.colorCropView.setChecked(colorSelectorView);
                    if (pickedColors != null) {
                        if (pickedColors.isEmpty() ||
                                pickedColors.get(pickedColors.size() - 1) != sketchColor) {
                            pickedColors.add(selectorColor);
                        }
                    }
                    new SketchGenerateTask(SketchImage.Type.CHANGE_COLOR_EDGE).execute();
                }
            };

    /**
     * Records every colour change in the picker as pending; nothing is rendered until confirm.
     */
    public final SeslColorPicker.r_2 colorPickerListener =
            new SeslColorPicker.r_2() {
                @Override
                public void a(int i) {
                    selectorColor = i;
                }
            };

    /**
     * Sends the action view's click through the normal menu handling.
     */
    private void onDoneActionClick(MenuItem item, View view) {
        onOptionsItemSelected(item);
    }

    /**
     * Defaults when the intent lacks them are opacity 50, contrast 100, the colour view's default
     * colour and selector position -1. The stored colour history then replaces pickedColors.
     * Sketch mode starts off with the contrast sub-tab preselected.
     */
    public final void initFromIntent() {
        Intent intent = getIntent();
        opacity = intent.getIntExtra("extra_photo_opacity", 50);
        binding.contrastSeekBar.setProgress(intent.getIntExtra(
                "extra_sketch_contrast", 100));
        sketchColor = intent.getIntExtra("extra_sketch_color",
                binding.colorCropView.getDefaultColor());
        int selector = intent.getIntExtra("extra_sketch_color_selector",
                -1);
        binding.colorCropView.setOnColorClickListener(selectorClickListener);
        binding.colorCropView.setSelection(selector,
                sketchColor);
        PreferenceStore preferenceStore =
                AppPreferences.getInstance(getApplicationContext());
        pickedColors = PickedColorPreferences.getIntegerList(preferenceStore,
                PICKED_COLOR_COLLECTION_KEY);
        setSketchModeTabs(intent.getBooleanExtra("extra_sketch_mode_on",
                false), intent.getBooleanExtra("extra_sketch_contrast_on", true));
    }

    public final void restoreState(Bundle savedInstanceState) {
        // Opacity, camera path and pending colour are restored whenever state exists; the sketch
        // settings below only when no sketch snapshot has been taken yet.
        if (null != savedInstanceState) {
            opacity = savedInstanceState.getInt("key_opacity");
            cameraPath = savedInstanceState.getString("camera_path");
            selectorColor = savedInstanceState.getInt("sketch_temp_color");
            if (uncroppedBitmap == null) {
                binding.contrastSeekBar.setProgress(savedInstanceState
                        .getInt("extra_sketch_contrast"));
                sketchColor = savedInstanceState.getInt("extra_sketch_color");
                binding.colorCropView.setSelection(
                        savedInstanceState.getInt("extra_sketch_color_selector", -1)
                        , sketchColor);
                pickedColors =
                        savedInstanceState.getIntegerArrayList("key_picked_color_list");
                // The custom swatch is tagged with the newest picked colour so the picker reopens
                // on it.
                if (pickedColors != null && !pickedColors.isEmpty()) {
                    View view = findViewById(R.id.color_selector_5);
                    view.setTag(pickedColors.get(pickedColors.size() - 1));
                }
                setSketchModeTabs(savedInstanceState.getBoolean(
                        "extra_sketch_mode_on",
                        false), savedInstanceState.getBoolean(
                        "extra_sketch_contrast_on", true));
            }
        }
    }

    /**
     * One listener serves all four buttons and dispatches on view id in onRotateClick.
     */
    public final void setupRotateButtons() {
        View.OnClickListener listener = this::onRotateClick;
        binding.rotateButton.setContentDescription(
                getResources().getString(R.string.crop_image_rotate_right));
        binding.undoButton.setContentDescription(
                getResources().getString(R.string.crop_image_rotate_left));
        binding.zoomInButton.setContentDescription(
                getResources().getString(R.string.crop_image_flip_vertical));
        binding.redoButton.setContentDescription(
                getResources().getString(R.string.crop_image_flip_horizontal));
        binding.rotateButton.setOnClickListener(listener);
        binding.undoButton.setOnClickListener(listener);
        binding.zoomInButton.setOnClickListener(listener);
        binding.redoButton.setOnClickListener(listener);
    }

    /**
     * The extras use the same keys initFromIntent reads, so a caller can pass them back to reopen
     * with the same settings. The contrast sub-tab flag is included only in sketch mode.
     */
    public Intent createResultIntent() {
        Intent data = new Intent();
        data.putExtra("cropped_output_path", croppedOutputPath);
        data.putExtra("extra_uncropped_output_path", uncroppedOutputPath);
        data.putExtra("extra_photo_opacity",
                binding.brightnessSeekBar.getProgress());
        data.putExtra("crop_overlay_rect_f", cropImageView.getCropRect());
        data.putExtra("extra_sketch_mode_on",
                binding.loadingFrame.getVisibility() == View.VISIBLE);
        data.putExtra("extra_sketch_contrast",
                binding.contrastSeekBar.getProgress());
        data.putExtra("extra_sketch_color_selector",
                binding.colorCropView.getSelectedPotion());
        data.putExtra("extra_sketch_color", sketchColor);

        if (binding.loadingFrame.getVisibility() == View.VISIBLE) {
            data.putExtra("extra_sketch_contrast_on",
                    binding.topBar.getVisibility() == View.VISIBLE);
        }
        return data;
    }

    /**
     * Selects the contrast sub-tab: the icons swap to the selected contrast state, topBar is shown
     * and colorCropView is hidden.
     */
    public final void selectSketchTab() {
        binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds
                (null, ColorResolver.getDrawable
                        (this, R.drawable.penup_drawing_ic_contrast_selected), null, null);
        binding.colorLabelText.setCompoundDrawablesRelativeWithIntrinsicBounds
                (null, ColorResolver.getDrawable
                        (this, R.drawable.penup_drawing_ic_line_color_default), null, null);
        updateTabStyles(binding.titleText, binding.topBar, binding.colorLabelText,
                binding.colorCropView, true);
    }

    public final void showCropView() {
        // Only acts when the crop view is hidden, i.e. when leaving sketch mode; it restores crop
        // tab styling and hides the sketch frame.
        if (cropImageView.getVisibility() == View.GONE) {
            updateTabStyles(binding.hintText, binding.colorPanel, binding.sizeText,
                    binding.filterLayout, false);
            binding.loadingFrame.setVisibility(View.GONE);
            cropImageView.setVisibility(View.VISIBLE);
        }
    }

    public final void saveAndFinish() {
        // The uncropped image is always saved as JPEG, whichever mode is active.
        BitmapUtils.saveBitmap(cropImageView.getUnCroppedBitmap(), Bitmap.CompressFormat.JPEG, uncroppedOutputPath);
        // Outside sketch mode, or with no rendered sketch, the result depends on the base class
        // check; otherwise it depends on the PNG write succeeding. In both cases the temporary
        // file is deleted and the activity finishes.
        if (binding.loadingFrame.getVisibility() != View.VISIBLE || sketchBitmap == null
                ? createResultIntentAllowed() : saveSketchImage()) {
            setResult(RESULT_OK, createResultIntent());
        } else {
            setResult(RESULT_CANCELED);
        }
        BitmapUtils.deleteFile(imageResourcePath);
        this.finish();
    }

    /**
     * Mirror of selectSketchTab for the line colour sub-tab: colorCropView is shown and topBar
     * hidden.
     */
    public final void selectLineColorTab() {
        binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds
                (null, ColorResolver.getDrawable
                        (this, R.drawable.penup_drawing_ic_contrast_default), null, null);
        binding.colorLabelText.setCompoundDrawablesRelativeWithIntrinsicBounds
                (null, ColorResolver.getDrawable
                        (this, R.drawable.penup_drawing_ic_line_color_selected), null, null);
        updateTabStyles(binding.colorLabelText, binding.colorCropView, binding.titleText
                , binding.topBar, true);
    }

    public final boolean saveSketchImage() {
        // Marks the bitmap as having alpha so the PNG keeps transparent areas; the save result
        // decides whether the caller gets RESULT_OK.
        sketchBitmap.setHasAlpha(true);
        return BitmapUtils.saveBitmap(sketchBitmap,
                Bitmap.CompressFormat.PNG, croppedOutputPath);
    }

    /**
     * Only styles the tabs and panels without rendering anything. When sketch mode is enabled the
     * chosen sub-tab is applied first, then the sketch main tab (sizeText with filterLayout) is
     * selected over the crop tab (hintText with colorPanel).
     */
    public final void setSketchModeTabs(boolean enableSketchTab, boolean selectSketchTab) {
        TextView firstTab;
        LinearLayout firstLayout;
        TextView secondTab;
        LinearLayout secondLayout;
        if (enableSketchTab) {
            if (selectSketchTab) {
                selectSketchTab();
            } else {
                selectLineColorTab();
            }
            firstTab = binding.sizeText;
            firstLayout = binding.filterLayout;
            secondTab = binding.hintText;
            secondLayout = binding.colorPanel;
        } else {
            firstTab = binding.hintText;
            firstLayout = binding.colorPanel;
            secondTab = binding.sizeText;
            secondLayout = binding.filterLayout;
        }
        updateTabStyles(firstTab, firstLayout, secondTab, secondLayout, false);
    }

    /**
     * Sub-tabs only swap text appearance, while main tabs also swap background. In every case the
     * background layout is hidden and the selected layout shown.
     */
    public final void updateTabStyles(TextView selectedTitle
            , View selectedLayout, TextView backgroundTitle,
                                 View backgroundLayout, boolean isSubTabSelected) {
        if (isSubTabSelected) {
            backgroundTitle.setTextAppearance(R.style.TextAppearance_PhotoDrawingImageCropSubTabTitleDefault);
            selectedTitle.setTextAppearance(R.style.TextAppearance_PhotoDrawingImageCropSubTabTitleSelected);
        } else {
            backgroundTitle.setTextAppearance(R.style.TextAppearance_PhotoDrawingImageCropTabTitleDefault);
            selectedTitle.setTextAppearance(R.style.TextAppearance_PhotoDrawingImageCropTabTitleSelected);
            backgroundTitle.setBackgroundResource(R.color.transparent);
            selectedTitle.setBackgroundResource(R.drawable.bg_option_layout);
        }

        backgroundLayout.setVisibility(View.GONE);
        selectedLayout.setVisibility(View.VISIBLE);
    }

    public final void setupListeners() {
        binding.hintText.setOnClickListener(this::onCropTabClick);
        binding.sizeText.setOnClickListener(this::onSketchTabClick);
        binding.brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
        binding.titleText.setOnClickListener(this::onContrastTabClick);
        binding.colorLabelText.setOnClickListener(this::onLineColorTabClick);
        binding.contrastSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Sets the initial contrast label directly from the seek bar's current progress.
        binding.doneText.setText(String.format("%d%%",
                binding.contrastSeekBar.getProgress()));
        // Runs once after the first layout, when the window width is known, and then removes
        // itself.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // In a window narrower than the opacity layout dimension, the three
                        // control panels are stretched to full width at a fixed height.
                        if (getWindow().getDecorView().getWidth()
                                < getResources().getDimensionPixelSize(
                                R.dimen.photo_drawing_crop_opacity_layout_width)) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.photo_drawing_crop_opacity_layout_height));
                            binding.opacityLayout.setLayoutParams(layoutParams);
                            binding.topBar.setLayoutParams(layoutParams);
                            binding.colorCropView.setLayoutParams(layoutParams);
                        }
                        // A visible filterLayout means the sketch tab was restored from the intent
                        // or saved state, so sketch mode is entered now to render the sketch and
                        // hide the crop view.
                        if (binding.filterLayout.getVisibility() == View.VISIBLE) {
                            enableSketchMode();
                        }
                        binding.brightnessSeekBar.setProgress(opacity);
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Has no effect when already in sketch mode. A new sketch is generated only when there is no
     * snapshot, the crop rectangle changed, or the uncropped pixels differ as judged by
     * Bitmap.sameAs; otherwise the existing preview is reused.
     */
    public final void enableSketchMode() {
        if (binding.loadingFrame.getVisibility() == View.GONE) {
            // Regenerate the sketch only when the image or crop area changed
            if (uncroppedBitmap == null ||
                    cropRect == null || !cropRect.equals(cropImageView.getCropRect()) ||
                    !uncroppedBitmap.sameAs(cropImageView.getUnCroppedBitmap())) {
                uncroppedBitmap = cropImageView.getUnCroppedBitmap();
                cropRect = cropImageView.getCropRect();
                new SketchGenerateTask(SketchImage.Type.CHANGE_IMAGE).execute();
            }
            updateTabStyles(binding.sizeText, binding.filterLayout, binding.hintText,
                    binding.colorPanel, false);
            cropImageView.setVisibility(View.GONE);
            binding.loadingFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        androidx.appcompat.app.a_2 actionBar = Z();
        // The action bar may be null, in which case only the base setup applies.
        if (null != actionBar) {
            actionBar.x(true);
            actionBar.A(false);
        }
    }

    /**
     * Renders the sketch in the background; the type says what changed and decides whether the
     * sketch source must be rebuilt.
     */
    public class SketchGenerateTask extends AsyncTask<Void, Void, Void> {
        public final SketchImage.Type type;

        public SketchGenerateTask(SketchImage.Type pType) {
            type = pType;
        }

        @Override
        public Void doInBackground(Void... params) {
            // The source is rebuilt from the current cropped image for a new image or on first
            // use; contrast and colour changes reuse it.
            if (type == SketchImage.Type.CHANGE_IMAGE || sketchImage == null) {
                sketchImage = new SketchImage.Builder(PhotoDrawingImageCropActivity.this,
                        cropImageView.getCroppedImage()).build();
            }
            // Renders with the contrast bar's current progress and sketchColor, so the latest
            // values are used even if they changed after the task was created.
            sketchBitmap = sketchImage.render(binding.contrastSeekBar.getProgress(), sketchColor,
                    type);

            return null;
        }

        @Override
        public void onPreExecute() {
            // Progress is shown before the background work starts and hidden again after the
            // preview updates.
            super.onPreExecute();
            PhotoDrawingImageCropActivity.this.showProgress(true);
        }

        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            // A null render leaves the previous preview in place; otherwise an opaque white
            // RGB_565 mask of the sketch's size is set in maskImage alongside the new preview.
            if (sketchBitmap != null) {
                Bitmap mask = Bitmap.createBitmap(sketchBitmap.getWidth(), sketchBitmap.getHeight(),
                        Bitmap.Config.RGB_565);
                mask.eraseColor(MASK_COLOR);
                binding.maskImage.setImageBitmap(mask);
                binding.previewImage.setImageBitmap(sketchBitmap);
            }
            PhotoDrawingImageCropActivity.this.showProgress(false);
        }
    }
}
