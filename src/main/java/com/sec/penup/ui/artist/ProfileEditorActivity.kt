/*
 * Loads the signed-in artist's profile, lets the user edit it, and sends the changes back to the
 * server. onCreate inflates the app bar and editor bindings, wires the listeners, and starts
 * request 0 through profileController; onSuccess2 passes the parsed account to applyAccount.
 * applyAccount fills the fields and records the old* baseline that hasChanges compares against.
 * The Done item's enabled state, the back-press exit dialog and the alpha of menuItemView all
 * follow isUsernameValid and hasChanges. saveProfile builds an EditablePenUpAccount and starts
 * request 1; its success deletes the temporary image files and finishes with the artist as the
 * result.
 */
package com.sec.penup.ui.artist

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import app.cache.ApiResponse
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.sec.penup.R
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.account.PenUpAccount
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import databinding.ProfileEditAppBarActivityBinding
import databinding.ProfileEditorBinding
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.agreement.CountryAgreement
import callback.AgeWarningCallback
import android.content.DialogInterface
import com.sec.penup.ui.common.dialog.DrawingExitDialog
import com.sec.penup.ui.widget.LoadingImageLayout
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import insets.SystemBarsInsetsListener
import java.io.File
import kotlin.reflect.ScreenHelpers
import org.json.JSONException
import app.web.SignInManager
import app.listeners.ViewTouchListener

/**
 * Implements ControllerListener, so both server replies arrive through onSuccess2 and onError2.
 * Request id 0 is the profile load and request id 1 is the save.
 */
