/*
 * Lets the user crop an image to a free or fixed aspect ratio, rotate and flip it, pick PNG or
 * JPG, and save the result to the shared pictures collection. Click listeners update the edit
 * state fields (currentPosition, rotationDegrees, the flip flags, isPngFormat, cropWindowChanged),
 * and each listener then calls updateMenuState so the done item is enabled only while hasEdits
 * reports a change. Saving first needs write-storage permission, then runs once on a worker
 * thread. On API levels up to P it writes a file through saveToStorage; above P it inserts through
 * MediaUtils. The working file at imagePath is deleted after a save attempt or on back, and the
 * activity finishes with RESULT_OK or RESULT_FIRST_USER.
 */
package com.sec.penup.ui.drawing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.analytics.AnalyticsTracker;
import compat.ColorResolver;
import app.databinding.CropImageBinding;
import util.BitmapUtils;
import app.draft.DraftHelper;
import util.MediaUtils;

import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.imagecrop.ImageCropActivity;
import com.sec.penup.winset.WinsetDialogFragment;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class SaveAsImageActivity extends ImageCropActivity {

    /**
     * Defaults to true in onCreate before any saved state is read, so a fresh screen starts on PNG
     * and choosing JPG counts as an edit.
     */
    public boolean isPngFormat;

    /**
     * Stored in onCreateOptionsMenu; updateMenuState reads it, so it must be set before any
     * listener that refreshes the menu runs.
     */
    public Menu optionsMenu;

    /**
     * Index 0 to 4 of the selected ratio, used in step with ratioButtons and both background
     * arrays; 0 is the free ratio.
     */
    public int currentPosition;
    public CropImageBinding binding;

    /**
     * Parallel to RATIO_SELECTED_BG_IDS and ratioButtons: index i holds the unselected look of
     * button i.
     */
    public static final int[] RATIO_UNSELECTED_BG_IDS = {
            R.drawable.ratio_default_unselect_bg,
            R.drawable.ratio1_1_unselect_bg,
            R.drawable.ratio3_2_unselect_bg,
            R.drawable.ratio9_16_unselect_bg,
            R.drawable.ratio4_5_unselect_bg
    };

    public static final int[] RATIO_SELECTED_BG_IDS = {
            R.drawable.ratio_default_bg,
            R.drawable.ratio1_1_bg,
            R.drawable.ratio3_2_bg,
            R.drawable.ratio9_16_bg,
            R.drawable.ratio4_5_bg
    };

    /**
     * Built in onCreate in the same order as the two background arrays, so one index selects a
     * button and its drawables.
     */
    public TextView[] ratioButtons;

    /**
     * Taken from the base class's originalImagePath; deleted once a save finishes, fails, or the
     * user goes back.
     */
    public String imagePath;
    /**
     * Kept within -270 to 270 by the remainder step in the rotate listener; any non-zero value
     * counts as an edit.
     */
    public int rotationDegrees;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public boolean cropWindowChanged;

    /**
     * Never cleared, because a save attempt always ends by finishing the activity.
     */
    private boolean isSaving;

    /**
     * Every branch updates the selection before changing the crop. Any id not matched falls to the
     * default branch, which restores the free ratio and clears cropWindowChanged so the reset crop
     * is not counted as an edit.
     */
    public final View.OnClickListener ratioClickListener = view -> {
        switch (view.getId()) {
            case R.id.ratio1:
                selectRatio(1);
                applyAspectRatio(1, 1);
                break;
            case R.id.ratio2:
                selectRatio(2);
                applyAspectRatio(3, 2);
                break;
            case R.id.ratio3:
                selectRatio(3);
                applyAspectRatio(9, 16);
                break;
            case R.id.ratio4:
                selectRatio(4);
                applyAspectRatio(4, 5);
                break;
            default:
                selectRatio(0);
                resetCropRect();
                cropWindowChanged = false;
                break;
        }
        updateMenuState();
    };

    /**
     * An id other than the two format buttons leaves isPngFormat as it was but still refreshes the
     * buttons and the menu.
     */
    public final View.OnClickListener fileFormatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.jpg_image) {
                isPngFormat = false;
            } else if (id == R.id.png_image) {
                isPngFormat = true;
            }

            updateFormatButtons();
            updateMenuState();
        }
    };

    /**
     * Passed to the crop view as its window-changed listener in onCreate, so a user drag
     * re-evaluates the done item at once.
     */
    private void setCropWindowChanged(boolean changed) {
        cropWindowChanged = changed;
        updateMenuState();
    }

    /**
     * Runs on the UI thread through runOnUiThread in saveImage. The analytics event is sent only
     * on success and records the chosen format.
     */
    private void finishWithResult(boolean isSuccess) {
        int resultCode;

        if (isSuccess) {
            AnalyticsTracker.sendEvent("DrawingTool", isPngFormat ? "SAVE_AS_PNG" : "SAVE_AS_JPG");
            resultCode = RESULT_OK;
        } else {
            resultCode = RESULT_FIRST_USER;
        }
        setResult(resultCode);
        finish();
    }

    /**
     * Repeated taps or permission callbacks after the first call return early, so only one save
     * runs.
     */
    public void startSaveThread() {
        // Only the first call starts a thread, so cropping and compression stay off the main thread.
        if (isSaving) {
            return;
        }
        isSaving = true;
        new Thread(this::saveImage).start();
    }

    /**
     * Both branches end with the same cleanup: the working file is deleted and the outcome is
     * handed back to the UI thread. A null crop result on the newer branch counts as a failure.
     */
    private void saveImage() {
        try {
            boolean saveResult;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                saveResult = saveToStorage();
            } else {
                // The extension follows isPngFormat, so the name matches the compression format
                // chosen below.
                String fileName = DraftHelper.getPenupFileName() + (isPngFormat ? ".png" : ".jpg");
                Bitmap sourceImage = cropImageView.getCroppedImage();

                if (sourceImage != null) {
                    Bitmap imageToSave = sourceImage;

                    // JPG has no alpha channel, so transparent areas get a white background
                    if (!isPngFormat) {
                        imageToSave = withWhiteBackground(sourceImage);
                    }

                    android.graphics.Bitmap.CompressFormat format = isPngFormat ? 
                        android.graphics.Bitmap.CompressFormat.PNG : android.graphics.Bitmap.CompressFormat.JPEG;

                    // A null return from insertImage is treated as a failed save.
                    saveResult = MediaUtils.insertImage(
                        this, imageToSave, fileName, format
                    ) != null;
                } else {
                    saveResult = false;
                }
            }

            BitmapUtils.deleteFile(imagePath);
            runOnUiThread(() -> finishWithResult(saveResult));
        } catch (Exception e) {
            // If anything throws, the working file is deleted and failure is reported.
            e.printStackTrace();
            BitmapUtils.deleteFile(imagePath);
            runOnUiThread(() -> finishWithResult(false));
        }
    }

    /**
     * Returns the input unchanged when it has no alpha channel, and null for null input or if
     * creating or drawing the copy throws. Otherwise it makes a same-size, same-config bitmap,
     * fills it white and draws the source over it. For example, a 200x100 image with a transparent
     * border comes back as 200x100 with that border white, which JPEG can store.
     */
    public Bitmap withWhiteBackground(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            return null;
        }
        if (!sourceBitmap.hasAlpha()) {
            return sourceBitmap;
        }

        Bitmap jpegBitmap;
        try {
            jpegBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(jpegBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jpegBitmap;
    }

    @Override
    public void initDataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save_as_image);
    }

    @Override
    public void initCropImageView() {
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.A(false);
        }
    }

    /**
     * Order matters here: saved values are read before the views are styled, ratioButtons must
     * exist before the selected background is drawn, and imagePath is set before any save can
     * delete it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isPngFormat = true;

        // These keys must match the ones written in onSaveInstanceState; "file_type" holds the PNG
        // flag.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("current_position");
            rotationDegrees = savedInstanceState.getInt("rotation_degrees");
            flipHorizontal = savedInstanceState.getBoolean("flip_horizontal");
            flipVertical = savedInstanceState.getBoolean("flip_vertical");
            isPngFormat = savedInstanceState.getBoolean("file_type");
            cropWindowChanged = savedInstanceState.getBoolean("crop_window_change");
        }

        if (cropImageView != null) {
            cropImageView.setCropScreenType(CropImageView.CropScreenType.OPTIONAL);
            cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
            cropImageView.setConners(CropImageView.Conners.ON);
            cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        }

        binding.mTitleText.setOnClickListener(ratioClickListener);
        binding.mAspectFourToThreeText.setOnClickListener(ratioClickListener);
        binding.mAspectFreeText.setOnClickListener(ratioClickListener);
        binding.mFlipText.setOnClickListener(ratioClickListener);
        binding.mRotateText.setOnClickListener(ratioClickListener);
        binding.mAspectOneToOneText.setOnClickListener(fileFormatClickListener);
        binding.mCancelText.setOnClickListener(fileFormatClickListener);

        binding.mTitleText.setContentDescription(getString(R.string.free_ratio));
        binding.mAspectFourToThreeText.setContentDescription(getString(R.string.image_ratio, 1, 1));
        binding.mAspectFreeText.setContentDescription(getString(R.string.image_ratio, 3, 2));
        binding.mFlipText.setContentDescription(getString(R.string.image_ratio, 9, 16));
        binding.mRotateText.setContentDescription(getString(R.string.image_ratio, 4, 5));
        binding.mTitleText.setTooltipText(getString(R.string.free_ratio));
        binding.mAspectFourToThreeText.setTooltipText(getString(R.string.image_ratio, 1, 1));
        binding.mAspectFreeText.setTooltipText(getString(R.string.image_ratio, 3, 2));
        binding.mFlipText.setTooltipText(getString(R.string.image_ratio, 9, 16));
        binding.mRotateText.setTooltipText(getString(R.string.image_ratio, 4, 5));

        if (cropImageView != null) {
            cropImageView.setCropWindowChangedListener(this::setCropWindowChanged);
        }

        ratioButtons = new TextView[] {
                binding.mTitleText,
                binding.mAspectFourToThreeText,
                binding.mAspectFreeText,
                binding.mFlipText,
                binding.mRotateText
        };

        // Only the restored position is marked selected here; the other buttons keep their layout
        // backgrounds.
        ratioButtons[currentPosition].setBackground(ColorResolver.getDrawable(getApplicationContext(), RATIO_SELECTED_BG_IDS[currentPosition]));
        resetCropRect();

        if (getIntent() != null) {
            imagePath = originalImagePath;
        }

        updateFormatButtons();
        initToolbar();
        setupRotateFlipButtons();
        adjustPreviewWidth();
    }

    /**
     * Reads current_position again after the base restore, the same value onCreate has already
     * applied.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        currentPosition = savedInstanceState.getInt("current_position");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("image_path", imagePath);
        outState.putBoolean("file_type", isPngFormat);
        outState.putInt("current_position", currentPosition);
        outState.putInt("rotation_degrees", rotationDegrees);
        outState.putBoolean("flip_horizontal", flipHorizontal);
        outState.putBoolean("flip_vertical", flipVertical);
        outState.putBoolean("crop_window_change", cropWindowChanged);
    }

    /**
     * Item 0 of this inflated menu is the one updateMenuState enables, so refreshing it here sets
     * its starting state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.revert_done_menu, menu);
        updateMenuState();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem doneMenuItem = menu.findItem(R.id.save);
        MenuItem revertMenuItem = menu.findItem(R.id.revert);

        doneMenuItem.setVisible(true);
        revertMenuItem.setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Save asks for write-storage permission on every API level before starting the thread; if it
     * is granted later, the permission callbacks start the thread instead. Home goes through
     * onBackPressed so the working file is removed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startSaveThread();
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.revert:
                revertChanges();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only on tablets, the toolbar's width is set to 75 percent of the screen width, truncated to
     * whole pixels: a 1600 px screen gives 1200 px.
     */
    public void adjustPreviewWidth() {
        if (DisplayUtils.isTablet(this)) {
            LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) binding.mToolbar.getLayoutParams();
            iconLayoutParams.width = (int) (DisplayUtils.getScreenWidthPx(this) * 0.75f);
            binding.mToolbar.setLayoutParams(iconLayoutParams);
        }
    }

    /**
     * The position must be 0 to 4. The previous button is reset before currentPosition moves, so
     * exactly one button shows as selected. Moving from 0 to 2, for example, gives button 0
     * ratio_default_unselect_bg and button 2 ratio3_2_bg.
     */
    public void selectRatio(int position) {
        ratioButtons[currentPosition].setBackground(ColorResolver.getDrawable(getApplicationContext(), RATIO_UNSELECTED_BG_IDS[currentPosition]));
        currentPosition = position;
        ratioButtons[currentPosition].setBackground(ColorResolver.getDrawable(getApplicationContext(), RATIO_SELECTED_BG_IDS[currentPosition]));
    }

    public void applyAspectRatio(int aspectRatioX, int aspectRatioY) {
        cropImageView.q(aspectRatioX, aspectRatioY);
        cropImageView.t(false, true);
        refreshCropView();
    }

    public void resetCropRect() {
        cropImageView.t(true, true);
        refreshCropView();
    }

    public void updateFormatButtons() {
        if (isPngFormat) {
            binding.mAspectOneToOneText.setBackgroundResource(R.drawable.save_as_image_file_format_selected_bg);
            binding.mCancelText.setBackgroundResource(R.drawable.save_as_image_file_format_unselected_bg);
            binding.mAspectOneToOneText.setTextAppearance(R.style.TextAppearance_SaveAsImageFileFormatSelectedText);
            binding.mCancelText.setTextAppearance(R.style.TextAppearance_SaveAsImageFileFormatUnselectedText);
        } else {
            binding.mCancelText.setBackgroundResource(R.drawable.save_as_image_file_format_selected_bg);
            binding.mCancelText.setTextAppearance(R.style.TextAppearance_SaveAsImageFileFormatSelectedText);
            binding.mAspectOneToOneText.setBackgroundResource(R.drawable.save_as_image_file_format_unselected_bg);
            binding.mAspectOneToOneText.setTextAppearance(R.style.TextAppearance_SaveAsImageFileFormatUnselectedText);
        }
    }

    /**
     * Enables or disables the first menu item from hasEdits.
     */
    public void updateMenuState() {
        MenuItem doneItem = optionsMenu.getItem(0);
        doneItem.setEnabled(hasEdits());
    }

    /**
     * Any non-default ratio, rotation, flip, JPG choice or user crop drag counts. For example, the
     * free ratio with no rotation but JPG selected returns true, because only the format differs.
     */
    public boolean hasEdits() {
        boolean hasRatioChanged = (currentPosition != 0 || flipVertical || flipHorizontal || rotationDegrees != 0);
        boolean hasFormatChanged = !isPngFormat;

        return hasRatioChanged || hasFormatChanged || cropWindowChanged;
    }

    /**
     * With no original bitmap it shows a toast and closes instead of reverting. Otherwise the
     * accumulated angle is passed negated, so -270 becomes 270. Each flip flag is cleared only
     * when the view's j or k check returns true. The format, ratio, crop rectangle and
     * crop-changed flag then return to their defaults before the menu is refreshed.
     */
    public void revertChanges() {
        if (originalBitmap == null) {
            Toast.makeText(this, "bitmap null", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (rotationDegrees != 0) {
            cropImageView.p(-1 * rotationDegrees);
            rotationDegrees = 0;
        }
        if (cropImageView.j()) {
            cropImageView.e();
            flipHorizontal = false;
        }
        if (cropImageView.k()) {
            cropImageView.f();
            flipVertical = false;
        }
        isPngFormat = true;
        cropImageView.o();
        updateFormatButtons();

        selectRatio(0);
        resetCropRect();
        cropWindowChanged = false;
        updateMenuState();
    }

    /**
     * Rotation steps are 90 degrees and are reduced with Java's remainder, which keeps the sign.
     * Three counterclockwise taps give -90, -180, then -270, and a fourth gives -360 % 360 = 0. A
     * clockwise tap from 270 likewise gives 0. Each flip tap toggles its flag, so two taps count
     * as no edit.
     */
    public void setupRotateFlipButtons() {
        View.OnClickListener rotateFlipClickListener = v -> {
            switch (v.getId()) {
                case R.id.clockwise_rotate_image:
                    cropImageView.p(90);
                    rotationDegrees += 90;
                    rotationDegrees = rotationDegrees % 360;
                    break;
                case R.id.counterclockwise_rotate_image:
                    cropImageView.p(-90);
                    rotationDegrees -= 90;
                    rotationDegrees = rotationDegrees % 360;
                    break;
                case R.id.reverse_up_down_image:
                    flipVertical = !flipVertical;
                    cropImageView.f();
                    break;
                case R.id.reverse_left_right_image:
                    cropImageView.e();
                    flipHorizontal = !flipHorizontal;
                    break;
                default:
                    break;
            }
            updateMenuState();
        };

        binding.mRotateLeftButton.setContentDescription(getResources().getString(R.string.crop_image_rotate_right));
        binding.mRotateRightButton.setContentDescription(getResources().getString(R.string.crop_image_rotate_left));
        binding.mRotateIcon.setContentDescription(getResources().getString(R.string.crop_image_flip_vertical));
        binding.mFlipIcon.setContentDescription(getResources().getString(R.string.crop_image_flip_horizontal));

        binding.mRotateLeftButton.setTooltipText(getResources().getString(R.string.crop_image_rotate_right));
        binding.mRotateRightButton.setTooltipText(getResources().getString(R.string.crop_image_rotate_left));
        binding.mRotateIcon.setTooltipText(getResources().getString(R.string.crop_image_flip_vertical));
        binding.mFlipIcon.setTooltipText(getResources().getString(R.string.crop_image_flip_horizontal));

        binding.mRotateLeftButton.setOnClickListener(rotateFlipClickListener);
        binding.mRotateRightButton.setOnClickListener(rotateFlipClickListener);
        binding.mRotateIcon.setOnClickListener(rotateFlipClickListener);
        binding.mFlipIcon.setOnClickListener(rotateFlipClickListener);
    }

    /**
     * The base handling runs first, then the working file is deleted, so leaving without saving
     * leaves no copy behind.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BitmapUtils.deleteFile(imagePath);
    }

    /**
     * The first run asks the system directly. Later, PermissionDialog is shown only when
     * shouldShowPermissionDialog agrees; otherwise nothing happens and the save is not started.
     */
    public void requestStoragePermission() {
        if (PermissionUtil.isFirstRun(this, "key_write_storage_permission_first_run")) {
            PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 5020);
        } else if (PermissionUtil.shouldShowPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                5020)) {
            WinsetDialogFragment.showDialog(this, PermissionDialog.newInstance(5020));
        }
    }

    /**
     * Only the first grant result is checked, and only request code 5020 starts the save.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 5020) {
                startSaveThread();
            }
        }
    }

    /**
     * A result under the same code 5020 checks the permission again, because the grant may have
     * happened outside this activity; only a held permission starts the save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5020) {
            if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSaveThread();
            }
        }
    }

    /**
     * Returns false without cropping when createFilePath yields null. The filename starts with "/"
     * because it is appended to the public Pictures directory path. A successful write is then
     * scanned so the media store lists the new file. The cropped source is recycled after the
     * write, whether the write succeeded or failed.
     */
    public boolean saveToStorage() {
        boolean result = false;
        Bitmap bitmap;
        String path;
        String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String filename = "/" + DraftHelper.getPenupFileName() + (isPngFormat ? ".png" : ".jpg");

        path = BitmapUtils.createFilePath(fullPath, filename);
        if (path == null) {
            return result;
        }

        Bitmap sourceBitmap = cropImageView.getCroppedImage();
        // For JPG the cropped image goes through withWhiteBackground, so the bitmap written may be
        // a new copy and not the cropped one.
        bitmap = isPngFormat ? sourceBitmap : withWhiteBackground(sourceBitmap);
        android.graphics.Bitmap.CompressFormat format = isPngFormat ?
                android.graphics.Bitmap.CompressFormat.PNG : android.graphics.Bitmap.CompressFormat.JPEG;

        result = BitmapUtils.saveBitmap(bitmap, format, path);
        if (result) {
            Uri imageUri = Uri.fromFile(new File(path));
            MediaUtils.scanFile(getApplicationContext(), imageUri, format);
        }

        // Free the cropped bitmap right away
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }

        return result;
    }
}
