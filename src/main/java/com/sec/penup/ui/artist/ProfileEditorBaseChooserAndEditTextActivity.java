/*
 * Runs a profile editor screen that lets the user pick, crop or remove an avatar and a cover
 * image, and edit a username, an about-me text and a website. Picking an image is a chain of
 * steps: the storage permission (request 5005), then the chooser dialog, then camera capture
 * (6101) or gallery pick (6102), then the crop activity (6103 or 6104), and finally the cropped
 * temp file is decoded into the view. chooserType records which image the chain is for. That
 * value, the changed flags, the camera path and the keyboard state are saved in
 * onSaveInstanceState and read back by restoreInstanceState and restoreDialogs. Text watchers and
 * focus listeners check the fields and call the subclass's setSaveEnabled and updateSaveMenu.
 * Subclasses supply saveProfile and run initViews.
 */
package com.sec.penup.ui.artist;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import app.draft.BitmapUtils;

import app.databinding.ArtworkEditBaseBinding;
import app.databinding.BottomNavBaseBinding;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.StoragePaths;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.dialog.ConfirmDeleteImageDialog;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;
import java.util.regex.Pattern;

import compat.ColorResolver;

/**
 * Abstract base: subclasses decide how the save action is enabled and how the profile is saved,
 * while this class drives the image-picking flow and field checks.
 */
public abstract class ProfileEditorBaseChooserAndEditTextActivity extends BaseActivity {
    public static final String TAG = ProfileEditorBaseChooserAndEditTextActivity.class.getCanonicalName();
    /**
     * Set to a file Uri of the cropped cover temp file once it decodes, and set to null when the
     * cover is removed.
     */
    public Uri coverImageUri;
    public Uri avatarUri;
    /**
     * True when the loaded artist has no avatar id; removeImage uses it to decide whether removing
     * the avatar enables save.
     */
    public boolean hasDefaultAvatar;
    public boolean hasDefaultCoverImage;
    public ArtworkEditBaseBinding binding;

    public BottomNavBaseBinding appBarBinding;

    /**
     * Each skip flag makes its watcher ignore exactly one text change, the first one after
     * construction; only later changes run validation.
     */
    public boolean skipUsernameCheck = true;
    public boolean skipAboutMeCheck = true;
    public boolean skipWebsiteCheck = true;
    /**
     * True for an empty website or one that fully matches Patterns.WEB_URL; set by checkWebsite.
     */
    public boolean isWebsiteValid = true;

    /**
     * Written by the global layout listener in setupLayout, kept across recreation and read in
     * onResume to either hold the keyboard open or hide it.
     */
    public boolean isSoftKeyboardShown;

    /**
     * Set to true on a successful crop result or on removal; nothing in this class resets them to
     * false.
     */
    public boolean avatarImageChanged;
    public boolean coverImageChanged;

    /**
     * True while a freshly cropped image is shown; passed to the chooser dialog factory and
     * cleared by removeImage.
     */
    public boolean avatarCropped;
    public boolean coverImageCropped;
    /**
     * Starts as NONE; in that state onImageChooserResult and removeImage only clear chooserDialog
     * and change no image.
     */
    public CHOOSER_TYPE chooserType = CHOOSER_TYPE.NONE;

    public PermissionDialog permissionDialog;
    public ImageChooserDialogFragment chooserDialog;
    public ConfirmDeleteImageDialog deleteDialog;

    /**
     * Computed in initViews before setupUsernameField reads it, so that order must be kept.
     */
    public int editTextPaddingBottom;

    /**
     * Only ever set to 5005, when the explanatory permission dialog is shown; onResume checks it
     * before reopening the chooser.
     */
    public int pendingRequestCode;

    /**
     * Path returned by startCameraCapture; it is saved in instance state so a recreated activity
     * can still find the photo when the 6101 result arrives.
     */
    public String cameraImagePath;

    public ArtistItem artistItem;

    /**
     * Kept as fields so the same listener objects can be attached to new dialogs and reattached to
     * dialogs restored by the FragmentManager.
     */
    public final DialogInterface.OnClickListener deleteClickListener = this::onDeleteConfirmed;
    public final DialogInterface.OnClickListener chooserClickListener = this::onChooserOptionSelected;