class ProfileEditorActivity : ProfileEditorBaseChooserAndEditTextActivity(),
    ControllerListener, ProfileEventListener {
    /**
     * Created in onCreate for the signed-in account id or "me". Its id is appended to
     * Artist.PROFILE_URL for both the load and the save.
     */
    var profileController: ArtistRequestFactory? = null
    private var menuItemView: Button? = null
    /**
     * Mirrors the enabled state of the bottom bar's menu item at index 1. It is saved across
     * recreation under "done_button_enabled".
     */
    private var isDoneEnabled = false
    /**
     * The fanbook privacy value in server terms. It is written into fanbookUndisclosedType on
     * save, and hasChanges compares it with oldFanbookUndisclosedType.
     */
    var privacyMode = 0
    private var oldFanbookUndisclosedType = 0
    private var isSignatureChange = false
    /**
     * True when the account had no signature at load time. onActivityResult uses it to decide
     * whether returning from the signature screen counts as a change.
     */
    private var oldSignatureIsEmpty = false
    /**
     * The old* fields are the baseline taken from the loaded account or restored state. They stay
     * null-safe strings, and hasChanges reports no change while any of them is null.
     */
    private var oldUsername: String? = ""
    private var oldAboutMe: String? = ""
    private var oldMyWebsite: String? = ""
    private var oldShowSignature = true
    private var oldMyEmail: String? = ""
    /**
     * Not editable on this screen. The loaded account's flag is passed through unchanged into the
     * save payload.
     */
    private var emailOpt = true
    /**
     * Always true, so isChallengeScreen always reports true for this editor.
     */
    private val challengeScreen = true

    fun isDoneButtonEnabled(): Boolean {
        return isDoneEnabled
    }

    override fun isChallengeScreen(): Boolean {
        return challengeScreen
    }

    /**
     * Discard (negative) logs and closes without saving. Cancel (neutral) only logs and keeps the
     * editor open. Save (positive) saves the profile.
     */
    private val exitCallback =
        object : AgeWarningCallback {
            // `which` uses the standard DialogInterface button constants. Any other value falls
            // through and does nothing.
            override fun onDialogButtonClick(which: Int) {
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        AnalyticsTracker.sendEvent("ProfileEditPage", "Back - %s", "Profile")
                        finish()
                    }

                    DialogInterface.BUTTON_NEUTRAL -> {
                        AnalyticsTracker.sendEvent("ProfileEditPage", "Back - %s", "Continue")
                    }

                    DialogInterface.BUTTON_POSITIVE -> saveProfile()
                }
            }

            override fun onCancel() {}
        }

    private val insetsListener = ProfileEditorInsetsListener(this)

    private val layoutListener = ProfileEditorLayoutListener(this)

    /**
     * When the keyboard is up, the first back press only hides it. When the Done item is enabled
     * there are unsaved valid changes, so an exit dialog is shown instead of leaving. Otherwise
     * the base class navigates back.
     */
    public override fun handleBackNavigation() {
        if (isSoftKeyboardShown) {
            hideKeyboard()
        } else if (editAppBarBinding.bottomBar
                .menu
                .getItem(1)
                .isEnabled
        ) {
            val dialog =
                DrawingExitDialog.newInstance(
                    exitCallback,
                    R.string.drawing_exit_confirm_dialog_message,
                    false,
                )
            // Save in this dialog calls saveProfile, which stops on a short username. This flag on
            // the dialog is cleared when the username or website check fails.
            if (!isUsernameValid) {
                dialog.enabledOnStart = false
            }
            ScreenHelpers.showDialog(this, dialog)
        } else {
            super.handleBackNavigation()
        }
    }

    override fun initViews() {
        // Recomputes Done from the current fields. For example, an unchanged profile gives
        // hasChanges() false, so Done is disabled and dimmed, and back navigation goes straight to
        // the base class.
        isDoneEnabled = isUsernameValid && hasChanges()
        setMenuItemEnabledAlpha(isDoneEnabled)
        editAppBarBinding.bottomBar
            .menu
            .getItem(1)
            .isEnabled = isDoneEnabled
        updateBackPressCallback()
    }

    /**
     * Called by listeners after field edits; it reruns the same recomputation as initViews.
     */
    fun updateDoneButton() = initViews()

    fun getBinding() = profileEditorBinding

    /**
     * Despite its name, this sets the Done state. An invalid username or website forces it off.
     * Any change against the baseline forces it on. Otherwise the caller's value is used. For
     * example, setProgressVisible(false) with an edited description still enables Done.
     */
    override fun setProgressVisible(enabled: Boolean) {
        var flag = enabled
        if (!isUsernameValid) {
            flag = false
        } else if (hasChanges()) {
            flag = true
        }
        setMenuItemEnabledAlpha(flag)
        editAppBarBinding.bottomBar
            .menu
            .getItem(1)
            .isEnabled = flag
        isDoneEnabled = flag
        updateBackPressCallback()
    }

    /**
     * Every error first dismisses the progress dialog. Only network or connection failures show a
     * retry dialog, and only while the activity is not finishing. Other errors, INVALID_RESPONSE
     * included, end there.
     */
    override fun onError2(
        requestId: Int,
        response: Any?,
        error: BaseController.Error,
        errorMsg: String?,
    ) {
        showProgressDialog(false)
        // For request 0 the retry repeats the profile load with the same URL. For request 1 the
        // retry calls saveProfile again, which rebuilds the payload from the current fields.
        when (requestId) {
            0 -> {
                if ((
                        error == BaseController.Error.NETWORK_NOT_AVAILABLE ||
                            error == BaseController.Error.CONNECTION_NOT_AVAILABLE
                    )
                ) {
                    if (!isFinishing) {
                        val errorDialog =
                            CountryAgreement.newErrorDialog(
                                Enums.ErrorType.PROFILE_LOAD_FAIL,
                                requestId,
                                {
                                    profileController?.startRequest(
                                        0,
                                        Url.withAppendedId(Artist.PROFILE_URL, profileController?.id),
                                    )
                                },
                                null,
                            )
                        ScreenHelpers.showDialog(this, errorDialog)
                    }
                }
            }

            1 -> {
                if ((
                        error == BaseController.Error.NETWORK_NOT_AVAILABLE ||
                            error == BaseController.Error.CONNECTION_NOT_AVAILABLE
                    )
                ) {
                    if (!isFinishing) {
                        val errorDialog =
                            CountryAgreement.newErrorDialog(
                                Enums.ErrorType.SAVE_FAIL,
                                requestId,
                                {
                                    saveProfile()
                                },
                                null,
                            )
                        ScreenHelpers.showDialog(this, errorDialog)
                    }
                }
            }
        }
    }

    /**
     * Copies the loaded account into the UI and sets the old* baseline before initViews runs. Done
     * therefore starts disabled until something differs from what was just shown.
     */
    fun applyAccount(account: PenUpAccount) {
        showProgressDialog(false)

        artistItem = account
        isProfileSaved = TextUtils.isEmpty(account.avatarId)
        isEditingEnabled = TextUtils.isEmpty(account.coverImageUrl)
        isAvatarCropAllowed = !TextUtils.isEmpty(account.avatarId)
        isCoverCropAllowed = !TextUtils.isEmpty(account.coverImageUrl)
        oldUsername = account.name
        oldAboutMe = account.description
        oldMyWebsite = account.homepageUrl
        oldShowSignature = account.showSig
        oldMyEmail = account.emailId
        emailOpt = account.isEmailOpt
        oldSignatureIsEmpty = TextUtils.isEmpty(account.signatureUrl)

        profileEditorBinding.avatar.loadAvatar(this, account.avatarThumbnailUrl)
        profileEditorBinding.coverImageLayout.coverImage.loadImage(this, account.coverImageUrl, null, ImageView.ScaleType.CENTER_CROP)
        profileEditorBinding.profileEditUsername.setText(account.name)
        val nameLength =
            profileEditorBinding.profileEditUsername.text.length
        profileEditorBinding.profileEditUsername.editText
            .setSelection(nameLength)
        // The server value and the spinner position do not line up one to one. Server 1 maps to
        // position 2, server 2 maps to position 1, and 0 or any other value selects position 0.
        privacyMode = account.fanbookUndisclosedType.toInt()
        oldFanbookUndisclosedType = privacyMode
        profileEditorBinding.fanbookSpinner.setSelection(
            when (privacyMode) {
                0 -> 0
                1 -> 2
                2 -> 1
                else -> 0
            },
        )

        "null".takeIf {
            // The literal string "null" coming from the account is treated as absent, so the field
            // keeps its empty or hint state.
            account.description != it
        }?.let {
            setDescriptionText(account.description)
        }
        "null".takeIf {
            account.homepageUrl != it
        }?.let { profileEditorBinding.profileEditWebsiteAddress.setText(account.homepageUrl) }

        // The switch is checked only when a signature exists and the account shows it. It is
        // enabled only when a signature exists.
        setSignatureState(
            !TextUtils.isEmpty(artistItem?.signatureUrl) && checkNotNull(artistItem).showSig,
            !TextUtils.isEmpty(account.signatureUrl),
        )

        updateSignatureView()

        profileEditorBinding.profileShowSignatureOnArtworkSwitch.contentDescription =
            resources.getString(R.string.profile_edit_showmysignature)

        "null".takeIf { account.emailId != it }?.let {
            // With no email, the label shows the "no info" string and gets no click listener.
            profileEditorBinding.profileEditEmail.text = account.emailId
            val email = account.emailId
            // The email row opens the dialog that changes the account's email.
            profileEditorBinding.profileEditEmail.setOnClickListener {
                UpdateEmailDialogFragment().show(supportFragmentManager, UpdateEmailDialogFragment::class.java.name)
            }
        } ?: profileEditorBinding.profileEditEmail.run {
            text = getString(R.string.profile_no_info)
        }

        // The Done item and the alpha are set again here after initViews, with the same value.
        initViews()
        setMenuItemEnabledAlpha(isDoneEnabled)
        editAppBarBinding.bottomBar
            .menu
            .getItem(1)
            .isEnabled = isDoneEnabled
    }

    /**
     * Username, description, signature switch and privacy are compared exactly. The website is
     * compared ignoring case, so an old "Site.com" against a typed "site.com" is no change. Image
     * and signature changes come from flags set elsewhere.
     */
    fun hasChanges(): Boolean {
        if (oldUsername == null ||
            oldAboutMe == null ||
            oldMyEmail == null ||
            oldMyWebsite == null
        ) {
            return false
        }
        return oldUsername != profileEditorBinding.profileEditUsername.text.toString() ||
            oldAboutMe != profileEditorBinding.profileEditDescription.text.toString() ||
            !oldMyWebsite.equals(profileEditorBinding.profileEditWebsiteAddress.text.toString(), ignoreCase = true) ||
            oldShowSignature != profileEditorBinding.profileShowSignatureOnArtworkSwitch.isChecked ||
            oldFanbookUndisclosedType != privacyMode ||
            isSignatureChange ||
            avatarImageChanged ||
            coverImageChanged
    }

    /**
     * Request 0 replaces the signed-in account and repopulates the editor. Request 1 stores the
     * returned account, notifies artist observers, cleans up temp images and returns RESULT_OK
     * with the account.
     */
    override fun onSuccess2(
        requestId: Int,
        token: Any?,
        url: Url,
        response: ApiResponse,
    ) {
        val json = response.result
        // Stops before any UI work when the reply arrives after the activity is destroyed.
        if (isDestroyed) return

        showProgressDialog(false)
        // A missing result body goes through the same path as a malformed one: onError2 with
        // INVALID_RESPONSE.
        if (json == null) {
            onError2(requestId, token, BaseController.Error.INVALID_RESPONSE, null)
            return
        }
        val helper = accountHelper
        when (requestId) {
            0 -> {
                try {
                    // The account stays null when profileController is null, and applyAccount is
                    // then skipped.
                    val account = if (profileController != null) PenUpAccount(json) else null
                    (helper as SignInManager).account = account
                    if (account != null) {
                        applyAccount(account)
                    }
                } catch (e: JSONException) {
                    onError2(requestId, token, BaseController.Error.INVALID_RESPONSE, null)
                    e.printStackTrace()
                }
            }

            // A JSONException here is reported and stops the steps below: the temp files are kept
            // and the editor stays open.
            1 -> {
                // Declared outside the try so that the parsed account can be placed in the result
                // intent after cleanup.
                var account: PenUpAccount? = null
                try {
                    account = if (profileController != null) PenUpAccount(json) else null

                    (helper as SignInManager).account = account
                    // Persists the raw server JSON, not the edited fields, as the stored account.
                    val penUpAccountStr = json.toString()
                    PenUpAccount.saveToSharedPreferences(penUpAccountStr)

                    ScreenHelpers
                        .artistObservers()
                        .postArtist(artistItem)
                } catch (e: JSONException) {
                    onError2(requestId, token, BaseController.Error.INVALID_RESPONSE, null)
                    e.printStackTrace()
                    return
                }

                // Removes the cropped avatar and cover temp files. The matching URI is cleared
                // only when deletion succeeds. A failed delete is logged and does not block
                // finishing.
                val imageFile = File(DirectoryManager.avatarTempPath)
                if (imageFile.exists()) {
                    if (imageFile.delete()) {
                        imageUri = null
                    } else {
                        PLog.logError(
                            "com.sec.penup.ui.artist.ProfileEditorActivity",
                            PLog.LogCategory.IO,
                            "Failed to delete profile image file.",
                        )
                    }
                }

                val coverImageFile = File(DirectoryManager.coverImageTempPath)
                if (coverImageFile.exists()) {
                    if (coverImageFile.delete()) {
                        tempImageUri = null
                    } else {
                        PLog.logError(
                            "com.sec.penup.ui.artist.ProfileEditorActivity",
                            PLog.LogCategory.IO,
                            "Failed to delete cover image file.",
                        )
                    }
                }

                // The result carries the newly parsed account under "artist" for the caller.
                val intent = Intent()
                ScreenHelpers
                    .artistObservers()
                    .postArtist(artistItem)
                intent.putExtra("artist", account)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Despite its name, this also requires isWebsiteValid. The username length must be at least
     * user_name_min_length characters.
     */
    val isUsernameValid: Boolean
        get() = (
            profileEditorBinding.profileEditUsername.editText.length() >=
                resources.getInteger(R.integer.user_name_min_length) &&
                isWebsiteValid
        )

    /**
     * Silently returns when no artist is loaded or no local signature path exists. A short
     * username shows the error instead of saving.
     */
    fun saveProfile() {
        if (artistItem == null) {
            return
        }
        if (profileEditorBinding.profileEditUsername.editText.length() <
            resources.getInteger(R.integer.user_name_min_length)
        ) {
            showUsernameError()
            return
        }
        val userSigPath = profileEditorBinding.signatureEditor.userSigPath
        if (userSigPath == null || userSigPath.isEmpty()) {
            return
        }
        // The description and website are trimmed of leading and trailing characters at or below a
        // space; the username is sent as typed. The email comes from the signed-in account, not
        // the label. A signature file URI is sent only when the artist has a signatureUrl.
        val result =
            PenUpAccount.EditablePenUpAccount(
                imageUri,
                profileEditorBinding.profileEditUsername.text.toString(), "",
                "",
                profileEditorBinding.profileEditDescription.text.toString().trim { it <= ' ' },
                profileEditorBinding.profileEditWebsiteAddress.text.toString().trim { it <= ' ' },
                (accountHelper as SignInManager).account?.emailId,
                0,
                0,
                false,
                false,
                profileEditorBinding.profileShowSignatureOnArtworkSwitch.isChecked,
                emailOpt,
                if (TextUtils.isEmpty(artistItem?.signatureUrl)) null else Uri.fromFile(File(userSigPath)),
                tempImageUri,
            )
        // When no avatar or cover was loaded or cropped, an empty id or URL is sent for it.
        if (!isAvatarCropAllowed) {
            result.avatarId = ""
        }
        if (!isCoverCropAllowed) {
            result.coverImageUrl = ""
        }
        result.fanbookUndisclosedType = privacyMode.toString()
        result.showSig = profileEditorBinding.profileShowSignatureOnArtworkSwitch.isChecked

        hideKeyboard()
        // Deferred by 150 ms so that it runs after hideKeyboard, while the update request starts
        // at once.
        Handler().postDelayed(
            ProfileEditorRunnable(this, 0),
            150,
        )
        // Request id 1 routes the reply to the save branches of onSuccess2 and onError2.
        profileController?.startUpdate(
            1,
            Url.withAppendedId(Artist.PROFILE_URL, profileController!!.id),
            result,
        )
    }

    /**
     * The first argument sets the checked state; the second decides whether the user can toggle
     * the switch at all.
     */
    fun setSignatureState(
        signatureOn: Boolean,
        sigIsValidState: Boolean,
    ) {
        profileEditorBinding.profileShowSignatureOnArtworkSwitch.isChecked = signatureOn
        profileEditorBinding.profileShowSignatureOnArtworkSwitch.isEnabled = sigIsValidState
    }

    /**
     * Handles the return from openSignatureEditor under request code 4201. Only a RESULT_OK with
     * data, while an artist is loaded, updates the signature.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4201) {
            // The editor view is recycled only when a result comes back, before the new
            // signature is loaded; a cancel keeps the signature shown.
            if (resultCode == RESULT_OK && data != null && artistItem != null) {
                profileEditorBinding.signatureEditor
                    .recycle()
                val signatureUrl = data.getStringExtra("userSignUrl")
                artistItem?.signatureUrl = signatureUrl

                updateSignatureView()
                setSignatureState(
                    !TextUtils.isEmpty(signatureUrl) && profileEditorBinding.profileShowSignatureOnArtworkSwitch.isChecked,
                    !TextUtils.isEmpty(signatureUrl),
                )

                // The signature counts as changed unless both the old and the new are empty. Done
                // is then forced on or re-evaluated through setProgressVisible.
                if (oldSignatureIsEmpty && TextUtils.isEmpty(signatureUrl)) {
                    isSignatureChange = false
                    setProgressVisible(false)
                } else {
                    isSignatureChange = true
                    setProgressVisible(true)
                }
            }
        }
    }

    /**
     * The profile is fetched only on a fresh start. On recreation, onRestoreInstanceState, which
     * Android calls after onCreate, refills the fields from the bundle instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.decorView?.setOnApplyWindowInsetsListener(insetsListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.decorView?.setWindowInsetsAnimationCallback(
                ProfileEditorInsetsCallback(this),
            )
        }

        // The app bar layout is the content view. The editor layout is added later into its
        // fragment container.
        editAppBarBinding =
            ProfileEditAppBarActivityBinding
                .inflate(
                    layoutInflater,
                    null,
                    false,
                ).run {
                    setContentView(this.root)
                    this
                }

        // Draw behind the system bars and let the root view follow insets and IME animation.
        val currentWindow = window
        val rootLayout: View? = editAppBarBinding.rootLayout
        if (currentWindow != null && rootLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(currentWindow, false)
            val insetsCallback =
                SystemBarsInsetsListener(
                    WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout(),
                    WindowInsets.Type.ime(),
                )
            rootLayout.setWindowInsetsAnimationCallback(insetsCallback)
            rootLayout.setOnApplyWindowInsetsListener(insetsCallback)
        }

        // With native action modes off, the delegate handles text-selection action modes.
        delegate.setHandleNativeActionModesEnabled(false)
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated against the content view for layout params but not attached to it. It is added
        // to editAppBarBinding.fragment instead.
        profileEditorBinding =
            ProfileEditorBinding
                .inflate(
                    inflater,
                    UiUtils.getContentView(this),
                    false,
                ).run {
                    editAppBarBinding.fragment.addView(this.root)
                    this
                }

        AccessibilityUtils.setDefaultAccessibilityDelegate(profileEditorBinding.changeAvatar)

        // Each ProfileEditorClickListener is told its view by index: 0 is the avatar, 1 the cover,
        // 2 signature add, 3 signature edit, 4 the signature switch and 5 the comment row.
        profileEditorBinding.changeAvatar.setOnClickListener(ProfileEditorClickListener(this, 0))
        profileEditorBinding.imgChangeCover.setOnClickListener(ProfileEditorClickListener(this, 1))

        profileEditorBinding.avatar.showPlaceholder()
        profileEditorBinding.coverImageLayout.coverImage.imageView.dimEffectEnabled = true
        // Wide layouts give the cover a white default drawable. Otherwise the window dim amount is
        // set to full.
        if (UiUtils.isWideLayout(this)) {
            profileEditorBinding.coverImageLayout.coverImage.imageView.setDefaultDrawable(Color.WHITE)
        } else {
            window.attributes.apply {
                dimAmount = 1F
                window.attributes = this
            }
        }

        profileEditorBinding.profileEditUsername.editText.privateImeOptions =
            "disableEmoticonInput=true;disableImage=true;inputType=PredictionOff"
        profileEditorBinding.profileEditUsername.editText
            .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        profileEditorBinding.profileEditUsername.setHintText(resources.getString(R.string.enter_username_hint))
        // The username is capped at user_name_max_length. Emoticons, images and suggestions are
        // turned off through the IME options and input type above.
        profileEditorBinding.profileEditUsername.applyFilters(
            resources.getInteger(R.integer.user_name_max_length),
            false,
            actionListenerMode0,
        )
        profileEditorBinding.profileEditUsername.setTextWatcher(inputListenerMode2)
        profileEditorBinding.profileEditUsername.inputLayout
            .setPadding(
                0,
                resources.getDimensionPixelOffset(R.dimen.winset_text_input_layout_padding_top),
                0,
                0,
            )
        profileEditorBinding.profileEditUsername.setFocusChangeListener(ProfileEditorFocusListener(this, 2))

        // Initialize about me layout.
        profileEditorBinding.profileEditDescription.initLayout()
        profileEditorBinding.profileEditDescription.setHintText(resources.getString(R.string.about_you))
        profileEditorBinding.profileEditDescription.applyFilters(
            resources.getInteger(R.integer.about_me_max_length),
            false,
            actionListenerMode1,
        )
        profileEditorBinding.profileEditDescription.inputLayout
            .setPadding(
                0,
                resources.getDimensionPixelOffset(R.dimen.winset_text_input_layout_padding_top),
                0,
                0,
            )
        // The description and website fields register limit-exceeded callbacks (0 and 1) and their
        // own text watchers, which drive the Done recomputation.
        profileEditorBinding.profileEditDescription.setOnLimitExceedListener(ProfileEditorCallback(this, 0))
        profileEditorBinding.profileEditDescription.setTextWatcher(inputListenerMode0)
        profileEditorBinding.profileEditDescription.editText
            .isSingleLine =
            false
        profileEditorBinding.profileEditDescription.setFocusChangeListener(ProfileEditorFocusListener(this, 1))

        // Initialize website layout.
        profileEditorBinding.profileEditWebsiteAddress.initLayout()
        profileEditorBinding.profileEditWebsiteAddress.editText
            .inputType = InputType.TYPE_CLASS_TEXT
        profileEditorBinding.profileEditWebsiteAddress.editText
            .imeOptions = EditorInfo.IME_ACTION_DONE

        profileEditorBinding.profileEditWebsiteAddress.setHintText(resources.getString(R.string.profile_website))
        profileEditorBinding.profileEditWebsiteAddress.applyFilters(
            resources.getInteger(R.integer.homepage_max_length),
            false,
        )
        profileEditorBinding.profileEditWebsiteAddress.inputLayout
            .setPadding(
                0,
                resources.getDimensionPixelOffset(R.dimen.winset_text_input_layout_padding_top),
                0,
                0,
            )

        profileEditorBinding.profileEditWebsiteAddress.setOnLimitExceedListener(ProfileEditorCallback(this, 1))
        profileEditorBinding.profileEditWebsiteAddress.setTextWatcher(inputListenerMode1)
        profileEditorBinding.profileEditWebsiteAddress.setFocusChangeListener(ProfileEditorFocusListener(this, 0))
        // Runs after the website field is laid out, rather than during onCreate.
        profileEditorBinding.profileEditWebsiteAddress.post(ProfileEditorRunnable(this, 2))

        editAppBarBinding.bottomBar.let {
            it.inflateMenu(R.menu.menu_save_cancel)
            it.setOnMenuItemClickListener(ProfileEditorMenuListener(this))
        }

        editAppBarBinding.floatingBottomContainer.addBlurInvalidateTargetViews(
            listOf(
                editAppBarBinding.bottomBar,
            ),
        )

        editAppBarBinding.floatingBottomContainer.applyBlurInfo(this)
        editAppBarBinding.floatingBottomContainer.setNestedScrollView(profileEditorBinding.profileEditorScrollView)
        editAppBarBinding.floatingBottomContainer.invalidateBlurTargetView()
        editAppBarBinding.floatingBottomContainer.addOnLayoutChangeListener(layoutListener)

        profileEditorBinding.allowCommentLayout.setOnClickListener(
            ProfileEditorClickListener(
                this,
                5,
            ),
        )

        profileEditorBinding.fanbookSpinner.apply {
            setSpinnerList(R.array.fanbook_allow_comment_spinner_array)
        }

        profileEditorBinding.fanbookSpinner.setOnSpinnerItemSelectedListener(app.dialog.CallbackDispatcher(this, 15))

        // The bottom bar menu defines the save and cancel items. The floating container blurs
        // behind itself and tracks the scroll view, and its layout changes go to layoutListener,
        // which onDestroy removes.
        profileEditorBinding.signatureEditor.setOnTouchListener(ViewTouchListener(type = 4))
        profileEditorBinding.signatureAddBtn.setOnClickListener(ProfileEditorClickListener(this, 2))
        profileEditorBinding.signatureEditBtn.setOnClickListener(ProfileEditorClickListener(this, 3))
        profileEditorBinding.profileShowSignatureOnArtworkSwitch.setOnClickListener(ProfileEditorClickListener(this, 4))

        UiUtils.applyButtonStyle(profileEditorBinding.signatureAddBtn)
        UiUtils.applyButtonStyle(profileEditorBinding.signatureEditBtn)

        // The !! means a missing account id throws here, before any request is made.
        val account =
            SignInManager
                .getInstance(applicationContext)
                .getAccountIdOrMe()
        profileController = ArtistRequestFactory(this, account!!, false)
        profileController?.setRequestListener(this)

        if (savedInstanceState == null) {
            showProgressDialog(true)
            profileController?.startRequest(
                0,
                Url.withAppendedId(
                    Artist.PROFILE_URL,
                    profileController?.id,
                ),
            )
        }
        updateLayoutWidth()
        postLayoutUpdate(false)
        updateBottomMargin(false)

        // Looks for the Done button's view three levels inside the bottom bar, through child index
        // 2 then the first children, so its alpha can be dimmed. When that shape is not found,
        // menuItemView stays null and the alpha calls do nothing.
        val menuContainer = editAppBarBinding.bottomBar.getChildAt(2)
        if (menuContainer is DividerButtonLayout.DividerButton) {
            val divider = menuContainer.getChildAt(0) as? LinearLayout
            (divider?.getChildAt(0) as? Button)?.let {
                this.menuItemView = it
                setMenuItemEnabledAlpha(isDoneEnabled)
            }
        }
    }

    /**
     * The options menu gets save and cancel only while the bottom bar is hidden, which happens
     * while the keyboard is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!editAppBarBinding.bottomBar.isVisible) {
            menuInflater.inflate(R.menu.menu_save_cancel, menu)
        }
        return true
    }

    /**
     * Detaches the layout listener that onCreate added to the floating container.
     */
    override fun onDestroy() {
        super.onDestroy()
        editAppBarBinding.floatingBottomContainer.removeOnLayoutChangeListener(layoutListener)
    }

    /**
     * Save is refused with a toast when no network is available. Cancel takes the same path as a
     * back press after hiding the keyboard.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return true
                }

                // Sets a plain OK result first. A successful save replaces it with one carrying
                // the artist.
                setResult(RESULT_OK)
                saveProfile()
            }

            R.id.cancel -> {
                hideKeyboard()
                handleBackNavigation()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Reads the keys written by onSaveInstanceState. Most fields are restored only when the artist
     * parcel is present; the image flags, keyboard state and camera path are restored regardless.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        avatarImageChanged = savedInstanceState.getBoolean("is_avatar_image_changed")
        coverImageChanged = savedInstanceState.getBoolean("is_cover_image_changed")
        isSoftKeyboardShown = savedInstanceState.getBoolean("is_soft_keyboard_shown", false)
        cameraImagePath = savedInstanceState.getString("camera_image_path")
        artistItem = savedInstanceState.getParcelable("artist")
        // Restored images are chosen per slot. A saved local URI is loaded later through a posted
        // ProfileEditorImageLoader. An empty one falls back to the artist's URL. A slot that does
        // not allow cropping is loaded empty.
        artistItem?.let {
            isAvatarCropAllowed = savedInstanceState.getBoolean("is_avatar")
            isCoverCropAllowed = savedInstanceState.getBoolean("is_cover_image")
            oldUsername = savedInstanceState.getString("old_username")
            oldAboutMe = savedInstanceState.getString("old_about_me")
            oldMyWebsite = savedInstanceState.getString("old_my_website")
            oldFanbookUndisclosedType =
                savedInstanceState.getInt("old_fanbook_undisclosed_type")
            oldShowSignature = savedInstanceState.getBoolean("old_show_signature")
            oldMyEmail = savedInstanceState.getString("old_my_email")

            isDoneEnabled =
                savedInstanceState.getBoolean("done_button_enabled")
            artistItem?.signatureUrl = savedInstanceState.getString("signature_url")
            oldSignatureIsEmpty =
                savedInstanceState.getBoolean("old_signature_is_empty")
            isSignatureChange =
                savedInstanceState.getBoolean("is_signature_change")

            if (isAvatarCropAllowed) {
                val avatarUri = savedInstanceState.getString("avatar_uri")
                if (TextUtils.isEmpty(avatarUri)) {
                    profileEditorBinding.avatar.loadAvatar(this, artistItem?.avatarThumbnailUrl)
                } else {
                    imageUri = Uri.parse(avatarUri)
                    if (imageUri != null && imageUri != Uri.EMPTY) {
                        profileEditorBinding.avatar.post(
                            ProfileEditorImageLoader(this, 1),
                        )
                    }
                }
            } else {
                profileEditorBinding.avatar.loadAvatar(this, null)
            }

            if (isCoverCropAllowed) {
                val coverImageUri = savedInstanceState.getString("cover_image_uri")
                if (TextUtils.isEmpty(coverImageUri)) {
                    profileEditorBinding.coverImageLayout.coverImage.loadImage(this, artistItem?.coverImageUrl, null, ImageView.ScaleType.CENTER_CROP)
                } else {
                    tempImageUri = Uri.parse(coverImageUri)
                    if (tempImageUri != null && tempImageUri != Uri.EMPTY) {
                        profileEditorBinding.avatar.post(ProfileEditorImageLoader(this, 0))
                    }
                }
            } else {
                profileEditorBinding.coverImageLayout.coverImage.loadImage(this, null, null, null)
            }
            profileEditorBinding.profileEditUsername
                .setText(savedInstanceState.getString("username"))
            setDescriptionText(savedInstanceState.getString("about_me"))
            profileEditorBinding.profileEditWebsiteAddress
                .setText(savedInstanceState.getString("my_website"))

            profileEditorBinding.signatureEditor.post(ProfileEditorRunnable(this, 1))

            setSignatureState(
                !TextUtils.isEmpty(artistItem?.signatureUrl) &&
                    savedInstanceState.getBoolean("show_signature"),
                !TextUtils.isEmpty(
                    artistItem?.signatureUrl,
                ),
            )

            val email = savedInstanceState.getString("my_email")
            profileEditorBinding.profileEditEmail
                .text = email
            profileEditorBinding.profileEditEmail
                .setOnClickListener {
                    UpdateEmailDialogFragment().show(supportFragmentManager, UpdateEmailDialogFragment::class.java.name)
                }

            editAppBarBinding.bottomBar
                .menu
                .getItem(1)
                .isEnabled = isDoneEnabled
        }

        (supportFragmentManager.findFragmentByTag("com.sec.penup.winset.d") as WinsetBaseAlertDialogFragment?)
            ?.let {
                // A recreated exit dialog is given this activity's callback, so its buttons act on
                // the current instance.
                if (it.showsDialog && it is DrawingExitDialog) {
                    it.callback = exitCallback
                }
            }
        postLayoutUpdate(false)
    }

    /**
     * Skips the padding update while the keyboard is shown, then reports the screen by its class
     * name.
     */
    override fun onResume() {
        super.onResume()
        if (!isSoftKeyboardShown) {
            postLayoutUpdate(false)
        }
        AnalyticsTracker.sendScreenName(
            this,
            ProfileEditorActivity::class.java.canonicalName.trim { it <= ' ' },
            null,
        )
    }

    /**
     * Image URIs are saved only when set. The restore treats an absent key as empty and falls back
     * to the artist's URLs.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("artist", artistItem)
        imageUri?.let {
            outState.putString("avatar_uri", it.toString())
        }
        tempImageUri?.let {
            outState.putString("cover_image_uri", it.toString())
        }

        outState.putBoolean("is_avatar", isAvatarCropAllowed)
        outState.putBoolean("is_cover_image", isCoverCropAllowed)
        outState.putString(
            "username",
            profileEditorBinding.profileEditUsername.text.toString(),
        )
        outState.putString(
            "about_me",
            profileEditorBinding.profileEditDescription.text.toString(),
        )
        outState.putString(
            "my_website",
            profileEditorBinding.profileEditWebsiteAddress.text.toString(),
        )
        outState.putBoolean(
            "show_signature",
            profileEditorBinding.profileShowSignatureOnArtworkSwitch.isChecked,
        )
        outState.putString(
            "my_email",
            profileEditorBinding.profileEditEmail.text.toString(),
        )

        // The baseline is saved too, so hasChanges still compares against the server state after
        // recreation.
        outState.putString("old_username", oldUsername)
        outState.putString("old_about_me", oldAboutMe)
        outState.putString("old_my_website", oldMyWebsite)
        outState.putInt("old_fanbook_undisclosed_type", oldFanbookUndisclosedType)
        outState.putBoolean("old_show_signature", oldShowSignature)
        outState.putString("old_my_email", oldMyEmail)
        outState.putBoolean("old_signature_is_empty", oldSignatureIsEmpty)
        artistItem?.let {
            outState.putString("signature_url", it.signatureUrl)
        }
        outState.putBoolean("done_button_enabled", isDoneEnabled)
        outState.putBoolean("is_signature_change", isSignatureChange)
    }

    /**
     * After a size or orientation change, the widths, bottom margin and scroll padding are
     * computed again for the new screen.
     */
    override fun handleConfigChange(
        oldConfig: Configuration?,
        newConfig: Configuration,
    ) {
        super.handleConfigChange(oldConfig, newConfig)
        updateLayoutWidth()
        updateBottomMargin(false)
        postLayoutUpdate(false)
    }

    /**
     * With no signature, the editor is cleared and shows the "mark here" background and the Add
     * button. With a signature, it loads from signatureUrl and shows the Edit button.
     */
    fun updateSignatureView() {
        if (TextUtils.isEmpty(artistItem?.signatureUrl)) {
            profileEditorBinding.signatureEditorOutstrokeLayout.setPadding(0, 0, 0, 0)
            profileEditorBinding.signatureEditorLayout
                .setBackgroundResource(
                    R.drawable.bg_profile_signature_mark_here_case,
                )
            profileEditorBinding.signatureEditor
                .setBackgroundResource(R.drawable.bg_signature_area)
            profileEditorBinding.signatureEditor.apply {
                userSignature = null
                strokes.clear()
                invalidate()
            }
            profileEditorBinding.signatureEditBtn.visibility = View.GONE
            profileEditorBinding.signatureAddBtn.visibility = View.VISIBLE
        } else {
            profileEditorBinding.signatureEditorOutstrokeLayout
                .setBackgroundColor(
                    resources.getColor(
                        R.color.transparent,
                        theme,
                    ),
                )
            // The width needed for the signature area plus both side margins and paddings. Side
            // padding is applied only when the screen is at least that wide.
            val minSignatureAreaWidth =
                resources.getDimensionPixelOffset(R.dimen.profile_signature_area_width) +
                    (
                        resources.getDimensionPixelOffset(
                            R.dimen.profile_signature_margin_top_start_end,
                        ) +
                            resources.getDimensionPixelOffset(
                                R.dimen.profile_signature_padding_start_end,
                            )
                    ) *
                    2
            if (UiUtils.getScreenWidth(this) >= minSignatureAreaWidth) {
                profileEditorBinding.signatureEditorOutstrokeLayout.setPadding(
                    resources.getDimensionPixelOffset(
                        R.dimen.profile_signature_padding_start_end,
                    ),
                    0,
                    resources.getDimensionPixelOffset(
                        R.dimen.profile_signature_padding_start_end,
                    ),
                    0,
                )
            }
            artistItem?.signatureUrl?.run {
                profileEditorBinding.signatureEditor.setUserSigUrl(this)
            }

            // Runs after setUserSigUrl, so the editor loads the current URL.
            profileEditorBinding.signatureEditor.loadSignature()
            profileEditorBinding.signatureEditor
                .setBackgroundColor(
                    resources.getColor(
                        R.color.transparent,
                        theme,
                    ),
                )
            profileEditorBinding.signatureEditBtn.visibility = View.VISIBLE
            profileEditorBinding.signatureAddBtn.visibility = View.GONE
        }
    }

    /**
     * Opens SignatureActivity with the current signature URL. The new URL comes back as
     * "userSignUrl" under request code 4201.
     */
    fun openSignatureEditor() {
        val intent =
            Intent(
                this,
                SignatureActivity::class.java,
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("userSignUrl", artistItem?.signatureUrl)
            }
        startActivityForResultChecked(intent, 4201, false)
    }

    /**
     * While the keyboard is up the bottom bar is hidden and Save and Cancel move into the options
     * menu (onCreateOptionsMenu reads the bar's visibility). Called on every insets frame.
     */
    fun onKeyboardVisibilityChanged(isShown: Boolean) {
        val barVisible = !isShown
        if (editAppBarBinding.bottomBar.isVisible != barVisible) {
            editAppBarBinding.bottomBar.isVisible = barVisible
            invalidateOptionsMenu()
        }
    }

    /**
     * In compact phone landscape, both bars sit at the top end with top and end padding. Elsewhere
     * they sit at the bottom center, padded by the divider margin plus the navigation bar height,
     * or by the margin alone when the keyboard is up.
     */
    fun updateBottomMargin(isKeyboardShown: Boolean) {
        var bottomContainerParam =
            editAppBarBinding.floatingBottomContainer.layoutParams as FrameLayout.LayoutParams?
        var bottomBarParam = editAppBarBinding.bottomBar.layoutParams as FrameLayout.LayoutParams?
        if (UiUtils.isCompactWidth(this) &&
            screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE
        ) {
            val totalBottomMargin =
                resources.getDimensionPixelSize(R.dimen.profile_edit_bottom_margin_top)
            editAppBarBinding.floatingBottomContainer
                .setPadding(
                    0,
                    totalBottomMargin,
                    resources.getDimensionPixelSize(R.dimen.profile_edit_bottom_margin_end),
                    0,
                )

            bottomContainerParam?.gravity = Gravity.TOP or Gravity.END
            bottomBarParam?.gravity = Gravity.TOP or Gravity.END
        } else {
            val totalBottomMargin =
                resources.getDimensionPixelSize(R.dimen.profile_edit_divider_margin_bottom) +
                    if (isKeyboardShown) {
                        0
                    } else {
                        UiUtils.getNavigationBarHeight(this)
                    }

            editAppBarBinding.floatingBottomContainer
                .setPadding(
                    0,
                    0,
                    0,
                    totalBottomMargin,
                )
            bottomContainerParam?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomBarParam?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        // The params are modified in place and assigned back, then both views request layout so
        // the new gravity and padding take effect.
        editAppBarBinding.bottomBar.layoutParams = bottomBarParam
        editAppBarBinding.floatingBottomContainer.layoutParams = bottomContainerParam
        editAppBarBinding.bottomBar.requestLayout()
        editAppBarBinding.floatingBottomContainer.requestLayout()
    }

    /**
     * On phones or compact widths, the signature editor shrinks only when the screen is narrower
     * than area plus margins. On larger screens, the editor and cover take a fixed share of the
     * screen width.
     */
    fun updateLayoutWidth() {
        val signatureMargin =
            resources.getDimensionPixelOffset(R.dimen.profile_signature_margin_top_start_end) * 2
        val minSignatureAreaWidth =
            signatureMargin +
                resources.getDimensionPixelOffset(R.dimen.profile_signature_area_width)
        val screenWidth = UiUtils.getScreenWidth(this)
        val isCompactWidth = UiUtils.isCompactWidth(this)
        if (screenWidth < resources.getDimensionPixelOffset(R.dimen.tablet_screen_size) || isCompactWidth) {
            if (screenWidth < minSignatureAreaWidth) {
                profileEditorBinding.signatureEditor
                    .layoutParams
                    .run {
                        // Keeps an aspect ratio of 2.88 to 1. For example, a 640 px screen with 64
                        // px of total margin gives a width of 576 and a height of 200.
                        width = screenWidth - signatureMargin
                        height = ((width / 2.88f).toInt())
                        profileEditorBinding.signatureEditor.layoutParams = this
                    }
            }

            if (isCompactWidth) {
                val layoutListPadding =
                    resources.getDimensionPixelSize(R.dimen.profile_layout_list_padding_horizontal)
                profileEditorBinding.profileEditorLayout
                    .apply {
                        setPadding(
                            layoutListPadding,
                            this.paddingTop,
                            layoutListPadding,
                            this.paddingBottom,
                        )
                    }
            }
        } else {
            // For example, a 2000 px wide screen gives 1720 px in portrait (0.86) and 1312 px in
            // landscape (0.656).
            val profileWidthRatio =
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    0.86f
                } else {
                    0.656f
                }
            var newWidth = (screenWidth * profileWidthRatio).toInt()
            profileEditorBinding.profileEditorLayout
                .layoutParams
                .run {
                    width = newWidth
                    profileEditorBinding.profileEditorLayout.layoutParams = this
                }

            profileEditorBinding.coverImageLayout.coverImage
                .layoutParams
                .run {
                    width = newWidth
                    profileEditorBinding.coverImageLayout.coverImage.layoutParams = this
                }
        }
    }

    fun postLayoutUpdate(isLayoutChanged: Boolean) {
        // Posting defers the update until after the current layout pass of the bottom bar: the
        // scroll view then keeps its last field clear of the floating bar (none in phone landscape,
        // where the bar sits at the top end).
        editAppBarBinding.bottomBar.post {
            val barHeight =
                if (UiUtils.isCompactWidth(this) && screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
                    0
                } else {
                    editAppBarBinding.floatingBottomContainer.height
                }
            profileEditorBinding.profileEditorScrollView.setPadding(0, 0, 0, barHeight)
            if (isLayoutChanged) {
                profileEditorBinding.profileEditorScrollView.requestLayout()
            }
        }
    }

    /**
     * Dims the Done button to 0.3 only when it is disabled and accessibility is on. In every other
     * case it stays fully opaque.
     */
    fun setMenuItemEnabledAlpha(enabled: Boolean) {
        if (enabled || !AccessibilityUtils.isAccessibilityEnabled(this)) {
            this.menuItemView?.alpha = 1.0f
        } else {
            this.menuItemView?.alpha = 0.3f
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
