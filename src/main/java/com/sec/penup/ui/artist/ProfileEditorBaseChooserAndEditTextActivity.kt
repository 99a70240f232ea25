/*
 * Base activity for profile editing that handles picking, cropping and loading the avatar and
 * cover images, and validates the editor's text fields. An image request starts in
 * checkPermissionAndChooseImage and goes through the permission result to showImageChooser, which
 * adds a chooser dialog fragment. The camera or gallery result comes back to onActivityResult,
 * which re-saves the image to a file and starts ProfileImageCropActivity; the crop result posts a
 * CroppedImageLoader to the avatar view. chooserType tells each step whether the avatar or the
 * cover is in play, so it is set before the chooser opens and saved across recreation.
 */
package com.sec.penup.ui.artist

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import com.sec.penup.R
import databinding.ProfileEditAppBarActivityBinding
import databinding.ProfileEditorBinding
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.CommonDialogs
import com.sec.penup.ui.common.dialog.DeleteImageDialog
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment
import com.sec.penup.ui.common.dialog.PermissionDialog
import com.sec.penup.common.tools.CommonUtils
import permission.PermissionUtils
import java.io.File

abstract class ProfileEditorBaseChooserAndEditTextActivity : BaseActivity() {

    /**
     * Which image the chooser and crop flow targets; NONE is the starting value, and
     * showImageChooser treats it like COVER_IMAGE.
     */
    enum class ChooserType {
        NONE,
        AVATAR,
        COVER_IMAGE
    }

    /**
     * Nullable because it is read back from the saved bundle by a cast, which yields null when the
     * key is missing.
     */
    var chooserType: ChooserType? = ChooserType.NONE
    var anchorView: View? = null
    lateinit var profileEditorBinding: ProfileEditorBinding
    lateinit var editAppBarBinding: ProfileEditAppBarActivityBinding
    var mChooserDialog: ImageChooserDialogFragment? = null
    var mDeleteDialog: DeleteImageDialog? = null
    var artistItem: ArtistItem? = null
    var imageUri: Uri? = null
    var tempImageUri: Uri? = null
    var isSoftKeyboardShown = false

    /**
     * Set to 5005 only when the rationale dialog is shown, so onResume knows to reopen the chooser
     * once the permission is granted.
     */
    protected var mPendingRequestCode = 0
    var avatarImageChanged = false
    var cameraImagePath: String? = null
    var coverImageChanged = false
    var isAvatarCropAllowed = false
    var isCoverCropAllowed = false
    var isProfileSaved = false
    var isEditingEnabled = false
    var mIsSettingText = false
    var mIsDescriptionValid = true
    var mIsLinkValid = true
    protected var isWebsiteValid = true
    var mIsNameValid = true
    /**
     * Rationale dialog from checkPermissionAndChooseImage; onResume checks whether it is still
     * showing to decide whether to reopen or close the chooser.
     */
    private var dialog: PermissionDialog? = null

    /**
     * The two dialog listeners are fields so that onCreate can reattach them to dialog fragments
     * that the fragment manager restored.
     */
    val deleteDialogListener = ChooserDialogClickListener(this, 0)

    val chooserDialogListener = ChooserDialogClickListener(this, 1)

    val inputListenerMode2 = ProfileEditorTextWatcher(this, 2)

    val inputListenerMode0 = ProfileEditorTextWatcher(this, 0)

    val inputListenerMode1 = ProfileEditorTextWatcher(this, 1)

    val actionListenerMode0 = ProfileInputFilter(this, 0)

    val actionListenerMode1 = ProfileInputFilter(this, 1)

    abstract fun setProgressVisible(visible: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog fragments survive recreation inside the fragment manager but lose their
        // listeners, so they are looked up by tag and rewired.
        if (savedInstanceState != null) {
            chooserType =
                savedInstanceState.getSerializable("chooser_type") as ChooserType?

            mChooserDialog = supportFragmentManager.findFragmentByTag("chooser_dialog") as ImageChooserDialogFragment?
            mChooserDialog?.clickListener = chooserDialogListener

            mDeleteDialog = supportFragmentManager.findFragmentByTag("delete_dialog") as DeleteImageDialog?
            mDeleteDialog?.deleteListener = deleteDialogListener
        }
    }