    public final TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The first change only clears the flag; every later change checks the length limits
            // and refreshes the save menu.
            if (skipUsernameCheck) {
                skipUsernameCheck = false;
            } else {
                checkUsernameValidity();
                updateSaveMenu();
            }
        }
    };

    public final TextWatcher aboutMeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (skipAboutMeCheck) {
                skipAboutMeCheck = false;
            } else {
                // About-me text has no validation here, so only the save menu is refreshed.
                updateSaveMenu();
            }
        }
    };

    public final TextWatcher websiteWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (skipWebsiteCheck) {
                skipWebsiteCheck = false;
            } else {
                // Re-validates on every keystroke after the first, so the error message appears
                // while the user types.
                checkWebsite();
                updateSaveMenu();
            }
        }
    };

    /**
     * Returns true for every item, including unknown ids, so the selection is always treated as
     * handled.
     */
    private boolean onMenuItemClicked(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                // Hides the keyboard before leaving so it does not stay over the previous screen.
                hideKeyboard();
                onBackPressed();
                break;
            case R.id.save:
                saveProfile();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * With storage permission the chooser opens at once; without it, the type is recorded first so
     * the permission result handlers know which chooser to open.
     */
    private void onAvatarClick(View view) {
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showChooserDialog(CHOOSER_TYPE.AVATAR);
        } else {
            setChooserType(CHOOSER_TYPE.AVATAR);
            requestStoragePermission();
        }
    }

    private void onCoverImageClick(View view) {
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showChooserDialog(CHOOSER_TYPE.COVER_IMAGE);
        } else {
            setChooserType(CHOOSER_TYPE.COVER_IMAGE);
            requestStoragePermission();
        }
    }

    /**
     * On blur only the minimum length is checked; the maximum is left to checkUsernameValidity and
     * the input limit.
     */
    private void onUsernameFocusChanged(View v, boolean hasFocus) {
        if(!hasFocus) {
            int minLength = getResources().getInteger(R.integer.user_name_min_length);
            if (binding.descriptionInput.getText().length() < minLength) {
                showUsernameError();
            } else {
                binding.descriptionInput.clearErrorMessage();
            }
        }
    }

    private void scrollToWebsite() {
        Utility.scrollToView(binding.scrollView, binding.tagInput);
    }

    private void onWebsiteFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            checkWebsite();
        }
    }

    /**
     * Ignores which button was pressed: the listener only fires for the confirming choice that
     * removes the current image.
     */
    private void onDeleteConfirmed(final DialogInterface dialog, final int which) {
        removeImage();
    }

    /**
     * Option indexes map to: 0 takes a camera photo, 1 picks from the gallery, 2 asks to delete
     * the current image; other indexes do nothing.
     */
    private void onChooserOptionSelected(final DialogInterface dialog, final int which) {
        switch (which) {
            case 0:
                // The path must be kept because the camera result intent is not read for it;
                // cropSelectedImage takes the path from this field for 6101.
                cameraImagePath = ImageChooserDialogFragment.startCameraCapture(ProfileEditorBaseChooserAndEditTextActivity.this, 6101);
                break;
            case 1:
                ImageChooserDialogFragment.startGalleryPick(ProfileEditorBaseChooserAndEditTextActivity.this, 6102);
                break;
            case 2:
                showDeleteDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Reads the file at StoragePaths.avatarTempPath and shows it with the avatar view's adjusted
     * drawable.
     */
    private void applyCroppedAvatar() {
        File croppedImage = new File(StoragePaths.avatarTempPath);
        if (croppedImage.exists() && !croppedImage.isDirectory()) {
            Bitmap bitmap = BitmapFactory.decodeFile(croppedImage.getAbsolutePath());
            // On decode failure the previous avatar, avatarUri and avatarCropped all stay as they
            // were, although save was already enabled by the caller.
            if (bitmap == null) {
                PLog.logError(TAG, PLog.LogCategory.UI, "Failed to decode cropped bitmap.");
                return;
            }
            binding.avatar.setAdjustAvatarDrawable(bitmap);
            avatarUri = Uri.fromFile(croppedImage);
            avatarCropped = true;
        } else {
            // A missing temp file, or a directory at that path, is only logged.
            PLog.logError(TAG, PLog.LogCategory.IO, "Failed to access temp file, " + StoragePaths.avatarTempPath);
        }
    }

    private void applyCroppedCoverImage() {
        File croppedImage = new File(StoragePaths.coverImageTempPath);
        if (croppedImage.exists() && !croppedImage.isDirectory()) {
            Bitmap bitmap = BitmapFactory.decodeFile(croppedImage.getAbsolutePath());
            if (bitmap == null) {
                PLog.logError(TAG, PLog.LogCategory.UI, "Failed to decode cropped bitmap.");
                return;
            }

            binding.toolbar.coverImageView.getImageView().setImageBitmap(bitmap);
            // CENTER_CROP fills the cover area while keeping the bitmap's aspect ratio, trimming
            // whatever overflows.
            binding.toolbar.coverImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImageUri = Uri.fromFile(croppedImage);
            coverImageCropped = true;
        } else {
            PLog.logError(TAG, PLog.LogCategory.IO, "Failed to access temp file, " + StoragePaths.coverImageTempPath);
        }
    }

    private void scrollToAboutMe() {
        Utility.scrollToView(binding.scrollView, binding.preview);
    }

    private void onAboutMeFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            binding.preview.clearErrorMessage();
        }
    }

    public abstract void updateSaveMenu();

    /**
     * Cancelling the crop restarts the source step: a crop that came from the camera (6103) opens
     * the camera again, and one from the gallery (6104) reopens the gallery.
     */
    public final void onChooserCanceled(int requestCode) {
        if (requestCode == 6103) {
            cameraImagePath = ImageChooserDialogFragment.startCameraCapture(this, 6101);
        } else if (requestCode == 6104) {
            ImageChooserDialogFragment.startGalleryPick(this, 6102);
        }
    }

    /**
     * Dialog fragments rebuilt after recreation have lost their listeners, so each one found by
     * its tag gets the matching field listener again.
     */
    public final void restoreDialogs(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // If the key is absent, getSerializable yields null, so chooserType becomes null and
        // neither image branch in removeImage or onImageChooserResult runs.
        setChooserType((CHOOSER_TYPE) savedInstanceState.getSerializable("chooser_type"));
        chooserDialog = (ImageChooserDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("chooser_dialog");
        if (chooserDialog != null) {
            chooserDialog.setListener(chooserClickListener);
        }

        deleteDialog = (ConfirmDeleteImageDialog) getSupportFragmentManager().findFragmentByTag("delete_dialog");
        if (deleteDialog != null) {
            deleteDialog.setListener(deleteClickListener);
        }
    }

    public abstract void saveProfile();

    public final void setChooserType(CHOOSER_TYPE chooserType) {
        this.chooserType = chooserType;
    }

    public final void setPendingRequestCode(int pendingRequestCode) {
        this.pendingRequestCode = pendingRequestCode;
    }

    public abstract void setSaveEnabled(boolean enabled);

    /**
     * Looks the dialog up by tag first, so a repeated tap while it is showing adds no second copy.
     * Any type other than AVATAR, NONE included, opens the cover mode.
     */
    public final void showChooserDialog(CHOOSER_TYPE chooserType) {
        setChooserType(chooserType);
        chooserDialog = (ImageChooserDialogFragment) getSupportFragmentManager().findFragmentByTag("chooser_dialog");
        if (chooserDialog == null) {
            chooserDialog = ImageChooserDialogFragment.newInstance(
                    chooserType == CHOOSER_TYPE.AVATAR
                            ? ImageChooserDialogFragment.DIALOG_MODE.AVATAR_IMAGE
                            : ImageChooserDialogFragment.DIALOG_MODE.COVER_IMAGE,
                    chooserType == CHOOSER_TYPE.AVATAR ? avatarCropped : coverImageCropped,
                    chooserClickListener);
            hideKeyboard();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(chooserDialog, "chooser_dialog");
            transaction.i();
        }
    }

    /**
     * Like the chooser, the dialog is only added when no fragment with the delete tag already
     * exists.
     */
    public final void showDeleteDialog() {
        deleteDialog = (ConfirmDeleteImageDialog) getSupportFragmentManager().findFragmentByTag("delete_dialog");
        if (deleteDialog == null) {
            deleteDialog = ConfirmDeleteImageDialog.newInstance(deleteClickListener);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(deleteDialog, "delete_dialog");
            transaction.i();
        }
    }

    public void adjustWindowForKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Disables save, marks the field invalid and scrolls it into view so the error is visible.
     */
    public void showUsernameError() {
        setSaveEnabled(false);
        binding.descriptionInput.setValidationStatus(false, true);
        binding.descriptionInput.setErrorMessage(R.string.edit_text_error_username_min_length);
        Utility.scrollToView(binding.scrollView, binding.descriptionInput);
    }

    /**
     * When the flag under that key is set, the system permission request goes out directly.
     * Otherwise, when requestPermissionIfNeeded returns true, an explanatory PermissionDialog is
     * shown and 5005 is recorded as pending for onResume.
     */
    public final void requestStoragePermission() {
        if (PermissionUtil.getPermissionFlag(this, "key_write_storage_permission_first_run")) {
            PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 5005);
        } else {
            if (PermissionUtil.requestPermissionIfNeeded(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 5005)) {
                permissionDialog = PermissionDialog.newInstance(5005);
                setPendingRequestCode(5005);
                WinsetDialogFragment.showDialog(this, permissionDialog);
            }
        }
    }

    /**
     * Sends the chosen image to ProfileImageCropActivity with a ratio of 320:320 for the avatar or
     * 320:130 for the cover. A 320x130 cover crop is about 2.46 times as wide as it is tall.
     */
    public final void cropSelectedImage(int requestCode, Intent data) {
        Intent cropIntent = new Intent(getApplicationContext(), ProfileImageCropActivity.class);
        cropIntent.putExtra("CROP_RATIO_WIDTH", 320.0);
        cropIntent.putExtra("CROP_RATIO_HEIGHT",
                getChooserType() == CHOOSER_TYPE.AVATAR ? 320.0 : 130.0);

        String imagePath;

        // Camera results take the path saved at capture time, and gallery results take it from the
        // returned Uri; an empty path ends the flow silently.
        if (requestCode == 6101) {
            imagePath = cameraImagePath;
            if (TextHelper.isEmptyText(imagePath)) {
                return;
            }
        } else {
            imagePath = Utility.getPathFromUri(this, data.getData());
            if (TextHelper.isEmptyText(imagePath)) {
                return;
            }
        }

        // The source is re-encoded as a JPEG in the cache, so the crop activity always reads a
        // local file at a fixed path whatever the original format or location.
        Bitmap originalBitmap = BitmapUtils.decodeBitmap(this, imagePath);
        String savePath = BitmapUtils.getCacheFilePath("/before_crop_image.jpg");
        BitmapUtils.saveBitmap(originalBitmap, Bitmap.CompressFormat.JPEG, savePath);
        cropIntent.putExtra("image_path", savePath);

        // The crop output goes to a PNG in the external cache, with a name that depends on the
        // image type.
        File croppedFile = new File(getExternalCacheDir(),
                getChooserType() == CHOOSER_TYPE.AVATAR
                        ? "/avatar_temp.png"
                        : "/cover_image_temp.png");

        // If the output file cannot be prepared, the crop is not launched and the chooser stays
        // open.
        if (!ImageChooserDialogFragment.ensureTempFile(croppedFile)) {
            return;
        }

        cropIntent.putExtra("cropped_output_path", Uri.fromFile(croppedFile).getPath());
        // A camera source (6101) maps to 6103 and a gallery source maps to 6104, so
        // onChooserCanceled can tell which picker to restart.
        launchActivityForResult(cropIntent,
                requestCode == 6101
                        ? 6103
                        : 6104, false);
    }

    /**
     * Posting defers decoding until the avatar view's message queue runs it, after the current
     * result handling finishes.
     */
    public void postApplyCroppedAvatar() {
        binding.avatar.post(this::applyCroppedAvatar);
    }

    /**
     * Also posted through the avatar view, only to defer the work; the cover image view is what
     * changes.
     */
    public void postApplyCroppedCoverImage() {
        binding.avatar.post(this::applyCroppedCoverImage);
    }

    /**
     * dismissAllowingStateLoss does not throw if the activity's state was already saved. Save is
     * enabled at once, before the posted decode has run.
     */
    public final void onImageChooserResult() {
        if (chooserDialog != null) {
            chooserDialog.dismissAllowingStateLoss();
        }

        if (getChooserType() == CHOOSER_TYPE.AVATAR) {
            postApplyCroppedAvatar();
            setSaveEnabled(true);
            avatarImageChanged = true;
        } else if (getChooserType() == CHOOSER_TYPE.COVER_IMAGE) {
            postApplyCroppedCoverImage();
            setSaveEnabled(true);
            coverImageChanged = true;
        }
        chooserDialog = null;
    }

    /**
     * Unlike restoreDialogs, this has no null check, so the caller must pass a non-null bundle;
     * missing booleans read as false.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        avatarImageChanged = savedInstanceState.getBoolean("is_avatar_image_changed");
        coverImageChanged = savedInstanceState.getBoolean("is_cover_image_changed");
        isSoftKeyboardShown = savedInstanceState.getBoolean("is_soft_keyboard_shown", false);
        cameraImagePath = savedInstanceState.getString("camera_image_path");
    }

    /**
     * Three outcomes: shorter than the minimum shows the error and disables save; length from the
     * minimum up to the maximum, inclusive, clears the error and enables save; longer than the
     * maximum changes nothing.
     */
    public final void checkUsernameValidity() {
        CharSequence userName = binding.descriptionInput.getText();

        int minLength = getResources().getInteger(R.integer.user_name_min_length);
        if (userName.length() < minLength) {
            showUsernameError();
        } else if (userName.length() <= getResources().getInteger(R.integer.user_name_max_length)) {
            binding.descriptionInput.clearErrorMessage();

            // Both branches enable save; they differ only in the first validation flag, which is
            // true when the text equals the artist's current username.
            if (artistItem != null
                    && userName.toString().equals(artistItem.getUserName())) {
                setSaveEnabled(true);
                binding.descriptionInput.setValidationStatus(true, false);
            } else {
                setSaveEnabled(true);
                binding.descriptionInput.setValidationStatus(false, false);
            }
        }
    }

    public final void checkWebsite() {
        CharSequence homepage = binding.tagInput.getText();

        // An empty website is allowed: it clears any error and counts as valid.
        if (homepage.length() == 0) {
            binding.tagInput.clearErrorMessage();
            isWebsiteValid = true;
            binding.tagInput.setValidationStatus(false, false);
            return;
        }

        // matches() needs the whole text to be a URL, so text with a space, such as "my site",
        // fails.
        isWebsiteValid = Patterns.WEB_URL.matcher(homepage).matches();

        if (isWebsiteValid) {
            binding.tagInput.clearErrorMessage();
            binding.tagInput.setValidationStatus(false, false);
        } else {
            if (homepage.toString().isEmpty()) {
                binding.tagInput.clearErrorMessage();
            } else {
                binding.tagInput.setErrorMessage(R.string.website_invalid_address);
                Utility.scrollToView(binding.scrollView, binding.tagInput);
                binding.tagInput.setValidationStatus(false, true);
            }
        }
    }

    /**
     * Restores the placeholder for the current type. Save stays enabled only if the account had a
     * custom image to clear: when hasDefaultAvatar is true, removing an unsaved pick disables save
     * again.
     */
    public final void removeImage() {
        if (getChooserType() == CHOOSER_TYPE.AVATAR) {
            setSaveEnabled(!hasDefaultAvatar);
            binding.avatar.setImageDrawable(ColorResolver.getDrawable(this, R.drawable.bg_profile_image));
            avatarUri = null;
            avatarCropped = false;
            avatarImageChanged = true;
        } else if (getChooserType() == CHOOSER_TYPE.COVER_IMAGE) {
            setSaveEnabled(!hasDefaultCoverImage);
            // Loading null resets the cover view to its default content.
            binding.toolbar.coverImageView.loadImage(this, null);
            coverImageUri = null;
            coverImageCropped = false;
            coverImageChanged = true;
        }
        chooserDialog = null;
    }

    public final CHOOSER_TYPE getChooserType() {
        return chooserType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by code: 5005 is the permission-settings return, 6103 and 6104 are crop
        // results, and 6101 and 6102 are camera and gallery results.
        switch (requestCode) {
            case 5005:
                // Opens the chooser only if the permission is now granted; otherwise the flow
                // quietly stops.
                if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showChooserDialog(getChooserType());
                }
                break;
            case 6103:
            case 6104:
                if (resultCode == RESULT_OK) {
                    onImageChooserResult();
                } else if (resultCode == RESULT_CANCELED) {
                    onChooserCanceled(requestCode);
                }
                break;
            case 6101:
            case 6102:
                if (resultCode == RESULT_OK) {
                    cropSelectedImage(requestCode, data);
                } else if (resultCode == RESULT_CANCELED) {
                    // Backing out of the camera or the gallery also closes the chooser dialog.
                    if (chooserDialog != null) {
                        chooserDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only dialog listeners are restored here; the views are built later when the subclass
        // calls initViews.
        restoreDialogs(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, which matches the single permission each request
        // asks for.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 5005:
                    showChooserDialog(getChooserType());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the keyboard open if it was showing when the activity was paused or recreated;
        // otherwise it is hidden.
        if (isSoftKeyboardShown) {
            adjustWindowForKeyboard();
        } else {
            hideKeyboard();
        }

        // If the permission is now held while the explanatory dialog is still up, that dialog is
        // closed and the pending chooser is opened.
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && permissionDialog != null
                && permissionDialog.isDialogShowing()) {
            permissionDialog.dismiss();
            if (pendingRequestCode == 5005) {
                showChooserDialog(getChooserType());
            }
        } else if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            chooserDialog = (ImageChooserDialogFragment) getSupportFragmentManager().findFragmentByTag("chooser_dialog");
            if (chooserDialog != null && chooserDialog.isDialogShowing()) {
                chooserDialog.dismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreDialogs and restoreInstanceState.
        outState.putSerializable("chooser_type", chooserType);
        outState.putBoolean("is_avatar_image_changed", avatarImageChanged);
        outState.putBoolean("is_cover_image_changed", coverImageChanged);
        outState.putBoolean("is_soft_keyboard_shown", isSoftKeyboardShown);
        outState.putString("camera_image_path", cameraImagePath);
    }

    public void hideKeyboard() {
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            Utility.hideSoftInput(this, focusedView.getWindowToken());
        }
    }

    /**
     * Hides the progress dialog and derives the default-image flags from empty ids. artistItem
     * must not be null because it is dereferenced at once.
     */
    public void setArtistItem(final ArtistItem artistItem) {
        showProgressDialog(false);
        this.artistItem = artistItem;
        hasDefaultAvatar = TextUtils.isEmpty(artistItem.getAvatarId());
        hasDefaultCoverImage = TextUtils.isEmpty(artistItem.getCoverImageUrl());
    }

    public final void setupAboutMeField() {
        binding.preview.initTextField();
        binding.preview.setHintText(getResources().getString(R.string.setup_profile_details_about_me));
        binding.preview.setMaxLength(getResources().getInteger(R.integer.about_me_max_length));
        binding.preview.setLayoutPadding(0, getResources().getDimensionPixelOffset(R.dimen.winset_text_input_layout_padding_top), 0, 0);
        binding.preview.setOnLimitExceedListener(this::scrollToAboutMe);
        binding.preview.setTextWatcher(aboutMeWatcher);
        binding.preview.setFocusChangeListener(this::onAboutMeFocusChanged);
    }

    public void setupAppBar() {
        // Sets the app bar layout as the content view; setupLayout later adds the editor views
        // into its fragment container.
        appBarBinding = (BottomNavBaseBinding) DataBindingUtil.setContentView(this, R.layout.profile_edit_app_bar_activity);
        DisplayUtils.setupWindowInsets(getWindow(), appBarBinding.bottomBar);
        DisplayUtils.setupInsetsAnimation(appBarBinding.bottomNavigation);
        // The second bottom-nav item starts disabled until a subclass enables it.
        appBarBinding.bottomNavigation.getMenu().getItem(1).setEnabled(false);
        appBarBinding.bottomNavigation.setOnItemSelectedListener(this::onMenuItemClicked);
    }

    public final void setupAvatarAndCover() {
        // Tapping the avatar frame or the cover button starts the permission-then-chooser flow for
        // that image.
        binding.frame.setOnClickListener(this::onAvatarClick);
        binding.coverImageButton.setOnClickListener(this::onCoverImageClick);
        binding.avatar.initAvatarImage();
        binding.toolbar.coverImageView.getImageView().setDimEffectEnabled(true);
        // Tablets get a default cover drawable of -1; other devices set the window's dimAmount to
        // full instead.
        if (DisplayUtils.isTablet(this)) {
            binding.toolbar.coverImageView.getImageView().setDefaultDrawable(-1);
        } else {
            final WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.dimAmount = 1.0f;
            this.getWindow().setAttributes(params);
        }
    }

    public final void setupLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // Inflated without attaching (false); only progressFrame is then added into the app bar
        // container, which needs setupAppBar to have run first.
        binding = (ArtworkEditBaseBinding) DataBindingUtil.inflate(inflater,
                R.layout.profile_editor, DisplayUtils.getContentRoot(this), false);

        binding.optionsArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // One Rect is reused on every layout pass and refilled by
            // getWindowVisibleDisplayFrame.
            public final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                binding.optionsArea.getWindowVisibleDisplayFrame(visibleFrame);

                final DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int screenHeight = metric.heightPixels;
                // For example, a 2400px screen with a visible frame from 0 to 1500 gives 900px, so
                // the keyboard is treated as shown.
                int keypadHeight = screenHeight - (visibleFrame.bottom - visibleFrame.top);
                // More than 100px hidden below the visible frame counts as the soft keyboard being shown
                isSoftKeyboardShown = keypadHeight > 100;
            }
        });
        appBarBinding.fragmentContainer.addView(binding.progressFrame);
    }

    public final void setupUsernameField() {
        binding.descriptionInput.initUserNameField();
        // Disables suggestions, which goes together with the filter's input type handling.
        binding.descriptionInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        binding.descriptionInput.setHintText(getResources().getString(R.string.enter_username_hint));
        // The max length is applied together with usernameFilter, so typed and pasted text passes
        // the character check.
        binding.descriptionInput.setMaxLength(getResources().getInteger(R.integer.user_name_max_length), usernameFilter);
        binding.descriptionInput.setTextWatcher(usernameWatcher);
        binding.descriptionInput.setEditTextPaddingBottom(editTextPaddingBottom);
        binding.descriptionInput.setLayoutPadding(0, getResources().getDimensionPixelOffset(R.dimen.winset_text_input_layout_padding_top), 0, 0);
        binding.descriptionInput.setFocusChangeListener(this::onUsernameFocusChanged);
    }

    public void initViews() {
        // Order matters: the app bar must exist before setupLayout, and editTextPaddingBottom must
        // be set before setupUsernameField.
        setupAppBar();

        getSupportActionBar().Q(false);

        setupLayout();
        setupAvatarAndCover();
        editTextPaddingBottom = (int) getResources().getDimension(R.dimen.profile_edit_textview_padding_bottom);
        setupUsernameField();
        setupAboutMeField();
        setupWebsiteField();
    }

    public final InputFilter usernameFilter = new InputFilter() {
        @Override
        public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {

            // An empty source, as in a deletion, is always accepted unchanged.
            if ("".equals(source.toString())) {
                return null;
            }
            // Accepts only ASCII letters, digits, underscore, hyphen and dot, checked across the
            // whole inserted text.
            Pattern filter = Pattern.compile("^[a-zA-Z0-9_\\-\\.]+$");
            if (filter.matcher(source).matches()) {
                return null;
            }
            // On a rejected character the field shows the special-character error and scrolls into
            // view.
            binding.descriptionInput.setErrorMessage(R.string.setup_user_details_special_character);
            Utility.scrollToView(binding.scrollView, binding.descriptionInput);
            int inputType = binding.descriptionInput.getEditText().getInputType();
            boolean textFlagNoSuggestionsIsSet = (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            // When the no-suggestions flag is missing, the input type is set once with the flag
            // and then back to the original value.
            if (!textFlagNoSuggestionsIsSet) {
                binding.descriptionInput.getEditText().setInputType(inputType | (InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
                binding.descriptionInput.getEditText().setInputType(inputType);
            }

            return source.subSequence(0, source.length() - end);
        }
    };

    public final void setupWebsiteField() {
        binding.tagInput.initTextField();
        // Plain text input with a Done action; checkWebsite, not the input type, decides whether
        // the URL is valid.
        binding.tagInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        binding.tagInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.tagInput.setHintText(getResources().getString(R.string.profile_website));
        binding.tagInput.setMaxLength(getResources().getInteger(R.integer.homepage_max_length));
        binding.tagInput.setLayoutPadding(0, getResources().getDimensionPixelOffset(R.dimen.winset_text_input_layout_padding_top), 0, 0);
        // When the length limit is hit, the field is scrolled into view so the limit feedback is
        // visible.
        binding.tagInput.setOnLimitExceedListener(this::scrollToWebsite);
        binding.tagInput.setTextWatcher(websiteWatcher);
        binding.tagInput.setFocusChangeListener(this::onWebsiteFocusChanged);
    }

    /**
     * Which image the chooser flow currently targets; NONE means no image flow is active.
     */
    public enum CHOOSER_TYPE {
        NONE, AVATAR, COVER_IMAGE
    }
}