    override fun onResume() {
        super.onResume()

        // Restores the keyboard state the user left; otherwise the keyboard is hidden from the
        // focused view.
        if (isSoftKeyboardShown) {
            this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            hideKeyboard()
        }

        // On return with the permission now granted, a still-showing rationale dialog is
        // dismissed, and if it came from checkPermissionAndChooseImage the chooser opens for the
        // remembered chooserType; the return skips the denial branch below.
        if (PermissionUtils.isPermissionGranted(this)) {
            if (dialog?.isDialogShowing() == true) {
                dialog?.dismiss()
                if (mPendingRequestCode == 5005) {
                    showImageChooser(chooserType)
                }
                return
            }
        }
        // Without the permission, a chooser still attached behind a showing rationale dialog is
        // dismissed so that no image source can be picked.
        if (!PermissionUtils.isPermissionGranted(this)) {
            mChooserDialog =
                supportFragmentManager.findFragmentByTag("chooser_dialog") as ImageChooserDialogFragment?
            if (mChooserDialog != null && dialog?.isDialogShowing() == true) {
                mChooserDialog?.dismiss()
            }
        }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked; an empty array, as after an interrupted request, opens
        // nothing.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 5005) {
                showImageChooser(chooserType)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            5005 -> {
                if (PermissionUtils.isPermissionGranted(this)) {
                    showImageChooser(chooserType)
                }
            }
            // 6101 is the camera result, whose picture is at cameraImagePath; 6102 is the gallery
            // result, whose path is resolved from the returned URI.
            6101, 6102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val cropProfileImageIntent =
                        Intent(applicationContext, ProfileImageCropActivity::class.java)
                    // The crop ratio is 320:320 for the avatar and 320:130 for the cover.
                    cropProfileImageIntent.putExtra("CROP_RATIO_WIDTH", 320.0)
                    cropProfileImageIntent.putExtra(
                        "CROP_RATIO_HEIGHT",
                        if (chooserType === ChooserType.AVATAR) 320.0 else 130.0
                    )
                    val imageFilePath: String? = if (requestCode == 6101) {
                        cameraImagePath
                    } else {
                        CommonUtils.getFilePathFromUri(
                            this@ProfileEditorBaseChooserAndEditTextActivity, data?.getData()
                        )
                    }
                    if (imageFilePath.isNullOrEmpty()) {
                        return
                    }
                    // The source is reloaded with rotation applied and re-saved to one fixed file,
                    // so the crop screen reads a local file whether the image came from the camera
                    // or the gallery.
                    val bitmap =
                        androidx.window.area.ImageFileUtils.loadRotatedBitmap(this@ProfileEditorBaseChooserAndEditTextActivity, 0, imageFilePath)
                    val originFilePath = androidx.window.area.ImageFileUtils.createFile("/before_crop_image.png")
                    androidx.window.area.ImageFileUtils.saveBitmap(Bitmap.CompressFormat.JPEG, bitmap, originFilePath)
                    cropProfileImageIntent.putExtra("image_path", originFilePath)
                    // The cropped output goes to a per-type file in the external cache; if that
                    // file cannot be prepared, the flow stops with the chooser still open.
                    val file = File(
                        externalCacheDir,
                        if (chooserType === ChooserType.AVATAR) "/avatar_temp.png" else "/cover_image_temp.png"
                    )
                    if (!CommonDialogs.ensureTempFile(file)) {
                        return
                    }
                    cropProfileImageIntent.putExtra(
                        "cropped_output_path",
                        Uri.fromFile(file).path
                    )
                    // The crop starts with 6103 after the camera and 6104 after the gallery, so a
                    // cancelled crop can send the user back to the same source.
                    if (requestCode == 6101) {
                        startActivityForResultChecked(
                            cropProfileImageIntent,
                            6103, false
                        )
                    } else {
                        startActivityForResultChecked(
                            cropProfileImageIntent,
                            6104, false
                        )
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mChooserDialog?.dismiss()
                }
            }
            6103, 6104 -> if (resultCode == Activity.RESULT_OK) {
                // Dismissing with state loss allowed lets the chooser close even if the activity
                // state was already saved.
                mChooserDialog?.dismissAllowingStateLoss()
                if (chooserType === ChooserType.AVATAR) {
                    // Posting to the view runs the loader on the UI thread after this callback
                    // returns; 1 is passed for the avatar and 0 for the cover.
                    profileEditorBinding.avatar.post(
                        CroppedImageLoader(
                            this@ProfileEditorBaseChooserAndEditTextActivity,
                            1
                        )
                    )
                    setProgressVisible(true)
                    avatarImageChanged = true
                } else if (chooserType === ChooserType.COVER_IMAGE) {
                    profileEditorBinding.avatar.post(
                        CroppedImageLoader(
                            this@ProfileEditorBaseChooserAndEditTextActivity,
                            0
                        )
                    )
                    setProgressVisible(true)
                    coverImageChanged = true
                }
                // The reference is dropped; showImageChooser looks the fragment up again by tag.
                mChooserDialog = null
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled crop restarts the source that fed it: the camera with a fresh
                // cameraImagePath, or the gallery picker.
                if (requestCode == 6103) {
                    cameraImagePath = CommonDialogs.startCameraCapture(
                        6101,
                        this@ProfileEditorBaseChooserAndEditTextActivity
                    )
                } else if (requestCode == 6104) {
                    CommonDialogs.startImagePick(
                        6102,
                        this@ProfileEditorBaseChooserAndEditTextActivity
                    )
                }
            }
        }
    }

    abstract fun initViews()

    /**
     * Saves chooserType, which onCreate reads back, together with the image-changed flags, the
     * keyboard state and the camera file path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("chooser_type", chooserType)
        outState.putBoolean("is_avatar_image_changed", avatarImageChanged)
        outState.putBoolean("is_cover_image_changed", coverImageChanged)
        outState.putBoolean("is_soft_keyboard_shown", isSoftKeyboardShown)
        outState.putString("camera_image_path", cameraImagePath)
    }

    /**
     * mIsSettingText is raised only while the text is set from code, and finally lowers it even if
     * setText throws.
     */
    fun setDescriptionText(text: String?) {
        try {
            mIsSettingText = true
            profileEditorBinding.profileEditDescription.setText(text)
        } finally {
            mIsSettingText = false
        }
        // Counts newline characters, so "a\nb\nc" gives 2; the error appears once that count
        // reaches the profile_description_max_line resource, and null text counts as 0.
        var lineCount = 0
        if (text != null) {
            for (element in text) {
                if (element == '\n') {
                    lineCount++
                }
            }
        }
        if (lineCount >= resources.getInteger(R.integer.profile_description_max_line)) {
            profileEditorBinding.profileEditDescription.showError(R.string.maximum_number_of_lines_reached)
        }

    }

    /**
     * chooserType is recorded first so that later result callbacks know the target even when a
     * dialog already exists; if a chooser fragment is already attached under the tag, nothing new
     * is added, which keeps duplicate dialogs from stacking after recreation or repeated taps.
     */
    fun showImageChooser(type: ChooserType?) {
        this.chooserType = type
        mChooserDialog = supportFragmentManager.findFragmentByTag("chooser_dialog") as ImageChooserDialogFragment?

        if (mChooserDialog == null) {
            val dialogMode: ImageChooserDialogFragment.DialogMode
            val isCropAllowed: Boolean

            when (type) {
                ChooserType.AVATAR -> {
                    dialogMode = ImageChooserDialogFragment.DialogMode.AVATAR_IMAGE
                    isCropAllowed = isAvatarCropAllowed
                }
                ChooserType.COVER_IMAGE -> {
                    dialogMode = ImageChooserDialogFragment.DialogMode.COVER_IMAGE
                    isCropAllowed = isCoverCropAllowed
                }
                else -> {
                    dialogMode = ImageChooserDialogFragment.DialogMode.COVER_IMAGE
                    isCropAllowed = isCoverCropAllowed
                }
            }
            val chooserDialog = ImageChooserDialogFragment()
            chooserDialog.clickListener = chooserDialogListener
            chooserDialog.dialogMode = dialogMode
            // Deleting the image is offered according to the crop-allowed flag of the chosen type;
            // NONE uses the cover settings.
            chooserDialog.canDeleteImage = isCropAllowed
            mChooserDialog = chooserDialog

            hideKeyboard()
            // commitAllowingStateLoss lets the dialog be added even from a callback that runs
            // after state was saved, such as onActivityResult.
            supportFragmentManager.beginTransaction()
                .add(checkNotNull(mChooserDialog), "chooser_dialog")
                .commitAllowingStateLoss()
        }
    }

    /**
     * Empty input counts as valid and clears the error and icon; otherwise the text must match
     * Android's WEB_URL pattern, and a mismatch shows the error, scrolls the field into view and
     * sets the error icon.
     */
    fun validateWebsite() {
        val text = profileEditorBinding.profileEditWebsiteAddress.text
        if (text?.isEmpty() == true) {
            profileEditorBinding.profileEditWebsiteAddress.clearError()
            isWebsiteValid = true
            profileEditorBinding.profileEditWebsiteAddress.updateDrawable(false, false)
            return
        }
        isWebsiteValid =
            Patterns.WEB_URL.matcher(text).matches()
        if (isWebsiteValid) {
            profileEditorBinding.profileEditWebsiteAddress.clearError()
            profileEditorBinding.profileEditWebsiteAddress.updateDrawable(false, false)
        } else {
            if (text.toString().isEmpty()) {
                profileEditorBinding.profileEditWebsiteAddress.clearError()
                return
            }
            profileEditorBinding.profileEditWebsiteAddress.showError(R.string.website_invalid_address)
            CommonUtils.scrollToView(
                profileEditorBinding.profileEditorScrollView,
                profileEditorBinding.profileEditWebsiteAddress
            )
            profileEditorBinding.profileEditWebsiteAddress.updateDrawable(false, true)
        }
    }

    /**
     * Stops the progress indicator, marks the username field with the minimum-length error and
     * scrolls it into view.
     */
    fun showUsernameError() {
        setProgressVisible(false)
        profileEditorBinding.profileEditUsername.updateDrawable(false, true)
        profileEditorBinding.profileEditUsername.showError(R.string.edit_text_error_username_min_length)
        CommonUtils.scrollToView(profileEditorBinding.profileEditorScrollView, profileEditorBinding.profileEditUsername)
    }

    /**
     * When a runtime request is needed, it goes out with code 5005 and its answer arrives in
     * onRequestPermissionsResult; when a rationale is due instead, the dialog is kept and 5005
     * recorded so that onResume can continue the flow.
     */
    fun checkPermissionAndChooseImage() {
        if (PermissionUtils.needsPermissionRequest()) {
            PermissionUtils.requestPermission(this, 5005)

        } else if (PermissionUtils.shouldShowRationale(this, 5005)) {
            val permissionDialog = PermissionDialog.newInstance(5005)
            dialog = permissionDialog
            mPendingRequestCode = 5005
            kotlin.reflect.ScreenHelpers.showDialog(this, permissionDialog)
        }
    }

    /**
     * Does nothing when no view has focus.
     */
    fun hideKeyboard() {
        currentFocus?.let { CommonUtils.hideSoftInput(this, it.windowToken) }
    }

    companion object {
        // The static the editor's Java helpers read before they act.
        const val DEFAULT_VALUE = 0
    }
}
